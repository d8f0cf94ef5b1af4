// updateChangedFlags is published only for generated callers
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.ui.controls.FlagAction
import app.ui.screen.RecordStatusPill
import kotlin.jvm.internal.Lambda

/** Restart lambda that re-runs one of several container composables selected by [kind]. */
class ContainerComposableDispatcher private constructor(
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
    @JvmField val content: Any?,   // String (RecordStatusPill) or ComposableLambda (RotaryLayer) or () -> Unit (FlagAction)
    @JvmField val changed: Int,
    @JvmField val mask: Int,
) : Lambda<Any?>(2), (Composer, Int) -> Any? {

    // kind=1 constructor: RecordStatusPill
    constructor(content: String, flag: Boolean, changed: Int, mask: Int) : this(1, flag, content, changed, mask)

    /**
     * The caller chooses kind here. Kind 0 needs a ComposableLambda, and other values except 1
     * need a () -> Unit. Kind 1 comes from the String constructor.
     */
    constructor(flag: Boolean, content: Function<*>, changed: Int, mask: Int, kind: Int) :
        this(kind, flag, content, changed, mask)

    override fun invoke(composer: Composer, flags: Int): Any? {
        when (kind) {
            // mask is passed through unchanged so the callee keeps its defaulted parameters.
            0 -> RotaryLayer(flag, content as ComposableLambda, composer, updateChangedFlags(changed or 1), mask)
            1 -> RecordStatusPill(content as String, flag, composer, updateChangedFlags(changed or 1), mask)
            else -> {
                // FlagAction receives changed or 1 without passing through updateChangedFlags,
                // unlike the other two branches.
                @Suppress("UNCHECKED_CAST")
                FlagAction(flag, content as () -> Unit, composer, changed or 1, mask)
            }
        }
        return Unit
    }
}
