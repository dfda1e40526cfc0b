/*
 * Binds short-push business rows in a grid. Each row gets a rounded image sized to half the screen
 * width with the source aspect ratio, the text content, an optional more button and an optional
 * location line. While binding, the adapter records each image's drawable bounds into rects and
 * collects every bound ImageView into imageViews. A row tap then hands the tapped position and the
 * whole rects list to the picker listener. The more and picker listeners are called without a null
 * check, so both must be set before a tap.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.ShortPushBusinessData;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DensityUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class ShortPushBusinessAdapter extends BaseQuickAdapter<ShortPushBusinessData, BaseViewHolder> {
    private OnMoreClickListener mOnMoreClickListener;
    private GridImageAdapter.OnPickerListener mOnPickerListener;
    /**
     * Gains one entry per call to convert, in bind order, and is handed out as the live list by
     * getImageViews.
     */
    private List<ImageView> imageViews = new ArrayList<>();



    /**
     * Fixed by the constructor; decides on every bind whether the more button is shown and wired.
     */
    private boolean isEdit;

    public ShortPushBusinessAdapter(int layoutResId, List<ShortPushBusinessData> data,boolean isEdit) {
        super(layoutResId, data);
        this.isEdit = isEdit;
    }

    /**
     * Bounds are stored at the position of the bound item, so an index into this list matches the
     * adapter position passed to the picker.
     */
    List<ImgOptionEntity> rects = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, ShortPushBusinessData item) {
        RoundImageView iv = helper.getView(R.id.iv_image);
        String imagePath = item.getMin_media_url();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Target width is half the screen minus 15dp; on a 1080px screen at density 3 that is 540
        // - 45 = 495px.
        int width = metrics.widthPixels/2-DensityUtils.Dp2Px(mContext,15);
        //根据原图尺寸按比例缩放
        if (!TextUtils.isEmpty(item.getWidth()) && !TextUtils.isEmpty(item.getHeight()) && !"0".equals(item.getWidth()) && !"0".equals(item.getHeight())){
            try {
                // Height keeps the source ratio: a 1000x1500 source at width 495 gives
                // 495/1000*1500 = 742.5, truncated to 742. Width is parsed as a float but height
                // as an int, so a height such as "1500.0" throws and lands in the catch.
                int h = (int) ((float)width/Float.parseFloat(item.getWidth())*Integer.parseInt(item.getHeight()));
                GlideUtils.loadRoundImg(mContext, imagePath, iv,width,h);
            }catch (Exception ex){
                ex.toString();
                // Any parse failure falls back to a fixed 600px height, the same as when either
                // dimension is empty or "0".
                GlideUtils.loadRoundImg(mContext, imagePath, iv,width,600);
            }
        }
        else {
            GlideUtils.loadRoundImg(mContext, imagePath, iv,width,600);
        }


        TextView mTvContent = helper.getView(R.id.tv_works_pic_content);
        mTvContent.setText(item.getContent());


        ImageView mRlMoreLayout = helper.getView(R.id.rl_more_layout);
        // The more button reports the adapter position read at tap time, so it stays right after
        // rows above it are inserted or removed.
        if (isEdit){
            mRlMoreLayout.setVisibility(View.VISIBLE);
            mRlMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnMoreClickListener.onMoreClick(helper.getAdapterPosition());
                }
            });
        }else {
            mRlMoreLayout.setVisibility(View.GONE);
        }



        // Bounds are taken from the image view as it stands during this bind, so each slot in
        // rects reflects that row's most recent bind.
        ImgOptionEntity pic = JMatrixUtil.getDrawableBoundsInView(iv);
        int pos = helper.getLayoutPosition();
        AppUtils.putAt(rects, pos, pic);



        imageViews.add(iv);
        RelativeLayout layout = helper.getView(R.id.rl_works_pic_item);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the tapped position together with the full rects list, which
                // holds bounds for every row bound so far.
                mOnPickerListener.onPicker(helper.getAdapterPosition(),rects);
            }
        });

        // 有位置信息时显示位置
        if (!TextUtils.isEmpty(item.getPosition())){
            // The location line is shown only when the item has a position; otherwise setGone with
            // false hides it with GONE so it leaves no gap.
            helper.setVisible(R.id.ll_short_push_location,true);
            helper.setText(R.id.tv_short_push_location,item.getPosition());
        }else{
            helper.setGone(R.id.ll_short_push_location,false);
        }
    }



    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        mOnMoreClickListener = onMoreClickListener;
    }
    /**
     * Receives the adapter position of the row whose more button was tapped in edit mode.
     */
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    /**
     * Takes GridImageAdapter's picker listener type rather than the OnPickerListener interface
     * declared in this class.
     */
    public void setOnPickerListener(GridImageAdapter.OnPickerListener onPickerListener) {
        mOnPickerListener = onPickerListener;
    }

    public interface OnPickerListener{
        void onPicker(int position, List<ImgOptionEntity> rects);
    }
}
