/*
 * Callback that takes a VerifyContact and, when its username is non-empty, logs and opens contact
 * verification through AppHelper using the presenter's context.
 */
package app.conversation;

import kotlin.jvm.functions.Function1;
import collections.BaseCallback;
import app.login2.AppHelper;
import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechatkids.ui.conversation.ConversationPresenter;
import kotlin.Unit;
public final class VerifyContactHandler extends BaseCallback implements Function1 {
    /**
     * Supplies the context passed to AppHelper.gotoContactVerify.
     */
    public final ConversationPresenter presenter;

    public VerifyContactHandler(ConversationPresenter conversationPresenter) {
        super();
        presenter =conversationPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a VerifyContact; any other type fails the cast.
        AlitaContactEntity.VerifyContact verifyContact = (AlitaContactEntity.VerifyContact) obj;
        String username = verifyContact.getUsername();
        AndroidUtils.checkNotNullMessage(username, "it.username");
        // An empty username leaves nothing to verify, so no screen opens. The callback still
        // returns Unit.INSTANCE.
        if (username.length() > 0) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ConversationPresenter", "", null);
            AppHelper.gotoContactVerify(presenter.context, verifyContact);
        }
        return Unit.INSTANCE;
    }

}
