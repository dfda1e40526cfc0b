/*
 * Runs a barcode capture screen by handing all camera and decoding work to a CaptureManager over
 * the bound DecoratedBarcodeView. The manager is created in initData and then fed every lifecycle,
 * state and permission callback, so initData has to run before the first onResume. The header's
 * left button closes the screen, and its right button is hidden.
 */
package com.selvivio.mails.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;

/**
 * "扫一扫": the capture screen IntentIntegrator starts (setCaptureActivity). zxing's CaptureManager
 * runs the camera, decoding and beep, and returns the scan the way IntentIntegrator reads it
 * (MainActivity.onActivityResult opens the scanned user's profile).
 */
public class ScanActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener {

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.dbv_scan)
    DecoratedBarcodeView barcodeView;

    private CaptureManager capture;
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is stored before super.onCreate so that initData, which reads it, sees the restored
        // bundle even if the base class calls initData during its own onCreate.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_scan;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setRightVisible(View.GONE);
        headerView.setTitle("扫一扫");
        barcodeView.setStatusText("将二维码放入框内，即可自动扫描");
    }

    @Override
    protected void initData() {
        capture = new CaptureManager(this, barcodeView);
        // Reads the scan options from the launching intent and restores any state this screen
        // saved in onSaveInstanceState.
        capture.initializeFromIntent(getIntent(), savedState);
        // Starts waiting for a barcode. The result goes back through the manager, not through this
        // class.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // capture is dereferenced here without a check, so it must already have been built by
        // initData.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        // The manager is torn down before the base class finishes its own destruction.
        capture.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager add its own entries to the bundle, which initData later passes back to
        // it.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the manager sees the answer to any permission request it made.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Volume keys work the torch, as in zxing's own capture screen. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Left empty because the right header button is hidden in initView.
     */
    @Override
    public void onRightClick(View view) {

    }
}
