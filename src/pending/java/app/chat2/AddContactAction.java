package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import kotlin.Unit;

/**
 * Adds a user to the contacts under the caller's task id. The SDK answers through
 * ConversationContactSource.onAddToContactComplete, which posts UnifyErrorEvent kind 1 with the
 * same task id; this source completes as soon as the request is handed over.
 */
public final class AddContactAction implements SingleOnSubscribe<Object> {
    public final long taskId;
    public final String username;
    public final AlitaDefineEntity.ContactAddScene addScene;
    /** Only 0 (add) is used. */
    public final int kind;

    public AddContactAction(long taskId, String username, AlitaDefineEntity.ContactAddScene addScene, int kind) {
        this.taskId = taskId;
        this.username = username;
        this.addScene = addScene;
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter<Object> emitter) {
        AlitaInstance.get().getContactManager().addToContact(this.taskId, this.username, this.addScene);
        emitter.onSuccess(Unit.INSTANCE);
    }
}
