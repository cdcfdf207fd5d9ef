// Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had: the view of a native ad.
// The stand-in never delivers one; render() draws nothing.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }
}
