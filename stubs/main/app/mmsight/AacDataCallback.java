// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.mmsight.AacDataCallback. The receiver of the recorder's encoded audio: it belongs to one recorder,
// whose muxer takes the audio (the SDK's encoder, which would call it, is not here).
package app.mmsight;

import com.tencent.mm.plugin.mmsight.model.MMSightMediaCodecMP4MuxRecorder;

public class AacDataCallback {
    public final MMSightMediaCodecMP4MuxRecorder recorder;

    public AacDataCallback(MMSightMediaCodecMP4MuxRecorder recorder) {
        this.recorder = recorder;
    }
}
