/*
 * Carries a label, two Long colour values, a modifier and a click handler, and draws one of four
 * buttons chosen by kind. The secondary constructor takes onClick before modifier and fixes kind
 * to 3.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class WrappedComposable(
    val label: String,
    val primaryColor: Long,
    val secondaryColor: Long,
    val modifier: Modifier,
    val onClick: () -> Unit,
    val flags: Int,
    val kind: Int
) {
    /**
     * Named arguments let the parameter order differ from the primary constructor. Kind 3 reaches
     * the else branch, so instances built here always draw AnnouncementButton.
     */
    constructor(
        label: String,
        primaryColor: Long,
        secondaryColor: Long,
        onClick: () -> Unit,
        modifier: Modifier,
        flags: Int,
    ) : this(
        label = label,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        modifier = modifier,
        onClick = onClick,
        flags = flags,
        kind = 3,
    )

    // kind selects which button composable is drawn
    @Composable
    operator fun invoke() {
        when (kind) {
            // Each button takes the colours first and the label last, unlike the field order.
            0 -> CallConfirmButton(primaryColor, secondaryColor, onClick, modifier, label)
            1 -> CallbackConfirmButton(primaryColor, secondaryColor, onClick, modifier, label)
            2 -> confirmActionButton(primaryColor, secondaryColor, onClick, modifier, label)
            else -> AnnouncementButton(primaryColor, secondaryColor, onClick, modifier, label)
        }
    }
}
