// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.mmsight.RecorderHandler. The handler of the recorder's YUV writer thread (what = the message it
// handles); the SDK's frame writer, which would post to it, is not here.
package app.mmsight;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.plugin.mmsight.model.MMSightMediaCodecMP4MuxRecorder;

public class RecorderHandler extends Handler {
    public final MMSightMediaCodecMP4MuxRecorder recorder;
    public final int what;

    public RecorderHandler(MMSightMediaCodecMP4MuxRecorder recorder, Looper looper, int what) {
        super(looper);
        this.recorder = recorder;
        this.what = what;
    }
}
