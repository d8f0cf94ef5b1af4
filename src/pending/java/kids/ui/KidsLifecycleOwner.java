package kids.ui;

import androidx.lifecycle.s_2;

/**
 * Declares no members of its own.
 */
public interface KidsLifecycleOwner extends s_2 {

}
