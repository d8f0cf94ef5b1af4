/*
 * Stores the arguments of one mediaTile call and repeats it when invoked with a Composer, never
 * reading the changed argument passed in. The Int field named text holds the flag word that
 * mediaTile receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.ActionLambda2
import kotlin.jvm.internal.Lambda

internal class ListItemContentLambda(
    private val config: DeviceMedia,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val onAction: SetStateAction,
    private val options: SetStateAction,
    private val value: ActionLambda2,
    private val currentValue: () -> Unit,
    private val onValueChange: Modifier,
    private val text: Int,
) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit is always set before updateChangedFlags, so text = 0 becomes 1 and text =
        // 4 becomes 5.
        val updatedFlags = updateChangedFlags(text or 1)
        mediaTile(
            config, enabled, selected, onAction, options, value, currentValue, onValueChange,
            composer, updatedFlags,
        )
    }
}
