package com.selvivio.mails.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.selvivio.mails.ui.widget.CircleImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

/**
 * A row of round avatars that overlap one another (the members of a short-mail conversation).
 * Shows at most {@link #MAX_COUNT} of the given images; each one covers part of the one before.
 */
public class PileAvertView extends LinearLayout {

    private static final int MAX_COUNT = 4;
    private static final int AVATAR_DP = 32;
    private static final int OVERLAP_DP = 12;

    public PileAvertView(Context context) {
        this(context, null);
    }

    public PileAvertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileAvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Replaces the avatars with the first images of urls (an empty url shows the stub picture). */
    public void setAvertImages(List<String> urls) {
        // Old avatars are removed first, so a null list leaves the row empty.
        removeAllViews();
        if (urls == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in px. At density 2 the avatars are 64px and overlap by 24px.
        int size = (int) (AVATAR_DP * density);
        int overlap = (int) (OVERLAP_DP * density);
        // Any urls beyond MAX_COUNT are ignored.
        int count = Math.min(MAX_COUNT, urls.size());
        for (int i = 0; i < count; i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            avatar.setScaleType(CircleImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                // The negative margin pulls each later avatar left, and because it is drawn after
                // the previous one, it covers that one's right part.
                lp.leftMargin = -overlap;
            }
            addView(avatar, lp);
            GlideUtils.load(getContext(), urls.get(i), avatar);
        }
    }
}
