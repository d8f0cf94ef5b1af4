/*
 * A factory of services keyed by an integer id: each shared constant carries one id, and create()
 * switches on it to build the object for that slot. The slots include the Camera2Manager behind
 * ServiceLocator, a permission-name list, device and sound helpers, an app config and a resolved
 * colour. The constants are passed as initializers to kotlin lazy holders such as ServiceLocator
 * and EventRegistry. Id 14 instead keeps a byte identify in AbstractObservable statics and
 * rebuilds it from salted, hashed random bytes when it is stale or empty. Any throwable raised
 * inside create() escapes unwrapped.
 */
package app.camera;

import android.os.SystemClock;
import android.util.SparseArray;

import androidx.lifecycle.p0_2;

import app.bridge.Camera2Control;
import app.bridge.CameraAngleSensor;
import app.device.BatteryStatusHolder;
import app.device.WakeLockController;
import app.events.EventRegistry;
import app.log.LogHelper;
import app.media3.VoipInterruptor;
import app.login.StartManager;
import app.rx.RxRuntime;
import app.security.SaltParts;
import app.sound.RingPlayer;
import app.sound.RingPlayer2;

import collections.BaseCallback;

import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.common.perf.NetworkStatus;

import config.AppConfig;

import functions.Supplier;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import task.scheduler.AbstractObservable;

public final class ServiceProvider extends BaseCallback implements Supplier {

    public static final ServiceProvider SESSION_HOLDER;

    public static final ServiceProvider PERMISSIONS;

    public static final ServiceProvider LOGIN_STATE_STORE;

    public static final ServiceProvider CONTEXT_HOLDER;

    public static final ServiceProvider TASK_QUEUE;

    public static final ServiceProvider CLOCK;

    public static final ServiceProvider RESOURCE_CACHE;

    public static final ServiceProvider SPARSE_CACHE;

    public static final ServiceProvider DEVICE_INFO;

    public static final ServiceProvider BATTERY_STATUS;

    public static final ServiceProvider NETWORK_STATUS;

    public static final ServiceProvider WAKE_LOCK;

    public static final ServiceProvider APP_CONFIG;

    public static final ServiceProvider RANDOM_IDENTIFY;

    public static final ServiceProvider EVENT_REGISTRY;

    public static final ServiceProvider THEME_COLOR;

    public static final ServiceProvider START_MANAGER;

    /**
     * Chooses the branch of create(). The constants use 0 through 12 and 14 through 17, and any id
     * the switch does not list falls to default and yields Unit.
     */
    public final int id;

    static {
        SESSION_HOLDER = new ServiceProvider(0);
        PERMISSIONS = new ServiceProvider(1);
        LOGIN_STATE_STORE = new ServiceProvider(2);
        CONTEXT_HOLDER = new ServiceProvider(3);
        TASK_QUEUE = new ServiceProvider(4);
        CLOCK = new ServiceProvider(5);
        RESOURCE_CACHE = new ServiceProvider(6);
        SPARSE_CACHE = new ServiceProvider(7);
        DEVICE_INFO = new ServiceProvider(8);
        BATTERY_STATUS = new ServiceProvider(9);
        NETWORK_STATUS = new ServiceProvider(10);
        WAKE_LOCK = new ServiceProvider(11);
        APP_CONFIG = new ServiceProvider(12);
        RANDOM_IDENTIFY = new ServiceProvider(14);
        EVENT_REGISTRY = new ServiceProvider(15);
        THEME_COLOR = new ServiceProvider(16);
        START_MANAGER = new ServiceProvider(17);
    }

    public ServiceProvider(int id) {
        this.id = id;
    }

    /**
     * Each call builds a new object, except ids 13 and 14 and the default branch, which return
     * shared values; a caller that wants one instance must keep the result, as the lazy holders
     * do.
     */
    @Override
    public final Object create() {
        try {
            switch (this.id) {
                case 0: {
                    Camera2Manager cameraManager;
                    // Construction runs while holding the AppState class lock, so it cannot
                    // overlap other code that synchronizes on AppState.class.
                    synchronized (AppState.class) {
                        cameraManager = new Camera2Manager();
                    }
                    return cameraManager;
                }
                case 1:
                    // Each call returns a fresh, modifiable ArrayList copy of the three permission
                    // names, so adding to one list leaves other results unchanged.
                    return new ArrayList<>(Arrays.asList(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.READ_PHONE_STATE", "android.permission.WAKE_LOCK"}));
                case 2:
                    return new VoipInterruptor();
                case 3:
                    return new Camera2Control();
                case 4:
                    return new CameraAngleSensor();
                case 5:
                    return new ArrayList<>();
                case 6:
                    return new RingPlayer();
                case 7:
                    return new SparseArray<>();
                case 8: {
                    BaseApplication application = BaseApplication.app;
                    return new RingPlayer2(RxRuntime.getContext());
                }
                case 9:
                    return new BatteryStatusHolder();
                case 10:
                    return new NetworkStatus();
                case 11:
                    return new WakeLockController();
                case 12:
                    return new AppConfig();
                // No constant carries id 13, so only a ServiceProvider built directly with 13
                // reaches this branch.
                case 13:
                    return Unit.INSTANCE;
                case 14: {
                    // The salt is joined from its three parts on every call, but it is used only
                    // when a new identify is built.
                    String salt = SaltParts.part1 + SaltParts.part2 + SaltParts.part3;
                    // The cached identify is regenerated after 9 minutes or when it is still empty.
                    if (SystemClock.elapsedRealtime() - AbstractObservable.lastRandomTime > 540000L
                            || AbstractObservable.randomIdentify.length == 0) {
                        // The timestamp is taken before generation, so the window counts from the
                        // start of this refresh. For example, after a refresh at 1,000,000 ms
                        // elapsed, the next one happens only once elapsed time passes 1,540,000
                        // ms.
                        AbstractObservable.lastRandomTime = SystemClock.elapsedRealtime();
                        // Twenty SecureRandom bytes are each turned into text by transform.b and
                        // appended in order to form buf.
                        byte[] randomBytes = new byte[20];
                        new SecureRandom().nextBytes(randomBytes);
                        p0_2 transform = p0_2.x;
                        StringBuilder builder = new StringBuilder();
                        builder.append((CharSequence) "");
                        int count = 0;
                        for (int index = 0; index < 20; index++) {
                            byte value = randomBytes[index];
                            if (++count > 1) {
                                builder.append((CharSequence) "");
                            }
                            builder.append((CharSequence) transform.b(Byte.valueOf(value)));
                        }
                        builder.append((CharSequence) "");
                        String buf = builder.toString();
                        MessageDigest digest = MessageDigest.getInstance("SHA256");
                        // The digest input is the salt followed by buf, encoded as UTF-8.
                        byte[] bytes = salt.concat(buf).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                        byte[] hash = digest.digest(bytes);
                        // IntRange(0, 19) has a last value of 19, so toIndex is 20; a 32-byte
                        // SHA-256 digest passes the size check, and identify becomes its first 20
                        // bytes.
                        int last = new kotlin.ranges.IntRange(0, 19).getLast();
                        byte[] identify;
                        if (last < 0) {
                            identify = new byte[0];
                        } else {
                            int toIndex = last + 1;
                            int length = hash.length;
                            if (toIndex > length) {
                                StringBuilder message = app.text.StringBuilders.create("toIndex (", toIndex,
                                        ") is greater than size (", length, ").");
                                throw new IndexOutOfBoundsException(message.toString());
                            }
                            identify = Arrays.copyOfRange(hash, 0, toIndex);
                        }
                        // Cached in the static field that the staleness check above reads on the
                        // next call.
                        AbstractObservable.randomIdentify = identify;
                        // Only buf's length is logged, never its contents.
                        LogHelper.logWithValue(buf.length(), "getRandomIdentify(): random buf ", "MicroMsg.Kids.RandString");
                    }
                    // Returns the cached array itself, so a caller that writes into it changes
                    // what later calls receive.
                    return AbstractObservable.randomIdentify;
                }
                case 15:
                    return new EventRegistry();
                case 16: {
                    BaseApplication application = BaseApplication.app;
                    // Resolves the colour int for that resource id from the runtime context;
                    // Context.getColor(int) needs API 23 or later.
                    return RxRuntime.getContext().getColor(2131099794);
                }
                case 17:
                    return new StartManager();
                default:
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves create() as it is, without a wrapping
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erasure turns the cast to T into a no-op, so a checked exception is thrown from a method
     * that does not declare it; the return type exists only so callers can write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
