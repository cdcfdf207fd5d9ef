// Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had: a splash ad that has no ad.
// showFullScreenAd() answers the listener's onNoAD (AdError 5004) on the main thread.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public class SplashAD extends LiteAbstractAD {

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.listener = listener;
    }

    public void setDeveloperLogo(int resId) {
    }

    public void showFullScreenAd(ViewGroup container) {
        answerNoAd(new NoAdReceiver() {
            @Override
            public void onNoAd(AdError error) {
                if (listener != null) {
                    listener.onNoAD(error);
                }
            }
        });
    }
}
