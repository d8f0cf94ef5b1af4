/*
 * Static helpers that route RxJava errors, resolve schedulers, wrap the default EventBus so misuse
 * is logged rather than thrown, set up threading at boot, and look up the application, plus small
 * list, string, file and stream utilities. errorHandler is the shared state: setErrorHandler
 * writes it, and reportError reads it once per call. initThreading must run before code that reads
 * BitmapUtil.threadContext, BitmapUtil.rateLimiter or Scheduler.instance. It calls initThreadPool
 * itself when the config asks for it. getAppContext and getAppInstance only succeed once
 * BaseApplication's static fields are set.
 */
package app.rx;

import app.bridge.AppCallbackHub;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.ExceptionHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import app.network.BootOptions;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import app.ratelimit.BlockingRateLimit;
import app.ratelimit.FixedCountRule;
import app.ratelimit.NoLimitRule;
import app.ratelimit.RateLimitRule;
import app.reflect.FieldAccessor;
import app.support2.CallerTrace;
import app.support2.Log2;
import app.threadctx.ThreadContext;
import app.util2.AndroidUtils;
import camera2.AlitaHolder;
import camera2.CallTimeoutTask;
import camera2.ProcessType;
import camera2.Scheduler;
import camera2.ThreadConfig;
import task.scheduler.AbstractObservable;
import ui.BitmapUtil;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.tencent.wechatkids.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.logging.Level;

public abstract class RxRuntime {
    /**
     * Volatile so that a handler set on one thread is seen by reportError on another thread.
     */
    public static volatile Consumer errorHandler;

    /**
     * Runs the callable and hands its result to BitmapUtil.requireNonNull before the cast. Any
     * throwable goes through ExceptionHelper.wrapOrThrow, which rethrows an Error, throws a
     * RuntimeException as it is and wraps a checked exception in a RuntimeException.
     */
    public static io.reactivex.Scheduler callNonNull(Callable callable) {
        try {
            Object object = callable.call();
            BitmapUtil.requireNonNull(object, "Scheduler Callable result can't be null");
            return (io.reactivex.Scheduler) object;
        } catch (Throwable t) {
            throw ExceptionHelper.wrapOrThrow(t);
        }
    }

    /**
     * Checks radix 10 against the range 2..36. The last value is 36 and 10 > 36 is false, so with
     * these constants the method returns without throwing.
     */
    public static final void checkRadixRange() {
        IntRange range = new IntRange(2, 36);
        if (10 > range.getLast()) {
            String str = String.valueOf(range);
            throw new IllegalArgumentException("radix " + 10 + " was not in valid range " + str);
        }
    }

    public static CallerTrace createQueue() {
        return new CallerTrace();
    }

    /**
     * A null subscriber gives false without touching the bus. Otherwise the query runs while
     * holding the bus instance's lock.
     */
    public static boolean isRegistered(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        AndroidUtils.checkNotNullMessage(eventBus, "getDefault()");
        boolean containsKey;
        if (subscriber == null) {
            containsKey = false;
        } else {
            synchronized (eventBus) {
                containsKey = eventBus.isRegistered(subscriber);
            }
        }
        return containsKey;
    }

    public static void reportError(Throwable th) {
        // The handler is read into a local once, so a concurrent setErrorHandler cannot swap it
        // partway through this call.
        Consumer handler = errorHandler;
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof OnErrorNotImplementedException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof CompositeException)) {
            th = new UndeliverableException(th);
        }
        if (handler != null) {
            try {
                handler.accept(th);
                return;
            } catch (Throwable t) {
                // If the handler itself throws, that throwable goes to the thread's uncaught
                // handler. Control then falls through, so the original error is printed and sent
                // there as well.
                t.printStackTrace();
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
            }
        }
        th.printStackTrace();
        Thread thread2 = Thread.currentThread();
        thread2.getUncaughtExceptionHandler().uncaughtException(thread2, th);
    }

    /**
     * A null resource is skipped, and an IOException is only logged. Runtime exceptions from close
     * still propagate.
     */
    public static void closeQuietly(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException e) {
                Log2.errorWithThrowable("MicroMsg.Kids.Util", e, "qualityClose");
            }
        }
    }

    public static void initThreading(Context context, AlitaHolder alitaHolder) {
        // The hubs are created first because initThreadPool, called near the end, logs its
        // failures through mainHub.
        AbstractObservable.mainHub = new AppCallbackHub(0);
        AbstractObservable.auxHub = new AppCallbackHub(0);
        AbstractObservable.extraHub = new AppCallbackHub(0);
        BootOptions bootOptions = new BootOptions(16);
        ThreadConfig config;
        if (AndroidUtils.isDefaultPackage()) {
            config = ProcessType.MAIN_PROCESS.createConfig(bootOptions);
        } else {
            config = ProcessType.OTHER.createConfig(bootOptions);
        }
        BitmapUtil.threadContext = new ThreadContext(context, config);
        // Worked example: threadCount 8 gives maxThreadNum 4 and alitaMaxThreadNum 1. threadCount
        // 1 gives 0 for both before the floor, so both become 1.
        int maxThreadNum = Math.max(1, config.threadCount / 2);
        int alitaMaxThreadNum = Math.max(1, maxThreadNum / 3);
        int ordinal = config.poolType;
        // poolType 0 throws a NullPointerException before any limiter or scheduler is set. Values
        // 1 to 3 choose the third RateLimitRule argument (1, 2, 0), 4 and 5 use the alita count
        // differently, and anything else means no limit.
        if (ordinal == 0) {
            throw null;
        }
        switch (ordinal) {
            case 1:
                BitmapUtil.rateLimiter = new RateLimitRule(maxThreadNum, alitaMaxThreadNum, 1);
                break;
            case 2:
                BitmapUtil.rateLimiter = new RateLimitRule(maxThreadNum, alitaMaxThreadNum, 2);
                break;
            case 3:
                BitmapUtil.rateLimiter = new RateLimitRule(maxThreadNum, alitaMaxThreadNum, 0);
                break;
            case 4:
                BitmapUtil.rateLimiter = new FixedCountRule(maxThreadNum);
                break;
            case 5:
                BitmapUtil.rateLimiter = new BlockingRateLimit(alitaMaxThreadNum, alitaMaxThreadNum);
                break;
            default:
                BitmapUtil.rateLimiter = new NoLimitRule();
                break;
        }
        // The lock on the Scheduler class pairs with any reader that synchronizes on the same
        // class.
        synchronized (Scheduler.class) {
            Scheduler.instance = new Scheduler(config);
        }
        if (config.replaceAsyncTaskExecutor) {
            initThreadPool();
        }
        Log2.info("MicroMsg.ThreadBootDelegate", "onBootDone: setup stub", null);
    }

    public static final void unregisterBus(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        boolean containsKey;
        synchronized (bus) {
            containsKey = bus.isRegistered(subscriber);
        }
        // Only a subscriber the bus reports as registered is passed to unregister. Null and
        // unregistered subscribers are only logged, with the class name when there is one.
        if (containsKey) {
            EventBus eventBus = EventBus.getDefault();
            eventBus.unregister(subscriber);
        } else if (subscriber == null) {
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.EventButExtensions", "unregister before register", null);
        } else {
            Class cls = subscriber.getClass();
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.EventButExtensions", "unregister before register : ".concat(cls.getSimpleName()), null);
        }
    }

    /**
     * Always returns a new mutable ArrayList holding a copy, so later changes never reach the
     * caller's array.
     */
    public static final ArrayList newArrayList(Object... objArr) {
        if (objArr.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(Arrays.asList(objArr));
    }

    /**
     * The result of mkdirs is not used; existence is checked again instead. Null means the
     * directory still doesn't exist. exists() is also true for a plain file at that path, so such
     * a path is returned too.
     */
    public static String ensureDir(String str) {
        AndroidUtils.requireNonNullNamed(str, "dir");
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.exists()) {
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.PathUtil", "createDir(): fail to create dir=".concat(str), null);
            return null;
        }
        return str;
    }

    public static final Object wrapError(Throwable th) {
        // Returns the Kotlin failure wrapper around th, which is the value a failed Result holds.
        return ResultKt.createFailure(th);
    }

    /**
     * Exact equality is tried first. With z false nothing else matches. With z true the characters
     * are compared upper-cased, then lower-cased again, which also catches letters whose case
     * mappings differ one way only; for example, 'a' and 'A' match.
     */
    public static final boolean charEqualsIgnoreCase(char c, char d, boolean z) {
        if (c == d) {
            return true;
        }
        if (!z) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(d);
        if (upperCase != upperCase2 && Character.toLowerCase(upperCase) != Character.toLowerCase(upperCase2)) {
            return false;
        }
        return true;
    }

    /**
     * "activity" is the activity-manager service name. Bytes are divided down with truncation:
     * 1,572,864,000 bytes becomes 1500 MB. A missing service gives 0.
     */
    public static long getAvailableMemoryMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return (memoryInfo.availMem / 1024) / 1024;
    }

    public static Context getAppContext() {
        Context appContext = BaseApplication.appContext;
        if (appContext != null) {
            return appContext;
        }
        // The trailing throw null means the caller never gets null back: either
        // throwNotInitialized throws, or a NullPointerException follows.
        AndroidUtils.throwNotInitialized("context");
        throw null;
    }

    public static BaseApplication getAppInstance() {
        BaseApplication baseApplication = BaseApplication.app;
        if (baseApplication != null) {
            return baseApplication;
        }
        AndroidUtils.throwNotInitialized("instance");
        throw null;
    }

    /**
     * Uses reflection to replace AsyncTask's static THREAD_POOL_EXECUTOR (null receiver) with a
     * CallTimeoutTask. Any Exception here, including a failed executor cast, is logged to mainHub
     * rather than thrown.
     */
    public static void initThreadPool() {
        try {
            Executor executor = (Executor) BitmapUtil.getExecutor();
            CallTimeoutTask callTimeoutTask = new CallTimeoutTask();
            FieldAccessor accessor = new FieldAccessor(AsyncTask.class, "THREAD_POOL_EXECUTOR");
            synchronized (accessor) {
                accessor.set(null, callTimeoutTask);
            }
        } catch (Exception e) {
            AbstractObservable.mainHub.log("ThreadModuleBoot", e.toString());
        }
    }

    public static boolean isNullOrEmpty(String str) {
        // Unlike isBlank, a string of spaces counts as non-empty here.
        return str == null || str.length() <= 0;
    }

    public static final List singletonListOf(Object element) {
        // The list is immutable and has exactly one element, which may be null.
        List singletonList = Collections.singletonList(element);
        AndroidUtils.checkNotNullMessage(singletonList, "singletonList(element)");
        return singletonList;
    }

    public static final List listOfArray(Object... objArr) {
        // A non-empty result is Arrays.asList, which is fixed-size and writes through to the
        // caller's array. An empty result is the library's shared empty list.
        if (objArr.length > 0) {
            List list = Arrays.asList(objArr);
            AndroidUtils.checkNotNullMessage(list, "asList(this)");
            return list;
        }
        List emptyList = CollectionsKt.emptyList();
        return emptyList;
    }

    public static void checkRunnable( Runnable runnable) {
        if ( runnable == null) {
            throw new NullPointerException( "run is null");
        }
    }

    public static final void postEvent(Object payload) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(payload);
    }

    public static final void registerBus2(Object subscriber) {
        if (subscriber == null) {
            // A null subscriber is logged and ignored rather than passed to EventBus.
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.EventButExtensions", "registerBus(): try to register a null object", null);
            return;
        }
        try {
            EventBus eventBus = EventBus.getDefault();
            eventBus.register(subscriber);
        } catch (EventBusException subscriberException) {
            Class<?> cls = subscriber.getClass();
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.EventButExtensions", " " + cls.getSimpleName() + " " + subscriberException.getMessage(), null);
        }
    }

    public static void setErrorHandler(Consumer handler) {
        // Passing null clears both handlers. reportError then falls back to printing the error and
        // calling the thread's uncaught handler.
        errorHandler = handler;
        // The reactive library in the build reports undelivered errors through its own plugins.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(handler);
    }

    /**
     * Captures printStackTrace into memory using the default charset. Any exception along the way
     * gives "" instead of a partial trace.
     */
    public static String stackTraceToString(Throwable th) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            PrintStream printStream = new PrintStream(byteArrayOutputStream);
            th.printStackTrace(printStream);
            String trace = byteArrayOutputStream.toString();
            printStream.close();
            byteArrayOutputStream.close();
            return trace;
        } catch (Exception e) {
            return "";
        }
    }

    /** Registers subscriber on the default event bus; see registerBus2. */
    public static final void registerBus(Object subscriber) {
        registerBus2(subscriber);
    }

    /**
     * Same as registerBus; both go through registerBus2.
     */
    public static final void register(Object subscriber) {
        registerBus2(subscriber);
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context appContext() {
        return getAppContext();
    }

    public static BaseApplication app() {
        return getAppInstance();
    }

    public static BaseApplication getApplication() {
        return getAppInstance();
    }

    /**
     * Cuts str to at most maxLength characters; with ellipsis set, a cut string ends in "...".
     * A null string gives "".
     */
    public static String truncate(String str, int maxLength, boolean ellipsis) {
        if (str == null) {
            return "";
        }
        if (str.length() <= maxLength) {
            return str;
        }
        // ("abcdef", 4, true) gives "abcd...", so a cut result can be maxLength + 3 characters
        // long. A negative maxLength on a non-null string makes substring throw.
        String cut = str.substring(0, maxLength);
        return ellipsis ? cut + "..." : cut;
    }

    public static final List listOf(Object... objArr) {
        return listOfArray(objArr);
    }

    public static final List arrayToList(Object... objArr) {
        return listOfArray(objArr);
    }

    /** True for an empty string or one of white space only. */
    public static boolean isBlank(String str) {
        return StringsKt.isBlank(str);
    }

    /** The current call stack, for a log line. */
    public static String callerStack() {
        // The trace begins with "java.lang.Throwable: caller", and its first frame is callerStack
        // itself.
        return stackTraceToString(new Throwable("caller"));
    }
}
