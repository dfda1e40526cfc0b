package com.selvivio.mails.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.FollowStatus;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.adapter.FollowMeAdapter;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragmentLazyLoad implements FollowMeAdapter.OnFollowClickListener {

    /**
     * Argument key under which setBundleIndex stores the list index and lazyLoad reads it back.
     */
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";

    private FollowMeAdapter followMeAdapter;

    /**
     * List kind read from the arguments and used by initAdapter and by followAction's reload.
     * getData does not change it, because its parameter of the same name shadows this field.
     */
    private int mIndex;

    @BindView(R.id.rlv_follow)
    RecyclerView rlv_follow;

    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;

    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    /**
     * Hint text inside the footer view. It is found in the inflated footer rather than bound with
     * the other views, and it is replaced each time the adapter is rebuilt.
     */
    TextView no_fans_txt;

    /**
     * 设置index索引值
     * @param mIndex
     */
    public void setBundleIndex(int mIndex) {
        // lazyLoad reads the index from this bundle, so this must run before the fragment loads.
        // It replaces any arguments bundle set earlier.
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_INDEX, mIndex);
        setArguments(bundle);
    }

    @Override
    protected int setLayout() {
        return R.layout.fmt_follow;
    }

    @Override
    protected void lazyLoad() {
        mIndex = getArguments().getInt(BUNDLE_KEY_INDEX);
        initAdapter();
    }

    /**
     * Backing list handed to every adapter this fragment creates. Fetches clear and refill it in
     * place, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<FollowUser> followUsers = new ArrayList<>();

    private void initAdapter(){
        followMeAdapter = new FollowMeAdapter(R.layout.item_follow_me, followUsers,mIndex);
        rlv_follow.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv_follow.setAdapter(followMeAdapter);
        followMeAdapter.setOnFollowClickListener(this);

        // The footer is inflated without a parent and then added to the adapter. Its hint text
        // view is looked up afterwards so the branches below can set it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_follow_footer, null);
        followMeAdapter.setFooterView(view);
        no_fans_txt = view.findViewById(R.id.no_fans_txt);
        // Only index 1 fetches here. For 2 and other values only the footer hint changes, and
        // loading the rows is left to getData.
        if (mIndex == 1){
            getFollowMe();
        } else {
            if (mIndex == 2){
                no_fans_txt.setText("对方关注我后,会转移至互关列表");
            } else {
                no_fans_txt.setText("互关可以试探添加成为好友");
            }
        }
    }

    /**
     * Same setup as initAdapter, but it fetches for every index: getData(2) builds an adapter of
     * type 2 and calls getMyFollows. Each call creates a new adapter and footer on the same shared
     * list.
     */
    public void getData(int mIndex){
        followMeAdapter = new FollowMeAdapter(R.layout.item_follow_me, followUsers,mIndex);
        rlv_follow.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv_follow.setAdapter(followMeAdapter);
        followMeAdapter.setOnFollowClickListener(this);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_follow_footer, null);
        followMeAdapter.setFooterView(view);
        no_fans_txt = view.findViewById(R.id.no_fans_txt);
        if (mIndex == 1){
            getFollowMe();
        } else {
            if (mIndex == 2){
                getMyFollows();
                no_fans_txt.setText("对方关注我后,会转移至互关列表");
            } else {
                getFollowsEach();
                no_fans_txt.setText("互关可以试探添加成为好友");
            }
        }
    }

    /**
     * 查我的粉丝
     */
    private void getFollowMe(){
        showLoading();
        // The list is cleared before the request, but the adapter is only notified in onSuccess.
        followUsers.clear();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("User/myfollows", request, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> baseResponse) {
                if (baseResponse.isSuccess()){
                    // The empty-state layout tracks the returned rows: an empty list makes it
                    // VISIBLE, and one or more rows make it GONE.
                    if (baseResponse.getData().isEmpty()){
                        no_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_detail_layout.setVisibility(View.GONE);
                    }
                    followUsers.addAll(baseResponse.getData());
                    followMeAdapter.notifyDataSetChanged();
                    no_fans_txt.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(baseResponse.getMsg());
                }
                // Loading is hidden on both the success path and the server-error path.
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, FollowUser.class);
    }

    /**
     * 查我的关注
     */
    private void getMyFollows(){
        showLoading();
        followUsers.clear();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("User/follows", request, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> baseResponse) {
                if (baseResponse.isSuccess()){
                    if (baseResponse.getData().isEmpty()){
                        no_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_detail_layout.setVisibility(View.GONE);
                    }
                    followUsers.addAll(baseResponse.getData());
                    followMeAdapter.notifyDataSetChanged();
                    no_fans_txt.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(baseResponse.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                // This path only hides the loading indicator and shows no message.
                hideLoading();
            }
        }, FollowUser.class);
    }

    /**
     * 互关的粉丝
     */
    private void getFollowsEach(){
        // Same flow again, against the mutual-follow endpoint.
        showLoading();
        followUsers.clear();
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("User/eachfollow_new", request, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> baseResponse) {
                if (baseResponse.isSuccess()){
                    if (baseResponse.getData().isEmpty()){
                        no_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_detail_layout.setVisibility(View.GONE);
                    }
                    followUsers.addAll(baseResponse.getData());
                    followMeAdapter.notifyDataSetChanged();
                    no_fans_txt.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(baseResponse.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, FollowUser.class);
    }

    @Override
    public void onOnFollowClick(int position, int type) {
        //0取消关注，1点击关注
        String status = type == 1 ? "1" : "0";
        // Type 1 maps to status "1" (follow), and any other type maps to "0" (unfollow). The uid
        // is taken from the clicked row in the shared list.
        followAction(followUsers.get(position).getUid(),status);
    }

    /**
     * 关注 取消关注
     */
    private void followAction(String uid,String status){
        // Sends uid and status as request data. On success, the toast shown depends on the status
        // that was sent.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("uid",uid);
        request.addData("status",status);
        NetCore.getInstance().get("User/followaction", request, new CallBack<FollowStatus>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowStatus> baseResponse) {
                if (baseResponse.isSuccess()){
                    if (status.equals("1")){
                        ToastUtils.show("关注成功");
                    }
                    if (status.equals("0")){
                        ToastUtils.show("已取消关注");
                    }
                    // Reloads only for index 1 or 2; for any other index the list is left as it
                    // was.
                    if (mIndex == 1){
                        getFollowMe();
                    } else if (mIndex == 2){
                        getMyFollows();
                    }
                } else {
                    ToastUtils.show(baseResponse.getMsg());
                }
                hideLoading();
            }
            @Override
            public void onProgress(float progress) {

            }
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, FollowStatus.class);
    }

}
