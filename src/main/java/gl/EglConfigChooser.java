/*
 * Picks an EGL frame-buffer configuration for a GLSurfaceView. chooseConfig asks EGL for every
 * config matching configSpec and logs each candidate's attributes. It then scans the configs in
 * the order EGL returned them and picks the first with exactly 5/6/5 red/green/blue bits and no
 * alpha. getConfigAttrib reads single attributes through the shared one-slot value array, so calls
 * on one instance must not overlap across threads.
 */
package gl;

import android.opengl.GLSurfaceView;

import app.support2.Log2;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * Scratch output buffer reused by every getConfigAttrib call; its content is only meaningful
     * right after a successful query.
     */
    public final int[] value = new int[1];

    // At least 4 bits per RGB channel, renderable type (12352) set to OpenGL ES 2.0 (4)
    public final int[] configSpec = {EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, 12352, 4, EGL10.EGL_NONE};

    /**
     * Returns the attribute value, or 0 when the query fails, so a failed read of a color size can
     * never equal the 5 or 6 the selection needs.
     */
    public int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
            return value[0];
        }
        return 0;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] numConfig = new int[1];
        // The first call passes no array only to learn how many configs match; the second call
        // fills an array of exactly that size.
        egl.eglChooseConfig(display, configSpec, null, 0, numConfig);
        int count = numConfig[0];
        // When nothing matches configSpec an exception is thrown here, unlike the no-RGB565 case
        // at the end, which returns null.
        if (count <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[count];
        egl.eglChooseConfig(display, configSpec, configs, count, numConfig);
        Log2.info("MicroMsg.Kids.GLConfigChooser", String.format("%d configurations", Integer.valueOf(count)), null);
        for (int configIndex = 0; configIndex < count; configIndex++) {
            Log2.info("MicroMsg.Kids.GLConfigChooser", String.format("Configuration %d:\n", Integer.valueOf(configIndex)), null);
            EGLConfig config = configs[configIndex];
            int[] attributes = {EGL10.EGL_BUFFER_SIZE, EGL10.EGL_ALPHA_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_RED_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE, EGL10.EGL_CONFIG_CAVEAT, EGL10.EGL_CONFIG_ID, EGL10.EGL_LEVEL, EGL10.EGL_MAX_PBUFFER_HEIGHT, EGL10.EGL_MAX_PBUFFER_PIXELS, EGL10.EGL_MAX_PBUFFER_WIDTH, EGL10.EGL_NATIVE_RENDERABLE, EGL10.EGL_NATIVE_VISUAL_ID, EGL10.EGL_NATIVE_VISUAL_TYPE, 12336, EGL10.EGL_SAMPLES, EGL10.EGL_SAMPLE_BUFFERS, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_TRANSPARENT_TYPE, EGL10.EGL_TRANSPARENT_RED_VALUE, EGL10.EGL_TRANSPARENT_GREEN_VALUE, EGL10.EGL_TRANSPARENT_BLUE_VALUE, 12345, 12346, 12347, 12348, 12349, 12350, 12351, 12352, 12354};
            String[] names = {"EGL_BUFFER_SIZE", "EGL_ALPHA_SIZE", "EGL_BLUE_SIZE", "EGL_GREEN_SIZE", "EGL_RED_SIZE", "EGL_DEPTH_SIZE", "EGL_STENCIL_SIZE", "EGL_CONFIG_CAVEAT", "EGL_CONFIG_ID", "EGL_LEVEL", "EGL_MAX_PBUFFER_HEIGHT", "EGL_MAX_PBUFFER_PIXELS", "EGL_MAX_PBUFFER_WIDTH", "EGL_NATIVE_RENDERABLE", "EGL_NATIVE_VISUAL_ID", "EGL_NATIVE_VISUAL_TYPE", "EGL_PRESERVED_RESOURCES", "EGL_SAMPLES", "EGL_SAMPLE_BUFFERS", "EGL_SURFACE_TYPE", "EGL_TRANSPARENT_TYPE", "EGL_TRANSPARENT_RED_VALUE", "EGL_TRANSPARENT_GREEN_VALUE", "EGL_TRANSPARENT_BLUE_VALUE", "EGL_BIND_TO_TEXTURE_RGB", "EGL_BIND_TO_TEXTURE_RGBA", "EGL_MIN_SWAP_INTERVAL", "EGL_MAX_SWAP_INTERVAL", "EGL_LUMINANCE_SIZE", "EGL_ALPHA_MASK_SIZE", "EGL_COLOR_BUFFER_TYPE", "EGL_RENDERABLE_TYPE", "EGL_CONFORMANT"};
            int[] attrValue = new int[1];
            // The attribute codes and their printable names are parallel arrays of 33 entries
            // matched by index; adding an attribute means adding to both and raising this bound.
            for (int index = 0; index < 33; index++) {
                int attribute = attributes[index];
                String name = names[index];
                // A failed query is logged as failed instead of ending the dump, so the remaining
                // attributes are still printed.
                if (egl.eglGetConfigAttrib(display, config, attribute, attrValue)) {
                    Log2.warning("MicroMsg.Kids.GLConfigChooser", String.format("  %s: %d\n", name, Integer.valueOf(attrValue[0])), null);
                } else {
                    Log2.warning("MicroMsg.Kids.GLConfigChooser", "  " + name + ": failed\n", null);
                }
            }
        }
        // Pick the first RGB565 config without alpha
        int configIndex = 0;
        while (true) {
            if (configIndex < count) {
                EGLConfig config = configs[configIndex];
                int depthSize = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
                int stencilSize = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
                if (depthSize >= 0 && stencilSize >= 0) {
                    // Example: a config reporting red 5, green 6, blue 5, alpha 0 is returned at
                    // once; one reporting 8/8/8/8 is skipped even though it meets configSpec's
                    // minimum of 4 bits.
                    if (getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE) == 5 && getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE) == 6 && getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE) == 5 && getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE) == 0) {
                        return config;
                    }
                }
                configIndex++;
            } else {
                // Reached when no matching config is exactly RGB565 without alpha; the caller
                // receives null rather than an exception.
                return null;
            }
        }
    }
}
