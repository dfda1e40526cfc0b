/*
 * Shows sticker images in a grid, normalizing each URL before Glide loads it. Every bind records
 * the view and its drawable bounds at the row's layout position in two shared lists. A tap reports
 * the adapter position and the bounds list to the GridImageAdapter.OnPickerListener set by the
 * caller.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.StickerInfo;
import com.selvivio.mails.rong.im.plugin.SquareImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class LikeEmojiAdapter extends BaseQuickAdapter<StickerInfo, BaseViewHolder> {
    private Context mContext;
    private GridImageAdapter.OnPickerListener mOnPickerListener;

    public LikeEmojiAdapter(Context context, int layoutResId, List<StickerInfo> imageList) {
        super(layoutResId, imageList);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, StickerInfo s) {
        SquareImageView rmImageView = helper.getView(R.id.emoji_item_iv);
        Glide.with(helper.itemView.getContext()).load(getPath(s.getUrl())).into(rmImageView);
        // Entries are stored by position, so rebinding a recycled row replaces its earlier entry.
        int index = helper.getLayoutPosition();
        AppUtils.putAt(rects, index, JMatrixUtil.getDrawableBoundsInView(rmImageView));
        AppUtils.putAt(imageViews, index, rmImageView);
        rmImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so the listener must be set before images can be
                // tapped.
                mOnPickerListener.onPicker(helper.getAdapterPosition(), rects);
            }
        });
    }

    private String getPath(String url) {
        if (url != null && !TextUtils.isEmpty(url) && !(url.startsWith("http") || url.startsWith("/"))) {
            url = "https://" + url;
        }
        return url;
    }

    /**
     * Bounds list handed to the picker listener on tap, indexed by layout position like
     * imageViews.
     */
    List<ImgOptionEntity> rects = new ArrayList<>();

    private List<ImageView> imageViews = new ArrayList<>();

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public void setOnPickerListener(GridImageAdapter.OnPickerListener mOnPickerListener) {
        this.mOnPickerListener = mOnPickerListener;
    }

    /**
     * 图片点击的监听接口
     */
    public interface OnPickerListener {
        void onPicker(int position, List<Rect> rects);
    }
}
