/*
 * Shows a tabbed set of lists for one action, identified by actionId. The tab labels, the pages
 * and the right-hand button all depend on type, sort, createrId and isGaveAward. start writes
 * these as launch extras, and getIntentParams reads them back into the fields. createTabViews,
 * createFragments and onCreate then branch on those fields, so the fields must be filled by the
 * time super.onCreate returns. For the creator of a type 3 action that has not yet paid out, the
 * button posts an award request instead of opening the detail page.
 */
package com.md.fhl.activity.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.SuperViewPagerActivity;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ToastUtils;
import unnamed.ApiClient;
import unnamed.ActionAwardListFragment;
import com.md.fhl.fragment.action.ZuoPinFragment;

public class ZuoPinActivity extends SuperViewPagerActivity implements View.OnClickListener {
    public String actionId = null;
    public String title = null;
    /**
     * Passed through to each ZuoPinFragment; the value 6 drops the last tab and hides the
     * right-hand button.
     */
    public int sort=0;
    public long createrId=0;//创建者ID
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Only 1, 2 and 3 are handled; any other value yields no tabs and no fragments.
     */
    public int type;
    public boolean isGaveAward;//是否发了奖励

    @Override
    public List<TextView> createTabViews() {

        List<TextView> lists = new ArrayList<>();

        // Type 2 shows four ordering tabs plus a fifth for the user's own submissions; with sort 6
        // the fifth view is hidden, leaving four tabs.
        if(type==2) {

            if (sort != 6) {
                topbar_nav1_tv.setText("时间倒序");
                topbar_nav2_tv.setText("时间正序");
                topbar_nav3_tv.setText("票数倒序");
                topbar_nav4_tv.setText("票数正序");
                topbar_nav5_tv.setText("我的投稿");
                lists.add(topbar_nav1_tv);
                lists.add(topbar_nav2_tv);
                lists.add(topbar_nav3_tv);
                lists.add(topbar_nav4_tv);
                lists.add(topbar_nav5_tv);

            } else {

                topbar_nav1_tv.setText("时间倒序");
                topbar_nav2_tv.setText("时间正序");
                topbar_nav3_tv.setText("票数倒序");
                topbar_nav4_tv.setText("票数正序");
                topbar_nav5_tv.setVisibility(View.GONE);
                lists.add(topbar_nav1_tv);
                lists.add(topbar_nav2_tv);
                lists.add(topbar_nav3_tv);
                lists.add(topbar_nav4_tv);
            }
        }else if(type==3){

            // Type 3 shows an awards tab and a votes tab, plus a submissions tab unless sort is 6.
            if (sort != 6) {
                topbar_nav1_tv.setText("获奖作品");

                topbar_nav2_tv.setText("得票排序");
                topbar_nav3_tv.setText("我的投稿");
                lists.add(topbar_nav1_tv);
                lists.add(topbar_nav2_tv);
                lists.add(topbar_nav3_tv);
            } else {
                topbar_nav1_tv.setText("获奖作品");

                topbar_nav2_tv.setText("得票排序");
                topbar_nav3_tv.setVisibility(View.GONE);
                lists.add(topbar_nav1_tv);
                lists.add(topbar_nav2_tv);
            }


            // Type 3 never uses the fourth and fifth views, so they are hidden in both branches.
            topbar_nav4_tv.setVisibility(View.GONE);
            topbar_nav5_tv.setVisibility(View.GONE);
        }else if(type==1){

            // Type 1 hides all five views and returns an empty list.
            topbar_nav1_tv.setVisibility(View.GONE);
            topbar_nav2_tv.setVisibility(View.GONE);
            topbar_nav3_tv.setVisibility(View.GONE);
            topbar_nav4_tv.setVisibility(View.GONE);
            topbar_nav5_tv.setVisibility(View.GONE);
        }
            return lists;
    }


    @Override
    public int getTitleName() {
        return R.string.title_post;
    }

    // 启动作品页面
    public static void start(Context context, String title, String actionId, int type,int sort,long createrId, boolean isFlag) {
        Intent intent = new Intent(context, ZuoPinActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("actionId",actionId);
        intent.putExtra("type",type);//区分是哪一类的
        intent.putExtra("sort",sort);//排序
        intent.putExtra("createrId",createrId);//创建者id
        intent.putExtra("isGaveAward",isFlag);//是否发了奖励
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 获取传递的参数
    @Override
    public void getIntentParams() {
        // Missing extras fall back to null, 0 or false, and type 0 matches no branch in the tab or
        // fragment builders.
        actionId = getIntent().getStringExtra("actionId");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type",0);
        sort = getIntent().getIntExtra("sort",0);
        createrId = getIntent().getLongExtra("createrId",0);
        isGaveAward = getIntent().getBooleanExtra("isGaveAward",false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // On a back press while Init.isAppOpen is false, MainActivity is started first; normal
            // back handling then continues in every case. Any exception is printed and falls
            // through to the default dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        if(Init.isAppOpen) {
                            return super.dispatchKeyEvent(event);
                        }else{
                            MainActivity.start(this);
                            return super.dispatchKeyEvent(event);
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.right_normal_tv:
                // The same creator check as the label logic in onCreate, so the click action
                // matches the text shown: "发奖励" triggers giveAward, and "查看详情" opens the detail
                // page.
                if(createrId>0 && createrId==UserManager.getUserId()){
                    if(type==3 && !isGaveAward){
                        //发放奖励
                        giveAward();
                    }else {
                        ActionDetailActivity.start(ZuoPinActivity.this, actionId, type);
                    }
                }else {
                    ActionDetailActivity.start(ZuoPinActivity.this, actionId, type);
                }
                break;
        }
    }
   /**
    * Posts only the actionId. The loading dialog is dismissed in both callbacks. On success,
    * isGaveAward is set and the button hidden, so the award cannot be requested again from this
    * screen.
    */
   public final void giveAward(){
       HashMap<String,Object> params=new HashMap<>(  );
        params.put( "actionId",actionId );
        showLoadingDialog();
       ApiClient.post("/fhl/action/gaveAward",params,new ApiClient.ResponseCallback() {
           @Override
           public void onFailure(int code, String msg) {
               disLoadingDialog();
               ToastUtils.showShort(ZuoPinActivity.this, msg);
           }
           @Override
           public void onSuccess(String response) {
               disLoadingDialog();
               ToastUtils.showShort(ZuoPinActivity.this, "奖励已发！");
               isGaveAward=true;
               right_normal_tv.setVisibility(View.GONE);
           }
       });


   }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // With sort 6 the button is hidden and no click listener is registered.
        if(6==sort){
            right_normal_tv.setVisibility(View.GONE);
        }else {
            // A createrId of 0 never counts as the creator, so viewers without a creator id always
            // get the detail label.
            if (createrId > 0 && createrId == UserManager.getUserId()) {
                if (type == 3 && !isGaveAward) {
                    right_normal_tv.setText("发奖励");
                } else {
                    right_normal_tv.setText("查看详情");
                }

            } else {
                right_normal_tv.setText("查看详情");
            }
            right_normal_tv.setVisibility(View.VISIBLE);
            right_normal_tv.setOnClickListener(this);
        }

        // The back text is replaced only when a title extra was supplied.
        if(title!=null) {
            backTv.setText(title);
        }
    }

    @Override
    public ArrayList<Fragment> createFragments() {

        // Fragments are added in the same order as the tab labels in createTabViews, so page i
        // pairs with tab i. For type 2 with sort 3, this gives five pages: orderings 1 to 4 with
        // sort 3, then ordering 4 with sort 6.
        if(type==2){
            fragments.add(ZuoPinFragment.newInstance(sort,actionId,1,type));
            fragments.add(ZuoPinFragment.newInstance(sort,actionId,2,type));
            fragments.add(ZuoPinFragment.newInstance(sort,actionId,3,type));
            fragments.add(ZuoPinFragment.newInstance(sort,actionId,4,type));

            if(sort!=6) {
                fragments.add(ZuoPinFragment.newInstance(6, actionId, 4, type));
            }

        }else if(type==3){

            // The awards list comes first, matching the "获奖作品" label on the first tab.
            fragments.add(ActionAwardListFragment.newInstance(actionId));//获奖作品
            fragments.add(ZuoPinFragment.newInstance(sort,actionId,4,type));

            if(sort!=6) {
                fragments.add(ZuoPinFragment.newInstance(6, actionId, 4, type));
            }
        }else if(type==1){
            // Type 1 gets a single page, fixed to sort 6, regardless of the sort extra.
            fragments.add(ZuoPinFragment.newInstance(6,actionId,4,type));
        }
        return fragments;
    }
}
