/*
 * Abstract, empty base type that implements ViewListener for subclasses.
 */
package app.ui3;

import callback.ViewListener;

public abstract class BaseListenerWrapper implements ViewListener {
    public BaseListenerWrapper() {
    }
}
