/*
 * Gathers static helpers for opening the camera, creating handlers, building coroutines and
 * sequences, assembling players, logging, tracing and a Compose activity-result hook. The camera
 * is opened either with Camera.open on the current thread or by a ThreadPool runnable, while this
 * thread blocks on the shared lock until the camera is stored. The two coroutine starters feed
 * createSequence, which uses the builder as both receiver and completion. Logging goes through the
 * mutable logger and debugLogger fields when they are set and falls back to android.util.Log
 * otherwise. The trace check caches its reflective lookups in traceTag and isTagEnabledMethod.
 */
package app.media

import activityresult.LocalActivityResultRegistryOwner
import activityresult.PermissionLauncher
import activityresult.RegistryKeyFactory
import activityresult.ResultHolder
import app.bundle.HandlerCompat
import app.functions.ClickCallback
import app.functions.ComposableFunction2
import app.payment.PaymentEventCallback
import app.seq.SequenceBuilder
import app.sensor.ViewModelProviderHolder
import app.ui.compose.ScreenContentLambda
import callback.CallbackAdapter
import cameraapi.CameraWrapper
import cameratask.CameraOpenRunnable
import clipplayer.ClipPlayerImpl
import clipplayer.MembersListLambda
import clipplayer.PlayerKeyHolder
import component.ComponentHolder
import continuation.BaseContinuationImpl
import continuation.IntrinsicContinuation
import coroutine.AccountDetailRecomposeBlock
import coroutine.Continuation
import diagnostics.LogUtil
import enums.EnumEntriesImpl
import keepalive.KeepAliveManager
import logging.PrintLogger
import options.PlayerMaps
import playerbase.PlayerBase
import playerconfig.PlayerConfig
import resultowner.ActivityResultRegistryOwner
import resultregistry.RegistryHost
import strings.StringBuilderUtil
import support.ContextFactory
import support.InsetsListener
import suspendlambda.SuspendLambdaNoContext
import suspendlambda.SuspendLambdaWithContext
import suspendlambda.SuspendReceiverLambdaNoContext
import suspendlambda.SuspendReceiverLambdaWithContext
import sysplayer.SystemClipPlayer
import thumbcore.ThumbPlayerCore
import thumbcore.ThumbPlayerHandler
import threading.ThreadPool
import windowinsets.InsetsCallback

import android.content.Context
import android.content.ContextWrapper
import android.hardware.Camera
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel

import com.tencent.thumbplayer.core.player.TPNativePlayer

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

object PlayerUtils {

    private const val TAG = "MicroMsg.Kids.MMCamera"

    // Notified by the runnable that opens the camera on the worker thread
    @JvmField
    val lock = Object()

    /**
     * Wraps a camera opened directly when no looper is given, or through openCameraOnLooper
     * otherwise. A failure is caught and retried once only on API 28 and above; below 28 any
     * exception from opening reaches the caller.
     */
    fun openCamera(
        cameraId: Int,
        looper: Looper?
    ): CameraWrapper {
        return if (Build.VERSION.SDK_INT >= 28) {
            try {
                val camera = if (looper == null) {
                    Camera.open(cameraId)
                } else {
                    openCameraOnLooper(cameraId, looper)
                }
                CameraWrapper(camera)
            } catch (e: Exception) {
                LogUtil.error(
                    TAG,
                    e,
                    "opnImpl error, try camera directly, myLooper: %s",
                    Looper.myLooper()
                )
                // On retry, a thread without its own looper takes the worker-thread route, while a
                // looper thread calls Camera.open directly. An exception here is not caught.
                if (Looper.myLooper() == null) {
                    CameraWrapper(openCameraOnLooper(cameraId, looper))
                } else {
                    CameraWrapper(Camera.open(cameraId))
                }
            }
        } else {
            val camera = if (looper == null) {
                Camera.open(cameraId)
            } else {
                openCameraOnLooper(cameraId, looper)
            }
            CameraWrapper(camera)
        }
    }

    /**
     * Returns the camera opened for cameraId. It returns null if the worker has stored nothing
     * when the wait ends, or if the wait fails, because errors from waiting are only logged.
     */
    fun openCameraOnLooper(
        cameraId: Int,
        looper: Looper?
    ): Camera? {
        // The camera is opened inline only when the main looper is requested and the caller is
        // already on it; a negative cameraId then selects the no-argument Camera.open. Every other
        // case, including a null looper, takes the worker path.
        if (looper === Looper.getMainLooper() && Looper.getMainLooper() === Looper.myLooper()) {
            return if (cameraId >= 0) Camera.open(cameraId) else Camera.open()
        }

        val result = arrayOfNulls<Camera>(1)

        // The runnable writes into slot 0 of result, so this one-element array is the only channel
        // back to this thread.
        ThreadPool.instance.execute(CameraOpenRunnable(cameraId, result, 1))

        // Checking result[0] while holding the lock skips the wait when the worker has already
        // stored the camera.
        synchronized(lock) {

            try {
                // Wait once for the worker thread to store the opened camera
                if (result[0] == null) {
                    lock.wait()
                }
                LogUtil.info(TAG, "openCamera wait finish", null)
            } catch (e: Exception) {
                LogUtil.error(TAG, e, "MMCamera_openLooperNull wait error")
            }
        }

        return result[0]
    }

    /**
     * Produces a Handler whose messages are asynchronous where possible. API 28 and above use
     * HandlerCompat.createAsync; older releases call the three-argument constructor by reflection
     * with async set to true.
     */
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerCompat.createAsync(looper)
        }

        return try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )

            constructor.newInstance(looper, null, true)
        } catch (e: IllegalAccessException) {
            Log.w(
                "HandlerCompat",
                "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                e
            )
            Handler(looper)
        } catch (e: InstantiationException) {
            Log.w(
                "HandlerCompat",
                "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                e
            )
            Handler(looper)
        } catch (e: NoSuchMethodException) {
            Log.w(
                "HandlerCompat",
                "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                e
            )
            Handler(looper)
        } catch (e: InvocationTargetException) {
            // An exception thrown by the constructor itself is unwrapped: a RuntimeException or
            // Error is rethrown as is, and any other cause is wrapped in a RuntimeException.
            when (val cause = e.cause) {
                is RuntimeException -> throw cause
                is Error -> throw cause
                else -> throw RuntimeException(cause)
            }
        }
    }

    /**
     * Builds the first continuation of block without running it. A block that is already a
     * BaseContinuationImpl creates its own instance bound to completion; any other block is
     * wrapped in a suspend-lambda adapter.
     */
    fun startCoroutine(
        block: ClickCallback,
        completion: Continuation<Any?>
    ): Continuation<Any?> {

        @Suppress("UNCHECKED_CAST")
        return if (block is BaseContinuationImpl) {
            block.create(completion) as Continuation<Any?>
        } else {
            val context = completion.context
            // This identity test picks the adapter that carries no context when completion's
            // context is exactly AccountDetailRecomposeBlock.INSTANCE. Any other context is passed
            // into the adapter.
            if (context === AccountDetailRecomposeBlock.INSTANCE) {
                SuspendLambdaNoContext(block, completion)
            } else {
                SuspendLambdaWithContext(completion, context, block)
            }
        }
    }

    /**
     * Makes the same choice as startCoroutine, handing receiver to create or to the adapter so the
     * block runs with it as its receiver.
     */
    fun startCoroutineWithReceiver(
        block: ComposableFunction2,
        receiver: Any?,
        completion: Continuation<Any?>
    ): Continuation<Any?> {

        @Suppress("UNCHECKED_CAST")
        return if (block is BaseContinuationImpl) {
            block.create(receiver, completion) as Continuation<Any?>
        } else {
            val context = completion.context
            if (context === AccountDetailRecomposeBlock.INSTANCE) {
                SuspendReceiverLambdaNoContext(block, receiver, completion)
            } else {
                SuspendReceiverLambdaWithContext(completion, context, block, receiver)
            }
        }
    }

    /**
     * Returns a ClipPlayerImpl assembled field by field when enableThumb is true, and otherwise a
     * SystemClipPlayer built straight from context and config.
     */
    fun createPlayer(
        context: Context,
        enableThumb: Boolean,
        config: PlayerConfig
    ): PlayerBase {

        if (enableThumb) {
            val player = ClipPlayerImpl(1)

            player.state = 0
            // keyHolder later reads the tag back from the holder's value, so that line throws if
            // the value is not a PlayerConfig or its tag is not a String.
            val thumbConfig = PlayerConfig(config, "TPSystemClipPlayer")
            player.config = thumbConfig

            val clipPlayer = ViewModelProviderHolder(thumbConfig)
            player.configHolder = clipPlayer
            player.context = context
            player.componentHolder = ComponentHolder()
            player.membersList = MembersListLambda()
            player.selfHolder = ViewModelProviderHolder(player, 13)
            player.keyHolder = PlayerKeyHolder((clipPlayer.value as PlayerConfig).tag as String)
            player.componentWrapper = ViewModelProviderHolder(player.componentHolder, 8)
            player.items = ArrayList()

            return player
        }
        return SystemClipPlayer(context, config)
    }

    /**
     * Assembles a ThumbPlayerCore around a new TPNativePlayer. Five new callback objects are
     * handed to the native player, every option map starts empty, and the key holder takes the tag
     * of the config held under the "TPThumbPlayer" label.
     */
    fun createThumbPlayer(
        context: Context,
        config: PlayerConfig
    ): ThumbPlayerCore {
        val core = ThumbPlayerCore()

        val audioMixAdjuster = CallbackAdapter(0)
        val clear = PaymentEventCallback(0)
        val remove = CallbackAdapter(0)
        val set = PaymentEventCallback(0)
        val add = CallbackAdapter(0)

        val clipPlayer = ViewModelProviderHolder(config, "TPThumbPlayer")
        core.configHolder = clipPlayer

        val player = TPNativePlayer(context)
        core.nativePlayer = player

        player.x(audioMixAdjuster)
        core.nativePlayer.p(clear)
        core.nativePlayer.C(remove)
        core.nativePlayer.B(set)
        core.nativePlayer.A(add)

        val maps = PlayerMaps()
        maps.longOptions = HashMap()
        maps.floatOptions = HashMap()
        maps.boolOptions = HashMap()
        maps.intOptions = HashMap()
        maps.stringOptions = HashMap()
        maps.objectOptions = HashMap()
        core.maps = maps

        core.keyHolder = PlayerKeyHolder((clipPlayer.value as PlayerConfig).tag as String)

        // The handler is bound to the calling thread's looper if it has one, otherwise to the main
        // looper. core.handler stays null only when neither exists.
        val looper = Looper.myLooper()
        when {
            looper != null -> {
                core.handler = ThumbPlayerHandler(core, looper, core)
            }
            Looper.getMainLooper() != null -> {
                core.handler = ThumbPlayerHandler(core, Looper.getMainLooper(), core)
            }
            else -> {
                core.handler = null
            }
        }

        return core
    }

    /**
     * Creates clazz through its no-argument constructor. A missing, inaccessible or
     * non-instantiable constructor becomes a RuntimeException naming the class, and a result that
     * is not a ViewModel fails the cast with ClassCastException.
     */
    fun createViewModel(clazz: Class<*>): ViewModel {
        return try {
            clazz.getDeclaredConstructor().newInstance() as ViewModel
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of " + clazz, e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of " + clazz, e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of " + clazz, e)
        }
    }

    /**
     * Only the presence of debugLogger is checked, and it is never called. When it is set, the
     * line goes to ContextFactory.error under the tag "tpdlnative"; otherwise it goes to Log.e
     * with msg folded into the tag and id as the message. logInfo follows the same split at info
     * level.
     */
    fun logError(
        msg: String,
        id: String
    ) {
        if (debugLogger != null) {
            ContextFactory.error(
                "tpdlnative",
                StringBuilderUtil.build(0, "[", msg, ":", "] ").append(id).toString()
            )
        } else {
            Log.e("[tpdlnative][$msg:0]", id)
        }
    }

    fun enumEntries(entries: Array<Enum<*>>): EnumEntriesImpl {
        return EnumEntriesImpl(entries)
    }

    fun logInfo(
        msg: String,
        id: String
    ) {
        if (debugLogger != null) {
            ContextFactory.info(
                "tpdlnative",
                StringBuilderUtil.build(0, "[", msg, ":", "] ").append(id).toString()
            )
        } else {
            Log.i("[tpdlnative][$msg:0]", id)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun Continuation<Any?>.intercepted(): Continuation<Any?> {
        // Delegates to IntrinsicContinuation.intercepted when the receiver is one; any other
        // continuation is returned unchanged.
        return (this as? IntrinsicContinuation)?.intercepted() ?: this
    }

    /**
     * isTraceEnabled fills both fields the first time it takes the reflective path and reuses them
     * afterwards, so the field and method lookups happen only once.
     */
    var traceTag: Long = 0
    var isTagEnabledMethod: Method? = null

    /**
     * The public Trace.isEnabled is tried first while no reflective method is cached. If that API
     * is missing, the linkage error is swallowed and the hidden isTagEnabled is called with the
     * TRACE_TAG_APP value instead.
     */
    fun isTraceEnabled(): Boolean {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled()
            }
        } catch (ignored: NoSuchMethodError) {
        } catch (ignored: NoClassDefFoundError) {
        }

        return try {
            if (isTagEnabledMethod == null) {
                traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null as Any?)
                isTagEnabledMethod = Trace::class.java
                    .getMethod("isTagEnabled", java.lang.Long.TYPE)
            }
            isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
        } catch (e: Exception) {
            // An exception raised inside isTagEnabled is rethrown, unwrapped when it is a
            // RuntimeException. Lookup failures are only logged and reported as tracing being off.
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
            false
        }
    }

    fun String?.isSupportedScheme(): Boolean {
        if (TextUtils.isEmpty(this)) {
            return false
        }
        return try {
            val parts = Pattern.compile(":").split(this!!)
            parts[0].matches(Regex("^((https|http|ftp|rtsp|mms)?)"))
        } catch (e: PatternSyntaxException) {
            false
        }
    }

    /**
     * The builder is both the receiver and the completion of the sequence body. The continuation
     * is only created and stored in nextStep, so the body has not run yet when the builder is
     * returned.
     */
    fun createSequence(block: ComposableFunction2): SequenceBuilder {
        val builder = SequenceBuilder()
        val iterator = startCoroutineWithReceiver(block, builder as Any, builder)
        builder.nextStep = iterator

        return builder
    }

    fun View.enableNestedScrolling() {
        isNestedScrollingEnabled = true
    }

    fun invoke(level: Int, msg: String?) {
        printLog(level, "PlayerCore", msg)
    }

    /**
     * A registered logger receives every call unchanged. Without one, levels 0 to 4 map to
     * verbose, debug, info, warn and error, and any other level falls back to verbose.
     */
    fun printLog(
        level: Int,
        tag: String?,
        msg: String?
    ) {
        val logger = logger
        if (logger != null) {
            logger.onPrintLog(level, tag, msg)
            return
        }

        when (level) {
            0 -> Log.v(tag, msg)
            1 -> Log.d(tag, msg)
            2 -> Log.i(tag, msg)
            3 -> Log.w(tag, msg)
            4 -> Log.e(tag, msg)
            else -> Log.v(tag, msg)
        }
    }

    var logger: PrintLogger? = null
    var debugLogger: CallbackAdapter? = null

    /**
     * Returns a remembered PermissionLauncher tied to an activity result registry. The owner comes
     * from LocalActivityResultRegistryOwner or else from the first ContextWrapper in the context
     * chain that implements ActivityResultRegistryOwner; with neither, composition fails with
     * IllegalStateException.
     */
    @Composable
    fun rememberResultRegistry(
        target: KeepAliveManager,
        callback: ClickCallback
    ): PermissionLauncher {

        // rememberUpdatedState lets the launcher and the effect read the latest target and
        // callback without being recreated when those change.
        val currentTarget = rememberUpdatedState(target)
        val currentCallback = rememberUpdatedState(callback)

        // rememberSaveable keeps this key the same across recompositions and across saved-state
        // restoration.
        val pendingResults: String = rememberSaveable(init = RegistryKeyFactory.INSTANCE)

        val owner = LocalActivityResultRegistryOwner.compositionLocal.current as ActivityResultRegistryOwner?
        var resolvedOwner = owner

        if (resolvedOwner == null) {
            val context = LocalContext.current
            var ctx: Context? = context

            // Walk the wrapped contexts until one provides the registry
            while (ctx is ContextWrapper) {
                if (ctx is ActivityResultRegistryOwner) {
                    resolvedOwner = ctx
                    break
                }
                ctx = ctx.baseContext
            }
        }

        if (resolvedOwner == null) {
            throw IllegalStateException(
                "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
            )
        }

        // The resolved owner must also be a RegistryHost, or this cast throws.
        val registryOwner = resolvedOwner as RegistryHost

        val holder = remember { ResultHolder() }
        val launcher = remember { PermissionLauncher(holder, currentTarget) }

        val registry = registryOwner.registry

        // The effect is disposed and run again whenever the registry, the saved key or target
        // changes. Changes to callback are read through currentCallback instead.
        DisposableEffect(registry, pendingResults, target, ScreenContentLambda(
                holder,
                registry,
                pendingResults,
                target,
                currentCallback,
                4
            )
        )

        return launcher
    }

    /**
     * end is exclusive, so start >= end leaves the array unchanged; indices outside the array
     * throw.
     */
    inline fun Array<Any?>.fillNulls(start: Int, end: Int) {
        for (i in start until end) {
            this[i] = null
        }
    }

    fun <T> singletonSet(element: T): Set<T> {
        return Collections.singleton(element)
    }

    /**
     * Below API 30 the callback is also stored as a view tag under a fixed resource id. On every
     * level the insets listener wraps both view and update.
     */
    fun view(view: ViewGroup, update: InsetsCallback) {
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(2131034215, update)
        }

        view.setOnApplyWindowInsetsListener(
            InsetsListener(view, update)
        )
    }

    // Converts the value read as unsigned 64-bit to a double
    inline fun Long.unsignedLongToDouble(): Double {
        // The shift with ushr treats the sign bit as data, so the top 53 bits convert to a double
        // exactly and the low 11 bits are added back. For -1L, high is 9007199254740991 and low is
        // 2047, giving about 1.8446744073709552E19 instead of -1.0.
        val high = (this ushr 11).toDouble()
        val low = (this and 0x7FFL).toDouble()
        return high * 2048.0 + low
    }
}
