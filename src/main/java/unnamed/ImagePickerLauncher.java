/*
 * Starts the photo selector's preview and selection screens for a result, packing the caller's
 * choices into intent extras under fixed keys. The short forms fill in defaults and delegate to
 * the full forms.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.md.photoselector.ImagePreviewActivity;
import com.md.photoselector.ImageSelectActivity;

import java.util.ArrayList;

public class ImagePickerLauncher {



    public static void startPreview(Context context, ArrayList<String> imageUrls, int selectType, boolean isTakePhotoMode,
                                    int requestCode, String tag) {

        // Preview with no full image list, index 0 and a selected count of 0; isTakePhotoMode
        // moves from fourth to last argument.
        startPreviewWithAll(context, imageUrls, null, 0, 0, selectType, requestCode, tag, isTakePhotoMode);
    }

    public static void startPreviewWithAll(Context context, ArrayList<String> selectedImgList, ArrayList<String> imgList,
                                           int imgIndex, int isHandleNum,
                                           int selectType, int requestCode, String tag, boolean isTakePhotoMode) {

        // context is cast to Activity when starting, so it must be an Activity or the call throws
        // ClassCastException.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        //可选的所有图片集合
        intent.putExtra("all_image_list", imgList);
        //当前选择图片的集合
        intent.putExtra("select_image_urls", selectedImgList);
        //指定点击的图片位于图片组的下标（在可选图片集合中）
        intent.putExtra("image_index", imgIndex);
        // 当前已选择几张相册图片
        intent.putExtra("selected_num", isHandleNum);
        //选择模式
        intent.putExtra("key_select_type", selectType);
        intent.putExtra("source_id", tag);
        intent.putExtra("mIsTakePhotoMode", isTakePhotoMode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    public static void startSelect(Activity activity, int selectType, ArrayList<String> selectImageUrls, int requestCode){
        // Selection with show_selected and support_gif both false.
        startSelectWithOptions(activity,selectType,selectImageUrls, false,false,requestCode);
    }

    public static void startSelectWithOptions(Activity activity, int type, ArrayList<String> selectImageUrls,
                                              boolean showSelected,boolean supportGif, int requestCode){

        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("key_select_type", type);
        intent.putStringArrayListExtra("media_path_key", selectImageUrls);
        intent.putExtra("show_selected", showSelected);
        intent.putExtra("support_gif", supportGif);
        // source_id here is the activity's toString(), while the preview methods take it from the
        // caller's tag.
        intent.putExtra("source_id", activity.toString());
        activity.startActivityForResult(intent, requestCode);
    }





}
