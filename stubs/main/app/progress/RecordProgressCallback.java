// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.progress.RecordProgressCallback. The capture screen's end of the record ring: when the ring is
// full the recording time is used up and the recording is finished.
package app.progress;

import com.tencent.mm.plugin.mmsight.ui.SightCaptureUI;

public class RecordProgressCallback {
    public final SightCaptureUI ui;

    public RecordProgressCallback(SightCaptureUI ui) {
        this.ui = ui;
    }

    public void onRecordEnd() {
        ui.finishRecord();
    }
}
