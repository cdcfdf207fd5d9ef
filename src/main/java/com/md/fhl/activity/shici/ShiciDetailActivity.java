/*
 * Shows the detail screen for one poem. It reads the poem id, number and optional "lp" string from
 * the launching Intent, asks the server for the poem, decrypts four text fields, and swaps one of
 * several content views into a single container as the user picks tabs. One Mp3Player plays the
 * poem audio, and a LoadingHandler repeats message 0 every 2000 ms to move the seek bar; the
 * prepared callback starts that loop, while completion, pause and destroy stop it. onCreate's
 * order matters, because the views and player must exist before the fetch callback calls updateUI.
 * Each tab handler pauses the reading or recording view it does not show.
 */
package com.md.fhl.activity.shici;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.FhlApplication;
import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.bean.fhl.CollectVo;
import com.md.fhl.bean.fhl.Shici;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.service.MpService;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.PermissionsChecker;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CsView;
import com.md.fhl.views.LangduView;
import com.md.fhl.views.ShiciLuyinView;
import com.md.fhl.views.ShiciYiwenView;
import com.md.fhl.views.ShiciZsView;
import com.md.fhl.views.ShiciZwView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.LoadingHandler;
import unnamed.LogUtil;
import unnamed.Mp3Player;
import unnamed.NumberUtils;
import unnamed.ToastUtils;

public class ShiciDetailActivity extends BaseActivity {
    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public static final String TAG = ShiciDetailActivity.class.getSimpleName();

    /**
     * Created lazily by initDefaultZwView and shown by default; the tv_title1_sczw tab puts it
     * back into contentContainer.
     */
    public ShiciZwView zwView;      //诗词正文
    public ShiciZsView zsView;
    public ShiciYiwenView yiwenView;//诗词译文
    public LangduView langduView;   //朗读
    public ShiciLuyinView luyinView; //录音

    public CsView csView;

    /**
     * Both come from Intent extras that default to 0; fetchData sends no request when both are 0
     * or below.
     */
    public int shiciId;
    public int shiciBh;
    //诗词
    public Shici shici;

    public LinearLayout contentLayout;
    /**
     * Last highlighted top-bar button, kept so updateTitleColor can return it to the normal
     * background before highlighting the next one.
     */
    public View selectedView;
    public TextView backButton; //返回
    public TextView collectTab;
    public TextView titleTab;
    public TextView statusTab;
    public TextView commentCountText;//评论

    /**
     * Filled by initData from decrypted response fields, or from a string resource when a result
     * is blank; setupYiwenView loads one of the four into yiwenView.
     */
    public String yiwenText;
    public String shangxiText;
    public String zhujieText;
    public String kuozhanText;

    /**
     * The first tab shows zwView; the second to fifth tabs all reuse yiwenView, each with a
     * different one of the four texts.
     */
    public TextView firstTab;
    public TextView secondTab;
    public TextView thirdTab;
    public TextView fourthTab;
    public TextView fifthTab;
    public TextView zwTab;//正文title

    /**
     * Only one indicator is visible at a time; updateTab hides currentTabIndicator before showing
     * and recording the new one.
     */
    public View firstTabIndicator;
    public View secondTabIndicator;
    public View thirdTabIndicator;
    public View fourthTabIndicator;
    public View fifthTabIndicator;
    public View currentTabIndicator;//当前tab

    public ImageView playButton;  //点击播放语音
    public LinearLayout playerBar; //语音播放栏
    public SeekBar progressSeekBar;//播放进度
    public ImageView shareButton;  //分享
    public ImageView collectButton;//收藏
    public RelativeLayout contentContainer; //内容容器
    /**
     * Raw "lp" extra; lpParts is its split on single spaces and stays null when the extra is
     * absent or empty. Both go to ShiciZwView and LangduView.
     */
    public String lpText = null;//朗诵参数
    public String[] lpParts = null;

    /**
     * Created in initViews and released in onDestroy, so it exists for the whole visible life of
     * the activity.
     */
    public Mp3Player audioPlayer = null;

    /**
     * Message what 0 drives the progress poll; clearUpdate drops pending messages and sets this
     * field to null.
     */
    public LoadingHandler handler = null;

    /**
     * 录音和存储所需的权限
     */
    public static String[] requiredPermissions = new String[] {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Built in initPermission and used only to find which of requiredPermissions still need
     * granting.
     */
    public PermissionsChecker permissionsChecker;

    /**
     * The steps run in a fixed order: Intent extras are read before initViews because ShiciZwView
     * is built with lpText and lpParts, and views exist before fetchData so its callback can fill
     * them.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shici_detail);
        //6.0以上系统初始化权限检查
        initPermission();
        //获取传递的参数
        getIntentParams();
        //初始化视图
        initViews();
        //查询服务器，获取诗词详情
        fetchData();
    }

    @Override
    public void onDestroy() {
        // Pending progress messages are removed before the player is released, so no queued
        // updateProgressBar reads a released player.
        clearUpdate();
        audioPlayer.release();
        langduView.onDestroy();
        luyinView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            // Stops the poll, hides the player bar and pauses every audio source. An exception at
            // any step skips the remaining steps and is only printed, but super.onPause still
            // runs.
            handler.removeMessages(0);
            playerBar.setVisibility(View.GONE);
            audioPlayer.pause();
            langduView.onPause();
            luyinView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * 获取传递的参数
     */
    public final void getIntentParams() {
        // Missing int extras read as 0. Example: lp "a b c" gives ["a","b","c"], and "a  b" with
        // two spaces gives ["a","","b"] because the split is on one space.
        try {
            Intent intent = getIntent();
            shiciId = intent.getIntExtra("shiciId", 0);
            shiciBh = intent.getIntExtra("shiciBh", 0);
            lpText = intent.getStringExtra("lp");
            if (lpText != null && !lpText.equals("")) {
                lpParts = lpText.split(" ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        // setupUpdate runs before the player gets its listener, because playerListener uses
        // handler. initView runs last, because initDefaultZwView adds to contentContainer, which
        // is found here.
        setupTopbar();
        initTabs();
        //创建播放进度轮询的Handler
        setupUpdate();
        //内容区
        contentContainer = (RelativeLayout) findViewById(R.id.rl_content);
        //底部工具区
        playerBar = (LinearLayout) findViewById(R.id.player_bar);
        progressSeekBar = (SeekBar) findViewById(R.id.progress_seekbar);
        playButton = (ImageView) findViewById(R.id.iv_play);     //播放
        shareButton = (ImageView) findViewById(R.id.iv_share);
        collectButton = (ImageView) findViewById(R.id.iv_collect);
        contentLayout = (LinearLayout) findViewById(R.id.nav_content);
        TextView commentButton = (TextView) findViewById(R.id.btn_player_comment);

        shareButton.setOnClickListener(clickListener);
        collectButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        contentLayout.setOnClickListener(clickListener);

        //初始化播放器
        audioPlayer = new Mp3Player();
        // The listener is attached before any playUrl call, so the first prepared event starts the
        // progress poll.
        audioPlayer.setPlaybackListener(playerListener);
        commentCountText = (TextView) findViewById(R.id.tv_nav_comment_num);
        //评论
        findViewById(R.id.detail_footbar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current shici, which is null until fetchData's response has arrived.
                ShiciCommentActivity.start(ShiciDetailActivity.this, shici);
            }
        });
        //默认内容显示
        initView();
    }

    /**
     * 默认内容初始化
     */
    public final void initView() {
        // Only initDefaultZwView attaches its view to the container; the other calls just create
        // their views so later tab clicks and updateUI can use them.
        initDefaultZwView();
        initDefaultZsView();
        initDefaultLangduView();
        initDefaultLuyinView();
        initDefaultCsView();
        initDefaultYiwenView();
    }

    /**
     * app媒体的权限检查
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void initPermission(){
        // A toast appears when any permission is lacking; only the subset returned by
        // checkPermissions is requested, with request code 1024.
        permissionsChecker = new PermissionsChecker(this);
        if (permissionsChecker.lacksPermissions(requiredPermissions)) {
            ToastUtils.showShort(this, "如果录音请开通录音权限和存储权限！");
            List<String> permissions = permissionsChecker.checkPermissions(requiredPermissions);
            if (permissions.size() > 0) {
                String[] requestPermissions = new String[permissions.size()];
                permissions.toArray(requestPermissions);
                //请求码
                requestPermissions(requestPermissions, 1024);
            }
        }
    }

    /**
     * 创建刷新播放进度的Handler
     */
    public final void setupUpdate() {
        // The callback reacts only to message what 0, which is the same code that
        // updateProgressBar and playerListener send and remove.
        handler = new LoadingHandler(message -> {
            if (message.what == 0) {
                updateProgressBar();
            }
        });
    }

    public final void clearUpdate() {
        // Reads the field into a local, then nulls the field, so later code sees no handler.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(0);
            this.handler = null;
        }
    }

    /**
     * The view is created once, but the container is cleared and refilled on every call, which
     * makes this the screen's default content.
     */
    public final void initDefaultZwView() {
        //诗词正文
        if (zwView == null) {
            zwView = new ShiciZwView(this, lpText, lpParts);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            zwView.setLayoutParams(containerParams);
        }
        // Clearing first matters: adding a view that already has a parent throws
        // IllegalStateException.
        contentContainer.removeAllViews();
        contentContainer.addView(zwView);
    }

    /**
     * Created and sized once but not attached; updateUI fills it.
     */
    public final void initDefaultZsView() {
        if (zsView == null) {
            zsView = new ShiciZsView(this);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            zsView.setLayoutParams(containerParams);
        }
    }

    /**
     * 朗读容器
     */
    public final void initDefaultLangduView() {
        // The reading view is attached only when the btn_title_guwen button is clicked.
        if (langduView == null) {
            langduView = new LangduView(this);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            langduView.setLayoutParams(containerParams);
        }
    }

    public final void initDefaultLuyinView() {
        if (luyinView == null) {
            luyinView = new ShiciLuyinView(this);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            luyinView.setLayoutParams(containerParams);
        }
    }

    public final void initDefaultYiwenView() {
        if (yiwenView == null) {
            yiwenView = new ShiciYiwenView(this);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            yiwenView.setLayoutParams(containerParams);
        }
    }

    public final void initDefaultCsView() {
        if (csView == null) {
            csView = new CsView(this);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            csView.setLayoutParams(containerParams);
        }
    }

    /**
     * The back button simply finishes the activity.
     */
    public final void setupTopbar() {
        backButton = (TextView) findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 标题栏tab初始化
     */
    public final void initTabs() {
        // Looks up the five content tabs and the three top-bar buttons; every one of them is later
        // routed to clickListener.
        firstTab = (TextView) findViewById(R.id.tv_title1_sczw);
        secondTab = (TextView) findViewById(R.id.tv_title2_scyw);
        thirdTab = (TextView) findViewById(R.id.tv_title3_zhgz);
        fourthTab = (TextView) findViewById(R.id.tv_title4_sska);
        fifthTab = (TextView) findViewById(R.id.tv_title5_sc_yiwen);

        collectTab = (TextView) findViewById(R.id.btn_title_collect);
        statusTab = (TextView) findViewById(R.id.btn_title_tuwen);
        titleTab = (TextView) findViewById(R.id.btn_title_guwen);

        zwTab = (TextView) findViewById(R.id.ll_title_word1);

        // Fake bold makes the top-bar labels bold through their Paint without changing the
        // typeface.
        zwTab.getPaint().setFakeBoldText(true);
        collectTab.getPaint().setFakeBoldText(true);
        statusTab.getPaint().setFakeBoldText(true);
        titleTab.getPaint().setFakeBoldText(true);

        firstTabIndicator = findViewById(R.id.tab_indicator_01);
        secondTabIndicator = findViewById(R.id.tab_indicator_02);
        thirdTabIndicator = findViewById(R.id.tab_indicator_03);
        fourthTabIndicator = findViewById(R.id.tab_indicator_04);
        fifthTabIndicator = findViewById(R.id.tab_indicator_05);
        // Starts on the first indicator, matching zwView, which initView shows by default.
        currentTabIndicator = firstTabIndicator;

        titleTab.setOnClickListener(clickListener);
        statusTab.setOnClickListener(clickListener);
        collectTab.setOnClickListener(clickListener);
        firstTab.setOnClickListener(clickListener);
        secondTab.setOnClickListener(clickListener);
        thirdTab.setOnClickListener(clickListener);
        fourthTab.setOnClickListener(clickListener);
        fifthTab.setOnClickListener(clickListener);

        zwTab.setOnClickListener(clickListener);
    }

    /**
     * 收藏或取消收藏
     */
    public final void updateCollects() {
        // Audio views are paused even when the user is not logged in. The server toggles the
        // collection, and its canceled flag true means removed, so the icon gets !canceled.
        langduView.onPause();
        luyinView.onPause();
        if (UserManager.isNotLogin()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("shiciId", shiciId);
        // shiciBh is added only once the detail has loaded, and it is taken from the response's bh
        // rather than from the Intent value.
        if (shici != null) {
            params.put("shiciBh", shici.bh);
        }

        ApiClient.post("/fhl/collect/addOrDelGsc", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                disLoadingDialog();
                Type type = new TypeToken<CollectVo>() {}.getType();
                CollectVo vo = new Gson().fromJson(json, type);
                if (vo != null) {
                    ToastUtils.showShort(ShiciDetailActivity.this, vo.msg);
                    updateCollectionChange(!vo.canceled);
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                disLoadingDialog();
            }
        });
    }

    public final void fetchData() {
        // With both id and number 0 or below, no request is made and the screen keeps its empty
        // defaults.
        if (shiciId <= 0 && shiciBh <= 0) {
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> querys = new HashMap<String, Object>();
        // Both keys are always sent; start(context, id) puts shiciBh 0, so the lookup then relies
        // on the id.
        querys.put("id", shiciId);
        querys.put("shiciBh", shiciBh);

        ApiClient.post("/fhl/gsc/getShiDetail", querys, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                disLoadingDialog();
                // The one-element array only yields the TypeToken type for Shici.
                Type type = new Type[] {new TypeToken<Shici>() {}.getType()}[0];
                Shici shici = new Gson().fromJson(json, type);
                if (shici == null) {
                    return;
                }
                // initData runs first so the decrypted texts are ready. The field is set before
                // updateUI, because updateUI and updateViews read this.shici, not the local.
                initData(shici);
                ShiciDetailActivity.this.shici = shici;
                //内容渲染
                updateUI();

                //更新评论数
                updateViews();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                disLoadingDialog();
            }
        });
    }

    public final void updateViews() {
        // A positive count is shown through NumberUtils.formatCount; zero or a negative count
        // shows a fixed prompt text.
        int commentCount = shici.commentCount;
        if (commentCount > 0) {
            String desc = "" + NumberUtils.formatCount(commentCount);
            commentCountText.setText(desc);
        } else {
            commentCountText.setText("抢沙发");
        }
    }

    /**
     *  正文播放
     */
    public void playAudio() {
        // The method toggles playback. If audio is playing, it pauses and hides the bar. Otherwise
        // it needs a loaded poem, shows the loading dialog, which playerListener's state 1 closes,
        // and streams the URL that ApiConfig builds from shici.bh as a string.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
            playerBar.setVisibility(View.GONE);
            return;
        }
        if (shici == null) {
            return;
        }

        playButton.setImageResource(com.gallafen.playview.R.drawable.fp_icon_player_small_pause);

        showLoadingDialog();

        playerBar.setVisibility(View.VISIBLE);
        playButton.setImageResource(com.gallafen.playview.R.drawable.fp_icon_player_small_pause);
        String url = ApiConfig.getAudioUrl(shici.bh + "");
        LogUtil.d(TAG, "url--->" + url);
        audioPlayer.playUrl(url);
    }

    /**
     * 停止后台播放
     */
    public final void stopPlay() {
        // autoPlayNext is cleared, and the application's bound player is stopped only if it is
        // non-null and playing.
        MpService.autoPlayNext = false;
        MpService.PlayerControl control = FhlApplication.serviceBinder;
        if (control != null && control.isPlaying()) {
            control.stop();
        }
    }

    /**
     * 停止后台播放，选中正文并播放
     */
    public final void startReading() {
        // Background playback is stopped even when not logged in. performClick goes through
        // clickListener's tv_title1_sczw case to show zwView, and then playAudio starts the poem
        // audio.
        stopPlay();
        if (UserManager.isNotLogin()) {
            return;
        }
        updateTitleColor(zwTab);
        langduView.onPause();
        luyinView.onPause();
        firstTab.performClick();
        playAudio();
    }

    /**
     * 内容渲染
     */
    public final void updateUI() {
        // Requires shici to be non-null and every view to have been created by initView; yiwenView
        // gets only the title here, and its body text comes later from setupYiwenView.
        zwView.setData(shici);
        zsView.setData(shici);
        langduView.setData(shici, lpText, lpParts);
        luyinView.setData(shici);
        csView.setData(shici);
        yiwenView.initData(shici.timu);
        updateCollectionChange(shici.isCollect);
    }

    /**
     * 切换tab指示器
     */
    public final void updateTab(View v) {
        // v must be one of the five indicators; passing the current one hides it and shows it
        // again.
        currentTabIndicator.setVisibility(View.GONE);
        currentTabIndicator = v;
        currentTabIndicator.setVisibility(View.VISIBLE);
    }

    public final void initData(Shici response) {

        try {
            // All four decrypts share one try block. If the second throws, for example, the last
            // two keep their earlier values (null on first load) and then get their resource
            // fallback below.
            yiwenText = AESCryptor.decrypt(response.yiwen, "YOUR_AES_KEY");
            shangxiText = AESCryptor.decrypt(response.shangxi, "YOUR_AES_KEY");
            kuozhanText = AESCryptor.decrypt(response.kuozhan, "YOUR_AES_KEY");
            zhujieText = AESCryptor.decrypt(response.zhujie, "YOUR_AES_KEY");
        } catch (Exception exception) {
            LogUtil.e(TAG, "e", exception);
        }

        // trim() makes whitespace-only text count as empty, so it is replaced with the tip
        // resource too.
        if (yiwenText == null || yiwenText.trim().equals("")) {
            yiwenText = getResources().getString(R.string.tip_yiwen_empty);
        }
        if (shangxiText == null || shangxiText.trim().equals("")) {
            shangxiText = getResources().getString(R.string.tip_shangxi_empty);
        }
        if (kuozhanText == null || kuozhanText.trim().equals("")) {
            kuozhanText = getResources().getString(R.string.tip_kuozhan_empty);
        }
        if (zhujieText == null || zhujieText.trim().equals("")) {
            zhujieText = getResources().getString(R.string.tip_zhujie_empty);
        }
    }

    /**
     * Called both from the fetch result's isCollect and from the toggle response, so the icon
     * follows the latest known state.
     */
    public final void updateCollectionChange(boolean isCollected) {
        if (!isCollected) {
            //未收藏状态
            collectButton.setImageResource(R.drawable.fp_icon_collect_selector);
        } else {
            collectButton.setImageResource(R.drawable.fp_icon_collect_selected);
        }
    }

    /**
     * Click target for nav_content; it does nothing.
     */
    public final void onNavContentClick() {}

    /**
     * Each call reads the player's progress, sets the seek bar and posts message 0 again after
     * 2000 ms, so the loop keeps running until something removes message 0. Any exception is
     * printed, and because the repost is then skipped the loop stops.
     */
    public final void updateProgressBar() {
        try {
            int progress = audioPlayer.getProgress();
            LogUtil.d(TAG, "progress--->" + progress);
            progressSeekBar.setProgress(progress);
            handler.sendEmptyMessageDelayed(0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the recording view. It pauses the reading view and the poem audio so only the
     * recording view can produce sound.
     */
    public final void setupLuyinView() {
        contentContainer.removeAllViews();
        contentContainer.addView(luyinView);
        langduView.onPause();
        playerBar.setVisibility(View.GONE);
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * Shows csView and silences both audio views and the poem player.
     */
    public final void setupCsView() {
        contentContainer.removeAllViews();
        contentContainer.addView(csView);
        langduView.onPause();
        luyinView.onPause();
        playerBar.setVisibility(View.GONE);
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    public final void setupYiwenView(TextView textView) {
        // Before the detail loads, tabs two to five do nothing: no indicator change and no view
        // swap.
        if (shici == null) {
            return;
        }

        langduView.onPause();
        luyinView.onPause();

        //标题
        switch (textView.getId()) {
            // Each case picks a text and its indicator. An unknown id still swaps in yiwenView
            // with its previous text.
            case R.id.tv_title2_scyw:

                yiwenView.setData(yiwenText);
                updateTab(secondTabIndicator);
                break;
            case R.id.tv_title3_zhgz:
                yiwenView.setData(zhujieText);
                updateTab(thirdTabIndicator);

                break;
            case R.id.tv_title4_sska:
                yiwenView.setData(shangxiText);
                updateTab(fourthTabIndicator);
                break;
            case R.id.tv_title5_sc_yiwen:
                yiwenView.setData(kuozhanText);
                updateTab(fifthTabIndicator);
                break;
            default:
                break;
        }

        // Attaching happens after setData, so the view appears already holding the chosen text.
        contentContainer.removeAllViews();
        contentContainer.addView(yiwenView);
    }

    /**
     * State 0 means playback completed and state 1 means prepared; any other state is ignored.
     */
    public Mp3Player.PlaybackListener playerListener = new Mp3Player.PlaybackListener() {

        @Override
        public void onPlaybackState(int state) {
            switch (state) {
                case 0:
                    //播放完成
                    progressSeekBar.setProgress(100);
                    playButton.setImageResource(com.gallafen.playview.R.drawable.fp_icon_player_small_play);
                    handler.removeMessages(0);
                    LogUtil.d(TAG, "ON_COMPLETION");
                    break;
                case 1:
                    //准备完成，开始播放
                    disLoadingDialog();
                    // The first poll fires 2000 ms after preparation and keeps itself going
                    // through updateProgressBar.
                    handler.sendEmptyMessageDelayed(0, 2000);
                    LogUtil.d(TAG, "ON_PREPARED");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only one top-bar button is highlighted: the previous selection is reset before the new one
     * is stored and marked.
     */
    public final void updateTitleColor(View clickView) {
        if (selectedView != null) {
            selectedView.setBackgroundResource(R.drawable.tab_btn_normal);
        }
        selectedView = clickView;
        selectedView.setBackgroundResource(R.drawable.tab_btn_selected);
    }

    /**
     * One listener serves every clickable control, choosing its action by the clicked view's id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_collect:
                    //收藏
                    updateCollects();
                    break;
                case R.id.btn_title_tuwen:
                    updateTitleColor(statusTab);
                    setupCsView();
                    break;
                case R.id.nav_content:
                    onNavContentClick();
                    break;
                case R.id.tv_title5_sc_yiwen:
                case R.id.tv_title4_sska:
                case R.id.tv_title2_scyw:
                case R.id.tv_title3_zhgz:
                    setupYiwenView((TextView) view);
                    break;
                case R.id.ll_title_word1:
                    startReading();
                    break;
                case R.id.btn_title_collect:
                    updateTitleColor(collectTab);
                    setupLuyinView();
                    break;
                // Shows the reading view and silences the recording view and the poem player. The
                // early return and the break end the same way, since nothing follows the switch.
                case R.id.btn_title_guwen:
                    //朗读
                    updateTitleColor(titleTab);
                    contentContainer.removeAllViews();
                    contentContainer.addView(langduView);
                    luyinView.onPause();
                    playerBar.setVisibility(View.GONE);
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        return;
                    }
                    break;
                case R.id.iv_share:
                    // The share screen gets the loaded poem wrapped with a 0 argument; before
                    // loading finishes, shici is null.
                    ModelParam param = new ModelParam(shici, 0);
                    PreShareShiciActivity.start(ShiciDetailActivity.this, param);
                    break;
                // This toggles between pause and resume. On resume, updateProgressBar starts the
                // poll right away; if the bar then reads 100 from a finished track, it is reset to
                // 0.
                case R.id.iv_play:
                    luyinView.onPause();
                    langduView.onPause();
                    LogUtil.d(TAG, "isPlaying---------->" + audioPlayer.isPlaying());
                    if (audioPlayer.isPlaying()) {
                        playButton.setImageResource(com.gallafen.playview.R.drawable.fp_icon_player_small_play);
                        audioPlayer.pause();
                        handler.removeMessages(0);
                        break;
                    }
                    playButton.setImageResource(com.gallafen.playview.R.drawable.fp_icon_player_small_pause);
                    audioPlayer.resume();
                    updateProgressBar();
                    if (progressSeekBar.getProgress() == 100) {
                        progressSeekBar.setProgress(0);
                    }
                    break;
                // Shows zwView again without changing the top-bar highlight, and pauses both audio
                // views.
                case R.id.tv_title1_sczw:
                    //正文
                    updateTab(firstTabIndicator);
                    contentContainer.removeAllViews();
                    contentContainer.addView(zwView);
                    langduView.onPause();
                    luyinView.onPause();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ids of 0 or below are ignored; otherwise the detail opens with number 0.
     */
    public static void start(Context context, int shiciId) {
        if (shiciId <= 0) {
            return;
        }
        start(context, shiciId, 0);
    }

    /**
     * There is no guard here, so fetchData's check is the only one. Example: id 0 with number 12
     * still loads by number.
     */
    public static void start(Context context, int shiciId, int shiciBh) {
        Intent intent = new Intent(context, ShiciDetailActivity.class);
        intent.putExtra("shiciId", shiciId);
        intent.putExtra("shiciBh", shiciBh);
        context.startActivity(intent);
    }

    /**
     * No shiciBh extra is put, so getIntentParams reads it as 0 and only the lp text travels with
     * the id.
     */
    public static void start(Context context, int shiciId, String lp) {
        if (shiciId <= 0) {
            return;
        }
        Intent intent = new Intent(context, ShiciDetailActivity.class);
        intent.putExtra("shiciId", shiciId);
        intent.putExtra("lp", lp);
        context.startActivity(intent);
    }

    // The names the callers use for the three starts above.
    public static void startDetail(Context context, int shiciId) {
        start(context, shiciId);
    }

    public static void startDetailWithBh(Context context, int shiciId, int shiciBh) {
        start(context, shiciId, shiciBh);
    }

    /**
     * Same arguments and behaviour as startDetailWithBh.
     */
    public static void startDetailWithParams(Context context, int shiciId, int shiciBh) {
        start(context, shiciId, shiciBh);
    }

    /**
     * This overload is chosen by its String argument and passes lp through to the matching start.
     */
    public static void startDetailWithParams(Context context, int shiciId, String lp) {
        start(context, shiciId, lp);
    }
}
