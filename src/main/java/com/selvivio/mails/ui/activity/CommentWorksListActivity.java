/*
 * Shows a paged list of comment messages, twenty per page, with pull-to-refresh and load-more. The
 * type extra, 1 by default, picks the header title and is sent with every list request and with
 * the mark-all-read request. mRefresh and mLoadMore set the page and call getCommentList, whose
 * callback clears commentInfos on page 1, appends later pages and tells the refresh layout whether
 * more data exists. Tapping an item opens the related work or article; tapping a user opens that
 * user's page.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.selvivio.mails.model.entity.WorksArticleCommentMessageInfo;
import com.selvivio.mails.ui.adapter.CommentWorksAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品评论列表页
 */
public class CommentWorksListActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_comment)
    RecyclerView rlv_comment;
    CommentWorksAdapter commentWorksAdapter;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    /**
     * Set once a page returns fewer than 20 items and passed to finishLoadMore so the footer
     * reports no more data; mRefresh resets it.
     */
    private boolean noMoreLoad = false;
    /**
     * One-based page number sent as page; mRefresh resets it to 1 and mLoadMore advances it before
     * requesting.
     */
    private int mCurrentPage = 1;
    /**
     * Handed to the adapter in initAdapter; the callback clears and appends to this same list
     * before notifyDataSetChanged, and item clicks index into it by position.
     */
    private List<WorksArticleCommentMessageInfo> commentInfos = new ArrayList<>();

    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_comment_works_list;
    }

    /**
     * Starts the list with the given type; initView falls back to 1 when the extra is absent.
     */
    public static void Launch(Activity activity,int type){
        Intent intent = new Intent(activity,CommentWorksListActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);

        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            headerView.setTitle("用户留言");
        } else {
            headerView.setTitle("新的回复");
        }


        // Pull-down reloads from page 1 and pull-up fetches the next page; both end in
        // getCommentList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadMore();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        commentWorksAdapter = new CommentWorksAdapter(R.layout.item_unread_message, commentInfos);
        rlv_comment.setLayoutManager(new LinearLayoutManager(this));
        rlv_comment.setAdapter(commentWorksAdapter);
        commentWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "3" entries point at a work: work_type "1" opens the article view, "3" the
                // picture view, "2" the video view, and any other work_type does nothing. Every
                // other entry type opens the article detail with its article id, work type and
                // work id.
                if(commentInfos.get(position).getType().equals("3")){
                    if(commentInfos.get(position).getWork_type().equals("1")){
                        MyWorksArticleActivity.Launch(CommentWorksListActivity.this
                                ,commentInfos.get(position).getWork_id()
                                ,""
                                ,false,false);
                    }else {
                        if(commentInfos.get(position).getWork_type().equals("3")){ //查看图片
                            MyWorksPicActivity.Launch(CommentWorksListActivity.this
                                    ,commentInfos.get(position).getWork_id()
                                    ,""
                                    ,false,false);
                        }else if(commentInfos.get(position).getWork_type().equals("2")){ //查看视频
                            MyWorksVideoActivity.Launch(CommentWorksListActivity.this
                                    ,commentInfos.get(position).getWork_id()
                                    ,""
                                    ,false,false);
                        }
                    }
                }else{
                    WorksArticleDetailActivity.Launch(CommentWorksListActivity.this
                            ,commentInfos.get(position).getArticle_id()
                            ,commentInfos.get(position).getWork_type()
                            ,commentInfos.get(position).getWork_id());
                }
            }
        });

        commentWorksAdapter.setOnUserMessageClickListener(new CommentWorksAdapter.OnUserMessageClickListener() {
            @Override
            public void openUserPager(String uid) {
                OtherPersonalActivity.Launch(CommentWorksListActivity.this,uid);
            }
        });
    }

    @Override
    protected void initData() {
        mRefresh();
    }

    private void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        getCommentList();
    }

    private void mLoadMore() {
        mCurrentPage++;
        getCommentList();
    }

    private void getCommentList() {
        showLoading();

        BaseRequest baseRequest = new BaseRequest();
        // size is fixed at 20, matching the < 20 test that decides when paging has ended.
        baseRequest.addData("page", mCurrentPage);
        baseRequest.addData("size", "20");
        baseRequest.addData("type", type + "");
        NetCore.getInstance().get("User/commentMessageList", baseRequest, new CallBack<WorksArticleCommentMessageInfo>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<WorksArticleCommentMessageInfo> response) {
                if (response.isSuccess()) {
                    // A missing or empty result on page 1 swaps the list for the empty-state text,
                    // while on a later page the list stays visible; either way the refresh
                    // indicator is finished and noMoreLoad keeps its value.
                    if (response.getData() == null || response.getData().isEmpty()) {
                        if (mCurrentPage == 1) {
                            commentInfos.clear();
                            refreshLayout.setVisibility(View.GONE);
                            no_detail_txt.setVisibility(View.VISIBLE);
                            setMessageRead();
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            no_detail_txt.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh(true);
                    } else {
                        // Page 1 replaces the previous contents and marks messages read; later
                        // pages only append.
                        if (mCurrentPage == 1) {
                            commentInfos.clear();
                            refreshLayout.finishRefresh(true);
                            setMessageRead();
                        }
                        // Example: 45 comments come back as pages of 20, 20 and 5; the third page
                        // has 5 < 20, so noMoreLoad turns on and load-more stops.
                        if (response.getData().size() < 20) {
                            noMoreLoad = true;
                        }
                        commentInfos.addAll(response.getData());
                    }
                } else {
                    // An error reply on page 1 still empties the list and marks messages read; on
                    // later pages the shown rows stay.
                    if (mCurrentPage == 1) {
                        commentInfos.clear();
                        refreshLayout.finishRefresh(true);
                        setMessageRead();
                    }
                    ToastUtils.show(response.getMsg());
                }
                // Runs after every success callback so the adapter reflects whatever clear or
                // append happened above.
                commentWorksAdapter.notifyDataSetChanged();

                // Delay 0, success true, and noMoreLoad tells the layout whether further pages
                // exist.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onFailure(String errorMsg) {
                // A request failure finishes both the refresh and load-more indicators and still
                // marks messages read.
                ToastUtils.show(errorMsg);
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                setMessageRead();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, WorksArticleCommentMessageInfo.class);

    }



    /**
     * Both header buttons close the page.
     */
    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        finish();
    }

    /**
     * Asks the server to mark all messages of this type as read; every callback ignores the
     * result. Called after any page-1 result and after any failed list request.
     */
    private void setMessageRead() {

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("type", type + "");
        NetCore.getInstance().get("User/setAllMessageRead", baseRequest, new CallBack<BaseResult>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
            }

            @Override
            public void onFailure(String errorMsg) {
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);

    }
}
