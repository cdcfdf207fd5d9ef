/*
 * About screen that shows the app version and two underlined links. One link opens the user
 * agreement screen, and the other opens the privacy policy page in a web view. onCreate calls
 * initViews after the layout is set, because initViews looks views up by id; the activity itself
 * handles the link clicks.
 */
package com.md.fhl.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.fhl.WebViewActivity2;

import unnamed.AppInfoUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    public TextView versionTv;
    public TextView protocolTv;
    public TextView privacyTv;
    public TextView closeTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }

    public final void initViews() {

        initTitleBar();

        protocolTv = (TextView) findViewById(R.id.protocol_tv);
        versionTv = (TextView) findViewById(R.id.version_tv);
        privacyTv = (TextView) findViewById(R.id.privacy_tv);

        // Shows the version name with a "v" prefix, so version name 1.2.0 is displayed as v1.2.0.
        versionTv.setText("v"+AppInfoUtils.getVersionName(this));

        String contentStr = getResources().getString(R.string.label_user_protocol);
        String privacyStr = getResources().getString(R.string.privacy_policy);
        // Wrapping the text in u tags and parsing it with Html.fromHtml underlines it to mark it
        // as clickable.
        protocolTv.setText(Html.fromHtml("<u>" + contentStr + "</u>"));
        privacyTv.setText(Html.fromHtml("<u>" + privacyStr + "</u>"));

        protocolTv.setOnClickListener(this);
        privacyTv.setOnClickListener(this);

    }

    public final void initTitleBar() {
        closeTv = findViewById(R.id.header_back_text);
        closeTv.setText(R.string.label_about);
        // The header text shows the screen title and closes the activity when tapped.
        closeTv.setOnClickListener(v -> finish());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_text:
                finish();
                break;
            case R.id.protocol_tv:
                ProtocolActivity.start(this);
                break;
            case R.id.privacy_tv:
                WebViewActivity2.start(this,"隐私政策","http://docs.example:8090/solo/articles/2021/06/10/1623314406922.html");
                break;
        }
    }
}
