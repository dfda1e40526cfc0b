/*
 * Shows the picture entries of one work in a two-column staggered grid and lets the user act on
 * them from the header and from each item. The launching Intent fixes workId, workName, isEdit and
 * isLike. isEdit picks the mode: in edit mode the right header button creates an entry and each
 * item's more menu offers edit or delete, while otherwise the header buttons toggle a like, open
 * the work's info page and share the work. worksArticleData feeds the adapter, the menu actions
 * and the detail screen, and getWorksArticleList refills it on start, after a delete and when a
 * result with request code 10003 returns. onMoreClick must set selectIndex before the menu actions
 * read it.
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
import com.selvivio.mails.ui.adapter.WorksPicAdapter;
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
 * Receives three kinds of callbacks: the item more button from the adapter, the header buttons,
 * and taps on item pictures.
 */
public class MyWorksPicActivity extends BaseActivity implements WorksPicAdapter.OnMoreClickListener, IBtnLeftTvIBtnHeaderView.HeaderListener, GridImageAdapter.OnPickerListener {

    @BindView(R.id.header_view)
    IBtnLeftTvIBtnHeaderView headerView;
    @BindView(R.id.rlv_exclusive_services)
    RecyclerView rlv_exclusive_services;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    WorksPicAdapter worksArticleAdapter;
    /**
     * Only ever changed in place, by clear and addAll, followed by notifyDataSetChanged so the
     * grid redraws.
     */
    private List<WorksArticleData> worksArticleData = new ArrayList<>();
    /**
     * Position of the item whose more menu was opened last; the edit and delete handlers read it
     * later, so it must stay valid until the user picks from the menu.
     */
    private int selectIndex;
    /**
     * Starts from the Intent extra, is replaced by the server's like_status in getWorksLike, and
     * is flipped only after likeWorksArticle succeeds, so it tracks the server's state rather than
     * the taps.
     */
    private boolean isLike;
    private String workId;
    private String workName;
    private boolean isEdit;


    /**
     * Opens the screen for a result with request code 20001; both exits, onLeftClick and
     * onBackPressed, set RESULT_OK before closing.
     */
    public static void Launch(Activity activity, String workId, String workName, boolean isEdit, boolean isLike) {
        Intent intent = new Intent(activity, MyWorksPicActivity.class);
        intent.putExtra("workId", workId);
        intent.putExtra("workName", workName);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("isLike", isLike);
        activity.startActivityForResult(intent, 20001);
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
        // Missing boolean extras fall back to false, so a bare Intent opens the non-edit mode with
        // an empty heart.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isLike = getIntent().getBooleanExtra("isLike", false);
        headerView.setRightVisible(View.VISIBLE);
        headerView.setTitle(workName);
        // Outside edit mode the heart is first drawn from the Intent's isLike so it shows at once,
        // then getWorksLike replaces the title and the icon when the server answers.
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
            no_detail_txt.setText("暂无内容");
        } else {
            no_detail_txt.setText("这里可以编辑、发布你的作品内容");
        }
        initAdapter();
    }

    private void initAdapter() {
        // No refresh or load-more listener is attached here, so the list changes only through
        // calls to getWorksArticleList.
        twinklingRefreshLayout.setPureScrollModeOn();
        worksArticleAdapter = new WorksPicAdapter(R.layout.item_works_pic, worksArticleData, isEdit);
        rlv_exclusive_services.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The span count of 2 must match the StaggeredGridLayoutManager above; the 10dp gap is
        // converted to pixels for this screen's density.
        DYGridSpacingItemDecoration decoration = new DYGridSpacingItemDecoration(2, Utils.dp2px(this, 10), true, worksArticleAdapter);
        rlv_exclusive_services.addItemDecoration(decoration);

        rlv_exclusive_services.setAdapter(worksArticleAdapter);
        worksArticleAdapter.setOnMoreClickListener(this);
        worksArticleAdapter.setOnPickerListener(this);
    }

    @Override
    protected void initData() {
        getWorksArticleList();
    }

    /**
     * A GET for the entries of workId behind the loading overlay. On success the list is emptied
     * first, so a reply with null data or no rows leaves no stale items and swaps the grid for the
     * empty-state text. On a non-success reply the old items stay and the server message is shown.
     * hideLoading runs on every success and failure path.
     */
    private void getWorksArticleList() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("work_id", workId);
        NetCore.getInstance().get("User/articleList", request, new CallBack<WorksArticleListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<WorksArticleListBean> response) {
                if (response.isSuccess()) {
                    worksArticleData.clear();
                    if (response.getData() != null) {
                        List<WorksArticleData> rows = response.getSimpleData().getRows();
                        if (rows != null && !rows.isEmpty()) {
                            twinklingRefreshLayout.setVisibility(View.VISIBLE);
                            no_detail_txt.setVisibility(View.GONE);
                            worksArticleData.addAll(rows);
                            worksArticleAdapter.notifyDataSetChanged();
                        } else {
                            twinklingRefreshLayout.setVisibility(View.GONE);
                            no_detail_txt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        twinklingRefreshLayout.setVisibility(View.GONE);
                        no_detail_txt.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, WorksArticleListBean.class);
    }

    @Override
    public void onMoreClick(int selectIndex) {
        this.selectIndex = selectIndex;
        clickWorksArticle();
    }

    /**
     * Builds a bottom sheet with cancel, edit and delete. Edit passes the selected entry and
     * workId to CreateMyWorksPicActivity; delete posts the removal. Each button closes the sheet
     * after its action.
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
                CreateMyWorksPicActivity.Launch(MyWorksPicActivity.this, worksArticleData.get(selectIndex), workId);
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonTwo("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteWorksArticle();
                dialog.dismiss();
            }
        }, getResources().getColor(R.color.c_ff7708));
        builder.create().show();
    }

    private void changeTopService() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("id", worksArticleData.get(selectIndex).getId());
        request.addData("top_status", "1");
        NetCore.getInstance().post("Service/change_top", request, new CallBack<ServiceInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ServiceInfo> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("置顶成功");
                    getWorksArticleList();
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, ServiceInfo.class);
    }

    /**
     * Posts the selected entry's id for removal. On success the whole list is fetched again rather
     * than removing the item locally, so positions and the empty state match the server.
     */
    private void deleteWorksArticle() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("id", worksArticleData.get(selectIndex).getId());
        NetCore.getInstance().post("User/delArticle", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("删除成功");
                    getWorksArticleList();
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, BaseResult.class);
    }

    /**
     * Sends the state wanted, not the current one: when isLike is false the status is "1", and on
     * success isLike becomes true and the red heart is shown with a scale animation. When isLike
     * is true the status is "0". On failure the flag and the icon stay as they were.
     */
    private void likeWorksArticle() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("id", workId);
        request.addData("status", isLike ? "0" : "1");
        NetCore.getInstance().post("User/likeWorkStatus", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // Flipped only here, after the server confirms, so the icon chosen below
                    // always matches the new state.
                    isLike = !isLike;
                    if (isLike) {
                        headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
                        AnimationHelper.likeImageViewScaleAnimation(headerView.getRightView());
                        ToastUtils.show("已添加到我的喜欢作品");
                    } else {
                        headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
                        ToastUtils.show("已取消");
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, BaseResult.class);
    }

    /**
     * Results tagged 10003 reload the list whatever the result code, so the grid is refreshed even
     * after a cancelled edit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10003) {
            getWorksArticleList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLeftClick(View v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        // In edit mode a null entry asks CreateMyWorksPicActivity for a new one; otherwise the
        // same button toggles the like.
        if (isEdit) {
            CreateMyWorksPicActivity.Launch(this, null, workId);
        } else {
            likeWorksArticle();
        }
    }

    // 作品
    @Override
    public void onRightTwoClick(View v) {
        WorksInfoActivity.Launch(this, workId);
    }

    @Override
    public void onRightThreeClick(View v) {
        getWorksDetail();
    }

    /**
     * 作品详情
     */
    private void getWorksDetail() {
        // No loading overlay is shown for this request; the share dialog opens only when the reply
        // succeeds and carries data.
        BaseRequest request = new BaseRequest();
        request.addData("id", workId);
        NetCore.getInstance().post("User/workDetail", request, new CallBack<OpeningWorksInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
                if (response.isSuccess()) {
                    OpeningWorksInfo openingWorksInfo = response.getSimpleData();
                    if (openingWorksInfo != null) {
                        ForwardBean forwardBean = new ForwardBean();
                        // workId is used both as pid and as shareId, and the creation time is the
                        // current time in milliseconds as a string.
                        forwardBean.setForwardType("3");
                        forwardBean.setFromUserId(openingWorksInfo.getUid());
                        forwardBean.setPid(workId);
                        forwardBean.setImageUrl(openingWorksInfo.getMin_cover_pic());
                        forwardBean.setFromUserAvatar(openingWorksInfo.getAuthor_avatar());
                        forwardBean.setFromUserName(openingWorksInfo.getAuthor_name());
                        forwardBean.setCtime(System.currentTimeMillis() + "");
                        forwardBean.setWorksType(openingWorksInfo.getType());
                        forwardBean.setWorksTitle(openingWorksInfo.getName());
                        forwardBean.setShareId(workId);
                        new ShareForwardBottomDialog(MyWorksPicActivity.this, forwardBean).show();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, OpeningWorksInfo.class);
    }

    /**
     * Uses the same workDetail request as getWorksDetail, but only to update the title and the
     * like state. Only a like_status of exactly "1" counts as liked; any other value, null
     * included, gives the empty heart.
     */
    private void getWorksLike() {
        BaseRequest request = new BaseRequest();
        request.addData("id", workId);
        NetCore.getInstance().post("User/workDetail", request, new CallBack<OpeningWorksInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<OpeningWorksInfo> response) {
                if (response.isSuccess()) {
                    OpeningWorksInfo openingWorksInfo = response.getSimpleData();
                    if (openingWorksInfo != null) {
                        headerView.setTitle(openingWorksInfo.getName());
                        isLike = "1".equals(openingWorksInfo.getLike_status());
                        if (isLike) {
                            headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_heart_red));
                        } else {
                            headerView.setRightMipmap(getResources().getDrawable(R.mipmap.icon_like));
                        }
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, OpeningWorksInfo.class);
    }

    @Override
    public void onPicker(int position, List<ImgOptionEntity> imgOptionEntities) {
        List<ImgOptionEntity> imgOptionEntityGeList = new ArrayList<>();
        for (int x = 0; x < worksArticleAdapter.getImageViews().size(); x++) {
            ImgOptionEntity imgOptionEntity = JMatrixUtil.getDrawableBoundsInView(worksArticleAdapter.getImageViews().get(x));
            imgOptionEntityGeList.add(imgOptionEntity);
        }
        WorksPicDetailActivity.LaunchForResult(this, position + "", worksArticleData, imgOptionEntityGeList, workId);
    }
}
