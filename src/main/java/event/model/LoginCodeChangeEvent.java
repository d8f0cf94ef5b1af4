/*
 * Login QR-code status change carrying a task id, an error code, an avatar and a nickname. Every
 * field is final except status, which can be reassigned after construction.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public final class LoginCodeChangeEvent {
    public final String avatar;

    public final int errorCode;
    public final String nickname;
    public AlitaDefineEntity.LoginQrCodeNotifyStatus status;

    public final long taskId;

    @Override
    public final String toString() {
        // Shows only status, avatar and nickname and quotes the strings, e.g.
        // LoginCodeChangeEvent{status=S, avatar='a', nickname='n'}.
        StringBuilder sb = new StringBuilder("LoginCodeChangeEvent{status=");
        sb.append(this.status);
        sb.append(", avatar='");
        sb.append(this.avatar);
        sb.append("', nickname='");
        return sb.append(this.nickname).append("'}").toString();
    }

    /**
     * status, avatar and nickname go through requireNonNullNamed; taskId and errorCode are plain
     * numbers stored as given.
     */
    public LoginCodeChangeEvent(long taskId, int errorCode, AlitaDefineEntity.LoginQrCodeNotifyStatus loginQrCodeNotifyStatus, String avatar, String nickname) {
        AndroidUtils.requireNonNullNamed(loginQrCodeNotifyStatus, "status");
        AndroidUtils.requireNonNullNamed(avatar, "avatar");
        AndroidUtils.requireNonNullNamed(nickname, "nickname");
        this.taskId = taskId;
        this.errorCode = errorCode;
        this.status = loginQrCodeNotifyStatus;
        this.avatar = avatar;
        this.nickname = nickname;
    }
}
