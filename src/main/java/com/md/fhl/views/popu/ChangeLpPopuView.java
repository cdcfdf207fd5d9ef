/*
 * Shows the outcome of a game round in a full-screen popup and records it on the server. The
 * constructor measures the screen, inflates the layout, wires the three click targets and scales
 * the background image. setData then stores the result and the lists, fills the views through
 * updateUi, and calls saveHistory. saveHistory posts the round when a user is logged in and hege
 * is non-zero, and it hides the loading layout on every path. A click finishes the activity,
 * shares the rendered root view, or starts RenJiHuikanActivity with the stored info list.
 */
package com.md.fhl.views.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.activity.game.RenJiHuikanActivity;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.bean.game.RenrenPkResult;
import com.md.fhl.init.Init;
import com.md.fhl.tools.TGDZ;
import com.md.fhl.utils.NumberTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.ItemRenrenPkResultView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;
import unnamed.ShareSheetHelper;

public class ChangeLpPopuView extends PopupWindow implements OnClickListener{
	/**
	 * Log lines from this class are tagged with PopuRenjiView's simple name.
	 */
	public static final String TAG = PopuRenjiView.class.getSimpleName();

	public View contentView;
	public LinearLayout renji_pk_popu_view;
	/**
	 * These fields are static, so every constructor call overwrites them with the current display
	 * metrics for all instances.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;
	public ImageView renji_pk_share_bg_img;
	public ItemRenrenPkResultView renji_pk_result_right_view;
	public ImageView pk_result_share_img;
	public ImageView pk_result_back_img;
	public LinearLayout pk_loading_layout;
	public Button renji_huikan_btn;
	/**
	 * This stays null until setData runs, and the replay click passes it to addAll, which needs a
	 * non-null list.
	 */
	public List<FhlInfo> mFhlInfoList = null;
	public List<Fhl> mFhlList;
	/**
	 * This count is sent to the server only when gameTitleId is positive.
	 */
	public int hegeCount = 0;
	public TextView renji_result_huihe_tv;
	public TextView renji_result_time_tv;
	public PkResult mPkResult;
	public TextView game_name_tv;
	public View renji_pk_share_rootview;
	public Activity mActivity;
	public Bitmap mWelcomeBmp;
	public int gameId;
	public int gameTitleId;
	public boolean isSuiji;
	
	public ChangeLpPopuView(Activity context, int gameId, int gameTitleId, boolean isSuiji) {
		super(context);
		mActivity = context;
		initScreenParam(context);
		this.gameId = gameId;
		this.gameTitleId = gameTitleId;
		this.isSuiji = isSuiji;
		this.setWidth(mScreenWidth);
		this.setHeight(mScreenHeight);
		initView();
	}
	
	/**
	 * Copies the PkResult counts into the shape ItemRenrenPkResultView takes, and total becomes
	 * huihe. The avatar is null when no user info is present.
	 */
	private  RenrenPkResult getResult() {
		RenrenPkResult result = new RenrenPkResult();
		result.huihe = mPkResult.total;
		result.hege = mPkResult.hege;
		result.chongfu = mPkResult.chongfu;
		result.qita = mPkResult.qita;
		result.tx = UserManager.getUserInfo() == null ? null : UserManager.getUserInfo().avatarUrl;
		result.nickname = UserManager.getNickName();
		return result;
	}

	private void initBitmap() {
		try {
			// The decoded bitmap is cached in the field, and the line below replaces it with its
			// scaled copy.
			if(mWelcomeBmp==null){
				mWelcomeBmp = BitmapUtil.decodeResource(mActivity, R.drawable.renji_pk_result_bg);
			}
			int width = Init.mScreenWidth;
			// The height keeps the image's aspect ratio at screen width. For example, a 750x1334
			// bitmap at width 1080 gives 1334/750*1080 = 1920.96, which the cast truncates to
			// 1920.
			int height = (int) (((float) mWelcomeBmp.getHeight() / (float) mWelcomeBmp.getWidth()) * width);

			renji_pk_share_bg_img.getLayoutParams().width = width;
			renji_pk_share_bg_img.getLayoutParams().height = height;

			mWelcomeBmp = BitmapUtil.scale(mWelcomeBmp, width, height);
			renji_pk_share_bg_img.setImageBitmap(mWelcomeBmp);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
	}

	private void initScreenParam(Activity context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
	}
	
	private void initView(){
		try {
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.chonglian_popu_layout, null);
			// 0x000000 has alpha 0, so the popup's own background is fully transparent.
			this.setBackgroundDrawable(new ColorDrawable(0x000000));
			this.setContentView(contentView);
			// initViews runs inside the try, so a failure while binding views is logged and the
			// popup is left partly set up.
			initViews();
		} catch (Exception e) {
			LogUtil.e(TAG, "initView()",e);
		}
	}
	
	private void initViews(){
		renji_pk_share_rootview= contentView.findViewById(R.id.renji_pk_share_rootview);
		renji_pk_popu_view = (LinearLayout)contentView.findViewById(R.id.renji_pk_popu_view);
		renji_pk_share_bg_img = (ImageView)contentView.findViewById(R.id.renji_pk_share_bg_img);
		pk_result_share_img = (ImageView)contentView.findViewById(R.id.pk_result_share_img);
		pk_result_back_img = (ImageView)contentView.findViewById(R.id.pk_result_back_img);
		renji_pk_result_right_view = (ItemRenrenPkResultView)contentView.findViewById(R.id.renji_pk_result_right_view);
		pk_loading_layout = (LinearLayout)contentView.findViewById(R.id.pk_loading_layout);
		renji_huikan_btn = (Button)contentView.findViewById(R.id.renji_huikan_btn);
		renji_result_huihe_tv = (TextView)contentView.findViewById(R.id.renji_result_huihe_tv);
		renji_result_time_tv = (TextView)contentView.findViewById(R.id.renji_result_time_tv);
		game_name_tv = (TextView)contentView.findViewById(R.id.game_name_tv);

		pk_result_share_img.setOnClickListener(this);
		pk_result_back_img.setOnClickListener(this);
		renji_huikan_btn.setOnClickListener(this);
		initBitmap();
	}
	private void saveHistory(int time){
		// The upload is skipped, and only the loading layout is hidden, when there is no logged-in
		// user, no result, or a hege of 0.
		if(UserManager.getUserInfo() == null || mPkResult == null || mPkResult.hege == 0){
			showLocalResult();
			return;
		}
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("ids", mPkResult.ids);
		// isWin is always the boolean false, while isLeizhu is the string "false". gameId and
		// duration are sent as strings, but gameTitleId and hegeCount go as integers.
		params.put("isWin", false);
		params.put("isLeizhu", "false");
		params.put("gameId", ""+gameId);
		params.put("duration", ""+time);
		params.put("isSuiji", isSuiji);
		// lp is included only when it is non-null and non-empty.
		if(mPkResult.lp!=null && !mPkResult.lp.equals("")){
			params.put("lp", mPkResult.lp);
		}
		params.put("nickname", UserManager.getNickName());
		if(gameTitleId>0){
			params.put("gameTitleId", gameTitleId);
			params.put("hegeCount", hegeCount);
		}

		ApiClient.post("/fhl/game/saveShiciHistory", params, new ApiClient.ResponseCallback() {

			@Override
			public void onSuccess(String object) {
				LogUtil.i(TAG, "save success--->");
				showLocalResult();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// A failed save still hides the loading layout before the toast, so the result
				// stays readable.
				showLocalResult();
				Toast.makeText(mActivity, R.string.get_info_result_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void showLocalResult() {
		pk_loading_layout.setVisibility(View.GONE);
	}
	 private void updateUi() {
		 renji_pk_result_right_view.setData(getResult());
		 String huihe = NumberTools.numberToChinese(mPkResult.total);
		String lpformat = mActivity.getResources().getString(R.string.game_detail_result_lp_tip);
		 // The format string receives lp first and the round count text second.
		 String lp = String.format(lpformat, mPkResult.lp, huihe);
		 renji_result_huihe_tv.setText(lp);
		 game_name_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		 game_name_tv.setText(mPkResult.gameName);
		 renji_result_time_tv.setText(TGDZ.getTgdz2());
		
	}
	 /**
	  * Colours the first occurrence of lp red. For text "春风又绿" and lp "风", start is 1 and the span
	  * covers [1,2). With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end also takes the
	  * colour. A null or absent lp sets the plain text.
	  */
	 public void formatLp(String text,TextView tv,String lp){
		if(lp!=null){
			int start = text.indexOf(lp);
			if(start>=0){
				SpannableStringBuilder builder = new SpannableStringBuilder(text); 
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				builder.setSpan(redSpan, start, start + lp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tv.setText(builder);
			}else{
				tv.setText(text);
			}
		}else{
			tv.setText(text);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pk_result_back_img:
			mActivity.finish();
			break;
		case R.id.pk_result_share_img:
			ShareSheetHelper.shareView(mActivity, renji_pk_share_rootview);
			break;
		case R.id.renji_huikan_btn:
			// This appends to the activity's static list instead of replacing it, so each tap adds
			// the entries again.
			RenJiHuikanActivity.historyInfos.addAll(mFhlInfoList);
			RenJiHuikanActivity.start(mActivity, mPkResult.lp);
			break;
		default:
			break;
		}
	}


	public OnTouchListener mOnTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false means this listener never consumes a touch event.
			return false;
		}
	};

	/**
	 * pkResult must be non-null, because updateUi and getResult read it directly. time is used
	 * only as the duration sent to the server.
	 */
	public void setData(PkResult pkResult,List<FhlInfo> infoList,List<Fhl> fhlList, int time,int hegeCount){
		LogUtil.i(TAG, "setData--->");
		mFhlInfoList = infoList;
		mFhlList = fhlList;
		this.hegeCount = hegeCount;
		mPkResult = pkResult;
		// The views are filled before the save starts, so the result sits under the loading layout
		// until saveHistory hides it.
		updateUi();
		saveHistory(time);

	}

}
