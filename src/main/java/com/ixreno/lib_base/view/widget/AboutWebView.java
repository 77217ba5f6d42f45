/*
 * Wraps a scrollable web view, inflated from a layout, and sets it up for showing web pages, with
 * JavaScript, zoom and a wide viewport enabled and a brand tag appended to the user agent. The
 * constructors inflate the layout first. init then stores the context, finds the web view, applies
 * the settings and attaches the chrome and navigation clients. Navigation to any URL not starting
 * with "http", and every download, is handed to another app through a VIEW intent started from the
 * stored context, while http and https pages load inside the view.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import config.BrandConfig;
import yep.blue.cat.R;

/**
 * 名称：关于Webview
 */
public class AboutWebView extends RelativeLayout {

    /**
     * Set by init and read through getHostContext whenever an external activity is started; it is
     * null until init runs.
     */
    public Context context;
    public ScrollWebView webView;

    public AboutWebView(Context context) {
        this(context, null);
    }

    public AboutWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated before init because init looks the web view up by id inside this layout.
        LayoutInflater.from(context).inflate(R.layout.view_about_web, this);

        this.init(context);
    }

    /**
     * Static accessor the anonymous clients and the download listener use to reach the host
     * context.
     */
    public static Context getHostContext(AboutWebView view) {
        return view.context;
    }

    public final void init(Context context) {
        this.context = context;

        this.webView = findViewById(R.id.id_about_scroll_web);
        // Must come after the findViewById assignment, because setupWebSettings dereferences
        // webView.
        this.setupWebSettings();
        this.webView.setWebChromeClient(chromeClient);
        this.webView.setWebViewClient(webViewClient);
    }

    /**
     * Both overrides only call the default behaviour.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    };

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A URL whose scheme does not begin with "http" (for example mailto: or tel:) is
            // opened by another app, and returning true stops the web view from loading it. If
            // starting the activity throws, for example because no app handles the scheme, the
            // exception is printed and false lets the web view handle the URL itself.
            if (!request.getUrl().toString().startsWith("http")) {
                try {
                    Uri uri = Uri.parse(request.getUrl().toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the intent start even when the stored context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getHostContext(AboutWebView.this).startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getHostContext(AboutWebView.this).startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                url.toLowerCase().endsWith("pdf");
            }
            return false;
        }
    };

    public final void setupWebSettings() {
        try {
            // Third-party cookie acceptance is a per-WebView setting, so it is applied to this
            // instance.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            WebSettings webSettings = this.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setTextZoom(100);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            webSettings.setSavePassword(false);

            // The initial scale (a percentage) depends on the default display's orientation: a
            // display taller than it is wide gets 32, otherwise 39.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            if (display.getHeight() > display.getWidth()) {
                this.webView.setInitialScale(32);
            } else {
                this.webView.setInitialScale(39);
            }

            webSettings.setDefaultTextEncodingName("utf-8");

            // 设置下载监听
            this.webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    // The web view does not save the download; the URL goes to whatever app
                    // handles it. This intent has no NEW_TASK flag, unlike the navigation intents.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getHostContext(AboutWebView.this).startActivity(intent);
                }
            });

            //获取原有UA信息
            String userAgent = this.webView.getSettings().getUserAgentString();
            //增加UA信息
            String addInfo = ";" + BrandConfig.getUserAgentTag();
            //设置到UA信息到WebView中
            webSettings.setUserAgentString(userAgent + addInfo);
        } catch (Exception e) {
            // A failure in any call here is printed, and every setting after the failing call is
            // skipped.
            e.printStackTrace();
        }
    }
}
