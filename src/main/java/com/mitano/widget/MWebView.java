/*
 * Web view that applies one fixed set of settings from each of its three constructors. JavaScript
 * and DOM and database storage are on, and pages load without the HTTP cache. Cookies are
 * accepted, the page uses a wide viewport fitted in overview mode, and zoom is supported without
 * the built-in controls. A default chrome client is set last.
 */
package com.mitano.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MWebView extends WebView {

	public MWebView(Context context) {
		super(context);
		init(context);
	}

	public MWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		getSettings().setBuiltInZoomControls(false);
		
		// 启用Javascript支持
		getSettings().setJavaScriptEnabled(true);
		
		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(false);
		getSettings().setBlockNetworkImage(false);
		// 设置WebView缓存
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		getSettings().setDomStorageEnabled(true);
		getSettings().setDatabaseEnabled(true);
		// The database and app cache paths both point at the app's cache directory, which the
		// platform may clear when storage runs low.
		String databasePath = getContext().getCacheDir().getAbsolutePath();
		getSettings().setDatabasePath(databasePath);
		getSettings().setAppCachePath(databasePath);
		getSettings().setAppCacheEnabled(true);

		// CookieManager is a process-wide singleton, so this turns on cookie acceptance for every
		// web view in the app, not only this one.
		CookieManager.getInstance().setAcceptCookie(true);

		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置这个属性是为了使网页自适应
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setDomStorageEnabled(true);
		getSettings().setSaveFormData(false);

		// 控制缩放空间显示
		getSettings().setSupportZoom(true);
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		getSettings().setUseWideViewPort(true);
		// 設定加載的document編碼
		getSettings().setDefaultTextEncodingName("utf-8");

		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		// A plain WebChromeClient gives JavaScript dialogs, title and progress events their
		// default handling.
		setWebChromeClient(new WebChromeClient());
	}

}
