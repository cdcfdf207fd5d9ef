// Stand-in for EaseUI (Hyphenate's UI kit, not served by the registry): an on/off switch that the
// code opens and closes (a tap only calls the click listener, as in EaseUI).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EaseSwitchButton extends FrameLayout {
    private boolean open;
    private final TextView state;

    public EaseSwitchButton(Context context) {
        this(context, null);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = new TextView(context);
        state.setGravity(Gravity.CENTER);
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (attrs != null) {
            open = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "switchStatus", 1) == 0;
        }
        show();
    }

    private void show() {
        state.setText(open ? "ON" : "OFF");
        state.setTextColor(open ? Color.rgb(0x2e, 0x9a, 0x3c) : Color.GRAY);
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void openSwitch() {
        open = true;
        show();
    }

    public void closeSwitch() {
        open = false;
        show();
    }
}
