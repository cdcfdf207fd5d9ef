/*
 * Ranking screen with one FhbRankFragment in a ViewPager and a right-side drawer listing FhbType
 * categories. onCreate builds the header, drawer and pager, and then loadRankList fetches the
 * categories. On a non-empty reply it refills the shared types list, refreshes the drawer adapter,
 * titles the screen with the first category and hands that category to the fragment. Picking a
 * drawer item does the same for the chosen type and closes the drawer. The right header icon opens
 * the drawer.
 */
package com.md.fhl.activity.fhl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.adapter.fhl.FhbTypeAdapter;
import com.md.fhl.bean.fhl.FhbType;
import com.md.fhl.init.Init;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.FhbRankFragment;
import unnamed.FragmentListAdapter;

public class FhbActivity extends AbsBaseActivity implements View.OnClickListener {

    public String title = "";

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_fhb;
    }

    @Override
    public int getTitleName() {
        return R.string.title_fhb;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FhbActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void initView() {
        // 初始化头部
        initHeader();
        // initHeader runs initDrawer, which only needs types to exist. rankFragment is created
        // here, before loadRankList's reply or a drawer tap can call setFhbType on it.
        initViewpager();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadRankList();
    }


    /// <summary>
    /// 初始化viewpager
    /// </summary>
    public final void initViewpager() {
        rankFragment = FhbRankFragment.newInstance();
        ArrayList<Fragment> fms = new ArrayList<>();
        fms.add(rankFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fms);
        view_pager.setAdapter(adapter);
        view_pager.setOffscreenPageLimit(adapter.getCount());
    }

    // 右侧抽屉中的类型列表
    public FhbTypeAdapter typeAdapter;

    public FhbRankFragment rankFragment = null;

    /**
     * The drawer adapter is built on this same list object, so loadRankList clears and refills it
     * in place, and notifyDataSetChanged then shows the new items.
     */
    public ArrayList<FhbType> types = new ArrayList<>();

    public final void initDrawer() {
        // A transparent scrim leaves the content behind the open drawer undimmed.
        drawer_layout.setScrimColor(Init.mContext.getResources().getColor(R.color.transparent));

        // The drawer panel gets half the screen width, for example 1080 px gives 540, and the int
        // cast drops any fraction.
        int left_drawer_width = (int) (Init.mScreenWidth * 0.50d);
        left_drawer.getLayoutParams().width = left_drawer_width;

        typeAdapter = new FhbTypeAdapter(getApplicationContext(), types);
        normal_listview.setAdapter(typeAdapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same types list the adapter displays, so the tapped row and
                // the chosen FhbType match; the header then reads title, "-", type name.
                FhbType fhbType = types.get(position);
                backTv.setText(title + "-" + fhbType.name);
                typeAdapter.setSelectPos(position);
                drawer_layout.closeDrawer(Gravity.RIGHT);
                rankFragment.setFhbType(fhbType);
            }
        });
    }


    public final void initHeader() {
        right_right_iv.setImageResource(R.mipmap.action_nav);
        right_right_iv.setVisibility(View.VISIBLE);
        right_right_iv.setOnClickListener(this);
        initDrawer();
        title = getResources().getString(R.string.title_fhb);
        backTv.setText(title);
    }

    public final void loadRankList() {
        // Skips the request when the activity is already closing, so no dialog opens on a window
        // that is going away.
        if (isFinishing())
            return;

        showLoadingDialog();

        ApiClient.getWithUser("/fhl/rank/listFhlPhb", true, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String resp) {
                disLoadingDialog();
                try {
                    Type type = new TypeToken<List<FhbType>>() {
                    }.getType();
                    List<FhbType> fhbTypes = new Gson().fromJson(resp, type);
                    // A null or empty reply leaves the previous list, title and fragment state as
                    // they were, and a parse error is only logged.
                    if (fhbTypes != null && fhbTypes.size() > 0) {
                        types.clear();
                        types.addAll(fhbTypes);
                        backTv.setText(title + "-" + types.get(0).name);
                        typeAdapter.notifyDataSetChanged();
                        rankFragment.setFhbType(types.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String error) {
                disLoadingDialog();
            }
        });
    }


    public ViewPager view_pager;

    public ImageView right_right_iv;

    public LinearLayout left_drawer;

    public ListView normal_listview;

    public DrawerLayout drawer_layout;


    @Override
    public void onClick(View v) {
        // Only right_right_iv is registered with this listener, in initHeader.
        switch (v.getId()) {
            case R.id.right_right_iv:
                openDrawer();
                break;
        }
    }

    /// <summary>
    /// 打开抽屉
    /// </summary>
    public final void openDrawer() {
        drawer_layout.openDrawer(Gravity.RIGHT);
    }

}
