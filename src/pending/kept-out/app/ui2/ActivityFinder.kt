/*
 * Resolves the hosting ActivityHost during composition by trying three sources in order. First
 * comes a value provided to activityLocal. Next is the view tree, reached from the current view
 * through the OWNER key and then the PARENT key. Last, the current Context is unwrapped through
 * ContextWrapper base contexts until one is an ActivityHost. The local defaults to null through
 * UuidProvider.NULL_SECOND, so the fallbacks run unless a value is provided.
 */
package app.ui2

import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.host.ActivityHost
import app.host.ViewTreeKeys
import app.sequence.ViewTreeLookup

internal object ActivityFinder {
	@Suppress("UNCHECKED_CAST")
	val activityLocal = compositionLocalOf(defaultFactory = UuidProvider.NULL_SECOND as () -> ActivityHost?)

	@Composable
	fun findActivity(): ActivityHost? = activityLocal.current
		?: ViewTreeLookup
			.firstOrNull(
				ViewTreeLookup.findNext(
					ViewTreeLookup.findWithKey(LocalView.current, ViewTreeKeys.OWNER),
					ViewTreeKeys.PARENT,
				),
			) as ActivityHost?
		?: LocalContext.current.let { context ->
			var c = context
			var found: ActivityHost? = null
			while (c is ContextWrapper) {
				val act = c as? ActivityHost
				if (act != null) {
					found = act
					break
				}
				c = c.getBaseContext()
			}
			found
		}
}
