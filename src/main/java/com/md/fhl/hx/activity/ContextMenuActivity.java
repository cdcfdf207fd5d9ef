/*
 * Long-press menu for a chat message. It picks a menu layout from the message's type and
 * attributes, and each button handler returns its own result code to the caller and closes. The
 * caller must pass the message as the "message" parcelable extra. A touch that reaches the
 * activity closes it without a result, which the caller receives as RESULT_CANCELED.
 */
package com.md.fhl.hx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * 上下文菜单界面
 *
 */
public class ContextMenuActivity extends Activity {

    /**
     * Result codes set by copy, delete, forward and recall; the launching screen tells the choice
     * apart by these values.
     */
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_FORWARD = 3;
    public static final int RESULT_CODE_RECALL = 4;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EMMessage message = getIntent().getParcelableExtra("message");
        getIntent().getBooleanExtra("ischatroom", false);
        // getType is called on the extra directly, so a launch without "message" throws here.
        switch (message.getType()) {
            case TXT:
                //语音来电和视频的文字消息使用位置消息的菜单
                if (message.getBooleanAttribute("is_video_call",false) || message.getBooleanAttribute("is_voice_call",false)) {
                    setContentView(R.layout.em_context_menu_for_location);
                }else if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    setContentView(R.layout.em_context_menu_for_image);
                }else {
                    setContentView(R.layout.em_context_menu_for_text);
                    TextView textView = (TextView)findViewById(R.id.recall_message_tv);
                    // Recall is offered only for plain text messages sent within the last two
                    // minutes: 1000*60*2 = 120000 ms. A message sent 90 s ago has msgTime > now -
                    // 120000 and shows the option; one sent 3 minutes ago does not.
                    if (message.getMsgTime() > System.currentTimeMillis()-1000*60*2){
                        textView.setVisibility(View.VISIBLE);
                    }else{
                        textView.setVisibility(View.GONE);
                    }
                }
                break;
            case LOCATION:
                setContentView(R.layout.em_context_menu_for_location);
                break;
            case IMAGE:
                setContentView(R.layout.em_context_menu_for_image);
                break;
            case VOICE:
                setContentView(R.layout.em_context_menu_for_voice);
                break;
            case VIDEO:
                setContentView(R.layout.em_context_menu_for_video);
                break;
            // File messages reuse the location menu layout; types not listed get no layout.
            case FILE:
                setContentView(R.layout.em_context_menu_for_location);
                break;
            default:
                break;
        }

    }

    /**
     * Each handler takes a View, the signature a layout's android:onClick attribute calls.
     */
    public void copy(View view){
        setResult(RESULT_CODE_COPY);
        finish();
    }

    public void delete(View view){
        setResult(RESULT_CODE_DELETE);
        finish();
    }

    public void forward(View view){
        setResult(RESULT_CODE_FORWARD);
        finish();
    }

    public void recall(View view){
        setResult(RESULT_CODE_RECALL);
        finish();
    }

    /**
     * Any touch not consumed by a view ends the activity with no result set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
