/*
 * One-argument counterpart of Property0: get and getDelegate take the object, and the getter is an
 * ExtensionGetter.
 */
package reflect;

import app.kernel.functions.ValueCallback;

public interface Property1 extends PostTask, ValueCallback {
    Object get(Object obj);

    Object getDelegate(Object obj);

    ExtensionGetter getGetter();
}
