/*
 * Shows two players' results side by side in a full-screen popup, with the main user's lp, a
 * scaled background image and an add-friend input dialog. The constructor measures the screen,
 * inflates the layout, binds views, builds the dialog and scales the bitmap, in that order.
 * setData then stores the main user's and the other player's results and fills both result views.
 * Back only dismisses the popup, share renders the root view, and tapping the result text hides
 * it.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.bean.game.RenrenPkResult;
import com.md.fhl.init.Init;
import com.md.fhl.views.ItemRenrenPkResultView;

import unnamed.BitmapUtil;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.ShareSheetHelper;

public class FhlHistoryResultPopuView extends PopupWindow implements OnClickListener{
	public static final String TAG = FhlHistoryResultPopuView.class.getSimpleName();

	public View contentView;
	public LinearLayout renren_pk_popu_view;
	/**
	 * These fields are static and shared by all instances, and each constructor call overwrites
	 * them.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;
	public ImageView renren_pk_share_bg_img;
	public ItemRenrenPkResultView renren_pk_result_right_view;
	public ItemRenrenPkResultView renren_pk_result_left_view;
	public ImageView pk_result_share_img;
	public ImageView pk_result_back_img;
	public LinearLayout pk_loading_layout;
	public Button renren_pk_add_friend_btn;
	public Button jilu_huikan_btn;
	public AlertDialog mShuruDialog = null;
	public TextView renren_pk_result_tv;
	public TextView renren_pk_share_lp_tv;
	public View renren_pk_share_rootview;
	public Activity mActivity;
	public Bitmap mWelcomeBmp;
	public RenrenPkResult mMainUserResult;
	public RenrenPkResult mOtherResult;
	
	public FhlHistoryResultPopuView(Activity context, int winResult) {
		super(context);
		mActivity = context;
		initScreenParam(context);
		this.setWidth(mScreenWidth);
		this.setHeight(mScreenHeight);
		initView();
	}
	

	private void initBitmap() {
		try {
			if(mWelcomeBmp==null){
				mWelcomeBmp = BitmapUtil.decodeResource(mActivity, R.drawable.renji_pk_result_bg);
			}
			int width = Init.mScreenWidth;
			// This uses the same aspect-ratio scaling as the replay popup, bitmap height / bitmap
			// width * screen width, truncated to int.
			int height = (int) (((float) mWelcomeBmp.getHeight() / (float) mWelcomeBmp.getWidth()) * width);

			renren_pk_share_bg_img.getLayoutParams().width = width;
			renren_pk_share_bg_img.getLayoutParams().height = height;

			mWelcomeBmp = BitmapUtil.scale(mWelcomeBmp, width, height);
			renren_pk_share_bg_img.setImageBitmap(mWelcomeBmp);
		} catch (OutOfMemoryError e) {
			// On any failure the popup stays without its background image.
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
			contentView = inflater.inflate(R.layout.fhl_pk_result_popu_layout, null);
			contentView.setFocusable(true);
			contentView.setFocusableInTouchMode(true);
			this.setBackgroundDrawable(new ColorDrawable(0x000000));
			this.setContentView(contentView);
			initViews();
			// Setting a listener makes the content view clickable, so taps on empty areas are
			// consumed and do nothing.
			contentView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
			LogUtil.e(TAG, "initView()",e);
		}
	}
	
	private void initViews(){
		renren_pk_share_rootview= contentView.findViewById(R.id.renren_pk_share_rootview);
		renren_pk_popu_view = (LinearLayout)contentView.findViewById(R.id.renren_pk_popu_view);
		renren_pk_share_bg_img = (ImageView)contentView.findViewById(R.id.renren_pk_share_bg_img);
		pk_result_share_img = (ImageView)contentView.findViewById(R.id.pk_result_share_img);
		pk_result_back_img = (ImageView)contentView.findViewById(R.id.pk_result_back_img);
		renren_pk_result_right_view = (ItemRenrenPkResultView)contentView.findViewById(R.id.renren_pk_result_right_view);
		renren_pk_result_left_view = (ItemRenrenPkResultView)contentView.findViewById(R.id.renren_pk_result_left_view);
		pk_loading_layout = (LinearLayout)contentView.findViewById(R.id.pk_loading_layout);
		renren_pk_result_tv = (TextView)contentView.findViewById(R.id.renren_pk_result_tv);
		renren_pk_add_friend_btn = (Button)contentView.findViewById(R.id.renren_pk_add_friend_btn);
		jilu_huikan_btn = (Button)contentView.findViewById(R.id.jilu_huikan_btn);

		renren_pk_share_lp_tv = (TextView)contentView.findViewById(R.id.renren_pk_share_lp_tv);

		pk_result_share_img.setOnClickListener(this);
		pk_result_back_img.setOnClickListener(this);
		renren_pk_result_tv.setOnClickListener(this);
		renren_pk_add_friend_btn.setOnClickListener(this);
		// The replay button is hidden for every instance of this popup.
		jilu_huikan_btn.setVisibility(View.GONE);
		// The dialog is built before the bitmap, so if dialog setup throws, initBitmap is skipped
		// and initView logs the exception.
		initShuruDialog();
		initBitmap();
	}
	
	 private void updateUi() {
		 renren_pk_result_left_view.setData(mMainUserResult);
		 renren_pk_result_right_view.setData(mOtherResult);
		 // mMainUserResult must be non-null. Concatenation turns a null lp into the text "null".
		 renren_pk_share_lp_tv.setText(""+mMainUserResult.lp);
	}
	 /**
	  * Colours the first match of lp red, and otherwise sets the plain text.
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
			this.dismiss();
			break;
		case R.id.pk_result_share_img:
			ShareSheetHelper.shareView(mActivity, renren_pk_share_rootview);
			break;
		case R.id.renren_pk_add_friend_btn:
			addFriend();
			break;
		case R.id.renren_pk_result_tv:
			// INVISIBLE hides the result text but keeps its space in the layout.
			renren_pk_result_tv.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}


	private void addFriend(){
		// The dialog is shown only when it exists, the activity is not finishing, and it is not
		// already on screen.
		if(mShuruDialog != null && !mActivity.isFinishing()
				&& !mShuruDialog.isShowing()){
			mShuruDialog.show();
		}

	}
	
	private void initShuruDialog() {
		LayoutInflater inflater = (LayoutInflater)mActivity. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogContent = inflater.inflate(R.layout.hongbao_shuru_dialog, null, false);

		View rootview = dialogContent.findViewById(R.id.hongbao_rootview);
		// The dialog is sized from the screen. For example, 1080x1920 gives 864x768.
		rootview.getLayoutParams().width = (int) (Init.mScreenWidth*0.8);
		rootview.getLayoutParams().height = (int) (Init.mScreenHeight*0.4);
		final EditText input_yz_info_et = (EditText)dialogContent.findViewById(R.id.input_yz_info_et);
		TextView confirm_text = (TextView) dialogContent.findViewById(R.id.confirm_number_text);

		mShuruDialog = DialogUtil.createDialog(mActivity, "", -1, dialogContent, null, null, null,null);
		confirm_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String addnum = input_yz_info_et.getText().toString();
				// Blank input, such as "   ", keeps the dialog open with a hint toast, and
				// non-blank input closes it.
				if(addnum==null || addnum.trim().equals("")){
                    Toast.makeText(mActivity, R.string.shuru_addfriend_hint, Toast.LENGTH_SHORT).show();
                    return;
				}
				mShuruDialog.dismiss();
			}
		});

	}

	/**
	 * Both results must be set before updateUi, which passes them to the two result views.
	 */
	public void setData(RenrenPkResult mainUserResult,RenrenPkResult otherResult){
		LogUtil.i(TAG, "setData--->");
		mMainUserResult = mainUserResult;
		mOtherResult = otherResult;
		updateUi();
	}
}
