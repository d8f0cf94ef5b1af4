package request;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import permission.PermissionResult;

/**
 * Asks an activity's user for runtime permissions (`Single.create(new PermissionTask(activity, 3,
 * permissions))`) and emits a PermissionResult: granted when none is refused, with the refused
 * ones. Permissions already held are not asked for again. Kind 3 is the request of a screen before
 * its content is set up.
 */
public final class PermissionTask implements SingleOnSubscribe<PermissionResult> {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public final ComponentActivity activity;
    public final int kind;
    public final List<String> permissions;

    public PermissionTask(ComponentActivity activity, int kind, List<String> permissions) {
        this.activity = activity;
        this.kind = kind;
        this.permissions = permissions;
    }

    @Override
    public void subscribe(SingleEmitter<PermissionResult> emitter) {
        if (kind != 3) {
            emitter.onError(new IllegalArgumentException("PermissionTask kind " + kind));
            return;
        }
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            emitter.onSuccess(new PermissionResult(true, missing));
            return;
        }
        Runnable ask = () -> {
            final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = activity.getActivityResultRegistry().register(
                    "permission_task_" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> granted) -> {
                        holder[0].unregister();
                        List<String> refused = new ArrayList<>();
                        for (String permission : missing) {
                            if (!Boolean.TRUE.equals(granted.get(permission))) {
                                refused.add(permission);
                            }
                        }
                        emitter.onSuccess(new PermissionResult(refused.isEmpty(), refused));
                    });
            emitter.setCancellable(() -> holder[0].unregister());
            holder[0].launch(missing.toArray(new String[0]));
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ask.run();
        } else {
            new Handler(Looper.getMainLooper()).post(ask);
        }
    }
}
