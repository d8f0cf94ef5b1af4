// updateChangedFlags is published only for generated callers
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/** Restart lambda that re-runs WearAvatar with the captured arguments. */
class LabeledFieldComposable(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val hint: String,
    @JvmField val weight: Float,
    @JvmField val modifier: Modifier,
    @JvmField val changed: Int,
    @JvmField val defaultMask: Int,
) : Lambda<Any?>(2), (Composer, Int) -> Any? {
    /**
     * The flags argument is ignored; WearAvatar is replayed with all seven captured values.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        // Only changed is adjusted, with its lowest bit set. defaultMask is passed as stored, so
        // parameters that took defaults on the first call take them again.
        WearAvatar(title, subtitle, hint, weight, modifier, composer, updateChangedFlags(changed or 1), defaultMask)
        return Unit
    }
}
