/*
 * Shows a paged list of users found for a keyword and type stored in the fragment's arguments,
 * using the same refresh and load-more flow as the service search. A refresh resets paging and
 * calls searchUsers, which empties the list and requests page 1 from "Search/index". Load-more
 * advances the page and calls searchUsersLoadMore, which appends. Users come from the reply's
 * user_obj list without filtering, and tapping a row launches OtherPersonalActivity with that
 * user's id.
 */
package com.selvivio.mails.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.SearchInfo;
import com.selvivio.mails.model.entity.SearchUserInfo;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.adapter.UserSearchAdapter;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSearchFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Read with getInt and no default, so a bundle that lacks the index sends 0 as "type".
     */
    private int mIndex;

    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";

    private static final String BUNDLE_KEY_KEYWORD = "bundle_key_word";

    /**
     * These arguments must be set before searching, because both search methods return without
     * sending a request while getArguments() is null.
     */
    public void setBundleKeyWord(int index, String word) {

        Bundle bundle = new Bundle();

        bundle.putInt(BUNDLE_KEY_INDEX, index);

        bundle.putString(BUNDLE_KEY_KEYWORD, word);

        setArguments(bundle);
    }

    @BindView(R.id.rlv_user_search)
    RecyclerView rlv_user_search;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;

    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    private UserSearchAdapter userSearchAdapter;

    /**
     * onItemClick indexes into this list by row position, so every change to it is followed by
     * notifyDataSetChanged to keep the rows and entries in step.
     */
    private List<SearchUserInfo> searchInfoList = new ArrayList<>();

    /**
     * Set once a page comes back short or, on load-more, empty; only mRefresh clears it, and
     * finishLoadMore receives it as the no-more-data flag.
     */
    private boolean noMoreLoad = false;

    private int mCurrentPage = 1;//刷新每次都强制加载第一页

    private int mCurrentRow = 20;

    private String keyWord;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_user_search;
    }

    @Override
    protected void initView() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                mRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                mLoadMore();
            }
        });

        initAdaper();
    }

    /**
     * Restarting from page 1 and clearing the end flag lets a list that had reached its end be
     * paged again.
     */
    private void mRefresh() {

        mCurrentPage = 1;

        noMoreLoad = false;

        searchUsers();
    }

    /**
     * The page is incremented before the request and is rolled back on failure.
     */
    private void mLoadMore() {

        mCurrentPage++;

        LogUtils.ase("加载了下一页" + mCurrentPage);

        searchUsersLoadMore();
    }

    private void initAdaper() {

        userSearchAdapter = new UserSearchAdapter(R.layout.item_nearby_service, searchInfoList);

        rlv_user_search.setLayoutManager(new LinearLayoutManager(getContext()));

        rlv_user_search.setAdapter(userSearchAdapter);

        // The fragment itself receives row taps through onItemClick.
        userSearchAdapter.setOnItemClickListener(this);

    }

    /**
     * Empties the list and notifies the adapter before sending, so old results vanish at once,
     * then requests page 1 for the stored keyword and type.
     */
    public void searchUsers() {

        if (getArguments() == null) {

            return;
        }

        searchInfoList.clear();

        userSearchAdapter.notifyDataSetChanged();

        mCurrentPage = 1;

        mIndex = getArguments().getInt(BUNDLE_KEY_INDEX);

        keyWord = getArguments().getString(BUNDLE_KEY_KEYWORD);

        BaseRequest baseRequest = new BaseRequest();

        baseRequest.addData("keywords", keyWord);

        baseRequest.addData("type", mIndex);

        baseRequest.addData("lng", "" + MyApplication.getInstance().getLongitude());

        baseRequest.addData("lat", "" + MyApplication.getInstance().getLatitude());

        baseRequest.addData("page", mCurrentPage);

        baseRequest.addData("num", mCurrentRow);

        NetCore.getInstance().post("Search/index", baseRequest, new CallBack<SearchInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<SearchInfo> response) {

                if (response.isSuccess()) {

                    SearchInfo searchInfo = response.getSimpleData();

                    // A null or empty user_obj counts as no results. Entries are not filtered, so
                    // the end test and the appended count both use the full page.
                    if (searchInfo.getUser_obj()!= null && !searchInfo.getUser_obj().isEmpty()) {

                        no_detail_layout.setVisibility(View.GONE);

                        if (mCurrentPage == 1) {

                            searchInfoList.clear();

                            refreshLayout.finishRefresh(true);
                        }

                        // For example, 7 users on a page is fewer than 20, so noMoreLoad becomes
                        // true and load-more stays off until the next refresh.
                        if (searchInfo.getUser_obj().size() < mCurrentRow) {

                            noMoreLoad = true;
                        }

                        searchInfoList.addAll(searchInfo.getUser_obj());

                    } else {

                        no_detail_layout.setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(keyWord)) {

                            no_detail_txt.setText("您的附近还没有服务");

                        } else {

                            no_detail_txt.setText("没有搜索到" + '"' + keyWord + '"' + "相关的内容");
                        }

                        refreshLayout.finishRefresh(true);
                    }

                } else {
                    // On a rejection the server message is toasted and the keyword placeholder is
                    // shown, but the list is cleared only when the current page is 1.
                    if (mCurrentPage == 1) {

                        searchInfoList.clear();

                        refreshLayout.finishRefresh(true);
                    }

                    no_detail_layout.setVisibility(View.VISIBLE);

                    no_detail_txt.setText("没有搜索到" + '"' + keyWord + '"' + "相关的内容");

                    ToastUtils.show(response.getMsg());
                }

                userSearchAdapter.notifyDataSetChanged();

                // Ends any pending load-more as successful and signals the end of data once
                // noMoreLoad is set.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onProgress(float rate) {

            }

            // Transport failure shows the message and ends the refresh; the placeholder is not
            // changed.
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                refreshLayout.finishRefresh(false);
            }
        }, SearchInfo.class);
    }

    /**
     * Requests mCurrentPage as already advanced by mLoadMore and appends the result, without
     * clearing the list or resetting the page.
     */
    public void searchUsersLoadMore() {

        if (getArguments() == null) {

            return;
        }

        mIndex = getArguments().getInt(BUNDLE_KEY_INDEX);

        keyWord = getArguments().getString(BUNDLE_KEY_KEYWORD);

        BaseRequest baseRequest = new BaseRequest();

        baseRequest.addData("keywords", keyWord);

        baseRequest.addData("type", mIndex);

        baseRequest.addData("lng", "" + MyApplication.getInstance().getLongitude());

        baseRequest.addData("lat", "" + MyApplication.getInstance().getLatitude());

        baseRequest.addData("page", mCurrentPage);

        baseRequest.addData("num", mCurrentRow);

        NetCore.getInstance().post("Search/index", baseRequest, new CallBack<SearchInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<SearchInfo> response) {

                if (response.isSuccess()) {

                    SearchInfo searchInfo = response.getSimpleData();

                    // Logs the requested page and the number of users returned, reporting 0 when
                    // user_obj is null.
                    LogUtils.ase("第" + mCurrentPage + "请求"
                            + (searchInfo.getUser_obj() == null ? 0 : searchInfo.getUser_obj().size()));

                    if (searchInfo.getUser_obj() != null && !searchInfo.getUser_obj().isEmpty()) {

                        no_detail_layout.setVisibility(View.GONE);

                        if (mCurrentPage == 1) {

                            searchInfoList.clear();

                            refreshLayout.finishRefresh(true);
                        }

                        if (searchInfo.getUser_obj().size() < mCurrentRow) {

                            noMoreLoad = true;
                        }

                        searchInfoList.addAll(searchInfo.getUser_obj());

                    } else {

                        // An empty page ends paging. The placeholder appears only when no users
                        // have been loaded at all, so earlier pages stay on screen.
                        noMoreLoad = true;

                        if (searchInfoList.isEmpty()) {

                            no_detail_layout.setVisibility(View.VISIBLE);

                            if (TextUtils.isEmpty(keyWord)) {

                                no_detail_txt.setText("您的附近还没有服务");

                            } else {

                                no_detail_txt.setText("没有搜索到" + '"' + keyWord + '"' + "相关的内容");
                            }
                        }

                        refreshLayout.finishRefresh(true);
                    }

                } else {
                    if (mCurrentPage == 1) {

                        searchInfoList.clear();

                        refreshLayout.finishRefresh(true);
                    }

                    no_detail_layout.setVisibility(View.VISIBLE);

                    no_detail_txt.setText("没有搜索到" + '"' + keyWord + '"' + "相关的内容");

                    ToastUtils.show(response.getMsg());
                }

                userSearchAdapter.notifyDataSetChanged();

                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onProgress(float rate) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                // Undoes mLoadMore's increment so a retry requests the same page, and ends only
                // the load-more animation.
                mCurrentPage--;
                refreshLayout.finishLoadMore(false);
            }
        }, SearchInfo.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // position indexes searchInfoList directly, which relies on the adapter rows matching the
        // list one to one; the chosen user's id goes to OtherPersonalActivity.Launch with the
        // hosting activity.
        OtherPersonalActivity.Launch(getActivity(), searchInfoList.get(position).getId());
    }
}
