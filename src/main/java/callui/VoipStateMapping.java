package callui;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

/**
 * The call screen's (VoipActivity's) branch for each VoIP state, indexed by the state's ordinal:
 * 1 dialing and 2 incoming (keep the call in the foreground), 3 talking (the call timer starts),
 * 4 back to inited (the call is over), 5 connected (audio and camera start). Other states are 0
 * and change nothing.
 */
public final class VoipStateMapping {
    public static final int[] caseIndex = new int[AlitaDefineEntity.VoIPState.values().length];

    static {
        caseIndex[AlitaDefineEntity.VoIPState.kVoIPStateDialing.ordinal()] = 1;
        caseIndex[AlitaDefineEntity.VoIPState.kVoIPStateIncoming.ordinal()] = 2;
        caseIndex[AlitaDefineEntity.VoIPState.kVoIPStateTalking.ordinal()] = 3;
        caseIndex[AlitaDefineEntity.VoIPState.kVoIPStateInited.ordinal()] = 4;
        caseIndex[AlitaDefineEntity.VoIPState.kVoIPStateConnected.ordinal()] = 5;
    }

    private VoipStateMapping() {
    }
}
