/*
 * Maps each binding-state enum ordinal to a 1-based case number that a switch can use. The array
 * is sized to the enum's value count at class load. Each assignment sits in its own try/catch for
 * NoSuchFieldError, so a constant absent from the runtime enum leaves its slot at 0 and the others
 * still fill in.
 */
package app.notify;

import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

public abstract class BindingStateMap
{
    /**
     * Slots left at 0 match no case number, so an unmapped state falls to a switch's default
     * branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AlitaWxcodepayEntity.WxcodepayBindingState.values().length];
    
    static {
        // For example, kBindingStateOk's ordinal slot receives 5, whatever ordinal that constant
        // has.
        try {
            $EnumSwitchMapping$0[AlitaWxcodepayEntity.WxcodepayBindingState.kWxcodepayBindingStateNone.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError0) {}
        try {
            $EnumSwitchMapping$0[AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateBeginBinding.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $EnumSwitchMapping$0[AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateDataTransporting.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            $EnumSwitchMapping$0[AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateDataSaving.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            $EnumSwitchMapping$0[AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateOk.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            $EnumSwitchMapping$0[AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateAbort.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
    }
}
