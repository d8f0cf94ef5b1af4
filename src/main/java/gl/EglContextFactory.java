/*
 * Creates and destroys the EGL rendering contexts for a GLSurfaceView, requesting an OpenGL ES 2.0
 * client version and logging each creation.
 */
package gl;

import android.opengl.GLSurfaceView;

import app.support2.Log2;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglContextFactory implements GLSurfaceView.EGLContextFactory {

    /**
     * Passing EGL_NO_CONTEXT as the share context means the new context shares no objects with any
     * other context.
     */
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        Log2.warning("MicroMsg.MMSightCameraGLSurfaceView", "creating OpenGL ES 2.0 context", null);
        // 12440 is the context client version attribute
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{12440, 2, EGL10.EGL_NONE});
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
