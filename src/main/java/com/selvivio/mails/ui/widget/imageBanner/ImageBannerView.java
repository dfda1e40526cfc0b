/*
 * Image viewer header banner that feeds BannerBean items to the base banner as BannerHolder pages.
 * It turns on looping, auto-play every 3000 ms and 500 ms slides only when looping is requested
 * and there are at least two items. The holder factory is built on the first setData call and
 * reused after that, and refresh reloads the pages later while keeping the looping choice.
 */
package com.selvivio.mails.ui.widget.imageBanner;

import android.content.Context;
import android.util.AttributeSet;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.shortpush.BannerBean;
import com.selvivio.mails.ui.widget.bannerview.BannerView;
import com.selvivio.mails.ui.widget.bannerview.holder.BannerHolderCreator;

import java.util.List;

/**
 * 图片查看头部用的
 */
public class ImageBannerView<T extends BannerBean> extends BannerView<T> {
    private BannerHolderCreator mHolderCreator;
    private static final int SCROLL_DURATION = 500;
    private static final long INTERNAL_TIME = 3000;
    private boolean mCanLoop = false;


    public ImageBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageBannerView(Context context) {
        this(context, null);
    }

    public ImageBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setData(List<T> data, boolean canLoop,BannerHolder.OnDeleteImageListener listener) {
        // The factory is created only once, so the delete listener from the first setData call
        // stays in effect; later calls cannot replace it, including refresh through the
        // two-argument overload.
        if (mHolderCreator == null) {
            mHolderCreator = new BannerHolderCreator<BannerHolder>() {
                @Override
                public BannerHolder createHolder() {
                    BannerHolder holder = new BannerHolder();
                    holder.setOnDeleteImageListener(listener);
                    return holder;
                }
            };
        }
        mCanLoop = canLoop;
        // A single item never loops: with one item and canLoop true, setCanLoop receives false and
        // no auto-play starts.
        if (data.size() > 1){
            setCanLoop(mCanLoop);
        }else {
            setCanLoop(false);
        }
        setPages(mHolderCreator, data);
        setPoint(R.drawable.bg_image_banner_point_selected, R.drawable.bg_image_banner_point_normal);
        if (mCanLoop && data.size() > 1) {
            start(INTERNAL_TIME);
            setSpeedScrollerDuration(SCROLL_DURATION);
        }
    }

    public void setData(List<T> data, boolean canLoop) {
        if (mHolderCreator == null) {
            mHolderCreator = new BannerHolderCreator<BannerHolder>() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerHolder();
                }
            };
        }
        mCanLoop = canLoop;
        if (data.size() > 1){
            setCanLoop(mCanLoop);
        }else {
            setCanLoop(false);
        }
        setPages(mHolderCreator, data);
        setPoint(R.drawable.bg_image_banner_point_selected, R.drawable.bg_image_banner_point_normal);
        if (mCanLoop && data.size() > 1) {
            start(INTERNAL_TIME);
            setSpeedScrollerDuration(SCROLL_DURATION);
        }
    }

    public void refresh(List<T> data) {
        if (mHolderCreator != null) {
            // With zero or one item, setData(data, false) also sets mCanLoop to false, so a later
            // refresh with more items keeps looping off. refresh does nothing until setData has
            // been called once.
            if (data.size() == 1 || data.size() == 0) {      //只剩一个或者0个时，停止轮播
                stop();
                setData(data,false);
            } else {
                setData(data,mCanLoop);
                start(INTERNAL_TIME);
                setSpeedScrollerDuration(SCROLL_DURATION);
            }
        }
    }
}
