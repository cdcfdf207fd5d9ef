/*
 * Shows the photos of one folder as a grid, each cell with a thumbnail and a selection badge. The
 * badge comes from mSelectedList: unselected photos get a plain badge, single-select mode
 * highlights only the first selected path, and multi-select shows each photo's 1-based place in
 * the list plus mAlreadySelectedNum. Taps on a badge only go to ImageSelectListener; the adapter
 * never edits mSelectedList itself, so the host updates it, for example through notifySelectData,
 * which redraws the badges. takePhotos builds a file path under the app root, wraps it in a
 * FileProvider Uri and starts a camera screen, expecting a result only when the context is an
 * ImageSelectActivity.
 */
package com.md.photoselector.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.md.fhl.R;
import com.md.photoselector.ImageSelectActivity;
import com.md.photoselector.TakePhotoActivity;
import com.md.photoselector.TakePhotoEmptyActivity;
import com.md.photoselector.manager.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.SpHelper;
import unnamed.UriUtils;
import unnamed.ScreenUtils;
import unnamed.FileUtils;
import unnamed.HttpLoader;

public class ImageAdapter extends BaseAdapter {
    public static final String TAG = "ImageGridAdapter";
    public static final int REQUEST_TAKE_PHOTO = 3;
    public Context mContext;
    public List<PhotoInfo> mList; // 每个文件夹里相册列表
    /**
     * Holds photo paths; the order matters because it sets the badge numbers.
     */
    public List<String> mSelectedList; // 选中的相册列表
    public LayoutInflater mInflater;
    public ImageSelectListener mImageSelectListener;
    public TakePhotoListener mTakePhotoListener;
    public int mResize;
    /**
     * 1 means single-select; any other value, including this default, gives numbered badges.
     */
    public int mSelectType = 2;
    /**
     * Offset added to every badge number: with 3 already chosen, the first path in mSelectedList
     * shows 4.
     */
    public int mAlreadySelectedNum;
    public HashSet<String> errorPicLists;

    public ImageAdapter(Context context, List<PhotoInfo> list, List<String> SelectedList, int alreadySelectedNum) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        mSelectedList = SelectedList;
        mResize = ScreenUtils.getScreenWidth(mContext) / 4;
        mAlreadySelectedNum = alreadySelectedNum;
        errorPicLists = new HashSet<>();
    }

    public interface ImageSelectListener {
        void onImageSelected(View view, PhotoInfo photoInfo, int position);
    }

    public interface TakePhotoListener {
        void onTakePhoto();
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        mTakePhotoListener = listener;
    }

    public void setImageSelectListener(ImageSelectListener listener) {
        mImageSelectListener = listener;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public HashSet<String> getErrorPics() {
        // The constructor always creates the set, so this normally returns the adapter's own set,
        // and changes a caller makes to it are seen here.
        if (null == errorPicLists) {
            return new HashSet<String>();
        }
        return errorPicLists;
    }

    /**
     * Position n maps to mList entry n; positions outside the list yield null.
     */
    @Override
    public Object getItem(int position) {
        if (mList == null || mList.isEmpty()) {
            return null;
        }
        if (position < 0) {
            return null;
        }
        if (position >= mList.size()) {
            return null;
        }

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever mList changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        // A fresh cell gets a holder stored in its tag; recycled cells reuse theirs.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pp_sw_grid_photo_item, parent, false);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // Reset on every bind because a recycled cell keeps whatever state it last had.
        holder.checkBox.setVisibility(View.VISIBLE);

        holder.image.setClickable(false);

        final PhotoInfo photo = mList.get(position);
        String path = photo.getPath();
        // Clearing the bitmap first keeps a recycled cell from showing its old photo while the new
        // one loads.
        holder.image.setImageBitmap(null);
        HttpLoader.getInstance().displayImage(path, holder.image, null, 400, 400, 0, true);


        // With no selection list the badge keeps whatever background and text the recycled cell
        // had, though the tag and click listener are still reset below.
        if (holder.checkBox != null && mSelectedList != null) {
            if (!mSelectedList.contains(path)) {
                holder.checkBox.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_normal);
                holder.checkBox.setText("");
            } else {
                //先判断是否是单选;
                if (mSelectType == 1) {
                    holder.checkBox.setText("");
                    if (path.equals(mSelectedList.get(0))) {
                        holder.checkBox.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_selected);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_normal);
                    }
                } else {
                    // The sum is evaluated left to right as integers before becoming text: index 1
                    // with mAlreadySelectedNum 2 shows "4".
                    for (int i = 0; i < mSelectedList.size(); i++) {
                        if (path != null && path.equals(mSelectedList.get(i))) {
                            holder.checkBox.setBackgroundResource(R.drawable.pp_photo_select_count_bg);
                            holder.checkBox.setText(i + 1 + mAlreadySelectedNum + "");
                            break;
                        }
                    }
                }
            }
        }
        // The tag carries the path so the listener can read it from the badge view.
        holder.checkBox.setTag(path);
        // A new listener on each bind captures this cell's photo and position, so a recycled cell
        // reports the item it currently shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mImageSelectListener != null) {
                    mImageSelectListener.onImageSelected(v, photo, position);
                }
            }
        });

        return convertView;
    }

    private void initHeader(ImageViewHolder holder) {
        holder.checkBox.setVisibility(View.GONE);
        holder.image.setTag(null);
        holder.image.setImageResource(R.drawable.pp_take_photo);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setClickable(true);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRecordPermission();
            }
        });

    }

    private void checkRecordPermission() {
        boolean isGrantedCamera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (isGrantedCamera) {
            takePhotos();
        } else {
            //request camera
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * The host forwards the permission result here; a grant starts the camera and a denial does
     * nothing, and the permission name is ignored.
     */
    public void onRequestPermissionsResult(String permission, boolean isGranted) {
        if (isGranted) {
            takePhotos();
        }
    }

    private void takePhotos1() {
        String rootPath = mContext.getFilesDir().getAbsolutePath() + "/tempFeiHuaLing";
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        String tempPhotoName = (int) (System.currentTimeMillis()) + ".jpg";
        String tempFilePath = rootPath + "/" + tempPhotoName; //内部存储位置
        File tempFile = new File(rootFile, tempPhotoName);
        Uri fileUri1 = UriUtils.getUriFromPath(mContext, tempFile.getAbsolutePath());
        Intent intent;

        SpHelper.getInstance().putString(mContext, "pb_new_picture", tempFilePath);
        if (mContext instanceof ImageSelectActivity) {
            if (Build.MODEL.startsWith("HM NOTE 1")) {
                intent = new Intent(mContext, TakePhotoActivity.class);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri1);
                intent.putExtra("path", tempFilePath);
                ((FragmentActivity) mContext).startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri1);
                intent.putExtra("path", tempFilePath);
                ((FragmentActivity) mContext).startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }

        } else {
            if (mTakePhotoListener != null) {
                mTakePhotoListener.onTakePhoto();
            }
            intent = new Intent(mContext, TakePhotoEmptyActivity.class);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri1);
            intent.putExtra("source_id", mContext.toString());
            mContext.startActivity(intent);
        }
    }


    /**
     * 使用固定authority的FileProvider生成拍照输出Uri
     */
    private void takePhotos2() {
        String rootPath = FileUtils.getRootPath(mContext) + "/tempFeiHuaLing";
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        String tempPhotoName = (int) (System.currentTimeMillis()) + ".jpg";
        String tempFilePath = rootPath + "/" + tempPhotoName;
        new File(rootFile, tempPhotoName);
        Uri fileUri2 = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.md.fhl.provider", rootFile);
        Intent intent;

        SpHelper.getInstance().putString(mContext, "pb_new_picture", tempFilePath);
        if (mContext instanceof ImageSelectActivity) {
            if (Build.MODEL.startsWith("HM NOTE 1")) {
                intent = new Intent(mContext, TakePhotoActivity.class);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri2);
                intent.putExtra("path", tempFilePath);
                ((FragmentActivity) mContext).startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri2);
                intent.putExtra("path", tempFilePath);
                ((FragmentActivity) mContext).startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }

        } else {
            if (mTakePhotoListener != null) {
                mTakePhotoListener.onTakePhoto();
            }
            intent = new Intent(mContext, TakePhotoEmptyActivity.class);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri2);
            intent.putExtra("source_id", mContext.toString());
            mContext.startActivity(intent);
        }
    }

    public void takePhotos() {
        String rootPath = FileUtils.getRootPath(mContext) + "/tempFeiHuaLing";
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        // The cast keeps only the low 32 bits of the millisecond clock, so the name may be
        // negative.
        String tempPhotoName = (int) (System.currentTimeMillis()) + ".jpg";
        String tempFilePath = rootPath + "/" + tempPhotoName;
        // Only a path is built here; the camera screen writes the file through the Uri.
        File tempFile = new File(rootFile, tempPhotoName);
        // The authority must match a FileProvider declared for this package and the file must fall
        // under its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", tempFile);
        Intent intent;
        if (mContext instanceof ImageSelectActivity) {
            // Devices whose model string starts with this prefix get the in-app TakePhotoActivity;
            // all others get the system capture intent, and both return under REQUEST_TAKE_PHOTO.
            if (Build.MODEL.startsWith("HM NOTE 1")) {
                intent = new Intent(mContext, TakePhotoActivity.class);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("path", tempFilePath);
                ((FragmentActivity) mContext).startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("path", tempFilePath);
                ((FragmentActivity) mContext).startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }
        } else {
            // Other hosts are notified before the screen starts, and startActivity returns no
            // result to this host.
            if (mTakePhotoListener != null) {
                mTakePhotoListener.onTakePhoto();
            }
            intent = new Intent(mContext, TakePhotoEmptyActivity.class);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("source_id", mContext.toString());
            mContext.startActivity(intent);
        }
    }

    public class ImageViewHolder {
        public TextView checkBox;
        public ImageView image;

        public ImageViewHolder(View view) {
            this.image = ((ImageView) view.findViewById(R.id.sw_multiimage_img));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.checkBox = ((TextView) view.findViewById(R.id.sw_multiimage_checkbox));
        }
    }

    /**
     * Replaces the reference, unlike notifySelectData, which copies into the existing list.
     */
    public void setSelectedList(ArrayList<String> selectedList) {
        mSelectedList = selectedList;
    }

    public void setList(List<PhotoInfo> list) {
        mList = list;
    }

    /**
     * Clears and refills the current list in place, so the list given to the constructor changes
     * too; passing that same list ends up empty, because clear runs before addAll.
     */
    public void notifyData(List<PhotoInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Copies the new paths in order, so the badge numbers follow the order of the given list.
     */
    public void notifySelectData(List<String> list) {
        mSelectedList.clear();
        mSelectedList.addAll(list);
        notifyDataSetChanged();
    }

    public void setIsTotalPic(boolean isTotalPic) {
    }

    public void setSourceType(int selectType) {
        // 1 switches to single-select badges; other values use numbered badges.
        mSelectType = selectType;
    }
}
