// Members cut out of app/util2/AndroidUtils.kt (first commit), kept verbatim; nothing compiles this
// folder. None has a caller in the tree. They are decompiled copies of library internals or second
// copies: openCamera/openCameraOnLooper and createPlayer/createThumbPlayer stand again in
// app/media/PlayerUtils.kt; the log routing is ThumbPlayer's log utility; set/findViewOwner are
// androidx's ViewTree owner lookups; readMp4Metadata is emoji2's font metadata reader;
// throwIfFailed/wrapFailure are kotlin.Result's throwOnFailure/createFailure (Java callers now call
// kotlin.ResultKt.throwOnFailure); rememberActivityResultLauncher is androidx.activity.compose's
// rememberLauncherForActivityResult; setupInsetsListener is androidx.core's insets listener compat.

import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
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
import java.nio.ByteOrder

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

    var printLogCallback: PayCodeFetcher? = null
    var nativeLogSink: LoginEventCallback? = null

    fun logPlayer(level: Int, message: String) {
        logWithLevel(level, "PlayerCore", message)
    }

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

    fun logNativeInfo(module: String, message: String) {
        if (nativeLogSink != null) {
            val tag = AppHelper.buildLogMessage(0, "[", module, ":", "] ").apply {
                append(message)
            }.toString()
            MathUtils.info("tpdlnative", tag)
        } else Log.i("[tpdlnative][$module:0]", message)
    }


    /* ── ViewOwner ──────────────────────────────────────── */

    fun View.set(owner: ViewOwner) {
        setTag(2131034260, owner)
    }

    fun View.findViewOwner(): ViewOwner? {
        return ViewTreeLookup.firstOrNull(
            ViewTreeLookup.mapNotNull(
                ViewTreeLookup.generate(this, ViewTreeHelpers.parentStep),
                ViewTreeHelpers.ownerStep,
            ),
        ) as ViewOwner?
    }


    /* ── Media / Player ─────────────────────────────────── */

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


    fun throwIfFailed(result: Any?) {
        // Any value that is not a FailureResult passes through without effect.
        if (result is FailureResult) throw result.exception
    }


    /* ── Compose ────────────────────────────────────────── */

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


    fun setupInsetsListener(view: ViewGroup, listener: DataAdapter) {
        // Below API 30 the listener is also stored as a view tag, in addition to being wrapped in
        // the insets listener.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(2131034215, listener)
        }
        view.setOnApplyWindowInsetsListener(InsetsListener(view, listener))
    }

    fun wrapFailure(exception: Throwable): FailureResult {
        return FailureResult(exception)
    }
