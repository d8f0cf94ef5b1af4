/*
 * Holds the device's screen geometry and shape. It starts from fixed defaults of 320 by 520 at
 * density 2, and updateFromActivity refreshes it. That method reads display metrics from an
 * activity. On Xiaoxun and BN devices it then reads a global setting to decide whether the screen
 * has a water-drop cutout, and it uses None if the read throws. Last, it derives the orientation,
 * the cutout height and a rounded-screen flag from those results.
 */
package device.info;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.media3.Size2D;

import app.login2.AppHelper;

import app.support2.Log2;

import app.rx.RxRuntime;

import app.util2.AndroidUtils;

import result.Failure;
import result.Results;

public final class ScreenInfo {
    public NotchType specialType;
    public int dropHeight;
    public boolean roundedScreen;
    public float width;
    public float height;
    public float density;
    public int orientation;

    public ScreenInfo() {
        this.specialType = NotchType.None;
        this.orientation = 1;
        this.density = 2.0F;
        this.width = 320.0F;
        this.height = 520.0F;
    }

    public final boolean hasDropHeight() {
        return this.dropHeight != 0;
    }

    public final Size2D toSize() {
        return new Size2D((int) this.width, (int) this.height);
    }

    public final void updateFromActivity(Activity ownerActivity) {
        AndroidUtils.requireNonNullNamed(ownerActivity, "activity");
        DisplayMetrics metrics = new DisplayMetrics();
         ownerActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;

        this.width = (float) metrics.widthPixels;
        this.height = (float) metrics.heightPixels;

        Log2.info("MicroMsg.Kids.ScreenInfo", "size {" + this.width + "x" + this.height + "} den " + this.density, null);
        
        // On other brands specialType keeps its earlier value, which is None unless an earlier
        // call set it.
        if (DeviceInfo.isXiaoxunManufacturer() || DeviceInfo.isXiaoxun()) {
            Object result;
            try {
                // Any nonzero value means WaterDrop here, while the BN branch needs exactly 1. A
                // missing setting defaults to 0, which gives None.
                int setting = Settings.Global.getInt(AndroidUtils.baseContext.getContentResolver(), "com.xxun.is_special_screen", 0);
                result = (setting != 0) ? NotchType.WaterDrop : NotchType.None;
            } catch (Throwable error) {
                result = new Failure(error);
            }

            Throwable throwable = Results.exceptionOrNull(result);
            Object value;
            // Starting from None means a failed settings read leaves no cutout instead of passing
            // the error on.
            value = NotchType.None;
            
            if (throwable == null) {
                value = result;
            }
            this.specialType = (NotchType) value;

        } else if (DeviceInfo.isBrand("BN")) {
             Object result;
             NotchType value;
            try {
                 int setting = Settings.Global.getInt(AndroidUtils.baseContext.getContentResolver(), "com.bn.is_special_screen", 0);
                result = (setting == 1) ? NotchType.WaterDrop : NotchType.None;
            } catch (Throwable error) {
                result = new Failure(error);
            }

            Throwable error = Results.exceptionOrNull(result);
            value = NotchType.None;
            if (error == null) {
                value = (NotchType) result;
            }
            this.specialType = value;
        }

          // The result is 1 only when width equals height: 360 by 360 gives 1, and 400 by 360
          // gives 2.
          this.orientation = (this.height == this.width) ? 1 : 2;

        // Only a WaterDrop result sets dropHeight to 50. Otherwise dropHeight keeps its earlier
        // value, which starts at 0.
        if (this.specialType == NotchType.WaterDrop) {
            this.dropHeight = 50;
        }

        // The Xiaoxun brand, the BN brand, or an SPRD device of model Q1 marks the screen as
        // rounded, and later calls never clear the flag.
        if (DeviceInfo.isXiaoxun() || DeviceInfo.isBrand("BN") || (DeviceInfo.isBrand("SPRD") && AndroidUtils.objectsEqual(Build.MODEL, "Q1"))) {
            this.roundedScreen = true;
        }
    }

    @Override
    public String toString() {
    return AppHelper.buildLogMessage(
        dropHeight,
        "ScreenInfo { specialType: ",
        specialType.name(),
        " dropHeight: ",
        " isRoundedScreen: "
    ).append(roundedScreen)
     .append(" width: ").append(width)
     .append(" height: ").append(height)
     .append(" density: ").append(density)
     .append(" originWidth: ").append(width)
     .append(" originHeight: ").append(height)
     .append("}")
     .toString();
}
}
