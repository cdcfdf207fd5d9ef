/*
 * Shows one pager page holding a single zoomable image. newInstance stores the URL in the
 * arguments, onCreate reads it back, and onViewCreated loads it. URLs starting with "http" go
 * through ImageFetcher.loadBitmap, whose callback sets the bitmap and enables long-press saving;
 * other paths go straight into the view through ImageFetcher.display. Taps on the image are
 * forwarded to the listener set by setPhotoTapListener, which ImagePreviewFragment points at
 * itself.
 */
package com.md.photoselector.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.md.fhl.R;
import com.mitano.widget.photoview.PhotoImageView;

import unnamed.ImageFetcher;
import unnamed.ImageSaveUtils;
import unnamed.LoadCallback;
import unnamed.PhotoAttacher;

public class PreviewImageDetailFragment extends Fragment {

	public Context context;
	public ImageView thumbnailView;
	public PhotoImageView photoView;
	public String imageUrl;
	public ProgressBar progressBar;
	public boolean selectable = true;

	public PhotoAttacher.OnPhotoTapListener photoTapListener;
	/**
	 * Forwards view taps to photoTapListener; taps are ignored while no listener is set.
	 */
	public PhotoAttacher.OnViewTapListener tapListener = new PhotoAttacher.OnViewTapListener() {
		@Override
		public void onViewTap(View view, float x, float y) {
			if (photoTapListener != null)
				photoTapListener.onPhotoTap(view, x, y);
		}
	};

	public static PreviewImageDetailFragment newInstance(String imageUrl) {
		final PreviewImageDetailFragment f = new PreviewImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Keeps the attached context for building the save dialog.
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when there are no arguments, in which case onViewCreated loads nothing.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.pp_fragment_image_preview_detail, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		photoView = (PhotoImageView) view.findViewById(R.id.qz_image_detail_iv);
		thumbnailView = (ImageView) view.findViewById(R.id.thumail_iv);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		thumbnailView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		photoView.setOnViewTapListener(tapListener);
		boolean isGif = imageUrl != null && imageUrl.toLowerCase().endsWith(".gif");
		// An empty or null URL leaves a blank page, although the tap listener is already attached.
		if (TextUtils.isEmpty(imageUrl))
			return;
		// Any URL starting with "http", https included, is loaded as a bitmap; anything else, such
		// as a local path, is handed to display.
		if (imageUrl.startsWith("http")) {
			ImageFetcher.getInstance().loadBitmap(imageUrl, 2, true, 2000, 2000, new LoadCallback() {
				@Override
				@SuppressLint("LongLogTag")
				public void onSuccess(Object t) {
					// A failure while casting or applying the bitmap is logged and treated as a
					// load failure, which only hides the progress bar.
					try {
						progressBar.setVisibility(View.GONE);
						final Bitmap bitmap = (Bitmap) t;
						photoView.setImageBitmap(bitmap);
						photoView.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								showSaveDialog(bitmap);
								// Returns false, so the long press is not marked as consumed.
								return false;
							}
						});
					} catch (Exception e) {
						Log.e("PreviewImageDetailFragment", "getImgFromLocal", e);
						onFailure(0);
					}

				}

				@Override
				public void onFailure(int status) {
					progressBar.setVisibility(View.GONE);

				}
			});
		} else {
			ImageFetcher.getInstance().display(imageUrl, photoView, null, 2000, 2000, 0, true);
		}
	}

	/**
	 * 长按找图片保存功能
	 * 
	 */
	public final void showSaveDialog(final Bitmap bitmap) {
		// Builds a one-item dialog; choosing the item saves the bitmap through ImageSaveUtils into
		// the app's img folder on external storage.
		final String[] myType = { context.getString(R.string.pp_save) };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.ic_launcher).setItems(myType, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ImageSaveUtils.saveBitmap(getActivity(), bitmap, Environment.getExternalStorageDirectory() + "/com.md.fhl/img/",
						"SD卡 /com.md.fhl/img/");
			}
		}).setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setPhotoTapListener(PhotoAttacher.OnPhotoTapListener photoTapListener) {
		this.photoTapListener = photoTapListener;
	}

	/**
	 * ImagePreviewFragment refuses to select the page when this returns false; the public field
	 * starts as true and is not changed in this class.
	 */
	public boolean isSelectable() {
		return selectable;
	}
}
