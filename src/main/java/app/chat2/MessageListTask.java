/*
 * Wraps one Alita message-list query as an RxJava SingleOnSubscribe. The constructor captures the
 * username, an anchor local id, a create time and an order. subscribe runs the query on the
 * subscribing thread through AlitaInstance.get() and emits the returned message list as the single
 * value.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;
import app.util2.AndroidUtils;

public final class MessageListTask implements SingleOnSubscribe {
    public final long createTime;
    public final int limit;
    public final long localId;
    public final AlitaDefineEntity.OrderType order;
    public final String username;

    public MessageListTask(String str, long j, long j2, AlitaDefineEntity.OrderType orderType) {
        this.username = str;
        this.localId = j;
        // The limit is fixed at -20 for every task and is passed unchanged to getMessageList.
        this.limit = -20;
        this.createTime = j2;
        this.order = orderType;
    }

    @Override
    public final void subscribe(SingleEmitter continuation) {
        long j = this.localId;
        int i = this.limit;
        long j2 = this.createTime;
        String str = this.username;
        // The null checks run at subscription, not at construction, so a task with a null username
        // or order is built without error and fails only when subscribed.
        AndroidUtils.requireNonNullNamed(str, "$username");
        AlitaDefineEntity.OrderType orderType = this.order;
        AndroidUtils.requireNonNullNamed(orderType, "$order");
        // AlitaInstance.get() may trigger an Alita start first if no context is set yet.
        continuation.onSuccess(AlitaInstance.get().getMessageManager().getMessageList(str, j, i, j2, orderType).getMsgList());
    }
}
