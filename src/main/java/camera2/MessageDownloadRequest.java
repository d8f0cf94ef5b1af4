package camera2;

import java.util.concurrent.TimeUnit;

import app.chat2.AlitaInstance;
import app.tasks.ScheduledTask;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import request.RequestRegistry;
import task.TaskFactory;

/**
 * Two jobs picked by kind. Kind 3 is the source of a message download: it registers the emitter
 * under a new task id and asks the SDK to download message value of type extra; the download
 * callback (MessageCallbacks.onDownloadMessageContentComplete) resumes it. As a task-chain step
 * (kind 1) it wraps the runnable of the step before in an untraced ScheduledTask due after value
 * milliseconds.
 */
public final class MessageDownloadRequest implements TaskFactory, SingleOnSubscribe<Object> {
    public final int kind;
    public final long value;
    public final Object extra;

    public MessageDownloadRequest(int kind, long value, Object extra) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public ScheduledTask createTask(Object previous) {
        return new ScheduledTask((Runnable) previous, System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(value), false);
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        long requestId = RequestRegistry.register(emitter);
        AlitaInstance.get().getMessageManager().downloadMessageContent(requestId, value,
                (AlitaDefineEntity.MessageDownloadType) extra);
    }
}
