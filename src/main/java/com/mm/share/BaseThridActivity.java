package com.mm.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the share sheet (ShareActivity): a plain, untitled activity that hosts the
 * third-party share targets (WeChat, QQ), whose SDKs call back into an Activity.
 */
public class BaseThridActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
