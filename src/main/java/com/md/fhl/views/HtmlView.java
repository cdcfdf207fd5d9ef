/*
 * setHtml wraps the given fragment between HEAD and TAIL and loads it as UTF-8 text/html; a null
 * fragment gives an empty page.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Shows a piece of HTML text (a goods detail), pictures fitted to the width.
 */
public class HtmlView extends WebView {
    /**
     * The viewport meta makes the page the width of the device; the style scales wide images down
     * and breaks long words.
     */
    public static final String HEAD = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>img{max-width:100%;height:auto;}body{margin:0;padding:8px;word-wrap:break-word;}</style></head><body>";
    public static final String TAIL = "</body></html>";

    public HtmlView(Context context) {
        super(context);
    }

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        loadDataWithBaseURL(null, HEAD + (html == null ? "" : html) + TAIL, "text/html", "utf-8", null);
    }
}
