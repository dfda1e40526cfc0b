package com.selvivio.mails.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvivio.mails.R;

/**
 * Image view drawn with rounded corners, or as a circle. The shape comes from the layout
 * attributes riv_type ("round", the default, or "circle") and riv_radius (corner radius, 4dp when
 * not given); whatever drawable and scale type the view has are clipped to that shape.
 */
public class RoundImageView extends AppCompatImageView {

    public static final int TYPE_ROUND = 0;
    public static final int TYPE_CIRCLE = 1;

    private int type;
    private float radius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 4dp default is converted to pixels for this screen's density. For example, at
        // density 3 it becomes 12px.
        float defRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        type = a.getInt(R.styleable.RoundImageView_riv_type, TYPE_ROUND);
        radius = a.getDimension(R.styleable.RoundImageView_riv_radius, defRadius);
        // The TypedArray comes from a shared pool. It must be recycled once both values are read.
        a.recycle();
    }

    /** Only a circle type makes the view a circle; the radius then is half the shorter side. */
    protected void setShapeType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero and a shape cannot be built from it, so the image is
        // drawn unclipped.
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        // The path is rebuilt on every draw, so a size change or a setShapeType call takes effect
        // without extra bookkeeping.
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // The circle is centred and its diameter is the shorter side. For example, a 200x100
            // view gets radius 50 at (100, 50), and the rest of the longer side is clipped away.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            rect.set(0, 0, w, h);
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        // Saving and restoring the canvas keeps the clip from reaching anything drawn after the
        // image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
