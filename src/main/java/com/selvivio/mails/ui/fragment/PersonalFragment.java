/*
 * Shows one tab of a user's personal page, chosen by the index passed through setBundleIndex: 1 is
 * a paged share list, 2 a shop card, 3 a service card, and any other value a short mail list built
 * from the local group message table. lazyLoad reads the arguments, builds that tab's view and
 * starts its first load. Each tab's first load calls NetCore.notNetwork on an endpoint and then,
 * on success or failure, calls NetCore.get on the same endpoint; both callbacks fill the same
 * lists and views. The shop and service cards keep the last reply in personalService, which the
 * like button reads and rewrites after a like request. A chain of popups leads from a service's
 * pay dialog to an order request and then an Alipay request.
 */
package com.selvivio.mails.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TGroupMsgInfo;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.model.entity.OtherSelviVioInfo;
import com.selvivio.mails.model.entity.PersonalService;
import com.selvivio.mails.model.entity.SelectPayInfo;
import com.selvivio.mails.model.entity.ServiceData;
import com.selvivio.mails.model.entity.ShareInfo;
import com.selvivio.mails.ui.activity.ServicesListActivity;
import com.selvivio.mails.ui.activity.ShopListActivity;
import com.selvivio.mails.ui.activity.SelviVioGroupChatActivity;
import com.selvivio.mails.ui.adapter.OtherSelviVioAdapter;
import com.selvivio.mails.ui.adapter.ShareContentAdapter;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.PopupWindowUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the short mail adapter's main click listener, so tapping a row in the default tab
 * opens a group chat. Only the short mail branch of initAdapter registers it.
 */
public class PersonalFragment extends BaseFragmentLazyLoad implements
 OtherSelviVioAdapter.OnMainClickListener{

    /**
     * Argument keys written by setBundleIndex and read back in lazyLoad. If a key is missing,
     * Bundle.getInt returns 0 and getString returns null; an index of 0 lands in the short mail
     * branch.
     */
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    private static final String BUNDLE_KEY_USERID = "bundle_key_userId";
    private static final String BUNDLE_KEY_ISSAOMA = "bundle_key_isSaoma";
    @BindView(R.id.rlv_follow)
    RecyclerView rlv_follow;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    /**
     * Empty-state panel shown in place of the list or card when a load returns nothing.
     * no_detail_txt holds its message.
     */
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;
    /**
     * Single card used by the shop (2) and service (3) tabs in place of a list. It shows a
     * picture, a name and a brief, and tapping it opens the full shop or service list.
     */
    @BindView(R.id.ll_shop_layout)
    LinearLayout ll_shop_layout;
    /**
     * Heart icon that mirrors the stored like flag. A flag of "1" shows icon_like; any other value
     * shows icon_heart_red.
     */
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_service_main)
    RoundImageView iv_service_main;
    @BindView(R.id.tv_service_name)
    TextView tv_service_name;
    @BindView(R.id.tv_service_title)
    TextView tv_service_title;
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;
    @BindView(R.id.ibtn_like)
    RelativeLayout ibtn_like;

    private ShareContentAdapter shareContentAdapter;
    private OtherSelviVioAdapter selviVioAdapter;
    /**
     * Last PersonalService from a successful reply for this tab. The like click reads its flags,
     * the like callbacks rewrite them, and selectPayType reads getService from it.
     */
    private PersonalService personalService;
    /**
     * Pay confirmation popup. The close and confirm handlers in setPopupWindowView dismiss it, so
     * it must hold that window before either handler runs.
     */
    private PopupWindow popupWindowPayService;
    /**
     * Payment-method popup, created again on each selectPayType call. Its handlers dismiss
     * whichever window is stored here when they run.
     */
    private PopupWindow popupWindowSelectPayType;
    /**
     * Tab selector: 1 share, 2 shop, 3 service, and any other value takes the short mail branch in
     * initAdapter. mRefresh and mLoadMore reload only tabs 1 and 4.
     */
    private int mIndex;
    private String userId;
    /**
     * Sent with every share request. It is read from the arguments only for tab 1, so on other
     * tabs it stays null.
     */
    private String isSaoma;
    /**
     * Order id returned by Service/addorder. getAlipay sends it and then replaces it with the id
     * in its own reply.
     */
    private String orderid;
    /**
     * Like status chosen by the last like click, "1" or "0". The like callbacks read their own
     * parameter of the same name, not this field.
     */
    private String status;
    /**
     * Services indexed by position in the pay popups; get(position) throws if position is outside
     * this list.
     */
    private List<ServiceData> serviceInfos = new ArrayList<>();
    /**
     * Backing list of shareContentAdapter. A page 1 result replaces its contents, and later pages
     * are appended.
     */
    List<ShareInfo> shareInfos = new ArrayList<>();
    /**
     * Raw short mail list from Mail/mailIndex. It is only the input that TGroupMsgDao.findByMid
     * matches against.
     */
    List<OtherSelviVioInfo> selviVioInfos = new ArrayList<>();
    /**
     * Backing list of selviVioAdapter, refilled from the DAO on each short mail load. Click
     * positions index this list.
     */
    private List<TGroupMsgInfo> tGroupMsgInfos = new ArrayList<>();
    TGroupMsgDao tGroupMsgDao;
    /**
     * Set when a later page comes back empty and passed to finishLoadMore so the footer shows that
     * no more data exists. A refresh clears it.
     */
    private boolean noMoreLoad = false;
    /**
     * Page number sent as "page", starting at 1. mRefresh resets it and mLoadMore increments it
     * before each request.
     */
    private  int mCurrentPage = 1;
    /**
     * Page size sent as "num" with each share request.
     */
    private final int mCurrentRow = 20;

    /**
     * Stores the tab index, user id and scan flag as fragment arguments. It must run before
     * lazyLoad, which reads getArguments() without a null check.
     */
    public void setBundleIndex(int index,String userId,String isSaoma) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_INDEX, index);
        args.putString(BUNDLE_KEY_USERID, userId);
        args.putString(BUNDLE_KEY_ISSAOMA, isSaoma);
        setArguments(args);
    }
    @Override
    protected int setLayout() {
        return R.layout.fmt_follow;
    }

    @Override
    protected void lazyLoad() {
        // Requires the arguments set by setBundleIndex; without them getArguments() is null.
        mIndex = getArguments().getInt(BUNDLE_KEY_INDEX);
        userId = getArguments().getString(BUNDLE_KEY_USERID);
        if(mIndex == 1){
            isSaoma = getArguments().getString(BUNDLE_KEY_ISSAOMA);
        }
        // initAdapter binds the list for the chosen tab and starts its first load.
        // initRefreshLayout then leaves pull-to-refresh and load-more on for tab 1 only.
        initAdapter();
        initRefreshLayout();
    }

    private void initAdapter() {
        // Only the share tab and the short mail tab build an adapter. Tabs 2 and 3 show the single
        // ll_shop_layout card instead, so shareContentAdapter and selviVioAdapter stay null
        // there.
        if (mIndex == 1) {//share
            shareContentAdapter = new ShareContentAdapter(getActivity(), R.layout.item_share_content, shareInfos);
            rlv_follow.setLayoutManager(new LinearLayoutManager(getActivity()));
            rlv_follow.setAdapter(shareContentAdapter);
            // Tab 1 starts at page 1 with the notNetwork request, which then chains into the get
            // request.
            getPublicShareCache();
        }else if (mIndex == 2){//shop
            // The shop and service tabs build no adapter. Their replies fill the ll_shop_layout
            // card instead.
            getShopsCache();
        }else  if(mIndex == 3){
            getServicesCache();
        }else{
            selviVioAdapter = new OtherSelviVioAdapter(R.layout.item_short_mail, tGroupMsgInfos);
            selviVioAdapter.setOnMainClickListener(this);
            rlv_follow.setLayoutManager(new LinearLayoutManager(getActivity()));
            rlv_follow.setAdapter(selviVioAdapter);
            // Created before the load starts because both short mail callbacks call findByMid on
            // it. Only this branch creates it.
            tGroupMsgDao = new TGroupMsgDao(getContext());
            getShortMailsCache();
        }
    }

    private void initRefreshLayout() {
        // Only tab 1 pages. Other tabs turn off both gestures, so pulling does not reach the
        // listeners set below.
        if(mIndex != 1){
            smart_refresh_layout.setEnableRefresh(false);//是否启用下拉刷新功能
            smart_refresh_layout.setEnableLoadMore(false);
        }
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
    }

    /**
     * 刷新数据（下拉刷新）
     */
    public void mRefresh() {
        // Restarts paging at page 1, so the next reply with items clears the list before adding to
        // it. Tabs 2 and 3 are not reloaded here, only scrolled; the same goes for index values
        // outside 1 to 4, even though they use the short mail branch in initAdapter.
        mCurrentPage = 1;
        noMoreLoad = false;
        if(mIndex==1){
            getPublicShare();
        }else if(mIndex==4){
            getShortMails();
        }
        //列表回到顶部
        rlv_follow.scrollToPosition(0);
    }

    /**
     * 加载更多数据（上拉加载）
     */
    private void mLoadMore() {
        // Increments before the request, so getPublicShare sends the next page. For example, after
        // two load-mores the request carries page 3 with num 20.
        mCurrentPage++;
        if(mIndex==1){
            getPublicShare();
        }else if(mIndex==4){
            getShortMails();
        }

    }
    //1: Share/publicShare 缓存
    private void getPublicShareCache(){
        // Loads page 1 of shares through NetCore.notNetwork and updates the list the same way
        // getPublicShare does. On success or failure it then calls getPublicShare, so the same
        // page is requested again through get. Unlike getPublicShare, its onFailure shows no
        // toast.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        request.addData("is_saoma", isSaoma);
        request.addData("page", mCurrentPage);
        request.addData("num", mCurrentRow);
        // Uses the same endpoint, parameters and payload type as the later get, so both replies
        // can go through the same handling.
        NetCore.getInstance().notNetwork("Share/publicShare", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    PersonalService simpleData = response.getSimpleData();
                    List<ShareInfo> list = simpleData.getPublic_shares();
                    if (list !=null && !list.isEmpty()){
                        // Page 1 means a first load or a refresh. The old items are dropped and
                        // the refresh animation is stopped before the new page is added.
                        if (mCurrentPage == 1) {
                            shareInfos.clear();
                            smart_refresh_layout.finishRefresh(true);
                        }
                        no_detail_layout.setVisibility(View.GONE);
                        smart_refresh_layout.setVisibility(View.VISIBLE);
                        shareInfos.addAll(list);
                    }else{
                        smart_refresh_layout.finishRefresh(true);
                        if (mCurrentPage == 1) {
                            smart_refresh_layout.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂无内容");
                        } else {
                            noMoreLoad = true;
                        }
                    }
                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                // Runs for every reply that reaches onSuccess, including replies that report
                // failure in their body. shareContentAdapter exists only on tab 1, the only tab
                // that makes this request.
                shareContentAdapter.notifyDataSetChanged();
                //结束更新或者加载动画及没有更多数据了
                smart_refresh_layout.finishLoadMore(0, true, noMoreLoad);
                hideLoading();
                getPublicShare();
            }

            @Override
            public void onFailure(String message) {
                //停止动画效果
                smart_refresh_layout.finishRefresh(true);
                smart_refresh_layout.finishLoadMore(true);
                hideLoading();
                getPublicShare();

            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class, true);
    }

    /**
     * Requests the current page of shares through NetCore.get. It runs after the notNetwork load
     * and on each refresh and load-more. A page with items fills or extends shareInfos; a failed
     * call shows its message as a toast.
     */
    private void getPublicShare(){
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        request.addData("is_saoma", isSaoma);
        request.addData("page", mCurrentPage);
        request.addData("num", mCurrentRow);
        NetCore.getInstance().get("Share/publicShare", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    PersonalService simpleData = response.getSimpleData();
                    List<ShareInfo> list = simpleData.getPublic_shares();
                    if (list !=null && !list.isEmpty()){
                        if (mCurrentPage == 1) {
                            shareInfos.clear();
                            smart_refresh_layout.finishRefresh(true);
                        }

                        no_detail_layout.setVisibility(View.GONE);
                        smart_refresh_layout.setVisibility(View.VISIBLE);
                        shareInfos.addAll(list);
                    }else{
                        smart_refresh_layout.finishRefresh(true);
                        if (mCurrentPage == 1) {
                            smart_refresh_layout.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂无内容");
                        } else {
                            noMoreLoad = true;
                        }
                    }
                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                shareContentAdapter.notifyDataSetChanged();
                //结束更新或者加载动画及没有更多数据了
                smart_refresh_layout.finishLoadMore(0, true, noMoreLoad);
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
                //停止动画效果
                smart_refresh_layout.finishRefresh(true);
                // Ends both animations because this request may have come from a pull refresh or
                // from a load-more.
                smart_refresh_layout.finishLoadMore(true);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class, true);
    }

    // 短邮列表缓存
    private void getShortMailsCache(){
        // Loads the short mail list from Mail/mailIndex through notNetwork, then calls
        // getShortMails on success or failure. No paging parameters are sent, so each reply
        // replaces the whole list. A reply that reports failure changes no view and shows no toast
        // here.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().notNetwork("Mail/mailIndex", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    // A null payload is handled the same way as an empty list.
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂无内容");
                    } else {
                        // The adapter shows tGroupMsgInfos, not selviVioInfos. Rows appear only
                        // for the records that findByMid returns from the local table for these
                        // mails.
                        if ((personalService.getShortmails() != null)&&!personalService.getShortmails().isEmpty()) {
                            rlv_follow.setVisibility(View.VISIBLE);
                            no_detail_layout.setVisibility(View.GONE);
                            selviVioInfos.clear();
                            selviVioInfos.addAll(personalService.getShortmails());
                            tGroupMsgInfos.clear();
                            // The rows shown come from the local group message table, matched
                            // against the server list by the logged-in user's id. Without a login
                            // record, the USER_ID property stored on the application is used.
                            tGroupMsgInfos.addAll(tGroupMsgDao.findByMid(getLoginId(), selviVioInfos));
                            selviVioAdapter.notifyDataSetChanged();
                        } else {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂无内容");
                        }
                    }
                }
                hideLoading();

                // The get load follows even when the reply reported failure, so the screen is
                // still refreshed from the network.
                getShortMails();

            }

            @Override
            public void onFailure(String message) {
                getShortMails();
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class, true);
    }

    /**
     * Network version of the short mail load, also called by mRefresh and mLoadMore for tab 4. It
     * writes the same views and lists as getShortMailsCache, and since it runs from that method's
     * callback its result is the one left on screen. Failures are shown as toasts.
     */
    private void getShortMails(){
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().get("Mail/mailIndex", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂无内容");
                    } else {
                        if ((personalService.getShortmails() != null)&&!personalService.getShortmails().isEmpty()) {
                            rlv_follow.setVisibility(View.VISIBLE);
                            no_detail_layout.setVisibility(View.GONE);
                            selviVioInfos.clear();
                            selviVioInfos.addAll(personalService.getShortmails());
                            tGroupMsgInfos.clear();
                            tGroupMsgInfos.addAll(tGroupMsgDao.findByMid(getLoginId(), selviVioInfos));
                            selviVioAdapter.notifyDataSetChanged();
                        } else {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂无内容");
                        }
                    }
                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class, true);
    }

    // 商城列表缓存
    private void getShopsCache(){
        // Loads the shop summary from Shop/index through notNetwork, then calls getShops on
        // success or failure.
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().notNetwork("Shop/index", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        // The shop and service tabs use a different empty message from the list
                        // tabs.
                        no_detail_txt.setText("暂未开通");
                    } else {
                        // Only a non-empty shop list shows the card. The list items are not
                        // displayed, only the shop's own picture, name and brief.
                        if ((personalService.getShoplist() != null)&&!personalService.getShoplist().isEmpty()) {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.GONE);
                            ll_shop_layout.setVisibility(View.VISIBLE);
                            GlideUtils.loadRoundImg(getActivity(), personalService.getShop_pic(), iv_service_main);
                            // The name passes through AppUtils.decode before display, as the
                            // service name does.
                            tv_service_name.setText(AppUtils.decode(personalService.getShop_name()));
                            tv_service_title.setVisibility(View.GONE);
                            tv_service_content.setText(personalService.getShopbrief());

                            // Requires a non-null likeshop in the payload, since equals is called
                            // on it.
                            if(personalService.getLikeshop().equals("1")){
                                iv_like.setImageResource(R.mipmap.icon_like);
                            }else {
                                iv_like.setImageResource(R.mipmap.icon_heart_red);
                            }
                        } else {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂未开通");
                        }
                    }
                }
                hideLoading();
                getShops();
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                getShops();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class, true);
    }

    /**
     * Network version of the shop load. It fills the same card and empty panel as getShopsCache
     * and shows failure messages as toasts.
     */
    private void getShops(){
        //商城列表
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().get("Shop/index", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else {
                        if ((personalService.getShoplist() != null)&&!personalService.getShoplist().isEmpty()) {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.GONE);
                            ll_shop_layout.setVisibility(View.VISIBLE);
                            GlideUtils.loadRoundImg(getActivity(), personalService.getShop_pic(), iv_service_main);
                            tv_service_name.setText(AppUtils.decode(personalService.getShop_name()));
                            tv_service_title.setVisibility(View.GONE);
                            tv_service_content.setText(personalService.getShopbrief());

                            if(personalService.getLikeshop().equals("1")){
                                iv_like.setImageResource(R.mipmap.icon_like);
                            }else {
                                iv_like.setImageResource(R.mipmap.icon_heart_red);
                            }
                        } else {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂未开通");
                        }
                    }
                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class, true);
    }

    @OnClick({R.id.ll_shop_layout})
    void onShopLayoutClick() {
        // Tab 2 opens the shop list and any other tab opens the service list. Only the shop and
        // service loads make this card visible.
        if(mIndex == 2){
            ShopListActivity.Launch(getActivity(), userId);
        }else {
            ServicesListActivity.Launch(getActivity(), userId);
        }
    }

    /**
     * Flips the heart at once and sends the new state. Trace for the shop tab: with likeshop "1",
     * the icon becomes icon_heart_red, the scale animation plays and status "1" is sent. On
     * success likeshop becomes "2", so the next click shows icon_like and sends "0", and success
     * then sets the flag back to "1".
     */
    @OnClick(R.id.ibtn_like)
    void onShopLikeClick(){
        if(mIndex == 2){
            // Requires personalService from a shop load. The load sets it in the same callback
            // that shows the card.
            if (personalService.getLikeshop().equals("1")){
                status = "1";
                iv_like.setImageResource(R.mipmap.icon_heart_red);
                AnimationHelper.likeImageViewScaleAnimation(iv_like);
            }else{
                status = "0";
                iv_like.setImageResource(R.mipmap.icon_like);
            }
            // Sends the profile userId from the arguments as uid, not the id from getLoginId().
            likeShop(userId,status);
        }else {
            // Service tab: the same toggle on likeservice, sent to Like/servicestatus.
            if (personalService.getLikeservice().equals("1")){
                status = "1";
                iv_like.setImageResource(R.mipmap.icon_heart_red);
                AnimationHelper.likeImageViewScaleAnimation(iv_like);
            }else{
                status = "0";
                iv_like.setImageResource(R.mipmap.icon_like);
            }
            likeService(userId,status);
        }

    }
    // 服务列表缓存
    private void getServicesCache(){
        // Loads the service summary from Service/index through notNetwork, then calls getServices
        // on success or failure. The card shows the service picture, decoded name and brief.
        showLoading();
        //服务列表
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().notNetwork("Service/index", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else {
                        if ((personalService.getServicelist() != null) && !personalService.getServicelist().isEmpty()) {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.GONE);
                            ll_shop_layout.setVisibility(View.VISIBLE);
                            GlideUtils.loadRoundImg(getActivity(), personalService.getService_pic(), iv_service_main);
                            tv_service_name.setText(AppUtils.decode(personalService.getServicename()));
                            tv_service_title.setVisibility(View.GONE);
                            tv_service_content.setText(personalService.getServicebrief());

                            // Uses the same flag-to-icon mapping as the shop card: "1" shows
                            // icon_like.
                            if (personalService.getLikeservice().equals("1")) {
                                iv_like.setImageResource(R.mipmap.icon_like);
                            } else {
                                iv_like.setImageResource(R.mipmap.icon_heart_red);
                            }
                        } else {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂未开通");
                        }
                    }
                }
                hideLoading();
                getServices();
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                getServices();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class, true);
    }



    /**
     * Network version of the service load. It fills the same card and empty panel and shows
     * failures as toasts.
     */
    private void getServices(){
        showLoading();
        //服务列表
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().get("Service/index", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else {
                        if ((personalService.getServicelist() != null)&&!personalService.getServicelist().isEmpty()) {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.GONE);
                            ll_shop_layout.setVisibility(View.VISIBLE);
                            GlideUtils.loadRoundImg(getActivity(), personalService.getService_pic(), iv_service_main);
                            tv_service_name.setText(AppUtils.decode(personalService.getServicename()));
                            tv_service_title.setVisibility(View.GONE);
                            tv_service_content.setText(personalService.getServicebrief());

                            if(personalService.getLikeservice().equals("1")){
                                iv_like.setImageResource(R.mipmap.icon_like);
                            }else {
                                iv_like.setImageResource(R.mipmap.icon_heart_red);
                            }
                        } else {
                            rlv_follow.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂未开通");
                        }
                    }
                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class, true);
    }

    /**
     * Fills an already inflated pay popup for the service at position in serviceInfos. Close
     * dismisses the popup; confirm opens the payment-method popup for the same position and then
     * dismisses this one.
     */
    private void setPopupWindowView(View contentView, final int position) {

        RelativeLayout rl_close = contentView.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowPayService.dismiss();
            }
        });
        TextView tv_service_name = contentView.findViewById(R.id.tv_service_name);
        tv_service_name.setText(AppUtils.decode(serviceInfos.get(position).getName()));
        TextView tv_amount = contentView.findViewById(R.id.tv_amount);
        // The amount is fixed text and matches the "5.00" that the payment handlers send.
        tv_amount.setText("¥5.00");
        Button btn_query_topay = contentView.findViewById(R.id.btn_query_topay);
        btn_query_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPayType(position);
                popupWindowPayService.dismiss();
            }
        });
    }

    /**
     * Creates and shows the payment-method popup through PopupWindowUtils and stores it so its own
     * handlers can dismiss it. Each option closes the popup and posts an order for 5.00 with its
     * pay type code.
     */
    private void selectPayType(final int position) {
        popupWindowSelectPayType = PopupWindowUtils.showPopupWindow(getActivity(), R.layout.popup_select_pay_type);
        View contentViewSelectPayType = popupWindowSelectPayType.getContentView();
        RelativeLayout rl_close = contentViewSelectPayType.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowSelectPayType.dismiss();
            }
        });

        TextView tv_service_name = contentViewSelectPayType.findViewById(R.id.tv_service_name);
        // Decoding is applied to the joined string, the service name followed by
        // personalService.getService(), so personalService must be set first.
        tv_service_name.setText(AppUtils.decode(serviceInfos.get(position).getName() + personalService.getService()));
        TextView tv_amount = contentViewSelectPayType.findViewById(R.id.tv_amount);
        tv_amount.setText("¥5.00");

        RelativeLayout rl_pay_by_alipay = contentViewSelectPayType.findViewById(R.id.rl_pay_by_alipay);
        rl_pay_by_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowSelectPayType.dismiss();
                // The Alipay row sends pay type "2"; the WeChat row below sends "1".
                serviceAddOrder(userId, "2", "5.00");
            }
        });

        RelativeLayout rl_pay_by_wechat = contentViewSelectPayType.findViewById(R.id.rl_pay_by_wechat);
        rl_pay_by_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowSelectPayType.dismiss();
                serviceAddOrder(userId, "1", "5.00");
            }
        });
    }

    //支付
    private void serviceAddOrder(String sid, String payType, String money) {

        // Posts the order; on success it stores the returned orderid and calls getAlipay. The sid
        // sent is the caller's argument, which in this class is always userId.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("sid", sid);
        request.addData("paytype", payType);
        request.addData("money", money);
        NetCore.getInstance().post("Service/addorder", request, new CallBack<SelectPayInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<SelectPayInfo> response) {
                if (response.isSuccess()) {
                    SelectPayInfo selectPayInfo = response.getSimpleData();
                    // Relies on a success reply carrying the order info, since getSimpleData is
                    // used without a null check.
                    orderid = selectPayInfo.getOrderid();
                    // Called only after orderid is stored, because getAlipay reads the field and
                    // takes no parameter.
                    getAlipay();

                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, SelectPayInfo.class);
    }

    //获取支付宝支付
    private void getAlipay() {

        // Posts the stored orderid to Alipay/pay and, on success, replaces orderid with the id in
        // the reply.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("orderid", orderid);
        NetCore.getInstance().post("Alipay/pay", request, new CallBack<SelectPayInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<SelectPayInfo> response) {
                if (response.isSuccess()) {
                    SelectPayInfo selectPayInfo = response.getSimpleData();
                    orderid = selectPayInfo.getOrderid();
                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, SelectPayInfo.class);
    }

    //顾客收藏服务
    private void likeService(String uid,String status) {

        // Posts the service like status for uid. The stored likeservice flag is rewritten only
        // when the reply reports success; on failure the flag keeps its old value.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("uid", uid);
        NetCore.getInstance().post("Like/servicestatus", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // status here is the method parameter, which shadows the field of the same
                    // name. Status "1" stores "2" and status "0" stores "1", so the next click
                    // sends the opposite status.
                    if (status.equals("1")){
                        personalService.setLikeservice("2");
                    }else {
                        personalService.setLikeservice("1");
                    }
                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, CommentInfo.class);
    }

    //顾客收藏商城
    private void likeShop(String uid,String status) {

        // Shop counterpart of likeService. It posts to Shop/setlike and rewrites likeshop with the
        // same mapping.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("uid", uid);
        NetCore.getInstance().post("Shop/setlike", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    if (status.equals("1")){
                        personalService.setLikeshop("2");
                    }else {
                        personalService.setLikeshop("1");
                    }
                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, CommentInfo.class);
    }

    /**
     * Builds a new TLoginDao on each call, so each short mail load reads the login record again.
     */
    private String getLoginId() {
        TLoginUser user = new TLoginDao(getActivity()).find();
        if (user != null) {
            return user.getId();
        }
        return MyApplication.getInstance().getProperty("USER_ID");
    }

    /**
     * The position indexes tGroupMsgInfos, the list bound to the adapter, not selviVioInfos.
     */
    @Override
    public void onOnMainClick(int position) {
        // Resolves the login id the same way getLoginId does, then passes it to the group chat
        // screen along with the clicked row's group id, name, mid, avatar and leader flag.
        TLoginUser user = new TLoginDao(getActivity()).find();
        String loginId;
        if (user != null) {
            loginId = user.getId();
        } else {
            loginId = MyApplication.getInstance().getProperty("USER_ID");
        }
        SelviVioGroupChatActivity.Launch(getActivity(),loginId,
                tGroupMsgInfos.get(position).getGid(),tGroupMsgInfos.get(position).getName(),
                tGroupMsgInfos.get(position).getMid(), tGroupMsgInfos.get(position).getAvatar(),
                tGroupMsgInfos.get(position).getIs_leader());
    }
}
