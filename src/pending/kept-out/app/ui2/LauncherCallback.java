/*
 * Connects a helper callback to an ActivityLauncher by passing each result to the launcher's
 * dispatchResult. A reset request always throws, because, as its message states,
 * rememberLauncherForActivityResult handles registration.
 */
package app.ui2;

import androidx.compose.runtime.State;

import app.util.AppHelpers;

public final class LauncherCallback extends AppHelpers {
    
    public final ActivityLauncher launcher;
    public final State resultState;
    
    public LauncherCallback(final ActivityLauncher launcher, final State resultState) {
        this.launcher = launcher;
        this.resultState = resultState;
    }

    @Override
    public final void onReset() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }

    @Override
    public final  void onResult(final Object o) {
        this.launcher.dispatchResult(o);
    }
}
