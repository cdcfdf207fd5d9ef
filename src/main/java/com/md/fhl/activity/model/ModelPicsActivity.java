/*
 * Shows a two-column grid of pictures fetched from the server for one picture type and hands the
 * tapped picture's URL back to the caller. onCreate reads the picType extra, builds the adapter
 * over the pics list, then posts the request. On success the parsed pictures are appended to that
 * same list and the adapter is notified. Tapping an item sets RESULT_OK with an "imgUrl" extra and
 * finishes, so the caller reads it in onActivityResult.
 */
package com.md.fhl.activity.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.model.ModelPic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import unnamed.ApiClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.ImageGridAdapter;
import unnamed.ToastUtils;

public class ModelPicsActivity extends AbsBaseActivity {
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;

    /**
     * The adapter is built over this exact list object, so results must be added to it in place;
     * assigning a new list would leave the grid showing the old one.
     */
    public List<ModelPic> pics = new ArrayList<>();
    public ImageGridAdapter adapter;
    /**
     * Read from the "picType" extra, 0 when absent, and sent to the server as the "type"
     * parameter.
     */
    public int picType = 0;

    @Override
    public int getTitleName() {
        return R.string.title_model_pics;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_model_pics;
    }

    public final void getParam(){
        picType = getIntent().getIntExtra("picType", 0);
    }

    public final void initView(){
        initAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // getParam must run before loadPics because the request uses picType, and initView must
        // run before it so that adapter exists when onSuccess calls notifyDataSetChanged.
        getParam();
        initView();
        loadPics();
    }

    /**
     * The caller gets the chosen URL under "imgUrl" with this requestCode; with no tap and no
     * other result set, no data comes back.
     */
    public static void start(Activity activity, int requestCode, int picType) {
        Intent intent = new Intent(activity, ModelPicsActivity.class);
        intent.putExtra("picType", picType);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void loadPics() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", picType);
        ApiClient.post("/model/zuopin/getPicList", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(ModelPicsActivity.this, message);
            }

            @Override
            public void onSuccess(String responseData) {
                // A null or empty body, a parse error (only printed) or an empty list all leave
                // the grid unchanged with no message; results are appended, not replacing earlier
                // items.
                if (responseData != null && !responseData.equals("")) {
                    try {
                        Type type = new TypeToken<List<ModelPic>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<ModelPic> bookListBean = gson.fromJson(responseData, type);
                        if (bookListBean != null && !bookListBean.isEmpty()) {
                            pics.addAll(bookListBean);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    public final void initAdapter() {
        adapter = new ImageGridAdapter(this, pics);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(itemClickListener);
        recycler_view.setAdapter(adapter);
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes pics directly, which is valid because the adapter shows that
            // same list in the same order.
            ModelPic pic = pics.get(position);
            Intent intent = new Intent();
            intent.putExtra("imgUrl", pic.imgUrl);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

}
