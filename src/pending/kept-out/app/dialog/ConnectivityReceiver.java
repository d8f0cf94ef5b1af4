/*
 * Broadcast receiver whose behaviour is picked by mode. Mode 0 re-enables the owner of a
 * ClickAdapter. Any other mode refreshes a ConnectivityMonitor's connection flag, and when that
 * flag turns to connected it restarts the request tracker under the listener's lock.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import connectivity.ConnectivityListener;
import monitor.ConnectivityMonitor;
import monitor.RequestTracker;
import requests.LockOwner;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int mode;
    public final Object target;

    public ConnectivityReceiver(int i, Object obj) {
        super();
        this.mode = i;
        this.target = obj;
    }

    @Override
// android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                ((ClickAdapter) this.target).owner.setEnabled(true);
                return;
            default:
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) this.target;
                // Comparing the cached flag with a fresh check means only real transitions log or
                // restart work; a repeated broadcast with the same state only rewrites the flag.
                boolean wasConnected = connectivityMonitor.isConnected;
                boolean isConnectedLocked = ConnectivityMonitor.checkConnected(context);
                connectivityMonitor.isConnected = isConnectedLocked;
                if (wasConnected != isConnectedLocked) {
                    // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                    // enabled for this tag.
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + ((ConnectivityMonitor) this.target).isConnected);
                    }
                    ConnectivityListener listener = connectivityMonitor.holder;
                    // Restart tracked work once the connection is back
                    if (connectivityMonitor.isConnected) {
                        // The restart runs while holding the listener's lock object, so it is
                        // serialised with other code synchronising on that lock.
                        synchronized ((LockOwner) listener.lock) {
                            ((RequestTracker) listener.tracker).restart();
                        }
                    }
                }
                return;
        }
    }
}
