/*
 * Holds one of two deferred operations, a contact add request or an emoji operation, in shared
 * generic fields and performs it on subscribe. The constructor used sets kind, and subscribe casts
 * the fields back to the types that constructor stored.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;

import io.reactivex.SingleEmitter;
import kotlin.Unit;
import request.RequestRegistry;
import io.reactivex.SingleOnSubscribe;

import java.io.Serializable;

public final class EmojiOrContactTask implements SingleOnSubscribe {
    public final int kind;
    public final long requestId;
    /**
     * subject, payload and argument hold different types per kind: username, add scene and verify
     * text for kind 0; panel type, md5 array and operation code for kind 1.
     */
    public final Object subject;
    public final Serializable payload;
    public final Object argument;

    public EmojiOrContactTask(long requestId, String username, AlitaDefineEntity.ContactAddScene addScene,
            String verifyContent) {
        this.kind = 0;
        this.requestId = requestId;
        this.subject = username;
        this.payload = addScene;
        this.argument = verifyContent;
    }

    public EmojiOrContactTask(AlitaDefineEntity.EmojiPanelType panelType,
            AlitaEmojiEntity.EmojiOperationCode opCode, String[] emojiMd5) {
        this.kind = 1;
        this.subject = panelType;
        this.argument = opCode;
        this.payload = emojiMd5;
        this.requestId = 0L;
    }

    @Override
    public final void subscribe(SingleEmitter continuation) {
        switch (this.kind) {
            case 0:
                long contactRequestId = this.requestId;
                String username = (String) this.subject;
                AlitaDefineEntity.ContactAddScene addScene = (AlitaDefineEntity.ContactAddScene) this.payload;
                String verifyContent = (String) this.argument;
                AlitaInstance.get().getContactManager().sendAddContactRequest(contactRequestId, username, addScene,
                        verifyContent);
                // The add request is sent with the caller's request id, and the emitter succeeds
                // at once with Unit without waiting for a reply.
                continuation.onSuccess(Unit.INSTANCE);
                return;
            case 1:
                AlitaDefineEntity.EmojiPanelType panelType = (AlitaDefineEntity.EmojiPanelType) this.subject;
                AlitaEmojiEntity.EmojiOperationCode opCode = (AlitaEmojiEntity.EmojiOperationCode) this.argument;
                String[] emojiMd5 = (String[]) this.payload;
                // For kind 1, requestId is always 0 and is passed as the operation's extra; the
                // emitter is registered under a new id and is not completed here.
                long extra = this.requestId;
                EmojiSource emojiSource = EmojiSource.instance;
                long operationId = RequestRegistry.register(continuation);
                AlitaInstance.get().getEmojiManager().emojiOperation(operationId, panelType, opCode, emojiMd5, extra);
                return;
            default:
                return;
        }
    }
}
