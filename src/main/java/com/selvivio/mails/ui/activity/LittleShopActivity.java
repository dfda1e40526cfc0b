/*
 * Lists the shops the user liked. initView wires the header and an adapter over the shared shops
 * list, and initData fetches the list once. Taps on a row or its avatar open screens for the same
 * uid. The list loads only when the screen is created, so coming back to it shows the rows from
 * that load.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.LikeShopInfo;
import com.selvivio.mails.ui.adapter.LikeShopAdapter;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The little shops (小店) I liked (Like/like_shop). A row opens that shop's list, which, started
 * from this class, shows only the goods I liked (ShopListActivity sets IS_LIKE); the avatar opens
 * the owner's profile.
 */
public class LittleShopActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener,
        LikeShopAdapter.OnItemViewClickListener, LikeShopAdapter.OnHeaderClickListener {

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.rlv_like_shop)
    RecyclerView rlv_like_shop;

    /**
     * Handed to the adapter, so loads clear and refill it in place.
     */
    private final List<LikeShopInfo> shops = new ArrayList<>();
    private LikeShopAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_little_shop;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setRightVisible(View.GONE);
        headerView.setTitle("小店");
        adapter = new LikeShopAdapter(R.layout.item_exclusive_service, shops);
        adapter.setOnItemViewClickListener(this);
        adapter.setOnHeaderClickListener(this);
        rlv_like_shop.setLayoutManager(new LinearLayoutManager(this));
        rlv_like_shop.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getLikeShops();
    }

    private void getLikeShops() {
        // The loading dialog is closed in both onSuccess and onFailure, so every outcome of the
        // request ends it.
        showLoading();
        NetCore.getInstance().get("Like/like_shop", new BaseRequest(), new CallBack<LikeShopInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<LikeShopInfo> response) {
                if (response.isSuccess()) {
                    // A refused answer keeps the old rows and shows the server message, while a
                    // successful answer with null data leaves the list empty and clears the
                    // screen.
                    shops.clear();
                    if (response.getData() != null) {
                        shops.addAll(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, LikeShopInfo.class);
    }

    @Override
    public void onItemViewClick(int position) {
        // Drops taps whose position is outside the current list.
        if (position >= 0 && position < shops.size()) {
            // The row and the avatar tap both pass the same getUid value, so the shop list and the
            // profile are looked up by one id.
            ShopListActivity.Launch(this, shops.get(position).getUid());
        }
    }

    @Override
    public void onHeaderClick(int position) {
        if (position >= 0 && position < shops.size()) {
            OtherPersonalActivity.Launch(this, shops.get(position).getUid());
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Nothing happens here because initView hides the right button.
     */
    @Override
    public void onRightClick(View view) {

    }
}
