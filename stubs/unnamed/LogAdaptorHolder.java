// Stand-in for the holder of Huawei app gallery's log adaptor (the SDK can't be had here):
// AppLogger writes through it; the adaptor stand-in writes to android.util.Log.
package unnamed;

import com.huawei.appgallery.log.LogAdaptor;

final class LogAdaptorHolder {
    static final Object adaptor = new LogAdaptor();

    private LogAdaptorHolder() {
    }
}
