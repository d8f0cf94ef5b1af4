package messageview;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.ui.message.MessagePresenter;

import kotlin.Unit;
import result.EmojiResult;
import kotlin.jvm.functions.Function1;

/**
 * The result of saving a group chat to the contacts (saved = true) or removing it from them
 * (MessagePresenter.setMuted): the loading dialog shows the outcome and, on success, the save
 * label of the chat's info page follows the new state. The SDK's answer is an EmojiResult whose
 * code 0 means done.
 */
public final class MessageMuteCallback implements Function1<Object, Unit> {
    public final boolean saved;
    public final MessagePresenter presenter;

    public MessageMuteCallback(boolean saved, MessagePresenter presenter) {
        this.saved = saved;
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(Object result) {
        boolean ok = ((EmojiResult) result).code == 0;
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessagePresenter", "save chatroom " + saved + " result " + result, null);
        MessageActivity activity = (MessageActivity) presenter.getView();
        if (activity == null) {
            return Unit.INSTANCE;
        }
        if (ok) {
            activity.tvSaveChatroom.setText(activity.getString(saved ? 2131755230 : 2131755232));
            activity.showLoadingResult(R.drawable.icon_success, saved ? "已保存" : "已移除");
        } else {
            activity.showLoadingResult(R.drawable.icon_error, saved ? "无法保存" : "无法移除");
        }
        return Unit.INSTANCE;
    }
}
