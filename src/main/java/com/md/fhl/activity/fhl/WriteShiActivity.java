/*
 * Lets the user write a work with a title, content, an explanation and images, then posts it to
 * /fhl/write/postShi, either as a new work or as an edit of the UserShiDetail passed in. onCreate
 * reads the group and detail extras, and initView then fills the group spinner and, when editing,
 * the inputs. A save tap checks the title and content and splits the grid's image paths into ones
 * starting with http and local ones. The local ones are uploaded through ImageUploader, and the
 * combined URL list goes to submitShi. The uploading field is shared by save and the upload
 * callbacks and holds back a second upload while one runs.
 */
package com.md.fhl.activity.fhl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.yun.GljcActivity;
import com.md.fhl.adapter.MySpinnerAdapter;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.UserShiDetail;
import com.md.fhl.utils.ImageUploader;
import com.md.photoselector.view.ImagePreGirdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.CachedFile;
import unnamed.StringUtils;
import unnamed.SwczGroupLoader;
import unnamed.ToastUtils;

/**
 * 写诗词
 */
public class WriteShiActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Work being edited, read from the "shiDetail" extra; null means a new work, and it is set
     * back to null after every successful post.
     */
    public UserShiDetail detail;
    /**
     * Current group: first from the "group" extra, then replaced by whatever the spinner selects;
     * its id and name go into the post.
     */
    public SwczGroup group = null;
    /**
     * Groups listed in the spinner, loaded from SwczGroupLoader in initView.
     */
    public List<SwczGroup> groups = null;

    /**
     * Reads the extras under the same keys that start5 and startForEdit write; a missing extra
     * leaves its field null.
     */
    public final void initParams() {
        group = (SwczGroup) getIntent().getSerializableExtra("group");
        detail = (UserShiDetail) getIntent().getParcelableExtra("shiDetail");
    }

    public TextView write_right_tv, save_sc_tv, write_gljc_tv, write_czsm_tv;
    public EditText shici_zhishi_et, shici_content_et, shici_title_et;
    public CheckBox shici_publish_cb;
    public ImagePreGirdView image_gridview;

    public Spinner shi_spinner;
    public MySpinnerAdapter spinnerAdapter;

    /**
     * Must run after initParams because it reads group and detail. It wires the click listeners,
     * fills the spinner and preselects the passed group, then, when editing, copies the stored
     * title, content, explanation and gallery into the inputs.
     */
    public final void initView() {
        if (group != null) {
            backTv.setText(group.name);
        }
        groups = SwczGroupLoader.getGroups();

        image_gridview.init(1);
        save_sc_tv.setOnClickListener(this);
        write_gljc_tv.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
        write_czsm_tv.setOnClickListener(this);
        //初始化Spinner
        spinnerAdapter = new MySpinnerAdapter(getApplicationContext(), groups);
        shi_spinner.setAdapter(spinnerAdapter);
        // indexOf looks the group up by name in the loaded list, so the spinner starts on the
        // group the screen was opened for.
        shi_spinner.setSelection(SwczGroupLoader.indexOf(groups, group.name));
        shi_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This local shadows the field, which is why the assignment goes through
                // WriteShiActivity.this; a null item leaves the current group unchanged.
                SwczGroup group = (SwczGroup) parent.getItemAtPosition(position);
                if (group != null) {
                    WriteShiActivity.this.group = group;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //修改
        if (detail != null) {
            shici_title_et.setText(detail.timu);
            shici_content_et.setText(detail.content);
            shici_zhishi_et.setText(detail.explain);
            // The gallery is loaded only when it has at least one entry; otherwise the grid keeps
            // the setup from init(1) above.
            if (detail.gallery != null && detail.gallery.size() > 0) {
                image_gridview.init(1, detail.gallery, true);
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_write_shi;
    }

    @Override
    public int getTitleName() {
        return R.string.title_write_zuopin;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    /**
     * initParams runs before initView because initView reads the group and detail that initParams
     * sets.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            image_gridview.onAcitivtyResult(requestCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes taps on the four bound TextViews; any other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.save_sc_tv:/*保存*/
                save();
                break;
            case R.id.write_gljc_tv:
                GljcActivity.start(this, 0);
                break;
            case R.id.write_right_tv:
                MyZuopinActivity.start(this, group, 6);
                break;
            case R.id.write_czsm_tv:
                IntroActivity.start(this, group.info);
                break;
            default:
                break;
        }
    }

    /**
     * 提交按钮
     */
    public final void save() {
        // Both texts are trimmed before the check, so input made only of spaces counts as empty
        // and stops the save with a toast.
        String shici_title = shici_title_et.getText().toString().trim();
        String shici_content = shici_content_et.getText().toString().trim();
        if (StringUtils.isEmpty(shici_title)) {
            ToastUtils.showShortResource(WriteShiActivity.this, R.string.write_title_empty);
            return;
        }
        if (StringUtils.isEmpty(shici_content)) {
            ToastUtils.showShortResource(WriteShiActivity.this, R.string.write_content_empty);
            return;
        }
        if (image_gridview.getImagePaths().size() > 0) {
            // Stops a second tap from starting a second upload. The flag is set just before
            // uploading and cleared in onCompressSuccess or onError.
            if (uploading) {
                return;
            }
            // Paths stay in grid order within each list. With one http path and two local ones,
            // pics holds 1 and uploadPaths 2; after upload the two returned URLs are appended, so
            // the post carries 3 URLs with the remote one first.
            final List<String> uploadPaths = new ArrayList<>();
            final List<String> pics = new ArrayList<>();
            for (int i = 0; i < image_gridview.getImagePaths().size(); i++) {
                String path = image_gridview.getImagePaths().get(i);
                if (path.startsWith("http")) {/*网络图片*/
                    pics.add(path);
                } else {/*本地图片*/
                    uploadPaths.add(path);
                }
            }
            //图片压缩上传服务器
            if (uploadPaths.size() > 0) {
                // Set before start(), so a tap that comes in while the upload runs returns at the
                // check above.
                uploading = true;
                showLoadingDialog();
                new ImageUploader(this).setData(uploadPaths).setUsageType(1)
                        .setClearCropressImg(true)
                        .setImageUploaderListener(new ImageUploader.ImageUploaderListener() {
                            @Override
                            public void onCompressSuccess(CachedFile cachedFile) {
                                uploading = false;
                            }

                            @Override
                            public void onError(String error) {
                                uploading = false;
                                disLoadingDialog();
                                ToastUtils.showShort(getApplicationContext(), error);
                            }

                            @Override
                            public void onSuccess(List<String> urllist) {
                                // The uploaded URLs are appended after the kept remote ones, and
                                // the combined list is posted.
                                disLoadingDialog();
                                pics.addAll(urllist);
                                submitShi(pics);
                            }
                        }).start();
            } else {
                // Every image is already remote, so no upload is needed.
                submitShi(pics);
            }
        } else {
            // No images at all: submitShi receives null, which is then put into the request as the
            // pics value.
            submitShi(null);
        }
    }

    /**
     * 最终提交
     */
    public final void submitShi(List<String> pics) {
        // Builds the request from the inputs as they are now. The title and content checks repeat
        // because this can run after an asynchronous upload, and the fields are read again at that
        // moment.
        HashMap<String, Object> params = new HashMap<>(); //post请求参数
        String shici_title = shici_title_et.getText().toString().trim();
        String shici_content = shici_content_et.getText().toString().trim();
        String shici_zhishi = shici_zhishi_et.getText().toString().trim();
        if (StringUtils.isEmpty(shici_title)) {
            ToastUtils.showShortResource(WriteShiActivity.this, R.string.write_title_empty);
            return;
        }
        if (StringUtils.isEmpty(shici_content)) {
            ToastUtils.showShortResource(WriteShiActivity.this, R.string.write_content_empty);
            return;
        }
        if (detail != null) {
            // Sent only when editing, with the id turned into a string.
            params.put("zuopinId", "" + detail.id);
        }
        boolean isPublic = shici_publish_cb.isChecked();
        if (group != null) {
            params.put("groupId", group.id);
        }
        params.put("groupName", group.name);
        params.put("timu", shici_title);
        params.put("content", shici_content);
        params.put("des", shici_zhishi);
        params.put("pics", pics);
        // isPublic and zuopinId go out as strings, while groupId keeps the type of group.id.
        params.put("isPublic", "" + isPublic);
        showLoadingDialog();
        ApiClient.post("/fhl/write/postShi", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                ToastUtils.showShort(WriteShiActivity.this, "发布成功，请继续！");
                // Clears the inputs and detail so another work can be written as a new one.
                detail = null;
                clearInputs();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                disLoadingDialog();
                ToastUtils.showShort(WriteShiActivity.this, error);
            }
        });
    }

    /**
     * Empties the three text fields and the image grid; the publish checkbox and the spinner
     * selection are not touched.
     */
    public final void clearInputs() {
        shici_title_et.setText("");
        shici_content_et.setText("");
        shici_zhishi_et.setText("");
        image_gridview.clear();
    }

    /**
     * Shared by save and the upload listener; it starts false, so the first save with local images
     * always uploads.
     */
    public boolean uploading;

    /**
     * Opens the screen for a new work in the given group; FLAG_ACTIVITY_NEW_TASK lets the caller
     * pass a Context that is not an Activity.
     */
    public static void start5(Context context, SwczGroup group) {
        Intent starter = new Intent(context, WriteShiActivity.class);
        starter.putExtra("group", group);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Opens the screen to edit shiDetail; started for a result, so the caller's onActivityResult
     * later receives reqCode.
     */
    public static void startForEdit(Activity context, SwczGroup group, UserShiDetail shiDetail, int reqCode) {
        Intent starter = new Intent(context, WriteShiActivity.class);
        starter.putExtra("shiDetail", shiDetail);
        starter.putExtra("group", group);
        context.startActivityForResult(starter, reqCode);
    }
}
