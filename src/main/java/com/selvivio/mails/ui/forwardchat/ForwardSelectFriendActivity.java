/*
 * Lets the user pick a chat target for a forwarded item and opens a confirmation dialog for it.
 * Launch passes a ForwardBean and a selectType. initData then fills one shared friendBeanList,
 * either from local friend records (selectType 1) or from server groups matched against local
 * group records. Tapping a row copies that row's target into the bean and shows ForwardChatDialog.
 * A CLOSE_FORWARD_DIALOG bus event closes this screen, and onDestroy then relays
 * CLOSE_FORWARD_DIALOG_FRIEND so the previous screen can close too.
 */
package com.selvivio.mails.ui.forwardchat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bugrui.buslib.LiveDataBus;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.GroupInfo;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ForwardSelectFriendActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {
    @BindView(R.id.rv_forward_select_friend) RecyclerView rv_forward_select_friend;
    @BindView(R.id.header_view) ImgTvImgHeaderView header_view;
    ForwardSelectFriendAdapter adapter;

    /**
     * The adapter is built around this same list instance, so rows are added here and followed by
     * notifyDataSetChanged; replacing the list object would disconnect it from the adapter.
     */
    List<FriendBean> friendBeanList = new ArrayList<>();
    ForwardBean forwardBean;
    int selectType;

    /**
     * Set only by the close event, so onDestroy can tell a finished forward apart from a back
     * press.
     */
    private boolean forwardSuccess = false;

    private List<GroupInfo> groupInfos = new ArrayList<>();
    private List<TGroupMsgInfo> tGroupMsgInfos = new ArrayList<>();



    /**
     * The extra keys "forwardBean" and "selectType" must match the ones read in initView;
     * ForwardBean is passed as a Serializable extra.
     */
    public static void Launch(Activity activity, ForwardBean forwardBean, int selectType) {
        Intent intent = new Intent(activity, ForwardSelectFriendActivity.class);
        intent.putExtra("forwardBean", forwardBean);
        intent.putExtra("selectType", selectType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_forward_select_friend;
    }

    @Override
    protected void initView() {
        forwardBean = (ForwardBean) getIntent().getSerializableExtra("forwardBean");
        // A missing selectType defaults to 1, which loads the friend list rather than groups.
        selectType = getIntent().getIntExtra("selectType", 1);

        header_view.setHeaderListener(this);

        rv_forward_select_friend.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForwardSelectFriendAdapter(R.layout.item_forward_select_friend, friendBeanList);
        rv_forward_select_friend.setAdapter(adapter);

        // The position indexes friendBeanList directly, which is valid because the adapter
        // displays that same list in order.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (NewIntentUtils.canNewIntent()) {
                // The same forwardBean instance is overwritten on every tap, so a second tap after
                // cancelling the dialog replaces the previous target fields. The type is stored as
                // a string, for example 2 becomes "2".
                forwardBean.setToUserAvatar(friendBeanList.get(position).getAvatar());
                forwardBean.setToUserType(friendBeanList.get(position).getType()+"");
                forwardBean.setToUserName(friendBeanList.get(position).getName());
                forwardBean.setToUserId(friendBeanList.get(position).getFid());
                new ForwardChatDialog(this, forwardBean).show();
            }
        });

        //转发聊天成功后关闭此界面
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.CLOSE_FORWARD_DIALOG).observe(this, o -> {
            forwardSuccess = true;
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The relay event is sent only after a successful forward; leaving with the back arrow or
        // system back sends nothing, so the previous screen stays open.
        if (forwardSuccess) {
            //通知上个页面关闭
            LiveDataBus.INSTANCE.send(LiveDataBusEvent.CLOSE_FORWARD_DIALOG_FRIEND,"");
        }
    }

    @Override
    protected void initData() {
        // Chooses the data source: 1 reads local friend and group-chat records, and any other
        // value fetches groups from the server.
        LogUtils.ase("selectType:"+selectType);
        if (selectType == 1) {
            setFriendsData();
        } else {
            getGroups();
        }
    }

    private void setFriendsData() {
        TLoginDao loginDao = new TLoginDao(this);
        TLoginUser user = loginDao.find();
        // Uses the stored login user's id, or falls back to the USER_ID application property when
        // no login record is found.
        String userId = user != null ? user.getId() : MyApplication.getInstance().getProperty("USER_ID");

        TFriendInfoDao infoDao = new TFriendInfoDao(this);
        List<TFriendInfo> list = infoDao.findNotDeletedByID(userId);
        for (int i=0;i<list.size();i++) {
            TFriendInfo info = list.get(i);
            FriendBean friendBean = new FriendBean();

            // A qtype of 2 marks a group chat. Its avatar is the avatar_list string, which the
            // adapter splits on commas, and its id and name come from the group fields rather than
            // the friend fields.
            if(info.getQtype() == 2){
                //群聊
                LogUtils.ase("qun:"+info.getAvatar()+"::::"+info.getAvatar_list());
                friendBean.setAvatar(info.getAvatar_list());
                friendBean.setFid(info.getGroupid());
                friendBean.setName(info.getGroup_name());
            }else {
                //单聊
                friendBean.setAvatar(info.getAvatar());
                friendBean.setFid(info.getFid());
                friendBean.setName(info.getName());
            }

            // The row type is copied unchanged, so the adapter and the tap handler see the same
            // 2-versus-other distinction.
            friendBean.setType(info.getQtype());
            friendBeanList.add(friendBean);

        }

        adapter.notifyDataSetChanged();
    }

    private void getGroups() {
        BaseRequest request = new BaseRequest();
        // The list request sends the parameter type "1"; the response is parsed as GroupInfo
        // items.
        request.addData("type", "1");
        NetCore.getInstance().post("Group/getUserGroupList", request, new CallBack<GroupInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<GroupInfo> response) {
                if (response.isSuccess()) {
                    // An empty successful result leaves groupInfos and the list untouched, so the
                    // screen simply stays empty. Network failures are ignored silently, while a
                    // server-side failure shows its message as a toast.
                    if (!response.getData().isEmpty()) {
                        groupInfos.clear();
                        groupInfos.addAll(response.getData());
                        setGroupData();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, GroupInfo.class);
    }

    private void setGroupData() {
        TLoginDao loginDao = new TLoginDao(this);
        TLoginUser user = loginDao.find();
        String userId = user != null ? user.getId() : MyApplication.getInstance().getProperty("USER_ID");

        TGroupMsgDao groupMsgDao = new TGroupMsgDao(this);
        List<TGroupMsgInfo> list = groupMsgDao.findNotDeletedByID(userId);
        // Keeps only the local group records whose gid matches a group the server returned,
        // comparing every record with every server group. For example, local gids A, B, C against
        // server groups B, C yield B and C in local order; a gid listed twice by the server adds
        // the record twice.
        int msgSize = list.size();
        for (int i = 0; i < msgSize; i++) {
            String gid = list.get(i).getGid();
            for (int j = 0; j < groupInfos.size(); j++) {
                if (gid.equals(groupInfos.get(j).getGroupid())) {
                    tGroupMsgInfos.add(list.get(i));
                }
            }
        }

        for (TGroupMsgInfo info : tGroupMsgInfos) {
            FriendBean friendBean = new FriendBean();
            friendBean.setAvatar(info.getAvatar());
            friendBean.setFid(info.getGid());
            friendBean.setName(info.getName());
            // Rows built here are always marked as type 2, so the adapter draws them with the
            // group-avatar path.
            friendBean.setType(2);
            friendBeanList.add(friendBean);

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftClick(View view) {
        // The header's left button closes the screen without sending any close event.
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }
}
