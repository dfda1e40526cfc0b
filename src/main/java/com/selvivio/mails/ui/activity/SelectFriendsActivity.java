/*
 * Loads the mutual-follow list once in initData, marks each user as selected and locked or not
 * from the intent, and hands the list to an IndexStickyView adapter. Taps go through onItemClick,
 * which flips the selected flag on the user object itself. The confirm button reads those flags
 * back, since there is no separate selection set. newPicks counts only unlocked selected users, so
 * locked preselections neither count toward the single-pick limit nor allow confirming.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.adapter.SelectFriendsAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.indexlist.IndexStickyView;
import com.selvivio.mails.utils.indexlist.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks friends (mutual follows, User/eachfollow_new) in a letter-indexed list, e.g. to start a
 * group short mail from a private chat. The ids passed in start selected. The result (request code
 * 10001) carries every selected friend as UID_LIST, NAME_LIST and AVATAR_LIST, aligned by index.
 */
public class SelectFriendsActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener,
        OnItemClickListener<FollowUser> {

    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;
    @BindView(R.id.index_sticky_view)
    IndexStickyView index_sticky_view;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private static final String SELECTED = "SELECTED_UIDS";
    private static final String CAN_CANCEL = "CAN_CANCEL";
    private static final String MULTIPLE = "CAN_MULTIPLE_SELECT";

    /**
     * The adapter was also given this list. onSuccess clears and refills it in place, then passes
     * it again through setContacts.
     */
    private final List<FollowUser> friends = new ArrayList<>();
    private SelectFriendsAdapter mAdapter;
    /**
     * Never null after initView, because a missing extra becomes an empty list.
     */
    private ArrayList<String> preselected;
    private boolean canCancel;
    private boolean canMultipleSelect;

    /**
     * @param selectedUids      ids shown as selected on start
     * @param canCancel         whether those can be unselected (false: shown faded and locked)
     * @param canMultipleSelect whether more than one further friend can be picked
     */
    public static void Launch(Activity activity, ArrayList<String> selectedUids, boolean canCancel,
                              boolean canMultipleSelect) {
        Intent intent = new Intent(activity, SelectFriendsActivity.class);
        intent.putStringArrayListExtra(SELECTED, selectedUids);
        intent.putExtra(CAN_CANCEL, canCancel);
        intent.putExtra(MULTIPLE, canMultipleSelect);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_friends;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("选择好友");
        headerView.setRightTxt("确定");
        preselected = getIntent().getStringArrayListExtra(SELECTED);
        if (preselected == null) {
            preselected = new ArrayList<>();
        }
        // Both flags default to true when the launcher leaves them out.
        canCancel = getIntent().getBooleanExtra(CAN_CANCEL, true);
        canMultipleSelect = getIntent().getBooleanExtra(MULTIPLE, true);
        mAdapter = new SelectFriendsAdapter(this, friends, false);
        mAdapter.setOnItemClickListener(this);
        index_sticky_view.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getFriends();
    }

    private void getFriends() {
        showLoading();
        NetCore.getInstance().get("User/eachfollow_new", new BaseRequest(), new CallBack<FollowUser>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                hideLoading();
                // A failed answer keeps the previous list and only shows the server message.
                if (response.isSuccess()) {
                    friends.clear();
                    if (response.getData() != null) {
                        for (FollowUser user : response.getData()) {
                            // Matching is by uid string, so a preselected id that is not among the
                            // friends is simply ignored.
                            boolean picked = preselected.contains(user.getUid());
                            user.setSelected(picked);
                            // A friend is locked only when preselected and canCancel is false. For
                            // example, picked with canCancel false gives false, and an unpicked
                            // friend always gets true, so it can be toggled freely.
                            user.setCanCancel(!picked || canCancel);
                            friends.add(user);
                        }
                    }
                    mAdapter.setContacts(friends, false);
                    // The label shows only when the server returned no friends at all.
                    tv_no_data.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {
            }
        }, FollowUser.class, true);
    }

    /** Toggles a friend; locked ones stay, and in single mode only one new friend can be picked. */
    @Override
    public void onItemClick(View v, int adapterPosition, FollowUser entity) {
        // Taps on locked preselections and on a null entity do nothing.
        if (entity == null || (entity.isSelected() && !entity.isCanCancel())) {
            return;
        }
        // Only adding a selection is limited, and unselecting is always allowed. In single mode
        // with one new friend already picked, newPicks returns 1, so the tap is refused with a
        // toast.
        if (!entity.isSelected() && !canMultipleSelect && newPicks() > 0) {
            ToastUtils.show("每次只能选择一个用户");
            return;
        }
        // The flag lives on the shared FollowUser, which the adapter reads again when the row is
        // redrawn.
        entity.setSelected(!entity.isSelected());
        mAdapter.notifyItemChanged(adapterPosition);
    }

    /** Selected friends that were not locked in from the start. */
    private int newPicks() {
        int count = 0;
        for (FollowUser user : friends) {
            // Locked users have canCancel false and are left out. A preselected user who may be
            // unselected does count.
            if (user.isSelected() && user.isCanCancel()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // Confirming needs at least one unlocked selection. With only locked preselections, the
        // toast shows and no result is set.
        if (newPicks() == 0) {
            ToastUtils.show("请选择好友");
            return;
        }
        ArrayList<String> uids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> avatars = new ArrayList<>();
        // Unlike newPicks, this collects every selected friend, locked ones included, in list
        // order.
        for (FollowUser user : friends) {
            if (user.isSelected()) {
                uids.add(user.getUid());
                // The name falls back to the nickname when it is empty. One entry is added to each
                // list per user, which keeps the three lists aligned by index.
                names.add(!TextUtils.isEmpty(user.getName()) ? user.getName() : user.getNickname());
                avatars.add(user.getAvatar());
            }
        }
        Intent data = new Intent();
        data.putExtra("UID_LIST", uids);
        data.putExtra("NAME_LIST", names);
        data.putExtra("AVATAR_LIST", avatars);
        setResult(RESULT_OK, data);
        finish();
    }
}
