/*
 * Shows a grid of liked pictures loaded by path through GlideUtils. Each bind stores the ImageView
 * and its drawable bounds at the row's layout position. A tap sends the adapter position and the
 * bounds list to the caller's GridImageAdapter.OnPickerListener.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class LikePictureAdapter extends BaseQuickAdapter<AllLikePics, BaseViewHolder> {
    private Context mContext;
    private GridImageAdapter.OnPickerListener mOnPickerListener;

    public LikePictureAdapter(Context context, int layoutResId, List<AllLikePics> imageList) {
        super(layoutResId, imageList);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, AllLikePics s) {
        ImageView ivImage = helper.getView(R.id.iv_image);

        GlideUtils.load(mContext, s.getPath(), ivImage);

        // These lists are indexed by position, so after recycling their indexes still line up with
        // adapter positions.
        int position = helper.getLayoutPosition();
        // A recycled ImageView may still be stored under its previous position; that slot is
        // cleared to null so each view appears only under the row it now shows. Example: a view
        // bound at 2 and rebound at 10 leaves null at 2 and itself at 10.
        int oldIndex = imageViews.indexOf(ivImage);
        if (oldIndex >= 0 && oldIndex != position) {
            imageViews.set(oldIndex, null);
        }
        AppUtils.putAt(rects, position, JMatrixUtil.getDrawableBoundsInView(ivImage));
        AppUtils.putAt(imageViews, position, ivImage);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check; the listener must be set before images are tapped.
                mOnPickerListener.onPicker(helper.getAdapterPosition(), rects);
            }
        });
    }

    List<ImgOptionEntity> rects = new ArrayList<>();

    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * May contain null entries for positions whose view moved to another row.
     */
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
