/*
 * Shows the templates returned by /model/zuopin/getList one per page in a vertical ViewPager2, and
 * lets the user delete the one on screen. onCreate wires the pager and the delete dialog before
 * the first loadModels request, because parseModelList notifies the adapter that setupViewPager
 * creates. The page-change callback tracks currentPosition and selectedModel, and requests the
 * next server page when the last item is reached. deleteModel acts on that selection and then
 * repairs the position after removal.
 */
package com.md.fhl.activity.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.ModelZuopin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.ToastUtils;
import unnamed.ZuopinPagerAdapter;

public class ModelMyActivity extends AbsBaseActivity implements View.OnClickListener {
    public ViewPager2 model_shici_vp;
    public ImageView del_iv;

    @Override
    public int getLayoutResID() {
        return R.layout.u_activity_model_my;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return R.id.tv_back;
    }

    public List<ModelZuopin> modelList = new ArrayList<>();
    public ZuopinPagerAdapter adapter = null;
    public ModelZuopin selectedModel = null;
    /**
     * Kept in step with the pager so the selection can be restored after a delete shrinks the
     * list.
     */
    public int currentPosition = 0;
    public AlertDialog deleteDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadModels();
    }

    public void setupViewPager() {
        model_shici_vp.registerOnPageChangeCallback(pageChangeCallback);
        adapter = new ZuopinPagerAdapter(this, modelList);
        model_shici_vp.setAdapter(adapter);
        //竖直滚动
        model_shici_vp.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }

    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Guards against a position beyond the list, such as during an adapter refresh.
            if (position < modelList.size()) {
                currentPosition = position;
                selectedModel = modelList.get(position);
                //滑到最后一页时加载下一页
                if (position > 0 && position == modelList.size() - 1) {
                    // Requiring at least pageLimit items stops further requests once a page came
                    // back short.
                    if (page < totalPages && pageLimit <= modelList.size()) {
                        page++;
                        loadModels();
                    }
                }
            }
        }
    };

    public final void showDeleteDialog() {
        // Shows nothing while the activity is finishing or while the dialog is already open, which
        // prevents a double show.
        if (!isFinishing() && deleteDialog != null && !deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    public int page = 1;
    public int totalPages = 1;
    public int pageLimit = 10;

    /**
     * Sends the current page, so onPageSelected increments page before calling this for the next
     * page.
     */
    public final void loadModels() {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("otherUserId", 0);
        map.put("sort", 6);
        ApiClient.post("/model/zuopin/getList", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                ToastUtils.showShort(ModelMyActivity.this, s);
                // Any failed request closes the whole screen, including a failed request for a
                // later page.
                finish();
            }

            @Override
            public void onSuccess(String json) {
                if (json == null || json.equals("")) {
                    ToastUtils.showShort(ModelMyActivity.this, "没有作品");
                    return;
                }
                parseModelList(json);
            }
        });
    }

    public final void setupDeleteDialog() {
        deleteDialog = DialogUtil.createConfirmDialog(this, "删除提示", "确认删除吗", "确定", "", "取消", new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(DialogInterface di, int itemId, int id) {
                // Only the button id value -5 triggers deletion; any other button just dismisses
                // the dialog.
                if (id == -5) {
                    deleteModel();
                } else {
                    di.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_iv:
                showDeleteDialog();
                break;
        }
    }

    //删除模板
    public final void deleteModel() {
        if (selectedModel == null) {
            return;
        }
        // Captured so that the callback removes the item that was tapped, even if the user swipes
        // before the server replies.
        final ModelZuopin deleted = selectedModel;
        HashMap map = new HashMap();
        map.put("id", deleted.id);
        ApiClient.post("/model/zuopin/del", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                ToastUtils.showShort(ModelMyActivity.this, s);
            }

            @Override
            public void onSuccess(String result) {
                //删除模板
                modelList.remove(deleted);
                adapter.notifyDataSetChanged();
                // Pulls the index back inside the shorter list, e.g. deleting the last of 3 items
                // at position 2 moves it to 1. It falls back to 0 when the list becomes empty.
                if (currentPosition >= modelList.size()) {
                    currentPosition = Math.max(modelList.size() - 1, 0);
                }
                selectedModel = modelList.isEmpty() ? null : modelList.get(currentPosition);
                if (modelList.isEmpty()) {
                    ToastUtils.showShort(ModelMyActivity.this, "已经没有作品");
                }
            }
        });
    }


    public final void parseModelList(String json) {
        Type type = new TypeToken<BaseList<ModelZuopin>>() {
        }.getType();
        BaseList<ModelZuopin> baseList = new Gson().fromJson(json, type);
        boolean empty = (baseList == null) || (baseList != null && (baseList.list == null || baseList.list.isEmpty()));
        // An empty page leaves the list and page counts untouched.
        if (empty) {
            return;
        }

        this.totalPages = baseList.pages;
        this.pageLimit = baseList.limit;

        // Page 1 replaces the list, so a fresh first load does not duplicate items; later pages
        // append.
        if (baseList.page == 1) {
            modelList.clear();
            modelList.addAll(baseList.list);
        } else {
            modelList.addAll(baseList.list);
        }

        // Only reached with a non-empty page, so an empty response never refreshes the pager.
        adapter.notifyDataSetChanged();
    }

    public final void initView() {
        setupViewPager();
        setupDeleteDialog();

        del_iv.setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ModelMyActivity.class);
        // SINGLE_TOP reuses this screen if it is already on top of the task instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

}
