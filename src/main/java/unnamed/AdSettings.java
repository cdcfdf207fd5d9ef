package unnamed;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Whether an ad that downloads an app asks first, and who asks. Off unless set.
 */
public class AdSettings {
    public static boolean downloadConfirmEnabled = false;
    public static DownloadConfirmListener downloadConfirmListener = null;
}
