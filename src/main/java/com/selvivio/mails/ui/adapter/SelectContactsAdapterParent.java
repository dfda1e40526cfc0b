/*
 * Lists contact groups, where each parent row has an optional initials header and a nested
 * RecyclerView backed by a new SelectContactsAdapter over that group's users. Taps in a child list
 * reach this adapter's listener first. In single-select mode it records in selectedPosition which
 * parent group holds the selection. It blocks a pick in any other group by turning the child's
 * canSelect off before the child applies the toggle. Otherwise it enables the child and forwards
 * the parent position, child position and pre-tap state to its own listener.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.List;

public class SelectContactsAdapterParent extends BaseQuickAdapter<FollowUser, BaseViewHolder> {

    private OnFollowClickListener mOnFollowClickListener;

    private int selectedChildPosition = -1;

    /**
     * Adapter position of the parent group holding the single selection, or -1 when there is none.
     */
    private int selectedPosition=-1;

    private boolean canMultipleSelect = true;

    public SelectContactsAdapterParent(int layoutResId, List<FollowUser> data, boolean canMultipleSelect) {
        super(layoutResId, data);
        this.canMultipleSelect = canMultipleSelect;
    }


    @Override
    protected void convert(BaseViewHolder helper, final FollowUser item) {
        // setGone with false hides the header, so groups without initials show no letter row.
        if (TextUtils.isEmpty(item.getInitials())) {
            helper.setGone(R.id.tv_initials, false);
        } else {
            helper.setGone(R.id.tv_initials, true);
            helper.setText(R.id.tv_initials, item.getInitials());
        }

        RecyclerView view = helper.getView(R.id.rlv_contact);

        // A new child adapter is built on every bind, so its own selectedPosition starts at -1
        // each time; the group-level rule is kept here in the parent instead.
        final SelectContactsAdapter childAdapter = new SelectContactsAdapter(R.layout.item_select_contacts, item.getmFollowUsers(), canMultipleSelect);
        childAdapter.setOnFollowClickListener(new SelectContactsAdapter.OnFollowClickListener() {
            @Override
            public void onOnFollowClick(int position, boolean isFollowed) {
                if (!canMultipleSelect) {
                    if (!isFollowed) {
                        if (selectedPosition != -1) {
                            ToastUtils.show("每次只能选择一个用户");
                            // The child reads canSelect right after this callback returns, so
                            // setting it false here drops the tap; every path that does not return
                            // sets it back to true.
                            childAdapter.canSelect(false);
                            return;
                        }else{
                            selectedPosition=helper.getAdapterPosition();
                        }
                    } else {
                        LogUtils.ase(helper.getAdapterPosition()+"qqqqqqqq"+selectedPosition);
                        if (selectedPosition == helper.getAdapterPosition()) {
                            selectedPosition = -1;
                        }
                    }
                }
                childAdapter.canSelect(true);
                // The parent listener must be set before any child tap, since it is called without
                // a null check.
                mOnFollowClickListener.onOnFollowClick(helper.getAdapterPosition(),position, isFollowed);
            }
        });
        view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        view.setAdapter(childAdapter);
    }

    public void setOnFollowClickListener(SelectContactsAdapterParent.OnFollowClickListener mOnFollowClickListener) {
        this.mOnFollowClickListener = mOnFollowClickListener;
    }

    public interface OnFollowClickListener {
        void onOnFollowClick(int parentPosition, int position, boolean isFollowed);
    }

}
