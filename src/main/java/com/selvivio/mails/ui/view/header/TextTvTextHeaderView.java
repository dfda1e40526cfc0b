/*
 * Header bar on a RelativeLayout whose left side shows a text label instead of an icon. It
 * inflates its own layout, binds the children, and applies TvTvBtnHeaderView attributes for the
 * background colour, left text, title text and colour, and right button text. Setters change the
 * texts, colours, gravity and visibility afterwards. setHeaderListener forwards taps on the left
 * container and the right button to a HeaderListener. The round right image is loaded by
 * setImageRight but has no click handling here.
 */
package com.selvivio.mails.ui.view.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

/**
 * 标题栏，左右是文字按钮，中间文字
 */
public class TextTvTextHeaderView extends RelativeLayout {

    @BindView(R.id.rl_content)   RelativeLayout mRlContent;
    @BindView(R.id.ibtn_back)   RelativeLayout ibtnBack ;
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.btn_right) Button btnRight;
    @BindView(R.id.image_right) RoundImageView image_right;
    private int background;
    private String leftString;
    private String title;
    private String rightBtn;
    private int titleColor;

    private HeaderListener headerListener;

    public TextTvTextHeaderView(Context context) {
        this(context, null);
    }

    public TextTvTextHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTvTextHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    /**
     * Inflation with attachToRoot true must come before binding, since every bound id lives in the
     * attached subtree. defStyleAttr is not forwarded. Null attrs from the one-argument
     * constructor yield defaults, so both the left and right slots start hidden.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        View view = LayoutInflater.from(context).inflate(R.layout.view_head_tv_tv_tv_layout,this,true);
        ButterKnife.bind(this,view);

        // Values are read by index 0 to 4 of the TvTvBtnHeaderView styleable, so the order of that
        // styleable's entries decides which value fills which field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TvTvBtnHeaderView);
        background = typedArray.getColor(0, ContextCompat.getColor(context,R.color.c_white));
        leftString = typedArray.getString(1);
        title = typedArray.getString(3);
        rightBtn = typedArray.getString(2);
        titleColor = typedArray.getColor(4, ContextCompat.getColor(context,R.color.c_title_text));

        typedArray.recycle();
        // With white as the default, this branch is skipped only when the attribute is present and
        // resolves to 0. The layout's background is then left as it is.
        if (background!=0) {
            mRlContent.setBackgroundColor(background);
        }
        //设置back和back控件
        if(leftString != null ){
            ibtnBack.setVisibility(VISIBLE);
            tv_cancel.setText(leftString);
        } else {
            // A null left string hides the left container with INVISIBLE, which keeps its space in
            // the layout.
            ibtnBack.setVisibility(INVISIBLE);
        }
        if (rightBtn != null){
            btnRight.setVisibility(VISIBLE);
            btnRight.setText(rightBtn);
        } else {
            btnRight.setVisibility(INVISIBLE);
        }
        //设置title和title颜色
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
    }

    /**
     * This overload of View.setBackground(Drawable) colours the inner content layout and, unlike
     * initView, it also applies 0.
     */
    public void setBackground(int background) {
        this.background = background;
        mRlContent.setBackgroundColor(background);
    }

    public void setTitle(String title){
        this.title = title;
        tvTitle.setText(title);
        invalidate();
    }

    public void setTitleColor(int titleColor){
        this.titleColor = titleColor;
        tvTitle.setTextColor(titleColor);
        invalidate();
    }

    /**
     * Loads the URL through GlideUtils.loadRoundImg into the right image and makes it visible. The
     * image has no click listener, so taps on it are not forwarded.
     */
    public void setImageRight(Context context, String imageRight){
        String url = imageRight;
        GlideUtils.loadRoundImg(context, url, image_right);
        image_right.setVisibility(VISIBLE);
    }

    /**
     * Changes the label text only. If the left container was hidden at inflation,
     * setLeftVisible(VISIBLE) is needed to show it.
     */
    public void setLeftString(String leftString) {
        this.leftString = leftString;
        tv_cancel.setText(leftString);
        invalidate();
    }

    /**
     * The colour goes straight to the label and is not stored, so nothing reapplies it later.
     */
    public void setLeftStringColor(int leftStringColor){
        tv_cancel.setTextColor(leftStringColor);
        invalidate();
    }

    public void setTitleGravity(int titleGravity){
        tvTitle.setGravity(titleGravity);
        invalidate();
    }

    public void setRightVisible(int visible) {
        btnRight.setVisibility(visible);
        invalidate();
    }

    public void setBtnRightColor(int color){
        btnRight.setTextColor(color);
        invalidate();
    }


    /**
     * Only the text changes. A button hidden at inflation needs setRightVisible(VISIBLE) to
     * appear.
     */
    public void setBtnRight(String rightBtn){
        this.rightBtn = rightBtn;
        btnRight.setText(rightBtn);
    }

    public Button getBtnRight(){
        return btnRight;
    }

    public void setLeftVisible(int visible) {
        ibtnBack.setVisibility(visible);
        invalidate();
    }

    public RelativeLayout getIvHeaderLeft(){
        return ibtnBack;
    }

    /**
     * Each call replaces the earlier listeners on the left container and the right button. The
     * handlers call the captured parameter without a null check, so it must be non-null. A tap
     * passes through only when NewIntentUtils.canNewIntent() returns true.
     */
    public void setHeaderListener(final HeaderListener headerListener) {
        this.headerListener = headerListener;
        ibtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewIntentUtils.canNewIntent()) {
                    headerListener.onLeftClick(v);
                }
            }
        });
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewIntentUtils.canNewIntent()) {
                    headerListener.onRightClick(v);
                }
            }
        });
    }


    public interface HeaderListener{
        void onLeftClick(View leftView);
        void onRightClick(View rightView);
    }
}
