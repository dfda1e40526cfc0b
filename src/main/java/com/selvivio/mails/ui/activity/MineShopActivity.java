/*
 * Launch carries a shop id; initView reads it and onRightClick passes it to CreateMyShopActivity.
 * getMyShop loads the shop, replacing the list from shoplist and taking the header title and the
 * adapter's nickname from the same response. Deleting goes from the adapter callback to a confirm
 * dialog and then to deleteShop, which removes the item locally only after the server agrees. A
 * result with request code 2 and RESULT_OK reloads the whole shop.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.PersonalService;
import com.selvivio.mails.ui.adapter.MyShopAdapter;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My own little shop (小店): its posts (Shop/myshop), each with a delete button (Shop/delete); the
 * header button opens CreateMyShopActivity for a new post, and the list reloads when it succeeds.
 */
public class MineShopActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener,
        MyShopAdapter.OnDeleteClickListener {

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView header_view;
    @BindView(R.id.rlv_like_shop)
    RecyclerView rlv_shops;

    /**
     * The adapter holds this same list, so every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private final List<ShopInfo> shopInfos = new ArrayList<>();
    private MyShopAdapter myShopAdapter;
    /**
     * This is null if the activity was started without the SHOP_ID extra; it is passed on
     * unchecked.
     */
    private String shopId;

    /** @param shopId the shop new posts are added to (passed on to CreateMyShopActivity) */
    public static void Launch(Activity activity, String shopId) {
        Intent intent = new Intent(activity, MineShopActivity.class);
        intent.putExtra("SHOP_ID", shopId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_little_shop;
    }

    @Override
    protected void initView() {
        header_view.setHeaderListener(this);
        header_view.setTitle("我的小店");
        header_view.setRightVisible(View.VISIBLE);
        header_view.setRightMipmap(getResources().getDrawable(R.drawable.ic_friend_add));
        shopId = getIntent().getStringExtra("SHOP_ID");
        myShopAdapter = new MyShopAdapter(this, R.layout.item_shop_content, shopInfos);
        myShopAdapter.setOnDeleteClickListener(this);
        rlv_shops.setLayoutManager(new LinearLayoutManager(this));
        rlv_shops.setAdapter(myShopAdapter);
    }

    @Override
    protected void initData() {
        getMyShop();
    }

    private void getMyShop() {
        showLoading();
        NetCore.getInstance().post("Shop/myshop", new BaseRequest(), new CallBack<PersonalService>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                hideLoading();
                // On a failed response the return skips the clear below, so the current posts stay
                // shown.
                if (!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                    return;
                }
                PersonalService shop = response.getSimpleData();
                // The list is cleared before the null check, so a success with no shop data
                // empties it.
                shopInfos.clear();
                if (shop != null) {
                    // The shop's own name replaces the fixed title set in initView.
                    header_view.setTitle(shop.getShop_name());
                    myShopAdapter.setNickName(shop.getNickname());
                    if (shop.getShoplist() != null) {
                        shopInfos.addAll(shop.getShoplist());
                    }
                }
                myShopAdapter.notifyDataSetChanged();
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
    public void onDelete(final int position) {
        // A position outside the list, for example from a stale callback, is ignored before any
        // dialog opens.
        if (position < 0 || position >= shopInfos.size()) {
            return;
        }
        new NewSysDialog(this, "提示", "确定删除这条内容吗？", "取消", "删除", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                dialog.dismiss();
                // The item is looked up by the captured position only when the user confirms.
                deleteShop(shopInfos.get(position));
            }
        }).show();
    }

    private void deleteShop(final ShopInfo shopInfo) {
        showLoading();
        BaseRequest request = new BaseRequest();
        // Only the post's id is sent; the server decides which post to remove.
        request.addData("id", shopInfo.getId());
        NetCore.getInstance().post("Shop/delete", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                hideLoading();
                if (response.isSuccess()) {
                    // The post is removed as an object, not by index, so the item that was sent is
                    // the one taken out.
                    shopInfos.remove(shopInfo);
                    myShopAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {
            }
        }, BaseResult.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so other requests still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
        // 2: CreateMyShopActivity posted.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            getMyShop();
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // The id read in initView is forwarded as is, which may be null.
        CreateMyShopActivity.Launch(this, shopId);
    }
}
