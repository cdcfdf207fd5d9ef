// Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had: a rewarded video that has
// no ad. loadAD() answers the listener's onError with "no ad" (AdError 5004) on the main thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD extends LiteAbstractAD {

    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        answerNoAd(new NoAdReceiver() {
            @Override
            public void onNoAd(AdError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    public void showAD() {
    }

    public int getRewardAdType() {
        return 0;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }
}
