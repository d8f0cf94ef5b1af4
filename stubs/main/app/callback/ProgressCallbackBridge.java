// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.callback.ProgressCallbackBridge. Passes the end of a record button's ring (kind is the SDK's
// callback kind) on to the capture screen.
package app.callback;

import app.progress.RecordProgressCallback;
import com.tencent.mm.plugin.mmsight.ui.MMSightRecordButton;

public class ProgressCallbackBridge {
    public final MMSightRecordButton button;
    public final RecordProgressCallback callback;
    public final int kind;

    public ProgressCallbackBridge(MMSightRecordButton button, RecordProgressCallback callback, int kind) {
        this.button = button;
        this.callback = callback;
        this.kind = kind;
    }

    public void onProgressEnd() {
        callback.onRecordEnd();
    }
}
