/*
 * Runs a riddle-guessing screen. On creation it builds a ten-column character grid, fetches one
 * riddle from the server and loads two MusicPlayer instances with the right and wrong sound
 * resources. The riddle's characters are kept in dengMiTexts, the list handed to the grid adapter.
 * Loading a riddle or revealing a hint changes that list and then notifies the adapter. A guess
 * typed into the text box is formatted and posted with the riddle's id. requestCallback then plays
 * the right or wrong sound, shows the server's message and closes the screen on a correct answer.
 */
package com.md.fhl.activity.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.action.DengMiText;
import com.md.fhl.bean.action.DengmiVo;
import com.md.fhl.bean.action.GuessResult;
import com.md.fhl.utils.StringTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.MusicPlayer;
import unnamed.TextGridAdapter;
import unnamed.ToastUtils;

/**
 * 猜灯谜
 */
public class GuessDengActivity extends AbsBaseActivity implements View.OnClickListener {

    public TextView write_right_tv;
    public EditText input_shiju_et;

    public TextView guadeng_btn;
    public TextView tishi_btn;
    public RecyclerView recycler_view;
    public TextGridAdapter adapter;

    /**
     * 灯谜文字集合
     */
    public List<DengMiText> dengMiTexts = new ArrayList<>();
    /**
     * Stays null until loadDengmi parses a response, and submitGuess does nothing while it is
     * null.
     */
    public DengmiVo dengmi;
    public MusicPlayer successDialog = null;

    public MusicPlayer failDialog = null;


    public static void start(Context context) {
        Intent intent = new Intent(context, GuessDengActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getBackTvId() {
        return R.id.backTv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_guess_deng;
    }

    @Override
    public int getTitleName() {
        return R.string.title_guess_deng;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds true while the base class's onCreate
        // runs.
        this.isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // initView must come before loadDengmi because it creates the adapter that the load
        // callback notifies.
        initView();
        loadDengmi();
        initDialogs();
    }

    public final void initRecycler() {
        adapter = new TextGridAdapter(GuessDengActivity.this, dengMiTexts);
        // Ten characters per row.
        GridLayoutManager manager = new GridLayoutManager(this, 10);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(adapter);
    }


    /**
     * 提示
     */
    public int hintCount = 0;

    /**
     * Every press counts, even one that reveals nothing. From the third press on only a toast
     * appears, so at most two characters are ever revealed.
     */
    public final void showHint() {
        hintCount++;
        if (hintCount > 2) {
            ToastUtils.showShort(this, "这还不会？您，您，您，您，要不去搜索一下");
            return;
        }
        //显示一个字
        int count = 0;
        for (int i = 0; i < dengMiTexts.size(); i++) {
            DengMiText meText = dengMiTexts.get(i);
            if (meText.show) {
                count++;
            }
        }
        // A character is revealed only while fewer than half are shown, using integer division.
        // With 9 characters, size / 2 is 4, so a reveal happens when 0 to 3 are shown, and the
        // first hidden one in list order is flipped.
        if (count < dengMiTexts.size() / 2) {
            for (int i = 0; i < dengMiTexts.size(); i++) {
                DengMiText meText = dengMiTexts.get(i);
                if (!meText.show) {
                    meText.show = true;
                    break;
                }
            }
        } else {
            ToastUtils.showShort(this, "这还不会？您，您，您，您，要不去搜索一下");
        }
        // Runs on every path past the limit check, even when nothing was revealed.
        adapter.notifyDataSetChanged();
    }


    public final void initView() {
        initRecycler();
        initEditView();
        write_right_tv.setText("提交答题");
        guadeng_btn.setOnClickListener(this);
        tishi_btn.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
    }

    public void initEditView() {
    }

    public final void submitGuess() {
        hideSoftInput();
        String shiju = input_shiju_et.getText().toString();
        if (shiju == null || shiju.trim().equals("")) {
            ToastUtils.showShort(GuessDengActivity.this, "请输入诗句");
            return;
        }
        // The formatted text is checked for blank again, so input that formats to blank is
        // rejected too.
        shiju = StringTools.format(shiju);
        if (shiju.trim().equals("")) {
            ToastUtils.showShort(GuessDengActivity.this, "请输入诗句");
            return;
        }
        // With no riddle loaded, the guess is dropped without any message.
        if (dengmi == null) {
            return;
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        // requestCallback dismisses this dialog on both success and failure.
        showLoadingDialog();
        paramMap.put("shiju", shiju);
        paramMap.put("dengmiId", dengmi.id);
        ApiClient.post("/fhl/action/guess", paramMap, requestCallback);
    }

    /**
     * Shared handler for every guess request. A null or empty body only closes the dialog. A body
     * that parses to null, or any exception in the block, plays the wrong sound without a toast.
     * Otherwise the sound follows isRight and the server's msg is shown.
     */
    public ApiClient.ResponseCallback requestCallback = new ApiClient.ResponseCallback() {
        @Override
        public void onSuccess(String json) {
            disLoadingDialog();
            if (json != null && !json.equals("")) {
                try {
                    Type type = new TypeToken<GuessResult>() {
                    }.getType();
                    Gson gson = new Gson();
                    GuessResult result = gson.fromJson(json, type);
                    if (result == null) {
                        failDialog.play();
                        return;
                    }
                    if (result.isRight) {
                        successDialog.play();
                        // A correct guess closes the screen, and the toast below is still shown
                        // with this activity as its context.
                        finish();
                    } else {
                        failDialog.play();
                    }
                    ToastUtils.showShort(GuessDengActivity.this, result.msg);
                } catch (Exception e) {
                    failDialog.play();
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            disLoadingDialog();
            failDialog.play();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.guadeng_btn:
            // Both the top-right text and the hang button submit the guess.
            case R.id.write_right_tv:
                submitGuess();
                break;
            case R.id.tishi_btn:
                showHint();
                break;
        }
    }

    public final void initDialogs() {
        // Created after the riddle request is sent; in this class they are played only from
        // requestCallback.
        successDialog = new MusicPlayer(false);
        successDialog.load(this, R.raw.dengmi_right);
        failDialog = new MusicPlayer(false);
        failDialog.load(this, R.raw.dengmi_wrong);
    }

    /**
     * 加载灯谜
     */
    public final void loadDengmi() {
        // Posts an empty parameter map and replaces the grid contents with the returned riddle's
        // characters.
        HashMap<String, Object> paramMap = new HashMap<>();
        ApiClient.post("/fhl/action/getDengmi", paramMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty body leaves the grid empty and dengmi null.
                if (json != null && !json.equals("")) {
                    Type type = new TypeToken<DengmiVo>() {
                    }.getType();
                    Gson gson = new Gson();
                    dengmi = gson.fromJson(json, type);
                    // A missing riddle, or one without a character list, makes the screen tell the
                    // user it has already been guessed and then close.
                    if (dengmi != null && dengmi.list != null) {
                        dengMiTexts.clear();
                        dengMiTexts.addAll(dengmi.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(GuessDengActivity.this, "灯迷已被别人猜");
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // After a failure the screen stays open with an empty grid and dengmi null, so
                // later guesses are ignored.
                ToastUtils.showShort(GuessDengActivity.this, msg);
            }
        });
    }
}
