package com.selvivio.mails.utils.photos;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.selvivio.mails.model.entity.JPhotosInfos;

/**
 * Open/close animations of the image viewer: the pager grows out of the tapped thumbnail and
 * shrinks back into it, while the background fades.
 */
public class JAnimationUtil {

    /**
     * Milliseconds.
     */
    private static final long DURATION = 300;

    private JAnimationUtil() {
    }

    /** Pager from the thumbnail (scale and position) to full screen. */
    public static void startEnterViewScaleAnim(View view, float scale, JPhotosInfos info, Animator.AnimatorListener listener) {
        // Starts at the thumbnail's offset and scale and ends at rest: no translation, scale 1.
        float[] t = thumbTranslation(view, info);
        // The pivot is at the centre because thumbTranslation lines up centres. With any other
        // pivot the scaled view would not sit over the thumbnail.
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        play(listener,
                ObjectAnimator.ofFloat(view, "translationX", t[0], 0f),
                ObjectAnimator.ofFloat(view, "translationY", t[1], 0f),
                ObjectAnimator.ofFloat(view, "scaleX", scale, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1f));
    }

    /** Pager from where it is now back into the thumbnail. */
    public static void startExitViewScaleAnim(View view, float scale, JPhotosInfos info, Animator.AnimatorListener listener) {
        // Starts from the current values, so a view already dragged or zoomed shrinks from where
        // it is.
        float[] t = thumbTranslation(view, info);
        play(listener,
                ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), t[0]),
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), t[1]),
                ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale),
                ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale));
    }

    /**
     * Background of the viewer fading in from clear to opaque white. The scale is that of the
     * matching scale animation and only shortens the fade for pictures that start large.
     */
    public static void startEnterViewAlphaAnim(final View view, float scale) {
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        // Examples: scale 0.3 gives 1.2, clamped to 1, so 300ms. Scale 0.8 gives 210ms. Scale 1 or
        // more gives the 150ms floor.
        fade.setDuration((long) (DURATION * Math.max(0.5f, Math.min(1f, 1.5f - scale))));
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float a = (Float) animation.getAnimatedValue();
                // Color.parseColor throws on a string it cannot parse.
                view.setBackgroundColor(Color.parseColor(JStringUtils.getWhiteAlphaBg(a)));
            }
        });
        fade.start();
    }

    /** Fades the view out (used when there is no thumbnail to shrink into). */
    public static void endExitViewAlphaAnim(View view, Animator.AnimatorListener listener) {
        // Starts from the current alpha so a partly faded view does not jump.
        play(listener, ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f));
    }

    /** Translation that puts the view's centre on the thumbnail's centre. */
    private static float[] thumbTranslation(View view, JPhotosInfos info) {
        // Without thumbnail info the view is left where it is laid out.
        if (info == null) {
            return new float[]{0f, 0f};
        }
        // Layout position (not affected by the view's own scale/translation) on screen.
        int[] loc = new int[2];
        // When the parent is not a View, loc stays 0,0.
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).getLocationOnScreen(loc);
        }
        float viewCenterX = loc[0] + view.getLeft() + view.getWidth() / 2f;
        float viewCenterY = loc[1] + view.getTop() + view.getHeight() / 2f;
        float thumbCenterX = info.getLeft() + info.getWidth() / 2f;
        float thumbCenterY = info.getTop() + info.getHeight() / 2f;
        // Example: view centre x 540, thumbnail left 100 and width 200 (centre 200) give
        // translationX = -340.
        return new float[]{thumbCenterX - viewCenterX, thumbCenterY - viewCenterY};
    }

    /**
     * All parts share one duration and interpolator. The listener hears the set, so its end fires
     * after every part has finished.
     */
    private static void play(Animator.AnimatorListener listener, Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
