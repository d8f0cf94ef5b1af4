/*
 * Dispatches a click to one of a fixed set of behaviours chosen by actionId, and each behaviour
 * casts the shared target to the one type it expects. A mismatched id and target therefore fails
 * with ClassCastException only when the view is clicked. Every branch except the video one first
 * passes target to requireNonNullNamed, then works on that target's fields: it plays or pauses
 * video, dismisses a dialog, finishes screens, toggles list or mute state, starts QR-code fetches,
 * or builds and sends a network request. Ids with no case of their own, such as 6, fall to the
 * default branch, which expects a NetworkWarningView.
 */
package app.ui.actions;

import app.chat2.EmojiOrContactAction;
import app.chat2.AlitaInstance;
import app.chat2.ChatItem;
import app.chat2.KidsSource;
import app.album.AlbumListFragment;
import app.dialog.DismissibleDialog;
import app.encounter.EncounterProfileFragment;
import app.login2.QrCodeFragment;
import app.proto.DeviceInfo;
import app.proto.LoginRequest;
import app.proto.SubmitRequest;
import app.proto.SubmitRequestBuilder;
import app.rx.AlitaEntityUtilsKt;
import app.rx.RxRuntime;
import app.support2.Log2;
import app.ui3.TypedAnimatorListener;
import app.util2.AndroidUtils;
import app.kids.handler.ActionHandler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.protobuf.ByteString;
import com.tencent.mm.pluginsdk.ui.AbstractVideoView;
import com.tencent.mm.pluginsdk.ui.CommonVideoView;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaExtensionEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.addcontact.AddContactActivity;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.encounter.EncounterActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.ui.message.MessagePresenter;
import com.tencent.wechatkids.ui.setting.SettingDeviceQrcodeActivity;
import com.tencent.wechatkids.ui.setting.TipsActivity;
import com.tencent.wechatkids.ui.update.UpgradeActivity;
import com.tencent.wechatkids.ui.warn.WarnActivity;
import com.tencent.wechatkids.ui.warn.WarnIlinkActivity;
import com.tencent.wechatkids.ui.widget.view.NetworkWarningView;
import com.tencent.wechatkids.ui.widget.view.button.PressStateImageButton;

import contactlist.ContactAdapter;

import event.model.ShakeCallbackEvent;

import events.ExitAppEvent;

import ilink.IlinkManager;

import java.util.Objects;

import com.tencent.wechatkids.common.perf.NetworkStatus;

import app.dialog.LoadingDialogs;

import pay.PayCodeFetcher;


import emoji.MessageResultHandler;

import io.reactivex.Single;
import ui.BitmapUtil;

/**
 * A generic view click listener that dispatches to existing click-handling actions.
 * The action is identified by a stable id; the bound object is kept as a field.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Chosen at construction and never changed; any value without a case of its own, such as 6 or
     * a negative number, runs the default branch.
     */
    public final int actionId;
    /**
     * Whatever the branch for actionId acts on; its runtime type must match that branch, since
     * each branch casts it without checking.
     */
    public final Object target;

    public ViewClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * The clicked view v is never read; every branch works only through target.
     */
    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0: { // AbstractVideoView.onSingleTap / play button
                AbstractVideoView view = (AbstractVideoView) target;
                com.tencent.mars.xlog.Log.f("MicroMsg.AbstractVideoView", "%s seek bar play button on click ", new Object[]{view.getLogPrefix()});
                com.tencent.mars.xlog.Log.f("MicroMsg.AbstractVideoView", "onSingleTap", null);
                // There are four outcomes in order: a null player is only noted, a playing view
                // pauses, start() runs when isNullOrEmpty accepts the player's video path, and
                // play() runs otherwise. The start branch also requires the view to be a
                // CommonVideoView.
                if (view.videoView == null) {
                    com.tencent.mars.xlog.Log.f("MicroMsg.AbstractVideoView", "videoView == null", null);
                } else if (view.isPlaying()) {
                    com.tencent.mars.xlog.Log.f("MicroMsg.AbstractVideoView", "do pause", null);
                    view.pause();
                } else if (RxRuntime.isNullOrEmpty(view.videoView.getVideoPath())) {
                    com.tencent.mars.xlog.Log.f("MicroMsg.AbstractVideoView", "do start", null);
                    ((CommonVideoView) view).start();
                } else {
                    com.tencent.mars.xlog.Log.f("MicroMsg.AbstractVideoView", "do play", null);
                    view.play();
                }
                break;
            }
            case 1: { // dismiss dialog
                DismissibleDialog dialog = (DismissibleDialog) target;
                AndroidUtils.requireNonNullNamed(dialog, "$dialog");
                // The dialog is dismissed only while it is showing, so a click on a dialog that is
                // already hidden does nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
            case 2: { // AddContactActivity confirm / message
                AddContactActivity activity = (AddContactActivity) target;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                // An existing contact opens MessageActivity with the username under the extra key
                // exr_username. A non-contact with taskId 0 gets a new task and an add request. A
                // non-contact whose taskId is already non-zero gets nothing, so repeated clicks
                // create no second task.
                if (activity.inContact) {
                    String username = activity.getUsername();
                    Intent intent = new Intent(activity, MessageActivity.class)
                            .putExtra("exr_username", username);
                    activity.startActivity(intent);
                } else if (activity.taskId == 0) {
                    // The new id is stored on the activity before the request is built, so the
                    // same value guards the next click and goes into the request.
                    long taskId = activity.taskId = AlitaInstance.get().getTaskManager().createTask();
                    String username = activity.getUsername();
                    AlitaDefineEntity.ContactAddScene addScene = activity.addScene;
                    // addScene must be set before this click; otherwise throwNotInitialized is
                    // called, and throw null, if reached, raises a NullPointerException.
                    if (addScene == null) {
                        AndroidUtils.throwNotInitialized("addScene");
                        throw null;
                    }
                    // Single.create runs EmojiOrContactAction only on subscription, and
                    // subscribe() with no consumers drops the result, sending any error to
                    // RxJava's global error handler.
                    Single.create(new EmojiOrContactAction(taskId, username, addScene, 0)).subscribe();
                }
                break;
            }
            case 3: { // AlbumListFragment close
                AlbumListFragment fragment = (AlbumListFragment) target;
                AndroidUtils.requireNonNullNamed(fragment, "this$0");
                // getActivity is read twice and both reads may be null once the fragment is
                // detached. The transition is set after finish() with an enter animation of 0,
                // meaning none.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Activity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    activity2.overridePendingTransition(0, R.anim.slide_out_to_right_delay);
                }
                break;
            }
            case 4: { // BaseActivity finish
                BaseActivity activity = (BaseActivity) target;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                activity.finishSlideOut();
                break;
            }
            case 5: { // ContactAdapter toggle collapse
                ContactAdapter adapter = (ContactAdapter) target;
                AndroidUtils.requireNonNullNamed(adapter, "this$0");
                // Each click flips starredVisible, and refresh() runs after the flip so that it
                // reads the new value.
                adapter.starredVisible = !adapter.starredVisible;
                adapter.refresh();
                break;
            }
            case 7: { // EncounterProfileFragment confirm shake contact
                EncounterProfileFragment fragment = (EncounterProfileFragment) target;
                AndroidUtils.requireNonNullNamed(fragment, "this$0");
                ShakeCallbackEvent bean = fragment.profile;
                // The request is sent only when profile, its matchId and the fragment's activity
                // are all non-null and matchId equals the account in KidsSource.matchInfo. The
                // sound and button animation below run whenever this branch is reached.
                if (bean != null) {
                    String username = bean.matchId;
                    if (username != null) {
                        EncounterActivity activity = fragment.activity;
                        if (activity != null) {
                            LoginRequest response = KidsSource.matchInfo;
                            if (AndroidUtils.objectsEqual(username, response != null ? response.getAccount() : null)) {
                                SubmitRequestBuilder newBuilder = SubmitRequest.DEFAULT_INSTANCE.toBuilder();
                                DeviceInfo deviceInfo = DeviceInfo.newBuilder().setUin(0).setClientVersion(0).build();
                                // With no headerBuilder the header is stored in the field and
                                // through setHeader; otherwise it is pushed into the existing
                                // headerBuilder.
                                if (newBuilder.headerBuilder == null) {
                                    newBuilder.header = deviceInfo;
                                    newBuilder.setHeader(deviceInfo);
                                } else {
                                    newBuilder.headerBuilder.setMessage(deviceInfo);
                                }
                                // header and title bits
                                newBuilder.bitField0 |= 3;
                                newBuilder.title = username;
                                newBuilder.setTitle(username);
                                LoginRequest verifyRequest = KidsSource.matchInfo;
                                ByteString ticket = null;
                                if (verifyRequest != null) {
                                    // The ticket may be stored as a String or a ByteString. A
                                    // String is encoded as UTF-8 and written back to matchInfo, so
                                    // later reads get the ByteString directly, and any other type
                                    // fails the cast.
                                    Object obj = verifyRequest.antispamTicket;
                                    if (obj instanceof String) {
                                        ticket = ByteString.copyFromUtf8((String) obj);
                                        verifyRequest.antispamTicket = ticket;
                                    } else {
                                        ticket = (ByteString) obj;
                                    }
                                }
                                // If matchInfo is null at this read, or its ticket is null,
                                // requireNonNull throws before anything is sent.
                                Objects.requireNonNull(ticket);
                                // The ORs with 3, 8 and 4 set bits 0 through 3, so a builder whose
                                // bitField0 starts at 0 ends at 15.
                                newBuilder.bitField0 |= 8;
                                newBuilder.antispamTicket = ticket;
                                newBuilder.setAntispamTicket(ticket);
                                // matchInfo is read again for each field rather than kept in one
                                // local, so each step sees the static field's current value.
                                LoginRequest request = KidsSource.matchInfo;
                                // The password from matchInfo becomes the body, and a null
                                // password or matchInfo throws at requireNonNull.
                                String body = request != null ? request.getPassword() : null;
                                Objects.requireNonNull(body);
                                newBuilder.bitField0 |= 4;
                                newBuilder.body = body;
                                newBuilder.setBody(body);
                                // buildPartial skips the required-field check, so isInitialized is
                                // tested here and an incomplete message throws
                                // UninitializedMessageException, as build() would.
                                SubmitRequest submitRequest = newBuilder.buildPartial();
                                if (!submitRequest.isInitialized()) {
                                    throw new com.google.protobuf.UninitializedMessageException(submitRequest);
                                }
                                // The serialized SubmitRequest becomes the body of an extension
                                // request whose command id, path, expected finish time of 3000,
                                // network policy and session type are all fixed values.
                                AlitaExtensionEntity.ExtensionRequest build = AlitaExtensionEntity.ExtensionRequest.newBuilder()
                                        .setBaseRequestFieldNumber(1)
                                        .setBody(submitRequest.toByteString())
                                        .setCmdId(3918)
                                        .setUri("/cgi-bin/micromsg-bin/kidsshakeaddcontact")
                                        .setExpectFinishTime(3000)
                                        .setNetworkPolicy(3)
                                        .setSessionType(1)
                                        .build();
                                // The request is sent with 0L as its first argument, and this
                                // branch handles no response.
                                AlitaInstance.get().getExtensionManager().sendRequest(0L, build);
                            }
                        }
                    }
                }
                EncounterActivity activity2 = (EncounterActivity) fragment.getActivity();
                // The sound plays only when the activity is at least CREATED, so a destroyed or
                // not-yet-created activity is skipped; the cast requires the host to be an
                // EncounterActivity.
                if (activity2 != null && activity2.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    activity2.playSound(R.raw.kids_launch_ad);
                }
                PressStateImageButton pressStateImageButton = fragment.actionButton;
                // actionButton is checked again before each animator, and a null button throws
                // before any animation starts.
                if (pressStateImageButton == null) {
                    AndroidUtils.throwNotInitialized("addConfirmBt");
                    throw null;
                }
                // Scaling both axes from 1 to 0 over 400 ms shrinks the button to nothing. Only
                // the Y animator carries the TypedAnimatorListener, so its callbacks come from one
                // animator rather than two.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(pressStateImageButton, "scaleX", 1.0f, 0.0f);
                PressStateImageButton pressStateImageButton2 = fragment.actionButton;
                if (pressStateImageButton2 == null) {
                    AndroidUtils.throwNotInitialized("addConfirmBt");
                    throw null;
                }
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(pressStateImageButton2, "scaleY", 1.0f, 0.0f);
                ofFloat.setDuration(400L);
                ofFloat2.setDuration(400L);
                ofFloat2.addListener(new TypedAnimatorListener(3, fragment));
                // The new AnimatorSet is stored on the fragment before it starts, replacing the
                // earlier reference, and play().with() starts both animators together.
                AnimatorSet.Builder play = (fragment.animatorSet = new AnimatorSet()).play(ofFloat);
                if (play != null) {
                    play.with(ofFloat2);
                }
                AnimatorSet animatorSet = fragment.animatorSet;
                if (animatorSet != null) {
                    animatorSet.start();
                }
                break;
            }
            case 8: { // QrCodeFragment refresh qr
                QrCodeFragment fragment = (QrCodeFragment) target;
                AndroidUtils.requireNonNullNamed(fragment, "this$0");
                // initIlink is tried only when isLicenceReady is false, so the warning screen
                // opens only when both fail.
                if (!IlinkManager.isLicenceReady() && !IlinkManager.initIlink()) {
                    Context requireContext = fragment.requireContext();
                    com.tencent.mars.xlog.Log.a("MicroMsg.Kids.WarnUI", "gotoWarnIlinkView", null);
                    Intent intent2 = new Intent(requireContext, WarnIlinkActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK allows starting from any Context, and the host
                    // activity is then finished so the QR screen closes behind the warning.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (requireContext != null) {
                        requireContext.startActivity(intent2);
                    }
                    ((Activity) ((Fragment) fragment).requireActivity()).finish();
                } else {
                    ((ImageView) fragment.refreshButton.getValue()).setVisibility(View.INVISIBLE);
                    ((ImageView) fragment.qrImage.getValue()).setVisibility(View.INVISIBLE);
                    // The refresh button and the old code are made INVISIBLE rather than GONE,
                    // so the layout keeps its place while the loading image shows.
                    BitmapUtil.loadImage(fragment.requireContext(), R.drawable.alita_text, null, (ImageView) fragment.loadingView.getValue(), -1, 4);
                    // The fetch starts last, after the old code and refresh button are hidden and
                    // the loading image is requested.
                    fragment.fetchQrCode();
                }
                break;
            }
            case 9: { // MessageActivity toggle
                MessageActivity activity = (MessageActivity) target;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                MessagePresenter messagePresenter = activity.messagePresenter;
                // The presenter must be initialized; it is checked again before each use, and a
                // null presenter throws instead of being called.
                if (messagePresenter == null) {
                    AndroidUtils.throwNotInitialized("presenter");
                    throw null;
                }
                ChatItem chatItem = messagePresenter.session;
                AlitaContactEntity.Contact contact = chatItem != null ? chatItem.contact : null;
                // When isContactFlagSet holds for the session's contact, setMuted(false) is
                // called, otherwise setMuted(true); a null session or contact takes the true path.
                // Each path first shows a loading dialog with its own label and stores it on the
                // activity.
                if (contact != null && AlitaEntityUtilsKt.isContactFlagSet(contact)) {
                    activity.loadingDialog = LoadingDialogs.show(activity, "移除中");
                    MessagePresenter messagePresenter2 = activity.messagePresenter;
                    if (messagePresenter2 == null) {
                        AndroidUtils.throwNotInitialized("presenter");
                        throw null;
                    }
                    messagePresenter2.setMuted(false);
                } else {
                    activity.loadingDialog = LoadingDialogs.show(activity, "保存中");
                    MessagePresenter messagePresenter3 = activity.messagePresenter;
                    if (messagePresenter3 == null) {
                        AndroidUtils.throwNotInitialized("presenter");
                        throw null;
                    }
                    messagePresenter3.setMuted(true);
                }
                break;
            }
            case 10: { // SettingDeviceQrcodeActivity fetch qr code
                SettingDeviceQrcodeActivity activity = (SettingDeviceQrcodeActivity) target;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                // Starts a PayCodeFetcher with argument 8 through bindToLifecycle and observe,
                // with handlerId22 and an ActionHandler for the outcome. The QR image's click
                // listener is then cleared, so further taps on it start no more fetches.
                BitmapUtil.observe(BitmapUtil.bindToLifecycle(Single.create(new PayCodeFetcher(8)), activity), MessageResultHandler.handlerId22, new ActionHandler(activity, 1, 4));
                ((ImageView) activity.ivQrcode$delegate.getValue()).setOnClickListener(null);
                break;
            }
            case 11: { // TipsActivity back
                TipsActivity activity = (TipsActivity) target;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                // A plain finish() with no custom transition, unlike the finishSlideOut used for
                // BaseActivity.
                activity.finish();
                break;
            }
            case 12: { // UpgradeActivity finish
                UpgradeActivity activity = (UpgradeActivity) target;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                // Same as the TipsActivity case, but the target must be an UpgradeActivity or the
                // cast fails before finish().
                activity.finish();
                break;
            }
            case 13: { // WarnActivity exit app
                WarnActivity activity = (WarnActivity) target;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                Log2.info("MicroMsg.Kids.WarnActivity", "click exit app", null);
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity; the ExitAppEvent is posted afterwards.
                activity.finishAffinity();
                RxRuntime.postEvent(new ExitAppEvent("WarnNetworkActivity", null));
                break;
            }
            case 14: { // WarnIlinkActivity exit app
                WarnIlinkActivity activity = (WarnIlinkActivity) target;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                // Same exit path as the WarnActivity case but without the info log, and it posts
                // the same source label.
                activity.finishAffinity();
                RxRuntime.postEvent(new ExitAppEvent("WarnNetworkActivity", null));
                break;
            }
            default: { // NetworkWarningView refresh
                NetworkWarningView view = (NetworkWarningView) target;
                AndroidUtils.requireNonNullNamed(view, "this$0");
                // The warning shows for any connectionState other than 3, including values never
                // seen before; statusType must already hold a NetworkStatus or the cast fails.
                view.setWarningVisible(((NetworkStatus) NetworkStatus.statusType.getValue()).connectionState != 3);
                break;
            }
        }
    }
}
