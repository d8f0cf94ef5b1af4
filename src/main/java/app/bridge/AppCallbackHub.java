package app.bridge;

import com.tencent.wechat.alita.interfaces.CommonUtil;
import com.tencent.wechat.alita.interfaces.WxcodepayManager;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;

import event.model.TaskResultEvent;
import event.model.WxcodepayBindingEvent;
import event.model.WxcodepayPayCodeEvent;
import event.model.WxcodepayPayMessageEvent;

/**
 * The older layer's shared callback hub: as the SDK's pay-code and common-util callback it reposts
 * every event on the EventBus (sDefault is set on the WxcodepayManager, sFallback on the
 * CommonUtil); as a log hub it writes lines to the xlog log; posted itself, it is the "no camera"
 * notification of the camera controls; as the pay screen's page listener it logs the page shown.
 */
public final class AppCallbackHub implements WxcodepayManager.Callback, CommonUtil.Callback,
        ViewPager.OnPageChangeListener {

    public static final AppCallbackHub sDefault = new AppCallbackHub(0);

    public static final AppCallbackHub sFallback = new AppCallbackHub(0);

    /** Kept for the callers that pass a variant; every variant behaves the same. */
    public final int variant;

    public AppCallbackHub() {
        this(0);
    }

    public AppCallbackHub(int variant) {
        this.variant = variant;
    }

    public void log(String tag, String message) {
        com.tencent.mars.xlog.Log.i(tag, message);
    }

    @Override
    public void onBindStateChangeEvent(AlitaWxcodepayEntity.WxcodepayBindingState state, int errorCode) {
        // Kind 1 is a state change and the only kind that carries a state, with an empty message.
        EventBus.getDefault().post(new WxcodepayBindingEvent(errorCode, "", 1, state));
    }

    /** Balance updates are dropped, and no event is posted. */
    @Override
    public void onBalanceUpdateEvent(AlitaWxcodepayEntity.WxcodepayBalanceInfo balanceInfo) {
    }

    @Override
    public void onPayCodeUpdateEvent(AlitaWxcodepayEntity.WxcodepayPayCode code) {
        EventBus.getDefault().post(new WxcodepayPayCodeEvent(code));
    }

    @Override
    public void onReceivePayMessageEvent(AlitaWxcodepayEntity.WxcodepayPayMessage message) {
        EventBus.getDefault().post(new WxcodepayPayMessageEvent(message));
    }

    @Override
    public void onStartBindComplete(long cookie, int errorCode, String errorMsg) {
        // Kind 2 is bind completion, and only the int code is forwarded.
        EventBus.getDefault().post(new WxcodepayBindingEvent(errorCode, errorMsg, 2, null));
    }

    @Override
    public void onUnbindComplete(long cookie, int errorCode, String errorMsg) {
        // Kind 3 is unbind completion.
        EventBus.getDefault().post(new WxcodepayBindingEvent(errorCode, errorMsg, 3, null));
    }

    /** Balance refreshes post nothing. */
    @Override
    public void onRefreshBalanceComplete(long cookie, int errorCode, String errorMsg,
            AlitaWxcodepayEntity.WxcodepayBalanceInfo balanceInfo) {
    }

    @Override
    public void onVoiceTranceComplete(long operHandle, int errCode, String errText, String transtr) {
        com.tencent.mars.xlog.Log.a("MicroMsg.Kids.UtilEventCallback",
                "onVoiceTranceComplete errorCode " + errCode + " errMsg " + errText + " result " + transtr, null);
        EventBus.getDefault().post(new TaskResultEvent(operHandle, errCode, errText, transtr));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        com.tencent.mars.xlog.Log.i("MicroMsg.Kids.PayActivity", "page selected " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
