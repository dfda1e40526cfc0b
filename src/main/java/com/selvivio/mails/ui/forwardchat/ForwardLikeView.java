/*
 * Shows the preview of a forwarded liked image or liked video inside ForwardChatDialog. The
 * constructors inflate a layout that holds both an image block and a video block.
 * setForwardLikeData then shows one block based on likeType, loads its picture and the sender's
 * avatar, and writes a caption. The caption says "my" when the sender's decoded name matches the
 * decoded name of the logged-in record; otherwise it names the sender.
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
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ForwardLikeView extends LinearLayout {

    /**
     * Kept so setForwardLikeData can hand the same context to GlideUtils and to TLoginDao.
     */
    private Context context;
    /**
     * 转发喜欢视频
     */
    private RelativeLayout rlForwardVideo;
    private RoundImageView ivForwardVideo;
    private RoundImageView ivVideoFormUser;
    private TextView tvVideoFormText;
    private RelativeLayout rlForwardImage;
    private RoundImageView ivForwardImage;
    private RoundImageView ivImageFormUser;
    private TextView tvImageFormText;

    public ForwardLikeView(Context context) {
        this(context, null);
    }

    public ForwardLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForwardLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor delegates here, so the gravity and the view binding run no matter
     * how the view is created. The four-argument LinearLayout constructor requires API 21 or
     * later.
     */
    public ForwardLikeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView();
    }

    private void initView() {
        // Inflates with this view as the parent, so the layout's children are attached here and
        // the findViewById calls below can find them.
        View.inflate(getContext(), R.layout.layout_forward_like, this);
        rlForwardVideo = findViewById(R.id.rl_forward_video);
        ivForwardVideo = findViewById(R.id.iv_forward_video);
        ivVideoFormUser = findViewById(R.id.iv_video_from_user);
        tvVideoFormText = findViewById(R.id.tv_video_form_text);
        rlForwardImage = findViewById(R.id.rl_forward_image);
        ivForwardImage = findViewById(R.id.iv_forward_image);
        ivImageFormUser = findViewById(R.id.iv_image_from_user);
        tvImageFormText = findViewById(R.id.tv_image_form_text);
    }

    public void setForwardLikeData(ForwardBean forwardLikeData) {
        // A new TLoginDao is created on each call. dao.find() must return a record whose name can
        // be decoded, or the caption comparison cannot run.
        TLoginDao dao = new TLoginDao(context);
        // Only likeType "1" shows the image block. Any other value, including null, shows the
        // video block.
        if ("1".equals(forwardLikeData.getLikeType())) {
            rlForwardVideo.setVisibility(GONE);
            rlForwardImage.setVisibility(VISIBLE);
            GlideUtils.load(context, forwardLikeData.getImageUrl(), ivForwardImage);
            GlideUtils.load(context, forwardLikeData.getFromUserAvatar(), ivImageFormUser);
            // Compares decoded names, not ids. If the sender's name equals the logged-in name, the
            // caption reads "forwarded from my liked image" instead of naming the sender.
            if (AppUtils.decode(forwardLikeData.getFromUserName()).equals(AppUtils.decode(dao.find().getName()))) {
                tvImageFormText.setText("转发自我的喜欢图片");
            } else {
                tvImageFormText.setText("转发自" + AppUtils.decode(forwardLikeData.getFromUserName()) + "的喜欢图片");
            }
        } else {
            rlForwardVideo.setVisibility(VISIBLE);
            rlForwardImage.setVisibility(GONE);
            // The video preview uses likeCoverMap as its picture. The image branch above uses
            // imageUrl instead.
            GlideUtils.load(context, forwardLikeData.getLikeCoverMap(), ivForwardVideo);
            GlideUtils.load(context, forwardLikeData.getFromUserAvatar(), ivVideoFormUser);
            if (AppUtils.decode(forwardLikeData.getFromUserName()).equals(AppUtils.decode(dao.find().getName()))) {
                tvVideoFormText.setText("转发自我的喜欢视频");
            } else {
                tvVideoFormText.setText("转发自" + AppUtils.decode(forwardLikeData.getFromUserName()) + "的喜欢视频");
            }
        }
    }

    /**
     * Returns the image-branch preview view, which setForwardLikeData fills only when likeType is
     * "1".
     */
    public ImageView getRankingImageView() {
        return ivForwardImage;
    }
}
