/*
 * Shows the signed-in user's shares as a paged list with pull-to-refresh and load-more, and lets
 * each row be deleted after a bottom-sheet confirmation. mCurrentPage and noMoreLoad are the state
 * shared between the refresh and load-more listeners and getMyShares. The listeners adjust the
 * page, then getMyShares fetches it and, on success, replaces or extends shareInfos and tells the
 * refresh layout whether more pages remain. onDelete only asks for confirmation; deleteShare sends
 * the request and drops the row once the server agrees.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.ShareInfo;
import com.selvivio.mails.model.entity.ShareInfoNew;
import com.selvivio.mails.ui.adapter.MyShareAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own shares ("Share/myShares"), paged, each with a delete button
 * ("Share/detele_share") after a confirmation.
 */
public class MyShareActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, MyShareAdapter.OnDeleteClickListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_my_share)
    RecyclerView rlv_my_share;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll rather than reassigned.
     */
    private final List<ShareInfo> shareInfos = new ArrayList<>();
    private MyShareAdapter myShareAdapter;
    /**
     * The 1-based page number sent as "page". It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * The page size sent as "num"; it is also the threshold for spotting the last page.
     */
    private final int mCurrentRow = 20;
    private boolean noMoreLoad = false;

    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyShareActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_share;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("我的分享");
        headerView.setRightVisible(View.GONE);
        myShareAdapter = new MyShareAdapter(this, R.layout.item_my_share, shareInfos);
        myShareAdapter.setOnDeleteClickListener(this);
        rlv_my_share.setLayoutManager(new LinearLayoutManager(this));
        rlv_my_share.setAdapter(myShareAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and clears the end-of-data flag, so load-more works
                // again.
                mCurrentPage = 1;
                noMoreLoad = false;
                getMyShares();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With 2 pages loaded this requests page 3; if the call fails, getMyShares steps
                // back to 2, so the next attempt asks for page 3 again.
                mCurrentPage++;
                getMyShares();
            }
        });
    }

    @Override
    protected void initData() {
        getMyShares();
    }

    /**
     * Page 1 replaces the list, later pages append; a short or empty page ends load-more.
     */
    private void getMyShares() {
        BaseRequest request = new BaseRequest();
        request.addData("page", mCurrentPage);
        request.addData("num", mCurrentRow);
        NetCore.getInstance().get("Share/myShares", request, new CallBack<ShareInfoNew>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<ShareInfoNew> response) {
                if (response.isSuccess()) {
                    ShareInfoNew data = response.getSimpleData();
                    // A missing data object is treated like an empty page.
                    List<ShareInfo> rows = data == null ? null : data.getRows();
                    if (mCurrentPage == 1) {
                        shareInfos.clear();
                    }
                    if (rows != null && !rows.isEmpty()) {
                        shareInfos.addAll(rows);
                        // A page shorter than 20 rows must be the last one. For example, 13 rows
                        // ends load-more, while exactly 20 leaves it on, and the next request may
                        // come back empty, which also ends it.
                        if (rows.size() < mCurrentRow) {
                            noMoreLoad = true;
                        }
                    } else {
                        noMoreLoad = true;
                    }
                    myShareAdapter.notifyDataSetChanged();
                    // The empty placeholder follows the whole list, not the last page, so an empty
                    // later page leaves it hidden.
                    rl_no_data.setVisibility(shareInfos.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.show(response.getMsg());
                    // Undoes the load-more increment; page 1 is never lowered.
                    if (mCurrentPage > 1) mCurrentPage--;
                }
                refreshLayout.finishRefresh(true);
                // Finishes load-more with no delay, as a success, and passes noMoreLoad as the
                // no-more-data flag, so the footer stops offering load-more until a refresh resets
                // it.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                if (mCurrentPage > 1) mCurrentPage--;
                refreshLayout.finishRefresh(true);
                // On failure the no-more-data state is left as it was.
                refreshLayout.finishLoadMore(true);
            }
        }, ShareInfoNew.class);
    }

    @Override
    public void onDelete(final int position) {
        // Positions outside the current list return without opening the dialog.
        if (position < 0 || position >= shareInfos.size()) {
            return;
        }
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteShare(shareInfos.get(position));
            }
        });
        builder.setTitle("是否确认删除分享?");
        builder.create().show();
    }

    private void deleteShare(final ShareInfo info) {
        // The loading indicator is hidden in both onSuccess and onFailure.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("sid", info.getSid());
        NetCore.getInstance().get("Share/detele_share", request, new CallBack<ShareInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<ShareInfo> response) {
                hideLoading();
                if (response.isSuccess()) {
                    // Finds the row by the ShareInfo that was sent rather than by the tapped
                    // position, and skips removal when indexOf no longer finds it, for example
                    // after a refresh during the request.
                    int index = shareInfos.indexOf(info);
                    if (index >= 0) {
                        myShareAdapter.remove(index);
                    }
                    rl_no_data.setVisibility(shareInfos.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }
        }, ShareInfo.class);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
    }
}
