/*
 * Opens a URL, carried by a WebExtra in the intent extra "web", in a WebView under a title bar
 * styled from the same WebExtra. start packs the extra and launches the activity; onCreate reads
 * it back, configures and loads the WebView through init, then applies the title bar's background,
 * colours, back icon and title. Links with a non-http scheme are handed to other apps with
 * ACTION_VIEW, and http links ending in "pdf" are rewritten by PdfUrlBuilder and opened in a new
 * instance of this activity. The back key walks the WebView history before closing.
 */
package com.priletro.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.pdf.PdfUrlBuilder;
import yep.blue.cat.R;

import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.TitleView;

import config.BrandConfig;

public class WebAct extends LibBaseAct {

    /**
     * The extra must be set, because onCreate dereferences it straight away.
     */
    public static void start(Context context, WebExtra webExtra) {
        Intent intent = new Intent(context, WebAct.class);
        intent.putExtra("web", webExtra);
        context.startActivity(intent);
    }

    public WebView webView;

    public TitleView titleView;

    public WebExtra extra;

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title is used only when the WebExtra gives none, so an explicit title
            // set in onCreate always wins.
            if (TextUtils.isEmpty(extra.getTitle())) {
                titleView.setTitle(title);
            }
        }
    };

    public WebViewClient viewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL not starting with "http" (a prefix https also has) goes to an external app;
            // if no app accepts it, the exception is printed and false lets the WebView try the
            // URL itself.
            if (!url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The match on the end of the URL ignores case, so both ".pdf" and ".PDF" are
                // caught, as is any URL that merely ends in those three letters.
                if (url.toLowerCase().endsWith("pdf")) {
                    String finalUrl = PdfUrlBuilder.buildPdfUrl(url);
                    // This changes the current page's WebExtra too, then launches a new page with
                    // it; returning true stops this WebView from loading the link.
                    extra.setUrl(finalUrl);
                    start(context, extra);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (!url.startsWith("http")) {
                try {
                    Uri uri = Uri.parse(request.getUrl().toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // WebView (API 24+) calls only this overload: http links go on to the one above.
            return url.startsWith("http") && shouldOverrideUrlLoading(view, url);
        }

    };

    public void init() {
        configureWebSettings();
        webView.setWebChromeClient(this.chromeClient);
        webView.setWebViewClient(this.viewClient);
        // Settings and clients are installed before loadUrl, so the first page already uses them.
        webView.loadUrl(extra.getUrl());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);
        webView = findViewById(R.id.id_web);
        this.titleView = findViewById(R.id.id_title);
        extra = (WebExtra) getIntent().getSerializableExtra("web");
        init();
        // The background options are applied in order, and each later one that is set replaces the
        // earlier: with both a colour resource and a raw colour, the raw colour wins. A value of 0
        // means unset for every int option.
        if (extra.getBackgroundDraw() != 0) {
            titleView.setBackground(getDrawable(extra.getBackgroundDraw()));
        }
        if (extra.getBackgroundColorRes() != 0) {
            titleView.setBackgroundColor(ContextCompat.getColor(context, extra.getBackgroundColorRes()));
        }
        if (extra.getBackgroundColor() != 0) {
            titleView.setBackgroundColor(extra.getBackgroundColor());
        }
        // Only true changes the status bar; false leaves the base class setting as it is.
        if (extra.isStateShowBlack()) {
            setStatusBarEnabled(true);
        }
        if (extra.getTitleColorRes() != 0) {
            titleView.setTitleColor(ContextCompat.getColor(context, extra.getTitleColorRes()));
        }
        if (extra.getBackImgRes() != 0) {
            titleView.getImgBack().setImageResource(extra.getBackImgRes());
        }

        if (!TextUtils.isEmpty(extra.getTitle())) {
            titleView.setTitle(extra.getTitle());
        }
        titleView.setShowBottomLine(extra.isShowBottomLine());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is consumed; repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 设置WebView的属性
     */
    public final void configureWebSettings() {
        // One try covers every setting, so an exception part-way leaves the settings after it at
        // their defaults.
        try {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(true); // 设置可以访问文件
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持自适应
            settings.setSupportZoom(true); // 支持缩放
            settings.setUseWideViewPort(true);
            settings.setSupportMultipleWindows(true);
            settings.setLoadWithOverviewMode(true);
            settings.setGeolocationEnabled(true);
            settings.setTextZoom(100);
            settings.setBuiltInZoomControls(false);
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setSavePassword(false);
            WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
            // Portrait, where height exceeds width, starts at 32 percent scale and landscape at
            // 39.
            if (wm.getDefaultDisplay().getHeight() > wm.getDefaultDisplay().getWidth()) {
                this.webView.setInitialScale(32);
            } else {
                this.webView.setInitialScale(39);
            }
            settings.setDefaultTextEncodingName("utf-8");
            String userAgent = webView.getSettings().getUserAgentString();
            // The tag is appended after a semicolon to the WebView's default user agent string.
            settings.setUserAgentString(userAgent + ";" + BrandConfig.getUserAgentTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
