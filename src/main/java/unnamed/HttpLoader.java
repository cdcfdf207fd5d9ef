/*
 * Singleton front end over HttpClient, the memory and disk caches, and a background task pool,
 * serving strings, form posts, uploads and images. loadImage tries the memory ImageCache, then a
 * local lookup through ImageFetcher, then the network. It stores results under a key made of the
 * file name, width, "x" and height, and writes raw bytes to a disk cache chosen by file type.
 * displayImageCore binds a URL to an ImageView, cancels the view's previous task, and uses the
 * view's tag to drop results that arrive after the view has been rebound.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import java.util.HashMap;
import java.util.Map;

public class HttpLoader {
    /**
     * Created lazily by getInstance.
     */
    public static HttpLoader instance = null;

    /*=====================================================================*/
    /*                               Internal Dispatch                     */
    /*=====================================================================*/

    public final void localLoad(String fileName, int fileType, boolean cache, int width,int height,HttpCallback<Bitmap> callback) {
        // The local lookup comes first; a null bitmap falls through to remoteLoad with the same
        // arguments, so the caller still gets exactly one result.
        ImageFetcher.fetch(fileName, fileType, new ImageCallback<Bitmap>() {

            @Override
            public void onLoaded(String fileName, boolean fromWeb, Bitmap data) {
                if (null != data ) {

                    if(cache){
                        // The memory key joins the name and size, so "a.png" at 100 by 80 becomes
                        // "a.png100x80".
                        ImageCache.getInstance().put(fileName + width + "x" + height, data);
                    }
                    if(null != callback) {
                        callback.onSuccess(data);
                    }
                } else {
                    remoteLoad(fileName, fileType, cache, width, height, callback);
                }
            }


        });
    }

    public final void remoteLoad(String fileName, int fileType,boolean cache, int width, int height,HttpCallback<Bitmap> callback) {
        HttpClient.getBitmap(fileName, new RequestCallback<BitmapResponse>() {
            @Override
            public void onResult(BitmapResponse data, String url, int error) {
                // A missing response and a missing bitmap are both reported as failure code 0,
                // whatever the error argument holds.
                if(null==data){
                    if(null != callback) {
                        callback.onFailure(0);
                    }
                    return;
                }
                Bitmap bitmap = data.bitmap;
                if(bitmap==null){
                    if(null != callback) {
                        callback.onFailure(0);
                    }
                    return;
                }
                // The caller is notified before caching, so the cache writes happen after the
                // success callback, and any exception in them is swallowed.
                if(null != callback) {
                    callback.onSuccess(bitmap);
                }
                if (cache){
                    try {
                        if(cache){
                            ImageCache.getInstance().put(fileName + width + "x" + height, bitmap);
                        }
                        // File type 1 goes to its own disk cache and every other type to a shared
                        // one; both are keyed by the hash code of the file name and store the raw
                        // response bytes.
                        if (fileType == 1) {
                            DiskCacheManager.typeOneCache().put(fileName.hashCode(), data.raw);
                        } else {
                            DiskCacheManager.otherCache().put(fileName.hashCode(), data.raw);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    /*=====================================================================*/
    /*                        设置图片过渡                                 */
    /*=====================================================================*/

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public final void applyTransition(ImageView imageView,Bitmap d){
        // Builds a two-layer drawable and fades from the colour layer to the bitmap over 500 ms.
        TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                new ColorDrawable(-2),
                new BitmapDrawable(imageView.getResources(),d)
        });
        imageView.setImageDrawable(td);
        td.startTransition(500);
    }

    /*=====================================================================*/
    /*                               Public APIs                           */
    /*=====================================================================*/

    public static HttpLoader getInstance() {

        // The lock is taken only while instance is still null, and the check is repeated inside it
        // so that only one instance is created.
        if (instance == null) {
            synchronized (HttpLoader.class) {
                if (instance == null) {
                    instance = new HttpLoader();
                }
            }
        }
        return instance;
    }

    public final void fetchString(String key, RequestCallback<String> callback) {
        HttpClient.getString(key, callback);
    }

    public final void fetchString(String key, RequestCallback<String> callback, Map<String, String> params) {
        HttpClient.getString(key, callback, params);
    }

    public final void fetchRawData(String key, CachingCallback<String> callback,HttpCallback<String> callback2) {
        // Disk entries are keyed by the hash code of the key string; an entry that exists and has
        // not expired answers through callback2 without any request being made.
        CacheEntry data = DiskCacheManager.stringCache().get(key.hashCode());
        if (null != data && !data.isExpired()) {
            callback2.onSuccess(data.getValue());
        } else {
            // On a miss, the request result goes to the CachingCallback, not to callback2.
            fetchString(key, callback);
        }
    }

    public void fetch(final String fileName,final boolean cache,final HttpCallback<String> callback,Map<String,String> params) {
        // Built for both paths, but only the uncached path sends params; the cached path looks up
        // by fileName alone.
        final CachingCallback req = new CachingCallback<String>(fileName, callback, cache);
        if (cache) {
            fetchRawData(fileName, req ,callback);
        } else {
            fetchString(fileName, req, params);
        }
    }

    /**
     * 表单方式Post数据
     */
    public void postForm(String url, String params,HashMap<String, String> headers,final HttpCallback<String> callback) {
        // A null params string returns at once, and the callback is never called.
        if(null==params)
            return ;
        HttpClient.postForm(url, params, headers ,new RequestCallback<String>() {
            @Override
            public void onResult(String data, String url, int errcode) {
                if (callback == null) {
                    return;
                }
                // Error code 0 means success; any other code is passed to onFailure unchanged.
                // uploadImage, requestPaged and requestString follow the same rule.
                if (errcode == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(errcode);
                }
            }
        });
    }


    /**
     * 上传图片
     */
    public void uploadImage(String url,Bitmap bitmap,String name,final HttpCallback<String> callback) {
        HttpClient.uploadImage(url, bitmap, name ,new RequestCallback<String>() {
            @Override
            public void onResult(String data, String url, int errcode) {
                if (callback == null) {
                    return;
                }
                if (errcode == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(errcode);
                }
            }
        });
    }

    public void requestPaged(String url,String nparam,int page,final HttpCallback<String> callback){
        HttpClient.requestPaged(url, nparam, page, new RequestCallback<String>() {
            @Override
            public void onResult(String data, String url, int errcode) {
                if (callback == null) {
                    return ;
                }
                if (errcode == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(errcode);
                }
            }
        });
    }

    public void requestString(String url,String nparam,final HttpCallback<String> callback){
        HttpClient.requestString(url, nparam, new RequestCallback<String>() {
            @Override
            public void onResult(String data, String url, int errcode) {
                if (callback == null) {
                    return ;
                }
                if (errcode == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(errcode);
                }
            }
        });
    }

    public void loadImage(String fileName,int fileType,boolean isCache,int width,int height, HttpCallback<Bitmap> callback) {
        // A null or empty name fails at once with code 0.
        if (fileName == null || fileName.equals("")) {
            if(callback!=null) callback.onFailure(0);
            return;
        }
        if(isCache){
            Bitmap data = ImageCache.getInstance().get(fileName+width+"x"+height);
            if (null != data) {
                //Send Success Data
                if (null != callback) {
                    callback.onSuccess(data);
                }
                return;
            }
        }
        // Cached loads check local storage before the network; uncached loads go straight to
        // remoteLoad, which then skips every cache write.
        if (isCache) {
            localLoad(fileName, fileType, isCache, width, height, callback);
        } else {
            remoteLoad(fileName, fileType, isCache, width, height, callback);
        }
    }


    public void displayImage(String url, ImageView imageView, Bitmap placeHolder, int width, int height, int fileType,boolean cache) {
        displayImageCore(url, imageView, placeHolder, width, height, fileType, cache, true);
    }

    public void displayImageCore(String url, ImageView imageView, Bitmap placeHolder, int width, int height, int fileType,boolean cache, final boolean transition) {
        if (url == null  || imageView == null) {
            return;
        }
        // The task key is the view's hash code followed by a URL, so a hash of 1234 with "u" gives
        // "1234u". The key built from the previous tag cancels that view's earlier task.
        String tag = imageView.hashCode() + "";

        String reqKey = tag + imageView.getTag();
        if(reqKey!=null){
            BackgroundTaskRunner.cancel(reqKey);
        }
        reqKey = tag + url;
        // The tag records the URL this view now expects, and the result handler compares against
        // it.
        imageView.setTag(url);
        if(cache){
            Bitmap data = ImageCache.getInstance().get(url+width+"x"+height);
            if (null!= data) {
                //Send Success Data
                imageView.setImageBitmap(data);
                return ;
            }
        }

        // The placeholder is shown only on a memory-cache miss, while the task runs.
        if (placeHolder != null) {
            imageView.setImageBitmap(placeHolder);
        }
        long s = System.currentTimeMillis();
        FileTaskCallback c1 = new FileTaskCallback() {
            @Override
            public void OnResult(String url,Object data) {
                try{
                    // A result is applied only while the view's tag still equals the result's URL,
                    // so a late result for an earlier URL is dropped.
                    if(imageView!=null&&imageView.getTag()!=null && imageView.getTag().equals(url)) {
                        Bitmap bitmap = (Bitmap) data;
                        long e = System.currentTimeMillis();
                        Log.d("DataProvider", " end-start=" + (e - s));
                        if (bitmap != null) {

                            //展示图片
                            if (transition) {
                                applyTransition(imageView,bitmap);
                            }else{
                                imageView.setImageBitmap(bitmap);
                            }
                            if(cache){
                                //保存到内存缓存
                                ImageCache.getInstance().put(url+width+"x"+height, bitmap);
                            }
                            Log.d("DataProvider", "w-->" + bitmap.getWidth() + "  h-->" + bitmap.getHeight() + "  bytes-->" + bitmap.getByteCount());
                        } else if (placeHolder != null && data == null) {
                            //设置错误图片
                            applyTransition(imageView,placeHolder);

                        } else {
                            return;
                        }
                    }
                }catch (Exception e){
                    Log.e("DataProvider","getImgFromLocal",e);
                }

            }
        };
        // The task loads the image at the given width and height under reqKey, so a later call for
        // the same view can cancel it.
        FileTasks.submitResizeTaskTo(reqKey,url,width,height,fileType,c1);

    }

}
