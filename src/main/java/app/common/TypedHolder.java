package app.common;

import android.util.Log;

/**
 * A value kept with the kind of use it was made for, or with the log tag it logs under when it
 * serves as a player's logger (logInfo / logWarning / logError). noValueMarker is the time
 * (elapsedRealtime ms) of the last incoming-call vibration, -1 before the first.
 */
public final class TypedHolder {
    public static long noValueMarker = -1L;

    public final Object value;
    public final int kind;
    public final String tag;

    public TypedHolder(Object value) {
        this(value, 0, null);
    }

    public TypedHolder(Object value, int kind) {
        this(value, kind, null);
    }

    public TypedHolder(Object value, String tag) {
        this(value, 0, tag);
    }

    private TypedHolder(Object value, int kind, String tag) {
        this.value = value;
        this.kind = kind;
        this.tag = tag;
    }

    private String logTag() {
        return tag != null ? tag : "MicroMsg.Kids.Player";
    }

    public void logInfo(String message) {
        Log.i(logTag(), message);
    }

    public void logWarning(String message) {
        Log.w(logTag(), message);
    }

    public void logError(String message) {
        Log.e(logTag(), message);
    }
}
