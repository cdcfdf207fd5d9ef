/*
 * Shows a full-screen popup at the end of a game that counts, per nickname, the entries that were
 * sent successfully and flagged is, lists the players by that count, highest first, and posts the
 * current user's result to /fhl/game/saveShiciHistory. The constructor sizes the window, inflates
 * the layout, scales the background and binds a PkResultAdapter to mList. setData seeds sfyMap
 * from userList through initMap, tallies the entries, refills mList in sorted order, then calls
 * saveHistory, which hides the loading layout once the post ends or is skipped. The back icon
 * finishes the whole Activity, not just the popup.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.ScjlInfo;
import com.md.fhl.bean.game.SfyPkResult;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;
import unnamed.PkResultAdapter;
import unnamed.ShareSheetHelper;

public class ScjlPkResultPopuView extends PopupWindow implements OnClickListener{
	public static final String TAG = ScjlPkResultPopuView.class.getSimpleName();
	public View contentView;
	
	/**
	 * Static and shared by all instances; each constructor overwrites them just before setWidth
	 * and setHeight use them.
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
	
	public RoomInfo mRoomInfo;
	
	/**
	 * Keyed by nickname, so two entries or members with the same nickname merge into one row.
	 */
	public HashMap<String, SfyPkResult> sfyMap = new HashMap<String, SfyPkResult>();
	
	public int useTime = 0;
	
	public List<SfyPkResult> mList = new ArrayList<SfyPkResult>();
	
	public PkResultAdapter mPkResultRvAdapter;
	public View sfy_pk_share_rootview;
	
	public LinearLayout pk_loading_layout;
	
	public int gameId;
	public int gameTitleId;
	/**
	 * The total passed to setData; it is posted only when gameTitleId is greater than 0.
	 */
	public int hegeCount = 0;
	public List<GameMembersVo> userList;
	
	/**
	 * gameTitleId above 0 makes saveHistory add gameTitleId and hegeCount to the request.
	 */
	public ScjlPkResultPopuView(Activity activity, int gameId, int gameTitleId) {
		super(activity);
		this.mActivity = activity;
		this.gameId = gameId;
		this.gameTitleId = gameTitleId;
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
			// On failure the error is only logged, and the view fields set after the failing step
			// stay null.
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
		// Both calls use views looked up above, so they must come after the findViewById calls.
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
			// Keeps the bitmap's aspect ratio at the Init screen width; for example, an 800x1200
			// bitmap on a 1080-wide screen gives 1.5 × 1080 = 1620.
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
	 * Colors the first occurrence of keyword red; with prefix "abc" and keyword "x", indexOf
	 * returns -1 and the plain text is set.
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
			// Ends the host Activity rather than calling dismiss, so the user leaves the screen
			// that owns the popup.
			mActivity.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * userList is assigned before initMap because initMap reads the field, not its argument, and
	 * sfyMap is cleared first so repeated calls start empty.
	 */
	public void setData(List<ScjlInfo> mScjlInfos, RoomInfo mRoomInfo, int useTime, List<GameMembersVo> userList, int totalHege) {
		this.hegeCount = totalHege;
		this.userList = userList;
		sfyMap.clear();
		this.useTime = useTime;
		this.mRoomInfo = mRoomInfo;
		initMap(mRoomInfo);
		List<ScjlInfo> mm = mScjlInfos;
		int size = mm.size();
		for(int i = 0; i < size; i ++){
			ScjlInfo sfyResult = mm.get(i);
			// A nickname missing from userList gets a row built from the entry itself, with no
			// userId set here, so the current user is matched below only through a row seeded by
			// getDefault.
			SfyPkResult old = sfyMap.get(sfyResult.nickName);
			if(old == null){
				old = new SfyPkResult();
				old.nickName = sfyResult.nickName;
				old.txImg = sfyResult.txImg;
				sfyMap.put(sfyResult.nickName, old);
			}
			// Only entries that are both sendSuccess and is add to hege and append fhl.netId to
			// ids.
			if(sfyResult.sendSuccess && sfyResult.is){
				old.hege++;
				old.ids.add(sfyResult.fhl.netId);
				sfyMap.put(sfyResult.nickName, old);
			}
		}
		SfyPkResult mSfyPkResult = null;
		// insert each result before the first one with a lower hege count
		List<SfyPkResult> sortList = new ArrayList<SfyPkResult>();
		for(Map.Entry<String, SfyPkResult> entry:sfyMap.entrySet()){
			String key = entry.getKey();
			SfyPkResult sfyPkResult = entry.getValue();
			// If several rows carry the current user's id, the one seen last in the iteration is
			// kept.
			if(sfyPkResult.userId == UserManager.getUserId()){
				mSfyPkResult = sfyPkResult;
			}
			if(sortList.size() == 0){
				sortList.add(sfyPkResult);
			}else{
				boolean isAdd = false;
				for(int i = 0; i < sortList.size(); i ++){
					SfyPkResult sfyPkResult2 = sortList.get(i);
					// For example, with counts [4, 2] placed, a 3 is inserted at index 1, giving
					// [4, 3, 2]; equal counts go after the existing ones, in HashMap iteration
					// order.
					if(sfyPkResult.hege > sfyPkResult2.hege){
						sortList.add(i, sfyPkResult);
						isAdd = true;
						break;
					}
				}
				if(!isAdd){
					sortList.add(sfyPkResult);
				}
			}
		}
		mList.clear();
		mList.addAll(sortList);
		mPkResultRvAdapter.notifyDataSetChanged();
		// isLeizhu is true when the room's userId equals the current user's id, so mRoomInfo and
		// its userId must be non-null here.
		saveHistory(mSfyPkResult, mRoomInfo.userId.longValue() == UserManager.getUserId());
	}
	private void initMap(RoomInfo mRoomInfo){
		// Without a userList, rows come only from nicknames found in the entries.
		if(userList == null){
			return;
		}
		for(int i = 0; i < userList.size(); i ++){
			GameMembersVo gameMembersVo = userList.get(i);
			sfyMap.put(gameMembersVo.nickname, getDefault(gameMembersVo));
		}
	}
	private SfyPkResult getDefault(GameMembersVo gameMembersVo){
		SfyPkResult sfyPkResult = new SfyPkResult();
		sfyPkResult.nickName = gameMembersVo.nickname;
		sfyPkResult.txImg = gameMembersVo.avatar;
		sfyPkResult.userId = gameMembersVo.userId;
		return sfyPkResult;
	}
	/**
	 * Posts nothing unless the current user's row was found. In that case mList is non-empty,
	 * because that row is in it. The loading layout is hidden once the post ends or is skipped.
	 */
	private void saveHistory(SfyPkResult sfyPkResult, boolean isLeizhu){
		if(sfyPkResult == null){
			showLocalResult();
			return;
		}
		// Compares only the first row, so on a tie for the top count, such as 3 against 3, whether
		// isWin is true depends on which tied row the iteration placed first.
		boolean isWin = (mList.get(0).userId == UserManager.getUserId());
		
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("ids", sfyPkResult.ids);
		params.put("isWin", isWin);
		params.put("isLeizhu", isLeizhu);
		// gameId and roomGameId are sent as strings; lp, the flags and the counts go as their own
		// values.
		params.put("gameId", gameId+"");
		params.put("roomGameId",(mRoomInfo.id)+"");
		params.put("lp",mRoomInfo.startShiju);
		params.put("nickname",UserManager.getNickName());
		if(gameTitleId > 0){
			params.put("gameTitleId",gameTitleId);
			params.put("hegeCount",hegeCount);
		}
		// Both outcomes hide the loading layout; a failure also shows the netlow toast.
		ApiClient.post("/fhl/game/saveShiciHistory",params,new ApiClient.ResponseCallback(){
			@Override
			public void onSuccess(String jsonString) {
				showLocalResult();
			}
			@Override
			public void onFailure(int code, String errorMsg) {
				showLocalResult();
				Toast.makeText(mActivity, R.string.netlow, Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void showLocalResult(){
		pk_loading_layout.setVisibility(View.GONE);
	}
}
