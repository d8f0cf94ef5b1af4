// Stand-in for the media SDK's video transcoding parameters (com.tencent.mm.modelcontrol.VideoTransPara),
// which are not available here: only the fields the app reads (the output width and the thumbnail's
// shorter side).
package com.tencent.mm.modelcontrol;

public class VideoTransPara {
    public int width;
    public int height;
    public int thumbSize;
}
