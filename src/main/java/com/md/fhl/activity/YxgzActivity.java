/*
 * Shows a web page in a WebView under a title the caller chooses. start() puts the url and title
 * into the intent. onCreate reads them back before inflating the layout, so initTopBar and
 * initViews can use them. Tapping the title closes the screen.
 */
package com.md.fhl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallafen.nplayer.R;

public class YxgzActivity extends BaseActivity {

    public WebView webView;
    public String url;
    public String title;

    public TextView titleView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, YxgzActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // FLAG_ACTIVITY_NEW_TASK allows start() to be called with a non-activity Context, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 初始化标题栏
    public final void initTopBar() {
        titleView = (TextView) findViewById(R.id.base_back_tv);
        titleView.setText(title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void getIntentParams() {
        Intent request = getIntent();
        // Missing extras leave url and title null.
        url = request.getStringExtra("url");
        title = request.getStringExtra("title");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        setContentView(R.layout.activity_yxgz);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initViews(){
        initTopBar();
        webView = (WebView) findViewById(R.id.yxgz_wv);
        // Scrollbars are drawn inside the padding, on top of the page content.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        if(null!= webView){
            webView.loadUrl(url);
        }
    }
}
