/*
 * Shows a web page in a screen whose header title starts from the launching intent and is then
 * replaced by the page's own title. Launch packs the title and URL as extras, onCreate sets the
 * layout, and initView reads them back before initAngWeb builds an AgentWeb around a BridgeWebView
 * placed in the web container and loads the URL. A custom WebViewClient hands URL handling,
 * request interception and page events to a BridgeWebViewClient wrapping that same BridgeWebView.
 * Activity lifecycle calls and back navigation are forwarded to AgentWeb.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class WebViewActivity extends AppCompatActivity implements ImgTvImgHeaderView.HeaderListener {

    private AgentWeb mAgentWeb;

    ImgTvImgHeaderView headerView;
    private String title;
    private String webUrl;

    FrameLayout mWebContainer;
    private BridgeWebView mBridgeWebView;
    /**
     * The extra keys must match the ones initView reads back.
     */
    public static void Launch(Activity activity, String title, String url){
        Intent intent = new Intent(activity , WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("WEB_URL", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls would find nothing.
        setContentView(R.layout.act_new_web_view);
        initView();
    }

    private void initView() {
        title = getIntent().getStringExtra("TITLE");
        webUrl = getIntent().getStringExtra("WEB_URL");
        headerView = (ImgTvImgHeaderView) findViewById(R.id.header_view);
        // The header is ready before initAngWeb, because mWebChromeClient writes page titles into
        // it once loading starts.
        headerView.setHeaderListener(this);
        headerView.setTitle(title);
        initAngWeb();
    }

    private void initAngWeb() {
        mWebContainer = (FrameLayout) findViewById(R.id.web_container);
        // Created only when not already set, so the BridgeWebViewClient made in getWebViewClient
        // wraps the same instance that AgentWeb displays.
        if (mBridgeWebView == null){ mBridgeWebView = new BridgeWebView(this);}
        //布局参数为自己设置的布局，第一个参数为父容器
         mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(mWebContainer, new LinearLayout.LayoutParams(-1, -1))
                //使用默认进度条
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.browser_progress_color) , 2)
                .setWebViewClient(getWebViewClient())
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page , -1)
                .useMiddlewareWebChrome(getMiddlewareWebChrome())
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)//跳转其他app设置
                .setWebView(mBridgeWebView)
                .createAgentWeb()//创建AgentWeb。
                .ready()//设置 WebSettings。
                .get();
        mAgentWeb.getUrlLoader().loadUrl(webUrl);
    }


    /**
     * mBridgeWebView must already exist when this runs, because the returned client's field
     * initializer wraps it at once; initAngWeb creates it first.
     */
    private com.just.agentweb.WebViewClient getWebViewClient(){
        return new com.just.agentweb.WebViewClient() {

            private final BridgeWebViewClient mBridgeWebViewClient =
                    new BridgeWebViewClient(mBridgeWebView);

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The older String overload delegates entirely to the bridge client, with no
                // fallback to AgentWeb.
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    final WebResourceRequest request) {
                // The bridge gets the first chance; returning true tells the WebView not to load
                // the URL, and only URLs it does not claim reach AgentWeb's own handling through
                // super.
                if (mBridgeWebViewClient.shouldOverrideUrlLoading(view,
                        request.getUrl().toString())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                              final WebResourceRequest request) {
                // Both interception overloads return whatever the bridge client returns; a null
                // response lets the WebView fetch the resource normally.
                return mBridgeWebViewClient.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                return mBridgeWebViewClient.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(final WebView view, final String url,
                                      final Bitmap favicon) {
                // Only the bridge client sees page starts; super is not called here, unlike in
                // onPageFinished.
                mBridgeWebViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                // AgentWeb's handling runs before the bridge client's.
                super.onPageFinished(view, url);
                mBridgeWebViewClient.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so a page with a certificate error is not
                // shown; any exception thrown by cancel is ignored.
                if (handler != null) {
                    try {
                        handler.cancel();
                    } catch (Exception e) {
                    }
                }
            }
        } ;
    }

    /**
     * Built when the activity is constructed, but first called only after initView has set
     * headerView.
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title replaces the one passed in through Launch.
            headerView.setTitle(title);
        }
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };


    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        // The middleware adds no behaviour of its own, as MiddlewareChromeClient overrides
        // nothing.
        return new MiddlewareChromeClient();
    }

    public class MiddlewareChromeClient extends MiddlewareWebChromeBase {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only once no history is left does the
        // key reach the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb.getWebCreator().getWebView().canGoBack()) {//这里需要判断对webView进行后退
            mAgentWeb.back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Forwarding lifecycle calls keeps the WebView paused, resumed and finally released
        // together with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        // The header's left button behaves like the back key: go back in the page history,
        // otherwise finish.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()){
            mAgentWeb.back();
        }else {
            finish();
        }

    }

    @Override
    public void onRightClick(View v) {

    }
}
