/*
 * Drives a picture grid for composing a post: one cell per picked LocalMedia, plus a trailing add
 * cell while fewer than selectMax are picked. Cells read their data from imageList by adapter
 * position. Taps are reported through OnPickerListener (add cell or picture) and OnDeleteListener
 * (delete icon), leaving the caller to change the list and call setList.
 */
package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.activity.CreateSelviVioActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateShareImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {


    public CreateShareImageAdapter(Context context, int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
        mContext = context;
        // imageList starts as the same list the base class holds. setList later replaces only
        // imageList and refreshes every row.
        imageList = data;
    }

    public void setList(List<LocalMedia> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getList() {
        return imageList;
    }

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    List<LocalMedia> imageList;
    private int selectMax = 9;

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * The add cell sits at the index equal to the list size; e.g. 3 pictures make positions 0-2
     * pictures and position 3 the add cell.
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
        // With the default selectMax of 9, 8 pictures give 9 cells including the add cell, while 9
        // pictures give 9 cells and no add cell.
        if (imageList.size() < selectMax) {
            return imageList.size() + 1;
        } else {
            return imageList.size();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView btn_add_pic = helper.getView(R.id.btn_add_pic);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        RoundImageView iv_image = helper.getView(R.id.iv_image);
        RelativeLayout rl_image = helper.getView(R.id.rl_image);
        // The item argument is not read; the adapter position alone decides the cell type. For
        // pictures on API 29 and above, getAndroidQToPath is used instead of getPath.
        if (getItemViewType(helper.getAdapterPosition()) == TYPE_CAMERA) {
            btn_add_pic.setVisibility(View.VISIBLE);
            //创建短信息时不显示添加按钮
            if (mContext.getClass() == CreateSelviVioActivity.class) {
                btn_add_pic.setVisibility(View.GONE);
            }
            rl_image.setVisibility(View.GONE);
        } else {
            btn_add_pic.setVisibility(View.GONE);
            String path;

            if (Build.VERSION.SDK_INT >= 29) {
                path = imageList.get(helper.getAdapterPosition()).getAndroidQToPath();
            } else {
                path = imageList.get(helper.getAdapterPosition()).getPath();
            }
            GlideUtils.loadRoundImg(helper.itemView.getContext(), path, iv_image);


        }

        // Collects image views in bind order until there are as many as there are pictures;
        // nothing in this class removes entries.
        if (imageViews.size() < imageList.size()) {
            imageViews.add(iv_image);
        }

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither listener is null-checked, so both must be set before the user can tap a
                // cell.
                mOnDeleteListener.onDelete(helper.getAdapterPosition());
            }
        });

        btn_add_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转选择图片
                mOnPickerListener.onPicker(helper.getAdapterPosition());
            }
        });

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转选择图片
                mOnPickerListener.onPicker(helper.getAdapterPosition());
            }
        });

    }

    /**
     * Hides the base class's mContext. The constructor assigns this field, and convert reads it.
     */
    private Context mContext;

    private List<ImageView> imageViews = new ArrayList<>();

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public interface OnPickerListener {
        void onPicker(int position);
    }

    private OnPickerListener mOnPickerListener;

    public void setOnPickerListener(OnPickerListener mOnPickerListener) {
        this.mOnPickerListener = mOnPickerListener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private OnDeleteListener mOnDeleteListener;

    public void setOnDeleteListener(OnDeleteListener mOnDeleteListener) {
        this.mOnDeleteListener = mOnDeleteListener;
    }

}
