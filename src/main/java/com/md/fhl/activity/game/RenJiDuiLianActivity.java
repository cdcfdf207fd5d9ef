/*
 * Runs a human-versus-computer verse game around a chosen token (lpText). The token comes from the
 * intent in task mode, or otherwise from a word grid on a slide-up panel. startGame asks
 * startRjGame for permission, then applyLp resets the shared fhlList and loads a queue of
 * candidate entries from Local. Each player line, typed or spoken, goes through checkCouplet and
 * is appended to fhlList. About 2000 ms later, message 1 makes pickRandomFhl append the system's
 * line. The idle flag alternates the turns. After six failed lines the revive dialog asks for a
 * reward ad, which either resumes the game or finishes the activity.
 */
package com.md.fhl.activity.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.md.fhl.R;
import com.md.fhl.activity.search.SearchShiciResultActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.adapter.fhl.LpAdapter;
import com.md.fhl.adapter.game.FhlAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.init.Init;
import com.md.fhl.localDb.Local;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.FhlTools.FhlParam;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AnimationHelper;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.RewardAdHelper;
import unnamed.ToastUtils;
import unnamed.WordBank;

/**
 * 功能描述: 人机对联
 **/
public class RenJiDuiLianActivity extends BaseFhlActivity implements View.OnClickListener{
    private static final String TAG = RenJiDuiLianActivity.class.getSimpleName();

    private LinearLayout slidePanel;
    private TextView submitView;
    private ListView listView;
    private TextView titleView;
    private TextView searchView;
    private TextView showPanelView;
    private TextView confirmView;
    private TextView xiaochuView;
    private ImageView speakView;
    private GridView gridView;
    private EditText inputEdit;
    private EditText inputText;
    private ImageView bgView;
    private View footerView;
    private LayoutInflater inflater;
    private Bitmap bgBitmap;
    /**
     * Failed player lines since the last revive; checkCouplet resets it to zero when it reaches
     * six.
     */
    private int wrongCount = 0;
    /**
     * The same list instance backs fhlAdapter and is passed into every FhlParam, so entries added
     * here show after notifyDataSetChanged.
     */
    private List<FhlInfo> fhlList = new ArrayList<>();
    private String praiseText = "";
    private String cheerText = "";
    private GameGroup gameGroup;
    /**
     * True when the intent carried a positive gameTitleId; it hides the token panel and skips its
     * animations.
     */
    private boolean isGameTask = false;
    private int gameTitleId;
    private int correctCount = 0;
    private SpeakerManager speaker;

    private AlertDialog dialog = null;

    /**
     * Stays false while loadFhlQueue reads from Local; startSpeaking refuses to start until it is
     * true.
     */
    private boolean dataReady = false;
    /**
     * Candidate entries for the current token; the system draws from it, and lines the player has
     * already used are taken out.
     */
    private List<Fhl> fhlQueue;

    private FhlAdapter fhlAdapter = null;
    /**
     * Set in onCreate; the elapsed milliseconds since then seed the Random in pickRandomFhl and
     * randomEncouragement.
     */
    private long startTime = 0;

    /**
     * True while the player may answer; checkCouplet clears it and addFhl or applyLp set it again.
     */
    private boolean idle = true;
    private String lpText = null;

    private LpAdapter lpAdapter = null;
    private boolean panelClosed = true;
    private RewardAdHelper permissionChecker = null;

    private RewardAdHelper.ResultCallback permissionCallback = new RewardAdHelper.ResultCallback() {
        @Override
        public void onResult(boolean isAdShowSuccess) {
            // A shown ad revives the game by scheduling the system's next line; otherwise the
            // activity closes.
            if (isAdShowSuccess) {
                sendDelayedMessage(1, 2000);
            } else {
                finishActivity();
            }
        }
    };

    private RenJiDuiLianActivity.MessageHandler messageHandler = new RenJiDuiLianActivity.MessageHandler(this);

    private static class MessageHandler extends Handler
    {
        /**
         * Holds the activity weakly, so a delayed message that arrives after the activity has been
         * collected is dropped.
         */
        private WeakReference<RenJiDuiLianActivity> activityRef;

        public MessageHandler(RenJiDuiLianActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RenJiDuiLianActivity activity = activityRef.get();
            if (activity != null) {
                // 1: 系统出句  2: 开始语音输入
                switch (msg.what)
                {
                    case 1:
                        activity.pickRandomFhl();
                        break;
                    case 2:
                        activity.startSpeaking();
                        break;
                }

            }
        }
    }

    private SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback(){
        @Override
        public void onCompelete(String output) {
            FhlTools.onSpeakEnd(output, inputEdit);
        }

        @Override
        public void onError(String input) {

        }
    };

    private AdapterView.OnItemClickListener fhlClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Bounds check also drops taps on the footer view, whose position lies past the end of
            // fhlList.
            if(position < 0 || position >= fhlList.size()){
                return;
            }
            // Only verse entries open a detail page; placeholder entries are ignored.
            if(!fhlList.get(position).isShiju){
                return;
            }
            Fhl fhlObj = fhlList.get(position).fhl;
            if(fhlObj != null){
                ShiciDetailActivity.startDetail(RenJiDuiLianActivity.this, fhlObj.netId);
            }else{
                Toast.makeText(RenJiDuiLianActivity.this, R.string.shiju_empty, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private AdapterView.OnItemClickListener lpClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Marks the tapped word and copies it into the token field; the game starts only on
            // the submit button.
            lpAdapter.setSelect(position);
            String oneText = (String)adapterView.getItemAtPosition(position);
            inputText.setText(oneText);
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renji_duilian);
        // Intent extras must be read before bindViews, because bindTitle shows lpText and
        // applyGameMode relies on isGameTask.
        getIntentParams();
        initPermission();
        bindViews();
        startTime = System.currentTimeMillis();
        praiseText = getResources().getString(R.string.praise);
        cheerText = getResources().getString(R.string.cheer);

        // Runs last because startGame uses submitView and the adapter that bindViews creates.
        applyGameMode();
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.player_input_confirm:
                submitInput();
                break;
            case R.id.lp_button:
                // Searching by token requires a login; a guest is sent to the login screen
                // instead.
                if(UserManager.isNotLogin()){
                    LoginActivity.start(RenJiDuiLianActivity.this);
                    return;
                }
                if(lpText == null || lpText.equals("")){
                    ToastUtils.showShort(RenJiDuiLianActivity.this, "请设置令牌！");
                    return;
                }
                SearchShiciResultActivity.start(this, lpText, 1);
                break;
            case R.id.title_show_btn:
                if(panelClosed) {
                    showPanel();
                }else{
                    hidePanel();
                }
                break;
            case R.id.submit_lp_button:
                // In task mode the token from the intent is kept, and the edit field is ignored.
                if(!isGameTask){
                    lpText = inputText.getText().toString();
                }
                startGame(lpText);
                break;
            case R.id.player_microphone:
                startSpeaking();
                break;
        }
    }

    @Override
    public void onDestroy() {
        speaker.onDestroy();
        // Drops pending message 1 or 2, so pickRandomFhl or startSpeaking never runs on a
        // destroyed activity.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void startSpeaking(){
        if(!idle){
            ToastUtils.showShortResource(this, R.string.not_idle);
            return;
        }
        // panelClosed is false only after showPanel has run.
        if(panelClosed){
            return;
        }
        if(lpText == null || lpText.equals("")) {
            Toast.makeText(RenJiDuiLianActivity.this, R.string.please_set_lp, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!dataReady) {
            Toast.makeText(RenJiDuiLianActivity.this, R.string.data_not_ready, Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears the field before listening; speakCallback later fills it through
        // FhlTools.onSpeakEnd.
        inputEdit.setText("");
        speaker.start();
    }

    /**
     * 获取传递过来的参数
     */
    private void getIntentParams(){
        Intent intent = getIntent();
        lpText = intent.getStringExtra("lp");
        gameTitleId = intent.getIntExtra("gameTitleId", 0);
        gameGroup = intent.getParcelableExtra("gameGroup");
        GameTaskModel taskGame = (GameTaskModel)intent.getSerializableExtra("taskGame");
        // gameTitleId defaults to 0, so only a positive id passed by the second start overload
        // switches on task mode.
        if(gameTitleId > 0){
            isGameTask = true;
        }
    }

    private void applyLp(String currentLp){
        try {
            // Setting idle gives the player the first move under the new token.
            idle = true;
            // The formatted token is stored, not the raw input; if formatting leaves it empty,
            // only a hint is shown and the old state stays.
            String newLp = StringTools.format(currentLp);
            if(newLp == null || newLp.equals("")){
                Toast.makeText(RenJiDuiLianActivity.this, R.string.input_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            // Clears the history before the adapter gets the new token, so old lines are not shown
            // under it.
            fhlList.clear();
            fhlAdapter.setLp(newLp);
            fhlAdapter.notifyDataSetChanged();
            lpText = newLp;
            titleView.setText(lpText);
            loadFhlQueue(lpText);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void startGame(final String currentLp){
        if(currentLp == null || currentLp.equals("")){
            Toast.makeText(RenJiDuiLianActivity.this, R.string.input_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled until hidePanel re-enables it, which prevents a second start request while one
        // is running.
        submitView.setEnabled(false);
        startRjGame(gameGroup, new GameStartCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if(isSuccess){
                    applyLp(currentLp);
                    hideSoftInput();
                    showPanel();
                }else{
                    // A refused start closes the screen rather than leaving a half-started game.
                    finish();
                }
            }
        });
    }

    /**
     * 任务模式下隐藏令牌面板，直接开始
     */
    private void applyGameMode(){
        if(isGameTask){
            slidePanel.setVisibility(View.GONE);
            showPanelView.setVisibility(View.GONE);
            startGame(lpText);
        }
    }

    private void finishActivity(){
        finish();
    }

    /**
     * Enables the inputs. Outside task mode the panel then slides up by its own height over 1000
     * ms, and panelClosed records the direction for the toggle.
     */
    private void showPanel(){
        this.setInputsEnabled(true);
        panelClosed = false;
        if(isGameTask) return;
        AnimationHelper.translateY(slidePanel, 1000, 0, -slidePanel.getHeight());
    }

    private void hidePanel(){
        // In task mode the panel is gone and submit stays disabled, so the toggle has no effect.
        if(isGameTask) return;
        submitView.setEnabled(true);
        this.setInputsEnabled(false);
        panelClosed = true;
        // Reverses showPanel's move, from minus the panel height back to 0 over 1000 ms.
        AnimationHelper.translateY(slidePanel, 1000, -slidePanel.getHeight(), 0);
    }


    private void bindTitle(){
        titleView = (TextView)findViewById(R.id.title_view);
        titleView.setText(lpText);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title acts as a back button.
                finish();
            }
        });

        searchView = (TextView)findViewById(R.id.lp_button);
        showPanelView = (TextView)findViewById(R.id.title_show_btn);

        searchView.setOnClickListener(this);
        showPanelView.setOnClickListener(this);
    }

    private void initSpeaker(){
        speaker = new SpeakerManager();
        speaker.init(this);
        speaker.setSpeakCallBack(speakCallback);
    }

    private void bindLpGrid(){
        // The grid offers WordBank's fixed words as tokens; tapping one only fills lp_edit_text.
        lpAdapter = new LpAdapter(this, WordBank.getWords());
        inputText = (EditText) findViewById(R.id.lp_edit_text);
        slidePanel = (LinearLayout)findViewById(R.id.panel_layout);
        gridView = (GridView)findViewById(R.id.lp_grid);
        gridView.setAdapter(lpAdapter);
        gridView.setOnItemClickListener(lpClickListener);

        submitView = (TextView)findViewById(R.id.submit_lp_button);
        submitView.setOnClickListener(this);
    }

    private void initPermission(){
        permissionChecker = new RewardAdHelper(this, permissionCallback);
    }

    private void checkPermission(){
        // The ad's outcome arrives through permissionCallback: success schedules message 1,
        // failure finishes.
        permissionChecker.loadAd();
    }

    /***
     * 手动提交
     */
    private void submitInput(){
        try {
            if (!idle) {
                ToastUtils.showShortResource(RenJiDuiLianActivity.this, R.string.not_idle);
                return;
            }
            if (lpText == null || lpText.equals("")) {
                Toast.makeText(RenJiDuiLianActivity.this, R.string.please_set_lp, Toast.LENGTH_SHORT).show();
                return;
            }
            String userInput = inputEdit.getText().toString();
            // Input that is empty or only whitespace is rejected before any lookup is made.
            if (userInput == null || userInput.trim().equals("")) {
                Toast.makeText(RenJiDuiLianActivity.this, R.string.please_input_first, Toast.LENGTH_SHORT).show();
                return;
            }
            checkCouplet(userInput, true);
            // The field is cleared right after checkCouplet returns, without waiting for its
            // callback.
            inputEdit.setText("");
        }catch(Exception e){

        }
    }

    private void initAdapter(){
        fhlAdapter = new FhlAdapter(this, fhlList, true);
        listView.setAdapter(fhlAdapter);
        // The footer is not part of fhlList, so position checks in fhlClickListener treat it as
        // out of range.
        listView.addFooterView(footerView);
    }

    private void sendDelayedMessage(int msgId, long delayTime){
        Message.obtain().what = msgId;
        messageHandler.sendEmptyMessageDelayed(msgId, delayTime);
    }

    private void loadFhlQueue(String lpText){
        dataReady = false;
        // The load runs on the calling thread, so dataReady is false only for the length of this
        // call.
        fhlQueue = Local.getInstance().getFhlIdByLp(lpText);
        dataReady = true;
    }

    private void pickRandomFhl(){
        if(fhlQueue == null || fhlQueue.size() == 0) {
            // With no candidates left, the next line comes from fetchFhlByLp instead of the local
            // queue.
            fetchNextFhl();
            return;
        }
        long seed = System.currentTimeMillis() - startTime;
        Random random = new Random(seed);
        // nextInt(size) gives an index from 0 to size - 1; with 5 entries that is 0 to 4.
        int i = random.nextInt(fhlQueue.size());
        Fhl newId = fhlQueue.get(i);
        // The queue holds only ids, so the full record is loaded by netId. A drawn entry leaves
        // the queue only when that load succeeds; otherwise the fallback fetch runs.
        Fhl currentFhl = Local.getInstance().getFhlByNetId(newId.netId);
        if(currentFhl != null) {
            addFhl(currentFhl);
            fhlQueue.remove(i);
        }else{
            fetchNextFhl();
        }
    }

    private void removeFromQueue(Fhl targetId){
        if(fhlQueue == null || fhlQueue.size() == 0){
            return;
        }
        for(int i = 0; i < fhlQueue.size(); i++){
            // Matching is by netId, and i-- rechecks the slot after a removal. For ids [7, 7, 3]
            // and target 7, both 7s go and [3] is left.
            if(fhlQueue.get(i).netId == targetId.netId){
                fhlQueue.remove(i);
                i--;
            }
        }
    }

    private void fetchNextFhl(){
        fetchFhlByLp(lpText, fhlList, new FhlCallback() {
            @Override
            public void onResult(Fhl fhl) {
                if(fhl == null) {
                    // When no matching line is found, a placeholder entry is added that carries a
                    // praise or cheer message.
                    String tipText = randomEncouragement();
                    Fhl newFhl = FhlTools.getWeizhiFhl(tipText);
                    addFhl(newFhl);
                    return;
                }
                addFhl(fhl);
            }
        });
    }

    /***
     * 添加系统出的诗句
     */
    private void addFhl(Fhl currentFhl){
        // The system's line hands the turn back to the player.
        idle = true;
        // The system's entry has userId -1 and counts as a whole verse. Its lines are picked from
        // yuanwen by the current token.
        FhlParam param = buildParam(currentFhl,
                false, true,
                StringTools.getSystemShiju(currentFhl.yuanwen, lpText),
                true);
        FhlInfo fhlInfo = FhlTools.getFhl(param);
        fhlList.add(fhlInfo);
        fhlAdapter.notifyDataSetChanged();
        // Scrolls to the last adapter row, the footer included, so the newest entry stays in view.
        listView.setSelection(fhlAdapter.getCount() - 1);
    }

    private String randomEncouragement(){
        long seed = System.currentTimeMillis() - startTime;
        Random random = new Random(seed);
        // nextInt(2) yields 0 or 1: 0 returns praiseText and 1 returns cheerText.
        int digit = random.nextInt(2);
        if(digit % 2 == 0){
            return praiseText;
        }else{
            return cheerText;
        }
    }

    /**
     * 启动RenJiDuiLianActivity
     */
    public static void start(Context context, GameGroup gameGroup) {
        Intent intent = new Intent(context, RenJiDuiLianActivity.class);
        intent.putExtra("gameGroup", gameGroup);
        // NEW_TASK lets a non-Activity Context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The extras written here are read by getIntentParams; a positive gameTitleId opens the game
     * in task mode.
     */
    public static void start(Context context, GameGroup gameGroup, String lp, int gameTitleId, GameTaskModel taskGame) {
        Intent intent = new Intent(context, RenJiDuiLianActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("gameGroup", gameGroup);
        intent.putExtra("lp", lp);
        intent.putExtra("gameTitleId", gameTitleId);
        context.startActivity(intent);
    }

    private void showRetryDialog(){
        View retryDialog = inflater.inflate(R.layout.restart_game_dialog, null, false);
        View layoutBg = retryDialog.findViewById(R.id.layout_bg);
        TextView titleView = (TextView)retryDialog.findViewById(R.id.title_txt);
        TextView leftBtn = (TextView)retryDialog.findViewById(R.id.left_btn);
        TextView rightBtn = (TextView)retryDialog.findViewById(R.id.right_btn);

        // The dialog is built once in bindViews and only shown later by checkCouplet.
        titleView.setText("不合格太多，游戏结束，休闲一下可以复活，是否复活？");
        leftBtn.setText("无需复活");
        rightBtn.setText("我要复活");
        // The decline button is hidden and the dialog cannot be cancelled, so the only way out is
        // the revive request.
        leftBtn.setVisibility(View.GONE);
        // The dialog box is sized from the screen: 80% of its width and 30% of its height.
        layoutBg.getLayoutParams().width = (int)(Init.mScreenWidth * 0.8);
        layoutBg.getLayoutParams().height = (int)(Init.mScreenHeight * 0.3);

        this.dialog = DialogUtil.createDialog(RenJiDuiLianActivity.this, "", -1, retryDialog, null,null,null, null);
        this.dialog.setCancelable(false);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkPermission();
            }
        });
    }

    /**
     * 用户提交输入
     */
    private void checkCouplet(final String inputStr, final boolean needCheck) {
        LogUtil.info(TAG, "onDuiShiEnd str-->" + inputStr);
        queryFhl(inputStr, new FhlLookupCallback() {
            @Override
            public void onResult(Fhl item, String matchLp, boolean isWhole) {
                FhlInfo fhlInfo;
                try {
                    // A result counts as a known verse only with a positive netId; anything else
                    // becomes a placeholder built from the raw input.
                    if (item != null && item.netId > 0) {
                        FhlParam param = buildParam(item, true, true,
                                StringTools.getFhlShiju3(item, matchLp),
                                isWhole);
                        fhlInfo = FhlTools.getFhl(param);
                        // The entry is still added when fewer than two lines were found; the
                        // player only gets a toast.
                        if (fhlInfo != null && fhlInfo.shiju != null && fhlInfo.shiju.size() < 2) {
                            ToastUtils.showShortResource(RenJiDuiLianActivity.this, R.string.shiju_not_enough);
                        }
                        // Removing the matched verse from the queue keeps the system from
                        // repeating the player's line.
                        removeFromQueue(item);
                    } else {
                        List<String> shiju = new ArrayList<String>();
                        shiju.add(inputStr);
                        Fhl newFhl = FhlTools.getWeizhiFhl(inputStr);
                        FhlParam param = buildParam(newFhl,
                                true, false, shiju, false);
                        fhlInfo = FhlTools.getFhl(param);
                    }
                    // The player's turn ends here; the system's line (or the dialog's revive)
                    // gives it back.
                    idle = false;
                    fhlList.add(fhlInfo);
                    fhlAdapter.notifyDataSetChanged();
                    listView.setSelection(fhlAdapter.getCount() - 1);
                    // isHege comes from FhlTools.getFhl; both branches feed the counters that
                    // decide on the revive dialog.
                    if (fhlInfo.isHege) {
                        correctCount += 1;
                    } else {
                        wrongCount += 1;
                    }
                    // The sixth wrong answer opens the revive dialog instead of the system's turn,
                    // and the count starts again from zero.
                    if (wrongCount >= 6) {
                        wrongCount = 0;
                        dialog.show();
                    } else {
                        sendDelayedMessage(1, 2000);
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, "onCompelete", e);
                }
            }
        });
    }

    /**
     * 创建参数
     */
    private FhlParam buildParam(Fhl fhl,
                                boolean isMine, boolean isShiju,
                                List<String> shiju, boolean isWhole) {
        FhlParam param = new FhlParam();
        // Player entries carry the current user's id, nickname and avatar; system entries are
        // marked only by userId -1.
        if (isMine) {
            param.userId = UserManager.getUserId();
            param.nickName = UserManager.getNickName();
            param.txImg = UserManager.getAvatarUrl();
        } else {
            param.userId = -1L;
        }
        param.fhl = fhl;
        // Every entry gets the live history list and the current token, so building an entry can
        // take earlier lines into account.
        param.fhlList = fhlList;
        param.isShiju = isShiju;
        param.isWhole = isWhole;
        param.shiju = shiju;
        param.mLp = lpText;

        return param;
    }

    private void setInputsEnabled(boolean isEnabled){
        // Microphone, confirm button and text field are switched together; they stay off until
        // showPanel runs.
        speakView.setEnabled(isEnabled);
        confirmView.setEnabled(isEnabled);
        inputEdit.setEnabled(isEnabled);
    }

    private void bindViews(){
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated here, before initAdapter attaches it to the list.
        footerView = inflater.inflate(R.layout.previous_home_list_footer, null, false);
        bindTitle();
        bgView = (ImageView)findViewById(R.id.game_bg_img);
        bgView.setImageBitmap(bgBitmap);
        LinearLayout itemLayout = (LinearLayout)findViewById(R.id.player_input_layout);
        speakView = (ImageView)findViewById(R.id.player_microphone);
        confirmView = (TextView)findViewById(R.id.player_input_confirm);
        xiaochuView = (TextView)findViewById(R.id.player_xiaochu);
        inputEdit = (EditText)findViewById(R.id.player_input_edit);
        speakView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        xiaochuView.setOnClickListener(this);
        xiaochuView.setVisibility(View.GONE);

        listView = (ListView)findViewById(R.id.game_list_view);
        listView.setOnItemClickListener(fhlClickListener);

        // bindLpGrid must run before applyGameMode, because hidePanel and startGame use slidePanel
        // and submitView.
        bindLpGrid();
        initAdapter();
        initSpeaker();
        // Input stays locked until a game has started and showPanel enables it.
        setInputsEnabled(false);
        showRetryDialog();
    }
}
