/*
 * Marker interface joining Camera2Controller and ValueCallback. Property1.getGetter returns this
 * type.
 */
package reflect;

import app.kernel.functions.ValueCallback;

public interface ExtensionGetter extends Camera2Controller, ValueCallback {
}
