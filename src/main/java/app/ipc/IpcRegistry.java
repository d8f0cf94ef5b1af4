package app.ipc;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.ui.compose.ContextStateHolder;

/**
 * The context/state holders of the composables that are on screen; app.chat.ui.DisposeAction
 * kind 7 takes a holder out when its composable leaves the composition.
 */
public final class IpcRegistry {
    public static final Set<ContextStateHolder> holders = new CopyOnWriteArraySet<>();

    private IpcRegistry() {
    }
}
