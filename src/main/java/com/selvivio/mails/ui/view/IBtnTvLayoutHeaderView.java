/*
 * Builds a three-slot title bar from XML attributes at construction and lets the owner change the
 * title, right text and right visibility later. The constructors chain into the three-argument
 * one, which inflates the layout, binds the views and then applies the attributes.
 * setHeaderListener routes both clickable slots to one listener.
 */
package com.selvivio.mails.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvivio.mails.R;
import com.selvivio.mails.utils.NewIntentUtils;

/**
 * 标题栏：左边返回按钮，中间标题，右边一个文字区域（如喜欢的数量）。
 * Built like header/IBtnTvIBtnHeaderView: inflates view_head_ibtn_tv_layout into itself and reads
 * the IBtnTvLayoutHeaderView attributes (ib_background, ib_left_mipmap, ib_title, ib_titleColor,
 * ib_rightStr).
 */
public class IBtnTvLayoutHeaderView extends RelativeLayout {

    @BindView(R.id.o_rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.o_ibtn_back)
    RelativeLayout ibtnBack;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.o_tv_title)
    TextView tvTitle;
    @BindView(R.id.o_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.o_tv_right)
    TextView tvRight;

    public IBtnTvLayoutHeaderView(Context context) {
        this(context, null);
    }

    public IBtnTvLayoutHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IBtnTvLayoutHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true the layout's views go under this view and the call returns this
        // view, so ButterKnife binds against it; the fields must be bound before the attribute
        // values below are applied.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_head_ibtn_tv_layout, this, true));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IBtnTvLayoutHeaderView);
        Drawable background = typedArray.getDrawable(R.styleable.IBtnTvLayoutHeaderView_ib_background);
        Drawable leftMipmap = typedArray.getDrawable(R.styleable.IBtnTvLayoutHeaderView_ib_left_mipmap);
        String title = typedArray.getString(R.styleable.IBtnTvLayoutHeaderView_ib_title);
        String rightStr = typedArray.getString(R.styleable.IBtnTvLayoutHeaderView_ib_rightStr);
        // Without ib_titleColor the title falls back to #333333.
        int titleColor = typedArray.getColor(R.styleable.IBtnTvLayoutHeaderView_ib_titleColor, Color.parseColor("#333333"));
        // All values are read before recycling, as the TypedArray must not be used afterwards.
        typedArray.recycle();

        // Without ib_background the layout's own background stays.
        if (background != null)
            mRlContent.setBackground(background);

        // As in the sibling headers, a missing icon or text hides the slot but keeps its space.
        if (leftMipmap != null) {
            ibtnBack.setVisibility(VISIBLE);
            iv_back.setImageDrawable(leftMipmap);
        } else
            ibtnBack.setVisibility(INVISIBLE);

        if (rightStr != null) {
            rlRight.setVisibility(VISIBLE);
            tvRight.setText(rightStr);
        } else
            rlRight.setVisibility(INVISIBLE);

        // A missing ib_title leaves the title blank.
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置右边文字；只改文字，显示与否由 setRightVisible 决定
     */
    public void setRightTxt(String txt) {
        tvRight.setText(txt);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE; ib_rightStr only sets
     * the initial state.
     */
    public void setRightVisible(int visibility) {
        rlRight.setVisibility(visibility);
    }

    /**
     * Clicks on the back slot and the right area reach the listener only while
     * NewIntentUtils.canNewIntent() allows it, as in the other headers.
     */
    public void setHeaderListener(final HeaderListener headerListener) {
        // Each call replaces both click listeners; a null listener throws NullPointerException at
        // the first allowed click, not here.
        ibtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewIntentUtils.canNewIntent()) {
                    headerListener.onLeftClick(v);
                }
            }
        });
        rlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewIntentUtils.canNewIntent()) {
                    headerListener.onRightClick(v);
                }
            }
        });
    }

    public interface HeaderListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }
}
