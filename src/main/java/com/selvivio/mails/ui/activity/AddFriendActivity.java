/*
 * Shows the user's mutual-follow list as an indexed sticky list and lets the user send or accept a
 * friend request from it. Loading starts in initData with a NetCore.notNetwork call for the list,
 * and every outcome of that call then starts the network load in getFollowsEach; pull-to-refresh
 * reruns only that load. Each non-empty result replaces followUsers and rebuilds the adapter. The
 * adapter's follow and agree callbacks open a confirmation dialog that posts to the add or agree
 * endpoint. On success the matching row's entity is updated in place and the list redrawn, and
 * accepting also sends a private chat message to that user.
 */
package com.selvivio.mails.ui.activity;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.FollowStatus;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.adapter.AddFriendsAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.AddInductionDialog;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.indexlist.IndexStickyView;
import com.selvivio.mails.utils.indexlist.adapter.IndexHeaderFooterAdapter;
import com.selvivio.mails.utils.indexlist.entity.BaseEntity;
import com.selvivio.mails.utils.indexlist.entity.IndexStickyEntity;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: <br/>
 * 添加朋友
 */
public class AddFriendActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, AddFriendsAdapter.OnFollowClickListener, AddFriendsAdapter.OnAgreenClickListener {

    /**
     * These fields are filled by the generated AddFriendActivity_ViewBinding, and they are null
     * before binding and after unbind.
     */
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_add_frirend_list)
    IndexStickyView rlv_add_frirend_list;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    /**
     * Shared with the adapter: each load clears and refills this same list before a new adapter is
     * built over it.
     */
    private List<FollowUser> followUsers = new ArrayList<>();
    /**
     * Null until the first non-empty load and replaced on each later one, so the add and agree
     * handlers read rows from whichever adapter was built last.
     */
    private AddFriendsAdapter followEachAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_friend;
    }

    @Override
    protected void initView() {
        // The header's left button closes the screen; its right button does nothing.
        headerView.setHeaderListener(this);
        // 设置下拉监听下来刷新组件事件
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull only reruns the network load, and getFollowsEach ends the spinner on
                // every outcome.
                getFollowsEach();
            }
        });
        refresh_layout.setEnableOverScrollBounce(true);
        refresh_layout.setEnableOverScrollDrag(true);
    }

    @Override
    protected void initData() {
        // Starts the two-stage load; the network request follows from getCache's callbacks.
        getCache();
    }

    /**
     * Holds the list header's recent-contacts row so onBindViewHolder can attach its click
     * handler.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_lately_contacts;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rl_lately_contacts = itemView.findViewById(R.id.rl_lately_contacts);
        }
    }

    /**
     * Builds a fresh adapter over followUsers and installs it, replacing the previous one. The
     * header adapter is recreated along with it, and this activity is registered again for follow
     * and agree clicks.
     */
    private void initAdapter() {
        followEachAdapter = new AddFriendsAdapter(this, followUsers, false);

        // 创建悬浮列头部Adapter
        IndexHeaderFooterAdapter indexHeaderFooterAdapter = new IndexHeaderFooterAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View inflate = LayoutInflater.from(AddFriendActivity.this).inflate(R.layout.layout_add_friend_header, parent, false);
                return new HeaderViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseEntity baseEntity) {
                ((HeaderViewHolder) holder).rl_lately_contacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecentContactsActivity.Launch(AddFriendActivity.this);
                    }
                });
            }
        };
        followEachAdapter.addIndexHeaderAdapter(indexHeaderFooterAdapter);
        rlv_add_frirend_list.setAdapter(followEachAdapter);
        followEachAdapter.setOnFollowClickListener(this);
        followEachAdapter.setOnAgreenClickListener(this);
    }

    /**
     * Reads the same list endpoint through notNetwork and hands over to getFollowsEach whatever
     * happens, so the screen may show this result first and then the network one.
     */
    private void getCache() {
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().notNetwork("User/followseach", baseRequest,
                new CallBack<FollowUser>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<FollowUser> response) {
                        if (response.isSuccess()) {
                            // An empty list leaves the existing entries and adapter untouched
                            // rather than clearing the screen.
                            if (!response.getData().isEmpty()) {
                                followUsers.clear();
                                followUsers.addAll(response.getData());
                                initAdapter();
                            }
                            // Only reached on success; on an error response the network load that
                            // follows ends a pull-to-refresh spinner.
                            refresh_layout.finishRefresh(true);
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                        // Runs after both success and error responses, so the network load always
                        // follows.
                        getFollowsEach();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure here shows nothing to the user; the network load that follows
                        // decides what is reported.
                        getFollowsEach();
                    }
                }, FollowUser.class, true);
    }

    /**
     * Shows the loading indicator and fetches the list. Every callback path hides the indicator
     * and ends any refresh spinner, passing true only when the response reports success.
     */
    private void getFollowsEach() {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get("User/followseach", baseRequest,
                new CallBack<FollowUser>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<FollowUser> response) {
                        if (response.isSuccess()) {
                            // As in getCache, an empty result keeps whatever list is already
                            // shown.
                            if (!response.getData().isEmpty()) {
                                followUsers.clear();
                                followUsers.addAll(response.getData());
                                initAdapter();
                            }
                            refresh_layout.finishRefresh(true);
                        } else {
                            ToastUtils.show(response.getMsg());
                            refresh_layout.finishRefresh(false);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                        refresh_layout.finishRefresh(false);
                        hideLoading();
                    }
                }, FollowUser.class, true);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onFollowClick(String fid, String avatar) {
        showAddFriendDialog(fid, avatar, 1);
    }

    /**
     * type selects the request sent on confirmation: 1, passed by onFollowClick, calls addFriend,
     * and any other value, such as the 2 passed by onAgreen, calls agreeFriend.
     */
    private void showAddFriendDialog(String fid, String header, int type) {
        TLoginDao loginDao = new TLoginDao(this);
        TLoginUser loginUser = loginDao.find();
        // Without a stored login user no dialog appears and no request is sent.
        if (loginUser == null) {
            return;
        }
        // The dialog shows the current user's avatar next to the other user's, and the chosen
        // request runs only when its confirm action fires.
        AddInductionDialog addInductionDialog = new AddInductionDialog(this, loginUser.getAvatar(), header, new AddInductionDialog.DialogClickListener() {
            @Override
            public void onAddInductionClickListener(DialogInterface dialog) {
                if (type == 1) {
                    addFriend(fid);
                } else {
                    agreeFriend(fid);
                }
            }
        });
        addInductionDialog.show();
    }

    private void addFriend(String fid) {
        showLoading();
        BaseRequest request = new BaseRequest();
        // The request identifies the other user only by fid.
        request.addData("fid", fid);
        NetCore.getInstance().post("Friends/addFriend", request,
                new CallBack<FollowStatus>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<FollowStatus> response) {
                        if (response.isSuccess()) {
                            ToastUtils.show("六小时计时开始");
                            // Walks the adapter's row entities rather than followUsers, because
                            // the update must reach the objects the adapter draws.
                            List datas = followEachAdapter.getData();
                            for (int i = 0; i < datas.size(); i++) {
                                IndexStickyEntity indexStickyEntity = (IndexStickyEntity) datas.get(i);
                                // Rows without original data are skipped; the rest are cast to
                                // FollowUser and compared by fid.
                                if (indexStickyEntity.getOriginalData() == null) {
                                    continue;
                                }
                                FollowUser entity = (FollowUser) indexStickyEntity.getOriginalData();
                                if (fid.equals(entity.getFid())) {
                                    // Sets friends to "4" and ismy to "1" on the entity of every
                                    // row whose fid matches, then redraws the whole list.
                                    entity.setFriends("4");
                                    entity.setIsmy("1");
                                    ((IndexStickyEntity) followEachAdapter.getData().get(i)).setOriginalData(entity);
                                    followEachAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                        // Success and error responses both end here, so the loading indicator is
                        // always hidden.
                        hideLoading();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                        hideLoading();
                    }
                }, FollowStatus.class);

    }

    @Override
    public void onAgreen(String fid, String avatar) {
        showAddFriendDialog(fid, avatar, 2);
    }

    /**
     * Follows the same flow as addFriend against the agree endpoint. The matched row gets friends
     * set to "1", and a chat message is sent afterwards.
     */
    private void agreeFriend(String fid) {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("fid", fid);
        NetCore.getInstance().post("Friends/agreeFriend", request,
                new CallBack<FollowStatus>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<FollowStatus> response) {
                        if (response.isSuccess()) {
                            ToastUtils.show("六小时计时开始");
                            List datas = followEachAdapter.getData();
                            for (int i = 0; i < datas.size(); i++) {
                                IndexStickyEntity indexStickyEntity = (IndexStickyEntity) datas.get(i);
                                if (indexStickyEntity.getOriginalData() == null) {
                                    continue;
                                }
                                FollowUser entity = (FollowUser) indexStickyEntity.getOriginalData();
                                if (fid.equals(entity.getFid())) {
                                    entity.setFriends("1");
                                    ((IndexStickyEntity) followEachAdapter.getData().get(i)).setOriginalData(entity);
                                    followEachAdapter.notifyDataSetChanged();
                                }
                            }
                            // A fixed opening text is sent privately to the accepted user through
                            // IMCenter. Its callbacks are empty, so the result of the send is
                            // neither acted on nor shown.
                            TextMessage opening = TextMessage.obtain("我通过了你的好友感应，现在我们可以开始聊天了");
                            Message message2 = Message.obtain(fid, Conversation.ConversationType.PRIVATE, opening);
                            IMCenter.getInstance().sendMessage(message2, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                        hideLoading();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                        hideLoading();
                    }
                }, FollowStatus.class);
    }

}
