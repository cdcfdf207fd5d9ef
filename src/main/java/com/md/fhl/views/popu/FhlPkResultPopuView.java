/*
 * Shows a full-screen match-result popup for two players and records the outcome. The constructor
 * sizes the window to the display, inflates the layout, binds the views, builds the input dialog
 * and scales the background image. setData stores both results and the room, fills the two result
 * panels, shows a win, loss or draw text with a toast, then posts a history record. The three
 * outcome flags are read only inside setData's isWin path, so they must be set before that call;
 * the replay button also needs setData to have run first, since it reads mFhlInfoList and
 * mMyResult.
 */
package com.md.fhl.views.popu;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.activity.game.RenRenHuikanActivity;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.game.RenrenPkResult;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.ItemRenrenPkResultView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.ShareSheetHelper;

/**
 * PK结果
 */
public class FhlPkResultPopuView extends PopupWindow implements View.OnClickListener {
	public static final String TAG = FhlPkResultPopuView.class.getSimpleName();
	/**
	 * Static, so all instances share these; each constructor overwrites them from the current
	 * display metrics.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;
	
	public Activity mActivity;
	
	// 为true时直接判我方胜
	public boolean isTaopo = false;
	// 为true时判我方胜
	public boolean isTaTouXiang = false;
	// 为true时判我方负
	public boolean isWoTouXiang = false;

	public View contentView;
	public AlertDialog mShuruDialog = null;

	public ItemRenrenPkResultView renren_pk_result_left_view;
	public ItemRenrenPkResultView renren_pk_result_right_view;

	public TextView renren_pk_result_tv;
	public Button renren_pk_add_friend_btn;

	public ImageView pk_result_share_img;
	public ImageView pk_result_back_img;

	public LinearLayout pk_loading_layout;
	public ImageView renren_pk_share_bg_img;
	
	public LinearLayout renren_pk_popu_view;
	public View renren_pk_share_rootview;

	public Button jilu_huikan_btn;
	
	public TextView renren_pk_share_lp_tv;
	
	public List<FhlInfo> mFhlInfoList = null;
	public Bitmap mWelcomeBmp;
	public int useTime = 0;
	
	public RoomInfo mRoomInfo;
	public int gameId;
	public int gameTitleId;
	
	public List<Fhl> mFhlList;
	
	public RenrenPkResult mMyResult;
	public RenrenPkResult mOtherResult;
	
	/**
	 * The screen size is read before setWidth/setHeight so the popup covers the whole display, and
	 * initView runs last so the views exist before any setData call.
	 */
	public FhlPkResultPopuView(Activity mActivity, int gameId,int gameTitleId) {
		super(mActivity);
		this.mActivity = mActivity;
		this.gameId = gameId;
		this.gameTitleId = gameTitleId;
		initScreenParam(mActivity);
		this.setWidth(mScreenWidth);  
		this.setHeight(mScreenHeight);
		initView();
	}
	
	/**
	 * Shows the dialog only when initShuruDialog built it and the activity is not finishing; a tap
	 * while it is already showing does nothing.
	 */
	private void addFriend() {
		if (mShuruDialog != null && !mActivity.isFinishing()) {
			if (!mShuruDialog.isShowing()) {
				mShuruDialog.show();
			}
		}
	}

	/**
	 * Decodes the background only once, then scales it to Init.mScreenWidth while keeping its
	 * aspect ratio. An OutOfMemoryError is printed and any other exception is dropped, leaving the
	 * image view unset.
	 */
	private void initBitmap() {
		try {
			if (mWelcomeBmp == null) {
				mWelcomeBmp = BitmapUtil.decodeResource(mActivity, R.drawable.renren_pk_result_bg);
			}
			int rewWidth = Init.mScreenWidth;
			// Dividing as floats keeps the fraction, e.g. a 720x1280 bitmap on a 1080-wide screen
			// gives 1280/720*1080 = 1920; integer division would give 1*1080.
			int rewHeight = (int) (((float) mWelcomeBmp.getHeight() / (float) mWelcomeBmp.getWidth()) * rewWidth);
			renren_pk_share_bg_img.getLayoutParams().width = rewWidth;
			renren_pk_share_bg_img.getLayoutParams().height = rewHeight;
			// The field now holds scaleBitmap's result rather than the decoded resource.
			mWelcomeBmp = BitmapUtil.scaleBitmap(mWelcomeBmp, rewWidth, rewHeight);
			renren_pk_share_bg_img.setImageBitmap(mWelcomeBmp);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	private void initScreenParam(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}

	/**
	 * Sizes the dialog root to 80% by 40% of the Init screen, e.g. 1080x1920 gives 864x768. A
	 * publish tap closes the dialog only when the trimmed input is non-empty.
	 */
	private void initShuruDialog() {
		LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View homePrompt = layoutInflater.inflate(R.layout.view_shuru_dialog, null, false);
		View root = homePrompt.findViewById(R.id.layout_root);
		root.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
		root.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
		final EditText input_yz_info_et = (EditText) homePrompt.findViewById(R.id.input_yz_info_et);
		final TextView dig_publish_tv = (TextView) homePrompt.findViewById(R.id.dig_publish_tv);
		mShuruDialog = DialogUtil.createDialog(mActivity, "", -1, homePrompt, null, null, null, null);
		dig_publish_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = input_yz_info_et.getText().toString();
				// Whitespace-only input counts as empty and gets the please-input toast.
				if (str != null && !str.trim().equals("")) {
					mShuruDialog.dismiss();
				} else {
					Toast.makeText(mActivity, R.string.str_please_input, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Any exception while inflating or binding is only logged, so the constructor still returns
	 * but some view fields may stay null.
	 */
	private void initView() {
		try {
			LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = layoutInflater.inflate(R.layout.renren_pk_popu_view, null);
			contentView.setFocusable(true);
			contentView.setFocusableInTouchMode(true);
			// A ColorDrawable with colour 0 gives the popup a fully transparent background.
			setBackgroundDrawable(new ColorDrawable(0));
			this.setContentView(contentView);
			initViews();
			// The empty listener makes the root clickable, so taps on blank areas are consumed
			// there.
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
			LogUtil.e(TAG, "initView()", e);
		}
	}

	/**
	 * Binds every view, then registers this class for five click targets. initBitmap must run
	 * after renren_pk_share_bg_img is bound, because it resizes that view's layout params.
	 */
	private void initViews() {
		
		renren_pk_share_rootview = contentView.findViewById(R.id.renren_pk_share_rootview);
		
		renren_pk_popu_view = (LinearLayout)contentView.findViewById(R.id.renren_pk_popu_view);
		
		renren_pk_share_bg_img = (ImageView) contentView.findViewById(R.id.renren_pk_share_bg_img);

		pk_result_share_img = (ImageView) contentView.findViewById(R.id.pk_result_share_img);
		pk_result_back_img = (ImageView) contentView.findViewById(R.id.pk_result_back_img);

		renren_pk_result_right_view = (ItemRenrenPkResultView) contentView.findViewById(R.id.renren_pk_result_right_view);
		renren_pk_result_left_view = (ItemRenrenPkResultView) contentView.findViewById(R.id.renren_pk_result_left_view);

		pk_loading_layout = (LinearLayout) contentView.findViewById(R.id.pk_loading_layout);

		renren_pk_result_tv = (TextView) contentView.findViewById(R.id.renren_pk_result_tv);
		renren_pk_add_friend_btn = (Button) contentView.findViewById(R.id.renren_pk_add_friend_btn);
		
		jilu_huikan_btn = (Button) contentView.findViewById(R.id.jilu_huikan_btn);
		
		renren_pk_share_lp_tv = (TextView) contentView.findViewById(R.id.renren_pk_share_lp_tv);
		
		pk_result_share_img.setOnClickListener(this);
		pk_result_back_img.setOnClickListener(this);
		renren_pk_result_tv.setOnClickListener(this);
		renren_pk_add_friend_btn.setOnClickListener(this);
		jilu_huikan_btn.setOnClickListener(this);

		initShuruDialog();
		initBitmap();
		
	}

	/**
	 * Checks in a fixed order: isTaopo, then isWoTouXiang, then isTaTouXiang, then the hege
	 * counts. So if both surrender flags are set, the loss wins. Each branch also sets the result
	 * text and a toast. Example: hege 5 vs 3 is a win, 4 vs 4 shows the draw text and returns
	 * false, so a draw is saved as not a win.
	 */
	private boolean isWin(RenrenPkResult myResult,RenrenPkResult otherResult) {
		if (isTaopo) {
			woYing();
			return true;
		} else if (isWoTouXiang) {
			woShu();
			return false;
		} else if (isTaTouXiang) {
			woYing();
			return true;
		} else {
			if (myResult.hege > otherResult.hege) {
				woYing();
				return true;
			} else if (myResult.hege == otherResult.hege) {
				renren_pk_result_tv.setText(R.string.str_draw);
				Toast.makeText(mActivity, R.string.str_draw,Toast.LENGTH_LONG).show();
				return false;
			} else {
				woShu();
				return false;
			}
		}
	}
	

	/**
	 * Returns without posting when there is no own result. gameId and the room id are sent as
	 * strings, and gameTitleId and hegeCount are added only when gameTitleId is above 0. A failed
	 * post shows a toast, and the success reply is ignored.
	 */
	private void saveHistory(boolean isWin,boolean isLeizhu) {
		
		if(mMyResult == null){
			return;
		}
		
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("ids", mMyResult.ids);
		paramsMap.put("isWin", isWin);
		paramsMap.put("isLeizhu", isLeizhu);
		paramsMap.put("gameId",""+gameId);
		paramsMap.put("roomGameId",""+mRoomInfo.id);
		paramsMap.put("lp",mRoomInfo.startShiju);
		paramsMap.put("nickname",UserManager.getNickName());
		if(gameTitleId > 0){
			paramsMap.put("gameTitleId", gameTitleId);
			paramsMap.put("hegeCount", mMyResult.hege);
		}
		
		ApiClient.post("/fhl/game/saveShiciHistory",  paramsMap, new ApiClient.ResponseCallback() {
			@Override
			public void onSuccess(String response) {
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				Toast.makeText(mActivity, R.string.str_update_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * The own result goes into the left panel and the opponent's into the right; lp is shown
	 * through string concatenation.
	 */
	private void updateUi() {
		
		renren_pk_result_left_view.setData(mMyResult);

		renren_pk_result_right_view.setData(mOtherResult);
		
		renren_pk_share_lp_tv.setText(""+mMyResult.lp);
	}
	
	/**
	 * The loss text depends on the result's own isLeizhu flag, not on the room-owner check that
	 * setData passes to saveHistory.
	 */
	private void woShu(){
		if(mMyResult.isLeizhu){
			renren_pk_result_tv.setText(R.string.str_you_lost_leizhu);
			Toast.makeText(mActivity, R.string.str_you_lost_leizhu,Toast.LENGTH_LONG).show();
		}else{
			renren_pk_result_tv.setText(R.string.str_you_lost);
			Toast.makeText(mActivity, R.string.str_you_lost,Toast.LENGTH_LONG).show();
		}
	}
	
	private void woYing(){
		if(mMyResult.isLeizhu){
			renren_pk_result_tv.setText(R.string.str_you_won_leizhu);
			Toast.makeText(mActivity, R.string.str_you_won_leizhu,Toast.LENGTH_LONG).show();
		}else{
			renren_pk_result_tv.setText(R.string.str_you_won);
			Toast.makeText(mActivity, R.string.str_you_won,Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 将str中首次出现的fengmiTI标红后显示
	 */
	public void formatLp(String str, TextView textView,String fengmiTI) {
		// A null fengmiTI, or one not found in str, shows str unchanged. Example: str "abcde" with
		// fengmiTI "cd" gives index 2, so characters 2 to 4 are red.
		if(fengmiTI != null){
			int fengmiTIStartIndex = str.indexOf(fengmiTI);
			
			if(fengmiTIStartIndex >= 0){
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				style.setSpan(new ForegroundColorSpan(Color.RED), fengmiTIStartIndex, (fengmiTIStartIndex + fengmiTI.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				textView.setText(style);
			}else{
				textView.setText(str);
			}
		}else{
			textView.setText(str);
		}
	}

	/**
	 * Ids are matched against the five views registered in initViews.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.renren_pk_result_tv:
			// INVISIBLE hides the text but keeps its layout space.
			renren_pk_result_tv.setVisibility(View.INVISIBLE);
			break;
		case R.id.renren_pk_add_friend_btn:
			addFriend();
			break;
		case R.id.pk_result_back_img:
			// The back button finishes the host activity rather than only dismissing the popup.
			mActivity.finish();
			break;
		case R.id.pk_result_share_img:
			ShareSheetHelper.share(mActivity, renren_pk_share_rootview);
			break;
		case R.id.jilu_huikan_btn:
			// Appends to the static list shared with RenRenHuikanActivity without clearing it
			// first, then starts the replay with the own result's lp.
			RenRenHuikanActivity.infoList.addAll(mFhlInfoList);
			RenRenHuikanActivity.start(mActivity, mMyResult.lp);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Computes the outcome locally. The order is: store the fields, fill the panels, work out room
	 * ownership, let isWin set the text, then save.
	 */
	public void setData(RenrenPkResult myResult,RenrenPkResult otherResult,List<FhlInfo> fhllist,List<Fhl> fhls,RoomInfo roomInfo,int tim) {
		
		LogUtil.d(TAG, "setData--->");
		
		useTime = tim;
		
		mFhlInfoList = fhllist;
		mFhlList = fhls;
		mMyResult = myResult;
		mOtherResult = otherResult;
		mRoomInfo = roomInfo;
		
		updateUi();
		
		// The user counts as owner when the room's userId equals the logged-in user's id.
		boolean isLeizhu = mRoomInfo.userId == UserManager.getUserId();
		
		boolean isWin = isWin(myResult,otherResult);
		
		saveHistory(isWin,isLeizhu);

	}
	
	/**
	 * Takes the outcome from the caller, so the three flags and the hege comparison are skipped
	 * and there is no draw text.
	 */
	public void setData(RenrenPkResult myResult,RenrenPkResult otherResult,List<FhlInfo> fhllist,List<Fhl> fhls,RoomInfo roomInfo,int tim,boolean isWin) {
		
		LogUtil.d(TAG, "setData--->");
		
		useTime = tim;
		mFhlInfoList = fhllist;
		mFhlList = fhls;
		mMyResult = myResult;
		mOtherResult = otherResult;
		mRoomInfo = roomInfo;
		
		updateUi();
		
		boolean isLeizhu = (mRoomInfo.userId == UserManager.getUserId());
		
		if(isWin){
			woYing();
		}else{
			woShu();
		}
		saveHistory(isWin,isLeizhu);

	}
	
}
