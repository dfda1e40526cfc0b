/*
 * Adapts a list of PhotoInfo into pager pages that each show one full-size bitmap in a
 * SubsamplingScaleImageView, which can zoom and pan large images. Each holder keeps the Glide
 * target of its current load in mTarget. onBindViewHolder clears that target before starting a new
 * one, so a recycled page never receives the previous page's bitmap. Taps on the page or on the
 * image go to PhotoCallback.onPhotoClick, and a long press opens an image dialog for the raw path
 * through ImageViewAdapterLongClickHelper.
 */
package com.selvivio.mails.third.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvivio.mails.R;
import com.selvivio.mails.third.beans.PhotoInfo;
import com.selvivio.mails.third.widget.zoonview.ViewHolderRecyclingPagerAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardImage.ImageViewAdapterLongClickHelper;

import java.util.List;

public class PhotoPreviewAdapter extends ViewHolderRecyclingPagerAdapter<PhotoPreviewAdapter.PreviewViewHolder, PhotoInfo> {


    private Activity mActivity;
    private PhotoCallback mCallback;

    /**
     * The second diskCacheStrategy call replaces the first, so this set caches the decoded
     * resource, loads at original size and prefers 16-bit RGB_565 decoding.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate();
    public PhotoPreviewAdapter(Activity activity, List<PhotoInfo> datas, PhotoCallback callback) {
        super(activity, datas);
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = getLayoutInflater().inflate(R.layout.item_preview_img, null);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, int position) {
        final String path = getDatas().get(position).getPhotoPath();
        if (holder.mTarget != null) {
            // Clearing the old request also runs its onLoadCleared, which recycles the image
            // view's current image before the holder is reused.
            Glide.with(holder.itemView.getContext()).clear(holder.mTarget);
            holder.mTarget = null;
        }

        if (!TextUtils.isEmpty(path)) {
            // Strips that literal segment wherever it appears, so
            // "img.host/a.jpg?imageView2/1/w/500/h/500" becomes "img.host/a.jpg?", which then gets
            // the https prefix below.
            String url = path.replaceAll("imageView2/1/w/500/h/500", "");
            if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
                url = "https://" + url;
            }
            if (holder.itemView.getContext() != null) {
                // Keeping the returned target lets the next bind of this holder cancel this load.
                holder.mTarget = Glide.with(holder.itemView.getContext()).asBitmap()
                        .override(Target.SIZE_ORIGINAL)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .load(url)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // This is integer division: a 1000x3000 bitmap gives 3, so the
                                // tall image starts aligned at the top, while a 1000x2500 bitmap
                                // gives 2 and is centered inside.
                                if (resource.getHeight() / resource.getWidth() > 2) {
                                    holder.mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                                } else {
                                    holder.mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                                }
                                // cachedBitmap marks the bitmap as owned outside the view, so the
                                // view does not recycle it itself and Glide keeps managing it.
                                ImageSource imageSource = ImageSource.cachedBitmap(resource);
                                holder.mImageView.setImage(imageSource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // Runs when Glide releases the bitmap, and resets the view so it
                                // stops drawing that bitmap.
                                holder.mImageView.recycle();
                            }
                        });
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onPhotoClick();
                }
            }
        });

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onPhotoClick();
                }
            }
        });
        holder.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The context is cast to Activity, so the page must be inflated under an Activity;
                // a destroyed Activity gets no dialog.
                boolean activityDestroyed = ((Activity) holder.itemView.getContext()).isDestroyed();
                if(!activityDestroyed){
                    // Passes the original path, not the stripped and prefixed url used for
                    // loading.
                    ImageViewAdapterLongClickHelper.showImageLongClickDialog(holder.itemView.getContext(), path);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * Builds decode options that subsample by the given factor; for example, sample 2 decodes at
     * half the width and half the height, a quarter of the pixels.
     */
    private BitmapFactory.Options getBitmapOption(int sample) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = sample;
        return options;
    }

    /**
     * Callback for page events; this adapter calls only onPhotoClick.
     */
    public interface PhotoCallback {
        void onPhotoClick();

        void onDrag(float dx, float dy);

        void onDragFinish();
    }


    /**
     * mTarget holds the in-flight or finished Glide target for the page, and is null before the
     * first load or after a bind with an empty path.
     */
    static class PreviewViewHolder extends RCViewHolder {
        ImageView mIvSmall;
        SubsamplingScaleImageView mImageView;
        ProgressBar progressBar;
        CustomTarget<Bitmap> mTarget;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            mImageView = (SubsamplingScaleImageView) itemView.findViewById(R.id.iv_pic);
            mIvSmall = (ImageView) itemView.findViewById(R.id.iv_small);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_img_progressbar);
        }
    }

}
