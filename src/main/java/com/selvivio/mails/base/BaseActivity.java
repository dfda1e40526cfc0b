package com.selvivio.mails.base;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.selvivio.mails.ui.view.LoadingDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the app's screens: sets the layout from getLayoutId, binds its views with ButterKnife,
 * then runs initView and initData; keeps the shared loading dialog and status-bar set-up.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ImmersionBar immersionBar;
    private LoadingDialog loadingDialog;
    /**
     * Shows not yet matched by a hide; the dialog closes when this reaches zero.
     */
    private final AtomicInteger dialogCount = new AtomicInteger(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it; initView
        // and initData then see bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void showLoading() {
        showLoading("加载中...");
    }

    /**
     * Nested show calls are counted; the dialog closes only once hideLoading has matched every
     * show.
     */
    public void showLoading(String msg) {
        // A finishing activity gets no dialog, and the count stays unchanged.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setLoadingText(msg);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A back-press cancel closes the dialog outside hideLoading, so the count is reset
                // and later shows don't need extra hides.
                dialogCount.set(0);
            }
        });
        loadingDialog.show();
        dialogCount.incrementAndGet();
    }

    public void hideLoading() {
        // The count drops only while the dialog is showing. Two shows and one hide leave it open
        // at 1; the second hide closes it.
        if (loadingDialog != null && loadingDialog.isShowing() && dialogCount.decrementAndGet() <= 0) {
            loadingDialog.dismiss();
            loadingDialog = null;
            dialogCount.set(0);
        }
    }

    /**
     * Closes the loading dialog whatever the count of shows.
     */
    public void hideLoadingAlways() {
        dialogCount.set(0);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * A transparent, full-screen status bar whose font is dark when hasStatus is set; colorRes and
     * hasNavigation are not used.
     */
    public ImmersionBar getStatusBar(@ColorRes int colorRes, boolean hasStatus, boolean hasNavigation) {
        return ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .fitsSystemWindows(false)
                .fullScreen(true)
                .statusBarDarkFont(hasStatus);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
