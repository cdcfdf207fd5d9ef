/*
 * Full-screen image viewer. start and start3 pack a list of image strings and a starting index
 * into the intent, and onCreate reads them back and feeds a fragment-state pager in which each
 * page is an ImageFragment for one string. Every page fragment gets this activity as its photo-tap
 * listener, so tapping an image closes the viewer, as the back icon does. Each page change updates
 * the "n/total" counter, and opening and closing fade.
 */
package com.md.fhl.activity.fhl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.photoselector.view.ImagePreviewViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageFragment;
import unnamed.PhotoAttacher;

public class BigImgActivity extends AbsBaseActivity implements PhotoAttacher.OnPhotoTapListener {
	public   int index = 0;
	public  List<String> imgs;
	@Override
	public int getBackTvId() {
		return 0;
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_bigimg;
	}

	@Override
	public int getTitleName() {
		return 0;
	}

	/**
	 * The list is cast to Serializable for the extra, so callers must pass a serializable List
	 * such as ArrayList. The fade-in is applied only when context is an Activity, since
	 * overridePendingTransition belongs to Activity.
	 */
	public static void start3(Context context, List<String> images, int index){
		Intent intent = new Intent(context, BigImgActivity.class);
		intent.putExtra("imgs", (Serializable)images);
		intent.putExtra("index", index);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.abc_fade_in, 0);
		}
	}
	/**
	 * Single-image form of start3: wraps image in a one-element ArrayList and starts at index 0.
	 */
	public static void start(Context context, String image){
		List<String> imgs = new ArrayList<String>();
		imgs.add(image);
		Intent intent = new Intent(context, BigImgActivity.class);
		intent.putExtra("imgs",(Serializable) imgs);
		intent.putExtra("index", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.abc_fade_in, 0);
		}
	}


	public ImagePreviewViewPager qz_image_preview_pager;
	public ImageView back_iv;
	public TextView num_tv;

	// 读取传递过来的参数
	public final void readArgs(){
		Intent intent = getIntent();
		index = intent.getIntExtra("index",0);
		imgs = (List<String>)intent.getSerializableExtra("imgs");
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish, this makes the exit fade out with no entering animation.
		overridePendingTransition(0, R.anim.abc_fade_out);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArgs();
		setupViewPager();
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		finish();
	}



	public final void setupViewPager() {
		qz_image_preview_pager.setOffscreenPageLimit(2);
		qz_image_preview_pager.setAdapter(new ImagePagerAdapter3(getSupportFragmentManager(), imgs));
		// The counter is set for the starting page here by hand, because the listener added below
		// is not registered yet and does not see this setCurrentItem.
		qz_image_preview_pager.setCurrentItem(index);
		updateIndicator(index);
		qz_image_preview_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}
			@Override
			public void onPageSelected(int i) {
				updateIndicator(i);
			}
			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		back_iv.setOnClickListener(view -> finish());
	}


	public class ImagePagerAdapter3 extends FragmentStatePagerAdapter {

		public List<String> images;

		/**
		 * Tracks the fragments by position: getItem adds an entry and destroyItem removes it.
		 */
		public HashMap<Integer, ImageFragment> fragments;

		public ImagePagerAdapter3(FragmentManager fm, List<String> images) {
			super(fm);
			this.images = images;
			fragments = new HashMap<>();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			fragments.remove(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass can return a fragment it already holds, for example one restored from
			// saved state, without calling getItem, so the tap listener is attached again here to
			// reach those pages too.
			Object item = super.instantiateItem(container, position);
			if (item instanceof ImageFragment) {
				((ImageFragment) item).setOnPhotoTapListener(BigImgActivity.this);
			}
			return item;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages instead of a null dereference.
			return images == null ? 0 : images.size();
		}

		@Override
		public Fragment getItem(int position) {
			ImageFragment imageFragment = ImageFragment.newInstance(images.get(position));
			imageFragment.setOnPhotoTapListener(BigImgActivity.this);
			fragments.put(position, imageFragment);
			return imageFragment;
		}
	}

	public void updateIndicator(int position){
		// With an empty list the counter text is left untouched. Otherwise position is zero-based,
		// so page 0 of 5 shows "1/5".
		if(imgs.size() > 0){
			num_tv.setText(""+(position+1)+"/"+imgs.size());
		}
	}
}
