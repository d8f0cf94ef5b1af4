// Stand-in for the options of the media SDK's sight capture screen, which is not available here:
// whether a countdown shows while recording, whether results are also put in the gallery, and the
// recording limit in seconds.
package com.tencent.mm.plugin.mmsight.model;

public class SightCaptureConfig {
    public boolean showCountdown;
    public boolean saveToAlbum;

    public static class Params {
        /** The longest recording, in seconds. */
        public int duration = 10;
    }
}
