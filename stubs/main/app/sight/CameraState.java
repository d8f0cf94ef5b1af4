// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.sight.CameraState. What the capture camera is doing.
package app.sight;

public enum CameraState {
    Preview,
    Recording
}
