package defaults;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import app.chat2.VoipSource;
import app.device.IntBox;
import app.device.TrimMemoryEvent;
import app.sound.SoundEffects;
import com.tencent.wechatkids.ui.video.VideoActivity;
import com.tencent.wechatkids.ui.voip.VoipActivity;
import event.model.EmptyEvent;
import event.model.ErrorMessageEvent;
import event.model.MessageCallbackEvent;
import event.model.VoIPStateEvent;

/**
 * The second subscriber index WxApplication installs next to app.event.EventSubscriberIndex: the
 * subscribers of the VoIP, sound and video parts, which that index leaves out. Every handler runs
 * on ThreadMode.MAIN, as their @Subscribe annotations say.
 */
public final class LocalDefaultsHolder implements SubscriberInfoIndex {
    private static final HashMap<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        SUBSCRIBER_INDEX.put(VoipSource.class, new SimpleSubscriberInfo(VoipSource.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onMessageUpdate", MessageCallbackEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(SoundEffects.class, new SimpleSubscriberInfo(SoundEffects.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onTrimMemory", TrimMemoryEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(VoipActivity.class, new SimpleSubscriberInfo(VoipActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onVoipStateChangeEvent", VoIPStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onNetWorkChangeEvent", IntBox.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVoipCameraCloseEvent", EmptyEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(VideoActivity.class, new SimpleSubscriberInfo(VideoActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onMessageUpdate", ErrorMessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessageUpdate", MessageCallbackEvent.class, ThreadMode.MAIN)}));
    }

    /** Null for a class not listed above; EventBus then finds its handlers by reflection. */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
