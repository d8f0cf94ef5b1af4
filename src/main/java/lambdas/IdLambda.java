package lambdas;

import app.chat2.AlitaInstance;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * A job on one chat message, by its id, run as a Single; kind picks it. 3 (the chat screen) and 5
 * (its presenter) delete the message and give whether the SDK did it (return code 0).
 */
public final class IdLambda implements SingleOnSubscribe<Object> {
    public final long id;
    public final int kind;

    public IdLambda(long id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        if (kind == 3 || kind == 5) {
            int ret = AlitaInstance.get().getMessageManager().deleteMessage1(id);
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "delete message " + id + " ret " + ret, null);
            emitter.onSuccess(ret == 0);
            return;
        }
        emitter.onError(new IllegalArgumentException("IdLambda kind " + kind));
    }
}
