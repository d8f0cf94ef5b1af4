/*
 * Pairs an Android Context with a Compose MutableState in one holder whose two references are
 * fixed at construction.
 */
package app.ui.compose;

import android.content.Context;

import androidx.compose.runtime.MutableState;

public final class ContextStateHolder {
    public final Context context;
    public final MutableState state;

    public ContextStateHolder(Context context, MutableState mutableState) {
        this.context = context;
        this.state = mutableState;
    }
}
