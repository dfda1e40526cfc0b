/*
 * Shows a list of liked services for the device's stored location and lets the user like or
 * dislike entries. Each load sends two requests in turn to the same endpoint.
 * getAllLikeServiceCaChe goes through NetCore.notNetwork and, whether that succeeds or fails, then
 * calls getAllLikeService, which goes through NetCore.get. Both results are filtered into
 * searchInfoList, the list the adapter was built with, followed by notifyDataSetChanged. A like or
 * dislike click posts a new status, and on success the whole list is reloaded.
 */
package com.selvivio.mails.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.AllLikeService;
import com.selvivio.mails.ui.adapter.AllLikeServiceAdapter;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AllLikeServiceFragment extends BaseFragment implements AllLikeServiceAdapter.OnLikeClickListener, AllLikeServiceAdapter.OnCaiClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_empty)
    TextView tv_empty;



    private AllLikeServiceAdapter likeServiceAdapter;
    /**
     * This list is handed to the adapter in initAdapter and afterwards is only cleared and
     * refilled in place, never replaced.
     */
    private List<AllLikeService> searchInfoList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_like_service;
    }

    @Override
    protected void initView() {
        // The adapter must exist before the first load, because both load callbacks call
        // likeServiceAdapter.notifyDataSetChanged.
        initAdapter();
        getAllLikeServiceCaChe();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads every time the fragment resumes, so changes made elsewhere show up when the user
        // returns.
        getAllLikeServiceCaChe();
    }

    private void initAdapter() {
        likeServiceAdapter = new AllLikeServiceAdapter(R.layout.item_all_like_service, searchInfoList);
        likeServiceAdapter.setOnLikeClickListener(this);
        likeServiceAdapter.setOnCaiClickListener(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(likeServiceAdapter);
    }

    public void getAllLikeServiceCaChe(){
        BaseRequest request = new BaseRequest();
        // Coordinates are sent as strings, built by concatenating with an empty string.
        request.addData("lng", "" + MyApplication.getInstance().getLongitude());
        request.addData("lat", "" + MyApplication.getInstance().getLatitude());

        NetCore.getInstance().notNetwork("Like/like_server_top", request, new CallBack<AllLikeService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String error) {
                // A failed first request is not shown to the user and simply falls through to
                // getAllLikeService.
                getAllLikeService();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<AllLikeService> response) {
                if (response.isSuccess()) {
                    List<AllLikeService> list = response.getData();
                    // A null or empty list shows tv_empty and hides the list, but searchInfoList
                    // keeps its previous rows.
                    if (list == null || list.isEmpty()) {
                        tv_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);

                        // Entries whose service text is null or empty are dropped, so three
                        // entries with one blank service give two rows. If every entry is blank,
                        // the list stays visible with no rows and tv_empty stays hidden.
                        List<AllLikeService> data = new ArrayList<>();
                        for(AllLikeService service:list){
                            if(!TextUtils.isEmpty(service.getService())){
                                data.add(service);
                            }
                        }
                        searchInfoList.clear();
                        searchInfoList.addAll(data);
                    }

                }
                likeServiceAdapter.notifyDataSetChanged();
                // This call runs after both success and non-success responses, so the second
                // request always follows the first one's success callback.
                getAllLikeService();
            }
        }, AllLikeService.class,true);
    }

    public void getAllLikeService() {
        BaseRequest request = new BaseRequest();
        request.addData("lng", "" + MyApplication.getInstance().getLongitude());
        request.addData("lat", "" + MyApplication.getInstance().getLatitude());

        NetCore.getInstance().get("Like/like_server_top", request, new CallBack<AllLikeService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<AllLikeService> response) {
                if (response.isSuccess()) {
                    List<AllLikeService> list = response.getData();
                    if (list == null || list.isEmpty()) {
                        tv_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);

                        List<AllLikeService> data = new ArrayList<>();
                        for(AllLikeService service:list){
                            if(!TextUtils.isEmpty(service.getService())){
                                data.add(service);
                            }
                        }
                        searchInfoList.clear();
                        searchInfoList.addAll(data);
                    }

                }else {
                    // Only this second request shows the server's message for a non-success
                    // response.
                    ToastUtils.show(response.getMsg());
                }
                likeServiceAdapter.notifyDataSetChanged();
            }
        }, AllLikeService.class, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK triggers a reload, and every result is still passed
        // to the superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getAllLikeServiceCaChe();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLikeClick(String id, String status) {
        // Toggles the like: a current status of "1" sends "0" to clear it, and any other status,
        // such as "-1", sends "1".
        String likeStatus = "1".equals(status) ? "0" :"1";
        likeService(id, likeStatus);
    }

    @Override
    public void onCaiClick(String id, String status) {
        // Dislike mirrors the like toggle: "-1" sends "0", and anything else sends "-1".
        String likeStatus = "-1".equals(status) ? "0" :"-1";
        likeService(id, likeStatus);
    }

    /**
     * 服务点赞 踩
     */
    private void likeService(String sId, String status) {

        BaseRequest request = new BaseRequest();
        request.addData("sid", sId);
        request.addData("status", status);

        NetCore.getInstance().get("Like/like_server", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // After a status change succeeds, the whole list is fetched again rather than
                    // only the tapped row being updated.
                    getAllLikeServiceCaChe();
                }else {
                    ToastUtils.show(response.getMsg());
                }
            }
        }, BaseResult.class);
    }

}
