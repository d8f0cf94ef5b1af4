/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.WxpayManager. The in-memory AlitaServer carries no money:
 * a red packet the account holds (AlitaServer.sendRedPacket) is answered as an account whose pay
 * service is not opened is (unpaid), any other message id "not found".
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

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

    /** Answers a request about the red packet of message packetId: unpaid if the account holds it. */
    private void answer(String method, long cookie, long packetId) {
        AlitaServer s = AlitaServer.get();
        synchronized (s) {
            AlitaServer.Account a = s.account(device.loggedIn);
            AlitaMessageEntity.Message m = a == null ? null : a.messages.get(packetId);
            if (m != null && m.getMsgType() == AlitaServer.TYPE_APP
                    && m.getContent().contains("<type>" + AlitaServer.APP_RED_PACKET + "</type>"))
                device.emit(AlitaDevice.WXPAY, method, cookie, AlitaServer.PAY_ERR_UNPAID, "unpaid: pay service not opened");
            else
                device.emit(AlitaDevice.WXPAY, method, cookie, ERR_NO_RED_PACKET, "red packet " + packetId + " not found");
        }
    }

    @Implementation
    protected void jniReceiveRedPacket(long cookie, long packetId) {
        answer("onReceiveRedPacketComplete", cookie, packetId);
    }

    @Implementation
    protected void jniOpenRedPacket(long cookie, long packetId) {
        answer("onOpenRedPacketComplete", cookie, packetId);
    }

    @Implementation
    protected void jniQueryRedPacket(long cookie, long packetId) {
        answer("onQueryRedPacketComplete", cookie, packetId);
    }
}
