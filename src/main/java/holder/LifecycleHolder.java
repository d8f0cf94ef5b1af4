package holder;

import androidx.lifecycle.Lifecycle;

/**
 * Holds the lifecycle that a task is bound to.
 */
public final class LifecycleHolder {
    public final Lifecycle lifecycle;

    public LifecycleHolder(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
