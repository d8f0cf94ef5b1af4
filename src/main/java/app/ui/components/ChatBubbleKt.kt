/*
 * Composable pieces that draw chat messages on a small, possibly round, watch screen.
 * telegramChatBubble is the entry point for one message. It walks a fixed chain of checks on
 * msgType, payType and kind, and the first match picks the layout: sticker, voice, image, video,
 * call record, payment, plain text, or appMessageCard for the kinds in richKinds. Media branches
 * read files from disk and ask AlitaKernel to download any that are missing or empty. For voice
 * messages, voiceTranscriptBlock draws under the bubble. dateHeaderPill and systemTipMessage stand
 * alone as list separators, and formatDuration feeds the video length badge.
 */
package app.ui.components

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.kernel.AlitaKernel
import device.DeviceAdapter
import app.theme.AnnouncementColors
import app.theme.AnnouncementShapes
import app.theme.AnnouncementTypography
import app.theme.LayoutSizes
import app.voice2.AsyncAnimatedStickerView
import app.voice2.format
import app.voice2.VoiceAudio
import app.voice.TranscribeFailure
import app.voice.TranscribeSuccess
import app.voice.VoiceTranscriptIdle
import app.voice.VoiceTranscriptPending
import app.voice.VoiceTranscriptRecognizing
import app.voice.VoiceTranscriptState
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.MessageKind
import com.brinorex.wxkids.data.model.digestText
import java.io.File
import java.util.Locale

/** Kinds rendered as an app card instead of a text bubble. */
val richKinds: Set<MessageKind> = arrayOf(
    MessageKind.LINK, MessageKind.FILE, MessageKind.MINI_PROGRAM, MessageKind.MUSIC,
    MessageKind.VIDEO_SHARE, MessageKind.CHAT_RECORD, MessageKind.NOTE,
    MessageKind.CONTACT_CARD, MessageKind.LOCATION, MessageKind.LIVE_LOCATION,
    MessageKind.CHANNELS, MessageKind.OTHER,
).toSet()

/** Renders an animated sticker or GIF from a local file. */
@Composable
fun animatedGifOrStickerView(filePath: String, modifier: Modifier) {
    // Passes the modifier through unchanged, so the caller sets the size; the sticker branch hands
    // it fillMaxSize inside a box it has already sized.
    AsyncAnimatedStickerView(filePath, modifier)
}

/** Rich "app card" bubble for link/file/app messages. */
@Composable
fun appMessageCard(
    message: ChatMessage, context: Context, time: String,
    onTap: (() -> Unit)?, onLongPress: (() -> Unit)?,
) {
    // The first match in telegramChatBubble's chain decides whether a message gets here, so kind
    // is only looked at for the icon, the title and the subtitle parts.
    val kind = message.kind
    val body = message.content.trim()
    // Only a body equal to this text after trimming counts, not a body that merely starts with it.
    // On a match, the title, the subtitle and the hint are all replaced with fixed texts, and the
    // message's own fields are ignored.
    val hiddenKernelPrefix = "当前微信内核无法显示原文"
    val isHiddenKernelBody = body == hiddenKernelPrefix
    // The title starts from the trimmed appTitle. When that is blank, each kind falls back to a
    // field such as appSource or appDesc, then to a fixed label. For example, a LINK with a blank
    // title and appSource "News" shows "News", and a LINK with both blank shows the fixed link
    // label.
    val title = when {
        isHiddenKernelBody -> "暂不支持的消息"
        else -> message.appTitle.trim().let { t ->
            when (message.kind) {
                MessageKind.LINK, MessageKind.MINI_PROGRAM ->
                    t.ifBlank { message.appSource.ifBlank { if (message.kind == MessageKind.LINK) "网页链接" else "小程序" } }
                MessageKind.FILE -> t.ifBlank { "文件" }
                MessageKind.MUSIC -> t.ifBlank { "音乐" }
                MessageKind.VIDEO_SHARE -> t.ifBlank { "视频" }
                MessageKind.CHAT_RECORD -> t.ifBlank { "聊天记录" }
                MessageKind.NOTE -> t.ifBlank { "笔记" }
                MessageKind.CONTACT_CARD -> t.ifBlank { message.appDesc.ifBlank { "微信名片" } }
                MessageKind.LOCATION, MessageKind.LIVE_LOCATION -> t.ifBlank { message.appDesc.ifBlank { "位置" } }
                MessageKind.CHANNELS -> t.ifBlank { message.appSource.ifBlank { "视频号" } }
                // For OTHER the bracket stripping runs on a non-blank appTitle too, not only on
                // the digest. At most one leading "[" and one trailing "]" are removed, so
                // "[Sticker]" becomes "Sticker". A result that starts with "<" (markup) or is
                // blank becomes the fixed unsupported label.
                MessageKind.OTHER -> t.ifBlank { message.digestText() }.let {
                    val s = it.removePrefix("[").removeSuffix("]")
                    if (s.startsWith("<") || s.isBlank()) "暂不支持的消息" else s
                }
                else -> t
            }
        }
    }
    // Collects zero to two detail parts per kind, drops blank ones and joins the rest with " · ".
    // If nothing is left, the empty result hides the subtitle line in the card below.
    val subtitleJoined = if (isHiddenKernelBody) hiddenKernelPrefix else when (message.kind) {
        // Builds the FILE subtitle from the extension, upper-cased with Locale.US, and a readable
        // size. For example, ext "pdf" with size 1536 gives "PDF · 1.5 KB". A size of zero or less
        // gives an empty part, which the filter drops, leaving just "PDF".
        MessageKind.FILE -> listOf(message.fileExt.uppercase(Locale.US),
            when {
                message.fileSize <= 0L -> ""
                // Uses binary thresholds: values under 1024 are shown as raw bytes, and each
                // larger unit divides by a further 1024. For example, 1536 gives "1.5 KB" and
                // 5242880 gives "5.0 MB". Locale.US keeps the decimal point a dot whatever the
                // device language.
                message.fileSize < 1024L -> "${message.fileSize} B"
                message.fileSize < 1024L * 1024L -> "%.1f KB".format(Locale.US, message.fileSize / 1024.0)
                message.fileSize < 1024L * 1024L * 1024L -> "%.1f MB".format(Locale.US, message.fileSize / (1024.0 * 1024.0))
                else -> "%.1f GB".format(Locale.US, message.fileSize / (1024.0 * 1024.0 * 1024.0))
            })
        MessageKind.LINK, MessageKind.MINI_PROGRAM -> listOf(message.appSource)
        MessageKind.MUSIC, MessageKind.VIDEO_SHARE, MessageKind.CHANNELS -> listOf(message.appDesc, message.appSource)
        MessageKind.CHAT_RECORD, MessageKind.NOTE, MessageKind.CONTACT_CARD,
        MessageKind.LOCATION, MessageKind.LIVE_LOCATION -> listOf(message.appDesc)
        MessageKind.OTHER -> listOf(message.appDesc, message.appSource)
        else -> emptyList()
    }.filter { it.isNotBlank() }.joinToString(" · ")
    // The same hint feeds both the caption under the title and the toast shown on tap when no
    // onTap callback is given.
    val hint = if (isHiddenKernelBody) "在手机上查看原文" else kind.hint

    // The width is capped at cardWidth so long titles wrap or ellipsize rather than stretch the
    // bubble. The gesture detector is keyed on msgId, so it restarts when the row is reused for a
    // different message.
    Row(
        modifier = Modifier
            .widthIn(max = LayoutSizes.cardWidth)
            .pointerInput(message.msgId) {
                // A tap prefers the caller's onTap and only falls back to a short toast of the
                // hint. A long press does nothing when onLongPress is null.
                detectTapGestures(
                    onTap = {
                        if (onTap != null) onTap() else Toast.makeText(context, hint, Toast.LENGTH_SHORT).show()
                    },
                    onLongPress = { onLongPress?.invoke() },
                )
            }
            .padding(horizontal = LayoutSizes.smallSpacing, vertical = LayoutSizes.tinySpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A circular badge with a translucent white fill (alpha 0x33) holds the kind icon, so it
        // reads on any bubble color.
        Box(modifier = Modifier.size(LayoutSizes.mediumSpacing).clip(CircleShape).background(Color(0x33FFFFFF)), contentAlignment = Alignment.Center) {
            messageKindIcon(kind, Modifier.size(LayoutSizes.bodySpacing), Color.White)
        }
        Spacer(Modifier.width(8.dp))
        // weight(1f, fill = false) lets the text column shrink to its content but never push past
        // the row's capped width, which is what makes the ellipsis rules below take effect.
        Column(modifier = Modifier.weight(1f, fill = false)) {
            EmojiText(text = title, color = Color.White, fontSize = LayoutSizes.bodySize, lineHeight = LayoutSizes.titleSize, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            if (subtitleJoined.isNotBlank()) { Spacer(Modifier.height(1.dp)); EmojiText(text = subtitleJoined, color = Color(0xE6FFFFFF), fontSize = LayoutSizes.labelSize, lineHeight = LayoutSizes.subtitleSize, maxLines = 2, overflow = TextOverflow.Ellipsis) }
            Spacer(Modifier.height(2.dp))
            // The hint takes the leftover width and ellipsizes at one line, so the " · time"
            // suffix after it stays fully visible.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text = hint, modifier = Modifier.weight(1f, fill = false), color = Color(0xB3FFFFFF), fontSize = LayoutSizes.captionSize, overflow = TextOverflow.Ellipsis, maxLines = 1)
                if (time.isNotBlank()) Text(text = " · $time", color = Color(0xB3FFFFFF), fontSize = LayoutSizes.captionSize, maxLines = 1)
            }
        }
    }
}

/** Icon for an app message kind. */
@Composable
fun messageKindIcon(kind: MessageKind, modifier: Modifier, color: Color) {
    // Some kinds share an icon: VIDEO_SHARE and CHANNELS both get the play icon, and LOCATION and
    // LIVE_LOCATION both get the map pin. OTHER and any kind not listed get the info icon.
    when (kind) {
        MessageKind.FILE -> fileVectorIcon(color, modifier)
        MessageKind.LINK -> linkVectorIcon(color, modifier)
        MessageKind.MINI_PROGRAM -> miniProgramVectorIcon(color, modifier)
        MessageKind.MUSIC -> musicVectorIcon(color, modifier)
        MessageKind.VIDEO_SHARE, MessageKind.CHANNELS -> playVectorIcon(color, modifier)
        MessageKind.CHAT_RECORD -> chatVectorIcon(color, modifier)
        MessageKind.NOTE -> penVectorIcon(color, modifier)
        MessageKind.CONTACT_CARD -> usersVectorIcon(color, modifier)
        MessageKind.LOCATION, MessageKind.LIVE_LOCATION -> mapPinVectorIcon(color, modifier)
        else -> infoVectorIcon(color, modifier)
    }
}

/** Centered pill showing today, yesterday or the month and day of a timestamp. */
@Composable
fun dateHeaderPill(timestamp: Long) {
    // Computed once per timestamp rather than on every recomposition. It compares year and
    // day-of-year in the device's default calendar against now and against now minus one day.
    // Calendar.add rolls the year, so a timestamp on 31 December still counts as yesterday when
    // viewed on 1 January.
    val label = remember(timestamp) {
        val now = java.util.Calendar.getInstance()
        val then = java.util.Calendar.getInstance().apply { timeInMillis = timestamp }
        val dayBefore = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, -1) }
        val sameDay = now.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR) &&
                now.get(java.util.Calendar.DAY_OF_YEAR) == then.get(java.util.Calendar.DAY_OF_YEAR)
        val yesterday = dayBefore.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR) &&
                dayBefore.get(java.util.Calendar.DAY_OF_YEAR) == then.get(java.util.Calendar.DAY_OF_YEAR)
        // Today and yesterday win over the date form. Anything older, and any future timestamp,
        // falls through to the month-day pattern rendered by format.
        when {
            sameDay -> "今天"
            yesterday -> "昨天"
            else -> format(timestamp, "M月d日")
        }
    }
    // The outer full-width box only centers the pill, so the pill itself wraps its text instead of
    // spanning the row.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(AnnouncementColors.pillBackground)
                .padding(horizontal = 9.dp, vertical = 3.dp),
        ) {
            Text(
                text = label,
                color = AnnouncementColors.mutedText,
                fontSize = 9.5.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/** Centered system notice inside the chat. */
@Composable
fun systemTipMessage(text: String) {
    // The horizontal padding keeps centered multi-line tips off the screen edges.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        EmojiText(
            text = text,
            color = AnnouncementColors.tipText,
            fontSize = 9.5.sp,
            lineHeight = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** Chat bubble for one message: avatar, sender line, content by message type and voice transcript. */
@Composable
fun telegramChatBubble(
    message: ChatMessage, showSender: Boolean, showAvatar: Boolean, showName: Boolean, onMessageClick: (ChatMessage) -> Unit,
    onMediaClick: (ChatMessage) -> Unit, onCallClick: (Boolean) -> Unit, onTap: (() -> Unit)?,
    onQuoteClick: (() -> Unit)?, highlighted: Boolean, transcript: VoiceTranscriptState, onRetry: () -> Unit,
    senderName: String, onLongPress: (() -> Unit)?, modifier: Modifier = Modifier,
) {
    val outgoing = message.isOutgoing

    // A non-zero payType overrides the direction colors with a fixed fill: payType 1 is the
    // red-packet case of the payment branch below, and payType 2 gets its own color. Any other
    // value, including 0, falls back to the outgoing or incoming surface color.
    val targetBubbleColor = when (message.payType) {
        1 -> Color(0xFFB4492B)
        2 -> Color(0xFF1E7D6B)
        else -> if (outgoing) AnnouncementColors.onSurface else AnnouncementColors.background
    }
    // When highlighted, the color is blended 45% of the way toward the primary color. The change
    // animates over 240 ms both in and out, so toggling the highlight fades rather than jumps.
    val bubbleColor by animateColorAsState(
        targetValue = if (highlighted) lerp(targetBubbleColor, AnnouncementColors.primary, 0.45f) else targetBubbleColor,
        animationSpec = tween(durationMillis = 240),
        label = "bubble_highlight"
    )
    val textColor = if (outgoing) Color.White else Color(0xFFF2F2F2)
    val metaColor = if (outgoing) Color(0xCCFFFFFF) else Color(0x8AFFFFFF)
    // The smaller corner forms the tail on the sender's side: bottomEnd for outgoing bubbles and
    // bottomStart for incoming ones. Round screens use 18/6 dp corners and other screens 12/4 dp.
    val tailShape = if (outgoing)
        RoundedCornerShape(
            topStart = if (DeviceAdapter.isRound) 18.dp else 12.dp,
            topEnd = if (DeviceAdapter.isRound) 18.dp else 12.dp,
            bottomEnd = if (DeviceAdapter.isRound) 6.dp else 4.dp,
            bottomStart = if (DeviceAdapter.isRound) 18.dp else 12.dp,
        )
    else
        RoundedCornerShape(
            topStart = if (DeviceAdapter.isRound) 18.dp else 12.dp,
            topEnd = if (DeviceAdapter.isRound) 18.dp else 12.dp,
            bottomEnd = if (DeviceAdapter.isRound) 18.dp else 12.dp,
            bottomStart = if (DeviceAdapter.isRound) 6.dp else 4.dp,
        )
    // Re-formatted only when the timestamp changes. A timestamp of zero or less yields a blank
    // string, and every branch below checks for blank before drawing a time label.
    val time = remember(message.timestamp) {
        if (message.timestamp <= 0L) "" else format(message.timestamp, "HH:mm")
    }

    // Using the shorter screen side means a landscape or non-square screen still gets the smaller
    // avatar. For example, a 192 dp wide screen is under 210, so the avatar slot is 26 dp;
    // otherwise it is 30 dp.
    val availableWidthDp = minOf(DeviceAdapter.screenWidthDp, DeviceAdapter.screenHeightDp)
    val avatarSpacing = if (availableWidthDp < 210) 26.dp else 30.dp

    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 2.5.dp),
        horizontalArrangement = if (outgoing) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // Only incoming messages with showSender reserve an avatar column. When the avatar is
        // hidden, a spacer of the same 6 dp plus avatar width keeps consecutive bubbles from one
        // sender lined up.
        if (!outgoing && showSender) {
            if (showAvatar) {
                WearAvatar(
                    username = message.fromUser,
                    httpUrl = message.avatarPath,
                    displayName = senderName.ifBlank { message.fromUser },
                    size = avatarSpacing,
                )
                Spacer(Modifier.width(6.dp))
            } else {
                Spacer(Modifier.width(6.dp + avatarSpacing))
            }
        }

        val mediaContext = LocalContext.current
        // Stickers (msgType 47) get a bare modifier with no clip, fill or width limits. Every
        // other message gets min and max widths, the tail clip, the animated fill and, when it
        // mentions the user, a 1 dp border in the primary color.
        val bubbleShaped = if (message.msgType == 47) Modifier
        else Modifier
            .widthIn(min = LayoutSizes.largeIconSize, max = LayoutSizes.cardWidth)
            .clip(tailShape)
            .background(bubbleColor)
            .then(
                if (message.mentionsMe) Modifier.border(1.dp, AnnouncementColors.primary.copy(alpha = 0.75f), tailShape)
                else Modifier
            )

        Column(horizontalAlignment = if (outgoing) Alignment.End else Alignment.Start) {
            // The sender row also appears when showName is false but the message mentions the
            // user; in that case only the mention badge is drawn, without the name.
            if (!outgoing && showSender && (showName || message.mentionsMe)) {
                Row(modifier = Modifier.padding(start = 4.dp, bottom = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                    if (showName && senderName.isNotBlank()) {
                        EmojiText(
                            text = senderName,
                            color = if (message.mentionsMe) AnnouncementColors.primary else AnnouncementColors.onSecondary,
                            fontSize = 9.sp,
                            lineHeight = 12.sp,
                            modifier = Modifier.widthIn(max = 150.dp),
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        if (message.mentionsMe) Spacer(Modifier.width(4.dp))
                    }
                    if (message.mentionsMe) {
                        Box(
                            modifier = Modifier
                                .clip(AnnouncementShapes.circleShape)
                                .background(AnnouncementColors.primary)
                                .padding(horizontal = 4.dp, vertical = 1.dp),
                        ) {
                            Text(text = "@我", color = AnnouncementColors.badgeText, fontSize = 8.sp, fontWeight = FontWeight.Bold, lineHeight = 10.sp, maxLines = 1)
                        }
                    }
                }
            }
            // The branches are tried in order and the first true one wins. The image test also
            // matches any imagePath ending in .jpg or .png, so only message types checked before
            // it are kept out of it. A non-zero payType is only reached after the sticker, voice,
            // image, video and call checks fail.
            Box(modifier = bubbleShaped) {
                when {
                    message.msgType == 47 -> {
                        // The sticker file path comes from AlitaKernel.resolveEmojiPath using four
                        // message fields. It is remembered on the fields passed in, so it is
                        // looked up again only when one of those fields changes.
                        val stickerPath = remember(message.imagePath, message.msgId, message.content, message.emojiMd5) { AlitaKernel.resolveEmojiPath(message.msgId, message.imagePath, message.content, message.emojiMd5) }
                        // A sticker is shown only for a non-blank path to an existing, non-empty
                        // file. Otherwise a text placeholder is drawn, and the box keeps its
                        // natural size instead of displaySize.
                        val resOk = stickerPath.isNotBlank() && File(stickerPath).exists() && File(stickerPath).length() > 0L
                        // The sticker size is 23% of the screen width, clamped to 44–64 dp. For
                        // example, a 192 dp screen gives 44.16 dp, and a 320 dp screen gives 73.6
                        // dp, which is capped to 64.
                        val displaySize = (LocalConfiguration.current.screenWidthDp * 0.23f).coerceIn(44f, 64f).dp
                        Box(
                            modifier = Modifier.then(if (resOk) Modifier.size(displaySize) else Modifier).pointerInput(stickerPath, message.msgId) {
                                detectTapGestures(onTap = { onTap?.invoke() })
                            },
                            contentAlignment = Alignment.Center,
                        ) {
                            if (resOk) animatedGifOrStickerView(stickerPath, Modifier.fillMaxSize())
                            else Box(modifier = Modifier.clip(RoundedCornerShape(10.dp)).background(AnnouncementColors.placeholderBackground).padding(horizontal = 12.dp, vertical = 10.dp)) {
                                Text(text = "[动态表情]", color = AnnouncementColors.onSecondary, fontSize = AnnouncementTypography.smallSize)
                            }
                        }
                        // The time is overlaid on the sticker's bottom-start corner on a dark
                        // chip, because stickers have no bubble fill for meta text to sit on.
                        if (time.isNotBlank()) {
                            Text(
                                text = time,
                                modifier = Modifier
                                    .align(Alignment.BottomStart)
                                    .padding(start = 2.dp, bottom = 2.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(Color(0x73000000))
                                    .padding(horizontal = 4.dp, vertical = 1.dp),
                                color = Color(0xF2FFFFFF),
                                fontSize = 8.sp,
                            )
                        }
                    }
                    message.msgType == 34 -> {
                        // Remembered without keys: drives the wave icons and the playback a tap
                        // starts or stops; it is not reset when the message changes.
                        val isPlaying = remember { mutableStateOf(false) }
                        // The stored voiceDurationSec is used when it is positive. Otherwise
                        // VoiceAudio reads the length from the file path and content, again only
                        // when one of those keys changes.
                        val voiceDuration = remember(message.imagePath, message.voiceDurationSec, message.content) {
                            if (message.voiceDurationSec > 0) message.voiceDurationSec else VoiceAudio.readDurationSeconds(message.imagePath, message.content)
                        }
                        val hasVoice = message.imagePath.isNotBlank() && File(message.imagePath).exists() && File(message.imagePath).length() > 0L
                        // The arrow suffix marks a voice whose file is missing or empty. In that
                        // state a tap asks the kernel for the file instead of toggling isPlaying.
                        val voiceText = if (hasVoice) "${voiceDuration}\"" else "${voiceDuration}\" ↓"
                        // Reserves more base width when a time label must fit beside the duration.
                        val minVoiceWidth = if (time.isBlank()) 78f else 100f
                        // The width grows by 1.6 dp per second on top of the base, clamped to
                        // [base, cardWidth]. For example, a 10 s clip with a time label gets 10 ×
                        // 1.6 + 100 = 116 dp, and a 3 s clip without one gets 82.8 dp.
                        val voiceWidth = (voiceDuration * 1.6f + minVoiceWidth).coerceIn(minVoiceWidth, LayoutSizes.cardWidth.value).dp
                        // longPressAndTap receives the caller's onTap as well as the playback
                        // lambda below, so voice bubbles route both callbacks through that
                        // modifier.
                        Row(
                            modifier = Modifier
                                .width(voiceWidth)
                                .longPressAndTap(onTap) {
                                    // When the file is present, a tap flips isPlaying and then
                                    // starts or stops playback to match. The completion callback
                                    // clears the flag so the wave icon settles once the clip ends.
                                    // Without a usable file, the tap asks AlitaKernel to download
                                    // this message's voice instead.
                                    if (hasVoice) {
                                        isPlaying.value = !isPlaying.value
                                        if (isPlaying.value) VoiceAudio.play(message.imagePath, message.voiceMediaFormat) { isPlaying.value = false } else VoiceAudio.stopPlayback()
                                    } else AlitaKernel.downloadVoice(message.msgId)
                                }
                                .padding(horizontal = LayoutSizes.bubblePadding, vertical = LayoutSizes.tinySpacing),
                            horizontalArrangement = if (outgoing) Arrangement.End else Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The incoming layout reads icon, duration, flexible gap, time. The
                            // outgoing layout mirrors it, so the wave icon always sits on the
                            // bubble's outer edge; the second boolean passed to
                            // voiceWavesVectorIcon differs between the two sides.
                            if (!outgoing) {
                                voiceWavesVectorIcon(isPlaying.value, false, Modifier.size(16.dp), Color.White); Spacer(Modifier.width(6.dp)); Text(voiceText, color = Color.White, fontSize = LayoutSizes.bodySize, fontWeight = FontWeight.Bold)
                                Spacer(Modifier.weight(1f)); if (time.isNotBlank()) Text(time, color = metaColor, fontSize = LayoutSizes.captionSize, maxLines = 1)
                            } else {
                                if (time.isNotBlank()) { Text(time, color = metaColor, fontSize = LayoutSizes.captionSize, maxLines = 1); Spacer(Modifier.width(6.dp)) }
                                Spacer(Modifier.weight(1f)); Text(voiceText, color = Color.White, fontSize = LayoutSizes.bodySize, fontWeight = FontWeight.Bold)
                                Spacer(Modifier.width(6.dp)); voiceWavesVectorIcon(isPlaying.value, true, Modifier.size(16.dp), Color.White)
                            }
                        }
                    }
                    // Matches msgType 3, or any message that reached this point carrying a .jpg or
                    // .png path. The extension check is case-sensitive.
                    message.msgType == 3 || (message.imagePath.isNotBlank() && (message.imagePath.endsWith(".jpg") || message.imagePath.endsWith(".png"))) -> {
                        val imageFile = File(message.imagePath)
                        // Decoding is attempted only for an existing, non-empty file. The bitmap
                        // is remembered per path, and a null result from BitmapFactory falls to
                        // the loading text below.
                        if (imageFile.exists() && imageFile.length() > 0L) {
                            val bitmap = remember(message.imagePath) { BitmapFactory.decodeFile(message.imagePath) }
                            if (bitmap != null) {
                                Box {
                                    // Each new image path starts at 94% scale and animates to full
                                    // size once. Keying both the Animatable and the effect on the
                                    // path makes a different image replay the animation.
                                    val appear = remember(message.imagePath) { Animatable(0.94f) }; LaunchedEffect(message.imagePath) { appear.animateTo(1f) }
                                    Image(
                                        bitmap = bitmap.asImageBitmap(),
                                        contentDescription = "图片",
                                        modifier = Modifier
                                            .sizeIn(maxWidth = LayoutSizes.mediaSize, maxHeight = LayoutSizes.mediaSize)
                                            .graphicsLayer { scaleX = appear.value; scaleY = appear.value }
                                            .clip(tailShape)
                                            .pointerInput(message.imagePath, message.msgId) {
                                                // In this branch a tap opens the message through
                                                // onMessageClick and a long press calls onTap. This
                                                // is the reverse of the sticker branch, where a tap
                                                // calls onTap.
                                                detectTapGestures(onTap = { onMessageClick(message) }, onLongPress = { onTap?.invoke() })
                                            },
                                        contentScale = ContentScale.Crop,
                                    )
                                    // The live badge appends the live duration in seconds only
                                    // when it is positive; otherwise it shows the bare label.
                                    if (message.isLivePhoto) Box(modifier = Modifier.align(Alignment.TopStart).padding(4.dp).clip(AnnouncementShapes.circleShape).background(Color(0x99000000)).padding(horizontal = 6.dp, vertical = 2.dp)) { Text(text = if (message.liveDurationSec > 0) "实况 ${message.liveDurationSec}s" else "实况", color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Bold) }
                                    if (time.isNotBlank()) Box(modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp).clip(RoundedCornerShape(6.dp)).background(Color(0x99000000)).padding(horizontal = 6.dp, vertical = 2.dp)) { Text(text = time, color = Color.White, fontSize = 9.sp) }
                                }
                            } else {
                                Text(text = "[图片加载中...]", modifier = Modifier.padding(LayoutSizes.bubblePadding), color = Color.White, fontSize = LayoutSizes.labelSize)
                            }
                        } else {
                            // A missing or empty file gets a fixed mediaSize placeholder whose
                            // text pulses in alpha between 0.45 and 1 over 900 ms, and the
                            // kernel is asked for the image once it shows.
                            LaunchedEffect(message.msgId) { AlitaKernel.downloadImage(message.msgId) }
                            Box(
                                modifier = Modifier
                                    .size(LayoutSizes.mediaSize)
                                    .clip(tailShape)
                                    .background(AnnouncementColors.placeholderBackground)
                                    .pointerInput(message.msgId) { detectTapGestures(onTap = { onTap?.invoke() }) },
                                contentAlignment = Alignment.Center,
                            ) {
                                val loadingAlpha by rememberInfiniteTransition(label = "img_loading").animateFloat(initialValue = 0.45f, targetValue = 1f, animationSpec = infiniteRepeatable(animation = tween(900, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse), label = "img_loading_alpha")
                                Text(text = "[图片下载中]", color = AnnouncementColors.onSecondary.copy(alpha = loadingAlpha), fontSize = AnnouncementTypography.labelSize)
                            }
                        }
                    }
                    // Treats message types 43 and 62 as video. The play path stays empty unless
                    // the video file exists and is non-empty. The gesture is keyed on that path,
                    // so the tap handler picks up the file once a download lands.
                    // onVideoMessageTap gets the possibly empty path along with the message and
                    // onMediaClick.
                    message.msgType == 43 || message.msgType == 62 -> {
                        val videoFile = if (message.videoPath.isNotBlank()) File(message.videoPath) else null
                        val posterFile = if (message.imagePath.isNotBlank()) File(message.imagePath) else null
                        val videoPlayablePath = if (videoFile != null && videoFile.exists() && videoFile.length() > 0L) message.videoPath else ""
                        Box(
                            modifier = Modifier
                                .size(LayoutSizes.mediaSize)
                                .clip(tailShape)
                                .background(AnnouncementColors.mediaBackground)
                                .pointerInput(videoPlayablePath, message.msgId) {
                                    detectTapGestures(onTap = { onVideoMessageTap(mediaContext, videoPlayablePath, message, onMediaClick) }, onLongPress = { onTap?.invoke() })
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            // The poster is drawn only if the file exists and decodes. Otherwise
                            // the dark media background shows behind the play button.
                            if (posterFile != null && posterFile.exists()) {
                                val poster = remember(posterFile.absolutePath) { BitmapFactory.decodeFile(posterFile.absolutePath) }
                                if (poster != null) Image(bitmap = poster.asImageBitmap(), contentDescription = "视频封面", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                            }
                            // The central button pulses between 1.0× and 1.08× scale over 1200 ms,
                            // reversing each time.
                            val infiniteTransition = rememberInfiniteTransition(label = "video_pulse"); val pulseScale = infiniteTransition.animateFloat(initialValue = 1f, targetValue = 1.08f, animationSpec = infiniteRepeatable(animation = tween(1200, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse), label = "video_play_pulse")
                            Box(modifier = Modifier.size(34.dp).graphicsLayer { scaleX = pulseScale.value; scaleY = pulseScale.value }.clip(CircleShape).background(Color(0x99000000)), contentAlignment = Alignment.Center) {
                                // A play icon shows when a playable file is on disk, and a
                                // download icon shows otherwise, matching what a tap can do.
                                if (videoPlayablePath.isNotBlank()) playVectorIcon(Color.White, Modifier.size(15.dp)) else downloadVectorIcon(Color.White, Modifier.size(14.dp))
                            }
                            // The duration chip uses formatDuration and is skipped for zero or
                            // negative lengths, which that function would render as blank anyway.
                            if (message.videoDurationSec > 0) Box(modifier = Modifier.align(Alignment.BottomStart).padding(4.dp).clip(RoundedCornerShape(6.dp)).background(Color(0x99000000)).padding(horizontal = 5.dp, vertical = 1.dp)) { Text(text = formatDuration(message.videoDurationSec), color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Medium) }
                            if (time.isNotBlank()) Box(modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp).clip(RoundedCornerShape(6.dp)).background(Color(0x80000000)).padding(horizontal = 5.dp, vertical = 2.dp)) { Text(text = time, color = Color.White, fontSize = 8.5.sp) }
                        }
                    }
                    message.msgType == 50 -> {
                        // Only voipCallType 2 counts as a video call. Every other value is passed
                        // to onCallClick as false.
                        val isVideoCall = message.voipCallType == 2
                        CallRecordBubble(message, outgoing, time, textColor, metaColor, { onCallClick(isVideoCall) }, { onTap?.invoke() })
                    }
                    // Any non-zero payType that reaches this point is drawn as a payment card:
                    // type 1 as a red packet and every other value as a transfer.
                    message.payType != 0 -> {
                        val isRedPacket = message.payType == 1
                        Row(
                            modifier = Modifier
                                .padding(horizontal = LayoutSizes.bubblePadding, vertical = LayoutSizes.tinySpacing)
                                .pointerInput(message.msgId) { detectTapGestures(onTap = { onTap?.invoke() }) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(modifier = Modifier.size(LayoutSizes.mediumSpacing).clip(CircleShape).background(Color(0x33FFFFFF)), contentAlignment = Alignment.Center) {
                                if (isRedPacket) redPacketVectorIcon(Color.White, Modifier.size(LayoutSizes.bodySpacing))
                                else transferVectorIcon(Color.White, Modifier.size(LayoutSizes.bodySpacing))
                            }
                            Spacer(Modifier.width(8.dp))
                            Column(modifier = Modifier.weight(1f, fill = false)) {
                                val payText = if (isRedPacket) "微信红包" else "转账"
                                Text(text = payText, color = Color.White, fontSize = LayoutSizes.bodySize, fontWeight = FontWeight.Bold)
                                // Red packets always show payTitle. Transfers show payAmount,
                                // falling back to payTitle when the amount is blank; if the chosen
                                // line is blank, it is omitted.
                                val payLine = if (isRedPacket || message.payAmount.isBlank()) message.payTitle else message.payAmount
                                if (payLine.isNotBlank()) {
                                    EmojiText(text = payLine, color = Color(0xE6FFFFFF), fontSize = LayoutSizes.labelSize, lineHeight = LayoutSizes.subtitleSize, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                }
                                Spacer(Modifier.height(1.dp))
                                Text(
                                    text = (if (isRedPacket) "请在手机上领取" else "请在手机上查看") + (if (time.isNotBlank()) " · $time" else ""),
                                    color = Color(0xB3FFFFFF),
                                    fontSize = LayoutSizes.captionSize,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                    // Kinds outside richKinds get the plain text layout. Rich kinds skip this
                    // branch and land on appMessageCard in the final else.
                    message.kind !in richKinds -> {
                        val content = message.content
                        // A short message has at most four characters and no newline. For example,
                        // "ok" puts the time on the same row as the text, while "hello" (five
                        // characters) or any multi-line text puts it on its own line below.
                        val isShort = content.length <= 4 && !content.contains("\n")
                        Column(
                            modifier = Modifier
                                .padding(horizontal = LayoutSizes.bubblePadding, vertical = LayoutSizes.tinySpacing)
                                .then(
                                    if (onTap != null) Modifier.pointerInput(message.msgId) { detectTapGestures(onTap = { onTap() }) }
                                    else Modifier
                                ),
                        ) {
                            // A quote box appears when either the quoted sender or the quoted
                            // content is present. A quote with only a sender still draws the box
                            // with an empty content line.
                            val hasQuote = message.quotedContent.isNotBlank() || message.quotedSender.isNotBlank()
                            if (hasQuote) {
                                // IntrinsicSize.Min height lets the 2.5 dp accent bar's
                                // fillMaxHeight match the height of the text column instead of
                                // collapsing or filling the screen.
                                Row(
                                    modifier = Modifier
                                        .padding(bottom = 7.dp)
                                        .widthIn(max = LayoutSizes.cardWidth - LayoutSizes.bubblePadding * 2)
                                        .height(IntrinsicSize.Min)
                                        .clip(RoundedCornerShape(10.dp))
                                        .background(if (outgoing) Color(0x33000000) else Color(0xFF161A22))
                                        .then(
                                            if (onQuoteClick != null) Modifier.pointerInput(message.msgId) { detectTapGestures(onTap = { onQuoteClick() }) }
                                            else Modifier
                                        ),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Box(modifier = Modifier.width(2.5.dp).fillMaxHeight().background(if (outgoing) Color(0x99FFFFFF) else AnnouncementColors.primary))
                                    // The inner column is 32 dp narrower than the quote row,
                                    // leaving room for the accent bar, the padding and the
                                    // optional chevron.
                                    Column(
                                        modifier = Modifier
                                            .widthIn(max = LayoutSizes.cardWidth - LayoutSizes.bubblePadding * 2 - 32.dp)
                                            .padding(start = 7.dp, top = 5.dp, end = 5.dp, bottom = 5.dp),
                                    ) {
                                        if (message.quotedSender.isNotBlank()) {
                                            EmojiText(text = message.quotedSender, color = if (outgoing) Color(0xFFE8F5E9) else AnnouncementColors.primary, fontSize = LayoutSizes.captionSize, lineHeight = LayoutSizes.subtitleSize, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                            Spacer(Modifier.height(1.dp))
                                        }
                                        EmojiText(text = message.quotedContent, color = if (outgoing) Color(0xCCFFFFFF) else AnnouncementColors.onSecondary, fontSize = LayoutSizes.labelSize, lineHeight = LayoutSizes.subtitleSize, maxLines = 2, overflow = TextOverflow.Ellipsis)
                                    }
                                    // The chevron appears only when a quote tap is actually
                                    // handled, so the affordance matches the behavior.
                                    if (onQuoteClick != null) {
                                        chevronRightVectorIcon(if (outgoing) Color(0x99FFFFFF) else AnnouncementColors.secondaryIcon, Modifier.padding(end = 6.dp).size(9.dp))
                                    }
                                }
                            }
                            // The same-row time layout is used only for short text without a
                            // quote; with a quote, the time always goes on its own line below.
                            if (isShort && !hasQuote) {
                                Row(
                                    modifier = Modifier.widthIn(min = LayoutSizes.largeIconSize),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Bottom,
                                ) {
                                    EmojiText(text = content, color = textColor, fontSize = LayoutSizes.bodySize, lineHeight = LayoutSizes.titleSize)
                                    if (time.isNotBlank()) {
                                        Spacer(Modifier.width(8.dp))
                                        Text(text = time, modifier = Modifier.padding(bottom = 1.dp), color = metaColor, fontSize = LayoutSizes.captionSize)
                                    }
                                }
                            } else {
                                EmojiText(text = content, color = textColor, fontSize = LayoutSizes.bodySize, lineHeight = LayoutSizes.titleSize)
                                if (time.isNotBlank()) {
                                    Text(text = time, modifier = Modifier.align(Alignment.End).padding(top = 2.dp), color = metaColor, fontSize = LayoutSizes.captionSize)
                                }
                            }
                        }
                    }
                    else -> {
                        // The composition-local context is passed along so the card can show its
                        // fallback toast when onTap is null.
                        appMessageCard(message, mediaContext, time, onTap, onLongPress)
                    }
                }
            }
            // The transcript sits outside the bubble's clip and fill, directly under it, and only
            // for voice messages (msgType 34).
            if (message.msgType == 34) {
                voiceTranscriptBlock(transcript, onRetry)
            }
        }
    }
}

/** Transcript status line shown under a voice message. */
@Composable
fun voiceTranscriptBlock(transcript: VoiceTranscriptState, onRetry: () -> Unit) {
    // Idle draws nothing, and so does any state not listed here. Failure draws a tappable pill
    // whose whole area calls onRetry.
    when (transcript) {
        VoiceTranscriptIdle -> Unit
        VoiceTranscriptPending, VoiceTranscriptRecognizing -> {
            // Pending and recognizing share one layout; the flag only switches the label text.
            val isRecognizing = transcript is VoiceTranscriptRecognizing
            val pulse = rememberInfiniteTransition(label = "transcribing")
            // The status dot fades between 35% and 100% alpha every 650 ms, reversing each time,
            // while the state stays pending or recognizing.
            val dotAlpha = pulse.animateFloat(initialValue = 0.35f, targetValue = 1f, animationSpec = infiniteRepeatable(animation = tween(650, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse), label = "transcribing_alpha")
            Row(modifier = Modifier.padding(start = 6.dp, top = 3.dp).widthIn(max = LayoutSizes.cardWidth), verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.size(5.dp).graphicsLayer { alpha = dotAlpha.value }.clip(CircleShape).background(AnnouncementColors.onPrimary))
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = if (isRecognizing) "识别中…" else "排队中…", color = AnnouncementColors.mutedText, fontSize = LayoutSizes.labelSize, lineHeight = LayoutSizes.subtitleSize)
            }
        }
        is TranscribeSuccess -> {
            // The text is capped at cardWidth with no line limit, so a long transcript wraps in
            // full under the bubble.
            EmojiText(text = transcript.text, color = AnnouncementColors.mutedText, fontSize = LayoutSizes.labelSize, lineHeight = LayoutSizes.subtitleSize, modifier = Modifier.widthIn(max = LayoutSizes.cardWidth).padding(start = 6.dp, top = 3.dp))
        }
        is TranscribeFailure -> Row(
            modifier = Modifier
                .padding(start = 6.dp, top = 3.dp)
                .widthIn(max = LayoutSizes.cardWidth)
                .clip(AnnouncementShapes.circleShape)
                .background(Color(0x2EFFC107))
                .clickable { onRetry() }
                .padding(horizontal = 6.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) { Text(text = if (transcript.reason.isBlank()) "识别失败" else transcript.reason, color = Color(0xFFFFD54F), fontSize = LayoutSizes.captionSize, lineHeight = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 2); Spacer(modifier = Modifier.width(4.dp)); Text(text = "点按重试", color = Color(0xFFFFD54F), fontSize = 8.sp, fontWeight = FontWeight.Bold) }
        else -> Unit
    }
}

/** Formats seconds as m:ss, or an empty string when not positive. */
fun formatDuration(seconds: Int): String {
    // Zero or negative input returns an empty string, which callers treat as "no duration".
    if (seconds <= 0) {
        return ""
    }
    // Minutes are not wrapped into hours. For example, 75 gives "1:15" and 3600 gives "60:00";
    // Locale.US keeps the digits ASCII.
    return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
}
