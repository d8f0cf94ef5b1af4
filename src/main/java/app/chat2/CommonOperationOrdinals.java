/*
 * Builds a table from each CommonOperation constant's ordinal to a small integer key: add maps to
 * 1, update to 2, delete to 3, and any other constant stays 0.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public abstract class CommonOperationOrdinals {
    public static final int[] ORDINAL_MAP;

    static {
        int[] iArr = new int[AlitaDefineEntity.CommonOperation.values().length];
        // Each assignment has its own try, so a constant missing from the enum at run time
        // (NoSuchFieldError) leaves its slot at 0 instead of failing class initialization.
        try {
            iArr[AlitaDefineEntity.CommonOperation.kCommonOperationAdd.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AlitaDefineEntity.CommonOperation.kCommonOperationUpdate.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[AlitaDefineEntity.CommonOperation.kCommonOperationDelete.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        ORDINAL_MAP = iArr;
    }
}
