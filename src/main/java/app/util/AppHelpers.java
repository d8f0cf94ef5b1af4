package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import android.app.Activity;

import app.bridge.ParamPolicy;
import app.dialog.DismissibleDialog;
import app.core.AppUtils;
import app.rx.RxRuntime;
import app.ui.screen.KeepAliveSnapshot;
import kotlin.jvm.functions.Function0;

/**
 * Static helpers shared by both layers: permission, colour and drawable look-ups, camera parameter
 * choice, keep-alive status, QR encoding and a few process-wide slots. Where the program core
 * already holds the logic (app.core.AppUtils) the call is passed on to it.
 */
public final class AppHelpers {

    /** ActionBar.onMenuKeyEvent, looked up once by reflection (see LifecycleKeyActivity). */
    public static Method menuKeyMethod;
    /** Set after the look-up, even when it failed, so it is not repeated. */
    public static boolean menuKeyMethodFetched;
    /** The incoming call overlay view while it is shown, else null. */
    public static View incomingCallView;

    private AppHelpers() {
    }

    /** The application context. */
    public static Context getBaseContext() {
        return RxRuntime.getAppContext();
    }

    /** 0 when the permission is granted, -1 when not (as Context.checkPermission). */
    public static int checkPermission(Context context, String permission) {
        return AppUtils.checkPermissionCompat(context, permission);
    }

    public static int getColorCompat(Context context, int id) {
        return AppUtils.getColorCompat(context, id);
    }

    public static Drawable getDrawableCompat(Context context, int id) {
        return AppUtils.getDrawableCompat(context, id);
    }

    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /** Compares two values of which either may be null; null sorts first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareNullable(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public static <T> List<T> singletonListOf(T item) {
        return Collections.singletonList(item);
    }

    /** The five keep-alive flags as they stand now. */
    public static KeepAliveSnapshot getKeepAliveStatus(Context context) {
        return AppUtils.readKeepAliveStatus(context);
    }

    /** Rounded pill-shaped TextView button for the overlays drawn outside Compose. */
    public static TextView createActionButton(Context context, float density, String text,
                                              int backgroundColor, int textColor,
                                              Function0<kotlin.Unit> onClick) {
        return AppUtils.createPillButton(context, density, text, backgroundColor, textColor, onClick);
    }

    /** Encodes content as a width x height bit matrix of the given barcode format. */
    public static BitMatrix encodeQrCode(String content, BarcodeFormat format, int width, int height,
                                         Map<EncodeHintType, ?> hints) throws WriterException {
        return new MultiFormatWriter().encode(content, format, width, height, hints);
    }

    /** Shows contentView in a dialog over the activity and returns the dialog. */
    public static DismissibleDialog showDialog(Activity activity, View contentView) {
        DismissibleDialog dialog = new DismissibleDialog(activity);
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    // Camera parameters (camera2).

    public static ParamPolicy createDefaultParams() {
        return AppUtils.defaultCameraParams();
    }

    public static ParamPolicy defaultParams(CameraManager manager, int width, int height) {
        return AppUtils.resolveCameraParams(manager, width, height);
    }

    public static Range<Integer> chooseFpsRange(CameraCharacteristics characteristics) {
        return AppUtils.findFpsRange(characteristics);
    }

    public static Size findPreviewSize(CameraCharacteristics characteristics, int width, int height) {
        return AppUtils.findPreviewSize(characteristics, width, height);
    }

    public static Size chooseImageSize(CameraCharacteristics characteristics, float ratio) {
        return AppUtils.findPictureSize(characteristics, ratio);
    }
}
