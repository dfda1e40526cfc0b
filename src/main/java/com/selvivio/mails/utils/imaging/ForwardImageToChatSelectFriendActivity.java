/*
 * Lists contacts or groups to pick from, then sends the image at the path taken from the intent to
 * the picked conversation as a RongIM image message. initView reads the "selectType" and
 * "imagePath" extras and puts the adapter over friendBeanList. initData then fills that shared
 * list, either from the local friend table (selectType 1, also the default) or from the server's
 * group list matched against locally stored groups. A click on an entry of type 1 builds a PRIVATE
 * conversation, and any other type builds a GROUP one. A successful send finishes the activity
 * with RESULT_OK. Both fill paths call adapter.notifyDataSetChanged, so the adapter must exist
 * before either runs.
 */
package com.selvivio.mails.utils.imaging;

import android.net.Uri;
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
import com.selvivio.mails.ui.forwardchat.ForwardSelectFriendAdapter;
import com.selvivio.mails.ui.forwardchat.FriendBean;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发图片到群组或者好友中
 */
public class ForwardImageToChatSelectFriendActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.rv_forward_select_friend)
    RecyclerView rv_forward_select_friend;
    @BindView(R.id.header_view)
    ImgTvImgHeaderView header_view;
    ForwardSelectFriendAdapter adapter;
    /**
     * Backs the adapter. The fill methods only append to it, so each entry's position matches its
     * click position.
     */
    List<FriendBean> friendBeanList = new ArrayList<>();
    /**
     * 1 selects the local friend list, and any other value selects the server group path.
     */
    int selectType;
    private List<GroupInfo> groupInfos = new ArrayList<>();
    /**
     * Collects the local groups that also appear in the server response; setGroupData appends to
     * it.
     */
    private List<TGroupMsgInfo> tGroupMsgInfos = new ArrayList<>();

    private String imagePath;

    @Override
    protected void initView() {
        selectType = getIntent().getIntExtra("selectType", 1);
        imagePath = getIntent().getStringExtra("imagePath");
        header_view.setHeaderListener(this);
        rv_forward_select_friend.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForwardSelectFriendAdapter(R.layout.item_forward_select_friend, friendBeanList);
        rv_forward_select_friend.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (NewIntentUtils.canNewIntent()) {
                Conversation.ConversationType conversationType;
                // Only type 1 maps to PRIVATE. Type 2, whether it comes from a friend-table row
                // with qtype 2 or from setGroupData, maps to GROUP.
                if (friendBeanList.get(position).getType() == 1) {
                    conversationType = Conversation.ConversationType.PRIVATE;
                } else {
                    conversationType = Conversation.ConversationType.GROUP;
                }

                LogUtils.ase("imagePath::::" + imagePath);
                Uri uri = Uri.parse("file://"+imagePath);
                ImageMessage imageMessage = ImageMessage.obtain(uri,uri);
                // The target id is the entry's fid, which holds the group id for group entries.
                Message message = Message.obtain(friendBeanList.get(position).getFid(), conversationType, imageMessage);
                // The two empty strings fill the push content and push data arguments.
                RongIM.getInstance().sendMediaMessage(message, "", "", new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int i) {}

                    @Override
                    public void onCanceled(Message message) {}

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // Only a successful send closes the screen. Progress, cancel and error
                        // leave it open so another entry can be picked.
                        ToastUtils.show("发送成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {}
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Chooses the data source. Only the group path waits on a network response, so its list
        // appears later.
        if (selectType == 1) {
            setFriendsData();
        } else {
            getGroups();
        }
    }

    private void setFriendsData() {
        // Takes the user id from the stored login record and falls back to the "USER_ID"
        // application property when no record exists.
        TLoginUser tLoginUser = new TLoginDao(this).find();

        String userId;
        if (tLoginUser != null) {
            userId = tLoginUser.getId();
        } else {
            userId = MyApplication.getInstance().getProperty("USER_ID");
        }

        for (TFriendInfo bean : new TFriendInfoDao(this).findNotDeletedByID(userId)) {
            FriendBean friendBean = new FriendBean();
            // A qtype 2 row is a group, so its avatar list, group id and group name fill the entry
            // in place of the single-contact fields.
            if (bean.getQtype() == 2) {
                LogUtils.ase("qun:" + bean.getAvatar() + "::::" + bean.getAvatar_list());

                friendBean.setAvatar(bean.getAvatar_list());
                friendBean.setFid(bean.getGroupid());
                friendBean.setName(bean.getGroup_name());
            } else {
                friendBean.setAvatar(bean.getAvatar());
                friendBean.setFid(bean.getFid());
                friendBean.setName(bean.getName());
            }
            // Copying qtype lets the click handler pick PRIVATE for 1 and GROUP for other values.
            friendBean.setType(bean.getQtype());
            friendBeanList.add(friendBean);
        }

        adapter.notifyDataSetChanged();
    }

    private void getGroups() {
        BaseRequest baseRequest = new BaseRequest();
        // Requests the user's group list with type "1". Failure and progress callbacks take no
        // action.
        baseRequest.addData("type", "1");
        NetCore.getInstance().post("Group/getUserGroupList", baseRequest, new CallBack<GroupInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<GroupInfo> baseResponse) {
                // An empty but successful response leaves groupInfos and the list untouched. An
                // unsuccessful one only shows the server message.
                if (baseResponse.isSuccess()) {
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
            public void onFailure(String errorMsg) {
            }

            @Override
            public void onProgress(float progress) {

            }
        }, GroupInfo.class);
    }

    private void setGroupData() {
        TLoginUser tLoginUser = new TLoginDao(this).find();
        String userId1;
        if (tLoginUser != null) {
            userId1 = tLoginUser.getId();
        } else {
            userId1 = MyApplication.getInstance().getProperty("USER_ID");
        }

        List<TGroupMsgInfo> list = new TGroupMsgDao(this).findNotDeletedByID(userId1);

        // 只保留服务端群列表中存在的本地群
        int g = list.size();
        // Keeps the local order and adds a local group once for each server entry with the same
        // id. For example, local [A, B, C] and server [C, A] give [A, C].
        for (int m = 0; m < g; m++) {
            String gid = list.get(m).getGid();
            for (int l = 0; l < groupInfos.size(); l++) {
                if (gid.equals(groupInfos.get(l).getGroupid())) {
                    tGroupMsgInfos.add(list.get(m));
                }
            }
        }


        // Type 2 is forced here so every group entry sends to a GROUP conversation.
        for (TGroupMsgInfo bean : tGroupMsgInfos) {
            FriendBean friendBean = new FriendBean();
            friendBean.setAvatar(bean.getAvatar());
            friendBean.setFid(bean.getGid());
            friendBean.setName(bean.getName());
            friendBean.setType(2);
            friendBeanList.add(friendBean);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftClick(View view) {
        // The header's left button closes the screen without sending.
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_forward_select_friend;
    }
}
