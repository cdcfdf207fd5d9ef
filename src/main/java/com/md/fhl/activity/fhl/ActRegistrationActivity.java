/*
 * Registration form for an Article passed in through the intent. onCreate sets the layout, reads
 * the Article extra, binds the gender group, four text inputs and the submit button, and gives the
 * back text view a listener that finishes. Tapping submit runs submitRegistration, which checks
 * gender, name, age and phone in that order and stops at the first gap with a toast. It then posts
 * every field, plus the article's id and title and the user's nickname, to the server while a
 * loading dialog is shown. Either callback closes the dialog, and a failure also toasts the
 * server's error text.
 */
package com.md.fhl.activity.fhl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.bean.Article;
import com.md.fhl.utils.UserManager;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ArticleKeys;
import unnamed.ToastUtils;

// 活动报名 —— 报名界面
public class ActRegistrationActivity extends BaseActivity implements View.OnClickListener {

    public TextView closeTv;

    public RadioGroup genderGroup;

    public EditText nameEt, ageEt, telEt, addrEt;

    public Button submitBtn;

    public Article article;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_registration);
        // loadArticle runs before any view is bound; setupBackButton needs the layout set just
        // above to find back_tv.
        loadArticle();
        initView();
        setupTitleBar();
    }

    public final void setupTitleBar() {
        setupBackButton();
    }

    /**
     * An exception here is only logged and leaves article null, yet submitRegistration reads
     * article.id and article.title, so callers have to supply the Article extra.
     */
    public void loadArticle() {
        try {
            Intent intent = getIntent();
            article = (Article) intent.getSerializableExtra(ArticleKeys.articleKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupBackButton() {
        closeTv = this.findViewById(R.id.back_tv);
        closeTv.setText(R.string.close);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public final void submitRegistration() {
        // 性别
        String gender;
        // The checked button is mapped to the value sent as sex: male_rb gives "1" and female_rb
        // gives "0". With nothing selected, getCheckedRadioButtonId returns -1 and the toast
        // branch ends the method.
        if (genderGroup.getCheckedRadioButtonId() == R.id.male_rb) {
            gender = "1";
        } else if (genderGroup.getCheckedRadioButtonId() == R.id.female_rb) {
            gender = "0";
        } else {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }

        // 姓名
        String name = nameEt.getText().toString().trim();
        // The text is trimmed before this check, so a name made only of spaces counts as empty;
        // age and phone are checked the same way.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        // 年龄
        String age = ageEt.getText().toString().trim();
        if (TextUtils.isEmpty(age)) {
            Toast.makeText(this, "请输入年龄", Toast.LENGTH_SHORT).show();
            return;
        }


        // 电话
        String tel = telEt.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog opens only after all four required checks pass. The address is read
        // afterwards and sent even when empty, because it has no check.
        showLoadingDialog();
        // 地址
        String addr = addrEt.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        params.put("actionId", article.id);
        params.put("actionName", article.title);
        params.put("nickName", UserManager.getNickName());
        params.put("realName", name);
        params.put("age", age);
        params.put("sex", gender);
        params.put("tel", tel);
        params.put("addr", addr);
        // Both callbacks close the dialog opened above; on failure, error is the text shown to the
        // user.
        ApiClient.post("/fhl/action/submit", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
            }

            @Override
            public void onFailure(int code, String error) {
                disLoadingDialog();
                ToastUtils.showShort(ActRegistrationActivity.this, error);
            }
        });
    }

    @Override
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the token of whichever view currently has focus, so getCurrentFocus must return a
        // view when this is called.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final void initView() {
        TextView titleTv = findViewById(R.id.title_tv);

        // 性别选择
        genderGroup = findViewById(R.id.gender_rg);

        // 输入框
        nameEt = findViewById(R.id.et_name);
        ageEt = findViewById(R.id.et_age);
        telEt = findViewById(R.id.et_tel);
        addrEt = findViewById(R.id.et_addr);

        // 提交按钮
        submitBtn = findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id: submit validates and posts, and back_tv hides the keyboard before
        // finishing.
        switch (v.getId()) {
            case R.id.btn_submit:  // 提交按钮
                submitRegistration();
                break;
            case R.id.back_tv: // 关闭按钮
                hideSoftInput();
                finish();
                break;
            default:
                break;
        }
    }
}
