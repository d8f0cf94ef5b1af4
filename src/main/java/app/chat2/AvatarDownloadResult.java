/*
 * Immutable outcome of one avatar download, built by AvatarSource and posted on the EventBus. The
 * constructor rejects a null username, type or path, so a failed download carries an empty path,
 * never null.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import app.util2.AndroidUtils;

public final class AvatarDownloadResult {
    public final AlitaDefineEntity.AvatarImageType avatarType;
    public final String path;
    /**
     * true only when the Alita result code was 0.
     */
    public final boolean success;
    public final String username;

    public AvatarDownloadResult(String str, AlitaDefineEntity.AvatarImageType avatarImageType, String str2, boolean z) {
        AndroidUtils.requireNonNullNamed(str, "username");
        AndroidUtils.requireNonNullNamed(avatarImageType, "type");
        AndroidUtils.requireNonNullNamed(str2, "path");
        this.username = str;
        this.avatarType = avatarImageType;
        this.path = str2;
        this.success = z;
    }
}
