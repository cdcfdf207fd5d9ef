/*
 * Shows a full-screen popup that counts, for each player, the history entries that were both sent
 * successfully and flagged is, and lists the players by that count, highest first. The constructor
 * sizes the window from the display, inflates the layout, scales the background bitmap and binds a
 * PkResultAdapter to mList. setData then rebuilds sfyMap from the entries and refills mList in
 * sorted order before notifying the adapter. The share icon passes the share root view to
 * ShareSheetHelper, and the back icon dismisses only this popup.
 */
package com.md.fhl.views.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.game.ScjlHistory;
import com.md.fhl.bean.game.SfyPkResult;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapUtil;
import unnamed.LogUtil;
import unnamed.PkResultAdapter;
import unnamed.ShareSheetHelper;

public class ScjlHistoryResultPopuView extends PopupWindow implements OnClickListener{
	public static final String TAG = ScjlHistoryResultPopuView.class.getSimpleName();
	public View contentView;
	
	/**
	 * Static, so every instance shares these; each constructor overwrites them with the current
	 * display size just before setWidth and setHeight read them.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;
	
	public Activity mActivity;
	public TextView sfy_pk_share_tv;
	public ImageView sfy_pk_share_bg_img;
	public ImageView sfy_result_share_img;
	public Bitmap mWelcomeBmp;
	public ImageView pk_result_back_img;
	public RecyclerView normal_rv;
	
	public HashMap<Long, SfyPkResult> sfyMap = new HashMap<>();
	
	public List<SfyPkResult> mList = new ArrayList<SfyPkResult>();
	
	public PkResultAdapter mPkResultRvAdapter;
	public View sfy_pk_share_rootview;
	
	public LinearLayout pk_loading_layout;
	
	public int gameId;
	
	/**
	 * gameId must be stored before initView runs, because initViews reads it to pick the share
	 * text.
	 */
	public ScjlHistoryResultPopuView(Activity activity, int gameId) {
		super(activity);
		this.mActivity = activity;
		this.gameId = gameId;
		initScreenParam(activity);
		setWidth(mScreenWidth);
		setHeight(mScreenHeight);
		initView();
	}
	private void initScreenParam(Activity activity){
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}
	private void initView(){
		try {
			LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = vi.inflate(R.layout.sfy_pk_result_content, null);
			contentView.setFocusable(true);
			contentView.setFocusableInTouchMode(true);
			
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			setContentView(contentView);
			initViews();
			// consume clicks on the content so they do nothing
			contentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
			// If inflation or a view lookup fails, the error is only logged, and the view fields
			// set after the failing step stay null.
			LogUtil.logError(TAG, "initView()", e);
		}
	}
	private void initViews(){
		sfy_pk_share_tv = (TextView) contentView.findViewById(R.id.sfy_pk_share_tv);
		sfy_pk_share_bg_img = (ImageView) contentView.findViewById(R.id.sfy_pk_share_bg_img);
		sfy_result_share_img = (ImageView) contentView.findViewById(R.id.sfy_result_share_img);
		pk_result_back_img = (ImageView) contentView.findViewById(R.id.pk_result_back_img);
		normal_rv = (RecyclerView) contentView.findViewById(R.id.normal_rv);
		sfy_pk_share_rootview = contentView.findViewById(R.id.sfy_pk_share_rootview);
		pk_loading_layout = contentView.findViewById(R.id.pk_loading_layout);
		sfy_result_share_img.setOnClickListener(this);
		pk_result_back_img.setOnClickListener(this);
		// initBitmap needs sfy_pk_share_bg_img and initRv needs normal_rv, so both run only after
		// the lookups above.
		initBitmap();
		initRv();
		// gameId 10 takes the ssgj share text; any other id takes the sfy text.
		if(gameId == 10){
			sfy_pk_share_tv.setText(mActivity.getResources().getString(R.string.ssgj_pk_share_tv));
		}else{
			sfy_pk_share_tv.setText(mActivity.getResources().getString(R.string.sfy_pk_share_tv));
		}
	}
	private void initBitmap(){
		try {
			if(mWelcomeBmp == null){
				mWelcomeBmp = BitmapUtil.loadBitmap(mActivity, R.mipmap.pk_result_bg);
			}
			int width = Init.mScreenWidth;
			// Keeps the bitmap's aspect ratio at the full Init screen width; for example, a
			// 750x1334 bitmap on a 1080-wide screen gives 1.77867 × 1080 = 1920.96, which is
			// truncated to 1920.
			int height = (int)((1.0f*mWelcomeBmp.getHeight()/mWelcomeBmp.getWidth())*width);
			sfy_pk_share_bg_img.getLayoutParams().width = width;
			sfy_pk_share_bg_img.getLayoutParams().height = height;
			mWelcomeBmp = BitmapUtil.scaleBitmap(mWelcomeBmp, width, height);
			sfy_pk_share_bg_img.setImageBitmap(mWelcomeBmp);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}
	private void initRv(){
		mPkResultRvAdapter = new PkResultAdapter(mActivity, mList);
		LinearLayoutManager manager = new LinearLayoutManager(mActivity);
		normal_rv.setLayoutManager(manager);
		normal_rv.setAdapter(mPkResultRvAdapter);
	}
	/**
	 * Colors only the first occurrence of keyword red; for example, prefix "abcab" with keyword
	 * "ab" colors characters 0 to 2. A null or absent keyword sets the plain text.
	 */
	public void formatLp(String prefix,TextView view, String keyword) {
		if(keyword != null){
			int indexof = prefix.indexOf(keyword);
			if(indexof >= 0){
				SpannableStringBuilder style = new SpannableStringBuilder(prefix);
				style.setSpan(new ForegroundColorSpan(Color.RED),
						indexof, indexof + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
				view.setText(style);
			}else{
				view.setText(prefix);
			}
		}else{
			view.setText(prefix);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sfy_result_share_img:
			ShareSheetHelper.share(mActivity, sfy_pk_share_rootview);
			break;
		case R.id.pk_result_back_img:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each userId in the list needs a GameMembersVo in teamHistory, because getDefault reads that
	 * object's fields directly.
	 */
	public void setData(List<ScjlHistory> mScjlHistorys, HashMap<Long, GameMembersVo> teamHistory) {
		sfyMap.clear();
		List<ScjlHistory> mm = mScjlHistorys;
		int size = mm.size();
		for(int i = 0; i < size; i ++){
			ScjlHistory sfyResult = mm.get(i);
			// Every user who appears in the list gets a row, even if none of their entries count.
			SfyPkResult old = sfyMap.get(sfyResult.userId);
			if(old == null){
				old = getDefault(teamHistory.get(sfyResult.userId));
				sfyMap.put(sfyResult.userId, old);
			}
			// Only entries that are both sendSuccess and is add to hege and append fhl.netId to
			// ids.
			if(sfyResult.sendSuccess && sfyResult.is){
				old.hege++;
				old.ids.add(sfyResult.fhl.netId);
				sfyMap.put(sfyResult.userId, old);
			}
		}
		// insert each result before the first one with a lower hege count
		List<SfyPkResult> sortList = new ArrayList<SfyPkResult>();
		// For example, with counts [3, 1] already placed, a row with 2 goes in before the 1,
		// giving [3, 2, 1], while another 1 goes in after the existing 1.
		for(Map.Entry<Long, SfyPkResult> entry:sfyMap.entrySet()){
			SfyPkResult sfyPkResult = entry.getValue();
			if(sortList.size() == 0){
				sortList.add(sfyPkResult);
			}else{
				boolean isAdd = false;
				for(int i = 0; i < sortList.size(); i ++){
					SfyPkResult sfyPkResult2 = sortList.get(i);
					if(sfyPkResult.hege > sfyPkResult2.hege){
						sortList.add(i, sfyPkResult);
						isAdd = true;
						break;
					}
				}
				// Reached when no placed row has a lower count, so the row goes last; rows with
				// equal counts stay in HashMap iteration order, which is not defined.
				if(!isAdd){
					sortList.add(sfyPkResult);
				}
			}
		}
		// Refills mList in place instead of reassigning the field, because the adapter was
		// constructed with this list object.
		mList.clear();
		mList.addAll(sortList);
		mPkResultRvAdapter.notifyDataSetChanged();
	}
	/**
	 * Copies the nickname, avatar and userId only; hege and ids keep whatever SfyPkResult starts
	 * with.
	 */
	private SfyPkResult getDefault(GameMembersVo gameMembersVo){
		SfyPkResult sfyPkResult = new SfyPkResult();
		sfyPkResult.nickName = gameMembersVo.nickname;
		sfyPkResult.txImg = gameMembersVo.avatar;
		sfyPkResult.userId = gameMembersVo.userId;
		return sfyPkResult;
	}
	private void showLocalResult(){
		pk_loading_layout.setVisibility(View.GONE);
	}
}
