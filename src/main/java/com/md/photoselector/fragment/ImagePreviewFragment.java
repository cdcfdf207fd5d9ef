/*
 * Shows a full-screen image pager in which the user can tick images for selection and then commit.
 * onCreateView reads the start index, the selected list, the full image list, the preselected
 * count and the select type from the arguments. It builds one PreviewImageDetailFragment per URL
 * through ImagePageAdapter and calls updateSelectState to set the tick icon and the commit button,
 * again on every page change. currentIndex, selectedUrls and selectedCount are shared by the page
 * listener, onClick and updateSelectState, and selectedCount is kept in step with selectedUrls by
 * hand. mode must be set through newInstance or setMode before the view is created. Taps toggle
 * the bars, except in transparent mode, where a tap, like a pull-down, goes back through
 * backListener.
 */
package com.md.photoselector.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.md.fhl.R;
import com.mitano.widget.VerticalPullDownLayout;
import com.md.photoselector.ImagePreviewActivity;
import com.md.photoselector.view.ImagePreviewViewPager;
import com.md.photoselector.view.titlebar.ImageTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnimHelper;
import unnamed.DisplayUtils;
import unnamed.PhotoAttacher;
import unnamed.TitleBarClickListener;
import unnamed.TitleBarItem;
import unnamed.ToastUtils;

public class ImagePreviewFragment extends Fragment implements View.OnClickListener, PhotoAttacher.OnPhotoTapListener {
	/**
	 * Position of the page on screen; it indexes both imageUrls and the adapter's fragment map.
	 */
	public int currentIndex;
	public ImagePreviewViewPager viewPager;
	public AnimHelper animHelper;

	public boolean barsVisible;

	public ImageTitleBar titleBar;
	public VerticalPullDownLayout pullDownLayout;
	public TitleBarClickListener backListener;
	public boolean selectChanged;
	public TextView commitView;
	public RelativeLayout bottomLayout;
	public RelativeLayout commitLayout;
	public boolean committed;
	public ArrayList<String> imageUrls;
	public ArrayList<String> selectedUrls;
	/**
	 * Images already chosen elsewhere; multi-select caps new picks at 9 minus this number, so 3
	 * preselected allows 6.
	 */
	public int preselectedNum;
	/**
	 * Expected to match selectedUrls.size(); onClick raises and lowers it step by step instead of
	 * recounting.
	 */
	public int selectedCount;
	public int mode = 0;// 0:background,1:transparent
	public int selectType;// 1:单选，2：多选
	public ImageView selectIcon;
	public String doneText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		doneText = "完成";
		List<String> allImages = null;
		View rootView = inflater.inflate(R.layout.pp_fragment_photo_preview, null);
		rootView.getRootView().setBackgroundColor(getResources().getColor(android.R.color.black));
		commitView = (TextView) rootView.findViewById(R.id.qz_commit);
		commitLayout = (RelativeLayout) rootView.findViewById(R.id.pp_commit_select_layout);
		commitLayout.setVisibility(View.VISIBLE);

		titleBar = (ImageTitleBar) rootView.findViewById(R.id.pp_image_preview_top_title_bar);
		// mode is read here and again below for the bottom layout, so setting it after the view
		// exists does not restyle these bars.
		if (mode == 0)
			titleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.pp_common_color_photo_b2121212));
		else
			titleBar.setTitleBarBackgroundColor(Color.TRANSPARENT);
		titleBar.setItemClickListner(new TitleBarClickListener() {

			@Override
			public boolean onItemClick(View v, TitleBarItem item) {
				// Only title bar items of type 1 cancel and close the activity; every other item
				// is reported as unhandled by returning false.
				if (item.getType() != 1)
					return false;
				getActivity().setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
				return true;
			}
		});
		TextView left = titleBar.getLeftView();
		if (left != null) {
			left.setTextColor(Color.parseColor("#ffffff"));
			left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pp_common_titlebar_arrow_left_white, 0, 0, 0);
		}
		if (mode == 1) {
			left.setVisibility(View.GONE);
		}
		TextView right = titleBar.getRightView();
		if (right != null) {
			right.setTextColor(Color.parseColor("#ffffff"));
		}

		// 底部
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.qz_pre_bottom_layout);
		if (mode != 0) {
			bottomLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		viewPager = (ImagePreviewViewPager) rootView.findViewById(R.id.qz_image_preview_pager);
		// Must come after bottomLayout is assigned above, because addSelectIcon adds the icon into
		// it.
		addSelectIcon();
		commitLayout.setOnClickListener(this);
		if (getArguments() != null) {
			currentIndex = getArguments().getInt("image_index", 0);
			// A start index of -1 is treated as the first image.
			if (currentIndex == -1) {
				currentIndex = 0;
			}
			selectedUrls = getArguments().getStringArrayList("select_image_urls");
			allImages = getArguments().getStringArrayList("all_image_list");
			preselectedNum = getArguments().getInt("selected_num", 0);
			getArguments().getBoolean("mIsTakePhotoMode", false);
			selectType = this.getArguments().getInt("key_select_type", 2);
			getArguments().getString("source_id");
		}

		barsVisible = true;

		imageUrls = new ArrayList<String>();
		// Without an all-images list the pager shows only the selected images.
		if (allImages == null) {
			imageUrls.addAll(selectedUrls);
		} else {
			for (String url : allImages) {
				imageUrls.add(url);
			}
		}

		ImagePageAdapter adapter = new ImagePageAdapter(getChildFragmentManager(), imageUrls);
		// The selection count starts from the size of the passed list, or 0 when none was passed.
		selectedCount = selectedUrls != null ? selectedUrls.size() : 0;
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(currentIndex);

		// Called directly so the icon and the commit button match the starting page even when no
		// page-change event fires, for example at index 0.
		updateSelectState();

		animHelper = new AnimHelper();
		pullDownLayout = (VerticalPullDownLayout) rootView.findViewById(R.id.qz_image_preview_main);
		pullDownLayout.setHandler(new VerticalPullDownLayout.PullDownHandler() {
			@Override
			public boolean canPullDown() {
				// Outside transparent mode a pull-down is always allowed; in transparent mode the
				// pager decides.
				if (mode != 1)
					return true;
				return viewPager != null && viewPager.canPullDown();
			}
		});
		pullDownLayout.setListener(new VerticalPullDownLayout.PullDownListener() {
			@Override
			public void onPulledDown() {
				sendBackAction();
			}
		});

		return rootView;
	}

	/**
	 * 
	 * @param mode
	 *            0:background,1:transparent
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 增加一个勾选的图片
	 */
	public final void addSelectIcon() {
		// The icon is 26dp square, 24dp from the right edge and centred vertically in the bottom
		// bar; nothing is added while titleBar is null.
		if (titleBar == null)
			return;
		@SuppressWarnings("deprecation")
		FragmentActivity activity = getActivity();
		selectIcon = new ImageView(activity);
		selectIcon.setId(R.id.pre_choose_common_iv);
		selectIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		selectIcon.setOnClickListener(this);

		RelativeLayout.LayoutParams lp;

		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.width = DisplayUtils.dip2px(activity, 26);
		lp.height = DisplayUtils.dip2px(activity, 26);
		lp.rightMargin = DisplayUtils.dip2px(activity, 24);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		bottomLayout.addView(selectIcon, lp);
	}

	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Keeping currentIndex in step with the pager lets onClick and updateSelectState look
			// up the URL of the visible page.
			currentIndex = position;
			ImagePreviewFragment.this.updateSelectState();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * The fragments map holds only the pages the adapter has created and not yet destroyed:
	 * getItem fills it and destroyItem clears it, so getFragment returns null for any other page.
	 */
	public class ImagePageAdapter extends FragmentStatePagerAdapter {
		public ArrayList<String> urls;
		public HashMap<Integer, PreviewImageDetailFragment> fragments;

		public ImagePageAdapter(FragmentManager fm, ArrayList<String> images) {
			super(fm);
			this.urls = images;
			fragments = new HashMap<Integer, PreviewImageDetailFragment>();
		}

		@Override
		public int getCount() {
			return urls == null ? 0 : urls.size();
		}

		@Override
		public Fragment getItem(int position) {
			PreviewImageDetailFragment fragment = PreviewImageDetailFragment.newInstance(urls.get(position));
			fragment.setPhotoTapListener(ImagePreviewFragment.this);
			fragments.put(position, fragment);
			return fragment;
		}

		public PreviewImageDetailFragment getFragment(int position) {
			return fragments.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			fragments.remove(position);
		}

	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		// In transparent mode a tap closes the preview instead of toggling the bars.
		if (mode == 1) {
			sendBackAction();
			return;
		}

		// Both bars animate over 500 ms, the title bar offset by the status bar height;
		// barsVisible is flipped afterwards so the next tap reverses the animation.
		if (barsVisible) {
			animHelper.hide(titleBar, 500, 0, DisplayUtils.getStatusBarHeight(getActivity()));
			animHelper.hide(bottomLayout, 500, 0);
		} else {
			animHelper.show(titleBar, 500, 0, DisplayUtils.getStatusBarHeight(getActivity()));
			animHelper.show(bottomLayout, 500, 0);
		}

		barsVisible = !barsVisible;
	}

	@Override
	public void onClick(View v) {
		@SuppressWarnings("deprecation")
		FragmentActivity activity = getActivity();
		int id = v.getId();
		if (id == R.id.pp_commit_select_layout) {
			// Committing only has an effect when hosted by ImagePreviewActivity.
			if (activity instanceof ImagePreviewActivity) {
				committed = true;
				selectChanged = true;
				activity.finish();
			}
		} else if (id == R.id.pre_choose_common_iv || id == R.id.title_bar_right) {

			PreviewImageDetailFragment fragment = ((ImagePageAdapter) viewPager.getAdapter()).getFragment(currentIndex);
			// When the page's fragment isn't in the map this check is skipped and selection goes
			// ahead.
			if (fragment != null && !fragment.isSelectable()) {
				ToastUtils.showShort(activity, getString(R.string.pp_common_photo_select_on_error));
				return;
			}

			if (selectedUrls == null)
				selectedUrls = new ArrayList<String>();
			String url = imageUrls.get(currentIndex);
			boolean selected = selectedUrls.contains(url);
			selectChanged = true;
			if (!selected) {
				// Single select replaces any earlier choice, so the list holds only this URL and
				// the count is 1.
				if (selectType == 1) {
					selectedUrls.clear();
					selectedUrls.add(url);

					selectIcon.setImageResource(R.drawable.pp_photo_selecimg_bg_selected);

					animHelper.scale(selectIcon, 800, 1.3f);
					commitLayout.setEnabled(true);
					commitView.setEnabled(true);
					selectedCount = 1;
				} else {
					// For example, with preselectedNum 2 and 7 already picked, 7 >= 9 - 2, so the
					// tap shows the max-count toast and nothing changes.
					if (selectedCount >= 9 - preselectedNum) {
						ToastUtils.showShort(activity, getString(R.string.pp_common_photo_select_max_count_tips));
						return;
					} else {
						selectedCount++;
						selectedUrls.add(url);

						selectIcon.setImageResource(R.drawable.pp_photo_selecimg_bg_selected);
						animHelper.scale(selectIcon, 800, 1.3f);
						commitLayout.setEnabled(true);
						commitView.setEnabled(true);
					}
				}
			} else {
				// Deselecting removes the URL; once the count reaches 0 the commit button is
				// disabled.
				selectedCount--;
				selectedUrls.remove(url);

				showUnselectedIcon();
				animHelper.scale(selectIcon, 300, 0.9f);
				if (selectedCount == 0) {
					commitLayout.setEnabled(false);
					commitView.setEnabled(false);
				}
			}
			if (selectType == 2) {
				// In multi-select the commit label gets the count in brackets, for example the
				// done text followed by "(3)"; with nothing selected it is just the done text.
				String commitText = selectedCount > 0 ? doneText + "(" + selectedCount + ")" : doneText;
				commitView.setText(commitText);
			}
		}
	}

	public final void updateSelectState() {
		// selectedUrls is only read when the count is positive, so a null list with count 0 does
		// not reach contains.
		if (selectedCount > 0) {
			String url = imageUrls.get(currentIndex);
			if (selectedUrls.contains(url))
				selectIcon.setImageResource(R.drawable.pp_photo_selecimg_bg_selected);
			else
				showUnselectedIcon();
			commitLayout.setEnabled(true);
			commitView.setEnabled(true);
		} else {
			showUnselectedIcon();
			commitLayout.setEnabled(false);
			commitView.setEnabled(false);
		}
		if (selectType == 2) {
			String commitText = selectedCount > 0 ? doneText + "(" + selectedCount + ")" : doneText;
			commitView.setText(commitText);
		}
	}

	public final void showUnselectedIcon() {
		// The unselected icon style depends on mode: one image for the background style, another
		// for the transparent style.
		if (mode == 0)
			selectIcon.setImageResource(R.drawable.pp_photo_selecimg_bg_normal);
		else
			selectIcon.setImageResource(R.drawable.pp_comment_image_select);
	}

	/**
	 * Passes a TitleBarItem of type 4 to backListener. This class never assigns backListener, so
	 * pull-downs and transparent-mode taps do nothing until it is set from outside.
	 */
	public final void sendBackAction() {
		if (backListener != null)
			backListener.onItemClick(null, new TitleBarItem(4));
	}

	public static ImagePreviewFragment newInstance(Bundle bundle, int modeTransparent) {
		ImagePreviewFragment previewFragment = new ImagePreviewFragment();
		previewFragment.setArguments(bundle);
		// Sets mode before the fragment is attached, so onCreateView sees the requested style.
		previewFragment.setMode(modeTransparent);
		return previewFragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener so the pager stops calling onPageSelected on this fragment after it
		// is destroyed.
		viewPager.removeOnPageChangeListener(pageChangeListener);
	}

}
