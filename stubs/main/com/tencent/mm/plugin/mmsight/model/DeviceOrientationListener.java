// Stand-in for the media SDK's device orientation listener, which is not available here: the last
// orientation reported by the sensor, rounded to 0, 90, 180 or 270 degrees.
package com.tencent.mm.plugin.mmsight.model;

import android.content.Context;
import android.view.OrientationEventListener;

public class DeviceOrientationListener extends OrientationEventListener {
    public int degree;

    public DeviceOrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN) {
            degree = ((orientation + 45) / 90 % 4) * 90;
        }
    }

    public boolean isLandscape() {
        return degree == 90 || degree == 270;
    }
}
