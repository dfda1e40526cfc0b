package com.selvivio.mails.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the input visible above the soft keyboard in screens where adjustResize does not work
 * (full-screen or translucent windows): the content view is shrunk to the visible window area.
 * Call after setContentView.
 */
public class SoftHideKeyBoardUtil {

    private final View child;
    private final FrameLayout.LayoutParams params;
    private int previousHeight;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    /**
     * Must run after setContentView: the first child of android.R.id.content is the view that gets
     * resized.
     */
    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        params = (FrameLayout.LayoutParams) child.getLayoutParams();
        // The listener holds this instance, so it needs no other reference and lives as long as
        // the view tree.
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        // Visible frame bottom in window coordinates, used as the usable height.
        int usable = r.bottom;
        // Layout passes fire often; this skips work when nothing changed. previousHeight starts at
        // 0, so the first pass always runs.
        if (usable == previousHeight) {
            return;
        }
        int full = child.getRootView().getHeight();
        int hidden = full - usable;
        // More than a quarter of the root hidden counts as the keyboard. Example: root 2000,
        // usable 1200, hidden 800 > 500.
        if (hidden > full / 4) {
            // The keyboard is up.
            params.height = usable;
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        child.requestLayout();
        previousHeight = usable;
    }
}
