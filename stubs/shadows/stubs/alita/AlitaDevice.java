/*
 * STAND-IN for the native SDK (libwechat_alita), which can't be had here: the client side of one
 * native Context (one device session) in the in-memory chat server of AlitaServer. Used only by
 * the Robolectric shadows in this package; not part of the app.
 */
package stubs.alita;

import android.os.Handler;
import android.os.Looper;

import com.tencent.wechat.alita.proto.entity.AlitaConfigEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One native context: its start config, the callbacks the Java wrappers registered (one per
 * manager, as the native side keeps one per manager handle), its login state and its voip media
 * queues. Results go back to the callbacks on the main looper, as the native threads' results
 * are posted there by the app.
 */
public final class AlitaDevice {

    /** Manager kinds; a manager handle is (context handle * 64 + kind). */
    public static final int LOGIN = 1, USER = 2, MESSAGE = 3, CONVERSATION = 4, CONTACT = 5,
            CHATROOM = 6, EMOJI = 7, VOIP = 8, COMMON_UTIL = 9, EXTENSION = 10, WXCODEPAY = 11,
            WXPAY = 12, TASK = 13, APPLICATION = 14, AVATAR = 15, REPORT = 16, SEARCH = 17,
            OPENSDK = 18, CDN = 19;

    final long handle;
    final String dataDir;
    AlitaConfigEntity.StartConfig config;
    boolean inited;
    final Map<Integer, Object> callbacks = new ConcurrentHashMap<>();

    /** Username of the account logged in on this context, or null. */
    volatile String loggedIn;
    volatile AlitaDefineEntity.LoginState loginState = AlitaDefineEntity.LoginState.kLoginStateIdle;
    AlitaServer.QrTicket qrTicket;
    String enteredConversation = "";
    boolean foreground = true;
    /** Contact sync progress in percent (100 once the contacts of the session are loaded). */
    int contactInit;
    boolean pollingPayMessages;
    String payCode = "";
    final java.util.Set<Integer> notifyCmdIds = new java.util.LinkedHashSet<>();

    // voip media of the call this context is in
    final ArrayDeque<byte[]> audioIn = new ArrayDeque<>();
    byte[] videoIn;

    AlitaDevice(long handle, String dataDir) {
        this.handle = handle;
        this.dataDir = dataDir;
    }

    public long handle() {
        return handle;
    }

    public String loggedInUser() {
        return loggedIn;
    }

    /** The device id of the StartConfig (the key of the accounts stored for this device). */
    String deviceId() {
        String id = config != null ? config.getDeviceId() : "";
        return id.isEmpty() ? "context-" + handle : id;
    }

    /** A directory under the SDK path of the StartConfig (or the data dir before init; else one of this process in the temp dir). */
    File dir(String sub) {
        String base = config != null && !config.getSdkPath().isEmpty() ? config.getSdkPath() : dataDir;
        File root = base == null || base.isEmpty() || base.equals("1")
                ? new File(System.getProperty("java.io.tmpdir"), "alita-" + ProcessHandle.current().pid() + "-" + handle) : new File(base);
        File d = new File(root, sub);
        d.mkdirs();
        return d;
    }

    void setCallback(int kind, Object cb) {
        if (cb == null) callbacks.remove(kind);
        else callbacks.put(kind, cb);
    }

    /** Calls method on the callback of that manager, later, on the main looper. */
    void emit(int kind, String method, Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> call(kind, method, args));
    }

    /** Calls method on the callback now, on this thread; returns its result (null if none). */
    Object call(int kind, String method, Object... args) {
        Object cb = callbacks.get(kind);
        if (cb == null) return null;
        for (Method m : cb.getClass().getMethods()) {
            if (!m.getName().equals(method) || m.getParameterCount() != args.length) continue;
            try {
                m.setAccessible(true);
                return m.invoke(cb, args);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException) throw (RuntimeException) t;
                if (t instanceof Error) throw (Error) t;
                throw new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }
}
