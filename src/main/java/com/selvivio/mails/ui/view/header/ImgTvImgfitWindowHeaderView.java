/*
 * Header bar on a RelativeLayout that inflates the fits-window layout and binds its children. It
 * then reads the ImgTvBtnFitWindowsHeaderView attributes for the background colour, left icon,
 * title text and colour, and right button text. Setters adjust those children later.
 * setHeaderListener routes taps on three views: the left container goes to onLeftClick, while the
 * right button and the round right image both go to onRightClick. Callers therefore cannot tell
 * those two right-side views apart except through the View argument.
 */
package com.selvivio.mails.ui.view.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
 * 标题栏，左右是按钮图标，中间文字
 */
public class ImgTvImgfitWindowHeaderView extends RelativeLayout {

    @BindView(R.id.rl_content)   RelativeLayout mRlContent;
    @BindView(R.id.ibtn_back)   RelativeLayout ibtnBack ;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.btn_right) Button btnRight;
    @BindView(R.id.head_image_right) RoundImageView head_image_right;
    private int background;
    private Drawable leftMipmap;
    private String title;
    private String rightBtn;
    private int titleColor;

    private HeaderListener headerListener;

    public ImgTvImgfitWindowHeaderView(Context context) {
        this(context, null);
    }

    public ImgTvImgfitWindowHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgTvImgfitWindowHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    /**
     * Binding has to follow inflation, because the ids are found in the subtree that inflation
     * attaches to this view. defStyleAttr is never passed to obtainStyledAttributes. With null
     * attrs from the one-argument constructor, every read returns its default.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        View view = LayoutInflater.from(context).inflate(R.layout.view_head_img_tv_fits_window_layout,this,true);
        ButterKnife.bind(this,view);

        // Indices 0 to 4 are positions within this styleable, so reordering its entries would put
        // values into the wrong fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ImgTvBtnFitWindowsHeaderView);
        background = typedArray.getColor(0, ContextCompat.getColor(context,R.color.c_white));
        leftMipmap = typedArray.getDrawable(1);
        title = typedArray.getString(3);
        rightBtn = typedArray.getString(2);
        titleColor = typedArray.getColor(4, ContextCompat.getColor(context,R.color.c_title_text));

        typedArray.recycle();
        // The colour defaults to white, so this branch is skipped only when the attribute is set
        // and resolves to 0. The layout's own background then remains.
        if (background!=0) {
            mRlContent.setBackgroundColor(background);
        }
        //设置back和back控件
        if(leftMipmap != null ){
            ibtnBack.setVisibility(VISIBLE);
            iv_back.setImageDrawable(leftMipmap);
        } else {
            // INVISIBLE, not GONE, so the hidden left slot still takes up its measured space.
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
     * This is an overload, not an override of View.setBackground(Drawable). It colours the inner
     * content layout and, unlike initView, it also applies 0.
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
     * Loads the URL through GlideUtils.loadRoundImg into the right image and shows it. Taps on
     * that image reach onRightClick once setHeaderListener has run.
     */
    public void setImageRight(Context context, String imageRight){
        String url = imageRight;
        GlideUtils.loadRoundImg(context, url, head_image_right);
        head_image_right.setVisibility(VISIBLE);
    }

    /**
     * Changes the icon only. The left container keeps whatever visibility initView gave it.
     */
    public void setLeftMipmap(Drawable leftMipmap) {
        this.leftMipmap = leftMipmap;
        iv_back.setImageDrawable(leftMipmap);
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

    /**
     * Unlike setBtnRight, this also makes the button VISIBLE, so it appears even when no text was
     * given at inflation.
     */
    public void setRightBtnBg(int bg) {
        btnRight.setVisibility(VISIBLE);
        btnRight.setBackgroundResource(bg);
    }

    public void setBtnRightColor(int color) {
        btnRight.setTextColor(color);
    }

    /**
     * Text only: a button hidden at inflation stays hidden until setRightVisible or setRightBtnBg
     * is called.
     */
    public void setBtnRight(String rightBtn){
        this.rightBtn = rightBtn;
        btnRight.setText(rightBtn);
    }

    public void setLeftVisible(int visible) {
        ibtnBack.setVisibility(visible);
        invalidate();
    }

    public RelativeLayout getIvHeaderLeft(){
        return ibtnBack;
    }

    /**
     * Each call replaces the click listeners on all three views. The handlers use the captured
     * non-null parameter with no null check. Each tap is forwarded only when
     * NewIntentUtils.canNewIntent() returns true.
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

        head_image_right.setOnClickListener(new OnClickListener() {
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
