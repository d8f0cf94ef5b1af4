/*
 * Coroutine body that reads the current user info and, when it reports a logged-in user, writes
 * false into both the logged-in and session states. invoke makes a fresh instance for the
 * continuation and runs the body once without suspending.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.brinorex.wxkids.data.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoginStateReset extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean resetDisabled;
    
    public final State userInfoState;
    
    public final MutableState loggedInState;
    
    public final MutableState sessionState;

    public LoginStateReset(State userInfoState, MutableState loggedInState, MutableState sessionState, Continuation cont) {
        super(2, cont);
        // Set only here and only to false, so the reset below depends solely on the user's login
        // flag; create does not carry it over.
        this.resetDisabled = false;
        this.userInfoState = userInfoState;
        this.loggedInState = loggedInState;
        this.sessionState = sessionState;
    }

    @Override
    public final Continuation create(Object o, Continuation cont) {
        return new LoginStateReset(this.userInfoState, this.loggedInState, this.sessionState, cont);
    }
    
    @Override
    public final Object invoke(Object resultContinuation, Object c) {
        LoginStateReset cont = (LoginStateReset) 
            create((CoroutineScope) resultContinuation, (Continuation) c);
        
        Unit unit = Unit.INSTANCE;
        cont.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        State userState = this.userInfoState;
        // The state must hold a UserInfo: another type throws ClassCastException and null throws
        // NullPointerException on the next call.
        UserInfo userInfo = (UserInfo) userState.getValue();
        boolean isLoggedIn = userInfo.isLoggedIn();
        
        if (isLoggedIn && !this.resetDisabled) {
            MutableState logged = this.loggedInState;
            Boolean falseVal = Boolean.FALSE;
            // The same Boolean.FALSE goes to the logged-in state first, then the session state;
            // nothing changes when the user is not logged in.
            logged.setValue(falseVal);
            
            MutableState session = this.sessionState;
            session.setValue(falseVal);
        }
        
        return Unit.INSTANCE;
    }
}
