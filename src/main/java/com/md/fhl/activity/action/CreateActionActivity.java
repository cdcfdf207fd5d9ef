/*
 * Builds and submits a new action made of a name, a description, collection and voting day counts,
 * a logo, optional extra pictures and up to five ranked award ranges. onCreate reads the intent to
 * decide whether the action belongs to a group or to the current user, then wires the views.
 * Saving runs in a fixed order: submitAction checks the text fields, the picture grid is uploaded,
 * and only in its callback does saveAction check the logo and award ranges and post everything.
 * The logo path arrives separately through cropListener and is held in actionLogo until then.
 */
package com.md.fhl.activity.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.bean.action.AwardVo;
import com.md.fhl.tools.ImgUploadTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.AwardSetView;
import com.md.photoselector.view.ImagePreGirdView;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class CreateActionActivity
        extends AbsBaseActivity
        implements View.OnClickListener {
    public EditText action_name_et;
    public EditText collect_days_et;
    public EditText vote_days_et;
    public TextView write_right_tv;
    public EditText action_des_et;
    public LinearLayout award_set_layout;
    public ImageView award_set_add_iv, award_set_dec_iv;
    public TextView save_action_tv;
    public ImagePreGirdView image_gridview;
    public NiceImageView action_logo_iv;

    /**
     * Shown only for group actions; while it is hidden, saveAction sends isPublic as true whatever
     * its checked state.
     */
    public CheckBox shici_publish_cb;

    //名次内容设置
    public List<AwardSetView> awardSetViews = new ArrayList<>();

    public ImgUploadTools imgUploader;

    //活动LOGO
    public String actionLogo = null;

    /**
     * Owner of the action sent to the server: the group id when groupType is 1, the user id when
     * groupType is 0, both set by getIntentParams.
     */
    public long groupValue = 0;
    public int groupType = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, CreateActionActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * A positive stId makes the action belong to that group; see getIntentParams.
     */
    public static void startWithStId(Context context, int stId) {
        Intent starter = new Intent(context, CreateActionActivity.class);
        starter.putExtra("stId", stId);

        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_create_action;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getTitleName() {
        return R.string.title_create_action;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isSetWindowChild = true;

        super.onCreate(savedInstanceState);

        // The order matters: getIntentParams sets the checkbox visibility that saveAction later
        // reads for isPublic, and initView creates the award rows that getAwardList walks.
        getIntentParams();
        initView();
    }

    public final void getIntentParams() {
        // A missing extra reads as 0, so plain start() lands in the user branch; for example stId
        // 12 gives groupValue 12 and groupType 1, while 0 or a negative id gives the user's id and
        // groupType 0.
        int stId = getIntent().getIntExtra("stId", 0);
        if (stId > 0) {//诗友发起诗社的活动
            groupValue = stId;
            groupType = 1;

            shici_publish_cb.setVisibility(View.VISIBLE);
        } else {
            groupValue = UserManager.getUserId();
            groupType = 0;

            shici_publish_cb.setVisibility(View.GONE);
        }
    }

    public final void initView() {
        initAwardSetViews();

        write_right_tv.setText(R.string.create_action_rule);

        save_action_tv.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
        action_logo_iv.setOnClickListener(this);
        award_set_add_iv.setOnClickListener(this);
        award_set_dec_iv.setOnClickListener(this);

        // The uploader is given cropListener, so a cropped logo comes back through onSuccess; the
        // grid it sets up holds the extra pictures that submitAction uploads.
        imgUploader = ImgUploadTools.newInstance(this, null, cropListener);
        imgUploader.initGridview(image_gridview, null);
    }

    public ImgUploadTools.OnCropListener cropListener = new ImgUploadTools.OnCropListener() {
        @Override
        public void onSuccess(String path) {
            actionLogo = path;
            Glide.with(CreateActionActivity.this).load(path).apply(getRequestOptions(CreateActionActivity.this)).into(action_logo_iv);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker and crop results come back to the activity, so they have to be passed on here or
        // the uploader never sees the chosen image.
        imgUploader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write_right_tv://发起规则
                WebViewActivity2.start(CreateActionActivity.this, "发起说明", "http://www.app-docs.example:8090/solo/articles/2022/03/02/1646186768470.html");
                break;
            case R.id.action_logo_iv://上传活动LOGO
                imgUploader.uploadPhoto(540, 720, 3, 4);
                break;
            case R.id.save_action_tv://添加活动
                submitAction();
                break;
            case R.id.award_set_add_iv://增加名次UI
                showAwardSet();
                break;
            case R.id.award_set_dec_iv://减少名次UI
                removeAwardSet();
                break;

        }
    }

    /**
     * Validation stops at the first failure with a toast, and nothing is uploaded. Values are
     * trimmed first, so a field of spaces counts as empty.
     */
    public final void submitAction() {
        final String actionName = action_name_et.getText().toString().trim();

        final String collectDays = collect_days_et.getText().toString().trim();
        final String voteDays = vote_days_et.getText().toString().trim();
        final String actionDes = action_des_et.getText().toString().trim();

        if (StringUtils.isEmpty(actionName)
                || StringUtils.isEmpty(collectDays) || StringUtils.isEmpty(actionDes) || StringUtils.isEmpty(voteDays)) {
            ToastUtils.showShortResource(this, R.string.create_action_input_empty);
            return;
        }

        // Length counts UTF-16 chars of the trimmed text, so a 9-character description is rejected
        // and one of 10 passes.
        if (actionDes.length() < 10) {
            ToastUtils.showShort(this, "简介不得少于10个字");
            return;
        }

        // Zero days passes and "-1" is rejected; text such as "abc", or a number beyond int range,
        // throws NumberFormatException, which is caught below to show the same message. The day
        // counts are still sent as the original strings.
        try {
            if (Integer.parseInt(collectDays) < 0) {
                ToastUtils.showShortResource(this, R.string.create_action_days_invalid);
                return;
            }

            if (Integer.parseInt(voteDays) < 0) {
                ToastUtils.showShortResource(this, R.string.create_action_days_invalid);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

            ToastUtils.showShortResource(this, R.string.create_action_days_invalid);
            return;
        }

        // saveAction runs only from this callback, with the uploaded picture paths; the logo and
        // award checks happen there, after the upload.
        imgUploader.uploadPicGridview(new ImgUploadTools.OnUploadPicGridviewListener() {
            @Override
            public void onResult(List<String> paths) {
                saveAction(paths, actionName, actionDes, collectDays, voteDays);
            }
        });
    }

    public final void saveAction(List<String> paths, String actionName, String actionDes, String collectDays, String voteDays) {
        if (actionLogo == null) {
            ToastUtils.showShort(this, "请给您的活动配一张漂亮的LOGO");
            return;
        }

        // Null means getAwardList found no rows or overlapping ranges and has already shown its
        // own toast; an empty list means no visible row held a usable range.
        List<AwardVo> list = getAwardList();
        if (list == null) {
            ToastUtils.showShort(this, "请设置名次奖励");
            return;
        } else if (list.size() == 0) {
            ToastUtils.showShort(this, "请按顺序设置名次奖励");
            return;
        }

        boolean shici_publish_switch = true;
        if (shici_publish_cb.getVisibility() == View.VISIBLE) {//只有通过圈子发起的活动显示诗社行事开关
            shici_publish_switch = shici_publish_cb.isChecked();
        }

        String awardJson = new Gson().toJson(list);

        final HashMap<String, Object> params = new HashMap<>();
        // pics is left out entirely when no picture was uploaded, rather than sent as an empty
        // list.
        if (paths != null && paths.size() > 0) {
            params.put("pics", paths);
        }
        params.put("actionName", actionName);
        params.put("actionDes", actionDes);
        params.put("awardJson", awardJson);
        params.put("groupType", groupType);
        params.put("isPublic", shici_publish_switch);
        params.put("groupValue", groupValue);
        params.put("actionLogo", actionLogo);
        params.put("collectDays", collectDays);
        params.put("voteDays", voteDays);

        // The dialog is dismissed in both callbacks; success closes the screen, while failure
        // shows the server's message and keeps the entered data.
        showLoadingDialog();
        ApiClient.post("/fhl/action/saveActionInfo", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String desp) {
                disLoadingDialog();
                ToastUtils.showShort(CreateActionActivity.this, desp);
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                ToastUtils.showShort(CreateActionActivity.this, "发布成功，请继续！");
                finish();
            }
        });
    }

    /**
     * Reveals the first hidden row in list order, and does nothing once all five are shown. Rows
     * are only hidden from the end, so the shown rows stay a leading run, which getAwardList
     * relies on.
     */
    public final void showAwardSet() {
        AwardSetView awardSetView = null;
        for (int i = 0; i < awardSetViews.size(); i++) {
            awardSetView = awardSetViews.get(i);
            if (!awardSetView.show) {
                awardSetView.show = true;
                awardSetView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Searches from the last row down and hides and clears the first shown one it meets. Index 0
     * is never hidden; reaching it means no other row is shown, so the user is told one award is
     * the minimum.
     */
    public final void removeAwardSet() {
        AwardSetView awardSetView = null;
        for (int i = awardSetViews.size() - 1; i >= 0; i--) {
            if (i == 0) {
                ToastUtils.showShort(this, "至少设置一个奖项");
                break;
            }

            awardSetView = awardSetViews.get(i);

            if (awardSetView.show) {
                awardSetView.show = false;
                awardSetView.clear();
                awardSetView.setVisibility(View.GONE);
                break;
            }
        }
    }

    // 按显示顺序收集奖项，名次区间不得重叠
    public List<AwardVo> getAwardList() {
        if (awardSetViews == null || awardSetViews.size() == 0) {
            ToastUtils.showShort(this, "至少设置一个奖项");
            return null;
        }

        List<AwardVo> list = new ArrayList<>();
        AwardVo tempVo = null;
        for (int i = 0; i < awardSetViews.size(); i++) {
            AwardSetView awardSetView = awardSetViews.get(i);
            // Stops at the first hidden row, so only the leading run of shown rows counts.
            if (!awardSetView.show) {
                break;
            }

            AwardVo vo = awardSetView.getAwardSet();

            // Rows that give no value, or a reversed range such as start 3 and end 1, are skipped
            // rather than rejected.
            if (vo == null) {
                continue;
            }

            if (vo.startIndex > vo.endIndex) {
                continue;
            }
            if (tempVo == null) {
                tempVo = vo;
                list.add(vo);
            } else {
                // Each kept range must start after the previous kept one ends: 1–1 then 2–3
                // passes, and 1–3 then 3–5 fails because 3 >= 3. 4–5 then 1–2 also fails, so
                // ranges have to be entered in ascending order.
                if (tempVo.endIndex >= vo.startIndex) {
                    ToastUtils.showShort(this, "数字设置重复");
                    return null;
                } else {
                    tempVo = vo;
                    list.add(vo);
                }
            }
        }

        return list;
    }

    /**
     * Creates all five rows up front and adds them to award_set_layout; the second constructor
     * argument is true for indices 0 to 2 and false for 3 and 4.
     */
    public final void initAwardSetViews() {
        for (int i = 0; i < 5; i++) {
            AwardSetView awardSetView = new AwardSetView(this, i < 3);

            awardSetViews.add(awardSetView);
            award_set_layout.addView(awardSetView);
        }
    }

    /**
     * Returns the request options held by the base activity, used when loading the logo preview.
     */
    public static RequestOptions getRequestOptions(CreateActionActivity createActionActivity) {
        return createActionActivity.mRequestOptions;
    }

    /**
     * Stores s as the logo path and returns it unchanged.
     */
    public static String setActionLogo(CreateActionActivity createActionActivity, String s) {
        createActionActivity.actionLogo = s;
        return s;
    }

    /**
     * Forwards to saveAction with the arguments in the same order: pictures, name, description,
     * collection days, voting days.
     */
    public static void invokeSaveAction(CreateActionActivity createActionActivity, List list, String s, String s2, String s3, String s4) {
        createActionActivity.saveAction(list, s, s2, s3, s4);
    }
}
