package messageview;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

/**
 * The chat presenter's branch for each message operation, indexed by the operation's ordinal:
 * 1 a message was added, 2 updated, 3 deleted.
 */
public final class MessageOpMapping {
    public static final int[] switchMap = new int[AlitaDefineEntity.CommonOperation.values().length];

    static {
        switchMap[AlitaDefineEntity.CommonOperation.kCommonOperationAdd.ordinal()] = 1;
        switchMap[AlitaDefineEntity.CommonOperation.kCommonOperationUpdate.ordinal()] = 2;
        switchMap[AlitaDefineEntity.CommonOperation.kCommonOperationDelete.ordinal()] = 3;
    }

    private MessageOpMapping() {
    }
}
