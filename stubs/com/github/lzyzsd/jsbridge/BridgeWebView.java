/* Stand-in for the JsBridge library (not served by the registry): the platform WebView used as the
   bridge's page view. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        // This stub installs no bridge client here, unlike the library's constructor, which sets
        // its own.
        super(context);
    }
}
