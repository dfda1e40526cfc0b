/*
 * Shows the user's blocked list and lets rows be removed from it. initData builds the adapter over
 * blackListDataList, registers this activity as its delete listener, and then loads
 * User/blackList. A delete tap arrives as onDelete with a row position, which posts that row's uid
 * to User/delectblack. On success the whole list is fetched again rather than the row being
 * removed locally. Server and transport errors are shown as toasts.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.BlackListData;
import com.selvivio.mails.ui.adapter.BlackListAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener ,BlackListAdapter.OnDeleteListener {


    public static void Launch(Activity activity){
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
    }
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    @BindView(R.id.rlv_black_list)
    RecyclerView rlv_black_list;

    private BlackListAdapter blackListAdapter;

    /**
     * Handed to the adapter, then emptied and refilled in place on every load.
     */
    List<BlackListData> blackListDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_black_list;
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
        blackListAdapter = new BlackListAdapter(R.layout.item_black_list,blackListDataList);
        rlv_black_list.setLayoutManager(new LinearLayoutManager(this));
        rlv_black_list.setAdapter(blackListAdapter);

        blackListAdapter.setOnDeleteListener(this);

        // Called only after the adapter is set, since getBlackLists notifies it straight away.
        getBlackLists();
    }

    private void getBlackLists() {
        // Clearing before the request keeps reloads from piling up. With three entries and one
        // deleted, the server returns two and the list holds two, not five.
        blackListDataList.clear();
        blackListAdapter.notifyDataSetChanged();
        showLoading();
        BaseRequest request = new BaseRequest();

        NetCore.getInstance().get("User/blackList", request, new CallBack<BlackListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BlackListData> response) {
                // On an error result the list stays cleared and shown empty.
                if (response.isSuccess()) {
                    blackListDataList.addAll(response.getData());
                    blackListAdapter.notifyDataSetChanged();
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
        },BlackListData.class);

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * The right header button has no action on this screen.
     */
    @Override
    public void onRightClick(View view) {

    }

    /**
     * No loading indicator is shown for the delete itself. A failure leaves the list untouched,
     * while success triggers a reload that shows its own indicator.
     */
    private void delBlackList(String uid){
        BaseRequest request = new BaseRequest();
        request.addData("uid",uid);

        NetCore.getInstance().post("User/delectblack", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                   getBlackLists();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        },String.class);
    }

    @Override
    public void onDelete(int position) {
        // position is used as an index into blackListDataList, so it must match the order in which
        // the adapter shows the rows.
        delBlackList(blackListDataList.get(position).getUid());
    }
}
