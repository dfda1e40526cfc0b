/*
 * A bottom-sheet dialog offers actions on one image: send it straight to one of up to five stored
 * contacts, open a selection screen for forwarding, save it to the album, or open the editor. The
 * constructor only stores the context and raw path. onCreate builds the views, pins the window to
 * the bottom, subscribes to two bus events that close the dialog, and then rewrites imagePath into
 * a plain local path or a full URL. The send and select actions both load that image with Glide as
 * a bitmap and write a jpg copy under AppConfig.BASE_PATH + "editPic". They then hand the copy on.
 * Save and edit are passed to ImageViewAdapterLongClickHelper.
 */
package com.selvivio.mails.ui.forwardchat.ForwardImage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bugrui.buslib.LiveDataBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.model.db.TFriendInfo;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.ui.forwardchat.ForwardFriendAdapter;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.imaging.ForwardImageToChatSelectFriendActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class ForwardImageBottomDialog extends Dialog {


    /**
     * Must be a ComponentActivity, because onCreate casts it to register the bus observers; it
     * also serves Glide, the DAOs and startActivity.
     */
    private Context context;
    /**
     * Holds the caller's string until onCreate rewrites it once; every action reads it at click
     * time, so all of them see the rewritten form.
     */
    private String imagePath;
    private ForwardFriendAdapter friendAdapter;

    // 白菜分享、好友分享
    private LinearLayout llToFriend, llToShort;
    private RecyclerView rvForwardFriend;


    /**
     * Backing list shared with friendAdapter; initForwardFriend fills it once with at most five
     * entries, and the adapter's click position indexes straight into it.
     */
    private List<TFriendInfo> forwardFriendList = new ArrayList<>();


    public ForwardImageBottomDialog(@NonNull Context context, String imagePath) {
        super(context);
        this.context = context;
        this.imagePath = imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_forward_image_bottom, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        initView(view);
        setWindowLocation();

        // Either event dismisses the dialog, so any code that posts CLOSE_FORWARD_DIALOG or
        // CLOSE_FORWARD_DIALOG_FRIEND can close it from outside, for example after a forward
        // finishes elsewhere.
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.CLOSE_FORWARD_DIALOG).observeForever((ComponentActivity) context, o -> {
            dismiss();
        });
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.CLOSE_FORWARD_DIALOG_FRIEND).observeForever((ComponentActivity) context, o -> {
            dismiss();
        });


        // 去掉缩略图参数，补全本地路径或网络地址
        String mImagePath = imagePath.replaceAll("imageView2/1/w/500/h/500", "");
        if (mImagePath.startsWith("file://")) {
            imagePath = mImagePath.replace("file://", "");
        } else {
            if (!TextUtils.isEmpty(mImagePath) && !mImagePath.startsWith("http") && !mImagePath.startsWith("/")) {
                imagePath = "https://" + mImagePath;
            } else {
                imagePath = mImagePath;
            }
        }
    }

    /**
     * Zero decor padding plus full display width and bottom gravity make the dialog span the
     * screen edge to edge at the bottom; the background drawable and BottomDialog animation give
     * it the sheet look.
     */
    private void setWindowLocation() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (window.getWindowManager().getDefaultDisplay().getWidth()) * 1;
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(R.drawable.bg_share_forward_bottom_diaolg);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.BottomDialog);
    }

    /**
     * The adapter must be attached before initForwardFriend runs, because that method calls
     * notifyDataSetChanged on friendAdapter and may hide rvForwardFriend.
     */
    private void initView(View view) {
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(view1 -> dismiss());

        rvForwardFriend = view.findViewById(R.id.rv_forward_friend);
        // 转发常用好友
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvForwardFriend.setLayoutManager(layoutManager);
        //创建适配器
        friendAdapter = new ForwardFriendAdapter(R.layout.item_share_forward_friend, forwardFriendList);
        //给RecyclerView设置适配器
        rvForwardFriend.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each action in this dialog runs only when NewIntentUtils.canNewIntent() returns
                // true; otherwise the tap is ignored.
                if (NewIntentUtils.canNewIntent()) {
                    String targetId;
                    // With qtype 2 the group id is the target and forwardImageToChat sends as a
                    // GROUP conversation. With qtype 1 the fid is used and the send is PRIVATE.
                    if (forwardFriendList.get(position).getQtype() == 2) {
                        targetId = forwardFriendList.get(position).getGroupid();
                    } else {
                        targetId = forwardFriendList.get(position).getFid();
                    }
                    forwardImageToChat(forwardFriendList.get(position).getQtype(), targetId);
                }
            }
        });
        initForwardFriend();

        llToFriend = view.findViewById(R.id.ll_forward_to_friend);
        llToShort = view.findViewById(R.id.ll_forward_to_short);

        // The two entries differ only in the selectType extra, 1 or 2, passed to the selection
        // activity.
        llToFriend.setOnClickListener(view1 -> {
            if (NewIntentUtils.canNewIntent()) {
                //选择好友
                forwardImageToSelectActivity(1);
            }
        });

        llToShort.setOnClickListener(view1 -> {
            if (NewIntentUtils.canNewIntent()) {
                forwardImageToSelectActivity(2);
            }
        });

        //保存
        view.findViewById(R.id.ll_forward_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewIntentUtils.canNewIntent()) {
                    // Both helpers receive the already rewritten path; editImageUtils applies the
                    // same rewrite again, which leaves a "/" or "http" path unchanged. The dialog
                    // closes at once while the image loads in the background.
                    ImageViewAdapterLongClickHelper.saveImageToAlbum(context, imagePath);
                    dismiss();
                }
            }
        });
        //编辑
        view.findViewById(R.id.ll_forward_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewIntentUtils.canNewIntent()) {
                    ImageViewAdapterLongClickHelper.editImageUtils(context, imagePath);
                    dismiss();
                }
            }
        });
    }


    /**
     * The user id comes from the stored login record, or from the "USER_ID" application property
     * if there is none. That user's non-deleted friends fill the quick-send row, keeping the DAO's
     * order.
     */
    private void initForwardFriend() {
        String userId;
        TLoginDao loginDao = new TLoginDao(context);
        TLoginUser mUser = loginDao.find();
        if (mUser != null) {
            userId = mUser.getId();
        } else {
            userId = MyApplication.getInstance().getProperty("USER_ID");
        }
        TFriendInfoDao friendInfoDao = new TFriendInfoDao(context);
        List<TFriendInfo> all = friendInfoDao.findNotDeletedByID(userId);
        // With no friends the whole row is hidden. With eight friends, subList(0, 5) keeps indices
        // 0 to 4; with three, all three are shown.
        if (all.size() > 0) {
            if (all.size() > 5) {
                forwardFriendList.addAll(all.subList(0, 5));
            } else {
                forwardFriendList.addAll(all);
            }
            //通知adapter
            friendAdapter.notifyDataSetChanged();
        } else {
            rvForwardFriend.setVisibility(View.GONE);
        }
    }

    //图片转发到二级页面进行选择
    private void forwardImageToSelectActivity(int selectType) {
        // The bitmap arrives asynchronously in onResourceReady and is re-saved as "<current
        // millis>.jpg" in editPic, so the selection screen always receives a local file even when
        // the source was a URL. The dialog closes only if startActivity did not throw.
        Glide.with(context).asBitmap()
                .load(imagePath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable
                            Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            new FileUtils(AppConfig.BASE_PATH + "editPic");
                            String editImagePath = FileUtils.saveBitmap(resource, AppConfig.BASE_PATH + "editPic", System.currentTimeMillis() + ".jpg");
                            try {
                                Intent intent = new Intent(context, ForwardImageToChatSelectFriendActivity.class);
                                intent.putExtra("imagePath", editImagePath);
                                intent.putExtra("selectType", selectType);
                                context.startActivity(intent);
                                dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * forwardType 1 maps to a PRIVATE conversation and any other value to GROUP; chatId is the
     * friend or group id chosen in the row. The local jpg copy is sent through RongIM as an image
     * message. Only onSuccess reacts, with a toast and dismiss, so on error or cancel the dialog
     * stays open.
     */
    private void forwardImageToChat(int forwardType, String chatId) {
        Glide.with(context).asBitmap()
                .load(imagePath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable
                            Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            new FileUtils(AppConfig.BASE_PATH + "editPic");
                            String editImagePath = FileUtils.saveBitmap(resource, AppConfig.BASE_PATH + "editPic", System.currentTimeMillis() + ".jpg");
                            LogUtils.ase("ccccc:" + editImagePath);
                            //创建一个Message的实例 其中chatId是接收人
                            Conversation.ConversationType conversationType;
                            if (forwardType == 1) {
                                conversationType = Conversation.ConversationType.PRIVATE;
                            } else {
                                conversationType = Conversation.ConversationType.GROUP;
                            }
                            // The same file Uri of the saved copy serves as both the thumbnail and
                            // the local image of the message.
                            Uri myUri = Uri.parse("file://" + editImagePath);
                            ImageMessage imageMessage = ImageMessage.obtain(myUri, myUri);
                            io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(chatId, conversationType, imageMessage);
                            RongIM.getInstance().sendMediaMessage(message, "", "", new IRongCallback.ISendMediaMessageCallback() {
                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    ToastUtils.show("发送成功");
                                    dismiss();
                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message,
                                                    RongIMClient.ErrorCode errorCode) {

                                }

                                @Override
                                public void onCanceled(io.rong.imlib.model.Message message) {
                                    //取消发送
                                }

                                @Override
                                public void onProgress(io.rong.imlib.model.Message message, int progress) {
                                }
                            });

                        }
                    }
                });
    }

}
