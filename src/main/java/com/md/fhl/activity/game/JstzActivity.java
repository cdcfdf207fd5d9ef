/*
 * Runs a timed poetry challenge on a chosen word pair. The player picks a word, or is handed one
 * in task mode, and the game is started through the base class. A five-step pre-count then runs,
 * followed by a 180-second round in which typed or spoken lines are checked and appended to the
 * answer list. All timing runs on messages posted to a weakly-referencing handler: code 16 for the
 * pre-count, 4 for the one-second round timer, 5 for a sound cue near the end, and 1 for adding a
 * random poem from the word's local pool. The shared answers list feeds the list adapter, each
 * check's parameters and the final tally shown in a popup.
 */
package com.md.fhl.activity.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.activity.YxgzActivity;
import com.md.fhl.adapter.fhl.LpAdapter;
import com.md.fhl.adapter.game.FhlAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.localDb.Local;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.popu.JstzPopuView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AnimationHelper;
import unnamed.LogUtil;
import unnamed.MusicPlayer;
import unnamed.ToastUtils;
import unnamed.WordBank;

public class JstzActivity extends BaseFhlActivity implements View.OnClickListener {

    private GridView gridView;
    private LpAdapter lpAdapter;
    // 当前词组（如"春天"）
    public String lpName;
    private RelativeLayout rootLayout;
    private EditText inputField, lpInput;
    /**
     * False only while loadFhlIds is querying the local pool; startSpeech refuses to record until
     * it is true.
     */
    private boolean lpLoaded = false;
    private TextView submitButton, finishButton, countdownText, helpLink, searchButton, panelToggle, titleText, scoreText, countText;
    private ListView listView;
    //列表适配器
    private FhlAdapter adapter = null;
    // 每轮时间限制（秒）
    private int countdownSeconds = 180;
    /**
     * Set by finishRound and never cleared here, so checkFhl drops every answer submitted after
     * the round ends.
     */
    private boolean finished = false;
    private boolean destroyed = false;

    public View resultLayout, hiddenLayout;
    private String countdownFormat, timeFormat;
    private ImageView backgroundImage;
    private Bitmap background;
    private ImageView speechBtn;
    private LinearLayout slideLayout;
    private LayoutInflater layoutInflater;
    private MusicPlayer mainDialog = null, secondDialog = null;
    private JstzPopuView popuView = null;
    private SpeakerManager speaker;

    private int gameTitleId; // 任务id
    public GameGroup gameGroup;// 游戏组
    public boolean fromTask = false; // 是否从任务进入
    public GameTaskModel taskModel = null; // 任务内容
    /**
     * Incremented for each passing answer in checkFhl in either mode, but refreshScore only
     * displays it in task mode.
     */
    private int hegeCount = 0; // 任务合格数
    public List<FhlInfo> answers = new ArrayList<FhlInfo>(); //保存初始答案和fhl搜索答案
    private View footerView;
    // 词组对应的诗词
    public List<Fhl> pendingFhls;


    /**
     * On a back press while the result popup is showing, the popup is dismissed and the whole
     * activity finishes, consuming the event; other keys, or an exception, fall through to the
     * default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (popuView != null && popuView.isShowing()) {
                    popuView.dismiss();
                    finish();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Task mode is inferred only from a positive gameTitleId; launch() never puts that extra, so
     * it reads as 0 and fromTask stays false.
     */
    private void getIntentParams() {
        Intent intent = getIntent();
        lpName = intent.getStringExtra("lp");
        gameTitleId = intent.getIntExtra("gameTitleId", 0);
        gameGroup = intent.getParcelableExtra("gameGroup");
        taskModel = (GameTaskModel) intent.getSerializableExtra("taskGame");
        if (gameTitleId > 0) {
            fromTask = true;
        }
    }


    /**
     * 初始化列表适配器。
     */
    private void initAdapter() {
        // The adapter shares the same answers list that checkFhl and pickRandomFhl append to, so
        // those only need notifyDataSetChanged to refresh the rows.
        adapter = new FhlAdapter(this, answers, false);
        listView.setAdapter(adapter);
        listView.addFooterView(footerView);
    }

    private Handler handler = new ActivityHandler(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hide_panel_button: // 切换面板
                // When panelOpen is true the call goes to showPanel, which enables answering and
                // clears the flag; otherwise hidePanel disables answering and sets it, so each
                // click flips between the two.
                if (panelOpen) {
                    showPanel();
                } else {
                    hidePanel();
                }
                break;

            case R.id.speak_FhlInfo_button: // 语音输入
                startSpeech();
                break;
            case R.id.check_FhlInfo_button: // 提交按钮
                submitInput();
                break;
            case R.id.finish_button: // 完成按钮
                finishRound();
                break;
            case R.id.help_link: // 帮助
                YxgzActivity.start(this, "file:///android_asset/fhl_jstz.html", getResources().getString(R.string.jstz_help_title));
                break;
            case R.id.search_lp_button:  // 搜索词组
                // In task mode the word from the intent is kept and whatever was typed in lpInput
                // is ignored.
                if (!fromTask) {
                    lpName = lpInput.getText().toString();
                }
                searchLp(lpName);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jstz);
        // Intent extras must be read before initViews, since initHeader shows lpName and the popup
        // is built from gameGroup.id and gameTitleId.
        getIntentParams();
        initViews();

        // applyIntentState runs last because in task mode it calls searchLp, which relies on
        // searchButton, slideLayout and the players created by initLpList and initDialogs.
        initLpList();
        initDialogs();

        applyIntentState();
    }

    /**
     * 初始化 “即时挑战”页面上的元素。
     */
    private void initViews() {
        // 展示文本格式
        countdownFormat = getResources().getString(R.string.time_limit);
        timeFormat = getResources().getString(R.string.time_send_format);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.fhl_list_footer, null, false);
        // initHeader must run before the countdownText.setText call further down, since it is what
        // looks up countdownText.
        initHeader();
        initHelpLink();


        backgroundImage = findViewById(R.id.jstz_background_image);
        backgroundImage.setImageBitmap(background);

        rootLayout = findViewById(R.id.root_layout);

        speechBtn = findViewById(R.id.speak_FhlInfo_button);
        submitButton = findViewById(R.id.check_FhlInfo_button);
        finishButton = findViewById(R.id.finish_button);
        inputField = findViewById(R.id.FhlInfo_edit);

        //获得背板对象
        resultLayout = findViewById(R.id.result_layout);

        hiddenLayout = findViewById(R.id.hidden_layout);//隐藏 界面
        countText = findViewById(R.id.count_text);

        speechBtn.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        listView = findViewById(R.id.listView);
        // Answer rows get a listener that does nothing.
        listView.setOnItemClickListener(emptyClick);
        //初始化popuView
        popuView = new JstzPopuView(this, gameGroup.id, gameTitleId);
        //刷新剩余时间的view
        countdownText.setText(String.format(timeFormat, "" + countdownSeconds));
        //初始化listView适配器
        initAdapter();
        //初始化语言识别
        initSpeaker();
    }


    /**
     * A null or empty word only shows a tip. The search button stays disabled until hidePanel
     * re-enables it. A successful start loads the word, moves the panel, shows the result area,
     * plays the second player and begins the pre-count with tick; a failed start closes the
     * activity.
     */
    private void searchLp(final String lp) {
        if (lp == null || lp.equals("")) {
            Toast.makeText(this, R.string.auto_lp_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        // 开始游戏，失败则finish
        searchButton.setEnabled(false);
        startRjGame(gameGroup, new GameStartCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // 加载词组，收起面板，开始倒数
                    remainingCount = 5;
                    // loadLp clears previous answers and fills pendingFhls synchronously before
                    // the pre-count begins.
                    loadLp(lp);
                    hideSoftInput();
                    showPanel();
                    panelToggle.setVisibility(View.GONE);
                    hiddenLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    dismissSecondDialog();
                    tick();
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * Skipped in task mode. It enables answering, marks the panel closed and slides slideLayout
     * from offset 0 to minus its own height over one second; hidePanel runs the reverse slide.
     */
    private void showPanel() {
        if (fromTask) return;
        setInputsEnabled(true);
        panelOpen = false;
        AnimationHelper.slide(slideLayout, 1000L, 0, -(slideLayout.getHeight()));
    }

    private void initHeader() {
        panelToggle = findViewById(R.id.hide_panel_button);
        scoreText = findViewById(R.id.score_text);
        countdownText = findViewById(R.id.countdown_text);
        titleText = findViewById(R.id.title_text);
        // When launched without the "lp" extra this is null; loadLp replaces it once a word is
        // searched.
        titleText.setText(lpName);
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title closes the activity.
                finish();
            }
        });
        countdownText.setOnClickListener(this);
        panelToggle.setOnClickListener(this);
    }

    private void initHelpLink() {
        String helpTitle = getResources().getString(R.string.jstz_help_title);
        helpLink = findViewById(R.id.help_link);
        helpLink.setVisibility(View.VISIBLE);
        // Wraps the help title in <u> tags so Html.fromHtml renders it underlined.
        helpLink.setText(Html.fromHtml("<u>" + helpTitle + "</u>"));
        helpLink.setOnClickListener(this);
    }

    private void initLpList() {
        // Word choices come from WordBank; tapping one only fills lpInput, and the game starts
        // from the search button.
        lpAdapter = new LpAdapter(this, WordBank.getWords());
        lpInput = findViewById(R.id.lp_input);
        slideLayout = findViewById(R.id.slide_layout);
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(lpAdapter);
        gridView.setOnItemClickListener(gridItemListener);
        searchButton = findViewById(R.id.search_lp_button);
        searchButton.setOnClickListener(this);
    }


    private void initDialogs() {
        // mainDialog is the cue triggered by handler code 5 and paused whenever the round is reset
        // or an answer is entered; secondDialog is started when a game begins.
        mainDialog = new MusicPlayer();
        mainDialog.load(this, R.raw.huangzhong);
        secondDialog = new MusicPlayer(false);
        secondDialog.load(this, R.raw.xintiao);
    }

    private void initSpeaker() {
        speaker = new SpeakerManager();
        speaker.init(this);
        speaker.setSpeakCallBack(speakCallback);
    }

    /**
     * The pending end cue is cancelled and paused before the input is read, so even an empty
     * submission leaves it off until the next startRound. Blank or whitespace-only text only shows
     * a toast, and exceptions are swallowed.
     */
    private void submitInput() {
        try {
            handler.removeMessages(5);
            mainDialog.pause();
            String text = inputField.getText().toString();
            if (text == null || text.trim().equals("")) {
                Toast.makeText(this, R.string.empty_FhlInfo, Toast.LENGTH_SHORT).show();
                return;
            }
            // The field is cleared straight after the check is requested; the verdict arrives
            // later through queryFhl's callback.
            checkFhl(text, true);
            inputField.setText("");
        } catch (Exception e) {
        }
    }

    private void applyIntentState() {
        // In task mode the game starts at once with the intent's word instead of waiting for a
        // search tap.
        if (fromTask) {
            // 任务模式：直接隐藏滑动布局，显示分数，不显示切换词组面板
            slideLayout.setVisibility(View.GONE);
            panelToggle.setVisibility(View.GONE);
            scoreText.setVisibility(View.VISIBLE);
            searchLp(lpName);
        }

    }

    private void refreshScore() {
        if (fromTask && taskModel != null) {
            // Shows passes so far against the task target, e.g. "合格:3/5" after three passing
            // answers on a task that needs five.
            scoreText.setText("合格:" + hegeCount + "/" + taskModel.hegeCount);
        }
    }


    private SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {

        @Override
        public void onCompelete(String str) {
            // The recognised text goes to FhlTools.onSpeakEnd with inputField; if that throws, the
            // round timer is kicked with an immediate countdown message.
            try {
                FhlTools.onSpeakEnd(str, inputField);
            } catch (Exception e) {
                startCountdown();
                LogUtil.log("JstzActivity", "onCompelete", e);
            }

        }

        @Override
        public void onError(String str) {
            LogUtil.log("JstzActivity", "onError str-->" + str);
        }
    };

    private AdapterView.OnItemClickListener gridItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Marks the tapped word as selected in the grid and copies it into lpInput.
            lpAdapter.setSelect(i);
            String item = (String) adapterView.getItemAtPosition(i);
            lpInput.setText(item);
        }
    };

    private AdapterView.OnItemClickListener emptyClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    };
    /**
     * Starts true; it is flipped by showPanel and hidePanel and read by the toggle button.
     */
    private boolean panelOpen = true;

    private void hidePanel() {
        if (fromTask) return;
        searchButton.setEnabled(true);
        setInputsEnabled(false);
        panelOpen = true;
        AnimationHelper.slide(slideLayout, 1000L, -(slideLayout.getHeight()), 0);
    }

    /**
     * 显示结果
     */
    private void showResult() {
        // total counts every answer, but hege and chongfu count only entries whose userId matches
        // the current user, so qita takes everything else. For example, 10 answers of which the
        // user's own include 4 passes and 1 repeat give qita = 10 - 4 - 1 = 5. Passing poems'
        // netIds go into result.ids, and the poems go into hegeList for the popup.
        List<Fhl> hegeList = new ArrayList<Fhl>();
        PkResult result = new PkResult();
        //总数
        result.total = answers.size();
        //合格数
        result.hege = 0;
        //重复数
        result.chongfu = 0;
        //其他
        result.qita = 0;
        result.lp = lpName;
        for (int i = 0; i < answers.size(); i++) {
            FhlInfo info = answers.get(i);
            if (info.userId == UserManager.getUserId()) { // 计算本人的结果
                if (info.isRepet) {
                    result.chongfu++;
                }
                if (info.isHege) {
                    result.hege++;
                    result.ids.add(info.fhl.netId);
                    hegeList.add(info.fhl);
                }
            }
        }
        //其他 = 总数 - 合格数 - 重复数
        result.qita = result.total - result.hege - result.chongfu;

        // The tally is computed but no popup is shown once the activity is destroyed or finishing.
        if (destroyed) {
            return;
        }
        if (popuView != null && !isFinishing()) {
            popuView.setData(result, answers, hegeList, 3);
            popuView.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }

    }


    /**
     * Speech requires a chosen word and a loaded pool. It then cancels and pauses the end cue,
     * clears the field and starts recognition, whose text comes back through speakCallback.
     */
    private void startSpeech() {
        if (lpName == null || lpName.equals("")) {
            Toast.makeText(this, R.string.lp_empty_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!lpLoaded) {
            Toast.makeText(this, R.string.jstz_lp_loading, Toast.LENGTH_SHORT).show();
            return;
        }

        handler.removeMessages(5);
        mainDialog.pause();
        inputField.setText("");
        speaker.start();
    }

    //开始一局游戏
    private void startRound() {
        // resetRound cancels any running countdown and cue first, so a repeat call restarts
        // cleanly. The countdown starts 5 s later and shows 180 on its first tick without
        // decrementing, so at time t the display reads 185 - t. The cue posted for 175 s therefore
        // plays when the display shows 10, and the display reaches 0 at 185 s.
        resetRound();
        countdownSeconds = 180;
        sendDelayed(4, 5 * 1000);
        sendDelayed(5, (180 - 5) * 1000);
    }


    private void dismissSecondDialog() {
        // Starts secondDialog playback unless it is null or already playing.
        if (secondDialog == null || secondDialog.isPlaying()) return;
        secondDialog.play();
    }

    private void showMainDialog() {
        mainDialog.play();
    }

    //重新开始
    private void onTimeUp() {
        //隐藏 结果 显示隐藏 界面
        resultLayout.setVisibility(View.GONE);
        // Reached when the pre-count hits zero: swaps the result area for the hidden layout and
        // starts the 180-second round.
        hiddenLayout.setVisibility(View.VISIBLE);
        startRound();
    }


    /**
     * Pre-count value shown in countText; searchLp sets it back to 5 before each tick chain.
     */
    private int remainingCount = 5;

    /**
     * 滴答
     */
    private void tick() {
        // The value is shown before it is decremented, so from 5 the text reads 5, 4, 3, 2, 1, 0
        // over five one-second steps, and the call that shows 0 calls onTimeUp.
        countText.setText(remainingCount + "");
        if (remainingCount > 0) {
            remainingCount--;
            if (remainingCount == 9) {
                handler.sendEmptyMessageDelayed(ActivityHandler.MSG_START_TICK, 3000);
            } else {
                handler.sendEmptyMessageDelayed(ActivityHandler.MSG_START_TICK, 1000);
            }
        } else {
            onTimeUp();
        }

    }


    /**
     * 重新开始倒计时
     */
    private void resetRound() {
        // Stops the round timer and clears countdownStarted so the next countdownTick will not
        // decrement. It then shows the current seconds with timeFormat, and cancels and pauses the
        // end cue.
        handler.removeMessages(4);
        countdownStarted = false;
        countdownText.setText(String.format(timeFormat, "" + countdownSeconds));
        handler.removeMessages(5);
        mainDialog.pause();
    }

    /**
     * Lets the first countdownTick of a round show the full value without decrementing it.
     */
    private boolean countdownStarted = false;

    /**
     * 计时器
     */
    private void countdownTick() {
        // Ignored after onDestroy.
        if (destroyed) {
            return;
        }
        if (!countdownStarted) {//首次
            countdownStarted = true;
        } else {
            countdownSeconds--;
        }
        countdownText.setText(String.format(countdownFormat, "" + countdownSeconds));
        // Reschedules itself every second while time remains and the activity isn't finishing;
        // reaching 0, or finishing, ends the round.
        if (countdownSeconds > 0 && !isFinishing()) {
            sendDelayed(4, 1000);
        } else {
            finishRound();
        }
    }

    /**
     * 结束游戏
     */
    private void finishRound() {
        // finished makes checkFhl drop later answers, and resetRound stops the timer and cue
        // before the tally popup is shown.
        finished = true;
        inputField.setEnabled(false);
        mainDialog.pause();
        resetRound();
        showResult();
    }


    private void loadFhlIds(String lp_) {
        long time = System.currentTimeMillis();
        // The lookup is synchronous, so the flag is false only while it runs; the elapsed
        // milliseconds are logged.
        lpLoaded = false;
        pendingFhls = Local.getInstance().getFhlIdByLp(lp_);
        lpLoaded = true;
        LogUtil.log("JstzActivity", "list.size-->" + pendingFhls.size() + "time-->" + (System.currentTimeMillis() - time));
    }

    private void pickRandomFhl() {

        // Does nothing on a missing or empty pool. It picks a random entry and reloads the full
        // poem by netId, returning unchanged if that fails. The poem becomes an answer with userId
        // -1 and the lines StringTools.getSystemShiju extracts from yuanwen for the word. The
        // answer is appended and scrolled to, and the round timer restarts.
        if (pendingFhls == null || pendingFhls.size() == 0) return;

        int pos = new Random().nextInt(pendingFhls.size());
        Fhl f = pendingFhls.get(pos);
        Fhl fhl = Local.getInstance().getFhlByNetId(f.netId);
        if (fhl == null) {
            return;
        }
        FhlInfo fhlInfo = FhlTools.getFhl(buildFhlParam(fhl, false, true, StringTools.getSystemShiju(fhl.yuanwen, lpName), true));

        answers.add(fhlInfo);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
        // Removed by index so this poem cannot be drawn again for the current word.
        pendingFhls.remove(pos);
        startRound();
    }


    /**
     * Plain entry: only gameGroup is passed, so the player chooses the word in the panel.
     */
    public static void launch(Context context, GameGroup data) {
        Intent intent = new Intent(context, JstzActivity.class);
        intent.putExtra("gameGroup", data);
        context.startActivity(intent);
    }

    // 从任务里进来的
    public static void launchWithTask(Context context, GameGroup data, String keyword, int gameTitleId, GameTaskModel taskModel) {
        Intent intent = new Intent(context, JstzActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("gameTitleId", gameTitleId);
        intent.putExtra("gameGroup", data);
        intent.putExtra("taskGame", taskModel);
        intent.putExtra("lp", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onStop() {
        // Pauses the end cue when the screen stops; queued handler messages are left in place.
        mainDialog.pause();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        try {
            // destroyed is set so any message already being handled returns early. All remaining
            // messages are then removed and the recogniser released.
            handler.removeMessages(ActivityHandler.MSG_START_TICK);
            destroyed = true;
            speaker.onDestroy();
            handler.removeCallbacksAndMessages(null);
            LogUtil.log("JstzActivity", "onDestroy");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Toggles speech, submit and the text field together.
     */
    private void setInputsEnabled(boolean enabled) {
        speechBtn.setEnabled(enabled);
        submitButton.setEnabled(enabled);
        inputField.setEnabled(enabled);
    }

    /**
     * Walks the pool backwards so removing an index doesn't shift entries not yet visited, and
     * removes every entry with a matching netId, duplicates included.
     */
    private void removeFhl(Fhl f) {
        if (pendingFhls == null || pendingFhls.size() == 0) return;
        for (int i = pendingFhls.size() - 1; i >= 0; i--) {
            Fhl fhl = pendingFhls.get(i);
            if (fhl.netId == f.netId) {
                pendingFhls.remove(i);
            }
        }
    }


    /**
     * For the player's own answer, the current user's id, nickname and avatar are attached;
     * otherwise userId is -1. Every param carries the live answers list and the current word.
     */
    private FhlTools.FhlParam buildFhlParam(Fhl fhl, boolean isSelf, boolean isShiju, List<String> shijuList, boolean isPerfect) {
        FhlTools.FhlParam p = new FhlTools.FhlParam();
        if (isSelf) {
            p.userId = UserManager.getUserId();
            p.nickName = UserManager.getNickName();
            p.txImg = UserManager.getAvatarUrl();

        } else {
            p.userId = -1;
        }
        p.fhl = fhl;
        p.fhlList = answers;
        p.isShiju = isShiju;
        p.mLp = lpName;
        p.shiju = shijuList;
        p.isWhole = isPerfect;
        return p;
    }

    private void loadLp(final String lp) {
        try {
            // The word is normalised with StringTools.format, and only a blank result is rejected
            // before any state changes.
            String lp_ = StringTools.format(lp);
            if (lp_ == null || lp_.equals("")) {
                Toast.makeText(this, R.string.auto_lp_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            // Previous answers are cleared and the adapter is given the new word before the pool
            // is reloaded.
            lpName = lp_;
            answers.clear();
            adapter.setLp(lpName);
            adapter.notifyDataSetChanged();
            titleText.setText(lpName);
            loadFhlIds(lpName);
        } catch (Exception e) {
            Toast.makeText(this, R.string.auto_lp_tip, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    private void checkFhl(String txt, boolean isSelf) {
        // Rejected once finishRound has run.
        if (finished) {
            return;
        }
        queryFhl(txt, new FhlLookupCallback() {
            @Override
            public void onResult(Fhl fhl, String inputShiju, boolean isPerfect) {
                try {
                    FhlInfo info = null;
                    // An unmatched result (null or non-positive netId) becomes an unknown-poem
                    // entry whose only line is the raw text, with the shiju flag off. A match uses
                    // the extracted lines and removes the poem from the pool so pickRandomFhl will
                    // not reuse it.
                    if (fhl == null || fhl.netId <= 0) {
                        // 未找到诗词，按未知处理
                        List<String> list = new ArrayList<String>();
                        list.add(txt);
                        Fhl f = FhlTools.getWeizhiFhl(txt);
                        info = FhlTools.getJsFhl(buildFhlParam(f, isSelf, false, list, false));
                    } else {
                        info = FhlTools.getJsFhl(buildFhlParam(fhl, isSelf, true, StringTools.getFhlShiju3(fhl, inputShiju), isPerfect));
                        // A warning toast is shown when fewer than two lines were extracted for a
                        // matched poem.
                        if (info != null && info.shiju != null && info.shiju.size() < 2) {
                            ToastUtils.showShortResource(JstzActivity.this, R.string.berepet_word);
                        }
                        removeFhl(fhl);
                    }
                    if (info.isHege) {
                        hegeCount++; // 任务合格数
                        refreshScore();
                    }
                    answers.add(info);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getCount() - 1);

                } catch (Exception e) {
                    // On any failure the countdown is restarted, unless a countdown message is
                    // already queued, so the queue never holds two of them.
                    if (!handler.hasMessages(ActivityHandler.MSG_START_COUNTDOWN)) {
                        startCountdown();
                    }
                    LogUtil.log("JstzActivity", "onCompelete", e);
                }
            }
        });
    }


    /**
     * Posts code 4 with no delay.
     */
    private void startCountdown() {
        sendDelayed(4, 0);
    }

    /**
     * Schedules an empty message with the given code after the given number of milliseconds.
     */
    private void sendDelayed(int msgWhat, int delay) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        handler.sendEmptyMessageDelayed(msg.what, delay);
    }


    /**
     * Static and holding only a WeakReference, so queued messages don't keep a closed activity
     * reachable. Each message re-checks that the activity still exists and isn't destroyed before
     * dispatching by code.
     */
    private static class ActivityHandler extends Handler {

        public static final int MSG_TAKE_CLICK_INPUT = 2;

        public static final int MSG_AUTO_AN_SWER = 1;

        public static final int MSG_START_COUNTDOWN = 4;

        public static final int MSG_START_TICK = 16;

        public static final int MSG_SHOW_DIALOG = 5;

        private WeakReference<JstzActivity> activityRef;

        public ActivityHandler(JstzActivity activity) {
            activityRef = new WeakReference<JstzActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JstzActivity activity = activityRef.get();
            if (activity == null || activity.destroyed) {
                return;
            }

            LogUtil.log("JstzActivity", "handleMessage  msg.what-->" + msg.what);

            switch (msg.what) {
                case MSG_TAKE_CLICK_INPUT:
                    activity.startSpeech();
                    break;
                case MSG_AUTO_AN_SWER:
                    activity.pickRandomFhl();
                    break;
                case MSG_START_TICK:
                    activity.tick();
                    break;
                case MSG_SHOW_DIALOG:
                    activity.showMainDialog();
                    break;
                case MSG_START_COUNTDOWN:
                    activity.countdownTick();
                    break;
            }
        }
    }

}
