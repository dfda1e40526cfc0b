/*
 * Renders a forwarded work card showing the work's cover, title and type badge, plus the avatar
 * and name of the user it came from. The layout is inflated once at construction, and
 * setForwardWorksData then fills it from a ForwardBean. Tapping the "forwarded from" caption opens
 * that user's profile screen. The stored context is cast to Activity both for the window width and
 * for launching, so the view needs an Activity context.
 */
package com.selvivio.mails.ui.forwardchat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mtjsoft.groupavatarslib.utils.DisplayUtils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ForwardWorksView extends LinearLayout {

    private RelativeLayout rlForwardWorks;
    private RelativeLayout rlForwardWorksImage;
    private RoundImageView ivForwardWorks;
    private RoundImageView ivWorksFormUser;
    private TextView tvWorksTitle;
    private ImageView ivWorksType;
    private TextView tvWorksFormText;
    /**
     * Must be an Activity, since it is cast to one for DisplayUtils.getWindowsWidth and for
     * OtherPersonalActivity.Launch.
     */
    private Context context;

    public ForwardWorksView(Context context) {
        this(context, null);
    }

    public ForwardWorksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForwardWorksView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All constructors end here, so gravity and inflation happen once per instance.
     */
    public ForwardWorksView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView();
    }

    /**
     * Has to complete before setForwardWorksData or setForwardNameVisibility, which use the fields
     * found here.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.layout_forward_works, this);
        rlForwardWorks = (RelativeLayout) findViewById(R.id.rl_forward_works);
        rlForwardWorksImage = (RelativeLayout) findViewById(R.id.rl_forward_works_image);
        ivForwardWorks = (RoundImageView) findViewById(R.id.iv_forward_works);
        ivWorksFormUser = (RoundImageView) findViewById(R.id.iv_works_from_user);
        tvWorksTitle = (TextView) findViewById(R.id.tv_forward_works_title);
        ivWorksType = (ImageView) findViewById(R.id.iv_forward_works_type);
        tvWorksFormText = (TextView) findViewById(R.id.tv_works_form_text);
    }

    public void setForwardWorksData(ForwardBean forwardBean) {
        rlForwardWorks.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlForwardWorksImage.getLayoutParams();
        // Same 16:9 sizing as the article card, using integer math. A width of 720 gives (720 -
        // 40) * 9 / 16 = 6120 / 16 = 382, with the remainder dropped.
        params.height = (DisplayUtils.getWindowsWidth((Activity) context) - 40) * 9 / 16;
        rlForwardWorksImage.setLayoutParams(params);
        // The cover and the source user's avatar are loaded separately through GlideUtils into
        // their own RoundImageViews.
        GlideUtils.load(context, forwardBean.getImageUrl(), ivForwardWorks);
        GlideUtils.load(context, forwardBean.getFromUserAvatar(), ivWorksFormUser);
        tvWorksTitle.setText(forwardBean.getWorksTitle());
        // Only the badge depends on the type: "1" is article, "2" is video, and anything else uses
        // the picture icon.
        if("1".equals(forwardBean.getWorksType())) {
            ivWorksType.setBackgroundResource(R.drawable.ic_works_item_article_icon);
        } else if("2".equals(forwardBean.getWorksType())) {
            ivWorksType.setBackgroundResource(R.drawable.ic_works_item_video_icon);
        } else {
            ivWorksType.setBackgroundResource(R.drawable.ic_works_item_pic_icon);
        }
        tvWorksFormText.setText("作品转发自" + forwardBean.getFromUserName());
        // Replaces any earlier listener, so a reused view always links to the current bean's
        // source user.
        tvWorksFormText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null and "", so in either case the tap does
                // nothing.
                if(!TextUtils.isEmpty(forwardBean.getFromUserId())) {
                    OtherPersonalActivity.Launch((Activity) context, forwardBean.getFromUserId());
                }
            }
        });
    }

    public void setForwardNameVisibility(boolean visibility) {
        tvWorksFormText.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

}
