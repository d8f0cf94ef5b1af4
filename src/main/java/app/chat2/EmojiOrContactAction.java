/*
 * Runs one of two Alita actions when a Single is subscribed, and kind chooses which one. A nonzero
 * kind runs an emoji operation: the emitter is registered with RequestRegistry, and the sequence
 * number it returns goes to emojiOperation, so the Single completes only when that registered
 * request is answered. A kind of 0 adds a contact and completes at once with Unit.
 */
package app.chat2;

import app.util2.AndroidUtils;
import request.RequestRegistry;
import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;
import kotlin.Unit;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class EmojiOrContactAction implements SingleOnSubscribe {
    /**
     * 0 selects the add-contact path; any other value selects the emoji path.
     */
    public final int kind;
    public final long msgId;
    /**
     * This holds an EmojiOperationCode on the emoji path and a username String on the contact
     * path.
     */
    public final Object payload;
    /**
     * This holds an EmojiPanelType on the emoji path and a ContactAddScene on the contact path;
     * the wrong type for the kind fails with a ClassCastException.
     */
    public final Enum extra;

    public EmojiOrContactAction(long msgId, Object singlePayload, Enum extra, int kind) {
        this.kind = kind;
        this.msgId = msgId;
        this.payload = singlePayload;
        this.extra = extra;
    }

    @Override
    public final void subscribe(SingleEmitter continuation) {
        if (this.kind != 0) {
            // The one-element array holds the md5 read from message msgId and is passed to
            // emojiOperation as an array.
            String[] md5Holder = {null};
            long msgId = this.msgId;
            Object obj = this.payload;
            AlitaDefineEntity.EmojiPanelType emojiPanelType = (AlitaDefineEntity.EmojiPanelType) this.extra;
            EmojiSource sourceObj = EmojiSource.instance;
            AndroidUtils.requireNonNullNamed(obj, "$opCode");
            AndroidUtils.requireNonNullNamed(emojiPanelType, "$panelType");
            md5Holder[0] = AlitaInstance.get().getEmojiManager().getEmojiMd5FromMessage(msgId);
            long serverSeq = RequestRegistry.register(continuation);
            Log.f("MicroMsg.Kids.EmojiSource", "emojiOperation opcode " + ((AlitaEmojiEntity.EmojiOperationCode) obj) + " md5 " + md5Holder[0] + " msgId " + msgId, null);
            AlitaInstance.get().getEmojiManager().emojiOperation(serverSeq, emojiPanelType, (AlitaEmojiEntity.EmojiOperationCode) obj, md5Holder, msgId);
            return;
        }
        String str = (String) this.payload;
        AlitaDefineEntity.ContactAddScene addScene = (AlitaDefineEntity.ContactAddScene) this.extra;
        AndroidUtils.requireNonNullNamed(str, "$username");
        AndroidUtils.requireNonNullNamed(addScene, "$addScene");
        // On this path msgId is passed as the first argument of addToContact.
        AlitaInstance.get().getContactManager().addToContact(this.msgId, str, addScene);
        continuation.onSuccess(Unit.INSTANCE);
    }

}
