/*
 * Builds a lookup from each LoginState ordinal to a fixed number, 1 to 6, for switching on login
 * state. Any state without an entry maps to 0. Example: kLoginStateLoggedIn maps to 3.
 */
package ui;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public abstract class LoginStateMapping {
    public static final int[] loginStates;

    static {
        // Sized from the runtime enum, so each ordinal indexes into range.
        int[] states = new int[AlitaDefineEntity.LoginState.values().length];
        try {
            // Each try catches NoSuchFieldError, so a constant missing from the loaded enum leaves
            // its slot at 0 and the table still builds.
            states[AlitaDefineEntity.LoginState.kLoginStateIdle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[AlitaDefineEntity.LoginState.kLoginStateLoggingIn.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            states[AlitaDefineEntity.LoginState.kLoginStateLoggedIn.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            states[AlitaDefineEntity.LoginState.kLoginStateExpired.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            states[AlitaDefineEntity.LoginState.kLoginStateLoggedOut.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            states[AlitaDefineEntity.LoginState.kLoginStateKickedOut.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        loginStates = states;
    }
}
