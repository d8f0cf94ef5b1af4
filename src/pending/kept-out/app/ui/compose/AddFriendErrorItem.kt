/*
 * Shows the error from a contact search as a text row in a scaling list. The row spans 92% of the
 * width, and a fallback message is used when the result has no error text.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import com.brinorex.wxkids.data.model.SearchContactResult
import S0.ActionButtons
import U0.AppColors

@Composable
fun ScalingLazyListItemScope.AddFriendErrorItem(
    result: SearchContactResult
) {
    val rawErrorMessage = result.errorMessage
    // A blank message, meaning empty or whitespace only, is replaced by the fixed fallback text,
    // so the row never renders empty.
    val errorMessage = if (rawErrorMessage.isBlank()) "该用户不存在" else rawErrorMessage
    val textSize = AppColors.errorAccent
    val textColor = AppColors.errorText
    ActionButtons.ErrorText(errorMessage, Modifier.fillMaxWidth(0.92f), textSize, textColor)
}
