/*
 * Binds each video work into a grid cell: it loads the cover sized to half the screen width, shows
 * the content text, and shows a more button only in edit mode. While binding, it records the cover
 * view and its drawable bounds at the row's layout position. A row click hands the clicked
 * position and the recorded bounds to the picker listener set through setOnPickerListener.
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

/**
 * Grid adapter for video works. Each bound cover is stored in imageViews and its bounds in
 * rects at the row's position, so rebinds of recycled rows replace their earlier entries. The
 * lists are never cleared here.
 */
public class WorksVideoAdapter extends BaseQuickAdapter<WorksArticleData, BaseViewHolder> {
    /**
     * Read without a null check by the more button's click handler, so it must be set before an
     * edit-mode row is tapped.
     */
    private OnMoreClickListener mOnMoreClickListener;
    /**
     * Typed as GridImageAdapter's listener, not the OnPickerListener declared below; it is read
     * without a null check when a row is clicked, so set it before rows can be tapped.
     */
    private GridImageAdapter.OnPickerListener mOnPickerListener;
    private boolean isEdit;
    private List<ImageView> imageViews = new ArrayList<>();
    List<ImgOptionEntity> rects = new ArrayList<>();

    public WorksVideoAdapter(int layoutResId, List<WorksArticleData> data, boolean isEdit) {
        super(layoutResId, data);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksArticleData item) {
        RoundImageView img = helper.getView(R.id.iv_image);

        String mUrl = item.getVideo_cover_pic() + "?imageView2/1/w/500/h/500";
        int deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Cell width in pixels is half the screen width less 15dp; e.g. a 1080px screen at density
        // 3 gives 540 - 45 = 495.
        int w = deviceWidth/2 - DensityUtils.Dp2Px(mContext, 10 + 5);

        // Missing or zero dimensions fall back to a fixed 400px height.
        if (TextUtils.isEmpty(item.getWidth()) || TextUtils.isEmpty(item.getHeight()) || "0".equals(item.getWidth()) || "0".equals(item.getHeight())) {
            GlideUtils.loadRoundImg(mContext, mUrl, img, w, 400);
        } else {
            try {
                float imgWidth = Float.parseFloat(item.getWidth());
                int imgHeight = Integer.parseInt(item.getHeight());
                // Keeps the cover's aspect ratio at width w, and the float width keeps the
                // division from truncating; e.g. w 495 with a 1000x1500 cover gives 0.495 * 1500 =
                // 742.
                int h = (int) ((w / imgWidth) * imgHeight);
                GlideUtils.loadRoundImg(mContext, mUrl, img, w, h);
            } catch (Exception e) {
                e.toString();
                GlideUtils.loadRoundImg(mContext, mUrl, img, w, 400);
            }
        }


        ((TextView)helper.getView(R.id.tv_works_pic_content)).setText(item.getContent());



        ImageView rlMoreLayout = helper.getView(R.id.rl_more_layout);
        if (isEdit) {
            rlMoreLayout.setVisibility(View.VISIBLE);

            rlMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects any moves since the row
                    // was bound.
                    mOnMoreClickListener.onMoreClick(helper.getAdapterPosition());
                }
            });
        } else {
            rlMoreLayout.setVisibility(View.GONE);
        }

        int pos = helper.getLayoutPosition();
        AppUtils.putAt(rects, pos, JMatrixUtil.getDrawableBoundsInView(img));
        AppUtils.putAt(imageViews, pos, img);
        ((RelativeLayout) helper.getView(R.id.rl_works_pic_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole rects list is passed, not just this row's entry.
                mOnPickerListener.onPicker(helper.getAdapterPosition(), rects);
            }
        });
    }


    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        mOnMoreClickListener = onMoreClickListener;
    }

    public interface OnMoreClickListener{
        void onMoreClick(int position);
    }

    /**
     * Returns the live list, so callers see later binds, and any change they make affects the
     * adapter.
     */
    public List<ImageView> getImageViews() {
       return imageViews;
    }

    public void setOnPickerListener(GridImageAdapter.OnPickerListener onPickerListener) {
        mOnPickerListener = onPickerListener;
    }

    public interface OnPickerListener {
        void onPicker(int positon, List<ImgOptionEntity> rects);
    }
}
