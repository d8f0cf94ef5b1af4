package request;

import java.util.concurrent.ConcurrentHashMap;

import app.chat2.AlitaInstance;
import io.reactivex.SingleEmitter;

/**
 * The calls waiting for an SDK callback, by task id. Ids come from the SDK's task manager, so they
 * match the ids its callbacks report. Each request is taken out when its callback arrives, so it
 * is resumed at most once and a repeated or unknown id finds nothing.
 */
public final class RequestRegistry {
    private static final ConcurrentHashMap<Long, PendingRequest> REQUESTS = new ConcurrentHashMap<>();

    private RequestRegistry() {
    }

    /** Registers emitter under a new task id and returns the request (id and extras). */
    public static PendingRequest create(SingleEmitter emitter) {
        long id = AlitaInstance.get().getTaskManager().createTask();
        PendingRequest request = new PendingRequest(id, emitter);
        REQUESTS.put(id, request);
        return request;
    }

    /** Registers emitter under a new task id and returns the id. */
    public static long register(SingleEmitter emitter) {
        return create(emitter).id;
    }

    /** Takes out the request of taskId, or null. */
    public static PendingRequest remove(long taskId) {
        return REQUESTS.remove(taskId);
    }

    /** Takes out the emitter waiting on taskId, or null. */
    public static SingleEmitter find(long taskId) {
        PendingRequest request = REQUESTS.remove(taskId);
        return request != null ? request.emitter : null;
    }

    public static SingleEmitter lookup(long taskId) {
        return find(taskId);
    }
}
