/*
 * Tracks avatar state per username in a static map and republishes Alita avatar callbacks on the
 * default EventBus. An avatar-update notice resets the user's entry and posts AvatarUpdateEvent. A
 * download completion records the path and load state for small avatars and posts an
 * AvatarDownloadResult. Progress callbacks only null-check their arguments.
 */
package app.chat2;

import com.tencent.wechat.alita.interfaces.AvatarManager;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import app.util2.AndroidUtils;

public final class AvatarSource implements AvatarManager.Callback {
    /**
     * Maps a username to its AvatarEntry. An entry is created on the first callback for that user
     * and is never removed here; the map has no synchronization of its own.
     */
    public static final HashMap avatarStates;
    public static final AvatarSource INSTANCE;

    static {
        INSTANCE = new AvatarSource();
        avatarStates = new HashMap();
    }

    @Override
    public final void onAvatarUpdateEvent(String str) {
        AndroidUtils.requireNonNullNamed(str, "username");
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.AvatarSource", "OnAvatarUpdate ".concat(str), null);
        HashMap hashMap = avatarStates;
        Object obj = hashMap.get(str);
        if (obj == null) {
            // An unknown user gets a fresh entry, which the put below stores.
            obj = new AvatarEntry();
        }
        AvatarEntry avatarEntry2 = (AvatarEntry) obj;
        // Clearing the path and setting the state to 0 marks the cached avatar as stale before
        // subscribers receive AvatarUpdateEvent.
        avatarEntry2.path = null;
        avatarEntry2.loadState = 0;
        hashMap.put(str, avatarEntry2);
        EventBus.getDefault().post(new AvatarUpdateEvent(str));
    }

    @Override
    public final void onDownloadAvatarProgress(long j, long j2, long j3, String str, AlitaDefineEntity.AvatarImageType avatarImageType) {
        AndroidUtils.requireNonNullNamed(str, "username");
        AndroidUtils.requireNonNullNamed(avatarImageType, "type");
    }

    @Override
    public final void onDownloadAvatarComplete(long j, int i, String str, String str2, String str3, AlitaDefineEntity.AvatarImageType avatarImageType) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
        AndroidUtils.requireNonNullNamed(str2, "avatarPath");
        AndroidUtils.requireNonNullNamed(str3, "username");
        AndroidUtils.requireNonNullNamed(avatarImageType, "type");
        // A nonzero code discards avatarPath and builds a failed result with an empty path. For
        // example, i = -1 gives success false and path "".
        AvatarDownloadResult avatarDownloadResult = i == 0 ? new AvatarDownloadResult(str3, avatarImageType, str2, true) : new AvatarDownloadResult(str3, avatarImageType, "", false);
        HashMap hashMap = avatarStates;
        AvatarEntry avatarEntry = (AvatarEntry) hashMap.get(avatarDownloadResult.username);
        if (avatarEntry == null) {
            avatarEntry = new AvatarEntry();
            hashMap.put(avatarDownloadResult.username, avatarEntry);
        }
        boolean z = avatarDownloadResult.success;
        AlitaDefineEntity.AvatarImageType avatarImageType2 = avatarDownloadResult.avatarType;
        if (z) {
            AndroidUtils.requireNonNullNamed(avatarImageType2, "type");
            // Only a small avatar's path is stored. A successful large download leaves both the
            // path and the state as they were, because setSmallLoadState also ignores that type.
            if (avatarImageType2 == AlitaDefineEntity.AvatarImageType.kAvatarImageTypeSmall) {
                avatarEntry.path = avatarDownloadResult.path;
            }
            avatarEntry.setSmallLoadState(avatarImageType2, 1);
        } else {
            avatarEntry.setSmallLoadState(avatarImageType2, -1);
        }
        // The result is posted after the map is updated, so subscribers that read avatarStates see
        // the new state.
        EventBus.getDefault().post(avatarDownloadResult);
    }
}
