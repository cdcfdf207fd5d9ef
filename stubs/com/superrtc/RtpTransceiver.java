// Stand-in for superrtc (the Hyphenate call engine, can't be had here): a media transceiver.
package com.superrtc;

public class RtpTransceiver {
}
