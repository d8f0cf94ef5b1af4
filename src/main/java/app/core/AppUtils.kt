/*
 * Static helpers for an Android app, kept in the companion of an abstract callback class so Java
 * can reach them through @JvmStatic and @JvmField. Network work goes through openConnection, which
 * follows redirects itself; downloadTo and fetchLatestNote build on it and disconnect when they
 * finish. fetchLatestNote cuts an embedded JSON object out of a page, turns each note into plain
 * text with htmlToText, reads labelled fields with extractTagValue and keeps the newest note by
 * isNewerVersion. resolveCameraParams chains findCameraId, findPreviewSize, findPictureSize and
 * findFpsRange into a ParamPolicy, and returns defaultCameraParams on every failure path. The rest
 * are independent checks for permissions and keep-alive state, plus small view and theme builders.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.Range
import android.util.Size
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.core.app.NotificationManagerCompat

import app.cache.LocalCache
import app.kernel.ItemComparator
import app.bridge.ParamPolicy
import app.log.LogHelper
import app.voice.NoteContent
import app.ui.screen.KeepAliveSnapshot

import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.service.KeepAliveRestartReceiver
import com.brinorex.wxkids.service.KeepAliveService
import com.tencent.wechatkids.ui.pay.PayActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.regex.Matcher

import org.json.JSONObject

/**
 * Subclasses supply the three callbacks declared below; none of the companion helpers call them.
 */
abstract class AppUtils {

    abstract fun onNext(value: Any?)

    abstract fun onFailure(error: Throwable)

    abstract fun onComplete()

    companion object {
        @JvmField
        var overlayLayout: LinearLayout? = null

        @JvmField
        val EMPTY_VALUE: Any? = null

        @JvmField
        var active = false

        @JvmField
        var cachedMethod: Method? = null

        /** Compares dotted version strings numerically, part by part. */
        @JvmStatic
        fun isNewerVersion(remote: String, current: String): Boolean {
            // Every run of digits counts as one part, whatever separates them, so "v1.2-beta3"
            // gives [1, 2, 3].
            val remoteParts = Regex("[0-9]+").findAll(remote).map { it.value.toInt() }.toList()
            val currentParts = Regex("[0-9]+").findAll(current).map { it.value.toInt() }.toList()
            // A remote string with no digits at all never counts as newer, even when the current
            // string is also empty.
            if (remoteParts.isEmpty()) {
                return false
            }
            // The shorter list is padded with zeros, so "1.2" and "1.2.0" compare equal and the
            // method returns false.
            val count = maxOf(remoteParts.size, currentParts.size)
            for (index in 0 until count) {
                val remotePart = remoteParts.getOrElse(index) { 0 }
                val currentPart = currentParts.getOrElse(index) { 0 }
                if (remotePart != currentPart) {
                    // The first differing part decides. For "1.2.10" against "1.2.9", parts 0 and
                    // 1 match and then 10 > 9 returns true, which a plain string compare would get
                    // wrong.
                    return remotePart > currentPart
                }
            }
            return false
        }

        /** True when the file is at least 200 KB and starts with the ZIP local header. */
        @JvmStatic
        fun isValidZip(file: File): Boolean {
            // The size check runs before the file is opened, so small or missing files are
            // rejected without any I/O.
            if (!file.exists() || file.length() < 204800L) {
                return false
            }
            return try {
                FileInputStream(file).use { stream ->
                    val header = ByteArray(4)
                    // A short read, as from a file truncated after the length check, counts as not
                    // valid. Any exception on open or read also yields false rather than
                    // propagating.
                    if (stream.read(header) != 4) {
                        false
                    } else {
                        header[0] == 80.toByte() && header[1] == 75.toByte() &&
                                header[2] == 3.toByte() && header[3] == 4.toByte()
                    }
                }
            } catch (e: Throwable) {
                false
            }
        }

        @JvmStatic
        fun log(message: String) {
            Log.i("RemoteUpdater", message)
        }

        /** Returns the first non-blank text enclosed between two "[label]" markers. */
        @JvmStatic
        fun extractTagValue(text: String, label: String): String {
            // The same marker both opens and closes a value. For text "[x] 1.0 [x]" with label
            // "x", the method returns "1.0".
            val marker = "[$label]"
            var start = 0
            while (true) {
                val open = text.indexOf(marker, start)
                if (open < 0) {
                    return ""
                }
                // Searching resumes just past the opening marker. When a value is rejected, its
                // closing marker is found again as the next opening marker, so "[x] [x]2[x]" skips
                // the blank pair and returns "2".
                start = open + marker.length
                val close = text.indexOf(marker, start)
                if (close < 0) {
                    return ""
                }
                val value = text.substring(start, close)
                // Blank values are skipped rather than returned, so an empty pair does not hide a
                // later filled one.
                if (value.isBlank()) {
                    continue
                }
                // Values holding brackets, quotes or backslashes are skipped, which rejects text
                // that straddles other markers or JSON-like content.
                if (value.any { it == '[' || it == ']' || it == '"' || it == '\\' }) {
                    continue
                }
                // Surrounding whitespace is trimmed only on the returned value. An empty string
                // means no acceptable pair was found.
                return value.trim()
            }
        }

        @JvmStatic
        fun htmlToText(html: String): String {
            if (html.isBlank()) {
                return ""
            }
            // Line breaks are added before tags are stripped; otherwise <br> and block closers
            // would vanish without leaving a newline.
            val withBreaks = Regex("(?i)<br\\s*/?>").replace(html, "\n")
            val withBlocks = Regex("(?i)</(p|div|li|tr)>").replace(withBreaks, "\n")
            // Any remaining tag is removed whole. A lone "<" with no closing ">" is left in place.
            val stripped = Regex("<[^>]*>").replace(withBlocks, "")
            // &amp; is decoded last so that an escaped entity such as "&amp;lt;" becomes the
            // literal text "&lt;" and is not decoded a second time into "<".
            val decoded = stripped
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&apos;", "'")
                .replace("&amp;", "&")
            // Each line is trimmed on its own, so indentation left over from the markup disappears
            // while line structure remains.
            val lines = decoded.split('\n').joinToString("\n") { it.trim() }
            // Three or more newlines in a row shrink to one blank line. For example,
            // "<p>a&amp;b</p><br>" becomes "a&b\n\n\n" and, after collapsing and trimming, "a&b".
            val collapsed = Regex("\n{3,}").replace(lines, "\n\n")
            return collapsed.trim()
        }

        /** Opens a connection, following up to 6 redirects manually. */
        @JvmStatic
        @Throws(IOException::class)
        fun openConnection(startOffset: Long, url: String): HttpURLConnection {
            // current holds the URL of the latest hop. The loop allows at most six requests, so
            // five redirects can be followed before the final response must arrive.
            var current = url
            var redirects = 0
            while (redirects < 6) {
                val connection = URL(current).openConnection() as HttpURLConnection
                connection.connectTimeout = 20000
                connection.readTimeout = 45000
                // Automatic redirects are turned off so that each hop gets the same headers and
                // timeouts again, including the Range header, and so that hops are counted here.
                connection.instanceFollowRedirects = false
                connection.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
                )
                connection.setRequestProperty("Accept", "text/html,application/json,*/*")
                connection.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.9")
                connection.setRequestProperty("Accept-Encoding", "identity")
                // The Range header is sent on every hop. Whether the server honoured it is judged
                // by the caller from the response code.
                if (startOffset > 0L) {
                    connection.setRequestProperty("Range", "bytes=$startOffset-")
                }
                // Reading responseCode performs the request. On failure the connection is released
                // before the exception is rethrown, so no socket is leaked.
                val responseCode = try {
                    connection.responseCode
                } catch (e: Throwable) {
                    connection.disconnect()
                    throw e
                }
                // Any 3xx is treated as a redirect. A missing or blank Location header ends the
                // chain with an IllegalStateException rather than looping.
                if (responseCode in 300..399) {
                    val location = connection.getHeaderField("Location")
                    connection.disconnect()
                    if (location == null || location.isBlank()) {
                        throw IllegalStateException("\u91cd\u5b9a\u5411\u7f3a\u5c11 Location")
                    }
                    // Location is resolved against the current URL, so relative targets such as
                    // "/file.zip" work. A malformed target is reported with the raw header value.
                    current = try {
                        URL(URL(current), location).toString()
                    } catch (e: Throwable) {
                        throw IllegalStateException("\u91cd\u5b9a\u5411\u5730\u5740\u975e\u6cd5: " + location)
                    }
                    redirects++
                    continue
                }
                // Only 2xx responses reach the caller, still connected. Every other status
                // disconnects and throws with the code and URL.
                if (responseCode < 200 || responseCode >= 300) {
                    connection.disconnect()
                    throw IllegalStateException("HTTP $responseCode: $current")
                }
                return connection
            }
            // This point is reached only when every allowed request produced a redirect. The
            // message reports the starting URL, not the last hop.
            throw IllegalStateException(LogHelper.join("\u91cd\u5b9a\u5411\u6b21\u6570\u8fc7\u591a: ", url))
        }

        @JvmStatic
        fun readKeepAliveStatus(context: Context): KeepAliveSnapshot {
            // The running flag is ANDed with the setting, so a service still marked running reads
            // as stopped once keep-alive is turned off.
            val foregroundKeepAliveEnabled = AppSettings.isForegroundKeepAliveEnabled
            val serviceRunning = AppSettings.isForegroundKeepAliveEnabled && KeepAliveService.isRunning
            var watchdogScheduled = false
            try {
                // With FLAG_NO_CREATE, getBroadcast returns null unless an equivalent
                // PendingIntent already exists. That reveals whether the watchdog broadcast is
                // registered without creating one. Request code, component and action must all
                // match for it to be found.
                watchdogScheduled = PendingIntent.getBroadcast(
                    context,
                    20011,
                    Intent(context, KeepAliveRestartReceiver::class.java)
                        .setAction("com.brinorex.wxkids.ACTION_KEEPALIVE_WATCHDOG"),
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                ) != null
            } catch (e: Throwable) {
                // treated as not scheduled
            }
            // If the power service is unavailable, or not a PowerManager, the app is reported as
            // not exempt from battery optimisation.
            val manager = context.getSystemService("power") as? PowerManager
            val ignoringBatteryOptimizations =
                manager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
            // The recents-card preference reads false when the shared preferences have not been
            // set up yet.
            val hideRecentsCard =
                LocalCache.prefs?.getBoolean("pref_hide_recents_card", false) ?: false
            return KeepAliveSnapshot(
                foregroundKeepAliveEnabled,
                serviceRunning,
                watchdogScheduled,
                ignoringBatteryOptimizations,
                hideRecentsCard
            )
        }

        @JvmStatic
        fun createPillButton(
            context: Context,
            density: Float,
            text: String,
            backgroundColor: Int,
            textColor: Int,
            onClick: () -> Unit
        ): TextView {
            // The text view's gravity is set to the raw value 17.
            val view = TextView(context)
            view.text = text
            view.setTextColor(textColor)
            view.textSize = 13.0f
            view.gravity = 17
            // Padding is given in dp and converted with the caller's density. At density 2.0 this
            // is 40 px horizontally and 16 px vertically.
            val horizontalPadding = (20 * density).toInt()
            val verticalPadding = (8 * density).toInt()
            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            val drawable = GradientDrawable()
            // The corner radius reuses the horizontal padding in pixels, so the rounding grows
            // with density in step with the padding.
            drawable.cornerRadius = horizontalPadding.toFloat()
            drawable.setColor(backgroundColor)
            view.background = drawable
            view.isClickable = true
            view.setOnClickListener { onClick() }
            return view
        }

        /** Scales the ambient density and font scale by the configured display scale. */
        @Composable
        @JvmStatic
        fun WearAppTheme(content: @Composable () -> Unit) {
            val density = LocalDensity.current
            val displayScale = AppSettings.displayScale
            // The scaled density is cached and rebuilt only when the ambient density or the
            // display scale changes. With density 2.0 and scale 1.2, dp sizes use 2.4 px per dp,
            // and font scale is multiplied by the same 1.2, so sp text grows with both.
            val scaledDensity = remember(density, displayScale) {
                Density(density.density * displayScale, density.fontScale * displayScale)
            }
            CompositionLocalProvider(LocalDensity provides scaledDensity) {
                content()
            }
        }

        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            // Before API 33, POST_NOTIFICATIONS is not a runtime permission, so notifications
            // being enabled stands in for it. The method returns PERMISSION_GRANTED (0) or
            // PERMISSION_DENIED (-1).
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) 0 else -1
            }
            // Every other permission is checked for this process's own pid and uid.
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
        }

        @JvmStatic
        fun buildText(value: Int, text: String): String {
            return LogHelper.build(value, text)
        }

        /** Opens the pay screen with a circular reveal centred on the given view. */
        @JvmStatic
        fun openPayActivity(context: Context?, view: View?) {
            if (context == null) {
                return
            }
            // A null context makes the call a no-op. A null view still opens the screen, with -1
            // coordinates and no transparent radius extra.
            val intent = Intent(context, PayActivity::class.java)
            if (view != null) {
                val location = IntArray(2)
                view.getLocationInWindow(location)
                // The reveal centre is the view's midpoint in window coordinates. A 100x60 view at
                // (10, 20) gives x = 60 and y = 50.
                intent.putExtra("reveal_x", view.width / 2 + location[0])
                intent.putExtra("reveal_y", view.height / 2 + location[1])
                // The transparent radius is half the larger side minus 15, so the same 100x60 view
                // gives 35. A view smaller than 30 px on both sides gives a negative value.
                intent.putExtra("reveal_transparent_radius", maxOf(view.width, view.height) / 2 - 15)
            } else {
                intent.putExtra("reveal_x", -1)
                intent.putExtra("reveal_y", -1)
            }
            intent.putExtra("reveal_color", 2131099766)
            context.startActivity(intent)
        }

        @JvmStatic
        fun getColorCompat(context: Context, id: Int): Int {
            return context.getColor(id)
        }

        /** Picks a JPEG output size under 1 MP whose aspect ratio is close to the requested one. */
        @JvmStatic
        fun findPictureSize(characteristics: CameraCharacteristics, ratio: Float): Size? {
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // This returns Size(0, 0), not null, when the device reports no stream configuration
            // map.
            val outputSizes = map?.getOutputSizes(256) ?: return Size(0, 0)
            // Ratios outside 0.1 to 10 skip the aspect-ratio matching altogether.
            if (!(ratio < 0.1) && !(ratio > 10.0f)) {
                var best: Size? = null
                var largest: Size? = null
                for (size in outputSizes) {
                    val area = size.width * size.height
                    // The first pass takes the largest size within 0.22 of the requested ratio and
                    // under 1,048,576 pixels. For ratio 1.333, 1280x960 is excluded at 1,228,800
                    // pixels, and 1024x768 (786,432) can win.
                    if (Math.abs(size.width.toFloat() / size.height - ratio) <= 0.22 && area < 1048576) {
                        if (best == null || area > best.width * best.height) {
                            best = size
                        }
                    }
                    // The largest size under the pixel cap is tracked regardless of ratio, as the
                    // last resort if both ratio passes fail.
                    if (area < 1048576) {
                        if (largest == null || area > largest.width * largest.height) {
                            largest = size
                        }
                    }
                }
                // The second pass runs only when the first found nothing, loosening the tolerance
                // to under 0.4 with the same pixel cap.
                if (best == null) {
                    for (size in outputSizes) {
                        val area = size.width * size.height
                        if (Math.abs(size.width.toFloat() / size.height - ratio) < 0.4 && area < 1048576) {
                            if (best == null || area > best.width * best.height) {
                                best = size
                            }
                        }
                    }
                }
                // This returns null only when no output size is under the cap. resolveCameraParams
                // then uses the preview size instead.
                return best ?: largest
            }
            // Ratio out of range: fall back to the largest available size.
            return outputSizes.maxByOrNull { it.width * it.height }
        }

        @JvmStatic
        fun joinText(first: String, second: String): String {
            return LogHelper.join(first, second)
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, id: Int): Drawable? {
            return context.getDrawable(id)
        }

        @JvmStatic
        @Throws(CameraAccessException::class)
        fun findCameraId(manager: CameraManager): String {
            // The first back-facing camera is chosen. Without one, the first listed id is used
            // whatever its facing, and an empty list throws NoSuchElementException.
            val cameraId = manager.cameraIdList.firstOrNull {
                val facing = manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING)
                facing != null && facing == CameraCharacteristics.LENS_FACING_BACK
            } ?: manager.cameraIdList.first()
            LogHelper.logConcat("find camera ", cameraId, "MicroMsg.Kids.ParamPolicy")
            return cameraId
        }

        @JvmStatic
        fun appendAll(first: String, second: String, third: String): StringBuilder {
            return StringBuilder(first).append(second).append(third)
        }

        @JvmStatic
        fun checkPermissionCompat(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) 0 else -1
            }
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
        }

        @JvmStatic
        fun checkRangeEnd(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /** Picks the preview size whose aspect ratio matches the surface, or the closest one. */
        @JvmStatic
        fun findPreviewSize(characteristics: CameraCharacteristics, width: Int, height: Int): Size {
            com.tencent.mars.xlog.Log.f(
                "MicroMsg.Kids.ParamPolicy",
                "findMatchedSize surface:$width $height",
                null
            )
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // The sizes come from the list offered for SurfaceTexture output. A missing
            // configuration map yields Size(0, 0).
            val outputSizes = map?.getOutputSizes(SurfaceTexture::class.java) ?: return Size(0, 0)
            val sizes = outputSizes.toMutableList()
            val ratio = width.toFloat() / height
            // The sort order set by ItemComparator.SIZE_WIDTH_ORDER decides which entry wins among
            // exact matches below.
            Collections.sort(sizes, ItemComparator.SIZE_WIDTH_ORDER)
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ParamPolicy", "getPreviewSize(): $ratio", null)
            var matchIndex = -1
            var index = 0
            for (size in sizes) {
                size.width
                // The ratio check uses exact float equality, and a later match overwrites an
                // earlier one, so the last exact match in sorted order is kept.
                if (size.width.toFloat() / size.height == ratio) {
                    matchIndex = index
                }
                index++
            }
            // With no exact match, the size with the smallest ratio difference is taken. For
            // surface ratio 1.5, candidates at 1.333 and 1.777 give differences of 0.167 and
            // 0.277, so 1.333 wins.
            if (matchIndex == -1) {
                var minDiff = 100.0f
                matchIndex = 0
                for (i in 0 until sizes.size) {
                    val candidate = sizes[i]
                    val diff = ratio - candidate.width.toFloat() / candidate.height
                    // The strict comparison keeps the first of several equally close sizes. The
                    // starting minDiff of 100 is beaten by any real ratio.
                    if (Math.abs(diff) < minDiff) {
                        minDiff = Math.abs(diff)
                        matchIndex = i
                    }
                }
            }
            val size = sizes[matchIndex]
            com.tencent.mars.xlog.Log.f(
                "MicroMsg.Kids.ParamPolicy",
                "MatchedSize found${size.width} ${size.height}",
                null
            )
            return size
        }

        @JvmStatic
        fun appendWithNumber(number: Int, first: String, second: String, third: String, fourth: String): StringBuilder {
            return StringBuilder(first).append(second).append(third).append(number).append(fourth)
        }

        /** Downloads into the file, resuming from its current length when the server allows it. */
        @JvmStatic
        @Throws(IOException::class)
        fun downloadTo(url: String, file: File, onProgress: (Int) -> Unit): Boolean {
            // An existing partial file sets the resume offset, which openConnection sends as a
            // Range header.
            var downloaded = if (file.exists()) file.length() else 0L
            val connection = openConnection(downloaded, url)
            try {
                // A resume counts only when an offset was sent and the server answered 206. A 200
                // means the full body is coming, so the old file is deleted and writing restarts
                // at zero.
                val resumed = downloaded > 0L && connection.responseCode == 206
                if (!resumed) {
                    downloaded = 0L
                }
                if (!resumed && file.exists()) {
                    file.delete()
                }
                // On a 206 response, Content-Length covers only the remaining bytes, so the total
                // adds the existing offset. With 4 MB already on disk and 6 MB remaining, total is
                // 10 MB and the first report is 40%.
                val remaining = connection.contentLengthLong
                val total = if (remaining > 0L) downloaded + remaining else 0L
                log(
                    "\u5f00\u59cb\u4e0b\u8f7d: \u8d77\u70b9=" + downloaded + "B \u5269\u4f59=" +
                            (if (remaining > 0L) "${remaining}B" else "\u672a\u77e5") +
                            (if (resumed) "\uff08\u65ad\u70b9\u7eed\u4f20\uff09" else "")
                )
                // The output stream appends only when resuming. Otherwise it writes from the start
                // of the recreated file.
                connection.inputStream.use { input ->
                    FileOutputStream(file, resumed).use { output ->
                        val buffer = ByteArray(32768)
                        var lastPercent = -1
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) {
                                break
                            }
                            if (read == 0) {
                                continue
                            }
                            output.write(buffer, 0, read)
                            downloaded += read.toLong()
                            if (total > 0L) {
                                // Progress is clamped to 0 to 100 and reported only when the whole
                                // percent changes, so at most 101 callbacks fire for a known
                                // length.
                                val percent = (100 * downloaded / total).toInt().coerceIn(0, 100)
                                if (percent != lastPercent) {
                                    onProgress(percent)
                                    lastPercent = percent
                                }
                                continue
                            }
                            // Unknown length: report a rough pulse about once per megabyte.
                            val megabyte = 1048576L
                            // The pulse fires when the byte count lands within one buffer (32,768
                            // bytes) after a megabyte boundary. Its value is megabytes received
                            // modulo 95, so 3 MB reports 3 and the value never reaches 100.
                            if (downloaded % megabyte < 32768L) {
                                onProgress((downloaded / megabyte % 95).toInt())
                            }
                        }
                        output.flush()
                    }
                }
                // When the length was known, any shortfall or overrun makes the download fail. The
                // partial file stays on disk, so the next call can resume from it.
                if (total > 0L && downloaded != total) {
                    log("\u957f\u5ea6\u4e0d\u7b26: \u5df2\u4e0b " + downloaded + " / " + total)
                    return false
                }
                // With an unknown length, success only means at least one byte was received.
                return downloaded > 0L
            } finally {
                connection.disconnect()
            }
        }

        /** Chooses the widest FPS ranges and, among them, the one with the lowest upper bound. */
        @JvmStatic
        fun findFpsRange(characteristics: CameraCharacteristics): Range<Int>? {
            // A camera reporting no target FPS ranges yields null, which ParamPolicy.fpsRange then
            // holds.
            val ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
            if (ranges == null || ranges.isEmpty()) {
                return null
            }
            val widest = ArrayList<Range<Int>>()
            var maxSpan = Int.MIN_VALUE
            for (range in ranges) {
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ParamPolicy", "range low " + range.lower + " high " + range.upper, null)
                // Span is upper minus lower. For ranges [15,30], [30,30], [7,30] and [15,15], the
                // spans are 15, 0, 23 and 0.
                val span = Math.abs(range.upper - range.lower)
                // A wider span resets the candidate list, and equal spans join it, so the list
                // holds every range sharing the maximum span.
                if (span > maxSpan) {
                    widest.clear()
                    widest.add(range)
                    maxSpan = span
                    continue
                }
                if (span == maxSpan) {
                    widest.add(range)
                }
            }
            // Among equally wide ranges, the lowest upper bound wins. Between [7,30] and [10,33],
            // both spanning 23, this picks [7,30].
            return widest.minByOrNull { it.upper }
        }

        @JvmStatic
        fun defaultCameraParams(): ParamPolicy {
            // The fallback has an empty camera id, zero-sized preview and picture, back facing,
            // flash value 2 and no FPS range. resolveCameraParams returns it on every failure
            // path.
            return ParamPolicy("", Size(0, 0), Size(0, 0), CameraCharacteristics.LENS_FACING_BACK, 2)
        }

        /** Fetches the notice page and returns the note with the newest version. */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchLatestNote(url: String): NoteContent? {
            // The page is fetched without a Range header, and the connection is closed in the
            // finally block even when reading fails.
            val connection = openConnection(0L, url)
            val bytes = try {
                connection.inputStream.use { input ->
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(32768)
                    var total = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        // A chunk is written before the limit is checked, so the kept body can
                        // exceed 4 MB by up to one 32 KB buffer. A page cut off this way may lose
                        // its closing brace.
                        output.write(buffer, 0, read)
                        total += read.toLong()
                        // Stop reading once the page exceeds 4 MB.
                        if (total > 4194304L) {
                            break
                        }
                    }
                    output.toByteArray()
                }
            } finally {
                connection.disconnect()
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            val body = if (bytes.isEmpty()) "" else String(bytes, Charsets.UTF_8)
            if (body.isBlank()) {
                return null
            }
            // Extract the balanced JSON object assigned to window.syncData.
            val json: String? = run {
                // The object starts at the first "{" after the marker. Braces are counted only
                // outside double-quoted strings, and backslash escapes are honoured, so a brace
                // inside a string such as "a}" does not end the object.
                val marker = body.indexOf("window.syncData")
                if (marker >= 0) {
                    val start = body.indexOf('{', marker)
                    if (start >= 0) {
                        var inString = false
                        var escaped = false
                        var depth = 0
                        for (pos in start until body.length) {
                            val ch = body[pos]
                            // Inside a string, an escaped character is consumed without being
                            // checked, which keeps "\"" from ending the string early.
                            if (inString) {
                                if (escaped) {
                                    escaped = false
                                } else if (ch == '\\') {
                                    escaped = true
                                } else if (ch == '"') {
                                    inString = false
                                }
                            } else if (ch == '"') {
                                inString = true
                            } else if (ch == '{') {
                                depth++
                            } else if (ch == '}') {
                                // The substring stops at the brace that returns depth to zero. If
                                // the braces never balance before the end of the body, the result
                                // is null.
                                depth--
                                if (depth == 0) {
                                    return@run body.substring(start, pos + 1)
                                }
                            }
                        }
                    }
                }
                null
            }
            // A missing marker or unbalanced object is logged with the page length and returns
            // null.
            if (json == null) {
                log("\u9875\u9762\u91cc\u6ca1\u627e\u5230 window.syncData\uff08\u9875\u9762\u957f\u5ea6 " + body.length + "\uff09")
                return null
            }
            var notes: List<NoteContent> = emptyList()
            // Invalid JSON is logged and treated like a missing shareInfo, so the method ends with
            // the no-notes result instead of throwing.
            val shareInfo = try {
                JSONObject(json).optJSONObject("shareInfo")
            } catch (e: Throwable) {
                log("syncData \u4e0d\u662f\u5408\u6cd5 JSON: " + e.message)
                null
            }
            val noteList = shareInfo?.optJSONArray("note_list")
            if (noteList != null) {
                val parsed = ArrayList<NoteContent>(noteList.length())
                notes = parsed
                for (index in 0 until noteList.length()) {
                    val item = noteList.optJSONObject(index) ?: continue
                    val htmlContent = item.optString("html_content", "")
                    val title = item.optString("note_title", "")
                    val summary = item.optString("note_summary", "")
                    // Each note's text comes from html_content, or from the title if that is
                    // blank, or from the summary. Notes that stay blank are dropped.
                    var text = htmlToText(htmlContent)
                    if (text.isBlank()) {
                        text = htmlToText(title)
                    }
                    if (text.isBlank()) {
                        text = htmlToText(summary)
                    }
                    if (!text.isBlank()) {
                        val version = extractTagValue(text, "\u7248\u672c\u53f7")
                        var notice = extractTagValue(text, "\u516c\u544a")
                        // Without a notice tag, the whole text becomes the notice only when the
                        // note also has neither the version tag nor the link tag. A note holding
                        // just a version or link keeps an empty notice.
                        if (notice.isBlank()) {
                            notice = if (extractTagValue(text, "\u7248\u672c\u53f7").isBlank() &&
                                extractTagValue(text, "\u94fe\u63a5").isBlank()
                            ) {
                                text.trim()
                            } else {
                                ""
                            }
                        }
                        val link = extractTagValue(text, "\u94fe\u63a5")
                        parsed.add(NoteContent(version, notice, link))
                    }
                }
            }
            if (notes.isEmpty()) {
                log("syncData \u91cc\u6ca1\u6709 note_list")
                return null
            }
            var latest: NoteContent? = null
            for (note in notes) {
                // A note replaces the current pick only when its version is strictly newer. Ties
                // keep the earlier note, and a blank version never replaces one, though the first
                // note is kept even if its version is blank. Versions 1.0, 1.2 and 1.1 in that
                // order return the 1.2 note.
                if (latest != null && !isNewerVersion(note.version, latest.version)) {
                    continue
                }
                latest = note
            }
            return latest
        }

        @JvmStatic
        fun resolveCameraParams(manager: CameraManager?, width: Int, height: Int): ParamPolicy {
            // A null manager or an empty camera list goes straight to the fallback, without
            // calling findCameraId.
            if (manager != null) {
                val cameraIdList = manager.cameraIdList
                if (cameraIdList.isNotEmpty()) {
                    try {
                        val cameraId = findCameraId(manager)
                        if (cameraId.isNotEmpty()) {
                            val characteristics = manager.getCameraCharacteristics(cameraId)
                            val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                                ?: return defaultCameraParams()
                            // The preview size is matched to the surface's width-to-height ratio,
                            // and the picture size is then matched to the preview's ratio so both
                            // outputs share an aspect.
                            val previewSize = findPreviewSize(characteristics, width, height)
                            // When no picture size under the pixel cap exists, the preview size is
                            // reused for pictures.
                            val pictureSize = findPictureSize(
                                characteristics,
                                previewSize.width.toFloat() / previewSize.height
                            ) ?: previewSize
                            characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)?.contains(-3)
                            val flashMode =
                                if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == false) -2 else 2
                            val params = ParamPolicy(cameraId, previewSize, pictureSize, facing, flashMode)
                            // The FPS range is assigned after construction and may be null when
                            // the camera reports no ranges.
                            params.fpsRange = findFpsRange(characteristics)
                            return params
                        }
                        return defaultCameraParams()
                    } catch (e: IllegalArgumentException) {
                        com.tencent.mars.xlog.Log.j("MicroMsg.Kids.ParamPolicy", e.message, null)
                        return defaultCameraParams()
                    }
                }
            }
            return defaultCameraParams()
        }
    }
}
