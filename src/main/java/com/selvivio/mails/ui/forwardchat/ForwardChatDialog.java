/*
 * Shows a confirmation dialog that previews one forwarded item for a chosen chat target and, on
 * confirm, sends it as a custom RongIM message. The constructor copies the target and content
 * values out of the ForwardBean. onCreate inflates the layout; initView binds the views and then
 * calls initData, which draws the target's avatar and name and shows exactly one of seven preview
 * views based on the forward type. Clicking forward runs sendForward, which builds the matching
 * message type from the same bean, sends it, and dismisses the dialog at once; the send callback
 * then posts bus events, stores the message locally and shows a toast.
 */
package com.selvivio.mails.ui.forwardchat;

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
import android.widget.TextView;

import com.bugrui.buslib.LiveDataBus;
import com.selvivio.mails.R;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.rong.im.RongMessageHelper;
import com.selvivio.mails.rong.im.message.MyForwardLikeMessage;
import com.selvivio.mails.rong.im.message.MyForwardRankingMessage;
import com.selvivio.mails.rong.im.message.MyForwardShareMessage;
import com.selvivio.mails.rong.im.message.MyForwardShortPushBusinessMessage;
import com.selvivio.mails.rong.im.message.MyForwardShortPushMessage;
import com.selvivio.mails.rong.im.message.MyForwardWorksArticleMessage;
import com.selvivio.mails.rong.im.message.MyForwardWorksMessage;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ForwardChatDialog extends Dialog {

    private String toUserName;
    private String toUserId;
    private String toUserAvatar;
    private String fromUserId;
    /**
     * Holds forwardBean.getForwardType(), not getForwardShareType(). initData switches on this
     * field, while sendForward reads getForwardType() from the bean again, so the preview and the
     * sent message follow the same value.
     */
    private String shareType;
    private String topType;
    private String pid;
    private String imageUrl;
    /**
     * "1" makes sendForward open a PRIVATE conversation and any other value a GROUP one. Only "2"
     * makes initData compose a group avatar; every other value loads a single avatar.
     */
    private String toUserType;

    private Context context;
    private ForwardBean forwardBean;
    private String fromUserName;
    private String fromUserAvatar;
    /**
     * Holds getForwardShareType(). sendForward reads that value from the bean directly rather than
     * from this field.
     */
    private String forwardType;

    private TextView tvCancel;
    private TextView tvForward;
    private RoundImageView ivFriendAvatar;
    private TextView tvFriendName;
    private ForwardRankingView layoutRanking;
    private ForwardShareView layoutShare;
    private ForwardWorksView layoutWorks;
    private ForwardShortPushView layoutShortPush;
    private ForwardLikeView layoutLike;
    private ForwardWorksArticleView layoutWorksArticle;
    private ForwardShortPushBusinessView layoutShortPushBusiness;

    /**
     * Only reads the bean here, because the views do not exist until onCreate inflates the layout.
     * forwardBean must not be null, since every getter is called on it right away.
     */
    public ForwardChatDialog(Context context, ForwardBean forwardBean) {
        super(context);
        this.context = context;
        this.forwardBean = forwardBean;
        shareType = forwardBean.getForwardType();
        fromUserId = forwardBean.getFromUserId();
        topType = forwardBean.getTopType();
        pid = forwardBean.getPid();
        toUserAvatar = forwardBean.getToUserAvatar();
        toUserName = forwardBean.getToUserName();
        imageUrl = forwardBean.getImageUrl();
        fromUserName = forwardBean.getFromUserName();
        fromUserAvatar = forwardBean.getFromUserAvatar();
        toUserType = forwardBean.getToUserType();
        forwardType = forwardBean.getForwardShareType();
        toUserId = forwardBean.getToUserId();
        LogUtils.ase("ddd:"+forwardBean.toString());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so the dialog window decides its size.
        // setWindowLocation later sets the width.
        View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_forward_chat, null);
        addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mView);
        // initView has to run after inflation because it looks up every child view. Its final call
        // to initData fills those views with bean data.
        initView(mView);
        setWindowLocation();
    }

    private void initView(View view) {
        layoutRanking = view.findViewById(R.id.layout_forward_ranking);
        layoutShare = view.findViewById(R.id.layout_forward_share);
        layoutShortPush = view.findViewById(R.id.layout_forward_short_push);
        layoutWorks = view.findViewById(R.id.layout_forward_works);
        layoutLike = view.findViewById(R.id.layout_forward_like);
        layoutWorksArticle = view.findViewById(R.id.layout_forward_works_article);
        layoutShortPushBusiness = view.findViewById(R.id.layout_forward_short_push_business);
        ivFriendAvatar = view.findViewById(R.id.iv_forward_friend_avatar);
        tvFriendName = view.findViewById(R.id.tv_forward_friend_name);
        tvCancel = view.findViewById(R.id.tv_forward_cancel);
        // Cancel only closes the dialog. Nothing is sent.
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        tvForward = view.findViewById(R.id.tv_forward);
        tvForward.setOnClickListener(v -> {
            // sendForward runs only when NewIntentUtils.canNewIntent() returns true. Otherwise the
            // tap is ignored.
            if (NewIntentUtils.canNewIntent()) {
                sendForward();
            }
        });

        // Runs last in initView because initData uses every view field bound above. Calling it
        // earlier would hit null views.
        initData();
    }

    private void initData() {
        if ("2".equals(toUserType)) {
            String avatar = toUserAvatar;
            String[] split = avatar.split(",");
            for (int i = 0; i < split.length; i++) {
                String url = split[i];
                if (url != null && !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
                    url = "https://" + url.replaceAll(" ", "");
                }
                // Any entry containing this fixed marker gets the fixed thumbnail query suffix
                // appended. This check runs after the prefix step, so a rewritten entry can
                // receive both.
                if (url != null && url.contains("20pluser-1259653476")) {
                    url = url + "?imageMogr2/thumbnail/!10p";
                }
                split[i] = url;
            }
            // The normalized array goes to GlideUtils along with the target id. Every entry is
            // passed on, empty ones included.
            GlideUtils.setGroupAvatarUtil(context, forwardBean.getToUserId(), split, ivFriendAvatar);
        } else {
            GlideUtils.load(context, toUserAvatar, ivFriendAvatar);
        }
        // The stored name is passed through AppUtils.decode before it is shown, the same way the
        // friend list adapter handles names.
        tvFriendName.setText(AppUtils.decode(toUserName));
        // Each case sets exactly one preview view to VISIBLE and the other six to GONE, then gives
        // the bean to that view. Any other value hits default, which leaves every view as inflated
        // and fills none of them.
        switch (shareType) {
            case "1":
                layoutRanking.setVisibility(View.VISIBLE);
                layoutShare.setVisibility(View.GONE);
                layoutWorks.setVisibility(View.GONE);
                layoutShortPush.setVisibility(View.GONE);
                layoutLike.setVisibility(View.GONE);
                layoutWorksArticle.setVisibility(View.GONE);
                layoutShortPushBusiness.setVisibility(View.GONE);
                layoutRanking.setForwardRankingData(forwardBean);
                break;
            case "2":
                layoutRanking.setVisibility(View.GONE);
                layoutShare.setVisibility(View.VISIBLE);
                layoutWorks.setVisibility(View.GONE);
                layoutShortPush.setVisibility(View.GONE);
                layoutLike.setVisibility(View.GONE);
                layoutWorksArticle.setVisibility(View.GONE);
                layoutShortPushBusiness.setVisibility(View.GONE);
                layoutShare.setForwardShareData(forwardBean);
                break;

            case "3":
                layoutRanking.setVisibility(View.GONE);
                layoutShare.setVisibility(View.GONE);
                layoutWorks.setVisibility(View.VISIBLE);
                layoutShortPush.setVisibility(View.GONE);
                layoutLike.setVisibility(View.GONE);
                layoutWorksArticle.setVisibility(View.GONE);
                layoutShortPushBusiness.setVisibility(View.GONE);
                layoutWorks.setForwardWorksData(forwardBean);
                break;
            case "4":
                layoutRanking.setVisibility(View.GONE);
                layoutShare.setVisibility(View.GONE);
                layoutWorks.setVisibility(View.GONE);
                layoutShortPush.setVisibility(View.VISIBLE);
                layoutLike.setVisibility(View.GONE);
                layoutWorksArticle.setVisibility(View.GONE);
                layoutShortPushBusiness.setVisibility(View.GONE);
                layoutShortPush.setForwardShortPushData(forwardBean);
                break;
            case "5":
                layoutRanking.setVisibility(View.GONE);
                layoutShare.setVisibility(View.GONE);
                layoutWorks.setVisibility(View.GONE);
                layoutShortPush.setVisibility(View.GONE);
                layoutLike.setVisibility(View.VISIBLE);
                layoutWorksArticle.setVisibility(View.GONE);
                layoutShortPushBusiness.setVisibility(View.GONE);
                layoutLike.setForwardLikeData(forwardBean);
                break;
            case "6":
                layoutRanking.setVisibility(View.GONE);
                layoutShare.setVisibility(View.GONE);
                layoutWorks.setVisibility(View.GONE);
                layoutShortPush.setVisibility(View.GONE);
                layoutLike.setVisibility(View.GONE);
                layoutWorksArticle.setVisibility(View.VISIBLE);
                layoutShortPushBusiness.setVisibility(View.GONE);
                layoutWorksArticle.setForwardWorksArticleData(forwardBean);
                break;
            case "7":
                layoutRanking.setVisibility(View.GONE);
                layoutShare.setVisibility(View.GONE);
                layoutWorks.setVisibility(View.GONE);
                layoutShortPush.setVisibility(View.GONE);
                layoutLike.setVisibility(View.GONE);
                layoutWorksArticle.setVisibility(View.GONE);
                layoutShortPushBusiness.setVisibility(View.VISIBLE);
                layoutShortPushBusiness.setForwardShortPushBusinessData(forwardBean);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the content object for the forward type, wraps it in a Message addressed to the
     * target, and sends it through RongIM. The dialog closes without waiting for the result.
     */
    private void sendForward() {
        final String targetId;
        final Conversation.ConversationType conversationType;
        // Both branches use the same target id. Only the conversation type differs: "1" is
        // PRIVATE, everything else is GROUP.
        if ("1".equals(toUserType)) {
            targetId = toUserId;
            conversationType = Conversation.ConversationType.PRIVATE;
        } else {
            targetId = toUserId;
            conversationType = Conversation.ConversationType.GROUP;
        }
        Message myMessage = null;
        // Type "1" carries the ranking-specific topType and pid, plus the image, video time and
        // ctime.
        if ("1".equals(forwardBean.getForwardType())) {//单享
            MyForwardRankingMessage rankingMessage = MyForwardRankingMessage.obtain("content");
            rankingMessage.setFromUserId(forwardBean.getFromUserId());
            rankingMessage.setFromUserAvatar(forwardBean.getFromUserAvatar());
            rankingMessage.setFromUserName(forwardBean.getFromUserName());
            rankingMessage.setForwardType(forwardBean.getForwardType());
            rankingMessage.setTopType(forwardBean.getTopType());
            rankingMessage.setPid(forwardBean.getPid());
            rankingMessage.setImageUrl(forwardBean.getImageUrl());
            rankingMessage.setShareVideoTime(forwardBean.getShareVideoTime());
            rankingMessage.setCtime(forwardBean.getCtime());
            myMessage = Message.obtain(targetId, conversationType, rankingMessage);
        } else if ("2".equals(forwardBean.getForwardType())) {//动态分享
            MyForwardShareMessage shareMessage = MyForwardShareMessage.obtain("content");
            shareMessage.setFromUserId(forwardBean.getFromUserId());
            shareMessage.setFromUserAvatar(forwardBean.getFromUserAvatar());
            shareMessage.setFromUserName(forwardBean.getFromUserName());
            shareMessage.setForwardType(forwardBean.getForwardType());
            shareMessage.setImageUrl(forwardBean.getImageUrl());
            shareMessage.setShareVideoTime(forwardBean.getShareVideoTime());
            shareMessage.setShareContent(forwardBean.getShareContent());
            shareMessage.setShareType(forwardBean.getForwardShareType());
            shareMessage.setShareId(forwardBean.getShareId());
            myMessage = Message.obtain(targetId, conversationType, shareMessage);
        } else if ("3".equals(forwardBean.getForwardType())) {//作品
            MyForwardWorksMessage worksMessage = MyForwardWorksMessage.obtain("content");
            worksMessage.setFromUserId(forwardBean.getFromUserId());
            worksMessage.setFromUserAvatar(forwardBean.getFromUserAvatar());
            worksMessage.setFromUserName(forwardBean.getFromUserName());
            worksMessage.setForwardType(forwardBean.getForwardType());
            worksMessage.setImageUrl(forwardBean.getImageUrl());
            worksMessage.setWorksTitle(forwardBean.getWorksTitle());
            worksMessage.setWorksType(forwardBean.getWorksType());
            worksMessage.setWorksId(forwardBean.getShareId());
            myMessage = Message.obtain(targetId, conversationType, worksMessage);
        } else if ("4".equals(forwardBean.getForwardType())) {//快推
            MyForwardShortPushMessage shortPushMessage = MyForwardShortPushMessage.obtain("content");
            shortPushMessage.setFromUserId(forwardBean.getFromUserId());
            shortPushMessage.setFromUserAvatar(forwardBean.getFromUserAvatar());
            shortPushMessage.setFromUserName(forwardBean.getFromUserName());
            shortPushMessage.setForwardType(forwardBean.getForwardType());
            shortPushMessage.setImageUrl(forwardBean.getImageUrl());
            shortPushMessage.setShortPushTitle(forwardBean.getShortPushTitle());
            shortPushMessage.setShortPushType(forwardBean.getShortPushType());
            shortPushMessage.setShortPushId(forwardBean.getShareId());
            myMessage = Message.obtain(targetId, conversationType, shortPushMessage);
        } else if ("5".equals(forwardBean.getForwardType())) {//喜欢
            MyForwardLikeMessage likeMessage = MyForwardLikeMessage.obtain("content");
            likeMessage.setFromUserId(forwardBean.getFromUserId());
            likeMessage.setFromUserAvatar(forwardBean.getFromUserAvatar());
            likeMessage.setFromUserName(forwardBean.getFromUserName());
            likeMessage.setForwardType(forwardBean.getForwardType());
            likeMessage.setImageUrl(forwardBean.getImageUrl());
            likeMessage.setLikePicsId(forwardBean.getPid());
            likeMessage.setLikePics(forwardBean.getLikePics());
            likeMessage.setLikePicsMin(forwardBean.getLikePicsMin());
            likeMessage.setLikeType(forwardBean.getLikeType());
            likeMessage.setLikeCoverMap(forwardBean.getLikeCoverMap());
            likeMessage.setLikeVideo(forwardBean.getLikeVideo());
            likeMessage.setLikeVideoDuration(forwardBean.getLikeVideoDuration());
            likeMessage.setLikeUid(forwardBean.getLikeUid());
            myMessage = Message.obtain(targetId, conversationType, likeMessage);
        } else if ("6".equals(forwardBean.getForwardType())) {
            MyForwardWorksArticleMessage worksArticleMessage = MyForwardWorksArticleMessage.obtain("content");
            worksArticleMessage.setFromUserId(forwardBean.getFromUserId());
            worksArticleMessage.setFromUserAvatar(forwardBean.getFromUserAvatar());
            worksArticleMessage.setFromUserName(forwardBean.getFromUserName());
            worksArticleMessage.setForwardType(forwardBean.getForwardType());
            worksArticleMessage.setImageUrl(forwardBean.getImageUrl());
            worksArticleMessage.setWorksTitle(forwardBean.getWorksTitle());
            worksArticleMessage.setWorksType(forwardBean.getWorksType());
            worksArticleMessage.setWorksId(forwardBean.getShareId());
            worksArticleMessage.setWorksArticleId(forwardBean.getWorksArticleId());
            worksArticleMessage.setWorksArticlePicsMin(forwardBean.getWorksArticlePicsMin());
            worksArticleMessage.setWorksArticleTitle(forwardBean.getWorksArticleTitle());
            worksArticleMessage.setWorksArticleMediaUrl(forwardBean.getWorksArticleMediaUrl());
            myMessage = Message.obtain(targetId, conversationType, worksArticleMessage);
        } else if ("7".equals(forwardBean.getForwardType())) {
            MyForwardShortPushBusinessMessage shortPushBusinessMessage = MyForwardShortPushBusinessMessage.obtain("content");
            shortPushBusinessMessage.setFromUserId(forwardBean.getFromUserId());
            shortPushBusinessMessage.setFromUserAvatar(forwardBean.getFromUserAvatar());
            shortPushBusinessMessage.setFromUserName(forwardBean.getFromUserName());
            shortPushBusinessMessage.setForwardType(forwardBean.getForwardType());
            shortPushBusinessMessage.setImageUrl(forwardBean.getImageUrl());
            shortPushBusinessMessage.setShortPushTitle(forwardBean.getShortPushTitle());
            shortPushBusinessMessage.setShortPushType(forwardBean.getShortPushType());
            shortPushBusinessMessage.setShortPushId(forwardBean.getShareId());
            shortPushBusinessMessage.setShortPushGoodsId(forwardBean.getShortPushGoodsId());
            shortPushBusinessMessage.setShortPushGoodsTitle(forwardBean.getShortPushGoodsTitle());
            shortPushBusinessMessage.setShortPushGoodsPicsMin(forwardBean.getShortPushGoodsPicsMin());
            myMessage = Message.obtain(targetId, conversationType, shortPushBusinessMessage);
        }

        // Both push-content arguments are null. The callback reports the result after this method
        // has already returned and dismissed the dialog.
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.ase("message" + message.getContent().toString());
                // The close event goes out first. Listeners can then close any screen they tie to
                // this event before the message is stored and the send event follows.
                LiveDataBus.INSTANCE.send(LiveDataBusEvent.CLOSE_FORWARD_DIALOG, "");
                // Stores the sent message locally. It uses the conversationType and toUserId
                // captured from the enclosing method, so it matches the conversation the message
                // was sent to.
                RongMessageHelper.saveMessageToDao(context, message, conversationType, toUserId, -1);
                LiveDataBus.INSTANCE.send(LiveDataBusEvent.RONG_SEND_MESSAGE, "");
                // The toast reads "forwarded successfully". It appears only after the save and
                // both bus events.
                ToastUtils.show("转发成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // On failure the code only logs the error code value and its message. It shows no
                // toast and posts no bus event.
                LogUtils.ase("失败" + errorCode.getValue() + errorCode.getMessage());
            }
        });
        // Closes the dialog as soon as sendMessage returns, before either callback fires. The
        // callbacks still work because they use captured fields and context rather than the
        // dialog's views.
        dismiss();
    }

    private void setWindowLocation() {
        Window dialogWindow = getWindow();
        // Clears the decor view's default padding so the content fills the width set below instead
        // of sitting inset inside it.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is 80% of the display width, truncated to an int. For example, a 1080 px
        // display gives 864 px. The height stays as the window's existing attributes set it.
        p.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);//设置dialog的宽为屏幕的0.8
        p.gravity = Gravity.CENTER;
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_c_ffffff_12);

        // The edited attributes take effect only when they are written back here. The animation
        // style is applied afterwards.
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(R.style.BottomDialog);
    }
}
