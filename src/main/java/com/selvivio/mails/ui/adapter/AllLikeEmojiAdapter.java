package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.StickerInfo;
import com.selvivio.mails.rong.im.plugin.SquareImageView;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class AllLikeEmojiAdapter extends BaseQuickAdapter<StickerInfo, BaseViewHolder> {
    private OnLikeListener mOnLikeListener;
    private Context mContext;
    private GridImageAdapter.OnPickerListener mOnPickerListener;

    /**
     * Each bind stores into rects and imageViews at the holder's layout position, so both lists
     * are indexed by position and never hold more entries than the adapter has items.
     */
    List<ImgOptionEntity> rects = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    public AllLikeEmojiAdapter(Context mContext, int layoutResId, @Nullable List<StickerInfo> data) {
        super(layoutResId, data);
        this.mContext = mContext;

    }



    @Override
    protected void convert(BaseViewHolder helper, StickerInfo stickerInfo) {
        SquareImageView imageView = helper.getView(R.id.emoji_item_iv);
        Glide.with(helper.itemView.getContext())
                .load(getPath(stickerInfo.getUrl()))
                .into(imageView);
        int pos = helper.getLayoutPosition();
        // Pads both lists with nulls up to pos so that set(pos) stays in range. For example, lists
        // of size 2 bound at position 4 grow to size 5, with nulls at indices 2 to 4.
        while (rects.size() <= pos) {
            rects.add(null);
            imageViews.add(null);
        }
        while (rects.size() > getItemCount()) {
            rects.remove(rects.size() - 1);
            imageViews.remove(imageViews.size() - 1);
        }
        // Overwrites this position's slot. A recycled view rebound here can still be referenced
        // from the slot of the position it showed before.
        rects.set(pos, JMatrixUtil.getDrawableBoundsInView(imageView));
        imageViews.set(pos, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws if no picker listener is set. Receives the position-indexed rects list
                // plus the current adapter position.
                mOnPickerListener.onPicker(helper.getAdapterPosition(), rects);
            }
        });

        // The label is "Top" followed by the top value, for example "Top3". The count text comes
        // from likestatus.
        helper.setText(R.id.tv_top,"Top" + stickerInfo.getTop())
                .setText(R.id.tv_like_count,stickerInfo.getLikestatus());
        ImageView iv_islike = helper.getView(R.id.iv_islike);
        // is_like must be non-null. "1" shows the red heart, and any other value shows the plain
        // like icon.
        if (stickerInfo.getIs_like().equals("1")){
            iv_islike.setImageResource(R.mipmap.icon_heart_red);
        }else {
            iv_islike.setImageResource(R.mipmap.icon_like);
        }
        LinearLayout ll_like_emoji_btn = helper.getView(R.id.ll_like_emoji_btn);
        ll_like_emoji_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewIntentUtils.canNewIntent()){
                    if(mOnLikeListener != null){
                        // Passes the adapter position read at tap time, so it reflects the row's
                        // current place.
                        mOnLikeListener.OnLike(helper.getAdapterPosition());
                    }
                }
            }
        });


    }
    private String getPath(String url){
        if(url!=null && !TextUtils.isEmpty(url)) {
            if (!url.startsWith("http") && !url.startsWith("/")){
                url = "https://" + url;
            }
        }
        return url;
    }
    /**
     * Returns the adapter's own list, not a copy, so callers see entries replaced by later binds.
     */
    public List<ImageView> getImageViews() {
        return imageViews;
    }

    /**
     * Takes GridImageAdapter's listener type, not the OnPickerListener declared in this class.
     */
    public void setOnPickerListener(GridImageAdapter.OnPickerListener pickerListener) {
        this.mOnPickerListener = pickerListener;
    }


    /**
     * Registers the like listener that the like area calls, despite the method's name.
     */
    public void setOnDeleteListener(OnLikeListener listener) {
        this.mOnLikeListener = listener;
    }


    public interface OnPickerListener {
        void onPicker(int position, List<Rect> rects);
    }

    public interface OnLikeListener {
        void OnLike(int position);
    }
}
