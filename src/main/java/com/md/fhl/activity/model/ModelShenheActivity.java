/*
 * Pages vertically through works fetched from the server one page at a time so a reviewer can pass
 * or reject each one. loadList posts the current page, and handleListResponse replaces the list on
 * page 1 and appends on later pages while updating totalPages and pageLimit. The page callback
 * tracks currentZuopin, hides the pass/reject bar for reviewed works, and asks for the next page
 * when the last item is shown. submitReview sends the verdict for the shown work and marks it
 * reviewed locally. A failed request or an empty response body closes the screen.
 */
package com.md.fhl.activity.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.ModelZuopin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import unnamed.ApiClient;
import unnamed.ToastUtils;
import unnamed.ZuopinPagerAdapter;

public class ModelShenheActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * page is 1-based and raised before each further loadList; totalPages and pageLimit are
     * overwritten by every non-empty response, so their defaults only matter before the first one.
     */
    public int page = 1;
    public int totalPages = 1;
    public int pageLimit = 10;

    @BindView(R.id.not_pass_iv)
    public ImageView not_pass_iv;

    @BindView(R.id.pass_iv)
    public ImageView pass_iv;

    @BindView(R.id.model_shici_vp)
    public ViewPager2 model_shici_vp;

    @BindView(R.id.shici_detail_footbar_root)
    public View shici_detail_footbar_root;

    public List<ModelZuopin> shiciList = new ArrayList<>();

    public ZuopinPagerAdapter adapter = null;
    /**
     * Null until the first onPageSelected, so pass or reject taps before then do nothing.
     */
    public ModelZuopin currentZuopin = null;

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
            // The position indexes shiciList directly, which is the same list the adapter shows.
            currentZuopin = shiciList.get(position);
            if (currentZuopin.isReviewed) {
                shici_detail_footbar_root.setVisibility(View.GONE);
            } else {
                shici_detail_footbar_root.setVisibility(View.VISIBLE);
            }

            // Load the next page once the last item is shown
            if (position > 0) {
                if (position == shiciList.size() - 1) {
                    if (page < totalPages) {
                        // Example: pageLimit 10, 10 works loaded, page 1 of 3; showing position 9
                        // raises page to 2 and loads it. A list shorter than one page never loads
                        // more, and a single-item list never does because position 0 is excluded.
                        if (pageLimit <= shiciList.size()) {
                            page++;
                            loadList();
                        }
                    }
                }
            }
        }
    };

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return R.id.model_shenhe_back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_model_shenhe;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ModelShenheActivity.class);
        // SINGLE_TOP reuses this screen instead of creating another when it is already at the top
        // of the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void bindAdapter() {
        model_shici_vp.registerOnPageChangeCallback(pageChangeCallback);
        adapter = new ZuopinPagerAdapter(this, shiciList);
        model_shici_vp.setAdapter(adapter);
        // Pages move vertically, one work per page.
        model_shici_vp.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }

    public final void initView() {
        bindAdapter();
        not_pass_iv.setOnClickListener(this);
        pass_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_pass_iv:
                // The verdict is sent as sheHeResult: 2 for not passing and 1 for passing.
                submitReview(2);
                break;
            case R.id.pass_iv:
                submitReview(1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadList();
    }

    public final void submitReview(int review) {
        if (currentZuopin == null) {
            return;
        }
        // The work is captured so the response marks the one that was submitted, even if the user
        // has swiped to another page meanwhile.
        final ModelZuopin zuopin = currentZuopin;
        HashMap<String, Object> params = new HashMap<>();
        params.put("zuopinId", currentZuopin.id);
        params.put("sheHeResult", review);

        ApiClient.post("/model/zuopin/shenhe", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(ModelShenheActivity.this, message);
            }

            @Override
            public void onSuccess(String responseData) {
                // Only the local item is marked; the list is not fetched again. The footbar hides
                // only while the reviewed work is still the one shown.
                zuopin.isReviewed = true;
                if (zuopin == currentZuopin) {
                    shici_detail_footbar_root.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void loadList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("otherUserId", 0);
        params.put("sort", 5);
        ApiClient.post("/model/zuopin/getList", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(ModelShenheActivity.this, message);
                // Any failure, including for a later page, closes the whole screen.
                finish();
            }

            @Override
            public void onSuccess(String responseData) {
                if (responseData != null && !responseData.equals("")) {
                    handleListResponse(responseData);
                } else {
                    ToastUtils.showShort(ModelShenheActivity.this, "没有作品");
                    finish();
                }
            }
        });
    }

    public final void handleListResponse(String json) {
        Type type = new TypeToken<BaseList<ModelZuopin>>() {
        }.getType();
        Gson gson = new Gson();
        BaseList<ModelZuopin> bookListBean = gson.fromJson(json, type);

        boolean isEmpty = (bookListBean == null || bookListBean.list == null || bookListBean.list.isEmpty());

        // An empty page leaves the pager as it is and keeps the screen open.
        if (isEmpty) {
            return;
        }

        // Example: a response with pages 3, limit 10 and page 2 sets totalPages to 3 and pageLimit
        // to 10, then appends its list after the first page's items.
        totalPages = bookListBean.pages;
        pageLimit = bookListBean.limit;

        // The page number comes from the response, not from the field, so a first page always
        // replaces what was there.
        if (bookListBean.page == 1) {
            shiciList.clear();
            shiciList.addAll(bookListBean.list);
        } else {
            shiciList.addAll(bookListBean.list);
        }

        adapter.notifyDataSetChanged();
    }

}
