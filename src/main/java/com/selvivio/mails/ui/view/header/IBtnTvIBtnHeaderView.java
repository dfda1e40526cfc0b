/*
 * Header bar with a left icon, optional left text, a title and one right icon, inflated from its
 * own layout into itself and bound through ButterKnife. Construction reads the shared
 * IBtnTvIBtnHeaderView attributes and makes each left or right element INVISIBLE when its
 * attribute is unset, so its space is kept. Setters update text, icon, gravity and visibility
 * afterwards. setHeaderListener wires the back and right buttons to one listener, each click gated
 * by NewIntentUtils.canNewIntent().
 */
package com.selvivio.mails.ui.view.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvivio.mails.R;
import com.selvivio.mails.utils.NewIntentUtils;

/**
 * 只有标题的模版，可以用来直接继承扩展
 */
public class IBtnTvIBtnHeaderView extends RelativeLayout {

    /*背景*/
    private Drawable background;
    /*左边按钮图标*/
    private Drawable leftMipmap;
    /*右边按钮图标*/
    private Drawable rightMipmap;
    /*标题*/
    private String title;
    /*左边按钮字体*/
    private String leftStr;

    /*字体颜色*/
    private int titleColor;

    /**
     * Assigned by ButterKnife in initView; null before binding and not private for that reason.
     */
    @BindView(R.id.o_rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.o_tv_title)
    TextView tvTitle;
    @BindView(R.id.o_ibtn_right)
    RelativeLayout ibtnRight;
    @BindView(R.id.o_ibtn_back)
    RelativeLayout ibtnBack;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    /**
     * Separate from the back button; setHeaderListener registers no click handler on it.
     */
    @BindView(R.id.o_tv_left)
    TextView tvLeft;

    public IBtnTvIBtnHeaderView(Context context) {
        this(context, null);
    }

    public IBtnTvIBtnHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once.
     */
    public IBtnTvIBtnHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Binding must come before every step below, since they all use the bound fields.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_head_img_tv_ibtn_layout, this, true));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IBtnTvIBtnHeaderView);
        background = typedArray.getDrawable(R.styleable.IBtnTvIBtnHeaderView_ib_background);
        leftMipmap = typedArray.getDrawable(R.styleable.IBtnTvIBtnHeaderView_ib_left_mipmap);
        // ib_leftStr is read only by this header; the three-icon header ignores it.
        leftStr = typedArray.getString(R.styleable.IBtnTvIBtnHeaderView_ib_leftStr);
        title = typedArray.getString(R.styleable.IBtnTvIBtnHeaderView_ib_title);
        rightMipmap = typedArray.getDrawable(R.styleable.IBtnTvIBtnHeaderView_ib_right_mipmap);
        // Defaults to the c_title_text colour resource when ib_titleColor is absent.
        titleColor = typedArray.getColor(R.styleable.IBtnTvIBtnHeaderView_ib_titleColor, ContextCompat.getColor(context, R.color.c_title_text));

        typedArray.recycle();

        if (background != null)
            mRlContent.setBackground(background);

        if (leftMipmap != null) {
            ibtnBack.setVisibility(VISIBLE);
            iv_back.setImageDrawable(leftMipmap);
        } else
            ibtnBack.setVisibility(INVISIBLE);

        if (rightMipmap != null) {
            ibtnRight.setVisibility(VISIBLE);
            iv_right.setImageDrawable(rightMipmap);
        } else
            ibtnRight.setVisibility(INVISIBLE);

        // Any non-null string, even an empty one, makes the left text visible.
        if (leftStr != null) {
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setText(leftStr);
        } else
            tvLeft.setVisibility(INVISIBLE);

        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
        invalidate();
    }

    /**
     * Changes the text only; text hidden at construction needs setLeftStrVisible to appear.
     */
    public void setLeftStr(String str) {
        this.leftStr = str;
        tvLeft.setText(leftStr);
        invalidate();
    }

    public void setLeftStrVisible(int visibility) {
        tvLeft.setVisibility(visibility);
        invalidate();
    }

    /**
     * Swaps the image only; a right button hidden at construction stays hidden until
     * setRightVisible is called.
     */
    public void setRightMipmap(Drawable rightMipmap) {
        this.rightMipmap = rightMipmap;
        iv_right.setImageDrawable(rightMipmap);
        invalidate();
    }

    /**
     * 获取右边按钮的图标元素
     */
    public ImageView getRightImageView() {
        return iv_right;
    }

    /**
     * 设置标题重力
     */
    public void setTitleGravity(int gravity) {
        tvTitle.setGravity(gravity);
        invalidate();
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightVisible(int visibility) {
        ibtnRight.setVisibility(visibility);
        invalidate();
    }

    public void setLeftVisible(int visibility) {
        ibtnBack.setVisibility(visibility);
        invalidate();
    }

    public RelativeLayout getIvHeaderLeft() {
        return ibtnBack;
    }

    /*监听*/
    private HeaderListener headerListener;

    /**
     * Each call replaces both handlers. The listener must be non-null, and a click is dropped when
     * NewIntentUtils.canNewIntent() returns false.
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
        ibtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewIntentUtils.canNewIntent()) {
                    headerListener.onRightClick(v);
                }
            }
        });
    }

    /**
     * Distinct from the HeaderListener of IBtnLeftTvIBtnHeaderView, with only the left and right
     * callbacks.
     */
    public interface HeaderListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }
}
