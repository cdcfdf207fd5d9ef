/*
 * Serves as an abstract base for a menu screen: a subclass fills menuItems in populateMenuItems,
 * and initView wraps them in a MenuItemAdapter on the list. A click is adjusted by the list's
 * header count and then either runs the item's own listener or starts the item's activity class.
 * Items that need login do nothing while no user is logged in. onCreate sets the layout before
 * initView, because initView looks up views from it.
 */
package com.md.fhl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.md.fhl.R;
import com.md.fhl.adapter.MenuItemAdapter;
import com.md.fhl.bean.MenuItem;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceUtils;

public abstract class MenuActivity extends BaseActivity {
    public ListView menuListView;
    public BaseAdapter menuAdapter;
    public WebView webView;
    public List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Called once from initView, before the adapter is created; items added later are not shown
     * unless the adapter is refreshed.
     */
    public abstract void populateMenuItems();

    /**
     * 处理菜单项点击
     */
    public void handleMenuItemClick(int position) {
        // Only -1 (a click on the single header when there is one) returns early. With two
        // headers, a click on the first gives -2, which throws in get and is caught and logged
        // below.
        if (position == -1) {
            return;
        }
        try {
            MenuItem item = menuItems.get(position);
            // Login-gated items are silently ignored when no user is logged in.
            if (item.needLogin) {
                if (UserManager.isNotLogin()) {
                    return;
                }
            }
            if (item.onClickListener != null) {
                // The listener receives a null View, so it must not depend on its argument.
                item.onClickListener.onClick(null);
            } else {
                Intent intent = new Intent();
                // An item with neither a listener nor a class does nothing.
                if (item.cls != null) {
                    intent.setClass(this, item.cls);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            Log.e("MenuActivity", "initLeftMenu", e);
        }
    }

    public final void initYaoqingFlag() {
        // Sets the flag to 1 when it is 0 or absent (the default is 0); this method only ever
        // moves it from 0 to 1.
        if (PreferenceUtils.getInt("YaoqingShowNew", 0) == 0) {
            PreferenceUtils.putInt("YaoqingShowNew", 1);
        }
    }

    public final void initView() {
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        menuListView = findViewById(R.id.lv_menu);
        webView = findViewById(R.id.web_view);
        populateMenuItems();
        menuAdapter = new MenuItemAdapter(this, menuItems);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header count so positions line up with menuItems indexes.
                handleMenuItemClick(position - menuListView.getHeaderViewsCount());
            }
        });

        if (webView != null) {
            // The web view is optional in the layout; the bundled page loads only if it exists.
            webView.loadUrl("file:///android_asset/yaoqing_shuoming.html");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        initView();
        initYaoqingFlag();
    }
}
