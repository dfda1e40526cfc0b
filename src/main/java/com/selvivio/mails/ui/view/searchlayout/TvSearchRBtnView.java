/*
 * A search bar widget that inflates its own layout into itself and binds the text field, right
 * icon and clickable container. It then applies the hint and text color from XML attributes.
 * Setters change the hint, the text gravity and the icon visibility at run time. A click anywhere
 * on the container is passed to the registered SearchListener.
 */
package com.selvivio.mails.ui.view.searchlayout;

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

/**
 * 标题部分
 */
public class TvSearchRBtnView extends RelativeLayout{

    @BindView(R.id.edit_search)
    TextView etSearch;
    @BindView(R.id.ibtn_right)
    ImageView ibtnRight;
    @BindView(R.id.rl_search_layout)
    RelativeLayout rl_search_layout;
    private SearchListener headerListener;
    private Drawable background;
    private String title;
    private Drawable rightMipmap;
    private int titleColor;

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs however the view
     * is created.
     */
    public TvSearchRBtnView(Context context) {
        this(context, null);
    }

    public TvSearchRBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvSearchRBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so binding searches the
        // children it just received.
        View headerView = mInflater.inflate(R.layout.view_search_right_btn_layout, this, true);
        ButterKnife.bind(this,headerView);

        // Attributes are read by their index in the TvSearchRBtnView styleable. If the XML gives
        // no text color, c_title_text is used.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.TvSearchRBtnView);
        background = a.getDrawable(0);
        title = (String) a.getString(2);
        rightMipmap = a.getDrawable(1);
        titleColor = a.getColor(3, ContextCompat.getColor(context,R.color.c_title_text));
        // Every value is copied into a field before the TypedArray is recycled.
        a.recycle();

        etSearch.setHint(title);
        etSearch.setTextColor(titleColor);

    }

    public interface SearchListener {
        /**
         * 搜索点击事件
         * @param view
         */
        void onSearchClick(View view);

    }

    /**
     * 设置输入框标题
     */
    public void setHint(String title ) {
        this.title = title;
        etSearch.setHint(title);
        invalidate();
    }

    /**
     * 设置输入框内容的位置
     */
    public void setTitleGravity(int gravity) {
        etSearch.setGravity(gravity);
        invalidate();
    }

    /**
     * 是否显示右侧按钮
     */
    public void setRightVisible(int visibility ) {
        ibtnRight.setVisibility(visibility);
        invalidate();
    }


    /**
     * 设置标题栏的点击监听
     *
     * @param headerListener
     */
    public void setSearchListener(SearchListener headerListener) {
        this.headerListener = headerListener;
        // Each call replaces the container's click listener. The listener field is read at click
        // time, so the most recent SearchListener is the one called.
        rl_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TvSearchRBtnView.this.headerListener.onSearchClick(v);
            }
        });
    }
}
