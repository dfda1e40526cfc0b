/* Stand-in for the JsBridge library (not served by the registry): WebView client that keeps the
   bridge's own "yy://" message URLs from being loaded as pages. */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    /** Scheme of the messages the page's bridge script sends. */
    private static final String BRIDGE_SCHEME = "yy://";

    /** The app registers no bridge handlers, so the view is not needed to answer messages. */
    public BridgeWebViewClient(BridgeWebView webView) {
    }

    /** Consumes bridge messages (no handlers are registered); any other URL is left to the caller. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Drops bridge messages, where the library dispatches them to its handlers.
        return url != null && url.startsWith(BRIDGE_SCHEME);
    }
}
