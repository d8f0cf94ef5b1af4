package action;

/**
 * A value picked by kind: kind 21 holds the lifecycle event at which a lifecycle-bound task
 * ends.
 */
public final class IndexedAction {
    public final int kind;
    public final Object value;

    public IndexedAction(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
