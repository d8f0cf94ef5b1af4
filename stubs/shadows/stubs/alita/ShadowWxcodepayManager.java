/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.WxcodepayManager. The pay side of the in-memory
 * AlitaServer is a billing stand-in: unless a test opens a wallet (AlitaServer.openWallet) and
 * binds it (AlitaServer.scanPayBindingCode), every answer is "unpaid" (not bound, no pay code,
 * no balance).
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.WxcodepayManager", isInAndroidSdk = false)
public class ShadowWxcodepayManager {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    private AlitaServer.Account me() {
        return server().account(device.loggedIn);
    }

    @Implementation
    protected void jniCreateWxcodepayManagerFromHandle(long managerHandle) {
        device = server().deviceOfManager(managerHandle);
    }

    @Implementation
    protected void jniSetCallback(Object cb) {
        device.setCallback(AlitaDevice.WXCODEPAY, cb);
    }

    @Implementation
    protected int jniGetBindState() {
        AlitaServer.Account a = me();
        return a == null ? 0 : a.payBindState;
    }

    @Implementation
    protected void jniStartBind(long cookie) {
        AlitaServer.Account a = me();
        if (a == null) {
            device.emit(AlitaDevice.WXCODEPAY, "onStartBindComplete", cookie, -1, "not logged in");
            return;
        }
        synchronized (server()) {
            if (a.bindingCode.isEmpty()) a.bindingCode = "alita://paybind/" + server().randomHex(20);
            device.emit(AlitaDevice.WXCODEPAY, "onStartBindComplete", cookie, 0, "");
            server().payBindState(a, AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateBeginBinding_VALUE, 0);
        }
    }

    @Implementation
    protected void jniStopBind() {
        AlitaServer.Account a = me();
        if (a == null) return;
        synchronized (server()) {
            a.bindingCode = "";
            if (a.payBindState != AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateOk_VALUE && a.payBindState != 0)
                server().payBindState(a, AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateAbort_VALUE, 0);
        }
    }

    @Implementation
    protected void jniUnbind(long cookie) {
        AlitaServer.Account a = me();
        if (a == null) {
            device.emit(AlitaDevice.WXCODEPAY, "onUnbindComplete", cookie, -1, "not logged in");
            return;
        }
        synchronized (server()) {
            a.payer = null;
            a.bindingCode = "";
            device.payCode = "";
            device.emit(AlitaDevice.WXCODEPAY, "onUnbindComplete", cookie, 0, "");
            server().payBindState(a, AlitaWxcodepayEntity.WxcodepayBindingState.kWxcodepayBindingStateNone_VALUE, 0);
        }
    }

    /** The code a phone scans to bind its wallet to this watch; made when first asked for. */
    @Implementation
    protected String jniGetBindingCode() {
        AlitaServer.Account a = me();
        if (a == null || a.payer != null) return "";
        synchronized (server()) {
            if (a.bindingCode.isEmpty()) a.bindingCode = "alita://paybind/" + server().randomHex(20);
            return a.bindingCode;
        }
    }

    @Implementation
    protected void jniStartPollingMessage() {
        device.pollingPayMessages = true;
    }

    @Implementation
    protected void jniStopPollingMessage() {
        device.pollingPayMessages = false;
    }

    @Implementation
    protected byte[] jniShowPayCode() {
        AlitaServer.Account a = me();
        AlitaWxcodepayEntity.WxcodepayPayCode.Builder b = AlitaWxcodepayEntity.WxcodepayPayCode.newBuilder();
        synchronized (server()) {
            if (a == null || a.payer == null || !server().wallets.containsKey(a.payer)) {
                device.payCode = "";
                return b.setPayCode("").setExpTime(0).setErrCode(AlitaServer.PAY_ERR_UNPAID).build().toByteArray();
            }
            StringBuilder code = new StringBuilder("13");
            while (code.length() < 18) code.append(server().randomHex(1).charAt(0) % 10);
            device.payCode = code.toString();
            return b.setPayCode(device.payCode).setExpTime((int) AlitaServer.nowSec() + 60).setErrCode(0).build().toByteArray();
        }
    }

    @Implementation
    protected void jniHidePayCode() {
        device.payCode = "";
    }

    @Implementation
    protected void jniRefreshBalance(long cookie) {
        AlitaServer.Account a = me();
        synchronized (server()) {
            Long balance = a == null || a.payer == null ? null : server().wallets.get(a.payer);
            AlitaWxcodepayEntity.WxcodepayBalanceInfo info = AlitaWxcodepayEntity.WxcodepayBalanceInfo.newBuilder()
                    .setAvailBalance(balance == null ? 0 : balance).build();
            device.emit(AlitaDevice.WXCODEPAY, "onRefreshBalanceComplete", cookie,
                    balance == null ? AlitaServer.PAY_ERR_UNPAID : 0, balance == null ? "unpaid: pay service not opened" : "", info);
        }
    }

    /** The balance last known for the bound wallet; an unpaid account's is empty (0). */
    @Implementation
    protected byte[] jniGetBalanceInfo() {
        AlitaServer.Account a = me();
        synchronized (server()) {
            Long balance = a == null || a.payer == null ? null : server().wallets.get(a.payer);
            return AlitaWxcodepayEntity.WxcodepayBalanceInfo.newBuilder().setAvailBalance(balance == null ? 0 : balance).build().toByteArray();
        }
    }

    @Implementation
    protected byte[] jniGetInfo() {
        AlitaServer.Account a = me();
        AlitaWxcodepayEntity.WxcodepayInfo.Builder b = AlitaWxcodepayEntity.WxcodepayInfo.newBuilder();
        synchronized (server()) {
            AlitaServer.Account payer = a == null ? null : server().account(a.payer);
            if (payer != null)
                b.setBindInfo(AlitaWxcodepayEntity.WxcodepayBindInfo.newBuilder().setUserInfo(
                        AlitaWxcodepayEntity.WxcodepayUserInfo.newBuilder().setUsername(payer.username).setNickname(payer.nickname)));
        }
        return b.build().toByteArray();
    }
}
