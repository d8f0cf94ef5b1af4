/*
 * Holds a Boolean and, when invoked as a two-argument composable function, renders MemberRoleBadge
 * with it.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import app.functions.ComposableFunction2

class BooleanContentComposable(val visible: Boolean, val flags: Int) :
    ComposableFunction2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        MemberRoleBadge(visible)
    }
}
