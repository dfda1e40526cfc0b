package com.selvivio.mails.utils.imaging;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.base.config.AppConfig;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plain image editor: shows the image of the "IMAGE_URI" extra, lets the user draw on it, and on
 * save writes the edited image as a new JPEG under BASE_PATH/editPic and offers to forward it to a
 * chat (ForwardImageToChatBottomDialog, then ForwardImageToChatSelectFriendActivity).
 */
public class IMGEditActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    /** Longest side the image is decoded at, to keep the edit copy within memory. */
    private static final int MAX_SIDE = 2048;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.doodle_view)
    IMGDoodleView doodleView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_img_edit;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
    }

    @Override
    protected void initData() {
        Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        Bitmap bitmap = uri == null ? null : decode(uri);
        if (bitmap == null) {
            ToastUtils.show("图片加载失败");
            finish();
            return;
        }
        doodleView.setImageBitmap(bitmap);
    }

    /** Decodes the image, scaled down by a power of two until its longest side fits MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only, to choose the sample size. A stream that is not an image leaves
        // outWidth/outHeight non-positive, which is rejected here.
        if (!decodeInto(uri, options) || options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Example: 5000x3000 steps 1, 2, 4, since 5000/2 = 2500 is still above 2048. It decodes at
        // about 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sample;
        // The bounds pass consumed the stream, so decodeBitmap opens the URI again.
        return decodeBitmap(uri, decodeOptions);
    }

    private boolean decodeInto(Uri uri, BitmapFactory.Options options) {
        // An unreadable or inaccessible URI counts as a failed decode, and initData then closes
        // the screen.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    private Bitmap decodeBitmap(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    @Override
    public void onLeftClick(View leftView) {
        finish();
    }

    /**
     * Saves the edited image to a new file and offers to forward it: the sheet's choice (1 a
     * friend, 2 a group) opens the forward picker with the saved file.
     */
    @Override
    public void onRightClick(View rightView) {
        Bitmap edited = doodleView.getEditedBitmap();
        if (edited == null) {
            return;
        }
        // Each save makes a new file named by the current millisecond. An empty path means the
        // save failed.
        final String path = FileUtils.saveBitmap(edited, AppConfig.BASE_PATH + "editPic", "edit_" + System.currentTimeMillis() + ".jpg");
        // getEditedBitmap returns a fresh copy, so recycling it leaves the shown image intact.
        edited.recycle();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show("保存失败");
            return;
        }
        ForwardImageToChatBottomDialog dialog = new ForwardImageToChatBottomDialog(this);
        dialog.setOnFollowClickListener(new ForwardImageToChatBottomDialog.OnForwardClickListener() {
            @Override
            public void onOnForwardClick(int type) {
                // Only the saved file path is passed on, not the bitmap. The editor closes once a
                // forward target is chosen.
                Intent intent = new Intent(IMGEditActivity.this, ForwardImageToChatSelectFriendActivity.class);
                intent.putExtra("imagePath", path);
                intent.putExtra("selectType", type);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }
}
