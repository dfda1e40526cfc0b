/*
 * Shows a forwarded short-push product card with a 16:9 picture area, the title, a type tag and a
 * "forwarded from" label. setForwardShortPushBusinessData sizes the picture box from the window
 * width, fills the texts and wires the label to open the short-push product list.
 * setForwardNameVisibility shows or hides that label separately. The context must be an Activity,
 * because it is cast to one for both sizing and navigation.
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
import com.selvivio.mails.ui.shortpush.ShotPushBusinessListActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ForwardShortPushBusinessView extends LinearLayout {
    private Context context;

    private RelativeLayout rlForwardShortPushBusiness;
    private RelativeLayout rlForwardShortPushBusinessImage;
    private RoundImageView ivForwardShortPushBusiness;
    private TextView tvShortPushBusinessTitle;
    private TextView tvShortPushBusinessType;
    private TextView tvWorksFormText;

    public ForwardShortPushBusinessView(Context context) {
        this(context, null);
    }

    public ForwardShortPushBusinessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForwardShortPushBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ForwardShortPushBusinessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // Children are centred horizontally within this vertical container.
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_forward_short_push_business, this);

        rlForwardShortPushBusiness = findViewById(R.id.rl_forward_short_push_business);
        rlForwardShortPushBusinessImage = findViewById(R.id.rl_forward_short_push_business_image);
        ivForwardShortPushBusiness = findViewById(R.id.iv_forward_short_push_business);
        tvShortPushBusinessTitle = findViewById(R.id.tv_forward_short_push_business_title);
        tvShortPushBusinessType = findViewById(R.id.tv_forward_short_push_business_type);
        tvWorksFormText = findViewById(R.id.tv_works_form_text);

    }

    public void setForwardShortPushBusinessData(ForwardBean forwardBean) {
        // The card container is made visible here, each time data is bound.
        rlForwardShortPushBusiness.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlForwardShortPushBusinessImage.getLayoutParams();
        // The height is 9/16 of the window width less 40, truncated by integer division; for
        // example, a width of 1080 gives (1080 - 40) * 9 / 16 = 585. The context must be an
        // Activity, or the cast throws ClassCastException.
        layoutParams.height = (DisplayUtils.getWindowsWidth((Activity) context) - 40) * 9 / 16;
        rlForwardShortPushBusinessImage.setLayoutParams(layoutParams);

        // The card uses the smaller product picture field rather than imageUrl.
        GlideUtils.load(context, forwardBean.getShortPushGoodsPicsMin(), ivForwardShortPushBusiness);
        tvShortPushBusinessTitle.setText(forwardBean.getShortPushGoodsTitle());
        // The source label is a fixed prefix followed by the short-push title; a null title shows
        // as "null" through string concatenation.
        tvWorksFormText.setText("商品转发自商推·" + forwardBean.getShortPushTitle());
        // Type "1" and "2" map to their own fixed tags, and any other value, including null, gets
        // the third tag.
        if ("1".equals(forwardBean.getShortPushType())) {
            tvShortPushBusinessType.setText("#全新商品");
        } else if ("2".equals(forwardBean.getShortPushType())) {
            tvShortPushBusinessType.setText("#二手闲杂");
        } else {
            tvShortPushBusinessType.setText("#广告营销");
        }

        // Each bind replaces the previous listener, and the captured bean is the one from the
        // latest call.
        tvWorksFormText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when a shareId is present; the title is passed along,
                // and both trailing flags are false.
                if (!TextUtils.isEmpty(forwardBean.getShareId())) {
                    //跳转商推 列表
                    ShotPushBusinessListActivity.Launch((Activity) context, forwardBean.getShareId(),
                            forwardBean.getShortPushTitle(), false, false);
                }
            }
        });

    }

    /**
     * Only affects the source label; the card and its click listener stay as they are.
     */
    public void setForwardNameVisibility(boolean flag) {
        tvWorksFormText.setVisibility(flag ? VISIBLE : GONE);

    }


}
