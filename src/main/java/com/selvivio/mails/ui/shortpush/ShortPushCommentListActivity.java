/*
 * Shows a paged list of comment messages of one kind, chosen by the "type" extra and loaded from
 * User/goodsCommentMessageList, with SmartRefreshLayout handling pull-to-refresh and load-more.
 * mRefresh and mLoadMore set the page state, then getCommentList requests 20 items per page. Its
 * callback either replaces or appends to commentInfos, notifies the adapter and closes the refresh
 * and load-more indicators. Once page 1 has been answered, or after any network failure,
 * setMessageRead asks the server to mark messages of that type as read and ignores the reply.
 * Tapping an item opens a store page or a goods detail page, and tapping a user opens that user's
 * profile.
 */
package com.selvivio.mails.ui.shortpush;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.ShortPushCommentMessageInfo;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.adapter.CommentShortPushAdapter;
import com.selvivio.mails.ui.adapter.CommentWorksAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 短推：我收到的评论列表界面
 */

public class ShortPushCommentListActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    CommentShortPushAdapter commentShortPushAdapter;
    @BindView(R.id.rlv_comment)
    RecyclerView rlv_comment;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    /**
     * 标记是否已无更多数据可加载
     */
    private boolean noMoreLoad = false;
    /**
     * Page to request next, counting from 1. mRefresh resets it to 1, and mLoadMore increments it
     * before requesting.
     */
    private int mCurrentPage = 1;
    /**
     * The same list is handed to the adapter in initAdapter. The request callback edits it in
     * place and then calls notifyDataSetChanged.
     */
    private List<ShortPushCommentMessageInfo> commentInfos = new ArrayList<ShortPushCommentMessageInfo>();
    private int type = 1;//1: 用户留言 2:新的回复

    public static void Launch(Activity activity,int type) {
        Intent intent = new Intent(activity, ShortPushCommentListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_comment_works_list;
    }

    @Override
    protected void initView() {

        headerView.setHeaderListener(this);

        // A missing extra falls back to 1. Any value other than 1 gets the "新的回复" title, and the
        // raw value is also sent as the request's type.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1){
            headerView.setTitle("用户留言");
        }else {
            headerView.setTitle("新的回复");
        }

        // 设置下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefresh();
            }
        });
        // 设置上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mLoadMore();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        commentShortPushAdapter = new CommentShortPushAdapter(R.layout.item_unread_message, commentInfos);
        rlv_comment.setLayoutManager(new LinearLayoutManager(this));
        rlv_comment.setAdapter(commentShortPushAdapter);

        commentShortPushAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Type "3" marks a store message and opens the store list by store_id. Every other
                // type opens the goods details for result with the goods and store ids.
                if(commentInfos.get(position).getType().equals("3")){
                    //消息是店铺的话，跳店铺页面
                    ShotPushBusinessListActivity.Launch(ShortPushCommentListActivity.this,
                            commentInfos.get(position).getStore_id(),"",false,false);
                }else{
                    ShortPushBusinessDetailsActivity.LaunchForResult(ShortPushCommentListActivity.this
                            ,commentInfos.get(position).getGoods_id(),commentInfos.get(position).getStore_id());
                }
            }
        });
        commentShortPushAdapter.setOnUserMessageClickListener(new CommentWorksAdapter.OnUserMessageClickListener() {
            @Override
            public void openUserPager(String userId) {
                OtherPersonalActivity.Launch(ShortPushCommentListActivity.this, userId);
            }
        });
    }

    @Override
    protected void initData() {
        mRefresh();
    }

    /**
     * 下拉刷新，需要赋值为默认值
     */
    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        getCommentList();
    }

    /**
     * 底部加载更多
     */
    private void mLoadMore() {
        mCurrentPage++;
        getCommentList();
    }

    /**
     * Both refresh and load-more use this method, and mCurrentPage decides in the callback whether
     * the reply replaces the list (page 1) or is appended to it.
     */
    private void getCommentList() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("page", mCurrentPage);
        request.addData("size", "20");
        request.addData("type", "" + type);

        NetCore.getInstance().get("User/goodsCommentMessageList", request,
                new CallBack<ShortPushCommentMessageInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<ShortPushCommentMessageInfo> response) {
                        if (response.isSuccess()) {
                            // An empty first page shows the no-data text in place of the list. An
                            // empty later page keeps the list visible and adds nothing.
                            if (response.getData() == null || response.getData().isEmpty()) {
                                // 这里要对列表清空
                                if (mCurrentPage == 1) {
                                    commentInfos.clear();
                                    refreshLayout.setVisibility(View.GONE);
                                    no_detail_txt.setVisibility(View.VISIBLE);
                                    refreshLayout.finishRefresh(true);
                                    setMessageRead();
                                }else {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    no_detail_txt.setVisibility(View.GONE);
                                    refreshLayout.finishRefresh(true);
                                }
                            } else {
                                // 这里要对列表清空
                                if (mCurrentPage == 1) {
                                    commentInfos.clear();
                                    refreshLayout.finishRefresh(true);
                                    setMessageRead();
                                }
                                // 最后一页，不再做网络请求了
                                if (response.getData().size() < Integer.parseInt("20")) {
                                    noMoreLoad = true;
                                }
                                commentInfos.addAll(response.getData());
                            }
                        } else {
                            // A server-reported error still clears the list on page 1, so old rows
                            // don't survive a refresh, and the server's message is shown.
                            if (mCurrentPage == 1) {
                                commentInfos.clear();
                                refreshLayout.finishRefresh(true);
                                setMessageRead();
                            }
                            ToastUtils.show(response.getMsg());
                        }
                        commentShortPushAdapter.notifyDataSetChanged();

                        // Runs for every reply that reached onSuccess, with no delay and success
                        // true. noMoreLoad tells the footer whether further load-more is allowed.
                        refreshLayout.finishLoadMore(0, true, noMoreLoad);
                    }

                    // A transport failure ends both indicators so neither keeps spinning, and
                    // leaves the list as it was.
                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtils.show(errMsg);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        setMessageRead();
                    }

                    @Override
                    public void onProgress(float percent) {
                    }

                }, ShortPushCommentMessageInfo.class);
    }

    @Override
    public void onLeftClick(View v) {
        this.finish();
    }

    /**
     * The right header button closes the screen just as the left one does.
     */
    @Override
    public void onRightClick(View v) {
        this.finish();
    }

    /**
     * Every callback of this request is empty, so neither its success nor its failure has any
     * visible effect on this screen.
     */
    private void setMessageRead(){
        BaseRequest request = new BaseRequest();
        request.addData("type", "" + type);

        NetCore.getInstance().get("User/setAllStoreMessageRead", request,
                new CallBack<BaseResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseResult> response) {

                    }

                    @Override
                    public void onFailure(String errMsg) {
                    }

                    @Override
                    public void onProgress(float percent) {
                    }

                }, BaseResult.class);
    }
}
