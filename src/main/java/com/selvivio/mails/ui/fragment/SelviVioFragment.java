/*
 * The inbox is drawn only from the local group table. initData first shows what is stored, then
 * asks the server, which writes into the table before updateList refills mails from it. Each path
 * that changes rows (a successful refresh, a chat update, pinning or deleting) ends in updateList,
 * which also toggles the empty view and passes the unread total to a MainFragment parent. The user
 * id is read again from the login table before each rebuild and server write, rather than taken
 * from the field. Row taps open the group chat, and the row menu pins, unpins or deletes.
 */
package com.selvivio.mails.ui.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.dao.MessageDaoHelper;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.GroupInfo;
import com.selvivio.mails.ui.activity.SelviVioGroupChatActivity;
import com.selvivio.mails.ui.adapter.SelviVioAdapter;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.RongImUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab "短邮": the short-mail inbox. The short-mail groups of the logged-in user
 * (Group/getUserGroupList, type 1) are stored in the local group table through MessageDaoHelper,
 * and the list shows the non-deleted short-mail rows of that table, pinned rows first. Chat
 * changes reported by MainFragment update the rows' last message and unread count.
 */
public class SelviVioFragment extends BaseFragment implements SelviVioAdapter.OnMainClickListener,
        SelviVioAdapter.OnMoreClickListener {

    @BindView(R.id.rlv_short_mail)
    RecyclerView rlv_short_mail;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /** Rows shown by the adapter; refilled in place from the local table by updateList. */
    private final List<TGroupMsgInfo> mails = new ArrayList<>();
    /**
     * Created in initView; row taps come back to this fragment through its two listeners.
     */
    private SelviVioAdapter mAdapter;
    /**
     * Set once in initView; updateList, the delete entry and setTop all use it.
     */
    private TGroupMsgDao tGroupMsgDao;
    /**
     * The id the rows were last loaded for; onOnMainClick, the delete entry and setTop use this
     * field as it stands.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_short_mail;
    }

    @Override
    protected void initView() {
        tGroupMsgDao = MessageDaoHelper.getInstance(getActivity()).getTGroupMsgDao();
        userId = currentUserId();

        mAdapter = new SelviVioAdapter(R.layout.item_short_mail, mails);
        mAdapter.setOnMainClickListener(this);
        mAdapter.setOnMoreClickListener(this);
        rlv_short_mail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv_short_mail.setAdapter(mAdapter);

        // The twinkling layout only bounces here. Pull-to-refresh comes from the smart layout,
        // which has load-more turned off because the list request carries no paging value.
        twinklingRefreshLayout.setPureScrollModeOn();
        smart_refresh_layout.setEnableLoadMore(false);
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getShortMails();
            }
        });
    }

    @Override
    protected void initData() {
        // Stored rows are shown at once, before the network reply arrives.
        updateList();
        getShortMails();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a mail thread: its unread count was cleared there.
        if (rlv_short_mail != null) {
            updateList();
        }
    }

    /** Reloads the inbox from the server (MainFragment.RefreshMail). */
    public void mRefresh() {
        // Called from outside, so it does nothing before the views are bound.
        if (rlv_short_mail == null) {
            return;
        }
        rlv_short_mail.scrollToPosition(0);
        getShortMails();
    }

    /** Unread messages over all not muted short mails of the logged-in user. */
    public int getUnnReadCount() {
        String uid = currentUserId();
        // Returns 0 when there is no user or the fragment is detached, so the parent's badge
        // always gets a number.
        if (TextUtils.isEmpty(uid) || getActivity() == null) {
            return 0;
        }
        return MessageDaoHelper.getInstance(getActivity()).getSelviVioGroupAllUnReadNum(uid);
    }

    /** A conversation changed (message sent or read): copies its state into the short-mail row. */
    public void updateDB(Conversation conversation, String senderID) {
        // Takes the same path as receiveMessageUpdateDB; if senderID is empty, the logged-in
        // user's id is used instead.
        saveConversation(conversation, senderID);
    }

    /**
     * A message arrived: same as updateDB; a group not stored yet is fetched from the server by
     * MessageDaoHelper.
     */
    public void receiveMessageUpdateDB(Conversation conversation, String ID) {
        saveConversation(conversation, ID);
    }

    private void saveConversation(Conversation conversation, String uid) {
        // Only group conversations are stored; private chats and other types are dropped here.
        if (conversation == null || getActivity() == null
                || conversation.getConversationType() != Conversation.ConversationType.GROUP) {
            return;
        }
        // An empty id falls back to the logged-in user; if that is empty too, nothing is written.
        if (TextUtils.isEmpty(uid)) {
            uid = currentUserId();
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The table is written first and then reread by updateList, so the row on screen shows
        // what was stored.
        MessageDaoHelper.getInstance(getActivity()).updateGroupDB(uid, conversation);
        updateList();
    }

    /** Rebuilds the list from the local table and shows the unread dot on the home tab. */
    public void updateList() {
        // Chat events can arrive before the views exist or after the activity is gone, and then
        // the rebuild is skipped.
        if (rlv_short_mail == null || getActivity() == null) {
            return;
        }
        userId = currentUserId();
        // The list is cleared before the id check, so with no user the inbox is empty and the
        // no-data view appears.
        mails.clear();
        if (!TextUtils.isEmpty(userId)) {
            List<TGroupMsgInfo> rows = tGroupMsgDao.findNotDeletedByID(userId);
            if (rows != null) {
                for (TGroupMsgInfo row : rows) {
                    // The table is filtered here; only rows for which isSelviVio is true appear in
                    // this tab.
                    if (row.isSelviVio()) {
                        mails.add(row);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        rl_no_data.setVisibility(mails.isEmpty() ? View.VISIBLE : View.GONE);
        // The unread total is pushed only when this fragment sits inside a MainFragment.
        if (getParentFragment() instanceof MainFragment) {
            ((MainFragment) getParentFragment()).selviVioUnRead(getUnnReadCount());
        }
    }

    private void getShortMails() {
        BaseRequest request = new BaseRequest();
        request.addData("type", "1");
        NetCore.getInstance().get("Group/getUserGroupList", request, new CallBack<GroupInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<GroupInfo> response) {
                // A reply that arrives after the fragment has left its activity is dropped, so it
                // neither stops the refresh animation nor writes to the table.
                if (getActivity() == null) {
                    return;
                }
                if (smart_refresh_layout != null) {
                    // The pull animation ends in a success or failure state that matches the
                    // reply.
                    smart_refresh_layout.finishRefresh(response.isSuccess());
                }
                if (response.isSuccess()) {
                    userId = currentUserId();
                    // A successful reply with no data, or with no user, skips the insert but still
                    // rebuilds the list.
                    if (response.getData() != null && !TextUtils.isEmpty(userId)) {
                        MessageDaoHelper.getInstance(getActivity()).insertToDatabase(userId, response.getData());
                    }
                    updateList();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                // The refresh layout is null-checked because its field is null once the bindings
                // are cleared.
                if (smart_refresh_layout != null) {
                    smart_refresh_layout.finishRefresh(false);
                }
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {
            }
        }, GroupInfo.class, true);
    }

    @Override
    public void onOnMainClick(int position) {
        // Positions outside the current rows, such as a stale one after a rebuild, are ignored.
        if (position < 0 || position >= mails.size()) {
            return;
        }
        TGroupMsgInfo mail = mails.get(position);
        // Passes the cached userId field, not a fresh lookup.
        SelviVioGroupChatActivity.Launch(getActivity(), userId, mail.getGid(), mail.getName(), mail.getMid(),
                mail.getAvatar(), mail.getIs_leader());
    }

    /** Row menu: pin / unpin (on the server, which the list follows) and delete from the inbox. */
    @Override
    public void onMoreClick(int position) {
        if (position < 0 || position >= mails.size()) {
            return;
        }
        final TGroupMsgInfo mail = mails.get(position);
        BottomDialog.Builder builder = new BottomDialog.Builder(getActivity());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The label and the requested state both come from the row's current isTop, so a pinned
        // row offers "取消置顶" and sends is_top "0".
        builder.setPositiveButton(mail.isTop() ? "取消置顶" : "置顶", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setTop(mail.getGid(), !mail.isTop());
            }
        });
        builder.setPositiveButtonTwo("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deleted rows stay hidden: later server lists do not insert them again.
                tGroupMsgDao.deleteByFid(userId, mail.getGid());
                // Unread IM messages are cleared only when the row showed a count above zero.
                if (mail.getUnReadMessageCount() > 0) {
                    RongImUtils.clearUnReadMessage(Conversation.ConversationType.GROUP, mail.getGid());
                }
                updateList();
            }
        });
        builder.create().show();
    }

    private void setTop(final String groupId, final boolean top) {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("groupid", groupId);
        // true is sent as "1" and false as "0".
        request.addData("is_top", top ? "1" : "0");
        NetCore.getInstance().post("Mail/top_mail", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                hideLoading();
                if (response.isSuccess()) {
                    // The local row changes only after the server accepts, so a failed request
                    // leaves the pin state as it was.
                    tGroupMsgDao.updateTop(userId, groupId, top);
                    updateList();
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
        }, BaseResult.class);
    }

    /** The logged-in user's id, or the stored USER_ID when no login row exists. */
    private String currentUserId() {
        if (getActivity() == null) {
            // When detached, returns the last known id, which may be null.
            return userId;
        }
        TLoginUser loginUser = new TLoginDao(getActivity()).find();
        // With no login row, the id falls back to the app property "USER_ID", which may itself be
        // empty.
        return loginUser != null ? loginUser.getId() : MyApplication.getInstance().getProperty("USER_ID");
    }
}
