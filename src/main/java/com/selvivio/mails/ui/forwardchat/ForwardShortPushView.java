/*
 * Shows a forwarded short-push card with a 16:9 picture, the sender's avatar, a title, a type tag
 * and a "forwarded from" label. setForwardShortPushData sizes the picture box from the window
 * width, loads the images, sets the texts and makes the label open the sender's profile.
 * setForwardNameVisibility toggles that label on its own. The context is cast to Activity, so the
 * view must live inside an Activity.
 */
package com.selvivio.mails.ui.forwardchat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mtjsoft.groupavatarslib.utils.DisplayUtils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ForwardShortPushView extends LinearLayout {
    private Context context;

    private RelativeLayout rlForwardShortPush;
    private RelativeLayout rlForwardShortPushImage;
    private RoundImageView ivForwardShortPush;
    private RoundImageView ivShortPushFormUser;
    private TextView tvShortPushTitle;
    private TextView tvShortPushType;
    private TextView tvShortPushFormText;

    public ForwardShortPushView(Context context) {
        this(context, null);
    }

    public ForwardShortPushView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForwardShortPushView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ForwardShortPushView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so the lookups below find its
        // children.
        View.inflate(getContext(), R.layout.layout_forward_short_push, this);

        rlForwardShortPush = findViewById(R.id.rl_forward_short_push);
        rlForwardShortPushImage = findViewById(R.id.rl_forward_short_push_image);
        ivForwardShortPush = findViewById(R.id.iv_forward_short_push);
        ivShortPushFormUser = findViewById(R.id.iv_short_push_from_user);
        tvShortPushTitle = findViewById(R.id.tv_forward_short_push_title);
        tvShortPushType = findViewById(R.id.tv_forward_short_push_type);
        tvShortPushFormText = findViewById(R.id.tv_short_push_form_text);

    }

    public void setForwardShortPushData(ForwardBean forwardBean) {
        // The card container is made visible again on every bind.
        rlForwardShortPush.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlForwardShortPushImage.getLayoutParams();
        // The box height is (window width - 40) * 9 / 16 with integer division; for example, a
        // width of 720 gives 680 * 9 / 16 = 382.
        layoutParams.height = (DisplayUtils.getWindowsWidth((Activity) context) - 40) * 9 / 16;
        rlForwardShortPushImage.setLayoutParams(layoutParams);

        // Unlike the business card, this card loads imageUrl as the main picture and also shows
        // the sender's avatar.
        GlideUtils.load(context, forwardBean.getImageUrl(), ivForwardShortPush);
        GlideUtils.load(context, forwardBean.getFromUserAvatar(), ivShortPushFormUser);
        tvShortPushTitle.setText(forwardBean.getShortPushTitle());
        // "1" and "2" get their own fixed tags, and every other value falls back to the third tag.
        if ("1".equals(forwardBean.getShortPushType())) {
            tvShortPushType.setText("#全新商品");
        } else if ("2".equals(forwardBean.getShortPushType())) {
            tvShortPushType.setText("#二手闲杂");
        } else {
            tvShortPushType.setText("#广告营销");
        }
        // The sender name is shown without AppUtils.decode, and a null name appears as "null".
        tvShortPushFormText.setText("商推转发自" + forwardBean.getFromUserName());
        // The listener captures this bean and replaces any earlier one; the profile opens only
        // when fromUserId is non-empty.
        tvShortPushFormText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(forwardBean.getFromUserId())) {
                    OtherPersonalActivity.Launch((Activity) context, forwardBean.getFromUserId());
                }
            }
        });
    }

    /**
     * Hides or shows only the source label, without changing its click handling.
     */
    public void setForwardNameVisibility(boolean flag) {
        tvShortPushFormText.setVisibility(flag ? VISIBLE : GONE);

    }


}
