/*
 * Feeds a ListView of chat messages, choosing one of two row layouts by whether each SelviVioData
 * is the user's own (isMy "1") or someone else's. Each getView reuses the passed row through a
 * holder stored in its tag, resets every optional view to its text-message state, then adapts it
 * for voice (type "3") or image (type "2" with a picture) messages. Image rows open a full-screen
 * pager seeded with the image's bounds, and avatars in other people's rows open that user's
 * profile. The adapter keeps the caller's list reference rather than a copy.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.SelviVioData;
import com.selvivio.mails.ui.activity.LocalImagePagerActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class SelviVioChatAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SelviVioData> result;
    /**
     * Type codes returned by getItemViewType; ListView requires every code to lie below
     * getViewTypeCount().
     */
    private int MyChats = 1;
    private int OtherChats = 2;

    private Context mContext;


    public SelviVioChatAdapter(Context mContext, List<SelviVioData> result) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.result = result;

    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects type values from 0 to count minus one, so 3 is the smallest count that
        // admits the codes 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // getIsMy() must be non-null; any value other than "1" counts as another person's message.
        if (result.get(position).getIsMy().equals("1")) {
            return MyChats;
        } else {
            return OtherChats;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Out-of-range positions return null instead of throwing.
        if (position >= result.size()) {
            return null;
        }

        SelviVioData data = result.get(position);
        if (getItemViewType(position) == MyChats) {
            MyChatViewHolder holder = null;
            // ListView only hands back a recycled row of the same view type, so the tag cast
            // matches the layout inflated here. Inflating with a null parent means the row root's
            // own layout_ attributes are not applied.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_selvivio_chat_my, null);
                holder = new MyChatViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyChatViewHolder) convertView.getTag();
            }
            // Copied into an effectively final local so the click listener below can capture it,
            // since holder is assigned in two branches.
            MyChatViewHolder finalHolder = holder;
            GlideUtils.loadRoundImg(mContext, data.getAvatar(), holder.riv_avatar);
            holder.tv_chat_my_content.setText(AppUtils.decode(data.getContent()));
            holder.tv_chat_my_date.setText(data.getCtime());
            // These defaults undo whatever a recycled row last showed; without them a text message
            // could keep a hidden date or a visible play icon from an earlier voice or image
            // message.
            holder.tv_chat_my_date.setVisibility(View.VISIBLE);
            holder.iv_chat_my_imgs.setVisibility(View.GONE);
            holder.iv_play_icon.setVisibility(View.GONE);
            holder.tv_yuyin_len.setVisibility(View.GONE);
            holder.rl_mine_bg.setBackgroundResource(R.drawable.bg_chat_mine);
            // getType() must be non-null. A voice message shows its length with a trailing double
            // quote, so a len of 12 becomes 12", along with the play icon, and the content text
            // ends up hidden.
            if (data.getType().equals("3")) {
                holder.tv_chat_my_content.setVisibility(View.VISIBLE);
                holder.tv_chat_my_content.setText("\t\t\t\t");
                holder.iv_play_icon.setVisibility(View.VISIBLE);
                holder.tv_yuyin_len.setVisibility(View.VISIBLE);
                holder.tv_yuyin_len.setText(data.getLen() + "\"");

                holder.tv_chat_my_content.setVisibility(View.GONE);
            } else if (data.getType().equals("2") && !TextUtils.isEmpty(data.getPics())) {
                holder.rl_mine_bg.setBackgroundResource(R.color.color_tran);

                holder.tv_chat_my_content.setVisibility(View.GONE);
                holder.tv_chat_my_date.setVisibility(View.GONE);
                holder.iv_chat_my_imgs.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundImg(mContext, data.getPics(), holder.iv_chat_my_imgs);

                holder.iv_chat_my_imgs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager gets a one-element URL array and one matching bounds entry,
                        // opened at index 0. The bounds come from JMatrixUtil at tap time, not at
                        // bind time.
                        String[] urls = new String[1];
                        urls[0] = data.getPics();
                        List<ImgOptionEntity> rects = new ArrayList<>();
                        rects.add(JMatrixUtil.getDrawableBoundsInView(finalHolder.iv_chat_my_imgs));
                        LocalImagePagerActivity.Launch((Activity) mContext, 0, urls, 1, rects);
                    }
                });

            } else {
                holder.rl_mine_bg.setBackgroundResource(R.drawable.bg_chat_mine);

                holder.tv_chat_my_content.setVisibility(View.VISIBLE);
            }
            return convertView;
        } else {
            OtherViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_selvivio_chat_other, null);
                holder = new OtherViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OtherViewHolder) convertView.getTag();
            }
            OtherViewHolder finalHolder = holder;
            // Mirrors the own-message branch, with the addition that an avatar tap opens the
            // sender's profile by uid.
            GlideUtils.loadRoundImg(mContext, data.getAvatar(), holder.riv_avatar);
            holder.riv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        OtherPersonalActivity.Launch((Activity) mContext, data.getUid());
                    }
                }
            });
            holder.tv_chat_my_content.setText(AppUtils.decode(data.getContent()));
            holder.tv_chat_my_date.setText(data.getCtime());
            holder.tv_chat_my_date.setVisibility(View.VISIBLE);
            holder.iv_chat_other_imgs.setVisibility(View.GONE);
            holder.iv_play_icon.setVisibility(View.GONE);
            holder.tv_yuyin_len.setVisibility(View.GONE);
            holder.rl_other_bg.setBackgroundResource(R.drawable.bg_chat_other);
            if (data.getType().equals("3")) {
                holder.tv_chat_my_content.setVisibility(View.VISIBLE);
                holder.tv_chat_my_content.setText("\t\t\t\t");
                holder.iv_play_icon.setVisibility(View.VISIBLE);
                holder.tv_yuyin_len.setVisibility(View.VISIBLE);
                holder.tv_yuyin_len.setText(data.getLen() + "\"");
                holder.rl_other_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } else if (data.getType().equals("2") && !TextUtils.isEmpty(data.getPics())) {
                holder.rl_other_bg.setBackgroundResource(R.color.color_tran);

                holder.tv_chat_my_content.setVisibility(View.GONE);
                holder.tv_chat_my_date.setVisibility(View.GONE);
                holder.iv_chat_other_imgs.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundImg(mContext, data.getPics(), holder.iv_chat_other_imgs);
                holder.iv_chat_other_imgs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] urls = new String[1];
                        urls[0] = data.getPics();
                        List<ImgOptionEntity> rects = new ArrayList<>();
                        rects.add(JMatrixUtil.getDrawableBoundsInView(finalHolder.iv_chat_other_imgs));
                        LocalImagePagerActivity.Launch((Activity) mContext, 0, urls, 1, rects);
                    }
                });
            } else {
                holder.rl_other_bg.setBackgroundResource(R.drawable.bg_chat_other);

                holder.tv_chat_my_content.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches the own-message layout's views so a reused row skips findViewById. Both holders look
     * up the same ids for avatar, content, date, play icon and length, so both layouts must define
     * them.
     */
    private final class MyChatViewHolder {
        public RoundImageView riv_avatar;
        public TextView tv_chat_my_content;
        public TextView tv_chat_my_date;
        public RelativeLayout rl_mine_bg;
        public RoundImageView iv_chat_my_imgs;

        public ImageView iv_play_icon;
        public TextView tv_yuyin_len;

        public MyChatViewHolder(View view) {
            rl_mine_bg = (RelativeLayout) view.findViewById(R.id.rl_mine_bg);
            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            tv_chat_my_content = (TextView) view.findViewById(R.id.tv_chat_my_content);
            tv_chat_my_date = (TextView) view.findViewById(R.id.tv_chat_my_date);
            iv_chat_my_imgs = (RoundImageView) view.findViewById(R.id.iv_chat_my_imgs);

            iv_play_icon = (ImageView) view.findViewById(R.id.iv_play_icon);
            tv_yuyin_len = (TextView) view.findViewById(R.id.tv_yuyin_len);
        }
    }

    /**
     * Same role for the other-person layout, which has its own bubble and image ids.
     */
    private final class OtherViewHolder {
        public RoundImageView riv_avatar;
        public TextView tv_chat_my_content;
        public TextView tv_chat_my_date;
        public RoundImageView iv_chat_other_imgs;
        public RelativeLayout rl_other_bg;

        public ImageView iv_play_icon;
        public TextView tv_yuyin_len;

        public OtherViewHolder(View view) {
            rl_other_bg = (RelativeLayout) view.findViewById(R.id.rl_other_bg);

            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            tv_chat_my_content = (TextView) view.findViewById(R.id.tv_chat_my_content);
            tv_chat_my_date = (TextView) view.findViewById(R.id.tv_chat_my_date);
            iv_chat_other_imgs = (RoundImageView) view.findViewById(R.id.iv_chat_other_imgs);

            iv_play_icon = (ImageView) view.findViewById(R.id.iv_play_icon);
            tv_yuyin_len = (TextView) view.findViewById(R.id.tv_yuyin_len);
        }
    }
}
