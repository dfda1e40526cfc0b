/*
 * Shows the content items of one work as a two-column staggered grid, loaded from
 * "User/articleList" with the work id that Launch passes in. In edit mode, the header's right
 * button opens the creation screen, and the adapter's more-click callback opens a sheet to edit or
 * delete the chosen item. In view mode, the header shows like, info and forward buttons instead.
 * The like state is read from "User/workDetail" and toggled through "User/likeWorkStatus".
 * worksArticleData is the single list shared by the adapter, the dialogs and the player launch,
 * and selectIndex records which entry the sheet acts on. A successful delete or top change, or a
 * result for request code 10003, reloads the list. Leaving the screen by the header's left button
 * or by back sets RESULT_OK for the caller.
 */
package com.selvivio.mails.ui.activity;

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
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.model.entity.WorksArticleListBean;
import com.selvivio.mails.ui.adapter.GridImageAdapter;
import com.selvivio.mails.ui.adapter.WorksVideoAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for the adapter's more-click and picker events and for the
 * header's button clicks; the registrations happen in initView and initAdapter.
 */
public class MyWorksVideoActivity extends BaseActivity implements WorksVideoAdapter.OnMoreClickListener, IBtnLeftTvIBtnHeaderView.HeaderListener, GridImageAdapter.OnPickerListener {

    @BindView(R.id.rlv_exclusive_services)
    RecyclerView rlv_exclusive_services;
    @BindView(R.id.header_view)
    IBtnLeftTvIBtnHeaderView headerView;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.no_detail_txt)
     TextView no_detail_txt;
    WorksVideoAdapter worksArticleAdapter;
    /**
     * This same list object is given to the adapter and to the player launch, so refreshes clear
     * and refill it instead of assigning a new list.
     */
    private List<WorksArticleData> worksArticleData = new ArrayList<>();

    private String workId;
    private String workName;
    /**
     * When true, the right header button adds new content. When false, it toggles the like state,
     * and the info and forward buttons are shown.
     */
    private boolean isEdit;

    /**
     * Position from the last onMoreClick. The edit, delete and top actions all read
     * worksArticleData at this index, so it must still be in range when they run.
     */
    private int selectIndex;

    /**
     * Starts from the intent extra, is overwritten by the getWorksLike response, and is flipped
     * only after a successful like request.
     */
    private boolean isLike;

    /**
     * Starts the screen for a result with request code 20001. The extra keys must match the ones
     * read in initView.
     */
    public static void Launch(Activity context, String workId, String workName, boolean isEdit, boolean isLike) {
        Intent intent = new Intent(context, MyWorksVideoActivity.class);
        intent.putExtra("workId", workId);
        intent.putExtra("workName", workName);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("isLike", isLike);
        context.startActivityForResult(intent, 20001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_works_article;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        workId = getIntent().getStringExtra("workId");
        workName = getIntent().getStringExtra("workName");
        // Missing boolean extras default to false, so a launch without them opens in view mode and
        // shows the not-liked icon.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isLike = getIntent().getBooleanExtra("isLike",false);
        headerView.setRightVisible(View.VISIBLE);
        // The title comes from the intent at first; in view mode, getWorksLike later replaces it
        // with the name from the server.
        headerView.setTitle(workName);

        // The heart icon is set from the passed isLike at once, so the header is correct before
        // the asynchronous detail request returns.
        if (!isEdit) {
            if (isLike) {
                headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
            } else {
                headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
            }
            getWorksLike();
            headerView.setRightTwoVisible(View.VISIBLE);
            headerView.setRightMipmapTwo(getResources().getDrawable(R.drawable.icon_infozuopin));
            headerView.setRightThreeVisible(View.VISIBLE);
            headerView.setRightMipmapThree(getResources().getDrawable(R.drawable.ic_zhuanfa_black));
            // The empty-state text differs by mode and is shown only when a successful load yields
            // no rows.
            no_detail_txt.setText("暂无内容");
            LogUtils.ase("暂无内容");
        } else {
            LogUtils.ase("这里可以编辑");
            no_detail_txt.setText("这里可以编辑、发布你的作品内容");
        }

        initAdapter();
    }

    private void initAdapter() {
        // Pure scroll mode gives no pull-to-refresh, so the list reloads only through the explicit
        // getWorksArticleList calls in this class.
        twinklingRefreshLayout.setPureScrollModeOn();

        worksArticleAdapter = new WorksVideoAdapter(R.layout.item_works_video, worksArticleData,isEdit);
        //瀑布流
        rlv_exclusive_services.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The first argument, 2, matches the layout manager's span count; the 10dp gap is
        // converted to pixels for the current screen density.
        DYGridSpacingItemDecoration decoration = new DYGridSpacingItemDecoration(2, Utils.dp2px(this, 10.0F), true,worksArticleAdapter);
        rlv_exclusive_services.addItemDecoration(decoration);
        rlv_exclusive_services.setAdapter(worksArticleAdapter);
        worksArticleAdapter.setOnMoreClickListener(this);
        worksArticleAdapter.setOnPickerListener(this);
    }

    @Override
    protected void initData() {
        getWorksArticleList();
    }

    private void getWorksArticleList() {
        // Every outcome of the request calls hideLoading, on both the success path and onFailure,
        // so the indicator never stays up.
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("work_id", workId);
        NetCore.getInstance().get("User/articleList", baseRequest, new CallBack<WorksArticleListBean>() {
            @Override
            public void onSuccess(BaseResponse<WorksArticleListBean> result) {
                if (result.isSuccess()) {
                    // The list is cleared on any successful response. It is refilled only when
                    // rows are present, so a success with no data leaves it empty.
                    worksArticleData.clear();
                    if (result.getData() != null) {
                        List<WorksArticleData> rows = result.getSimpleData().getRows();
                        // With three rows, for example, the grid becomes visible and the empty
                        // text hidden. With zero rows or null rows, the grid is hidden and the
                        // empty text shown.
                        if (rows != null && !rows.isEmpty()) {
                            twinklingRefreshLayout.setVisibility(View.VISIBLE);
                            no_detail_txt.setVisibility(View.GONE);
                            worksArticleData.addAll(rows);
                            worksArticleAdapter.notifyDataSetChanged();
                        } else {
                            twinklingRefreshLayout.setVisibility(View.GONE);
                            no_detail_txt.setVisibility(View.VISIBLE);
                        }
                    }else {
                        twinklingRefreshLayout.setVisibility(View.GONE);
                        no_detail_txt.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a failed response, the list and view visibility keep their previous
                    // state; only the server message is shown.
                    ToastUtils.show(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }
        }, WorksArticleListBean.class);
    }

    @Override
    public void onMoreClick(int index) {
        // The index is stored before the sheet opens, because the button callbacks run later and
        // read it then.
        selectIndex = index;
        clickWorksArticle();
    }

    /**
     * 作品的编辑/删除弹窗
     */
    private void clickWorksArticle() {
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
                // Passes the selected item and the work id to the editor; when the editor is
                // closed with request code 10003, the list is reloaded in onActivityResult.
                CreateMyWorksVideoActivity.Launch(MyWorksVideoActivity.this, worksArticleData.get(selectIndex), workId);
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonTwo("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the item at selectIndex; the sheet is dismissed at once while the
                // request is still in flight.
                deleteWorksArticle();
                dialog.dismiss();
            }
        }, getResources().getColor(R.color.c_ff7708));
        builder.create().show();

    }

    /**
     * 置顶服务接口
     */
    private void changeTopService() {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        // Sends the selected item's id with a fixed top_status of "1", then reloads on success so
        // the new order is shown.
        baseRequest.addData("id", worksArticleData.get(selectIndex).getId());
        baseRequest.addData("top_status", "1");
        NetCore.getInstance().post("Service/change_top", baseRequest, new CallBack<ServiceInfo>() {
            @Override
            public void onSuccess(BaseResponse<ServiceInfo> result) {
                if (result.isSuccess()) {
                    ToastUtils.show("置顶成功");
                    getWorksArticleList();
                } else {
                    ToastUtils.show(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }
        }, ServiceInfo.class);
    }

    /**
     * 删除作品接口
     */
    private void deleteWorksArticle() {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", worksArticleData.get(selectIndex).getId());
        NetCore.getInstance().post("User/delArticle", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> result) {
                if (result.isSuccess()) {
                    ToastUtils.show("删除成功");
                    // Reloads the list from the server instead of removing the entry locally, so
                    // positions stay aligned with the server data.
                    getWorksArticleList();
                } else {
                    ToastUtils.show(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }
        }, BaseResult.class);
    }

    /**
     * 切换喜欢状态
     */
    private void likeWorksArticle() {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", workId);
        // The status sent is the inverse of the current flag: a liked work (isLike true) sends
        // "0", and a work not yet liked sends "1".
        baseRequest.addData("status", isLike ? "0" : "1");
        NetCore.getInstance().post("User/likeWorkStatus", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> result) {
                if (result.isSuccess()) {
                    // The flag flips only after the server accepts the change, so a failed request
                    // leaves both the flag and the icon unchanged.
                    isLike = !isLike;
                    if (isLike) {
                        headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
                        // The scale animation plays only when the work becomes liked, not when the
                        // like is removed.
                        AnimationHelper.likeImageViewScaleAnimation(headerView.getRightView());
                        ToastUtils.show("已添加到我的喜欢作品");
                    } else {
                        headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
                        ToastUtils.show("已取消");
                    }
                } else {
                    ToastUtils.show(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }
        }, BaseResult.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 10003 triggers a reload; every other code goes straight to the
        // superclass.
        switch (requestCode){
            case 10003:
                getWorksArticleList();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLeftClick(View view) {
        // Both the left header button and the back key set RESULT_OK, so the caller that used
        // request code 20001 gets the same result either way.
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
        if (isEdit) {
            // A null item opens the creation screen for new content rather than for editing an
            // existing entry.
            CreateMyWorksVideoActivity.Launch(this, null, workId);
        } else {
            likeWorksArticle();
        }
    }

    @Override
    public void onRightTwoClick(View view) {
        WorksInfoActivity.Launch(this, workId);
    }

    @Override
    public void onRightThreeClick(View view) {
        // The work detail is fetched first, because the share data is built from the server
        // response.
        getWorksDetail();
    }

    /**
     * No loading indicator is shown, and a successful response with null data opens no dialog and
     * shows no message.
     */
    private void getWorksDetail() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", workId);
        NetCore.getInstance().post("User/workDetail", baseRequest, new CallBack<OpeningWorksInfo>() {
            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> result) {
                if (result.isSuccess()) {
                    OpeningWorksInfo openingWorksInfo = result.getSimpleData();
                    if (openingWorksInfo != null) {
                        ForwardBean bean = new ForwardBean();
                        // The forward type is fixed at "3". ctime is the current epoch
                        // milliseconds as a decimal string, and workId fills both pid and shareId.
                        bean.setForwardType("3");
                        bean.setFromUserId(openingWorksInfo.getUid());
                        bean.setPid(workId);
                        bean.setImageUrl(openingWorksInfo.getMin_cover_pic());
                        bean.setFromUserAvatar(openingWorksInfo.getAuthor_avatar());
                        bean.setFromUserName(openingWorksInfo.getAuthor_name());
                        bean.setCtime(System.currentTimeMillis() + "");
                        bean.setWorksType(openingWorksInfo.getType());
                        bean.setWorksTitle(openingWorksInfo.getName());
                        bean.setShareId(workId);
                        new ShareForwardBottomDialog(MyWorksVideoActivity.this, bean).show();
                    }
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, OpeningWorksInfo.class);
    }

    /**
     * Uses the same endpoint as getWorksDetail but only refreshes the title and the like icon, and
     * it shows no loading indicator.
     */
    private void getWorksLike() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", workId);
        NetCore.getInstance().post("User/workDetail", baseRequest, new CallBack<OpeningWorksInfo>() {
            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> result) {
                if (result.isSuccess()) {
                    OpeningWorksInfo openingWorksInfo = result.getSimpleData();
                    if (openingWorksInfo != null) {
                        headerView.setTitle(openingWorksInfo.getName());
                        // Only a like_status of exactly "1" counts as liked. Any other value,
                        // including null, gives false, because equals is called on the literal.
                        isLike = "1".equals(openingWorksInfo.getLike_status());
                        if (isLike) {
                            headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
                        } else {
                            headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
                        }
                    }
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, OpeningWorksInfo.class);
    }

    @Override
    public void onPicker(int position, List<ImgOptionEntity> list) {
        // The position is sent as a string along with the whole item list and the work id; the
        // picker's image list is not used.
        WorksVideoPlayActivity.Launch(this, position +"", worksArticleData,workId);
    }
}
