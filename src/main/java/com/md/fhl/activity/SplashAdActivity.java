/*
 * Runs the launch screen. On first run it shows a privacy consent dialog. Once consent is stored,
 * it asks for a full-screen splash ad to be shown in the splash container. Control reaches
 * MainActivity through jumpToMain along several paths: the consent button, a delayed handler
 * message when no ad comes back, the ad being dismissed, or the screen resuming after a pause. The
 * resumed flag is shared by onPause, onResume and next, so an ad dismissed while the activity is
 * in the background puts off the jump until the user returns. initSplash has to run after
 * setContentView because initViews looks up views in that layout.
 */
package com.md.fhl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.init.Init;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import unnamed.AdHelper;
import unnamed.DialogUtil;
import unnamed.LoadingHandler;
import unnamed.PreferenceUtils;
import unnamed.ToastUtils;

public class SplashAdActivity extends Activity {

  public SplashAD splashAD;
  public ViewGroup adContainer;
  public View skipView;
  public ImageView splashImage;

  /**
   * True while the activity is in the foreground. next() also sets it while the activity is
   * paused, as a marker that the next onResume should jump to the main screen.
   */
  public boolean resumed = false;

  public static String TAG = "SplashAdActivity";

  public LoadingHandler handler;
  /**
   * Delay in milliseconds before the no-ad fallback jump, posted by onNoAD as message 0.
   */
  public static int adDelay = 1000;
  public String errorMessage = null;
  public AlertDialog privacyDialog = null;

  /**
   * Only message code 0 is acted on, and only onNoAD posts it.
   */
  public LoadingHandler.PollingCallback handlerCallback = new LoadingHandler.PollingCallback() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        jumpToMain();
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the activity is not the root of its task and was opened as a launcher entry (MAIN action
    // with LAUNCHER category), it finishes at once. The task that is already running then shows
    // instead of a second splash.
    if (!this.isTaskRoot()) {
      Intent intent = getIntent();
      String action = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
        finish();
        return;
      }
    }
    // The no-title feature has to be requested before setContentView, or the framework throws.
    this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.activity_splash);
    initSplash();
  }

  @Override
  public void onDestroy() {
    if (handler != null) {
      // Pending messages are dropped so the delayed no-ad jump cannot fire after the activity is
      // destroyed.
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    if (splashAD != null) {
      splashAD = null;
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    resumed = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // resumed can only be true here if next() ran after onPause had cleared it, meaning the ad
    // ended while the screen was hidden. That case jumps now.
    if (resumed) {
      jumpToMain();
    }
    resumed = true;
  }

  @Override
  public void onStop() {
    // Once set, fetchSplashAd skips loading. No other method in this class resets the flag.
    stopped = true;
    super.onStop();
  }

  public boolean stopped = false;

  public final void initSplash() {
    // The handler is created before the consent branch because onNoAD posts through it on the ad
    // path.
    handler = new LoadingHandler(handlerCallback);
    initViews();

    // 已同意隐私政策则直接加载开屏广告，否则先弹出隐私政策对话框
    if (PreferenceUtils.getBoolean("isAgreed", false)) {
      loadSplashAd();
    } else {
      showPrivacyDialog();
    }
  }

  public final void loadSplashAd() {
    String posId = "YOUR_SPLASH_POS_ID";
    int backDisplayMode = 0;

    // adContainer has already been set by initViews, which runs before this in initSplash.
    fetchSplashAd(this, adContainer, posId, backDisplayMode);
  }

  public final void showPrivacyDialog() {
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.bottom_sheet1, null, false);
    View bottom_sheet_ll = view.findViewById(R.id.bottom_sheet_ll);
    TextView prvacy_tv = (TextView) view.findViewById(R.id.prvacy_tv);

    ViewGroup.LayoutParams layoutParams = bottom_sheet_ll.getLayoutParams();
    // The dialog body is sized to 80% of the screen width. For example, a 1080-pixel screen gives
    // 864.
    layoutParams.width = (int) (Init.mScreenWidth * 0.8);

    TextView prvacy_no_agree_btn = (TextView) view.findViewById(R.id.prvacy_no_agree_btn);
    TextView prvacy_agree_btn = (TextView) view.findViewById(R.id.prvacy_agree_btn);

    CheckBox prvacy_checkbox = (CheckBox) view.findViewById(R.id.prvacy_checkbox);


    privacyDialog = DialogUtil.showCustomDialog(this, "", -1,
            view, null, null, null, null);
    // Because the dialog is not cancelable, back presses and outside taps do not dismiss it. The
    // key listener below handles back by finishing the activity.
    privacyDialog.setCancelable(false);
    // 按下返回键时关闭页面
    privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back finishes the activity on key down. Returning false leaves the event unconsumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
          finish();
        }
        return false;
      }
    });

    prvacy_no_agree_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        privacyDialog.dismiss();
        finish();
      }
    });

    prvacy_agree_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Consent is stored only when the checkbox is ticked. The stored flag makes initSplash
        // load the ad on later launches instead of showing this dialog. The launch where consent
        // is given goes straight to MainActivity with no ad.
        if(prvacy_checkbox.isChecked()) {
          PreferenceUtils.putBoolean("isAgreed", true);
          Init.initPublicSdk();
          jumpToMain();
          privacyDialog.dismiss();
        }else{
          ToastUtils.showShort(SplashAdActivity.this, "请勾选“我已阅读并同意隐私政策”");
        }

      }
    });
    prvacy_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the policy text opens it in an in-app web page and leaves the dialog in place.
        WebViewActivity2.start(SplashAdActivity.this, "隐私政策", "http://www.privacy.example:8090/solo/articles/2021/06/10/1623314406922.html");
      }
    });
    privacyDialog.show();
  }

  public final void initViews() {
    adContainer = (ViewGroup) this.findViewById(R.id.splash_container);
    skipView = findViewById(R.id.skip_view);
    splashImage = (ImageView) findViewById(R.id.welcome_image);
    // The welcome image is stretched to the full screen size recorded in Init.
    splashImage.getLayoutParams().width = Init.mScreenWidth;
    splashImage.getLayoutParams().height = Init.mScreenHeight;
  }

  /**
   * Called when the ad is dismissed. In the foreground it jumps at once. Otherwise it sets
   * resumed, and the following onResume makes the jump.
   */
  public final void next() {
    if (resumed) {
      jumpToMain();
    } else {
      resumed = true;
    }
  }

  public final void jumpToMain() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    // The fade must be set right after startActivity to apply to this transition. finish removes
    // the splash so that pressing Back in the main screen does not return here.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//渐变过渡
    finish();
  }

  public SplashADListener adListener = new SplashADListener() {
    @Override
    public void onADDismissed() {
      next();
    }

    @Override
    public void onNoAD(AdError adError) {
      // With no ad, the jump happens adDelay ms later through handler message 0. The null check
      // covers a callback that arrives after onDestroy has cleared the handler.
      if (handler != null) {
        handler.sendEmptyMessageDelayed(0, adDelay);
      }
    }

    @Override
    public void onADPresent() {
      // The skip view appears, and the static welcome image is hidden but keeps its layout space.
      skipView.setVisibility(View.VISIBLE);
      splashImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long l) {
      // The no_ad_loaded string is loaded into errorMessage on the first countdown tick. Later
      // ticks leave it as it is.
      if (errorMessage == null) {
        errorMessage = getResources().getString(R.string.no_ad_loaded);
      }
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
      // Uses the splashAD field, which fetchSplashAd assigns before showFullScreenAd, so it is set
      // by the time this callback runs.
      reportBiddingResult(splashAD);
    }
  };

  public final void fetchSplashAd(Activity activity, ViewGroup container, String posId, int backDisplayMode) {
    if (stopped) {
      return;
    }
    // getSplashAd chooses the constructor according to whether an intent token is present.
    splashAD = getSplashAd(
            activity, posId, adListener,
            backDisplayMode,
            getBiddingToken());
    splashAD.showFullScreenAd(container);
  }

  /**
   * Reads the optional "token" extra. A missing extra gives null, which getSplashAd treats as
   * having no bidding token.
   */
  public final String getBiddingToken() {
    String token = null;
    Intent request = getIntent();
    token = request.getStringExtra("token");
    return token;
  }

  public SplashAD getSplashAd (Activity activity, String posId,
                     SplashADListener adListener, Integer backDisplayMode, String adExchangeBiddingToken){
    Log.d(TAG, "getSplashAd: BiddingToken " + adExchangeBiddingToken);
    SplashAD splashAD;
    // A non-empty token selects the bidding constructor, while null or "" falls back to the plain
    // one. A null backDisplayMode is passed as 0.
    if (!TextUtils.isEmpty(adExchangeBiddingToken)) {
      splashAD = new SplashAD(activity, posId, adListener,
              backDisplayMode == null ? 0 : backDisplayMode, adExchangeBiddingToken);
    } else {
      splashAD = new SplashAD(activity, posId, adListener,
              backDisplayMode == null ? 0 : backDisplayMode);
    }
    // The developer_logo extra defaults to 0 when it is absent.
    splashAD.setDeveloperLogo(getIntent().getIntExtra("developer_logo",0));
    splashAD.setLoadAdParams(AdHelper.createLoadParams("splash"));
    return splashAD;
  }

  public final void reportBiddingResult(SplashAD ad){
    // 上报竞价结果
    if (AdHelper.getLastResult() == AdHelper.defaultMode) {
      ad.sendLossNotification(100, 1, "WinAdnID");
    } else if (AdHelper.getLastResult() == AdHelper.mode) {
      ad.sendWinNotification(200);
    }

    if(AdHelper.isEnabled()) {
      ad.setBidECPM(300);
    }
  }

}
