/*
 * Adapts a list of BannerBean into pager pages that each show a zoomable PhotoView image, plus a
 * video player for video items. onBindViewHolder shows or hides the player, loads the image URL
 * with Glide, and routes taps, drags and drag ends to PhotoCallback. The adapter keeps the player
 * of the most recently bound video page in videoPlayView, and setVideoPlayStop pauses or starts
 * only that player.
 */
package com.selvivio.mails.third.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selvivio.mails.R;
import com.selvivio.mails.third.widget.zoonview.PhotoView;
import com.selvivio.mails.third.widget.zoonview.PhotoViewAttacher;
import com.selvivio.mails.third.widget.zoonview.ViewHolderRecyclingPagerAdapter;
import com.selvivio.mails.ui.shortpush.BannerBean;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;

import java.util.List;

public class PhotoVideoPreviewAdapter extends ViewHolderRecyclingPagerAdapter<PhotoVideoPreviewAdapter.PreviewViewHolder, BannerBean> {

    private Activity mActivity;
    private PhotoCallback mCallback;
    /**
     * Loads at original size, caches the decoded resource on disk and skips the fade-in animation.
     */
    RequestOptions options = new RequestOptions()
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate();
   /**
    * Null until a video page is bound, and each later video bind replaces it.
    */
   private QiNiuVideoPlayView videoPlayView;
    public PhotoVideoPreviewAdapter(Activity activity, List<BannerBean> datas, PhotoCallback callback) {
        super(activity, datas);
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = getLayoutInflater().inflate(R.layout.item_photo_video_preview, null);
        return new PreviewViewHolder(view);
    }

    /**
     * true pauses and false starts; the call does nothing before any video page has been bound.
     */
    public void setVideoPlayStop(boolean stopOrStart){
        if(videoPlayView==null){
            return;
        }
        if(stopOrStart){
            videoPlayView.pause();
        }else {
            videoPlayView.start();
        }
    }

    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, int position) {
        BannerBean bannerBean = getDatas().get(position);

        // Visibility is set in both branches because a recycled holder may still carry the state
        // of an earlier page.
        if(bannerBean.isVideo()){
            holder.mVideoPlayView.setVisibility(View.VISIBLE);
            videoPlayView = holder.mVideoPlayView;
            holder.mVideoPlayView.setVideoUrl(bannerBean.getVideoUrl(),bannerBean.getImageUrl(),false);
        }else{
            holder.mVideoPlayView.setVisibility(View.GONE);
        }

        // The image is loaded for video and non-video items alike.
        String path = bannerBean.getImageUrl();

        if (!TextUtils.isEmpty(path)) {
            path = path.replaceAll("imageView2/1/w/500/h/500", "");
            if (!TextUtils.isEmpty(path) && !path.startsWith("http") && !path.startsWith("/")) {
                path = "https://" + path;
            }
            if (holder.itemView.getContext() != null) {
                Glide.with(holder.itemView.getContext()).load(path).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load shows the fallback icon and leaves the progress bar
                        // visible.
                        holder.mImageView.setImageResource(R.mipmap.icon_picture);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.mImageView);
            }
        }
        // A tap anywhere on the page reports onPhotoClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerBean.isVideo();
                mCallback.onPhotoClick();
            }
        });

        // PhotoView delivers taps on the image through this listener, which reports them as a
        // photo click when a callback exists.
        holder.mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (mCallback != null) {
                    mCallback.onPhotoClick();
                }
            }
        });
        holder.mImageView.setOnViewDragListener(new PhotoViewAttacher.OnViewDragListener() {
            @Override
            public void onViewDrag(float dx, float dy) {
                Log.i("JccTest", dx + " " + dy + "  " + holder.mImageView.getScale());
                // Forwards a drag only when the image is not zoomed and the vertical movement is
                // large: dy -40 at scale 1.0 is forwarded, while dy 20, or any drag at scale 2.0,
                // is not, so panning a zoomed image stays inside the view.
                if (mCallback != null && holder.mImageView.getScale() <= 1.01f && Math.abs(dy) > 30) {
                    mCallback.onDrag(dx, dy);
                }
            }

            @Override
            public void onDragFinish() {
                // The drag end is forwarded whatever the scale or distance, so the callback must
                // handle a finish that came with no forwarded drags.
                Log.i("JccTest", "onDragFinish");
                if (mCallback != null) {
                    mCallback.onDragFinish();
                }
            }
        });
        holder.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Callback for tap and drag events on a page.
     */
    public interface PhotoCallback {
        void onPhotoClick();

        void onDrag(float dx, float dy);

        void onDragFinish();
    }


    /**
     * Caches the page's views from item_photo_video_preview; mVideoPlayView is shown only for
     * video items.
     */
    static class PreviewViewHolder extends RCViewHolder {
        ImageView mIvSmall;
        PhotoView mImageView;
        QiNiuVideoPlayView mVideoPlayView;
        ProgressBar progressBar;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            mImageView = (PhotoView) itemView.findViewById(R.id.iv_pic);
            mIvSmall = (ImageView) itemView.findViewById(R.id.iv_small);
            mVideoPlayView = (QiNiuVideoPlayView) itemView.findViewById(R.id.video_play_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_img_progressbar);
        }
    }

}
