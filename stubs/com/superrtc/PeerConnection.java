// Stand-in for superrtc (the Hyphenate call engine, can't be had here): a peer connection's
// observer type only; no calls are made here.
package com.superrtc;

public class PeerConnection {
    public interface Observer {
        default void onTrack(RtpTransceiver transceiver) {
        }
    }
}
