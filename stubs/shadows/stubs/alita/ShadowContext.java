/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.Context. It creates the context (one device session of
 * the in-memory server in AlitaServer), keeps its StartConfig and hands out the manager handles.
 */
package stubs.alita;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaConfigEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.Context", isInAndroidSdk = false)
public class ShadowContext {

    private AlitaDevice device;

    /** The device session of this context (for tests). */
    public AlitaDevice device() {
        return device;
    }

    @Implementation
    protected void jniCreateContext(String dataDir) {
        device = AlitaServer.get().newDevice(dataDir);
    }

    @Implementation
    protected void jniCreateContextFromHandle(long nativeHandle) {
        device = AlitaServer.get().device(nativeHandle);
    }

    @Implementation
    protected int jniInit(byte[] startConfig) {
        try {
            device.config = AlitaConfigEntity.StartConfig.parseFrom(startConfig);
        } catch (InvalidProtocolBufferException e) {
            return -1;
        }
        device.dir("");
        device.inited = true;
        return 0;
    }

    @Implementation
    protected void jniUpdateConfig(byte[] startConfig) {
        try {
            AlitaConfigEntity.StartConfig update = AlitaConfigEntity.StartConfig.parseFrom(startConfig);
            device.config = device.config == null ? update : device.config.toBuilder().mergeFrom(update).build();
        } catch (InvalidProtocolBufferException e) {
            // the native side keeps the old config when the bytes don't parse
        }
    }

    @Implementation
    protected int jniUnInit() {
        if (!device.inited) return -1;
        device.inited = false;
        return 0;
    }

    @Implementation
    protected void jniDestroyContext() {
        AlitaServer.get().destroyDevice(device);
    }

    private long manager(int kind) {
        return device == null ? 0 : device.handle * 64 + kind;
    }

    @Implementation protected long jniGetLoginManager() { return manager(AlitaDevice.LOGIN); }
    @Implementation protected long jniGetMessageManager() { return manager(AlitaDevice.MESSAGE); }
    @Implementation protected long jniGetCdnManager() { return manager(AlitaDevice.CDN); }
    @Implementation protected long jniGetApplication() { return manager(AlitaDevice.APPLICATION); }
    @Implementation protected long jniGetContactManager() { return manager(AlitaDevice.CONTACT); }
    @Implementation protected long jniGetCommonUtil() { return manager(AlitaDevice.COMMON_UTIL); }
    @Implementation protected long jniGetAvatarManager() { return manager(AlitaDevice.AVATAR); }
    @Implementation protected long jniGetVoipManager() { return manager(AlitaDevice.VOIP); }
    @Implementation protected long jniGetSearchManager() { return manager(AlitaDevice.SEARCH); }
    @Implementation protected long jniGetOpensdkManager() { return manager(AlitaDevice.OPENSDK); }
    @Implementation protected long jniGetUserManager() { return manager(AlitaDevice.USER); }
    @Implementation protected long jniGetExtensionManager() { return manager(AlitaDevice.EXTENSION); }
    @Implementation protected long jniGetConversationManager() { return manager(AlitaDevice.CONVERSATION); }
    @Implementation protected long jniGetChatRoomManager() { return manager(AlitaDevice.CHATROOM); }
    @Implementation protected long jniGetEmojiManager() { return manager(AlitaDevice.EMOJI); }
    @Implementation protected long jniGetReportManager() { return manager(AlitaDevice.REPORT); }
    @Implementation protected long jniGetWxcodepayManager() { return manager(AlitaDevice.WXCODEPAY); }
    @Implementation protected long jniGetWxpayManager() { return manager(AlitaDevice.WXPAY); }
    @Implementation protected long jniGetTaskManager() { return manager(AlitaDevice.TASK); }
}
