/*
 * Shows a grid of picked image paths followed, while fewer than selectMax images are present, by
 * one trailing add slot. Item count and view type both come from imageList, so the position equal
 * to imageList.size() is the camera type, and convert hides the image there. Binds fill shared
 * view and bounds lists. A tap passes the position and the bounds list to the caller's
 * OnPickerListener.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private OnPickerListener mOnPickerListener;
    /**
     * Upper limit on images; reaching it removes the add slot. Defaults to 9.
     */
    private int selectMax = 9;

    List<String> imageList;

    public GridImageAdapter(Context context, int layoutResId, List<String> imageList) {
        super(layoutResId, imageList);
        this.mContext = context;
        this.imageList = imageList;

    }

    /**
     * Replaces the list used for item count, view types and image paths, then redraws every row.
     */
    public void setList(List<String> list) {
        this.imageList = list;
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return imageList;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * The add slot sits just past the last image: with 3 images it is position 3.
     */
    private boolean isShowAddItem(int position) {
        int size = 0 == imageList.size() ? 0 : imageList.size();
        return position == size;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Example: 3 images with a max of 9 gives 4 rows, the last being the add slot; 9 images gives
     * 9 rows and no slot.
     */
    @Override
    public int getItemCount() {
        if (imageList.size() < selectMax) {
            return imageList.size() + 1;
        } else {
            return imageList.size();
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, String s) {
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        RoundImageView ivImage = helper.getView(R.id.iv_image);
        int itemViewType = getItemViewType(helper.getAdapterPosition());
        if (itemViewType == TYPE_CAMERA) {
            ivImage.setVisibility(View.GONE);
        } else {
            String path = imageList.get(helper.getAdapterPosition());
            GlideUtils.loadRoundImg(helper.itemView.getContext(), path, ivImage);
        }
        // Both lists grow by one entry per bind only until they hold as many entries as there are
        // images; later binds leave them unchanged.
        if (rects.size() < imageList.size()) {
            rects.add(JMatrixUtil.getDrawableBoundsInView(ivImage));
        }
        if (imageViews.size() < imageList.size()) {
            imageViews.add(ivImage);
        }

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setOnPickerListener must run before any image
                // can be tapped.
                mOnPickerListener.onPicker(helper.getAdapterPosition(), rects);
            }
        });
    }List<ImgOptionEntity> rects = new ArrayList<>();

    private List<ImageView> imageViews = new ArrayList<>();

    public List<ImageView> getImageViews() {
        return imageViews;
    }
    public void setOnPickerListener(OnPickerListener mOnPickerListener) {
        this.mOnPickerListener = mOnPickerListener;
    }

    /**
     * 图片点击的监听接口
     */
    public interface OnPickerListener {
        void onPicker(int position, List<ImgOptionEntity> rects);
    }

}
