/*
 * Replays a showUpdateDialog call with its captured title, subtitle, level, expanded flag, state
 * and action whenever it is invoked with a Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.kernel.functions.ComposableFunction2
import app.kernel.functions.VoidAction
import app.ui.ActionLambda2

class SectionLambda(private val title: String, private val subtitle: String, private val level: Int, private val expanded: Boolean, private val state: ActionLambda2, private val onAction: VoidAction, private val modifier: Modifier, private val changedFlags: Int) : ComposableFunction2 {
    /**
     * Only one changed mask exists here, and it gets its lowest bit set; the incoming changed
     * value is unused.
     */
    override fun invoke(composer: Composer?, changed: Int) = showUpdateDialog(title, subtitle, level, expanded, state, onAction, modifier, composer!!, updateChangedFlags(changedFlags or 1))
}
