/*
 * Builds a search row from a pill-shaped text field that takes the remaining width and a round
 * search button beside it. The caller owns the text through value and onValueChange, so the field
 * shows only what the caller passes back. onSearch fires from both the keyboard's Search action
 * and a tap on the button. Both the button background and the icon tint depend on whether the text
 * is non-blank.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

@Composable
fun SearchPillRow(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier,
    requester: FocusRequester? = null,
) {
    // The width is 92% of what the parent offers and is applied after any caller modifier.
    // Children are 8 dp apart and centred vertically.
    Row(
        modifier = modifier
            .fillMaxWidth(0.92f)
            .padding(horizontal = 0.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 输入框（占满剩余宽度）
        Box(
            modifier = Modifier
                .weight(1f)
                .clip(CircleShape)
                .background(ColorPalette.surface)
                .padding(horizontal = 14.dp, vertical = 9.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder shows only while value is empty. A string of spaces therefore hides
            // it, even though the button still uses its inactive colours.
            if (value.isEmpty()) {
                Text(
                    placeholder,
                    color = ColorPalette.secondary,
                    fontSize = FontSizes.labelSize
                )
            }
            // The placeholder and the field share one Box aligned CenterStart, so the field is
            // drawn over the placeholder text.
            androidx.compose.foundation.text.BasicTextField(
                value = value,
                onValueChange = onValueChange,
modifier = Modifier.fillMaxWidth().let { if (requester != null) it.focusRequester(requester) else it },
                singleLine = true,
                textStyle = androidx.compose.ui.text.TextStyle(color = Color.White, fontSize = FontSizes.tinySize, fontWeight = androidx.compose.ui.text.font.FontWeight.Medium),
                cursorBrush = androidx.compose.ui.graphics.SolidColor(ColorPalette.primary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() })
            )
        }
        // 独立搜索按钮
        val accent = ColorPalette.primary
        // Tapping calls onSearch even when the text is blank; only the colours change. Non-blank
        // text gives an accent background with a primaryVariant icon, and blank text gives
        // onPrimary with secondary.
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(CircleShape)
                .background(if (value.isNotBlank()) accent else ColorPalette.onPrimary)
                .pressScaleClickable(onClick = { onSearch() }),
            contentAlignment = Alignment.Center
        ) {
            // 搜索图标
            searchVectorIcon(
                tint = if (value.isNotBlank()) ColorPalette.primaryVariant else ColorPalette.secondary,
                modifier = Modifier.size(18.dp)
            )
        }
    }
}
