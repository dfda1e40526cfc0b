/*
 * Header bar built on a RelativeLayout. It inflates its own layout into itself, binds the child
 * views, and then applies XML attributes for the background colour, left icon, title text and
 * colour, and right button text. Public setters change those child views afterwards.
 * setHeaderListener sends taps on the left container and the right button to a HeaderListener.
 * Every constructor ends in initView, so the bound fields are set before any setter can reach
 * them.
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
public class ImgTvImgHeaderView extends RelativeLayout {

    @BindView(R.id.rl_content)   RelativeLayout mRlContent;
    @BindView(R.id.ibtn_back)   RelativeLayout ibtnBack ;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.btn_right) Button btnRight;
    @BindView(R.id.image_right) RoundImageView image_right;
    private int background;
    private Drawable leftMipmap;
    private String title;
    private String rightBtn;
    private int titleColor;

    private HeaderListener headerListener;

    public ImgTvImgHeaderView(Context context) {
        this(context, null);
    }

    public ImgTvImgHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgTvImgHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this view. Binding must come
     * after that, because every bound id is searched for inside the new subtree. defStyleAttr is
     * not passed to obtainStyledAttributes. The one-argument constructor passes null attrs, so
     * every attribute falls back to its default and both side slots end up hidden.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        View view = LayoutInflater.from(context).inflate(R.layout.view_head_img_tv_layout,this,true);
        ButterKnife.bind(this,view);

        // Attributes are read by position 0 to 4 in the ImgTvBtnHeaderView styleable. If that
        // styleable's entries are reordered, values land in the wrong fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ImgTvBtnHeaderView);
        background = typedArray.getColor(0, ContextCompat.getColor(context,R.color.c_white));
        leftMipmap = typedArray.getDrawable(1);
        title = typedArray.getString(3);
        rightBtn = typedArray.getString(2);
        titleColor = typedArray.getColor(4, ContextCompat.getColor(context,R.color.c_title_text));

        typedArray.recycle();
        // The default is white, so this branch is skipped only when the attribute is present and
        // resolves to 0. In that case the layout's own background stays.
        if (background!=0) {
            mRlContent.setBackgroundColor(background);
        }
        //设置back和back控件
        if(leftMipmap != null ){
            ibtnBack.setVisibility(VISIBLE);
            iv_back.setImageDrawable(leftMipmap);
        } else {
            ibtnBack.setVisibility(INVISIBLE);
        }
        if (rightBtn != null){
            btnRight.setVisibility(VISIBLE);
            btnRight.setText(rightBtn);
        } else {
            // The right button is hidden the same way when no text is given. setBtnRight later
            // changes only the text, so setRightVisible(VISIBLE) is still needed to show the
            // button.
            btnRight.setVisibility(INVISIBLE);
        }
        //设置title和title颜色
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
    }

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
     * Passes the URL to GlideUtils.loadRoundImg for the right image view and then shows that view.
     * No click listener is ever attached to this image.
     */
    public void setImageRight(Context context, String imageRight){
        String url = imageRight;
        GlideUtils.loadRoundImg(context, url, image_right);
        image_right.setVisibility(VISIBLE);
    }

    /**
     * Swaps only the icon. If no drawable was given at inflation, the left container stays
     * INVISIBLE until setLeftVisible(VISIBLE) is called.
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

    public void setBtnRightColor(int color) {
        btnRight.setTextColor(color);
    }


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
     * Each call replaces the earlier click listeners on the left container and the right button.
     * The handlers capture the parameter, not the field, and call it without a null check, so the
     * listener must be non-null. A tap is forwarded only while NewIntentUtils.canNewIntent()
     * returns true and is dropped otherwise.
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
