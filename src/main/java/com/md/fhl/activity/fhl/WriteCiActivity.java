/*
 * Composes a ci poem against a chosen tune pattern (CiPu) and posts it to the server. Typing a
 * tune name searches the server and shows matches in a popup; picking one stores it in ciPu and
 * fills the read-only pattern fields. Saving first validates the title and content. It then
 * uploads any local images and merges their URLs with images already on the server, and postCi
 * sends everything. When shiDetail is passed, an existing work is edited: its fields are preloaded
 * and its id is posted as zuopinId. The example-pattern screen returns text through request code
 * 11.
 */
package com.md.fhl.activity.fhl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.yun.GljcActivity;
import com.md.fhl.bean.fhl.CiPu;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.UserShiDetail;
import com.md.fhl.utils.ImageUploader;
import com.md.fhl.views.popu.CiPuPopuView;
import com.md.photoselector.view.ImagePreGirdView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.CachedFile;
import unnamed.StringUtils;
import unnamed.SwczGroupLoader;
import unnamed.ToastUtils;

public class WriteCiActivity extends AbsBaseActivity implements View.OnClickListener {
    //词牌
    public EditText cipai_et;
    //检测词牌布局
    public LinearLayout check_ci_layout1;
    //检测词牌搜索按钮
    public TextView search_cipu_tv;
    //只读布局
    public LinearLayout check_ci_layout2;
    //词谱
    public TextView cipu_tv;
    //词格
    public TextView cige_tv;
    //词的分类
    public TextView fenlei_tv;
    //词谱简介
    public TextView write_intro_tv;
    //创作说明
    public TextView write_czsm_tv;
    //我的作品
    public TextView write_right_tv;
    //填词例谱
    public TextView write_ci_lipu_tv;


    //诗词标题
    public EditText shici_title_et;
    //作品内容
    public EditText shici_content_et;
    //文化知识解析
    public EditText shici_zhishi_et;
    //保存
    public TextView save_sc_tv;
    public TextView write_gljc_tv;
    //是否公开
    public CheckBox shici_publish_cb;

    public ImagePreGirdView image_gridview;


    /**
     * Optional source of the back label, the creation notes text and the groupId/groupName sent
     * with a post.
     */
    public SwczGroup group = null;
    /**
     * Required by postCi. It comes from shiDetail when editing, or from a popup pick.
     */
    public CiPu ciPu = null;

    /**
     * fillFromCiPu clears this so that its own setText on cipai_et does not start a search; the
     * text watcher skips that one change and sets it back to true.
     */
    public boolean searchEnabled = true;
    /**
     * submit() returns early while this is true. It is set just before images are sorted for
     * upload and is cleared in onCompressSuccess, in onError, or when no local upload runs.
     */
    public boolean uploading;
    public CiPuPopuView ciPuPopup;

    /**
     * Non-null while editing an existing work; cleared after a successful post so that the next
     * save creates a new work.
     */
    public UserShiDetail shiDetail;

    /**
     * Must run before initView, which reads group, shiDetail and ciPu.
     */
    public final void getIntentParams() {
        group = (SwczGroup) getIntent().getSerializableExtra("group");
        shiDetail = (UserShiDetail) getIntent().getParcelableExtra("shiDetail");
        if (shiDetail!=null) ciPu=shiDetail.ciPu;
    }

    public final void initView() {
        if (group != null) {
            backTv.setText(group.name);
        }
        bindSearchInput();
        SwczGroupLoader.load();

        image_gridview.init(1);
        save_sc_tv.setOnClickListener(this);
        write_gljc_tv.setOnClickListener(this);
        initExtraViews();
        search_cipu_tv.setOnClickListener(this);
        write_ci_lipu_tv.setOnClickListener(this);
        write_intro_tv.setOnClickListener(this);
        write_right_tv.setOnClickListener(this);
        write_czsm_tv.setOnClickListener(this);

        // itemClickListener is a field initializer, so it already exists when the popup is built
        // here.
        ciPuPopup = new CiPuPopuView(this, itemClickListener);
        ciPuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // The pattern fields are filled before the content fields, so an edited work shows its
        // tune pattern as well as its text.
        if (ciPu != null) fillFromCiPu();
        if (shiDetail!=null){
            shici_title_et.setText(shiDetail.timu);
            shici_content_et.setText(shiDetail.content);
            shici_zhishi_et.setText(shiDetail.explain);
            // The grid is initialised again with the saved gallery only when that gallery has
            // images.
            if (shiDetail.gallery!=null&&shiDetail.gallery.size()>0){
                image_gridview.init(1,shiDetail.gallery,true);
            }
        }

    }


    /**
     * Requires ciPu and its ciPai to be non-null. Setting the selection to the text length puts
     * the cursor after the tune name.
     */
    public final void fillFromCiPu() {
        searchEnabled = false;
        cipai_et.setText(ciPu.ciPai);
        cipai_et.setSelection(ciPu.ciPai.length());
        cipu_tv.setText(ciPu.ciPu);
        cige_tv.setText(ciPu.ciGe);
        fenlei_tv.setText(ciPu.fenLei);
        check_ci_layout2.setVisibility(View.VISIBLE);
    }


    public CiPuPopuView.OnItemClickListener itemClickListener = new CiPuPopuView.OnItemClickListener() {
        @Override
        public void onItemClick(CiPu ciPu) {
            // The keyboard is hidden even when the pick is null; a null pick leaves the current
            // pattern unchanged.
            hideSoftInput();
            if (ciPu == null) return;
            WriteCiActivity.this.ciPu = ciPu;
            fillFromCiPu();
        }
    };



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the example-pattern screen started in onClick. Any other code is
        // passed to the image grid, which handles its own picker results.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                String zuopin = data.getStringExtra("zuoPin");
                // Blank returned text leaves the current content untouched.
                if (zuopin != null && !zuopin.trim().equals("")) {
                    shici_content_et.setText(zuopin);
                }
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                image_gridview.onAcitivtyResult(requestCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cipu_tv:
                // The button searches the current text even while searchEnabled is false.
                String key = cipai_et.getText().toString();
                startSearch(key);
                break;
            case R.id.save_sc_tv:
                submit();
                break;
            case R.id.write_gljc_tv:
                GljcActivity.start(this, 1);
                break;
            case R.id.write_ci_lipu_tv:
                // The example screen and the intro both need a loaded pattern; without one, only a
                // toast is shown.
                if (ciPu == null) {
                    ToastUtils.showShort(this, "请加载词谱！");
                    return;
                }
                Intent intent = new Intent(this, WriteCiLiPuActivity.class);
                intent.putExtra("cipu", ciPu);
                startActivityForResult(intent, 11);
                break;

            case R.id.write_intro_tv:
                if (ciPu == null) {
                    ToastUtils.showShort(this, "请加载词谱！");
                    return;
                }
                IntroActivity.start(this, ciPu.cpDes);
                break;

            case R.id.write_czsm_tv:
                if (group != null) IntroActivity.start(this,group.info);
                break;


            case R.id.write_right_tv:
                MyZuopinActivity.start(this, group,6);
                break;


        }
    }


    public final void showCiPuDropdown(List<CiPu> ciPuList) {
        // The search response arrives asynchronously, so the popup is skipped if the screen is
        // already finishing.
        if (ciPuPopup != null && !this.isFinishing()) {
            ciPuPopup.setData(ciPuList);
            ciPuPopup.showAsDropDown(cipai_et);
        }
    }

    public final void startSearch(String key) {
        // A blank or whitespace-only key sends no request.
        if (key == null || key.trim().equals("")) {
            return;
        }
        Log.d("WriteCiActivity", "KW---->" + key);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("cipaiKw", key);
        // Both callbacks dismiss the loading dialog; a failure shows no message and leaves the
        // popup unchanged.
        ApiClient.post("/fhl/scgl/searchCiPai", paramMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                disLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                Type type = new TypeToken<List<CiPu>>() {
                }.getType();
                // Gson returns null for an empty body, so that response shows no popup.
                List<CiPu> ciPuList = new Gson().fromJson(response, type);
                if (ciPuList != null) {
                    showCiPuDropdown(ciPuList);
                    Log.d("WriteCiActivity", "size-->" + ciPuList.size());
                }
            }
        });

    }

    /*
     *输入框变化监听
     * */
    public void bindSearchInput() {
        cipai_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty text change sends its own search request, so typing three
                // characters sends three requests. Changes to empty text do nothing and do not
                // reset the flag.
                if (s != null && s.length() > 0) {
                    if (searchEnabled) {
                        startSearch(cipai_et.getText().toString());
                    }
                    searchEnabled = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cipai_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the IME send action or on an Enter key-down event, and consumes it,
                // so the send action sends no Enter key after it. Otherwise returning false lets
                // the default editor handling go on.
                if ((event == null && actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    startSearch(cipai_et.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Empty hook called during initView; it binds nothing.
     */
    public final void initExtraViews() {
    }

    /**
     * Validates the form, then splits the grid's images into already-uploaded URLs and local
     * files. Local files are uploaded before posting; with no local files, postCi is called
     * directly.
     */
    public final void submit() {
        String title = shici_title_et.getText().toString().trim();
        String zuopin = shici_content_et.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShortResource(this, R.string.add_title_tips);
            return;
        }
        if (StringUtils.isEmpty(zuopin)) {
            ToastUtils.showShortResource(this, R.string.add_zuopin_tips);
            return;
        }
        if (image_gridview.getImagePaths().size() > 0) {
            // Ignores repeated taps while an image batch is being prepared.
            if (uploading) return;
            final List<String> imgPaths = new ArrayList<>();
            final List<String> imgUrls = new ArrayList<>();
            for (int i = 0; i < image_gridview.getImagePaths().size(); i++) {
                String imgPath = image_gridview.getImagePaths().get(i);
                // Any path starting with "http", including "https", counts as already on the
                // server and is sent as is.
                if (imgPath.startsWith("http")) {
                    imgUrls.add(imgPath);
                } else imgPaths.add(imgPath);
            }
            uploading = true;
            if (imgPaths.size() > 0) {
                showLoadingDialog();
                new ImageUploader(this)
                        .setData(imgPaths)
                        .setUsageType(1)
                        .setClearCropressImg(true)
                        .setImageUploaderListener(new ImageUploader.ImageUploaderListener() {
                            @Override
                            public void onSuccess(List<String> imgUrlList) {
                                disLoadingDialog();
                                // Uploaded URLs are appended after the existing ones. For a grid
                                // of [local a, http b], the post sends [b, uploaded a].
                                imgUrls.addAll(imgUrlList);
                                postCi(imgUrls);
                            }

                            @Override
                            public void onCompressSuccess(CachedFile cachedFile) {
                                uploading = false;
                            }

                            @Override
                            public void onError(String msg) {
                                uploading = false;
                                disLoadingDialog();
                                ToastUtils.showShort(getApplicationContext(), msg);
                            }
                        }).start();
            } else {
                uploading = false;
                postCi(imgUrls);
            }
        } else {
            // With no images, postCi adds no "pics" key.
            postCi(null);
        }
    }


    /**
     * Builds and sends the post. It re-reads and re-checks the inputs because it can run after an
     * asynchronous upload, and it is the only place that rejects a missing ciPu, after any upload
     * has already happened.
     */
    public final void postCi(List<String> imgUrlList) {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (imgUrlList != null && imgUrlList.size() > 0) {
            paramMap.put("pics", imgUrlList);
        }
        String title = shici_title_et.getText().toString().trim();
        String zuopin = shici_content_et.getText().toString().trim();
        String zhushi = shici_zhishi_et.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShortResource(this, R.string.add_title_tips);
            return;
        }
        if (StringUtils.isEmpty(zuopin)) {
            ToastUtils.showShortResource(this, R.string.add_zuopin_tips);
            return;
        }
        if (ciPu == null) {
            ToastUtils.showShort(this, "请加载词谱！");
            return;
        }
        // zuopinId is sent as a string and only when editing, which marks the post as an update.
        if(shiDetail!=null)paramMap.put("zuopinId",""+shiDetail.id);
        boolean isPublic = shici_publish_cb.isChecked();
        if (group != null) {
            paramMap.put("groupId", group.id);
            paramMap.put("groupName", group.name);
        }
        paramMap.put("timu", title);
        paramMap.put("content", zuopin);
        paramMap.put("cipaiId", ciPu.id);
        paramMap.put("des", zhushi);
        // The public flag is sent as the string "true" or "false".
        paramMap.put("isPublic", isPublic + "");
        showLoadingDialog();
        ApiClient.post("/fhl/write/postCi", paramMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                disLoadingDialog();
                ToastUtils.showShort(WriteCiActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                ToastUtils.showShort(WriteCiActivity.this, "发布成功，请继续！");
                // Dropping shiDetail means the next save posts a new work instead of updating this
                // one again.
                shiDetail = null;
                clearInputs();
            }
        });
    }

    /**
     * Clears only the text fields and images; the chosen pattern, the group and the public
     * checkbox stay as they are.
     */
    public final void clearInputs() {
        shici_title_et.setText("");
        shici_content_et.setText("");
        shici_zhishi_et.setText("");
        image_gridview.clear();

    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv_id;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_write_ci;
    }

    @Override
    public int getTitleName() {
        return R.string.write_ci_label;
    }


    /**
     * Starts a blank composition for a group. NEW_TASK allows a non-Activity Context.
     */
    public static void start4(Context context, SwczGroup group) {
        Intent starter = new Intent(context, WriteCiActivity.class);
        starter.putExtra("group", group);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Opens the screen to edit an existing work. It needs an Activity, so the caller receives the
     * requestCode result.
     */
    public static void startForResult(Activity activity,SwczGroup group,UserShiDetail shiDetail,int requestCode) {
        Intent starter = new Intent(activity, WriteCiActivity.class);
        starter.putExtra("shiDetail",shiDetail);
        starter.putExtra("group", group);
        activity.startActivityForResult(starter,requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before views are set up because initView depends on them.
        getIntentParams();
        initView();
    }
}
