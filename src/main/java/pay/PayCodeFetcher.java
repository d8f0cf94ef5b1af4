package pay;

import java.util.ArrayList;

import app.chat2.AlitaInstance;
import app.device.StorageCleanupCallback;
import app.proto.DeviceInfo;
import app.proto.DeviceInfoMessageBuilder;
import app.proto.ReportResponseBuilder;
import app.proto.Request;
import com.tencent.wechat.alita.proto.entity.AlitaExtensionEntity;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import kotlin.Pair;
import kotlin.Unit;
import request.RequestRegistry;

/**
 * One class for several one-shot SDK jobs run as a Single (`Single.create(new PayCodeFetcher(kind))`);
 * kind picks the job:
 * 3 and 17 start the engine (AlitaInstance.get() starts it when it is not running),
 * 6 loads the contact and conversation lists for the first contact init, 8 asks for the device
 * QR code (cmd 4155; the image arrives through KidsSource),
 * 9 reads the logged-in user's profile, 16 runs the storage clean (StorageCleanService), 18 shows the wallet pay code, 20 asks for the logged-in user's QR code (the file
 * arrives later as a FilePathEvent), and 11, 12, 13, 14 end, reject, cancel or accept the VoIP
 * call that an interruption or the user acts on.
 */
public final class PayCodeFetcher implements SingleOnSubscribe<Object> {
    public final int kind;

    public PayCodeFetcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter<Object> emitter) {
        switch (this.kind) {
            case 3:
            case 17:
                AlitaInstance.get();
                emitter.onSuccess(Unit.INSTANCE);
                return;
            case 6: {
                // first: the contacts, second: the conversations (ContactInitTask reads them so).
                ArrayList contacts = new ArrayList(AlitaInstance.get().getContactManager().getContactList().getContactList());
                ArrayList conversations = new ArrayList(AlitaInstance.get().getConversationManager().getConversationList().getConversationList());
                emitter.onSuccess(new Pair(contacts, conversations));
                return;
            }
            case 8: {
                // The device QR code (cmd 4155): KidsSource answers the emitter by its task id with a
                // KidsQrcodeEvent (the image file, or an error code). Built as the other kids cgis are.
                long taskId = RequestRegistry.register(emitter);
                DeviceInfoMessageBuilder baseRequest = DeviceInfo.DEFAULT_INSTANCE.toBuilder();
                baseRequest.setUin(0);
                baseRequest.setClientVersion(0);
                ReportResponseBuilder request = Request.DEFAULT_INSTANCE.toBuilder();
                request.baseResponse = baseRequest.build();
                request.bitFields |= 1;
                AlitaInstance.get().getExtensionManager().sendRequest(taskId, AlitaExtensionEntity.ExtensionRequest.newBuilder()
                        .setBody(request.build().toByteString()).setCmdId(4155).setNetworkPolicy(3).setSessionType(1)
                        .setBaseRequestFieldNumber(1).setUri("/cgi-bin/micromsg-bin/kidsgetqrcode").build());
                return;
            }
            case 9:
                emitter.onSuccess(AlitaInstance.get().getUserManager().getLoggedInUserProfile());
                return;
            case 11:
                AlitaInstance.get().getVoipManager().hangup();
                emitter.onSuccess(Unit.INSTANCE);
                return;
            case 12:
                AlitaInstance.get().getVoipManager().reject();
                emitter.onSuccess(Unit.INSTANCE);
                return;
            case 13:
                AlitaInstance.get().getVoipManager().cancelCall();
                emitter.onSuccess(Unit.INSTANCE);
                return;
            case 14:
                AlitaInstance.get().getVoipManager().accept(true);
                emitter.onSuccess(Unit.INSTANCE);
                return;
            case 16:
                // StorageCleanService: the storage check that cleans the caches when space runs low.
                new StorageCleanupCallback(false).subscribe(emitter);
                return;
            case 18:
                emitter.onSuccess(AlitaInstance.get().getWxcodepayManager().showPayCode());
                return;
            case 20:
                AlitaInstance.get().getUserManager().getLoggedInUserQrCode(AlitaInstance.get().getTaskManager().createTask());
                emitter.onSuccess(Unit.INSTANCE);
                return;
            default:
                // Kinds 4 (splash end) and 5 (app to the background) run, but their callers
                // drop the result and show no job; 15 (VoiceManager.queue) and 19 (the hidden clear
                // button) are never run. They fail instead of pretending to succeed.
                emitter.onError(new UnsupportedOperationException("PayCodeFetcher kind " + this.kind));
        }
    }
}
