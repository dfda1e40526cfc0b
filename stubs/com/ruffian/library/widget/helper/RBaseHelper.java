/* Stand-in for the RWidgetHelper library (not served by the registry): draws a view's background as
   a GradientDrawable. */
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RBaseHelper {

    private final View view;
    private GradientDrawable background;

    public RBaseHelper(View view) {
        this.view = view;
    }

    /** Fills the background with the color, keeping the shape (e.g. corners) of a shape background. */
    public RBaseHelper setBackgroundColorNormal(int color) {
        // Only the normal-state color exists here, not pressed or disabled ones.
        if (background == null) {
            Drawable current = view.getBackground();
            background = current instanceof GradientDrawable
                    ? (GradientDrawable) current.mutate() : new GradientDrawable();
        }
        background.setColor(color);
        view.setBackground(background);
        return this;
    }
}
