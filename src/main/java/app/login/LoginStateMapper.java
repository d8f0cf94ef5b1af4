/*
 * Builds a table from each LoginState ordinal to a case number: 1 to 6 for Idle, LoggedOut,
 * Expired, KickedOut, LoggingIn and LoggedIn. A switch can then branch on these states without
 * depending on the enum's ordinal order. Slots for any other constant stay 0. Each assignment sits
 * in its own NoSuchFieldError catch, so a constant missing from the loaded enum is skipped instead
 * of failing class initialisation.
 */
package app.login;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public abstract class LoginStateMapper {

    public static final int[] loginStateIdleOrdinal;

    static {
        AlitaDefineEntity.LoginState loginState;
        AlitaDefineEntity.LoginState loginState2;
        AlitaDefineEntity.LoginState loginState3;
        AlitaDefineEntity.LoginState loginState4;
        AlitaDefineEntity.LoginState loginState5;
        AlitaDefineEntity.LoginState loginState6;
        // Sized from values().length so that every ordinal has a slot and the lookup never goes
        // out of bounds.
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
        loginStateIdleOrdinal = array;
    }
}
