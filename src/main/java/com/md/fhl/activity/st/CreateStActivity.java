/*
 * Shows a form for a group, either blank or prefilled from a StGroupVo passed in the launch
 * intent. The form collects a name, fee, description, rules, score ratio, member limit, logo and
 * gallery pictures. On save, submitStForm validates the text fields and has ImgUploadTools upload
 * the gallery. Its callback then runs saveStInfo, which posts everything to /fhl/st/saveStInfo and
 * closes the screen on success. State is shared through fields: groupSize is set by the radio
 * listener, groupLogo by the crop callback or the prefilled group, and stGroup decides whether an
 * existing group id is sent.
 */
package com.md.fhl.activity.st;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.bean.st.StGroupVo;
import com.md.fhl.tools.ImgUploadTools;
import com.md.photoselector.view.ImagePreGirdView;
import com.shehuan.niv.NiceImageView;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class CreateStActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * The view fields below are assigned by CreateStActivity_ViewBinding, which leaves a field
     * null if the layout has no view with that id.
     */
    public NiceImageView st_logo_iv;
    public EditText st_name_et;

    public EditText st_fee_et;
    public TextView write_right_tv;

    public EditText st_score_user_et;

    public RadioGroup st_select_rg;
    public RadioButton st_size_1_cb;
    public RadioButton st_size_2_cb;
    public RadioButton st_size_3_cb;

    /**
     * Member limit sent as groupSize. It starts at 200 to match the first option, and only the
     * radio listener changes it.
     */
    public int groupSize = 200;

    public EditText st_des_et;
    public EditText st_rule_et;
    public TextView save_st_tv;
    public ImagePreGirdView image_gridview;
    public ImgUploadTools imgUploadTools;
    public StGroupVo stGroup;
    /**
     * Logo path or URL. It stays null until the crop callback or an existing group supplies one,
     * and saveStInfo will not post while it is null.
     */
    public String groupLogo = null;

    /**
     * Passing null opens an empty form and passing a group opens it prefilled. NEW_TASK lets a
     * caller start this from a Context that is not an Activity.
     */
    public static void launch(Context context, StGroupVo stGroup) {
        Intent intent = new Intent(context, CreateStActivity.class);
        if (stGroup != null) {
            intent.putExtra("stGroup", stGroup);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.st_create_activity;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getTitleName() {
        return R.string.create_st;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView prefills from stGroup.
        getIntentParams();
        initView();
    }

    public final void getIntentParams() {
        Intent intent = getIntent();
        // Null when launched without a group, which leaves every field empty and the size buttons
        // enabled.
        stGroup = intent.getParcelableExtra("stGroup");
    }

    /**
     * Maps the checked button to a member limit of 200, 500 or 3000; any other id leaves groupSize
     * unchanged.
     */
    public final void initSizeListener() {
        st_select_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.st_size_1_cb) {
                    groupSize = 200;
                } else if (checkedId == R.id.st_size_2_cb) {
                    groupSize = 500;
                } else if (checkedId == R.id.st_size_3_cb) {
                    groupSize = 3000;
                }
            }
        });

    }

    public final void initView() {
        // Registered before the setChecked calls below, so checking a button for an existing group
        // also updates groupSize.
        initSizeListener();
        write_right_tv.setText(R.string.create_explain);
        save_st_tv.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
        st_logo_iv.setOnClickListener(this);
        if (stGroup != null) {
            backTv.setText(stGroup.groupName);
            st_name_et.setText(stGroup.groupName);
            st_des_et.setText(stGroup.groupDes);
            st_rule_et.setText(stGroup.ruleDes);
            // Concatenating with an empty string turns the numeric values into text for the
            // inputs.
            st_fee_et.setText(stGroup.minFhy + "");
            st_score_user_et.setText(stGroup.scoreRatio + "");
            if (stGroup.groupLogo != null) {
                Glide.with(this).load(stGroup.groupLogo).apply(mRequestOptions).into(st_logo_iv);
                groupLogo = stGroup.groupLogo;
            }
            // 200 and 500 select the first two buttons. Any other value, for example 1000, checks
            // the third, and the listener then sets groupSize to 3000.
            int stCount = stGroup.maxCount;
            if (stCount == 200) {
                st_size_1_cb.setChecked(true);
            } else if (stCount == 500) {
                st_size_2_cb.setChecked(true);
            } else {
                st_size_3_cb.setChecked(true);
            }
            // The member limit cannot be changed once the form is prefilled from an existing
            // group.
            st_size_1_cb.setEnabled(false);
            st_size_2_cb.setEnabled(false);
            st_size_3_cb.setEnabled(false);
        }
        // cropListener receives the logo chosen through uploadPhoto. The grid starts with the
        // group's existing gallery, or empty when there is none.
        imgUploadTools = ImgUploadTools.newInstance(this, null, cropListener);
        if (stGroup != null && stGroup.gallery != null && stGroup.gallery.size() > 0) {
            imgUploadTools.initGridview(image_gridview, stGroup.gallery);
        } else {
            imgUploadTools.initGridview(image_gridview, null);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so ImgUploadTools can finish the photo pick or crop it started.
        imgUploadTools.onActivityResult(requestCode, resultCode, data);
    }

    public ImgUploadTools.OnCropListener cropListener = new ImgUploadTools.OnCropListener() {
        @Override
        public void onSuccess(String imgPath) {
            groupLogo = imgPath;
            Glide.with(CreateStActivity.this).load(imgPath)
                    .apply(mRequestOptions).into(st_logo_iv);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.st_logo_iv:
                // Starts the logo pick; the chosen image arrives later in cropListener.onSuccess.
                imgUploadTools.uploadPhoto(540, 720, 3, 4);
                break;
            case R.id.save_st_tv:
                submitStForm();
                break;
            case R.id.write_right_tv:
                WebViewActivity2.start(this, "创建说明",
                        "http://www.poetry-site.example:8090/solo/articles/2021/05/18/1621317474197.html");
                break;
        }
    }

    /**
     * Each failed check shows a toast and returns before any upload starts. Only input that passes
     * every check goes on to the gallery upload.
     */
    public final void submitStForm() {
        final String name = st_name_et.getText().toString().trim();
        final String fee = st_fee_et.getText().toString().trim();
        final String des = st_des_et.getText().toString().trim();
        final String rule = st_rule_et.getText().toString().trim();
        // Unlike the other fields this value is not trimmed, so input such as " 5" fails parseInt
        // and shows the number error.
        final String  scoreRatio = st_score_user_et.getText().toString();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(fee)
                || StringUtils.isEmpty(des) || StringUtils.isEmpty(rule)
                ||StringUtils.isEmpty( scoreRatio)) {
            ToastUtils.showShortResource(this, R.string.fill_input_empty);
            return;
        }
        // The description must be at least 10 characters after trimming.
        if (des.length() < 10) {
            ToastUtils.showShort(this,"简介不得少于10个字");
            return;
        }
        // The parsed numbers are used only for checking, and the original strings are what get
        // sent. The fee must be 0 or more and the score ratio 0 to 10. Text that is not a number
        // throws in parseInt and lands in the catch.
        try {
            int auto_fhy = Integer.parseInt(fee);
            if (auto_fhy < 0) {
                ToastUtils.showShortResource(this, R.string.input_number_error);
                return;
            }
            int scoreR = Integer.parseInt( scoreRatio);
            if (scoreR < 0 || scoreR>10){
                ToastUtils.showShort(this,"请输入0到10之间的数字");
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortResource(this, R.string.input_number_error);
            return;
        }

        // saveStInfo runs from the upload callback, with the list of uploaded gallery picture
        // URLs.
        imgUploadTools.uploadPicGridview(new ImgUploadTools.OnUploadPicGridviewListener() {
            @Override
            public void onResult(List<String> picUrlList) {
                saveStInfo(picUrlList, name, des, rule, fee, scoreRatio);
            }
        });

    }

    public final void saveStInfo(List<String> picUrlList, final String groupName,
                            final String groupDes, final String ruleDes, final String minFhy,String scoreRatio) {
        // This check runs only after the gallery upload has finished, so a missing logo is
        // reported after the pictures are uploaded.
        if (groupLogo == null) {
            ToastUtils.showShort(this, "请给您的诗社配一张漂亮的LOGO");
            return;
        }
        HashMap<String, Object> saveStParams = new HashMap<>();
        // The pics key is left out entirely when there are no gallery URLs.
        if (picUrlList != null && picUrlList.size() > 0) {
            saveStParams.put("pics", picUrlList);
        }
        if (stGroup != null) {
            // The existing group's id is added only when the form was opened with a group.
            saveStParams.put("stId", stGroup.id);
        }
        saveStParams.put("minFhy", minFhy);
        saveStParams.put("groupSize", groupSize);
        saveStParams.put("groupName", groupName);
        saveStParams.put("groupDes", groupDes);
        saveStParams.put("ruleDes", ruleDes);
        saveStParams.put("groupLogo", groupLogo);
        saveStParams.put("scoreRatio",scoreRatio);
        // The loading dialog is dismissed in both the failure and the success callback.
        showLoadingDialog();
        ApiClient.post("/fhl/st/saveStInfo",
                saveStParams, new ApiClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        disLoadingDialog();
                        // Shows the error message from the failure callback as a toast; the form
                        // stays open with its input kept.
                        ToastUtils.showShort(CreateStActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(String res) {
                        disLoadingDialog();
                        ToastUtils.showShort(CreateStActivity.this, "发布成功，请继续！");
                        // On success the activity closes.
                        finish();
                    }
                });

    }


}
