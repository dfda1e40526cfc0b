/*
 * Renders a forwarded article-style work card inside a chat item. The layout is inflated once at
 * construction, and a caller then fills it by passing a ForwardBean to setForwardWorksArticleData.
 * The bean's works type picks three things: the badge icon, the caption prefix, and which detail
 * screen a tap on the caption opens with the bean's share id. The constructor's context is stored
 * and later cast to Activity for sizing and launching, so the view must be built with an Activity
 * context.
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
import com.selvivio.mails.ui.activity.MyWorksArticleActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.MyWorksVideoActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ForwardWorksArticleView extends LinearLayout {

    private RelativeLayout rlForwardWorksArticle;
    private RelativeLayout rlForwardWorksArticleImage;
    private RoundImageView ivForwardWorksArticle;
    private TextView tvWorksArticleTitle;
    private ImageView ivWorksArticleType;
    private TextView tvWorksFormText;
    /**
     * Kept from the constructor and cast to Activity in setForwardWorksArticleData, so any other
     * kind of context fails there.
     */
    private Context context;

    public ForwardWorksArticleView(Context context) {
        this(context, null);
    }

    public ForwardWorksArticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForwardWorksArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains down to this one, so gravity is set and the layout inflated
     * exactly once whichever constructor is used.
     */
    public ForwardWorksArticleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView();
    }

    /**
     * Inflates into this view itself, so the lookups below find the children. It must run before
     * any setter, because the setters dereference these fields.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.layout_forward_works_article, this);
        rlForwardWorksArticle = (RelativeLayout) findViewById(R.id.rl_forward_works_article);
        rlForwardWorksArticleImage = (RelativeLayout) findViewById(R.id.rl_forward_works_article_image);
        ivForwardWorksArticle = (RoundImageView) findViewById(R.id.iv_forward_works_article);
        tvWorksArticleTitle = (TextView) findViewById(R.id.tv_forward_works_article_title);
        ivWorksArticleType = (ImageView) findViewById(R.id.iv_forward_works_article_type);
        tvWorksFormText = (TextView) findViewById(R.id.tv_works_form_text);
    }

    public void setForwardWorksArticleData(ForwardBean forwardBean) {
        rlForwardWorksArticle.setVisibility(View.VISIBLE);
        // The cast assumes the image container sits inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlForwardWorksArticleImage.getLayoutParams();
        // Gives the image box a 16:9 height from the window width minus 40, with integer division.
        // A width of 1080 gives (1080 - 40) * 9 / 16 = 585.
        params.height = (DisplayUtils.getWindowsWidth((Activity) context) - 40) * 9 / 16;
        rlForwardWorksArticleImage.setLayoutParams(params);
        GlideUtils.load(context, forwardBean.getWorksArticlePicsMin(), ivForwardWorksArticle);
        tvWorksArticleTitle.setText(forwardBean.getWorksArticleTitle());
        // Type "1" is shown as article and "2" as video. Any other value, including null, gets the
        // picture icon and caption.
        if("1".equals(forwardBean.getWorksType())) {
            ivWorksArticleType.setBackgroundResource(R.drawable.ic_works_item_article_icon);
            tvWorksFormText.setText("文章转发自作品·" + forwardBean.getWorksTitle());
        } else if("2".equals(forwardBean.getWorksType())) {
            ivWorksArticleType.setBackgroundResource(R.drawable.ic_works_item_video_icon);
            tvWorksFormText.setText("视频转发自作品·" + forwardBean.getWorksTitle());
        } else {
            ivWorksArticleType.setBackgroundResource(R.drawable.ic_works_item_pic_icon);
            tvWorksFormText.setText("图片转发自作品·" + forwardBean.getWorksTitle());
        }
        // Each call installs a new listener that replaces the previous one, so a reused view opens
        // the latest bean's work.
        tvWorksFormText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the share id is null or empty. Here "3" opens the picture
                // screen, so a type outside 1–3 shows the picture badge but opens nothing.
                if(!TextUtils.isEmpty(forwardBean.getShareId())) {
                    if("1".equals(forwardBean.getWorksType())) {
                        MyWorksArticleActivity.Launch((Activity) context, forwardBean.getShareId(), forwardBean.getWorksTitle(), false, false);
                    } else if("3".equals(forwardBean.getWorksType())) {
                        MyWorksPicActivity.Launch((Activity) context, forwardBean.getShareId(), forwardBean.getWorksTitle(), false, false);
                    } else if("2".equals(forwardBean.getWorksType())) {
                        MyWorksVideoActivity.Launch((Activity) context, forwardBean.getShareId(), forwardBean.getWorksTitle(), false, false);
                    }
                }
            }
        });
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden caption takes no layout space.
     */
    public void setForwardNameVisibility(boolean visibility) {
        tvWorksFormText.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

}
