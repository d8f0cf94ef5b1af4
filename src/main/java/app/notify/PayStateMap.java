/*
 * Maps pay-state enum ordinals to switch case numbers: success 1, fail 2, unbind 3. Any other
 * state keeps 0. Each store is guarded against NoSuchFieldError, so a constant missing at run time
 * leaves only its own slot unset.
 */
package app.notify;

import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

public abstract class PayStateMap
{
    public static final int[] $EnumSwitchMapping$0 = new int[AlitaWxcodepayEntity.WxcodepayPayState.values().length];
    
    static {
        try {
            $EnumSwitchMapping$0[AlitaWxcodepayEntity.WxcodepayPayState.kWxcodepayPayStateSuccess.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError0) {}
        try {
            $EnumSwitchMapping$0[AlitaWxcodepayEntity.WxcodepayPayState.kWxcodepayPayStateFail.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $EnumSwitchMapping$0[AlitaWxcodepayEntity.WxcodepayPayState.kWxcodepayPayStateUnbind.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
    }
}
