package app.event;

import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import org.greenrobot.eventbus.ThreadMode;

import emoji.EmojiPickerFragment;
import emoji.EmojiSaveFragment;

import app.chat2.AvatarUpdateEvent;
import app.chat2.EmojiEntry;
import app.chat2.UploadLogEvent;

import app.login.AutoLoginTask;
import app.login.LoginStateEvent;
import app.login.StartManager;

import com.tencent.wechatkids.ui.addcontact.AddContactActivity;
import com.tencent.wechatkids.ui.addcontact.SearchContactActivity;
import com.tencent.wechatkids.ui.album.BigImageActivity;
import com.tencent.wechatkids.ui.contact.ContactVerifyActivity;
import com.tencent.wechatkids.ui.contact.list.ContactListPresenter;
import com.tencent.wechatkids.ui.conversation.ConversationPresenter;
import com.tencent.wechatkids.ui.encounter.EncounterActivity;
import com.tencent.wechatkids.ui.encounter.EncounterPresenter;
import com.tencent.wechatkids.ui.home.HomeActivity;
import com.tencent.wechatkids.ui.login.LoginLoadingActivity;
import com.tencent.wechatkids.ui.login.LoginPresenter;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.ui.message.MessagePresenter;
import com.tencent.wechatkids.ui.pay.PayActivity;
import com.tencent.wechatkids.ui.pay.PayBindActivity;
import com.tencent.wechatkids.ui.setting.SettingAvatarActivity;
import com.tencent.wechatkids.ui.setting.SettingFeedBackUploadActivity;
import com.tencent.wechatkids.ui.setting.SettingLogoutActivity;
import com.tencent.wechatkids.ui.setting.SettingMyQrcodeActivity;
import com.tencent.wechatkids.ui.stt.SttActivity;
import com.tencent.wechatkids.ui.warn.WarnNetworkActivity;
import com.tencent.wechatkids.ui.widget.view.NetworkWarningView;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberInfo;

import java.util.HashMap;

import event.model.ContactUpdateEvent;
import event.model.ContactVerifyEvent;
import event.model.ConversationContactEvent;
import event.model.ConversationListEvent;
import event.model.ErrorInfoEvent;
import event.model.FilePathEvent;
import event.model.FlagCode;
import event.model.EmojiPanelEvent;
import event.model.KidsUnRegEvent;
import event.model.LoginCodeChangeEvent;
import event.model.LoginCodeShowEvent;
import event.model.LogoutEvent;
import event.model.MessageCallbackEvent;
import event.model.MessageNotifyEvent;
import event.model.RoomUsernameChecker;
import event.model.SearchContactEvent;
import event.model.ShakeCallbackEvent;
import event.model.TaskResultEvent;
import event.model.UnifyErrorEvent;
import event.model.UserOperationEvent;
import event.model.VerifyContactEvent;
import event.model.VoIPFinishEvent;
import event.model.VoIPStateEvent;
import event.model.WxcodepayBindingEvent;
import event.model.WxcodepayPayCodeEvent;
import event.model.WxcodepayPayMessageEvent;

import app.conversation.CloseDrawerEvent;
import app.conversation.ConversationFragment;

import app.device.IntBox;
import app.device.NetworkTypeEvent;

import voice.RecordEvent;

import app.events.EventRegistry;

import app.encounter.EncounterProfileFragment;

import app.login2.AppHelper;
import app.login2.QrCodeFragment;

import push.PushManager;

import app.ilink.ILinkInitEvent;

/** Maps each subscriber class to the event handler methods it declares. */
public final class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class and filled once in the static initializer. A second put with the
     * same class would replace the earlier entry, so each class appears exactly once.
     */
    public static final HashMap SUBSCRIBER_INDEX;

    static {
        // Every handler in this index runs on ThreadMode.MAIN. No entry asks for background
        // delivery.
        SUBSCRIBER_INDEX = new HashMap();

        // Handler names are plain strings, so the compiler never checks them against the
        // subscriber class. A renamed handler must be renamed here as well. Each entry pairs one
        // name with the single event type it accepts and its thread mode.
        SUBSCRIBER_INDEX.put(EmojiSaveFragment.class, new SimpleSubscriberInfo(EmojiSaveFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEmojiUpdate", EmojiPanelEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEmojiInitEvent", EmojiEntry.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(SettingMyQrcodeActivity.class, new SimpleSubscriberInfo(SettingMyQrcodeActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onUserQrcodeEvent", FilePathEvent.class, ThreadMode.MAIN)}));

        // Handles app.conversation.CloseDrawerEvent. That is a different class from
        // app.message2.CloseDrawerEvent used by MessageActivity, so the two entries are not
        // interchangeable.
        SUBSCRIBER_INDEX.put(ConversationFragment.class, new SimpleSubscriberInfo(ConversationFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onStartStatusEvent", LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onHandleVerifyEvent", ContactVerifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCloseDrawerEvent", CloseDrawerEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUserUpdateEvent", UserOperationEvent.class, ThreadMode.MAIN)}));

        // Same handler names and event types as LoginLoadingActivity, so both react to the same
        // login events.
        SUBSCRIBER_INDEX.put(LoginPresenter.class, new SimpleSubscriberInfo(LoginPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLoginComplete", LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("loginByBindQrCodeEvent", event.LoginByBindResultEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(SearchContactActivity.class, new SimpleSubscriberInfo(SearchContactActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSearchContactEvent", SearchContactEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAddContact", UnifyErrorEvent.class, ThreadMode.MAIN)}));

        // FlagCode is shared with ContactListPresenter, which registers its own handler for it.
        SUBSCRIBER_INDEX.put(ConversationPresenter.class, new SimpleSubscriberInfo(ConversationPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onContactInitEvent", FlagCode.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAvatarUpdateEvent", AvatarUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConversationContactUpdateEvent", ConversationContactEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConversationContactInitEvent", ConversationListEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(LoginLoadingActivity.class, new SimpleSubscriberInfo(LoginLoadingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLoginComplete", LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("loginByBindQrCodeEvent", event.LoginByBindResultEvent.class, ThreadMode.MAIN)}));

        // Two handlers take RecordEvent, so one event type appears twice for this subscriber. The
        // drawer handler uses the app.message2 CloseDrawerEvent, not the imported one.
        SUBSCRIBER_INDEX.put(MessageActivity.class, new SimpleSubscriberInfo(MessageActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onPlayStop", RecordEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRecordSend", RecordEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCloseDrawerEvent", app.message2.CloseDrawerEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onChatroomMemberUpdateEvent", RoomUsernameChecker.class, ThreadMode.MAIN)}));

        // IntBox is also handled by EncounterActivity, NetworkWarningView and StartManager.
        // Changing that event's meaning affects all four.
        SUBSCRIBER_INDEX.put(WarnNetworkActivity.class, new SimpleSubscriberInfo(WarnNetworkActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onNetworkChangeEvent", IntBox.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onNetworkTypeEvent", NetworkTypeEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(EmojiPickerFragment.class, new SimpleSubscriberInfo(EmojiPickerFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEmojiUpdate", EmojiPanelEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(BigImageActivity.class, new SimpleSubscriberInfo(BigImageActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onMessageUpdate", MessageCallbackEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(MessagePresenter.class, new SimpleSubscriberInfo(MessagePresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onMessageUpdate", MessageCallbackEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onContactUpdate", ContactUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConversationUpdate", ConversationContactEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(EncounterPresenter.class, new SimpleSubscriberInfo(EncounterPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onShakeResult", ShakeCallbackEvent.class, ThreadMode.MAIN)}));

        // The registry class subscribes like any other listener. It reacts to message, voice and
        // VoIP events.
        SUBSCRIBER_INDEX.put(EventRegistry.class, new SimpleSubscriberInfo(EventRegistry.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onMessageNotifyEvent", MessageNotifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVoiceManagerEvent", RecordEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVoipStateChangeEvent", VoIPStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVoipFinishEvent", VoIPFinishEvent.class, ThreadMode.MAIN)}));

        // WxcodepayBindingEvent also reaches PayBindActivity under a different handler name.
        SUBSCRIBER_INDEX.put(PayActivity.class, new SimpleSubscriberInfo(PayActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onPayMessage", WxcodepayPayMessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onPayBindState", WxcodepayBindingEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onPayCodeEvent", WxcodepayPayCodeEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(SttActivity.class, new SimpleSubscriberInfo(SttActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSttResultEvent", TaskResultEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(HomeActivity.class, new SimpleSubscriberInfo(HomeActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onStartStatusEvent", LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onLoginCodeShowEvent", LoginCodeShowEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(SettingAvatarActivity.class, new SimpleSubscriberInfo(SettingAvatarActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onUserAvatarUpdateEvent", ErrorInfoEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(AddContactActivity.class, new SimpleSubscriberInfo(AddContactActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onAddContact", UnifyErrorEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(ContactVerifyActivity.class, new SimpleSubscriberInfo(ContactVerifyActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onContactVerifyUpdateEvent", VerifyContactEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(EncounterActivity.class, new SimpleSubscriberInfo(EncounterActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onNetworkChangeEvent", IntBox.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(PayBindActivity.class, new SimpleSubscriberInfo(PayBindActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onBindStateChange", WxcodepayBindingEvent.class, ThreadMode.MAIN)}));

        // UserOperationEvent is also handled by ConversationFragment and StartManager, all under
        // the name onUserUpdateEvent.
        SUBSCRIBER_INDEX.put(SettingLogoutActivity.class, new SimpleSubscriberInfo(SettingLogoutActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLogoutEvent", LogoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUnRegEvent", KidsUnRegEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUserUpdateEvent", UserOperationEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(SettingFeedBackUploadActivity.class, new SimpleSubscriberInfo(SettingFeedBackUploadActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onUploadEvent", UploadLogEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(AutoLoginTask.class, new SimpleSubscriberInfo(AutoLoginTask.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLoginByAutoEvent", event.AutoLoginResultEvent.class, ThreadMode.MAIN)}));

        // Spelled onNetWorkChangeEvent with a capital W, unlike the other IntBox handlers. The
        // string must match StartManager's own method name.
        SUBSCRIBER_INDEX.put(StartManager.class, new SimpleSubscriberInfo(StartManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLoginStateChangeEvent", event.model.LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUserUpdateEvent", UserOperationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onNetWorkChangeEvent", IntBox.class, ThreadMode.MAIN)}));

        // MessageCallbackEvent is shared with BigImageActivity and MessagePresenter.
        // ShakeCallbackEvent is shared with EncounterPresenter.
        SUBSCRIBER_INDEX.put(EncounterProfileFragment.class, new SimpleSubscriberInfo(EncounterProfileFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onMessageUpdate", MessageCallbackEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShakeContactAdd", ShakeCallbackEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(AppHelper.class, new SimpleSubscriberInfo(AppHelper.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLoginCodeChangeEvent", LoginCodeChangeEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(NetworkWarningView.class, new SimpleSubscriberInfo(NetworkWarningView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onNetworkChangeEvent", IntBox.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(ContactListPresenter.class, new SimpleSubscriberInfo(ContactListPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onContactUpdateEvent", ContactUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onInitContactsProgress", FlagCode.class, ThreadMode.MAIN)}));

        // LoginStateChangeEvent is also handled by StartManager.
        SUBSCRIBER_INDEX.put(PushManager.class, new SimpleSubscriberInfo(PushManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLoginStateChange", event.model.LoginStateEvent.class, ThreadMode.MAIN)}));

        // LoginCodeShowEvent is also handled by HomeActivity under the same method name.
        SUBSCRIBER_INDEX.put(QrCodeFragment.class, new SimpleSubscriberInfo(QrCodeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLoginCodeShowEvent", LoginCodeShowEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onILinkInit", ILinkInitEvent.class, ThreadMode.MAIN)}));

    }

    /**
     * Returns null for any class not registered in the static block.
     */
    @Override
    public final SubscriberInfo getSubscriberInfo(Class subscriberClass) {
        // Lookup is by exact Class key, so a subclass of a registered subscriber finds nothing. It
        // has to be put in the map itself.
        SubscriberInfo info = (SubscriberInfo)SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
