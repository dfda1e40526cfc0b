/*
 * Lets the user choose a cover frame from a local video. initData opens a MediaMetadataRetriever
 * on the path and sizes the seek bar to the video length in ms. Dragging updates the time label,
 * and releasing fetches a frame on a worker thread. The retriever is shared by those threads and
 * onDestroy, guarded by the activity's lock. Confirming saves the chosen frame on another worker
 * thread and returns its path.
 */
package com.selvivio.mails.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.VideoUtils;

import java.util.Locale;

/**
 * Picks the cover frame of a local video ("MP4_PATH"): the seek bar runs over the video's length
 * and shows the frame under it. Confirming saves that frame and returns RESULT_OK with
 * "videoCoverPath" (the saved picture) and "currentTime" (the frame's position in ms).
 */
public class SelectVideoCoverActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener,
        SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.iv_video_frame)
    ImageView iv_video_frame;
    @BindView(R.id.sb_video_time)
    SeekBar sb_video_time;
    @BindView(R.id.tv_video_time)
    TextView tv_video_time;

    private String videoPath;
    /**
     * Shared with the frame threads; set to null in onDestroy under the same lock, and a null
     * value tells late threads to stop.
     */
    private MediaMetadataRetriever retriever;
    /**
     * True while a save runs, so repeated confirm taps start only one save.
     */
    private boolean saving = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_video_cover;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("选择封面");
        headerView.setBtnRight("确定");
        sb_video_time.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra("MP4_PATH");
        // Without a path there is nothing to show, so the screen closes at once.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The seek bar counts milliseconds; a missing duration gives max 0, which leaves only
            // the first frame selectable.
            sb_video_time.setMax(TextUtils.isEmpty(duration) ? 0 : (int) Long.parseLong(duration));
        } catch (RuntimeException e) {
            ToastUtils.show("视频无法读取");
            finish();
            return;
        }
        showFrame(0);
    }

    /** Fetches the frame at ms off the main thread and shows it. */
    private void showFrame(final long ms) {
        // The label updates at once while the frame arrives later.
        tv_video_time.setText(formatTime(ms));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame;
                // Holding the activity's lock keeps onDestroy from releasing the retriever during
                // extraction.
                synchronized (SelectVideoCoverActivity.this) {
                    if (retriever == null) {
                        return;
                    }
                    // The retriever takes microseconds, hence ms * 1000; OPTION_CLOSEST_SYNC
                    // returns the nearest sync frame, which may sit a little before or after the
                    // chosen time.
                    frame = retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null frame or a finishing activity leaves the old image in place.
                        if (frame != null && !isFinishing()) {
                            iv_video_frame.setImageBitmap(frame);
                        }
                    }
                });
            }
        }).start();
    }

    /** 65000 ms reads "01:05". */
    private static String formatTime(long ms) {
        // Minutes are not wrapped into hours: 3725000 ms gives 3725 s and reads "62:05".
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every progress step, including changes not made by the user; only the label
        // changes here.
        tv_video_time.setText(formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Fetches a frame only when the finger lifts, not on each step of the drag.
        showFrame(seekBar.getProgress());
    }

    @Override
    public void onLeftClick(View leftView) {
        finish();
    }

    @Override
    public void onRightClick(View rightView) {
        // Ignores taps while an earlier save is still running.
        if (saving) {
            return;
        }
        saving = true;
        showLoading();
        // Read on the main thread before the worker starts; the same value is returned as
        // "currentTime".
        final long ms = sb_video_time.getProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String coverPath = null;
                try {
                    coverPath = VideoUtils.getVideoThumbnailForTime(videoPath, ms);
                } catch (RuntimeException e) {
                    coverPath = null;
                }
                // An exception and an empty path are both treated as a failed save below.
                final String result = coverPath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Cleared on both outcomes, so the user can retry after a failure.
                        saving = false;
                        if (TextUtils.isEmpty(result)) {
                            ToastUtils.show("封面保存失败");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("videoCoverPath", result);
                        intent.putExtra("currentTime", ms);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Takes the lock the frame threads use, so release waits for any extraction in progress.
        synchronized (this) {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // Releasing twice or a broken source is harmless here.
                }
                // Set to null so frame threads started later return without touching the released
                // retriever.
                retriever = null;
            }
        }
        super.onDestroy();
    }
}
