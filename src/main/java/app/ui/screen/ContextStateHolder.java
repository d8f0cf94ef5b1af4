/*
 * Pairs an Android Context with a Compose MutableState so both travel as one value; each field is
 * final and set once.
 */
package app.ui.screen;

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
