/*
 * Shows picked image URLs in a grid, plus a trailing add slot while fewer than selectMax images
 * are held. A lone image with known width and height is sized from the screen width; all others
 * load at the default size. Each bind records image views and their bounds in lists that a tap
 * hands to the picker listener along with the tapped position. imageList and the adapter's data
 * are set together, through the constructor or through setList.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.DensityUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareGridImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * TYPE_CAMERA marks the add slot and TYPE_PICTURE marks an image row.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private Context mContext;
    private int selectMax = 9;

    List<String> imageList;
    private OnPickerListener mOnPickerListener;

    private String mWidth;
    private String mHeight;

    List<ImgOptionEntity> rects = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    public ShareGridImageAdapter(Context context, int layoutResId, List<String> data, String width, String height) {
        super(layoutResId, data);
        this.mContext = context;
        imageList = data;
        mWidth = width;
        mHeight = height;
    }

    public void setList(List<String> list) {
        imageList = list;
        setNewData(list);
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
     * True only for the slot just past the last image, for example position 3 when three images
     * are held.
     */
    private boolean isShowAddItem(int position) {
        int size = imageList.size() == 0 ? 0 : imageList.size();
        return position == size;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // With 3 images and the default maximum of 9 there are 4 rows, the last being the add
        // slot; with 9 images there are 9 rows and no add slot.
        if (imageList.size() < selectMax) {
            return imageList.size() + 1;
        } else {
            return imageList.size();
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        RoundImageView iv_image = helper.getView(R.id.iv_image);
        int itemViewType = getItemViewType(helper.getAdapterPosition());
        // The add slot hides the image view, leaving the rest of the item layout visible.
        if (itemViewType == TYPE_CAMERA) {
            iv_image.setVisibility(View.GONE);
        } else {
            String imgurl = imageList.get(helper.getAdapterPosition());
            //异常情况直接展示原始图片
            if (imageList.size() == 1 && !TextUtils.isEmpty(mWidth) && !TextUtils.isEmpty(mHeight) && !"0".equals(mWidth) && !"0".equals(mHeight)) {
                DisplayMetrics dm = helper.itemView.getContext().getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                int imageWidth = screenWidth - DensityUtils.Dp2Px(mContext, 30) - 14;
                try {
                    // The height keeps the source aspect ratio. On a 1080-pixel-wide screen at
                    // density 3, imageWidth is 1080 - 90 - 14 = 976, and an 800x1600 source gives
                    // 976 / 800 * 1600 = 1952. The long-image label shows when that exceeds the
                    // screen height, and exceeding the screen width (1952 > 1080) switches to a
                    // fixed 175x234 dp center-cropped box.
                    int imageHeight = (int) ((float) imageWidth / Float.parseFloat(mWidth) * Integer.parseInt(mHeight));
                    helper.setVisible(R.id.tv_image_long, imageHeight > screenHeight);
                    if (imageHeight > screenWidth) {
                        imageWidth = DensityUtils.Dp2Px(mContext, 175);
                        imageHeight = DensityUtils.Dp2Px(mContext, 234);
                        iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        iv_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    // The fixed resize query is stripped from the URL before loading, the same way
                    // in all three load calls.
                    GlideUtils.loadRoundImg(helper.itemView.getContext(), item.replace("?imageView2/1/w/500/h/500", ""), iv_image, imageWidth, imageHeight);

                } catch (Exception e) {
                    // mHeight is parsed as an integer, so a value such as "1600.5" or any
                    // non-numeric dimension lands here and loads at the computed width with a
                    // height of 600.
                    GlideUtils.loadRoundImg(helper.itemView.getContext(), item.replace("?imageView2/1/w/500/h/500", ""), iv_image, imageWidth, 600);
                }
            } else {
                GlideUtils.loadRoundImg(helper.itemView.getContext(), item.replace("?imageView2/1/w/500/h/500", ""), iv_image);
            }

        }
        // Each bind appends while the count is below the number of images, whichever row is being
        // bound, so entries follow the order rows were first bound. setList does not trim either
        // list.
        if (rects.size() < imageList.size()) {
            rects.add(JMatrixUtil.getDrawableBoundsInView(iv_image));
        }

        if (imageViews.size() < imageList.size()) {
            imageViews.add(iv_image);
        }

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnPickerListener must be set before an image is tapped; it receives the current
                // position and the shared bounds list.
                mOnPickerListener.onPicker(helper.getAdapterPosition(), rects);
            }
        });
        helper.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps elsewhere on the item reach the optional other listener.
                if (mOnOtherListener != null) {
                    mOnOtherListener.onOther();
                }
            }
        });

    }

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public void setOnPickerListener(OnPickerListener onPickerListener) {
        this.mOnPickerListener = onPickerListener;
    }

    public interface OnPickerListener {
        void onPicker(int position, List<ImgOptionEntity> rects);
    }

    private OnOtherListener mOnOtherListener;

    public void setOnOtherListener(OnOtherListener onOtherListener) {
        this.mOnOtherListener = onOtherListener;
    }

    public interface OnOtherListener {
        void onOther();
    }
}
