// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.mmsight.RecorderStatus. The states of its MP4 recorder.
package app.mmsight;

public enum RecorderStatus {
    Stop,
    WaitStart,
    Initialized,
    Error
}
