/*
 * Packs many small UI callbacks into one VoidAction class. Three untyped slots plus a kind number
 * pick a branch in invoke, and each branch casts the slots to the types it expects, so callers
 * must fill the slots in the matching order. The branches cover a drag-offset threshold, a
 * three-way Boolean check, name callbacks, a confirm-then-toast flow, voice transcription or
 * download, emoji and asset picks, keyboard dismissal, and call acceptance behind the microphone
 * permission. The last branch sniffs a sticker file header and decodes only animated formats. If a
 * kind is paired with slots of the wrong types, the cast fails with ClassCastException when
 * invoked.
 */
package app.ui.components

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import app.functions.ClickCallback
import app.functions.VoidAction
import app.util.AppLogger
import app.voice2.AssetItem
import app.kernel.AlitaKernel
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.voice.VoiceTranscriber
import app.voice2.SizeLimitingDecoderListener
import app.ui.compose.resetInput
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.CustomEmojiItem
import com.brinorex.wxkids.data.model.SearchContactResult
import com.brinorex.wxkids.data.model.UserInfo
import java.io.File
import java.io.FileInputStream

/**
 * The slots have no fixed meaning; each kind branch in invoke defines which type each of arg0,
 * arg1 and arg2 must hold.
 */
class ClickActionLambda(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val kind: Int,
) : VoidAction {
    /**
     * Puts the offset in arg0 and the actions in arg1 and arg2 with kind 3, so a runs for a large
     * positive offset and b for a large negative one.
     */
    constructor(a: VoidAction, b: VoidAction, dragOffsetX: MutableFloatState) : this(dragOffsetX, a, b, 3)

    /**
     * The flag parameter goes to arg2 and hasText to arg1, and marker becomes the kind, so the
     * order of the named arguments differs from the parameter order.
     */
    constructor(state: Any?, flag: MutableState<*>, hasText: MutableState<*>, marker: Int) :
        this(arg0 = state, arg1 = hasText, arg2 = flag, kind = marker)

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val state = arg0 as MutableFloatState
                val flag = arg1 as State<*>
                val seg = arg2 as MutableState<*>
                // True when any of the three holds; e.g. offset 0.3 with a false flag and a state
                // other than Done gives false, while offset 0.6 alone gives true.
                val hasText = (state.floatValue > 0.5f) || ((flag.value as Boolean)) || (seg.value == PullState.Done)
                hasText
            }
            1 -> {
                val u = arg1 as UserInfo
                val userName = u.username
                val noteName = arg2 as String
                // A blank or empty note name falls back to the fixed label; the username is always
                // passed first.
                val displayName = if (noteName.isBlank()) "我" else noteName
                (arg0 as (Any?, Any?) -> Any?).invoke(userName, displayName)
                Unit
            }
            2 -> {
                val g = arg2 as MutableState<SearchContactResult?>
                // When a result is set, it is cleared and the counter is reset instead of running
                // arg0, so the action fires only when nothing is set.
                if (g.value != null) {
                    g.value = null
                    (arg1 as MutableIntState).intValue = 0
                } else {
                    (arg0 as VoidAction).invoke()
                }
                Unit
            }
            3 -> {
                val state0 = arg0 as MutableFloatState
                // The thresholds are asymmetric: 40 runs arg1, -50 runs arg2, and anything from
                // -45 to 35 runs neither; the offset resets to zero in every case.
                if (state0.floatValue > 35f) (arg1 as VoidAction).invoke()
                else if (state0.floatValue < -45f) (arg2 as VoidAction).invoke()
                state0.floatValue = 0f
            }
            4 -> {
                val showConfirm = arg2 as MutableState<Boolean>
                // The flag is cleared before the action runs, so it is already false even if the
                // action throws; the action must return a Boolean, which picks the success or
                // failure toast.
                showConfirm.value = false
                val ok = (arg0 as VoidAction).invoke()
                Toast.makeText(arg1 as Context, if (ok as Boolean) "聊天记录已清空" else "清空失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
            5 -> {
                val pos = arg1 as ChatMessage
                val userName = pos.fromUser
                // Names are looked up in this order: the map entry for the sender, then a
                // non-blank senderDisplayName, then the raw fromUser; e.g. no map entry and a
                // blank display name yield fromUser.
                val display = (arg2 as Map<*, *>)[pos.fromUser] as String? ?: pos.senderDisplayName.takeIf { !it.isBlank() } ?: pos.fromUser
                (arg0 as (Any?, Any?) -> Any?).invoke(userName, display)
                Unit
            }
            6 -> {
                val showConfirm = arg2 as MutableState<Any?>
                // This is reset before either branch, so the state is cleared whether
                // transcription or download follows.
                showConfirm.value = null
                val u = arg0 as ChatMessage
                val imagePath = u.imagePath
                // The file goes to the transcriber only if it exists and is non-empty.
                // Otherwise a download is requested and the user is told to retry.
                if (!imagePath.isBlank() && File(imagePath).let { it.exists() && it.length() > 0L }) VoiceTranscriber.requestTranscription(u.msgId, imagePath, u.voiceDurationSec, true)
                else {
                    AlitaKernel.downloadVoice(u.msgId)
                    Toast.makeText(arg1 as Context, "语音下载中，请稍后再试", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            7 -> {
                val id = (arg1 as CustomEmojiItem).md5
                (arg0 as ClickCallback).invoke(id)
                (arg2 as VoidAction).invoke()
                Unit
            }
            8 -> {
                val state2 = arg2 as MutableState<Any?>
                // Selects the emoji into arg2, then clears arg1.
                state2.value = arg0 as CustomEmojiItem
                (arg1 as MutableState<Any?>).value = null
            }
            9 -> {
                val id = (arg1 as AssetItem).token
                (arg0 as ClickCallback).invoke(id)
                (arg2 as VoidAction).invoke()
                Unit
            }
            10 -> {
                // The slot order differs from resetInput's parameter order: arg2 is the Boolean
                // state and arg1 the text field value.
                resetInput(arg0 as FocusRequester, arg2 as MutableState<Boolean>, arg1 as MutableState<TextFieldValue>)
                Unit
            }
            11 -> {
                (arg0 as SoftwareKeyboardController?)?.hide()
                (arg1 as FocusManager).clearFocus()
                (arg2 as VoidAction).invoke()
                Unit
            }
            12 -> {
                val loading = arg2 as MutableState<Boolean>
                // While loading is true, further taps do nothing. Loading is set only when the
                // call is accepted, so after a permission request the next tap tries again.
                if (!loading.value) {
                    if (ContextCompat.checkSelfPermission(arg0 as Context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                        loading.value = true
                        AlitaKernel.acceptCall()
                    } else {
                        (arg1 as ActivityResultLauncher<String>).launch("android.permission.RECORD_AUDIO")
                    }
                }
                Unit
            }
            else -> {
                val path = arg0 as File
                // Only the first 4096 bytes are read, which is enough for the header checks below.
                val buf = ByteArray(4096)
                val n = try {
                    val stream = FileInputStream(path)
                    stream.use { s ->
                        var total = 0
                        var read = 0
                        // Keeps reading until the buffer is full or read returns 0 or -1, because
                        // one read may return fewer bytes than asked.
                        while (total < buf.size && s.read(buf, total, buf.size - total).also { read = it } > 0) total += read
                        total
                    }
                } catch (error: Throwable) {
                    // Any failure to open or read the file leaves the view untouched, and so does
                    // an empty file.
                    return Unit
                }
                if (n <= 0) return Unit
                // Only animated formats (GIF, WebP, APNG) are decoded into an animated drawable
                val head = String(buf, 0, n, Charsets.ISO_8859_1)
                val isAnimatable = head.startsWith("GIF8") ||
                    (head.startsWith("RIFF") && head.startsWith("WEBP", 8)) ||
                    (head.startsWith("\u0089PNG") && head.contains("acTL"))
                if (!isAnimatable) return Unit
                try {
                    // Decoding runs on the calling thread; only setting the drawable is posted
                    // through the view.
                    val source = ImageDecoder.createSource(path)
                    val drawable: Drawable = ImageDecoder.decodeDrawable(source, SizeLimitingDecoderListener())
                    val view: View = arg1 as ImageView
                    val key = arg2 as String
                    view.post {
                        // The view may have been reused for another sticker meanwhile: only a view
                        // still tagged with this key gets the drawable.
                        if (view.tag == key) {
                            (view as ImageView).setImageDrawable(drawable)
                            (drawable as? android.graphics.drawable.Animatable)?.start()
                        }
                    }
                } catch (error: Throwable) {
                    // A decode failure is only logged, and the view keeps what it already showed.
                    AppLogger.w("动图解码降级为静态预览: ", error.message, "StickerLoader")
                }
                Unit
            }
        }
    }
}
