/*
 * Shows a bottom sheet for forwarding one ForwardBean. It offers a row of up to five friends or
 * groups, a button that reposts to the share feed, and two buttons that open
 * ForwardSelectFriendActivity in mode 1 or 2. The constructor copies the bean's forward type,
 * source user, top type, id and image size into fields. onCreate builds the view, pins the window
 * to the bottom, and subscribes to two LiveDataBus close events. Picking a friend writes the
 * recipient into the shared bean and passes it to ForwardChatDialog. The repost button picks one
 * of seven requests by forward type, and every onSuccess callback dismisses the sheet.
 */
package com.selvivio.mails.ui.forwardchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bugrui.buslib.LiveDataBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.NoReadInfo;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareForwardBottomDialog extends Dialog {

    private LinearLayout llToShare;
    private LinearLayout llToFriend;
    private LinearLayout llToShort;

    private RecyclerView rvForwardFriend;
    private ForwardFriendAdapter friendAdapter;

    private String shareType; //转发属性
	private String fromUserId; //从某人转发
    private String topType; //置顶类型
    private String pid; //时刻、文章、视频、作品、链接拆开、置顶id
    /**
     * These "0" initialisers are overwritten in the constructor by the bean's image width and
     * height.
     */
    private String imageWidth = "0"; //图片宽
    private String imageHeight = "0"; //图片高
    /**
     * The same object is passed to ForwardChatDialog and ForwardSelectFriendActivity. Friend
     * clicks overwrite its recipient fields in place, so a later pick replaces an earlier one.
     */
    private ForwardBean mForwardBean;
    /**
     * The adapter is built on this same list instance, so adding to it and calling
     * notifyDataSetChanged refreshes the row.
     */
    private List<TFriendInfo> forwardFriendList = new ArrayList<>();

    private Context context;

    /**
     * The forward type and id are read once here. shareToMain and most request builders use these
     * copies, while shareLikeImage and the other field lookups read the bean directly.
     */
    public ShareForwardBottomDialog(Context context, ForwardBean forwardBean) {
        super(context);
        this.context = context;
        this.mForwardBean = forwardBean;
        shareType = mForwardBean.getForwardType();
        fromUserId = mForwardBean.getFromUserId();
        topType = mForwardBean.getTopType();
        pid = mForwardBean.getPid();
        imageWidth = forwardBean.getImageWidth();
        imageHeight = forwardBean.getImageHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then sized explicitly to MATCH_PARENT when added as
        // content.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_share_forward_bottom, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        initView(view);
        // Runs after the content is attached, so the window exists when its attributes and
        // animation are changed.
        setWindowLocation();
        // The context is cast to ComponentActivity for the observer, so the sheet must be opened
        // from one. Either close event dismisses the sheet.
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.CLOSE_FORWARD_DIALOG).observeForever((ComponentActivity) context, o -> {
            dismiss();
        });
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.CLOSE_FORWARD_DIALOG_FRIEND).observeForever((ComponentActivity) context, o -> {
            dismiss();
        });
    }

    private void setWindowLocation() {
        Window window = getWindow();
        // Clearing the decor padding lets the full-width setting below reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Multiplying by 1 keeps exactly the display width, so the sheet spans the screen.
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth() * 1;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(R.drawable.bg_share_forward_bottom_diaolg);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.BottomDialog);
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> {
            dismiss();
        });
        rvForwardFriend = (RecyclerView) view.findViewById(R.id.rv_forward_friend);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvForwardFriend.setLayoutManager(linearLayoutManager);
        // Row items use item_share_forward_friend and are laid out horizontally by the manager
        // above.
        friendAdapter = new ForwardFriendAdapter(R.layout.item_share_forward_friend, forwardFriendList);
        rvForwardFriend.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every action in this sheet proceeds only when NewIntentUtils.canNewIntent()
                // returns true.
                if (NewIntentUtils.canNewIntent()) {
                    // qtype 2 marks a group, and its group name, group id and avatar list fill the
                    // recipient. Any other qtype is treated as a single friend, using name, fid
                    // and avatar.
                    if(forwardFriendList.get(position).getQtype() == 2) { //群转发
                        mForwardBean.setToUserName(forwardFriendList.get(position).getGroup_name());
                        mForwardBean.setToUserId(forwardFriendList.get(position).getGroupid());
                        mForwardBean.setToUserAvatar(forwardFriendList.get(position).getAvatar_list());
                    } else { //单聊转发
                        mForwardBean.setToUserName(forwardFriendList.get(position).getName());
                        mForwardBean.setToUserId(forwardFriendList.get(position).getFid());
                        mForwardBean.setToUserAvatar(forwardFriendList.get(position).getAvatar());
                    }
                    // The numeric qtype is stored as a string, so 2 becomes "2".
                    mForwardBean.setToUserType(forwardFriendList.get(position).getQtype() + "");
                    // This sheet is not dismissed here, and the chat dialog opens on top of it.
                    new ForwardChatDialog(context, mForwardBean).show();
                }
            }
        });
        // Must follow the adapter setup, because it either notifies friendAdapter or hides
        // rvForwardFriend.
        initForwardFriend();
        llToShare = (LinearLayout) view.findViewById(R.id.ll_forward_to_share);
        llToFriend = (LinearLayout) view.findViewById(R.id.ll_forward_to_friend);
        llToShort = (LinearLayout) view.findViewById(R.id.ll_forward_to_short);
        llToShare.setOnClickListener(v -> {
            if (NewIntentUtils.canNewIntent()) {
                shareToMain();
            }
        });
        llToFriend.setOnClickListener(v -> {
            if (NewIntentUtils.canNewIntent()) {
                // Both buttons launch the same activity with the same bean. Only the final
                // integer, 1 here and 2 below, differs.
                ForwardSelectFriendActivity.Launch((Activity) context, mForwardBean, 1);
            }
        });
        llToShort.setOnClickListener(v -> {
            if (NewIntentUtils.canNewIntent()) {
                ForwardSelectFriendActivity.Launch((Activity) context, mForwardBean, 2);
            }
        });
    }

    private void initForwardFriend() { //初始化转发对象
        // Uses the stored login user's id, falling back to the USER_ID application property when
        // no login row exists.
        TLoginUser user = new TLoginDao(context).find();
        String userid;
        if(user != null)
            userid = user.getId();
        else
            userid = MyApplication.getInstance().getProperty("USER_ID");
        List<TFriendInfo> tFriendInfos = new TFriendInfoDao(context).findNotDeletedByID(userid);
        // Keeps at most the first five entries in the DAO's order: 8 results become entries 0–4,
        // and 3 results stay 3. With no results the row is hidden instead of shown empty.
        if(tFriendInfos.size() > 0) {
            if(tFriendInfos.size() > 5) {
                forwardFriendList.addAll(tFriendInfos.subList(0, 5));
            } else {
                forwardFriendList.addAll(tFriendInfos);
            }
            friendAdapter.notifyDataSetChanged();
        } else {
            rvForwardFriend.setVisibility(View.GONE);
        }
    }

    /**
     * Also routes 5 to shareLikeImage, 6 to shareWorksArticle and 7 to shareShortPushBusiness. Any
     * other value sends nothing and leaves the sheet open.
     */
    private void shareToMain() {
        // 转发类型   1:图片转发  2:转发自短信消息    3:作品转发链接拆开      4:短推拆开
        switch (shareType) {
            case "1":
                shareImage();
                break;
            case "2":
                relayShare();
                break;
            case "3":
                shareWorks();
                break;
            case "4":
                shareShortPush();
                break;
            case "5":
                shareLikeImage();
                break;
            case "6":
                shareWorksArticle();
                break;
            case "7":
                shareShortPushBusiness();
                break;
            default:
                break;
        }
    }

    private void shareImage() {
        // Posts a top share with empty content and type "2", sending the copied id, top type and
        // image size.
        BaseRequest request = new BaseRequest();
        request.addData("content", "");
        request.addData("type", "2");
        request.addData("pid", pid);
        request.addData("top_type", topType);
        request.addData("width", imageWidth);
        request.addData("height", imageHeight);
        // Uses the bean's ctime when it is set, otherwise the current time in whole seconds; for
        // example, 5250 ms since the epoch becomes "5".
        if(!TextUtils.isEmpty(mForwardBean.getCtime())) {
            request.addData("top_time", mForwardBean.getCtime());
        } else {
            request.addData("top_time", System.currentTimeMillis() / 1000 + "");
        }
        NetCore.getInstance().post("Share/addTopShare", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // Shows the server message and dismisses on any response reaching onSuccess,
                // without checking isSuccess. onFailure only shows a toast and keeps the sheet
                // open.
                ToastUtils.show(response.getMsg());
                dismiss();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        }, BaseResult.class);
    }

    private void relayShare() {
        // Relays a message share, sending the source user as from and the copied id as sid.
        BaseRequest request = new BaseRequest();
        request.addData("from", fromUserId);
        request.addData("sid", pid);
        NetCore.getInstance().post("Share/relay", request, new CallBack<NoReadInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<NoReadInfo> response) {
                // Dismisses first, then shows a fixed success toast or, when isSuccess is false,
                // the server's message.
                dismiss();
                if(response.isSuccess()) {
                    ToastUtils.show("转发成功");
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        }, NoReadInfo.class);
    }

    private void shareWorks() {
        // Reposts a work by its id with type "2". The result handling matches relayShare.
        BaseRequest request = new BaseRequest();
        request.addData("work_id", pid);
        request.addData("type", "2");
        NetCore.getInstance().post("Share/addWorkShare", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                dismiss();
                if(response.isSuccess()) {
                    ToastUtils.show("转发成功");
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        }, BaseResult.class);
    }

    private void shareShortPush() {
        // Reposts a short-push store by its id with type "2", handling the result the same way as
        // shareWorks.
        BaseRequest request = new BaseRequest();
        request.addData("store_id", pid);
        request.addData("type", "2");
        NetCore.getInstance().post("Share/addStoreShare", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                dismiss();
                if(response.isSuccess()) {
                    ToastUtils.show("转发成功");
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        }, BaseResult.class);
    }

    private void shareLikeImage() {
        BaseRequest request = new BaseRequest();
        // Content falls back to an empty string when the bean's share content is null or empty.
        if (!TextUtils.isEmpty(mForwardBean.getShareContent())) {
            request.addData("content", mForwardBean.getShareContent());
        } else {
            request.addData("content", "");
        }
        request.addData("type", "2");
        // Reads pid and image size from the bean itself, not from the copies taken in the
        // constructor.
        request.addData("pid", mForwardBean.getPid());
        request.addData("pics", mForwardBean.getLikePics());
        request.addData("pics_min", mForwardBean.getLikePicsMin());
        request.addData("video", mForwardBean.getLikeVideo());
        request.addData("cover_map", mForwardBean.getLikeCoverMap());
        request.addData("video_duration", mForwardBean.getLikeVideoDuration());
        request.addData("width", mForwardBean.getImageWidth());
        request.addData("height", mForwardBean.getImageHeight());
        request.addData("like_type", mForwardBean.getLikeType());
        request.addData("uid", mForwardBean.getLikeUid());
        NetCore.getInstance().post("Share/addLikeShareNew", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // As in shareImage, the toast shows the server message whether or not the request
                // succeeded.
                ToastUtils.show(response.getMsg());
                dismiss();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        }, BaseResult.class);
    }

    private void shareWorksArticle() {
        // Sends the work id plus the article's title, thumbnail and article id.
        BaseRequest request = new BaseRequest();
        request.addData("work_id", pid);
        request.addData("type", "2");
        request.addData("title", mForwardBean.getWorksArticleTitle());
        request.addData("pics_min", mForwardBean.getWorksArticlePicsMin());
        request.addData("article_id", mForwardBean.getWorksArticleId());
        // The video parameter is omitted entirely when the media URL is null or empty.
        if(!TextUtils.isEmpty(mForwardBean.getWorksArticleMediaUrl()))
            request.addData("video", mForwardBean.getWorksArticleMediaUrl());
        // Sent with get rather than post, unlike the first four share requests.
        NetCore.getInstance().get("Share/addWorkArticleShare", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                dismiss();
                if(response.isSuccess()) {
                    ToastUtils.show("转发成功");
                    // A successful response also sends SHARE_LIST_REFRESH with 0 on the bus.
                    // Failures send nothing.
                    LiveDataBus.INSTANCE.send(LiveDataBusEvent.SHARE_LIST_REFRESH, 0);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        }, BaseResult.class);
    }

    private void shareShortPushBusiness() {
        // Sends the store id with type "2" plus the goods title, thumbnail and goods id.
        BaseRequest request = new BaseRequest();
        request.addData("store_id", pid);
        request.addData("type", "2");
        request.addData("title", mForwardBean.getShortPushGoodsTitle());
        request.addData("pics_min", mForwardBean.getShortPushGoodsPicsMin());
        request.addData("goods_id", mForwardBean.getShortPushGoodsId());
        // Also uses get, and on success broadcasts the same SHARE_LIST_REFRESH event as
        // shareWorksArticle.
        NetCore.getInstance().get("Share/addStoreGoodsShare", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                dismiss();
                if(response.isSuccess()) {
                    ToastUtils.show("转发成功");
                    LiveDataBus.INSTANCE.send(LiveDataBusEvent.SHARE_LIST_REFRESH, 0);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        }, BaseResult.class);
    }
}
