/*
 * Click callback whose behaviour depends on the constructor used: mode 0 runs the click handler
 * and shows a short toast, and mode 1 forwards to StateStore.applyFlag.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import app.state.StateEntry
import app.state.StateStore
import kotlin.jvm.internal.Lambda

class FullSyncClickAction : Lambda<Unit>, () -> Unit {
    private val mode: Int
    private val target: Any?
    private val extra: Any?
    private val flag: Boolean

    constructor(forceRefresh: Boolean, onClick: () -> Unit, context: Context) : super(0) {
        mode = 0
        flag = forceRefresh
        target = onClick
        extra = context
    }

    /**
     * target, extra and flag hold different types in each mode, and invoke casts them back
     * according to mode.
     */
    constructor(store: StateStore, entry: StateEntry, value: Boolean) : super(0) {
        mode = 1
        target = store
        extra = entry
        flag = value
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                // Nothing happens when forceRefresh is true. With false, onClick runs first and
                // then the toast is shown using the captured Context.
                if (!flag) {
                    (target as Function0<*>).invoke()
                    Toast.makeText(extra as Context, "已开始全量同步", Toast.LENGTH_SHORT).show()
                }
            }
            else -> StateStore.applyFlag(target as StateStore, extra as StateEntry, flag)
        }
    }
}
