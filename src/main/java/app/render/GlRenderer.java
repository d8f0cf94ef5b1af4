/*
 * Implements a GLSurfaceView renderer that logs surface changes under the
 * MicroMsg.Kids.OpenGlRender tag and holds a v2render instance. The target surface is kept through
 * a weak reference, and onSurfaceCreated requires it to be non-null. applyGlParams logs fixed
 * brightness, contrast and saturation values.
 */
package app.render;

import android.opengl.GLSurfaceView;

import com.tencent.mars.xlog.Log;
import com.tencent.wxmm.v2render;


import checks.NullChecks;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GlRenderer implements GLSurfaceView.Renderer {
    public final v2render v2Render = new v2render();
    public final WeakReference surfaceRef = new WeakReference<>(null);

    @Override
    public final void onDrawFrame(GL10 gl10) {
        NullChecks.checkNotNullParameter(gl10, "gl");
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int i, int i2) {
        NullChecks.checkNotNullParameter(gl10, "gl");

        Log.f("MicroMsg.Kids.OpenGlRender", "onSurfaceChanged", null);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        NullChecks.checkNotNullParameter(gl10, "gl");
        NullChecks.checkNotNullParameter(config, "config");

        Object surface = surfaceRef.get();
        NullChecks.checkNotNull(surface);
        throw null;
    }

    public final void applyGlParams() {
        // The values are fixed in this message and come from no parameter.
        String msg = "setGlParams brightness 1.2 contrast 1.93 saturation 1.05";
        Log.f("MicroMsg.Kids.OpenGlRender", msg, null);
        v2Render.getClass();
    }
}
