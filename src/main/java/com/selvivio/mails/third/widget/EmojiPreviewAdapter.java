/*
 * Adapts a list of PhotoInfo into pager pages that each show one image, which Glide loads from the
 * item's photo path. onCreateViewHolder inflates the page layout, and PreviewViewHolder looks up
 * its views once. onBindViewHolder then normalises the path, starts the load into the square image
 * view and sends a page tap to the callback. Load results act on the same holder: a failure shows
 * a fallback icon and a success hides the progress bar.
 */
package com.selvivio.mails.third.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.selvivio.mails.rong.im.plugin.SquareImageView;
import com.selvivio.mails.third.beans.PhotoInfo;
import com.selvivio.mails.third.widget.zoonview.ViewHolderRecyclingPagerAdapter;

import java.util.List;

public class EmojiPreviewAdapter extends ViewHolderRecyclingPagerAdapter<EmojiPreviewAdapter.PreviewViewHolder, PhotoInfo> {

    private Activity mActivity;
    private PhotoCallback mCallback;
    /**
     * Caches only the decoded resource on disk, not the source data, and is shared by every bind
     * of this adapter.
     */
    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    public EmojiPreviewAdapter(Activity activity, List<PhotoInfo> datas, PhotoCallback callback) {
        super(activity, datas);
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null root drops any layout params declared on the layout's root
        // element.
        View view = getLayoutInflater().inflate(R.layout.item_preview_emoji, null);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, int position) {
        String path = getDatas().get(position).getPhotoPath();
        // A null or empty path starts no load and leaves whatever the view showed before, but the
        // click listener below is still set.
        if (!TextUtils.isEmpty(path)) {
            if (!TextUtils.isEmpty(path) && !path.startsWith("http") && !path.startsWith("/")) {
                path = "https://" + path;
            }
            if(holder.itemView.getContext()!=null) {
                Glide.with(holder.itemView.getContext()).load(path).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the progress bar stays visible; returning false lets Glide go
                        // on with its own failure handling for the target.
                        holder.mImageView.setImageResource(R.mipmap.icon_picture);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still place the drawable into mImageView
                        // itself.
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.mImageView);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onPhotoClick();
            }
        });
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
     * Holds the views looked up once from item_preview_emoji, so each rebind reuses them.
     */
    static class PreviewViewHolder extends RCViewHolder {
        ImageView mIvSmall;
        SquareImageView mImageView;
        ProgressBar progressBar;
        public PreviewViewHolder(View itemView) {
            super(itemView);
            mImageView = (SquareImageView) itemView.findViewById(R.id.emoji_item_iv);
            mIvSmall = (ImageView) itemView.findViewById(R.id.iv_small);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_img_progressbar);
        }
    }

}
