/*
 * Wraps an Android WebView in a FrameLayout that inflates its own layout, configures the web
 * settings, and lays a LoadingLayout cover over the page. Pages are loaded through loadUrl, which
 * remembers the URL so that the cover's error click and checkNetAndReload can load it again. The
 * WebViewClient drives the cover: a page start shows loading, a received error shows the error
 * text, and a page finish hides the cover unless an error was recorded. The chrome client drives
 * the progress bar, downloads are handed to another app, and the back key walks the page history
 * before it finishes the hosting Activity.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.md.fhl.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;
import unnamed.StatusView;

public class WebViewEx extends FrameLayout {

    public static final String TAG = WebViewEx.class.getSimpleName();

    public WebView mWebView;
    public Activity mContext;
    public String mUrl;
    public LoadingLayout loadingLayout;
    /**
     * Domain fragments checked by isWhite. The list is static, so anything added at runtime is
     * shared by every instance.
     */
    public static List<String> whiteUrls = new ArrayList<>();

    static {
        whiteUrls.add("appdomain.example");
        whiteUrls.add("clouddn.com");
        whiteUrls.add("go2yd.com");
        whiteUrls.add("getfun.com");
        whiteUrls.add("pstatp.com");
        whiteUrls.add("ifengimg.com");
    }

    public ProgressBar progressbar;
    public boolean isReload = false;

    public WebViewEx(Context context) {
        super(context);
        init(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            // The context must be an Activity, because the back key finishes it. Any other context
            // throws ClassCastException, which is caught here, so the layout is not inflated,
            // mWebView stays null and loadUrl only sets isReload.
            mContext = (Activity) context;
            LayoutInflater.from(context).inflate(R.layout.view_webview, this, true);
            initView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        mWebView = view.findViewById(R.id.web_view);
        progressbar = view.findViewById(R.id.progress);
        // Settings and listeners are applied before the LoadingLayout is built around mWebView.
        // The cover starts hidden, and its error click hides it and reloads the last URL given to
        // loadUrl.
        setWebview();
        setListener();
        loadingLayout = new LoadingLayout(getContext(), mWebView);
        loadingLayout.hide();
        loadingLayout.setErrorClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingLayout.hide();
                loadUrl(mUrl);
            }
        });
    }

    public static boolean isWhite(String url) {
        if (whiteUrls == null)
            return false;
        for (String str : whiteUrls) {
            if (url.contains(str)) {
                return true;
            }
        }
        return false;
    }

    private void setListener() {
        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of BACK is consumed. Returning false for every other key lets
                // the WebView handle it as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        // With no page history left, back finishes the hosting Activity.
                        mContext.finish();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setWebview() {
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setBlockNetworkImage(false);

        // Pages are fetched from the network each time rather than from the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        // The app's cache directory holds both the web database and the app cache.
        String dbPath = getContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setDatabasePath(dbPath);
        mWebView.getSettings().setAppCachePath(dbPath);
        mWebView.getSettings().setAppCacheEnabled(true);

        // CookieManager is a process-wide singleton, so accepting cookies here affects every
        // WebView in the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);


        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // 本地DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebView.getSettings().setUseWideViewPort(true);


        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.setDownloadListener(mDownloadListener);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    public void checkNetAndReload() {
        try {
            // Reloads only while the cover reports an error, so a page that loaded fine is left as
            // it is.
            if (loadingLayout.isError) {
                loadingLayout.hide();
                loadUrl(mUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrl(String url) {
        try {
            // The URL is stored before loading so that the error click and checkNetAndReload reuse
            // it. If inflation failed, the URL is still kept and only isReload is set.
            mUrl = url;
            if (mWebView != null) {
                mWebView.setVisibility(VISIBLE);
                mWebView.loadUrl(mUrl);
            } else {
                isReload = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden and
            // sets its progress, so a new navigation after a finished page brings the bar back.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    public DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimeType, long contentLength) {
            LogUtil.log(TAG, "url=" + url);
            // Nothing is saved here: the URL goes to whatever app handles ACTION_VIEW. If no app
            // does, startActivity throws ActivityNotFoundException, which this listener does not
            // catch.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            getContext().startActivity(intent);
        }
    };

    /**
     * Stays true until the first page starts loading. onPageStarted clears it and onReceivedError
     * sets it, so a failed load keeps its error cover when onPageFinished follows.
     */
    public boolean isError = true;

    public WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // For a failed load, onPageStarted clears the flag and shows loading, onReceivedError
            // sets it and shows the error, and then this skips the hide so the error stays in
            // view.
            if (!isError) {
                loadingLayout.hide();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingLayout.showLoading();
            isError = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isError = true;
            loadingLayout.showError(StatusView.ERROR_TEXT);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

}
