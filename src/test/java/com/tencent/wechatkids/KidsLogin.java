package com.tencent.wechatkids;

import app.chat2.AlitaInstance;
import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechat.alita.interfaces.LoginManager;
import org.robolectric.shadows.ShadowLooper;
import stubs.alita.AlitaServer;

/** Test set-up for the older version: starts its SDK context afresh and logs a watch in by QR code. */
public final class KidsLogin {
    public static final String WATCH_QUALIFIERS = LayerB.WATCH;

    /** Logs username in (as the phone that scans and confirms) and returns the program's context. */
    public static Context as(String username) {
        AlitaInstance.context = null;
        AlitaInstance.ready = false;
        AlitaInstance.failed = false;
        Context c = AlitaInstance.get();
        LoginManager lm = c.getLoginManager();
        lm.getLoginQrCode(1);
        ShadowLooper.idleMainLooper();
        AlitaServer s = AlitaServer.get();
        String uuid = s.latestQrCode();
        s.scanQrCode(uuid, username, username);
        s.confirmQrCode(uuid);
        ShadowLooper.idleMainLooper();
        lm.loginByLoginQrCode(2);
        ShadowLooper.idleMainLooper();
        return c;
    }
}
