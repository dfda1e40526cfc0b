/*
 * Binds one group per initial letter: an optional initials header and a nested vertical list of
 * that group's followed users, shown by ContactsChildAdapter.
 */
package com.selvivio.mails.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.model.entity.FollowUser;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<FollowUser, BaseViewHolder> {

    public ContactsAdapter(int layoutResId, @Nullable List<FollowUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUser item) {
        // setGone hides the header when initials are empty and shows it with the text otherwise.
        if (TextUtils.isEmpty(item.getInitials())){
            helper.setGone(R.id.tv_initials,false);
        }else {
            helper.setGone(R.id.tv_initials,true);
            helper.setText(R.id.tv_initials,item.getInitials());
        }
        RecyclerView rlv_contact=helper.getView(R.id.rlv_contact);
        // A fresh child adapter and layout manager are attached on every bind, so a recycled row
        // always shows the current group's users.
        ContactsChildAdapter childAdapter=new ContactsChildAdapter(R.layout.item_coutacts_child,item.getmFollowUsers());
        rlv_contact.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rlv_contact.setAdapter(childAdapter);
    }

}
