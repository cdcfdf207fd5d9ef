/*
 * Loads and plays a rewarded video through the com.qq.e ads SDK, then reports the reward to the
 * server and shows the result in a dialog. The constructor inflates the dialog first. loadAd
 * creates or reuses a RewardVideoAD, clears pendingShow and starts loading. The listener's
 * onADLoad sends bid notifications, sets pendingShow and calls showAdIfReady, which plays the ad
 * if it is valid. onReward posts to "/fhl/adhistory/onReward"; on success the returned count and
 * amount go into the dialog, which is then shown.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.bean.AdReward;
import com.md.fhl.init.Init;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class JiliVideoAdController {
    public Activity activity;
    public AlertDialog dialog = null;
    /**
     * Set to true only when a load completes, and cleared by loadAd and after showAD;
     * showAdIfReady does nothing while it is false.
     */
    public boolean pendingShow;
    public LayoutInflater inflater;
    public TextView rewardAmountView;
    public TextView rewardCountView;
    public RewardVideoAD rewardVideoAd;
    /**
     * A field initializer, so the listener already exists when the constructor runs and
     * createRewardAd can hand it to the SDK.
     */
    public RewardVideoADListener rewardListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            if (getRewardVideoAd().getRewardAdType() == 0) {
                Log.d("JiLiVideo", "VIDEO AD------------");
            } else if (getRewardVideoAd().getRewardAdType() == 1) {
                Log.d("JiLiVideo", "PAGE AD-----------------");
            }
            // The download-confirm listener is attached only when AdSettings enables it.
            if (AdSettings.downloadConfirmEnabled) {
                getRewardVideoAd().setDownloadConfirmListener(AdSettings.downloadConfirmListener);
            }
            applyBidInfo(getRewardVideoAd());
            setReady(true);
            triggerShowAd();
        }

        @Override
        public void onVideoCached() {
            Log.i("JiLiVideo", "onVideoCached");
        }

        @Override
        public void onADShow() {
            Log.i("JiLiVideo", "onADShow");
        }

        @Override
        public void onADExpose() {
            Log.i("JiLiVideo", "onADExpose");
        }

        @Override
        public void onReward(Map<String, Object> data) {
            // Logs the SDK's transId and then reports the reward with the status "onReward".
            Log.i("JiLiVideo", "onReward " + data.get("transId"));
            reportReward("onReward");
        }

        @Override
        public void onADClick() {
            Log.i("JiLiVideo", "onADClick");
        }

        @Override
        public void onVideoComplete() {
            Log.i("JiLiVideo", "onVideoComplete");
        }

        @Override
        public void onADClose() {
            Log.i("JiLiVideo", "onADClose");
        }

        @Override
        public void onError(AdError adError) {
            // Errors are only logged, so no dialog appears and pendingShow keeps its value.
            Log.i("JiLiVideo", "onError, adError=" + String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        }
    };

    public JiliVideoAdController(Activity host) {
        this.activity = host;
        // The inflater must be set before initView, which inflates the dialog layout with it.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    private void triggerShowAd() {
        showAdIfReady();
    }

    public void loadAd() {
        rewardVideoAd = createRewardAd(activity);
        // Clearing the flag before loadAD means a show only follows this load's own onADLoad.
        pendingShow = false;
        rewardVideoAd.loadAD();
    }

    public final void showAdIfReady() {
        if (pendingShow) {
            LiteAbstractAD ad = rewardVideoAd;
            // The ad must be non-null and still valid; if it is not, pendingShow stays true and
            // nothing is shown.
            boolean ready = ad != null && ad.isValid();
            AdHelper.resolveFlag(true, ready, true);
            if (ready) {
                rewardVideoAd.showAD();
                pendingShow = false;
            }
        }
    }

    public void showDialog() {
        // Skips showing when the host activity is finishing, since a dialog cannot attach to it
        // then.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private boolean setReady(boolean flag) {
        pendingShow = flag;
        return flag;
    }

    /**
     * Reuses the existing rewardVideoAd, so only the first call builds one with server-side
     * verification options and load params; later loadAd calls reload that same instance.
     */
    public RewardVideoAD createRewardAd(Context context) {
        RewardVideoAD ad = rewardVideoAd;
        if (ad == null) {
            ad = new RewardVideoAD(context, "YOUR_REWARD_VIDEO_POS_ID", rewardListener, true);
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data")
                    .setUserId("APP's user id for server verify").build();
            ad.setServerSideVerificationOptions(options);
            ad.setLoadAdParams(AdHelper.createLoadParams("reward_video"));
        }
        return ad;
    }

    private RewardVideoAD getRewardVideoAd() {
        return rewardVideoAd;
    }

    private void applyBidInfo(RewardVideoAD ad) {
        sendBidNotifications(ad);
    }

    public final void sendBidNotifications(RewardVideoAD ad) {
        // Reports a loss when AdHelper's last result equals defaultMode and a win when it equals
        // mode, then sets a bid eCPM only if AdHelper is enabled.
        if (AdHelper.getLastResult() == AdHelper.defaultMode) {
            ad.sendLossNotification(100, 1, "WinAdnID");
        } else if (AdHelper.getLastResult() == AdHelper.mode) {
            ad.sendWinNotification(200);
        }
        if (AdHelper.isEnabled()) {
            ad.setBidECPM(300);
        }
    }

    public void reportReward(String status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_type", 1);
        params.put("ad_status", status);
        ApiClient.post("/fhl/adhistory/onReward", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.d("JiLiVideo","msg-->" + msg);
                ToastUtils.showShort(getActivity(), "JiLiVideoAd--->" + msg);
            }

            @Override
            public void onSuccess(String json) {
                // The reward is parsed with Gson; for example currentCount 2 and maxCount 5 show
                // "2/5次".
                AdReward r = new Gson().fromJson(json, new TypeToken<AdReward>() {}.getType());
                if (r != null) {
                    getRewardCountView().setVisibility(View.VISIBLE);
                    getRewardCountView().setText(r.currentCount + "/" + r.maxCount + "次");
                    getRewardAmountView().setText(r.reward + "");
                    showDialog();
                }
            }
        });
    }

    public final void initView() {
        View layout = inflater.inflate(R.layout.dialog_reward_ad, null, false);
        View border = layout.findViewById(R.id.ll_root);
        // Sizes the dialog root from the screen size, for example 1080 px wide gives (int)(1080 ×
        // 0.8) = 864.
        border.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        border.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);

        rewardAmountView = layout.findViewById(R.id.tv_reward_amount);
        rewardCountView = layout.findViewById(R.id.tv_ad_count);
        // The count stays hidden until a reward response first fills it in.
        rewardCountView.setVisibility(View.GONE);
        TextView tvOk = layout.findViewById(R.id.tv_ok);
        dialog = DialogUtil.createDialog(activity, "", -1, layout, null, null,
                null, null);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private Activity getActivity() {
        return activity;
    }

    private TextView getRewardCountView() {
        return rewardCountView;
    }

    private TextView getRewardAmountView() {
        return rewardAmountView;
    }

    private AlertDialog getDialog() {
        return dialog;
    }
}
