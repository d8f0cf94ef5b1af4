/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.TaskManager. Task ids are unique per server run.
 */
package stubs.alita;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Implements(className = "com.tencent.wechat.alita.interfaces.TaskManager", isInAndroidSdk = false)
public class ShadowTaskManager {

    private final Set<Long> open = ConcurrentHashMap.newKeySet();

    @Implementation
    protected void jniDestroyTaskManager() {
        open.clear();
    }

    @Implementation
    protected long jniCreateTask() {
        long id = AlitaServer.get().nextTask.getAndIncrement();
        open.add(id);
        return id;
    }

    /** 0 when the task was one of this manager's and is now cancelled, -1 otherwise. */
    @Implementation
    protected int jniCancelTask(long requestId) {
        return open.remove(requestId) ? 0 : -1;
    }
}
