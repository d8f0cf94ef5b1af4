package app.gl;

import android.opengl.GLSurfaceView;

/**
 * Abstract base for GL surface views; the base view receives a null Context.
 */
public abstract class GlSurfaceBase extends GLSurfaceView {
    protected GlSurfaceBase() {
        super(null);
    }
}
