/*
 * Lets a logged-in user pick a template from two tabs, the fixed templates and their own, and
 * returns the chosen template id with its layout, colour and picture fields to the caller.
 * Question, original text and image URL arrive as extras and are passed to both ModelListFragment
 * pages. A selection in either fragment, the back key and the back view all end in
 * finishWithResult, which finishes without a result when modelId is 0 or less. An RESULT_OK answer
 * to request 1 copies edit results into the fields, then either shows the user tab for a new
 * template or returns at once when a picture URL came back.
 */
package com.md.fhl.activity.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.BaseViewPagerActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.model.FmModelVo;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.stickygridheaders.Log;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import unnamed.ModelListFragment;

public class ModelSelectActivity extends BaseViewPagerActivity {

    @BindView(R.id.view_pager)
    public ViewPager view_pager;

    @BindView(R.id.topbar_rank_day_tv)
    public TextView topbar_rank_day_tv;

    @BindView(R.id.topbar_rank_week_tv)
    public TextView topbar_rank_week_tv;

    @BindView(R.id.common_head_back)
    public TextView common_head_back;

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public ModelListFragment normalFragment;
    public ModelListFragment userFragment;

    /**
     * These fields carry the values from the last request-1 result and are what finishWithResult
     * sends back; modelId stays 0 until such a result arrives.
     */
    public String question;
    public String originalText;
    public String imgUrl;
    public String left;
    public String right;
    public String top;
    public String bottom;
    public String textColor;

    public String bgColor;
    public String picUrl;
    public String demoUrl;

    public long modelId;
    public int showType;
    public boolean isUserModel;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Consuming ACTION_DOWN of the back key with true stops the default back handling, so
        // leaving always goes through finishWithResult; with modelId still 0 that is a plain
        // finish with no result.
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finishWithResult(modelId, isUserModel, demoUrl, showType);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public ViewPager getViewPager() {
        return view_pager;
    }

    @Override
    public List<TextView> getTabViews() {
        // The tab order must match getFragments: index 0 is the fixed list and index 1 the user's
        // list, which onActivityResult relies on when it calls setCurrentItem(1).
        topbar_rank_day_tv.setText("固定模板");
        topbar_rank_week_tv.setText("我的模板");
        List<TextView> views = new ArrayList<>();
        views.add(topbar_rank_day_tv);
        views.add(topbar_rank_week_tv);
        return views;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // The first argument marks the user-template page; both fragments are kept in fields
        // because onActivityResult later sets their selected ids and refreshes the user list.
        normalFragment = ModelListFragment.newInstance(false, question, originalText, imgUrl);
        userFragment = ModelListFragment.newInstance(true, question, originalText, imgUrl);
        normalFragment.setSelectListener(selectListener);
        userFragment.setSelectListener(selectListener);
        fragments.add(normalFragment);
        fragments.add(userFragment);
        return fragments;
    }

    @Override
    public int getTitleName() {
        return R.string.title_model_select;
    }

    @Override
    public int getBackTvId() {
        // No back-view id is given here; the back view's click is wired in onCreate to
        // finishWithResult instead.
        return 0;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_rank_game;
    }

    public ModelListFragment.ModelSelectListener selectListener = new ModelListFragment.ModelSelectListener() {
        @Override
        public void onSelected(FmModelVo fmModelVo, boolean isUserModel) {
            // The template's colours are used only when no colour has come from a request-1
            // result, so edited colours take priority over the template defaults.
            if (bgColor == null) {
                bgColor = fmModelVo.bgColor;
            }
            if (textColor == null) {
                textColor = fmModelVo.textColor;
            }
            // The parameter isUserModel here shadows the field, so the value reported by the
            // fragment is what gets returned.
            finishWithResult(fmModelVo.id, isUserModel, fmModelVo.demoUrl, fmModelVo.showType);
        }
    };


    public void finishWithResult(long modelId, boolean isUserModel, String demoUrl, int showType) {
        // A modelId of 0 or less means nothing was chosen, so the screen closes without setting a
        // result.
        if (modelId <= 0) {
            finish();
            return;
        }

        Intent intent = new Intent();
        // picUrl is only added when present, while the other extras are put even when null, so the
        // caller sees null for unset strings.
        if(picUrl != null){
            intent.putExtra("picUrl", picUrl);
        }

        intent.putExtra("left", left);
        intent.putExtra("right", right);
        intent.putExtra("top", top);
        intent.putExtra("bottom", bottom);
        intent.putExtra("bgColor", bgColor);
        intent.putExtra("textColor", textColor);
        intent.putExtra("showType", showType);
        intent.putExtra("modelId", modelId);
        intent.putExtra("isUserModel", isUserModel);
        intent.putExtra("demoUrl", demoUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void getParam(){
        Intent callerIntent = getIntent();
        // The extras "timu", "yuanwen" and "imgUrl" are null when the caller did not put them;
        // "imgUrl" is skipped by start when null.
        question = callerIntent.getStringExtra("timu");
        originalText = callerIntent.getStringExtra("yuanwen");
        imgUrl = callerIntent.getStringExtra("imgUrl");
    }

    public static void start(Activity context, int requestCode, String timu, String yuanwen, String imgUrl) {
        // When not logged in, the login screen opens instead and no result for requestCode is
        // delivered by this screen.
        if(UserManager.isNotLogin()){
            LoginActivity.start(context);
        } else {
            Intent intent = new Intent(context, ModelSelectActivity.class);
            intent.putExtra("timu", timu);
            intent.putExtra("yuanwen", yuanwen);
            if(imgUrl != null){
                intent.putExtra("imgUrl", imgUrl);
            }
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ModelEditActivity", "onActivityResult---------1111111111----------");
        // Only request code 1 with RESULT_OK is handled; data is read without a null check, so
        // such a result must carry an intent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            left = data.getStringExtra("left");
            top = data.getStringExtra("top");
            right = data.getStringExtra("right");
            bottom = data.getStringExtra("bottom");

            bgColor = data.getStringExtra("bgColor");
            textColor = data.getStringExtra("textColor");
            picUrl = data.getStringExtra("picUrl");
            demoUrl = data.getStringExtra("demoUrl");

            modelId = data.getLongExtra("modelId", 0);
            isUserModel = data.getBooleanExtra("isUserModel", false);
            boolean isNewModel = data.getBooleanExtra("isNewModel", false);
            showType = data.getIntExtra("showType", 0);

            // A new template is not among the fixed ones: the fixed list's selection is cleared,
            // the pager moves to the user tab, and that list is marked and reloaded so the new
            // entry shows. Otherwise the fixed list marks it, and the screen returns immediately
            // only when a picture URL came back.
            if(isNewModel){
                normalFragment.setSelectedId(0);
                view_pager.setCurrentItem(1);
                userFragment.setSelectedId(modelId);
                userFragment.refresh();
            } else {
                normalFragment.setSelectedId(modelId);
                if (picUrl != null) {
                    finishWithResult(modelId, isUserModel, demoUrl, showType);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are already filled for any setup the
        // base class does during that call.
        getParam();
        super.onCreate(savedInstanceState);
        common_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back view passes the current fields, so it behaves exactly like the back key
                // in dispatchKeyEvent.
                finishWithResult(modelId, isUserModel, demoUrl, showType);
            }
        });
    }
}
