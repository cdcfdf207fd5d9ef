/*
 * Shows the device's photo albums in a half-screen list popup and reports which album the user
 * taps. Construction, usually through Builder, runs init, which styles the popup, binds mRootList
 * to a CommonAlbumGridAdapter, loads the albums through PhotoSelectorDomain and registers a
 * ContentObserver on external images. mRootList is the one list shared with the adapter; each load
 * clears and refills it in place and then notifies the adapter. The observer stays registered with
 * the context's content resolver until unregisterMediaStoreObserver is called, and every media
 * change in between triggers a full reload.
 */
package com.md.photoselector.manager;

import android.Manifest;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.md.fhl.R;
import com.md.photoselector.ui.adapter.CommonAlbumGridAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.PermissionUtils;
import unnamed.ScreenUtils;
import unnamed.PhotoFolder;
import unnamed.PhotoSelectorDomain;

public class CommonAlbumCatalogSelectPopWindow extends ListPopupWindow {

    /**
     * Request code handed to PermissionUtils.requestPermissions when the read-storage permission
     * is missing.
     */
    public static final int PERMISSIONS_REQUEST_WRITE_EXT = 4;
    public Context mContext;
    public ItemSelectListener mItemSelectListener;
    public AlbumLoadedListener mAlbumLoadedListener;
    public PhotoSelectorDomain mPhotoSelectorDomain;
    /**
     * The same instance is given to mRootAdapter, and the code here refills it rather than
     * replacing it, so the adapter always shows current contents.
     */
    public List<PhotoFolder> mRootList;
    public CommonAlbumGridAdapter mRootAdapter;
    /**
     * Starts at 0 and is updated on each tap, so a reload after a selection reports the last
     * tapped position to AlbumLoadedListener.
     */
    public int mSelectAlbumPos = 0;
    public ContentObserver mObserver;
    /**
     * Set alongside mObserver so that unregistering happens at most once per registration.
     */
    public boolean mIsRegisterMediaStore;

    /**
     * 相册改变事件接口
     */
    public interface ItemSelectListener {
        /**
         * 选择相册后回调
         * 参数：（选择位置：序号，选择好的item实体domain）
         */
        void onItemSelected(int position, PhotoFolder photoFolder);
    }

    /**
     * 相册载入完成回调
     */
    public interface AlbumLoadedListener {

        /**
         * 初始数据载入后进行回调
         * 参数：（所有相册domain，初始化时已选择相册的序号）
         */
        void onAlbumLoaded(List<PhotoFolder> photoFolders, int selectAlbumPos);
    }

    /**
     * 相册目录弹窗建造者
     */
    public static class Builder {

        public Context context;
        public ItemSelectListener itemSelectListener;
        public AlbumLoadedListener albumLoadedListener;
        public View anchorView;

        public Builder(Context context) {
            if (null == context) {
                // The popup needs a context for its style, adapter, domain and content resolver,
                // so a missing one fails here rather than later.
                throw new java.lang.IllegalArgumentException("context can not be null");
            }
            this.context = context;
        }

        /**
         * 设置锚点视图
         */
        public Builder setAnchorView2(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * 设置选择相册后返回监听事件
         */
        public Builder setItemSelectListener(ItemSelectListener itemSelectListener) {
            this.itemSelectListener = itemSelectListener;
            return this;
        }

        /**
         * 设置初始数据载入返回监听事件
         */
        public Builder setAlbumLoadedListener(AlbumLoadedListener albumLoadedListener) {
            this.albumLoadedListener = albumLoadedListener;
            return this;
        }

        /**
         * 构建弹窗实例
         */
        public CommonAlbumCatalogSelectPopWindow build() {
            // Listeners left unset arrive as null; the popup checks both before calling them.
            return new CommonAlbumCatalogSelectPopWindow(this.context, this.itemSelectListener, this.albumLoadedListener, anchorView);
        }

    }

    public CommonAlbumCatalogSelectPopWindow(Context context, ItemSelectListener selectListener, AlbumLoadedListener listener, View view) {
        // Null attributes and a zero default style leave the given style resource as the only
        // source of the popup's look.
        super(context, null, 0, R.style.CommonMultiPhotoSelectionListPopupWindow);
        this.mContext = context;
        this.mItemSelectListener = selectListener;
        this.mAlbumLoadedListener = listener;
        // Listeners are stored before init because the first load, started inside init, may call
        // mAlbumLoadedListener.
        this.init(view);
    }

    private void init(View anchorView) {

        // Must exist before the adapter is created, because setList hands the adapter this exact
        // instance.
        mRootList = new ArrayList<>();
        mPhotoSelectorDomain = new PhotoSelectorDomain(this.mContext);

        // 设置透明的列表选择器
        setListSelector(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹窗宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗高度为屏幕高度的一半
        setHeight(ScreenUtils.getScreenHeight(mContext) / 2);
        // 设置锚点视图
        setAnchorView(anchorView);

        mRootAdapter = new CommonAlbumGridAdapter(mContext);
        mRootAdapter.setList(mRootList);
        setAdapter(mRootAdapter);

        // A modal popup takes focus, so touches outside it dismiss it instead of reaching the
        // views below.
        setModal(true);

        // 设置列表项点击监听
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != mItemSelectListener) {
                    // The position indexes mRootList directly because the adapter shows that same
                    // list in the same order.
                    mItemSelectListener.onItemSelected(position, mRootList.get(position));
                }
                // Recorded after the listener call, then the popup closes itself on every tap.
                mSelectAlbumPos = position;
                dismiss();
            }
        });
        // The first load comes before registration; registerMediaStoreObserver first drops any
        // earlier observer, so each call leaves one.
        getAllAlbum();//获得所有相册
        registerMediaStoreObserver();//注册媒体库变化监听
    }

    /**
     * 获得所有相册
     */
    public void getAllAlbum() {
        // On platforms where PermissionUtils reports runtime permissions, albums load only once
        // read-external-storage is granted; otherwise a request is issued and the list stays as it
        // was until getAllAlbum runs again, for example from the observer.
        if (PermissionUtils.isAndroidMOrLater()) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            boolean hasRightsWriteExternalStorage = PermissionUtils.hasPermissions(mContext, permissions);
            if (hasRightsWriteExternalStorage) {
                mPhotoSelectorDomain.loadAllAlbums(new PhotoSelectorDomain.AlbumCallback() {
                    @Override
                    public void onAlbumsLoaded(List<PhotoFolder> models) {
                        // An empty result clears the list, so the popup then shows no rows.
                        mRootList.clear();
                        mRootList.addAll(models);
                        mRootAdapter.notifyDataSetChanged();
                        // The callback is skipped for an empty result, so a device with no albums
                        // never receives onAlbumLoaded.
                        if (mAlbumLoadedListener != null && !models.isEmpty()) {
                            mAlbumLoadedListener.onAlbumLoaded(models, mSelectAlbumPos);
                        }
                    }
                });
            } else {
                PermissionUtils.requestPermissions(mContext, PERMISSIONS_REQUEST_WRITE_EXT, permissions);
            }

        } else {
            // Older platforms grant storage access at install time, so loading starts directly
            // with the same refill logic.
            mPhotoSelectorDomain.loadAllAlbums(new PhotoSelectorDomain.AlbumCallback() {
                @Override
                public void onAlbumsLoaded(List<PhotoFolder> models) {
                    mRootList.clear();
                    mRootList.addAll(models);
                    mRootAdapter.notifyDataSetChanged();
                    if (mAlbumLoadedListener != null && !models.isEmpty()) {
                        mAlbumLoadedListener.onAlbumLoaded(models, mSelectAlbumPos);
                    }
                }
            });
        }

    }

    /**
     * 注册媒体库变化监听
     */
    public void registerMediaStoreObserver() {
        // Dropping the previous observer first keeps repeated calls from stacking observers that
        // would each trigger a reload.
        unregisterMediaStoreObserver();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread, and onChange is delivered there.
        mObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // Each change reruns the full load, including the permission check.
                getAllAlbum();
            }
        };
        mIsRegisterMediaStore = true;
        // notifyForDescendants is false, so notifications sent only for individual item URIs
        // beneath this one are not delivered to this observer.
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mObserver);
    }

    /**
     * 设置是否支持gif
     */
    public void setSupportGif(boolean isSupport){
        // Passing false does nothing, so it does not undo an earlier call with true.
        if (isSupport){
            Set<String> mimeTypeSet = new HashSet<>();
            mimeTypeSet.add("image/gif");
            // Nothing is reloaded here; mRootList keeps its contents until the next getAllAlbum
            // call.
            mPhotoSelectorDomain.setExtraMimeTypes(mimeTypeSet);
        }
    }

    /**
     * 解除注册媒体库变化监听
     */
    public void unregisterMediaStoreObserver() {
        // The guard makes calls before registration or repeated calls do nothing; clearing
        // mObserver lets the next registration start fresh.
        if (null != mObserver && mIsRegisterMediaStore) {
            mIsRegisterMediaStore = false;
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

}
