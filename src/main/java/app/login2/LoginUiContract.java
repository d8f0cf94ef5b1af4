/*
 * Empty contract that only inherits from KidsLifecycleOwner.
 */
package app.login2;

import kids.ui.KidsLifecycleOwner;

public interface LoginUiContract extends KidsLifecycleOwner
{
}
