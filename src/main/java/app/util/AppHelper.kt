/*
 * Gathers process-wide helpers on one singleton. These cover cached app version lookups,
 * null-check throwers that trim their own frames from stack traces, single-element coroutine
 * context operations, emoji metadata reading from a mapped font, stream-to-file copying, overlay
 * composables, and a reader that returns the newest log frames from the day's log file. The
 * file-level suppression lets the code reach internal members of the Kotlin standard library and
 * kotlinx.coroutines, such as Result.Failure, CompletedExceptionally and makeCompletingOnce.
 * Shared mutable state lives in the object's fields: the version caches fill on the first
 * successful lookup, and logBuffer gathers diagnostics that loadStringBuffer clears and then fills
 * through appendLog.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import app.chat.ui.LogReporter
import app.chat.ui.slideOverlayContent
import app.chat.ui.watchScaleOverlayContent

import app.ui.components.OverlayContainer

import app.chat2.ConversationContactSource

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.SvgDecoder

import emoji.MetadataTable

import io.ExposedBufferOutputStream
import app.media3.PathManager

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

import okio.BufferedSource
import okio.Source
import okio.buffer

import xlog.LogFrame

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText

import com.brinorex.wxkids.service.KeepAliveService
import com.tencent.thumbplayer.core.downloadproxy.jni.TPDownloadProxyNative
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity
import com.tencent.wechatkids.ui.contact.ContactVerifyActivity

import java.io.Closeable
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

object AppHelper {

    var defaultTimeout = 10000L
    var appContext: Context? = null
    var wrapperContext: ContextWrapper? = null
    var hostContext: Context? = null
    var packageName = "com.tencent.wechatkids"
    var cachedVersionName: String? = null
    /**
     * -1 is the "not yet known" sentinel that getLongVersionCode2 tests before querying the
     * package manager.
     */
    var cachedVersionCode = -1L
    var isEnabled = true

    /**
     * Diagnostic trace written by appendLog and cleared at the start of each loadStringBuffer
     * call, so after a call it holds only that call's steps.
     */
    val logBuffer = StringBuilder()

    /**
     * Created once, when the object is first initialized.
     */
    val downloadProxy = TPDownloadProxyNative()

    /**
     * 获取 packageVersionCode
     * @param context Context
     * @return Long
     */
    fun getLongVersionCode2(context: Context): Long {
        // Returns the cached code once a lookup has succeeded, so the package manager is queried
        // at most once per process on success.
        if (-1L != cachedVersionCode) return cachedVersionCode
        return try {
            cachedVersionCode = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
            cachedVersionCode
        } catch (e: Throwable) {
            Log.i("TPPlayerConfig", "getLongVersionCode less api 28")
            // The cache still holds -1 here, so the caller gets -1 and the next call tries the
            // lookup again.
            cachedVersionCode
        }
    }

    fun KClass<*>.getJavaClass(): Class<*> {
        return (this as ClassBasedDeclarationContainer).jClass
    }

    fun KClass<*>.getJavaObjectType(): Class<*> {
        // Primitive classes such as int are mapped by their Java name to the boxed class, for
        // example "int" to java.lang.Integer; "void" maps to java.lang.Void, and non-primitive
        // classes come back unchanged.
        val type = (this as ClassBasedDeclarationContainer).jClass
        return when {
            !type.isPrimitive -> type
            type.name == "double" -> Double::class.javaObjectType
            type.name == "int" -> Int::class.javaObjectType
            type.name == "byte" -> Byte::class.javaObjectType
            type.name == "char" -> Char::class.javaObjectType
            type.name == "long" -> Long::class.javaObjectType
            type.name == "void" -> Void::class.java
            type.name == "boolean" -> Boolean::class.javaObjectType
            type.name == "float" -> Float::class.javaObjectType
            type.name == "short" -> Short::class.javaObjectType
            else -> type
        }
    }

    fun createFontTempFile(context: Context): File? {
        val cacheDir: File = context.cacheDir ?: return null
        // Including the process and thread ids keeps names from different threads apart, so two
        // threads do not race for the same candidate file.
        val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
        // Tries up to 100 suffixes. createNewFile returns false when the name already exists, and
        // an IOException just moves on to the next suffix; null means all 100 attempts failed or
        // there is no cache directory.
        for (i in 0..99) {
            val file = File(cacheDir, prefix + i)
            try {
                if (file.createNewFile()) {
                    return file
                }
            } catch (e: IOException) {
            }
        }
        return null
    }

    fun checkNotNullParameter(value: Any?, paramName: String) {
        if (value == null) {
            val e = NullPointerException(createParameterIsNullExceptionMessage(paramName))
            sanitizeStackTrace(e)
            throw e
        }
    }

    // Header: 13-digit millisecond timestamp, '-', then a number of seconds up to the first space.
    fun hasVersionHeader(bytes: ByteArray): Boolean {
        // Byte 13 must be '-' (45), and the array must be longer than 15 bytes. For
        // "0000000001000-60 x", the dash is at 13 and the first space is at 16, so the result is
        // true.
        if (bytes.size <= 15 || 45.toByte() != bytes[13]) return false
        var index = -1
        for (i in bytes.indices) {
            if (32.toByte() == bytes[i]) {
                index = i
                break
            }
        }
        // The search starts at byte 0, so a space anywhere in the first 15 bytes gives an index of
        // 14 or less and rejects the header; at least one byte must sit between the dash and the
        // space.
        return index > 14
    }

    fun checkParameterIsNotNull(value: Any?, paramName: String) {
        if (value == null) {
            val e = IllegalArgumentException(createParameterIsNullExceptionMessage(paramName))
            sanitizeStackTrace(e)
            throw e
        }
    }

    /**
     * Builds the message naming the first stack frame outside this object, which is the method
     * whose parameter was null.
     */
    fun createParameterIsNullExceptionMessage(paramName: String): String {
        val stackTrace = Thread.currentThread().stackTrace
        val name = AppHelper::class.java.name
        var i = 0
        // Two passes: the first skips the runtime frames above the first AppHelper frame, and the
        // second skips all consecutive AppHelper frames, leaving the caller.
        while (stackTrace[i].className != name) i++
        while (stackTrace[i].className == name) i++
        val element = stackTrace[i]
        return StringBuilder("Parameter specified as non-null is null: method ").append(element.className)
            .append(".").append(element.methodName).append(", parameter ")
            .append(paramName).toString()
    }

    fun isWechatKidsPackage(): Boolean {
        // True only while packageName still holds its initial value; any reassignment of the field
        // changes the result.
        return packageName == "com.tencent.wechatkids"
    }

    fun wrapContinuation(source: Source): BufferedSource {
        return source.buffer()
    }

    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        // Acts as minusKey for a context made of just this element: removing its own key leaves
        // the empty context, and any other key leaves it unchanged.
        return if (element.key == key) EmptyCoroutineContext else element
    }

    fun mmap(context: Context, uri: Uri): MappedByteBuffer? {
        val contentResolver = context.contentResolver
        return try {
            // The descriptor and stream are closed on exit, but the returned mapping stays usable
            // after its channel is closed, as FileChannel.map guarantees.
            contentResolver.openFileDescriptor(uri, "r", null).use { descriptor ->
                if (descriptor == null) return null
                FileInputStream(descriptor.fileDescriptor).use { stream ->
                    val channel = stream.channel
                    val size = channel.size()
                    // Maps the whole file read-only from offset 0. Failures to open or map surface
                    // as IOException and become null, as does a null descriptor.
                    channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                }
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Drops every frame up to and including the last one from this object, so the thrown exception
     * appears to start at the caller. With no AppHelper frame, lastIndex stays -1 and the full
     * trace is kept.
     */
    fun sanitizeStackTrace(e: RuntimeException) {
        val name = AppHelper::class.java.name
        val stackTrace = e.stackTrace
        val length = stackTrace.size
        var lastIndex = -1
        for (i in 0 until length) {
            if (name == stackTrace[i].className) {
                lastIndex = i
            }
        }
        e.stackTrace = stackTrace.copyOfRange(lastIndex + 1, length)
    }

    fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
        // Skips the addition when the other context is empty, returning the element itself instead
        // of a combined context.
        return if (context !== EmptyCoroutineContext) {
            element + context
        } else {
            element
        }
    }

    fun throwUninitializedPropertyAccessException(propertyName: String) {
        val e = UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized")
        sanitizeStackTrace(e)
        throw e
    }

    @Throws(IOException::class)
    fun readMetadata(mappedBuffer: MappedByteBuffer): MetadataTable {
        // Works on a duplicate so position and order changes here do not move the caller's buffer,
        // although both share the mapped bytes.
        val buffer = mappedBuffer.duplicate()
        buffer.order(ByteOrder.BIG_ENDIAN)
        // Skips the first 4 bytes, then reads the table count as an unsigned 16-bit value; more
        // than 100 tables is treated as unreadable input.
        buffer.position(buffer.position() + 4)
        val tableCount = buffer.short.toInt() and 0xffff
        if (tableCount > 100) {
            throw IOException("Cannot read metadata.")
        }
        buffer.position(buffer.position() + 6)
        var metaOffset = -1L
        // Each table record is 16 bytes: a 4-byte tag, 4 skipped bytes, a 4-byte unsigned offset
        // from file start, and 4 more skipped bytes. The loop stops at the first matching tag.
        for (i in 0 until tableCount) {
            val tag = buffer.int
            buffer.position(buffer.position() + 4)
            val offset = buffer.int.toLong() and 0xffffffffL
            buffer.position(buffer.position() + 4)
            // 'meta' table
            if (1835365473 == tag) {
                metaOffset = offset
                break
            }
        }
        if (metaOffset != -1L) {
            // The skip is relative to the current position, so it lands on metaOffset whether that
            // lies ahead of or behind the table records; the next 12 bytes of the table are then
            // skipped before the entry count.
            val skip = (metaOffset - buffer.position()).toInt()
            buffer.position(buffer.position() + skip)
            buffer.position(buffer.position() + 12)
            val entryCount = buffer.int.toLong() and 0xffffffffL
            var i = 0
            // Each entry is 12 bytes: a tag, a data offset relative to the start of the table, and
            // a length that is read and discarded. Entries with other tags are passed over.
            while (i < entryCount) {
                val tag = buffer.int
                val dataOffset = buffer.int.toLong() and 0xffffffffL
                buffer.int
                // 'Emji' or 'emji' entry
                if (1164798569 != tag && 1701669481 != tag) {
                    i++
                    continue
                }
                buffer.position((dataOffset + metaOffset).toInt())
                val table = MetadataTable()
                // The entry's contents are little-endian. The int at the entry start is an offset
                // to the root table; the int stored at the table start is subtracted to find its
                // vtable, whose first short gives the vtable size.
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val rootOffset = buffer.getInt(buffer.position())
                val start = buffer.position() + rootOffset
                table.buffer = buffer
                table.position = start
                table.vtableStart = start - buffer.getInt(start)
                table.vtableSize = (table.buffer as ByteBuffer).getShort(table.vtableStart).toInt()
                return table
            }
        }
        // Reached when no table record matched or the table had no matching entry.
        throw IOException("Cannot read metadata.")
    }

    fun startKeepAliveService(context: Context) {
        try {
            val intent = Intent(context, KeepAliveService::class.java)
            // API 26 and later require startForegroundService for a background start; earlier
            // releases use startService.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Throwable) {
            val logger = AppLogger.instance
            LogReporter.report("\u542f\u52a8\u4fdd\u6d3b\u670d\u52a1\u5931\u8d25: ", e.message, "KeepAliveService", true)
        }
    }

    /**
     * Runs block synchronously with receiver and coroutine and turns its outcome into either a
     * direct result or COROUTINE_SUSPENDED.
     */
    internal fun startUndispatchedOrReturn(
        coroutine: ScopeCoroutine<*>,
        receiver: ScopeCoroutine<*>,
        block: (Any?, Any?) -> Any?
    ): Any? {
        val result: Any? = try {
            block(receiver, coroutine)
        } catch (e: Throwable) {
            // A thrown exception becomes a completed-exceptionally state, so it passes through the
            // same completion path as a normal result.
            CompletedExceptionally(e, false)
        }
        var outcome: Any? = COROUTINE_SUSPENDED
        if (result !== outcome) {
            // Completion is attempted only when the block returned without suspending. If children
            // are still running, COROUTINE_SUSPENDED is returned; an exceptional final state is
            // rethrown; otherwise the unboxed state is the return value.
            val state = coroutine.makeCompletingOnce(result)
            if (state !== COMPLETING_WAITING_CHILDREN) {
                if (state is CompletedExceptionally) {
                    throw state.cause
                }
                outcome = state.unboxState()
            }
        }
        return outcome
    }

    fun throwOnFailure(result: Any?) {
        if (result is Result.Failure) {
            // Only the failure form of Result throws; any other value, including null, returns
            // normally.
            throw result.exception
        }
    }

    fun disableSoftInput(editText: EditText) {
        // Stops the soft keyboard from opening when the field gains focus; the field itself can
        // still take focus.
        editText.showSoftInputOnFocus = false
    }

    fun initialize(context: Context) {
        // Keeps the context for later use and then registers a listener with the phone service.
        appContext = context
        (context.getSystemService("phone") as TelephonyManager).listen(com.tencent.mars.comm.b_2(), 256)
    }

    fun gotoContactVerifyView(context: Context, verifyContact: AlitaContactEntity.VerifyContact) {
        Log.i("MicroMsg.Kids.ContactUI", "gotoContactVerifyView")
        // Pending verifications are stored as map values that are Pairs whose first item is
        // compared with the username. A match means this contact is already queued, so no second
        // screen opens.
        val pending = ConversationContactSource.pendingVerifies
        if (pending != null) {
            for (entry in (pending as Map<*, *>).entries) {
                if (areEqual((entry.value as Pair<*, *>).first, verifyContact.username)) {
                    return
                }
            }
        }
        Log.i("MicroMsg.Kids.ContactUI", "goto verify " + verifyContact.username)
        val intent = Intent(context, ContactVerifyActivity::class.java)
        // Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The contact travels as its serialized bytes under "extra_verify", and the receiving
        // activity must parse it back from that key.
        intent.putExtra("extra_verify", verifyContact.toByteArray())
        context.startActivity(intent)
    }

    fun appendLog(message: String) {
        logBuffer.append(message).append(System.lineSeparator())
    }

    /**
     * Returns true only when a valid header is present and the current time is past start plus
     * duration. For "0000000001000-60 x", the start is 1000 ms and the duration 60 s, so it is
     * expired once the time exceeds 61000 ms.
     */
    fun isExpired(bytes: ByteArray): Boolean {
        var expired = false
        val parts: Array<String>?
        if (hasVersionHeader(bytes)) {
            val start = String(sliceBytes(0, 13, bytes))
            var index = -1
            for (i in bytes.indices) {
                if (32.toByte() == bytes[i]) {
                    index = i
                    break
                }
            }
            // The index is the first space, which hasVersionHeader has already placed after byte
            // 14, so the second slice covers the digits between the dash and that space.
            parts = arrayOf(start, String(sliceBytes(14, index, bytes)))
        } else {
            parts = null
        }
        if (parts != null && parts.size == 2) {
            var timestamp = parts[0]
            // Leading zeros are stripped before parsing; an all-zero timestamp becomes empty,
            // fails to parse, and leaves the result false.
            while (timestamp.startsWith("0")) {
                timestamp = timestamp.substring(1, timestamp.length)
            }
            try {
                val startMillis = timestamp.toLong()
                val durationSeconds = parts[1].toLong()
                if (System.currentTimeMillis() > durationSeconds * 1000L + startMillis) {
                    expired = true
                }
            } catch (e: Exception) {
            }
        }
        return expired
    }

    /** Fades and scales [content] in over the screen while [visible]. */
    @Composable
    fun WatchScaleOverlay(visible: Boolean, content: @Composable AnimatedVisibilityScope.() -> Unit) {
        OverlayContainer.show(visible, watchScaleOverlayContent(visible, content))
    }

    /** Slides [content] in over the screen while [visible]; horizontal picks the axis. */
    @Composable
    fun WatchSlideOverlay(
        visible: Boolean,
        horizontal: Boolean = true,
        content: @Composable AnimatedVisibilityScope.() -> Unit
    ) {
        // The slide runs 220 ms and the fade 200 ms, both on enter and exit. The axis follows
        // horizontal, and the offset is the full width or height.
        val enterSpec: TweenSpec<IntOffset> = tween(220)
        val enter: EnterTransition = (if (horizontal) slideInHorizontally(enterSpec) { it }
        else slideInVertically(enterSpec) { it })
            .plus(fadeIn(tween(200)))
        val exitSpec: TweenSpec<IntOffset> = tween(220)
        val exit: ExitTransition = (if (horizontal) slideOutHorizontally(exitSpec) { it }
        else slideOutVertically(exitSpec) { it })
            .plus(fadeOut(tween(200)))
        OverlayContainer.show(visible, slideOverlayContent(visible, enter, exit, content))
    }

    fun newImageLoaderConfig(context: Context): ImageLoader.Builder {
        // Returns the builder so callers can add settings before build; GIF and SVG decoders are
        // registered on it.
        val config = ImageLoader.Builder(context)
        config.components { add(GifDecoder.Factory()); add(SvgDecoder.Factory()) }
        return config
    }

    fun formatErrorDetail(code: Int, message: String): String {
        val detail = message.trim()
        var result = ""
        // A code of 0 counts as no code, and the message is trimmed, so blank input adds nothing.
        val codeText = if (code != 0) {
            "\u9519\u8bef\u7801 " + code
        } else {
            ""
        }
        // Both parts are joined with a separator inside one pair of the escaped brackets; one part
        // alone is wrapped by itself, and if neither is present the result is an empty string.
        if (codeText.length > 0 && detail.length > 0) {
            result = "\uff08" + codeText + "\uff0c" + detail + "\uff09"
        } else if (codeText.length > 0) {
            result = "\uff08" + codeText + "\uff09"
        } else if (detail.length > 0) {
            result = "\uff08" + detail + "\uff09"
        }
        return result
    }

    fun readLittleEndianInt(bytes: ByteArray): Int {
        val low: Int
        val high: Int
        // Only 2- and 4-byte arrays are accepted. For example [0x34, 0x12] gives 0x1234. For 4
        // bytes, a top byte of 0x80 or above gives a negative Int.
        when (bytes.size) {
            2 -> {
                high = (bytes[1].toInt() and 0xff) shl 8
                low = bytes[0].toInt() and 0xff
            }
            4 -> {
                high = ((bytes[3].toInt() and 0xff) shl 24) +
                    ((bytes[2].toInt() and 0xff) shl 16) +
                    ((bytes[1].toInt() and 0xff) shl 8)
                low = bytes[0].toInt() and 0xff
            }
            else -> throw IllegalArgumentException()
        }
        return high + low
    }

    fun isAttachedToWindow(view: View): Boolean {
        return view.isAttachedToWindow
    }

    fun isNegativeOne(value: Float?): Boolean {
        // Null counts as false, not as a match.
        return value != null && value == -1.0f
    }

    fun isLaidOut(view: View): Boolean {
        return view.isLaidOut
    }

    fun areEqual(first: Any?, second: Any?): Boolean {
        // Null-safe equality: two nulls are equal, and otherwise the first value's equals decides.
        return if (first == null) second == null else first.equals(second)
    }

    /**
     * Returns the log bytes to send: the whole day's file if it is small enough, or else the
     * longest run of complete trailing frames that fits in the size limit, with null when nothing
     * qualifies.
     */
    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun loadStringBuffer(): ByteArray? {
        logBuffer.setLength(0)
        // The file name carries the current date in the default locale, so only today's log file
        // is read.
        val xlogName = "alita_${SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())}.xlog"
        val path: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Paths.get(PathManager.getLogDir(), xlogName).toString()
        } else {
            PathManager.getLogDir() + "/" + xlogName
        }
        val logFilename = path

        appendLog("logFilename $logFilename")
        val file = File(logFilename)
        if (!file.exists()) {
            appendLog("!file.exists()")
            return null
        }

        // 74 bytes is one frame without a body: a 73-byte header plus a 1-byte end marker.
        val frameMinSize = 74
        val sizeHint = 30000
        // Files up to 30000 bytes are returned whole, with no frame parsing.
        if (file.length() <= sizeHint) {
            appendLog("file.length() <= sizeHint, ${file.length()} <= $sizeHint")
            FileInputStream(file).use { fileInputStream ->
                // kotlin.io.File.readBytes()
                val length = file.length()
                if (length > Int.MAX_VALUE) {
                    throw OutOfMemoryError("File ${file} is too big (${length} bytes) to fit in memory.")
                }
                val size = length.toInt()
                var buffer = ByteArray(size)
                var remaining = size
                var offset = 0
                while (remaining > 0) {
                    val read = fileInputStream.read(buffer, offset, remaining)
                    if (read < 0) break
                    remaining -= read
                    offset += read
                }
                if (remaining > 0) {
                    buffer = buffer.copyOf(offset)
                } else {
                    // A successful read of one more byte means the file grew after its length was
                    // taken; the extra bytes are gathered in chunks and appended.
                    val extraByte = fileInputStream.read()
                    if (extraByte != -1) {
                        val outputStream1 = ExposedBufferOutputStream(8193)
                        outputStream1.write(extraByte)
                        val chunk = ByteArray(8192)
                        while (true) {
                            val read = fileInputStream.read(chunk)
                            if (read < 0) break
                            outputStream1.write(chunk, 0, read)
                        }
                        // A negative sum means the combined size overflowed Int.
                        val newSize = outputStream1.size() + size
                        if (newSize < 0) {
                            throw OutOfMemoryError("File ${file} is too big to fit in memory.")
                        }
                        val extra = outputStream1.buffer()
                        buffer = buffer.copyOf(newSize)
                        System.arraycopy(extra, 0, buffer, size, outputStream1.size())
                    }
                }
                return buffer
            }
        }

        val frameList = ArrayList<LogFrame>()
        val inputStream = DataInputStream(FileInputStream(file))
        try {
            val fileLength = file.length()
            var offset = 0
            // Frames are assumed to sit back to back from the start of the file, so each valid
            // frame's size advances offset to the next header.
            while (offset < fileLength) {
                val remaining = fileLength - offset
                if (remaining < frameMinSize) {
                    appendLog("$remaining < kXlogFrameMinSize")
                    break
                }
                val f = LogFrame()
                f.magic = inputStream.readByte()
                val bytesShort = ByteArray(2)
                inputStream.read(bytesShort)
                // The sequence is kept only for the diagnostic listing below; the hours and
                // markers are what decide validity.
                f.sequence = readLittleEndianInt(bytesShort).toShort()
                f.beginHour = inputStream.readByte()
                f.endHour = inputStream.readByte()
                val bytesInt = ByteArray(4)
                inputStream.read(bytesInt)
                f.bodyLength = readLittleEndianInt(bytesInt)
                inputStream.skipBytes(64)

                // A frame whose declared body runs past the end of the file stops the scan, as
                // does a tail shorter than 74 bytes.
                val frameSize = f.bodyLength + frameMinSize
                if (remaining < frameSize) {
                    appendLog("$remaining < $frameSize")
                    break
                }
                inputStream.skipBytes(f.bodyLength)
                f.endMagic = inputStream.readByte()
                f.offset = offset
                f.size = frameMinSize + f.bodyLength
                // A frame is accepted only with a start marker of 7 or 9, an end marker of 0 and
                // both hours in 0..23; the first frame that fails stops the scan, so later frames
                // are never seen.
                if ((f.magic.toInt() == 7 || f.magic.toInt() == 9) && 0 == f.endMagic.toInt()) {
                    if (f.beginHour in 0..23 && f.endHour in 0..23) {
                        frameList.add(f)
                        offset += f.size
                        appendLog("add frame ${frameList.size}")
                        continue
                    }
                }
                appendLog("frame format error: ${f.magic.toInt()} ${f.endMagic.toInt()} ${f.beginHour.toInt()} ${f.endHour.toInt()} ${f.bodyLength}")
                break
            }
        } catch (e: Exception) {
            appendLog(Log.getStackTraceString(e))
        } finally {
            inputStream.close()
        }

        if (!frameList.isEmpty()) {
            for (f in frameList) {
                appendLog("${f.magic.toInt()} ${f.sequence.toInt()} ${f.beginHour.toInt()} ${f.endHour.toInt()} ${f.bodyLength} ${f.endMagic.toInt()} offset: ${f.offset}, length: ${f.size}")
            }
            var index = frameList.size - 1
            var totalSize = 0
            var temp = false
            // Walks back from the newest frame while the total stays within 30000. For frame sizes
            // 20000, 15000 and 12000, it takes 12000 and 15000 and stops, giving 27000 bytes from
            // the second frame's offset.
            while (index > -1 && totalSize + frameList[index].size <= sizeHint) {
                temp = true
                totalSize += frameList[index].size
                index--
            }
            // False only when the newest frame alone exceeds the limit, in which case nothing is
            // returned.
            if (temp) {
                val inputStream = DataInputStream(FileInputStream(file))
                val bytes: ByteArray
                try {
                    bytes = ByteArray(totalSize)
                    appendLog("offset: ${frameList[index + 1].offset}, totalSize: $totalSize")
                    inputStream.skipBytes(frameList[index + 1].offset)
                    // The selected frames are contiguous, so a single read from the first one's
                    // offset covers them all.
                    inputStream.readFully(bytes)
                } catch (e: Exception) {
                    appendLog(Log.getStackTraceString(e))
                    return null
                } finally {
                    inputStream.close()
                }
                return bytes
            } else {
                appendLog("index < 0")
            }
        } else {
            appendLog("frameList.isEmpty()")
        }
        return null
    }

    /**
     * With a pending cause, a failure to close is attached to it as suppressed rather than
     * replacing it; without one, the close exception propagates.
     */
    fun Closeable?.closeFinally(cause: Throwable?) {
        if (this != null) {
            if (cause == null) {
                close()
            } else {
                try {
                    close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }
    }

    /**
     * Only IOException is ignored; other exceptions from close still propagate.
     */
    fun Closeable?.closeQuietly() {
        if (this != null) {
            try {
                close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Copies bytes [from, to). If the array is shorter than to, the tail of the result stays zero;
     * for example sliceBytes(14, 18, sixteen bytes) copies 2 bytes and leaves 2 zeros.
     */
    fun sliceBytes(from: Int, to: Int, bytes: ByteArray): ByteArray {
        val length = to - from
        if (length < 0) {
            throw IllegalArgumentException("$from > $to")
        }
        val result = ByteArray(length)
        System.arraycopy(bytes, from, result, 0, minOf(bytes.size - from, length))
        return result
    }

    fun copyResourceToFile(file: File, resources: Resources, id: Int): Boolean {
        var stream: InputStream? = null
        try {
            stream = resources.openRawResource(id)
            // The resource stream is closed in the finally block whether the copy succeeds or
            // throws.
            return file.copyStreamToFile(stream)
        } finally {
            stream.closeQuietly()
        }
    }

    fun File.copyStreamToFile(inputStream: InputStream): Boolean {
        // Disk writes are allowed for this thread during the copy, and the previous policy is
        // restored in finally.
        val policy = StrictMode.allowThreadDiskWrites()
        var outputStream: FileOutputStream? = null
        try {
            // Opens without append, so any existing contents are replaced; the caller keeps
            // ownership of inputStream, which this method does not close.
            outputStream = FileOutputStream(this, false)
            val buffer = ByteArray(1024)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) break
                outputStream.write(buffer, 0, read)
            }
            return true
        } catch (e: IOException) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
            return false
        } finally {
            outputStream.closeQuietly()
            StrictMode.setThreadPolicy(policy)
        }
    }

    /**
     * Wraps the exception in the standard library's internal failure form, which throwOnFailure
     * later recognizes and rethrows.
     */
    fun createFailure(exception: Throwable): Any {
        return Result.Failure(exception)
    }

    fun checkNotNull(value: Any?) {
        if (value == null) {
            val e = NullPointerException()
            sanitizeStackTrace(e)
            throw e
        }
    }

    fun checkNotNull(value: Any?, message: String) {
        if (value == null) {
            val e = NullPointerException(message)
            sanitizeStackTrace(e)
            throw e
        }
    }

    /**
     * Acts as fold for a one-element context: the operation is applied once, to initial and this
     * element.
     */
    fun fold(element: CoroutineContext.Element, initial: Any?, operation: (Any?, Any?) -> Any?): Any? {
        return operation(initial, element)
    }

    fun checkNotNullExpressionValue(value: Any?, expression: String) {
        if (value == null) {
            val e = NullPointerException(expression + " must not be null")
            sanitizeStackTrace(e)
            throw e
        }
    }

    fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        // Acts as get for a one-element context: it returns the element only when the key matches,
        // and otherwise null.
        return if (element.key != key) null else element
    }

    fun getVersionName(context: Context?): String? {
        // Any non-empty cached name is returned. An empty or null cache leads to a fresh lookup,
        // so a missing name is retried on each call.
        if (!TextUtils.isEmpty(cachedVersionName))
            return cachedVersionName
        if (context == null){
            // A null context gives an empty string and leaves the cache unchanged.
            return ""
        }
        var versionName: String? = ""
        try {
            val name = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            // The cache is set even when the package reports a null name, in which case the method
            // still returns an empty string.
            cachedVersionName = name
            if (name != null) {
                versionName = name
            }
        } catch (e: Throwable) {
        }
        return versionName
    }
}
