package unnamed;

import android.app.Activity;

/**
 * Hands a share to the friends' circle to the callback that the app sets at start (Init opens
 * its publish screen). The share screen fills imagePaths and content; the callback reads
 * userDetail and isSelf, so those are filled from them when empty.
 */
public class ShareManager {

    public interface ShareCallback {
        void shareImg(Activity activity, ShareBean shareBean);
    }

    public static ShareManager instance;
    public static ShareCallback shareCallback;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public static void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    public void shareImg(Activity activity, ShareBean bean) {
        if (shareCallback == null || bean == null) {
            return;
        }
        if (bean.userDetail == null) {
            bean.userDetail = bean.imagePaths;
        }
        if (bean.isSelf == null) {
            bean.isSelf = bean.content;
        }
        shareCallback.shareImg(activity, bean);
    }
}
