/*
 * Supplies an empty default onTrack handler for PeerConnection.Observer, marked as called from
 * native code.
 */
package unnamed;

import com.superrtc.CalledByNative;
import com.superrtc.PeerConnection;
import com.superrtc.RtpTransceiver;

public final class ObserverCallbacks {
    @CalledByNative("Observer")
    public static void $default$onTrack(PeerConnection.Observer observer, RtpTransceiver transceiver) {
    }
}
