/*
 * Screen where the user types a poem text and submits it to the server. submitShici rejects blank
 * input, posts the text under the key "shici" to /fhl/shici/uploadShici through ApiClient, clears
 * the input on success, and shows the returned message as a toast on failure. The title text also
 * acts as a back control that finishes the activity.
 */
package com.md.fhl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.nplayer.R;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ToastUtils;

public class UploadShiciActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public EditText shiciInput;
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_shici);
        initViews();
    }


    public final void initViews() {
        // The top bar is set up first, and the input and button lookups follow in the same layout.
        initTopBar();
        shiciInput = (EditText) findViewById(R.id.shici_input);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
    }

    public final void initTopBar() {
        // 设置标题
        titleView = (TextView) findViewById(R.id.base_back_tv);
        titleView.setText(R.string.menu_upload_shici);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view ID. The submit button starts the upload.
        switch (v.getId()) {
            case R.id.submit_button:
                submitShici();
                break;
            case R.id.base_back_tv:
                hideSoftInput();
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the window of the view that currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 向服务器提交传送过来的诗词数据
     */
    public final void submitShici(){
        // 获取EditText的内容
        String shici = shiciInput.getText().toString();
        // 判断输入是否为空
        if (shici == null || shici.trim().equals("") || shici.isEmpty()) {
            // Whitespace-only input such as "   " trims to "" and is rejected here with a toast.
            Toast.makeText(UploadShiciActivity.this, R.string.currently_isempty_shici, Toast.LENGTH_SHORT).show();
            return;
        }
        // 向服务器提交数据
        HashMap<String, Object> requestParams = new HashMap<>();
        // The text is sent as typed, without being trimmed.
        requestParams.put("shici", shici);
        ApiClient.post("/fhl/shici/uploadShici", requestParams , new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(UploadShiciActivity.this, R.string.shici_upload_complete, Toast.LENGTH_SHORT).show();
                // The input is cleared only on success, so after a failure the text stays for a
                // retry.
                shiciInput.setText("");
            }
            @Override
            public void onFailure(int code, String message) {
                // The failure message from the callback is shown as it is.
                ToastUtils.showShort(UploadShiciActivity.this, message);
            }
        });
    }
}
