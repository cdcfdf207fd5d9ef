// Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had. Every ad of the stand-in
// answers that there is no ad: it never loads, so it is never valid.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public abstract class LiteAbstractAD {

    protected LoadAdParams loadAdParams;
    protected int bidECPM;

    public boolean isValid() {
        return false;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void setBidECPM(int ecpm) {
        this.bidECPM = ecpm;
    }

    /** The SDK answers on the main thread, after the call that asked. */
    protected static void answerNoAd(final NoAdReceiver receiver) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                receiver.onNoAd(new AdError(AdError.NO_AD, "no ad"));
            }
        });
    }

    protected interface NoAdReceiver {
        void onNoAd(AdError error);
    }
}
