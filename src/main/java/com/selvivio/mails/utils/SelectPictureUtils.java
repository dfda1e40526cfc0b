/*
 * Opens the camera through PictureSelector and turns its callback into an onActivityResult call on
 * the starting activity, so screens handle the capture like any activity result. The callback
 * builds the result intent from the first captured item, and deliver invokes the activity's
 * handler by reflection.
 */
package com.selvivio.mails.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Camera capture through PictureSelector. The outcome comes back to the activity's
 * onActivityResult with request code {@link #REQUEST_CAMERA} and the extras
 * RESULT_TYPE ("1" photo, "2" video) and RESULT_PATH (local file path).
 */
public class SelectPictureUtils {

    /**
     * Passed both to forResult and as the request code of the delivered result, so the activity
     * matches on this value.
     */
    public static final int REQUEST_CAMERA = 272;
    public static final String RESULT_TYPE = "RESULT_TYPE";
    public static final String RESULT_PATH = "RESULT_PATH";

    private SelectPictureUtils() {
    }

    /**
     * Opens the camera for a photo, or for a video when isVideo is true. A cancelled capture
     * reports RESULT_CANCELED.
     */
    public static void selectCamera(final Activity activity, final boolean isVideo) {
        PictureSelector.create(activity)
                .openCamera(isVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_CAMERA, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A missing or empty list is reported the same way as a cancelled capture.
                        if (result == null || result.isEmpty()) {
                            deliver(activity, Activity.RESULT_CANCELED, null);
                            return;
                        }
                        LocalMedia media = result.get(0);
                        // The path falls back from the real path to the Android Q copy path and
                        // then to the plain path, taking the first that is not empty.
                        String path = media.getRealPath();
                        if (TextUtils.isEmpty(path)) {
                            path = !TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath();
                        }
                        // The type is decided by the MIME type: video gives "2", anything else
                        // gives "1".
                        boolean video = PictureMimeType.isHasVideo(media.getMimeType());
                        Intent data = new Intent();
                        data.putExtra(RESULT_TYPE, video ? "2" : "1");
                        data.putExtra(RESULT_PATH, path);
                        deliver(activity, Activity.RESULT_OK, data);
                    }

                    @Override
                    public void onCancel() {
                        deliver(activity, Activity.RESULT_CANCELED, null);
                    }
                });
    }

    /** Hands the result to the activity's (protected) onActivityResult. */
    private static void deliver(Activity activity, int resultCode, Intent data) {
        // A null or finishing activity gets no result at all, so its handler is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            // onActivityResult is protected, so it is looked up on Activity and opened with
            // setAccessible; invoke still dispatches to the subclass override. A reflection
            // failure or an exception thrown by the handler is only logged.
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, REQUEST_CAMERA, resultCode, data);
        } catch (Exception e) {
            LogUtils.e("selectCamera result: " + e);
        }
    }
}
