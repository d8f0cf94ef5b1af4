/*
 * Coroutine body that sets or clears the window's keep-screen-on flag and, on API 27 and later,
 * whether the activity shows over the lock screen and turns the screen on. invoke builds a fresh
 * copy bound to the given continuation and runs the body once; it never suspends and returns Unit.
 */
package app.ui;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.brinorex.wxkids.MainActivity;
import com.brinorex.wxkids.data.model.AppSettings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class KeepScreenOnContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean keepOn;
    
    public final MainActivity activity;

    public KeepScreenOnContinuation(boolean keepOn, MainActivity activity, Continuation cont) {
        super(2, cont);
        this.keepOn = keepOn;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object o, Continuation cont) {
        return new KeepScreenOnContinuation(this.keepOn, this.activity, cont);
    }

    @Override
    public final Object invoke(Object resultContinuation, Object c) {
        // The scope argument is only cast, not used, and Unit is returned whatever the body
        // produces.
        KeepScreenOnContinuation cont = (KeepScreenOnContinuation) 
            create((CoroutineScope) resultContinuation, (Continuation) c);
        
        Unit unit = Unit.INSTANCE;
        cont.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        
        boolean keep = this.keepOn;
        MainActivity currentActivity = this.activity;
        
        Window window = currentActivity.getWindow();
        // The flag is cleared only when keepOn and the stored setting are both false; if either is
        // true it is added.
        if (!keep && !AppSettings.INSTANCE.getKeepScreenOn()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        
        // The lock-screen calls follow keepOn alone, so with keepOn false and the setting true the
        // screen stays on while show-when-locked is turned off; setShowWhenLocked and
        // setTurnScreenOn exist from API 27, so older devices get only the window flag.
        if (keep) {
            if (Build.VERSION.SDK_INT >= 27) {
                ScreenWakeHelper.showWhenLocked(currentActivity);
                ScreenWakeHelper.turnScreenOn(currentActivity);
            }
        } else if (Build.VERSION.SDK_INT >= 27) {
            ScreenWakeHelper.hideWhenLocked(currentActivity);
            ScreenWakeHelper.turnScreenOff(currentActivity);
        }
        
        return Unit.INSTANCE;
    }
}
