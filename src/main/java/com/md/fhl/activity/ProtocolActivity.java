/*
 * Shows the bundled protocol.html in a WebView under a close label that also acts as the title.
 * Tapping the label finishes the activity; onCreate sets the layout before initWebView, because
 * the views are looked up from it.
 */
package com.md.fhl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.md.fhl.R;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    public TextView closeTv;
    public WebView protocolWebView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public final void initWebView() {
        initCloseButton();

        protocolWebView = findViewById(R.id.protocol_web_view);
        protocolWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (protocolWebView != null) {
            protocolWebView.loadUrl("file:///android_asset/protocol.html");
        }

    }

    public final void initCloseButton() {
        // The label shows the protocol title and closes the screen when tapped.
        closeTv = findViewById(R.id.tv_map_close);
        closeTv.setText(R.string.protocol_title);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_map_close:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebView looks up its views.
        setContentView(R.layout.activity_protocol);
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
