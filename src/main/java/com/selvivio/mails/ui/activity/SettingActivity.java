/*
 * Shows four fixed settings entries and routes each tap by its position. Three entries open other
 * screens; the fourth asks for confirmation and then logs out. logout calls the server, and
 * whether that call succeeds or fails, clearLogin ends the local session and replaces this screen
 * with the login screen.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.ui.adapter.SettingAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * Settings menu: blacklist, feedback, account cancellation and logging out. Logging out tells the
 * server ("User/logout"), then ends the socket and IM sessions, drops the stored login and token
 * and opens the login screen.
 */
public class SettingActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * These positions index menus, so the order of the texts in menus must match them; reordering
     * one without the other sends a tap to the wrong screen.
     */
    private static final int MENU_BLACK_LIST = 0;
    private static final int MENU_FEEDBACK = 1;
    private static final int MENU_CANCEL_ACCOUNT = 2;
    private static final int MENU_LOGOUT = 3;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_setting)
    RecyclerView rlv_setting;

    /**
     * A mutable copy that the adapter reads by position.
     */
    private final List<String> menus = new ArrayList<>(Arrays.asList("黑名单", "意见反馈", "注销账号", "退出登录"));

    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("设置");
        // Only the left header button is used, and it closes the screen through onLeftClick.
        headerView.setRightVisible(View.GONE);
        SettingAdapter settingAdapter = new SettingAdapter(R.layout.item_setting_menu, menus);
        rlv_setting.setLayoutManager(new LinearLayoutManager(this));
        rlv_setting.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any position other than 0 to 3 is ignored.
        switch (position) {
            case MENU_BLACK_LIST:
                BlackListActivity.Launch(this);
                break;
            case MENU_FEEDBACK:
                FeedBackActivity.Launch(this);
                break;
            case MENU_CANCEL_ACCOUNT:
                CancelAccountActivity.Launch(this);
                break;
            case MENU_LOGOUT:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        // The left button ("取消") only closes the dialog; the right one ("确定") closes it first and
        // then starts the logout.
        new NewSysDialog(this, "提示", "确定要退出登录吗？", "取消", "确定", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                dialog.dismiss();
                logout();
            }
        }).show();
    }

    /**
     * The local session is ended even when the server call fails, so the user is never stuck
     * logged in.
     */
    private void logout() {
        // The loader shown here is hidden in both onSuccess and onFailure before clearLogin runs.
        showLoading();
        NetCore.getInstance().get("User/logout", new BaseRequest(), new CallBack<BaseResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                hideLoading();
                clearLogin();
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                // The failure message is shown, and the local session is cleared anyway.
                ToastUtils.show(msg);
                clearLogin();
            }
        }, BaseResult.class);
    }

    private void clearLogin() {
        // The socket service and the IM session are stopped before the stored login and token are
        // dropped, and the login screen is started before this activity finishes.
        NetCore.getInstance().stopJWebSClientService();
        RongIM.getInstance().logout();
        new TLoginDao(this).deleteLogin();
        // The token property is overwritten with an empty string, not removed.
        MyApplication.getInstance().setProperty("user_token_key", "");
        LoginActivity.launch(this);
        finish();
    }

    @Override
    public void onLeftClick(View view) {
        // The header's left button just closes the screen.
        finish();
    }

    @Override
    public void onRightClick(View view) {
    }
}
