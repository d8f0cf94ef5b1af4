/*
 * When invoked, passes whatever value was last written to the shared FloatRef to onProgress.
 */
package app.ui.components

import kotlin.jvm.internal.Ref

private class ProgressReporter(private val onProgress: (Float) -> Unit, private val progress: Ref.FloatRef, private val kind: Int) : () -> Unit {
    override fun invoke() = onProgress(progress.element)
}
