/*
 * Shows the shops for a user id passed in by Launch or LaunchForResult, and sets the header title
 * to the shop name. Launch marks the screen as like mode only when the caller is exactly
 * LittleShopActivity. initView reads the extras and attaches an adapter over the shared shopInfos
 * list; initData relies on those values. initData always requests Shop/index, and in like mode
 * also requests Like/shop_detail. In like mode, Shop/index supplies only the title and nickname,
 * and the list rows come from Like/shop_detail.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.ShopInfo;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.PersonalService;
import com.selvivio.mails.ui.adapter.MyShopAdapter;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopListActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener {
    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView header_view;
    @BindView(R.id.rlv_like_shop)
    RecyclerView rlv_shops;
    private String userId;
    /**
     * Backing list shared by the adapter and both request callbacks; they only append and nothing
     * clears it.
     */
    List<ShopInfo> shopInfos = new ArrayList<>();
    private MyShopAdapter myShopAdapter;
    private boolean isLike=false;//是否来源于喜欢商店列表

    /**
     * The check compares exact classes, so a subclass of LittleShopActivity gets "0"; the flag is
     * passed as the string "1" or "0".
     */
    public static void Launch(Activity activity, String content) {
        Intent intent = new Intent(activity, ShopListActivity.class);
        intent.putExtra("UID", content);
        if (activity.getClass()==LittleShopActivity.class){
            intent.putExtra("IS_LIKE","1");
        }else {
            intent.putExtra("IS_LIKE","0");
        }
        activity.startActivity(intent);
    }
    /**
     * Same extras as Launch, but started with request code 1 so the caller is told when this
     * screen finishes.
     */
    public static void LaunchForResult(Activity activity, String content) {
        Intent intent = new Intent(activity, ShopListActivity.class);
        intent.putExtra("UID", content);
        if (activity.getClass()==LittleShopActivity.class){
            intent.putExtra("IS_LIKE","1");
        }else {
            intent.putExtra("IS_LIKE","0");
        }
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_little_shop;
    }

    @Override
    protected void initView() {
        header_view.setHeaderListener(this);
        header_view.setRightVisible(View.GONE);
        header_view.setTitle("");
        // The same id is sent as "uid" to Shop/index and as "shop_uid" to Like/shop_detail.
        userId = getIntent().getStringExtra("UID");
        // Any value other than "1" leaves isLike false.
        if (getIntent().getStringExtra("IS_LIKE").equals("1")){
           isLike=true;
        }
        initAdapter();
    }

    private void initAdapter() {
        // The adapter holds a reference to shopInfos, so appending to the list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        myShopAdapter = new MyShopAdapter(this, R.layout.item_shop_content, shopInfos);
        rlv_shops.setLayoutManager(new LinearLayoutManager(this));
        rlv_shops.setAdapter(myShopAdapter);
    }

    @Override
    protected void initData() {
        // In like mode both requests are in flight at once, and each callback calls hideLoading
        // when it finishes.
        getShops();
        if (isLike){
            getLikeShops();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getLikeShops() {
        BaseRequest request = new BaseRequest();
        request.addData("shop_uid",userId);
        NetCore.getInstance().post("Like/shop_detail", request, new CallBack<ShopInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ShopInfo> response) {
                if (response.isSuccess()){
                // A null or empty list hides the RecyclerView; otherwise the liked shops are
                // appended and the list is shown.
                if (response.getData()!=null && !response.getData().isEmpty()){
                    rlv_shops.setVisibility(View.VISIBLE);
                    shopInfos.addAll(response.getData());
                    myShopAdapter.notifyDataSetChanged();
                }else {
                    rlv_shops.setVisibility(View.GONE);
                }
                }else {
                    // When the server reports failure, only its message is shown and the list is
                    // left as it was.
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        },ShopInfo.class);
    }

    private void getShops() {
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        NetCore.getInstance().post("Shop/index", request, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    // Shop/index returns a single PersonalService object, read with getSimpleData,
                    // rather than a list.
                    PersonalService simpleData = response.getSimpleData();
                    if (simpleData == null) {
                        // In like mode a missing shop record leaves visibility alone, so the
                        // result of Like/shop_detail alone decides whether the list shows.
                        if (!isLike) {
                            rlv_shops.setVisibility(View.GONE);
                        }
                    } else {
                        header_view.setTitle(simpleData.getShop_name());
                        // An empty shop list hides the list, except in like mode, where the
                        // visibility is left to getLikeShops.
                        if (simpleData.getShoplist() == null || simpleData.getShoplist().isEmpty()) {
                           if (!isLike) {
                               rlv_shops.setVisibility(View.GONE);
                           }
                        } else {
                           rlv_shops.setVisibility(View.VISIBLE);
                            // The nickname is set even in like mode, so the adapter uses the name
                            // from Shop/index for rows that came from the other request.
                            myShopAdapter.setNickName(simpleData.getNickname());
                            // In like mode the shop's own list is not added, so the rows come only
                            // from Like/shop_detail.
                            if (!isLike){
                                shopInfos.addAll(simpleData.getShoplist());
                                myShopAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, PersonalService.class);
    }


    @Override
    public void onLeftClick(View view) {
        // Ends the activity; with LaunchForResult no result data is set before finishing.
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }
}
