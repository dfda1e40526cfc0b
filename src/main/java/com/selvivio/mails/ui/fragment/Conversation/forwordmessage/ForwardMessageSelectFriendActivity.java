/*
 * Lets the user pick one forward target, either a friend or a group, and records the forward.
 * initView reads selectType from the Intent and builds the list adapter, and initData then uses
 * selectType to fill the shared friendBeanList. Friends come from the local database; for groups,
 * the server's list is matched against local group records. A tap turns the chosen FriendBean into
 * a private or group Conversation and hands it to ForwardManager. It then saves a local
 * combined-message record and shows a toast.
 */
package com.selvivio.mails.ui.fragment.Conversation.forwordmessage;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.GroupInfo;
import com.selvivio.mails.rong.im.RongMessageHelper;
import com.selvivio.mails.ui.forwardchat.ForwardSelectFriendAdapter;
import com.selvivio.mails.ui.forwardchat.FriendBean;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imkit.feature.forward.ForwardManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ForwardMessageSelectFriendActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {
    @BindView(R.id.header_view)
    ImgTvImgHeaderView header_view;

    @BindView(R.id.rv_forward_select_friend)
    RecyclerView rv_forward_select_friend;

    ForwardSelectFriendAdapter adapter;

    /**
     * Defaults to 1 when the Intent carries no "selectType" extra.
     */
    int selectType; //1选择好友  2选择群组

    ArrayList<Integer> messageIds = new ArrayList<>();

    List<FriendBean> friendBeanList = new ArrayList<>();

    /**
     * 群组
     */
    private List<GroupInfo> groupInfos = new ArrayList<>();
    /**
     * Holds the local group records whose gid matched a group returned by the server.
     */
    private List<TGroupMsgInfo> tGroupMsgInfos = new ArrayList<>();

    @Override
    protected void initView() {
        selectType = getIntent().getIntExtra("selectType", 1);
        header_view.setHeaderListener(this);

        rv_forward_select_friend.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to friendBeanList, so later additions only need
        // notifyDataSetChanged.
        adapter = new ForwardSelectFriendAdapter(R.layout.item_forward_select_friend, friendBeanList);
        rv_forward_select_friend.setAdapter(adapter);

        adapter.setOnItemClickListener((a, v, index) -> {
            if (NewIntentUtils.canNewIntent()) {
                ArrayList<Conversation> mConversations = new ArrayList<>();
                Conversation mConversation = new Conversation();
                // Type 1 gives a PRIVATE conversation; any other type, such as the 2 set for
                // groups, gives GROUP.
                if (friendBeanList.get(index).getType() == 1) {
                    mConversation.setConversationType(Conversation.ConversationType.PRIVATE);
                } else {
                    mConversation.setConversationType(Conversation.ConversationType.GROUP);
                }
                mConversation.setTargetId(friendBeanList.get(index).getFid());
                mConversations.add(mConversation);
                // The one-element list carries the single chosen target back through Rong's
                // forward flow.
                ForwardManager.setForwardMessageResult(ForwardMessageSelectFriendActivity.this, mConversations);

                // A local message record with object name "RC:CombineMsg" and the current time is
                // saved under the chosen conversation type and target id.
                Message mMessage = new Message();
                mMessage.setObjectName("RC:CombineMsg");
                long time = System.currentTimeMillis();
                mMessage.setSentTime(time);

                RongMessageHelper.saveMessageToDao(ForwardMessageSelectFriendActivity.this, mMessage, mConversation.getConversationType(), friendBeanList.get(index).getFid(), -1);

                // The toast is shown once the local save call returns.
                ToastUtils.show("转发成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_forward_select_friend;
    }

    @Override
    protected void initData() {
        // 1 fills the list from the local friend table; any other value starts an asynchronous
        // server request for groups.
        if (selectType == 1) {
            setFriendsData();
        } else {
            getGroups();
        }
    }


    private void setFriendsData() {
        // Uses the stored login user's id, or the application's "USER_ID" property when no login
        // record exists.
        String userId = "";
        TLoginDao tLoginDao = new TLoginDao(this);
        TLoginUser tLoginUser = tLoginDao.find();
        if (tLoginUser != null) {
            userId = tLoginUser.getId();
        } else {
            userId = (String) MyApplication.getInstance().getProperty("USER_ID");
        }

        List<TFriendInfo> friends = new TFriendInfoDao(this).findNotDeletedByID(userId);
        for (TFriendInfo data : friends) {
            FriendBean myBean = new FriendBean();
            // A qtype of 2 marks a group row, so the group avatar list, group id and group name
            // are used in place of the personal fields.
            if (data.getQtype() == 2) {
                LogUtils.ase("qun:" + data.getAvatar()
                + "::::" + data.getAvatar_list());
                myBean.setAvatar(data.getAvatar_list());
                myBean.setFid(data.getGroupid());
                myBean.setName(data.getGroup_name());
            } else {
                myBean.setAvatar(data.getAvatar());
                myBean.setFid(data.getFid());
                myBean.setName(data.getName());
            }
            // The click handler later reads this type to choose between a private and a group
            // conversation.
            myBean.setType(data.getQtype());
            friendBeanList.add(myBean);
        }

        adapter.notifyDataSetChanged();
    }

    private void getGroups() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("type", "1");
        NetCore.getInstance().post("Group/getUserGroupList", baseRequest, new CallBack<GroupInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<GroupInfo> baseResponse) {
                if (baseResponse.isSuccess()) {
                    // An empty result leaves the list as it is; a server error shows its message,
                    // and a network failure does nothing.
                    if (!baseResponse.getData().isEmpty()) {
                        groupInfos.clear();
                        groupInfos.addAll(baseResponse.getData());

                        setGroupData();
                    }
                } else {
                    ToastUtils.show(baseResponse.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {

            }
        }, GroupInfo.class);
    }

    private void setGroupData() {
        String userId = "";
        TLoginDao tLoginDao = new TLoginDao(this);
        TLoginUser tLoginUser = tLoginDao.find();
        if (tLoginUser != null) {
            userId = tLoginUser.getId();
        } else {
            userId = (String) MyApplication.getInstance().getProperty("USER_ID");
        }

        List<TGroupMsgInfo> tGroupMsgInfos1 = new TGroupMsgDao(this).findNotDeletedByID(userId);
        int tLen = tGroupMsgInfos1.size();
        // For each local group record, its gid is checked against every server groupid, and the
        // record is added once per match. For example, local gids A, B, C and server ids C, A give
        // A then C, in local order.
        for (int i = 0; i < tLen; i++) {
            String tGroupId = tGroupMsgInfos1.get(i).getGid();
            for (int j = 0; j < groupInfos.size(); j++) {
                if (tGroupId.equals(groupInfos.get(j).getGroupid())) {
                    tGroupMsgInfos.add(tGroupMsgInfos1.get(i));
                }
            }
        }

        for (TGroupMsgInfo data : tGroupMsgInfos) {
            FriendBean myBean = new FriendBean();
            myBean.setAvatar(data.getAvatar());
            myBean.setFid(data.getGid());
            myBean.setName(data.getName());

            // Fixed at 2, so tapping any of these rows builds a GROUP conversation.
            myBean.setType(2);      //按钮转发到群聊
            friendBeanList.add(myBean);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftClick(View v) {
        // The header's left button closes the picker without forwarding.
        finish();
    }

    @Override
    public void onRightClick(View v) {
    }
}
