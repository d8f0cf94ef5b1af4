/*
 * Serves two presenter jobs, chosen by type. Type 0 turns a loaded conversation into its messages:
 * it stores the ChatItem as the presenter's session, fetches messages for the key held in path
 * from the message manager, and returns that list, so it acts as a mapping step rather than a
 * final handler. Any other type handles the Boolean outcome of saving a file at path: it asks the
 * media scanner to index the file and then shows a saved or failed result.
 */
package app.message2;

import android.content.Intent;
import android.net.Uri;

import app.chat2.AlitaInstance;
import app.chat2.ChatItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import collections.BaseCallback;
import app.util2.AndroidUtils;

import com.tencent.wechat.alita.interfaces.MessageManager;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.MVPContract$Presenter;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.ui.message.MessagePresenter;

import java.io.File;

public final class MessageSaveCallback extends BaseCallback implements Function1 {
    public final int type;
    public final MessagePresenter presenter;
    /**
     * Type 0 uses this as the key for the message query, and other types use it as the saved
     * file's path. In the save branch a null path suppresses both the broadcast and any result
     * display.
     */
    public final String path;

    public MessageSaveCallback(MessagePresenter presenter, String path, int type) {
        this.type = type;
        this.presenter = presenter;
        this.path = path;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0: {
                ChatItem converContact = (ChatItem)o;
                AndroidUtils.requireNonNullNamed(converContact, "converContact");
                this.presenter.session = converContact;
                String path = this.path;
                MessageManager messageManager = AlitaInstance.get().getMessageManager();
                // The query passes Long.MAX_VALUE twice and -20 with ascending order. Its list is
                // returned as is, so callers receive the messages rather than Unit.
                AlitaDefineEntity.OrderType orderType = AlitaDefineEntity.OrderType.kOrderTypeAsc;
                return messageManager
                        .getMessageList(path, Long.MAX_VALUE, -20, Long.MAX_VALUE, orderType)
                        .getMsgList();
            }
            default: {
                Boolean it = (Boolean)o;
                String newPath = this.path;
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessagePresenter", "newPath " + newPath, null);
                if (newPath != null) {
                    Intent intent = new Intent(
                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.fromFile(new File(newPath)));
                    MVPContract$Presenter basePresenter = this.presenter;
                    // The scan broadcast is sent before the Boolean is checked, so it goes out
                    // whether or not the save succeeded.
                    basePresenter.context.sendBroadcast(intent);
                    AndroidUtils.checkNotNullMessage(it, "it");
                    if (it) {
                        MessageActivity view = (MessageActivity)basePresenter.getView();
                        if (view != null) {
                            view.showLoadingResult(R.drawable.icon_success, "已保存");
                        }
                    } else {
                        MessageActivity view = (MessageActivity)basePresenter.getView();
                        if (view != null) {
                            view.showLoadingResult(R.drawable.icon_error, "无法保存");
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
