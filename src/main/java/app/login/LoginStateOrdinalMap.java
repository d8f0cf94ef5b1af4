/*
 * Maps each LoginState ordinal to a fixed case number: 1 Idle, 2 LoggedOut, 3 Expired, 4
 * KickedOut, 5 LoggingIn, 6 LoggedIn, and 0 for any other constant. A constant missing from the
 * loaded enum is skipped by its own catch. PayShortcutHandler switches on
 * loginStateOrdinals[state.ordinal()]; for example, Expired gives 3 and KickedOut gives 4, and
 * both land in one shared branch.
 */
package app.login;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public abstract class LoginStateOrdinalMap {

    public static final int[] loginStateOrdinals;

    static {
        AlitaDefineEntity.LoginState loginState;
        AlitaDefineEntity.LoginState loginState2;
        AlitaDefineEntity.LoginState loginState3;
        AlitaDefineEntity.LoginState loginState4;
        AlitaDefineEntity.LoginState loginState5;
        AlitaDefineEntity.LoginState loginState6;
        // One slot per enum constant, so any ordinal indexes safely.
        int[] array = new int[AlitaDefineEntity.LoginState.values().length];
        try {
            loginState = AlitaDefineEntity.LoginState.kLoginStateIdle;
            array[loginState.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loginState2 = AlitaDefineEntity.LoginState.kLoginStateLoggedOut;
            array[loginState2.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            loginState3 = AlitaDefineEntity.LoginState.kLoginStateExpired;
            array[loginState3.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            loginState4 = AlitaDefineEntity.LoginState.kLoginStateKickedOut;
            array[loginState4.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            loginState5 = AlitaDefineEntity.LoginState.kLoginStateLoggingIn;
            array[loginState5.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            loginState6 = AlitaDefineEntity.LoginState.kLoginStateLoggedIn;
            array[loginState6.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        loginStateOrdinals = array;
    }
}
