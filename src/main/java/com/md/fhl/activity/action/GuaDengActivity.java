/*
 * Lets the user enter a line of text, splits it into one cell per character in a ten-column grid,
 * and lets the user tap cells to choose which ones stay visible before posting the result. A
 * search from the header button, or from the keyboard's send or Enter action, calls startSearch,
 * which stores the formatted text in shijuText and rebuilds textList. Tapping a cell flips its
 * show flag. submitGuadeng checks that some cells are hidden and some are shown, then sends the
 * text and the serialized list; on success the screen closes.
 */
package com.md.fhl.activity.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.action.DengMiText;
import com.md.fhl.utils.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.TextGridAdapter;
import unnamed.ToastUtils;

public class GuaDengActivity
        extends AbsBaseActivity
        implements View.OnClickListener {
    public RecyclerView recycler_view;
    public LinearLayout shiju_yulan_view;
    public EditText input_shiju_et;
    public TextView write_right_tv, guadeng_btn;

    public TextGridAdapter adapter;
    /**
     * Each entry pairs one character with its show flag. The whole list is serialized into the
     * json parameter, so its order matches the characters of shijuText.
     */
    public List<DengMiText> textList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, GuaDengActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_gua_deng;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getTitleName() {
        return R.string.title_guadeng;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        initView();
    }

    public final void initView() {
        initRecyclerView();
        initEditView();

        write_right_tv.setText("挂灯预览");

        guadeng_btn.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
    }

    public void initEditView() {
        input_shiju_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = 0;
                if (s != null) {
                    length = s.length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        input_shiju_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's send action or on the key-down of a hardware Enter; event
                // is null for plain IME actions. It is consumed, so the send action sends no Enter key
                // after it. Otherwise returning false leaves default handling in place.
                if (event == null && actionId == EditorInfo.IME_ACTION_SEND
                        || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    searchFromInput(GuaDengActivity.this, input_shiju_et.getText().toString());
                    hideKeyboard(GuaDengActivity.this);
                    return true;
                }

                return false;
            }
        });
    }

    public final void initRecyclerView() {
        adapter = new TextGridAdapter(this, textList);
        // With ten columns, a 7-character line fills one row, and a 14-character line wraps to a
        // second row of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 10);
        recycler_view.setLayoutManager(gridLayoutManager);

        adapter.setOnItemClickListener(itemClickListener);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.guadeng_btn://构建挂灯
                submitGuadeng();
                break;
            case R.id.write_right_tv://搜索
                startSearch(input_shiju_et.getText().toString());
                break;
        }
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // Toggles only the tapped cell, then redraws the grid; the cells with show false at
            // submit time are the hidden ones.
            textList.get(pos).show = !textList.get(pos).show;
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Set only by startSearch after formatting, and sent as shiju. It is null until the first
     * successful search, which submitGuadeng treats as nothing entered.
     */
    public String shijuText = null;

    public final void startSearch(String originText) {
        // Returns without change for null or blank input, and also when StringTools.format leaves
        // only whitespace; in both cases the previous preview and shijuText are kept.
        if (originText == null || originText.trim().equals("")) {
            return;
        }

        hideSoftInput();

        originText = StringTools.format(originText);

        if (originText.trim().equals("")) {
            return;
        }

        shijuText = originText;

        textList.clear();
        // Makes one cell per char value, all shown at first; for example, a 5-character line gives
        // 5 cells with show true, so the user must hide at least one before submitting. A
        // character outside the Basic Multilingual Plane takes two cells.
        for (int i = 0; i < originText.length(); i++) {
            DengMiText info = new DengMiText();
            info.text = originText.charAt(i) + "";
            info.show = true;
            textList.add(info);
        }
        adapter.notifyDataSetChanged();

        shiju_yulan_view.setVisibility(View.VISIBLE);
    }

    public final void submitGuadeng() {
        // An empty list or no stored text means no search has run yet.
        if (textList.isEmpty() || shijuText == null) {
            ToastUtils.showShort(this, "请出题");

            return;
        }

        if (!validateHidden()) {
            return;
        }

        String json = new Gson().toJson(textList);

        // The loading dialog opens before the request and is closed in both branches of
        // submitListener.
        showLoadingDialog();
        final HashMap<String, Object> map = new HashMap<>();

        map.put("shiju", shijuText);
        map.put("json", json);

        ApiClient.post("/fhl/action/guadeng", map, submitListener);
    }

    /**
     * Counts cells by show flag and returns false with a toast when none are hidden or none are
     * shown. For example, 7 cells with 2 hidden gives 5 shown and 2 hidden and passes, while 7
     * cells with 0 hidden fails. A one-cell line can never pass, since its only cell is either
     * shown or hidden.
     */
    public final boolean validateHidden() {
        int show_count = 0, un_show_count = 0;

        for (DengMiText text : textList) {
            if (text.show) {
                show_count++;
            } else {
                un_show_count++;
            }
        }

        if (un_show_count == 0) {
            ToastUtils.showShort(this, "请设置需要隐藏的字");

            return false;
        }

        if (show_count == 0) {
            ToastUtils.showShort(this, "请不要全部隐藏");

            return false;
        }

        return true;
    }

    /**
     * Callback for the submit request. On failure the server's message is shown, and the entered
     * text and chosen cells remain for another try.
     */
    public ApiClient.ResponseCallback submitListener = new ApiClient.ResponseCallback() {
        @Override
        public void onFailure(int code, String msg) {
            disLoadingDialog();
            ToastUtils.showShort(GuaDengActivity.this, msg);
        }

        @Override
        public void onSuccess(String st) {
            disLoadingDialog();
            ToastUtils.showShort(GuaDengActivity.this, "挂灯成功!");
            finish();
        }
    };

    /**
     * Static wrappers used by the editor action listener; they call the instance methods
     * unchanged.
     */
    public static void hideKeyboard(GuaDengActivity guaDengActivity) {
        guaDengActivity.hideSoftInput();
    }

    public static void searchFromInput(GuaDengActivity guaDengActivity, String s) {
        guaDengActivity.startSearch(s);
    }
}
