package com.selvivio.mails.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selvivio.mails.ui.view.RoundImageView;

/**
 * Image view always drawn as a circle (friend avatars); a RoundImageView fixed to the circle
 * shape.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the attributes are read, so it overrides any riv_type from the layout.
        // riv_radius is unused for a circle.
        setShapeType(TYPE_CIRCLE);
    }
}
