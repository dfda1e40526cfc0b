/*
 * Renders a forwarded ranking entry as either an image card or a video card. It inflates one
 * layout holding both cards and caches their child views once. setForwardRankingData then shows
 * one card, hides the other, and loads the entry's picture and sender avatar into the visible card
 * through GlideUtils. Callers must call setForwardRankingData before the cards show any content.
 */
package com.selvivio.mails.ui.forwardchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ForwardRankingView extends LinearLayout {
    private Context context;

    private RelativeLayout rlForwardVideo;
    private RoundImageView ivForwardVideo;
    private RoundImageView ivVideoFormUser;
    private TextView tvVideoFormText;
    private RelativeLayout rlForwardImage;
    private RoundImageView ivForwardImage;
    private RoundImageView ivImageFormUser;
    private TextView tvImageFormText;

    public ForwardRankingView(Context context) {
        this(context, null);
    }

    public ForwardRankingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForwardRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ForwardRankingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so its children are attached
        // directly here and the findViewById calls below resolve against them; every later setter
        // relies on these cached references.
        View.inflate(getContext(), R.layout.layout_forward_ranking, this);

        rlForwardVideo = findViewById(R.id.rl_forward_video);
        ivForwardVideo = findViewById(R.id.iv_forward_video);
        ivVideoFormUser = findViewById(R.id.iv_video_from_user);
        tvVideoFormText = findViewById(R.id.tv_video_form_text);

        rlForwardImage = findViewById(R.id.rl_forward_image);
        ivForwardImage = findViewById(R.id.iv_forward_image);
        ivImageFormUser = findViewById(R.id.iv_image_from_user);
        tvImageFormText = findViewById(R.id.tv_image_form_text);

    }

    /**
     * A topType of exactly "1" selects the image card; any other value, including null, falls
     * through to the video card. For example, "2" shows the video card and loads imageUrl as its
     * cover. The bean itself must be non-null.
     */
    public void setForwardRankingData(ForwardBean forwardBean) {
        if ("1".equals(forwardBean.getTopType())) {
            rlForwardVideo.setVisibility(GONE);
            rlForwardImage.setVisibility(VISIBLE);
            GlideUtils.load(context, forwardBean.getImageUrl(), ivForwardImage);
            GlideUtils.load(context, forwardBean.getFromUserAvatar(), ivImageFormUser);
        } else {
            rlForwardVideo.setVisibility(VISIBLE);
            rlForwardImage.setVisibility(GONE);
            // In the video branch the same imageUrl is used as the cover picture, so the bean
            // needs no separate video-thumbnail field.
            GlideUtils.load(context, forwardBean.getImageUrl(), ivForwardVideo);
            GlideUtils.load(context, forwardBean.getFromUserAvatar(), ivVideoFormUser);
        }
    }

    /**
     * Returns the image card's picture view whichever card is visible; it only holds a loaded
     * picture after setForwardRankingData has run with topType "1".
     */
    public ImageView getRankingImageView() {
        return ivForwardImage;
    }


}
