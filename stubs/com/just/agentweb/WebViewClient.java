/* Stand-in for the AgentWeb library (not served by the registry): WebView client whose defaults
   open other apps' links as configured and show AgentWeb's error page for main-frame errors. */
package com.just.agentweb;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    /** The AgentWeb this client is installed in (set by AgentWeb). */
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return agentWeb != null && agentWeb.openOtherPage(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return agentWeb != null && url != null && agentWeb.openOtherPage(Uri.parse(url));
    }

    /**
     * Only the API 23+ error callback shows the error page here, unlike the library, which also
     * handles the older callback.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request.isForMainFrame()) {
            agentWeb.showErrorPage();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (agentWeb != null) {
            agentWeb.onPageFinished();
        }
    }
}
