/*
 * Holds the group id from the intent, loads the member list, and keeps two lists in step: members
 * feeds the adapter, and selectedIds holds the ids the user has ticked. A tap toggles an id in
 * selectedIds and redraws only that row, whose check icon is read from the same list. The header's
 * right button checks that something is selected, asks for confirmation, and only then sends every
 * ticked id in a single request. The screen closes with RESULT_OK only when the server reports
 * success; on failure it stays open with the selection intact.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.GroupMembers;
import com.selvivio.mails.model.entity.GroupResutInfo;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the group owner remove members: lists the group's members (Group/getGroup) except the
 * owner, ticks the chosen ones and removes them with Group/removeGroup after a confirmation.
 * Started for request code 10005; RESULT_OK makes the group screen reload its members.
 */
public class GroupDeleteContactsActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * Extra key under which Launch stores the group id and initView reads it back.
     */
    private static final String GROUP_ID = "GROUP_ID";

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_group_members)
    RecyclerView rlv_group_members;

    private String groupId;
    private final List<GroupMembers> members = new ArrayList<>();
    /**
     * Ids of ticked members in the order they were ticked; an id appears at most once because a
     * tap either removes it or adds it.
     */
    private final List<String> selectedIds = new ArrayList<>();
    private BaseQuickAdapter<GroupMembers, BaseViewHolder> adapter;

    public static void Launch(Activity activity, String groupId) {
        Intent intent = new Intent(activity, GroupDeleteContactsActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        activity.startActivityForResult(intent, 10005);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_group_delete_contacts;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("删除成员");
        headerView.setBtnRight("删除");
        groupId = getIntent().getStringExtra(GROUP_ID);
        // The adapter wraps the members list itself, so initData fills that list in place and only
        // has to notify the adapter.
        adapter = new BaseQuickAdapter<GroupMembers, BaseViewHolder>(R.layout.item_select_contacts, members) {
            @Override
            protected void convert(BaseViewHolder helper, GroupMembers item) {
                RoundImageView avatar = helper.getView(R.id.iv_friend_head_img);
                GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getAvatar(), avatar);
                helper.setText(R.id.tv_friend_name, AppUtils.decode(item.getNickname()));
                ImageView choose = helper.getView(R.id.iv_choose_contact);
                // The icon depends only on selectedIds, so toggling an id and calling
                // notifyItemChanged for that row is enough to redraw it.
                choose.setImageResource(selectedIds.contains(item.getId()) ? R.mipmap.icon_choose_in : R.mipmap.icon_choose);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                String id = members.get(position).getId();
                // remove returns false when the id was not ticked, so one call both unticks and,
                // failing that, ticks: tapping id 7 twice leaves selectedIds as it started.
                if (!selectedIds.remove(id)) {
                    selectedIds.add(id);
                }
                adapter.notifyItemChanged(position);
            }
        });
        rlv_group_members.setLayoutManager(new LinearLayoutManager(this));
        rlv_group_members.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("groupid", groupId);
        NetCore.getInstance().post("Group/getGroup", request, new CallBack<GroupResutInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<GroupResutInfo> response) {
                if (response.isSuccess()) {
                    // Cleared before the data is read, so a response without members leaves an
                    // empty list rather than the old rows.
                    members.clear();
                    GroupResutInfo info = response.getSimpleData();
                    if (info != null && info.getMembers() != null) {
                        // The owner (this user) cannot remove himself.
                        String myId = MyApplication.getInstance().getProperty("USER_ID");
                        for (GroupMembers member : info.getMembers()) {
                            // TextUtils.equals accepts a null myId or member id without throwing;
                            // the entry matching the stored USER_ID is the one skipped.
                            if (!TextUtils.equals(myId, member.getId())) {
                                members.add(member);
                            }
                        }
                    }
                    // Notified in every success case, including a null result, so the list on
                    // screen matches the cleared or refilled members.
                    adapter.notifyDataSetChanged();
                } else {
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
        }, GroupResutInfo.class);
    }

    private void removeMembers() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("groupid", groupId);
        // Selected ids go as one comma-separated string in tick order: ticking 7 and then 9 gives
        // "7,9". onRightClick ensures the list is not empty here.
        request.addData("user_id", TextUtils.join(",", selectedIds));
        NetCore.getInstance().post("Group/removeGroup", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                hideLoading();
                if (response.isSuccess()) {
                    ToastUtils.show("删除成功");
                    // RESULT_OK is set only after a successful removal, so the caller reloads only
                    // then.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a server error the screen stays open and selectedIds is kept, so pressing
                    // delete again resends the same ids.
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    @Override
    public void onLeftClick(View leftView) {
        finish();
    }

    @Override
    public void onRightClick(View rightView) {
        // Without a selection, no dialog is shown and no request is sent.
        if (selectedIds.isEmpty()) {
            ToastUtils.show("请选择要删除的成员");
            return;
        }
        // The confirmation text includes the current count of ticked members; only the right
        // button goes on to removeMembers.
        new NewSysDialog(this, "提示", "确定删除选中的" + selectedIds.size() + "位成员吗", "取消", "确定",
                new NewSysDialog.DialogClickListener() {
                    @Override
                    public void onLeftClickListener(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClickListener(DialogInterface dialog) {
                        dialog.dismiss();
                        removeMembers();
                    }
                }).show();
    }
}
