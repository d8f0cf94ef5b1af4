/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.CommonUtil. Voice-to-text answers with the transcript the
 * sender of a voice message gave the in-memory AlitaServer (AlitaServer.sendVoice), and with an
 * error for voice the server can't transcribe.
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.CommonUtil", isInAndroidSdk = false)
public class ShadowCommonUtil {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateCommonUtilFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.COMMON_UTIL, callback);
    }

    @Implementation
    protected void jniVoiceTrance(long operHandle, String path, int type) {
        String text = null;
        AlitaServer.Account a = server().account(device.loggedIn);
        if (a != null && path != null) synchronized (server()) {
            for (AlitaMessageEntity.Message m : a.messages.values()) {
                if (m.getMsgType() != AlitaServer.TYPE_VOICE || !path.equals(m.getMediaPath())) continue;
                AlitaServer.Media media = server().media.get(m.getMsgSvrid());
                if (media != null) text = media.transcript;
            }
        }
        if (text == null) device.emit(AlitaDevice.COMMON_UTIL, "onVoiceTranceComplete", operHandle, -1, "voice not recognised", "");
        else device.emit(AlitaDevice.COMMON_UTIL, "onVoiceTranceComplete", operHandle, 0, "", text);
    }
}
