package com.selvivio.mails.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.selvivio.mails.utils.glide.GlideUtils;

/**
 * Video player view on the platform VideoView: shows the cover image until the video plays,
 * loops the video, and toggles play/pause on a tap (a play icon marks the paused state).
 */
public class QiNiuVideoPlayView extends FrameLayout {

    private final VideoView mVideoView;
    private final ImageView mIvCover;
    private final ImageView mIvPlay;
    private String mVideoUrl;
    /** Whether the video should be playing (set by start/pause, applied once prepared). */
    private boolean mPlayWanted;
    private boolean mPrepared;

    public QiNiuVideoPlayView(Context context) {
        this(context, null);
    }

    public QiNiuVideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QiNiuVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mIvCover = new ImageView(context);
        mIvCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mIvCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIvPlay = new ImageView(context);
        mIvPlay.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(mIvPlay, new LayoutParams(size, size, Gravity.CENTER));

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mp.setLooping(true);
                if (mPlayWanted) {
                    mVideoView.start();
                    mIvCover.setVisibility(GONE);
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Keeps the cover and the play icon; returning true avoids the system error dialog.
                mPlayWanted = false;
                mPrepared = false;
                mIvCover.setVisibility(VISIBLE);
                mIvPlay.setVisibility(VISIBLE);
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayWanted) {
                    pause();
                } else {
                    start();
                }
            }
        });
    }

    /** Sets the video and its cover and starts playing. */
    public void setVideoUrl(String videoUrl, String coverUrl) {
        setVideoUrl(videoUrl, coverUrl, true);
    }

    /**
     * Sets the video and its cover image (an empty cover shows the stub picture); with autoStart
     * false the cover and play icon stay until {@link #start()} or a tap.
     */
    public void setVideoUrl(String videoUrl, String coverUrl, boolean autoStart) {
        mVideoUrl = fullUrl(videoUrl);
        mPrepared = false;
        mIvCover.setVisibility(VISIBLE);
        GlideUtils.load(getContext(), coverUrl, mIvCover);
        if (TextUtils.isEmpty(mVideoUrl)) {
            mPlayWanted = false;
            mIvPlay.setVisibility(VISIBLE);
            return;
        }
        mVideoView.setVideoPath(mVideoUrl);
        if (autoStart) {
            start();
        } else {
            mPlayWanted = false;
            mIvPlay.setVisibility(VISIBLE);
        }
    }

    /** Plays (or resumes) the video set by setVideoUrl; does nothing before one is set. */
    public void start() {
        if (TextUtils.isEmpty(mVideoUrl)) {
            return;
        }
        mPlayWanted = true;
        mIvPlay.setVisibility(GONE);
        if (mPrepared) {
            mIvCover.setVisibility(GONE);
        }
        mVideoView.start();
    }

    public void pause() {
        mPlayWanted = false;
        // Also while the video is still preparing: the player then drops its pending start.
        mVideoView.pause();
        if (!TextUtils.isEmpty(mVideoUrl)) {
            mIvPlay.setVisibility(VISIBLE);
        }
    }

    /** Bare host paths get an https prefix, as elsewhere in the app; local paths pass unchanged. */
    private static String fullUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("/")) {
            return "https://" + url;
        }
        return url;
    }
}
