/*
 * Shows a search result's failure as an error pill at 92% width in the error palette colors. It
 * falls back to a fixed message when the result has no usable text.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.StatusPill
import app.theme.ColorPalette

class SearchResultErrorLambda(val result: com.brinorex.wxkids.data.model.SearchContactResult) {
    @Composable
    operator fun invoke(scope: androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope) {
        val errorMessage: String
        val message: String
        errorMessage = result.errorMessage
        // isBlank treats empty and whitespace-only text the same, so an errorMessage of "  " also
        // shows the fallback 该用户不存在 (user does not exist).
        message = when (errorMessage.isBlank()) {
            true -> "该用户不存在"
            else -> errorMessage
        }
        StatusPill(text = message, modifier = Modifier.fillMaxWidth(fraction = 0.92f), containerColor = ColorPalette.errorDark, contentColor = ColorPalette.error)
    }
}
