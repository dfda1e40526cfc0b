/*
 * Shows the long-press action menu for a chat message and runs the chosen action: copy, forward,
 * quote, multi-select, delete, recall, save a picture to the gallery, or save an image or GIF as a
 * personal sticker. One shared instance is reused, and each call to
 * showMessageLongClickPopupWindow overwrites the activity, login user and popup fields that the
 * click listeners and savePics read. Sticker saving runs savePics, which parses the message extra
 * and stores the file locally through Glide or SimpleDownload. It then inserts a TStickerDao row
 * and reports the sticker to the server through addSelf only after a successful insert.
 */
package com.selvivio.mails.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.dao.TStickerDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.download.SimpleDownload;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.ui.fragment.Conversation.ConversationSaFragment;
import com.selvivio.mails.ui.fragment.Conversation.forwordmessage.ForwardMessageBottomDialog;
import com.selvivio.mails.ui.fragment.Conversation.forwordmessage.ForwardMessageSelectFriendActivity;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.PermissionsUtils;
import com.selvivio.mails.utils.PopupWindowUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.KitStorageUtils;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageLongClickPopupWindow  {

    /**
     * Created lazily by getInstance; every menu shares this object and its mutable fields.
     */
    private static MessageLongClickPopupWindow instance;

    /**
     * Double-checked creation: the class lock is taken only while instance is still null, and the
     * second check inside it stops two threads that both passed the first check from each
     * constructing an object.
     */
    public static MessageLongClickPopupWindow getInstance() {
        if (instance == null) {
            synchronized (MessageLongClickPopupWindow.class) {
                if (instance == null) {
                    instance = new MessageLongClickPopupWindow();
                }
            }
        }
        return instance;
    }
    private PopupWindow pWMessageLongClick;
    Activity activity;
    /**
     * Glide options for sticker bitmaps: the decoded resource is cached on disk and no transition
     * animation is applied.
     */
    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
    /**
     * Holds the path returned by FileUtils.saveBitmap for the most recent image sticker; the GIF
     * branch does not write it.
     */
    String filePath = "";
    /**
     * MessageType selects which items are hidden in the switch below; mtargetId and
     * conversationType are used only by delete. Each call builds a new popup and new listeners,
     * each capturing this call's message.
     */
    public void showMessageLongClickPopupWindow(Activity activity, ConversationSaFragment conversationFragment,View v, int MessageType, Message message, String mtargetId, Conversation.ConversationType conversationType) {
        this.activity = activity;
        // The login user is read here because savePics later uses its id, falling back to the
        // stored USER_ID property when no login record exists.
        tLoginDao = new TLoginDao(activity);
        tLoginUser =  tLoginDao.find();
        pWMessageLongClick = PopupWindowUtils.showPopupWindow(activity, v, R.layout.popup_message_long_click);
        View contentView = pWMessageLongClick.getContentView();
        LinearLayout llCopy = contentView.findViewById(R.id.ll_message_copy);
        LinearLayout llSaveToEmoji = contentView.findViewById(R.id.ll_save_to_emoji);
        LinearLayout llRelated = contentView.findViewById(R.id.ll_message_related);
        LinearLayout llDelete = contentView.findViewById(R.id.ll_message_delete);
        LinearLayout llMoreSelect = contentView.findViewById(R.id.ll_message_more_select);
        LinearLayout llQuote = contentView.findViewById(R.id.ll_message_quote);
        LinearLayout llSavePic = contentView.findViewById(R.id.ll_save_pic);
        LinearLayout llMessageRecall = contentView.findViewById(R.id.ll_message_recall);


        // Recall stays visible only when the current user sent the message and it is at most
        // 120000 ms (2 * 60 * 1000) old. A message sent 90 s ago keeps the item; one sent 150 s
        // ago loses it.
        String userId = tLoginUser != null ? tLoginUser.getId() : MyApplication.getInstance().getProperty("USER_ID");
        if(!message.getSenderUserId().equals(userId) || (System.currentTimeMillis() - message.getSentTime()) > 2 * 60 * 1000) {
            llMessageRecall.setVisibility(View.GONE);
        }
        // Recall, delete, forward and multi-select are never hidden by this switch; recall depends
        // only on the check above. Any MessageType other than 1 to 4 leaves every item visible.
        switch (MessageType) {
            case 1: //文字
                llSaveToEmoji.setVisibility(View.GONE);
                llSavePic.setVisibility(View.GONE);
                break;
            case 2: //语音
                llCopy.setVisibility(View.GONE);
                llSaveToEmoji.setVisibility(View.GONE);
                llSavePic.setVisibility(View.GONE);
                break;
            case 3: //表情
                llCopy.setVisibility(View.GONE);
                llQuote.setVisibility(View.GONE);
                llSavePic.setVisibility(View.GONE);
                break;
            case 4: //图片
                llCopy.setVisibility(View.GONE);
                llQuote.setVisibility(View.GONE);
                llSaveToEmoji.setVisibility(View.GONE);
                break;
        }
        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is cast to TextMessage; of the values 1 to 4, only 1 leaves this
                // item visible.
                TextMessage content = (TextMessage) message.getContent();
                DeviceUtils.copy(activity, content.getContent());
                pWMessageLongClick.dismiss();
            }
        });

        llSaveToEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要检查是否需要动态获取权限
               if(PermissionsUtils.isNeedCheckPermission(activity)){
                   PermissionsUtils.checkReadWritePermission(new PermissionsUtils.PermissionCallBack() {
                       @Override
                       public void permissionCallback(boolean isGranted) {
                           if(isGranted){
                               savePics(message);
                           }
                       }
                   });
               }else{
                    savePics(message);
               }
            }
        });


        llRelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiMessage uiMessage = new UiMessage(message);
                // The fragment is told which message is being forwarded before the dialog opens,
                // and the dialog gets a one-element list holding this message's id.
                conversationFragment.setSignSelectedUiMessage(uiMessage);
                ArrayList<Integer> msgList = new ArrayList<>();
                msgList.add(message.getMessageId());
                // 弹出转发对话框
                ForwardMessageBottomDialog dialog = new ForwardMessageBottomDialog(conversationFragment.getActivity(), conversationFragment, msgList, 0);
                dialog.show();
                pWMessageLongClick.dismiss();
            }
        });



        llSavePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so every early return below still closes the menu.
                pWMessageLongClick.dismiss();

                Uri uri = null;
                // Any object name other than the image one is treated as a GIF. In both cases a
                // quoted message is unwrapped to the content it references, and the local URI is
                // preferred, with the remote one used only when no local one exists.
                if (message.getObjectName().equals("RC:ImgMsg")) {
                    ImageMessage imageMessage;
                    if (message.getContent() instanceof  ReferenceMessage) {
                        imageMessage = (ImageMessage) ((ReferenceMessage)message.getContent()).getReferenceContent();
                    } else {
                        imageMessage = (ImageMessage) message.getContent();
                    }
                    if (imageMessage.getLocalUri() == null) {
                        uri =  imageMessage.getRemoteUri();
                    } else {
                        uri =  imageMessage.getLocalUri();
                    }
                } else {
                    GIFMessage imageMessage;
                    if (message.getContent() instanceof  ReferenceMessage) {
                        imageMessage = (GIFMessage) ((ReferenceMessage)message.getContent()).getReferenceContent();
                    } else {
                        imageMessage = (GIFMessage) message.getContent();
                    }
                    if (imageMessage.getLocalUri() == null) {
                        uri =  imageMessage.getRemoteUri();
                    } else {
                        uri =  imageMessage.getLocalUri();
                    }
                }
                if (uri == null) {
                    return;
                }

                File file = null;
                // A remote image is saved only if Universal Image Loader already holds it in its
                // disk cache under the URL string; the loader is initialised with the default
                // configuration before the lookup. A local URI is read straight from its path.
                if (uri.getScheme().startsWith("http") || uri.getScheme().startsWith("https")) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MyApplication.getInstance()));
                    file = ImageLoader.getInstance().getDiskCache().get(uri.toString());

                } else {
                    file = new File(uri.getPath());
                }
                if (file == null || !file.exists()) {
                    return;
                }

                String[] permissons = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Saving stops when the permission helper returns false for read and write
                // storage.
                if (!PermissionCheckUtil.requestPermissions(activity, permissons)) {
                    return;
                }
                if (file == null || !file.exists()) {
                    Toast.makeText(activity, activity.getString(R.string.rc_src_file_not_found), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Copies the file into shared media storage under the image type, then confirms
                // with a toast.
                KitStorageUtils.saveMediaToPublicDir(activity, file, "image");
                Toast.makeText(activity, activity.getString(R.string.rc_save_picture_at), Toast.LENGTH_SHORT).show();

            }
        });
        llQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWMessageLongClick.dismiss();
                UiMessage uiMessage = new UiMessage(message);
                // Hands the message to the fragment as the reference for the next reply; the popup
                // is closed before that.
                conversationFragment.setReferenceMessage(conversationFragment.getContext(), uiMessage);

            }
        });
        llMoreSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWMessageLongClick.dismiss();
                UiMessage uiMessage = new UiMessage(message);
                // Puts the conversation into multi-select mode with this message selected. It then
                // registers ForwardMessageSelectFriendActivity with RouteUtils for the
                // ForwardSelectConversationActivity route type.
                conversationFragment.showMoreActionState(uiMessage);
                RouteUtils.registerActivity(RouteUtils.RongActivityType.ForwardSelectConversationActivity, ForwardMessageSelectFriendActivity.class);

            }
        });
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int messageIds[] = {message.getMessageId()};

                // Deletes this one message from the conversation named by conversationType and
                // mtargetId. The popup closes only on success; on error nothing happens and it
                // stays open.
                RongIM.getInstance().deleteMessages(conversationType, mtargetId, messageIds, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        pWMessageLongClick.dismiss();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        });
        llMessageRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The age is checked again at click time because the menu can stay open past the
                // two-minute limit; a late tap shows a toast and sends no recall.
                if((System.currentTimeMillis() - message.getSentTime() )> 2 * 60 * 1000){
                    ToastUtils.show("你发送的消息已超过两分钟，无法撤回");
                }else{
                    RongIM.getInstance().recallMessage(message, message.getObjectName());
                    // After the recall is requested, the local list row for the target gets the
                    // current time and the recall notice as its latest message. Group chats use
                    // the group table and private chats the friend table, and the row is updated
                    // only when one exists under the USER_ID property; other conversation types
                    // skip this.
                    if(message.getConversationType().getName().equals(Conversation.ConversationType.GROUP.getName())){
                        TGroupMsgDao tGroupMsgDao = new TGroupMsgDao(activity);
                        if(tGroupMsgDao.findById(message.getTargetId(), MyApplication.getInstance().getProperty("USER_ID")) != null){
                            tGroupMsgDao.updateByFid(MyApplication.getInstance().getProperty("USER_ID"), message.getTargetId(), System.currentTimeMillis(),"你撤回了一条消息",0);
                        }
                    }else if(message.getConversationType().getName().equals(Conversation.ConversationType.PRIVATE.getName())){
                        TFriendInfoDao tFriendInfoDao = new TFriendInfoDao(activity);
                        if(tFriendInfoDao.findById(message.getTargetId(), MyApplication.getInstance().getProperty("USER_ID")) != null){
                            tFriendInfoDao.updateByFid(MyApplication.getInstance().getProperty("USER_ID"), message.getTargetId(), System.currentTimeMillis(),"你撤回了一条消息",0);
                        }
                    }

                }

                // Reached on both branches, so the menu closes whether or not the recall was sent.
                pWMessageLongClick.dismiss();

            }
        });

    }
    private TLoginUser tLoginUser;
    private TLoginDao tLoginDao;


    /**
     * Only the image and GIF object names are handled; any other message returns after the popup
     * closes, without saving. The sticker row is keyed by the login user's id, with the same
     * USER_ID fallback as the menu.
     */
    private void savePics(Message message){
        pWMessageLongClick.dismiss();
        TStickerDao tStickerDao = new TStickerDao(activity);
        TStickerInfo tStickerInfo = new TStickerInfo();
        String uid = tLoginUser != null ? tLoginUser.getId() : MyApplication.getInstance().getProperty("USER_ID");
        tStickerInfo.setUid(uid);
        tStickerInfo.setSaveData(System.currentTimeMillis());
        if(message.getObjectName().equals("RC:ImgMsg")){
            // Unlike the save-picture item, a quoted message is not unwrapped here; the content is
            // cast directly.
            ImageMessage content = (ImageMessage) message.getContent();
            LogUtils.e("图片名称：" + content.getName());
            String extra = ""; //扩展字段中的图片地址
            String imgUrl = "";
            try {
                // Image stickers with no extra are dropped silently. The GIF branch does the same
                // before parsing.
                if(TextUtils.isEmpty(content.getExtra())){
                    return;
                }
                // The extra is a JSON object whose keys are each optional: url becomes the sticker
                // URI and download address, e_id is parsed to the integer sticker id, and ident is
                // stored in the MD5 field. A JSON error is only printed, and the method goes on
                // with whatever fields were set.
                JSONObject jobj=new JSONObject(content.getExtra());
                if(jobj.has("url")){
                    extra = extra + jobj.getString("url");
                    imgUrl = imgUrl + jobj.getString("url");
                    tStickerInfo.setStickerUri(extra);

                }
                if(jobj.has("e_id")){
                    tStickerInfo.setId(Integer.parseInt(jobj.getString("e_id")));
                }
                if(jobj.has("ident")){
                    tStickerInfo.setStickerMD5(jobj.getString("ident"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If this user already has a sticker with the same id, a toast reports it and nothing
            // is saved.
            if(tStickerDao.findUserByStickerId(uid, tStickerInfo.getId()) != null){
                ToastUtils.show("表情已存在");
                return ;
            }

            if(!TextUtils.isEmpty(imgUrl)){

                if(!imgUrl.startsWith("http") && !imgUrl.startsWith("/")){
                    imgUrl = "https://" + imgUrl;
                }
            }
            tStickerInfo.setStickerType("Img");
            String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            String finalImgUrl = imgUrl;
            // Glide loads the bitmap asynchronously, and the file save, database insert and server
            // call all happen in onResourceReady. If loading fails, nothing is saved and no
            // message is shown.
            Glide.with(activity).asBitmap()
                    .load(imgUrl)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //保存图片到本地成功，将本地地址保存到数据库
                            if (resource != null) {
                                // Constructed with the stickers directory before saveBitmap writes
                                // there; the instance itself is not kept.
                                new FileUtils(AppConfig.BASE_PATH + "stickers");
                                filePath =  FileUtils.saveBitmap(resource, AppConfig.BASE_PATH + "stickers", fileName);
                                LogUtils.e("图片保存路径：" + filePath);
                                tStickerInfo.setStickerPath(filePath +"");
                                tStickerInfo.setDeleted(false);
                                tStickerInfo.setName(fileName);
                                // A failed local insert skips addSelf, so the server is told only
                                // about stickers stored here.
                                boolean insert = tStickerDao.Insert(tStickerInfo);
                                if(insert){
                                    addSelf(tStickerInfo.getId() +"", tStickerInfo.getStickerMD5(),finalImgUrl,"Img", fileName);
                                }

                            }
                        }
                    });
        }else if(message.getObjectName().equals("RC:GIFMsg")){
            // Follows the same steps as the image branch, except that the file is downloaded by
            // SimpleDownload instead of decoded by Glide, and the prefixed URL is stored as the
            // sticker URI.
            GIFMessage content = (GIFMessage) message.getContent();
            LogUtils.ase("保存表情1111");
            String extra = ""; //扩展字段中的图片地址
            String gifUrl = "";
            try {
                if(TextUtils.isEmpty(content.getExtra())){
                    return;
                }
                JSONObject jobj=new JSONObject(content.getExtra());
                if(jobj.has("url")){
                    extra = extra + jobj.getString("url");
                    gifUrl = gifUrl + jobj.getString("url");
                    tStickerInfo.setStickerUri(extra);

                }
                if(jobj.has("e_id")){
                    tStickerInfo.setId(Integer.parseInt(jobj.getString("e_id")));
                }
                if(jobj.has("ident")){

                    tStickerInfo.setStickerMD5(jobj.getString("ident"));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.ase("保存表情2222");
            if(tStickerDao.findUserByStickerId(uid, tStickerInfo.getId()) != null){
                ToastUtils.show("表情已存在");
                return ;
            }
            LogUtils.ase("保存表情3333");

            if(!TextUtils.isEmpty(gifUrl)){

                if(!gifUrl.startsWith("http") && !gifUrl.startsWith("/")){
                    gifUrl = "https://" + gifUrl;
                }
            }
            tStickerInfo.setStickerUri(gifUrl);
            tStickerInfo.setStickerType("Gif");
            String fileName = gifUrl.substring(gifUrl.lastIndexOf("/") + 1);
            if(!TextUtils.isEmpty(gifUrl)){

                if(!gifUrl.startsWith("http") && !gifUrl.startsWith("/")){
                    gifUrl = "https://" + gifUrl;
                }
            }
            // downloadGif must run before download, because it creates and starts the
            // SimpleDownload that download uses.
            String path = AppConfig.BASE_PATH + "stickers/";
            downloadGif();
            String finalGifUrl = gifUrl;
            download(gifUrl, path, fileName, new SimpleDownload.DownloadCallback() {
                @Override
                public void onAfter(String filePath) {
                    super.onAfter(filePath);
                    //保存图片到本地成功，将本地地址保存到数据库
                    tStickerInfo.setStickerPath(filePath +"");
                    tStickerInfo.setDeleted(false);
                    tStickerInfo.setName(fileName);
                    boolean insert = tStickerDao.Insert(tStickerInfo);
                    if(insert){
                        addSelf(tStickerInfo.getId() +"", tStickerInfo.getStickerMD5(), finalGifUrl,"Gif", fileName);
                    }
                }
            });
        }
    }

    private void downloadGif() {
        // Every GIF save creates a new downloader and replaces any earlier one in the field.
        simpleDownload = new SimpleDownload(activity);
        simpleDownload.start();

    }


    private  SimpleDownload simpleDownload;
    private void download(String url, String path, String fileName, SimpleDownload.DownloadCallback downloadCallback) {
        // An empty file name ends the save silently: the callback never runs, so no row is
        // inserted.
        if(TextUtils.isEmpty(fileName)){
            return;
        }
        // Only onAfter is forwarded to the caller's callback; onComplete keeps the superclass
        // behaviour.
        simpleDownload.download(url, path, fileName, new SimpleDownload.DownloadCallback(){
            @Override
            public void onAfter(String filePath) {
                downloadCallback.onAfter(filePath);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

    }
    /**
     * Sends the saved sticker's id, ident, remote URL, file name and type (Img or Gif) to
     * User/addEmotion. An accepted response shows a confirmation toast, a rejected one shows the
     * server message, and a transport failure shows the error text. The local row stays in every
     * case.
     */
    private void addSelf(String id, String ident,String ImgUrl, String type, String fileName) {
        BaseRequest request = new BaseRequest();
        request.addData("id", id);
        request.addData("ident", ident);
        request.addData("url", ImgUrl);
        request.addData("name", fileName);
        request.addData("type", type);

        NetCore.getInstance().post("User/addEmotion",request,new CallBack<BaseResult>(){
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if(response.isSuccess()){
                    ToastUtils.show("表情保存成功");
                }else{
                    ToastUtils.show(response.getMsg());
                }
            }
            @Override
            public void onFailure(String error) {
               ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {
            }
            @Override
            public void onStart() {
            }
        }, BaseResult.class);
    }
}
