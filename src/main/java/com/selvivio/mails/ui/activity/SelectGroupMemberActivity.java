/*
 * Lets the user pick, from the members offered by the caller, whom to call in a group. initView
 * reads the group id and allowed member ids, then builds the list around the shared members list.
 * initData loads the group from the server, keeping only the allowed members. The adapter reports
 * each tap through onSelected and supplies the picked ids when the user confirms.
 */
package com.selvivio.mails.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.GroupMembers;
import com.selvivio.mails.model.entity.GroupResutInfo;
import com.selvivio.mails.ui.adapter.SelectGroupMemberAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the group members to call (started by MyAudioPlugin with the group's "targetId" and the
 * callable member ids in "invitedMembers"). Names and avatars come from Group/getGroup. The picked
 * ids return as "invited", with an empty "observers" list.
 */
public class SelectGroupMemberActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;
    @BindView(R.id.rlv_group_member)
    RecyclerView rlv_group_member;

    /**
     * Backing list the adapter was built on; it is refilled in place, so the adapter must be told
     * after each refill.
     */
    private final List<UserInfo> members = new ArrayList<>();
    private SelectGroupMemberAdapter mAdapter;
    private String targetId;
    /**
     * Ids the caller allows; only group members whose id is in here get listed.
     */
    private ArrayList<String> memberIds;

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_group_member;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("选择通话成员");
        targetId = getIntent().getStringExtra("targetId");
        memberIds = getIntent().getStringArrayListExtra("invitedMembers");
        // A missing extra becomes an empty list, so the member filter below lists nobody instead
        // of failing.
        if (memberIds == null) {
            memberIds = new ArrayList<>();
        }
        // Sets the plain confirm label before any tap; this only touches the header, so it is fine
        // before the adapter exists.
        onSelected(0);
        mAdapter = new SelectGroupMemberAdapter(this, R.layout.item_select_group_member, members);
        rlv_group_member.setLayoutManager(new LinearLayoutManager(this));
        rlv_group_member.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getGroupMembers();
    }

    /** Called by the adapter on every tap with the number of picked members. */
    public void onSelected(int count) {
        // With 3 picked the label reads "确定(3)"; with 0 it drops the count.
        headerView.setRightTxt(count > 0 ? "确定(" + count + ")" : "确定");
    }

    private void getGroupMembers() {
        showLoading();
        BaseRequest request = new BaseRequest();
        // The group id from the intent is the only request parameter.
        request.addData("groupid", targetId);
        NetCore.getInstance().post("Group/getGroup", request, new CallBack<GroupResutInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<GroupResutInfo> response) {
                hideLoading();
                // On a failed response the message is shown and the current list is left
                // untouched.
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                    return;
                }
                GroupResutInfo info = response.getSimpleData();
                // Cleared before refilling so a repeated load does not duplicate rows; a null
                // group or member list leaves the list empty.
                members.clear();
                if (info != null && info.getMembers() != null) {
                    for (GroupMembers member : info.getMembers()) {
                        // Members outside the allowed ids are skipped; nicknames are stored
                        // encoded and decoded here.
                        if (memberIds.contains(member.getId())) {
                            members.add(new UserInfo(member.getId(), AppUtils.decode(member.getNickname()),
                                    Uri.parse(avatarUrl(member.getAvatar()))));
                        }
                    }
                }
                // The list was changed in place, so a full refresh is the only signal the adapter
                // gets.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {
            }
        }, GroupResutInfo.class);
    }

    /** Server avatars come without a scheme. */
    private static String avatarUrl(String avatar) {
        // Empty or null avatars become "", and values already starting with "http" or "/" pass
        // unchanged.
        if (TextUtils.isEmpty(avatar) || avatar.startsWith("http") || avatar.startsWith("/")) {
            return avatar == null ? "" : avatar;
        }
        return "https://" + avatar;
    }

    @Override
    public void onLeftClick(View view) {
        // Backing out returns RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // Copied into an ArrayList because the intent extra needs one; with nothing picked the
        // user gets a prompt and the screen stays open.
        ArrayList<String> invited = new ArrayList<>(mAdapter.getSelectedIds());
        if (invited.isEmpty()) {
            ToastUtils.show("请选择通话成员");
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("invited", invited);
        // The observers list is always present but empty.
        data.putStringArrayListExtra("observers", new ArrayList<String>());
        setResult(RESULT_OK, data);
        finish();
    }
}
