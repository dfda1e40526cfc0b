/*
 * Shows the chosen contacts as avatar and nickname cells, followed by an add cell and, for a
 * leader, a delete cell. Three lists are read by the same position: selectedContacts for avatar
 * images (the adapter's data), selectedUserNick and selectedUserId. They must stay the same length
 * and order. getItemCount adds one or two cells beyond the data, getItemType maps each position to
 * a cell kind, and convert shows the matching views. The add and delete cells only forward taps to
 * their listeners.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.List;

public class SelectedContactsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnSelectListener mOnSelectListener;

    public static final int TYPE_DELETE = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_USER = 2;

    /**
     * 1 marks the viewer as leader, which adds the delete cell.
     */
    private int isLeader=0;

    /**
     * This is also the list handed to the base adapter as data, so it decides both the cell count
     * and the avatars.
     */
    List<String> selectedContacts;

    List<String> selectedUserNick;
    List<String> selectedUserId;


    private OnDeleteUserListener mOnDeleteUserListener;

    public SelectedContactsAdapter(int layoutResId, List<String> selectedUserId,List<String> selectedContacts, List<String> selectedUserNick, int isLeader) {
        super(layoutResId, selectedContacts);
        this.selectedContacts = selectedContacts;
        this.selectedUserNick = selectedUserNick;
        this.selectedUserId=selectedUserId;
        this.isLeader=isLeader;
    }

    /**
     * Every cell kind shares one layout, and convert switches which views are visible based on
     * this type.
     */
    @Override
    public int getItemViewType(int position) {

        return getItemType(position);
    }

    /**
     * 判断当前Item是否显示添加按钮
     *
     * @param position 当前Item的位置
     * @return true 为显示，false为不显示
     */
    private boolean isShowAddItem(int position) {
        // The add cell sits at the position just after the last contact.
        int size = selectedContacts.size() == 0 ? 0 : selectedContacts.size();
        return position == size;
    }

    /**
     * 获取当前Item类型
     *
     * @param position 当前Item的位置
     * @return type类型 {@link #TYPE_DELETE} ,
     * {@link #TYPE_ADD} ,
     * {@link #TYPE_USER}
     */
    private int getItemType(int position) {
        // Example: a leader with 3 contacts has 5 cells, with positions 0 to 2 as users, 3 as add
        // and 4 as delete. A leader with none has position 0 as add and 1 as delete.
        int size = selectedContacts == null ? 0 : selectedContacts.size();
        if (selectedContacts.size()!=0&&size != position) {
            if(isLeader==1){
                if(selectedContacts.size()+1==position){
                    return TYPE_DELETE;
                }else{
                    return TYPE_USER;
                }
            }else{
                return TYPE_USER;
            }
        } else {
            // An empty list makes the first position the add cell; a leader's extra cell is delete.
            if (isLeader == 1 && size + 1 == position) {
                return TYPE_DELETE;
            }
            return TYPE_ADD;
        }
    }

    @Override
    public int getItemCount() {
        // The extra cells are add for everyone, plus delete for a leader.
        if(isLeader==1){
            return selectedContacts.size()+2;
        }else{
            return selectedContacts.size()+1;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String o) {
        final ImageView delete_contacts = helper.getView(R.id.btn_delete_contacts);
        final ImageView add_contacts = helper.getView(R.id.btn_add_contacts);

        LinearLayout rl_image = helper.getView(R.id.rl_image);
        RoundImageView iv_avatar = helper.getView(R.id.iv_selected_avatar);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        // Every branch sets all three visibilities, because recycled cells may still show another
        // kind's views.
        if (getItemViewType(helper.getAdapterPosition()) == TYPE_ADD) {
            add_contacts.setVisibility(View.VISIBLE);
            delete_contacts.setVisibility(View.GONE);
            rl_image.setVisibility(View.GONE);

        } else {
            if (getItemViewType(helper.getAdapterPosition()) == TYPE_DELETE) {
                add_contacts.setVisibility(View.GONE);
                rl_image.setVisibility(View.GONE);
                delete_contacts.setVisibility(View.VISIBLE);

            } else {
                rl_image.setVisibility(View.VISIBLE);
                add_contacts.setVisibility(View.GONE);
                delete_contacts.setVisibility(View.GONE);
                GlideUtils.loadRoundImg(helper.itemView.getContext(), o, iv_avatar);
                // The nickname is looked up by the cell's position in the parallel nick list.
                tv_nickname.setText(AppUtils.decode(selectedUserNick.get(helper.getAdapterPosition())));
            }
        }

        // The avatar is hidden on add and delete cells, so this tap only occurs on user cells; it
        // reads the id at tap time and casts mContext to an Activity.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonalActivity.Launch((Activity) mContext,selectedUserId.get(helper.getAdapterPosition()));
            }
        });

        add_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) mOnSelectListener.onSelect();
            }
        });

        delete_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteUserListener != null) mOnDeleteUserListener.onDeleteUser();
            }
        });

    }


    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }


    public void setOnDeleteUserListener(OnDeleteUserListener mOnDeleteUserListener) {
        this.mOnDeleteUserListener = mOnDeleteUserListener;
    }

    public interface OnSelectListener {
        void onSelect();
    }

    public interface OnDeleteUserListener {
        void onDeleteUser();
    }
}
