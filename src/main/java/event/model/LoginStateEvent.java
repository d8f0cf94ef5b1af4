/*
 * Carries a login state. The constructor runs state, avatar and nickname through
 * requireNonNullNamed and keeps only the state.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public final class LoginStateEvent {
    public final AlitaDefineEntity.LoginState state;

    public LoginStateEvent(AlitaDefineEntity.LoginState loginState, String avatar, String nickname) {
        AndroidUtils.requireNonNullNamed(loginState, "state");
        AndroidUtils.requireNonNullNamed(avatar, "avatar");
        AndroidUtils.requireNonNullNamed(nickname, "nickname");
        this.state = loginState;
    }
}
