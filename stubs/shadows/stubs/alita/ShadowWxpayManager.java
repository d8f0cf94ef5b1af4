/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.WxpayManager. The in-memory AlitaServer carries no money,
 * so there are no red packets: every red packet request is answered "not found".
 */
package stubs.alita;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.WxpayManager", isInAndroidSdk = false)
public class ShadowWxpayManager {

    static final int ERR_NO_RED_PACKET = -1;

    private AlitaDevice device;

    @Implementation
    protected void jniCreateWxpayManagerFromHandle(long managerHandle) {
        device = AlitaServer.get().deviceOfManager(managerHandle);
    }

    @Implementation
    protected void jniSetCallback(Object cb) {
        device.setCallback(AlitaDevice.WXPAY, cb);
    }

    @Implementation
    protected void jniReceiveRedPacket(long cookie, long packetId) {
        device.emit(AlitaDevice.WXPAY, "onReceiveRedPacketComplete", cookie, ERR_NO_RED_PACKET, "red packet " + packetId + " not found");
    }

    @Implementation
    protected void jniOpenRedPacket(long cookie, long packetId) {
        device.emit(AlitaDevice.WXPAY, "onOpenRedPacketComplete", cookie, ERR_NO_RED_PACKET, "red packet " + packetId + " not found");
    }

    @Implementation
    protected void jniQueryRedPacket(long cookie, long packetId) {
        device.emit(AlitaDevice.WXPAY, "onQueryRedPacketComplete", cookie, ERR_NO_RED_PACKET, "red packet " + packetId + " not found");
    }
}
