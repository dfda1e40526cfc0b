/*
 * Shows a sticker picker backed by a list of sticker records, where adapter positions 0 and 1
 * always render two fixed action tiles and every later position renders a sticker image. Taps and
 * long presses are not handled here; they are forwarded to two listener interfaces that the owning
 * screen registers through the setters. Position 0 calls onAddLocal, position 1 calls onAddRank,
 * and any other tile calls onSendSticker on tap or the delete listener on long press. Both
 * listeners must be set before the user can touch a tile, because the handlers call them directly.
 */
package com.selvivio.mails.rong.ui;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.rong.im.plugin.SquareImageView;

import java.util.List;

/**
 * 表情的Adapter
 */
public class NewsAdapter extends BaseQuickAdapter<TStickerInfo , BaseViewHolder> {

    /**
     * Receives the sticker's URI, file path and id when a sticker tile is long-pressed.
     */
    private OnDelLongClickListener mOnDelLongClickListener;
    public void setOnDelLongClickListener(OnDelLongClickListener onDelLongClickListener) {
        this.mOnDelLongClickListener = onDelLongClickListener;
    }
    /**
     * Receives the two action-tile taps and sticker-send taps.
     */
    private OnAddLocalEmoticonListener mOnAddLocalEmoticonListener;

    public void setOnAddLocalEmoticonListener(OnAddLocalEmoticonListener onAddLocalEmoticonListener) {
        this.mOnAddLocalEmoticonListener = onAddLocalEmoticonListener;
    }



    /**
     * Records at positions 0 and 1 of the list are never drawn, since those slots show the action
     * tiles, so the list is expected to reserve them.
     */
    public NewsAdapter(int layoutResId, List<TStickerInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final TStickerInfo item) {
        SquareImageView imageView = helper.getView(R.id.emoji_item_iv);
        // The branch is chosen by the holder's adapter position, not by the item's contents.
        if (helper.getAdapterPosition() == 0){
            Glide.with(helper.itemView.getContext()).load(R.mipmap.ic_add_emoji_local).into(imageView);
            // Views are recycled, so a holder that earlier showed a sticker would otherwise keep
            // its delete long-press handler on an action tile.
            imageView.setOnLongClickListener(null);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddLocalEmoticonListener.onAddLocal();
                }
            });

        }else if (helper.getAdapterPosition() == 1){
            Glide.with(helper.itemView.getContext()).load(R.mipmap.ic_add_emoji_rank).into(imageView);
            imageView.setOnLongClickListener(null);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddLocalEmoticonListener.onAddRank();
                }
            });

        }else {
            // The URI goes through getPath so a value with no scheme and no leading slash is
            // loaded over https.
            Glide.with(helper.itemView.getContext()).load(getPath(item.getStickerUri())).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddLocalEmoticonListener.onSendSticker(item);
                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnDelLongClickListener.onlongClick(item.getStickerUri(),item.getStickerPath(),item.getId());
                    // Returning true consumes the long press, so the tap handler does not also
                    // send the sticker.
                    return true;
                }
            });

        }
    }
    private String getPath(String path) {
        if (path != null && !TextUtils.isEmpty(path)) {
            // The ternary is true only when neither prefix matches.
            if ((path.startsWith("http") || path.startsWith("/") ? false :  true)) {
                path = "https://" + path;
            }

        }
        return path;
    }

    public interface OnDelLongClickListener{
         void  onlongClick(String uriPath,String imgPath, int id);
    }

    /**
     * onAddLocal comes from position 0, onAddRank from position 1, and onSendSticker from any
     * other position.
     */
    public interface OnAddLocalEmoticonListener {

        void onAddLocal();
        void onAddRank();
        void onSendSticker(TStickerInfo sticker);
    }


}
