package com.selvivio.mails.rong.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.rong.im.plugin.SquareImageView;

import java.util.List;

/**
 * 本地小表情的Adapter: each item is the drawable resource id of one built-in emoji; a tap hands it
 * to the listener to be sent.
 */
public class CustomEmojiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Null until set; taps before then do nothing.
     */
    private OnLocalEmoticonListener mOnLocalEmoticonListener;

    /**
     * layoutResId must contain a SquareImageView with the id emoji_item_iv.
     */
    public CustomEmojiAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    public void setOnLocalEmoticonListener(OnLocalEmoticonListener onLocalEmoticonListener) {
        this.mOnLocalEmoticonListener = onLocalEmoticonListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Integer item) {
        SquareImageView imageView = helper.getView(R.id.emoji_item_iv);
        // A missing array entry is -1 (see MyLittleEmoticon); such a tile stays empty and inert.
        if (item == null || item <= 0) {
            imageView.setImageDrawable(null);
            // The listener is cleared too, because a recycled view would otherwise keep sending
            // the emoji it showed before.
            imageView.setOnClickListener(null);
            return;
        }
        imageView.setImageResource(item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLocalEmoticonListener != null) {
                    // This is the holder's adapter position, which is -1 once the row is no longer
                    // bound.
                    mOnLocalEmoticonListener.onSendSticker(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnLocalEmoticonListener {
        void onSendSticker(Integer sticker, int position);
    }
}
