/*
 * Returns a no-argument composable that passes every captured argument, unchanged and by name, to
 * PayCodeScreenContent. This lets the pay-code screen fill a plain composable slot. The nullable
 * onDismiss is passed on as it is, and each new set of values needs a new lambda.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal fun ComposeUpdateWrapper(
    title: String,
    timeout: Long,
    subtitle: String,
    iconRes: Int,
    hint: String,
    selected: Boolean,
    expanded: Boolean,
    checked: Boolean,
    count: Int,
    onItemClick: (Int) -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)?,
    modifier: Modifier,
): @Composable () -> Unit = {
    PayCodeScreenContent(
        title = title,
        timeout = timeout,
        subtitle = subtitle,
        iconRes = iconRes,
        hint = hint,
        selected = selected,
        expanded = expanded,
        checked = checked,
        count = count,
        onItemClick = onItemClick,

        onCancel = onCancel,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        modifier = modifier

    )
}
