/*
 * Shows a paged, pull-to-refresh list of shares in a RecyclerView whose header holds an
 * unread-message banner and a video upload progress bar. During view setup the adapter is built
 * over shareInfos, the header is inflated, and getCache fills the list from a first request;
 * initData then calls mRefresh, which resets to page 1, asks for the unread count and requests the
 * first page. getData replaces the list on page 1 and appends on later pages, switches between the
 * list and the empty view, and after each response restores, once, the scroll position saved in
 * application properties whenever scrolling came to rest. Adapter callbacks open the comment
 * screen, the forward dialog or a delete confirmation, and comment results come back through
 * onActivityResult to update the matching row.
 */
package com.selvivio.mails.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bugrui.buslib.LiveDataBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.model.entity.NoReadInfo;
import com.selvivio.mails.model.entity.ShareInfo;
import com.selvivio.mails.model.entity.ShareInfoNew;
import com.selvivio.mails.ui.activity.CommentShareActivity;
import com.selvivio.mails.ui.activity.CreateShareActivity;
import com.selvivio.mails.ui.activity.MessageActivity;
import com.selvivio.mails.ui.adapter.ShareContentAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.CreateVideoShareHelper;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own header listener and as the adapter's comment, reply and delete listener, so
 * every row callback lands here and indexes shareInfos by the position it receives.
 */
@Deprecated
public class ShareListFragment extends BaseFragment implements IBtnTvIBtnHeaderView.HeaderListener, ShareContentAdapter.OnPinglunClickListener, ShareContentAdapter.OnHuifuPinglunListener, ShareContentAdapter.OnDeleteClickListener {


    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.rlv_share_list)
    RecyclerView rlv_share_list;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * These header views are not bound from the fragment layout; initListHeadView fills them from
     * the inflated list header, so they stay null until initView has run.
     */
    RelativeLayout rl_unread_message;
    /**
     * 有几条新消息
     */
    TextView tv_new_message;
    RelativeLayout ll_video_upload;

    ProgressBar video_upload_progress;
    ImageView iv_video_upload_cancel;


    private ShareContentAdapter shareContentAdapter;

    /**
     * Total share count parsed from the response's total field on each successful load.
     */
    private int shareListAllTotal = 0;

    /**
     * Set by smoothMoveToPosition when the target row lies below the last visible row.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * True until the first data response has passed through scrollListToLastTime; while true,
     * mRefresh keeps the saved scroll position so the one-time restore can still use it.
     */
    private boolean isFirstToScroll = true;

    /**
     * List handed to ShareContentAdapter in initAdapter; code here changes it in place with clear
     * and addAll and then notifies the adapter.
     */
    private List<ShareInfo> shareInfos = new ArrayList<>();


    //该变量标识是否已经没有更多数据可以加载
    private boolean noMoreLoad = false;

    /**
     * Page number sent as page, starting at 1; mRefresh resets it to 1 and mLoadMore increments
     * it, while mCurrentRow (20) is sent as num with every request.
     */
    private int mCurrentPage = 1;
    private int mCurrentRow = 20;
    /**
     * When true, scrollListToLastTime resets the saved position to 0/0 instead of restoring it, so
     * the list opens at the top.
     */
    boolean hasNew = false;

    /**
     * hasNew 是否有新消息，true 有新消息，false 没有新消息
     */
    public ShareListFragment(boolean hasNew) {
        this.hasNew = hasNew;
    }

    /**
     * Leaves hasNew false, so the saved scroll position is restored on the first load; the
     * framework recreates fragments through this public no-arg constructor, so hasNew is false
     * after recreation too.
     */
    public ShareListFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initObserverListener();

    }

    private void initObserverListener() {

        // Bus observers are registered in onCreate, before initView has inflated the list header.
        // The upload views they touch therefore stay null until the header exists. observeForever
        // is passed this fragment, so these callbacks end with it, and they skip absent views.
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.VIDEO_UPLOAD_START).observeForever(this, value -> {
            if (ll_video_upload == null) return;
            ll_video_upload.setVisibility(View.VISIBLE);
        });

        LiveDataBus.INSTANCE.with(LiveDataBusEvent.VIDEO_UPLOAD_PROGRESS).observeForever(this, value -> {
            if (ll_video_upload == null || video_upload_progress == null) return;
            ll_video_upload.setVisibility(View.VISIBLE);
            // The progress payload must be an Integer, or this cast throws ClassCastException.
            video_upload_progress.setProgress((Integer) value);
        });


        // 隐藏上传进度
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.VIDEO_UPLOAD_FINISH).observeForever(this, value -> {
            if (ll_video_upload == null) return;
            ll_video_upload.setVisibility(View.GONE);
        });

        // 执行刷新
        LiveDataBus.INSTANCE.with(LiveDataBusEvent.SHARE_LIST_REFRESH).observeForever(this, value -> {
            if (rlv_share_list == null || smart_refresh_layout == null) return;
            mRefresh();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_share_list;
    }

    @Override
    protected void initView() {


        // Must run first: it creates the adapter and inflates the header that the bus observers,
        // getCache and getData rely on.
        initAdapter();

        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                noMoreLoad = false;
                mRefresh();
            }
        });

        smart_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadMore();
            }
        });


        rlv_share_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Position is saved only once scrolling settles: the first visible adapter
                // position and its top offset in pixels are stored as strings for
                // scrollListToLastTime. Example: row 3 scrolled 40 px above the top saves item "3"
                // and top "-40". If no view is laid out at that position, nothing is saved.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取第一个可见的ItemPosition，记住滑动位置
                    int lastVisibleItem = ((LinearLayoutManager) rlv_share_list.getLayoutManager()).findFirstVisibleItemPosition();
                    View view = ((LinearLayoutManager) rlv_share_list.getLayoutManager()).findViewByPosition(lastVisibleItem);
                    if (view != null) {
                        int top = view.getTop();
                        LogUtils.ase("滑动的item：" + lastVisibleItem);
                        LogUtils.ase("滑动的距离：" + top);

                        MyApplication.getInstance().setProperty("SHARE_SCROLL_ITEM", lastVisibleItem + "");
                        MyApplication.getInstance().setProperty("SHARE_SCROLL_TOP", top + "");
                    }
                }


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Logs each vertical scroll delta; no state changes here.
                LogUtils.ase("互动距离：" + dy);

            }
        });

    }

    @Override
    public void onLeftClick(View view) {
        // The header's left button closes the whole host activity, not just this fragment.
        requireActivity().finish();
    }

    @Override
    public void onRightClick(View view) {
        CreateShareActivity.Launch(getActivity());
    }

    /**
     * Runs its body only on the first call per instance. Example: saved item 5 and top -40 with 12
     * items in the adapter scroll row 5 to 40 px above the top; with only 4 items nothing scrolls,
     * but the flag is still cleared, so no later response retries the restore.
     */
    private void scrollListToLastTime() {
        if (!isFirstToScroll) return;

        if (hasNew) {
            isFirstToScroll = false;
            MyApplication.getInstance().setProperty("SHARE_SCROLL_ITEM", "0");
            MyApplication.getInstance().setProperty("SHARE_SCROLL_TOP", "0");
            return;
        }

        String item = MyApplication.getInstance().getProperty("SHARE_SCROLL_ITEM");
        if (!TextUtils.isEmpty(item)) {
            // parseInt throws if the stored value is not a decimal integer; every value this class
            // writes under this key is one.
            int scrollItem = Integer.parseInt(item);

            if (rlv_share_list.getAdapter() != null && rlv_share_list.getAdapter().getItemCount() > scrollItem) {
                String top = MyApplication.getInstance().getProperty("SHARE_SCROLL_TOP");
                if (TextUtils.isEmpty(top)) top = "0";
                ((LinearLayoutManager) rlv_share_list.getLayoutManager()).scrollToPositionWithOffset(scrollItem, Integer.parseInt(top));
            }
        }

        isFirstToScroll = false;


    }

    @Override
    protected void initData() {
        mRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator left showing by a delete request still in flight.
        hideLoading();
    }

    /**
     * Jumps to the top if the list exists, then starts the layout's refresh, whose listener calls
     * mRefresh; smart_refresh_layout is used without a check, so this needs the views bound.
     */
    public void autoRefresh() {
        if (null != rlv_share_list)
            rlv_share_list.scrollToPosition(0);
        smart_refresh_layout.autoRefresh();
    }

    //滑动到指定位置
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Example: rows 10 to 15 on screen and position 12 give movePosition 2, so the list
            // scrolls by the third child's top and row 12 reaches the top edge.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }


    /**
     * Requests the same endpoint and page as getData through NetCore.notNetwork. The list is
     * replaced only when rows come back, and unlike getData this callback never toggles the empty
     * view, finishes the refresh or restores scrolling.
     */
    public void getCache() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("page", mCurrentPage);
        baseRequest.addData("num", mCurrentRow);

        NetCore.getInstance().notNetwork("Share/index_new", baseRequest, new CallBack<ShareInfoNew>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ShareInfoNew> response) {
                if (response.isSuccess()) {

                    List<ShareInfo> rows = response.getSimpleData().getRows();
                    if (null != rows && !rows.isEmpty()) {
                        shareInfos.clear();
                        shareInfos.addAll(rows);

                        shareContentAdapter.notifyDataSetChanged();
                    }

                    // getTotal must be a decimal integer string, or parseInt throws.
                    shareListAllTotal = Integer.parseInt(response.getSimpleData().getTotal());
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onProgress(float pro) {

            }
        }, ShareInfoNew.class, true);


    }


    /**
     * Resets paging, then fires two independent requests, the unread count and page 1; both
     * callbacks call finishRefresh, so whichever returns first ends the refresh animation.
     * rlv_share_list is used unchecked, so this needs the views bound.
     */
    public void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;

        hasNewMessage();
        getData();

        // After the first restore, a refresh sets the saved position to 0/0 so the stored position
        // points at the top.
        if (!isFirstToScroll) {
            MyApplication.getInstance().setProperty("SHARE_SCROLL_ITEM", "0");
            MyApplication.getInstance().setProperty("SHARE_SCROLL_TOP", "0");
        }

        // Jumps to the top right away, before the new page arrives.
        rlv_share_list.scrollToPosition(0);

    }

    /**
     * The page is incremented before the request and is not rolled back in onFailure, so after a
     * failed load the next load-more asks for the page after it.
     */
    private void mLoadMore() {
        mCurrentPage++;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initAdapter() {

        // Listeners are set before the adapter is attached; the header is added once the adapter
        // exists, and getCache comes last because its callback notifies this adapter.
        shareContentAdapter = new ShareContentAdapter(getActivity(), R.layout.item_share_content, shareInfos);
        shareContentAdapter.setOnPinglunClickListener(this);
        shareContentAdapter.setOnHuifuPinglunListener(this);
        shareContentAdapter.setOnDeleteClickListener(this);

        rlv_share_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        rlv_share_list.setAdapter(shareContentAdapter);

        initListHeadView();

        getCache();
    }

    private void initListHeadView() {
        // Inflated against the RecyclerView so its layout params resolve, but not attached to it;
        // the adapter takes it as a header view.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_list_head, rlv_share_list, false);

        tv_new_message = inflate.findViewById(R.id.tv_new_message);
        rl_unread_message = inflate.findViewById(R.id.rl_unread_message);
        // Tapping the banner hides it at once and opens MessageActivity; it reappears only if a
        // later unread-count check returns anything but "0".
        rl_unread_message.setOnClickListener(v -> {
            rl_unread_message.setVisibility(View.GONE);
            MessageActivity.Launch(this);
        });


        ll_video_upload = inflate.findViewById(R.id.ll_video_upload);
        video_upload_progress = inflate.findViewById(R.id.video_upload_progress);
        iv_video_upload_cancel = inflate.findViewById(R.id.iv_video_upload_cancel);
        // Only asks the upload helper to cancel; in this class the bar is hidden only by the
        // VIDEO_UPLOAD_FINISH observer.
        iv_video_upload_cancel.setOnClickListener(v -> {
            CreateVideoShareHelper.getInstance().cancelUpload();
        });


        shareContentAdapter.addHeaderView(inflate);
    }

    private void getData() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("page", mCurrentPage);
        baseRequest.addData("num", mCurrentRow);

        NetCore.getInstance().get("Share/index_new", baseRequest, new CallBack<ShareInfoNew>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ShareInfoNew> response) {
                if (response.isSuccess()) {


                    List<ShareInfo> rows = response.getSimpleData().getRows();
                    if (null != rows && !rows.isEmpty()) {
                        // On page 1 the old rows are cleared only when new rows arrived, so an
                        // empty first page shows the empty view while shareInfos keeps its
                        // previous rows.
                        if (mCurrentPage == 1) {
                            // 如果是第一页的数据，清空集合
                            shareInfos.clear();
                            smart_refresh_layout.finishRefresh(true);
                        }

                        rl_no_data.setVisibility(View.GONE);
                        smart_refresh_layout.setVisibility(View.VISIBLE);

                        shareInfos.addAll(rows);


                    } else {
                        smart_refresh_layout.finishRefresh(true);

                        //如果rows没有内容而且不是第一页的话，说明是加载到最底了
                        if (mCurrentPage > 1) {
                            noMoreLoad = true;
                        } else {
                            smart_refresh_layout.setVisibility(View.GONE);
                            rl_no_data.setVisibility(View.VISIBLE);
                        }

                    }

                    shareListAllTotal = Integer.parseInt(response.getSimpleData().getTotal());
                } else {
                    // A response with a failure flag empties the list only on page 1; later pages
                    // keep what is loaded and just show the server message.
                    if (mCurrentPage == 1) {
                        shareInfos.clear();
                        smart_refresh_layout.finishRefresh(true);

                    }
                    ToastUtils.show(response.getMsg());
                }


                // Runs after every response that reaches onSuccess, whatever its success flag: the
                // adapter is notified first so the one-time scroll restore sees the rows it needs.
                shareContentAdapter.notifyDataSetChanged();

                smart_refresh_layout.finishLoadMore(0, true, noMoreLoad);

                scrollListToLastTime();

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);

                smart_refresh_layout.finishRefresh(true);
                smart_refresh_layout.finishLoadMore(true);
            }

            @Override
            public void onProgress(float pro) {

            }
        }, ShareInfoNew.class, true);


    }


    @Override
    public void onPinglunClick(int position, int type) {
        // type 0 opens the comment screen for the row; any other value builds a ForwardBean and
        // shows the forward dialog.
        if (type == 0) {

            Intent intent = new Intent(getContext(), CommentShareActivity.class);

            intent.putExtra("SID", shareInfos.get(position).getSid());
            // The position travels as a string, and onActivityResult reads the same key back from
            // the result to find the row to update.
            intent.putExtra("COMMENT_POSITION", "" + position);

            intent.putExtra("COMMENTPARENT", AppUtils.decode(shareInfos.get(position).getNickname()));

            // Request code 10001, also used by onHuifuPinglun, routes the result to the comment
            // branch of onActivityResult.
            startActivityForResult(intent, 10001);

            rlv_share_list.scrollToPosition(position);

            getActivity().overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
        } else {
            ForwardBean forwardBean = new ForwardBean();
            forwardBean.setForwardType("2");
            forwardBean.setFromUserId(shareInfos.get(position).getUid());
            forwardBean.setTopType("1");
            forwardBean.setPid(shareInfos.get(position).getSid());
            if (shareInfos.get(position).getImages() != null && shareInfos.get(position).getImages().size() > 0) {
                forwardBean.setImageUrl("https://" + shareInfos.get(position).getImages().get(0).getUrl());
                forwardBean.setForwardShareType("1");
            }
            if (shareInfos.get(position).getVideo_url() != null && !TextUtils.isEmpty(shareInfos.get(position).getVideo_url().getUrl())) {
                forwardBean.setImageUrl(shareInfos.get(position).getVideo_url().getCover_map());
                forwardBean.setForwardShareType("2");
                forwardBean.setShareVideoTime(shareInfos.get(position).getVideo_url().getVideo_duration());
            }
            if (!TextUtils.isEmpty(shareInfos.get(position).getTitle())) {
                forwardBean.setShareContent(shareInfos.get(position).getTitle());
            }
            forwardBean.setFromUserAvatar(shareInfos.get(position).getAvatar());
            forwardBean.setFromUserName(shareInfos.get(position).getNickname());
            forwardBean.setShareId(shareInfos.get(position).getSid());

            new ShareForwardBottomDialog(getActivity(), forwardBean).show();
        }


    }


    /**
     * Posts the author's uid and the share id to Share/relay and only shows a toast with the
     * outcome; the list does not change.
     */
    private void relayShare(int position) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("from", shareInfos.get(position).getUid());
        baseRequest.addData("sid", shareInfos.get(position).getSid());
        NetCore.getInstance().post("Share/relay", baseRequest, new CallBack<NoReadInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<NoReadInfo> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("转发成功");
                } else
                    ToastUtils.show(response.getMsg());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float pro) {

            }
        }, NoReadInfo.class);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        LogUtils.ase("requestCode:" + requestCode + "resultCode:" + resultCode);
        // For 10001 the keyboard is hidden whatever the result code; only RESULT_OK appends the
        // returned CommentInfo to that row's reply list and redraws.
        if (requestCode == 10001) {

            if (resultCode == Activity.RESULT_OK) {


                // A RESULT_OK result must carry data with COMMENT_POSITION as a decimal string; a
                // null intent or a missing extra makes the lines below throw.
                String position = data.getStringExtra("COMMENT_POSITION");
                CommentInfo responseData = (CommentInfo) data.getSerializableExtra("CommentResponseData");

                int curItem = Integer.parseInt(position);
                shareInfos.get(curItem).getReponds().add(responseData);
                shareContentAdapter.notifyDataSetChanged();

            }

            DeviceUtils.hideKeyBoard(getActivity());
        }

        // Request code 11000 reloads from page 1 whatever the result code.
        if (requestCode == 11000) {
            mRefresh();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void hasNewMessage() {
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().post("Share/getNoreadnum", baseRequest, new CallBack<NoReadInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<NoReadInfo> response) {
                // The banner is updated only on a success flag, but finishRefresh runs either way,
                // so a failing count still ends the refresh animation.
                if (response.isSuccess()) {
                    NoReadInfo noReadInfo = response.getSimpleData();

                    setHeartNoreadMessage(noReadInfo);
                }


                smart_refresh_layout.finishRefresh(true);
            }

            @Override
            public void onFailure(String msg) {
                smart_refresh_layout.finishRefresh(true);
                smart_refresh_layout.finishLoadMore(true);
            }

            @Override
            public void onProgress(float pro) {

            }
        }, NoReadInfo.class);
    }


    /**
     * Compares the count as a string against "0": "0" hides the banner, while "3" shows it with
     * the text built from that count. getNoread must not be null.
     */
    private void setHeartNoreadMessage(NoReadInfo response) {
        if (response.getNoread().equals("0"))
            rl_unread_message.setVisibility(View.GONE);
        else {
            rl_unread_message.setVisibility(View.VISIBLE);
            tv_new_message.setText("有" + response.getNoread() + "条新消息");
        }
    }

    /**
     * Reply to an existing comment: parentTag indexes the share and childPosition its reply list;
     * that reply's id goes as PARENTID, and the result comes back through the same 10001 path,
     * which appends it to the share's replies.
     */
    @Override
    public void onHuifuPinglun(int parentTag, int childPosition) {

        Intent intent = new Intent(getActivity(), CommentShareActivity.class);
        intent.putExtra("SID", shareInfos.get(parentTag).getSid());
        intent.putExtra("COMMENT_POSITION", "" + parentTag);
        intent.putExtra("PARENTID", shareInfos.get(parentTag).getReponds().get(childPosition).getId());
        intent.putExtra("COMMENTPARENT", AppUtils.decode(shareInfos.get(parentTag).getReponds().get(childPosition).getNickname()));
        startActivityForResult(intent, 10001);
        getActivity().overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
    }


    /**
     * 删除前先提醒，是否确认删除分享，弹出 dialog，然后展示
     */
    private void showDeletePopup(int position) {
        BottomDialog.Builder builder = new BottomDialog.Builder(getActivity());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes by the share id read when the user confirms, and passes the position on
                // so the adapter row can be removed afterwards.
                deleteDetail(shareInfos.get(position).getSid(), position);
                dialog.dismiss();
            }
        });

        builder.setTitle("是否确认删除分享?");

        builder.create().show();
    }

    @Override
    public void onDelete(int position) {
        if (NewIntentUtils.canNewIntent())
            showDeletePopup(position);
    }


    /**
     * Shows loading first and hides it in both onSuccess and onFailure; on success the row is
     * removed through the adapter instead of reloading the list.
     */
    private void deleteDetail(String sid, int position) {
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("sid", sid);
        NetCore.getInstance().get("Share/detele_share", baseRequest, new CallBack<ShareInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ShareInfo> response) {
                if (response.isSuccess()) {
                    if (shareContentAdapter.getData().size() >= position)
                        shareContentAdapter.remove(position);
                } else
                    ToastUtils.show(response.getMsg());
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float pro) {

            }
        }, ShareInfo.class);
    }

}
