/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.VoipManager: calls through the in-memory AlitaServer
 * (dialing, incoming, connected/talking, finish; a call record message afterwards) and the
 * audio/video frames that the two sides of a connected call pass to each other.
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(className = "com.tencent.wechat.alita.interfaces.VoipManager", isInAndroidSdk = false)
public class ShadowVoipManager {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateVoipManagerFromHandle(long managerHandle) {
        device = server().deviceOfManager(managerHandle);
    }

    @Implementation
    protected void jniSetCallback(Object cb) {
        device.setCallback(AlitaDevice.VOIP, cb);
    }

    @Implementation
    protected void jniCall(String peer, String inviteText, int mediatype) {
        if (device.loggedIn == null || !server().startCall(device.loggedIn, peer, mediatype))
            device.emit(AlitaDevice.VOIP, "onVoipFinishEvent", AlitaDefineEntity.VoIPFinishType.kVoIPFinishTypeError);
    }

    @Implementation
    protected void jniAccept(boolean isHandle) {
        synchronized (server()) {
            AlitaServer.Call c = device.loggedIn == null ? null : server().callOf(device.loggedIn);
            if (c != null && device.loggedIn.equals(c.callee)) server().connectCall(c);
        }
    }

    @Implementation
    protected void jniHangup() {
        if (device.loggedIn != null) server().hangupCall(device.loggedIn);
    }

    @Implementation
    protected void jniCancelCall() {
        if (device.loggedIn != null) server().hangupCall(device.loggedIn);
    }

    @Implementation
    protected void jniReject() {
        synchronized (server()) { // turns down an invitation ringing here; a call in progress goes on
            AlitaServer.Call c = device.loggedIn == null ? null : server().callOf(device.loggedIn);
            if (c != null && !c.connected && device.loggedIn.equals(c.callee)) server().hangupCall(device.loggedIn);
        }
    }

    @Implementation
    protected int jniSendAudioData(byte[] frameBuffer, int iBufferLen) {
        if (device.loggedIn == null || server().callOf(device.loggedIn) == null) return -1;
        server().mediaFromDevice(device, frameBuffer, iBufferLen, false);
        return 0;
    }

    /**
     * Copies received audio into frameBuffer from its start (at most iBufferLen bytes), as a native
     * writer through the buffer's address does, leaving its position alone; the count copied.
     */
    @Implementation
    protected int jniGetAudioData(ByteBuffer frameBuffer, int iBufferLen) {
        int n = 0;
        synchronized (server()) {
            while (n < iBufferLen && !device.audioIn.isEmpty() && n < frameBuffer.capacity()) {
                byte[] head = device.audioIn.poll();
                int take = Math.min(Math.min(head.length, iBufferLen - n), frameBuffer.capacity() - n);
                frameBuffer.put(n, head, 0, take);
                n += take;
                if (take < head.length) device.audioIn.addFirst(java.util.Arrays.copyOfRange(head, take, head.length));
            }
        }
        return n;
    }

    @Implementation
    protected int jniSendVideoData(byte[] frameData, int fmt, int ori, int w, int h) {
        if (device.loggedIn == null || server().callOf(device.loggedIn) == null) return -1;
        server().mediaFromDevice(device, frameData, frameData == null ? 0 : frameData.length, true);
        return 0;
    }

    /** Puts the last video frame from the other side into yuvBuffer; its length, or 0 if none. */
    @Implementation
    protected int jniGetVideoData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, ByteBuffer yuvBuffer) {
        synchronized (server()) {
            byte[] frame = device.videoIn;
            if (frame == null || yuvBuffer == null) return 0;
            int take = Math.min(frame.length, yuvBuffer.remaining());
            yuvBuffer.put(frame, 0, take);
            device.videoIn = null;
            return take;
        }
    }
}
