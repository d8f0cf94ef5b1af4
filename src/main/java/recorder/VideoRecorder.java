package recorder;

import com.tencent.mm.modelcontrol.VideoTransPara;

/**
 * The state of a sight-video recording whose thumbnail app.dialog.DispatchRunnable (tag 5) saves
 * from a preview frame: frame size, camera orientation and rotation override, where the thumbnail
 * goes and whether it was saved, and the transcoding parameters (thumbnail size).
 */
public class VideoRecorder {
    public int width;
    public int height;
    public int cameraOrientation;
    public boolean needsRotation;
    public int rotationOverride;
    public String thumbPath;
    public boolean thumbSaved = true;
    public VideoTransPara transPara;
}
