/*
 * Provides a chat emoticon tab that shows the logged-in user's saved stickers in a five-column
 * grid and keeps a local sticker table in step with the server. initView builds the grid over
 * tStickerInfos and starts getAllSelf. getAllSelf fetches the server list, stores files that are
 * missing under the stickers folder, inserts rows that are missing, and schedules delayUpdate to
 * drop rows the server no longer lists. While the view is attached, a three-second Timer posts
 * message 1 to handler, which reloads the list from the database so that rows inserted by later
 * downloads appear.
 */
package com.selvivio.mails.rong.im;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvivio.mails.R;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.dao.TStickerDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.download.SimpleDownload;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.model.entity.StickerInfo;
import com.selvivio.mails.model.entity.StickerInfoAll;
import com.selvivio.mails.rong.im.plugin.StickerSendMessageTask;
import com.selvivio.mails.rong.ui.NewsAdapter;
import com.selvivio.mails.ui.activity.AddEmoticonActivity;
import com.selvivio.mails.ui.activity.EmojiPagerActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tab implementation handed to the IM kit's emoticon area; one instance owns its own timer,
 * handler and lists, and the tab methods set context before anything else uses it.
 */
public class MyEmoticon implements IEmoticonTab {
    /**
     * Last context passed to obtainTabDrawable, obtainTabPager or initView; the handler, the
     * network callbacks and the Activity launches all read it.
     */
    Context context;
    TextView tv_no_sticker;

    /**
     * Backing list of the adapter; it is cleared and refilled in place by addStickers so the
     * adapter keeps the same list and only needs notifyDataSetChanged.
     */
    private List<TStickerInfo> tStickerInfos = new ArrayList<>();
    /**
     * Most recent sticker list from the server; delayUpdate compares stored rows against it, and
     * download callbacks index into it by loop position.
     */
    private List<StickerInfo> stickerInfos = new ArrayList<>();
    NewsAdapter adapter;
    private TStickerDao tStickerDao;
    private SimpleDownload simpleDownload;
    private Timer timer;
    /**
     * First periodic task; it only posts message 1 so the actual refresh runs on the handler's
     * thread rather than on the Timer thread.
     */
    private TimerTask timerTask =  new TimerTask(){
        public void run() {
            handler.sendEmptyMessage(1);

        }
    };
    /**
     * Glide options shared by every image load: cache the decoded resource on disk and skip the
     * fade animation.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate();

    @Override
    public Drawable obtainTabDrawable(Context context) {

        this.context = context;

        return context.getResources().getDrawable(R.mipmap.icon_heart_red);
    }

    @Override
    public View obtainTabPager(Context context, ViewGroup parent) {
        this.context = context;
        // The timer is created only when none is running, so calling obtainTabPager again does not
        // start a second three-second schedule.
        if(timer == null){
            timer = new Timer();
            timer.schedule(timerTask, 0, 3 * 1000);
        }


        // Pairs the timer with the view's window attachment so refreshing stops while the tab is
        // off screen.
        View view = initView(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (timer == null) {
                    // A fresh TimerTask is required because a TimerTask that was already scheduled
                    // on a Timer cannot be scheduled again, even after that Timer was cancelled.
                    timerTask = new TimerTask() {
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    };
                    timer = new Timer();
                    timer.schedule(timerTask, 0, 3 * 1000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // Drops any refresh message already queued by the cancelled timer, so nothing
                // reloads after detaching.
                handler.removeMessages(1);
            }
        });
        return view;
    }

    @Override
    public LiveData<String> getEditInfo() {
        return null;
    }

    @Override
    public void onTableSelected(int i) {

    }

    public NewsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Inflates the grid, wires the adapter callbacks and starts the server sync; the returned view
     * is empty until getAllSelf or the handler fills tStickerInfos.
     */
    public View initView(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_emoji, null);
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        tv_no_sticker = v.findViewById(R.id.tv_no_sticker);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false));
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setHasFixedSize(true);


        // The DAO is created here, so getAllSelf callbacks, delayUpdate and addStickers all need
        // initView to have run first.
        tStickerDao = new TStickerDao(context);

        adapter = new NewsAdapter(R.layout.item_view_emoji, tStickerInfos);

        recyclerView.setAdapter(adapter);



        adapter.setOnDelLongClickListener(new NewsAdapter.OnDelLongClickListener(){
            @Override
            public void onlongClick(String str1, String str2, int fid) {
                // The adapter supplies two strings and a sticker id; only the id is used by the
                // popup's actions.
                showDeletePopup(context, str1, str2, fid);
            }
        });
        adapter.setOnAddLocalEmoticonListener(new NewsAdapter.OnAddLocalEmoticonListener() {

            @Override
            public void onAddLocal() {
                // The cast requires the context to be an Activity; any other Context throws
                // ClassCastException here and in onAddRank.
                AddEmoticonActivity.Launch((Activity) context);
            }

            @Override
            public void onAddRank() {
                EmojiPagerActivity.Launch((Activity) context);
            }

            @Override
            public void onSendSticker(TStickerInfo sticker) {
                // Sending goes through StickerSendMessageTask, whose target conversation is set
                // when the extension module attaches.
                StickerSendMessageTask.sendMessage(sticker);

            }
        });

        getAllSelf(context);
        return v;
    }


    /**
     * Fetches the user's sticker list and reconciles it with local files and rows. A server error
     * shows its message, and a network failure shows the failure text. An empty data payload
     * leaves everything unchanged.
     */
    private void getAllSelf(Context context) {
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().post("User/myEmotion", request, new CallBack<StickerInfoAll>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<StickerInfoAll> response) {
                if (response.isSuccess()) {
                    if (!response.getData().isEmpty()) {
                        stickerInfos.clear();
                        stickerInfos.addAll(response.getSimpleData().getRows());
                        // The user id is read once and captured by every asynchronous callback
                        // below, so rows are inserted for the user who was logged in when the
                        // response arrived.
                        String userId = new TLoginDao(context).find().getId();
                        tv_no_sticker.setVisibility(View.GONE);
                        for (int i = 0; i < stickerInfos.size(); i++) {
                            if (stickerInfos == null || stickerInfos.isEmpty()) {
                                continue;
                            }
                            // The file name on disk is derived from the sticker URL, and the
                            // existence check below decides among three paths: a Glide bitmap save
                            // for type Img, a SimpleDownload for any other non-empty type, or only
                            // a row insert when the file is already present.
                            String stickerName = FileUtils.getFileNameFromURL(stickerInfos.get(i).getUrl());
                            LogUtils.ase("保存表情" + stickerName);
                            FileUtils fileUtils = new FileUtils(AppConfig.BASE_PATH + "stickers");
                            if (!fileUtils.isExists(stickerName)) {

                                // A sticker whose type is empty is neither downloaded nor inserted
                                // on this pass.
                                if (!TextUtils.isEmpty(stickerInfos.get(i).getStickertype())) {
                                    if (stickerInfos.get(i).getStickertype().equals("Img")) {
                                        LogUtils.ase("Img" + stickerName);
                                        String url = stickerInfos.get(i).getUrl();
                                        if (!TextUtils.isEmpty(url)) {
                                            if (!url.startsWith("http") && !url.startsWith("/")) {
                                                url = "https://" + url;
                                            }
                                        }
                                        // Returning here ends the whole loop and skips delayUpdate
                                        // and the list refresh below.
                                        if (context == null) {
                                            return;
                                        }
                                        int finalI = i;
                                        Glide.with(context)
                                                .asBitmap()
                                                .load(url)
                                                .apply(options)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        if (resource != null) {

                                                            FileUtils fileUtils = new FileUtils(AppConfig.BASE_PATH + "stickers");
                                                            fileUtils.saveBitmap(resource, AppConfig.BASE_PATH + "stickers", "" + stickerName);
                                                            // Checked after the bitmap is saved so that a
                                                            // sticker already stored for this user is not
                                                            // inserted twice; ids and ctime are parsed with
                                                            // parseInt and parseLong, so non-numeric values
                                                            // throw.
                                                            if (tStickerDao.findUserByStickerId(userId, Integer.parseInt(stickerInfos.get(finalI).getId())) == null) {

                                                                TStickerInfo tStickerInfo = new TStickerInfo();
                                                                tStickerInfo.setId(Integer.parseInt(stickerInfos.get(finalI).getId()));
                                                                tStickerInfo.setUid(userId);
                                                                tStickerInfo.setStickerPath(AppConfig.BASE_PATH + "stickers/" + stickerName);
                                                                tStickerInfo.setStickerMD5(stickerInfos.get(finalI).getIdent());
                                                                tStickerInfo.setStickerUri(stickerInfos.get(finalI).getUrl());
                                                                tStickerInfo.setStickerType(stickerInfos.get(finalI).getStickertype());
                                                                tStickerInfo.setName(stickerName);
                                                                tStickerInfo.setSaveData(Long.parseLong(stickerInfos.get(finalI).getCtime()));
                                                                tStickerInfo.setDeleted(false);


                                                                tStickerDao.Insert(tStickerInfo);
                                                            }

                                                        }
                                                    }
                                                });
                                    } else {
                                        LogUtils.ase("Gif" + stickerName);
                                        String url = stickerInfos.get(i).getUrl();
                                        // The name is taken from the raw URL before normalising; a
                                        // URL ending in / gives an empty name, and download then
                                        // returns without calling back, so no row is inserted.
                                        String filename = url.substring(url.lastIndexOf("/") + 1);
                                        if (!TextUtils.isEmpty(url)) {
                                            if (!url.startsWith("http") && !url.startsWith("/")) {
                                                url = "https://" + url;
                                            }
                                        }

                                        String filePath = AppConfig.BASE_PATH + "stickers/";

                                        // A new SimpleDownload is created and started for every
                                        // non-image sticker, and download uses whichever instance
                                        // is newest in the field.
                                        downloadGif();
                                        int finalI = i;
                                        download(url, filePath, filename, new SimpleDownload.DownloadCallback() {
                                            @Override
                                            public void onAfter(String path) {
                                                super.onAfter(path);
                                                //会获的到文件的保存路径
                                                if (tStickerDao.findUserByStickerId(userId, Integer.parseInt(stickerInfos.get(finalI).getId())) == null) {
                                                    TStickerInfo tStickerInfo = new TStickerInfo();
                                                    tStickerInfo.setId(Integer.parseInt(stickerInfos.get(finalI).getId()));
                                                    tStickerInfo.setUid(userId);
                                                    // Unlike the image branch, the stored path is the
                                                    // one SimpleDownload reports back, not one built
                                                    // from the stickers folder.
                                                    tStickerInfo.setStickerPath("" + path);
                                                    tStickerInfo.setStickerMD5(stickerInfos.get(finalI).getIdent());
                                                    tStickerInfo.setStickerUri(stickerInfos.get(finalI).getUrl());
                                                    tStickerInfo.setStickerType(stickerInfos.get(finalI).getStickertype());
                                                    tStickerInfo.setName(stickerName);
                                                    tStickerInfo.setSaveData(Long.parseLong(stickerInfos.get(finalI).getCtime()));
                                                    tStickerInfo.setDeleted(false);

                                                    tStickerDao.Insert(tStickerInfo);
                                                }
                                            }
                                        });

                                    }
                                }
                            } else {
                                LogUtils.ase("本地已经存在了：" + stickerName);
                                // The file exists already, so only a missing database row is
                                // added, using the same fields as the download branches.
                                if (tStickerDao.findUserByStickerId(userId, Integer.parseInt(stickerInfos.get(i).getId())) == null) {
                                    LogUtils.ase("添加到本地：" + stickerName);
                                    TStickerInfo tStickerInfo = new TStickerInfo();
                                    tStickerInfo.setId(Integer.parseInt(stickerInfos.get(i).getId()));
                                    tStickerInfo.setUid(userId);
                                    tStickerInfo.setStickerPath(AppConfig.BASE_PATH + "stickers/" + stickerName);
                                    tStickerInfo.setStickerMD5(stickerInfos.get(i).getIdent());
                                    tStickerInfo.setStickerUri(stickerInfos.get(i).getUrl());
                                    tStickerInfo.setStickerType(stickerInfos.get(i).getStickertype());
                                    tStickerInfo.setName(stickerName);
                                    tStickerInfo.setSaveData(Long.parseLong(stickerInfos.get(i).getCtime()));
                                    tStickerInfo.setDeleted(false);

                                    tStickerDao.Insert(tStickerInfo);
                                }
                            }
                        }

                        // Cleanup runs two seconds later, while the list below is rebuilt right
                        // away from rows that already exist; rows from downloads still in progress
                        // show up through later handler refreshes.
                        delayUpdate(userId);
                        addStickers(tStickerDao.findUserAllSticker(new TLoginDao(context).find().getId()));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, StickerInfoAll.class);

    }

    // 刷新本地表情列表
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Without a logged-in user the message is consumed and the list is left as it was.
            if(new TLoginDao(context).find() == null){
                return true;
            }
            addStickers(new TStickerDao(context).findUserAllSticker(new TLoginDao(context).find().getId()));
            adapter.notifyDataSetChanged();
            if (!tStickerInfos.isEmpty()){
                tv_no_sticker.setVisibility(View.GONE);
            }
            return true;
        }
    });

    /**
     * Marks every stored row deleted unless its id matches a server sticker, saves each row,
     * purges the flagged rows, then posts a refresh. For example, stored ids 4, 7 and 9 against
     * server ids 4 and 9 leave only row 7 flagged and removed.
     */
    private void delayUpdate(String userId) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                List<TStickerInfo> stickerInfos1 = tStickerDao.findUserAllSticker(userId);
                for (int i = 0; i < stickerInfos1.size(); i++) {
                    stickerInfos1.get(i).setDeleted(true);
                    for (int j = 0; j < stickerInfos.size(); j++) {
                        if (stickerInfos1.get(i).getId() == Integer.parseInt(stickerInfos.get(j).getId())) {
                            stickerInfos1.get(i).setDeleted(false);
                        }
                    }
                    tStickerDao.updateStickerInfo(stickerInfos1.get(i));
                }
                 tStickerDao.deleteUserDeleteSticker(userId);
                handler.sendEmptyMessage(1);
            }

        }, 2000);
    }


    private void downloadGif() {
        simpleDownload = new SimpleDownload(context);
        simpleDownload.start();
    }

    //网络下载文件
    private void download(String url, String filePath, String fileName, SimpleDownload.DownloadCallback downloadCallback) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        simpleDownload.download(url, filePath, fileName, new SimpleDownload.DownloadCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public boolean onBefore() {
                // The target is filePath plus fileName, so filePath must end with a separator, as
                // the stickers/ path built in getAllSelf does.
                String destPath = filePath + fileName;
                boolean isExist = SimpleDownload.isFileExist(destPath);
                if (isExist) {
                    // An existing target reports false; otherwise anything at that path is deleted
                    // first and true is reported.
                    return false;
                } else {
                    //删除当前目录下的文件和目录
                    SimpleDownload.deleteDirectory(new File(destPath));
                    return true;
                }

            }

            @Override
            public void onAfter(String path) {
                //会获的到文件的保存路径
                downloadCallback.onAfter(path);

            }
        });
    }


    /**
     * 弹出表情菜单
     */
    private void showDeletePopup(Context view, String str1, String str2, int id) {
        BottomDialog.Builder builder = new BottomDialog.Builder(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("移到最前", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TStickerDao tStickerDao1 = new TStickerDao(view);

                if (tStickerDao1.topByFid(new TLoginDao(view).find().getId(), id)) {
                    emotionTop(id);
                }
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonTwo("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TStickerDao tStickerDao1 = new TStickerDao(view);
                if (tStickerDao1.deleteByFid(new TLoginDao(view).find().getId(), id)) {
                    delSelf(id);
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the id with top set to 1 to the server; on success it reloads the grid from the
     * database, and on error or failure it shows the message.
     */
    private void emotionTop(int id) {
        String url = id + "";
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BaseRequest request = new BaseRequest();
        request.addData("id", id + "");
        request.addData("top", 1 + "");
        NetCore.getInstance().get("User/setEmotionTop", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    addStickers(new TStickerDao(context).findUserAllSticker(new TLoginDao(context).find().getId()));
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }


        }, BaseResult.class);

    }


    /**
     * Asks the server to delete the sticker whose local row was already removed; on success it
     * toasts, reloads the grid and updates the empty-state text.
     */
    private void delSelf(int id) {
        String url = id + "";
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BaseRequest request = new BaseRequest();
        request.addData("id", id + "");
        NetCore.getInstance().get("User/delEmotion", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("删除成功");
                    addStickers(new TStickerDao(context).findUserAllSticker(new TLoginDao(context).find().getId()));
                    adapter.notifyDataSetChanged();
                    if (tStickerInfos.isEmpty()){
                        tv_no_sticker.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }


        }, BaseResult.class);
    }


    //添加表情
    private void addStickers(List<TStickerInfo> infos) {

        tStickerInfos.clear();
        tStickerInfos.add(new TStickerInfo());
        tStickerInfos.add(new TStickerInfo());

        tStickerInfos.addAll(infos);
        // This log line queries the database again and reads the logged-in user, so it needs both
        // a DAO and a current login.
        LogUtils.ase("所有表情" + tStickerDao.findUserAllSticker(new TLoginDao(context).find().getId()).size());
    }


    /**
     * Fetches ranking counts and, on success, opens RankingActivity with 2 and the result; an
     * error response or a failure does nothing. The context must be an Activity.
     */
    public void getLikeListCount() {

        BaseRequest request = new BaseRequest();

        NetCore.getInstance().get("Like/top_count", request, new CallBack<LikeListCount>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<LikeListCount> t) {
                if (t.isSuccess()) {
                    LikeListCount data = t.getSimpleData();
                    RankingActivity.Launch((Activity) context, 2, data);
                }

            }

            @Override
            public void onFailure(String msg) {

            }
        }, LikeListCount.class);
    }

}
