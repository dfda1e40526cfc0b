/*
 * Builds and binds one banner page: createView inflates the item layout and keeps its image,
 * play-badge and delete views in fields, and convert then fills those kept views from a
 * BannerBean. Because the views are stored in fields, each holder instance only serves the view it
 * created last, so createView must run before convert. Clicks on the delete view pass the bound
 * position to an optional listener.
 */
package com.selvivio.mails.ui.widget.imageBanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.shortpush.BannerBean;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.bannerview.holder.Holder;
import com.selvivio.mails.utils.glide.GlideUtils;

public class BannerHolder implements Holder<BannerBean> {

    RoundImageView mRoundImageView;
    ImageView ivVideoPlay;
    ImageView ivDelete;

    private OnDeleteImageListener mOnDeleteImageListener;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_short_push_details_image, null);
        mRoundImageView = view.findViewById(R.id.iv_image);
        ivVideoPlay = view.findViewById(R.id.iv_video_play);
        ivDelete = view.findViewById(R.id.iv_delete);
        return view;
    }

    @Override
    public void convert(Context context, final int position, BannerBean item) {
        GlideUtils.loadRoundImg(context, item.getImageUrl(), mRoundImageView);
        if (item.isVideo()) {
            ivVideoPlay.setVisibility(View.VISIBLE);
        } else {
            ivVideoPlay.setVisibility(View.GONE);
        }
        if (item.isShowDelete()){
            ivDelete.setVisibility(View.VISIBLE);
        }else {
            ivDelete.setVisibility(View.GONE);
        }
        // A new click listener is set on every convert, so the position it reports is always the
        // one from the latest bind; if no listener is set, the click does nothing.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteImageListener != null) {
                    mOnDeleteImageListener.onDeleteImage(position);
                }
            }
        });
    }

    public interface OnDeleteImageListener {
        void onDeleteImage(int position);
    }

    public void setOnDeleteImageListener(OnDeleteImageListener onDeleteImageListener) {
        mOnDeleteImageListener = onDeleteImageListener;
    }
}
