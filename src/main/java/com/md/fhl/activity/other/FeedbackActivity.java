/*
 * Feedback form. getParam reads an optional title and prefill text from the launching intent, and
 * initViews uses them to set the header and prefill the content box. The submit button posts the
 * content and mobile text to the feedback endpoint. getParam must run before initViews because
 * both initTitleBar and the prefill read the fields it sets. On success a toast is shown and the
 * screen closes. On failure the server's message is shown and the typed form stays as it is.
 */
package com.md.fhl.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.utils.WinToast;

import java.util.HashMap;

import unnamed.ApiClient;

/**
 * 反馈提交
 * */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

    public TextView titleTv;//标题
    public EditText contentEt;//内容
    public EditText mobileEt;//手机号
    public Button submitBtn;//提交按钮
    /**
     * From the "title" extra. Null or empty falls back to the default feedback title string.
     */
    public String title;
    /**
     * From the "heName" extra. When present it is placed in the content box as starting text.
     */
    public String heName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getParam();
        initViews();
    }

    public final void initViews() {
        initTitleBar();
        contentEt = (EditText)findViewById(R.id.feedback_problem_content);
        mobileEt = (EditText)findViewById(R.id.feedback_contact_edit);
        submitBtn = (Button)findViewById(R.id.feedback_submit_btn);
        submitBtn.setOnClickListener(this);
        if(heName !=null){
            contentEt.setText(heName);
        }
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        // The header back view doubles as the title display. Its own listener just finishes the
        // activity.
        titleTv = (TextView) findViewById(R.id.common_head_back);
        if(title==null||title.equals("")){
            titleTv.setText(R.string.title_feedback);
        }else {
            titleTv.setText(title);
        }
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void submitFeedback() {
        String content = contentEt.getText().toString();
        String mobile = mobileEt.getText().toString();
        // Whitespace-only content counts as empty: "   ".trim() is "", so a toast is shown and
        // nothing is sent. The mobile field is not checked and may be sent as an empty string.
        if(content == null || content.trim().equals("") || content.isEmpty()){
            Toast.makeText(this,R.string.feedback_content_empty,Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("content",content);
            paramMap.put("mobile",mobile);
            // The screen closes only from onSuccess, so a rejected submission leaves the text in
            // place for another try.
            ApiClient.post("/fhl/feedback/submit", paramMap, new ApiClient.ResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    WinToast.showToast(FeedbackActivity.this, R.string.submit_success);
                    finish();
                }
                @Override
                public void onFailure(int code, String errorMsg) {
                    WinToast.showToast(FeedbackActivity.this, errorMsg);
                }
            });
        }catch ( Exception e ){
            // Logs exceptions thrown while building or issuing the request. Nothing is shown to
            // the user in that case.
            Log.e("mall.FeedbackActivity","onFeedback",e);
        }

    }

    public final void getParam() {
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra, which the title bar treats as "use
        // default" and initViews treats as "no prefill".
        title = intent.getStringExtra("title");
        heName = intent.getStringExtra("heName");
    }

    /**
     * 收起键盘
     */
    @Override
    public void hideSoftInput() {
        // Expects some view to hold focus, because getCurrentFocus() is dereferenced directly to
        // get the window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        // The submit button is the only view registered with this listener here, so its branch is
        // what normally runs.
        int i = view.getId() ;
        if( i == R.id.common_head_back )
        {
            hideSoftInput();
            finish();
        }
        else
        if( i == R.id.feedback_submit_btn )
        {
            submitFeedback();
        }
    }

    /**
     * Either argument may be null: a null title gives the default header, and a null heName leaves
     * the content box empty.
     */
    public static void start(Context context, String title, String heName) {
        Intent intent = new Intent(context,FeedbackActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("heName",heName);
        context.startActivity(intent);
    }
}
