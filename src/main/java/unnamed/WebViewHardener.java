/*
 * Applies a fixed set of restrictive settings to a WebView in a single call. hardenWebView turns
 * off file and content access, password saving, geolocation and mixed content. It also removes
 * three named JavaScript interfaces. Each step is guarded by the lowest API level at which its
 * setting exists; the password step instead applies only up to API 18. Calls made on older devices
 * therefore skip the steps they cannot perform instead of failing. The helpers are public, so a
 * caller can also apply them one at a time.
 */
package unnamed;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 類WebViewHardener 封裝了一些WebView安全性措施。
 */
public class WebViewHardener {
    public static void hardenWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        disableFileAccess(settings);
        removeJavascriptInterfaces(webView);
        disableSavePassword(settings);
        disableGeolocation(settings);
        disableMixedContent(settings);
        disableContentAccess(settings);
    }

    public static void removeJavascriptInterfaces(WebView webView) {
        // removeJavascriptInterface exists from API 11, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    public static void disableFileAccess(WebSettings settings) {
        settings.setAllowFileAccess(false);
        // The two file-URL access settings were added in API 16. Below that, only general file
        // access is disabled.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    public static void disableContentAccess(WebSettings settings){
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setAllowContentAccess(false);
        }
    }

    public static void disableMixedContent(WebSettings settings){
        // Mixed content mode exists from Lollipop (API 21). With NEVER_ALLOW, HTTP resources are
        // not loaded into HTTPS pages.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public static void disableGeolocation(WebSettings settings) {
        settings.setGeolocationEnabled(false);
    }

    public static void disableSavePassword(WebSettings settings) {
        // setSavePassword applies only up to API 18, so newer devices skip it.
        if (Build.VERSION.SDK_INT <= 18) {
            settings.setSavePassword(false);
        }
    }
}
