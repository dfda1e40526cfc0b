/*
 * Lists the user's liked videos in a single column, filled from the Like/videos_all endpoint.
 * initData builds the adapter around likeVideoData and at once starts the fetch. A successful
 * non-empty reply is appended to that list and the adapter is notified. Tapping an item turns the
 * whole list into JSON and passes it, with the tapped position, to the video player screen.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.ui.adapter.LikeVideoAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AllLikeVideoActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    @BindView(R.id.rlv_like_video)
    RecyclerView rlv_like_video;

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    private List<LikeVideoData> likeVideoData = new ArrayList<>();

    private LikeVideoAdapter likeVideoAdapter;


    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, AllLikeVideoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_like_video;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {

        likeVideoAdapter = new LikeVideoAdapter(R.layout.item_like_video, likeVideoData);

        rlv_like_video.setLayoutManager(new LinearLayoutManager(this));

        rlv_like_video.setAdapter(likeVideoAdapter);

        likeVideoAdapter.setOnItemClickListener(this);

        // This is the only call, so the list is still empty when the reply's items are appended to
        // it.
        getLikeVideos();

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    //获取视频
    private void getLikeVideos() {
        showLoading();
        BaseRequest request = new BaseRequest();

        NetCore.getInstance().get("Like/videos_all", request, new CallBack<LikeVideoData>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<LikeVideoData> response) {
                if (response.isSuccess()) {

                    // Null and empty data both show the no-data layout. Only rl_no_data's
                    // visibility changes; the RecyclerView's is left as it is.
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        rl_no_data.setVisibility(View.GONE);
                        likeVideoData.addAll(response.getData());
                        likeVideoAdapter.notifyDataSetChanged();
                    } else {
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When the server reports a failure, only its message is shown; hideLoading
                    // below still runs.
                    ToastUtils.show(response.getMsg());
                }

                hideLoading();
            }

            @Override
            public void onFailure(String info) {
                ToastUtils.show(info);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, LikeVideoData.class);

    }

    //播放视频
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The full list goes as a JSON string and the position as a string, so the player gets
        // every video plus the starting index; tapping the third row sends "2".
        VideoSnapPlayActivity.Launch(this, JSONArray.toJSONString(likeVideoData), position + "", "0");

    }
}
