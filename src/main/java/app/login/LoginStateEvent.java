/*
 * Immutable event that carries one non-null login state; the constructor rejects null before
 * storing it in the final field.
 */
package app.login;

import app.util2.AndroidUtils;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public final class LoginStateEvent {
    public final AlitaDefineEntity.LoginState state;

    public LoginStateEvent(AlitaDefineEntity.LoginState currentState) {
        AndroidUtils.requireNonNullNamed(currentState, "currentState");
        this.state = currentState;
    }
}
