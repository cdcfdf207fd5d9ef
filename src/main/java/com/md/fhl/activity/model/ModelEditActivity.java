/*
 * Shows one template in a ModelView, lets the user recolor its background or text, and hands the
 * outcome back to the caller through setResult. Callers start it with launch. In onCreate,
 * getParam reads those extras back before initView builds the view, so the FmModelVo extra must be
 * present. The edit button toggles an editing flag that gates the color picker. Tapping it again
 * either leaves edit mode or, when the ModelView reports changes, opens a save dialog. Saving
 * captures the template area, uploads it, posts the template and finishes with the new
 * user-template id; the other exit paths finish with the original id.
 */
package com.md.fhl.activity.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.model.FmModelVo;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.bean.model.SaveModelResult;
import com.md.fhl.colorpicker.ColorView;
import com.md.fhl.init.Init;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.views.model.ModelView;
import com.md.fhl.views.stickygridheaders.Log;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.DialogUtil;
import unnamed.HttpCallback;
import unnamed.HttpLoader;
import unnamed.ToastUtils;
import unnamed.ViewCaptureUtil;

public class ModelEditActivity extends AbsBaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutResID() {
        return R.layout.u_activity_model_edit;
    }

    @Override
    public int getTitleName() {
        // No title resource is supplied; 0 is returned instead of a string id.
        return 0;
    }

    @Override
    public int getBackTvId() {
        // The same id is bound to back_iv and handled in onClick, so that click finishes with a
        // result.
        return R.id.tv_back;
    }

    public View back_iv;
    public LinearLayout fragment_layout;
    public ModelView modelView;
    public String timu;
    public String originalText;
    public FmModelVo model;
    public String imgUrl;
    public LayoutInflater inflater;
    /**
     * Gates the color listener; only onClick sets it true and only exitEditMode sets it false.
     */
    public boolean editing=false;
    public ImageView edit_model_iv;


    public LinearLayout edit_model_footbar_root;
    public ColorView color_view;
    public TextView edit_model_tv;
    //编辑控件的种类
    public LinearLayout nav_edit_bg_ll, nav_edit_text_ll;
    public TextView nav_edit_bg_tv, nav_edit_text_tv;

    /**
     * Selects what a picked color applies to: 0 is background, 1 is text; the nav tabs switch it.
     */
    public int navIndex = 0;

    //传入的是否为用户模板
    public boolean isUserModel = false;

    /**
     * Stay null until a color is picked, and finishWithResult then falls back to the model's own
     * colors.
     */
    public String bgColor;
    public String textColor;
    public TextView saveHintTv;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so the matching key-up of the same press cannot trigger a
        // second finish.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                //返回键：带结果退出
                int showType = modelView.mModelParam.showType;
                // Returning true consumes the back key, so the default finish without a result
                // never runs and the caller always gets RESULT_OK with the original model id.
                finishWithResult(model.id, false, model.demoUrl, showType);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The keys must match those written by launch, including "yuanwen" for the original text.
     */
    public final void getParam() {
        Intent intent = getIntent();
        this.isUserModel = intent.getBooleanExtra("isUserModel", false);
        this.timu = intent.getStringExtra("timu");
        this.originalText = intent.getStringExtra("yuanwen");
        this.imgUrl = intent.getStringExtra("imgUrl");
        this.model = intent.getParcelableExtra("modelVo");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParam must run before initView, because setupModelView dereferences model.
        getParam();
        initView();
    }

    public final void initView() {
        LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored before setupSaveDialog, which inflates the dialog layout with this inflater.
        this.inflater = inflater1;

        setupSaveDialog();

        back_iv.setOnClickListener(this);
        edit_model_iv.setOnClickListener(this);
        nav_edit_bg_ll.setOnClickListener(this);
        nav_edit_text_ll.setOnClickListener(this);
        edit_model_tv.setOnClickListener(this);

        setupModelView();
        color_view.setOnSelectColorListener(colorListener);
    }

    public String picUrl=null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 carries a picked picture URL back to this screen; any other code is
        // forwarded to the ModelView to handle.
        if(11==requestCode){
            if (resultCode == Activity.RESULT_OK) {
                this.picUrl = data.getStringExtra("imgUrl");
                modelView.setPic(picUrl);
            }
        }else{
            modelView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public ColorView.OnSelectColorListener colorListener = new ColorView.OnSelectColorListener() {
        @Override
        public void onSelectColor(int color) {
            if(!editing)return;
            // For an opaque color such as 0xFF112233, toHexString keeps the alpha byte and yields
            // "#ff112233".
            String hexColor = "#" + Integer.toHexString(color);
            Log.d("ModelEditActivity", "hexColor-->" + hexColor);

            //编辑文字或背景颜色
            if (navIndex == 0) {
                bgColor = hexColor;
                modelView.setBgColor(hexColor);
            } else if (navIndex == 1) {
                textColor = hexColor;
                modelView.setTextColor(hexColor);
            }
        }
    };

    //编辑模板
    public static void launch(Activity from,int requestCode,boolean isUserModel,FmModelVo model,
                              String timu,String originalText,String imgUrl){
        Intent intent = new Intent(from,ModelEditActivity.class);
        intent.putExtra("isUserModel",isUserModel);
        // The cast selects the Parcelable overload, which getParam reads back with
        // getParcelableExtra.
        intent.putExtra("modelVo",(Parcelable) model);
        intent.putExtra("timu",timu);
        intent.putExtra("yuanwen",originalText);
        intent.putExtra("imgUrl",imgUrl);
        from.startActivityForResult(intent,requestCode);
    }

    public final void setupModelView() {
        // The ModelView subclass is chosen by the template's layoutType.
        modelView = ModelView.getInstance(this, model.layoutType);
        ModelParam mParam = new ModelParam(model,timu,originalText,imgUrl, model.showType);
        modelView.setModelData(mParam,false);
        // -1 for both sizes is MATCH_PARENT, so the template fills fragment_layout.
        ViewGroup.LayoutParams params_fragment = new ViewGroup.LayoutParams(-1, -1);
        modelView.setLayoutParams(params_fragment);
        // Clearing first keeps exactly one ModelView inside the container, which is what
        // uploadScreenshot captures.
        fragment_layout.removeAllViews();
        fragment_layout.addView(modelView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                int showType = modelView.mModelParam.showType;
                finishWithResult(model.id, false, model.demoUrl, showType);
                break;
            case R.id.edit_model_tv://编辑
                // The second tap on the same button acts as save, since the first tap relabels it
                // "保存" (save).
                if (editing) {
                    saveOrExit();
                    return;
                }
                editing = true;
                edit_model_tv.setText("保存");
                edit_model_footbar_root.setVisibility(View.VISIBLE);
                color_view.setVisibility(View.VISIBLE);
                modelView.showEditBtn(View.VISIBLE);
                break;
            case R.id.nav_edit_bg_ll://背景导航
                this.navIndex = 0;
                // The selected tab is drawn black on blue and the other white on gray, which shows
                // the user where the next picked color will go.
                nav_edit_bg_tv.setTextColor(getResources().getColor(R.color.black));
                nav_edit_text_tv.setTextColor(getResources().getColor(R.color.white));
                nav_edit_bg_ll.setBackgroundColor(getResources().getColor(R.color.u_blue));
                nav_edit_text_ll.setBackgroundColor(getResources().getColor(com.hyphenate.easeui.R.color.gray_normal));
                break;
            case R.id.nav_edit_text_ll://文字导航
                this.navIndex = 1;
                nav_edit_text_tv.setTextColor(getResources().getColor(R.color.black));
                nav_edit_bg_tv.setTextColor(getResources().getColor(R.color.white));
                nav_edit_text_ll.setBackgroundColor(getResources().getColor(R.color.u_blue));
                nav_edit_bg_ll.setBackgroundColor(getResources().getColor(com.hyphenate.easeui.R.color.gray_normal));
                break;
        }
    }

    /**
     * Hides the picker and the ModelView edit buttons, but leaves the button label untouched.
     */
    public final void exitEditMode() {
        this.editing = false;
        edit_model_footbar_root.setVisibility(View.GONE);
        color_view.setVisibility(View.GONE);
        modelView.showEditBtn(View.GONE);
    }

    public AlertDialog saveDialog = null;

    public final void setupSaveDialog() {
        View view = inflater.inflate(R.layout.u_dialog_alert_vertical, null, false);
        View dialog_layout = view.findViewById(R.id.dialog_layout);

        this.saveHintTv = view.findViewById(R.id.hint_tv);
        TextView notv = view.findViewById(R.id.no_tv);
        TextView yestv = view.findViewById(R.id.yes_tv);

        yestv.setText("保存模板");
        notv.setText("仅用本次");
        saveHintTv.setText("是否将它保存成您的自定义模板？");

        // The dialog spans the full screen width and 30% of its height, e.g. a 2000-pixel-tall
        // screen gives 600.
        dialog_layout.getLayoutParams().width = (Init.mScreenWidth) * 1;
        dialog_layout.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);

        // The dialog is built once here and reused by each saveOrExit call.
        saveDialog = DialogUtil.createViewDialog(this, "", -1, view, null, null, null, null);
        notv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "仅用本次" (use only this time) returns the edits as a one-off result with the
                // original model id and isNewModel false.
                exitEditMode();
                saveDialog.dismiss();
                int showType = modelView.mModelParam.showType;
                finishWithResult(model.id, false, model.demoUrl, showType);
            }
        });
        yestv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode();
                saveDialog.dismiss();
                // "保存模板" (save template) starts the upload chain, which finishes the screen only
                // once postModel succeeds.
                uploadScreenshot();
            }
        });
    }

    public final void saveOrExit() {
        // With no changes reported by the ModelView, the screen simply leaves edit mode and stays
        // open.
        if (modelView.needSaveModel()) {
            saveDialog.show();
        } else {
            exitEditMode();
        }
    }

    public final void finishWithResult(long modelId, boolean isNewModel, String demoUrl, int showType) {
        Intent intent = new Intent();
        // Reads the ModelView's own picture URL rather than this activity's picUrl field, and adds
        // it only when it is non-null.
        String mPicUrl = this.modelView.mPicUrl;
        if (mPicUrl != null) {
            intent.putExtra("picUrl", mPicUrl);
        }

        if(bgColor==null){
            bgColor = model.bgColor;
        }
        if(textColor==null){
            textColor = model.textColor;
        }

        intent.putExtra("demoUrl", demoUrl);
        // A non-positive id is left out of the result instead of being passed as a value.
        if (modelId > 0) {
            intent.putExtra("modelId", modelId);
        }

        //文字内容位置信息
        intent.putExtra("left",modelView.getLeftPos());
        intent.putExtra("right",modelView.getRightPos());
        intent.putExtra("top",modelView.getTopPos());
        intent.putExtra("bottom",modelView.getBottomPos());

        intent.putExtra("bgColor", bgColor);
        intent.putExtra("textColor", textColor);
        intent.putExtra("showType", showType);
        //是否已经保存为用户模板
        intent.putExtra("isNewModel", isNewModel);

        intent.putExtra("isUserModel",isUserModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    //截取模板画面并上传
    public final void uploadScreenshot() {
        Bitmap mBitmap = ViewCaptureUtil.capture(fragment_layout, false);
        // The upload name is the model id plus the current time in milliseconds, e.g. id 42 gives
        // "42_<millis>.jpg", so repeated saves use different names.
        String key = model.id + "_" + System.currentTimeMillis() + ".jpg";
        HttpLoader.getInstance().uploadImage(ApiConfig.UPLOAD_MODEL_IMAGE, mBitmap, key, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int error_code = jsonObject.getInt("error_code");
                    // Only error_code 0 with a data field continues; the data is AES-decrypted and
                    // must contain a url before postModel is called, otherwise nothing further
                    // happens.
                    if (error_code == 0 && jsonObject.has("data")) {
                        String s = jsonObject.getString("data");
                        String infoStr = AESCryptor.decrypt(s);
                        JSONObject jsonObject1 = new JSONObject(infoStr);
                        if (jsonObject1.has("url")) {
                            String demo_url = jsonObject1.getString("url");
                            postModel(demo_url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i) {
                Log.d("ModelEditActivity", "i------->" + i);
            }
        });
    }

    //保存用户自定义模板的demo_url
    public final void postModel(String demo_url) {
        int showType = modelView.mModelParam.showType;
        HashMap map = new HashMap();
        map.put("demo_url", demo_url);
        // The colors sent are those held in the ModelView's model, not the bgColor and textColor
        // fields of this activity.
        map.put("textColor", modelView.mModelParam.fModel.textColor);
        map.put("bgColor", modelView.mModelParam.fModel.bgColor);
        map.put("showType", showType);
        map.put("layoutType", model.layoutType);
        map.put("originalModelId", model.id);
        map.put("isCircle", model.isCircle);
        map.put("canDrag", model.canDrag);

        // This replaces the originalModelId put above: a user template reports its own original
        // id, while a built-in template reports its own id.
        if(isUserModel){
            map.put("originalModelId",model.originalModelId);
        }else{
            map.put("originalModelId",model.id);
        }

        showLoadingDialog();
        ApiClient.post("/model/zuopin/postModel", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                disLoadingDialog();
                edit_model_tv.setEnabled(true);
                ToastUtils.showShort(ModelEditActivity.this, s);
            }

            @Override
            public void onSuccess(String json) {
                edit_model_tv.setEnabled(true);
                disLoadingDialog();
                try {
                    // An empty success response closes the loading dialog but leaves the screen
                    // open without a result.
                    if (json == null || json.equals("")) {
                        return;
                    }
                    edit_model_tv.setText("编辑");

                    Type type = new TypeToken<SaveModelResult>() {
                    }.getType();
                    SaveModelResult result = new Gson().fromJson(json, type);

                    //用来标记是否用户模板
                    isUserModel = true;

                    //demoUrl是用户模板的封面图
                    finishWithResult(result.userModelId, true, demo_url, showType);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(ModelEditActivity.this, "保存失败");
                }
            }
        });
    }



}
