/*
 * Backs a photo-picker grid. When mIsTotalPic is true, position 0 is a camera tile and each photo
 * sits one position later than its index in mList. A photo cell loads its path through HttpLoader
 * and marks its badge from mSelectedList, either by highlighting only the first pick or by
 * numbering every pick. Badge taps go to ImageSelectListener, which owns the actual selection.
 * Tapping the camera tile checks the CAMERA permission, then takePhotos builds a target file and
 * content Uri and starts a capture screen. If the permission is missing, the host must pass the
 * grant back through onRequestPermissionsResult to continue.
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

import com.md.photoselector.ImageSelectActivity;
import com.md.photoselector.TakePhotoActivity;
import com.md.photoselector.TakePhotoEmptyActivity;
import com.md.photoselector.manager.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.FileUtils;
import unnamed.HttpLoader;
import unnamed.R;
import unnamed.ScreenUtils;
import unnamed.PrefsRecorder;
import unnamed.UriUtils;

/**
 * @Description 照片选择
 */

public class ImageGridAdapter extends BaseAdapter {
    public LayoutInflater mInflater; // 视图容器

    public int mResize; // 展示图片的尺寸
    public List<String> mSelectedList; // 已选的图片数据源
    public List<PhotoInfo> mList;
    public Context mContext;
    public static final int REQUEST_TAKE_PHOTO = 3; // 启动拍照的Request
    /**
     * True adds the leading camera cell, so getCount, getItem and getView all shift photo
     * positions by one.
     */
    public boolean mIsTotalPic = true;

    /**
     * Path set exposed by getErrorPics; the constructor creates it empty.
     */
    public HashSet<String> errorPicLists;
    /**
     * Added to each numbered badge, so with 2 already selected the first pick in this grid shows
     * "3".
     */
    public int mAlreadySelectedNum;
    public ImageSelectListener mImageSelectListener;
    public TakePhotoListener mTakePhotoListener;

    /**
     * 1 highlights only the first selected path with no number; any other value, including the
     * default 2, numbers every selected cell.
     */
    public int mSelectType = 2;

    public static final String TAG = "ImageGridAdapter";

    /**
     * Both lists are kept by reference, so notifyData and notifySelectData clear and refill the
     * caller's own lists.
     */
    public ImageGridAdapter(Context context, List<PhotoInfo> photoInfoList, List<String> selectedList, int alreadySelectedNum) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = photoInfoList;
        mSelectedList = selectedList;
        // A quarter of the screen width, e.g. 1080 px gives 270.
        mResize = ScreenUtils.getScreenWidth(mContext) / 4;
        mAlreadySelectedNum = alreadySelectedNum;

        errorPicLists = new HashSet<>();
    }

    public interface ImageSelectListener {
        void onItemClick(View view, PhotoInfo photoInfo, int position);
    }

    public void setImageSelectListener(ImageSelectListener imageSelectListener) {
        mImageSelectListener = imageSelectListener;
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        mTakePhotoListener = takePhotoListener;
    }


    public void setIsTotalPic(boolean isTotalPic) {
        mIsTotalPic = isTotalPic;
    }

    /**
     * Swaps the reference without calling notifyDataSetChanged; the caller must refresh the grid.
     */
    public void setSelectedList(ArrayList<String> selectedList) {
        mSelectedList = selectedList;
    }

    public void setList(List<PhotoInfo> originalList) {
        mList = originalList;
    }

    public HashSet<String> getErrorPics() {
        // Falls back to a fresh set that is not stored, so additions to it are lost.
        if (errorPicLists == null) {
            return new HashSet<>();
        }

        return errorPicLists;
    }

    /**
     * Edits the existing list in place, so anyone sharing that list object sees the new contents
     * too.
     */
    public void notifyData(List<PhotoInfo> photoInfoList) {
        mList.clear();
        mList.addAll(photoInfoList);
        notifyDataSetChanged();
    }

    public void notifySelectData(List<String> selectList) {
        mSelectedList.clear();
        mSelectedList.addAll(selectList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        } else {
            // E.g. 10 photos with the camera tile gives 11 cells.
            return mIsTotalPic ? mList.size() + 1 : mList.size();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        // An empty list returns null even though getCount still reports 1 cell when the camera
        // tile is on.
        if (mList == null || mList.isEmpty() || i < 0) {
            return null;
        }

        if (mIsTotalPic) {
            if (i == 0) {
                return null;
            } else {
                // Position 1 maps to mList.get(0) because position 0 is the camera tile.
                return mList.get(i - 1);
            }
        } else {
            return mList.get(i);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Cells are recycled through the view tag, so each branch below must reset every property
        // the other branch may have changed.
        PhotoGridViewHolder holder = null;
        final PhotoInfo photoInfo;
        if (view == null) {
            view = mInflater.inflate(R.layout.pp_sw_grid_photo_item, viewGroup, false);
            holder = new PhotoGridViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PhotoGridViewHolder) view.getTag();
        }

        if (mIsTotalPic && position == 0) {
            initHeader(holder);
        } else {
            // Undoes what initHeader did if this view last showed the camera tile.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.image.setClickable(false);
            if (mIsTotalPic) {
                photoInfo = mList.get(position - 1);
            } else {
                photoInfo = mList.get(position);
            }

            String path = photoInfo.getPath();
            // Clears the recycled bitmap so the old photo does not show while the new one loads.
            holder.image.setImageBitmap(null);
            HttpLoader.getInstance().displayImage(path, holder.image, null, 400, 400, 0, true);
            if (holder.checkBox != null && mSelectedList != null) {
                // Unselected cells get a plain background and empty text, so recycled cells lose
                // any old number.
                if (!mSelectedList.contains(path)) {
                    holder.checkBox.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_normal);
                    holder.checkBox.setText("");
                } else {
                    // Type 1 marks only the first selected path. It does not show a number.
                    if (mSelectType == 1) {
                        // 类型1只标记第一张已选图片
                        holder.checkBox.setText("");
                        // E.g. with selection [a, b], only cell a is highlighted, and cell b gets
                        // the normal background even though it is selected.
                        if (path.equals(mSelectedList.get(0))) {
                            holder.checkBox.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_selected);
                        } else {
                            holder.checkBox.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_normal);
                        }
                    } else {
                        // Linear search for the path's index. The badge shows index + 1 +
                        // mAlreadySelectedNum, e.g. third in the list with 2 already selected
                        // shows "5".
                        for (int i = 0; i < mSelectedList.size(); i++) {
                            if (path != null && path.equals(mSelectedList.get(i))) {
                                holder.checkBox.setBackgroundResource(R.drawable.pp_photo_select_count_bg);
                                holder.checkBox.setText((i + 1 + mAlreadySelectedNum) + "");
                                break;
                            }
                        }

                    }
                }
            }

            holder.checkBox.setTag(path);
            // A new listener on each bind captures this cell's photoInfo and position, so a
            // recycled view reports its current item.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageSelectListener != null) {
                        mImageSelectListener.onItemClick(v, photoInfo, position);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Turns a cell into the camera tile: fixed icon, tappable image, and a hidden badge.
     */
    private void initHeader(PhotoGridViewHolder holder) {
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
        holder.checkBox.setVisibility(View.GONE);
    }

    /**
     * Casts mContext to Activity, so the adapter must be built with an Activity. The grant result
     * goes to that Activity with request code 1, not to this adapter.
     */
    private void checkRecordPermission() {
        boolean hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            takePhotos();
        } else {
            String[] permissions = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions((Activity) mContext, permissions, 1);
        }
    }

    /**
     * The file name is the current time in milliseconds cast to int, which keeps only the low 32
     * bits, so the name can be negative, e.g. "-1234567.jpg". Only the directory is created here;
     * FileProvider builds a content Uri for the not-yet-existing file under the authority package
     * name + ".fileprovider".
     */
    public void takePhotos() {
        String filePath = FileUtils.getBaseDirPath(mContext) + "/tempFeiHuaLing";
        File baseFile = new File(filePath);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        int id = (int) System.currentTimeMillis();
        String fileName = id + ".jpg";

        filePath = filePath + "/" + fileName;
        File file = new File(baseFile, fileName);

        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);

        if (mContext instanceof ImageSelectActivity) {
            // Devices whose model starts with this prefix use the in-app TakePhotoActivity; other
            // devices get the system camera intent. Both send the absolute path in "path" and use
            // REQUEST_TAKE_PHOTO so the host's onActivityResult can tell them apart.
            if (Build.MODEL.startsWith("HM NOTE 1")) {
                Intent intent4 = new Intent(mContext, TakePhotoActivity.class);
                intent4.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent4.putExtra("path", filePath);
                ((FragmentActivity) mContext).startActivityForResult(intent4, REQUEST_TAKE_PHOTO);
            } else {
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent1.putExtra("path", filePath);
                ((FragmentActivity) mContext).startActivityForResult(intent1, REQUEST_TAKE_PHOTO);
            }
        } else {
            // Outside ImageSelectActivity the listener is told first. TakePhotoEmptyActivity then
            // starts without a result, and "source_id" carries the launching context's toString to
            // identify it.
            if (mTakePhotoListener != null) {
                mTakePhotoListener.onTakePhoto();
            }
            Intent intent1 = new Intent(mContext, TakePhotoEmptyActivity.class);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent1.putExtra("source_id", mContext.toString());
            mContext.startActivity(intent1);
        }
    }

    public interface TakePhotoListener {
        void onTakePhoto();
    }

    /**
     * The permission argument is ignored; only a grant resumes the capture.
     */
    public void onRequestPermissionsResult(String permission, boolean isGranted) {
        if (isGranted) {
            takePhotos();
        }
    }

    /**
     * Same flow as takePhotos, but the directory sits under getFilesDir, the Uri comes from
     * UriUtils, and the target path is recorded through PrefsRecorder before launching.
     */
    private void takePhotos1() {
        String filePath = mContext.getFilesDir().getAbsolutePath() + "/tempFeiHuaLing";
        File baseFile = new File(filePath);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        int id = (int) System.currentTimeMillis();
        String fileName = id + ".jpg";

        filePath = filePath + "/" + fileName;
        File file = new File(baseFile, fileName);

        Uri uri = UriUtils.getUriFromPath(mContext, file.getAbsolutePath());
        PrefsRecorder.getInstance().recordEvent(mContext, "pb_new_picture", filePath);

        if (mContext instanceof ImageSelectActivity) {
            if (Build.MODEL.startsWith("HM NOTE 1")) {
                Intent intent4 = new Intent(mContext, TakePhotoActivity.class);
                intent4.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent4.putExtra("path", filePath);
                ((FragmentActivity) mContext).startActivityForResult(intent4, REQUEST_TAKE_PHOTO);
            } else {
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent1.putExtra("path", filePath);
                ((FragmentActivity) mContext).startActivityForResult(intent1, REQUEST_TAKE_PHOTO);
            }
        } else {
            if (mTakePhotoListener != null) {
                mTakePhotoListener.onTakePhoto();
            }
            Intent intent1 = new Intent(mContext, TakePhotoEmptyActivity.class);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent1.putExtra("source_id", mContext.toString());
            mContext.startActivity(intent1);
        }
    }

    /**
     * Same flow as takePhotos, except the Uri is built from the application context with a fixed
     * authority, and the target path is recorded through PrefsRecorder.
     */
    private void takePhotos2() {
        String filePath = FileUtils.getBaseDirPath(mContext) + "/tempFeiHuaLing";
        File baseFile = new File(filePath);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        int id = (int) System.currentTimeMillis();
        String fileName = id + ".jpg";

        filePath = filePath + "/" + fileName;
        File file = new File(baseFile, fileName);

        Uri uri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.md.fhl.provider", baseFile);
        PrefsRecorder.getInstance().recordEvent(mContext, "pb_new_picture", filePath);

        if (mContext instanceof ImageSelectActivity) {
            if (Build.MODEL.startsWith("HM NOTE 1")) {
                Intent intent4 = new Intent(mContext, TakePhotoActivity.class);
                intent4.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent4.putExtra("path", filePath);
                ((FragmentActivity) mContext).startActivityForResult(intent4, REQUEST_TAKE_PHOTO);
            } else {
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent1.putExtra("path", filePath);
                ((FragmentActivity) mContext).startActivityForResult(intent1, REQUEST_TAKE_PHOTO);
            }
        } else {
            if (mTakePhotoListener != null) {
                mTakePhotoListener.onTakePhoto();
            }
            Intent intent1 = new Intent(mContext, TakePhotoEmptyActivity.class);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent1.putExtra("source_id", mContext.toString());
            mContext.startActivity(intent1);
        }
    }

    /**
     * Changes mSelectType without a refresh; visible cells update on the next
     * notifyDataSetChanged.
     */
    public void setSourceType(int type) {
        mSelectType = type;
    }

    /**
     * Looked up once per inflated cell and stored as the view's tag for reuse.
     */
    public class PhotoGridViewHolder {
        public TextView checkBox;
        public ImageView image;

        public PhotoGridViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.sw_multiimage_img);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            checkBox = (TextView) view.findViewById(R.id.sw_multiimage_checkbox);
        }
    }
}
