/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.AvatarManager: avatars that accounts uploaded to the
 * in-memory AlitaServer, downloaded to files under the SDK path.
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(className = "com.tencent.wechat.alita.interfaces.AvatarManager", isInAndroidSdk = false)
public class ShadowAvatarManager {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateAvatarManagerFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.AVATAR, callback);
    }

    private File file(String username, int type) {
        return new File(device.dir("avatar"), username + (type == AlitaDefineEntity.AvatarImageType.kAvatarImageTypeBig_VALUE ? "_hd" : "") + ".png");
    }

    @Implementation
    protected void jniDownloadAvatar(long requestId, String username, int type) {
        AlitaDefineEntity.AvatarImageType t = AlitaDefineEntity.AvatarImageType.forNumber(type);
        byte[] data;
        synchronized (server()) {
            AlitaServer.Account a = server().account(username);
            data = a == null ? null : a.avatar;
        }
        if (data == null) {
            device.emit(AlitaDevice.AVATAR, "onDownloadAvatarComplete", requestId, -1, "no avatar", "", username, t);
            return;
        }
        File f = file(username, type);
        if (!AlitaServer.writeFile(f, data)) {
            device.emit(AlitaDevice.AVATAR, "onDownloadAvatarComplete", requestId, -2, "can't write " + f, "", username, t);
            return;
        }
        device.emit(AlitaDevice.AVATAR, "onDownloadAvatarProgress", requestId, (long) data.length, (long) data.length, username, t);
        device.emit(AlitaDevice.AVATAR, "onDownloadAvatarComplete", requestId, 0, "", f.getAbsolutePath(), username, t);
    }

    @Implementation
    protected String jniGetAvatarPath(String username, int type) {
        File f = file(username, type);
        return f.isFile() ? f.getAbsolutePath() : "";
    }
}
