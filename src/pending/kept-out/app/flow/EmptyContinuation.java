/*
 * Shared continuation that ignores every result passed to resumeWith and reports L2.j.a as its
 * context.
 */
package app.flow;

public final class EmptyContinuation implements L2.d_2 {
    public static final EmptyContinuation INSTANCE;

    static {
        EmptyContinuation emptyContinuation = new EmptyContinuation();
        INSTANCE = emptyContinuation;
    }

    @Override
    public final void resumeWith(Object result) {
    }

    @Override
    public final L2.i_2 getContext() {
        return L2.j.a;
    }
}
