package request;

import android.os.Bundle;

import io.reactivex.SingleEmitter;

/**
 * A call handed to the native SDK under a task id, waiting for the SDK callback that carries the
 * same id: the emitter to resume, and extras (file paths, md5) the callback needs.
 */
public final class PendingRequest {
    public final long id;
    public final SingleEmitter emitter;
    public final Bundle extras = new Bundle();

    public PendingRequest(long id, SingleEmitter emitter) {
        this.id = id;
        this.emitter = emitter;
    }
}
