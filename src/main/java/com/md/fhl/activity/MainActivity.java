/*
 * Runs the app's main screen: a SlideViewPager of five fragments, a row of five bottom tab labels,
 * an unfold menu of three actions and a draggable floating button. Every tab change goes through
 * handleNavClick and then selectTab, whether it starts from a quick tap on a tab, a page swipe, or
 * the "select_mall_action" local broadcast. selectTab shares the selectedTab and selectedIconResId
 * fields to restore the previous tab before it styles the new one. Each touch is passed to the
 * registered TouchEventListeners, which decide whether the pager may scroll, and then to every
 * fragment. initView reads the bound view fields, so they must be set before onCreate reaches it.
 * onResume refreshes the message badge and reloads app parameters, which decide whether the
 * floating button is shown.
 */
package com.md.fhl.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.R;
import com.md.fhl.activity.action.DengMiActivity;
import com.md.fhl.activity.other.SetActivity;
import com.md.fhl.activity.tiku.TikuActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.activity.vip.VipActivity;
import com.md.fhl.bean.AppParam;
import com.md.fhl.fragment.FriendFragment;
import com.md.fhl.fragment.HomeFragment;
import com.md.fhl.fragment.MallFragment;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.fragment.WriteZuoPinFragment;
import com.md.fhl.hx.HMSPushHelper;
import com.md.fhl.hx.utils.ChatHelper;
import com.md.fhl.init.Init;
import com.md.fhl.tools.DayShiciTools;
import com.md.fhl.tools.DbTools;
import com.md.fhl.utils.UpdateManager;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.DragFloatActionButton;
import com.md.fhl.views.SlideViewPager;
import com.md.fhl.views.UnfoldButton;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.BaseFragment;
import unnamed.FragmentListAdapter;
import unnamed.LoadingHandler;
import unnamed.SwczGroupLoader;

public class MainActivity extends AbsBaseActivity {

    /**
     * Tab labels in pager order (home, friends, write, mall, my), so pageChangeListener can turn a
     * page index 0-4 into the matching tab.
     */
    public List<TextView> navTabs = new ArrayList<>();

    /**
     * Filled only by createFragments; dispatchTouchEvent casts each entry to BaseFragment, so
     * every fragment added here must extend it.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public HomeFragment homeFragment;
    /**
     * Index of the page shown, written only by selectTab; 0 is home.
     */
    public int currentTab = 0;
    public SlideViewPager mViewPager;
    public TextView nav_home_tv;
    public TextView nav_friends_tv;
    public TextView nav_write_tv;
    public TextView nav_mall_tv;
    public TextView nav_my_tv;
    public UnfoldButton unfoldButton;
    public boolean isResumed = false;
    /**
     * Holds one of the PENDING_* values and is set only after a logged-in click in the unfold
     * menu.
     */
    public int pendingTab; // 记录展开菜单中最后点击的项
    public DragFloatActionButton drag_float_btn;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return 0;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context, such as an application
     * context.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The action types 1, 2 and 3 map to the riddle, question-bank and VIP screens in
     * addUnfoldElement, in that order.
     */
    public final void initUnfoldMenu() {
        addUnfoldElement(R.mipmap.small_dm, 1);
        addUnfoldElement(R.mipmap.tiwen, 2);
        addUnfoldElement(R.mipmap.vip_icon, 3);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initNavTabs() {
        nav_home_tv.setOnTouchListener(navTouchListener);
        nav_friends_tv.setOnTouchListener(navTouchListener);
        nav_write_tv.setOnTouchListener(navTouchListener);
        nav_mall_tv.setOnTouchListener(navTouchListener);
        nav_my_tv.setOnTouchListener(navTouchListener);
        selectedTab = nav_home_tv;
        selectedIconResId = R.mipmap.nav_home_normal;

        this.navTabs.add(nav_home_tv);
        this.navTabs.add(nav_friends_tv);
        this.navTabs.add(nav_write_tv);
        this.navTabs.add(nav_mall_tv);
        this.navTabs.add(nav_my_tv);
    }

    /**
     * Time of the last ACTION_DOWN on any tab, shared by all five tabs through navTouchListener.
     */
    public long lastTouchTime = 0L;

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener navTouchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (System.currentTimeMillis() - lastTouchTime < 300) {
                    handleNavClick(v);
                }
                break;
            default:
                break;
        }
        return false;

    };
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A swipe runs the same tab styling as a tap by looking up the tab at the new page
            // index.
            handleNavClick(navTabs.get(position));
        }
    };

    /**
     * The returned boolean is passed to the pager's setIsScanScroll.
     */
    public interface TouchEventListener {
        boolean onTouchEvent(MotionEvent ev);
    }

    /**
     * 维护一个事件列表进行传递
     */
    public ArrayList<TouchEventListener> touchListeners = new ArrayList<>();

    /**
     * 事件处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each listener's result replaces the one before it, so the last non-null listener
        // decides. For example, if one listener returns true and a later one returns false, the
        // pager ends up with false.
        for (TouchEventListener listener : touchListeners) {
            if (listener != null) {
                mViewPager.setIsScanScroll(listener.onTouchEvent(ev));
            }
        }

        // 处理公共部分事件
        for (int i = 0; i < fragments.size(); i++) {
            // Fragments only see the event here; a fragment that is not a BaseFragment throws
            // ClassCastException.
            BaseFragment fragment = (BaseFragment) fragments.get(i);
            fragment.dispatchTouchEvent(ev);
        }

        // The activity still dispatches the event normally after the listeners and fragments have
        // seen it.
        return super.dispatchTouchEvent(ev);
    }

    public LocalBroadcastManager localBroadcastManager;

    /**
     * Must run before onDestroy, which unregisters through localBroadcastManager and needs it to
     * be non-null.
     */
    public final void registerMallReceiver() {
        // 广播注册
        localBroadcastManager = LocalBroadcastManager.getInstance(this); // 获得LocalBroadcastManager的实例

        // 创建意图过滤器
        IntentFilter intentFilter = new IntentFilter("select_mall_action");

        // 注册本地广播监听器
        localBroadcastManager.registerReceiver(mallReceiver, intentFilter);

    }

    public BroadcastReceiver mallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                // Selects the mall tab (index 3) with the same arguments as the mall case in
                // handleNavClick, so the result matches a tap.
                if (action.equals("select_mall_action")) {
                    // 处理接收到的消息广播
                    selectTab(3, R.string.nav_mall, R.mipmap.nav_mall_selected, R.mipmap.nav_mall_normal, nav_mall_tv);
                }
            }
        }
    };

    /**
     * 创建ViewPager对象
     */
    public void initViewPager() {
        // The listener is added before the adapter is set, so page changes are tracked from the
        // first page onward.
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // createFragments both appends to the fragments field and returns it, so this must run
        // once; a second call would add five more fragments.
        mViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), createFragments()));
        // Keeps up to three pages on each side of the current one. From home (0), pages 0-3 stay
        // alive and page 4 is created when it is needed.
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * 动态权限申请
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void requestAppPermissions() {
        // Collects only the permissions not yet granted and asks for them in one request with code
        // 200; if the list is empty, no request is made.
        List<String> plist = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            plist.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            plist.add(Manifest.permission.INTERNET);
        }
        if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
            plist.add(Manifest.permission.WAKE_LOCK);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            plist.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (checkSelfPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
            plist.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            plist.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            plist.add(Manifest.permission.CHANGE_NETWORK_STATE);
        }
        if (checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
            plist.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
        if (checkSelfPermission("com.android.launcher.permission.READ_SETTINGS") != PackageManager.PERMISSION_GRANTED) {
            plist.add("com.android.launcher.permission.READ_SETTINGS");
        }
        if (checkSelfPermission("android.permission.ACCESS_COARSE_UPDATES") != PackageManager.PERMISSION_GRANTED) {
            plist.add("android.permission.ACCESS_COARSE_UPDATES");
        }
        if (checkSelfPermission("android.permission.RECEIVE_USER_PRESENT") != PackageManager.PERMISSION_GRANTED) {
            plist.add("android.permission.RECEIVE_USER_PRESENT");
        }
        if (checkSelfPermission(Manifest.permission.BROADCAST_STICKY) != PackageManager.PERMISSION_GRANTED) {
            plist.add(Manifest.permission.BROADCAST_STICKY);
        }
        if (plist.size() != 0) {
            String[] permissions = new String[plist.size()];
            plist.toArray(permissions);
            requestPermissions(permissions, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 200 && grantResults.length > 0) {
                // 存储权限
                int storageResult = grantResults[0];
            }
        }
    }

    /**
     * This is the message "what" code, not a duration; the 5000 ms delay is given when the message
     * is sent.
     */
    private static final int LOAD_MESSAGE_DELAY = 1;

    public final void initView() {
        // The setup order matters: initViewPager creates the fragments before initNavTabs fills
        // navTabs. Any exception is logged rather than thrown, so onCreate goes on.
        try {
            initUnfoldMenu();
            initViewPager();
            initNavTabs();
            drag_float_btn.setOnClickListener(new DragFloatActionButton.OnClickListener() {
                @Override
                public void onClick() {
                    DengMiActivity.start(MainActivity.this);
                }
            });
        } catch (Exception e) {
            Log.e("MainActivity", "requestPermissions", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Drops saved fragment state so the fragment manager does not restore old fragment
            // instances; createFragments always builds new ones, and restored copies would not be
            // in the fragments list.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        requestAppPermissions();

        initView();

        DbTools.loadDb();

        // 更新版本信息
        new WeakReference<>(this);
        UpdateManager.getInstance().startCheck();
        // 检查登录
        UserManager.checkLogin(this, messageListener);
        ChatHelper.getInstance().setActivity(this);

        HMSPushHelper.getInstance().getHMSToken(this);

        // 延迟5秒加载
        handler = new LoadingHandler(handlerCallback);
        handler.sendEmptyMessageDelayed(LOAD_MESSAGE_DELAY, 5000);

        registerMallReceiver();

        // 获取每日诗词
        DayShiciTools.getDayShici(this);
    }

    public LoadingHandler handler = null;
    public UserManager.OnLoadMessageListener messageListener = new UserManager.OnLoadMessageListener() {
        @Override
        public void onGetMessage(String str) {
            refreshMessageBadge();
        }
    };

    @Override
    public void onDestroy() {
        Init.isAppOpen = false;
        // Relies on registerMallReceiver having run in onCreate.
        localBroadcastManager.unregisterReceiver(mallReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isResumed) {
            isResumed = true;
        }
        // On each resume, the badge is shown first from what is already known, then messages are
        // reloaded, and the listener refreshes the badge again.
        refreshMessageBadge();
        UserManager.loadMessages(messageListener);
        ChatHelper.getInstance().showNotificationPermissionDialog();
        loadAppParams();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void handleNavClick(View view) {
        // Maps a view id to a tab index and its icons. The top bar image opens settings instead,
        // and any other id does nothing.
        switch (view.getId()) {
            case R.id.nav_home_tv:
                selectTab(0, R.string.nav_home, R.mipmap.nav_home_selected, R.mipmap.nav_home_normal, nav_home_tv);
                break;
            case R.id.nav_friends_tv:
                selectTab(1, R.string.nav_friends, R.mipmap.nav_friend_selected, R.mipmap.nav_friend_normal, nav_friends_tv);
                break;
            case R.id.nav_write_tv:
                selectTab(2, R.string.nav_write, R.mipmap.nav_write_selected, R.mipmap.nav_write_normal, nav_write_tv);
                break;
            case R.id.nav_mall_tv:
                selectTab(3, R.string.nav_mall, R.mipmap.nav_mall_selected, R.mipmap.nav_mall_normal, nav_mall_tv);
                break;
            case R.id.nav_my_tv:
                selectTab(4, R.string.nav_my, R.mipmap.nav_my_selected, R.mipmap.nav_my_normal, nav_my_tv);
                break;
            case R.id.home_topbar_iv:
                SetActivity.start(this);
                break;
        }
    }

    public ImageView msg_count_iv;

    /**
     * Shows the badge when UserManager reports new messages and hides it (GONE, taking no space)
     * otherwise.
     */
    public final void refreshMessageBadge() {
        // 检查是否有新消息
        boolean haveNewMsg = UserManager.haveNewMsg();
        if (haveNewMsg) {
            msg_count_iv.setVisibility(View.VISIBLE);
        } else {
            msg_count_iv.setVisibility(View.GONE);
        }
    }

    /**
     * The normal icon of selectedTab, kept so that tab can be given its icon back when it is
     * deselected.
     */
    public int selectedIconResId;
    public TextView selectedTab = null;

    /**
     * Swaps tab styling. The old tab gets the normal colour and its stored icon back. The new tab
     * gets the highlight colour and the current_color icon, and selected_color is saved for when
     * it is deselected. Example: going from home to mall restores nav_home_normal on home and stores
     * nav_mall_normal for mall.
     */
    public final void selectTab(int tag, int titleResId, int current_color, int selected_color, TextView currentTextView) {
        this.getResources().getString(titleResId);
        // Requests focus for the new tab's label.
        currentTextView.requestFocus();

        // Restores the previous tab before the fields are reassigned; doing this after would
        // restyle the new tab instead.
        selectedTab.setTextColor(this.getResources().getColor(R.color.tab_text_dark));
        selectedTab.setCompoundDrawablesWithIntrinsicBounds(0, selectedIconResId, 0, 0);
        selectedIconResId = selected_color;
        selectedTab = currentTextView;

        selectedTab.setTextColor(this.getResources().getColor(R.color.main_tab_text_selected));
        currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, current_color, 0, 0);

        currentTab = tag;
        // Passes false so the pager jumps to the page without a scroll animation.
        mViewPager.setCurrentItem(currentTab, false);
        // The unfold menu is shown only on the home tab.
        if (currentTab != 0) {
            unfoldButton.hide();
        } else {
            unfoldButton.show();
        }
    }

    /**
     * 创建fragment
     */
    public ArrayList<Fragment> createFragments() {
        // The order here sets the page indexes 0-4 used by handleNavClick and navTabs.
        // homeFragment is also kept in its own field.
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        fragments.add(new FriendFragment());
        fragments.add(WriteZuoPinFragment.newInstance(1));
        fragments.add(new MallFragment());
        fragments.add(new MyFragment());
        return fragments;
    }

    /**
     * Removes the first matching entry; a listener added twice must be removed twice.
     */
    public void removeTouchListener(TouchEventListener listener) {
        touchListeners.remove(listener);
    }

    public void addTouchListener(TouchEventListener listener) {
        touchListeners.add(listener);
    }

    public LoadingHandler.PollingCallback handlerCallback = new LoadingHandler.PollingCallback() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            if (msg.what == LOAD_MESSAGE_DELAY) {
                if (!SwczGroupLoader.isLoaded()) {
                    SwczGroupLoader.load(null);
                }
            }
        }
    };

    /**
     * Posts vc=729 to the app-parameters endpoint. A failure hides the floating button. A success
     * parses the JSON into AppParam and shows the button only when showDengmi is true. An empty
     * response or a parse error leaves the visibility unchanged and skips setAppParams.
     */
    public final void loadAppParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vc", 729);
        ApiClient.post(ApiConfig.APP_PARAMS_URL, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                drag_float_btn.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && !response.equals("")) {
                    try {
                        AppParam param = null;
                        //解析json字符串
                        Type paramType = new TypeToken<AppParam>() {
                        }.getType();
                        Gson gson = new Gson();
                        param = gson.fromJson(response, paramType);

                        // A null parse result hides the button, and the null is still stored
                        // through setAppParams.
                        if (param != null && param.showDengmi) {
                            drag_float_btn.setVisibility(View.VISIBLE);
                        } else {
                            drag_float_btn.setVisibility(View.GONE);
                        }

                        UserManager.setAppParams(param);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Values stored in pendingTab, one for each unfold action type.
     */
    private static final int PENDING_DENGMI = 1;
    private static final int PENDING_SZ = 2;
    private static final int PENDING_VIP = 3;

    public final void addUnfoldElement(int icon, int actionType) {
        unfoldButton.addElement(icon, R.color.appColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login whatever the action, and pendingTab
                // keeps its old value.
                if (UserManager.isNotLogin()) {
                    //未登录
                    LoginActivity.start(MainActivity.this);
                } else {
                    // 已登录
                    if (actionType == 1) {
                        pendingTab = PENDING_DENGMI;
                        DengMiActivity.start(MainActivity.this);
                    } else if (actionType == 2) {
                        pendingTab = PENDING_SZ;
                        TikuActivity.start(MainActivity.this);
                    } else if (actionType == 3) {
                        pendingTab = PENDING_VIP;
                        VipActivity.start(MainActivity.this, UserManager.getVipLevel());
                    } else {
                        return;
                    }
                }
            }
        });

        // These settings are applied again on every addUnfoldElement call with the same values, so
        // the result is the same whichever call runs last.
        unfoldButton.setmRotatable(true);
        // 设置展示图标的比例（0~1）
        unfoldButton.setmScale(1.0f);
        // 设置展开长度
        unfoldButton.setLength(350);
    }
}
