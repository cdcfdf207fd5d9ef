/*
 * Runs a lantern-riddle quiz. onCreate wires views and dialogs, requests the questions with ssType
 * 1, then loads the right and wrong sounds. On success the server's counts fill the header, and
 * the questions are copied into vos. One DengmiFragment is built per question, inside a pager that
 * cannot be swiped. Each fragment reports its answer through answerListener. The listener updates
 * the shared counts in questList, plays a sound, moves to the next page or shows the finish
 * dialog, and posts the answer. The back key and the back icon ask before quitting while questions
 * remain.
 */
package com.md.fhl.activity.ss;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.action.DengmiVo;
import com.md.fhl.bean.ss.QuestList;
import com.md.fhl.fragment.ss.DengmiFragment;
import com.md.fhl.init.Init;
import com.md.fhl.views.NoScrollViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.GenericFragmentAdapter;
import unnamed.MusicPlayer;
import unnamed.ToastUtils;

public class GuessDmActivity extends AbsBaseActivity {

    public NoScrollViewPager view_pager;
    public ImageView            back_iv;
    public TextView             ti_index_tv;
    public TextView             right_count_tv;
    public TextView             wrong_count_tv;
    /**
     * Holds the server counts: dCount (answered), rCount (right) and totalCount. The answer
     * listener changes the first two locally after every answer.
     */
    public QuestList<DengmiVo> questList;
    public QuestList questData;
    public ArrayList<DengmiVo>  vos       = new ArrayList<>();
    public ArrayList<DengmiFragment> fragments = new ArrayList<>();
    /**
     * Position of the last answered page. showQuitDialog and the retry button read it.
     */
    public int                 currentIndex = 0;

    public LayoutInflater inflater;
    public DengmiFragment.OnCheckListener answerListener = new DengmiFragment.OnCheckListener() {
        @Override
        public void onCheckResult(DengmiVo vo, boolean isRight, int index) {
            currentIndex=index;
            // Counted for every answer, right or wrong; wrong answers are derived as dCount -
            // rCount. For example, dCount 5 and rCount 3 shows "错2题".
            questList.dCount++;
            if (isRight) {
                rightPopup.play();
                questList.rCount++;
                // moveToPage advances one page, or shows the finish dialog when index is the last
                // page.
                moveToPage(index);
                right_count_tv.setText("对" + questList.rCount + "题");
            } else {
                int wrongCount=questList.dCount-questList.rCount;
                wrong_count_tv.setText("错" + wrongCount + "题");
                wrongPopup.play();
                // Wrong answers make the last-page check here; otherwise the page advances just as
                // after a right answer.
                if(index<vos.size()-1){
                    moveToPage(currentIndex);
                }else{
                    ToastUtils.showShort(GuessDmActivity.this,"恭喜您完成比赛！");
                    finishDialog.show();
                }
            }
            // Posted after the screen is updated, for right and wrong answers alike; the page
            // index is sent as "option".
            submitAnswer(isRight, vo.id,index);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, GuessDmActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_guess_word;
    }

    @Override
    public int getBackTvId() {
        return 0;
    }

    @Override
    public int getTitleName() {
        return R.string.title_guess_dm;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // While answered < total, back is consumed and the quit dialog is shown. Before
                // the data arrives questList is null, the exception is caught, and the key goes to
                // the default handling.
                if(questList.dCount<questList.totalCount){
                    showQuitDialog();
                    return true;
                }else{
                    return super.dispatchKeyEvent(event);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first: it creates the inflater that the three dialog builders use.
        initView();
        loadData();
        initPopups();
    }

    public final void initView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
        initQuitDialog();
        initRetryDialog();
        initFinishDialog();
    }

    public final void initViewpager() {
        long start = System.currentTimeMillis();
        for (int i = 0; i < vos.size(); i++) {
            // Each fragment gets its own position, which comes back as index in onCheckResult.
            DengmiFragment fragment = DengmiFragment.newInstance(vos.get(i), i);
            fragment.setListener(answerListener);
            fragments.add(fragment);
            Log.d("QuestActivity", "onSuccess   i--->" + i);
        }

        GenericFragmentAdapter pagerAdapter = new GenericFragmentAdapter<>(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(pagerAdapter);
        // Swiping is off, so the page changes only through moveToPage.
        view_pager.setScroll(false);
        // Keeps every question page alive, however many there are.
        view_pager.setOffscreenPageLimit(pagerAdapter.getCount());

    }

    public final void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // ssType 1 identifies this quiz on both endpoints used here.
        params.put("ssType", 1);
        ApiClient.post("/ss/getSsTi", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                ToastUtils.showShort(GuessDmActivity.this, content);
            }

            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<QuestList<DengmiVo>>() {
                }.getType();
                Gson gson = new Gson();
                // A null result leaves the screen without questions and shows nothing.
                questList = gson.fromJson(result, type);
                if (questList != null) {
                    // The number shown is the answered count plus one; dCount 4 displays "灯迷：5".
                    int index=questList.dCount+1;
                    ti_index_tv.setText("灯迷："+index);

                    int wrongCount=questList.dCount-questList.rCount;
                    wrong_count_tv.setText("错" + wrongCount + "题");
                    right_count_tv.setText("对" + questList.rCount + "题");
                    questData=questList;
                    // An empty or missing list toasts "no questions" and closes the screen.
                    if (questData.list != null && questData.list.size() > 0) {
                        vos.addAll(questList.list);
                        initViewpager();
                    }else{
                        ToastUtils.showShort(GuessDmActivity.this,"没题可答！");
                        finish();
                    }
                }
            }
        });
    }

    public MusicPlayer rightPopup = null;
    public MusicPlayer wrongPopup = null;

    public final void initPopups() {
        rightPopup = new MusicPlayer(false);
        rightPopup.load(this, R.raw.ss_right);
        wrongPopup = new MusicPlayer(false);
        wrongPopup.load(this, R.raw.ss_wrong);
    }


    public AlertDialog finishDialog = null;

    public final void initFinishDialog() {
        View v = inflater.inflate(R.layout.layout_ss_end, null, false);
        TextView trueBtn = v.findViewById(R.id.true_btn);
        finishDialog = DialogUtil.createDialog(
                this,
                "",
                -1,
                v,
                null,
                null,
                null,
                null);
        // Not cancelable, so only its button can close it; that button also finishes the activity.
        finishDialog.setCancelable(false);
        trueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
                finish();
            }
        });
    }


    public AlertDialog quitDialog = null;

    public final void initQuitDialog() {
        View v = inflater.inflate(R.layout.layout_quit_game, null, false);
        View layoutParent = v.findViewById(R.id.layout_parent);
        TextView contentTv = (TextView) v.findViewById(R.id.content_tv);
        TextView trueBtn = (TextView) v.findViewById(R.id.true_btn);
        TextView falseBtn = (TextView) v.findViewById(R.id.false_btn);
        contentTv.setText("您正在进行比赛，确定退出吗？");
        // The dialog body takes the full screen width and 30% of its height; a 1920-pixel-high
        // screen gives 576.
        layoutParent.getLayoutParams().width = 1 * Init.mScreenWidth;
        layoutParent.getLayoutParams().height = (int) (0.3 * Init.mScreenHeight);

        quitDialog = DialogUtil.createDialog(
                this,
                "",
                -1,
                v,
                null,
                null,
                null,
                null);
        quitDialog.setCancelable(false);
        trueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
                finish();
            }
        });
        falseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
            }
        });
    }
    public final void showQuitDialog() {
        // From the last page this finishes straight away, with no confirmation. Otherwise it shows
        // the dialog, or dismisses it if it is already showing. currentIndex starts at 0, so a
        // one-question quiz always finishes directly.
        if(currentIndex<vos.size()-1){
            if (quitDialog != null && !quitDialog.isShowing()) {
                quitDialog.show();
            }else{
                quitDialog.dismiss();
            }
        }else{
            finish();
        }
    }
    public final void submitAnswer(boolean isRight, long id,int index) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("isRight",isRight);
        params.put("id",id);
        params.put("option",index);
        params.put("ssType",1);
        // The success reply is ignored; a failure only toasts the server's content.
        ApiClient.post("/ss/onAnswerOneEnd", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                ToastUtils.showShort(GuessDmActivity.this, content);
            }

            @Override
            public void onSuccess(String result) {

            }
        });
    }

    public AlertDialog retryDialog = null;

    public final void initRetryDialog() {
        View v = inflater.inflate(R.layout.layout_retry_fail, null, false);
        View layoutParent = v.findViewById(R.id.layout_parent);
        TextView trueBtn = (TextView) v.findViewById(R.id.true_btn);
        TextView retryBtn = (TextView) v.findViewById(R.id.retry_btn);
        layoutParent.getLayoutParams().width = 1 * Init.mScreenWidth;
        // Same sizing as the quit dialog but 40% of the screen height.
        layoutParent.getLayoutParams().height = (int) (0.4 * Init.mScreenHeight);

        retryDialog = DialogUtil.createDialog(
                this,
                "",
                -1,
                v,
                null,
                null,
                null,
                null);
        retryDialog.setCancelable(false);
        trueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                finish();
            }
        });
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                // Continues from currentIndex, so the next page after the last answered one is
                // shown.
                moveToPage(currentIndex);
            }
        });
    }

    public final void moveToPage(int index) {
        // index+1 is shown only when it exists; index at or past the last page shows the finish
        // dialog instead.
        if(index<vos.size()-1){
            view_pager.setCurrentItem(index + 1, true);
            int i=questList.dCount+1;
            // The header number stops at totalCount. With totalCount 10 and dCount 10, 11 would
            // exceed the total, so the label is left as it was.
            if(i<=questList.totalCount){
                ti_index_tv.setText("灯迷："+i);
            }
        }else{
            ToastUtils.showShort(GuessDmActivity.this,"恭喜您完成比赛！");
            finishDialog.show();
        }
    }
}
