package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.StickerInfo;
import com.selvivio.mails.rong.im.plugin.SquareImageView;

import java.util.List;

public class AllLikeEmojiDetailsAdapter extends BaseQuickAdapter<StickerInfo, BaseViewHolder> {
    private Context mContext;

    public AllLikeEmojiDetailsAdapter(Context mContext, int layoutResId, @Nullable List<StickerInfo> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }
    /**
     * Built once per adapter and shared by every bind. RESOURCE caches the decoded, transformed
     * image on disk rather than the source data.
     */
    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    @Override
    protected void convert(BaseViewHolder helper, StickerInfo stickerInfo) {
        SquareImageView mImageView = helper.getView(R.id.emoji_item_iv);
        ProgressBar pb_progressbar = helper.getView(R.id.pb_img_progressbar);
        String url = stickerInfo.getUrl();
        if(!TextUtils.isEmpty(url)) {
            // Same prefix rule as elsewhere: a value starting with "http" or "/" is left as is.
            if(!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")){
                url = "https://" + url;
            }
            if(mContext!=null) {
                RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the placeholder icon is set and the progress bar's visibility
                        // is left unchanged.
                        mImageView.setImageResource(R.mipmap.icon_picture);
                        // Returning false lets Glide go on with its own failure handling after
                        // this callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pb_progressbar.setVisibility(View.GONE);
                        // Returning false lets Glide set the drawable on the image view itself.
                        return false;
                    }
                };
                Glide.with(mContext).load(url).apply(options).listener(listener).into(mImageView);
            }
        }

    }
}
