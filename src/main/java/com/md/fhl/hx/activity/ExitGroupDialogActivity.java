/*
 * Confirmation sheet for leaving a group. It shows a hint text, replaced by the "deleteToast"
 * extra when one is given, and an exit button. logout reports RESULT_OK; cancel and a stray touch
 * finish without a result, which the caller reads as RESULT_CANCELED.
 */
package com.md.fhl.hx.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class ExitGroupDialogActivity extends ChatBaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_logout_actionsheet);

        TextView tv = (TextView)findViewById(R.id.tv_text);
        Button btn = (Button)findViewById(R.id.btn_exit);
        tv.setText(R.string.exit_group_hint);
        // Replaces the default hint set just above, but only when the caller supplied text.
        String deleteToast = getIntent().getStringExtra("deleteToast");
        if(deleteToast != null){
            tv.setText(deleteToast);
        }
        btn.setText(R.string.exit_group);
    }

    public void cancel(View view){
        finish();
    }

    public void logout(View view){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
