/*
 * Shows one of four views for a user, chosen by the index in the fragment arguments: a paged list
 * of public shares (1), a shop summary card (2), a service summary card (3), or, for any other
 * index, a list of short mails matched against local group-message rows. setBundleIndex must put
 * the index, user id and isSaoma into the arguments before lazyLoad runs, because lazyLoad reads
 * them and then builds the adapter and refresh handlers. Each view first requests its endpoint
 * through NetCore.notNetwork and then, whether that call succeeds or fails, repeats it through
 * NetCore.get, so both replies fill the same lists and views. Likes and service orders are posted
 * through further NetCore calls that update the shared personalService.
 */
package com.selvivio.mails.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Also serves as the short-mail adapter's click listener: it is registered in initAdapter only for
 * the short-mail view, so onOnMainClick positions always refer to tGroupMsgInfos.
 */
public class SelviVioHistoryFragment extends BaseFragmentLazyLoad implements OtherSelviVioAdapter.OnMainClickListener{

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;

    @BindView(R.id.rlv_follow)
    RecyclerView rlv_follow;

    @BindView(R.id.iv_service_main)
    RoundImageView iv_service_main;

    @BindView(R.id.tv_service_name)
    TextView tv_service_name;

    @BindView(R.id.tv_service_title)
    TextView tv_service_title;

    @BindView(R.id.tv_service_content)
    TextView tv_service_content;

    @BindView(R.id.iv_like)
    ImageView iv_like;

    @BindView(R.id.ibtn_like)
    RelativeLayout ibtn_like;
    @BindView(R.id.ll_shop_layout)
    LinearLayout ll_shop_layout;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    /**
     * Argument keys written by setBundleIndex and read back in lazyLoad; both sides must use these
     * same constants or lazyLoad gets 0 and null.
     */
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    private static final String BUNDLE_KEY_ISSAOMA = "bundle_key_isSaoma";
    private static final String BUNDLE_KEY_USERID = "bundle_key_userId";

    private int mIndex;//用于加载不同界面数据的标识
    private String status;
    private String userId;
    private String isSaoma;


    /**
     * Read by the pay popups by position; the shown code adds nothing to it, so any position
     * passed there must be filled in first.
     */
    private List<ServiceData> serviceInfos = new ArrayList<>();
    /**
     * Backing list of shareContentAdapter for index 1; page 1 replaces its contents and later
     * pages append to it.
     */
    List<ShareInfo> shareInfos = new ArrayList<ShareInfo>();
    /**
     * Raw server short mails from the last Mail/mailIndex reply, used only as input to the local
     * group-message lookup.
     */
    List<OtherSelviVioInfo> selviVioInfos = new ArrayList<OtherSelviVioInfo>();
    /**
     * Backing list of selviVioAdapter; onOnMainClick indexes into it, so it must stay in step with
     * what the adapter was last notified about.
     */
    private List<TGroupMsgInfo> tGroupMsgInfos = new ArrayList<TGroupMsgInfo>();
    /**
     * Last shop, service or mail reply; the like handlers and selectPayType read it, so they throw
     * if no successful reply has set it yet.
     */
    private PersonalService personalService = null;

    private ShareContentAdapter shareContentAdapter;
    private OtherSelviVioAdapter selviVioAdapter;

    private PopupWindow popupWindowPayService;
    private PopupWindow popupWindowSelectPayType;

    /**
     * Set once an empty page beyond the first arrives, and handed to finishLoadMore so the refresh
     * layout stops offering further loads; mRefresh clears it again.
     */
    private boolean noMoreLoad = false;
    /**
     * 1-based page sent as "page"; mLoadMore raises it before the request and mRefresh resets it
     * to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as "num", e.g. page 3 asks for the rows after the first 40.
     */
    private final int mCurrentRow = 20;
    /**
     * Written by serviceAddOrder and overwritten by getAlipay from its reply; getAlipay sends it
     * as the order to pay.
     */
    private String orderid;

    /**
     * Created only in the short-mail branch of initAdapter, before the first mail request, because
     * both mail callbacks use it to match local rows.
     */
    TGroupMsgDao tGroupMsgDao;
    public SelviVioHistoryFragment() {


    }

    /**
     * Stores the view index, user id and isSaoma in the arguments, reusing an existing Bundle
     * instead of replacing it. An empty or null isSaoma is not written, so an earlier value under
     * that key stays in place. Must be called before lazyLoad.
     */
    public void setBundleIndex(int index, String uid, String isSaoma) {
        if (getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(BUNDLE_KEY_INDEX, index);
            bundle.putString(BUNDLE_KEY_USERID, uid);
            if(!TextUtils.isEmpty(isSaoma)){
                bundle.putString(BUNDLE_KEY_ISSAOMA, isSaoma);
            }
            setArguments(bundle);
        } else {
            getArguments().putInt(BUNDLE_KEY_INDEX, index);
            getArguments().putString(BUNDLE_KEY_USERID, uid);
            if(!TextUtils.isEmpty(isSaoma)){
                getArguments().putString(BUNDLE_KEY_ISSAOMA, isSaoma);
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fmt_follow;
    }

    /**
     * Reads the arguments stored by setBundleIndex and builds the view; getArguments() must be
     * non-null here, so setBundleIndex has to have run first. isSaoma is read only for index 1,
     * the only request that sends it.
     */
    @Override
    protected void lazyLoad() {
        mIndex = getArguments().getInt(BUNDLE_KEY_INDEX);
        userId = getArguments().getString(BUNDLE_KEY_USERID);
        if(mIndex == 1){
            isSaoma = getArguments().getString(BUNDLE_KEY_ISSAOMA);
        }
        initAdapter();
        initRefreshLayout();
    }

    /**
     * Picks the view by mIndex. Index 1 and the short-mail branch each bind an adapter over a list
     * field; indexes 2 and 3 leave the RecyclerView without an adapter and fill the shop card
     * views directly. Each branch then starts its notNetwork-then-get request pair.
     */
    private void initAdapter() {
        if(mIndex == 1){
            shareContentAdapter = new ShareContentAdapter(getActivity(), R.layout.item_share_content, shareInfos);
            rlv_follow.setLayoutManager(new LinearLayoutManager(getActivity()));
            rlv_follow.setAdapter(shareContentAdapter);
            getPublicShareCache();
        }else if(mIndex == 2){
            getShopsCache();

        }else if(mIndex == 3){
            getServicesCache();
        }else {
            //短邮详情
            selviVioAdapter = new OtherSelviVioAdapter(R.layout.item_short_mail, tGroupMsgInfos);
            selviVioAdapter.setOnMainClickListener(this);
            rlv_follow.setLayoutManager(new LinearLayoutManager(getActivity()));

            rlv_follow.setAdapter(selviVioAdapter);
            tGroupMsgDao = new TGroupMsgDao(getContext());
            getShortMailsCache();
        }
    }

    /**
     * Pull-to-refresh and load-more are switched off for every index except 1, but both listeners
     * are still installed; they only act for index 1 and 4.
     */
    private void initRefreshLayout() {
        if(mIndex != 1){
            smart_refresh_layout.setEnableRefresh(false);
            smart_refresh_layout.setEnableLoadMore(false);
        }
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // mRefresh resets this too; clearing it here as well means the flag is already
                // false before mRefresh's requests start.
                noMoreLoad = false;
                mRefresh();
            }
        });
        smart_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
               mLoadMore();

            }
        });
    }

    /**
     * Starts over from page 1 for the share list (1) or the short-mail list (4). For 2 and 3 it
     * only scrolls to the top.
     */
    public void mRefresh() {
        mCurrentPage = 1;
        noMoreLoad = false;
        if(mIndex == 1){
            getPublicShare();
        }else if (mIndex == 4){
            getShortMails();
        }
        // Scrolls right away, before the async reply arrives, so the list jumps to the top even
        // while page 1 is still loading.
        rlv_follow.scrollToPosition(0);
    }


    /**
     * Raises the page before requesting, so if the page was 2 the request asks for page 3; it is
     * not lowered again on failure or an empty reply, and the next load asks for the page after
     * that.
     */
    private void mLoadMore() {
        mCurrentPage++;
        if(mIndex == 1){
            getPublicShare();
        }else if (mIndex == 4){
            getShortMails();
        }

    }

    /**
     * First half of the share load: calls Share/publicShare through notNetwork with the current
     * page, and both of its callbacks then call getPublicShare with the same page.
     */
    private void getPublicShareCache() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        request.addData("is_saoma", isSaoma);
        request.addData("page", mCurrentPage);
        request.addData("num", mCurrentRow);
        NetCore.getInstance().notNetwork("Share/publicShare", request, new CallBack<PersonalService>() {

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    List<ShareInfo> publicshareList = response.getSimpleData().getPublic_shares();
                    if (publicshareList != null && !publicshareList.isEmpty()) {
                        // Only page 1 clears the list before appending, so when getPublicShare
                        // later returns page 1 as well, its rows replace these instead of doubling
                        // them.
                        if (mCurrentPage == 1) {
                            shareInfos.clear();
                            smart_refresh_layout.finishRefresh(true);
                        }
                        no_detail_layout.setVisibility(View.GONE);
                        smart_refresh_layout.setVisibility(View.VISIBLE);

                        shareInfos.addAll(publicshareList);
                    } else {
                        smart_refresh_layout.finishRefresh(true);
                        if (mCurrentPage == 1) {
                            smart_refresh_layout.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂无内容");
                        } else {
                            noMoreLoad = true;
                        }

                    }
                }else {
                    ToastUtils.show(response.getMsg());
                }
                // Runs even when the reply was not a success, so the adapter is always told to
                // redraw whatever shareInfos now holds.
                shareContentAdapter.notifyDataSetChanged();
                // Arguments are delay, success and no-more-data; passing noMoreLoad lets
                // SmartRefreshLayout show the end-of-list state once an empty later page was seen.
                smart_refresh_layout.finishLoadMore(0,true,noMoreLoad);
                hideLoading();
                // Always chained after this reply is handled, so the get request's result is
                // applied on top of it.
                getPublicShare();
            }

            @Override
            public void onFailure(String error) {
                // No message is shown for this first request's failure; the following
                // getPublicShare reports its own errors.
                smart_refresh_layout.finishRefresh(true);
                smart_refresh_layout.finishLoadMore(true);

                hideLoading();
                getPublicShare();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, PersonalService.class, true);

    }


    /**
     * Second half of the share load, and the only one used by refresh and load-more. Same page
     * handling as getPublicShareCache, but it shows the server message or error text instead of
     * chaining on.
     */
    private void getPublicShare() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        request.addData("is_saoma", isSaoma);
        request.addData("page", mCurrentPage);
        request.addData("num", mCurrentRow);
        NetCore.getInstance().get("Share/publicShare", request, new CallBack<PersonalService>() {

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    List<ShareInfo> publicshareList = response.getSimpleData().getPublic_shares();
                    if (publicshareList != null && !publicshareList.isEmpty()) {
                        if (mCurrentPage == 1) {
                            shareInfos.clear();
                            smart_refresh_layout.finishRefresh(true);
                        }
                        no_detail_layout.setVisibility(View.GONE);
                        smart_refresh_layout.setVisibility(View.VISIBLE);

                        shareInfos.addAll(publicshareList);
                    } else {
                        smart_refresh_layout.finishRefresh(true);
                        if (mCurrentPage == 1) {
                            smart_refresh_layout.setVisibility(View.GONE);
                            no_detail_layout.setVisibility(View.VISIBLE);
                            no_detail_txt.setText("暂无内容");
                        } else {
                            noMoreLoad = true;
                        }

                    }
                }else{
                    ToastUtils.show(response.getMsg());
                }

                shareContentAdapter.notifyDataSetChanged();
                // Closing the load-more state here on every success lets the layout accept the
                // next pull; noMoreLoad true stops further loads.
                smart_refresh_layout.finishLoadMore(0,true,noMoreLoad);
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                // Unlike the first request, a failure here is shown to the user; the list keeps
                // whatever the earlier reply put in it.
                ToastUtils.show(error);
                smart_refresh_layout.finishRefresh(true);

                smart_refresh_layout.finishLoadMore(true);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, PersonalService.class, true);

    }

    /**
     * First half of the short-mail load: requests Mail/mailIndex through notNetwork for userId and
     * then always calls getShortMails. A null reply or an empty mail list hides the list and shows
     * the empty-state text.
     */
    private void getShortMailsCache() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().notNetwork("Mail/mailIndex", request, new CallBack<PersonalService>() {
            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂无内容");
                    } else if (personalService.getShortmails() == null || personalService.getShortmails().isEmpty()) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂无内容");
                    } else {
                        rlv_follow.setVisibility(View.VISIBLE);
                        no_detail_layout.setVisibility(View.GONE);
                        selviVioInfos.clear();
                        selviVioInfos.addAll(personalService.getShortmails());
                        tGroupMsgInfos.clear();
                        // Server mails are matched with rows in the local group-message store for
                        // the logged-in user, and the adapter shows that result rather than the
                        // raw server list. A mail with no local row does not appear. When no user
                        // is stored, the USER_ID application property is used instead.
                        TLoginUser loginUser = new TLoginDao(getActivity()).find();
                        tGroupMsgInfos.addAll(tGroupMsgDao.findByMid(loginUser != null ? loginUser.getId() : MyApplication.getInstance().getProperty("USER_ID"), selviVioInfos));
                        selviVioAdapter.notifyDataSetChanged();
                    }
                }
                hideLoading();
                // Chained after both success and non-success replies, so the list always ends up
                // showing the result of the get request when that request succeeds.
                getShortMails();

            }

            @Override
            public void onFailure(String error) {
                getShortMails();
                hideLoading();

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, PersonalService.class, true);
    }

    /**
     * Second half of the short-mail load and the one refresh and load-more use. It sends only uid,
     * so mCurrentPage has no effect on this request; each reply rebuilds tGroupMsgInfos from
     * scratch.
     */
    private void getShortMails() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().get("Mail/mailIndex", request, new CallBack<PersonalService>() {
            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂无内容");
                    } else if (personalService.getShortmails() == null || personalService.getShortmails().isEmpty()) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂无内容");
                    } else {
                        rlv_follow.setVisibility(View.VISIBLE);
                        no_detail_layout.setVisibility(View.GONE);
                        selviVioInfos.clear();
                        selviVioInfos.addAll(personalService.getShortmails());
                        tGroupMsgInfos.clear();
                        TLoginUser loginUser = new TLoginDao(getActivity()).find();
                        // Same matching as in getShortMailsCache: the stored login user's id, or
                        // the USER_ID property when no user is stored, with the fresh server
                        // mails.
                        tGroupMsgInfos.addAll(tGroupMsgDao.findByMid(loginUser != null ? loginUser.getId() : MyApplication.getInstance().getProperty("USER_ID"), selviVioInfos));
                        selviVioAdapter.notifyDataSetChanged();
                    }
                }else{
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, PersonalService.class, true);
    }

    /**
     * First half of the shop view: requests Shop/index through notNetwork and chains to getShops.
     * It shows the not-opened text when the reply or its shop list is null or empty, and otherwise
     * fills the shop card from personalService's fields.
     */
    private void getShopsCache() {
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().notNetwork("Shop/index", request, new CallBack<PersonalService>() {
            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else if (personalService.getShoplist() == null || personalService.getShoplist().isEmpty()) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else {
                        // The card, not the list, carries the shop: the RecyclerView stays hidden
                        // and ll_shop_layout is shown, so tapping it opens the shop list.
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.GONE);
                        ll_shop_layout.setVisibility(View.VISIBLE);
                        GlideUtils.loadRoundImg(getActivity(), personalService.getShop_pic(), iv_service_main);
                        tv_service_name.setText(AppUtils.decode(personalService.getShop_name()));
                        tv_service_title.setVisibility(View.GONE);
                        tv_service_content.setText(personalService.getShopbrief());
                        // A likeshop of "1" shows icon_like and anything else shows
                        // icon_heart_red; onShopLikeClick and likeShop keep to the same mapping. A
                        // null likeshop throws here.
                        if (personalService.getLikeshop().equals("1")) {
                            iv_like.setImageResource(R.mipmap.icon_like);
                        } else {
                            iv_like.setImageResource(R.mipmap.icon_heart_red);
                        }
                    }
                }
                hideLoading();
                getShops();
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                getShops();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, PersonalService.class, true);
    }

    /**
     * Second half of the shop view: same endpoint and same card filling as getShopsCache, through
     * NetCore.get, and shows the server message or error text instead of chaining.
     */
    private void getShops() {
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().get("Shop/index", request, new CallBack<PersonalService>() {
            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else if (personalService.getShoplist() == null || personalService.getShoplist().isEmpty()) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.GONE);
                        ll_shop_layout.setVisibility(View.VISIBLE);
                        GlideUtils.loadRoundImg(getActivity(), personalService.getShop_pic(), iv_service_main);
                        tv_service_name.setText(AppUtils.decode(personalService.getShop_name()));
                        tv_service_title.setVisibility(View.GONE);
                        tv_service_content.setText(personalService.getShopbrief());
                        if (personalService.getLikeshop().equals("1")) {
                            iv_like.setImageResource(R.mipmap.icon_like);
                        } else {
                            iv_like.setImageResource(R.mipmap.icon_heart_red);
                        }
                    }
                }else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, PersonalService.class, true);
    }

    /**
     * The card layout is shared by the shop view (index 2) and the service view (index 3), so the
     * index decides which list screen to open for userId.
     */
    @OnClick({R.id.ll_shop_layout})
    void onShopLayoutClick() {
        if(mIndex ==2){
            ShopListActivity.Launch(getActivity(), userId);
        }else{
            ServicesListActivity.Launch(getActivity(),userId);
        }

    }

    /**
     * Toggles the like state of the shop (index 2) or the service (otherwise) from the flag in
     * personalService. The icon changes at once, but the flag itself only changes when the server
     * call succeeds.
     */
    @OnClick({R.id.ibtn_like})
    void onShopLikeClick() {
        if(mIndex==2){
            // Example: likeshop "1" sends status "1", shows the red heart and plays the scale
            // animation, and a successful reply stores "2"; the next tap then sends "0", restores
            // icon_like, and success stores "1" again.
            if(personalService.getLikeshop().equals("1")){
                status = "1";
                iv_like.setImageResource(R.mipmap.icon_heart_red);
                AnimationHelper.likeImageViewScaleAnimation(iv_like);
            }else{
                status = "0";
                iv_like.setImageResource(R.mipmap.icon_like);
            }
            // userId here is the user this fragment shows, passed as the uid of the liked shop.
            likeShop(userId,status);

        }else{
            // The same toggle over likeservice: "1" sends status "1" and success stores "2", while
            // any other value sends "0" and success stores "1".
            if(personalService.getLikeservice().equals("1")){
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


    /**
     * First half of the service view: requests Service/index through notNetwork and chains to
     * getServices. The card uses the service picture, name, brief and likeservice fields, and
     * shows the not-opened text when the service list is null or empty.
     */
    private void getServicesCache() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().notNetwork("Service/index", request, new CallBack<PersonalService>() {
            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else if (personalService.getServicelist() == null || personalService.getServicelist().isEmpty()) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.GONE);
                        ll_shop_layout.setVisibility(View.VISIBLE);
                        GlideUtils.loadRoundImg(getActivity(), personalService.getService_pic(), iv_service_main);
                        tv_service_name.setText(AppUtils.decode(personalService.getServicename()));
                        tv_service_title.setVisibility(View.GONE);
                        tv_service_content.setText(personalService.getServicebrief());
                        // Same icon mapping as the shop view: likeservice "1" shows icon_like and
                        // any other value shows the red heart.
                        if (personalService.getLikeservice().equals("1")) {
                            iv_like.setImageResource(R.mipmap.icon_like);
                        } else {
                            iv_like.setImageResource(R.mipmap.icon_heart_red);
                        }
                    }
                }
                hideLoading();
                getServices();
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                getServices();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, PersonalService.class, true);
    }

    /**
     * Second half of the service view through NetCore.get; unlike getShops it also shows the
     * loading indicator, and it reports the server message or error text.
     */
    private void getServices() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().get("Service/index", request, new CallBack<PersonalService>() {
            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    personalService = response.getSimpleData();
                    if (personalService == null) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else if (personalService.getServicelist() == null || personalService.getServicelist().isEmpty()) {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.VISIBLE);
                        no_detail_txt.setText("暂未开通");
                    } else {
                        rlv_follow.setVisibility(View.GONE);
                        no_detail_layout.setVisibility(View.GONE);
                        ll_shop_layout.setVisibility(View.VISIBLE);
                        GlideUtils.loadRoundImg(getActivity(), personalService.getService_pic(), iv_service_main);
                        tv_service_name.setText(AppUtils.decode(personalService.getServicename()));
                        tv_service_title.setVisibility(View.GONE);
                        tv_service_content.setText(personalService.getServicebrief());
                        if (personalService.getLikeservice().equals("1")) {
                            iv_like.setImageResource(R.mipmap.icon_like);
                        } else {
                            iv_like.setImageResource(R.mipmap.icon_heart_red);
                        }
                    }
                }else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, PersonalService.class, true);
    }

    /**
     * Fills a service-introduction popup: the close button dismisses popupWindowPayService, and
     * the pay button opens the pay-type popup for the same position and then dismisses this one.
     * popupWindowPayService must already be assigned, and position must be valid in serviceInfos.
     */
    private void setPopupWindowView(View contentView, final int position) {
        //服务介绍
        RelativeLayout rl_close = contentView.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindowPayService.dismiss();
            }
        });

        TextView tv_service_name = contentView.findViewById(R.id.tv_service_name);
        // The local variable shadows the bound tv_service_name field, so the popup's own view is
        // filled and the card's name view is left unchanged.
        tv_service_name.setText(AppUtils.decode(serviceInfos.get(position).getName()));
        TextView tv_amount = contentView.findViewById(R.id.tv_amount);
        // The amount is a fixed text and matches the "5.00" sent by the pay-type buttons in
        // selectPayType.
        tv_amount.setText("¥" + "5.00");

        Button btn_query_topay = contentView.findViewById(R.id.btn_query_topay);
        btn_query_topay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                selectPayType(position);
                popupWindowPayService.dismiss();
            }
        });

    }

    /**
     * Shows the pay-type popup; each pay option dismisses it and creates an order for 5.00, which
     * on success goes on to the Alipay/pay request.
     */
    private void selectPayType(final int position) {
        popupWindowSelectPayType = PopupWindowUtils.showPopupWindow(getActivity(), R.layout.popup_select_pay_type);
        View contentView = popupWindowSelectPayType.getContentView();
        RelativeLayout rl_close = contentView.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindowSelectPayType.dismiss();
            }
        });

        TextView tv_service_name = contentView.findViewById(R.id.tv_service_name);
        // The service name and personalService.getService() are joined before decoding, so
        // personalService must already be set or this throws.
        tv_service_name.setText(AppUtils.decode(serviceInfos.get(position).getName()+personalService.getService()));
        TextView tv_amount = contentView.findViewById(R.id.tv_amount);
        tv_amount.setText("¥" + "5.00");

        RelativeLayout rl_pay_by_alipay = contentView.findViewById(R.id.rl_pay_by_alipay);
        rl_pay_by_alipay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindowSelectPayType.dismiss();
                // The Alipay option sends paytype "2".
                serviceAddOrder(userId, "2", "5.00");

            }
        });

        RelativeLayout rl_pay_by_wechat = contentView.findViewById(R.id.rl_pay_by_wechat);
        rl_pay_by_wechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindowSelectPayType.dismiss();
                // The WeChat option sends paytype "1"; both options still continue to Alipay/pay
                // once serviceAddOrder succeeds.
                serviceAddOrder(userId, "1", "5.00");

            }
        });
    }

    /**
     * Posts Service/addorder and, on success, stores the returned order id and calls getAlipay;
     * any failure shows a message and stops there.
     */
    private void serviceAddOrder(String sid, String paytype, String money) {
        showLoading();
        BaseRequest request = new BaseRequest();
        // Callers pass userId as sid.
        request.addData("sid", sid);
        request.addData("paytype", paytype);
        request.addData("money", money);
        NetCore.getInstance().post("Service/addorder", request, new CallBack<SelectPayInfo>() {
            @Override
            public void onSuccess(BaseResponse<SelectPayInfo> response) {
                if (response.isSuccess()) {
                    SelectPayInfo selectPayInfo = response.getSimpleData();
                    // getAlipay reads the order id from this field, so it must be set before that
                    // call.
                    orderid = selectPayInfo.getOrderid();
                    getAlipay();
                }else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();

            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, SelectPayInfo.class);
    }

    /**
     * Posts Alipay/pay for orderid and, on success, overwrites orderid with the id from the reply;
     * nothing else is done with the result here.
     */
    private void getAlipay() {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("orderid", orderid);
        NetCore.getInstance().post("Alipay/pay", request, new CallBack<SelectPayInfo>() {
            @Override
            public void onSuccess(BaseResponse<SelectPayInfo> response) {
                if (response.isSuccess()) {
                    SelectPayInfo selectPayInfo = response.getSimpleData();
                    orderid = selectPayInfo.getOrderid();
                }else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, SelectPayInfo.class);
    }

    /**
     * Posts the like status for a service; on success it stores the flag opposite to the one the
     * click read, so the next tap sends the other status. status is captured by the callback from
     * the parameter, not from the field.
     */
    private void likeService(String uid,String status) {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("uid", uid);
        NetCore.getInstance().post("Like/servicestatus", request, new CallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // "1" sent means the next click should see "2", which makes onShopLikeClick
                    // send "0" next time.
                    if (status.equals("1")) {
                        personalService.setLikeservice("2");
                    } else {
                        personalService.setLikeservice("1");
                    }
                }else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, CommentInfo.class);
    }

    /**
     * Shop counterpart of likeService: posts Shop/setlike, and on success flips likeshop between
     * "1" and "2" so the next tap sends the other status.
     */
    private void likeShop(String uid,String status) {
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("status", status);
        request.addData("uid", uid);
        NetCore.getInstance().post("Shop/setlike", request, new CallBack<BaseResult>() {

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    if (status.equals("1")) {
                        personalService.setLikeshop("2");
                    } else {
                        personalService.setLikeshop("1");
                    }
                }else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStart() {

            }
        }, CommentInfo.class);
    }
    /**
     * Opens the group chat for the tapped short mail, using the same user id fallback as the mail
     * matching: the stored login user, else the USER_ID property.
     */
    @Override
    public void onOnMainClick(int position) {

        TLoginUser loginUser = new TLoginDao(getActivity()).find();
        String id = loginUser != null ? loginUser.getId() : MyApplication.getInstance().getProperty("USER_ID");
        // All chat fields come from the same tGroupMsgInfos row, so position must be within that
        // list as the adapter last saw it.
        SelviVioGroupChatActivity.Launch(getActivity(), id, tGroupMsgInfos.get(position).getGid(), tGroupMsgInfos.get(position).getName(), tGroupMsgInfos.get(position).getMid(), tGroupMsgInfos.get(position).getAvatar(), tGroupMsgInfos.get(position).getIs_leader());
    }


}
