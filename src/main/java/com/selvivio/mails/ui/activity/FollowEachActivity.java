/*
 * Shows the users who mutually follow the current user and lets them send or accept friend
 * requests from that list. `initData` first loads the `User/followseach` response through
 * `notNetwork`, and then always requests the same endpoint through `get`. Both callbacks refill
 * the shared `followUsers` list and rebuild the adapter with `initAdapter`, or show the no-data
 * layout when the list is empty. A row tap reaches `onFollowClick` or `onAgreen`, which opens a
 * confirmation dialog. Confirming posts the `fid` to `Friends/addFriend` or `Friends/agreeFriend`,
 * then updates the matching row's `FollowUser` in place and redraws the list; accepting also sends
 * the user a private IM text.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class FollowEachActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, AddFriendsAdapter.OnFollowClickListener, AddFriendsAdapter.OnAgreenClickListener {
    public static final String UID = "UID";

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rl_lately_contacts)
    RelativeLayout rl_lately_contacts;
    @BindView(R.id.rlv_add_frirend_list)
    IndexStickyView rlv_add_frirend_list;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    /**
     * Replaced by a new adapter on every non-empty load. Row actions come from this adapter, so by
     * the time `addFriend` or `agreeFriend` reads its data, a list has been bound.
     */
    private AddFriendsAdapter followEachAdapter;
    /**
     * Shared by both load paths. Each non-empty response clears it before adding, so a later
     * response replaces the earlier list instead of appending to it.
     */
    private List<FollowUser> followUsers = new ArrayList<>();

    /**
     * Opens this screen with no extras.
     */
    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, FollowEachActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_follow_each;
    }

    @Override
    protected void initView() {
        // The header's left button finishes the activity; the right button does nothing.
        headerView.setHeaderListener(this);
        headerView.setTitle("互关");
        rl_lately_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentContactsActivity.Launch(FollowEachActivity.this);
            }
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFollowsEach();
            }
        });
        // With refresh and load-more turned off, the layout only gives over-scroll bounce and
        // drag. The refresh listener above would reload the live list only if refresh were enabled
        // again.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnablePureScrollMode(true);
        refresh_layout.setEnableOverScrollBounce(true);
        refresh_layout.setEnableOverScrollDrag(true);
    }

    @Override
    protected void initData() {
        // `getCache` chains to `getFollowsEach`, so this one call starts both loads in order.
        getCache();
    }

    /**
     * Builds a fresh adapter over `followUsers` each time. The footer and both click listeners
     * must be attached again here, because nothing carries over from the previous adapter
     * instance.
     */
    private void initAdapter() {
        followEachAdapter = new AddFriendsAdapter(FollowEachActivity.this, followUsers, false);
        // The footer row inflates `view_follow_footer` and always sets the same fixed text,
        // whatever the data.
        IndexHeaderFooterAdapter indexHeaderFooterAdapter = new IndexHeaderFooterAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(FollowEachActivity.this).inflate(R.layout.view_follow_footer, parent, false);
                return new FooterViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseEntity originalData) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.no_fans_txt.setText("互关可以试探添加成为好友");
            }
        };
        followEachAdapter.addIndexFooterAdapter(indexHeaderFooterAdapter);
        rlv_add_frirend_list.setAdapter(followEachAdapter);
        followEachAdapter.setOnFollowClickListener(this);
        followEachAdapter.setOnAgreenClickListener(this);
    }

    /**
     * Holds the footer's text view, looked up once by id when the holder is created.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView no_fans_txt;

        public FooterViewHolder(View itemView) {
            super(itemView);
            no_fans_txt = (TextView) itemView.findViewById(R.id.no_fans_txt);
        }
    }

    private void getCache() {
        BaseRequest request = new BaseRequest();
        // Same endpoint and flag as the live call, but through `notNetwork`. Its success is
        // handled like the live path, except that an error response does not finish the refresh.
        NetCore.getInstance().notNetwork("User/followseach", request, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                if (response.isSuccess()) {
                    // An empty result shows the no-data layout and hides the list, as the live path
                    // below does.
                    if (!response.getData().isEmpty()) {
                        no_detail_layout.setVisibility(View.GONE);
                        refresh_layout.setVisibility(View.VISIBLE);
                        followUsers.clear();
                        followUsers.addAll(response.getData());
                        initAdapter();
                    } else {
                        no_detail_layout.setVisibility(View.VISIBLE);
                        refresh_layout.setVisibility(View.GONE);
                    }
                    refresh_layout.finishRefresh(true);
                } else {
                    ToastUtils.show(response.getMsg());
                }
                // The live request runs after every cache response, good or bad, so whatever the
                // cache showed is then replaced by live data.
                getFollowsEach();
            }

            @Override
            public void onFailure(String error) {
                // A cache failure shows nothing and goes straight to the live request.
                getFollowsEach();
            }

            @Override
            public void onProgress(float total) {

            }
        }, FollowUser.class, true);
    }

    private void getFollowsEach() {
        // Every outcome below ends with `hideLoading`, so the indicator is always dismissed.
        showLoading();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("User/followseach", request, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                if (response.isSuccess()) {
                    if (!response.getData().isEmpty()) {
                        no_detail_layout.setVisibility(View.GONE);
                        refresh_layout.setVisibility(View.VISIBLE);
                        followUsers.clear();
                        followUsers.addAll(response.getData());
                        initAdapter();
                    } else {
                        no_detail_layout.setVisibility(View.VISIBLE);
                        refresh_layout.setVisibility(View.GONE);
                    }
                    refresh_layout.finishRefresh(true);
                } else {
                    ToastUtils.show(response.getMsg());
                    // Tells the refresh layout the load failed, after the server message is shown.
                    refresh_layout.finishRefresh(false);
                }
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                refresh_layout.finishRefresh(false);
                hideLoading();
            }

            @Override
            public void onProgress(float total) {

            }
        }, FollowUser.class, true);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onFollowClick(final String fid, final String name) {
        showAddFriendDialog(fid, name, 1);
    }

    // type 1 sends a friend request, any other value accepts one
    private void showAddFriendDialog(final String fid, final String name, final int type) {
        // The stored login user supplies the dialog's avatar. If none is stored, no dialog opens
        // and no request is sent.
        TLoginDao dao = new TLoginDao(FollowEachActivity.this);
        TLoginUser loginUser = dao.find();
        if (loginUser == null) {
            return;
        }
        // The confirm callback uses the `type` captured here: 1 from `onFollowClick` calls
        // `addFriend`, and 2 from `onAgreen` calls `agreeFriend`.
        new AddInductionDialog(this, loginUser.getAvatar(), name, new AddInductionDialog.DialogClickListener() {
            @Override
            public void onAddInductionClickListener(DialogInterface dialog) {
                if (type == 1) {
                    addFriend(fid);
                } else {
                    agreeFriend(fid);
                }
            }
        }).show();
    }

    private void addFriend(final String fid) {
        showLoading();
        BaseRequest request = new BaseRequest();
        // The target user's `fid` is the only field added to the request.
        request.addData("fid", fid);
        NetCore.getInstance().post("Friends/addFriend", request, new CallBack<FollowStatus>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowStatus> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("六小时计时开始");
                    // Walks every adapter entry and skips entries with no original data. Each
                    // entry whose `FollowUser` has the same `fid` gets `friends` "4" and `ismy`
                    // "1". The loop does not stop at the first match, so duplicate `fid`s are all
                    // updated and the list is redrawn once for each.
                    List datas = followEachAdapter.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        IndexStickyEntity entity = (IndexStickyEntity) datas.get(i);
                        if(entity.getOriginalData() != null){
                            FollowUser user = (FollowUser) entity.getOriginalData();
                            if (fid.equals(user.getFid())) {
                                user.setFriends("4");
                                user.setIsmy("1");
                                ((IndexStickyEntity) followEachAdapter.getData().get(i)).setOriginalData(user);
                                followEachAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }

            @Override
            public void onProgress(float total) {

            }
        }, FollowStatus.class);
    }

    @Override
    public void onAgreen(final String fid, String name) {
        showAddFriendDialog(fid, name, 2);
    }

    private void agreeFriend(final String fid) {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("fid", fid);
        NetCore.getInstance().post("Friends/agreeFriend", request, new CallBack<FollowStatus>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowStatus> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("六小时计时开始");

                    List datas = followEachAdapter.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        IndexStickyEntity entity = (IndexStickyEntity) datas.get(i);
                        if(entity.getOriginalData() != null) {
                            FollowUser user = (FollowUser) entity.getOriginalData();
                            if (fid.equals(user.getFid())) {
                                // Accepting sets `friends` to "1" on each matching row. Unlike
                                // `addFriend`, `ismy` is left unchanged.
                                user.setFriends("1");
                                ((IndexStickyEntity) followEachAdapter.getData().get(i)).setOriginalData(user);
                                followEachAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // After the server accepts, a fixed text is sent to `fid` as a private
                    // conversation. All send callbacks are empty, so a failed send is not shown
                    // and the row stays updated.
                    TextMessage textMessage = TextMessage.obtain("我通过了你的好友验证，现在我们可以开始聊天了");
                    Message message = Message.obtain(fid, Conversation.ConversationType.PRIVATE, textMessage);
                    IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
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
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }

            @Override
            public void onProgress(float total) {

            }
        }, FollowStatus.class);
    }
}
