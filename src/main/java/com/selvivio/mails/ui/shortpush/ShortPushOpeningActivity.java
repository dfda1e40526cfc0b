/*
 * Lets the current user view, edit and delete their own short-push entries. The list loads each
 * time the screen resumes: getSelfShortPushListCache and then getSelfShortPushList both call
 * User/storeList with an empty request. The second starts from either callback of the first and
 * alone decides between the list and the empty text. A row's more button stores its position in
 * selectIndex and opens a bottom dialog whose edit and delete actions read that position. A
 * successful delete reloads through getSelfShortPushList only. Both loads and the delete share
 * worksListInfoList, the list the adapter was built on.
 */
package com.selvivio.mails.ui.shortpush;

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
import com.selvivio.mails.ui.adapter.ShortPushOpeningAdapter;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.MyRecyclerViewDecoration;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortPushOpeningActivity extends BaseActivity implements IBtnLeftTvIBtnHeaderView.HeaderListener, ShortPushOpeningAdapter.OnMoreClickListener {

    @BindView(R.id.header_view)
    IBtnLeftTvIBtnHeaderView headerView;
    @BindView(R.id.rv_opening_works)
    RecyclerView rv_opening_works;
    @BindView(R.id.twinklingRefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    ShortPushOpeningAdapter openingWorksAdapter;

    /**
     * The same list object the adapter holds, so loads clear and refill it in place rather than
     * replacing it.
     */
    List<WorksListInfo> worksListInfoList;
    /**
     * Row position from the last onMoreClick, read later by the dialog's edit and delete actions,
     * so it has to be set before clickWorks opens the dialog.
     */
    private int selectIndex;

    @Override
    protected void initData() {

    }

    /**
     * Passes no extras; the requests below send no user id.
     */
    public static void Launch(Activity from) {
        Intent intent = new Intent(from, ShortPushOpeningActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        worksListInfoList = new ArrayList<>();
        // No refresh listener is set on this layout; reloads are driven by onResume and by a
        // successful delete rather than by a pull.
        twinklingRefreshLayout.setPureScrollModeOn();

        // The true flag differs from the fragment, which passes false; the more-button listener
        // set below comes from this adapter.
        openingWorksAdapter = new ShortPushOpeningAdapter(R.layout.item_short_push_list_adapter, worksListInfoList, true);

        headerView.setTitle("我的商推");
        no_detail_txt.setText("这里可以编辑、查看你的商推内容");
        rv_opening_works.setLayoutManager(new LinearLayoutManager(this));
        rv_opening_works.addItemDecoration(new MyRecyclerViewDecoration(this, R.dimen.dp_0, R.dimen.dp_20));
        rv_opening_works.setAdapter(openingWorksAdapter);
        openingWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the entry's business list with flag true and liked always false, unlike
                // the fragment, which passes false and the entry's own like state.
                ShotPushBusinessListActivity.Launch(ShortPushOpeningActivity.this, worksListInfoList.get(position).getId(), worksListInfoList.get(position).getName(), true, false);
            }


        });
        openingWorksAdapter.setOnMoreClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after the edit screen closes, so
        // changes made there appear without a manual refresh.
        getSelfShortPushListCache();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // The header's right button opens the edit screen without an id; the dialog's edit action
        // passes the selected row's id instead.
        ShortPushOpeningEditActivity.Launch(this);
    }

    @Override
    public void onRightTwoClick(View view) {

    }

    @Override
    public void onRightThreeClick(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_opening_works;
    }

    /**
     * First step of a load. It clears and refills the rows but never toggles the empty text, and
     * it always hands on to getSelfShortPushList, from success whatever the outcome or from
     * failure.
     */
    private void getSelfShortPushListCache() {
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get(
                "User/storeList",
                baseRequest, new CallBack<WorksListBean>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<WorksListBean> response) {
                        if (response.isSuccess()) {
                            worksListInfoList.clear();
                            if (response.getData() != null) {
                                List<WorksListInfo> rows = response.getSimpleData().getRows();
                                // When the result is empty, the list is cleared without switching
                                // to the empty text; the follow-up request handles the visibility.
                                if (rows != null && !rows.isEmpty()) {
                                    worksListInfoList.addAll(rows);
                                }
                            }
                            // Notifies after every successful response, so a cleared list with no
                            // rows is also redrawn as empty.
                            openingWorksAdapter.notifyDataSetChanged();

                        }
                        getSelfShortPushList();
                    }

                    @Override
                    public void onFailure(String msg) {
                        getSelfShortPushList();
                    }

                    @Override
                    public void onProgress(float progress) {
                    }
                }, WorksListBean.class);
    }

    /**
     * Second step of a load, and also called alone after a delete. On success it is the only place
     * the screen switches between the list and the empty text; failures and unsuccessful responses
     * show a toast and leave the current list in place.
     */
    private void getSelfShortPushList() {
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get(
                "User/storeList",
                baseRequest, new CallBack<WorksListBean>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<WorksListBean> response) {
                        if (response.isSuccess()) {
                            worksListInfoList.clear();
                            if (response.getData() == null) {
                                // Returns with the list cleared and the adapter notified, so no
                                // stale rows stay on screen.
                                openingWorksAdapter.notifyDataSetChanged();
                                return;
                            }
                            List<WorksListInfo> rows = response.getSimpleData().getRows();
                            // For example, deleting the last entry returns 0 rows, which hides the
                            // list layout and shows the hint text set in initView.
                            if (rows == null || rows.isEmpty()) {
                                twinklingRefreshLayout.setVisibility(View.GONE);
                                no_detail_txt.setVisibility(View.VISIBLE);
                            } else {
                                twinklingRefreshLayout.setVisibility(View.VISIBLE);
                                no_detail_txt.setVisibility(View.GONE);
                                worksListInfoList.addAll(rows);
                                openingWorksAdapter.notifyDataSetChanged();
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


    @Override
    public void onMoreClick(int selectIndex) {
        this.selectIndex = selectIndex;
        clickWorks();
    }

    private void clickWorks() {
        // Builds a dialog with three actions: cancel only dismisses, edit opens the edit screen
        // for the selected entry, and delete starts deleteShortPush with its label tinted by a
        // color resource.
        BottomDialog.Builder builder = new BottomDialog.Builder(ShortPushOpeningActivity.this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }

        });
        builder.setPositiveButton("编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The entry is looked up in worksListInfoList at tap time, using the position
                // stored when the more button was pressed.
                ShortPushOpeningEditActivity.Launch(ShortPushOpeningActivity.this, worksListInfoList.get(selectIndex).getId());
                dialog.dismiss();
            }

        });
        builder.setPositiveButtonThree("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteShortPush();
                dialog.dismiss();
            }
        }, getResources().getColor(R.color.c_ff7708));
        BottomDialog dialog = builder.create();
        dialog.show();
    }

    private void deleteShortPush() {
        // Shows a loading indicator that both callbacks hide, so it ends whether the delete
        // succeeds, is refused or fails.
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        // The id comes from the row at selectIndex, which onMoreClick set before the dialog
        // opened.
        baseRequest.addData("id", worksListInfoList.get(selectIndex).getId());
        NetCore.getInstance().post(
                "User/delStore",
                baseRequest, new CallBack<BaseResult>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseResult> response) {
                        if (response.isSuccess()) {
                            ToastUtils.show("删除成功");
                            // Reloads only through the second step, which updates both the rows
                            // and the empty text, so deleting the last entry brings up the hint.
                            getSelfShortPushList();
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
