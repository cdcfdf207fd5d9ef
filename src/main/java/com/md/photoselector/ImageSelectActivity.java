/*
 * Lets the user pick up to nine images from device albums and returns the chosen paths to the
 * caller under "media_path_key". onCreate runs initData, which reads the launch extras into the
 * selection state, and then initView, which wires the title bar, album pop window, grid adapter
 * and commit and preview controls to that state. Grid taps go through handlePhotoClick to
 * toggleSelection, which edits selectedPaths and refreshes the buttons through updateCommitState.
 * Previews and camera results come back through onActivityResult, which may replace the selection
 * or finish with it, and storage permission results reload the albums.
 */
package com.md.photoselector;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.md.photoselector.manager.CommonAlbumCatalogSelectPopWindow;
import com.md.photoselector.manager.PhotoInfo;
import com.md.photoselector.ui.adapter.ImageAdapter;
import com.md.photoselector.view.titlebar.DropDownTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationHelper;
import unnamed.ImagePickerLauncher;
import unnamed.IntValue;
import unnamed.OnTitleBarClickListener;
import unnamed.PhotoFolder;
import unnamed.R;
import unnamed.SpHelper;
import unnamed.ToastUtils;

public class ImageSelectActivity extends FragmentActivity {

    /**
     * Paths chosen in this session; the same list object is handed to ImageAdapter and to every
     * preview launch, and onActivityResult refills it in place rather than replacing it.
     */
    public ArrayList<String> selectedPaths;
    // 可支持选中的数量 = 9 - selectedCount(已选中数量)
    public int selectedCount;
    public TextView previewView;
    public RelativeLayout commitLayout;
    public TextView commitView;
    public GridView gridView;
    public CommonAlbumCatalogSelectPopWindow albumPopWindow;
    public LinearLayout albumLayout;
    public AnimationHelper animationHelper;

    /**
     * Starts empty; folder contents reach the adapter later through notifyData from the pop window
     * listeners.
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    public com.md.photoselector.view.titlebar.DropDownTitleBar titleBar;
    public ImageView arrowView;
    public TextView titleText;
    /**
     * Folder shown in the grid; it stays null until the pop window reports its first load, and the
     * album button and grid taps do nothing while it is null.
     */
    public PhotoFolder currentAlbum;
    public String commitText;
    public Context hostContext;
    public ImageAdapter adapter;

    /**
     * 1 keeps a single choice that each new tap replaces; 2, the default when the extra is absent,
     * allows several and shows a running count on the commit label.
     */
    public int selectType;

    /**
     * 是否支持gif过滤功能
     */
    public boolean supportGif;
    /**
     * 当前调用者的id
     */
    public String sourceId;


    /**
     * Must run after initData, since it reads selectedPaths, selectedCount, supportGif and
     * hostContext to build the adapter, the pop window and the first button state.
     */
    public final void initView() {
        commitText = this.getString(R.string.pp_common_photo_select_complete);
        titleBar = findViewById(R.id.select_image_title_bar);
        titleBar.getRightView().setVisibility(View.GONE);
        titleBar.setItemClickListner(new OnTitleBarClickListener() {
            @Override
            public boolean onItemClick(View view, IntValue id) {
                // Id 1 acts as the back control: it cancels and closes; any other id returns
                // false, leaving it unhandled here.
                if (id.getValue() == 1) {
                    setResult(RESULT_CANCELED);
                    ImageSelectActivity.this.finish();
                    return true;
                }
                return false;
            }
        });
        arrowView = titleBar.getImageView();
        arrowView.setBackgroundResource(R.drawable.pp_common_photo_down_arrow);
        titleText = titleBar.getText();
        titleText.setText("全部图片");

        commitView = findViewById(R.id.qz_commit);
        commitView.setVisibility(View.VISIBLE);
        commitView.setSelected(true);

        commitLayout = findViewById(R.id.pp_commit_select_layout);
        commitLayout.setSelected(true);
        commitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit needs at least one chosen path; with none it only shows a hint and the
                // screen stays open.
                int minCount = 1;
                //判断至少选择规定数量的图片
                if (getSelectedPaths(ImageSelectActivity.this).size() < minCount) {
                    ToastUtils.showShort(getHostContext(ImageSelectActivity.this), getString(R.string.pp_common_photo_select_no_photo_hint));
                    return;
                }
                Intent getIntent = new Intent();
                // The result carries the live selectedPaths list itself.
                getIntent.putExtra("media_path_key",
                        getSelectedPaths(ImageSelectActivity.this));
                setResult(RESULT_OK, getIntent);
                ImageSelectActivity.this.finish();
            }
        });

        previewView = findViewById(R.id.qz_selected_preview_tv);

        CommonAlbumCatalogSelectPopWindow.Builder builder = new CommonAlbumCatalogSelectPopWindow.Builder(hostContext);
        builder.setAnchorView2(titleBar);

        builder.setItemSelectListener(new CommonAlbumCatalogSelectPopWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position, PhotoFolder photoFolder) {
                // A user's folder change resets the title, the adapter's all-pictures flag from
                // the folder's isSelected value, and the grid contents.
                currentAlbum = photoFolder;
                getTitleText(ImageSelectActivity.this).setText(getCurrentAlbum(ImageSelectActivity.this).getName());
                getAdapter(ImageSelectActivity.this).setIsTotalPic(getCurrentAlbum(ImageSelectActivity.this).isSelected());
                getAdapter(ImageSelectActivity.this).notifyData(getCurrentAlbum(ImageSelectActivity.this).getPhotos());
                // setSelection is posted so it runs after the grid has taken the new data,
                // scrolling back to the first cell.
                getGridView(ImageSelectActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        getGridView(ImageSelectActivity.this).setSelection(0);
                    }
                });
            }
        });


        builder.setAlbumLoadedListener(new CommonAlbumCatalogSelectPopWindow.AlbumLoadedListener() {
            @Override
            public void onAlbumLoaded(List<PhotoFolder> photoFolders, int position) {
                // On the first load, position picks the starting folder; this is what makes
                // currentAlbum non-null and unlocks the album button and grid taps. Unlike a
                // user's folder change, the grid is not scrolled here.
                currentAlbum = photoFolders.get(position);
                getTitleText(ImageSelectActivity.this).setText(getCurrentAlbum(ImageSelectActivity.this).getName());
                getAdapter(ImageSelectActivity.this).setIsTotalPic(getCurrentAlbum(ImageSelectActivity.this).isSelected());
                getAdapter(ImageSelectActivity.this).notifyData(getCurrentAlbum(ImageSelectActivity.this).getPhotos());
            }
        });

        albumPopWindow = builder.build();
        // Set after build, so the window gets the gif setting that initData read from the intent.
        albumPopWindow.setSupportGif(supportGif);

        albumPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the window closes, undoing the up arrow and visible background view
                // that the album button set.
                getArrowView(ImageSelectActivity.this).setBackgroundResource(R.drawable.pp_common_photo_down_arrow);
                findViewById(R.id.pp_background_view).setVisibility(View.GONE);
            }
        });

        albumLayout = findViewById(R.id.qz_album_layout);
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentAlbum(ImageSelectActivity.this) == null) {
                    return;
                }
                // The arrow flips and the background view shows even when the window is already
                // open; only show is skipped then.
                getArrowView(ImageSelectActivity.this).setBackgroundResource(R.drawable.pp_common_photo_up_arrow);
                findViewById(R.id.pp_background_view).setVisibility(View.VISIBLE);
                if (!albumPopWindow.isShowing()) {
                    albumPopWindow.show();
                    // The divider is applied again each time the window is shown.
                    albumPopWindow.getListView().setDivider(new ColorDrawable(Color.WHITE));
                }
            }
        });

        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews only the chosen paths and passes 10, the code onActivityResult treats
                // as a return from preview, so the edited selection comes back there.
                ImagePickerLauncher.startPreview(getHostContext(ImageSelectActivity.this),
                        getSelectedPaths(ImageSelectActivity.this),
                        selectType,
                        false,
                        10,
                        getSourceId(ImageSelectActivity.this)
                );
                android.util.Log.d("ImageSelectActivity", "ImageSelectJumpHelper--->2:");
            }
        });

        // Same button states as updateCommitState, applied once before the grid exists; the two
        // branches should stay in step.
        if (selectedPaths.size() > 0) {
            commitView.setVisibility(View.VISIBLE);
            commitView.setSelected(false);

            if(selectType == 2){
                commitView.setText(commitText + "(" + (selectedCount + selectedPaths.size()) + ")");
            }

            commitLayout.setSelected(false);
            previewView.setTextColor(getResources().getColor(R.color.pp_common_photo_333333));
            previewView.setEnabled(true);

        } else {
            commitView.setSelected(true);
            commitView.setVisibility(View.VISIBLE);
            commitView.setText(commitText);
            commitLayout.setSelected(true);
            previewView.setTextColor(getResources().getColor(R.color.pp_common_item_text_value_gary));
            previewView.setEnabled(false);
        }

        gridView = findViewById(R.id.cell_grid);
        // A transparent ColorDrawable removes the default pressed highlight on cells.
        gridView.setSelector(new ColorDrawable(0));

        adapter = new ImageAdapter(hostContext, photos, selectedPaths, selectedCount);
        adapter.setImageSelectListener(new ImageAdapter.ImageSelectListener() {
            @Override
            public void onImageSelected(View imgView, PhotoInfo photoInfo, int position) {
                handlePhotoClick(ImageSelectActivity.this, imgView, photoInfo);
            }
        });
        gridView.setAdapter(adapter);

        adapter.setSourceType(selectType);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoFolder currentFolder = getCurrentAlbum(ImageSelectActivity.this);
                if (currentFolder == null) {//未初始化完成
                    return;
                }
                //跳转到预览页面
                ArrayList<String> allPhotoPaths = new ArrayList<>();
                List<PhotoInfo> allImageItems = currentFolder.getPhotos();
                for (PhotoInfo imageItem : allImageItems) {
                    allPhotoPaths.add(imageItem.getPath());
                }
                // The adapter has no leading cell, so the grid position is the photo index.
                int curIndex = position;
                ImagePickerLauncher.startPreviewWithAll(
                        getHostContext(ImageSelectActivity.this),
                        getSelectedPaths(ImageSelectActivity.this),
                        allPhotoPaths,
                        curIndex,
                        getSelectedCount(ImageSelectActivity.this),
                        selectType,
                        10,
                        getSourceId(ImageSelectActivity.this),
                        false
                );
                android.util.Log.d("ImageSelectActivity", "ImageSelectJumpHelper--->3:");
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_photo_sw_activity_select);

        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the window if open and stops its media store observer, then drops the
        // reference so later callbacks, such as the scan completion in onActivityResult, find null
        // and skip re-registering.
        if (albumPopWindow != null) {
            if(albumPopWindow.isShowing()){
                albumPopWindow.dismiss();
            }
            albumPopWindow.unregisterMediaStoreObserver();
            albumPopWindow = null;

        }
    }

    /**
     * 更新提交按钮样式
     *
     */
    public final void updateCommitState(){
        // With a selection the commit control loses its selected state and preview is enabled in
        // dark text; with none the selected state returns, the label drops its count and preview
        // is greyed and disabled. Example: selectType 2, selectedCount 2 and three chosen paths
        // give the label commitText followed by (5).
        if (selectedPaths.size() > 0) {
            commitView.setVisibility(View.VISIBLE);
            commitView.setSelected(false);
            commitLayout.setSelected(false);

            if(selectType == 2){
                commitView.setText(commitText + "(" + String.valueOf(selectedCount + selectedPaths.size()) + ")");
            }

            previewView.setTextColor(getResources().getColor(R.color.pp_common_photo_333333));
            previewView.setEnabled(true);
        } else {
            commitView.setVisibility(View.VISIBLE);
            commitView.setSelected(true);
            commitView.setText(commitText);
            commitLayout.setSelected(true);
            previewView.setTextColor(getResources().getColor(R.color.pp_common_item_text_value_gary));
            previewView.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home cancels like back; every item reports handled, since the method returns true
        // whatever the id.
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                super.onBackPressed();
                break;
        }

        return true;
    }

    public final void initData() {
        hostContext = this;
        Intent intent = getIntent();

        selectType = intent.getIntExtra("key_select_type", 2);

        selectedPaths = new ArrayList<String>();
        //如果带了已经选择栏数，则继承
        if (intent.getStringArrayListExtra("media_path_key") != null) {
            selectedPaths.addAll(intent.getStringArrayListExtra("media_path_key"));
        }
        // selectedCount is taken before the show_selected check. Example: three paths passed with
        // show_selected false give selectedCount 3 and an empty selection, so six more picks are
        // allowed and the first is labelled 4.
        selectedCount = selectedPaths.size();


        // Without show_selected, earlier picks are only counted, not shown as chosen in the grid.
        if (!intent.getBooleanExtra("show_selected", false)) {
            selectedPaths.clear();
        }

        animationHelper = new AnimationHelper();
        supportGif = intent.getBooleanExtra("support_gif", false);
        sourceId = intent.getStringExtra("source_id");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //从预览页面返回
            case 10:
                if (resultCode == RESULT_OK && data != null) {
                    boolean finish = data.getBooleanExtra("media_path_finish_key", false);
                    ArrayList<String> selectedPaths = data.getStringArrayListExtra("media_path_key");
                    // The preview's list replaces the selection in place, so the adapter and any
                    // other holder of this list see the change.
                    this.selectedPaths.clear();
                    this.selectedPaths.addAll(selectedPaths);
                    adapter.notifyDataSetChanged();
                    updateCommitState();
                    // media_path_finish_key set by the preview means the user committed there, so
                    // this screen returns the list at once.
                    if (finish) {
                        Intent intent = new Intent(this, ImageSelectActivity.class);
                        intent.putExtra("media_path_key", this.selectedPaths);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                break;
            case 3:
                android.util.Log.d("ImageSelectActivity", "REQUEST_TAKE_PHOTO3");
                if (resultCode == RESULT_OK) {
                    // The path comes from the result's "path" extra, else from the value SpHelper
                    // holds under pb_new_picture; an empty path or a missing file ends handling
                    // with no preview.
                    String newPhotoPath = null;
                    if(data != null){
                        newPhotoPath = data.getStringExtra("path");
                    }
                    if (TextUtils.isEmpty(newPhotoPath)) {
                        newPhotoPath = SpHelper.getInstance().getString(this, "pb_new_picture", "");
                    }
                    if (!TextUtils.isEmpty(newPhotoPath)) {
                        if (!isValidImageFile(newPhotoPath)) {
                            return;
                        }
                        // A copy with the new photo appended goes to preview with the true flag;
                        // selectedPaths itself stays unchanged until the preview returns on code
                        // 10.
                        ArrayList<String> selectedPaths = new ArrayList<>();
                        selectedPaths.addAll(this.selectedPaths);
                        selectedPaths.add(newPhotoPath);
                        //跳转到预览页面
                        ImagePickerLauncher.startPreview(
                                hostContext,
                                selectedPaths,
                                selectType,
                                true,
                                10,
                                sourceId
                        );
                        android.util.Log.d("ImageSelectActivity", "ImageSelectJumpHelper--->1:");

                        //扫描到媒体数据库
                        MediaScannerConnection.scanFile(
                                this,
                                new String[]{ newPhotoPath },
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        ImageSelectActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (albumPopWindow != null) {
                                                    albumPopWindow.registerMediaStoreObserver();
                                                }
                                            }
                                        });

                                    }
                                }
                        );

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 4 is the storage request, where every result must be granted; any other code is
        // treated as the camera request and only the first result is read.
        if (requestCode == 4) {
            handlePermissionResult(permissions, grantResults);
        }else{
            if (permissions == null || permissions.length <= 0 || grantResults == null || grantResults.length <= 0) {
                return;
            }
            boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // A camera denial with no rationale to show only toasts; a grant, or a denial that can
            // still be explained, goes to the adapter with the granted flag.
            if (!isGranted && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showShort(this, getResources().getString(R.string.pp_common_camera_fail));
            } else {
                adapter.onRequestPermissionsResult(permissions[0], isGranted);
            }
        }
    }

    /**
     * Static accessors that the anonymous listeners in initView call with the outer instance; they
     * read fields directly and add no checks.
     */
    public static CommonAlbumCatalogSelectPopWindow getAlbumPopWindow(ImageSelectActivity activity) {
        return activity.albumPopWindow;
    }

    public static ArrayList getSelectedPaths(ImageSelectActivity activity) {
        return activity.selectedPaths;
    }

    public static int getSelectedCount(ImageSelectActivity activity) {
        return activity.selectedCount;
    }

    public static Context getHostContext(ImageSelectActivity activity) {
        return activity.hostContext;
    }

    public static PhotoFolder getCurrentAlbum(ImageSelectActivity activity) {
        return activity.currentAlbum;
    }

    public static TextView getTitleText(ImageSelectActivity activity) {
        return activity.titleText;
    }

    public static ImageAdapter getAdapter(ImageSelectActivity activity) {
        return activity.adapter;
    }

    public static GridView getGridView(ImageSelectActivity activity) {
        return activity.gridView;
    }

    public static ImageView getArrowView(ImageSelectActivity activity) {
        return activity.arrowView;
    }

    public static PhotoFolder setCurrentAlbum(ImageSelectActivity activity, PhotoFolder photoFolder) {
        activity.currentAlbum = photoFolder;
        return photoFolder;
    }

    public static String getSourceId(ImageSelectActivity activity) {
        return activity.sourceId;
    }

    public static void handlePhotoClick(ImageSelectActivity activity, View imgView, PhotoInfo photoInfo) {
        activity.toggleSelection(imgView, photoInfo);
    }

    /**
     * Checks only that the path names an existing regular file; the contents are not inspected.
     */
    public static boolean isValidImageFile(String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * Paths the adapter lists in getErrorPics cannot be chosen. A chosen path is removed and its
     * badge cleared. A new path in mode 1 replaces the whole selection; otherwise it is refused
     * once selectedPaths.size() reaches 9 - selectedCount. Example: selectedCount 2 and six
     * chosen, a tap adds the seventh and labels it 9; the next tap sees 7 >= 7 and only toasts.
     * Each branch that changes the selection ends in updateCommitState.
     */
    public final void toggleSelection(View imgView, PhotoInfo photoInfo) {
        String imagePath = photoInfo.getPath();
        java.util.HashSet<String> errorPathList = adapter.getErrorPics();
        if (errorPathList.contains(imagePath)) {
            ToastUtils.showShort(this, getString(R.string.pp_common_photo_select_on_error));
        } else if (selectedPaths.contains(imagePath)) {
            selectedPaths.remove(imagePath);
            TextView text = (TextView) imgView;
            text.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_normal);
            text.setText("");
            animationHelper.animate(imgView, 300L, 0.9f);
            // The whole grid is refreshed, not only the tapped cell.
            adapter.notifyDataSetChanged();
        } else {
            TextView text = (TextView) imgView;
            if(selectType == 1){
                selectedPaths.clear();
                selectedPaths.add(imagePath);
                text.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_selected);
                adapter.notifyDataSetChanged();
            } else {
                if (selectedPaths.size() >= 9 - selectedCount) {
                    ToastUtils.showShort(this, getString(R.string.pp_common_photo_select_max_count_tips));
                    return;
                }
                selectedPaths.add(imagePath);
                // The label is the overall position including earlier picks; no grid refresh is
                // made on a multi-mode add.
                text.setText("" + (selectedPaths.size() + selectedCount));
                text.setBackgroundResource(R.drawable.pp_photo_select_count_bg);
            }
            animationHelper.animate(imgView, 800L, 1.2f);
        }
        updateCommitState();
    }

    /**
     * Needs every result granted. A denial shows the same toast whether or not a rationale could
     * be shown; only a full grant reloads the albums through getAllAlbum, and only while the pop
     * window exists.
     */
    public void handlePermissionResult(String[] permissions, int[] grantResult) {
        if (permissions == null || permissions.length <= 0 || grantResult == null || grantResult.length <= 0) {
            return;
        }
        boolean isSuccess = true;
        for (int r : grantResult) {
            isSuccess &= r == PackageManager.PERMISSION_GRANTED;
        }

        if (!isSuccess && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtils.showShort(
                    this,
                    getResources().getString(R.string.pp_common_photo_sdcard_fail)
            );
        } else if (isSuccess) {
            if(this.albumPopWindow != null){
                this.albumPopWindow.getAllAlbum();
            }
        } else {
            ToastUtils.showShort(
                this,
                getResources().getString(R.string.pp_common_photo_sdcard_fail)
            );
        }
    }

}
