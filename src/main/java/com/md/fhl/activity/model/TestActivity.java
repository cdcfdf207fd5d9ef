/*
 * Requests page 1 of the same list that ModelShiciActivity uses, with its default sort 1 and
 * otherUserId 0. It then renders only the first work returned, through a DayShiciViewPortrait2
 * placed inside a DragViewGroup. The test button's handler calls reserved, whose body is empty.
 */
package com.md.fhl.activity.model;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.ModelZuopin;
import com.md.fhl.bean.model.ModelParam;
import com.md.fhl.views.DayShiciViewPortrait2;
import com.md.fhl.views.DragViewGroup;

import java.lang.reflect.Type;
import java.util.HashMap;

import butterknife.BindView;
import unnamed.ApiClient;
import unnamed.ToastUtils;

public class TestActivity extends AbsBaseActivity {
    @BindView(R.id.shici_containt_layout)
    public DragViewGroup shici_containt_layout;
    @BindView(R.id.day_shici_bg_img)
    public ImageView day_shici_bg_img;
    @BindView(R.id.test_btn)
    public Button test_btn;

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return 0;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_model_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The button listener is attached right after the request is posted, so it is in place
        // before the reply arrives.
        loadTestData();

        test_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserved();
            }
        });
    }

    public final void reserved() {

    }

    public final void loadTestData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", 1);
        paramsMap.put("otherUserId", 0);
        paramsMap.put("sort", 1);

        ApiClient.post("/model/zuopin/getList", paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(TestActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                // A null or empty body is skipped before parsing.
                if (response != null && !response.equals("")) {
                    // A parse failure or view error here is printed rather than thrown out of the
                    // callback.
                    try {
                        Type type = new TypeToken<BaseList<ModelZuopin>>() {
                        }.getType();

                        BaseList<ModelZuopin> baseList = new Gson().fromJson(response, type);

                        // Nothing is added when the reply has no object, no list or an empty list.
                        if (baseList != null && baseList.list != null && !baseList.list.isEmpty()) {
                            DayShiciViewPortrait2 view2 = new DayShiciViewPortrait2(TestActivity.this);
                            // Only the first work is wrapped in ModelParam and shown, and the rest
                            // of the page is ignored.
                            view2.setData(new ModelParam(baseList.list.get(0)));

                            shici_containt_layout.addView(view2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
