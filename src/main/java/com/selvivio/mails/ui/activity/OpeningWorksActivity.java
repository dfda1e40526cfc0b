/*
 * Shows a list of works fetched from "User/workList" in a RecyclerView and lets the user open,
 * create, edit or delete one. Each resume makes two requests to that endpoint in a row. The first
 * silently refills the shared list, and the second always follows it, refills the list again and
 * switches between the list and the empty-state text. Tapping a row opens a detail screen chosen
 * by the item's type. The adapter's "more" callback stores the row index in selectIndex and opens
 * a bottom dialog whose edit and delete actions read that index, and a successful delete reloads
 * through the second fetch.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.WorksListBean;
import com.selvivio.mails.model.entity.WorksListInfo;
import com.selvivio.mails.ui.adapter.OpeningWorksAdapter;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.MyRecyclerViewDecoration;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OpeningWorksActivity extends BaseActivity implements IBtnLeftTvIBtnHeaderView.HeaderListener, OpeningWorksAdapter.OnMoreClickListener {

    @BindView(R.id.header_view)
    IBtnLeftTvIBtnHeaderView headerView;
    @BindView(R.id.rv_opening_works)
    RecyclerView rv_opening_works;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    /**
     * Handed to the adapter in initView. The fetch callbacks clear and refill this same instance
     * and then call notifyDataSetChanged, so it should not be reassigned after initView.
     */
    List<WorksListInfo> worksListInfoList;

    OpeningWorksAdapter openingWorksAdapter;
    /**
     * Set by onMoreClick and read later by the dialog's edit and delete actions to pick the work
     * from worksListInfoList.
     */
    private int selectIndex;//选中的内容posi

    /**
     * Starts this screen from the given activity without any extras.
     */
    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, OpeningWorksActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_opening_works;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        worksListInfoList = new ArrayList<>();
        // No pull-to-refresh listener is attached here; the list is reloaded in onResume instead.
        twinklingRefreshLayout.setPureScrollModeOn();

        openingWorksAdapter = new OpeningWorksAdapter(R.layout.item_works_list_adapter, worksListInfoList, true);

        headerView.setTitle("我的作品");
        no_detail_txt.setText("这里可以编辑、查看你的作品内容");

        rv_opening_works.setLayoutManager(new LinearLayoutManager(this));
        rv_opening_works.addItemDecoration(new MyRecyclerViewDecoration(this, R.dimen.dp_0, R.dimen.dp_20));
        rv_opening_works.setAdapter(openingWorksAdapter);
        openingWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type codes "1", "2" and "3" open the article, video or picture screen with the
                // item's id and name. Any other type value does nothing on tap.
                switch (worksListInfoList.get(position).getType()) {
                    case "1":
                        //文章
                        MyWorksArticleActivity.Launch(
                                OpeningWorksActivity.this
                                , worksListInfoList.get(position).getId()
                                , worksListInfoList.get(position).getName()
                                , true, false);
                        break;
                    case "2":
                        //视频
                        MyWorksVideoActivity.Launch(OpeningWorksActivity.this
                                , worksListInfoList.get(position).getId()
                                , worksListInfoList.get(position).getName()
                                , true, false);
                        break;
                    case "3":
                        //图片
                        MyWorksPicActivity.Launch(OpeningWorksActivity.this
                                , worksListInfoList.get(position).getId()
                                , worksListInfoList.get(position).getName()
                                , true, false);
                        break;
                }
            }
        });
        // Routes the adapter's per-row more button to onMoreClick below.
        openingWorksAdapter.setOnMoreClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is fetched again after coming back
        // from the edit or detail screens launched from here.
        getSelfWorksListCache();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        //发表作品
        OpeningWorksEditActivity.Launch(this);
    }

    @Override
    public void onRightTwoClick(View view) {

    }

    @Override
    public void onRightThreeClick(View view) {

    }

    @Override
    protected void initData() {

    }

    /**
     * First of the two chained fetches. A successful response replaces the list contents but
     * leaves visibility alone and shows no toast. On success or failure it then calls
     * getSelfWorksList, so every resume sends two requests to the same endpoint.
     */
    private void getSelfWorksListCache() {
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get("User/workList", baseRequest, new CallBack<WorksListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<WorksListBean> response) {
                if (response.isSuccess()) {
                    // The list is cleared before the data null check, so a successful response
                    // with no data or no rows leaves it empty. The adapter is notified only when
                    // rows were actually added.
                    worksListInfoList.clear();
                    if (response.getData() != null) {
                        List<WorksListInfo> myWorkListItems = response.getSimpleData().getRows();
                        if (myWorkListItems != null && !myWorkListItems.isEmpty()) {
                            worksListInfoList.addAll(myWorkListItems);
                            openingWorksAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Reached after both successful and unsuccessful responses, so the second pass
                // always runs.
                getSelfWorksList();
            }

            @Override
            public void onFailure(String msg) {
                getSelfWorksList();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, WorksListBean.class);
    }

    /**
     * Second pass, also used after a delete. Non-empty rows show the list and hide no_detail_txt,
     * while null or empty rows hide the list and show the text. A non-success response or a
     * failure only shows a toast and keeps the current list. When data is null, nothing is
     * toggled.
     */
    private void getSelfWorksList() {
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get("User/workList", baseRequest, new CallBack<WorksListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<WorksListBean> response) {
                if (response.isSuccess()) {
                    worksListInfoList.clear();
                    if (response.getData() != null) {
                        List<WorksListInfo> myWorkListItems = response.getSimpleData().getRows();
                        if (myWorkListItems != null && !myWorkListItems.isEmpty()) {
                            twinklingRefreshLayout.setVisibility(View.VISIBLE);
                            no_detail_txt.setVisibility(View.GONE);
                            worksListInfoList.addAll(myWorkListItems);
                            openingWorksAdapter.notifyDataSetChanged();
                        } else {
                            twinklingRefreshLayout.setVisibility(View.GONE);
                            no_detail_txt.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, WorksListBean.class);
    }

    /**
     * Remembers which row's more button was pressed before opening the action dialog that depends
     * on it.
     */
    @Override
    public void onMoreClick(int selectIndex) {
        this.selectIndex = selectIndex;
        clickWorks();
    }

    /**
     * Builds a bottom dialog with three actions, each of which dismisses the dialog. Delete is
     * drawn in the c_ff7708 colour.
     */
    private void clickWorks() {
        final BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike the header's right button, this passes the selected work's id to the edit
                // screen.
                OpeningWorksEditActivity.Launch(OpeningWorksActivity.this, worksListInfoList.get(selectIndex).getId());
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonThree("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteWorks();
                dialog.dismiss();
            }
        }, getResources().getColor(R.color.c_ff7708));
        builder.create().show();
    }

    /**
     * The id is read from selectIndex when the request is built. showLoading is paired with
     * hideLoading on both the success and failure paths, so the indicator is cleared either way.
     */
    private void deleteWorks() {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("id", worksListInfoList.get(selectIndex).getId());
        NetCore.getInstance().post("User/delWork", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("删除成功");
                    // Reloads through getSelfWorksList rather than the first pass, so removing the
                    // last work also switches to the empty-state text.
                    getSelfWorksList();
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }
}
