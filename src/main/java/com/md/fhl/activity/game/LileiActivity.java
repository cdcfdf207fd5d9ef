/*
 * Shows a selectable list of LileiItem entries on a background image. Tapping an item selects it:
 * id 2 opens a dialog where a trimmed keyword is stored in lp and passed to the adapter, and id 5
 * opens infoDialog. onCreate builds the views and the input dialog first, then fills the list
 * through initItems.
 */
package com.md.fhl.activity.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.adapter.game.LileiAdapter;
import com.md.fhl.bean.game.LileiItem;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogUtil;

/**
 * 列表界面
 */
public class LileiActivity extends BaseActivity implements OnClickListener {

	public TextView titleText;

	public TextView backBtn;

	public LayoutInflater inflater;

	public ListView itemList;

	public LileiAdapter itemAdapter;

	public List<LileiItem> items = new ArrayList<LileiItem>();

	/**
	 * Starts as the first item from initItems and is replaced on every tap.
	 */
	public LileiItem selectedItem;

	public AlertDialog inputDialog = null;

	public AlertDialog infoDialog = null;

	public String lp = null;


	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lilei);
		initViews();
		initItems();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Must run before initItems, which attaches the adapter to itemList found here;
	 * initInputDialog needs the inflater set on the first line.
	 */
	public final void initViews() {
		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		backBtn = (TextView) this.findViewById(R.id.home_back_btn);
		home_bg_img = (ImageView) this.findViewById(R.id.home_bg_img);
		home_bg_img.setImageBitmap(mNormalBgBmp);
		initTitle();
		initInputDialog();
		backBtn.setOnClickListener(this);
		itemList = (ListView) this.findViewById(R.id.condition_listview);
		itemList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					itemAdapter.setSelectPosition(position);
					selectedItem = items.get(position);
					// Only ids 2 and 5 open a dialog; any other item only moves the selection.
					if (selectedItem.id == 2) {
						showInputDialog();
					} else if (selectedItem.id == 5) {
						showInfoDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Replaces the initial empty list with LileiItem.getList(); items.get(0) requires that list to
	 * be non-empty.
	 */
	public final void initItems() {
		items = LileiItem.getList();
		selectedItem = items.get(0);
		itemAdapter = new LileiAdapter(getApplicationContext(), items);
		itemList.setAdapter(itemAdapter);
	}

	public final void initTitle() {
		titleText = (TextView) this.findViewById(R.id.game_start_title_textView);
		titleText.setText(R.string.lilei);
		titleText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	public final void initInputDialog() {
		final View dialog = inflater.inflate(R.layout.activity_lilei_dialog, null, false);
		View container = dialog.findViewById(R.id.idContainer);
		// Sizes the dialog content to 80% of screen width and 40% of screen height, e.g. 864 by
		// 768 on a 1080 by 1920 screen.
		container.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
		container.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
		final EditText input = (EditText) dialog.findViewById(R.id.ling_edit);
		TextView submitBtn = (TextView) dialog.findViewById(R.id.send_btn);
		inputDialog = DialogUtil.createDialog(this, "", -1, dialog, null, null, null, null);
		submitBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String val = input.getText().toString();
				// Blank or whitespace-only input leaves lp and the adapter unchanged, but the
				// keyboard is still hidden and the dialog closed.
				if (val != null && !val.trim().equals("")) {
					lp = val.trim();
					itemAdapter.setLp(lp);
				}
				hideSoftInput();
				inputDialog.dismiss();
			}
		});
	}

	public void showInputDialog() {
		// Skips showing when the activity is finishing or the dialog is already open.
		if (!isFinishing() && !inputDialog.isShowing()) {
			inputDialog.show();
		}

	}

	public void showInfoDialog() {
		if (!isFinishing() && !infoDialog.isShowing()) {
			infoDialog.show();
		}
	}

}
