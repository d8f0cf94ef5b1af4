/*
 * Builds a lookup table from VoipMessageState ordinals to the integers 1 through 5 for finish,
 * reject, interrupt, no-response and cancel, and every other state maps to 0. Each entry sits in
 * its own try, so a constant missing at run time raises NoSuchFieldError and leaves only that slot
 * at 0.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public abstract class VoipStateMap {
    public static final int[] voipStateOrdinals;

    static {
        int[] ordinals = new int[AlitaDefineEntity.VoipMessageState.values().length];
        try {
            ordinals[AlitaDefineEntity.VoipMessageState.kVoipMessageStateFinish.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AlitaDefineEntity.VoipMessageState.kVoipMessageStateReject.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AlitaDefineEntity.VoipMessageState.kVoipMessageStateInterrupt.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AlitaDefineEntity.VoipMessageState.kVoipMessageStateNoResponse.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AlitaDefineEntity.VoipMessageState.kVoipMessageStateCancel.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        voipStateOrdinals = ordinals;
    }
}
