/*
 * Adds a long-press action to the chat library's conversation screen that saves an image or GIF
 * message as a sticker for the current user, plus helpers for sending picked media and for a
 * counted loading dialog. onViewCreated reads the conversation type from the fragment arguments
 * and the target id from the activity intent, then registers the action. The action requires an
 * "e_id" key in the message's extra JSON, asks for read/write permission when needed, and hands
 * off to savePics. savePics skips stickers the user already has and stores the file locally, using
 * Glide for images and SimpleDownload for GIFs. It then inserts a TStickerInfo row and, only when
 * that insert succeeds, reports the sticker to the server through addSelf. showLoading and
 * hideLoading share dialogCount, so the dialog closes only after as many hides as shows.
 */
package com.selvivio.mails.ui.fragment.Conversation;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.dao.TStickerDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.download.SimpleDownload;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.ui.view.LoadingDialog;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.PermissionsUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.feature.reference.ReferenceManager;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.manager.SendMediaManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationSaFragment extends ConversationFragment {

    private RongExtension mRongExtension;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    /**
     * Built in onViewCreated and added to the shared MessageItemLongClickActionManager singleton
     * there.
     */
    private MessageItemLongClickAction messageSavePicClickAction;

    /**
     * Replaced by a new started instance in downloadGif before every GIF download; download()
     * relies on it being set.
     */
    private SimpleDownload simpleDownload;
    /**
     * Number of showLoading calls not yet matched by hideLoading; created on the first
     * showLoading.
     */
    private AtomicInteger dialogCount;
    private LoadingDialog loadingDialog;
    /**
     * Path returned by FileUtils.saveBitmap for the most recent image save; written from the Glide
     * callback.
     */
    String filePath = "";
    /**
     * Shared by the Glide bitmap load in savePics.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存解码后的图片
            .dontAnimate();//禁止动画

    /**
     * The type name goes into the arguments Bundle, so it is kept when the framework recreates the
     * fragment from its arguments. onViewCreated upper-cases it to match the enum, e.g. "private"
     * becomes PRIVATE; a name matching no constant makes valueOf throw IllegalArgumentException.
     */
    public ConversationSaFragment(String conversationType) {
        Bundle bundle = new Bundle();
        bundle.putString("ConversationType", conversationType);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rc_extension is the input extension bar inflated by the parent class; it is forced
        // visible here.
        mRongExtension = view.findViewById(com.selvivio.mails.R.id.rc_extension);
        mRongExtension.setVisibility(View.VISIBLE);
        String type = getArguments().getString("ConversationType");
        // The target id comes from the hosting activity's intent extra "targetId", not from the
        // fragment arguments.
        mTargetId = getActivity().getIntent().getStringExtra("targetId");
        // Locale.US keeps the upper-casing independent of the device language, so letters such as
        // 'i' always map to 'I'.
        mConversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        messageSavePicClickAction = new MessageItemLongClickAction.Builder()
                .title("添加表情")
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(android.content.Context context, final UiMessage message) {
                        // Only the object names "RC:ImgMsg" and "RC:GIFMsg" can be saved; any
                        // other message only produces a toast.
                        if (!message.getObjectName().equals("RC:ImgMsg") && !message.getObjectName().equals("RC:GIFMsg")) {
                            ToastUtils.show("无法保存");
                        } else if (message.getObjectName().equals("RC:ImgMsg")) {
                            ImageMessage imageMessage = (ImageMessage) message.getContent();
                            // The extra must be a non-empty JSON string containing "e_id";
                            // otherwise nothing happens. Malformed JSON is caught below and only
                            // printed.
                            if (!TextUtils.isEmpty(imageMessage.getExtra())) {
                                try {
                                    JSONObject jsonObject = new JSONObject(imageMessage.getExtra());
                                    if (jsonObject.has("e_id")) {
                                        //如果需要检测权限则先申请读写权限
                                        if (PermissionsUtils.isNeedCheckPermission(getActivity())) {
                                            PermissionsUtils.checkReadWritePermission(new PermissionsUtils.PermissionCallBack() {
                                                @Override
                                                public void permissionCallback(boolean state) {
                                                    if (state) {
                                                        savePics(message);
                                                    }
                                                }
                                            });

                                        } else {
                                            savePics(message);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Same gate as the image branch, applied to the GIF message's extra.
                            GIFMessage gIFMessage = (GIFMessage) message.getContent();
                            if (!TextUtils.isEmpty(gIFMessage.getExtra())) {
                                try {
                                    JSONObject jsonObject = new JSONObject(gIFMessage.getExtra());
                                    if (jsonObject.has("e_id")) {
                                        if (PermissionsUtils.isNeedCheckPermission(getActivity())) {
                                            PermissionsUtils.checkReadWritePermission(new PermissionsUtils.PermissionCallBack() {
                                                @Override
                                                public void permissionCallback(boolean state) {
                                                    if (state) {
                                                        savePics(message);
                                                    }
                                                }
                                            });

                                        } else {
                                            savePics(message);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Returning true whatever the outcome marks the long-press as handled.
                        return true;
                    }
                })
                .build();
        MessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(messageSavePicClickAction);
    }


    /**
     * Hides any quote/reference preview before the view model switches to the multi-select state
     * for this message.
     */
    public void showMoreActionState(UiMessage message) {
        ReferenceManager.getInstance().hideReferenceView();
        mMessageViewModel.setMoreActionState(message);
    }

    public void setSignSelectedUiMessage(UiMessage message) {
        mMessageViewModel.setSignSelectedUiMessage(message);
    }

    public void setReferenceMessage(android.content.Context context, UiMessage message) {
        ReferenceManager.getInstance().setReferenceMessage(context, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One dialog instance is reused while it exists. Each call raises dialogCount, so two
     * showLoading calls followed by one hideLoading leave the count at 1 and the dialog open.
     * Back-cancel is allowed but touching outside is not, and cancelling resets the count to 0.
     */
    public void showLoading(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (dialogCount == null) {
            dialogCount = new AtomicInteger(0);
        }
        loadingDialog.setLoadingText(title);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogCount != null)
                    dialogCount.set(0);
            }
        });
        loadingDialog.show();
        dialogCount.incrementAndGet();
        Log.e("showLoading===>num", "" + dialogCount.get());
    }

    /**
     * Does nothing unless the dialog is showing. At a count of 0 or less it dismisses the dialog
     * and drops the reference, so the next showLoading builds a fresh dialog.
     */
    public void hideLoading() {
        if (dialogCount == null || loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        dialogCount.decrementAndGet();
        Log.e("hideLoading===>num", "" + dialogCount.get());
        if (dialogCount.get() <= 0) {
            loadingDialog.dismiss();
            loadingDialog = null;
            dialogCount.set(0);
        }
    }

    /**
     * Shared part of the record: the current USER_ID property and the save time in milliseconds.
     * The type-specific branches below fill in the rest.
     */
    private void savePics(UiMessage message) {
        TStickerDao tStickerDao = new TStickerDao(getActivity());
        TStickerInfo tStickerInfo = new TStickerInfo();
        tStickerInfo.setUid(MyApplication.getInstance().getProperty("USER_ID"));
        tStickerInfo.setSaveData(System.currentTimeMillis());

        if (message.getObjectName().equals("RC:ImgMsg")) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            String uri = "";
            try {
                // Keys missing from the extra leave their fields unset. "e_id" is stored as an int
                // via Integer.parseInt and "ident" is stored as the sticker's MD5 field.
                JSONObject jsonObject = new JSONObject(imageMessage.getExtra());
                if (jsonObject.has("url")) {
                    tStickerInfo.setStickerUri("" + jsonObject.getString("url"));
                    uri = "" + jsonObject.getString("url");
                }
                if (jsonObject.has("e_id")) {
                    tStickerInfo.setId(Integer.parseInt(jsonObject.getString("e_id")));
                }
                if (jsonObject.has("ident")) {
                    tStickerInfo.setStickerMD5(jsonObject.getString("ident"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The duplicate check is keyed on user id plus sticker id; a match shows a toast and
            // stops before anything is fetched or stored.
            if (tStickerDao.findUserByStickerId(MyApplication.getInstance().getProperty("USER_ID"), tStickerInfo.getId()) != null) {
                ToastUtils.show("表情已存在");
                return;
            }
            if (!TextUtils.isEmpty(uri) && !uri.startsWith("http") && !uri.startsWith("/")) {
                uri = "https://" + uri;
            }
            tStickerInfo.setStickerType("Img");
            // The file name is the text after the last '/', e.g. "a.png" for the example above. A
            // url without any slash is used whole, and an empty url gives an empty name.
            String fileName = uri.substring(uri.lastIndexOf("/") + 1);
            // Effectively-final copy so the async callback can send the prefixed url to addSelf.
            String uri_add = uri;
            // The bitmap is loaded asynchronously; saving and inserting happen only in
            // onResourceReady.
            Glide.with(getActivity())
                    .asBitmap()
                    .load(uri)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                new FileUtils(AppConfig.BASE_PATH + "stickers");
                                // The decoded bitmap is written into BASE_PATH + "stickers" under
                                // fileName, and the returned path is stored on the record.
                                filePath = FileUtils.saveBitmap(resource, AppConfig.BASE_PATH + "stickers", fileName);
                                tStickerInfo.setStickerPath("" + filePath);
                                tStickerInfo.setDeleted(false);
                                tStickerInfo.setName(fileName);
                                //插入表情
                                if (tStickerDao.Insert(tStickerInfo)) {
                                    addSelf("" + tStickerInfo.getId(), tStickerInfo.getStickerMD5(), uri_add, "Img", fileName);
                                }
                            }
                        }
                    });
        } else if (message.getObjectName().equals("RC:GIFMsg")) {
            // Same parsing and duplicate check as the image branch, but the file is downloaded
            // as-is instead of being decoded.
            GIFMessage gIFMessage = (GIFMessage) message.getContent();
            String uri = "";
            try {
                JSONObject jsonObject = new JSONObject(gIFMessage.getExtra());
                if (jsonObject.has("url")) {
                    tStickerInfo.setStickerUri("" + jsonObject.getString("url"));
                    uri = "" + jsonObject.getString("url");
                }
                if (jsonObject.has("e_id")) {
                    tStickerInfo.setId(Integer.parseInt(jsonObject.getString("e_id")));
                }
                if (jsonObject.has("ident")) {
                    tStickerInfo.setStickerMD5(jsonObject.getString("ident"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (tStickerDao.findUserByStickerId(MyApplication.getInstance().getProperty("USER_ID"), tStickerInfo.getId()) != null) {
                ToastUtils.show("表情已存在");
                return;
            }
            if (!TextUtils.isEmpty(uri) && !uri.startsWith("http") && !uri.startsWith("/")) {
                uri = "https://" + uri;
            }
            tStickerInfo.setStickerType("Gif");
            String fileName = uri.substring(uri.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(uri) && !uri.startsWith("http") && !uri.startsWith("/")) {
                uri = "https://" + uri;
            }
            String path = AppConfig.BASE_PATH + "stickers/";
            // Must run before download(), which calls into the simpleDownload field this sets.
            downloadGif();
            String uri_add = uri;
            // The record is completed and inserted only in onAfter, using the path that the
            // downloader reports.
            download(uri, path, fileName, new SimpleDownload.DownloadCallback() {
                @Override
                public void onAfter(String path1) {
                    super.onAfter(path1);
                    tStickerInfo.setStickerPath("" + path1);
                    tStickerInfo.setDeleted(false);
                    tStickerInfo.setName(fileName);
                    //插入表情
                    if (tStickerDao.Insert(tStickerInfo)) {
                        addSelf("" + tStickerInfo.getId(), tStickerInfo.getStickerMD5(), uri_add, "Gif", fileName);
                    }
                }
            });
        }

    }

    /**
     * A new SimpleDownload is created and started on every call, replacing the previous instance
     * in the field.
     */
    private void downloadGif() {
        simpleDownload = new SimpleDownload(getActivity());
        simpleDownload.start();
    }


    /**
     * Wraps the caller's callback and forwards only onAfter. An empty file name returns before any
     * download starts, so no sticker row is inserted in that case.
     */
    private void download(String url, String saveDir, String fileName, SimpleDownload.DownloadCallback downloadCallback) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        simpleDownload.download(url, saveDir, fileName, new SimpleDownload.DownloadCallback() {
            @Override
            public void onAfter(String path) {
                //下载成功后的回调
                downloadCallback.onAfter(path);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Posts the saved sticker to "User/addEmotion" with its id, ident, url, name and type ("Img"
     * or "Gif"). A server reply, whether success or error, shows a toast and calls hideLoading. A
     * failed request only shows its message.
     */
    private void addSelf(String id, String ident, String url, String type, String title) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", id);
        baseRequest.addData("ident", ident);
        baseRequest.addData("url", url);
        baseRequest.addData("name", title);
        baseRequest.addData("type", type);
        NetCore.getInstance().post("User/addEmotion", baseRequest,
                new CallBack<BaseResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseResult> response) {
                        if (response.isSuccess()) {
                            ToastUtils.show("表情保存成功");
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onProgress(float rate) {
                    }
                }, BaseResult.class);
    }

    /**
     * The original-size flag of the first selected item applies to the whole batch. Images go
     * through SendImageManager and videos through SendMediaManager; other MIME types are skipped.
     * In PRIVATE chats a typing status is also sent with the matching object name.
     */
    public void onImageResult(List<LocalMedia> selectList) {
        if (selectList != null && selectList.size() > 0) {
            //获取原图选项
            boolean isOriginal = selectList.get(0).isOriginal();
            for (LocalMedia media : selectList) {
                String mimeType = media.getMimeType();
                //发送图片相关信息。
                if (mimeType.startsWith("image")) {
                    SendImageManager.getInstance().sendImage(ConversationIdentifier.obtain(mConversationType, mTargetId, ""), media, isOriginal);
                    if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                        RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:ImgMsg");
                    }
                } else if (mimeType.startsWith("video")) {
                    Uri uri = Uri.parse(media.getPath());
                    if (TextUtils.isEmpty(uri.getScheme())) {
                        uri = Uri.parse("file://" + media.getPath());
                    }
                    //发送视频相关信息。
                    SendMediaManager.getInstance().sendMedia(IMCenter.getInstance().getContext(), ConversationIdentifier.obtain(mConversationType, mTargetId, ""), uri, media.getDuration());
                    if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                        RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:SightMsg");
                    }
                }
            }
        }
    }

}
