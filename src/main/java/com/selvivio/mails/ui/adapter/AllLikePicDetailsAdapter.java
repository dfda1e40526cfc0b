package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.ui.forwardchat.ForwardImage.ImageViewAdapterLongClickHelper;

import java.util.List;

public class AllLikePicDetailsAdapter extends BaseQuickAdapter<AllLikePics, BaseViewHolder> {
    private Context mContext;

    public AllLikePicDetailsAdapter(Context mContext, int layoutResId, @Nullable List<AllLikePics> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllLikePics allLikePics) {
        final SubsamplingScaleImageView picView = helper.getView(R.id.iv_pic);
        // The tag keyed by R.id.iv_pic holds the target from this view's last bind. Clearing it
        // cancels that load, so a recycled view cannot receive the previous row's bitmap.
        Object previousTarget = picView.getTag(R.id.iv_pic);
        if (previousTarget instanceof CustomTarget && mContext != null) {
            Glide.with(mContext).clear((CustomTarget<?>) previousTarget);
        }
        // Reset before the empty-path check, so a row with no path leaves no old target in the
        // tag.
        picView.setTag(R.id.iv_pic, null);
        final String path = allLikePics.getPath();
        if (!TextUtils.isEmpty(path)) {
            // Removes the resize segment wherever it appears. For example,
            // "a.jpg?imageView2/1/w/500/h/500" becomes "a.jpg?".
            String url = path.replaceAll("imageView2/1/w/500/h/500", "");
            if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
                url = "https://" + url;
            }
            if (mContext != null) {
                CustomTarget<Bitmap> target = Glide.with(mContext)
                        .asBitmap()
                        .override(Target.SIZE_ORIGINAL)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .load(url)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Integer division: a 1000x3000 bitmap gives 3 and starts at the
                                // top, while a 1000x2999 bitmap gives 2 and is fitted
                                // center-inside. The image must be at least three times taller
                                // than wide to take the first branch.
                                if (resource.getHeight() / resource.getWidth() > 2) {
                                    helper.<SubsamplingScaleImageView>getView(R.id.iv_pic).setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                                } else {
                                    helper.<SubsamplingScaleImageView>getView(R.id.iv_pic).setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                                }
                                // cachedBitmap marks the bitmap as belonging to Glide's cache, so
                                // the view does not recycle it on its own.
                                helper.<SubsamplingScaleImageView>getView(R.id.iv_pic).setImage(ImageSource.cachedBitmap(resource));
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // Runs when Glide clears this target, as in the clear at the start
                                // of a later bind. The view then drops the bitmap Glide may reuse.
                                picView.recycle();
                            }
                        });
                // Stored so the next bind of this view can find and clear this load.
                picView.setTag(R.id.iv_pic, target);
            }
            // Attached only for a non-empty path. It passes the original path rather than the
            // stripped or prefixed url.
            helper.getView(R.id.iv_pic).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ImageViewAdapterLongClickHelper.showImageLongClickDialog(mContext,path);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }
}
