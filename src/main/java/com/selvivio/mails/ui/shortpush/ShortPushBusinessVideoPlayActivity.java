/*
 * Plays short-push videos in a vertical, page-snapping RecyclerView, starting from one
 * LikeVideoData passed as a serializable intent extra. initView builds a one-item list, the
 * adapter, a PagerSnapHelper and the layout manager. It also adds a scroll listener that, each
 * time scrolling stops, reads the URL of the snapped item and refreshes the "n/total" indicator.
 * onPause pauses the player inside the snapped item, and onResume starts it again on every resume
 * except the first after creation. These callbacks all share the snap helper, layout manager and
 * list, so setAdapterItemVideo only works after initView has run.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.ui.adapter.SnapVideoAdapter;
import com.selvivio.mails.ui.view.QiNiuVideoPlayView;

import java.util.ArrayList;
import java.util.List;

public class ShortPushBusinessVideoPlayActivity extends BaseActivity {

    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_rank_title)
    LinearLayout ll_rank_title;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.rlv_video_snap_play)
    RecyclerView rlv_video_snap_play;

    private SnapVideoAdapter snapVideoAdapter;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;

    private List<LikeVideoData> videoDataList = new ArrayList<LikeVideoData>();
    /**
     * Index of the item shown first. Nothing here changes it from 0, so the first scroll targets
     * the first and only item and the indicator starts at "1/1".
     */
    private int videoPos = 0;

    /**
     * initView reads the extra back with getSerializableExtra under the same "videoData" key, so
     * the two key strings must stay identical.
     */
    public static void Launch(Activity activity, LikeVideoData videoData) {
        Intent intent = new Intent(activity, ShortPushBusinessVideoPlayActivity.class);
        intent.putExtra("videoData", videoData);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //防止锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_short_push_business_video_play;
    }

    @Override
    protected void initView() {

        immersionBar = getStatusBar(R.color.c_black, false, true);
        if (immersionBar != null) {
            immersionBar.init();
        }

        // The list is recreated here and gets exactly one add below, so the adapter is built over
        // a single video taken from the intent.
        videoDataList = new ArrayList<LikeVideoData>();
        videoData = (LikeVideoData) this.getIntent().getSerializableExtra("videoData");


        iv_back.setImageResource(R.mipmap.ic_close_white);

        ll_rank_title.setVisibility(View.GONE);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rlv_video_snap_play);

        videoDataList.add(videoData);
        // The indicator is built from a 0-based position plus one over the list size: with
        // videoPos 0 and one item it reads "1/1".
        indicator.setText((videoPos + 1 + "/" + videoDataList.size()).toString());
        snapVideoAdapter = new SnapVideoAdapter(this, R.layout.item_snap_video, videoDataList);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rlv_video_snap_play.setLayoutManager(layoutManager);

        rlv_video_snap_play.setAdapter(snapVideoAdapter);

        // Smooth-scrolls so the target item's top lines up with the list's top, because
        // TopSmoothScroller prefers the start edge. scrollToPosition below then jumps to the same
        // index directly.
        TopSmoothScroller scroller = new TopSmoothScroller(this);
        //通过下标绑定位置
        scroller.setTargetPosition(videoPos);
        //通过LayoutManager通过下标定位
        layoutManager.startSmoothScroll(scroller);

        videoUrl = videoDataList.get(videoPos).getUrl();

        rlv_video_snap_play.scrollToPosition(videoPos);
        rlv_video_snap_play.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, which is after the PagerSnapHelper has finished
                // settling, so the snapped view is the page now shown. Its adapter position
                // selects both the URL and the indicator text; for example, position 0 of 1 gives
                // "1/1".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(layoutManager);
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(centerView);

                    if (viewHolder != null && viewHolder instanceof BaseViewHolder) {

                        QiNiuVideoPlayView vodPlayView = ((BaseViewHolder) viewHolder).getView(R.id.video_play_view);
                        videoUrl = videoDataList.get(viewHolder.getAdapterPosition()).getUrl();
                        indicator.setText((viewHolder.getAdapterPosition() + 1 + "/" + videoDataList.size()).toString());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.ibtn_back)
    public void onLeftClick(View view) {
        finish();
    }


    private String videoUrl;
    private boolean isFirstResume = true;

    LikeVideoData videoData;

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes right after creation, when nothing has been paused yet. start
        // is therefore only called on later resumes that follow an onPause.
        if (!isFirstResume){
            setAdapterItemVideo(false);
        }else {
            isFirstResume = false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        setAdapterItemVideo(true);
    }

    /**
     * Acts on the QiNiuVideoPlayView of the item the snap helper reports as snapped: true pauses
     * it and false starts it.
     */
    private void setAdapterItemVideo(boolean isPause) {
        View centerView = snapHelper.findSnapView(layoutManager);
        RecyclerView.ViewHolder viewHolder = rlv_video_snap_play.getChildViewHolder(centerView);

        if (viewHolder != null && viewHolder instanceof BaseViewHolder) {

            QiNiuVideoPlayView vodPlayView = ((BaseViewHolder) viewHolder).getView(R.id.video_play_view);
            if (isPause){
                vodPlayView.pause();
            }else {
                vodPlayView.start();
            }
        }
    }

    /**
     * Both preferences return -1, which is LinearSmoothScroller's snap-to-start value. The target
     * item therefore lands at the top or left edge of the RecyclerView instead of the nearest
     * edge.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return -1;
        }
        @Override
        protected int getHorizontalSnapPreference() {
            return -1;
        }
    }
}
