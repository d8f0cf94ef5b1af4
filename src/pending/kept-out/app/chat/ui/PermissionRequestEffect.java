/*
 * Requests, each time the effect runs, the runtime permissions the check reports as not yet held.
 * Audio, camera and phone state are always in the list. On API 33 and above it adds notifications
 * and the per-type media permissions; below that it adds legacy storage read and write instead.
 * Any missing permissions are passed to the launcher as one String array, and nothing is launched
 * when the list comes out empty.
 */
package app.chat.ui;

import android.os.Build;

import app.util.AppHelper;

import com.brinorex.wxkids.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PermissionRequestEffect extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    public final l.g permissionLauncher;

    public PermissionRequestEffect(l.g permissionLauncher, MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.permissionLauncher = permissionLauncher;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new PermissionRequestEffect(permissionLauncher, activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object obj2) {
        // Returns Unit whatever invokeSuspend returns.
        PermissionRequestEffect effect = (PermissionRequestEffect) create((CoroutineScope) scope, (Continuation) obj2);
        Unit unitVal = Unit.INSTANCE;
        effect.invokeSuspend(unitVal);
        return unitVal;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspendedVal = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        ArrayList arrayList = CollectionsKt.arrayListOf("android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
        // API 33 is Android 13, where the per-type media permissions replace the storage ones.
        if (Build.VERSION.SDK_INT >= 33) {
            arrayList.add("android.permission.POST_NOTIFICATIONS");
            arrayList.add("android.permission.READ_MEDIA_IMAGES");
            arrayList.add("android.permission.READ_MEDIA_VIDEO");
            arrayList.add("android.permission.READ_MEDIA_AUDIO");
        } else {
            arrayList.add("android.permission.READ_EXTERNAL_STORAGE");
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // Only request permissions that are not granted yet
        ArrayList needed = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            // A permission is kept when the check returns a nonzero value for this activity.
            if (a.a_2.q(activity, (String) item) != 0) {
                needed.add(item);
            }
        }
        if (!needed.isEmpty()) {
            // The typed String[0] argument makes toArray produce a String[], not an Object[], for
            // the launcher.
            Object[] array = needed.toArray(new String[0]);
            permissionLauncher.C(array);
        }
        return Unit.INSTANCE;
    }
}
