/*
 * Feeds an index-sticky list of FollowUser entries, building two row kinds: section headers that
 * show the index name, and content rows that show an avatar, a name and a relationship badge. The
 * badge and the follow-area behaviour come from each user's friends code and ismy code. A tap on
 * the follow area reaches either OnAgreenClickListener or OnFollowClickListener, and a tap on the
 * avatar opens OtherPersonalActivity. setContacts swaps the data through the base class's reset.
 * The static ignoreCaseReplace helper wraps matches of a search term in HTML font tags.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.indexlist.adapter.IndexStickyViewAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFriendsAdapter extends IndexStickyViewAdapter<FollowUser> {

    /**
     * Used for inflation, colour lookups, image loading and launching profiles. Because of that
     * launch cast, it must be an Activity.
     */
    private final Context mContext;
    private OnFollowClickListener mOnFollowClickListener;
    private OnAgreenClickListener mOnAgreenClickListener;
    private String search_text;

    public AddFriendsAdapter(Context context, List<FollowUser> list, boolean isSearch) {
        super(list);
        this.mContext = context;
        this.isSearch = isSearch;
    }
    private boolean isSearch;

    /**
     * The search flag is always updated. The list is replaced through reset only when contacts is
     * non-null, so passing null keeps the current entries.
     */
    public void setContacts(List<FollowUser> contacts, boolean isSearch) {
        this.isSearch = isSearch;
        if (contacts != null) {
            reset(contacts);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView attaches it itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pinned_header, parent, false);
        return new IndexViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_friends, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName) {
        LogUtils.ase("indexName:::" + indexName);
        IndexViewHolder indexHolder = (IndexViewHolder) holder;
        indexHolder.mTextView.setText(indexName);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, FollowUser item) {
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        GlideUtils.loadRoundImg(mContext, item.getAvatar(), contentHolder.iv_friend_head_img);
        contentHolder.iv_friend_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//进入个人信息
                // Uses the captured context, not the view's context, so the Activity passed to the
                // constructor is the one launched from.
                OtherPersonalActivity.Launch((Activity) mContext, item.getUid());
            }
        });
        // Prefers name and falls back to nickname when name is null or empty. Either value is
        // passed through AppUtils.decode.
        if(!TextUtils.isEmpty(item.getName())){
            contentHolder.tv_friend_name.setText(AppUtils.decode(item.getName()));
        }else {
            contentHolder.tv_friend_name.setText(AppUtils.decode(item.getNickname()));
        }

        // friends must be non-null, because equals is called on it. Code "4" with ismy "1" shows
        // only the follow-each-other icon. Code "1" shows only the friend icon. Code "4" with any
        // other ismy, and every other code, shows the label and the add icon. Each branch sets all
        // four views so a recycled row never keeps the previous row's badge.
        if (item.getFriends().equals("4")) {
            if ("1".equals(item.getIsmy())) {
                contentHolder.tv_is_follow.setVisibility(View.GONE);
                contentHolder.iv_add_follow.setVisibility(View.GONE);
                contentHolder.iv_friend_icon.setVisibility(View.GONE);
                contentHolder.iv_follow_each_other.setVisibility(View.VISIBLE);
            } else {
                contentHolder.tv_is_follow.setVisibility(View.VISIBLE);
                contentHolder.tv_is_follow.setText("感应好友");
                contentHolder.tv_is_follow.setTextColor(mContext.getResources().getColor(R.color.color_title));
                contentHolder.iv_add_follow.setVisibility(View.VISIBLE);
                contentHolder.iv_follow_each_other.setVisibility(View.GONE);
                contentHolder.iv_friend_icon.setVisibility(View.GONE);
            }
        } else if (item.getFriends().equals("1")) {
            contentHolder.tv_is_follow.setVisibility(View.GONE);
            contentHolder.iv_add_follow.setVisibility(View.GONE);
            contentHolder.iv_follow_each_other.setVisibility(View.GONE);
            contentHolder.iv_friend_icon.setVisibility(View.VISIBLE);

        } else {
            contentHolder.tv_is_follow.setVisibility(View.VISIBLE);
            contentHolder.tv_is_follow.setText("感应好友");
            contentHolder.tv_is_follow.setTextColor(mContext.getResources().getColor(R.color.color_title));
            contentHolder.iv_add_follow.setVisibility(View.VISIBLE);
            contentHolder.iv_follow_each_other.setVisibility(View.GONE);
            contentHolder.iv_friend_icon.setVisibility(View.GONE);
        }
        //当点击感应好友按钮后
        if (!item.getFriends().equals("1")) {
            contentHolder.ll_add_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch by ismy: "1" does nothing, "2" calls the agree listener, and any
                    // other value, including null or empty, calls the follow listener. Both
                    // listeners receive fid and avatar. Neither is null-checked, so whichever one
                    // a tap reaches must be registered before the tap.
                    if (!TextUtils.isEmpty(item.getIsmy())) {
                        switch (item.getIsmy()) {
                            case "1":

                                break;
                            case "2":
                                mOnAgreenClickListener.onAgreen(item.getFid(), item.getAvatar());
                                break;
                            default:
                                mOnFollowClickListener.onFollowClick(item.getFid(), item.getAvatar());
                                break;
                        }
                    } else {
                        mOnFollowClickListener.onFollowClick(item.getFid(), item.getAvatar());
                    }


                }
            });
        } else {
            contentHolder.ll_add_follow.setOnClickListener(null);
        }


    }

    public String getSearch_text() {
        return search_text;
    }

    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }

    /**
     * Header row holder; its text view is the city_tip view in item_pinned_header.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.city_tip);
        }
    }

    /**
     * Looks up each content-row view once per inflated row, so binds reuse the references instead
     * of calling findViewById again.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_friend_name, tv_is_follow;
        RoundImageView iv_friend_head_img;
        ImageView iv_friend_icon, iv_add_follow, iv_follow_each_other;
        LinearLayout ll_add_follow;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_friend_name = itemView.findViewById(R.id.tv_friend_name);
            iv_friend_head_img = itemView.findViewById(R.id.iv_friend_head_img);
            iv_friend_icon = itemView.findViewById(R.id.iv_friend_icon);
            iv_follow_each_other = itemView.findViewById(R.id.iv_follow_each_other);
            iv_add_follow = itemView.findViewById(R.id.iv_add_follow);
            tv_is_follow = itemView.findViewById(R.id.tv_is_follow);
            ll_add_follow = itemView.findViewById(R.id.ll_add_follow);
        }
    }

    /**
     * Wraps each case-insensitive match of target in a colored font tag. Target is matched as
     * literal text, and the matched text is inserted as is.
     * Example: source "Abc", target "a" gives "<font color='#627DF5'>A</font>bc".
     */
    public static String ignoreCaseReplace(String source, String target) {
        Pattern p = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(source);
        StringBuffer sb = new StringBuffer();
        // An empty target matches at every position. For source "ab" this gives an empty font tag
        // before "a", between the letters and after "b".
        while (m.find()) {
            String s = m.group();
            // quoteReplacement keeps a "$" or "\" inside the matched text from being read as a
            // group reference or escape.
            m.appendReplacement(sb, Matcher.quoteReplacement("<font color='#627DF5'>" + s + "</font>"));
        }
        // Copies the text after the last match. With no match at all, the result equals the
        // source.
        m.appendTail(sb);
        return sb.toString();
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.mOnFollowClickListener = onFollowClickListener;
    }

    public void setOnAgreenClickListener(OnAgreenClickListener onAgreenClickListener) {
        this.mOnAgreenClickListener = onAgreenClickListener;
    }

    public interface OnFollowClickListener {

        void onFollowClick(String fid, String avatar);

    }

    /**
     * Reached only from a follow-area tap when ismy is "2".
     */
    public interface OnAgreenClickListener {

        void onAgreen(String fid, String avatar);

    }
}
