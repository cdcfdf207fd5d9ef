/*
 * Sets up a left navigation drawer. The `Activity` is supplied at construction, and
 * `initDrawerLayout` must be called before anything else because it locates `left_drawer` and then
 * calls `initViews`. The drawer gets a tinted scrim and a width of half the screen. Its list is
 * bound to `mList`, and tapping an item marks its position as selected and closes the drawer.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.md.fhl.R;
import com.md.fhl.adapter.fhl.SildGameAdapter;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     左边侧滑菜单
 * 
 * </pre>
 */
public class SildMenuHelper {

	public Activity mActivity;
	public ListView normal_listview;
	public static String TAG = "LeftMenuHelper";
	public int mLeftWidth = 500;
	public DrawerLayout mDrawerLayout = null;
	public View left_drawer;

	public List<GameGroup> mList = new ArrayList<>();
	public SildGameAdapter mMyAdapter = null;

	public SildMenuHelper(Activity activity) {
		this.mActivity = activity;
	}

	public void initDrawerLayout(DrawerLayout drawerLayout) {
		this.mDrawerLayout = drawerLayout;

		// 设置半透明颜色
		mDrawerLayout.setScrimColor(Init.mContext.getResources().getColor(R.color.drawer_color));

		float width = Init.mContext.getResources().getDimension(R.dimen.back_drawer_left_width);

		// 加载左边菜单 View
		left_drawer = mDrawerLayout.findViewById(R.id.left_drawer);

		// Half the screen width replaces the default of 500; for example, a 1080-pixel screen
		// gives 540.
		mLeftWidth = (int) (Init.mScreenWidth * 0.5);

		// 设置菜单宽度
		ViewGroup.LayoutParams lp = left_drawer.getLayoutParams();
		lp.width = mLeftWidth;

		// The empty click listener keeps taps on the drawer from doing anything.
		left_drawer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		initViews();
	}

	private void initViews() {

		normal_listview = (ListView) left_drawer.findViewById(R.id.normal_listview);

		initList();
		mMyAdapter = new SildGameAdapter(mActivity.getApplicationContext(), mList);

		normal_listview.setAdapter(mMyAdapter);

		// Selection is recorded on the adapter before the drawer closes.
		normal_listview.setOnItemClickListener((parent, view, position, id) -> {
			GameGroup mGroup = (GameGroup) parent.getItemAtPosition(position);
			
			mMyAdapter.setSelectPos(position);
			mDrawerLayout.closeDrawers();
		});
	}

	private void initList() {
		
	}


}
