/*
 * Header bar that inflates its layout into itself, binds child views by id through ButterKnife,
 * then applies XML attributes: background, left icon, title and colour, and up to three right
 * icons. An unset left or first right icon leaves its button INVISIBLE, so its space is kept,
 * while unset second and third right icons are GONE. Setters change the bound views later.
 * setHeaderListener sends clicks from the four buttons to one listener, each only when
 * NewIntentUtils.canNewIntent() returns true.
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
public class IBtnLeftTvIBtnHeaderView extends RelativeLayout {

    /*背景*/
    private Drawable background;
    /*左边按钮图标*/
    private Drawable leftMipmap;
    /*标题*/
    private String title;
    /*字体颜色*/
    private int titleColor;
    /*右边按钮图标*/
    private Drawable rightMipmap;
    /**
     * Only whether these two are set decides if their buttons start visible or GONE.
     */
    private Drawable rightMipmapTwo;
    private Drawable rightMipmapThree;

    /**
     * Fields assigned by ButterKnife in initView, so they are null before binding and cannot be
     * private.
     */
    @BindView(R.id.o_rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.o_tv_title)
    TextView tvTitle;
    @BindView(R.id.o_ibtn_right)
    RelativeLayout ibtnRight;
    @BindView(R.id.o_ibtn_right_two)
    RelativeLayout ibtnRightTwo;
    @BindView(R.id.o_ibtn_right_three)
    RelativeLayout ibtnRightThree;
    @BindView(R.id.o_ibtn_back)
    RelativeLayout ibtnBack;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_right_two)
    ImageView iv_right_two;
    @BindView(R.id.iv_right_three)
    ImageView iv_right_three;

    public IBtnLeftTvIBtnHeaderView(Context context) {
        this(context, null);
    }

    public IBtnLeftTvIBtnHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so initView runs once per instance.
     */
    public IBtnLeftTvIBtnHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // attachToRoot true makes the inflated views children of this layout. Binding must come
        // first because every later step uses bound fields.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_head_img_left_tv_ibtn_layout, this, true));

        // The styleable is shared with IBtnTvIBtnHeaderView; the second and third right icons are
        // read only here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IBtnTvIBtnHeaderView);
        background = typedArray.getDrawable(R.styleable.IBtnTvIBtnHeaderView_ib_background);
        leftMipmap = typedArray.getDrawable(R.styleable.IBtnTvIBtnHeaderView_ib_left_mipmap);
        title = typedArray.getString(R.styleable.IBtnTvIBtnHeaderView_ib_title);
        rightMipmap = typedArray.getDrawable(R.styleable.IBtnTvIBtnHeaderView_ib_right_mipmap);
        rightMipmapTwo = typedArray.getDrawable(R.styleable.IBtnTvIBtnHeaderView_ib_right_mipmap_two);
        rightMipmapThree = typedArray.getDrawable(R.styleable.IBtnTvIBtnHeaderView_ib_right_mipmap_three);
        // Falls back to the c_title_text colour resource when ib_titleColor is absent.
        titleColor = typedArray.getColor(R.styleable.IBtnTvIBtnHeaderView_ib_titleColor, ContextCompat.getColor(context, R.color.c_title_text));
        // Recycled after every value is read; it must not be used past this point.
        typedArray.recycle();

        // Without the attribute, the inflated layout's own background stays.
        if (background != null)
            mRlContent.setBackground(background);

        // The left and first right buttons turn INVISIBLE when unset, keeping their space in the
        // layout.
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

        // The second and third right buttons turn GONE when unset and take no space.
        if (rightMipmapTwo != null) {
            ibtnRightTwo.setVisibility(VISIBLE);
            iv_right_two.setImageDrawable(rightMipmapTwo);
        } else
            ibtnRightTwo.setVisibility(GONE);

        if (rightMipmapThree != null) {
            ibtnRightThree.setVisibility(VISIBLE);
            iv_right_three.setImageDrawable(rightMipmapThree);
        } else
            ibtnRightThree.setVisibility(GONE);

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
     * Swaps the image only; a button hidden at construction stays hidden until setRightVisible is
     * called.
     */
    public void setRightMipmap(Drawable rightMipmap) {
        this.rightMipmap = rightMipmap;
        iv_right.setImageDrawable(rightMipmap);
        invalidate();
    }

    /**
     * Image only; a GONE button needs setRightTwoVisible to appear.
     */
    public void setRightMipmapTwo(Drawable rightMipmapTwo) {
        this.rightMipmapTwo = rightMipmapTwo;
        iv_right_two.setImageDrawable(rightMipmapTwo);
        invalidate();
    }

    /**
     * Image only; reveal a GONE button with setRightThreeVisible.
     */
    public void setRightMipmapThree(Drawable rightMipmapThree) {
        this.rightMipmapThree = rightMipmapThree;
        iv_right_three.setImageDrawable(rightMipmapThree);
        invalidate();
    }

    /**
     * 获取右边第二个按钮的图标元素
     */
    public ImageView getRightViewTwo() {
        return iv_right_two;
    }

    public ImageView getRightViewThree() {
        return iv_right_three;
    }

    public ImageView getRightView() {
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
     * Expects View.VISIBLE, INVISIBLE or GONE, and overrides the state chosen from attributes.
     */
    public void setRightVisible(int visibility) {
        ibtnRight.setVisibility(visibility);
        invalidate();
    }

    public void setRightTwoVisible(int visibility) {
        ibtnRightTwo.setVisibility(visibility);
        invalidate();
    }

    public void setRightThreeVisible(int visibility) {
        ibtnRightThree.setVisibility(visibility);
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
     * Each call replaces the handlers on all four buttons. The listener must be non-null, as
     * clicks call it unchecked, and a click is dropped when NewIntentUtils.canNewIntent() returns
     * false.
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
        ibtnRightTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewIntentUtils.canNewIntent()) {
                    headerListener.onRightTwoClick(v);
                }
            }
        });
        ibtnRightThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewIntentUtils.canNewIntent()) {
                    headerListener.onRightThreeClick(v);
                }
            }
        });
    }

    /**
     * Implementers get one callback per button. The view passed is the clicked button container,
     * not its ImageView.
     */
    public interface HeaderListener {
        void onLeftClick(View view);

        void onRightClick(View view);

        void onRightTwoClick(View view);

        void onRightThreeClick(View view);
    }
}
