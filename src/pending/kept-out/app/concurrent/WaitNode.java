package app.concurrent;

public final class WaitNode {
    /**
     * Shared marker node that never has an owning thread.
     */
    public static final WaitNode SENTINEL = new WaitNode(0);
    public volatile Thread thread = null;
    public volatile WaitNode next = null;

    public WaitNode() {
        // The creating thread is recorded as owner through the active helper.
        FutureState.HELPER.onSetOwner(this, Thread.currentThread());
    }

    // Builds a node without an owning thread.
    public WaitNode(int sentinel) {}
}
