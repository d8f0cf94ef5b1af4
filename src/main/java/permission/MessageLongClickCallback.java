package permission;

import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.ui.message.MessageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Gets the storage permission request a long click on a chat message starts: once granted, the
 * message's action dialog (save, delete) opens.
 */
public final class MessageLongClickCallback implements Function1<Object, Unit> {
    public final AlitaMessageEntity.Message message;
    public final MessageActivity activity;

    public MessageLongClickCallback(AlitaMessageEntity.Message message, MessageActivity activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object result) {
        boolean granted = ((PermissionResult) result).isGranted();
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "long click permission " + granted, null);
        if (granted) {
            MessageActivity.showMessageActionDialog(message, activity);
        }
        return Unit.INSTANCE;
    }
}
