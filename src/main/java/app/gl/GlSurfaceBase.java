package app.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Base for GL surface views; the base view receives a null Context, a layout's view its own.
 */
public class GlSurfaceBase extends GLSurfaceView {
    protected GlSurfaceBase() {
        super(null);
    }

    public GlSurfaceBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
