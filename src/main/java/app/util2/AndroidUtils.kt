/*
 * Holds process-wide static state and helpers that Java callers reach through @JvmStatic and
 * @JvmField. The central path is injectApplicationContext. It builds an application object without
 * running its constructor and wraps the given context. It then publishes that wrapper into this
 * object's and BaseApplication's static fields and registers a telephony listener. Code that reads
 * appContext, baseContext or contextWrapper needs that call to have run first. The other helpers
 * stand alone: trace checks with cached reflection, file copying and temp files, mapping content
 * URIs, null checks that trim their own stack frames, permission checks and single-element
 * coroutine-context operations.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.os.Trace
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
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
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.regex.PatternSyntaxException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object AndroidUtils {

    /**
     * In milliseconds, so the default is 10 seconds.
     */
    @JvmField var defaultTimeoutMs: Long = 10000L

    /* ── Application / Context ──────────────────────────── */

    @SuppressLint("StaticFieldLeak")
    @JvmField var appContext: Context? = null

    @JvmField var contextWrapper: ContextWrapper? = null
    @JvmField var baseContext: Context? = null
    /**
     * isDefaultPackage compares against this value, and injectApplicationContext sets it back to
     * the same literal.
     */
    @JvmField var packageName: String = "com.tencent.wechatkids"

    @JvmStatic
    fun isDefaultPackage(): Boolean {
        return packageName == "com.tencent.wechatkids"
    }

    // Allocates a BaseApplication without running its constructor and attaches a wrapped context to it.
    @JvmStatic
    fun injectApplicationContext(applicationContext: Context) {
        // Every Throwable is caught and only logged, so a failure part way leaves the fields
        // assigned before it in place. For example, if registerPhoneListener throws, all context
        // fields are already set.
        try {
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val theUnsafeField = unsafeClass.getDeclaredField("theUnsafe")
            theUnsafeField.isAccessible = true
            val unsafeInstance = theUnsafeField[null]

            val allocateInstance = unsafeInstance.javaClass
                .getMethod("allocateInstance", Class::class.java)
            // allocateInstance skips every constructor, so the BaseApplication instance starts
            // with default field values and gets its context only through the attach call below.
            val mockApp = allocateInstance
                .invoke(unsafeInstance, BaseApplication::class.java) as BaseApplication

            // attachBaseContext is protected on ContextWrapper, so it is reached by reflection
            // with accessibility turned on.
            val attachMethod = ContextWrapper::class.java.getDeclaredMethod(
                "attachBaseContext", Context::class.java,
            )
            attachMethod.isAccessible = true
            // Wrapping applicationContext rather than the argument keeps a short-lived context,
            // such as an Activity, out of these static fields.
            val wrapped = ContextWrapper(applicationContext.applicationContext)
            attachMethod.invoke(mockApp, wrapped)

            BaseApplication.app = mockApp
            BaseApplication.appContext = wrapped
            baseContext = wrapped
            packageName = "com.tencent.wechatkids"
            com.tencent.mars.xlog.Log.e(
                "MicroMsg.Kids.MMApplicationContext",
                "setup application context for package: $packageName",
            )
            contextWrapper = wrapped
            appContext = wrapped

            registerPhoneListener(wrapped)
        } catch (t: Throwable) {
            Log.e("App", "Failed to mock BaseApplication: ${t.message}", t)
        }
    }

    /* ── Telephony ──────────────────────────────────────── */

    @JvmStatic
    fun registerPhoneListener(context: Context) {
        // Overwrites appContext even when it was set earlier, so the most recently registered
        // context wins.
        appContext = context
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        tm.listen(com.tencent.mars.comm.b_2(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    /* ── Camera ─────────────────────────────────────────── */

    @JvmField val cameraLock = Object()

    /* ── Trace / Profiling ──────────────────────────────── */

    @JvmField var traceTag: Long = 0L
    @JvmField var isTagEnabledMethod: Method? = null

    /**
     * Prefers Trace.isEnabled. If that method or class is missing at run time, it falls back to
     * the hidden isTagEnabled(TRACE_TAG_APP) via reflection. The Method and the tag are cached in
     * the fields above after the first lookup.
     */
    val isTraceEnabled: Boolean
        get() {
            try {
                // After the fallback has cached a Method, this branch is skipped, so later calls
                // go straight to reflection.
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (_: NoSuchMethodError) {
            } catch (_: NoClassDefFoundError) {
            }
            try {
                if (isTagEnabledMethod == null) {
                    traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                }
                return isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is unwrapped and rethrown. Lookup or
                // access failures are only logged and end in false.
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
        // Holding the stream in a nullable var lets the finally block close it even when
        // openRawResource throws, and closeQuietly ignores the null.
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
        // Disk writes are allowed for this thread while copying, and the previous StrictMode
        // policy is restored in finally whatever the outcome.
        val origStrictPolicy = StrictMode.allowThreadDiskWrites()
        var out: FileOutputStream? = null
        try {
            // append is false, so an existing file is truncated. The input stream is not closed
            // here; the caller owns it.
            out = FileOutputStream(destFile, false)
            val buffer = ByteArray(1024)
            var count: Int
            // Copies in 1024-byte chunks until read returns -1. Only IOException turns into false;
            // other exceptions propagate after cleanup.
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
        // Null is allowed, and an IOException from close is swallowed so it cannot mask an earlier
        // exception inside a finally block.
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
        // With pid 1234 and tid 5678, the candidates are .font1234-5678-0 through
        // .font1234-5678-99.
        val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
        for (i in 0..99) {
            val file = File(cacheDir, prefix + i)
            try {
                // createNewFile returns true only if this call created the file, so two threads or
                // processes never get the same name. Null comes back after 100 taken or failing
                // names.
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
            // The lookup returns null both when the provider returns no descriptor and on
            // IOException. Other exceptions, such as SecurityException, propagate.
            val pfd = context.contentResolver.openFileDescriptor(uri, "r", null)
                ?: return null
            pfd.use {
                FileInputStream(pfd.fileDescriptor).use { fis ->
                    val channel = fis.channel
                    // Maps the whole file read-only. A MappedByteBuffer stays valid after its
                    // channel and descriptor are closed, so the use blocks can release them on
                    // return.
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                }
            }
        } catch (_: IOException) {
            return null
        }
    }

    /* ── Collections ────────────────────────────────────── */

    @JvmStatic
    fun singletonSet(element: Any?): Set<Any?> {
        return Collections.singleton(element)
    }

    /* ── Kotlin intrinsics ──────────────────────────────── */

    @JvmStatic
    fun buildNullParamMessage(paramName: String): String {
        // Walks past the first run of this class's frames and takes the frame right after it as
        // the caller. For example: getStackTrace, buildNullParamMessage, requireNonNullNamed,
        // caller gives caller.
        val stackTrace = Thread.currentThread().stackTrace
        val thisClass = AndroidUtils::class.java.name
        var idx = 0
        while (stackTrace[idx].className != thisClass) idx++
        while (stackTrace[idx].className == thisClass) idx++
        val frame = stackTrace[idx]
        return "Parameter specified as non-null is null: " +
               "method ${frame.className}.${frame.methodName}, parameter $paramName"
    }

    // Drops the frames up to and including the last one of this class.
    @JvmStatic
    fun trimStackTrace(e: RuntimeException) {
        // If no frame belongs to this class, lastIndex stays -1 and the whole trace is kept.
        val thisClass = AndroidUtils::class.java.name
        val stackTrace = e.stackTrace
        val length = stackTrace.size
        var lastIndex = -1
        for (i in 0 until length) {
            if (thisClass == stackTrace[i].className) {
                lastIndex = i
            }
        }
        e.stackTrace = stackTrace.copyOfRange(lastIndex + 1, length)
    }

    @JvmStatic
    fun throwNotInitialized(propertyName: String): Nothing {
        // Throws rather than returns, so the Nothing return type lets callers use it in expression
        // position.
        val e = UninitializedPropertyAccessException(
            "lateinit property $propertyName has not been initialized",
        )
        trimStackTrace(e)
        throw e
    }

    /**
     * Names the caller's method in the message via buildNullParamMessage, while requireNonNull
     * uses the given message as is.
     */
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
    fun isMinusOne(value: Float?): Boolean {
        // Null yields false rather than a comparison.
        return value != null && value == -1.0f
    }

    @JvmStatic
    fun objectsEqual(a: Any?, b: Any?): Boolean {
        return a == b
    }

    @JvmStatic
    fun createViewModel(modelClass: Class<*>): ViewModel {
        try {
            // Uses the no-argument declared constructor. A constructor that throws surfaces as
            // InvocationTargetException, which is not wrapped here. A class that is not a
            // ViewModel fails the cast with ClassCastException.
            return modelClass.getDeclaredConstructor().newInstance() as ViewModel
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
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
        // Below API 33 POST_NOTIFICATIONS is not a runtime permission, so the notification setting
        // decides. 0 and -1 match PackageManager's granted and denied values.
        if (Build.VERSION.SDK_INT < 33 &&
            permission.let { android.text.TextUtils.equals("android.permission.POST_NOTIFICATIONS", it) }
        ) {
            return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) 0 else -1
        }
        return context.checkPermission(permission, Process.myPid(), android.os.Process.myUid())
    }

    /* ── CoroutineContext ───────────────────────────────── */

    @JvmStatic
    fun combineContext(
        left: CoroutineContext.Element,
        context: CoroutineContext,
    ): CoroutineContext {
        // The identity check skips the plus call for an empty context. Otherwise an element in
        // context with the same key replaces left.
        return if (context !== EmptyCoroutineContext) {
            left + context
        } else {
            left
        }
    }

    @JvmStatic
    fun withoutKey(
        element: CoroutineContext.Element,
        key: CoroutineContext.Key<*>,
    ): CoroutineContext {
        // Follows CoroutineContext.minusKey for a single element: removing its own key leaves an
        // empty context.
        return if (element.key == key) EmptyCoroutineContext else element
    }

    @JvmStatic
    fun foldContext(
        element: CoroutineContext.Element,
        initial: Any?,
        operation: (Any?, CoroutineContext.Element) -> Any?,
    ): Any? {
        // Follows fold for a single element: the operation runs exactly once.
        return operation(initial, element)
    }

    @JvmStatic
    fun getElement(
        element: CoroutineContext.Element,
        key: CoroutineContext.Key<*>,
    ): CoroutineContext.Element? {
        // Follows get for a single element: it returns itself only for a matching key.
        return if (element.key == key) element else null
    }

    /* ── Interceptor / window insets ────────────────────── */

    @JvmStatic
    fun createInterceptor(listener: ViewFinder): Lazy<Any?> {
        // listener acts as the initializer. With the default synchronized mode it runs on the
        // first read of value, and the result is cached.
        return lazy(listener)
    }


}
