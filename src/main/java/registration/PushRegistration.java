package registration;

import android.content.SharedPreferences;

import app.rx.RxRuntime;
import push.PushState;

/**
 * KidsSource calls onRegistered when a push-register request came back through the transport
 * (errCode 0), whatever the server's ret: the token counts as registered (state 2, in memory and in
 * the "user" prefs that PushState reads at the next start). RegTokenTask still retries a nonzero
 * ret; when it gives up it resets the state in memory only, so the stored 2 stays.
 */
public final class PushRegistration {
    private PushRegistration() {
    }

    public static void onRegistered() {
        PushState.state = 2;
        SharedPreferences.Editor edit = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit();
        edit.putInt("push_token_state_key", 2);
        edit.apply();
    }
}
