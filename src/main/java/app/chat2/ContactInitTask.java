/*
 * Finishes the contact and conversation initialization by installing a pair of lists as the
 * pending events and operations in the shared static state of ConversationContactSource. It marks
 * init state 2 and posts those lists as a ConversationListEvent. It then replays every
 * conversation and contact that was buffered in the pending maps as an add operation, and empties
 * each map once its replay is done. The last step calls initContactsIfLoggedIn.
 */
package app.chat2;

import org.greenrobot.eventbus.EventBus;
import collections.BaseCallback;
import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import event.model.ConversationListEvent;
import functions.Transform;
import kotlin.Unit;
import kotlin.Pair;
import text.TextUtil;

import java.util.Collection;
import java.util.Map;

public final class ContactInitTask extends BaseCallback implements Transform {
    public static final ContactInitTask INSTANCE = new ContactInitTask();

    @Override
    public final Object apply(Object data) {
        // The pair's first element becomes pendingEvents and the second becomes pendingOperations;
        // each list is cleared before it is filled, so results from an earlier run are replaced,
        // not appended to.
        Pair pair = (Pair) data;
        ConversationContactSource.pendingEvents.clear();
        ConversationContactSource.pendingEvents.addAll((Collection) pair.getFirst());
        ConversationContactSource.pendingOperations.clear();
        ConversationContactSource.pendingOperations.addAll((Collection) pair.getSecond());
        ConversationContactSource source = ConversationContactSource.instance;
        // The init state is set before the buffered entries below are replayed through the
        // source's update handlers.
        ConversationContactSource.initState = 2;
        Log.f("MicroMsg.Kids.ConversationContactSource", TextUtil.joinCounts("initContact ", ConversationContactSource.pendingEvents.size(), ConversationContactSource.pendingOperations.size(), ","), null);
        EventBus.getDefault().post(new ConversationListEvent(ConversationContactSource.pendingEvents, ConversationContactSource.pendingOperations));
        Log.f("MicroMsg.Kids.ConversationContactSource", TextUtil.joinCounts("pendding contact ", ConversationContactSource.pendingContacts.size(), ConversationContactSource.pendingConversations.size(), " conver "), null);
        // Each buffered conversation is replayed as an add, under the map key it was stored with.
        for (Map.Entry<String, AlitaConversationEntity.Conversation> entry : ConversationContactSource.pendingConversations.entrySet()) {
            source.onConversationUpdateEvent(AlitaDefineEntity.CommonOperation.kCommonOperationAdd, entry.getKey(), entry.getValue());
        }
        // The maps are cleared only after their loops, so an entry is replayed once and not kept
        // for a later run.
        ConversationContactSource.pendingConversations.clear();
        for (Map.Entry<String, AlitaContactEntity.Contact> entry2 : ConversationContactSource.pendingContacts.entrySet()) {
            source.onContactUpdateEvent(AlitaDefineEntity.CommonOperation.kCommonOperationAdd, entry2.getValue());
        }
        ConversationContactSource.pendingContacts.clear();
        ConversationContactSource.initContactsIfLoggedIn();
        // Returns Unit.INSTANCE, the Kotlin no-value result, because Transform must return an
        // Object.
        return Unit.INSTANCE;
    }
}
