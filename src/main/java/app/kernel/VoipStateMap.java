package app.kernel;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

/**
 * Case numbers of the VoIP state switch in app.cache.ActionRunnable, indexed by ordinal:
 * Dialing 1, Incoming 2, WaitConnect 3, Connected 4, Talking 5; any other state is 0 (the call
 * ends).
 */
public final class VoipStateMap {
    public static final int[] $SwitchMap$com$tencent$wechat$alita$proto$entity$AlitaDefineEntity$VoIPState;

    static {
        int[] map = new int[AlitaDefineEntity.VoIPState.values().length];
        map[AlitaDefineEntity.VoIPState.kVoIPStateDialing.ordinal()] = 1;
        map[AlitaDefineEntity.VoIPState.kVoIPStateIncoming.ordinal()] = 2;
        map[AlitaDefineEntity.VoIPState.kVoIPStateWaitConnect.ordinal()] = 3;
        map[AlitaDefineEntity.VoIPState.kVoIPStateConnected.ordinal()] = 4;
        map[AlitaDefineEntity.VoIPState.kVoIPStateTalking.ordinal()] = 5;
        $SwitchMap$com$tencent$wechat$alita$proto$entity$AlitaDefineEntity$VoIPState = map;
    }

    private VoipStateMap() {
    }
}
