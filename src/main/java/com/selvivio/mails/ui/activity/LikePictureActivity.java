/*
 * Shows the user's liked pictures in a three-column grid with pull-to-refresh and no paging. The
 * launcher passes a LikeListCount whose pic_count becomes the header's right text, which is then
 * hidden. initView wires the header, the refresh listener and the adapter, and initData then calls
 * getLikePicturesCache. That method chains into getLikePictures whatever its outcome, so each
 * opening sends the notNetwork request and then the get request to the same "Like/pics" endpoint.
 * Both callbacks refill the shared likePicslist in place, and tapping a picture copies that list
 * into MyApplication.likePicsListData before the pager opens.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.helper.Utils;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.ui.adapter.GridImageAdapter;
import com.selvivio.mails.ui.adapter.LikePictureAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself both as the header's click listener in initView and as the adapter's picker
 * listener in initAdapter.
 */
public class LikePictureActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener, GridImageAdapter.OnPickerListener{


    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;

    @BindView(R.id.rlv_like_picture)
    RecyclerView rlv_like_picture;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    LikePictureAdapter likePictureAdapter;

    /**
     * Handed to the adapter at construction; the callbacks clear and refill this same instance and
     * then call notifyDataSetChanged.
     */
    private List<AllLikePics> likePicslist  =  new ArrayList<>();
    /**
     * Read back from the launching intent in initView; may be null, and is passed on unchanged to
     * RankingActivity.
     */
    LikeListCount likeListCount;
    /**
     * Kept as a field so onPicker can log the first and last visible grid positions.
     */
    GridLayoutManager likePictureLayoutManager;
    /**
     * Stores the count as a Serializable extra under "likeListCount", the key initView reads with
     * getSerializableExtra.
     */
    public static void Launch(Activity activity, LikeListCount likeListCount){
        Intent intent = new Intent(activity,LikePictureActivity.class);
        intent.putExtra("likeListCount",likeListCount);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_like_picture;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        likeListCount = (LikeListCount) getIntent().getSerializableExtra("likeListCount");
        String num;
        // A missing extra or an empty pic_count both fall back to the text "0".
        if(likeListCount != null && !TextUtils.isEmpty(likeListCount.getPic_count())){
            num = likeListCount.getPic_count();
        }else{
            num = "0";
        }
        headerView.setRightTxt(num);
        // The count text is set first and then hidden, so onRightClick is not reachable through a
        // visible button.
        headerView.setRightVisible(View.GONE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefresh();
            }
        });
        // Only pull-to-refresh is enabled, because each request returns the whole list.
        refreshLayout.setEnableLoadMore(false);


        initAdapter();

    }

    @Override
    protected void initData() {
        // Starts the chained load; the adapter already exists because initView runs first.
        getLikePicturesCache();
    }

    /**
     * Pull-to-refresh sends only the get request and skips the notNetwork step.
     */
    private void mRefresh(){
        getLikePictures();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initAdapter() {
        likePictureAdapter = new LikePictureAdapter(this,R.layout.item_like_picture,likePicslist);

        likePictureLayoutManager = new GridLayoutManager(this,3);

        rlv_like_picture.setLayoutManager(likePictureLayoutManager);
        // The column count 3 matches the GridLayoutManager span, and the 5 dp spacing is converted
        // to pixels for this screen.
        DYGridSpacingItemDecoration decoration = new DYGridSpacingItemDecoration(3, Utils.dp2px(this, 5), true,likePictureAdapter);
        rlv_like_picture.addItemDecoration(decoration);
        rlv_like_picture.setAdapter(likePictureAdapter);
        likePictureAdapter.setOnPickerListener(this);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        //跳转到排行页面
        RankingActivity.Launch(this,1, likeListCount);
    }

    private void getLikePicturesCache(){
        BaseRequest request = new BaseRequest();
        NetCore.getInstance()
                .notNetwork("Like/pics", request, new CallBack<AllLikePics>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<AllLikePics> baseRes) {
                        // A non-success response leaves the views untouched but still falls
                        // through to the get request below.
                        if (baseRes.isSuccess()) {
                            List<AllLikePics> datas = baseRes.getData();

                            // An empty result shows the empty view but keeps whatever the list
                            // already holds, since the list is cleared only when new data arrives.
                            if(datas==null||datas.isEmpty()){
                                rl_no_data.setVisibility(View.VISIBLE);
                            }else {
                                rl_no_data.setVisibility(View.GONE);

                                likePicslist.clear();
                                likePicslist.addAll(datas);
                                likePictureAdapter.notifyDataSetChanged();
                            }
                            refreshLayout.finishRefresh(true);

                        }
                        // Runs after the result is handled, so the get request's data replaces the
                        // notNetwork data when both succeed.
                        getLikePictures();

                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(true);
                        // A failed first request still triggers the get request, so a failure here
                        // never stops the screen from loading.
                        getLikePictures();
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                }, AllLikePics.class,true);
    }

    private void getLikePictures() {

        BaseRequest request = new BaseRequest();
        NetCore.getInstance()
                .get("Like/pics", request, new CallBack<AllLikePics>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<AllLikePics> baseRes) {
                        if (baseRes.isSuccess()) {
                            List<AllLikePics> datas = baseRes.getData();

                            // Same rule as the first request: an empty result shows the empty view
                            // and leaves the existing items in place.
                            if(datas==null||datas.isEmpty()) {
                                rl_no_data.setVisibility(View.VISIBLE);
                            }else{
                                rl_no_data.setVisibility(View.GONE);

                                likePicslist.clear();
                                likePicslist.addAll(datas);
                                likePictureAdapter.notifyDataSetChanged();
                            }


                            refreshLayout.finishRefresh(true);

                        } else {
                            // On a non-success response the server's message is shown and the list
                            // stays as it was.
                            ToastUtils.show(baseRes.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                        // A failed request ends the refresh animation and shows the error text.
                        refreshLayout.finishRefresh(true);
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                }, AllLikePics.class,true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPicker(int position, List<ImgOptionEntity> imgs) {
        // Collects the on-screen bounds of every image view the adapter reports, in the adapter's
        // order, for the pager to use.
        List list = new ArrayList<>();
        LogUtils.e("first:" + likePictureLayoutManager.findFirstVisibleItemPosition() + "last:" + likePictureLayoutManager.findLastVisibleItemPosition());
        for(int i = 0;i<likePictureAdapter.getImageViews().size();i++){
            list.add(JMatrixUtil.getDrawableBoundsInView((View) likePictureAdapter.getImageViews().get(i)));
        }

        // The pager receives the pictures through this shared static list and gets only an empty
        // list as its argument; the position is sent as a string, for example 4 becomes "4".
        MyApplication.likePicsListData.clear();
        MyApplication.likePicsListData.addAll(likePicslist);
        AllLikeImagePagerActivity.LaunchForResult(this, position+"", new ArrayList<AllLikePics>(),list);

    }


}
