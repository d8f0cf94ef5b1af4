/*
 * Sends a voice file through the message manager after checking that the file exists. A missing
 * file completes the Single with false at once. Otherwise the emitter is stored in the request
 * registry under a new id, the file path is recorded as the media path extra, and the send carries
 * that id so the later result can be matched to the emitter.
 */
package app.chat2;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import request.PendingRequest;
import request.RequestRegistry;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import java.io.File;

public final class VoiceSendTask implements SingleOnSubscribe {
    public final String filePath;
    public final int duration;
    public final int format;
    public final String username;

    public VoiceSendTask(String filePath, int format, int duration, String username) {
        this.filePath = filePath;
        this.username = username;
        this.format = format;
        this.duration = duration;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public void subscribe(SingleEmitter continuation) {
        int duration = this.duration;
        String filePath = this.filePath;
        String username = this.username;
        File file = new File(filePath);
        if (!file.exists() || file.length() < 0) {
            continuation.onSuccess(false);
            return;
        }
        // The emitter stays pending here. It is only completed later by whatever looks it up by
        // this id.
        PendingRequest taskContext = RequestRegistry.create(continuation);
        taskContext.extras.putString("extr_media_path", filePath);
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageSource", "send voice taskId " + taskContext.id, null);
        // The numeric format is turned into the protobuf enum with forNumber, which yields null
        // for a number the enum does not define.
        AlitaInstance.get().getMessageManager().sendVoiceMessage(taskContext.id, username, filePath, AlitaDefineEntity.VoiceMessageMediaFormat.forNumber(this.format), duration);
    }
}
