/*
 * Mirrors a user's add or remove of a sticker into local storage. On add it makes sure the image
 * file exists in the stickers folder, fetching it with Glide for Img stickers or with
 * SimpleDownload for other types. It then inserts a TStickerInfo row if the user has none for that
 * sticker id. On remove it deletes the row. The user id comes from the login table, and the fetch
 * branches save and insert later in callbacks, after updateStickerDao has returned.
 */
package com.selvivio.mails.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.http.download.SimpleDownload;
import com.selvivio.mails.model.db.TStickerInfo;
import com.selvivio.mails.model.entity.StickerInfo;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.LogUtils;

import java.io.File;

public class StickerDaoHelper {

    /**
     * Replaced by a newly started instance on each downloadGif call; download uses whichever
     * instance is current, so downloadGif must run first.
     */
    public static SimpleDownload simpleDownload;

    /**
     * type "1" adds the sticker, any other value deletes the user's row for its id. The id must
     * parse as an int, and on insert the ctime as a long, or NumberFormatException is thrown.
     */
    public static void updateStickerDao(Context mContext, StickerInfo sticker, String type) {
        String uid = new TLoginDao(mContext).find().getId();
        TStickerDao tStickerDao = new TStickerDao(mContext);
        LogUtils.ase("当期那表情：" + tStickerDao.findUserAllSticker(uid).size());
        if ("1".equals(type)) {
            // Name derived from the URL; it is the key for the existence check and is stored as
            // the row's name.
            String filename = FileUtils.getFileNameFromURL(sticker.getUrl());
            // The instance is discarded; only its constructor's effect, made before the existence
            // check, is used.
            new FileUtils(AppConfig.BASE_PATH + "stickers");
            // With the file missing and an empty sticker type, nothing is fetched and no row is
            // written.
            if (!FileUtils.isExists(filename)) {
                if (!TextUtils.isEmpty(sticker.getStickertype())) {
                    if (sticker.getStickertype().equals("Img")) {
                        String imageUrl = sticker.getUrl();
                        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http") && !imageUrl.startsWith("/")) {
                            imageUrl = "https://" + imageUrl;
                        }
                        Glide.with(mContext)
                                .asBitmap()
                                .load(imageUrl)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .dontAnimate())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, final Transition<? super Bitmap> transition) {
                                        // The bitmap is saved under filename before the row is
                                        // inserted, and the insert is skipped when the user
                                        // already has that sticker id, so repeated calls add no
                                        // duplicate.
                                        if (resource != null) {
                                            new FileUtils(AppConfig.BASE_PATH + "stickers");
                                            FileUtils.saveBitmap(resource, AppConfig.BASE_PATH + "stickers", "" + filename);
                                            TStickerInfo findUserByStickerId = tStickerDao.findUserByStickerId(uid, Integer.parseInt(sticker.getId()));
                                            if (findUserByStickerId == null) {
                                                TStickerInfo stickerInfo = new TStickerInfo();
                                                stickerInfo.setId(Integer.parseInt(sticker.getId()));
                                                stickerInfo.setUid(uid);
                                                stickerInfo.setStickerPath(AppConfig.BASE_PATH + "stickers/" + filename);
                                                stickerInfo.setStickerMD5(sticker.getIdent());
                                                stickerInfo.setStickerUri(sticker.getUrl());
                                                stickerInfo.setStickerType(sticker.getStickertype());
                                                stickerInfo.setName(filename);
                                                stickerInfo.setSaveData(Long.parseLong(sticker.getCtime()));
                                                stickerInfo.setDeleted(false);
                                                tStickerDao.Insert(stickerInfo);
                                            }
                                        }
                                    }
                                });
                    } else {
                        String imageUrl = sticker.getUrl();
                        // Saved file name is the last path segment of the raw URL, e.g.
                        // "a/b/x.gif" gives "x.gif"; adding the scheme afterwards does not change
                        // it.
                        String name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http") && !imageUrl.startsWith("/")) {
                            imageUrl = "https://" + imageUrl;
                        }
                        String filePath = AppConfig.BASE_PATH + "stickers/";
                        // A fresh downloader is started for every sticker of this kind before the
                        // download is queued.
                        downloadGif(mContext);
                        download(imageUrl, filePath, name, new SimpleDownload.DownloadCallback() {

                            @Override
                            public void onAfter(String str) {
                                super.onAfter(str);
                                // The row's path is whatever the downloader reports to onAfter,
                                // not a path built here.
                                TStickerInfo findUserByStickerId = tStickerDao.findUserByStickerId(uid, Integer.parseInt(sticker.getId()));
                                if (findUserByStickerId == null) {
                                    TStickerInfo stickerInfo = new TStickerInfo();
                                    stickerInfo.setId(Integer.parseInt(sticker.getId()));
                                    stickerInfo.setUid(uid);
                                    stickerInfo.setStickerPath("" + str);
                                    stickerInfo.setStickerMD5(sticker.getIdent());
                                    stickerInfo.setStickerUri(sticker.getUrl());
                                    stickerInfo.setStickerType(sticker.getStickertype());
                                    stickerInfo.setName(filename);
                                    stickerInfo.setSaveData(Long.parseLong(sticker.getCtime()));
                                    stickerInfo.setDeleted(false);
                                    tStickerDao.Insert(stickerInfo);
                                }
                            }
                        });
                    }
                }
            } else {
                // File already present: only the row is added, with its path built from the
                // stickers folder and filename.
                TStickerInfo findUserByStickerId = tStickerDao.findUserByStickerId(uid, Integer.parseInt(sticker.getId()));
                if (findUserByStickerId == null) {
                    TStickerInfo stickerInfo = new TStickerInfo();
                    stickerInfo.setId(Integer.parseInt(sticker.getId()));
                    stickerInfo.setUid(uid);
                    stickerInfo.setStickerPath(AppConfig.BASE_PATH + "stickers/" + filename);
                    stickerInfo.setStickerMD5(sticker.getIdent());
                    stickerInfo.setStickerUri(sticker.getUrl());
                    stickerInfo.setStickerType(sticker.getStickertype());
                    stickerInfo.setName(filename);
                    stickerInfo.setSaveData(Long.parseLong(sticker.getCtime()));
                    stickerInfo.setDeleted(false);
                    tStickerDao.Insert(stickerInfo);

                }
            }
        } else {
            // Looks the user id up again and removes the row for that user and sticker id.
            tStickerDao.deleteByFid(new TLoginDao(mContext).find().getId(), Integer.parseInt(sticker.getId()));
        }
        // The Glide and download branches insert asynchronously, so this count may not yet include
        // the new row.
        LogUtils.ase("当期那表情：" + tStickerDao.findUserAllSticker(uid).size());
    }

    public static void downloadGif(Context mContext) {
        simpleDownload = new SimpleDownload(mContext);
        simpleDownload.start();
    }

    public static void download(final String url, final String filePath, final String fileName, final SimpleDownload.DownloadCallback callback) {
        // An empty file name returns at once, and the caller's callback is never invoked.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        simpleDownload.download(url, filePath, fileName, new SimpleDownload.DownloadCallback() {
            @Override
            public boolean onBefore() {
                // Returns false to skip the download when the file already exists; otherwise
                // anything at that path is removed first and the download goes ahead.
                String str = filePath + fileName;
                boolean isFileExist = SimpleDownload.isFileExist(str);
                if (isFileExist) {
                    return false;
                } else {
                    SimpleDownload.deleteDirectory(new File(str));
                }
                return true;
            }

            @Override
            public void onAfter(String str) {
                // Forwards the downloaded path to the caller, which stores it in the sticker row.
                callback.onAfter(str);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

    }
}
