/*
 * Keeps likeVideoData as the adapter's backing list and fills it through getLikeVideos, which on
 * first load reads the cache and then always asks the network. Each successful response replaces
 * the list and copies every item's id into its vid before the adapter is notified. A tap
 * serialises the whole list to JSON and hands it, with the tapped position, to the player. Any
 * return from the player triggers a network reload. Error messages appear only for the network
 * round.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.helper.Utils;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.ui.adapter.LikeVideoAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos the user has liked ("Like/video"), in a two-column grid: the cached list first, then
 * the network list. Tapping one opens the snap player over the whole list.
 */
public class LikeVideoActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;
    @BindView(R.id.rlv_like_video)
    RecyclerView rlv_like_video;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    private LikeVideoAdapter likeVideoAdapter;
    private final List<LikeVideoData> likeVideoData = new ArrayList<>();
    /**
     * Counts from the caller, read as a Serializable extra and possibly null. Used for the header
     * number and handed on to the ranking screen.
     */
    private LikeListCount likeListCount;

    public static void Launch(Activity activity, LikeListCount likeListCount) {
        Intent intent = new Intent(activity, LikeVideoActivity.class);
        intent.putExtra("likeListCount", likeListCount);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_like_video;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("喜欢的视频");
        likeListCount = (LikeListCount) getIntent().getSerializableExtra("likeListCount");
        String num = "0";
        // A missing extra or an empty video count falls back to "0".
        if (likeListCount != null && !TextUtils.isEmpty(likeListCount.getVideo_count())) {
            num = likeListCount.getVideo_count();
        }
        headerView.setRightTxt(num);
        headerView.setRightVisible(View.GONE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes straight to the network and skips the cache.
                getLikeVideos(false);
            }
        });
        // The whole list comes in one response.
        refreshLayout.setEnableLoadMore(false);

        likeVideoAdapter = new LikeVideoAdapter(R.layout.item_like_video, likeVideoData);
        // Two columns; the spacing decoration gets the same span count of 2 and a 5 dp gap
        // converted to pixels.
        rlv_like_video.setLayoutManager(new GridLayoutManager(this, 2));
        rlv_like_video.addItemDecoration(new DYGridSpacingItemDecoration(2, Utils.dp2px(this, 5), true, likeVideoAdapter));
        rlv_like_video.setAdapter(likeVideoAdapter);
        likeVideoAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        getLikeVideos(true);
    }

    /**
     * With fromCache set, the stored response is shown first and the network request follows
     * whatever the cache gives.
     */
    private void getLikeVideos(final boolean fromCache) {
        BaseRequest request = new BaseRequest();
        CallBack<LikeVideoData> callBack = new CallBack<LikeVideoData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<LikeVideoData> response) {
                if (response.isSuccess()) {
                    // This endpoint's data is read as a list with getData, unlike the single
                    // object the sticker screen reads with getSimpleData.
                    List<LikeVideoData> datas = response.getData();
                    if (datas == null || datas.isEmpty()) {
                        rl_no_data.setVisibility(View.VISIBLE);
                        // Clearing and notifying here empties the grid when the server returns no
                        // videos.
                        likeVideoData.clear();
                        likeVideoAdapter.notifyDataSetChanged();
                    } else {
                        rl_no_data.setVisibility(View.GONE);
                        likeVideoData.clear();
                        likeVideoData.addAll(datas);
                        // The player looks the videos up by vid.
                        for (LikeVideoData data : likeVideoData) {
                            data.setVid(data.getId());
                        }
                        likeVideoAdapter.notifyDataSetChanged();
                    }
                } else if (!fromCache) {
                    ToastUtils.show(response.getMsg());
                }
                refreshLayout.finishRefresh(true);
                if (fromCache) {
                    // Only the cached round starts another request, so the first load sends at
                    // most two.
                    getLikeVideos(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(true);
                if (fromCache) {
                    // A cache failure also falls through to the network round.
                    getLikeVideos(false);
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onProgress(float progress) {
            }
        };
        if (fromCache) {
            // Both rounds share the path, request and callback; only the NetCore method differs.
            NetCore.getInstance().notNetwork("Like/video", request, callBack, LikeVideoData.class, true);
        } else {
            NetCore.getInstance().get("Like/video", request, callBack, LikeVideoData.class, true);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // Mode 0 of the ranking screen, where the sticker screen uses 2.
        RankingActivity.Launch(this, 0, likeListCount);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Like-video mode of the player: these are the user's own likes ("1").
        VideoSnapPlayActivity.Launch(this, JSONArray.toJSONString(likeVideoData), position + "", "1", true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A like may have been withdrawn in the player.
        if (requestCode == VideoSnapPlayActivity.VIDEO_SNAP) {
            getLikeVideos(false);
        }
    }
}
