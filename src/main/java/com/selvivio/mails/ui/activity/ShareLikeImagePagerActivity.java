package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvivio.mails.R;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.JPhotosInfos;
import com.selvivio.mails.model.entity.ShareUrls;
import com.selvivio.mails.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Image pager for a share of liked pictures (like_type "1"): the same pager, owner header and
 * like button as {@link ImagePagerActivity}, plus the share's title and the name it was forwarded
 * from under the pictures. Its views are bound by ImagePagerActivity's binding (same layout).
 */
public class ShareLikeImagePagerActivity extends ImagePagerActivity {

    private static final String EXTRA_ZHUANFA_NAME = "zhuanfa_name";
    private static final String EXTRA_TITLE = "share_title";

    private TextView tv_image_title;

    /**
     * @param zhuanfaname encoded name of the user the pictures were forwarded from, may be empty
     * @param title       encoded share text, may be empty
     */
    public static void Launch(Activity activity, int imageIndex, List<ShareUrls> imgUrls, int type,
                              List<ImgOptionEntity> imgOptions, String zhuanfaname, String title) {
        Intent intent = new Intent(activity, ShareLikeImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) imgUrls);
        intent.putExtra(EXTRA_IMAGE_INDEX, imageIndex);
        intent.putExtra(EXTRA_TYPE, type + "");
        ArrayList<JPhotosInfos> infos = new ArrayList<>();
        for (ImgOptionEntity option : imgOptions) {
            infos.add(new JPhotosInfos().build(option));
        }
        intent.putExtra(PARAMS_IMGS_INFO, infos);
        intent.putExtra(EXTRA_ZHUANFA_NAME, zhuanfaname);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_image_title = findViewById(R.id.tv_image_title);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String zhuanfaname = getIntent().getStringExtra(EXTRA_ZHUANFA_NAME);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(AppUtils.decode(title));
        }
        if (!TextUtils.isEmpty(zhuanfaname)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append("转发自").append(AppUtils.decode(zhuanfaname));
        }
        if (text.length() > 0) {
            tv_image_title.setVisibility(View.VISIBLE);
            tv_image_title.setText(text);
        } else {
            tv_image_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void startExitAnim() {
        tv_image_title.setVisibility(View.GONE);
        super.startExitAnim();
    }
}
