// updateChangedFlags is internal to compose-runtime, hence the suppression
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.updateChangedFlags

/**
 * Stores the arguments for contentPanel, so the panel can be handed over as a plain function of a
 * Composer and a changed int.
 */
class WrappedContentLambda(
    val size: Float,
    val selected: Boolean,
    val leadingContent: () -> Unit,
    val trailingContent: () -> Unit,
    val changedFlags: Int
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer?, Int, Unit> {
    override operator fun invoke(
        composer: androidx.compose.runtime.Composer?,
        changed: Int
    ) {
        // The stored flags get their lowest bit set before updateChangedFlags, so 0 becomes 1 and
        // 6 becomes 7.
        contentPanel(
            size,
            selected,
            leadingContent,
            trailingContent,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
