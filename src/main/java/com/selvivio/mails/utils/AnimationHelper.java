package com.selvivio.mails.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Small view animations.
 */
public class AnimationHelper {

    private AnimationHelper() {
    }

    /** The "liked" pop: the view grows to 1.3x and springs back to its size. */
    public static void likeImageViewScaleAnimation(View view) {
        if (view == null) {
            return;
        }
        // Keyframes 1 → 1.3 → 1 run in one animation, so the view ends at its normal size.
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(sx, sy);
        set.setDuration(400);
        // Overshoot makes the return to 1 go slightly past before settling.
        set.setInterpolator(new OvershootInterpolator());
        set.start();
    }
}
