/*
 * Holds size limits and computes a video's display width and height from its aspect ratio.
 */
package video.player;

import app.ui.actions.VideoScaleMode;

public final class SeekState {
    public boolean seeking;
    public int width;
    public int height;
    public VideoScaleMode seekCallback;
    public int targetWidth;
    public int maxWidth;
    public int minWidth;
    public int maxHeight;

    // Picks width and height for the aspect ratio f, limited by targetWidth and maxWidth.
    public final void computeSize(float f, float f2) {
        int i;
        int i2;
        // When not seeking, or when the two ratios differ by more than 0.05, targetWidth is used
        // while below maxWidth. When the ratios are close the test flips to targetWidth above
        // maxWidth. Example: targetWidth 200, maxWidth 300, f 2 gives 200 by 100.
        if (!this.seeking) {
            i = this.targetWidth;
            i2 = this.maxWidth;
            if (i < i2) {
                this.width = i;
                this.height = (int) (((float) i) / f);
                return;
            }
        } else if (Math.abs(f - f2) > 0.05) {
            i = this.targetWidth;
            i2 = this.maxWidth;
            if (i < i2) {
                this.width = i;
                this.height = (int) (((float) i) / f);
                return;
            }
        } else {
            i = this.targetWidth;
            i2 = this.maxWidth;
            if (i > i2) {
                this.width = i;
                this.height = (int) (((float) i) / f);
                return;
            }
        }
        // Fallback: maxWidth becomes the height and the width follows from the ratio. maxWidth 300
        // at f 1.5 gives 450 by 300.
        this.width = (int) (((float) i2) * f);
        this.height = i2;
    }
}
