/*
 * Shows the entries stored under one workId in a two-column staggered grid, loaded from
 * "User/goodsList" and reloaded after each successful delete or top change and whenever
 * onActivityResult receives request code 10003. isEdit picks the mode once, in initView. In edit
 * mode the header's right button opens the create screen, and each entry's more button opens an
 * edit/delete sheet. In view mode the header offers a like toggle, an info screen and a forward
 * dialog, and the like state is refreshed from "User/storeDetail". The list, the chosen index and
 * the like flag are fields that the network callbacks and the dialog listeners read and write.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.helper.Utils;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.OpeningWorksInfo;
import com.selvivio.mails.model.entity.ServiceInfo;
import com.selvivio.mails.model.entity.ShortPushBusinessData;
import com.selvivio.mails.model.entity.ShortPushBusinessListBean;
import com.selvivio.mails.ui.adapter.GridImageAdapter;
import com.selvivio.mails.ui.adapter.ShortPushBusinessAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品详情
 */
public class ShotPushBusinessListActivity extends BaseActivity implements ShortPushBusinessAdapter.OnMoreClickListener,
        IBtnLeftTvIBtnHeaderView.HeaderListener, GridImageAdapter.OnPickerListener {

    /**
     * The four bound views are filled by ShotPushBusinessListActivity_ViewBinding using these ids,
     * and are set back to null when it unbinds.
     */
    @BindView(R.id.rlv_shot_push)
    RecyclerView rlv_shot_push;
    @BindView(R.id.header_view)
    IBtnLeftTvIBtnHeaderView headerView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    private String workName;
    /**
     * Sent as "store_id" when loading the list and as "id" in the detail and like requests.
     */
    private String workId;
    private boolean isEdit;
    /**
     * Starts from the intent extra, is replaced by the server's like_status once
     * getPushBusinessLike answers, and flips only after a like request succeeds.
     */
    private boolean isLike;
    /**
     * Set by onMoreClick and read later by the dialog's edit and delete actions, so it indexes the
     * list as it stood when the sheet opened.
     */
    private int selectIndex;
    /**
     * The adapter is given this list, and reloads clear and refill this same instance rather than
     * assigning a new list.
     */
    private List<ShortPushBusinessData> shortPushBusinessData = new ArrayList<>();
    ShortPushBusinessAdapter shortPushBusinessAdapter;

    /**
     * Starts with request code 20002. Both exit paths, back and the left header button, set
     * RESULT_OK for the caller. The extra keys must match the ones initView reads.
     */
    public static void Launch(Activity activity, String workId, String workName, boolean isEdit, boolean isLike) {
        Intent intent = new Intent(activity, ShotPushBusinessListActivity.class);
        intent.putExtra("workId", workId);
        intent.putExtra("workName", workName);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("isLike", isLike);
        activity.startActivityForResult(intent, 20002);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_short_push_list;
    }

    @Override
    protected void initView() {
        // Extras are read here, so initAdapter, which runs at the end of this method, already sees
        // the final isEdit.
        headerView.setHeaderListener(this);
        workId = getIntent().getStringExtra("workId");
        workName = getIntent().getStringExtra("workName");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isLike = getIntent().getBooleanExtra("isLike", false);
        headerView.setRightVisible(View.VISIBLE);
        headerView.setTitle(workName);
        // The second button is hidden first and shown again only in view mode, so edit mode keeps
        // only the right button.
        headerView.setRightTwoVisible(View.GONE);
        if (!isEdit) {
            // The intent's like flag sets the starting icon. The asynchronous getPushBusinessLike
            // call below may replace both the icon and the title when its response arrives.
            if (isLike) {
                headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
            } else {
                headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
            }
            getPushBusinessLike();
            headerView.setRightTwoVisible(View.VISIBLE);
            headerView.setRightMipmapTwo(getResources().getDrawable(R.drawable.icon_infozuopin));
            headerView.setRightThreeVisible(View.VISIBLE);
            headerView.setRightMipmapThree(getResources().getDrawable(R.drawable.ic_zhuanfa_black));
            no_detail_txt.setText("暂无内容");
        } else {
            no_detail_txt.setText("这里可以编辑、发布你的商推内容");
        }
        initAdapter();
    }

    private void initAdapter() {
        twinklingRefreshLayout.setPureScrollModeOn();
        shortPushBusinessAdapter = new ShortPushBusinessAdapter(R.layout.item_short_push_business, shortPushBusinessData, isEdit);
        // Two columns here must agree with the column count 2 given to the spacing decoration,
        // which also receives 10dp converted to pixels and the adapter.
        rlv_shot_push.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        DYGridSpacingItemDecoration dyGridSpacingItemDecoration = new DYGridSpacingItemDecoration(2, Utils.dp2px(this, 10), true, shortPushBusinessAdapter);
        rlv_shot_push.addItemDecoration(dyGridSpacingItemDecoration);
        rlv_shot_push.setAdapter(shortPushBusinessAdapter);
        shortPushBusinessAdapter.setOnMoreClickListener(this);
        shortPushBusinessAdapter.setOnPickerListener(this);
    }

    @Override
    protected void initData() {
        getBusinessPushList();
    }

    /**
     * On a successful response the list is cleared first, so a null payload or empty rows leave no
     * old entries. Non-empty rows show the grid and hide the empty text, and every other success
     * case does the reverse. A failed flag or a transport failure only shows a toast. Every path
     * of both callbacks ends with hideLoading.
     */
    private void getBusinessPushList() {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("store_id", workId);
        NetCore.getInstance().get("User/goodsList", baseRequest, new CallBack<ShortPushBusinessListBean>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<ShortPushBusinessListBean> rsp) {
                // The server's own failure flag is handled apart from transport failure in
                // onFailure, and in both cases the current list stays untouched.
                if (rsp.isSuccess()) {
                    shortPushBusinessData.clear();
                    if (rsp.getData() != null) {
                        List<ShortPushBusinessData> data = rsp.getSimpleData().getRows();
                        if (data != null && !data.isEmpty()) {
                            twinklingRefreshLayout.setVisibility(View.VISIBLE);
                            no_detail_txt.setVisibility(View.GONE);
                            shortPushBusinessData.addAll(data);
                            shortPushBusinessAdapter.notifyDataSetChanged();
                        } else {
                            twinklingRefreshLayout.setVisibility(View.GONE);
                            no_detail_txt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        twinklingRefreshLayout.setVisibility(View.GONE);
                        no_detail_txt.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(rsp.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, ShortPushBusinessListBean.class);
    }

    @Override
    public void onMoreClick(int position) {
        // The position must be stored before the sheet is built, because its listeners run later
        // and read only selectIndex.
        selectIndex = position;
        clickWorksArticle();
    }

    /**
     * 编辑删除
     */
    private void clickWorksArticle() {
        // Builds a bottom sheet with cancel, edit and delete. The third argument of
        // setPositiveButtonTwo gives the delete label its colour.
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands over the chosen entry and workId. This screen reloads afterwards only if
                // onActivityResult sees request code 10003.
                ShortPushBusinessEditActivity.Launch(ShotPushBusinessListActivity.this, shortPushBusinessData.get(selectIndex), workId);
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonTwo("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteShortPushBusiness();
                dialog.dismiss();
            }
        }, getResources().getColor(R.color.c_ff7708));
        builder.create().show();
    }

    /**
     * Posts the chosen entry's id with top_status "1". On success it shows a toast and reloads the
     * whole list.
     */
    private void changeTopService() {
        showLoading();

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", shortPushBusinessData.get(selectIndex).getId());
        baseRequest.addData("top_status", "1");

        NetCore.getInstance().post("Service/change_top", baseRequest, new CallBack<ServiceInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<ServiceInfo> rsp) {
                if (rsp.isSuccess()) {
                    ToastUtils.show("置顶成功");
                    getBusinessPushList();
                } else {
                    ToastUtils.show(rsp.getMsg());
                }

                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, ServiceInfo.class);
    }

    /**
     * Deletes by the id of the entry at selectIndex and reloads the list on success, so the grid
     * reflects the server rather than a local removal.
     */
    private void deleteShortPushBusiness() {
        showLoading();

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", shortPushBusinessData.get(selectIndex).getId());

        NetCore.getInstance().post("User/delGoods", baseRequest, new CallBack<BaseResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> rsp) {
                if (rsp.isSuccess()) {
                    ToastUtils.show("删除成功");
                    getBusinessPushList();
                } else {
                    ToastUtils.show(rsp.getMsg());
                }

                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, BaseResult.class);
    }

    /**
     * 喜欢作品
     */
    private void likeWorksArticle() {
        showLoading();

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", workId);
        // Sends the opposite of the current state. For example, isLike false sends "1", and on
        // success isLike becomes true and the red heart is shown.
        baseRequest.addData("status", isLike ? "0" : "1");

        NetCore.getInstance().post("User/likeStoreStatus", baseRequest, new CallBack<BaseResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> rsp) {
                if (rsp.isSuccess()) {
                    // The flag flips only after the server accepts, so a failed request leaves
                    // both the icon and isLike as they were.
                    isLike = !isLike;
                    if (isLike) {
                        headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
                        // 动画
                        AnimationHelper.likeImageViewScaleAnimation(headerView.getRightView());
                        ToastUtils.show("已添加到我的喜欢商推");
                    } else {
                        headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
                        ToastUtils.show("已取消");
                    }
                } else
                    ToastUtils.show(rsp.getMsg());

                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, BaseResult.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whenever the request code is 10003, whatever the result code, and then passes
        // the call on to the superclass.
        if (requestCode == 10003) {
            getBusinessPushList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLeftClick(View view) {
        // Gives the caller of Launch RESULT_OK before finishing, the same as onBackPressed below.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
        // The same header button creates an entry in edit mode and toggles the like in view mode.
        if (isEdit) {
            ShortPushBusinessCreateActivity.Launch(this, workId);
        } else {
            likeWorksArticle();
        }
    }

    @Override
    public void onRightTwoClick(View view) {
        ShortPushInfoActivity.Launch(this, workId);
    }

    @Override
    public void onRightThreeClick(View view) {
        // Forwarding always fetches fresh details first and does not use the title or like data
        // already loaded.
        getShortPushDetail();
    }

    /**
     * No loading indicator is shown. On success with non-null data, a ForwardBean of type "4" is
     * filled from the response, with workId as both pid and shareId and the current epoch
     * milliseconds as a string for ctime, and it is passed to the share dialog. Null data does
     * nothing, and failures show a toast.
     */
    private void getShortPushDetail() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", workId);
        NetCore.getInstance().post("User/storeDetail", baseRequest, new CallBack<OpeningWorksInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> rsp) {

                if (rsp.isSuccess()) {
                    OpeningWorksInfo openingWorksInfo = rsp.getSimpleData();
                    if (openingWorksInfo != null) {
                        ForwardBean forwardBean = new ForwardBean();
                        forwardBean.setForwardType("4");
                        forwardBean.setFromUserId(openingWorksInfo.getUid());
                        forwardBean.setPid(workId);
                        forwardBean.setImageUrl(openingWorksInfo.getMin_cover_pic());
                        forwardBean.setFromUserAvatar(openingWorksInfo.getAuthor_avatar());
                        forwardBean.setFromUserName(openingWorksInfo.getAuthor_name());
                        forwardBean.setCtime(System.currentTimeMillis() + "");
                        forwardBean.setShortPushType(openingWorksInfo.getType());
                        forwardBean.setShortPushTitle(openingWorksInfo.getName());
                        forwardBean.setShareId(workId);
                        new ShareForwardBottomDialog(ShotPushBusinessListActivity.this, forwardBean).show();
                    }
                } else
                    ToastUtils.show(rsp.getMsg());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, OpeningWorksInfo.class);
    }

    /**
     * Uses the same endpoint as getShortPushDetail but only updates the header. The server's name
     * replaces the intent title, and only a like_status of exactly "1" counts as liked, so null or
     * any other value shows the empty heart.
     */
    private void getPushBusinessLike() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", workId);
        NetCore.getInstance().post("User/storeDetail", baseRequest, new CallBack<OpeningWorksInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> rsp) {

                if (rsp.isSuccess()) {
                    OpeningWorksInfo openingWorksInfo = rsp.getSimpleData();
                    if (openingWorksInfo != null) {
                        headerView.setTitle(openingWorksInfo.getName());
                        isLike = "1".equals(openingWorksInfo.getLike_status());
                        if (isLike) {
                            headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
                        } else {
                            headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
                        }
                    }
                } else
                    ToastUtils.show(rsp.getMsg());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, OpeningWorksInfo.class);
    }

    @Override
    public void onPicker(int position, List<ImgOptionEntity> imgOptionEntities) {
        List<ImgOptionEntity> rectList = new ArrayList<>();
        for (int i = 0; i < shortPushBusinessAdapter.getImageViews().size(); i++) {
            rectList.add(JMatrixUtil.getDrawableBoundsInView((View) shortPushBusinessAdapter.getImageViews().get(i)));
        }
        ShortPushBusinessDetailsActivity.LaunchForResult(this, shortPushBusinessData.get(position).getId(), workId);
    }

}
