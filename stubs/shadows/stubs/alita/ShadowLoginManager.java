/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.LoginManager. Login goes through a QR code that a phone
 * (a test, or whoever runs the app, through AlitaServer.scanQrCode / confirmQrCode) has to scan
 * and confirm; auto login resumes an account that logged in on this device before.
 */
package stubs.alita;

import android.os.Handler;
import android.os.Looper;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginQrCodeNotifyStatus;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.LoginManager", isInAndroidSdk = false)
public class ShadowLoginManager {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateLoginManagerFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.LOGIN, callback);
    }

    @Implementation
    protected void jniGetLoginQrCode(long taskId) {
        qrCode(taskId, false, "", "", "onGetLoginQrCodeComplete");
    }

    @Implementation
    protected void jniGetBindQrCode(long taskId, String familyName, String givenName, int qrCodeType) {
        qrCode(taskId, true, familyName, givenName, "onGetBindQrCodeComplete");
    }

    private void qrCode(long taskId, boolean bind, String familyName, String givenName, String callback) {
        if (!device.inited) {
            device.emit(AlitaDevice.LOGIN, callback, taskId, -1, "context not initialised", "", "");
            return;
        }
        AlitaServer.QrTicket t = server().newTicket(device, bind, familyName, givenName);
        device.emit(AlitaDevice.LOGIN, callback, taskId, 0, "", t.uuid, t.path);
        // the server tells the device when an unscanned code runs out
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (device.qrTicket == t && server().expire(t))
                device.call(AlitaDevice.LOGIN, "onLoginQrCodeStateChangeEvent", LoginQrCodeNotifyStatus.kTimeOut, "", "", t.path, "");
        }, AlitaServer.QR_LIFETIME_MS + 1);
    }

    @Implementation
    protected void jniCheckLoginQrCodeState(long taskId) {
        check(taskId, false, "onCheckLoginQrCodeStateComplete");
    }

    @Implementation
    protected void jniCheckBindQrCodeState(long taskId) {
        check(taskId, true, "onCheckBindQrCodeStateComplete");
    }

    private void check(long taskId, boolean bind, String callback) {
        AlitaServer.QrTicket t = device.qrTicket;
        if (t == null || t.bind != bind) {
            device.emit(AlitaDevice.LOGIN, callback, taskId, -1, "no QR code", LoginQrCodeNotifyStatus.kServerError, "", "", "", "");
            return;
        }
        LoginQrCodeNotifyStatus st = server().checkTicket(t);
        AlitaServer.Account scanner = server().account(t.scanner);
        String nickname = scanner == null ? "" : scanner.nickname;
        String url = scanner == null ? "" : AlitaServer.avatarUrl(scanner);
        device.emit(AlitaDevice.LOGIN, callback, taskId, 0, "", st, nickname, "", url, t.scanner == null ? "" : t.scanner);
    }

    @Implementation
    protected void jniLoginByLoginQrCode(long taskId) {
        boolean ok = server().loginByTicket(device, false);
        device.emit(AlitaDevice.LOGIN, "onLoginByLoginQrCodeComplete", taskId,
                ok ? AlitaServer.OK : AlitaServer.error(-1, "QR code not confirmed"));
    }

    @Implementation
    protected void jniLoginByBindQrCode(long taskId) {
        boolean ok = server().loginByTicket(device, true);
        device.emit(AlitaDevice.LOGIN, "onLoginByBindQrCodeComplete", taskId,
                ok ? AlitaServer.OK : AlitaServer.error(-1, "QR code not confirmed"));
    }

    @Implementation
    protected void jniAutoLogin(long taskId, String uin) {
        String user = server().resumableUser(device, uin);
        if (user == null) {
            device.loginState = LoginState.kLoginStateIdle;
            device.emit(AlitaDevice.LOGIN, "onAutoLoginComplete", taskId,
                    AlitaServer.error(-205, "login state is no longer valid, scan the QR code again"));
            return;
        }
        server().startSession(device, user);
        device.emit(AlitaDevice.LOGIN, "onAutoLoginComplete", taskId, AlitaServer.OK);
    }



    @Implementation
    protected void jniLogout(long taskId) {
        String user = device.loggedIn;
        if (user == null) {
            device.emit(AlitaDevice.LOGIN, "onLogoutComplete", taskId, -1, "not logged in");
            return;
        }
        AlitaServer.Account a = server().account(user);
        device.loginState = LoginState.kLoginStateLoggingOut;
        server().endSession(device);
        device.emit(AlitaDevice.LOGIN, "onLogoutComplete", taskId, 0, "");
        device.emit(AlitaDevice.LOGIN, "onLoginStateChangeEvent", LoginState.kLoginStateLoggedOut, a.nickname, a.alias, AlitaServer.OK);
    }

    @Implementation
    protected int jniGetLoginState() {
        return device.loginState.getNumber();
    }


    /** Drops the QR code being shown (it can no longer log in); 0, or -1 if there was none. */
    @Implementation
    protected int jniCancelLogin() {
        AlitaServer.QrTicket t = device.qrTicket;
        if (t == null) return -1;
        synchronized (server()) {
            server().tickets.remove(t.uuid);
            device.qrTicket = null;
        }
        return 0;
    }
}
