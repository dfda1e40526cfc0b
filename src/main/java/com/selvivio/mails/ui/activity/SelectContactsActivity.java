package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.adapter.SelectContactsAdapterParent;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.StrUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts from the mutual follows (User/eachfollow_new), grouped by initial. The ids passed
 * in start selected. The result (request code 10001) carries UID_LIST, NAME_LIST and AVATAR_LIST,
 * aligned by index.
 */
public class SelectContactsActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener,
        SelectContactsAdapterParent.OnFollowClickListener {

    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;
    @BindView(R.id.rlv_contacts)
    RecyclerView rlv_contacts;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private static final String SELECTED = "SELECTED_UIDS";
    private static final String CAN_CANCEL = "CAN_CANCEL";
    private static final String MULTIPLE = "CAN_MULTIPLE_SELECT";
    private static final String RETURN_PRESELECTED = "RETURN_PRESELECTED";

    /** Letter groups, each holding its users in getmFollowUsers(). */
    private final List<FollowUser> groups = new ArrayList<>();
    private SelectContactsAdapterParent mAdapter;
    /**
     * After initView this is never null. A missing extra becomes an empty list.
     */
    private ArrayList<String> preselected;
    private boolean canCancel;
    private boolean returnPreselected;

    /**
     * Picker for a new short mail: the earlier picks can be removed again, any number can be picked
     * and all picks are returned.
     */
    public static void Launch(Activity activity, ArrayList<String> selectedUids) {
        Launch(activity, selectedUids, true, true, true);
    }

    /**
     * @param selectedUids      ids shown as selected on start
     * @param canCancel         whether those can be unselected (false: shown faded and locked)
     * @param canMultipleSelect whether more than one further contact can be picked
     * @param returnPreselected whether the result includes the locked ids passed in (false: only
     *                          new picks, e.g. members to invite into an existing group)
     */
    public static void Launch(Activity activity, ArrayList<String> selectedUids, boolean canCancel,
                              boolean canMultipleSelect, boolean returnPreselected) {
        Intent intent = new Intent(activity, SelectContactsActivity.class);
        intent.putStringArrayListExtra(SELECTED, selectedUids);
        intent.putExtra(CAN_CANCEL, canCancel);
        intent.putExtra(MULTIPLE, canMultipleSelect);
        intent.putExtra(RETURN_PRESELECTED, returnPreselected);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_contacts;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("选择联系人");
        headerView.setRightTxt("确定");
        preselected = getIntent().getStringArrayListExtra(SELECTED);
        if (preselected == null) {
            preselected = new ArrayList<>();
        }
        // Missing extras default to true, the same as the short Launch.
        canCancel = getIntent().getBooleanExtra(CAN_CANCEL, true);
        returnPreselected = getIntent().getBooleanExtra(RETURN_PRESELECTED, true);
        mAdapter = new SelectContactsAdapterParent(R.layout.item_select_contacts_parent, groups,
                getIntent().getBooleanExtra(MULTIPLE, true));
        mAdapter.setOnFollowClickListener(this);
        rlv_contacts.setLayoutManager(new LinearLayoutManager(this));
        rlv_contacts.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getContacts();
    }

    private void getContacts() {
        showLoading();
        NetCore.getInstance().get("User/eachfollow_new", new BaseRequest(), new CallBack<FollowUser>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                hideLoading();
                if (response.isSuccess()) {
                    groups.clear();
                    if (response.getData() != null) {
                        // Selection and lock flags are written onto the users during grouping,
                        // from preselected.
                        groups.addAll(groupByInitial(response.getData()));
                    }
                    mAdapter.notifyDataSetChanged();
                    tv_no_data.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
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

    /**
     * Marks the preselected users and groups all users by the first pinyin letter of their shown
     * name ("#" for anything else), in the order first met.
     */
    private List<FollowUser> groupByInitial(List<FollowUser> users) {
        List<FollowUser> result = new ArrayList<>();
        for (FollowUser user : users) {
            // Users are matched to the preselected ids by uid equality.
            boolean picked = preselected.contains(user.getUid());
            user.setSelected(picked);
            // Only preselected users can be locked. A user not passed in can always be unselected
            // again.
            user.setCanCancel(!picked || canCancel);

            // The name is preferred over the nickname. A null on both falls back to "", which
            // gives the "#" group.
            String shown = !TextUtils.isEmpty(user.getName()) ? user.getName() : user.getNickname();
            String pinyin = StrUtils.getPinYin(AppUtils.decode(shown == null ? "" : shown));
            // A pinyin starting with "z" gives "Z". An empty pinyin, or one whose first character
            // is not a letter A to Z after upper-casing (e.g. "1"), gives "#".
            String initial = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (!initial.matches("[A-Z]")) {
                initial = "#";
            }
            user.setInitials(initial);

            // Groups are listed in the order their first user is met, not alphabetically. Within a
            // group, users keep the server order.
            FollowUser group = null;
            for (FollowUser g : result) {
                if (initial.equals(g.getInitials())) {
                    group = g;
                    break;
                }
            }
            if (group == null) {
                // A group is a bare FollowUser that carries only the initial and its child list.
                group = new FollowUser();
                group.setInitials(initial);
                result.add(group);
            }
            group.getmFollowUsers().add(user);
        }
        return result;
    }

    /** Selection is kept on the users themselves and read when confirming. */
    @Override
    public void onOnFollowClick(int parentPosition, int position, boolean isFollowed) {
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        ArrayList<String> uids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> avatars = new ArrayList<>();
        for (FollowUser group : groups) {
            for (FollowUser user : group.getmFollowUsers()) {
                // Unselected users are skipped. When returnPreselected is false, locked users are
                // skipped too. A preselected user with canCancel true still counts as a new pick
                // and is returned.
                if (!user.isSelected() || (!user.isCanCancel() && !returnPreselected)) {
                    continue;
                }
                uids.add(user.getUid());
                // Names go back as stored, still encoded, with the name preferred over the
                // nickname.
                names.add(!TextUtils.isEmpty(user.getName()) ? user.getName() : user.getNickname());
                avatars.add(user.getAvatar());
            }
        }
        // An empty pick is refused only when returnPreselected is false. Otherwise an empty list
        // is a valid result.
        if (uids.isEmpty() && !returnPreselected) {
            ToastUtils.show("请选择联系人");
            return;
        }
        Intent data = new Intent();
        // The three lists share one index per picked user, e.g. uids[2], names[2] and avatars[2]
        // are the same person.
        data.putExtra("UID_LIST", uids);
        data.putExtra("NAME_LIST", names);
        data.putExtra("AVATAR_LIST", avatars);
        setResult(RESULT_OK, data);
        finish();
    }
}
