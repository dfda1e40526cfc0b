package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvivio.mails.http.config.NetConfig;

/**
 * The web screen for the app's own static pages (terms such as "tiaokuan-xiaodian"): callers
 * pass a page name, which is turned into the site address; the page itself is shown by
 * WebViewActivity.
 */
public class MWebViewActivity extends WebViewActivity {

    /**
     * page is the page's name on the site, without host or ".html"; for example
     * "tiaokuan-zhuanlan" opens BASE_WX_URL + "tiaokuan-zhuanlan.html".
     */
    public static void Launch(Activity activity, String title, String page) {
        Intent intent = new Intent(activity, MWebViewActivity.class);
        intent.putExtra("TITLE", title);
        // page is appended as given, with no escaping; a null page becomes the text "null" inside
        // the address.
        intent.putExtra("WEB_URL", NetConfig.BASE_WX_URL + page + NetConfig.BASW_URL_HTML);
        activity.startActivity(intent);
    }
}
