/*
 * Binds each liked-picture item into a card: a rounded image half the screen wide whose height
 * follows the picture's own aspect ratio, an optional decoded title, the poster's avatar and
 * nickname, a rank label, a like count and a heart that shows whether the viewer liked it. During
 * binding it records each image view and its drawable bounds by layout position, so a tap on an
 * image can hand the whole bounds list, with the tapped position, to the picker listener. Avatar
 * taps open the poster's profile. Like taps go out through OnLikeListener, so like state changes
 * outside this adapter.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DensityUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class AllLikePictureAdapter extends BaseQuickAdapter<AllLikePics, BaseViewHolder> {

    /**
     * rects and imageViews hold one entry per bound position; a rebind replaces the entry at that
     * position. Their indexes therefore follow adapter position.
     */
    List<ImgOptionEntity> rects = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Receives image taps; convert calls it without a null check, so it must be set before any
     * image can be tapped.
     */
    private GridImageAdapter.OnPickerListener mOnPickerListener;
    private OnLikeListener mOnLikeListener;
    /**
     * Used for display metrics, dp conversion and image loading, and cast to Activity when an
     * avatar is tapped, so it has to be an Activity.
     */
    private Context mContext;

    public AllLikePictureAdapter(Context context, int layoutID, List<AllLikePics> data) {
        super(layoutID, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AllLikePics item) {
        final ImageView imageView = helper.getView(R.id.iv_image);
        //存位置
        int position = helper.getLayoutPosition();
        // The bounds are read here, before the image request below is issued for this bind.
        AppUtils.putAt(rects, position, JMatrixUtil.getDrawableBoundsInView(imageView));
        //存控件
        AppUtils.putAt(imageViews, position, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads getAdapterPosition at tap time rather than the bind-time position, so the
                // index still matches if items shifted since binding; the shared rects list itself
                // is passed along.
                mOnPickerListener.onPicker(helper.getAdapterPosition(), rects);
            }
        });
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Example: on a 1080-pixel-wide screen where Dp2Px(7) returns 21, width = 540 - 21 = 519.
        int width = dm.widthPixels/2-DensityUtils.Dp2Px(mContext,7.0f);//宽度是手机宽度的一半
        int height = 0;
        try {
            //根据图片实际大小比例来设置高度和宽度显示图片
            height = (int) ((width / Float.parseFloat(item.getWidth())) * Integer.parseInt(item.getHeight()));
            LogUtils.e((width / Float.parseFloat(item.getWidth())) + "当前图片高度为：" + height);
            // Heights more than 200 px over the screen width are replaced by a fixed 234 dp; on
            // the 1080 screen the limit is 1280, so 1038 is kept while a 1000 x 3000 source (1557)
            // is cut down. Both branches crop the picture to fill its box.
            if (height > dm.widthPixels+200) {
                height=DensityUtils.Dp2Px(mContext,234.0f);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The suffix is stripped from the path before loading, and the computed width and
            // height go to the loader as the target size.
            GlideUtils.loadRoundImg(mContext,item.getPath().replace("?imageView2/1/w/500/h/500",""),imageView,width,height);

        }catch (Exception e){
            e.toString();
            GlideUtils.loadRoundImg(mContext,item.getPath().replace("?imageView2/1/w/500/h/500",""),imageView,width,600);
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setVisible(R.id.tv_title, true);
            helper.setText(R.id.tv_title, AppUtils.decode(item.getTitle()));
        } else {
            // setGone with false hides the title with GONE, so a recycled card that showed a title
            // collapses it.
            helper.setGone(R.id.tv_title, false);
        }
        GlideUtils.loadRoundImg(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherPersonalActivity.Launch((Activity) mContext, item.getS_uid());
            }
        });
        if (!TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.tv_nickname, AppUtils.decode(item.getNickname()));
        }
        helper.setText(R.id.tv_top, "Top" + item.getTop())
                .setText(R.id.tv_like_count, item.getLike_count());
        ImageView iv_islike = helper.getView(R.id.iv_islike);
        // Only the exact string "1" shows the red heart; "0", null or any other value shows
        // icon_like.
        if ("1".equals(item.getIs_like())) {
            iv_islike.setImageResource(R.mipmap.icon_heart_red);
        } else {
            iv_islike.setImageResource(R.mipmap.icon_like);
        }
        ((LinearLayout) helper.getView(R.id.ll_like_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires only when NewIntentUtils.canNewIntent() returns true and a
                // like listener is set; otherwise the tap is ignored.
                if (NewIntentUtils.canNewIntent()) {
                    if (mOnLikeListener != null) {
                        mOnLikeListener.OnLike(helper.getAdapterPosition());
                    }
                }
            }
        });
    }
    /**
     * Returns the field itself, not a copy, indexed by layout position like rects.
     */
    public List<ImageView> getImageViews() {
        return imageViews;
    }
    public void setOnPickerListener(GridImageAdapter.OnPickerListener mOnPickerListener) {
        this.mOnPickerListener = mOnPickerListener;
    }

    public interface OnLikeListener {
        void OnLike(int position);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        mOnLikeListener = onLikeListener;
    }

    public interface OnPickerListener {
        void onPicker(int position, List<Rect> rects);
    }
}
