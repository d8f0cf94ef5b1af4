/*
 * Renders list and pager content through one four-argument function object that runs in one of two
 * modes, fixed by `kind`. In mode 0 it draws one row of emoji tiles for a scaling lazy list. In
 * mode 1 it draws a settings page chosen by the page's ordinal. The untyped `items` and `status`
 * slots hold different objects in each mode and are cast back at use. Both modes share the
 * `selected` and `pendingDelete` states, which the tile and page actions read and write.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.chat.ui.ChatMessageActions
import app.ui.components.ClickActionLambda
import app.chat.ui.ItemStateAction
import app.chat.ui.StateSetter
import app.chat.ui.MultiActionLambda
import app.ui.common.withTapActions
import app.ui.components.LocalFileImage
import app.ui.theme.DeleteButtonColor
import app.ui.theme.DeleteButtonShape
import app.ui.theme.DeleteFontSize
import app.ui.theme.DeleteTextColor
import app.ui.theme.PlaceholderFontSize
import app.ui.theme.PlaceholderTextColor
import app.ui.theme.TileBackgroundColor
import app.ui.theme.TileShape
import com.brinorex.wxkids.data.model.CustomEmojiItem
import com.brinorex.wxkids.data.model.FullSyncStatus
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

/**
 * The private constructor takes the mode directly, and each public constructor fixes it, so
 * `items` and `status` are only cast back to the types their mode stored.
 */
class EmojiPageLambda private constructor(
    private val kind: Int,
    private val callback: () -> Unit,
    private val items: Any?,
    private val status: Any?,
    private val selected: MutableState<*>,
    private val pendingDelete: MutableState<*>,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Mode 1 keeps the sync click action in `items` and the sync status in `status`, which the
     * first settings page casts back to `() -> Unit` and `FullSyncStatus`.
     */
    constructor(callback: () -> Unit, onSync: ClickActionLambda, status: FullSyncStatus, selected: MutableState<*>, pendingDelete: MutableState<*>) : this(1, callback, onSync, status, selected, pendingDelete)
    /**
     * Mode 0 keeps the row list in `items` and the message actions in `status`, which `EmojiRow`
     * casts back to `List` and `ChatMessageActions`.
     */
    constructor(rows: ArrayList<*>, openEmojiPageAction: ChatMessageActions, callback: () -> Unit, selected: MutableState<*>, pendingDelete: MutableState<*>) : this(0, callback, rows, openEmojiPageAction, selected, pendingDelete)

    private val emojiRowContent: @Composable ScalingLazyListItemScope.(Int) -> Unit = { index -> EmojiRow(index) }

    private val settingsPageContent: @Composable AnimatedContentScope.(SettingsPage) -> Unit = { page -> SettingsPageContent(page) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Composable lambdas take the composer and the change flags as their last two arguments
        val content = if (kind == 0) {
            // Here `p1` is the item or content scope used as receiver, and `p2` is the row index
            // or the settings page; any `kind` other than 0 takes the settings branch.
            emojiRowContent as Function4<Any?, Any?, Any?, Any?, Any?>
        } else {
            settingsPageContent as Function4<Any?, Any?, Any?, Any?, Any?>
        }
        content.invoke(p1, p2, p3, p4)
        // The call always answers `Unit`, whatever the chosen content returns.
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun EmojiRow(index: Int) {
        // Each entry of `items` must itself be a list of emoji items; an index outside the row
        // list throws.
        val row = (items as List<*>)[index] as List<CustomEmojiItem>
        Row(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (item in row) {
                // Prefer the full file and fall back to the thumbnail when it is missing
                val path = if (!item.path.isBlank() && File(item.path).exists()) item.path else item.thumbPath
                // Keyed only on `item`, so a tile showing a different emoji gets a fresh select
                // action, while one showing the same emoji reuses it.
                val selectAction = remember(item) { ItemStateAction(item, selected, 7) }
                // Rebuilt whenever the actions object, the item or the callback changes identity.
                val openAction = remember(status, item, callback) {
                    MultiActionLambda(status as ChatMessageActions, item, callback, 7)
                }
                // Weight 1 plus a 1:1 aspect ratio makes every tile a square sharing the row width
                // equally with the other tiles and spacers.
                Box(
                    modifier = withTapActions(
                        Modifier.weight(1f).aspectRatio(1f).clip(TileShape).background(TileBackgroundColor),
                        selectAction,
                        openAction,
                        1,
                    ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The thumbnail fallback is not checked above, so existence is tested again,
                    // and a zero-length file also shows the placeholder instead of an image.
                    if (!path.isBlank() && File(path).exists() && File(path).length() > 0L) {
                        LocalFileImage(path, Modifier.fillMaxSize().padding(3.dp), null, 96)
                    } else {
                        Text("...", color = PlaceholderTextColor, fontSize = PlaceholderFontSize)
                    }
                    // The selected tile gets a dimmed overlay with a delete button
                    if ((selected.value as CustomEmojiItem?)?.md5 == item.md5) {
                        // Drawn over the whole tile; a tap on it, outside the button, runs the
                        // reset callback on `selected` without a ripple.
                        Box(
                            modifier = Modifier.matchParentSize()
                                .background(Color(0xD9000000))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = remember { ResetStateCallback(selected, 8) },
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The delete action gets the item together with both shared states.
                            val deleteAction = remember(item) { MultiActionLambda(item, pendingDelete, selected, 8) }
                            Box(
                                modifier = withTapActions(
                                    Modifier.clip(DeleteButtonShape).background(DeleteButtonColor),
                                    null,
                                    deleteAction,
                                    3,
                                ).padding(horizontal = 10.dp, vertical = 5.dp),
                            ) {
                                Text(
                                    "\u5220\u9664",
                                    color = DeleteTextColor,
                                    fontSize = DeleteFontSize,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                    }
                }
            }
            // Short rows are padded so every tile keeps the same width
            if (row.size < 4) {
                // For a row of 3 tiles this adds one weighted spacer, so each tile still takes a
                // quarter of the row; a row of more than 4 tiles gets no spacers and its tiles
                // shrink.
                for (i in 0 until 4 - row.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun SettingsPageContent(page: SettingsPage) {
        // Pages are matched by ordinal, not by name, so reordering the `SettingsPage` entries
        // changes which content each page shows; ordinals above 9 show nothing.
        when (page.ordinal) {
            0 -> {
                val onNavigate = remember { StateSetter(selected, 18) }
                val onRequestDelete = remember { StateSetterAction(pendingDelete, 8) }
                // These casts hold only for objects built with the mode 1 constructor.
                SettingsMainPage(callback, onNavigate, onRequestDelete, items as () -> Unit, status as FullSyncStatus)
            }
            1 -> {
                val onNavigate2 = remember { StateSetterAction(selected, 9) }
                SecondSettingsPage(onNavigate2)
            }
            2 -> {
                val onNavigate3 = remember { StateSetterAction(selected, 10) }
                ThirdSettingsPage(onNavigate3)
            }
            3 -> {
                val onNavigate4 = remember { StateSetterAction(selected, 11) }
                FourthSettingsPage(onNavigate4)
            }
            4 -> {
                val onNavigate5 = remember { StateSetterAction(selected, 12) }
                FifthSettingsPage(onNavigate5)
            }
            5 -> {
                val onNavigate6 = remember { StateSetterAction(selected, 13) }
                SixthSettingsPage(onNavigate6)
            }
            6 -> {
                val onNavigate7 = remember { StateSetterAction(selected, 14) }
                SeventhSettingsPage(onNavigate7)
            }
            7 -> {
                val onNavigate8 = remember { StateSetterAction(selected, 15) }
                val onLogVideoSpecsChange = remember { StateSetterAction(selected, 5) }
                // This page gets two setters, each holding a different number but both on the same
                // `selected` state.
                EighthSettingsPage(onNavigate8, onLogVideoSpecsChange)
            }
            8 -> {
                val onNavigate9 = remember { StateSetterAction(selected, 6) }
                NinthSettingsPage(onNavigate9)
            }
            9 -> {
                val onNavigate10 = remember { StateSetterAction(selected, 7) }
                TenthSettingsPage(onNavigate10)
            }
            else -> Unit
        }
    }
}
