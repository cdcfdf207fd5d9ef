/*
 * Presents a share sheet and routes the chosen target to a sharing helper. onCreate reads the
 * share fields from intent extras and decides which sheet buttons appear. It then installs a
 * listener that switches on the integer share id sent by ShareLayout, shows the sheet, and hands
 * it this activity so the hide animation can call finish. When the static
 * ShareSheetHelper.shareBitmap is set, most targets share that image instead of a web page.
 * onDestroy recycles and clears the bitmap, so a caller must set it again before each launch. Web
 * shares through WeChatHelper first try to load the face image as a thumbnail.
 */
package com.mm.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.md.fhl.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.BitmapUtils;
import unnamed.HttpCallback;
import unnamed.HttpLoader;
import unnamed.ShareBean;
import unnamed.ShareHelper;
import unnamed.ShareSheetHelper;
import unnamed.ShareManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.WeChatHelper;

/**
 * Full-screen share sheet. The caller passes title, face, url, description and an optional
 * shareBean as extras, or a bitmap in ShareSheetHelper.shareBitmap. This activity frees that bitmap
 * when it is destroyed.
 */
public class ShareActivity extends BaseThridActivity {

	/**
	 * Log tag, also passed to WeChatHelper.shareWebPage as its last argument.
	 */
	public static final String TAG = ShareActivity.class.getSimpleName();
	public ShareLayout	shareLayout;

	public String title;
	public String url;
	public String description;
	public String face;
	/**
	 * Optional payload for share id 5. When it has content it is sent as is; otherwise case 5 may
	 * replace it with a bean holding only a saved image path.
	 */
	public ShareBean shareBean;


	public ShareActivity() {
		new ShareHelper.Builder();
	}

	@RequiresApi(api = 5)
	@Override
	public void finish() {
		super.finish();
		// The same animation is used for both enter and exit, so closing does not play the default
		// activity transition. When finish comes from ShareLayout.hide, the sheet's own slide-out
		// has already run.
		int unchangedId = R.anim.base_stay_orig;
		overridePendingTransition(unchangedId,unchangedId);
	}

	@RequiresApi(api = 11)
	@Override
	public void onBackPressed() {
		// super is not called. Back slides the sheet out, and ShareLayout.hide finishes the
		// activity when the slide ends, which needs setActivity to have run.
		shareLayout.hide();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		title = getIntent().getStringExtra("title");
		face = getIntent().getStringExtra("face");
		url = getIntent().getStringExtra("url");
		description = getIntent().getStringExtra("description");
		shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");

		shareLayout = (ShareLayout) findViewById(R.id.share_bg_view);
		// With a bitmap to share, id 4 (which only does web shares) is made invisible and id 5 is
		// offered. Without one, id 5 is shown only if shareBean below has content.
		if (ShareSheetHelper.shareBitmap != null){
			shareLayout.hide(4);
			shareLayout.shiyouquan_tv.setVisibility(View.VISIBLE);
		}else {
			shareLayout.shiyouquan_tv.setVisibility(View.GONE);
		}
		// This check can only turn id 5 on, so a shareBean with content shows it even when no
		// bitmap is set.
		if (shareBean != null && !TextUtils.isEmpty(shareBean.content)){
			shareLayout.shiyouquan_tv.setVisibility(View.VISIBLE);
		}

		shareLayout.setShareListener(new ShareLayout.ShareListener() {


			@RequiresApi(api = 12)
            @Override
			public void onShare(int shareId) {
				switch (shareId){
					case 1:  //微信分享
                        try {
                            // Returning here skips only the share. ShareLayout.onClick still calls
                            // hide afterwards, so the sheet still closes.
                            if (!WeChatHelper.isWeChatInstalled(ShareActivity.this)) {
                                ToastUtils.showShort(ShareActivity.this,"该设备没有安装微信哟！");
                                return;
                            }
                            if (ShareSheetHelper.shareBitmap != null) { //如果有值，进行图片分享
                                // The last argument is the scene: 0 here and 1 in case 2. The same
                                // value goes to shareContent for web shares.
                                WeChatHelper.shareBitmap(WeChatHelper.mInstance,ShareActivity.this, ShareSheetHelper.shareBitmap,0);
                            } else {  //进行网页分享
                                shareContent(ShareActivity.this,title, face, url, description,0);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
						break;
					case 2: //微信好友分享
                        try {
                            if (!WeChatHelper.isWeChatInstalled(ShareActivity.this)) {
                                ToastUtils.showShort(ShareActivity.this,"该设备没有安装微信哟！");
                                return;
                            }
                            if (ShareSheetHelper.shareBitmap != null) { //如果有值，进行图片分享
                                WeChatHelper.shareBitmap(WeChatHelper.mInstance,ShareActivity.this, ShareSheetHelper.shareBitmap,1);
                            } else {
                                shareContent(ShareActivity.this,title, face, url, description, 1);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
						break;
					case 3: //qq好友分享
                        try {
                            if (ShareSheetHelper.shareBitmap != null) { //如果有值，进行图片分享
                                // The bitmap is written to a new jpg named by the current
                                // millisecond under the share cache directory, for example
                                // <cache>/share_img_cache/<millis>.jpg, so it can be shared as a
                                // file.
                                String imgFile = getImageCacheDir(ShareActivity.this.getApplicationContext())+ "/" + System.currentTimeMillis() + ".jpg";
                                BitmapUtils.saveBitmap(ShareSheetHelper.shareBitmap, new File(imgFile));
                                ShareHelper.shareImageFile(ShareActivity.this,imgFile,true);
                            } else {
                                ShareHelper.shareWeb(ShareActivity.this,ShareHelper.shareHost, title, face, url, description, ShareSheetHelper.appUrl,true);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
						break;
					case 4: //qq空间分享
                        try {
                            // Id 4 always shares the web page and ignores any bitmap. This matches
                            // onCreate hiding this button when a bitmap is set.
                            ShareHelper.shareWeb(ShareActivity.this,ShareHelper.shareHost, title, face, url, description, ShareSheetHelper.appUrl,false);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
						break;
					case 5: //视友圈分享
						try {
                            // An existing shareBean with content wins over the bitmap. If there is
                            // neither, nothing is shared.
                            if (shareBean != null && !TextUtils.isEmpty(shareBean.content)){
                                ShareManager.getInstance().shareImg(ShareActivity.this, shareBean);
                            }else {
                                if (ShareSheetHelper.shareBitmap != null) { //如果有值，进行图片分享
                                    String imgFile = getImageCacheDir(ShareActivity.this.getApplicationContext())+ "/" + System.currentTimeMillis() + ".jpg";
                                    BitmapUtils.saveBitmap(ShareSheetHelper.shareBitmap, new File(imgFile));
                                    ArrayList<String> paths = new ArrayList<>();
                                    paths.add(imgFile);
                                    // The new bean carries only imagePaths and overwrites the
                                    // field for the rest of this activity's life.
                                    shareBean = new ShareBean();
                                    shareBean.imagePaths = paths;
                                    ShareManager.getInstance().shareImg(ShareActivity.this,shareBean);
                                }
                            }
						}catch (Exception e){
							e.printStackTrace();
						}
						break;
					default:
						break;

				}

			}
		});

		// setActivity must run before any hide for finish to be reached; both calls happen here,
		// before the user can tap.
		shareLayout.show();
		shareLayout.setActivity(ShareActivity.this);

	}


	@RequiresApi(api = 8)
	public static String getImageCacheDir(Context context) {
		final String cacheDirName = "share_img_cache";
		final File cacheDir = context.getExternalCacheDir();
		if (cacheDir != null) {
			File result = new File(cacheDir, cacheDirName);
			// mkdirs also returns false when the directory already exists, so the exists and
			// isDirectory checks let an existing directory through.
			if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
				// File wasn't able to create a directory, or the result exists but not a directory
				return "";
			}
			return result.getAbsolutePath();
		}
		// The error is logged only when the tag is loggable at ERROR level.
		if (Log.isLoggable(TAG, Log.ERROR)) {
			Log.e(TAG, "default disk cache dir is null");
		}
		return "";
	}

	/**
	 * Static entry point for web shares; it only forwards to the instance method on the given
	 * activity.
	 */
	public static void shareContent(ShareActivity activity,String title, String face, String url, String description ,int scence) {

		activity.shareImageFromUrl(title, face, url, description, scence);
	}

	@RequiresApi(api = 12)
	public final void shareImageFromUrl (final String title,final String face, final String url,final String description,final int scence) {

		// Without a face URL the page is shared at once with a null thumbnail. Otherwise the image
		// is loaded first and the share waits for the callback.
		if (StringUtils.isEmpty(face)){
			WeChatHelper.shareWebPage(WeChatHelper.mInstance, ShareActivity.this, null,url, title, description, scence, TAG);
			return;
		}

		HttpLoader.getInstance().loadImage(
				face, 2, true, 0, 0, new HttpCallback() {

					@Override
					public void onFailure(int arg0) {

						// A failed load still shares the page, only without a thumbnail.
						WeChatHelper.shareWebPage(WeChatHelper.mInstance, ShareActivity.this, null,url, title, description, scence, TAG);

					}

					@Override
					public void onSuccess(Object o) {
						try {
							// A result of the wrong type, or an exception from the share itself,
							// lands in the catch. That calls onFailure, which shares again with no
							// thumbnail.
							final Bitmap b = (Bitmap) o;
							Log.d(TAG, "w--->" + b.getWidth() + " h-->" + b.getHeight());

							WeChatHelper.shareWebPage(WeChatHelper.mInstance, ShareActivity.this, b,url, title, description, scence, TAG);

						} catch (Exception e) {
							Log.e(TAG, "getImgFromLocal", e);
							onFailure(0);
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is static and shared with ShareSheetHelper, so after recycling here it must
		// not be reused. Clearing the field makes the next launch take the non-bitmap paths unless
		// a new bitmap is set.
		if (ShareSheetHelper.shareBitmap != null){
			ShareSheetHelper.shareBitmap.recycle();
			ShareSheetHelper.shareBitmap = null;
		}
	}

}
