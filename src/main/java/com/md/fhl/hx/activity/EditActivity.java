/*
 * Shows the text passed as "data" in a field, under an optional "title". When "editable" is true
 * the user can change the text, and save returns it to the caller as "data" with RESULT_OK. Back
 * closes the screen with no result.
 */
package com.md.fhl.hx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hyphenate.easeui.widget.EaseTitleBar;

import com.md.fhl.R;
import unnamed.ToastUtils;

public class EditActivity extends ChatBaseActivity{
    public EaseTitleBar easeTitleBar ;
    public EditText editText;
    public Button btn_save;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        easeTitleBar = (EaseTitleBar) findViewById(R.id.ease_title_bar);
        editText = (EditText) findViewById(R.id.edittext);
        String title = getIntent().getStringExtra("title");
        String str = getIntent().getStringExtra("data");
        // Defaults to false, so without this extra the text is read-only.
        Boolean  editable = getIntent().getBooleanExtra("editable",false);

        if (title != null) {
            easeTitleBar.setTitle(title);
        }

        if (str != null) {
            editText.setText(str);
        }

        editText.setEnabled(editable);
        // Puts the cursor after the last character.
        editText.setSelection(editText.length());

        easeTitleBar.rightImage.setVisibility(View.GONE);


        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setEnabled(editable);


        // In read-only mode the save button is hidden and a toast tells the user they may only
        // view the text.
        if (!editable) {
            btn_save.setVisibility(View.GONE);
            ToastUtils.showShort(this,"您无权修改,看看就好！");
        }
    }


    @Override
    public void back(View view) {
        finish();
    }


    /**
     * Returns the field's content at the moment of the click; it can only be reached when
     * editable, since otherwise the button is disabled and hidden.
     */
    public void save(View view) {
        setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString()));
        finish();
    }
}
