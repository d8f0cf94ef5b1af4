package app.player;

import android.os.Handler;
import android.os.Looper;

import app.notify.CallbackDispatchTask;
import app.playback.PlayerHandle;

import java.util.HashMap;

/**
 * Player SDK's "player info to download proxy" updater: while players are registered, updateTask
 * (CallbackDispatchTask kind 7) runs every second on handler and reports each player's position,
 * duration and buffered position to the download proxy.
 * players is replaced, never changed in place, so the task can iterate it outside the lock.
 */
public final class PlayerInfoUpdater {

    public static final Object lock = new Object();

    public HashMap<Integer, PlayerHandle> players = new HashMap<>();

    public Handler handler = new Handler(Looper.getMainLooper());

    public CallbackDispatchTask updateTask = new CallbackDispatchTask(this, 7);

    /** Adds the player under playId; the first one starts the update loop. */
    public void registerPlayer(int playId, PlayerHandle player) {
        synchronized (lock) {
            HashMap<Integer, PlayerHandle> next = new HashMap<>(players);
            next.put(playId, player);
            players = next;
            if (next.size() == 1) {
                // Start and stop run on the handler's thread, so they never overlap a running update.
                handler.post(() -> {
                    handler.removeCallbacks(updateTask);
                    handler.post(updateTask);
                });
            }
        }
    }

    /** Removes the player under playId; when none is left the update loop stops. */
    public void unregisterPlayer(int playId) {
        synchronized (lock) {
            if (!players.containsKey(playId)) return;
            HashMap<Integer, PlayerHandle> next = new HashMap<>(players);
            next.remove(playId);
            players = next;
            if (next.isEmpty()) {
                handler.post(() -> handler.removeCallbacks(updateTask));
            }
        }
    }
}
