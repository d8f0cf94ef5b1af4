/*
 * Lays out a profile header inside a column: an avatar, a bold title with an optional bracketed
 * member count, and, when no count is wanted, a tappable copy line beneath. The constructor values
 * fix what is shown, and invoke reads them each time it composes. The context and copy text go to
 * TapDetectorSuspend, which takes the pointer input on the copy line.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.EmojiText
import app.ui.components.WearAvatar
import com.brinorex.wxkids.data.model.GroupInfo

class ProfileCardContent(
    val displayName: String,
    val alias: String,
    val showMemberCount: Boolean,
    val groupInfo: GroupInfo?,
    val copyText: String,
    val context: Context
) {
    @Composable
    fun ColumnScope.invoke() {
        // The count is zero unless it was requested and group info exists. For example,
        // showMemberCount true with a null groupInfo gives 0, so the bracketed count below stays
        // hidden.
        val memberCount = if (showMemberCount && groupInfo != null) groupInfo.memberCount else 0
        
        Row(
            modifier = Modifier.fillMaxWidth(), 
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            WearAvatar(
                name = displayName,
                wxid = alias,
                size = 42.dp
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the text column all the width left after the 42 dp avatar and the
            // 10 dp spacer, so a long title is cut off with an ellipsis instead of widening the
            // row.
            Column(modifier = Modifier.weight(1f)) {
                // The alias is used as the title when it has any non-whitespace character. An
                // empty or whitespace-only alias falls back to the display name.
                val titleText = if (alias.isBlank()) displayName else alias
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = androidx.compose.ui.Alignment.Bottom) {
                    // With fill = false the title takes only its own text width, up to the space
                    // that remains, so the member count sits directly after it.
                    EmojiText(
                        text = titleText,
                        color = Color.White,
                        fontSize = FontSizes.bodySize,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.weight(1f, fill = false),
                        fontWeight = FontWeight.Bold,
                        lineHeight = 17.sp
                    )
                    
                    if (showMemberCount && memberCount > 0) {
                        Text(
                            text = "($memberCount)",
                            color = ColorPalette.secondary,
                            fontSize = FontSizes.tinySize,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                            modifier = Modifier.padding(start = 2.dp, bottom = 1.dp)
                        )
                    }
                }
                
                Spacer(modifier = Modifier.height(1.dp))
                // The copy line shows only when member count mode is off, so a card never shows
                // both the count and the copy text.
                if (!showMemberCount) {
                    Text(
                        text = copyText,
                        color = ColorPalette.onSecondary,
                        fontSize = FontSizes.captionSize,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier
                            .clip(CornerShapes.circleShape)
                            .pointerInput(copyText) {
                                // pointerInput is keyed on copyText, so the handler restarts with
                                // the new text whenever copyText changes.
                                TapDetectorSuspend(context, copyText)
                            }
                    )
                }
            }
        }
    }
}
