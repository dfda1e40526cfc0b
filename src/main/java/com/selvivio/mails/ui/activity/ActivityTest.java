/*
 * Shows one rounded image sized for a two-column grid. The width is half the screen minus 20 px,
 * and the height keeps the 474:592 width-to-height ratio. Glide then loads the URL into the view
 * at that size.
 */
package com.selvivio.mails.ui.activity;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ActivityTest extends BaseActivity {

    @Override
    protected void initView() {
        RoundImageView ivImg = (RoundImageView) findViewById(R.id.iv_image);
        int itemWidth = (getResources().getDisplayMetrics().widthPixels / 2) - 20;
        int itemHeight;
        try {
            // The float division keeps the fraction until the final cast. For example, a 1080 px
            // wide screen gives itemWidth 520, and 520 / 474 * 592 = 649.45, which truncates to
            // 649.
            itemHeight = (int) (itemWidth / Float.parseFloat("474") * Integer.parseInt("592"));
            LogUtils.e((itemWidth / Float.parseFloat("474")) + "当前图片高度为：" + itemHeight);
            String url = "media.example/sample-image.jpeg";
            GlideUtils.loadRoundImg(this, url, ivImg, itemWidth, itemHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_test;
    }
}
