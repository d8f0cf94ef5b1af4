/*
 * Gathers static helpers for a background keep-alive feature, along with unrelated UI, text,
 * logging and stream utilities. Turning keep-alive on saves the preference, starts the keep-alive
 * service, registers a repeating wake-up alarm, tries a conversation sync and logs. Turning it off
 * cancels that alarm, asks the service to stop and logs. The repeating watchdog and the one-shot
 * restart alarm target the same broadcast receiver but use different intent actions and request
 * codes. attach writes the shared volatile screen fields that the icon and padding getters read,
 * and the surrounding-text methods fill an EditorInfo for input methods.
 */
package app.keepalive

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory

import androidx.navigation.NavBackStackEntry
import app.cache.LocalCache
import app.core.SingletonViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.kernel.AlitaKernel
import app.ui.ComposeUtils
import app.util.AppHelper
import app.navigation.EntryIdViewModel
import app.platform.SdkVersionHolder
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import reflect.suppress.SuppressedMethodHolder

import com.brinorex.wxkids.service.KeepAliveRestartReceiver
import com.brinorex.wxkids.service.KeepAliveService
import com.tencent.mars.xlog.Log
import com.tencent.thumbplayer.core.downloadproxy.jni.TPDownloadProxyNative
import com.tencent.wechat.alita.interfaces.ZidlAlitaInterface
import com.tencent.wechat.alita.interfaces.proto.AlitaCoZidl
import com.tencent.wechat.alita.proto.entity.AlitaAppMessageEntity
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity
import com.tencent.wechatkids.ui.pay.PayActivity

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * 后台保活工具类：前台保活服务开关、AlarmManager 看门狗与重启闹钟，
 * 以及输入框、Compose、流读写等辅助方法。
 */
abstract class KeepAliveHelper {

    abstract fun onError(error: Throwable)

    companion object {
        /**
         * 是否使用紧凑尺寸（默认 true）
         * 是：icon 22dp / padding 8dp（宽高较小值 < 210dp）或 10dp
         * 否：icon 14dp / padding 6dp
         */
        @Volatile @JvmField var compactLayout: Boolean = true
        /** 当前屏幕宽高（dp） */
        @Volatile @JvmField var screenWidth: Int = 240
        // Used only through minOf(screenWidth, screenHeight) in getPaddingSize, so which field
        // holds which side makes no difference there.
        @Volatile @JvmField var screenHeight: Int = 240

        // One shared instance, created when the companion is first initialised and kept for the
        // life of the process.
        @JvmField val downloadProxy: TPDownloadProxyNative = TPDownloadProxyNative()
        /** 公开开关，默认关闭 */
        @JvmField public var enabled: Boolean = false

        private const val INTENT_ACTION_RESTART = "com.brinorex.wxkids.ACTION_KEEPALIVE_RESTART"

        /**
         * 后台唤醒间隔（毫秒）- AlarmManager 看门狗的触发间隔
         * 每 15 分钟检查一次前台服务是否存活
         */
        private const val WATCHDOG_INTERVAL_MS = 15 * 60 * 1000L

        /**
         * 看门狗闹钟的请求码
         */
        private const val REQUEST_CODE_WATCHDOG = 20011

        @JvmStatic
        fun disableSoftInputOnFocus(target: EditText) {
            target.showSoftInputOnFocus = false
        }

        @JvmStatic
        fun statusName(code: Int) = when (code) {
            1 -> "INITIALIZING"
            2 -> "READY"
            3 -> "RECORDING"
            4 -> "ERROR"
            5 -> "STOPPED"
            else -> "null"
        }

        @JvmStatic
        fun stageName(code: Int) = when (code) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }

        @JvmStatic
        fun getAppMessageDescriptor(index: Int) = AlitaAppMessageEntity.getDescriptor().messageTypes[index]

        @JvmStatic
        fun getCoZidlDescriptor(index: Int) = AlitaCoZidl.getDescriptor().messageTypes[index]

        // Unlike the other getters, this one indexes enum types rather than message types.
        @JvmStatic
        fun getDefineDescriptor(index: Int) = AlitaDefineEntity.getDescriptor().enumTypes[index]

        @JvmStatic
        fun getMessageDescriptor(index: Int) = AlitaMessageEntity.getDescriptor().messageTypes[index]

        @JvmStatic
        fun getZidlDescriptor(index: Int) = ZidlAlitaInterface.getDescriptor().messageTypes[index]

        @JvmStatic
        fun logWithCode(code: Int, message: String, tag: String) {
            // Appends the code after the message, so ("open failed: ", 3) logs "open failed: 3";
            // no throwable is attached.
            Log.f(tag, message + code, null as Throwable?)
        }

        @JvmStatic
        fun logWithPrefix(prefix: String, content: String?, tag: String) {
            Log.f(tag, prefix + content, null as Throwable?)
        }

        @JvmStatic
        fun addSuppressedSafely(target: Throwable, suppressed: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception is asked
            // to suppress itself, so that case is skipped silently.
            if (target !== suppressed) {
                // A null version falls through to the direct call; below 19 the call goes through
                // reflection, and if the reflected method is null nothing is recorded.
                val version: Int? = SdkVersionHolder.sdkVersion
                if (version != null && version < 19) {
                    // 旧系统上通过反射调用 addSuppressed
                    val method = SuppressedMethodHolder.addSuppressedMethod
                    method?.invoke(target, suppressed)
                } else {
                    target.addSuppressed(suppressed)
                }
            }
        }

        @JvmStatic
        fun appendTransformed(
            appendable: StringBuilder,
            text: Any?,
            transform: ((Any?) -> CharSequence)?
        ) {
            // Picks the text to append: the transform's result if one is given, the value itself
            // for a CharSequence, or toString() for any other non-null object.
            val value: CharSequence? = if (transform != null) {
                // 用 transform 把对象转成字符序列
                transform.invoke(text)
            } else {
                if (text is CharSequence) {
                    text
                } else {
                    if (text != null) {
                        // A Char is appended as a char rather than turned into a String first,
                        // then the method returns early.
                        if (text is Char) {
                            appendable.append(text)
                            return
                        }
                        text.toString()
                    } else {
                        null
                    }
                }
            }
            // When value is null, StringBuilder.append(CharSequence) writes the four characters
            // "null", so a null element still appears in the output.
            appendable.append(value)
        }

        @JvmStatic
        fun setBackgroundKeepAlive(context: Context, enable: Boolean) {
            val prefs = LocalCache.prefs
            // The preference is saved before anything else; if the prefs object is null the choice
            // is not stored, but the service and alarm steps still run.
            prefs?.edit()?.putBoolean("pref_foreground_keepalive", enable)?.apply()
            if (enable) {
                // 1. 启动前台保活服务
                val wasRunning = KeepAliveService.isRunning
                // The service start comes before the watchdog so the first alarm, 15 minutes
                // later, finds a service that is already running.
                AppHelper.startKeepAliveService(context)
                // 2. 注册 AlarmManager 定时看门狗
                scheduleWatchdog(context)
                // 3. 同步会话，失败忽略
                try {
                    // A failed sync must not undo the keep-alive steps already taken, so every
                    // throwable is swallowed here.
                    AlitaKernel.syncConversations(false)
                } catch (ignored: Throwable) {
                }
                // 4. 记录日志方便追溯
                AlitaKernel.addLog(
                    "KeepAliveManager",
                    "\uD83D\uDEE1\uFE0F 已开启后台保活（前台服务 + 看门狗 + 唤醒锁）",
                    false
                )
            } else {
                // The repeating alarm is cancelled before the service is stopped, so no watchdog
                // broadcast stays scheduled once keep-alive is off.
                cancelWatchdog(context)
                val span = KeepAliveService.isRunning
                try {
                    // Sending the stop action through startService lets the service run its own
                    // shutdown path; startService can throw, for example IllegalStateException
                    // under background-start limits, which leads to the fallback below.
                    val stopIntent = Intent(
                        context,
                        KeepAliveService::class.java
                    ).apply { action = "com.brinorex.wxkids.ACTION_STOP_KEEPALIVE" }
                    context.startService(stopIntent)
                } catch (ignored: Throwable) {
                    // 回退：直接停止服务
                    try {
                        // The fallback stops the service directly; if that also fails, the error
                        // is ignored and the log line below is still written.
                        context.stopService(Intent(context, KeepAliveService::class.java))
                    } catch (ignored2: Throwable) {
                    }
                }
                AlitaKernel.addLog("KeepAliveManager", "\uD83D\uDEE1\uFE0F 已关闭后台保活", false)
            }
        }

        /**
         * 启用 / 禁用从「最近任务」列表排除。
         */
        @JvmStatic
        fun setExcludeFromRecents(context: Context, exclude: Boolean) {
            try {
                // "activity" is the value of Context.ACTIVITY_SERVICE; if the service is missing
                // the method returns without logging.
                val am = context.getSystemService("activity") as? ActivityManager ?: return
                // Only the first of the app's tasks is changed; with no tasks, the safe calls make
                // this a no-op.
                am.appTasks?.firstOrNull()?.setExcludeFromRecents(exclude)
                AlitaKernel.addLog("KeepAliveManager", "\uD83C\uDCCF 隐藏后台卡片: $exclude", false)
            } catch (e: Throwable) {
                // The trailing true is passed to reportLog for failures here and in the alarm
                // helpers, while success messages go through addLog with false.
                ComposeUtils.reportLog(
                    "设置隐藏后台卡片失败: ",
                    e.message,
                    "KeepAliveManager",
                    true
                )
            }
        }

        /**
         * Records the screen shape and size from the application's configuration, the same way
         * MainActivity does, so code that runs before any activity sees the real values. A failed
         * read falls back to round and 240 by 240.
         */
        @JvmStatic
        fun attach(context: Context) {
            compactLayout =
                try { context.resources.configuration.isScreenRound } catch (t: Throwable) { true }
            try {
                val configuration = context.resources.configuration
                screenWidth = configuration.screenWidthDp
                screenHeight = configuration.screenHeightDp
            } catch (t: Throwable) {
                screenWidth = 240
                screenHeight = 240
            }
        }

        @JvmStatic
        fun scheduleWatchdog(context: Context) {
            try {
                // If the alarm service is unavailable, nothing is scheduled and nothing is logged.
                val am = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
                val intent = Intent(context, KeepAliveRestartReceiver::class.java)
                intent.action = "com.brinorex.wxkids.ACTION_KEEPALIVE_WATCHDOG"
                // FLAG_UPDATE_CURRENT with the same request code, component and action yields an
                // equal PendingIntent, so calling this again replaces the existing alarm instead
                // of adding a second one; FLAG_IMMUTABLE is required for PendingIntents on API 31
                // and later.
                val pi = PendingIntent.getBroadcast(
                    context, REQUEST_CODE_WATCHDOG, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // One value serves as both the first delay and the repeat period: the first fire
                // comes about 15 minutes after now, then roughly every 15 minutes, with inexact
                // timing.
                val startTime = WATCHDOG_INTERVAL_MS
                // setInexactRepeating：允许系统合并闹钟以省电
                am.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + startTime,
                    startTime,
                    pi
                )
                AlitaKernel.addLog(
                    "KeepAliveManager",
                    "\u23F0 已登记后台保活看门狗（每 15 分钟检查一次）",
                    false
                )
            } catch (e: Throwable) {
                ComposeUtils.reportLog(
                    "登记看门狗失败: ",
                    e.message,
                    "KeepAliveManager",
                    true
                )
            }
        }

        @JvmStatic
        fun cancelWatchdog(context: Context) {
            try {
                // Builds a PendingIntent equal to the one in scheduleWatchdog, because
                // AlarmManager.cancel matches on that equality; a different action or request code
                // would leave the alarm running.
                val am = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                if (am != null) {
                    val intent = Intent(context, KeepAliveRestartReceiver::class.java)
                    intent.action = "com.brinorex.wxkids.ACTION_KEEPALIVE_WATCHDOG"
                    val pi = PendingIntent.getBroadcast(
                        context, REQUEST_CODE_WATCHDOG, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    am.cancel(pi)
                }
                // This is logged even when the alarm service is null and nothing was cancelled.
                AlitaKernel.addLog("KeepAliveManager", "\u23F0 已取消后台保活看门狗", false)
            } catch (ignored: Throwable) {
            }
        }

        @JvmStatic
        fun checkPermission(activity: FragmentActivity, permission: String): Int {
            // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED and does not request
            // anything.
            return activity.checkSelfPermission(permission)
        }

        @JvmStatic
        fun computeSize(a: Int, b: Int, c: Int, d: Int): Int {
            // Computes (a * b + c) * d in Int arithmetic, for example (2 * 3 + 1) * 4 = 28;
            // results past Int.MAX_VALUE wrap without an error.
            return (a * b + c) * d
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(
            `in`: InputStream,
            out: OutputStream,
            bufferSize: Int
        ): Long {
            // Copies until read returns -1 and returns the byte count; neither stream is closed
            // here, so the caller keeps ownership of both.
            val buffer = ByteArray(bufferSize)
            var total = 0L
            while (true) {
                val read = `in`.read(buffer)
                if (read < 0) {
                    return total
                }
                out.write(buffer, 0, read)
                total += read.toLong()
            }
        }

        @JvmStatic
        fun createStringBuilder(
            capacity: Int,
            content: String,
            suffix: String
        ): StringBuilder {
            // Appends in the order content, number, suffix, so ("size=", 5, "px") gives
            // "size=5px"; capacity is appended as text and does not size the builder.
            return StringBuilder().append(content).append(capacity).append(suffix)
        }

        @JvmStatic
        fun getIconSize() = if (compactLayout) {
            // Example: a round screen (compactLayout true) gets a 22 dp icon, while a non-round
            // one gets 14 dp.
            22.dp
        } else {
            14.dp
        }

        @JvmStatic
        fun getPaddingSize() = if (compactLayout) {
            // The smaller screen side decides: a 192 by 240 screen gives min 192 < 210 and 8 dp,
            // while 240 by 240 gives 10 dp.
            if (minOf(screenWidth, screenHeight) < 210) {
                8.dp
            } else {
                10.dp
            }
        } else {
            6.dp
        }

        @JvmStatic
        fun getSystemUiVisibility(view: View) =
            view.getWindowSystemUiVisibility()

        @JvmStatic
        fun buildMessage(
            prefix: String,
            left: Int,
            mid: String,
            right: Int,
            suffix: String
        ): StringBuilder {
            // Produces prefix + left + mid + right + suffix, so ("(", 3, ", ", 4, ")") becomes
            // "(3, 4)".
            return StringBuilder().append(prefix).append(left).append(mid).append(right).append(suffix)
        }

        @JvmStatic
        fun insertString(
            input: String,
            start: Int,
            end: Int,
            replacement: String
        ): String {
            // Used as "what: " + what + ":extra:" + extra by the ring player's error log.
            return StringBuilder().append(input).append(start).append(replacement).append(end).toString()
        }

        @JvmStatic
        fun <T> singletonListOf(t: T): List<T> {
            // The returned list is immutable; add or set throws UnsupportedOperationException.
            return Collections.singletonList(t)
        }

        @JvmStatic
        fun postAnimationTask(view: View, run: Runnable) {
            // The runnable runs on the view's next animation frame, on the UI thread.
            view.postOnAnimation(run)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(input: InputStream): ByteArray {
            // available() is only a size hint; the buffer starts at no less than 8192 bytes and
            // grows as copyStream writes, so a hint of 0 still reads everything.
            val capacity = maxOf(8192, input.available())
            val output = ByteArrayOutputStream(capacity)
            copyStream(input, output, 8192)
            return output.toByteArray()
        }

        @JvmStatic
        fun requireNull(v: Any?) {
            // Null passes; any non-null value throws ClassCastException.
            if (v != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun setNoBreakStrategy(target: EditText) {
            // 0 is Layout.BREAK_STRATEGY_SIMPLE.
            target.breakStrategy = 0
        }

        /**
         * 把选区周围的文本写入 EditorInfo；API 30 以下最多保留 2048 个字符。
         */
        @JvmStatic
        fun setSurroundingText(editorInfo: EditorInfo, text: CharSequence) {
            // API 30 and later use the platform EditorInfo call; older versions store the text in
            // the androidx compat extras, trimmed to fit 2048 chars.
            val layerEditor = Build.VERSION.SDK_INT
            if (layerEditor < 30) {
                if (layerEditor >= 30) {
                    editorInfo.setInitialSurroundingText(text)
                } else {
                    val start = editorInfo.initialSelStart
                    val end = editorInfo.initialSelEnd
                    // Normalises a reversed selection, so start 8 and end 3 become the range 3..8.
                    val selectionStart = if (start > end) end else start
                    val selectionEnd =
                        if (start > end) start else end
                    val textLength = text.length
                    // A selection lying outside the text cannot be mapped, so the extras are
                    // written with null text and a 0..0 selection.
                    if (selectionStart < 0 || selectionEnd > textLength) {
                        putSurroundingTextExtras(editorInfo, null, 0, 0)
                        return
                    }
                    // 密码类输入不提供周围文本
                    val inputType = editorInfo.inputType and 0xfff
                    if (inputType == 0x81 || inputType == 0xe1 || inputType == 18) {
                        putSurroundingTextExtras(editorInfo, null, 0, 0)
                        return
                    }
                    // Text of up to 2048 chars is stored whole with the original selection
                    // offsets.
                    if (textLength <= 2048) {
                        putSurroundingTextExtras(
                            editorInfo,
                            text,
                            selectionStart,
                            selectionEnd
                        )
                        return
                    }
                    val selectionLength = selectionEnd - selectionStart
                    // A selection longer than 1024 chars is dropped from the stored text and
                    // counted as length 0, leaving the full 2048 for context.
                    val selectionLengthOrDefault =
                        if (selectionLength > 1024) {
                            0
                        } else {
                            selectionLength
                        }
                    val remainingLength = text.length - selectionEnd
                    val availableLength = 2048 - selectionLengthOrDefault
                    // Example: text of length 5000 with selection 3000..3010 gives available 2038,
                    // 80% = 1630, after = min(1990, 408) = 408, before = min(3000, 1630) = 1630,
                    // so the kept window is 1370..3418 with the selection at 1630..1640.
                    var truncatedAfter = minOf(
                        remainingLength,
                        availableLength - minOf(selectionStart, (availableLength * 0.8).toInt())
                    )
                    var truncatedBefore = minOf(
                        selectionStart,
                        availableLength - truncatedAfter
                    )
                    var beforeStart = selectionStart - truncatedBefore
                    // 不在代理对中间截断
                    if (Character.isLowSurrogate(text[beforeStart])) {
                        beforeStart++
                        truncatedBefore--
                    }
                    if (Character.isHighSurrogate(text[selectionEnd + truncatedAfter - 1])) {
                        truncatedAfter--
                    }
                    // The new offsets are relative to the trimmed text: the selection begins after
                    // truncatedBefore chars and the text totals before + selection + after.
                    val newSelectionEnd = truncatedBefore + selectionLengthOrDefault
                    val newTextLength = newSelectionEnd + truncatedAfter
                    val newText: CharSequence =
                        if (selectionLengthOrDefault != selectionLength) {
                            TextUtils.concat(
                                text.subSequence(beforeStart, beforeStart + truncatedBefore),
                                text.subSequence(selectionEnd, truncatedAfter + selectionEnd)
                            )
                        } else {
                            text.subSequence(beforeStart, newTextLength + beforeStart)
                        }
                    putSurroundingTextExtras(
                        editorInfo,
                        newText,
                        truncatedBefore,
                        newSelectionEnd
                    )
                }
            } else {
                editorInfo.setInitialSurroundingText(text)
            }
        }

        @JvmStatic
        fun putSurroundingTextExtras(
            editorInfo: EditorInfo,
            text: CharSequence?,
            selectionHead: Int,
            selectionEnd: Int
        ) {
            // Creates the extras Bundle if it does not exist; any existing Bundle keeps its other
            // entries.
            if (editorInfo.extras == null) {
                editorInfo.extras = Bundle()
            }
            // Copying into a SpannableStringBuilder keeps the stored text from changing if the
            // caller later edits its own CharSequence; null text stays null.
            val copy = if (text != null) SpannableStringBuilder(text) else null
            // These keys match the androidx EditorInfoCompat constants, so an input method reading
            // through EditorInfoCompat finds the text and selection on older API levels.
            editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                copy
            )
            editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                selectionHead
            )
            editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                selectionEnd
            )
        }

        @JvmStatic
        fun startPayActivity(settingsActivity: Context?, renderer: View?) {
            // Without a context no activity can be started, so a null context does nothing.
            if (settingsActivity == null) {
                return
            }
            val intent = Intent(settingsActivity, PayActivity::class.java)
            if (renderer != null) {
                val loc = IntArray(2)
                // Window coordinates of the view's top-left corner; adding half the width and
                // height gives its centre, which becomes the reveal origin.
                renderer.getLocationInWindow(loc)
                intent.putExtra("reveal_x", loc[0] + renderer.getWidth() / 2)
                intent.putExtra("reveal_y", loc[1] + renderer.getHeight() / 2)
                // The radius is half the longer side minus 15, so a 100 by 60 view gives 50 - 15 =
                // 35.
                intent.putExtra(
                    "reveal_transparent_radius",
                    (if (renderer.getWidth() >= renderer.getHeight()) {
                        renderer.getWidth()
                    } else {
                        renderer.getHeight()
                    }) / 2 - 15
                )
            } else {
                // With no view, -1 is passed for both coordinates.
                intent.putExtra("reveal_x", -1)
                intent.putExtra("reveal_y", -1)
            }
            intent.putExtra("reveal_color", 2131099766)
            settingsActivity.startActivity(intent)
        }

        @JvmStatic
        fun clearRange(start: Int, end: Int, filtered: Array<Any?>) {
            // Sets the slots start until end - 1 to null; if start >= end nothing changes, and
            // indices outside the array throw ArrayIndexOutOfBoundsException.
            var idx = start
            while (idx < end) {
                filtered[idx] = null
                idx++
            }
        }

        /**
         * 向子组合提供返回栈条目的 ViewModelStoreOwner / LifecycleOwner / SavedStateRegistryOwner。
         */
        @JvmStatic
        @Composable
        fun NavBackStackEntry.ProvideEntryOwners(
            saveableStateHolder: SaveableStateHolder,
            content: @Composable () -> Unit
        ) {
            // The back stack entry serves as all three owners, so ViewModels, lifecycle observers
            // and saved state created inside content are scoped to this entry.
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides this,
                LocalLifecycleOwner provides this,
                LocalSavedStateRegistryOwner provides this
            ) {
                EntrySaveableStateProvider(saveableStateHolder, content)
            }
        }

        /**
         * 以条目 ViewModel 的 id 为键保存 content 的可保存状态。
         */
        @JvmStatic
        @Composable
        fun EntrySaveableStateProvider(holder: SaveableStateHolder, content: @Composable () -> Unit) {
            // Throws IllegalStateException with this message when no owner is in scope;
            // ProvideEntryOwners supplies one just before calling this function.
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // An owner with a default factory supplies its own creation extras and factory; any
            // other owner falls back to SingletonViewModelFactory with empty extras.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            val provider = if (owner is HasDefaultViewModelProviderFactory) {
                ViewModelProvider.create(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
            } else {
                ViewModelProvider.create(owner.viewModelStore, SingletonViewModelFactory, CreationExtras.Empty)
            }
            // The same entry store returns the same EntryIdViewModel on every recomposition, so
            // its id stays stable for as long as the entry exists.
            val viewModel = provider.get(EntryIdViewModel::class) as EntryIdViewModel
            // The reference is weak, so the ViewModel does not keep the holder alive.
            viewModel.holderRef = WeakReference(holder)
            // Keying the saveable state by the ViewModel id ties the saved state for content to
            // this entry rather than to its position in the composition.
            holder.SaveableStateProvider(viewModel.id, content)
        }

        @JvmStatic
        public fun scheduleRestart(context: Context, delayMillis: Long) {
            try {
                val am = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
                val triggerAt = SystemClock.elapsedRealtime() + delayMillis
                val intent = Intent(context, KeepAliveRestartReceiver::class.java)
                intent.action = INTENT_ACTION_RESTART
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                // The request code depends on the delay, so 5000 ms gives 25010: restarts with
                // different delays are scheduled side by side, while one with the same delay
                // replaces the earlier alarm.
                val pi = PendingIntent.getBroadcast(context, delayMillis.toInt() + 20010, intent, flags)
                try {
                    // Exact, Doze-tolerant scheduling is tried first; if it throws, for example a
                    // SecurityException when exact alarms are not permitted, the inexact set is
                    // used with the same time and intent.
                    am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi)
                } catch (ignored: Throwable) {
                    am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi)
                }
                AlitaKernel.addLog("KeepAliveManager", "\u23F0 已安排 ${delayMillis}ms 后重启保活服务", false)
            } catch (e: Throwable) {
                ComposeUtils.reportLog("安排重启闹钟失败: ", e.message, "KeepAliveManager", true)
            }
        }
    }
}
