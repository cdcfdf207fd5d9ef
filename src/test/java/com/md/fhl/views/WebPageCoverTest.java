/*
 * Opens WebViewActivity2 as a first start does: launch, idle the looper so the consent dialog
 * shows, then click its privacy link and follow the started activity. The tests then call the
 * page's WebViewClient callbacks by hand and check the WebViewEx LoadingLayout after each one:
 * start then finish in the first test, and start, error, finish and a tap on the error cover in
 * the second.
 */
package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.md.fhl.R;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The loading state of a web page's cover (WebViewEx's LoadingLayout), on the privacy page that a
 * first start's consent dialog links to. Robolectric's WebView loads nothing, so the test makes the
 * web engine's calls to the page's client (the page starts, then finishes).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageCoverTest {

    /** A first start's consent dialog → its privacy link → the page. */
    private static WebViewActivity2 openPrivacyPage() throws Exception {
        Activity splash = App.launch();
        // The consent dialog is shown only after the main looper runs, so getLatestDialog would
        // find nothing without this idle.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.prvacy_tv).performClick();
        return App.follow(splash);
    }

    @Test
    public void thePrivacyPageIsCoveredWhileItLoads() throws Exception {
        WebViewActivity2 page = openPrivacyPage();

        WebView web = page.webView.mWebView;
        String url = shadowOf(web).getLastLoadedUrl();
        // The activity loads its own url on start, before any client callback.
        assertEquals(page.url, url);
        LoadingLayout cover = page.webView.loadingLayout;
        // Before onPageStarted the cover is hidden.
        assertEquals(View.GONE, cover.getBackGround().getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, cover.getBackGround().getVisibility());
        assertEquals(View.VISIBLE, cover.mProgressBar.getVisibility());
        assertEquals("加载中...", cover.mTextView.getText().toString());

        // Once the page finishes without an error, both the cover is hidden and the web view is
        // visible.
        client.onPageFinished(web, url);
        assertEquals(View.GONE, cover.getBackGround().getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorCoverAndATapLoadsThePageAgain() throws Exception {
        WebViewActivity2 page = openPrivacyPage();

        WebView web = page.webView.mWebView;
        String url = shadowOf(web).getLastLoadedUrl();
        LoadingLayout cover = page.webView.loadingLayout;
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        // The error arrives between start and finish, so the finish that follows must keep the
        // cover and show the retry text rather than hide it.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", url);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, cover.getBackGround().getVisibility());
        assertEquals("加载失败，点击重试", cover.mTextView.getText().toString());

        // A tap on the error cover hides it and loads the same url again.
        cover.getBackGround().performClick();
        assertEquals(View.GONE, cover.getBackGround().getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
