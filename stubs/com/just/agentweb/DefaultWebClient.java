/* Stand-in for the AgentWeb library (not served by the registry): how links to other apps (non-web
   schemes) are handled. */
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** Open the link in the app that handles it, without asking. */
        DERECT
    }

    private DefaultWebClient() {
    }

    /**
     * Returns true if the URL belongs to another app and was handed to it (so the WebView must not
     * load it). Web schemes are always left to the WebView.
     */
    static boolean openOtherPage(Activity activity, Uri uri, OpenOtherPageWays ways) {
        if (ways != OpenOtherPageWays.DERECT || uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript")
                || scheme.equals("blob")) {
            return false;
        }
        try {
            // intent: links are viewed as they are, not parsed into an Intent as the library does.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app for this scheme; the link is dropped rather than shown as a load error.
        }
        return true;
    }
}
