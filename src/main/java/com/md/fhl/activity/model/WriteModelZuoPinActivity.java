/*
 * Lets a logged-in user write a titled piece of text, pick a display template for it in another
 * screen, and post it to the server. The form starts empty, or it is prefilled from a ModelZuopin
 * passed in the launching intent, whose id then goes into the post. Choosing a template sends the
 * trimmed title and content to ModelSelectActivity with request code 1. The result fills the
 * layout, color, preview and picture fields that saveZuoPin checks and postZuoPin sends. After a
 * successful post only the two text boxes are cleared, so the chosen template stays for the next
 * piece.
 */
package com.md.fhl.activity.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.activity.fhl.WriteZuoPinActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.fhl.ModelZuopin;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.stickygridheaders.Log;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class WriteModelZuoPinActivity extends AbsBaseActivity implements View.OnClickListener {


    public EditText shici_title_et;
    public EditText shici_content_et;
    public TextView write_right_tv;
    public TextView write_czsm_tv;
    public TextView select_model_tv;
    public ImageView model_iv;
    public ImageView model_pic_iv;
    public TextView save_sc_tv;
    public TextView pre_sc_tv;
    public CheckBox shici_publish_cb;

    /**
     * Layout and color values returned by the template screen. They stay null until a result
     * arrives and are sent as they are in the post.
     */
    public String left;
    public String top;
    public String right;
    public String bottom;
    public String bgColor;
    public String textColor;
    public String demoUrl;

    /**
     * Picture URL from the template result. It is handed back to the template screen on each new
     * selection, and it is only sent when non-null.
     */
    public String picUrl;
    /**
     * Work being edited, read from the launch intent. It is null when writing a new one.
     */
    public ModelZuopin zuopin;

    /**
     * Chosen template id. It is set only in onActivityResult, and 0 (also the default when the
     * extra is absent) means no template, which blocks saving.
     */
    public long modelId;
    public int showType;
    public boolean isUserModel;

    /**
     * Sends a user who is not logged in to the login screen instead. The new-task flag lets a
     * context that is not an activity start this screen.
     */
    public static void start(Context context) {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(context);
            return;
        }
        Intent intent = new Intent(context, WriteModelZuoPinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The work must be read before initView, which uses it to prefill the form.
        readZuopin();
        initView();
    }

    public final void readZuopin() {
        Intent intent = getIntent();
        zuopin = intent.getParcelableExtra("zuopin");
    }

    public final void initView() {
        select_model_tv.setOnClickListener(this);
        save_sc_tv.setOnClickListener(this);
        pre_sc_tv.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
        write_czsm_tv.setOnClickListener(this);
        // Prefills title, content, template preview and picture from an existing work. The work's
        // template is only shown and is not copied into modelId, so a template must still be
        // picked before saving.
        if (zuopin != null) {
            shici_title_et.setText(zuopin.timu);
            shici_content_et.setText(zuopin.content);
            if (zuopin.fModel != null && zuopin.fModel.demoUrl != null) {
                Glide.with(this).load(zuopin.fModel.demoUrl).apply(mRequestOptions).into(model_iv);
            }
            if (zuopin.imgUrl != null) {
                Glide.with(this).load(zuopin.imgUrl).apply(mRequestOptions).into(model_pic_iv);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1, the code passed to ModelSelectActivity, are handled. A
        // canceled selection keeps the previous template values.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            left = data.getStringExtra("left");
            top = data.getStringExtra("top");
            right = data.getStringExtra("right");
            bottom = data.getStringExtra("bottom");
            bgColor = data.getStringExtra("bgColor");
            textColor = data.getStringExtra("textColor");
            demoUrl = data.getStringExtra("demoUrl");
            picUrl = data.getStringExtra("picUrl");
            modelId = data.getLongExtra("modelId", 0);
            showType = data.getIntExtra("showType", 0);
            isUserModel = data.getBooleanExtra("isUserModel", false);

            // A preview is refreshed only when its URL came back; a missing URL leaves the old
            // image in place.
            if (demoUrl != null) {
                Glide.with(this).load(demoUrl).apply(mRequestOptions).into(model_iv);
            }
            if (picUrl != null) {
                Glide.with(this).load(picUrl).apply(mRequestOptions).into(model_pic_iv);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write_right_tv:
                //模板我的作品
                ModelMyActivity.start(this);
                break;
            case R.id.write_czsm_tv:
                WebViewActivity2.start(this, "精美作品创作说明", "http://www.app-docs.example:8090/solo/articles/2022/06/29/1656512245751.html");
                break;
            case R.id.select_model_tv:
                // A title or content that is blank after trimming stops here with a toast, so the
                // template screen always receives text to lay out.
                String timu = shici_title_et.getText().toString().trim();
                String content = shici_content_et.getText().toString().trim();
                if (timu.equals("") || content.equals("")) {
                    ToastUtils.showShort(this, "请输入作品");
                    return;
                }
                ModelSelectActivity.start(this, 1, timu, content, picUrl);
                break;
            case R.id.save_sc_tv:
                saveZuoPin();
                break;
        }
    }

    /**
     * Checks run in the order title, content, template, and the first failure shows its toast and
     * sends nothing. For example, a filled form with modelId still 0 gets the select-template
     * toast.
     */
    public final void saveZuoPin() {
        String timu = shici_title_et.getText().toString().trim();
        String content = shici_content_et.getText().toString().trim();
        if (StringUtils.isEmpty(timu)) {
            ToastUtils.showShortResource(this, R.string.inv_timu);
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShortResource(this, R.string.inv_content);
            return;
        }

        if (modelId == 0) {
            ToastUtils.showShort(this, "请选择模板");
            return;
        }
        postZuoPin(timu, content);
    }

    public final void postZuoPin(String timu, String content) {
        Log.d("WriteModelZuoPinActivity", "left-->" + left + "  right--->" + right + "  top--->" + top + "  bottom--->" + bottom);
        // zuopinId is present only when editing, and imgUrl only when a picture was returned.
        // isPublic is sent as the string "true" or "false", while modelId, showType and
        // isUserModel go in as their own types.
        HashMap map = new HashMap();
        if (zuopin != null) {
            map.put("zuopinId", "" + zuopin.id);
        }
        boolean isPublic = shici_publish_cb.isChecked();
        map.put("timu", timu);
        map.put("content", content);
        map.put("isUserModel", isUserModel);
        if (picUrl != null) {
            map.put("imgUrl", picUrl);
        }
        map.put("modelId", modelId);
        map.put("showType", showType);
        map.put("isPublic", isPublic + "");
        map.put("left", left);
        map.put("right", right);
        map.put("top", top);
        map.put("bottom", bottom);
        map.put("textColor", textColor);
        map.put("bgColor", bgColor);
        // The loading dialog is dismissed in both the failure and the success callback.
        showLoadingDialog();
        String url = "/model/zuopin/postZuopin";
        ApiClient.post(url, map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(WriteModelZuoPinActivity.this, msg);
            }

            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
                ToastUtils.showShort(WriteModelZuoPinActivity.this, "发布成功，请继续！");
                // Only the text boxes are cleared. The template fields and zuopin stay, so the
                // next post reuses them and, when editing, carries the same zuopinId.
                clearAfterPost(WriteModelZuoPinActivity.this);

            }
        });
    }

    public final void clearInputs() {
        shici_title_et.setText("");
        shici_content_et.setText("");
    }

    /**
     * Opens the screen to edit a given work. The caller's requestCode comes back to it through its
     * own onActivityResult.
     */
    public static void startForResult(Activity activity, ModelZuopin zuopin, int requestCode) {
        Intent intent = new Intent(activity, WriteModelZuoPinActivity.class);
        intent.putExtra("zuopin", zuopin);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_write_model_zuopin;
    }

    @Override
    public int getTitleName() {
        return R.string.write_model_zp;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    public static void clearAfterPost(WriteModelZuoPinActivity context) {
        context.clearInputs();
    }
}
