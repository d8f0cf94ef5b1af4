/*
 * Lazily creates a single holder that wires a ChatLambdaO(0) into the shared CallTimeoutTask
 * instance as its handler.
 */
package app.ui3;

import android.graphics.PorterDuff;

final public class DrawableManagerHolder {

    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public static DrawableManagerHolder instance;

    public CallTimeoutTask manager;

    /**
     * Only the first call does anything; later calls see instance set and return. The handler is
     * assigned while holding the task's own lock.
     */
    public static void initialize() {
        synchronized (DrawableManagerHolder.class) {
            if (instance == null) {
                DrawableManagerHolder holder = new DrawableManagerHolder();
                instance = holder;
                holder.manager = CallTimeoutTask.getInstance();
                CallTimeoutTask current = instance.manager;
                ChatLambdaO handler = new ChatLambdaO(0);
                synchronized (current) {
                    current.handler = handler;
                }
            }
        }
    }
}
