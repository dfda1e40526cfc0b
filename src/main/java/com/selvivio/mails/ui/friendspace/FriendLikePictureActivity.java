/*
 * Shows the pictures a friend has liked in a three-column grid with pull-to-refresh and load-more,
 * 50 items per page. initView sets up the header, refresh listeners and adapter, and initData
 * starts a notNetwork request whose callback always follows up with a get request for the same
 * page. Both callbacks convert each FriendSpaceLikePicsBean row into an AllLikePics and append it
 * to likePicslist, the adapter's backing list. page and noMoreLoad are shared by refresh,
 * load-more and the callbacks. Tapping a picture copies the list into
 * MyApplication.likePicsListData and opens AllLikeImagePagerActivity with the measured bounds of
 * the image views.
 */
package com.selvivio.mails.ui.friendspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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
import com.selvivio.mails.model.entity.FriendSpaceLikePicsBean;
import com.selvivio.mails.model.entity.FriendSpaceLikePicsListBean;
import com.selvivio.mails.ui.activity.AllLikeImagePagerActivity;
import com.selvivio.mails.ui.adapter.GridImageAdapter;
import com.selvivio.mails.ui.adapter.LikePictureAdapter;
import com.selvivio.mails.ui.view.IBtnTvLayoutHeaderView;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendLikePictureActivity extends BaseActivity implements IBtnTvLayoutHeaderView.HeaderListener, GridImageAdapter.OnPickerListener {
    @BindView(R.id.header_view)
    IBtnTvLayoutHeaderView headerView;
    @BindView(R.id.rlv_like_picture)
    RecyclerView rlv_like_picture;
    @BindView(R.id.rl_no_data) RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data) TextView tv_no_data;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout refreshLayout;
    LikePictureAdapter likePictureAdapter;
    /**
     * Backing list for likePictureAdapter and the source that onPicker copies into the shared
     * static list; it is only cleared and appended to in place.
     */
    private List<AllLikePics> likePicslist = new ArrayList<>();
    /**
     * One-based page number sent with a fixed size of 50. Page 1 responses replace the list, and
     * later pages append to it.
     */
    int page = 1;
    /**
     * Set only when a page after the first comes back empty. A short page does not end paging
     * here, so one more load-more is needed to find the end.
     */
    boolean noMoreLoad = false;
    GridLayoutManager likePictureLayoutManager;
    String friendId;
    /**
     * The "friendId" key must match the one initView reads; the id is sent as uId in both
     * requests.
     */
    public static void Launch(Activity activity,String uId) {
        Intent intent = new Intent(activity, FriendLikePictureActivity.class);
        intent.putExtra("friendId",uId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_like_picture;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        friendId=getIntent().getStringExtra("friendId");
        headerView.setRightVisible(View.GONE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mLoadMore();
            }
        });
        // The adapter is created here in initView, and initData's request reads friendId, so both
        // depend on initView having run first.
        initAdapter();
    }

    @Override
    protected void initData() {
        getLikePicturesCache();
    }

    /**
     * Resetting to page 1 makes the response clear the list, and clearing noMoreLoad lets
     * load-more run again.
     */
    private void mRefresh() {
        page = 1;
        noMoreLoad = false;
        getLikePictures();
    }

    /**
     * The page is incremented before the request and restored if the request fails, so a failed
     * load-more asks for the same page again.
     */
    private void mLoadMore() {
        page++;
        getLikePictures();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initAdapter() {
        likePictureAdapter = new LikePictureAdapter(FriendLikePictureActivity.this, R.layout.item_like_picture, likePicslist);
        //设置表格布局管理器
        likePictureLayoutManager = new GridLayoutManager(FriendLikePictureActivity.this, 3);
        rlv_like_picture.setLayoutManager(likePictureLayoutManager);
        // Spacing of 5 dp, converted to pixels, across the three grid columns.
        DYGridSpacingItemDecoration manGridSpacingItemDecoration = new DYGridSpacingItemDecoration(3, Utils.dp2px(FriendLikePictureActivity.this, 5), true, likePictureAdapter);
        rlv_like_picture.addItemDecoration(manGridSpacingItemDecoration);
        rlv_like_picture.setAdapter(likePictureAdapter);
        likePictureAdapter.setOnPickerListener(this);
    }


    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    /**
     * Sends the same uId, page and size parameters as getLikePictures. Both the success and
     * failure paths end by calling getLikePictures, so each start produces two responses for page
     * 1.
     */
    private void getLikePicturesCache() {
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        request.addData("size", 50);
        NetCore.getInstance().notNetwork("user_space/likePics", request, new CallBack<FriendSpaceLikePicsListBean>() {
            @Override
            public void onSuccess(BaseResponse<FriendSpaceLikePicsListBean> response) {
                if (response.isSuccess()) {
                    FriendSpaceLikePicsListBean likePicEntity = response.getSimpleData();
                    // A null body and an empty row list are handled the same way: page 1 shows the
                    // no-data panel and hides the refresh layout, and a later page only sets
                    // noMoreLoad.
                    if (likePicEntity != null && !likePicEntity.getRows().isEmpty()) {
                        if (page == 1) {
                            likePicslist.clear();
                            refreshLayout.finishRefresh(true);//传入false表示刷新失败
                        }
                        rl_no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        List<FriendSpaceLikePicsBean> rows =likePicEntity.getRows();
                        // Maps each row field by field, keeping the server order: id becomes pid,
                        // url becomes path, and getSourse_id becomes source_id; avatar, uid, title
                        // and originalurl are copied across unchanged.
                        List<AllLikePics> likePicsList=new ArrayList<>();
                        for (FriendSpaceLikePicsBean userSpacePicsBean:rows){
                            AllLikePics likePics=new AllLikePics();
                            likePics.setPid(userSpacePicsBean.getId());
                            likePics.setSource_id(userSpacePicsBean.getSourse_id());
                            likePics.setAvatar(userSpacePicsBean.getAvatar());
                            likePics.setUid(userSpacePicsBean.getUid());
                            likePics.setPath(userSpacePicsBean.getUrl());
                            likePics.setTitle(userSpacePicsBean.getTitle());
                            likePics.setOriginalurl(userSpacePicsBean.getOriginalurl());
                            likePicsList.add(likePics);
                        }
                        likePicslist.addAll(likePicsList);
                    } else {
                        if (page == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            tv_no_data.setText("暂无内容");
                        } else {
                            noMoreLoad = true;
                        }
                    }
                    likePictureAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                }
                // Runs even when the response reports an error, so the load-more footer is always
                // closed before the network request starts.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
                //缓存处理完之后，再请求网络数据
                getLikePictures();
            }
            @Override
            public void onFailure(String msg) {
                // A failure here still marks both indicators as successful and goes on to the
                // network request, so no message is shown for this path.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                getLikePictures();
            }
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, FriendSpaceLikePicsListBean.class,true);
    }
    /**
     * The network request for the current page. Its success path matches the cache path, but an
     * error response marks the refresh as failed and shows the server message as a toast.
     */
    private void getLikePictures() {
        BaseRequest request = new BaseRequest();
        request.addData("uId", friendId);
        request.addData("page", page);
        request.addData("size", 50);

        NetCore.getInstance().get("user_space/likePics", request, new CallBack<FriendSpaceLikePicsListBean>() {
            @Override
            public void onSuccess(BaseResponse<FriendSpaceLikePicsListBean> response) {
                if (response.isSuccess()) {
                    FriendSpaceLikePicsListBean likePicEntity = response.getSimpleData();
                    if (likePicEntity != null && !likePicEntity.getRows().isEmpty()) {
                        if (page == 1) {
                            likePicslist.clear();
                            refreshLayout.finishRefresh(true);//传入false表示刷新失败
                        }
                        rl_no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        List<FriendSpaceLikePicsBean> rows =likePicEntity.getRows();
                        List<AllLikePics> likePicsList=new ArrayList<>();
                        for (FriendSpaceLikePicsBean userSpacePicsBean:rows){
                            AllLikePics likePics=new AllLikePics();
                            likePics.setPid(userSpacePicsBean.getId());
                            likePics.setSource_id(userSpacePicsBean.getSourse_id());
                            likePics.setAvatar(userSpacePicsBean.getAvatar());
                            likePics.setUid(userSpacePicsBean.getUid());
                            likePics.setPath(userSpacePicsBean.getUrl());
                            likePics.setTitle(userSpacePicsBean.getTitle());
                            likePics.setOriginalurl(userSpacePicsBean.getOriginalurl());
                            likePicsList.add(likePics);
                        }
                        likePicslist.addAll(likePicsList);
                    } else {
                        if (page == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                            tv_no_data.setText("暂无内容");
                        } else {
                            noMoreLoad = true;
                        }
                    }
                    likePictureAdapter.notifyDataSetChanged();
                    // Called for every successful response, including load-more pages; for page 1
                    // it has already been called when the list was cleared.
                    refreshLayout.finishRefresh(true);
                }else {
                    // An error response leaves page unchanged; only onFailure below moves a
                    // load-more page back.
                    refreshLayout.finishRefresh(false);
                    ToastUtils.show(response.getMsg());
                }
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onFailure(String msg) {
                // Moves a failed load-more page back so the next load-more asks for it again. Page
                // 1 is never decremented below 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, FriendSpaceLikePicsListBean.class,true);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onPicker(int position, List<ImgOptionEntity> imgOptions) {
        List<ImgOptionEntity> rectList = new ArrayList<>();
        // Logs the range of grid positions currently visible.
        LogUtils.e("first:"+likePictureLayoutManager.findFirstVisibleItemPosition()+"last:"+likePictureLayoutManager.findLastVisibleItemPosition());

        for (int i = 0; i < likePictureAdapter.getImageViews().size(); i++) {
            ImgOptionEntity rect = JMatrixUtil.getDrawableBoundsInView((View) likePictureAdapter.getImageViews().get(i));
            rectList.add(rect);
        }
        // The pager receives the pictures through this static list instead of the intent, so it is
        // cleared and refilled just before launch. The empty list argument, the position string,
        // the bounds and false are passed directly.
        MyApplication.likePicsListData.clear();
        MyApplication.likePicsListData.addAll(likePicslist);
        AllLikeImagePagerActivity.LaunchForResult(FriendLikePictureActivity.this, position + "",new ArrayList<>(),rectList,false);
    }
}
