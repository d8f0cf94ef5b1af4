/*
 * Property read without an argument: get returns the value, getDelegate returns its delegate, and
 * getGetter returns a PropertyGetter.
 */
package reflect;

import app.kernel.functions.VoidAction;

public interface Property0 extends PostTask, VoidAction {
    Object get();

    Object getDelegate();

    PropertyGetter getGetter();
}
