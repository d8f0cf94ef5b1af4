/*
 * Builds, once when the class loads, a table that maps each subscriber class to its event
 * handlers, each given as a method name, the event class it takes and ThreadMode.MAIN, so every
 * listed handler runs on the main thread. The static block fills SUBSCRIBER_INDEX, and
 * getSubscriberInfo only reads it. Many event classes appear under more than one subscriber, so
 * one post reaches every registered class that lists it. Two classes with the same simple name in
 * different packages are separate event types. Handlers appear only as name strings, so this table
 * and the subscriber classes have to be changed together.
 */
package app.event;

import app.handler.SubscriberMethod;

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

import app.subscriber.SubscriberIndex;
import app.subscriber.SubscriberInfo;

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
public final class EventSubscriberIndex implements SubscriberIndex {
    /**
     * Raw-typed map from subscriber Class to its SubscriberInfo. It is filled only by the static
     * block below, and put replaces the value for a repeated key, so registering a class twice
     * would keep only the later method list.
     */
    public static final HashMap SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap();

        // Both emoji fragments take EmojiPanelEvent, so one post of it reaches each of them that
        // is registered; this one also takes EmojiEntry.
        SUBSCRIBER_INDEX.put(EmojiSaveFragment.class, new SubscriberInfo(EmojiSaveFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("onEmojiUpdate", EmojiPanelEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onEmojiInitEvent", EmojiEntry.class, ThreadMode.MAIN)}));

        // Takes FilePathEvent, which no other class in this table handles.
        SUBSCRIBER_INDEX.put(SettingMyQrcodeActivity.class, new SubscriberInfo(SettingMyQrcodeActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onUserQrcodeEvent", FilePathEvent.class, ThreadMode.MAIN)}));

        // Takes the app.login LoginStateEvent, not the event.model class of the same name that
        // StartManager and PushManager take. Its CloseDrawerEvent is the app.conversation one, a
        // different type from the one MessageActivity takes.
        SUBSCRIBER_INDEX.put(ConversationFragment.class, new SubscriberInfo(ConversationFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("onStartStatusEvent", LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onHandleVerifyEvent", ContactVerifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onCloseDrawerEvent", CloseDrawerEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onUserUpdateEvent", UserOperationEvent.class, ThreadMode.MAIN)}));

        // Shares LoginStateEvent and LoginByBindResultEvent with LoginLoadingActivity, so while
        // both are registered each such post runs both handlers on the main thread.
        SUBSCRIBER_INDEX.put(LoginPresenter.class, new SubscriberInfo(LoginPresenter.class, new SubscriberMethod[] {
                new SubscriberMethod("onLoginComplete", LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("loginByBindQrCodeEvent", event.LoginByBindResultEvent.class, ThreadMode.MAIN),
                // Only the login screen's presenter follows the scan and confirm of its QR code.
                new SubscriberMethod("onLoginCodeChangeEvent", LoginCodeChangeEvent.class, ThreadMode.MAIN)}));

        // onAddContact here and in AddContactActivity both take UnifyErrorEvent, so each post of
        // that type goes to both screens when both are registered.
        SUBSCRIBER_INDEX.put(SearchContactActivity.class, new SubscriberInfo(SearchContactActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onSearchContactEvent", SearchContactEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onAddContact", UnifyErrorEvent.class, ThreadMode.MAIN)}));

        // Its ConversationContactEvent handler shares that type with MessagePresenter's
        // onConversationUpdate, so a conversation change reaches both presenters.
        SUBSCRIBER_INDEX.put(ConversationPresenter.class, new SubscriberInfo(ConversationPresenter.class, new SubscriberMethod[] {
                new SubscriberMethod("onContactInitEvent", FlagCode.class, ThreadMode.MAIN),
                new SubscriberMethod("onAvatarUpdateEvent", AvatarUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onConversationContactUpdateEvent", ConversationContactEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onConversationContactInitEvent", ConversationListEvent.class, ThreadMode.MAIN)}));

        // Same two login handlers and event classes as LoginPresenter, but without
        // LoginCodeChangeEvent.
        SUBSCRIBER_INDEX.put(LoginLoadingActivity.class, new SubscriberInfo(LoginLoadingActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onLoginComplete", LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("loginByBindQrCodeEvent", event.LoginByBindResultEvent.class, ThreadMode.MAIN)}));

        // onPlayStop and onRecordSend both take RecordEvent, so every RecordEvent posted calls
        // both, and EventRegistry's onVoiceManagerEvent as well. Dispatch here is by event class
        // only, so any distinction between the two cases has to be made inside the handlers.
        SUBSCRIBER_INDEX.put(MessageActivity.class, new SubscriberInfo(MessageActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onPlayStop", RecordEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onRecordSend", RecordEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onCloseDrawerEvent", app.message2.CloseDrawerEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onChatroomMemberUpdateEvent", RoomUsernameChecker.class, ThreadMode.MAIN)}));

        // IntBox is taken here and by EncounterActivity, StartManager and NetworkWarningView; this
        // screen alone also takes NetworkTypeEvent.
        SUBSCRIBER_INDEX.put(WarnNetworkActivity.class, new SubscriberInfo(WarnNetworkActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onNetworkChangeEvent", IntBox.class, ThreadMode.MAIN),
                new SubscriberMethod("onNetworkTypeEvent", NetworkTypeEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(EmojiPickerFragment.class, new SubscriberInfo(EmojiPickerFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("onEmojiUpdate", EmojiPanelEvent.class, ThreadMode.MAIN)}));

        // One of three subscribers to MessageCallbackEvent, with MessagePresenter and
        // EncounterProfileFragment.
        SUBSCRIBER_INDEX.put(BigImageActivity.class, new SubscriberInfo(BigImageActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onMessageUpdate", MessageCallbackEvent.class, ThreadMode.MAIN)}));

        // Each of its three event classes is also delivered to at least one other class in this
        // table.
        SUBSCRIBER_INDEX.put(MessagePresenter.class, new SubscriberInfo(MessagePresenter.class, new SubscriberMethod[] {
                new SubscriberMethod("onMessageUpdate", MessageCallbackEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onContactUpdate", ContactUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onConversationUpdate", ConversationContactEvent.class, ThreadMode.MAIN)}));

        // ShakeCallbackEvent also goes to EncounterProfileFragment's onShakeContactAdd.
        SUBSCRIBER_INDEX.put(EncounterPresenter.class, new SubscriberInfo(EncounterPresenter.class, new SubscriberMethod[] {
                new SubscriberMethod("onShakeResult", ShakeCallbackEvent.class, ThreadMode.MAIN)}));

        // Sole subscriber listed for MessageNotifyEvent, VoIPStateEvent and VoIPFinishEvent; its
        // RecordEvent handler shares that type with MessageActivity.
        SUBSCRIBER_INDEX.put(EventRegistry.class, new SubscriberInfo(EventRegistry.class, new SubscriberMethod[] {
                new SubscriberMethod("onMessageNotifyEvent", MessageNotifyEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onVoiceManagerEvent", RecordEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onVoipStateChangeEvent", VoIPStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onVoipFinishEvent", VoIPFinishEvent.class, ThreadMode.MAIN)}));

        // Its bind state event class is shared with PayBindActivity's onBindStateChange; the pay
        // message and pay code events are listed only here.
        SUBSCRIBER_INDEX.put(PayActivity.class, new SubscriberInfo(PayActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onPayMessage", WxcodepayPayMessageEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onPayBindState", WxcodepayBindingEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onPayCodeEvent", WxcodepayPayCodeEvent.class, ThreadMode.MAIN)}));

        // TaskResultEvent has no other subscriber in this table.
        SUBSCRIBER_INDEX.put(SttActivity.class, new SubscriberInfo(SttActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onSttResultEvent", TaskResultEvent.class, ThreadMode.MAIN)}));

        // LoginCodeShowEvent is shared with QrCodeFragment, so both receive it when registered.
        SUBSCRIBER_INDEX.put(HomeActivity.class, new SubscriberInfo(HomeActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onStartStatusEvent", LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onLoginCodeShowEvent", LoginCodeShowEvent.class, ThreadMode.MAIN)}));

        // Takes ErrorInfoEvent, which no other entry lists.
        SUBSCRIBER_INDEX.put(SettingAvatarActivity.class, new SubscriberInfo(SettingAvatarActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onUserAvatarUpdateEvent", ErrorInfoEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(AddContactActivity.class, new SubscriberInfo(AddContactActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onAddContact", UnifyErrorEvent.class, ThreadMode.MAIN)}));

        // VerifyContactEvent here is a different class from ContactVerifyEvent, which
        // ConversationFragment takes.
        SUBSCRIBER_INDEX.put(ContactVerifyActivity.class, new SubscriberInfo(ContactVerifyActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onContactVerifyUpdateEvent", VerifyContactEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(EncounterActivity.class, new SubscriberInfo(EncounterActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onNetworkChangeEvent", IntBox.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(PayBindActivity.class, new SubscriberInfo(PayBindActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onBindStateChange", WxcodepayBindingEvent.class, ThreadMode.MAIN)}));

        // LogoutEvent and KidsUnRegEvent appear nowhere else in the table, while
        // UserOperationEvent is also taken by ConversationFragment and StartManager.
        SUBSCRIBER_INDEX.put(SettingLogoutActivity.class, new SubscriberInfo(SettingLogoutActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onLogoutEvent", LogoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onUnRegEvent", KidsUnRegEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onUserUpdateEvent", UserOperationEvent.class, ThreadMode.MAIN)}));

        // UploadLogEvent has no other subscriber listed.
        SUBSCRIBER_INDEX.put(SettingFeedBackUploadActivity.class, new SubscriberInfo(SettingFeedBackUploadActivity.class, new SubscriberMethod[] {
                new SubscriberMethod("onUploadEvent", UploadLogEvent.class, ThreadMode.MAIN)}));

        // The fully qualified event.AutoLoginResultEvent is its only event class and has no other
        // subscriber here.
        SUBSCRIBER_INDEX.put(AutoLoginTask.class, new SubscriberInfo(AutoLoginTask.class, new SubscriberMethod[] {
                new SubscriberMethod("onLoginByAutoEvent", event.AutoLoginResultEvent.class, ThreadMode.MAIN)}));

        // Takes event.model.LoginStateEvent, shared only with PushManager, so posts of the
        // app.login class with that name do not reach it.
        SUBSCRIBER_INDEX.put(StartManager.class, new SubscriberInfo(StartManager.class, new SubscriberMethod[] {
                new SubscriberMethod("onLoginStateChangeEvent", event.model.LoginStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onUserUpdateEvent", UserOperationEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onNetWorkChangeEvent", IntBox.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(EncounterProfileFragment.class, new SubscriberInfo(EncounterProfileFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("onMessageUpdate", MessageCallbackEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onShakeContactAdd", ShakeCallbackEvent.class, ThreadMode.MAIN)}));

        // LoginCodeChangeEvent is listed here as well as for LoginPresenter, so both registered
        // handlers receive each post of it.
        SUBSCRIBER_INDEX.put(AppHelper.class, new SubscriberInfo(AppHelper.class, new SubscriberMethod[] {
                new SubscriberMethod("onLoginCodeChangeEvent", LoginCodeChangeEvent.class, ThreadMode.MAIN)}));

        SUBSCRIBER_INDEX.put(NetworkWarningView.class, new SubscriberInfo(NetworkWarningView.class, new SubscriberMethod[] {
                new SubscriberMethod("onNetworkChangeEvent", IntBox.class, ThreadMode.MAIN)}));

        // onInitContactsProgress takes FlagCode, the same class ConversationPresenter's
        // onContactInitEvent takes.
        SUBSCRIBER_INDEX.put(ContactListPresenter.class, new SubscriberInfo(ContactListPresenter.class, new SubscriberMethod[] {
                new SubscriberMethod("onContactUpdateEvent", ContactUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onInitContactsProgress", FlagCode.class, ThreadMode.MAIN)}));

        // Second subscriber to event.model.LoginStateEvent, with StartManager.
        SUBSCRIBER_INDEX.put(PushManager.class, new SubscriberInfo(PushManager.class, new SubscriberMethod[] {
                new SubscriberMethod("onLoginStateChange", event.model.LoginStateEvent.class, ThreadMode.MAIN)}));

        // ILinkInitEvent has no other subscriber listed.
        SUBSCRIBER_INDEX.put(QrCodeFragment.class, new SubscriberInfo(QrCodeFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("onLoginCodeShowEvent", LoginCodeShowEvent.class, ThreadMode.MAIN),
                new SubscriberMethod("onILinkInit", ILinkInitEvent.class, ThreadMode.MAIN)}));

    }

    /**
     * Lookup uses HashMap.get with the Class as key, and Class equality is identity, so a subclass
     * of a listed class gets null unless it has its own entry.
     */
    @Override
    public final SubscriberInfo getSubscriberInfo(Class subscriberClass) {
        SubscriberInfo info = (SubscriberInfo)SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches give back the map's value: the entry when present, null for a class never
        // put in.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
