// Stand-in for EaseUI (Hyphenate's UI kit, not served by the registry): the second base of chat screens,
// which tells EaseUI which activities are in the foreground and clears the chat notification.
package com.hyphenate.easeui.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeui.EaseUI;

public class EaseBaseActivity2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().pushActivity(this);
        if (EaseUI.getInstance().getNotifier() != null) EaseUI.getInstance().getNotifier().reset();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(this);
    }

    public void back(android.view.View view) {
        finish();
    }
}
