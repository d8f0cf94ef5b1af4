package app.network;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.media3.Size2D;
import device.info.DeviceInfo;

/**
 * dp/sp conversions and the layout shifts for screens with a water-drop notch: a view at the top
 * of such a screen is moved down by the notch's drop height (ScreenInfo.dropHeight, in pixels).
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dpToPxFloat(context, dp) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Truncated toward zero. */
    public static int dpToPxInt(Context context, float dp) {
        return (int) dpToPxFloat(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** True for a GIF or an animated WebP, judged by the file header. */
    public static boolean isAnimatedFile(File file) {
        byte[] head = new byte[32];
        int read;
        try (FileInputStream in = new FileInputStream(file)) {
            read = in.read(head);
        } catch (IOException e) {
            return false;
        }
        if (read >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return true;
        }
        // RIFF....WEBPVP8X with the animation flag (bit 1 of the first VP8X byte).
        return read >= 21 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P'
                && head[12] == 'V' && head[13] == 'P' && head[14] == '8' && head[15] == 'X'
                && (head[20] & 0x02) != 0;
    }

    // ---- views at the top of a water-drop screen ----

    /** Adds dropHeight to the view's top margin (views laid out by their margins). */
    public static void applyDropHeight(View view, Size2D screenSize, int dropHeight) {
        if (view == null || dropHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += dropHeight;
            view.setLayoutParams(params);
        } else {
            view.setTranslationY(view.getTranslationY() + dropHeight);
        }
    }

    /** Adds dropHeight to the view's top padding (views whose content must clear the notch). */
    public static void applyPadding(View view, Size2D screenSize, int dropHeight) {
        if (view == null || dropHeight <= 0) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + dropHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void adjustPadding(View view, Size2D screenSize, int dropHeight) {
        applyPadding(view, screenSize, dropHeight);
    }

    public static void applyInsets(View view, Size2D screenSize, int dropHeight) {
        applyPadding(view, screenSize, dropHeight);
    }

    public static void applyScreenInsets(View view, Size2D screenSize, int dropHeight) {
        applyPadding(view, screenSize, dropHeight);
    }

    public static void fitInsets(View view, Size2D screenSize, int dropHeight) {
        applyPadding(view, screenSize, dropHeight);
    }

    public static void applyLayout(View view, Size2D screenSize, int dropHeight) {
        applyDropHeight(view, screenSize, dropHeight);
    }

    public static void applyScreenSize(View view, Size2D screenSize, int dropHeight) {
        applyDropHeight(view, screenSize, dropHeight);
    }

    public static void fitScreen(View view, Size2D screenSize, int dropHeight) {
        applyDropHeight(view, screenSize, dropHeight);
    }

    public static void adjustForScreen(View view, Size2D screenSize, int dropHeight) {
        applyDropHeight(view, screenSize, dropHeight);
    }

    /** Fits the view's height to the screen height left below the notch. */
    public static void setViewSize(View view, Size2D screenSize, int dropHeight) {
        if (view == null || dropHeight <= 0 || screenSize == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = screenSize.height - dropHeight;
            view.setLayoutParams(params);
        }
        applyDropHeight(view, screenSize, dropHeight);
    }

    /** The back button of a page: moved below the notch of the current screen. */
    public static void applyDefaultStyle(View backButton) {
        applyDropHeight(backButton, DeviceInfo.screenInfo.toSize(), DeviceInfo.screenInfo.dropHeight);
    }

    public static void adjust(View backButton) {
        applyDefaultStyle(backButton);
    }

    public static void setupBackButton(View backButton) {
        applyDefaultStyle(backButton);
    }
}
