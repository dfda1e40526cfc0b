/*
 * initView fills the avatar and nickname from the locally stored login user, if there is one.
 * initData then asks User/qrcode for the user's sign. On success with a non-empty sign,
 * createQrCode draws the sign into a bitmap. Any other server response shows that response's
 * message, and a network failure shows the failure text. The right header button is hidden and has
 * no action.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.IBtnTvIBtnHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * "我的二维码": the signed-in user's QR code. The code holds the user's sign from User/qrcode; a
 * scan of it (ScanActivity, read by MainActivity) opens this profile by that sign.
 */
public class MineQrCodeActivity extends BaseActivity implements IBtnTvIBtnHeaderView.HeaderListener {

    /** Side of the drawn code in pixels. */
    private static final int QR_SIZE = 600;

    @BindView(R.id.header_view)
    IBtnTvIBtnHeaderView headerView;
    @BindView(R.id.iv_avatar)
    RoundImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;

    /** The data of User/qrcode. */
    public static class QrCodeInfo extends BaseResult {
        /**
         * This is the only value put into the code; the rest of the screen comes from the local
         * login record.
         */
        private String user_sign;

        public String getUser_sign() {
            return user_sign;
        }

        public void setUser_sign(String user_sign) {
            this.user_sign = user_sign;
        }
    }

    public static void Launch(Activity activity) {
        activity.startActivity(new Intent(activity, MineQrCodeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_qr_code;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setRightVisible(View.GONE);
        headerView.setTitle("我的二维码");
        // find may return null when no user is stored. The avatar and name then stay blank, but
        // the code is still requested.
        TLoginUser user = new TLoginDao(this).find();
        if (user != null) {
            GlideUtils.loadRoundImg(this, user.getAvatar(), iv_avatar);
            tv_nickname.setText(AppUtils.decode(user.getName()));
        }
    }

    @Override
    protected void initData() {
        showLoading();
        NetCore.getInstance().post("User/qrcode", new BaseRequest(), new CallBack<QrCodeInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<QrCodeInfo> response) {
                hideLoading();
                QrCodeInfo info = response.getSimpleData();
                // All three checks must pass. A successful response with an empty sign also lands
                // in the toast branch, showing whatever message that response carries.
                if (response.isSuccess() && info != null && !TextUtils.isEmpty(info.getUser_sign())) {
                    Bitmap code = createQrCode(info.getUser_sign());
                    // A null bitmap means encoding failed, and the image view keeps its existing
                    // content.
                    if (code != null) {
                        iv_qr_code.setImageBitmap(code);
                    }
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
        }, QrCodeInfo.class);
    }

    /** Black on white, one module of quiet zone; null if the text cannot be encoded. */
    private static Bitmap createQrCode(String text) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 makes the quiet zone one module wide instead of ZXing's default of 4, so
        // the code fills more of the image. UTF-8 lets non-ASCII text be encoded.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The writer scales the code to fit the requested 600×600; the real size is read back
            // from the matrix instead of assuming QR_SIZE.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row by row, with (x, y) at index y * width + x. For a 600-wide
            // matrix, x = 5, y = 2 lands at 1205.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 uses 2 bytes per pixel, so 600×600 takes 720,000 bytes against 1,440,000 for
            // ARGB_8888. That is enough for two opaque colours.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            return null;
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }
}
