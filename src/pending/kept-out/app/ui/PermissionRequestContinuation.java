/*
 * Coroutine body that assembles Android permission names, keeps those for which a per-name check
 * against the activity returns nonzero, and hands the kept names as a String array to the launcher
 * field. invoke creates a fresh instance for the continuation and runs the body once without
 * suspending.
 */
package app.ui;

import android.os.Build;

import com.brinorex.wxkids.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Requests the runtime permissions that are not granted yet
 */
public final class PermissionRequestContinuation extends SuspendLambda implements Function2 {
    public final l.g launcher;
    
    public final MainActivity activity;

    public PermissionRequestContinuation(l.g launcher, MainActivity activity, Continuation cont) {
        super(2, cont);
        this.launcher = launcher;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object o, Continuation cont) {
        return new PermissionRequestContinuation(this.launcher, this.activity, cont);
    }
    
    @Override
    public final Object invoke(Object resultContinuation, Object c) {
        PermissionRequestContinuation cont = (PermissionRequestContinuation) 
            create((CoroutineScope) resultContinuation, (Continuation) c);
        
        Unit unit = Unit.INSTANCE;
        cont.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        q0.d_2.P(result);
        
        ArrayList permissionsList = I2.x.U(new String[]{
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE"
                });
        
        // API 33 and later add the notification permission and the three per-media-type read
        // permissions; older levels add external storage read and write instead.
        if (Build.VERSION.SDK_INT >= 33) {
            permissionsList.add("android.permission.POST_NOTIFICATIONS");
            permissionsList.add("android.permission.READ_MEDIA_IMAGES");
            permissionsList.add("android.permission.READ_MEDIA_VIDEO");
            permissionsList.add("android.permission.READ_MEDIA_AUDIO");
        } else {
            permissionsList.add("android.permission.READ_EXTERNAL_STORAGE");
            permissionsList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        
        ArrayList deniedPermissions = new ArrayList();
        Iterator permissionIterator = permissionsList.iterator();
        
        while (permissionIterator.hasNext()) {
            Object perm = permissionIterator.next();
            String permName = (String) perm;
            MainActivity currentActivity = this.activity;
            // Only a return of exactly zero keeps a name out of the collected list.
            int result_inner = q0.d_2.f(currentActivity, permName);
            if (result_inner != 0) {
                deniedPermissions.add(perm);
            }
        }
        
        // When every check returns zero the launcher is not called, so an empty array is never
        // passed.
        if (!deniedPermissions.isEmpty()) {
            // toArray with a zero-length String array returns a new String array sized to the
            // collected list, in list order.
            Object[] permsArray = deniedPermissions.toArray(new String[0]);
            l.g callback = this.launcher;
            callback.y(permsArray);
        }
        
        return Unit.INSTANCE;
    }
}
