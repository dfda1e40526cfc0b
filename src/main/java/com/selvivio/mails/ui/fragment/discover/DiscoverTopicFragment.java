/*
 * Searches topics through Search/talkList and shows them as a paged, pull-to-refresh list, with
 * pinned top topics placed ahead of the normal rows on the first page. initView wires the refresh
 * and load-more listeners and the adapter, and initData starts the first load. mRefresh and
 * mLoadMore set the page and then call searchTopic, whose callback shares mCurrentPage, noMoreLoad
 * and searchTopicList with them. An empty result or a server error shows the no-detail layout,
 * with a message chosen by whether a keyword is set. Tapping a row opens that topic's detail
 * screen.
 */
package com.selvivio.mails.ui.fragment.discover;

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
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.SearchTopic;
import com.selvivio.mails.model.entity.SearchTopicList;
import com.selvivio.mails.ui.activity.TopicDetailActivity;
import com.selvivio.mails.ui.adapter.TopicBySearchAdapter;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTopicFragment extends BaseFragment {

    @BindView(R.id.rlv_topic)
    RecyclerView rlv_topic;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    TopicBySearchAdapter adapter;
    private List<SearchTopic> searchTopicList = new ArrayList<>();
    private static final String BUNDLE_KEY_KEYWORD = "bundle_key_word";

    private boolean noMoreLoad = false;
    // 分页相关
    private int mCurrentPage = 1; //当前页数
    private int mCurrentRow = 20; //当前个数
    private String keyWord="";
    /**
     * Stores the keyword and reloads from page 1. An empty keyword leaves keywords out of the
     * request, so all topics are listed.
     */
    public void searchForKeyWord(String keyWord){
        this.keyWord=keyWord;
        //初始化参数
        mRefresh();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fmt_topic;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mLoadMore();
            }
        });
        initAdaper();
    }

    @Override
    protected void initData() {
        // The first page is requested here, not in initView.
        mRefresh();
    }
    private void mRefresh() {
        mCurrentPage = 1;
        // Resetting the flag lets load-more work again after a previous search had reached the
        // end.
        noMoreLoad = false;
        searchTopic();
    }
    private void mLoadMore() {
        mCurrentPage++;
        searchTopic();
    }

    private void initAdaper(){
        adapter = new TopicBySearchAdapter(R.layout.item_nearby_topic, searchTopicList);
        rlv_topic.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_topic.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is searchTopicList, so position indexes the merged list,
                // including any pinned entries at its head.
                SearchTopic topic = (SearchTopic) adapter.getData().get(position);
                TopicDetailActivity.Launch(getActivity(),topic.getId(),topic.getName());
            }
        });
    }

    public void searchTopic() {

        BaseRequest request = new BaseRequest();
        if (!TextUtils.isEmpty(keyWord)) {
            request.addData("keywords", keyWord);
        }
        request.addData("page", mCurrentPage);
        request.addData("num", mCurrentRow);
        NetCore.getInstance().post("Search/talkList", request, new CallBack<SearchTopicList>() {
            @Override
            public void onSuccess(BaseResponse<SearchTopicList> response) {
                // Once the fragment is detached, the response is dropped without touching any
                // view.
                if (isDetached()) {
                    return;
                }
                if (response.isSuccess()) {
                    SearchTopicList searchTopicListResp = response.getSimpleData();

                    List<SearchTopic> searchTopicData =  searchTopicListResp.getRows();

                    List<SearchTopic> searchTopTopicData =  searchTopicListResp.getTopTalk();

                    // Top topics come back with every page and are flagged each time, but they are
                    // only added to the list on page 1.
                    for (SearchTopic searchTopic: searchTopTopicData){
                        searchTopic.setTop(true);
                    }
                    if (mCurrentPage == 1) {
                        // Tells the adapter how many entries at the head are pinned. For example,
                        // 2 top topics plus 20 rows give a 22-item list with topNum 2.
                        adapter.setTopNum(searchTopTopicData.size());
                        searchTopicList.clear();
                        searchTopicList.addAll(searchTopTopicData);
                        searchTopicList.addAll(searchTopicData);
                        refreshLayout.finishRefresh(true);
                    } else {
                        searchTopicList.addAll(searchTopicData);
                    }

                    // 无更多数据
                    if (searchTopicData.size() < mCurrentRow) {
                        noMoreLoad = true;
                    }
                    // Checked after merging, so a first page that has only top topics still counts
                    // as having content.
                    if (searchTopicList == null || searchTopicList.isEmpty()) {
                        no_detail_layout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(keyWord)){
                            no_detail_txt.setText("暂无话题内容");
                        }else {
                            // The searched keyword is quoted inside the message.
                            no_detail_txt.setText("没有搜索到\""+keyWord+"\"相关的内容");
                        }
                        refreshLayout.finishRefresh(true);
                    }else{
                        //如果有数据 设置父layout 显示 无数据页 隐藏
                        refreshLayout.setVisibility(View.VISIBLE);
                        no_detail_layout.setVisibility(View.GONE);
                    }
                } else {
                    // On a server error, page 1 clears the list, and any page shows the no-detail
                    // layout with the keyword message and toasts the server text.
                    if (mCurrentPage == 1) {
                        searchTopicList.clear();
                        refreshLayout.finishRefresh(true);
                    }
                    no_detail_layout.setVisibility(View.VISIBLE);
                    no_detail_txt.setText("没有搜索到\""+keyWord+"\"相关的内容");
                    ToastUtils.show(response.getMsg());
                }
                adapter.notifyDataSetChanged();
                // The arguments are zero delay, success, and the no-more-data flag. This runs for
                // both success and server-error responses.
                refreshLayout.finishLoadMore(0, true, noMoreLoad);
            }
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                // Rolls the page back so the same page is asked for again. The rollback happens
                // before the detach check, so the counter stays consistent even when views are no
                // longer touched.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                if (isDetached()) {
                    return;
                }
                // Both finish calls are made because the callback does not track whether a refresh
                // or a load-more was running.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, SearchTopicList.class);
    }
}
