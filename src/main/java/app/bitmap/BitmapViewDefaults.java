/*
 * Abstract View base that exposes fixed lists of small integer codes and one process-wide
 * preferred Bitmap.Config shared by every subclass.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public abstract class BitmapViewDefaults extends View {
    public static final List exifOrientations;
    public static final List flipModes;
    public static final List mirrorModes;
    public static Bitmap.Config preferredBitmapConfig;
    public static final List rotationAngles;
    public static final List orientationModes;

    static {
        // Arrays.asList lists are fixed-size, so add or remove on these constants throws
        // UnsupportedOperationException.
        rotationAngles = Arrays.asList(0, 90, 180, 270, -1);
        Integer one = Integer.valueOf(1);
        Integer two = Integer.valueOf(2);
        Integer three = Integer.valueOf(3);
        flipModes = Arrays.asList(one, two, three);
        mirrorModes = Arrays.asList(two, one);
        orientationModes = Arrays.asList(one, two, three);
        exifOrientations = Arrays.asList(two, one, three, 4);
    }

    public BitmapViewDefaults(Context context) {
        super(context);
    }

    public static Bitmap.Config getPreferredBitmapConfig() {
        return preferredBitmapConfig;
    }

    /**
     * The preferred config stays null until set, and it is a plain static with no synchronization.
     */
    public static void setPreferredBitmapConfig(Bitmap.Config config) {
        preferredBitmapConfig = config;
    }
}
