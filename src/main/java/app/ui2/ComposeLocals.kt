/*
 * Defines a composition local of any value whose default factory yields null.
 */
package app.ui2

import androidx.compose.runtime.compositionLocalOf

internal object ComposeLocals {
	val ownerLocal =
		compositionLocalOf<Any?>(defaultFactory = UuidProvider.NULL_FIRST)
}
