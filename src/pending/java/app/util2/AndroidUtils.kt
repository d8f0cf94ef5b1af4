package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.os.Trace
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import app.activity.BaseActivity2
import app.bluetooth2.ConfigHolder
import app.bridge.AppCallbackHub
import app.callback.PayCodeFetcher
import app.camera.CameraHolder
import app.camera.task.CameraOpenTask
import app.chat.ChatLambdaO
import app.clipplayer.ClipPlayer
import app.common.TypedHolder
import app.compat.ResolverCompat
import app.diagnostics.DiagnosticContext
import app.kids.login.LoginEventCallback
import app.login2.AppHelper
import app.maps.MapHolder
import app.media.DataAdapter
import app.metadata.Mp4Metadata
import app.notification.CheckResult
import app.notification.OppoStatus
import app.playback.PlaybackController
import app.playback.PlaybackEventHandler
import app.player.PlayerBase
import app.result.FailureResult
import app.sequence.ViewTreeLookup
import app.support2.Log2
import app.systemplayer.MediaPlayer2
import app.systemplayer.PlayerOptions
import app.systemplayer.PlayerSource
import app.tasks.SearchResultTask
import app.ui.screen.ScreenLambda
import app.ui2.ActivityLauncher
import app.ui2.ComposeLocals
import app.ui2.LauncherCallback
import app.ui2.UuidProvider
import app.view.InsetsListener
import app.view.MathUtils
import app.viewtree.ViewOwner
import app.viewtree.ViewTreeHelpers
import camera2.Scheduler
import com.tencent.thumbplayer.core.player.TPNativePlayer
import com.tencent.wechatkids.application.BaseApplication
import kids.ui.ViewFinder
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.regex.PatternSyntaxException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object AndroidUtils {

    @JvmField var defaultTimeoutMs: Long = 10000L

    /* ── Application / Context ──────────────────────────── */

    @SuppressLint("StaticFieldLeak")
    @JvmField var appContext: Context? = null

    @JvmField var contextWrapper: ContextWrapper? = null
    @JvmField var baseContext: Context? = null
    @JvmField var packageName: String = "com.tencent.wechatkids"

    @JvmStatic
    fun isDefaultPackage(): Boolean {
        return packageName == "com.tencent.wechatkids"
    }

    // Allocates a BaseApplication without running its constructor and attaches a wrapped context to it.
    @JvmStatic
    fun injectApplicationContext(applicationContext: Context) {
        try {
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val theUnsafeField = unsafeClass.getDeclaredField("theUnsafe")
            theUnsafeField.isAccessible = true
            val unsafeInstance = theUnsafeField[null]

            val allocateInstance = unsafeInstance.javaClass
                .getMethod("allocateInstance", Class::class.java)
            // allocateInstance skips every constructor and field initializer, so this instance
            // starts with default field values and only gets a working base context from the
            // attachBaseContext call below.
            val mockApp = allocateInstance
                .invoke(unsafeInstance, BaseApplication::class.java) as BaseApplication

            val attachMethod = ContextWrapper::class.java.getDeclaredMethod(
                "attachBaseContext", Context::class.java,
            )
            attachMethod.isAccessible = true
            val wrapped = DiagnosticContext(applicationContext.applicationContext)
            // attachBaseContext is protected on ContextWrapper, so it is reached through
            // reflection after making it accessible. Until this call, the allocated instance has
            // no base context.
            attachMethod.invoke(mockApp, wrapped)

            BaseApplication.app = mockApp
            BaseApplication.appContext = wrapped
            baseContext = wrapped
            // This resets the name to the default, so isDefaultPackage() returns true after a
            // successful injection.
            packageName = "com.tencent.wechatkids"
            com.tencent.mars.xlog.c_2.e(
                "MicroMsg.Kids.MMApplicationContext",
                "setup application context for package: $packageName",
            )
            contextWrapper = wrapped
            appContext = wrapped

            // registerPhoneListener also assigns appContext, here to the same wrapped context.
            registerPhoneListener(wrapped)
        } catch (t: Throwable) {
            // Any failure, including Unsafe being unavailable, is logged and swallowed. Fields
            // assigned before the failing step keep their new values, and the later ones keep
            // their old values.
            Log.e("App", "Failed to mock BaseApplication: ${t.message}", t)
        }
    }

    /* ── Telephony ──────────────────────────────────────── */

    @JvmStatic
    fun registerPhoneListener(context: Context) {
        appContext = context
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        tm.listen(com.tencent.mars.comm.b_2(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    /* ── Camera ─────────────────────────────────────────── */

    @JvmField val cameraLock = Object()

    @JvmStatic
    fun openCamera(cameraId: Int, looper: Looper?): CameraHolder {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                val cam = if (looper == null) Camera.open(cameraId) else openCameraOnLooper(cameraId, looper)
                return CameraHolder(cam)
            } catch (e: Exception) {
                Log2.errorWithThrowable(
                    "MicroMsg.Kids.MMCamera", e,
                    "opnImpl error, try camera directly, myLooper: %s", Looper.myLooper(),
                )
                // If the first attempt throws, a thread without a looper retries through the
                // scheduler path, and a thread with a looper opens the camera directly.
                return if (Looper.myLooper() == null) {
                    CameraHolder(openCameraOnLooper(cameraId, looper))
                } else {
                    CameraHolder(Camera.open(cameraId))
                }
            }
        } else {
            val cam = if (looper == null) Camera.open(cameraId) else openCameraOnLooper(cameraId, looper)
            return CameraHolder(cam)
        }
    }

    @JvmStatic
    fun openCameraOnLooper(cameraId: Int, looper: Looper?): Camera? {
        // The camera opens directly only when the main looper is requested from the main thread.
        // Every other case goes through Scheduler and blocks this thread.
        if (looper == Looper.getMainLooper() && Looper.getMainLooper() == Looper.myLooper()) {
            return if (cameraId >= 0) Camera.open(cameraId) else Camera.open()
        }
        val holder = arrayOfNulls<Camera>(1)
        // CameraOpenTask gets the one-slot holder and is expected to fill holder[0] and notify
        // cameraLock. The slot is read under the lock, so a camera that is already stored skips
        // the wait.
        Scheduler.instance.execute(CameraOpenTask(cameraId, holder, 1))
        synchronized(cameraLock) {
            val camera = holder[0]
            try {
                if (camera == null) {
                    // This waits once, with no loop and no timeout. Whatever holder[0] holds when
                    // the thread wakes is returned, which can be null.
                    cameraLock.wait()
                }
                Log2.info("MicroMsg.Kids.MMCamera", "openCamera wait finish", null)
            } catch (e: Exception) {
                Log2.errorWithThrowable("MicroMsg.Kids.MMCamera", e, "MMCamera_openLooperNull wait error")
            }
        }
        return holder[0]
    }

    /* ── Debug logging ──────────────────────────────────── */

    @JvmField var printLogCallback: PayCodeFetcher? = null
    @JvmField var nativeLogSink: LoginEventCallback? = null

    @JvmStatic
    fun logPlayer(level: Int, message: String) {
        logWithLevel(level, "PlayerCore", message)
    }

    @JvmStatic
    fun logWithLevel(level: Int, tag: String, message: String) {
        // A registered callback receives every message, and Logcat is then skipped entirely.
        printLogCallback?.let {
            it.onPrintLog(level, tag, message)
            return
        }
        // Levels 0..4 map to verbose, debug, info, warn and error. Any other level is logged as
        // verbose.
        when (level) {
            0 -> Log.v(tag, message)
            1 -> Log.d(tag, message)
            2 -> Log.i(tag, message)
            3 -> Log.w(tag, message)
            4 -> Log.e(tag, message)
            else -> Log.v(tag, message)
        }
    }

    @JvmStatic
    fun logNativeWarn(module: String, message: String) {
        // nativeLogSink only selects the route here. It is never invoked, and without it the
        // module goes into the Logcat tag instead.
        if (nativeLogSink != null) {
            val tag = AppHelper.buildLogMessage(0, "[", module, ":", "] ").apply {
                append(message)
            }.toString()
            MathUtils.warn("tpdlnative", tag)
        } else Log.e("[tpdlnative][$module:0]", message)
    }

    @JvmStatic
    fun logNativeInfo(module: String, message: String) {
        if (nativeLogSink != null) {
            val tag = AppHelper.buildLogMessage(0, "[", module, ":", "] ").apply {
                append(message)
            }.toString()
            MathUtils.info("tpdlnative", tag)
        } else Log.i("[tpdlnative][$module:0]", message)
    }

    /* ── Trace / Profiling ──────────────────────────────── */

    @JvmField var traceTag: Long = 0L
    @JvmField var isTagEnabledMethod: Method? = null

    val isTraceEnabled: Boolean
        get() {
            // Trace.isEnabled exists from API 29. On older platforms the error is caught and the
            // reflective path below is used.
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (_: NoSuchMethodError) {
            } catch (_: NoClassDefFoundError) {
            }
            try {
                if (isTagEnabledMethod == null) {
                    // The tag and Method are cached, so the reflection lookup runs once. After
                    // that, the first try block is skipped.
                    traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                }
                return isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
            } catch (e: Exception) {
                // Exceptions thrown inside isTagEnabled are rethrown unchecked. Lookup failures
                // are logged and the getter returns false.
                when (e) {
                    is InvocationTargetException -> {
                        val cause = e.cause
                        if (cause is RuntimeException) throw cause
                        throw RuntimeException(cause)
                    }
                    else -> Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                }
            }
            return false
        }

    /* ── Resources / Assets ──────────────────────────────── */

    @JvmStatic
    fun copyRawResource(destFile: File, resources: Resources, resourceId: Int): Boolean {
        var inputStream: InputStream? = null
        try {
            inputStream = resources.openRawResource(resourceId)
            return copyStreamToFile(destFile, inputStream)
        } finally {
            closeQuietly(inputStream)
        }
    }

    @JvmStatic
    fun copyStreamToFile(destFile: File, inputStream: InputStream): Boolean {
        // Disk writes are allowed on this thread only for the copy. The finally block restores the
        // previous policy even when the copy fails.
        val origStrictPolicy = StrictMode.allowThreadDiskWrites()
        var out: FileOutputStream? = null
        try {
            // The file is opened with append = false, which truncates existing content. On an
            // IOException the partly written file is left in place and false is returned.
            out = FileOutputStream(destFile, false)
            val buffer = ByteArray(1024)
            var count: Int
            while (inputStream.read(buffer).also { count = it } != -1) {
                out.write(buffer, 0, count)
            }
            return true
        } catch (e: IOException) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
            return false
        } finally {
            closeQuietly(out)
            StrictMode.setThreadPolicy(origStrictPolicy)
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (_: IOException) {
            }
        }
    }

    @JvmStatic
    fun createTempFontFile(context: Context): File? {
        val cacheDir = context.cacheDir ?: return null
        // The pid and tid in the prefix keep concurrent threads and processes apart. For example,
        // pid 1234 and tid 5678 try ".font1234-5678-0" through ".font1234-5678-99".
        val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
        for (i in 0..99) {
            val file = File(cacheDir, prefix + i)
            try {
                // createNewFile is atomic and returns true only for the caller that created the
                // file. Null is returned when every name is taken or the cache dir is null.
                val exclusive = file.createNewFile()
                if (exclusive) {
                    return file
                }
            } catch (_: IOException) {
            }
        }
        return null
    }

    /* ── FileChannel / MappedByteBuffer ──────────────────── */

    @JvmStatic
    fun mapContentUri(context: Context, uri: Uri): MappedByteBuffer? {
        try {
            val pfd = ResolverCompat.openFileDescriptor(context.contentResolver, uri, "r", null)
                ?: return null
            pfd.use {
                FileInputStream(pfd.fileDescriptor).use { fis ->
                    val channel = fis.channel
                    // The mapping stays valid after the stream and descriptor close below. A
                    // missing descriptor or an IOException yields null.
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                }
            }
        } catch (_: IOException) {
            return null
        }
    }

    /* ── ViewOwner ──────────────────────────────────────── */

    @JvmStatic
    fun View.set(owner: ViewOwner) {
        setTag(2131034260, owner)
    }

    @JvmStatic
    fun View.findViewOwner(): ViewOwner? {
        return ViewTreeLookup.firstOrNull(
            ViewTreeLookup.mapNotNull(
                ViewTreeLookup.generate(this, ViewTreeHelpers.parentStep),
                ViewTreeHelpers.ownerStep,
            ),
        ) as ViewOwner?
    }

    /* ── Media / Player ─────────────────────────────────── */

    @JvmStatic
    fun createPlayer(
        context: Context,
        useHardwareDecoder: Boolean,
        config: ConfigHolder,
    ): PlayerBase {
        // The flag selects the MediaPlayer2-based player. Otherwise ClipPlayer gets the config
        // unchanged.
        if (useHardwareDecoder) {
            val player = MediaPlayer2(1)
            player.state = 0
            val playerConfig = ConfigHolder(config, "TPSystemClipPlayer")
            player.config = playerConfig
            val logger = TypedHolder(playerConfig)
            player.logger = logger
            player.context = context
            val chatLambda = ChatLambdaO()
            player.chatLambda = chatLambda
            player.options = PlayerOptions()
            player.eventHolder = TypedHolder(player, 10)
            // The source tag comes from the wrapped config created above, not from the caller's
            // config.
            player.source = PlayerSource((logger.value as ConfigHolder).tag as String)
            player.callbackHolder = TypedHolder(chatLambda, 8)
            player.items = ArrayList()
            return player
        }
        return ClipPlayer(context, config)
    }

    @JvmStatic
    fun createThumbPlayer(
        context: Context,
        config: ConfigHolder,
    ): PlaybackController {
        val controller = PlaybackController()
        val logger = TypedHolder(config, "TPThumbPlayer")
        controller.logger = logger
        val thumbPlayer = TPNativePlayer(context)
        controller.nativePlayer = thumbPlayer

        thumbPlayer.x(LoginEventCallback(0))
        thumbPlayer.p(AppCallbackHub(0))
        thumbPlayer.C(LoginEventCallback(0))
        thumbPlayer.B(AppCallbackHub(0))
        thumbPlayer.A(LoginEventCallback(0))

        controller.maps = MapHolder().apply {
            settings = HashMap()
            params = HashMap()
            values = HashMap()
            entries = HashMap()
            extras = HashMap()
            properties = HashMap()
        }
        controller.source = PlayerSource((logger.value as ConfigHolder).tag as String)

        // The handler uses the calling thread's looper, or the main looper when this thread has
        // none.
        val currentLooper = Looper.myLooper()
        controller.handler = if (currentLooper != null) {
            PlaybackEventHandler(controller, currentLooper, controller)
        } else {
            Looper.getMainLooper()?.let { PlaybackEventHandler(controller, it, controller) }
        }

        return controller
    }

    /* ── Media metadata ─────────────────────────────────── */

    @JvmStatic
    fun readMp4Metadata(mappedBuffer: MappedByteBuffer): Mp4Metadata {
        // duplicate() shares the content but has its own position and order, so the caller's
        // buffer is left untouched.
        val bb = mappedBuffer.duplicate()
        bb.order(ByteOrder.BIG_ENDIAN)

        // Skip the 4-byte header field, then read the table count
        bb.position(bb.position() + 4)
        // The count is read as unsigned 16 bits, and counts over 100 are rejected. From position
        // 0, the 4-byte skip, this short and the 6-byte skip put the directory at offset 12.
        val tableCount = bb.short.toInt() and 0xFFFF
        if (tableCount > 100) {
            throw IOException("Cannot read metadata.")
        }
        bb.position(bb.position() + 6)

        // Look up the offset of the table tagged 1835365473 in the table directory
        var metaOffset: Long = -1
        // Each directory entry is 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit offset and
        // 4 more skipped bytes. The first matching tag ends the scan.
        for (i in 0 until tableCount) {
            val tag = bb.int
            bb.position(bb.position() + 4)
            val offset = bb.int.toLong() and 0xFFFFFFFFL
            bb.position(bb.position() + 4)
            if (1835365473 == tag) {
                metaOffset = offset
                break
            }
        }

        if (metaOffset != -1L) {
            // This moves to metaOffset as an absolute position. Its 12-byte header is then skipped
            // before the entry count.
            bb.position(bb.position() + (metaOffset - bb.position()).toInt())
            bb.position(bb.position() + 12)

            val mapCount = bb.int.toLong() and 0xFFFFFFFFL

            // Search that table's entries for one of the two accepted tags
            for (i in 0 until mapCount) {
                val mapTag = bb.int
                val mapOffset = bb.int.toLong() and 0xFFFFFFFFL
                bb.int
                if (1164798569 == mapTag || 1701669481 == mapTag) {
                    // The entry offset is relative to the table. For example, a table at 100 with
                    // an entry offset of 20 places the record at 120.
                    bb.position((mapOffset + metaOffset).toInt())
                    val meta = Mp4Metadata()
                    // From here the record is read little-endian. offset = position + int at
                    // position, base = offset − int at offset, and value is the short at base.
                    bb.order(ByteOrder.LITTLE_ENDIAN)
                    val sizeHint = bb.getInt(bb.position())
                    meta.buffer = bb
                    meta.offset = bb.position() + sizeHint
                    meta.base = meta.offset - bb.getInt(meta.offset)
                    meta.value = bb.getShort(meta.base)
                    return meta
                }
            }
        }
        // This is reached when the table is absent or none of its entries carry an accepted tag.
        throw IOException("Cannot read metadata.")
    }

    /* ── Collections ────────────────────────────────────── */

    @JvmStatic
    fun singletonSet(element: Any?): Set<Any?> {
        return Collections.singleton(element)
    }

    /* ── Kotlin intrinsics ──────────────────────────────── */

    @JvmStatic
    fun buildNullParamMessage(paramName: String): String {
        val stackTrace = Thread.currentThread().stackTrace
        val thisClass = AndroidUtils::class.java.name
        var idx = 0
        // The loop first skips frames up to this class, then past all of its frames. The frame
        // that remains is the caller being reported.
        while (stackTrace[idx].className != thisClass) idx++
        while (stackTrace[idx].className == thisClass) idx++
        val frame = stackTrace[idx]
        return "Parameter specified as non-null is null: " +
               "method ${frame.className}.${frame.methodName}, parameter $paramName"
    }

    // Drops the frames up to and including the last one of this class.
    @JvmStatic
    fun trimStackTrace(e: RuntimeException) {
        val thisClass = AndroidUtils::class.java.name
        val stackTrace = e.stackTrace
        val length = stackTrace.size
        var lastIndex = -1
        for (i in 0 until length) {
            if (thisClass == stackTrace[i].className) {
                lastIndex = i
            }
        }
        // With no frame of this class, lastIndex stays -1 and the whole trace is kept. With 5
        // frames and this class at 0 and 1, frames 2..4 remain.
        e.stackTrace = stackTrace.copyOfRange(lastIndex + 1, length)
    }

    @JvmStatic
    fun throwNotInitialized(propertyName: String): Nothing {
        val e = UninitializedPropertyAccessException(
            "lateinit property $propertyName has not been initialized",
        )
        trimStackTrace(e)
        throw e
    }

    @JvmStatic
    fun requireNonNullNamed(value: Any?, paramName: String) {
        if (value == null) {
            val e = NullPointerException(buildNullParamMessage(paramName))
            trimStackTrace(e)
            throw e
        }
    }

    @JvmStatic
    fun requireNonNull(value: Any?, message: String) {
        if (value == null) {
            val e = NullPointerException(message)
            trimStackTrace(e)
            throw e
        }
    }

    @JvmStatic
    fun requireArgumentNotNull(value: Any?, paramName: String) {
        if (value == null) {
            val e = IllegalArgumentException(buildNullParamMessage(paramName))
            trimStackTrace(e)
            throw e
        }
    }

    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value == null) {
            val e = NullPointerException()
            trimStackTrace(e)
            throw e
        }
    }

    @JvmStatic
    fun checkNotNullMessage(value: Any?, message: String) {
        if (value == null) {
            val e = NullPointerException("$message must not be null")
            trimStackTrace(e)
            throw e
        }
    }

    @JvmStatic
    fun throwIfFailed(result: Any?) {
        // Any value that is not a FailureResult passes through without effect.
        if (result is FailureResult) throw result.exception
    }

    @JvmStatic
    fun isMinusOne(value: Float?): Boolean {
        // A null value is never treated as -1.
        return value != null && value == -1.0f
    }

    @JvmStatic
    fun objectsEqual(a: Any?, b: Any?): Boolean {
        return a == b
    }

    @JvmStatic
    fun createViewModel(modelClass: Class<*>): ViewModel {
        try {
            return modelClass.getDeclaredConstructor().newInstance() as ViewModel
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    /* ── Compose ────────────────────────────────────────── */

    @JvmStatic
    @Composable
    fun rememberActivityResultLauncher(
        keys: AppHelper,
        args: (Any?) -> Unit,
    ): LauncherCallback {
        val rememberedKeys = rememberUpdatedState(keys)
        val rememberedArgs = rememberUpdatedState(args)
        // rememberSaveable keeps this key across recreation, so the registry entry can be found
        // again.
        val uuid = rememberSaveable(init = UuidProvider.factory)
        // An explicitly provided owner wins. Otherwise the context wrapper chain is searched, and
        // an exception is thrown when neither yields an owner.
        val registryOwner =
            ComposeLocals.ownerLocal.current ?: LocalContext.current.findActivity()
                ?: throw IllegalStateException(
                    "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner",
                )
        // The cast fails with ClassCastException when the owner is not a BaseActivity2.
        val activityResultRegistry = (registryOwner as BaseActivity2).resultRegistry
        val launcher = remember { ActivityLauncher() }
        // The holder reads keys through the updated state, so later recompositions reach it
        // without recreating it.
        val callbackHolder = remember { LauncherCallback(launcher, rememberedKeys) }
        // The effect re-runs whenever the registry, uuid or keys change.
        DisposableEffect(
            activityResultRegistry,
            uuid,
            keys,
            ScreenLambda(launcher, activityResultRegistry, uuid, keys, rememberedArgs, 6),
        )
        return callbackHolder
    }

    private fun Context.findActivity(): ActivityResultRegistryOwner? {
        var current: Context? = this
        while (true) {
            when (current) {
                is ContextWrapper -> {
                    if (current is ActivityResultRegistryOwner) {
                        return current
                    }
                    // The search follows base contexts until it finds an owner. It stops with null
                    // at the first context that is not a ContextWrapper.
                    current = current.baseContext
                }
                else -> return null
            }
        }
    }

    /* ── TextUtils ──────────────────────────────────────── */

    @JvmStatic
    fun isUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false
        return try {
            val parts = url!!.split(":")[0]
            parts.matches(Regex("^((https|http|ftp|rtsp|mms)?)"))
        } catch (_: PatternSyntaxException) {
            false
        }
    }

    /* ── Permission ─────────────────────────────────────── */

    @JvmStatic
    fun checkPermissionGranted(context: Context, permission: String?): Int {
        if (permission == null) {
            throw NullPointerException("permission must be non-null")
        }
        // Below API 33 the notification permission is answered from notification state, not
        // checkPermission. 0 and -1 match PERMISSION_GRANTED and PERMISSION_DENIED.
        if (Build.VERSION.SDK_INT < 33 &&
            permission.let { android.text.TextUtils.equals("android.permission.POST_NOTIFICATIONS", it) }
        ) {
            return if (OppoStatus.isPermissionGranted(
                CheckResult(context).manager,
            )) 0 else -1
        }
        return context.checkPermission(permission, Process.myPid(), android.os.Process.myUid())
    }

    /* ── CoroutineContext ───────────────────────────────── */

    @JvmStatic
    fun combineContext(
        left: CoroutineContext.Element,
        context: CoroutineContext,
    ): CoroutineContext {
        // This is an identity check against the empty-context singleton. An empty context returns
        // left unchanged.
        return if (context !== EmptyCoroutineContext) {
            context.fold(left, L2.b_2.c)
        } else {
            left
        }
    }

    /**
     * For a single element, removing its own key leaves the empty context, and any other key
     * leaves it as is.
     */
    @JvmStatic
    fun withoutKey(
        element: CoroutineContext.Element,
        key: CoroutineContext.Key<*>,
    ): CoroutineContext {
        return if (element.key == key) EmptyCoroutineContext else element
    }

    @JvmStatic
    fun foldContext(
        element: CoroutineContext.Element,
        initial: Any?,
        operation: (Any?, CoroutineContext.Element) -> Any?,
    ): Any? {
        return operation(initial, element)
    }

    @JvmStatic
    fun getElement(
        element: CoroutineContext.Element,
        key: CoroutineContext.Key<*>,
    ): CoroutineContext.Element? {
        return if (element.key == key) element else null
    }

    /* ── Interceptor / window insets ────────────────────── */

    @JvmStatic
    fun createInterceptor(listener: ViewFinder): Lazy<Any?> {
        return SearchResultTask(listener)
    }

    @JvmStatic
    fun setupInsetsListener(view: ViewGroup, listener: DataAdapter) {
        // Below API 30 the listener is also stored as a view tag, in addition to being wrapped in
        // the insets listener.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(2131034215, listener)
        }
        view.setOnApplyWindowInsetsListener(InsetsListener(view, listener))
    }

    @JvmStatic
    fun wrapFailure(exception: Throwable): FailureResult {
        return FailureResult(exception)
    }
}
