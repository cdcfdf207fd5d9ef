/*
 * Shows the listens of one audio category and lets the user play, pause and step through them
 * through the player binder of MpService. It also shows an offer to unlock the category. onCreate
 * reads the category item from the intent, builds the views and the list fragment, registers a
 * broadcast receiver and takes the binder. Row clicks and control-bar clicks go through startPlay
 * or togglePlay, which hand the fragment's items to the service as the playlist; updatePlayUi then
 * shows the play state in the disc animation, buttons, status text and fragment. Broadcasts from
 * the service start and stop a two-second progress poll run through progressHandler. Play mode,
 * autoplay and the playlist are static fields of MpService, shared with the service rather than
 * held here.
 */
package com.md.fhl.activity.shici;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.md.fhl.FhlApplication;
import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.activity.gxjd.GxjdDetailActivity;
import com.md.fhl.bean.fhl.Listen;
import com.md.fhl.bean.gxjd.GxjdChildItem;
import com.md.fhl.init.Init;
import com.md.fhl.service.MpService;
import com.md.fhl.utils.PermissionUtil;
import com.md.fhl.utils.UserManager;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AnimationHelper;
import unnamed.BitmapUtil;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.Mp3Player;
import unnamed.ListenListFragment;
import unnamed.ToastUtils;

/**
 * Also serves as the click listener for the control bar, search button, play-mode label and disc;
 * onClick dispatches these by view id.
 */
public class PlayMp3ListActivity extends BaseActivity implements OnClickListener{
	public ListenListFragment listFragment;
	public SeekBar progressBar;
	public TextView statusText;
	public TextView priceText;
	public TextView poemNameText;
	public TextView labelText;
	public TextView tabText;
	public TextView timerText;
	public TextView currentFocus = null;
	public TextView unlockButton;
	public TextView titleText;
	public ImageView playButton;
	public ImageView coverImage;
	public ImageView discImage;
	public ImageView playIcon;
	public ImageView previousButton;
	public ImageView nextButton;
	public EditText searchInput;
	public ImageView searchButton;
	public LayoutInflater inflater;
	public LinearLayout controlsLayout;
	public LinearLayout vipLayout;
	public Bitmap coverBitmap;
	public AlertDialog timerDialog;
	public PlayMp3Receiver receiver;
	public MpService.PlayerControl player = null;
	/**
	 * True when the category's groupId is 1; it only decides whether vipLayout is shown.
	 */
	public boolean vipOnly=false;
	public GxjdChildItem menuItem;
	public AlertDialog unlockDialog=null;
	public UnlockClickListener unlockListener=new UnlockClickListener();
	/**
	 * Tracks whether controlsLayout is slid in. showControls and hideControls return early when it
	 * already matches, and the back key and disc taps read it to hide the bar first.
	 */
	public boolean controlsShown=false;
	/**
	 * Requested in onCreate under request code 200, the code onRequestPermissionsResult checks
	 * for.
	 */
	public static String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	@SuppressLint("RestrictedApi")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		try {
			int keyCode = event.getKeyCode();
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				boolean isbackKey=false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					isbackKey = true;
					break;
				}

				if (isbackKey) {
					Window window=getWindow();
					// When the window's soft input mode is unspecified, back only hides the
					// keyboard and is consumed. Otherwise back first closes an open play-mode
					// dialog, then hides the control bar, and only when neither is up does it
					// reach the default handling.
					if(window.getAttributes().softInputMode==WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
						hideSoftInput();
					}else{
						if (timerDialog.isShowing()) {
							timerDialog.dismiss();
							return true;
						}
						if(controlsShown){
							hideControls();
						}else{
							return super.dispatchKeyEvent(event);
						}
					}
					return true;
				}
				return super.dispatchKeyEvent(event);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return super.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Reads the category under the extra key that start uses. A groupId of 1 marks it VIP-only and
	 * any other value clears the flag; a missing item leaves vipOnly false.
	 */
	public final void getParam() {
		menuItem=(GxjdChildItem)getIntent().getSerializableExtra("swctMenuItem");
		if(menuItem!=null) {
			if (menuItem.groupId == 1) {
				vipOnly = true;
			} else {
				vipOnly=false;
			}
		}
	}
	
	/**
	 * Sizes coverImage to the screen width and keeps the bitmap's aspect ratio: a 400 by 300
	 * bitmap on a 1080 pixel wide screen gives 300 / 400 * 1080 = 810 pixels high. The default
	 * bitmap is decoded only when none is set yet. An OutOfMemoryError is printed; other
	 * exceptions are dropped.
	 */
	public final void initBitmap() {
		try {
			if(coverBitmap==null){
				coverBitmap=BitmapUtil.decodeResource(this, R.mipmap.icon_big);
			}
			int screenWidth =Init.mScreenWidth;
			float bitmapWidth=coverBitmap.getWidth();
			float bitmapHeight=coverBitmap.getHeight();
			int imgHeight=(int)((bitmapHeight/bitmapWidth)*screenWidth);
			coverImage.getLayoutParams().height=imgHeight;
			coverImage.getLayoutParams().width=screenWidth;
			coverImage.setImageBitmap(coverBitmap);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}catch(Exception e){
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_mp3_list);
		// Order matters: getParam sets menuItem, which initViews reads, and initViews creates
		// listFragment before it is added below.
		checkPermissions();
		getParam();
		initViews();
		// On recreation the restored fragment is replaced too, so the attached fragment is always
		// the one created in initViews, with its item listener set.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_div, listFragment).commit();
		registerPlayReceiver();
		initPlayer();
	}
	
	public final void initPlayer(){
		// The binder may still be null if the service is not bound yet; it is read again on start
		// and on user actions. Every control method checks player for null first.
		player=FhlApplication.serviceBinder;
		// Static flag shared with the service; updatePlayUi sets it to true again on every
		// refresh.
		MpService.autoPlayNext=true;
	}
	
	@Override
	public void onDestroy(){
		// Queued progress ticks are dropped first so the handler does not touch progressBar after
		// destruction, and the receiver registered in onCreate is released.
		progressHandler.removeMessages(0);
		unregisterReceiver(receiver);
		// The ImageView lets go of the bitmap before it is recycled, so the view never draws a
		// recycled bitmap.
		coverImage.setImageBitmap(null);
		if(coverBitmap!=null){
			coverBitmap.recycle();
		}
		super.onDestroy();
	}
	
	public final void checkPermissions() {
		// Only the permissions not yet granted are requested.
		List<String> permissions = PermissionUtil.checkPermissions(this, storagePermissions);
		if (permissions.size() > 0) {
			PermissionUtil.requestPerms(this, 200, permissions);
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (requestCode == 200) {
				// Only the first requested permission's result is checked. A denial shows a toast
				// asking for storage access and changes nothing else.
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					ToastUtils.showShort(this, "请开通存储权限！");
				}
			}
		}
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	public void refreshPlayback(){
		try{
			updatePlayUi(player.isPlaying());
		}catch (Exception e){
			LogUtil.log("PlayMp3ListActivity","onResume",e);
		}
	}
	
	@Override
	public void onStart(){
		try {
			// Picks up the binder if it was still null during onCreate. With a binder, the play UI
			// is synced to the service on every start, because playback can have changed while the
			// activity was stopped.
			if (player == null) player=FhlApplication.serviceBinder;
			if (player != null){
				updatePlayUi(player.isPlaying());
			}
		}catch (Exception e){
			LogUtil.log("PlayMp3ListActivity","onStart",e);
		}
		super.onStart();
	}
	
	@Override
	public void onStop() {
		// Clears the disc's rotation and marks the list paused; onStart calls updatePlayUi again,
		// which restarts the spin if the service is still playing.
		hideDisc();
		super.onStop();
	}

	/**
	 * Enables the previous and next buttons and swaps their icons based on the service's
	 * hasPrevious and hasNext; it does nothing without a binder.
	 */
	public final void updateControlButtons(){
		if(player==null) return;
		if(player.hasPrevious()){
			previousButton.setEnabled(true);
			previousButton.setImageResource(R.mipmap.player_toolbar_previous_normal);
		}else{
			previousButton.setEnabled(false);
			previousButton.setImageResource(R.mipmap.player_toolbar_previous_disable);
		}
		if(player.hasNext()){
			nextButton.setEnabled(true);
			nextButton.setImageResource(R.mipmap.player_toolbar_next_normal);
		}else{
			nextButton.setEnabled(false);
			nextButton.setImageResource(R.mipmap.player_toolbar_next_disable);
		}
	}
	
	/**
	 * Syncs the play UI before sliding controlsLayout in, passing offsets from the screen height
	 * to 0.
	 */
	public final void showControls(){
		if(controlsShown) return;
		if(player!=null){
			updatePlayUi(player.isPlaying());
		}
		controlsShown=true;
		AnimationHelper.animate(controlsLayout, 1000L, Init.mScreenHeight, 0);
	}
	
	/**
	 * After the bar slides out, the floating play icon stays hidden while the service is playing.
	 * When the player is paused, or there is no binder, the icon is shown and the disc stops.
	 */
	public final void hideControls(){
		if(!controlsShown) return;
		controlsShown=false;
		AnimationHelper.animate(controlsLayout, 1000L, 0, Init.mScreenHeight);
		if(player!=null&&!player.isPause()){
			playIcon.setVisibility(View.GONE);
		}else{
			playIcon.setVisibility(View.VISIBLE);
			hideDisc();
		}
	}
	
	public final void hideDisc(){
		discImage.clearAnimation();
		listFragment.setPaused(true);
	}
	
	/**
	 * The unlock button is hidden for VIP users and for a category that is already unlocked;
	 * otherwise it opens the unlock dialog. Tapping the title closes the activity.
	 */
	public final void initTitle(){
		String titleName=menuItem.name;
		unlockButton=(TextView)findViewById(R.id.title_right_button);
		if(UserManager.isVip()){//VIP用户不显示
			unlockButton.setVisibility(View.GONE);
		}
		titleText=(TextView)findViewById(R.id.title_text);
		titleText.setText(titleName);
		titleText.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		unlockButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				showUnlockDialog();
			}
		});
		if(menuItem.isUnlock){
			unlockButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Filters the list fragment by the given text and closes the keyboard.
	 */
	public final void startSearch(String searchText){
		listFragment.filter(searchText);
		hideSoftInput();
	}
	
	
	/**
	 * Message 0 is the progress tick. updateProgress posts the next tick itself, so the bar is
	 * polled every 2 seconds until a pause, a track change, completion or onDestroy removes the
	 * queued ticks.
	 */
	public Handler progressHandler=new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 0:
				updateProgress();
				break;
			}
		}
	};
	
	public final void updateProgress(){
		try {
			// A paused player ends the polling loop by dropping queued ticks instead of posting
			// another. Otherwise the service's getProgress value is written to the SeekBar as is.
			if(player.isPause()){
				progressHandler.removeMessages(0);
				return;
			}
			int progress=player.getProgress();
			LogUtil.log("PlayMp3ListActivity","progress--->"+progress);
			progressBar.setProgress(progress);
			progressHandler.sendEmptyMessageDelayed(0, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void initViews(){
		try {
			initTitle();
			initUnlockDialog();
			inflater=(android.view.LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			// The category image URL, loaded into the disc by Glide further down.
			String location= menuItem.img;

			// The fragment receives the category item and sends row clicks back here; every row
			// action is ignored unless canPlayListen allows that listen.
			listFragment=ListenListFragment.newInstance(menuItem);
			ItemActionListener clickListener=new ItemActionListener() {
				@Override
				public void onItemAction(View view,Listen listen,int position) {
					if(!canPlayListen(listen)){
						return;
					}
					switch (view.getId()) {
						case R.id.listen_item_timu_layout:
							LogUtil.log("PlayMp3ListActivity","listen_item_timu_layout  ON click");
							// Integer division sends numbers from 200000 to 399999 to the poem
							// detail screen. For example, 250123 / 200000 = 1 opens
							// ShiciDetailActivity, while 123456 / 200000 = 0 opens
							// GxjdDetailActivity with the listen.
							if(listen.bh/200000==1){
								ShiciDetailActivity.startDetailWithBh(PlayMp3ListActivity.this,0,listen.bh);
							}else{
								GxjdDetailActivity.start(PlayMp3ListActivity.this,listen);
							}
							break;
						case R.id.listen_item_play:
						// A row's play and pause icons both go to startPlay, which uses the
						// service state to decide whether to start, pause or resume.
						case R.id.listen_item_pause:
							startPlay(listen, position);
							break;
					}
				}
			};
			listFragment.setItemActionListener(clickListener);
			controlsLayout=findViewById(R.id.play_controls);
			vipLayout=findViewById(R.id.vip_play_layout);
			coverImage=(ImageView)findViewById(R.id.coverImage);
			progressBar=(SeekBar)findViewById(R.id.progressBar);
			playButton=(ImageView)findViewById(R.id.btn_pause);
			previousButton=(ImageView)findViewById(R.id.btn_previous);
			nextButton=(ImageView)findViewById(R.id.btn_next);
			discImage=(ImageView)findViewById(R.id.discImage);
			playIcon=(ImageView)findViewById(R.id.playIcon);
			statusText=(TextView)findViewById(R.id.status);
			timerText=(TextView)findViewById(R.id.timer);
			labelText=(TextView)findViewById(R.id.label);
			tabText=(TextView)findViewById(R.id.tab);
			searchInput=(EditText)findViewById(R.id.input);
			searchButton=(ImageView)findViewById(R.id.input_search_button);
			playButton.setOnClickListener(this);
			previousButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			timerText.setOnClickListener(this);
			labelText.setOnClickListener(this);
			tabText.setOnClickListener(this);
			searchButton.setOnClickListener(this);
			discImage.setOnClickListener(this);
			playIcon.setOnClickListener(this);
			if(vipOnly){
				vipLayout.setVisibility(View.VISIBLE);
			}else{
				vipLayout.setVisibility(View.GONE);
			}
			currentFocus=tabText;
			currentFocus.requestFocus();
			// initBitmap and initTimerDialog rely on coverImage, timerText and inflater, which are
			// all set above.
			initBitmap();
			initTimerDialog();
			Glide.with(this).load(location).apply(mRequestOptions).into(discImage);
			searchInput.setOnEditorActionListener(new OnEditorActionListener() {
			    @Override
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    	// Key-up events are swallowed so that Enter starts a single search, on its
			    	// key-down. An IME send action with no event also searches.
			    	if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
			      if (actionId == EditorInfo.IME_ACTION_SEND
			          || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
			         ) {
			    	  // Unlike the search button path, this passes the text untrimmed.
			    	  startSearch(searchInput.getText().toString());
			        return true;
			      }
			      return false;
			    }
			});
		} catch (Exception e) {
			// Any failure while building the views is logged, and onCreate goes on.
			LogUtil.log("PlayMp3ListActivity","findViews",e);
		}
	}
	
	public final void initTimerDialog(){
		View dialogView=inflater.inflate(R.layout.dialog_play_mode, null, false);
		View container=dialogView.findViewById(R.id.commentList);
		// The dialog content is 80 percent of the screen width and 40 percent of its height: on a
		// 1080 by 2340 screen that is 864 by 936 pixels.
		container.getLayoutParams().width=(int)(Init.mScreenWidth*0.8);
		container.getLayoutParams().height=(int)(Init.mScreenHeight*0.4);
		TextView noneText=(TextView)dialogView.findViewById(R.id.timer_none);
		TextView listText=(TextView)dialogView.findViewById(R.id.timer_list);
		TextView singleText=(TextView)dialogView.findViewById(R.id.timer_single);
		timerDialog =DialogUtil.createDialog(this,"",-1,dialogView,null,null,null,null);
		// Each choice closes the dialog, sets the static MpService.playMode (0 in-order, 1 list, 2
		// single) and shows the matching label on timerText.
		noneText.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				timerDialog.dismiss();
				timerText.setText(R.string.play_mode_order);
				MpService.playMode=0;
			}
			
		});
		listText.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				timerDialog.dismiss();
				timerText.setText(R.string.play_mode_list);
				MpService.playMode=1;
			}
			
		});
		singleText.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				timerDialog.dismiss();
				timerText.setText(R.string.play_mode_single);
				MpService.playMode=2;
			}
		});
	}
	
	/**
	 * Builds the unlock dialog once; its poem name and price are filled in each time
	 * showUnlockDialog opens it.
	 */
	public final void initUnlockDialog(){
		inflater=(android.view.LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View dialogView=inflater.inflate(R.layout.dialog_unlock_poem, null, false);
		int width=(int)(Init.mScreenWidth*0.80);
		dialogView.findViewById(R.id.cont).getLayoutParams().width=width;
		TextView confirmText=(TextView)dialogView.findViewById(R.id.confirm);
		poemNameText=(TextView)dialogView.findViewById(R.id.poem_name);
		priceText=(TextView)dialogView.findViewById(R.id.price);
		poemNameText.setText("");
		unlockDialog=DialogUtil.createDialog(this, "", -1, dialogView, null, null, null, null);	
		confirmText.setOnClickListener(unlockListener);
	}
	
	public final void showUnlockDialog(){
		try{
			// Shown only when it is not already showing, with the price from menuItem.xianJia and
			// the category name in book-title marks.
			if(unlockDialog!=null&&!unlockDialog.isShowing()){
				priceText.setText("共消费飞花银："+menuItem.xianJia);
				poemNameText.setText("《"+menuItem.name+"》");
				unlockDialog.show();
			}
		}catch(Exception e){
			LogUtil.log("PlayMp3ListActivity","unlock",e);
		}
	}
	
	/**
	 * Confirming starts the asynchronous unlock request and closes the dialog right away; the
	 * loading dialog shown by requestUnlock covers the wait.
	 */
	public class UnlockClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			requestUnlock();
			unlockDialog.dismiss();
		}
	}

	@Override
	public void onClick(View clickView) {
		// Every click first picks up the binder if it was not yet available; the playback actions
		// below still check it for null.
		if(player==null) player=FhlApplication.serviceBinder;
		switch (clickView.getId()) {
			case R.id.input_search_button://搜索
				startSearch(searchInput.getText().toString().trim());
				break;
			case R.id.playIcon:
			// The floating icon and the disc share one action: they hide the control bar when it
			// is up, and otherwise toggle playback.
			case R.id.discImage:
				togglePlay();
				break;
			case R.id.btn_next:
				playNext();
				break;
			case R.id.btn_previous:
				playPrevious();
				break;
			case R.id.timer:
				if(!isFinishing()){
					timerDialog.show();
				}
				break;
			case R.id.btn_pause:
				pausePlay();
				break;

		}
	}

	public final void togglePlay(){
		try {
			if(controlsShown){
				hideControls();
				return;
			}
			if(player==null) return;
			Listen currentListen=listFragment.getItems().get(0);
			// When the service has no current listen, only the first row is checked; if it may be
			// played, the whole list becomes the playlist and playback starts at index 0. A null
			// first row plays nothing.
			if(MpService.getCurrentListen()==null||currentListen==null){
				if(canPlayListen(currentListen)){
					showControls();
					MpService.setPlaylist(listFragment.getItems());
					player.playAt(0);
					updatePlayUi(true);
					updateControlButtons();
				}
				return;
			}else{
				showControls();
			}
			//暂停状态
			if(!player.isPlaying()) {
				if(player.isPause()){
					player.togglePlayPause();
					updatePlayUi(true);
				}else{
					MpService.setPlaylist(listFragment.getItems());
					progressHandler.removeMessages(0);
					resetProgress();
					Listen listen=MpService.getCurrentListen();
					startPlay(listen, player.getPosition());
				}
			}
		} catch (Exception e) {
			LogUtil.log("PlayMp3ListActivity","play()",e);
		}
	}

	/**
	 * Toggles the service between play and pause, then reads the new state back for the UI instead
	 * of assuming it.
	 */
	public final void pausePlay(){
		if(player==null) return;
		player.togglePlayPause();
		updatePlayUi(player.isPlaying());
	}

	public final void playNext(){
		if(player==null) return;
		// Polling stops and the bar goes to 0 before the switch; a later prepared-state (3)
		// broadcast restarts polling.
		progressHandler.removeMessages(0);
		resetProgress();
		player.playNext();
		updatePlayUi(true);
	}

	public final void playPrevious(){
		if(player==null) return;
		progressHandler.removeMessages(0);
		resetProgress();
		player.playPrevious();
		updatePlayUi(true);
	}

	/**
	 * All four actions are handled in PlayMp3Receiver, and the receiver is unregistered in
	 * onDestroy.
	 */
	public final void registerPlayReceiver() {
		receiver = new PlayMp3Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.md.fhl.action.play_position");
		filter.addAction("com.md.fhl.action.play_state");
		filter.addAction("com.md.fhl.action.refresh");
		filter.addAction("com.md.fhl.action.close_notify");
		registerReceiver(receiver,filter);
	}
	public class PlayMp3Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.log("PlayMp3ListActivity","action-->"+ intent.getAction());
			if(intent.getAction().equals("com.md.fhl.action.play_position")) {
				// A missing extra gives -1. A position of 0 or more means the service moved to a
				// listen, so the buttons and play UI are refreshed.
				int playPosition = intent.getIntExtra("currentPosition", -1);
				LogUtil.log("PlayMp3ListActivity", "playPosition-->" + playPosition);
				if (playPosition >= 0) {
					updateControlButtons();
					updatePlayUi(true);
				}
			}else if (intent.getAction().equals("com.md.fhl.action.play_state")){
				int state=intent.getIntExtra("state",-1);
				onPlayerStateChanged(state);
			}else if(intent.getAction().equals("com.md.fhl.action.refresh")){
				// Nothing is done once the category is unlocked. Otherwise the extra holds type
				// numbers joined by '#': with "3#7" and typeBh 7, the second entry matches, so the
				// list reloads and the title is set again.
				if(menuItem.isUnlock) return;
				String currentTypeBh=""+menuItem.typeBh;
				String[] typeBhs= intent.getStringExtra("unlock_types").split("#");
				for(String typeBh:typeBhs){
					if(typeBh.equals(currentTypeBh)){
						listFragment.refresh();
						titleText.setText(menuItem.name);
						break;
					}
				}
			}else if(intent.getAction().equals("com.md.fhl.action.close_notify")) {
				// Closing the notification also closes this screen.
				finish();
			}
		}
	}
	
	/**
	 * Checks run in this order. A null listen or a guest user is refused, even for free items.
	 * Then a free listen, an unlocked listen, an unlocked category or a VIP user allows playback;
	 * anything else is refused.
	 */
	public final boolean canPlayListen(Listen listen){
		if(listen==null) return false;
		if(UserManager.isNotLogin()){//游客模式
			return false;
		}
		if(listen.isFree) {//免费试听
			return true;
		}
		if(!listen.isLock){//已解锁
            return true;
        }
		if(menuItem.isUnlock){
			return true;
		}
		if(UserManager.isVip()){//VIP用户
			return true;
		}
		return false;
	}

	public final void startPlay(Listen playView,int position){
		try{
			if(player==null) player=FhlApplication.serviceBinder;
			if(player==null) return;
			Listen currentListen=MpService.getCurrentListen();
			// No current listen, a null listen or a different number means a new listen: the
			// fragment's items become the playlist and playback starts at position. For the
			// current listen, the tap pauses when playing, resumes when paused and restarts at
			// position when stopped.
			if(currentListen==null||playView==null||playView.bh!=currentListen.bh){
				MpService.setPlaylist(listFragment.getItems());
				player.playAt(position);
				updatePlayUi(true);
				updateControlButtons();
				return;
			}
			if(player.isPlaying()){//播放状态
				player.togglePlayPause();
				updatePlayUi(false);
			}else if(player.isPause()){//暂停状态
				player.togglePlayPause();
				updatePlayUi(true);
			}else{
				MpService.setPlaylist(listFragment.getItems());
				player.playAt(position);
				updatePlayUi(true);
			}
			updateControlButtons();
		}catch (Exception e){
			LogUtil.log("PlayMp3ListActivity","startPlay",e);
		}
	}

	/**
	 * Implemented in initViews and given to the list fragment through setItemActionListener, with
	 * the tapped view, its listen and its row position.
	 */
	public interface ItemActionListener{
		void onItemAction(View view, Listen listen, int position);
	}
	
	public final void updatePlayUi(boolean playing){
		try {
			MpService.autoPlayNext=true;
			// The fragment's playing flag is set before the null check, so it updates even when
			// the service has no current listen. The icons, the status text and the disc spin (0
			// to 360 degrees, 2500L) all need a current listen.
			listFragment.setPlaying(playing);
			Listen currentListen=MpService.getCurrentListen();
			if(currentListen==null) return;
			if(playing){
				playIcon.setVisibility(View.GONE);
				playButton.setImageResource(R.mipmap.player_toolbar_pause_normal);
				statusText.setText("正在播放："+currentListen.name);
				AnimationHelper.animate(discImage, 2500L, 0.0F, 360.0F);
			}else{
				playIcon.setVisibility(View.VISIBLE);
				playButton.setImageResource(R.mipmap.player_toolbar_play_normal);
				statusText.setText("暂停播放："+currentListen.name);
				discImage.clearAnimation();
			}
		} catch (Exception e) {
			LogUtil.log("PlayMp3ListActivity","startPlay",e);
		}
	}
	
	/**
	 * Maps service state codes to the polling loop. 3 closes the loading dialog and starts
	 * polling, 4 starts it again, 5 stops it, and 7 stops it and fills the bar to 100. Other
	 * codes, including the -1 default, are ignored.
	 */
	public final void onPlayerStateChanged(int state){
		switch (state) {
			case 3://准备完成
				disLoadingDialog();
				progressHandler.sendEmptyMessageDelayed(0, 2000);
				LogUtil.log("PlayMp3ListActivity","ON_PREPARED");
				break;
			case 7://播放结束
				progressBar.setProgress(100);
				progressHandler.removeMessages(0);
				LogUtil.log("PlayMp3ListActivity", "ON_COMPLETION");
				break;
			case 4://继续刷新进度
				progressHandler.sendEmptyMessageDelayed(0, 2000);
				break;
			case 5://停止刷新进度
				progressHandler.removeMessages(0);
				break;
		}
	}
	
	private Mp3Player.PlaybackListener mPlaybackListener = new Mp3Player.PlaybackListener ()  {
    	@Override
        public void onPlaybackState(int state) {
            switch (state) {
                case 1: //准备好Mp3文件的播放
                	disLoadingDialog();
                	progressHandler.sendEmptyMessageDelayed(0, 2000);
                	LogUtil.log("PlayMp3ListActivity","ON_PREPARED");
                	break;
                case 0://Mp3播放结束后
                	progressBar.setProgress(100);
                	progressHandler.removeMessages(0);
                	if(player!=null){
                		player.playNext();
                	}
                	LogUtil.log("PlayMp3ListActivity","ON_COMPLETION");
                	break;
            }
        }
    };
    
    /**
     * Zeroes the bar before a track change, so the old track's position is not left showing.
     */
    public final void resetProgress(){
        try {
        	LogUtil.log("PlayMp3ListActivity","progress--->"+0);
			progressBar.setProgress(0);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    }
	
	/**
	 * Posts the category's typeBh to the unlock endpoint behind a loading dialog. On success the
	 * unlock button is hidden and menuItem.isUnlock is set, so canPlayListen allows every listen
	 * and the refresh receiver returns early; the list then reloads. On failure the server's
	 * message is shown as a toast.
	 */
	public final void requestUnlock(){
		showLoadingDialog();
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put("typeBh",menuItem.typeBh);
		ApiClient.post("/fhl/listen/unlock", params, new ApiClient.ResponseCallback() {
			@Override
			public void onFailure(int errorCode, String errorMessage) {
				disLoadingDialog();
				ToastUtils.showShort(PlayMp3ListActivity.this,errorMessage);
			}

			@Override
			public void onSuccess(String responseString) {
				disLoadingDialog();
				ToastUtils.showShort(PlayMp3ListActivity.this,"解锁成功");
				unlockButton.setVisibility(View.GONE);
				menuItem.isUnlock=true;
				listFragment.refresh();
			}
		});
	}
	
	/**
	 * Puts the category under the extra key that getParam reads. FLAG_ACTIVITY_NEW_TASK lets a
	 * caller start the activity from a context that is not an activity.
	 */
	public static void start(Context context,GxjdChildItem menuItem){
		Intent listIntent=new Intent(context,PlayMp3ListActivity.class);
		listIntent.putExtra("swctMenuItem",menuItem);
		listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(listIntent);
	}
}
