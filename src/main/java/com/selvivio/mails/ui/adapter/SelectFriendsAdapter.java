/*
 * Supplies an index-sticky list with two row kinds: index headers that show a title, and content
 * rows that show a FollowUser's avatar, name and selection mark. In search mode the name is
 * rendered as HTML. ignoreCaseReplace wraps every case-insensitive match of search_text in a
 * colored font tag. setContacts changes the data and the search mode together, and setSearch_text
 * supplies the text to highlight.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.indexlist.adapter.IndexStickyViewAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectFriendsAdapter extends IndexStickyViewAdapter<FollowUser> {

    private final Context mContext;
    private boolean isSearch;

    private String search_text;

    /**
     * context must be an Activity, because the avatar tap casts it to one to launch the profile
     * screen.
     */
    public SelectFriendsAdapter(Context context, List<FollowUser> list, boolean isSearch) {
        super(list);
        this.mContext = context;
        this.isSearch = isSearch;
    }

    /**
     * A null list keeps the current rows but still switches isSearch, which changes how rows are
     * drawn when they are next bound.
     */
    public void setContacts(List<FollowUser> list, boolean isSearch) {
        this.isSearch = isSearch;
        if (list != null)
            reset(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
        // Index headers use the pinned-header layout, and their title goes into city_tip.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pinned_header, parent, false);
        return new IndexViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Content rows reuse the same row layout as SelectContactsAdapter, so the view ids match.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_contacts, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int originalPosition, String indexTitle) {
        IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
        indexViewHolder.mTextView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int originalPosition, final FollowUser entity) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        GlideUtils.loadRoundImg(mContext, entity.getAvatar(), contentViewHolder.iv_friend_head_img);
        contentViewHolder.iv_friend_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonalActivity.Launch((Activity) mContext,entity.getUid());
            }
        });
        // Uses the name when it is present and otherwise the nickname, both decoded.
        String name = "";
        if (!TextUtils.isEmpty(entity.getName())) {
            name = AppUtils.decode(entity.getName());
        } else {
            name = AppUtils.decode(entity.getNickname());
        }
        // Search mode needs search_text to be non-null, since it is passed to Pattern.quote.
        if (isSearch) {
            String high_light = ignoreCaseReplace(name, search_text);
            // Example: name "Banana" with search "AN" becomes "B<font
            // color='#627DF5'>an</font><font color='#627DF5'>an</font>a", keeping the name's own
            // casing.
            contentViewHolder.tv_friend_name.setText(Html.fromHtml(high_light));

        } else {
            contentViewHolder.tv_friend_name.setText(name);

        }

        // A selection that cannot be cancelled is drawn at half opacity.
        if (entity.isSelected()) {
            contentViewHolder.iv_choose_contact.setImageResource(R.mipmap.icon_choose_in);

            if (entity.isCanCancel()) {
                contentViewHolder.iv_choose_contact.setAlpha(1.0f);
            } else {
                contentViewHolder.iv_choose_contact.setAlpha(0.5f);
            }

        } else {
            contentViewHolder.iv_choose_contact.setImageResource(R.mipmap.icon_choose);
        }

        // Disables the follow area for fixed selections so they cannot be toggled off.
        if (!entity.isCanCancel() && entity.isSelected()) {
            contentViewHolder.ll_add_follow.setEnabled(false);
        } else {
            contentViewHolder.ll_add_follow.setEnabled(true);
        }
    }

    public String getSearch_text() {
        return search_text;
    }

    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }

    /**
     * Holds the title view of an index header row.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.city_tip);
        }
    }

    // Wraps every case-insensitive occurrence of the search text in a highlight font tag
    public static String ignoreCaseReplace(String source, String oldstring) {
        // Pattern.quote makes the search text literal, so "." matches only a dot; quoteReplacement
        // stops "$" or "\" in the matched text from being read as group references; appendTail
        // adds whatever follows the last match.
        Pattern p = Pattern.compile(Pattern.quote(oldstring), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(source);
        StringBuffer sbuffer = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sbuffer, Matcher.quoteReplacement("<font color='#627DF5'>" + m.group() + "</font>"));
        }
        m.appendTail(sbuffer);
        return sbuffer.toString();
    }

    /**
     * Caches the row's views once at creation so binding skips repeated findViewById calls.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_friend_name;

        RoundImageView iv_friend_head_img;

        ImageView iv_choose_contact;

        LinearLayout ll_add_follow;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_friend_name = (TextView) itemView.findViewById(R.id.tv_friend_name);
            iv_friend_head_img = (RoundImageView) itemView.findViewById(R.id.iv_friend_head_img);
            iv_choose_contact = (ImageView) itemView.findViewById(R.id.iv_choose_contact);
            ll_add_follow = (LinearLayout) itemView.findViewById(R.id.ll_add_follow);
        }
    }

    private OnFollowClickListener mOnFollowClickListener;

    boolean canSelect;

    public void canSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setOnFollowClickListener(OnFollowClickListener mOnFollowClickListener) {
        this.mOnFollowClickListener = mOnFollowClickListener;
    }

    public interface OnFollowClickListener {
        void onOnFollowClick(int position, boolean isFollowed);
    }
}
