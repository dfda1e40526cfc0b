/*
 * Shows the title bar's "more" popup from one shared instance and wires its four entries. The
 * entries open the add-follow screen, start AddFriendActivity for a result through the given
 * fragment, start a ZXing scan using ScanActivity, and open the user's own QR code screen. Each
 * click dismisses the popup before navigating. The dhcl flag only changes how the 感应 entry is
 * coloured. Each call builds a fresh popup and replaces the stored activity and popup.
 */
package com.selvivio.mails.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.ui.activity.AddFollowActivity;
import com.selvivio.mails.ui.activity.AddFriendActivity;
import com.selvivio.mails.ui.activity.MineQrCodeActivity;
import com.selvivio.mails.ui.activity.ScanActivity;
import com.selvivio.mails.utils.PopupWindowUtils;

public class MainTitleMorePopupWindow {

    private static MainTitleMorePopupWindow instance;
    private PopupWindow pWMainTitleMore;
    Activity activity;

    /**
     * The object is created on the first call; later calls return that same instance.
     */
    public static MainTitleMorePopupWindow getInstance(){
        if(instance == null){
            synchronized (MainTitleMorePopupWindow.class){
                if(instance == null){
                    instance = new MainTitleMorePopupWindow();
                }
            }
        }
        return instance;
    }


    /**
     * 头部更多布局开启
     * fragmentLazyLoad 跳添加朋友界面
     * dhcl 为 true 时感应项显示为红色
     */
    public void showMainTitleMorePopupWindow(Activity activity, View view, BaseFragmentLazyLoad fragmentLazyLoad, boolean dhcl ) {
        this.activity = activity;
        // The layout and the two offsets are handed to PopupWindowUtils, which shows the popup
        // anchored to view and returns it so its content can be wired below.
        pWMainTitleMore = PopupWindowUtils.showPopupWindowTwo(activity,view, R.layout.popup_share_title_more, -250, -40);
        View v = pWMainTitleMore.getContentView();
        v.findViewById(R.id.ll_add_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is no longer showing over the activity when the
                // user returns.
                pWMainTitleMore.dismiss();
                AddFollowActivity.Launch(activity);
            }
        });
        v.findViewById(R.id.ll_ganying).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWMainTitleMore.dismiss();
                Intent intent = new Intent(fragmentLazyLoad.getContext(),AddFriendActivity.class);
                // Starting from the fragment sends the result for request code 10002 to that
                // fragment's onActivityResult rather than the activity's.
                fragmentLazyLoad.startActivityForResult(intent,10002);
            }
        });

        ImageView ivGanying = v.findViewById(R.id.iv_ganying);
        TextView tvGanying = v.findViewById(R.id.tv_ganying);
        // When dhcl is true the entry gets the red icon and orange text; otherwise it gets a white
        // icon and white text.
        if (dhcl){
            ivGanying.setBackgroundResource(R.drawable.ic_main_title_ganying_red);
            tvGanying.setTextColor(Color.parseColor("#EA742E"));
        }else {
            tvGanying.setTextColor(Color.parseColor("#ffffff"));
            ivGanying.setBackgroundResource(R.drawable.ic_main_title_ganying_white);
        }
        v.findViewById(R.id.ll_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWMainTitleMore.dismiss();
                // The scan is started from the activity, so its result arrives in that activity's
                // onActivityResult; ScanActivity is used as the capture screen and a beep is
                // played on a successful scan.
                IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
                intentIntegrator.setBeepEnabled(true);
                intentIntegrator.setCaptureActivity(ScanActivity.class);
                intentIntegrator.initiateScan();
            }
        });
        v.findViewById(R.id.ll_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWMainTitleMore.dismiss();
                MineQrCodeActivity.Launch(activity);
            }
        });
    }

}
