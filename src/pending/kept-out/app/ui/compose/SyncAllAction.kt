/*
 * Puts two different click actions behind one function object, and the constructor used decides
 * which one runs. target and arg are kept untyped and cast back in invoke according to mode.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import app.owner.ComposeOwner
import app.owner.OwnerController

// Mode 0 starts a full sync and shows a toast; mode 1 forwards to the controller.
internal class SyncAllAction : () -> Unit {
    /**
     * 0 from the action and context constructor, 1 from the controller and owner one.
     */
    private val mode: Int
    private val skipSync: Boolean
    private val target: Any
    private val arg: Any

    constructor(
        skipSync: Boolean,
        action: () -> Unit,
        context: Context,
    ) {
        this.mode = 0
        this.skipSync = skipSync
        this.target = action
        this.arg = context
    }

    constructor(
        controller: OwnerController,
        owner: ComposeOwner,
        skipSync: Boolean,
    ) {
        this.mode = 1
        this.skipSync = skipSync
        this.target = controller
        this.arg = owner
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (this.mode == 0) {
            // When skipSync is true, mode 0 does nothing: the action does not run and no toast
            // appears.
            if (!this.skipSync) {
                (target as () -> Unit).invoke()
                Toast
                    .makeText(
                        arg as Context,
                        "已开始全量同步",
                        0,
                    ).show()
            }
        } else {
            // Mode 1 does not check skipSync here. It passes it on to the controller.
            OwnerController.dispatch(target as OwnerController, arg as ComposeOwner, skipSync)
        }
    }
}
