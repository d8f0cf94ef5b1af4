/*
 * Bundles eleven chat-screen actions into one no-argument callback selected by kind. The three
 * slots are untyped and cast per branch, so each kind expects its own argument types and throws
 * ClassCastException if built with others. The secondary constructors fill the slots in their own
 * order, which the branches rely on.
 */
package app.ui.components

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageDecoder
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.audio.DispatchRunnable
import app.kernel.AlitaKernel
import app.ui.ComposeUtils
import app.ui.screen.requestInputFocus
import app.ui2.LauncherCallback
import app.util2.AndroidUtils
import app.voice.VoiceTranscriber
import app.voice2.AssetItem
import app.voice2.SizeLimitingDecoderListener
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.CustomEmojiItem
import com.brinorex.wxkids.data.model.SearchContactResult
import java.io.File
import java.io.FileInputStream

class StickerChatActions(
    private val tertiary: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val kind: Int,
) : () -> Any? {

    /**
     * Swipe form: the drag offset goes into tertiary and the two actions into primary and
     * secondary, selecting kind 2.
     */
    constructor(
        onPositiveSwipe: () -> Any?,
        onNegativeSwipe: () -> Any?,
        dragOffset: MutableFloatState,
    ) : this(dragOffset, onPositiveSwipe, onNegativeSwipe, 2)

    /**
     * Note the swap: state becomes secondary and otherState becomes primary.
     */
    constructor(
        value: Any?,
        state: MutableState<*>,
        otherState: MutableState<*>,
        kind: Int,
    ) : this(value, otherState, state, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // True when the float exceeds 0.5, the flag is set or refresh is Done; evaluation
            // stops at the first true.
            val canSend = (tertiary as MutableFloatState).floatValue > 0.5f ||
                (primary as State<Boolean>).value ||
                (secondary as MutableState<RefreshState?>).value == RefreshState.Done
            canSend
        }
        1 -> {
            val pendingResult = secondary as MutableState<SearchContactResult?>
            // Works as a two-step back: a pending search result is dropped first, with the int
            // state reset to 0, and only with none pending does the fallback run.
            if (pendingResult.value != null) {
                pendingResult.value = null
                (primary as MutableIntState).intValue = 0
            } else {
                (tertiary as () -> Any?).invoke()
            }
            Unit
        }
        2 -> {
            // A drag past either threshold triggers the matching action, then the offset resets
            val dragOffset = tertiary as MutableFloatState
            // Example: 40 runs the positive action, -50 the negative one, and anything from -45 to
            // 35 inclusive does nothing.
            if (dragOffset.floatValue > 35f) {
                (primary as () -> Any?).invoke()
            } else if (dragOffset.floatValue < -45f) {
                (secondary as () -> Any?).invoke()
            }
            dragOffset.floatValue = 0f
            Unit
        }
        3 -> {
            (secondary as MutableState<Boolean?>).value = false
            // The flag is cleared before the clear action runs; that action must return a non-null
            // Boolean, or the cast throws before any toast.
            val cleared = (tertiary as () -> Any?).invoke() as Boolean
            val message = if (cleared) "聊天记录已清空" else "清空失败，请稍后重试"
            Toast.makeText(primary as Context, message, Toast.LENGTH_SHORT).show()
            Unit
        }
        4 -> {
            (secondary as MutableState<Any?>).value = null
            (tertiary as ChatMessage).also { message ->
                val existingPath = message.imagePath
                // Transcription needs a non-empty local file: a blank path, a missing file or a
                // zero-length one triggers a download and a retry toast instead.
                if (existingPath.isBlank() || File(existingPath).run { !exists() || length() <= 0L }) {
                    AlitaKernel.downloadVoiceMessage(message.msgId)
                    Toast.makeText(primary as Context, "语音下载中，请稍后再试", Toast.LENGTH_SHORT).show()
                } else {
                    VoiceTranscriber.transcribe(
                        message.msgId,
                        existingPath,
                        message.voiceDurationSec,
                        true,
                    )
                }
            }
            Unit
        }
        5 -> {
            val callback = tertiary as (Any?) -> Any?
            val emoji = primary as CustomEmojiItem
            val dismiss = secondary as () -> Any?
            callback.invoke(emoji.md5)
            dismiss.invoke()
            Unit
        }
        6 -> {
            val callback = tertiary as (Any?) -> Any?
            val item = primary as AssetItem
            val dismiss = secondary as () -> Any?
            callback.invoke(item.token)
            dismiss.invoke()
            Unit
        }
        7 -> {
            // Slots are passed as tertiary, secondary, primary, not in constructor order.
            requestInputFocus(
                tertiary as FocusRequester,
                secondary as MutableState<Boolean>,
                primary as MutableState<Boolean>,
            )
            Unit
        }
        8 -> {
            // A null controller only skips hiding the keyboard; focus is still cleared and the
            // callback still runs.
            val keyboard = tertiary as SoftwareKeyboardController?
            keyboard?.hide()
            (primary as FocusManager).clearFocus()
            (secondary as () -> Any?).invoke()
            Unit
        }
        9 -> {
            val talkActive = secondary as MutableState<Boolean?>
            // Does nothing while talk is active, and a null flag throws here. Without the
            // microphone permission it only asks the launcher and leaves the flag false, so
            // accepting needs another invocation after the grant.
            if (!talkActive.value!!) {
                if (AndroidUtils.checkPermissionGranted(
                        tertiary as Context,
                        Manifest.permission.RECORD_AUDIO,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    (primary as LauncherCallback).onResult(Manifest.permission.RECORD_AUDIO)
                } else {
                    talkActive.value = true
                    AlitaKernel.acceptCall()
                }
            }
            Unit
        }
        else -> {
            val file = tertiary as File
            // Only GIF, animated WebP and APNG headers are decoded as animated drawables
            val isAnimatedImage = try {
                // Reads at most 4096 bytes; the loop continues because one read may return fewer
                // than asked, and stops at end of stream.
                val header = ByteArray(4096)
                var bytesRead = 0
                FileInputStream(file).use { stream ->
                    while (bytesRead < header.size) {
                        val read = stream.read(header, bytesRead, header.size - bytesRead)
                        if (read <= 0) break
                        bytesRead += read
                    }
                }
                if (bytesRead > 0) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string offset 8 used
                    // for WEBP equals the byte offset.
                    val prefix = String(header, 0, bytesRead, Charsets.ISO_8859_1)
                    // A PNG counts only if an acTL chunk appears within the bytes read; a read
                    // failure counts as not animated.
                    prefix.startsWith("GIF8") ||
                        (prefix.startsWith("RIFF") && prefix.startsWith("WEBP", 8)) ||
                        (prefix.startsWith("\u0089PNG") && prefix.contains("acTL"))
                } else {
                    false
                }
            } catch (error: Throwable) {
                false
            }
            if (isAnimatedImage) {
                try {
                    // Decoding runs on the calling thread; only the finished drawable reaches the
                    // view, through post.
                    val drawable = ImageDecoder.decodeDrawable(
                        ImageDecoder.createSource(file),
                        SizeLimitingDecoderListener(),
                    )
                    val imageView = primary as ImageView
                    val layoutKey = secondary as String
                    imageView.post(
                        DispatchRunnable(
                            imageView,
                            layoutKey,
                            drawable,
                            3,
                        ),
                    )
                } catch (error: Throwable) {
                    // A decode failure is logged and the view is left as it was.
                    ComposeUtils.logWarning("动图解码降级为静态预览: ", error.message, "StickerLoader")
                }
            }
            Unit
        }
    }
}
