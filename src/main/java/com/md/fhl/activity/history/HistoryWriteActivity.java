/*
 * Shows a user's written works in a ViewPager whose pages depend on the "sort" extra, with a
 * right-side drawer listing work groups (pins) that switch the page or the group. onCreate reads
 * the extras and then loads the groups through SwczGroupLoader. Only when they arrive are the top
 * bar, drawer and pager built, since the default group and the header suffix come from the loaded
 * pins. Selecting a page or a drawer entry both rewrite the header as title, "-", then a page or
 * group name, and currentPin holds the group shown on the group page.
 */
package com.md.fhl.activity.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.model.ModelMyActivity;
import com.md.fhl.activity.model.ModelShiciActivity;
import com.md.fhl.adapter.fhl.MyZuopinAdapter;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.ZuoPin;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListAdapter;
import unnamed.OldUserWriteFragment;
import unnamed.PoemFragment;
import unnamed.ShiciListFragment;
import unnamed.SwczGroupLoader;
import unnamed.UserShiListFragment;

public class HistoryWriteActivity extends AbsBaseActivity implements View.OnClickListener {

    public ViewPager view_pager;

    public DrawerLayout drawer_layout;

    public LinearLayout left_drawer;

    public ListView normal_listview;

    public ImageView right_right_iv;
    public ImageView model_zuopin_iv;

    public MyZuopinAdapter adapter;
    /**
     * Header prefix picked in initTopBar from sort; stays empty for a sort other than 4, 6, 7 or
     * 8.
     */
    public String title = "";
    public UserShiListFragment ancientFragment = null;
    public PoemFragment poemFragment = null;
    // list type from the "sort" extra: 6 own, 4 new, 7 meng, 8 another user's
    public int sort = 6;
    /**
     * 0 means no other user; initViewpager treats any nonzero id as another user's works.
     */
    public long otherUserId = 0;
    /**
     * Default group handed to UserShiListFragment; set in loadPinGroups before initView runs, and
     * null if no pin was available.
     */
    public SwczGroup group;
    public String defaultTitle = "TA的作品";

    @Override
    @StringRes
    public int getTitleName() {
        return R.string.mtxt_user_ancient;
    }

    @Override
    @IdRes
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    @LayoutRes
    public int getLayoutResID() {
        return R.layout.activity_history_write;
    }


    /**
     * Without an other-user id, getIntentParams reads 0 for otherUserId.
     */
    public static void start(Context context, int sort) {
        Intent intent = new Intent(context, HistoryWriteActivity.class);
        intent.putExtra("sort", sort);
        context.startActivity(intent);
    }

    public static void start(Context context, int sort, long otherUserId, String otherUserName) {
        Intent intent = new Intent(context, HistoryWriteActivity.class);
        intent.putExtra("sort", sort);
        intent.putExtra("otherUserId", otherUserId);
        intent.putExtra("otherUserNickName", otherUserName);
        context.startActivity(intent);
    }

    public void getIntentParams() {
        Intent intent = getIntent();
        otherUserId = intent.getLongExtra("otherUserId", 0);
        defaultTitle = intent.getStringExtra("otherUserNickName");
        // A missing "sort" extra falls back to 6.
        sort = intent.getIntExtra("sort", 6);
    }

    public final void initView() {
        initTopBar();
        initViewpager();
    }


    public final void initViewpager() {
        // Page order by sort: 7 gives [hot list, group list, poems]; 6 and 8 give [group list,
        // poems, old system]; any other sort gives [group list, poems]. E.g. sort 8 gives three
        // pages.
        boolean isOtherUser = otherUserId == 0 ? false : true;
        poemFragment = PoemFragment.newInstance(sort, 0, isOtherUser, otherUserId);
        ancientFragment = UserShiListFragment.newInstance(sort, group, otherUserId);
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (sort == 7) {
            ShiciListFragment hotFragment = ShiciListFragment.newInstance();
            fragments.add(hotFragment);
        }
        fragments.add(ancientFragment);
        fragments.add(poemFragment);
        if (sort == 6 || sort == 8) {
            OldUserWriteFragment oldFragment = OldUserWriteFragment.newInstance(sort, otherUserId);
            fragments.add(oldFragment);
        }
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        // Setting the limit to the page count keeps every page alive, so switching pages does not
        // rebuild them or lose their loaded data.
        view_pager.setOffscreenPageLimit(adapter.getCount());
        view_pager.addOnPageChangeListener(pageChangeListener);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each sort has its own page layout, so each has its own map from page index to header
            // text.
            if (sort == 7) {
                setTitleForTabs(position);
            } else if (sort == 4) {
                setTitleForTwoTabs(position);
            } else {
                setTitleForPage(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("HistoryWriteActivity", "state=" + state);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        // The views are not touched here; initView runs from the groups callback.
        loadPinGroups();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_right_iv:
                openDrawer();
                break;

            case R.id.model_zuopin_iv:
                // Own works (sort 6) open ModelMyActivity; every other sort opens
                // ModelShiciActivity with the same sort.
                if (sort == 6) {
                    ModelMyActivity.start(HistoryWriteActivity.this);
                } else {
                    ModelShiciActivity.startWithSort(HistoryWriteActivity.this, sort);
                }

                break;
        }
    }

    public final void openDrawer() {
        drawer_layout.openDrawer(Gravity.RIGHT);
    }

    /**
     * For sort 7: page 0 is the classic poem list, page 1 the current group, page 2 the poetry
     * society page.
     */
    public final void setTitleForTabs(int position) {
        if (position == 0) {
            backTv.setText(title + "-" + "古诗词");
        } else if (position == 1) {
            // Before a group is chosen there is no name to show, so the header is left unchanged.
            if (currentPin != null) {
                backTv.setText(title + "-" + currentPin.group.name);
            }
        } else if (position == 2) {
            backTv.setText(title + "-" + "诗社");
        }
    }

    /**
     * For a two-page layout: page 0 is the current group and page 1 the poetry society page.
     */
    public final void setTitleForTwoTabs(int position) {
        if (position == 0) {
            if (currentPin != null) {
                backTv.setText(title + "-" + currentPin.group.name);
            }
        } else if (position == 1) {
            backTv.setText(title + "-" + "诗社");
        }
    }

    /**
     * Index 2 only exists for sort 6 and 8, where it is the old-system page.
     */
    public final void setTitleForPage(int page) {
        if (page == 0) {
            if (currentPin != null) {
                backTv.setText(title + "-" + currentPin.group.name);
            }
        } else if (page == 1) {
            backTv.setText(title + "-" + "诗社");
        } else {
            backTv.setText(title + "-" + "老系统");
        }
    }

    public final void initTopBar() {
        right_right_iv.setImageResource(R.drawable.icon_fenlei_2);
        right_right_iv.setVisibility(View.VISIBLE);
        model_zuopin_iv.setVisibility(View.VISIBLE);
        right_right_iv.setOnClickListener(this);
        model_zuopin_iv.setOnClickListener(this);

        setupDrawerList();

        // Sort 8 uses the nickname passed by the caller as its title.
        if (sort == 6) {
            title = getResources().getString(R.string.mtxt_user_ancient);
        } else if (sort == 4) {
            title = getResources().getString(R.string.mtxt_user_new);
        } else if (sort == 7) {
            title = getResources().getString(R.string.mtxt_user_meng);
        } else if (sort == 8) {
            title = defaultTitle;
        }
        // The first pin's group is the initial suffix; for sort 7 that is the classic poem pin
        // inserted at index 0.
        if (pins != null && pins.size() > 0) {
            backTv.setText(title + "-" + pins.get(0).group.name);
        } else {
            backTv.setText(title);
        }
    }

    public final void setupDrawerList() {
        drawer_layout.setScrimColor(Init.mContext.getResources().getColor(R.color.translucent));
        // The drawer takes half the screen width, e.g. 1080 gives 540.
        int dw = (int) (Init.mScreenWidth * 0.5);
        left_drawer.getLayoutParams().width = dw;
        // The adapter is built over pins, which loadPinGroups fills before this runs.
        adapter = new MyZuopinAdapter(getApplicationContext(), pins);
        normal_listview.setAdapter(adapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes pins, so the drawer rows and pins share one order.
                ZuoPin pin = pins.get(position);
                backTv.setText(title + "-" + pin.group.name);
                adapter.setSelectPos(position);
                drawer_layout.closeDrawer(Gravity.RIGHT);
                if (sort == 7) {
                    switchPagerForPin(pin);
                } else {
                    switchPagerForPinAlt(pin);
                }

            }
        });
    }

    /**
     * Page map for layouts without the hot page: group ids 10 and 11 select pages 1 and 2; any
     * other id becomes currentPin, shows page 0, and sends the group to the group-list fragment.
     */
    public final void switchPagerForPinAlt(ZuoPin pin) {
        if (pin.group.id == 10) {
            view_pager.setCurrentItem(1);
        } else if (pin.group.id == 11) {
            view_pager.setCurrentItem(2);
        } else {
            currentPin = pin;
            view_pager.setCurrentItem(0);
            ancientFragment.setGroup(pin.group);
        }
    }

    /**
     * The group shown on the group-list page; null until groups load, and read by the header
     * methods.
     */
    public ZuoPin currentPin = null;
    /**
     * Page map for sort 7: id 10 gives page 2, 11 gives page 3, 100 gives page 0, 12 changes no
     * page, and any other id becomes currentPin on page 1 with its group sent to the fragment.
     */
    public final void switchPagerForPin(ZuoPin pin) {
        if (pin.group.id == 10) {
            view_pager.setCurrentItem(2);
        } else if (pin.group.id == 11) {
            view_pager.setCurrentItem(3);
        } else if (pin.group.id == 100) {
            view_pager.setCurrentItem(0);
        } else if (pin.group.id == 12) {
        } else {
            currentPin = pin;
            view_pager.setCurrentItem(1);
            ancientFragment.setGroup(pin.group);
        }
    }

    /**
     * Order after loading: loaded groups except id 13, then the st group, then the old-system
     * group for sort 6 and 8; sort 7 puts the classic poem group at index 0.
     */
    public List<ZuoPin> pins = new ArrayList<>();

    public final void loadPinGroups() {
        SwczGroupLoader.load(new SwczGroupLoader.GroupListCallback() {
            @Override
            public void onGroupsLoaded(List<ZuoPin> list) {
                Log.d("HistoryWriteActivity", "onGetGroupList--->" + list.size());
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ZuoPin pin = list.get(i);
                        // Group id 13 is left out of the drawer.
                        if (pin.group.id == 13) {

                        } else {
                            pins.add(pin);
                        }

                    }
                }
                    // These built-in pins are added even when the server list is empty.
                    ZuoPin stPin = new ZuoPin(ZuoPin.getStSwczGroup());
                    pins.add(stPin);
                    if (sort == 6 || sort == 8) {
                        ZuoPin oldPin = new ZuoPin(ZuoPin.getOldSwczGroup());
                        pins.add(oldPin);
                    }
                    if (sort == 7){
                        ZuoPin shiciPin = new ZuoPin(ZuoPin.getGuShi());
                        pins.add(0,shiciPin);
                    }
                    // The first pin after any hot pin becomes the default group, which
                    // initViewpager hands to UserShiListFragment.
                    int first = sort == 7 ? 1 : 0;
                    if (pins != null && pins.size() > first) {
                        group = pins.get(first).group;
                        currentPin = pins.get(first);
                    }

                    // Views are built only after groups arrive, even when the list is empty.
                    initView();
            }
        });
    }

}
