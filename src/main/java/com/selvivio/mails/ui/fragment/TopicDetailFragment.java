/*
 * Shows a paged list of shares for one topic, fetched from "Share/talkDetail" using the topic id
 * and type from the fragment arguments. Pull-to-refresh resets to page 1 and load-more moves to
 * the next page; both call searchTopic, whose callback replaces or extends topicDetailList, which
 * the adapter displays directly. Adapter callbacks open CommentShareActivity for a comment or
 * reply, a forward dialog for sharing, or a confirmation dialog for deleting. A comment returned
 * from that activity is appended to its share in onActivityResult.
 */
package com.selvivio.mails.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.model.entity.ShareInfo;
import com.selvivio.mails.model.entity.ShareInfoNew;
import com.selvivio.mails.ui.activity.CommentShareActivity;
import com.selvivio.mails.ui.adapter.ShareContentAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailFragment extends BaseFragment implements ShareContentAdapter.OnPinglunClickListener, ShareContentAdapter.OnHuifuPinglunListener, ShareContentAdapter.OnDeleteClickListener {
    @BindView(R.id.rlv_topic)
    RecyclerView rlv_topic;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;

    private ShareContentAdapter adapter;

    /**
     * This list is handed to the adapter in initAdaper, so changes to it appear after
     * notifyDataSetChanged. Page 1 results replace its contents and later pages append to it.
     */
    private List<ShareInfo> topicDetailList = new ArrayList<>();

    /**
     * This flag is set when an empty page beyond the first comes back. It is passed to
     * finishLoadMore to stop further load-more, and mRefresh clears it.
     */
    private boolean noMoreLoad = false;// 是否加载完了
    /**
     * The page number starts at 1 and is sent as "page"; mCurrentRow is sent as "size".
     */
    private int mCurrentPage = 1;
    private int mCurrentRow = 20;

    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    /**
     * initView overwrites these defaults from the arguments; Bundle.getString returns null for a
     * missing key.
     */
    private String topicId = "";
    private String type = "1";

    /**
     * Builds a new fragment with topicId and type in its arguments and leaves the instance it is
     * called on untouched. initView reads the same two keys back.
     */
    public TopicDetailFragment newInstance(String topicId, String type) {
        TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        bundle.putString("type", type);
        topicDetailFragment.setArguments(bundle);
        return topicDetailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_topic_detail;
    }

    @Override
    protected void initView() {
        // getArguments() must not be null here, so the fragment needs arguments such as those set
        // by newInstance.
        topicId = getArguments().getString("topicId");
        type = getArguments().getString("type");
        // Both gestures end in searchTopic; they differ only in what they do to mCurrentPage
        // first.
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefresh();
            }
        });
        smart_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mLoadMore();
            }
        });
        initAdaper();
    }

    @Override
    protected void initData() {
        mRefresh();
    }

    public void mRefresh() {
        // Resetting to page 1 makes the next successful response clear the list. Clearing
        // noMoreLoad turns load-more back on after an earlier end of data.
        mCurrentPage = 1;
        noMoreLoad = false;
        searchTopic();
    }

    /**
     * The page is raised before the request; a failed request lowers it again.
     */
    private void mLoadMore() {
        // For example, load-more from page 2 requests page 3; if that request fails, onFailure
        // sets the page back to 2, so the next attempt asks for page 3 again.
        mCurrentPage++;
        searchTopic();
    }

    private void initAdaper() {
        adapter = new ShareContentAdapter(getActivity(),R.layout.item_share_content,topicDetailList);
        adapter.setOnPinglunClickListener(this);
        adapter.setOnHuifuPinglunListener(this);
        adapter.setOnDeleteClickListener(this);
        rlv_topic.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv_topic.setAdapter(adapter);
    }

    public void searchTopic() {
        // Without arguments there is no topic to query, so nothing is sent and the refresh
        // indicator is left as it is.
        if (getArguments() == null) {
            return;
        }
        BaseRequest request = new BaseRequest();
        request.addData("id", topicId);
        request.addData("type", type);
        request.addData("page",mCurrentPage);
        request.addData("size",mCurrentRow);

        NetCore.getInstance().post("Share/talkDetail", request, new CallBack<ShareInfoNew>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<ShareInfoNew> response) {
                // A response that arrives once the fragment is detached is dropped before any view
                // is touched.
                if(isDetached()){
                    return;
                }
                if (response.isSuccess()) {
                    List<ShareInfo> datas = response.getSimpleData().getRows();

                    if (datas != null && !datas.isEmpty()) {
                        // Only page 1 clears the list and ends the refresh animation. Later pages
                        // append: after a full first page of 20, page 2's rows fill positions 20
                        // to 39.
                        if(mCurrentPage == 1){
                            topicDetailList.clear();
                            smart_refresh_layout.finishRefresh(true);
                        }
                        no_detail_layout.setVisibility(View.GONE);
                        smart_refresh_layout.setVisibility(View.VISIBLE);
                        topicDetailList.addAll(datas);
                    } else {
                        // An empty page past page 1 marks the end of the data. An empty page 1
                        // hides the list and shows the no-data layout with its message instead.
                        smart_refresh_layout.finishRefresh(true);
                        if (mCurrentPage > 1) {
                            noMoreLoad = true;
                        } else {
                            smart_refresh_layout.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂无话题内容");
                        }
                    }
                }else{
                    // When the server reports an error on page 1, the list is still emptied, so a
                    // failed refresh leaves no old rows; later pages keep what is already loaded.
                    if (mCurrentPage == 1) {
                        topicDetailList.clear();
                        smart_refresh_layout.finishRefresh(true);
                    }
                    ToastUtils.show(response.getMsg());
                }
                // This runs for every response that passes the detach check, so both branches
                // redraw the list. finishLoadMore with a delay of 0 ends any load-more in progress
                // and passes noMoreLoad on.
                adapter.notifyDataSetChanged();
                smart_refresh_layout.finishLoadMore(0, true, noMoreLoad);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                // The page is lowered before the detach check, so the counter is restored even
                // when the views are not updated. Page 1 is never lowered, so the page stays at
                // least 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                if(isDetached()){
                    return;
                }
                smart_refresh_layout.finishRefresh(false);
                smart_refresh_layout.finishLoadMore(false);
            }
        }, ShareInfoNew.class);
    }

    @Override
    public void onPinglunClick(int position, int type) {
        // Type 0 opens the comment screen for the share; any other value builds a ForwardBean and
        // shows the forward dialog.
        if (type == 0) {
            Intent intent = new Intent(getContext(), CommentShareActivity.class);
            intent.putExtra("SID", topicDetailList.get(position).getSid());
            // The position is sent as a string and returned in onActivityResult, where it is
            // parsed to find the share the new comment belongs to.
            intent.putExtra("COMMENT_POSITION", "" + position);
            intent.putExtra("COMMENTPARENT", AppUtils.decode(topicDetailList.get(position).getNickname()));
            startActivityForResult(intent, 10001);
            rlv_topic.scrollToPosition(position);
            getActivity().overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
        } else {
            ForwardBean forwardBean = new ForwardBean();
            forwardBean.setForwardType("2");
            forwardBean.setFromUserId(topicDetailList.get(position).getUid());
            forwardBean.setTopType("1");
            forwardBean.setPid(topicDetailList.get(position).getSid());
            if(topicDetailList.get(position).getImages() != null && topicDetailList.get(position).getImages().size() > 0){
                forwardBean.setImageUrl("https://" + topicDetailList.get(position).getImages().get(0).getUrl());
                forwardBean.setForwardShareType("1");
            }
            if(topicDetailList.get(position).getVideo_url() != null && !TextUtils.isEmpty(topicDetailList.get(position).getVideo_url().getUrl())){
                forwardBean.setImageUrl(topicDetailList.get(position).getVideo_url().getCover_map());
                forwardBean.setForwardShareType("2");
                forwardBean.setShareVideoTime(topicDetailList.get(position).getVideo_url().getVideo_duration());
            }
            if(!TextUtils.isEmpty(topicDetailList.get(position).getTitle())){
                forwardBean.setShareContent(topicDetailList.get(position).getTitle());
            }
            forwardBean.setFromUserAvatar(topicDetailList.get(position).getAvatar());
            forwardBean.setFromUserName(topicDetailList.get(position).getNickname());
            forwardBean.setShareId(topicDetailList.get(position).getSid());
            new ShareForwardBottomDialog(getActivity(), forwardBean).show();
        }
    }

    @Override
    public void onHuifuPinglun(int position, int childPosition) {
        // A reply to a comment uses the same request code and position as a top-level comment. It
        // adds PARENTID, taken from the entry at childPosition in the share's reponds list.
        Intent intent = new Intent(getActivity(), CommentShareActivity.class);
        intent.putExtra("SID", topicDetailList.get(position).getSid());
        intent.putExtra("COMMENT_POSITION", "" + position);
        intent.putExtra("PARENTID", topicDetailList.get(position).getReponds().get(childPosition).getId());
        intent.putExtra("COMMENTPARENT", AppUtils.decode(topicDetailList.get(position).getReponds().get(childPosition).getNickname()));
        startActivityForResult(intent, 10001);
        getActivity().overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.ase("requestCode:" + requestCode + "resultCode:" + resultCode);
        // Only request code 10001 is handled, and both comment paths use it. On RESULT_OK, the
        // returned CommentInfo is appended to the share's reponds list and the whole list is
        // redrawn. The keyboard is hidden whatever the result code.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                // data must carry COMMENT_POSITION as a string of digits; a missing or non-numeric
                // value makes parseInt throw.
                int position = Integer.parseInt(data.getStringExtra("COMMENT_POSITION"));
                CommentInfo deailsBean = (CommentInfo) data.getSerializableExtra("CommentResponseData");
                topicDetailList.get(position).getReponds().add(deailsBean);
                adapter.notifyDataSetChanged();
            }
            DeviceUtils.hideKeyBoard(getActivity());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示底部删除弹框
     */
    private void showDeletePopup(final int position) {
        BottomDialog.Builder builder = new BottomDialog.Builder(getActivity());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position is fixed when the dialog is built, and the share id is read from
                // the list only when the user confirms.
                deleteDetail(topicDetailList.get(position).getSid(), position);
                dialog.dismiss();
            }
        });
        builder.setTitle("是否确认删除分享?");
        builder.create().show();
    }

    @Override
    public void onDelete(int position) {
        if (NewIntentUtils.canNewIntent()) {
            showDeletePopup(position);
        }
    }

    private void deleteDetail(String sid, final int position) {
        // showLoading is matched by hideLoading in both callbacks, so the loading state ends
        // whether the delete succeeds, is refused or fails.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("sid", sid);
        NetCore.getInstance().get("Share/detele_share", request, new CallBack<ShareInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<ShareInfo> response) {
                if (response.isSuccess()) {
                    // Only a successful response removes the row, at the position captured when
                    // the delete was requested.
                    adapter.remove(position);
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }
        }, ShareInfo.class);
    }
}
