package com.selvivio.mails.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FriendInfo;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.glide.GlideUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list adapter that draws each row with a friend's avatar, name and unread badge,
 * matched by friend id against the conversation target id.
 */
public class CustomConversationAdapter extends ConversationListAdapter {
    Context mContext;
    LayoutInflater mInflater;
    List<FriendInfo> friendInfos;
    List<UIConversation> data;
    private OnConversationClickListener mOnConversationClickListener;

    public CustomConversationAdapter(Context context, List<FriendInfo> friendInfos) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.friendInfos = friendInfos;
        data = new ArrayList<>();
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = mInflater.inflate(R.layout.item_friend_list, null);
        ViewHolder holder = new ViewHolder();

        holder.iv_friend_head_img = view.findViewById(R.id.iv_friend_head_img);
        holder.tv_friend_name = view.findViewById(R.id.tv_friend_name);
        holder.new_mssage_view = view.findViewById(R.id.new_mssage_view);
        holder.item_friend_list = view.findViewById(R.id.item_friend_list);

        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View view, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Every bind appends, so rebinding a recycled row adds the same conversation again and the
        // list grows past the number of rows shown.
        this.data.add(data);
        if (friendInfos != null) {
            // Look up the friend matching the conversation target to fill in avatar, name and unread count
            for (int i = 0; i < friendInfos.size(); i++) {
                // The match is on the string form of the target id; a friend whose getFid()
                // returns null throws here.
                if (friendInfos.get(i).getFid().equals(data.getConversationTargetId() + "")) {
                    GlideUtils.loadRoundImg(mContext, friendInfos.get(i).getAvatar(), holder.iv_friend_head_img);
                    holder.tv_friend_name.setText(friendInfos.get(i).getName());
                    if (data.getUnReadMessageCount() > 0) {
                        holder.new_mssage_view.setText(data.getUnReadMessageCount() + "");
                        holder.new_mssage_view.setVisibility(View.VISIBLE);
                    } else {
                        holder.new_mssage_view.setVisibility(View.GONE);
                    }
                    // The index is copied into a local so the click listener reads the friend
                    // matched in this pass, not a loop variable.
                    int index = i;
                    holder.item_friend_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requires setOnConversationClickListener to have been called before
                            // the first click, since the field is not checked for null.
                            mOnConversationClickListener.onConversationClick(friendInfos.get(index).getFid(), friendInfos.get(index).getName(), friendInfos.get(index).getAvatar());
                        }
                    });
                } else {
                    // Non-matching friends also write avatar and name, so the row ends up showing
                    // the last friend in the list unless the last one is the match.
                    GlideUtils.loadRoundImg(mContext, friendInfos.get(i).getAvatar(), holder.iv_friend_head_img);
                    holder.tv_friend_name.setText(friendInfos.get(i).getName());

                }

            }
        }

    }

    protected class ViewHolder {
        public RoundImageView iv_friend_head_img;
        public TextView tv_friend_name;
        public TextView new_mssage_view;
        public RelativeLayout item_friend_list;
    }

    public void setOnConversationClickListener(OnConversationClickListener onConversationClickListener){
        this.mOnConversationClickListener = onConversationClickListener;
    }

    /**
     * Returns how many bindView calls have happened, not how many distinct conversations there
     * are.
     */
    public int getConversiationSize(){
        return data.size();
    }

    public interface OnConversationClickListener {
        void onConversationClick(String id, String name, String avatar);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
