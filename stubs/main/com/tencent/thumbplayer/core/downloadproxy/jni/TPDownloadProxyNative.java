// Stand-in for the download proxy of Tencent's ThumbPlayer SDK (native library, not available
// here). Only the call the app makes is declared; it is native as in the SDK, so without the
// library it throws UnsatisfiedLinkError, which the caller catches.
package com.tencent.thumbplayer.core.downloadproxy.jni;

public class TPDownloadProxyNative {

    public TPDownloadProxyNative() {
    }

    /** Reports play position, duration and buffered position (seconds) of player playId. */
    public native int updatePlayerPlayMsg(int playId, int currentPositionSec, int durationSec, int bufferedPositionSec);
}
