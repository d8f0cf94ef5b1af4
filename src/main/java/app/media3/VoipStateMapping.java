/*
 * Lookup table from VoIPState ordinal to the branch numbers 1 to 5 that VoipInterruptor switches
 * on; states without an entry keep 0 and fall to that switch's default.
 */
package app.media3;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

/**
 * voip 状态到分支序号的映射.
 */
public abstract class VoipStateMapping {
    public static final int[] stateOrdinalMap;
    static {
        final int[] mapping = new int[AlitaDefineEntity.VoIPState.values().length];

        // Each entry has its own try, so if the enum class lacks a constant at run time,
        // NoSuchFieldError leaves only that entry at 0 and class initialization still finishes.
        try {
            /**
             * 本地呼出中.
             */
            mapping[AlitaDefineEntity.VoIPState.kVoIPStateDialing.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError e0) {

        }

        try {
            /**
             * 有来电呼入.
             */
            mapping[AlitaDefineEntity.VoIPState.kVoIPStateIncoming.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError e1) {

        }

        try {
            /**
             * 等待连接.
             */
            mapping[AlitaDefineEntity.VoIPState.kVoIPStateWaitConnect.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError e2) {

        }

        try {
            /**
             * 已连接.
             */
            mapping[AlitaDefineEntity.VoIPState.kVoIPStateConnected.ordinal()] = 4;
        } catch (java.lang.NoSuchFieldError e3) {

        }

        try {
            /**
             * 通话中.
             */
            mapping[AlitaDefineEntity.VoIPState.kVoIPStateTalking.ordinal()] = 5;
        } catch (java.lang.NoSuchFieldError e4) {

        }

        stateOrdinalMap = mapping;
    }
}
