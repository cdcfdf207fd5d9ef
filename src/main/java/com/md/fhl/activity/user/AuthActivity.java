/*
 * Runs the user's identity verification screen. On create it hides the three price options and the
 * description link, then posts to getAuthInfo and fills the screen from the reply. showAuthDes
 * shows each price option whose text came back, and shows the description link when a URL is
 * present. showAuthVo fills and locks the name, the masked ID and the chosen price, then either
 * shows the verified badge or starts payment of the order. The commit button pays an existing
 * unpaid order, or validates the form and posts it with authPrice. The upload reply also goes
 * through showAuthVo, so a new unpaid record opens payment at once.
 */
package com.md.fhl.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.bean.auth.AuthDes;
import com.md.fhl.bean.auth.AuthInfoVo;
import com.md.fhl.bean.auth.AuthVo;
import com.md.fhl.utils.WinToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.HttpHelper;
import unnamed.HttpHelper.ResponseCallback;
import unnamed.PayUtils;
import unnamed.ToastUtils;

public class AuthActivity extends AbsBaseActivity implements View.OnClickListener {

    public EditText name_et;

    public EditText idcard_et;

    public RadioGroup auth_select_rg;

    public RadioButton auth_type2_cb;

    public RadioButton auth_type5_cb;

    public RadioButton auth_type8_cb;

    public TextView auth_commit_tv;

    public TextView auth_hint_tv;

    public TextView right_normal_tv;

    public ImageView auth_img;

    /**
     * Set by showAuthDes. onClick reads its url only for right_normal_tv, whose click listener is
     * attached in that same method, so it is non-null whenever that branch runs.
     */
    public AuthDes authDes;
    /**
     * Last record passed to showAuthVo. While it is null, the commit button validates and uploads
     * the form instead of paying.
     */
    public AuthVo authVo;
    /**
     * Price sent with an upload. It starts at 2 to match the first option, and only the radio
     * group listener changes it.
     */
    public int authPrice = 2;

    /**
     * Handles the reply to uploadAuth. The data is parsed as one AuthVo and, when that gives an
     * object, passed to showAuthVo, which also opens payment if the fee is still unpaid.
     */
    public ResponseCallback uploadCallback = new ResponseCallback() {

        @Override
        public void onFailure(int errorCode, String msg) {
            disLoadingDialog();
            ToastUtils.showShort(AuthActivity.this, msg);
        }

        @Override
        public void onSuccess(String data) {
            disLoadingDialog();

            Type type = new TypeToken<AuthVo>() {
            }.getType();
            AuthVo info = new Gson().fromJson(data, type);

            if (info != null) {
                showAuthVo(info);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        initView();
        loadAuthInfo();
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_auth;
    }

    @Override
    public int getTitleName() {
        return R.string.auth_text;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    public final void initView() {
        // Everything optional starts hidden, and showAuthDes reveals only the options and link the
        // server describes. If the request fails, the user has no price to pick and authPrice
        // stays 2.
        auth_type2_cb.setVisibility(View.GONE);
        auth_type5_cb.setVisibility(View.GONE);
        auth_type8_cb.setVisibility(View.GONE);
        right_normal_tv.setVisibility(View.GONE);
        //点击事件
        auth_commit_tv.setOnClickListener(this);
        auth_select_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button id to a price: checking auth_type5_cb sets authPrice to
                // 5. Any other id leaves the price as it was.
                if (i == R.id.auth_type2_cb) {//2元
                    authPrice = 2;
                } else if (i == R.id.auth_type5_cb) {//5元
                    authPrice = 5;
                } else if (i == R.id.auth_type8_cb) {//8元
                    authPrice = 8;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_commit_tv:
                // A record with an unpaid fee makes the button pay that record's existing order.
                // With no record, or with a paid one, the button validates and uploads the form.
                if (authVo != null && !authVo.isAuthFee()) {//没付费
                    PayUtils.payOrder(this, authVo.orderId);
                } else {
                    validateAndUpload();
                }
                break;
            case R.id.right_normal_tv: //查看认证说明
                WebViewActivity2.start(this, right_normal_tv.getText().toString(), authDes.url);
                break;

        }
    }


    public final void loadAuthInfo() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        // Posts with no parameters. A null or empty reply, or one that parses to null, leaves the
        // screen as initView set it.
        HttpHelper.post("/fhl/auth/getAuthInfo", params, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                disLoadingDialog();
                //解析加载data
                if (json != null && !json.equals("")) {

                    Type type1 = new TypeToken<AuthInfoVo>() {
                    }.getType();
                    AuthInfoVo vo = new Gson().fromJson(json, type1);
                    if (vo == null) {
                        return;
                    }
                    // Both parts are optional. A reply with only authDes shows the price choices
                    // and leaves the form editable for a first upload.
                    if(vo.authDes != null){
                        showAuthDes(vo.authDes);
                    }
                    if(vo.authVo != null){
                        showAuthVo(vo.authVo);
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(AuthActivity.this, msg);
            }
        });
    }

    /**
     * 展现 个人认证说明
     */
    public final void showAuthDes(AuthDes vo) {
        this.authDes = vo;
        // The description link appears only for a non-empty URL, and its click listener is
        // attached here rather than in initView.
        if(vo.url != null && !vo.url.equals("")){
            right_normal_tv.setVisibility(View.VISIBLE);
            right_normal_tv.setText(R.string.auth_des);
            right_normal_tv.setOnClickListener(this);
        }

        // Each option shows the server text when that text is non-empty and is hidden otherwise,
        // so a later call can hide an option shown earlier.
        if(vo.des2 != null && !vo.des2.equals("")){
            auth_type2_cb.setText(vo.des2);
            auth_type2_cb.setVisibility(View.VISIBLE);
        }else{
            auth_type2_cb.setVisibility(View.GONE);
        }

        if(vo.des5 != null && !vo.des5.equals("")){
            auth_type5_cb.setVisibility(View.VISIBLE);
            auth_type5_cb.setText(vo.des5);
        }else{
            auth_type5_cb.setVisibility(View.GONE);
        }

        if(vo.des8 != null && !vo.des8.equals("")){
            auth_type8_cb.setText(vo.des8);
            auth_type8_cb.setVisibility(View.VISIBLE);
        }else{
            auth_type8_cb.setVisibility(View.GONE);
        }
    }

    /**
     * 展现 个人认证信息
     */
    public final void showAuthVo(AuthVo vo) {
        this.authVo = vo;
        // Once a record exists the name and ID fields are disabled, so a submitted name or ID
        // cannot be edited here.
        name_et.setText(vo.uName);
        name_et.setEnabled(false);
        // vo.idCardNo must be non-null, because maskIdCard reads its length directly.
        idcard_et.setText(maskIdCard(vo.idCardNo));
        idcard_et.setEnabled(false);
        int authValue = vo.authValue;

        // authValue is an int compared with float literals, and 5 == 5f holds. Checking the
        // matching button also fires the group listener, which sets authPrice to the same value.
        if(authValue == 2f){
            auth_type2_cb.setChecked(true);
        }else if(authValue == 5f){
            auth_type5_cb.setChecked(true);
        }else if(authValue == 8f){
            auth_type8_cb.setChecked(true);
        }

        auth_type2_cb.setEnabled(false);
        auth_type5_cb.setEnabled(false);
        auth_type8_cb.setEnabled(false);

        auth_hint_tv.setVisibility(View.GONE);

        // When the fee is paid, the commit button is hidden and the badge shown. When it is
        // unpaid, the button is relabelled and payment opens straight away; tapping the button
        // later reopens payment through onClick.
        if (vo.isAuthFee()) {//是否付讫认证费账单

            auth_commit_tv.setVisibility(View.GONE);
            auth_img.setVisibility(View.VISIBLE);//设置认证标识
        } else {

            auth_img.setVisibility(View.GONE);;
            //支付认证费
            auth_commit_tv.setText("支付认证费");
            PayUtils.payOrder(this, vo.orderId);

        }
    }


    /**
     * 对身份证进行加星号显示
     */
    public final String maskIdCard(String idCardNo) {
        StringBuilder maskedId = new StringBuilder();

        // Keeps the first three and last three characters and replaces the rest with '*'. For an
        // 18-character ID, indexes 3 to 14 become stars, giving 3 + 12 + 3. A string of six or
        // fewer characters comes back unchanged, because no index meets both bounds.
        for (int i = 0; i < idCardNo.length(); i++) {
            char currentChar = idCardNo.charAt(i);

            if (i >= 3 && i <= idCardNo.length() - 4) {
                maskedId.append('*');
            } else {
                maskedId.append(currentChar);
            }
        }

        return maskedId.toString();
    }


    /**
     * 校验参数并上传
     */

    public final void validateAndUpload() {
        String name = name_et.getText().toString();
        if (name == null || name.trim().equals("")) {
            WinToast.showToast(this, R.string.input_name);
            return;
        }
        // The name must be 2 to 6 characters long, counted before trimming, so surrounding spaces
        // count toward the limit.
        if (name.length() < 2 || name.length() > 6) {
            WinToast.showToast(this, "请输入正确的姓名");
            return;
        }
        String idcard = idcard_et.getText().toString();
        if (idcard == null || idcard.trim().equals("")) {
            WinToast.showToast(this, R.string.input_idcard);
            return;
        }
        // Only the length is checked: exactly 18 characters, with no test of digits or a check
        // character.
        if (idcard.length() != 18) {
            WinToast.showToast(this, R.string.input_correct_idcard);
            return;
        }
        uploadAuth(name, idcard);
    }


    /**
     * 上传认证信息到服务器
     */
    public final void uploadAuth(final String name, final String idCard) {

        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();

        params.put("name", name);
        params.put("idCardNo", idCard);
        // authPrice is the option checked last, or 2 if none was checked.
        params.put("authPrice", authPrice);
        HttpHelper.post("/fhl/auth/uploadAuth", params, uploadCallback);
    }

}
