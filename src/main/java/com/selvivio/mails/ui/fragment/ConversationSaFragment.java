/*
 * Extends the Rong IM conversation screen with a long-press menu entry that stores an image or GIF
 * message as a local sticker. The entry is registered in onViewCreated and removed in onDestroy. A
 * press checks storage permissions and calls savePics, which picks a file name and downloads the
 * media into the stickers folder, using Glide for images and DownloadManager for GIFs. It then
 * records the sticker through TStickerDao and posts it to the server with addSelf. showLoading and
 * hideLoading count open requests, so one dialog covers overlapping work.
 */
package com.selvivio.mails.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.ui.adapter.MessageListAdapterEx;
import com.selvivio.mails.ui.view.LoadingDialog;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.PermissionsUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 会话界面，长按图片消息可添加为表情。
 */
public class ConversationSaFragment extends ConversationFragment {

    /**
     * 会话类型
     */
    private Conversation.ConversationType mConversationType;

    /**
     * 目标 Id
     */
    private String mTargetId;
    private RongExtension mRongExtension;

    /**
     * Menu entry built in onViewCreated; the field keeps that same instance so onDestroy can
     * remove it from the shared manager.
     */
    private MessageItemLongClickAction messageSavePicClickAction;
    private MessageItemLongClickAction messageItemLongClickAction;
    /**
     * Storage permissions that must already be granted before saving, when PermissionsUtils says a
     * runtime check applies.
     */
    private String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Returns the custom adapter, which the base fragment uses to build its message list.
        return new MessageListAdapterEx(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRongExtension = view.findViewById(com.selvivio.mails.R.id.rc_extension);
        super.onViewCreated(view, savedInstanceState);
        //添加自定义长按菜单事件
        messageSavePicClickAction = new MessageItemLongClickAction.Builder().title("添加表情").actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, UIMessage message) {
                // Only image and GIF messages are handled, matched by their Rong object name; any
                // other type does nothing.
                if (message.getObjectName().equals("RC:ImgMsg") || message.getObjectName().equals("RC:GIFMsg")) {
                    // When a runtime check applies, saving happens only if both permissions are
                    // already granted; otherwise it runs directly.
                    if (PermissionsUtils.showCheckPermissions()) {
                        if (PermissionsUtils.isPermissionsGeted(getActivity(), permissions)) {
                            savePics(message);
                        }
                    } else {
                        savePics(message);
                    }
                }
                // The press counts as handled for every message type, including the ones skipped
                // above.
                return true;
            }
        }).build();

        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(messageSavePicClickAction);
    }

    @Override
    protected void initFragment(Uri uri) {

        // The last URI segment names the conversation type, e.g. private becomes PRIVATE.
        // Locale.US keeps the upper-casing independent of device language, and valueOf throws
        // IllegalArgumentException for a segment with no matching constant.
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        super.initFragment(uri);
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        super.onEmoticonToggleClick(v, extensionBoard);
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup pluginBoard) {
        super.onPluginToggleClick(v, pluginBoard);
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Logs the typed text after the base class has handled the send.
        super.onSendToggleClick(v, text);
        LogUtils.e("发送按钮下：" + text);
    }

    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public void getRemoteHistoryMessages(Conversation.ConversationType conversationType, String targetId, long dateTime, int count, IHistoryDataResultCallback<List<Message>> callback) {
        super.getRemoteHistoryMessages(conversationType, targetId, dateTime, count, callback);
    }

    @Override
    public void getHistoryMessage(Conversation.ConversationType conversationType, String targetId, int oldestMessageId, int count, LoadMessageDirection direction, final IHistoryDataResultCallback<List<Message>> callback, boolean isShowProgressBar) {
        // Wraps the caller's callback: results pass through unchanged, while onError is absorbed
        // here and never reaches the caller.
        super.getHistoryMessage(conversationType, targetId, oldestMessageId, count, direction, new IHistoryDataResultCallback<List<Message>>() {
            @Override
            public void onResult(List<Message> data) {
                callback.onResult(data);
            }

            @Override
            public void onError() {
            }
        }, isShowProgressBar);
    }

    @Override
    public void onDestroy() {
        // Removes the same instance registered in onViewCreated from the singleton manager before
        // the base teardown.
        RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(messageSavePicClickAction);
        super.onDestroy();
    }


    /**
     * Created lazily and set to null when the count reaches zero, so the next showLoading builds a
     * fresh dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Number of showLoading calls not yet matched by hideLoading; e.g. two shows and one hide
     * leave the dialog up with a count of 1.
     */
    private AtomicInteger dialogCount;

    public void showLoading(String message) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (dialogCount == null) {
            dialogCount = new AtomicInteger(0);
        }
        loadingDialog.setLoadingText(message);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // Cancelling with back resets the count to zero. Later hideLoading calls then find the
        // dialog not showing and do nothing.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogCount != null) {
                    dialogCount.set(0);
                }
            }
        });
        loadingDialog.show();
        dialogCount.incrementAndGet();
        Log.e("showLoading===>num", dialogCount.get() + "");
    }

    public void hideLoading() {
        // Acts only while the dialog is showing. A second hide after dismissal finds loadingDialog
        // null and returns, so the Glide path and addSelf can both call it.
        if (dialogCount != null && loadingDialog != null && loadingDialog.isShowing()) {
            dialogCount.decrementAndGet();
            Log.e("hideLoading===>num", dialogCount.get() + "");
            if (dialogCount.get() <= 0) {
                loadingDialog.dismiss();
                loadingDialog = null;
                dialogCount.set(0);
            }
        }
    }

    /**
     * Shared with the asynchronous Glide callback, which sets it to the path of the saved bitmap.
     */
    String filePath = "";

    /**
     * Builds a TStickerInfo for the current user and save time, chooses stickerName, then branches
     * on the object name. Each branch skips the work when FileUtils.isExists reports that name.
     * Otherwise it downloads the media, inserts the record and, if the insert succeeds, posts the
     * sticker with addSelf.
     */
    private void savePics(UIMessage message) {
        TStickerDao tStickerDao = new TStickerDao(getActivity());
        TStickerInfo tStickerInfo = new TStickerInfo();
        tStickerInfo.setUid(MyApplication.getInstance().getProperty("USER_ID"));
        tStickerInfo.setSaveData(System.currentTimeMillis());
        // The default name comes from the stored row count, padded to two digits: null gives
        // Sticker00, 3 rows give Sticker03, and 12 give Sticker12. findAll is called again for
        // each test.
        if (tStickerDao.findAll() == null) {
            stickerName = "Sticker" + "00";
        } else {
            if (tStickerDao.findAll().size() < 10) {
                stickerName = "Sticker" + 0 + tStickerDao.findAll().size();
            } else {
                stickerName = "Sticker" + tStickerDao.findAll().size();
            }

        }
        if (message.getObjectName().equals("RC:ImgMsg")) {
            ImageMessage content = ((ImageMessage) message.getContent());
            String uri = content.getMediaUrl() + "";
            tStickerInfo.setStickerUri(uri);
            LogUtils.e("图片名称：" + content.getName());
            // A file name taken from the message wins. Failing that, the last path part of the
            // thumbnail URI is used, and only then the count-based name plus .jpg, e.g.
            // Sticker03.jpg.
            String contentName = fileNameOf(content.getName());
            if (!TextUtils.isEmpty(contentName)) {
                stickerName = contentName;
            } else {
                String thumbName = TextUtils.isEmpty(content.getThumUri().toString()) ? null
                        : fileNameOf(content.getThumUri().toString().substring(content.getThumUri().toString().lastIndexOf("/") + 1));
                if (!TextUtils.isEmpty(thumbName)) {
                    stickerName = thumbName;
                } else {
                    stickerName = stickerName + ".jpg";
                }
            }
            if (!TextUtils.isEmpty(uri) && !uri.startsWith("http") && !uri.startsWith("/")) {
                uri = "https://" + uri;
            }
            String uploadUrl = uri;
            tStickerInfo.setStickerType("Img");
            new FileUtils(AppConfig.BASE_PATH + "stickers/");
            if (FileUtils.isExists(stickerName)) {
                ToastUtils.show("已保存该表情");
            } else {
                showLoading("保存中…");
                // Glide loads the bitmap asynchronously with the shared options. The save, the
                // database insert and addSelf all run in onResourceReady, after savePics has
                // returned.
                Glide.with(getActivity()).asBitmap().load(uri).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmap != null) {
                            new FileUtils(AppConfig.BASE_PATH + "stickers");
                            // The path returned by saveBitmap is stored on the record and also
                            // sent to the server.
                            filePath = FileUtils.saveBitmap(bitmap, AppConfig.BASE_PATH + "stickers", stickerName);
                            LogUtils.e("图片保存路径：" + filePath);
                            tStickerInfo.setStickerPath(filePath + "");
                            tStickerInfo.setDeleted(false);
                            tStickerInfo.setName(stickerName);

                            // addSelf runs only when the row was inserted; hideLoading follows in
                            // either case.
                            boolean result = tStickerDao.Insert(tStickerInfo);
                            if (result) {
                                addSelf(filePath, stickerName, uploadUrl, "Img");
                            }
                            hideLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed load only releases this request's share of the loading dialog;
                        // nothing is stored.
                        hideLoading();
                    }
                });
            }
        } else if (message.getObjectName().equals("RC:GIFMsg")) {
            GIFMessage content = ((GIFMessage) message.getContent());
            String uri = content.getMediaUrl() + "";
            tStickerInfo.setStickerUri(uri);
            LogUtils.e("图片路径：" + content.getName());
            // GIFs use the message's file name, else the count-based name plus .gif; there is no
            // thumbnail fallback.
            String contentName = fileNameOf(content.getName());
            if (!TextUtils.isEmpty(contentName)) {
                stickerName = contentName;
            } else {
                stickerName = stickerName + ".gif";
            }
            String uploadUrl = uri;
            if (!TextUtils.isEmpty(uploadUrl) && !uploadUrl.startsWith("http") && !uploadUrl.startsWith("/")) {
                uri = "https://" + uri;
            }
            tStickerInfo.setStickerType("Gif");
            new FileUtils(AppConfig.BASE_PATH + "stickers/");
            if (FileUtils.isExists(stickerName)) {
                ToastUtils.show("已保存该表情");
            } else {
                showLoading("保存中…");
                // DownloadManager writes straight to the stickers folder under stickerName, so the
                // saved path is known before the download ends.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));
                File file = new File(AppConfig.BASE_PATH + "stickers/", stickerName);
                request.setDestinationUri(Uri.fromFile(file));
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                long id = downloadManager.enqueue(request);

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);
                // The status is read once, right after enqueue, and not when the download
                // finishes.
                Cursor cursor = downloadManager.query(query);
                /**
                 * STATUS_PENDING
                 * STATUS_PAUSED
                 * STATUS_RUNNING
                 * STATUS_SUCCESSFUL
                 * STATUS_FAILED
                 * */
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Paused, pending and running fall through to the successful case and continue
                    // to the insert; failed and unknown statuses return early.
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            LogUtils.e(">>>下载暂停");
                        case DownloadManager.STATUS_PENDING:
                            LogUtils.e(">>>下载延迟");
                        case DownloadManager.STATUS_RUNNING:
                            LogUtils.e(">>>正在下载");
                        case DownloadManager.STATUS_SUCCESSFUL:
                            break;
                        case DownloadManager.STATUS_FAILED:
                            LogUtils.e(">>>下载失败");
                            return;
                        default:
                            return;
                    }
                    LogUtils.e(">>>下载完成");
                    // The path is the planned destination file, not one reported back by
                    // DownloadManager.
                    filePath = file.getAbsolutePath();
                    LogUtils.e("图片保存路径：" + filePath);
                    tStickerInfo.setStickerPath(filePath + "");
                    tStickerInfo.setDeleted(false);
                    tStickerInfo.setName(stickerName);

                    boolean result = tStickerDao.Insert(tStickerInfo);
                    if (result) {
                        addSelf(filePath, stickerName, uri, "Gif");
                    }
                    hideLoading();
                }

            }
        }
    }

    /**
     * Set in savePics and read later by the asynchronous Glide callback.
     */
    String stickerName = "";

    /**
     * 取消息名称中的文件名部分，不含目录。
     */
    private static String fileNameOf(String name) {
        // Null or empty input yields null.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Backslashes become slashes so File.getName strips either kind of directory, e.g.
        // pics\a\cat.png gives cat.png. Empty, dot and dot-dot results map to null so callers fall
        // back to a generated name.
        String base = new File(name.replace('\\', '/')).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }

    /**
     * Glide options for the image path: cache the decoded resource on disk and skip the fade-in
     * animation.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();

    /*收藏*/
    private void addSelf(String filePath, String fileName, String url, String loadType) {
        // Posts the saved sticker's local path, name, source URL and type (Img or Gif) to
        // User/addSelf.
        BaseRequest request = new BaseRequest();
        request.addData("stickerPath", filePath);
        request.addData("name", fileName);
        request.addData("url", url);
        request.addData("stickerType", loadType);
        NetCore.getInstance().post("User/addSelf", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // Success shows a confirmation and a rejected request shows the server message.
                // Both then call hideLoading, which does nothing if savePics already closed the
                // dialog.
                if (response.isSuccess()) {
                    ToastUtils.show("表情保存成功");
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                // On a network failure only the message is shown.
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }
}
