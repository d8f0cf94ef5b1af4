/*
 * Mutable per-user avatar state kept in AvatarSource's map: a cached path plus a load state, which
 * AvatarSource sets to 0 on reset, 1 on success or -1 on failure.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import app.util2.AndroidUtils;

public final class AvatarEntry {
    public String path;
    public int loadState;

    /**
     * Only the small image type changes loadState; any other type leaves it untouched.
     */
    public final void setSmallLoadState(AlitaDefineEntity.AvatarImageType avatarImageType, int i) {
        AndroidUtils.requireNonNullNamed(avatarImageType, "type");
        if (avatarImageType == AlitaDefineEntity.AvatarImageType.kAvatarImageTypeSmall) {
            this.loadState = i;
        }
    }
}
