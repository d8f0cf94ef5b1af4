/*
 * Stores five captured arguments, changed flags and a variant number, and when called with a
 * Composer and an Int it calls one of five composables again with those arguments cast back to
 * their types. The Int argument is ignored. The secondary constructors put a Modifier into the
 * second slot, so every branch except variant 3 reads its Modifier from second. The file-level
 * suppression lets the file use runtime members that are not normally visible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.compose.ChatSettingsRow
import app.ui.compose.ModifiedComposables
import app.ui.compose.settingsMainScreen
import app.ui.compose.settingsScreen
import com.brinorex.wxkids.data.model.FullSyncStatus

/** Recomposition entry: calls the composable chosen by [variant] again with its captured arguments. */
internal class ComposableWrapper(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val changedFlags: Int,
    val variant: Int,
) : Function2<Composer?, Int, Unit> {

    /**
     * Moves modifier into the second slot and shifts the remaining arguments down one, keeping the
     * caller's variant.
     */
    constructor(
        first: Any?,
        third: Any?,
        fourth: Function<*>,
        fifth: Any?,
        modifier: Modifier,
        changedFlags: Int,
        variant: Int,
    ) : this(first, modifier, third, fourth, fifth, changedFlags, variant)

    /**
     * Always builds variant 1, with text in first and modifier in second to match the
     * ModifiedComposables branch.
     */
    constructor(
        text: String,
        listener: (Any?) -> Any?,
        action: () -> Any?,
        modifier: Modifier,
        callback: (Any?) -> Any?,
        changedFlags: Int,
    ) : this(text, modifier, listener, action, callback, changedFlags, 1)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Composer?, p2: Int) {
        // Sets the lowest bit before passing the flags on; for example, changedFlags 6 becomes 7,
        // and 7 stays 7.
        val x = updateChangedFlags(changedFlags or 1)
        // Each branch casts the slots back to its own types, so stored values that do not match
        // the variant throw ClassCastException.
        when (variant) {
            0 -> MD3eDialogHost(
                first,
                second as Modifier?,
                third as EnterTransition,
                fourth as ExitTransition,
                fifth as ComposableLambda,
                p1, x
            )
            1 -> ModifiedComposables(
                first as String,
                third as (Any?) -> Any?,
                fourth as () -> Any?,
                second as Modifier?,
                fifth as (Any?) -> Any?,
                p1, x
            )
            2 -> ChatSettingsRow(
                first as List<*>,
                third as List<*>,
                fourth as (Any?) -> Any?,
                fifth as () -> Any?,
                second as Modifier?,
                p1, x
            )
            // This is the only branch that reads a callback rather than a Modifier from second.
            3 -> settingsMainScreen(
                first as () -> Any?,
                second as (Any?) -> Any?,
                third as () -> Any?,
                fourth as () -> Any?,
                fifth as FullSyncStatus,
                p1, x
            )
            else -> settingsScreen(
                first as () -> Any?,
                third as () -> Any?,
                fourth as () -> Any?,
                fifth as FullSyncStatus,
                second as Modifier?,
                p1, x
            )
        }
    }
}
