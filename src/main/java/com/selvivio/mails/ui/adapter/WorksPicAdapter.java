/*
 * Shows work pictures at half the screen width, each with a height that follows its declared
 * aspect ratio, plus caption text and an edit-mode more button. Each bind records the picture view
 * and its drawable bounds in two lists indexed by layout position. A row tap hands the picker
 * listener the row position and the whole bounds list, and getImageViews exposes the view list.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DensityUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class WorksPicAdapter extends BaseQuickAdapter<WorksArticleData, BaseViewHolder> {
    private OnMoreClickListener mOnMoreClickListener;
    /**
     * Typed as GridImageAdapter.OnPickerListener rather than the nested OnPickerListener declared
     * below.
     */
    private GridImageAdapter.OnPickerListener mOnPickerListener;
    /**
     * Kept in step with rects: convert writes both at the same layout position.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    List<ImgOptionEntity> rects = new ArrayList<>();
    private boolean isEdit;

    public WorksPicAdapter(int layoutResId, List<WorksArticleData> data, boolean isEdit) {
        super(layoutResId, data);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WorksArticleData item) {
        RoundImageView view = helper.getView(R.id.iv_image);
        String mainPic = item.getMedia_url();
        // The fixed query suffix is appended only when media_url does not already contain it, so
        // it is never doubled; media_url must be non-null for contains.
        if (!item.getMedia_url().contains("?imageView2/1/w/500/h/500")) {
            mainPic = item.getMedia_url() + "?imageView2/1/w/500/h/500";
        }
        // mContext here is the base adapter's field. Width is half the screen width minus
        // DensityUtils.Dp2Px of 15; for example, a 1080 px screen and a 45 px result give 540 - 45
        // = 495.
        int width = mContext.getResources().getDisplayMetrics().widthPixels / 2 - DensityUtils.Dp2Px(mContext, 15);

        // Height scales the declared height by width over declared width: a 1000 x 800 picture at
        // width 495 gets div 0.495 and height 396. Missing or "0" dimensions fall back to a height
        // of 600, as does any value that parseFloat or parseInt rejects, via the catch.
        if (!TextUtils.isEmpty(item.getWidth()) && !TextUtils.isEmpty(item.getHeight()) && !"0".equals(item.getWidth()) && !"0".equals(item.getHeight())) {
            try {
                float div = width / Float.parseFloat(item.getWidth());

                int height = (int) (Integer.parseInt(item.getHeight()) * div);
                GlideUtils.loadRoundImg(mContext, mainPic, view, width, height);
            } catch (Exception e) {
                e.toString();
                GlideUtils.loadRoundImg(mContext, mainPic, view, width, 600);

            }
        } else {
            GlideUtils.loadRoundImg(mContext, mainPic, view, width, 600);

        }

        TextView tv_works_pic_content = helper.getView(R.id.tv_works_pic_content);
        tv_works_pic_content.setText(item.getContent());


        ImageView rl_more_layout = helper.getView(R.id.rl_more_layout);
        // The more button is only shown and wired in edit mode; its listener is called unchecked,
        // so it must be set before an editable list is tapped.
        if (isEdit) {
            rl_more_layout.setVisibility(View.VISIBLE);
            rl_more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnMoreClickListener.onMoreClick(helper.getAdapterPosition());
                }
            });
        } else {
            rl_more_layout.setVisibility(View.GONE);
        }


        // Bounds and views are stored at the row's position, so a rebind of a recycled row replaces
        // its earlier entries and the indices track adapter positions.
        int boundsPos = helper.getLayoutPosition();
        AppUtils.putAt(rects, boundsPos, JMatrixUtil.getDrawableBoundsInView(view));
        AppUtils.putAt(imageViews, boundsPos, view);

        RelativeLayout rl_works_pic_item = helper.getView(R.id.rl_works_pic_item);
        rl_works_pic_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole bounds list; mOnPickerListener must be set before
                // taps.
                mOnPickerListener.onPicker(helper.getAdapterPosition(), rects);
            }
        });
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    /**
     * Returns the adapter's own list, not a copy, so later binds change what the caller holds.
     */
    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public void setOnPickerListener(GridImageAdapter.OnPickerListener onPickerListener) {
        this.mOnPickerListener = onPickerListener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

    public interface OnPickerListener {
        void onPicker(int position, List<ImgOptionEntity> imgs);
    }

}
