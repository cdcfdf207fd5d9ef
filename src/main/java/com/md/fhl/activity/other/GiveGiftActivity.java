/*
 * Bottom panel for sending gifts. On create it binds the views, reads the recipient from the
 * intent, requests the gift categories, and slides the panel up once it has a measured height.
 * Each category becomes a tab page. selectGift marks the chosen item, resets the count to 1 and
 * refreshes the total. sendGift posts the selection and, on success, returns the running giftCount
 * as the activity result. finish is overridden to slide the panel down before really closing, so
 * every close path animates. The steps share selectedGift, selectedItemView, countView and
 * giftCount.
 */
package com.md.fhl.activity.other;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.activity.mall.DetailActivity;
import com.md.fhl.bean.gift.GiftType;
import com.md.fhl.bean.gift.GiftVo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.NumAddMinusView;
import com.md.fhl.views.OrientationCompat;
import com.md.fhl.views.PagerSlidingTabStrip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.DpUtil;
import unnamed.FragmentListAdapter;
import unnamed.GiftListFragment;
import unnamed.SpUtil;
import unnamed.ToastUtils;

public class GiveGiftActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "isToUser" extra and sent unchanged with each gift request.
     */
    public boolean isToUser = false;

    public LayoutInflater inflater;
    // 整个面板的view
    public View panelView;

    public TextView totalPriceTv;
    public NumAddMinusView countView;
    public TextView sendTv;

    public RelativeLayout giftContainer;
    public ViewPager giftPager;
    public PagerSlidingTabStrip tabStrip;
    /**
     * userId, zuopinId and groupId come from the intent and default to 0 when their extras are
     * absent.
     */
    public long userId;
    public long zuopinId;
    public int groupId;

    /**
     * The current gift and the view that shows it. The view is kept so the previous item can be
     * deselected when another is chosen.
     */
    public GiftVo selectedGift;
    public View selectedItemView;

    /**
     * Built once by showNotEnoughDialog during initView. Its close and shop buttons both dismiss
     * it.
     */
    public AlertDialog dialog = null;

    /**
     * Total gifts sent while this screen is open, summed after each successful send. It is
     * returned under "giftCount" both after a send and when the area above the panel is tapped.
     */
    public int giftCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        OrientationCompat.setOrientationPortrait(this);

        setContentView(R.layout.activity_give_gift);
        // initView must come first: it creates countView and finds the pager, tab strip and
        // container, all of which the gift-type callback and later sends rely on.
        initView();
        readIntentExtras();
        loadGiftTypes();
        ViewTreeObserver vto = panelView.getViewTreeObserver();
        // The panel has no height until layout. The listener waits for the first layout and
        // removes itself so the entry animation runs once. It then moves the panel from its own
        // height (just below its resting place) to 0 over 300 ms.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The removeOnGlobalLayoutListener name exists from API 16 (JELLY_BEAN) on. Older
                // versions only have removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    panelView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                } else {
                    panelView.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                }

                ObjectAnimator.ofFloat(panelView, "translationY",
                        panelView.getHeight(), 0)
                        .setDuration(300).start();
            }
        });
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        String userName = intent.getStringExtra("name");
        userId = intent.getLongExtra("userId", 0);
        zuopinId = intent.getLongExtra("zuopinId", 0);
        groupId = intent.getIntExtra("groupId", 0);
        isToUser = intent.getBooleanExtra("isToUser", false);
    }

    public final void initView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        panelView = findViewById(R.id.bottom_layout);
        totalPriceTv = (TextView) findViewById(R.id.gift_fhd_count_tv);
        sendTv = (TextView) findViewById(R.id.gift_give_tv);
        giftContainer = (RelativeLayout) findViewById(R.id.gift_count_layout);
        giftPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_layout);
        // The gift area stays invisible until categories arrive. showGiftTypes reveals it, so
        // after a failed load it stays hidden.
        giftContainer.setVisibility(View.INVISIBLE);
        sendTv.setOnClickListener(this);
        // Tapping outside the panel closes the screen with RESULT_OK, reporting giftCount, which
        // is 0 if nothing was sent.
        findViewById(R.id.top_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("giftCount",giftCount);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        countView = new NumAddMinusView(findViewById(R.id.pp_num_add_minus_layout));
        countView.setAddMinusVisiable(false);
        // Any count change recomputes the displayed total from the selected gift.
        countView.setCountChangListener(new NumAddMinusView.onCountChangListener() {
            @Override
            public void onNumChanged(int count) {
                refreshTotalPrice();
            }
        });
        //初始化余额不足弹框
        showNotEnoughDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_give_tv:
                sendGift();
                break;
            default:
                break;

        }
    }

    @Override
    public void finish() {
        // Slides the panel from 0 down to its height. The real Activity.finish runs only when the
        // animation ends, with overridePendingTransition(0, 0) so no system exit animation plays
        // on top. Every finish() call here therefore closes after 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(panelView, "translationY", 0,
                panelView.getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                GiveGiftActivity.super.finish();
                overridePendingTransition(0, 0);
            }
        });
        animator.setDuration(300).start();
    }

    public final void showNotEnoughDialog() {
        View contentView = inflater.inflate(R.layout.dialog_silver_not_enough, null, false);
        View contentMsgView = contentView.findViewById(R.id.tofhd_dialog_view);
        // Sized from the stored screen size: a 1080x1920 screen gives a 864x768 content area (80%
        // of width, 40% of height).
        contentMsgView.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        contentMsgView.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        TextView alertTv = (TextView) contentView.findViewById(R.id.tofhd_msg_tv);
        TextView closeTv = (TextView) contentView.findViewById(R.id.tofhd_cancel_tv);
        TextView shopTv = (TextView) contentView.findViewById(R.id.tofhd_commit_tv);
        alertTv.setText("您所拥有的飞花银数量不够，请去商店购买！");
        dialog = DialogUtil.createDialog(this, "", -1, contentView, null, null, null,
                null);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        shopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mTitle = getResources().getString(R.string.gift_shop_title);
                DetailActivity.start(GiveGiftActivity.this, 2);
                dialog.dismiss();

            }
        });
    }

    public final void refreshTotalPrice() {
        if (selectedGift != null) {
            // Total is the count times the gift's fhd, so a count of 3 and an fhd of 10 shows
            // "30". The + "" makes it a string, so setText shows the digits rather than treating
            // an int as a string resource id. With no gift selected the text is cleared.
            totalPriceTv.setText(countView.getCount() * selectedGift.fhd + "");
        } else {
            totalPriceTv.setText("");
        }
    }

    public final void sendGift() {
        // A gift and a non-zero count are both required. selectGift sets the count to 1, so a
        // fresh selection passes this check.
        if (selectedGift == null || countView.getCount() == 0) {
            Toast.makeText(this, "请选择礼物", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("toUserId", userId);
        paramMap.put("giftId", selectedGift.id);
        paramMap.put("count", countView.getCount());
        paramMap.put("isToUser", isToUser);
        paramMap.put("zuopinId", zuopinId);
        paramMap.put("groupId", groupId);
        // The recipient fields are sent exactly as read from the intent, so a start that gave no
        // work or group sends 0 for zuopinId and groupId.
        ApiClient.post("/fhl/gift/sendGift", paramMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort(GiveGiftActivity.this,"送礼成功");
                // The count is added and returned as the result before the exit animation starts.
                GiveGiftActivity.this.giftCount = GiveGiftActivity.this.giftCount + countView.getCount();
                Intent intent = new Intent();
                intent.putExtra("giftCount", GiveGiftActivity.this.giftCount);
                GiveGiftActivity.this.setResult(RESULT_OK, intent);
                GiveGiftActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtils.showShort(GiveGiftActivity.this, errorMsg);
            }
        });
    }

    public void selectGift(GiftVo gift, View itemView) {
        // The old item view is deselected before the new one is marked, so at most one item
        // appears selected. The count is reset to 1, so the total then shows one unit of the new
        // gift.
        selectedGift = gift;
        if (selectedItemView != null) {
            selectedItemView.setSelected(false);
        }
        selectedItemView = itemView;
        selectedItemView.setSelected(true);
        countView.setCount(1);
        refreshTotalPrice();
    }

    public final void loadGiftTypes() {
        HashMap<String, Object> paramMap = new HashMap<>();
        // Sent with an empty parameter map. The body is parsed as a JSON array of GiftType. A
        // parse exception is printed and a null result is skipped, and in both cases the gift area
        // stays hidden.
        ApiClient.post("/fhl/gift/listGiftType", paramMap, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Type listType = new TypeToken<List<GiftType>>() {
                    }.getType();
                    List<GiftType> giftTypes = new Gson()
                            .fromJson(data, listType);
                    if (giftTypes != null) {
                        showGiftTypes(giftTypes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtils.showShort(GiveGiftActivity.this, errorMsg);
            }

        });
    }

    public final void showGiftTypes(List<GiftType> giftTypes) {
        giftContainer.setVisibility(View.VISIBLE);
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < giftTypes.size(); i++) {
            // One page per category, in response order. Titles are collected in a parallel list,
            // so tab i labels page i.
            fragments.add(GiftListFragment.newInstance(giftTypes.get(i).giftType));
            titles.add(giftTypes.get(i).giftTypeName);
        }

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        // Setting the offscreen limit to the page count keeps every category page alive, so
        // switching tabs does not rebuild pages.
        giftPager.setOffscreenPageLimit(adapter.getCount());
        giftPager.setAdapter(adapter);
        giftPager.setCurrentItem(0);
        tabStrip.setViewPager(giftPager);
        // Tabs stretch to fill the strip only when there are 4 or fewer categories. With 5 or more
        // they keep their own widths.
        styleTabStrip(tabStrip, giftTypes.size() <= 4);
    }

    public final void styleTabStrip(PagerSlidingTabStrip tabStrip, boolean isShouldExpand) {
        tabStrip.setShouldExpand(isShouldExpand);
        //分割线的颜色
        tabStrip.setDividerColor(0);
        // 下划线高度
        tabStrip.setUnderlineHeight(0);

        // 指示器高度
        tabStrip.setIndicatorHeight(DpUtil.dp2px(this, 0.0F));
        // 标签字体大小
        tabStrip.setTextSize(SpUtil.sp2px(this, 16.0F));

        // 指示器和选中标签字体颜色
        tabStrip.setIndicatorColor(getResources().getColor(R.color.tab_accent));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.tab_accent));

        tabStrip.setTextColor(getResources().getColor(R.color.normal_text_color));

        // 取消点击tab时的背景色
        tabStrip.setTabBackground(0);
    }

    /**
     * Sends 0 for the work and group ids and true for isToUser.
     */
    public static void startForUser(Context context, String intoUserName, long intoUserId) {
        start(context, intoUserName, intoUserId,0,0,true);

    }

    /**
     * The name the works' detail screens call start by.
     */
    public static void start11(Context context, String intoUserName, long intoUserId, long zuopinId, int groupId, boolean isTouser) {
        start(context, intoUserName, intoUserId, zuopinId, groupId, isTouser);
    }

    /**
     * Does nothing when no user is logged in. Otherwise it writes the extras under the keys
     * readIntentExtras reads back. context must be an Activity, because it is cast to Activity for
     * overridePendingTransition.
     */
    public static void start(Context context, String intoUserName, long intoUserId, long zuopinId, int groupId, boolean isTouser) {
        if(UserManager.isNotLogin()){
            return;
        }
        Intent intent = new Intent(context, GiveGiftActivity.class);
        intent.putExtra("name", intoUserName);
        intent.putExtra("zuopinId", zuopinId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("userId", intoUserId);
        intent.putExtra("isToUser", isTouser);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.hyphenate.easeui.R.anim.hold,com.hyphenate.easeui.R.anim.hold);
    }
}
