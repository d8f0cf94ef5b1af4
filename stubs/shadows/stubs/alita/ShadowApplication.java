/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.Application: network/foreground state, heartbeat and
 * sync against the in-memory AlitaServer, the server clock, the media cache under the SDK path
 * and log upload.
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaApplicationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginState;
import com.google.protobuf.InvalidProtocolBufferException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(className = "com.tencent.wechat.alita.interfaces.Application", isInAndroidSdk = false)
public class ShadowApplication {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateApplicationFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.APPLICATION, callback);
    }

    /** The server is always reachable: a network change reconnects at once. */
    @Implementation
    protected void jniNetworkChange() {
        device.emit(AlitaDevice.APPLICATION, "onNetworkStateChangeEvent", AlitaDefineEntity.NetworkState.kNetworkStateConnecting);
        device.emit(AlitaDevice.APPLICATION, "onNetworkStateChangeEvent", AlitaDefineEntity.NetworkState.kNetworkStateConnected);
        checkSession();
    }

    @Implementation
    protected void jniSetForeground(boolean isForeground) {
        if (device.foreground == isForeground) return;
        device.foreground = isForeground;
        device.emit(AlitaDevice.APPLICATION, "onForegroundChangeEvent", isForeground);
    }

    @Implementation
    protected void jniTriggerHeartbeat() {
        checkSession();
    }

    /** A session the server dropped (logged out elsewhere, deleted) expires on the next contact. */
    private void checkSession() {
        String user = device.loggedIn;
        if (user == null) return;
        synchronized (server()) {
            if (server().record(device).sessions.contains(user) && server().account(user) != null) return;
            AlitaServer.Account a = server().account(user);
            server().endSession(device);
            device.loginState = LoginState.kLoginStateExpired;
            device.emit(AlitaDevice.LOGIN, "onLoginStateChangeEvent", LoginState.kLoginStateExpired,
                    a == null ? "" : a.nickname, a == null ? "" : a.alias, AlitaServer.error(-6, "login state expired"));
        }
    }

    /** Everything is delivered as it happens, so a sync only brackets the (empty) catch-up. */
    @Implementation
    protected void jniTriggerSync(int scene) {
        checkSession();
        if (device.loggedIn == null) return;
        device.emit(AlitaDevice.CONVERSATION, "onConversationListSyncUpdateEvent", AlitaDefineEntity.ConversationSyncAction.kConversationSyncActionBegin);
        device.emit(AlitaDevice.CONVERSATION, "onConversationListSyncUpdateEvent", AlitaDefineEntity.ConversationSyncAction.kConversationSyncActionEnd);
    }

    @Implementation
    protected int jniGetServerTime() {
        return (int) AlitaServer.nowSec();
    }

    /** Deletes downloaded media (and old QR images) until at least size bytes are freed (0: all). */
    @Implementation
    protected void jniCleanCache(long requestId, long size) {
        long freed = 0;
        for (String sub : new String[]{"media", "qrcode"}) freed += clean(device.dir(sub), size, freed);
        device.emit(AlitaDevice.APPLICATION, "onCleanCacheComplete", requestId, 0, "", freed);
    }

    private static long clean(File dir, long want, long already) {
        long freed = 0;
        File[] files = dir.listFiles();
        if (files == null) return 0;
        for (File f : files) {
            if (want > 0 && already + freed >= want) break;
            if (f.isDirectory()) freed += clean(f, want, already + freed);
            else {
                long len = f.length();
                if (f.delete()) freed += len;
            }
        }
        return freed;
    }

    /** Uploads the log files of the asked days (from the log dir under the SDK path) to the server. */
    @Implementation
    protected void jniUploadLog(long requestId, byte[] uploadLogInfo) {
        AlitaApplicationEntity.UploadLogInfo info;
        try {
            info = AlitaApplicationEntity.UploadLogInfo.parseFrom(uploadLogInfo);
        } catch (InvalidProtocolBufferException e) {
            device.emit(AlitaDevice.APPLICATION, "onUploadLogComplete", requestId, -1, "bad upload info");
            return;
        }
        File[] logs = device.dir("log").listFiles();
        long total = 0;
        if (logs != null) for (File f : logs) total += f.length();
        synchronized (server()) {
            server().uploadedLogs.add(device.deviceId() + ": " + info.getTimespanList() + " " + total + " bytes");
        }
        device.emit(AlitaDevice.APPLICATION, "onUploadLogProgress", requestId, total, total);
        device.emit(AlitaDevice.APPLICATION, "onUploadLogComplete", requestId, 0, "");
    }
}
