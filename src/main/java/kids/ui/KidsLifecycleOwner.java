/*
 * Adds no members beyond LifecycleOwner, so implementers only need getLifecycle.
 */
package kids.ui;

import androidx.lifecycle.LifecycleOwner;

public interface KidsLifecycleOwner extends LifecycleOwner {

}
