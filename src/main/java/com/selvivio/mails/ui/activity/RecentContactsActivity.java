/*
 * Lists the users the current user recently contacted, fetched once in initData from
 * User/latelyContacts, in a quick adapter that shows each avatar and display name. The adapter
 * reads the contacts list directly, so initData fills that list and then notifies the adapter.
 * Tapping a row opens that user's profile by uid.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "最近联系人": the users I chatted with lately (User/latelyContacts), newest first as the server
 * sends them; a row opens the user's profile, where a friend request can be made.
 */
public class RecentContactsActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.rlv_recent_contacts)
    RecyclerView rlv_recent_contacts;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Shared with the adapter; it is cleared and refilled in place, never replaced.
     */
    private final List<FollowUser> contacts = new ArrayList<>();
    private BaseQuickAdapter<FollowUser, BaseViewHolder> adapter;

    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, RecentContactsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_recent_contacts;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setRightVisible(View.GONE);
        headerView.setTitle("最近联系人");
        // Reuses the friend-select row layout, so the ids below come from that item layout.
        adapter = new BaseQuickAdapter<FollowUser, BaseViewHolder>(R.layout.item_forward_select_friend, contacts) {
            @Override
            protected void convert(BaseViewHolder helper, FollowUser item) {
                RoundImageView avatar = helper.getView(R.id.iv_select_friend);
                // GlideUtils.loadRoundImg loads the avatar URL into the round image view.
                GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), avatar);
                // A remark name wins over the nickname.
                String name = !TextUtils.isEmpty(item.getRemarks()) ? item.getRemarks() : item.getNickname();
                // The chosen name is passed through AppUtils.decode before it is shown, since
                // nicknames and remarks arrive encoded.
                helper.setText(R.id.tv_select_friend_name, AppUtils.decode(name));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Opens the profile only when NewIntentUtils.canNewIntent() allows it; otherwise
                // the tap does nothing.
                if (NewIntentUtils.canNewIntent()) {
                    // The position indexes contacts directly, which matches the adapter because
                    // both use the same list.
                    OtherPersonalActivity.Launch(RecentContactsActivity.this, contacts.get(position).getUid());
                }
            }
        });
        rlv_recent_contacts.setLayoutManager(new LinearLayoutManager(this));
        rlv_recent_contacts.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading indicator is hidden on every callback path, success or failure.
        showLoading();
        // No parameters are added to the request.
        NetCore.getInstance().post("User/latelyContacts", new BaseRequest(), new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                if (response.isSuccess()) {
                    // Old rows are cleared only after a successful reply, so an error keeps
                    // whatever was shown before.
                    contacts.clear();
                    // A null data list leaves contacts empty, which shows the no-data placeholder.
                    if (response.getData() != null) {
                        contacts.addAll(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                    rl_no_data.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On a server-side error the list and placeholder are left unchanged and only
                    // the message is shown.
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, FollowUser.class);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }
}
