package com.selvivio.mails.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds and shows popup windows from a layout. The caller wires the views through
 * {@link PopupWindow#getContentView()}; a tap outside dismisses the popup.
 */
public class PopupWindowUtils {

    private PopupWindowUtils() {
    }

    /**
     * Focusable, so the popup takes key events and Back closes it. A background drawable is set
     * because older platform versions don't dismiss on outside taps without one.
     */
    private static PopupWindow create(Context context, int layoutId, int width) {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        PopupWindow popup = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        return popup;
    }

    /** A full-width sheet at the bottom of the activity's window. */
    public static PopupWindow showPopupWindow(Activity activity, int layoutId) {
        // The decor view only supplies the window token and bounds. MATCH_PARENT width with BOTTOM
        // gravity gives a full-width sheet.
        PopupWindow popup = create(activity, layoutId, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popup;
    }

    /**
     * A menu centred over the anchor view, placed above it when there is room, otherwise below.
     */
    public static PopupWindow showPopupWindow(Context context, View anchor, int layoutId) {
        PopupWindow popup = create(context, layoutId, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = popup.getContentView();
        // The popup isn't laid out yet, so its content is measured unconstrained to learn its
        // natural size before placing it.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // Screen coordinates. Example: anchor at x=100, 200 wide, content 120 wide gives x = 100 +
        // 100 - 60 = 140.
        int x = loc[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        int y = loc[1] - content.getMeasuredHeight();
        // Not enough room above the anchor, so the popup goes just below its bottom edge.
        if (y < 0) {
            y = loc[1] + anchor.getHeight();
        }
        // With NO_GRAVITY the offsets are screen coordinates and the anchor only supplies the
        // window token. Only the left edge is clamped.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
        return popup;
    }

    /** A drop-down under the anchor, moved by the given offsets in pixels. */
    public static PopupWindow showPopupWindowTwo(Activity activity, View anchor, int layoutId, int xOff, int yOff) {
        PopupWindow popup = create(activity, layoutId, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor, xOff, yOff);
        return popup;
    }
}
