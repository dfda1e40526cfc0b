/* Stand-in for the AgentWeb library (not served by the registry): puts a platform WebView (with an
   optional top progress line and error page) into a given parent and exposes loading, back
   navigation and lifecycle calls. */
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class AgentWeb {

    /**
     * The library also has STRICT_CHECK, which this stub leaves out, and setSecurityType here
     * ignores whatever type it is given.
     */
    public enum SecurityType {
        /** The platform's own checks only (no extra JavaScript-interface checks). */
        DEFAULT_CHECK
    }

    private final Activity activity;
    private final AgentBuilder builder;
    private final WebView webView;
    private final FrameLayout frame;
    private ProgressBar indicator;
    private View errorView;
    private boolean mainFrameError;
    private boolean ready;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        builder = b;
        webView = b.webView != null ? b.webView : new WebView(activity);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.indicatorHeightDp > 0) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor));
            indicator.setVisibility(View.GONE);
            int height = Math.round(b.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        if (b.parent != null) {
            if (b.layoutParams != null) {
                b.parent.addView(frame, b.layoutParams);
            } else {
                b.parent.addView(frame);
            }
        }

        WebViewClient client = b.webViewClient != null ? b.webViewClient : new WebViewClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);

        // Chain: progress line -> middleware -> the app's chrome client.
        WebChromeClient head = new IndicatorChromeClient();
        WebChromeClient tail = head;
        if (b.middleware != null) {
            tail.next = b.middleware;
            tail = b.middleware;
        }
        tail.next = b.webChromeClient;
        webView.setWebChromeClient(head);
    }

    /** Applies the WebSettings once. */
    private AgentWeb ready() {
        if (!ready) {
            AgentWebSettingsImpl settings = builder.settings != null
                    ? builder.settings : AgentWebSettingsImpl.getInstance();
            settings.apply(webView);
            ready = true;
        }
        return this;
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader(webView);
    }

    public WebCreator getWebCreator() {
        return new WebCreator(webView);
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(this);
    }

    /** Steps back in the WebView history; returns false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            mainFrameError = false;
            hideErrorPage();
            webView.goBack();
            return true;
        }
        return false;
    }

    boolean openOtherPage(Uri uri) {
        // This stub knows only the DERECT way, so with no way set every non-web link is left to
        // the WebView; the library also offers ASK, which asks the user before opening another
        // app, and DISALLOW.
        return DefaultWebClient.openOtherPage(activity, uri, builder.openOtherPageWays);
    }

    void showErrorPage() {
        mainFrameError = true;
        if (builder.errorLayoutId == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayoutId, frame, false);
            View clickView = builder.errorClickViewId == -1
                    ? errorView : errorView.findViewById(builder.errorClickViewId);
            if (clickView == null) {
                clickView = errorView;
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameError = false;
                    hideErrorPage();
                    webView.reload();
                }
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    void onPageFinished() {
        if (!mainFrameError) {
            hideErrorPage();
        }
    }

    private void hideErrorPage() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** First link of the chrome chain: drives the progress line. */
    private final class IndicatorChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeightDp;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private MiddlewareWebChromeBase middleware;
        private int errorLayoutId;
        private int errorClickViewId = -1;
        private AgentWebSettingsImpl settings;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private WebView webView;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress line of the given color and height (dp) along the top of the page. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        /** Layout shown over the page when the main frame fails; a click on clickViewId (-1: anywhere) reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutId, int clickViewId) {
            errorLayoutId = layoutId;
            errorClickViewId = clickViewId;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            this.middleware = middleware;
            return this;
        }

        /** Only DEFAULT_CHECK exists here, which is what the platform does anyway. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(AgentWebSettingsImpl settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        /** Uses this WebView instead of creating one. */
        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            agentWeb.ready();
            return this;
        }

        public AgentWeb get() {
            return agentWeb.ready();
        }
    }

    public static final class UrlLoader {
        private final WebView webView;

        UrlLoader(WebView webView) {
            this.webView = webView;
        }

        /** Loads the URL; a null URL loads nothing. */
        public void loadUrl(String url) {
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }

    public static final class WebCreator {
        private final WebView webView;

        WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public static final class WebLifeCycle {
        private final AgentWeb agentWeb;

        WebLifeCycle(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public void onPause() {
            agentWeb.webView.onPause();
            agentWeb.webView.pauseTimers();
        }

        public void onResume() {
            agentWeb.webView.onResume();
            agentWeb.webView.resumeTimers();
        }

        /** Detaches and destroys the WebView. */
        public void onDestroy() {
            WebView webView = agentWeb.webView;
            webView.stopLoading();
            if (agentWeb.frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) agentWeb.frame.getParent()).removeView(agentWeb.frame);
            }
            agentWeb.frame.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
