/*
 * Maps each VoIPState ordinal to a case number from 1 to 6 for dialing, incoming, connected,
 * inited, talking and wait-connect, leaving 0 for any other state. Each store catches
 * NoSuchFieldError, so a constant absent from the enum at run time leaves its slot 0 instead of
 * failing class initialization.
 */
package app.voip;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public abstract class VoipStateIndex {
    public static final int[] indices;

    static {
        int[] iArr = new int[AlitaDefineEntity.VoIPState.values().length];
        try {
            iArr[AlitaDefineEntity.VoIPState.kVoIPStateDialing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AlitaDefineEntity.VoIPState.kVoIPStateIncoming.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AlitaDefineEntity.VoIPState.kVoIPStateConnected.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AlitaDefineEntity.VoIPState.kVoIPStateInited.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AlitaDefineEntity.VoIPState.kVoIPStateTalking.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AlitaDefineEntity.VoIPState.kVoIPStateWaitConnect.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        indices = iArr;
    }
}
