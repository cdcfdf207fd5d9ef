/*
 * Form for writing or editing an entry (title, content, explanation and images) and posting it.
 * startNew opens an empty form; startEdit passes "detail", which initView uses to prefill the
 * fields and which later adds "zuopinId" to the request. submitForm validates the form, splits the
 * grid images into existing http addresses and local files and uploads the local ones with
 * ImageUploader; postZuoPin then sends everything to /fhl/st/postStZuoPin. submitting is set
 * before an upload starts, and while it is set submitForm returns early.
 */
package com.md.fhl.activity.st;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.st.StUserZuopinDetailVo;
import com.md.fhl.utils.ImageUploader;
import com.md.photoselector.view.ImagePreGirdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.CachedFile;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 添加诗会作品
 */
public class WriteStZuoPinActivity extends AbsBaseActivity implements View.OnClickListener {
    public EditText shici_title_et;

    public EditText shici_content_et;

    public EditText shici_zhishi_et;

    public TextView write_right_tv;

    public TextView write_czsm_tv;

    public View shi_spinner_ll;

    public TextView save_sc_tv;

    public ImagePreGirdView image_gridview;

    public CheckBox shici_publish_cb;

    public boolean submitting;

    /**
     * 0 when the intent has no "stId"; postZuoPin sends nothing unless it is positive.
     */
    public int stId = 0;

    /**
     * Non-null only in edit mode; it decides between prefilling, sending zuopinId, and finishing
     * rather than clearing after success.
     */
    public StUserZuopinDetailVo zuopinDetail;


    @Override
    public int getLayoutResID() {
        return R.layout.write_shici_st_layout;
    }

    @Override
    public int getTitleName() {
        return R.string.zuopin_post_title;
    }

    @Override
    public int getBackTvId() {
        return R.id.iv_self_left;
    }

    public final void parseParams() {
        this.stId = getIntent().getIntExtra("stId", 0);
        this.zuopinDetail = getIntent().getParcelableExtra("detail");
    }

    public static void startNew(Context context, int stId) {
        Intent intent = new Intent(context, WriteStZuoPinActivity.class);
        intent.putExtra("stId", stId);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context; no result comes back
        // on this path.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startEdit(Activity context,int stId, StUserZuopinDetailVo detail,int requestCode) {
        Intent intent = new Intent(context, WriteStZuoPinActivity.class);
        intent.putExtra("detail", detail);
        intent.putExtra("stId",stId);
        context.startActivityForResult(intent,requestCode);
    }

    public final void initView() {
        // Hidden here, yet postZuoPin still reads its checked state for isPublic.
        shici_publish_cb.setVisibility(View.GONE);
        shi_spinner_ll.setVisibility(View.GONE);
        write_right_tv.setVisibility(View.GONE);
        // The grid is set up with 1; in edit mode a non-empty gallery is then loaded through the
        // three-argument form.
        image_gridview.init(1);
        save_sc_tv.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
        write_czsm_tv.setOnClickListener(this);
        if(zuopinDetail!=null){
            shici_title_et.setText(zuopinDetail.timu);
            shici_content_et.setText(zuopinDetail.content);
            if(zuopinDetail.gallery!=null&&zuopinDetail.gallery.size()>0){
                image_gridview.init(1,zuopinDetail.gallery,true);
            }
            if(zuopinDetail.explain!=null){
                shici_zhishi_et.setText(zuopinDetail.explain);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // Every OK result goes to the grid, whatever the request code.
        image_gridview.onAcitivtyResult(requestCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseParams();
        initView();
    }

    @Override
    public void onClick(View view) {
        // Only the save button acts; clicks from the other two registered views fall through.
        int id = view.getId();
        if (id == R.id.save_sc_tv) {
            submitForm();
        }
    }

    public final void clearForm() {
        shici_title_et.setText("");
        shici_content_et.setText("");
        // The explanation field is left as it is. Only a new post clears the form; an edit
        // finishes instead.
        image_gridview.clear();
    }

    public final void submitForm() {
        String title = shici_title_et.getText().toString().trim();
        String content = shici_content_et.getText().toString().trim();
        // Title and content are checked before any upload, so an invalid form never sends images.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShortResource(this, R.string.wirte_shici_title_error);
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShortResource(this, R.string.write_shici_content_error);
            return;
        }
        if (image_gridview.getImagePaths().size() > 0) {
            // Returns early while an earlier submission still has the flag set.
            if (submitting) return;
            List<String> localPaths = new ArrayList<>();
            final List<String> urlArray = new ArrayList<>();
            // Paths starting with http are kept as addresses and the rest are uploaded; the
            // uploaded URLs are appended after the kept ones, so the order sent is remote first,
            // then new.
            for (int i = 0; i < image_gridview.getImagePaths().size(); i++) {
                String path = image_gridview.getImagePaths().get(i);
                if (path.startsWith("http")) {
                    urlArray.add(path);
                } else {
                    localPaths.add(path);
                }
            }
            submitting = true;
            if (localPaths.size() > 0) {
                showLoadingDialog();
                new ImageUploader(this).setData(localPaths).setUsageType(1).setClearCropressImg(true).setImageUploaderListener(new ImageUploader.ImageUploaderListener() {
                    @Override
                    public void onCompressSuccess(CachedFile cachedFile) {
                        submitting = false;
                    }

                    @Override
                    public void onSuccess(List<String> urls) {
                        disLoadingDialog();
                        urlArray.addAll(urls);
                        postZuoPin(urlArray);
                    }

                    @Override
                    public void onError(String errMsg) {
                        submitting = false;
                        disLoadingDialog();
                        ToastUtils.showShort(getApplicationContext(), errMsg);
                    }
                }).start();
            } else {
                // With no local files the flag is cleared at once and only the kept addresses are
                // posted.
                submitting = false;
                postZuoPin(urlArray);
            }
        } else {
            // With no images postZuoPin gets null and leaves "pics" out.
            postZuoPin(null);
        }
    }

    public final void postZuoPin(List<String> pics) {
        HashMap<String, Object> params = new HashMap<>();
        if (pics != null && pics.size() > 0) {
            params.put("pics", pics);
        }
        String timu = shici_title_et.getText().toString().trim();
        String ziliao = shici_content_et.getText().toString().trim();
        String des = shici_zhishi_et.getText().toString().trim();
        if (StringUtils.isEmpty(timu)) {
            ToastUtils.showShortResource(this, R.string.wirte_shici_title_error);
            return;
        }
        // A missing or zero stId ends here with no toast and no request.
        if(stId<=0){
            return;
        }
        if (StringUtils.isEmpty(ziliao)) {
            ToastUtils.showShortResource(this, R.string.write_shici_content_error);
            return;
        }
        if (zuopinDetail != null) {
            // Sent as a string built from the id, and only in edit mode.
            params.put("zuopinId", "" + zuopinDetail.id);
        }
        boolean isPublic = shici_publish_cb.isChecked();
        params.put("stId", stId);
        params.put("timu", timu);
        params.put("content", ziliao);
        params.put("des", des);
        // isPublic goes out as the string "true" or "false", built by concatenation.
        params.put("isPublic", "" + isPublic);
        // The dialog shown here is hidden again in both onFailure and onSuccess.
        showLoadingDialog();
        ApiClient.post("/fhl/st/postStZuoPin", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                disLoadingDialog();
            }

            @Override
            public void onSuccess(String json) {
                disLoadingDialog();
                ToastUtils.showShort(WriteStZuoPinActivity.this,
                        "发布成功，请继续！");
                // An edit goes back to its caller with RESULT_OK. Otherwise the form is cleared and
                // the screen stays open for the next entry. onFailure only hides the dialog.
                if (zuopinDetail != null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    clearForm();
                }
            }
        });
    }
}
