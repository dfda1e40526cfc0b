/*
 * Shows the user's liked pictures in a two-column grid, filled from the Like/pics_all endpoint.
 * Launch starts it with no extras. initView attaches the header listener, and initData builds the
 * adapter, which at once starts the fetch. The adapter is built from likePicslist, and a
 * successful fetch refills that list and notifies the adapter. Tapping a picture measures each
 * image view the adapter tracks, copies the list into shared application state and opens the
 * pager; an OK result for request code 1 reloads the list.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.selvivio.mails.ui.adapter.AllLikePictureAdapter;
import com.selvivio.mails.ui.adapter.GridImageAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class AllLikePictureActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, GridImageAdapter.OnPickerListener {


    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    @BindView(R.id.rlv_like_picture)
    RecyclerView rlv_like_picture;

    @BindView(R.id.tv_like_empty)
    TextView tv_like_empty;

    /**
     * Handed to the adapter's constructor; the fetch clears and refills this same list before
     * notifying the adapter.
     */
    private List<AllLikePics> likePicslist = new ArrayList<>();

    AllLikePictureAdapter likePictureAdapter;

    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, AllLikePictureActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_like_picture;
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

        likePictureAdapter = new AllLikePictureAdapter(this, R.layout.item_alllike_picture, likePicslist);

        rlv_like_picture.setLayoutManager(new GridLayoutManager(this, 2));
        // The decoration is given 2 columns to match the GridLayoutManager span, and a 5dp gap
        // converted to pixels for the screen's density.
        DYGridSpacingItemDecoration itemDecoration = new DYGridSpacingItemDecoration(2, Utils.dp2px(this, 5), true, likePictureAdapter);
        rlv_like_picture.addItemDecoration(itemDecoration);
        rlv_like_picture.setAdapter(likePictureAdapter);

        likePictureAdapter.setOnPickerListener(this);

        // The fetch starts only after the adapter and its listener are set, so the success
        // callback always has an adapter to notify.
        getLikePictures();

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }


    //获取所有收藏图片
    private void getLikePictures() {
        // Every branch of onSuccess and onFailure ends in hideLoading, so the indicator is cleared
        // whatever the outcome.
        showLoading();
        BaseRequest request = new BaseRequest();

        NetCore.getInstance().get("Like/pics_all", request, new CallBack<AllLikePics>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<AllLikePics> response) {
                if (response.isSuccess()) {

                    // Null and empty data both count as no favourites: the empty-state text is
                    // shown and the grid hidden. With data, the list is cleared before adding, so
                    // a reload replaces entries rather than duplicating them.
                    if (response.getData() != null && !response.getData().isEmpty()) {

                        tv_like_empty.setVisibility(View.GONE);
                        rlv_like_picture.setVisibility(View.VISIBLE);
                        likePicslist.clear();
                        likePicslist.addAll(response.getData());
                        likePictureAdapter.notifyDataSetChanged();

                    } else {
                        tv_like_empty.setVisibility(View.VISIBLE);
                        rlv_like_picture.setVisibility(View.GONE);
                    }

                } else {
                    // A reply that is not successful leaves both views as they were and only shows
                    // the server's message.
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
        }, AllLikePics.class);

    }


    @Override
    public void onPicker(int position, List<ImgOptionEntity> selectMedia) {

        //点开图片获取bounds 传到Activity
        List<ImgOptionEntity> bounds = new ArrayList<>();
        // Adds one bounds entry for each image view the adapter tracks, in the adapter's order, so
        // bounds index i matches the view at index i.
        for (int i = 0; i < likePictureAdapter.getImageViews().size(); i++) {
            ImgOptionEntity bound = JMatrixUtil.getDrawableBoundsInView(likePictureAdapter.getImageViews().get(i));
            bounds.add(bound);
        }

        // Position is sent as a string; the whole current list goes along with the bounds.
        // The pager reads its pictures from the shared list, not from the intent.
        MyApplication.likePicsListData.clear();
        MyApplication.likePicsListData.addAll(likePicslist);
        AllLikeImagePagerActivity.LaunchForResult(this, "" + position, likePicslist,bounds);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 with RESULT_OK triggers a refetch; a cancelled or other result keeps
        // the current grid.
        if (requestCode == 1 && resultCode == RESULT_OK)
            getLikePictures();

        super.onActivityResult(requestCode, resultCode, data);
    }

}
