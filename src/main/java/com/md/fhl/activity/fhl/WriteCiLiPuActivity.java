/*
 * Shows the rule and example text of a tune pattern passed as the "cipu" extra, rendered as HTML
 * from CheckTools.getResult2 output. A user can draft a poem beside it. Confirming returns the
 * typed text as "zuoPin" with RESULT_OK and closes the screen. WriteCiActivity starts this screen
 * with request code 11 and copies non-blank returned text into its content field.
 */
package com.md.fhl.activity.fhl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.fhl.CiPu;
import com.md.fhl.utils.CheckTools;

/**
 * 填词例谱
 */
public class WriteCiLiPuActivity extends AbsBaseActivity implements View.OnClickListener{
    public EditText aptc_content_et;
    public TextView rule_tv,lipu_tv;
    public TextView confirm_tv;
    public CiPu ciPu=null;
    public final void initView(){
        confirm_tv.setOnClickListener(this);
        // Without a pattern, both text views stay empty, but confirming still works.
        if (ciPu!=null){
            CheckTools.Result result=CheckTools.getResult2(ciPu.cpRule);
            CheckTools.Result result2=CheckTools.getResult2(ciPu.liPu);
            rule_tv.setText(Html.fromHtml(result.result));
            lipu_tv.setText(Html.fromHtml(result2.result));
        }
    }
    public final void getIntentParams(){
        ciPu=(CiPu) getIntent().getSerializableExtra("cipu");
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pattern must be read before initView renders it.
        getIntentParams();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_tv:
                returnResult();
                break;
        }
    }

    public final void returnResult(){
        String content=aptc_content_et.getText().toString();
        Intent i=new Intent();
        i.putExtra("zuoPin",content);
        // The text is returned even when empty; the caller ignores blank results.
        setResult(Activity.RESULT_OK,i);
        finish();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_write_cilipu;
    }

    @Override
    public int getTitleName() {
        return R.string.write_ci_lipu_label;
    }

}
