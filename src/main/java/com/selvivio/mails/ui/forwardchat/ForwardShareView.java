/*
 * Shows a forwarded share: the sender's avatar and name, optional text, and an image or a video
 * cover with an optional duration. It inflates its layout once and caches the children.
 * setForwardShareData sets every part from a ForwardBean, choosing visibility by forwardShareType.
 */
package com.selvivio.mails.ui.forwardchat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.TimeUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ForwardShareView extends LinearLayout {
    private Context context;

    private RoundImageView ivFromUserAvatar;
    private TextView tvFromUserName;
    private TextView tvShareContent;
    private RelativeLayout rlShareVideo;
    private RoundImageView ivShareVideo;
    private TextView tvShareVideoTime;
    private RoundImageView ivShareImage;

    public ForwardShareView(Context context) {
        this(context, null);
    }

    public ForwardShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForwardShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ForwardShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so the lookups below find its
        // children.
        View.inflate(getContext(), R.layout.layout_forward_share, this);
        ivFromUserAvatar = findViewById(R.id.iv_share_from_user);
        tvFromUserName = findViewById(R.id.tv_share_from_user);
        tvShareContent = findViewById(R.id.tv_share_content);
        rlShareVideo = findViewById(R.id.rl_share_video);
        ivShareVideo = findViewById(R.id.iv_share_video);
        tvShareVideoTime = findViewById(R.id.tv_share_video_time);
        ivShareImage = findViewById(R.id.iv_share_image);

    }

    public void setForwardShareData(ForwardBean forwardBean) {
        // The name and text go through AppUtils.decode before display, while the avatar URL is
        // loaded as given.
        GlideUtils.load(context, forwardBean.getFromUserAvatar(), ivFromUserAvatar);
        tvFromUserName.setText(AppUtils.decode(forwardBean.getFromUserName()));
        // Empty or null share text hides the text view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(forwardBean.getShareContent())) {
            tvShareContent.setVisibility(GONE);
        } else {
            tvShareContent.setVisibility(VISIBLE);
            tvShareContent.setText(AppUtils.decode(forwardBean.getShareContent()));
        }

        // Type "1" shows only the image, "2" shows only the video block, and any other value,
        // including null, hides both, leaving only the sender and the text.
        if ("1".equals(forwardBean.getForwardShareType())) {
            rlShareVideo.setVisibility(GONE);
            ivShareImage.setVisibility(VISIBLE);
            GlideUtils.load(context, forwardBean.getImageUrl(), ivShareImage);
        } else if ("2".equals(forwardBean.getForwardShareType())) {
            rlShareVideo.setVisibility(VISIBLE);
            ivShareImage.setVisibility(GONE);
            GlideUtils.load(context, forwardBean.getImageUrl(), ivShareVideo);
            // The duration string must parse as a long, otherwise Long.valueOf throws
            // NumberFormatException; an empty value hides the duration label.
            if (!TextUtils.isEmpty(forwardBean.getShareVideoTime())) {
                tvShareVideoTime.setVisibility(VISIBLE);
                // The parsed number is formatted by TimeUtils.formatTimeS.
                tvShareVideoTime.setText(TimeUtils.formatTimeS(Long.valueOf(forwardBean.getShareVideoTime())));
            } else {
                tvShareVideoTime.setVisibility(GONE);
            }

        } else {
            rlShareVideo.setVisibility(GONE);
            ivShareImage.setVisibility(GONE);
        }

    }


}
