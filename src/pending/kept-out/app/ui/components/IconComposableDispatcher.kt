// updateChangedFlags is published only for generated callers
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.screen.aboutSectionTitle
import app.ui.screen.spinningRefreshIcon
import kotlin.jvm.internal.Lambda

/** Restart lambda that re-runs one of several icon composables selected by [kind]. */
class IconComposableDispatcher(
    @JvmField val modifier: Any?,     // Modifier or String (section title)
    @JvmField val color: Long,
    @JvmField val changed: Int,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), (Composer, Int) -> Any? {

    // kind=10 constructor
    constructor(color: Long, modifier: Modifier, changed: Int) : this(modifier, color, changed, 10)

    /**
     * The flags argument is ignored. Each branch replays its composable with the captured values,
     * setting the lowest bit of changed before updateChangedFlags, as Compose restart lambdas do
     * to force recomposition.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        // Kinds 0 to 9 select a vector icon, 10 selects the spinning refresh icon, and any other
        // value selects aboutSectionTitle.
        when (kind) {
            // For kinds 0 to 10 the modifier field must hold a Modifier, or the cast throws
            // ClassCastException.
            0 -> shieldVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            1 -> shizukuVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            2 -> storageVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            3 -> transferVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            4 -> trashVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            5 -> tuneVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            6 -> userPlusVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            7 -> usersVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            8 -> videoCameraVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            9 -> warningVectorIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            // The secondary constructor always sets kind to 10, so objects built through it land
            // here.
            10 -> spinningRefreshIcon(updateChangedFlags(changed or 1), color, composer, modifier as Modifier)
            else -> aboutSectionTitle(modifier as String, color, composer, updateChangedFlags(changed or 1))
        }
        // For the last branch the modifier field holds the title String instead, and the arguments
        // go in a different order, with the flags last.
        return Unit
    }
}
