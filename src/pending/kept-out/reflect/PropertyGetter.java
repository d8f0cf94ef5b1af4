/*
 * Marker interface joining Camera2Controller and VoidAction. Property0.getGetter returns this
 * type.
 */
package reflect;

import app.kernel.functions.VoidAction;

public interface PropertyGetter extends Camera2Controller, VoidAction {
}
