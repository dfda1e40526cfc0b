/* Stand-in for the AgentWeb library (not served by the registry): chrome client whose default
   callbacks pass on to the next client in AgentWeb's chain. */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /** The client after this one in the chain (set by AgentWeb), or null at the end. */
    WebChromeClient next;

    /**
     * Only progress and title callbacks reach the next client here; the library passes on the
     * others too.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) {
            next.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null) {
            next.onReceivedTitle(view, title);
        }
    }
}
