/*
 * Serves as one Function1 callback whose behaviour is picked by two ints fixed at construction.
 * kind chooses which type target is cast to: the video activity, either camera control, the
 * encounter presenter, the QR code settings activity or the contact-op presenter. step chooses
 * which outcome within that target is handled. invoke does the dispatch, handing kind 3 to
 * requestShake and steps 1 and 2 of the contact-op presenter to applyFlag. The camera cases share
 * a pending-observer list with their control and take its oldest entry, so each capture result or
 * error goes to one waiting observer in registration order. Every path returns Unit.INSTANCE.
 */
package app.kids.handler;

import app.support.AppUtils;

import app.bridge.Camera1Control;
import app.bridge.Camera2Control;

import app.encounter.EncounterSearchFragment;
import app.encounter.EncounterView;

import kotlin.jvm.functions.Function1;
import android.text.SpannableString;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.tencent.mm.plugin.mmsight.SightCaptureResult;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.contact.op.ContactOpActivity;
import com.tencent.wechatkids.ui.contact.op.ContactOpPresenter;
import com.tencent.wechatkids.ui.encounter.EncounterActivity;
import com.tencent.wechatkids.ui.encounter.EncounterPresenter;
import com.tencent.wechatkids.ui.setting.SettingDeviceQrcodeActivity;
import com.tencent.wechatkids.ui.video.VideoActivity;

import collections.BaseCallback;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import app.chat2.ChatItem;
import contactop.OpView;
import io.reactivex.internal.disposables.DisposableHelper;
import picture.PictureErrorHandler;
import app.keepalive.KeepAliveHelper;
import observer.PictureObserver;
import event.model.KidsQrcodeEvent;
import result.EmojiResult;
import app.rx.RxRuntime;
import ui.BitmapUtil;

import app.network.DensityUtils;

/**
 * Instances never change after construction. The same class serves unrelated targets, so target
 * must match kind or the cast in invoke throws a ClassCastException.
 */
public final class ActionHandler extends BaseCallback implements Function1 {
    public final int kind;
    public final int step;
    public final Object target;

    public ActionHandler(final Object target, final int step, final int kind) {
        super();
        this.kind = kind;
        this.step = step;
        this.target = target;
    }

    // kind selects the target type, step selects the callback within it
    @Override
    public final Object invoke(final Object o) {
        // Used only by the default kind at step 0, where it becomes true when the emoji result
        // code is 0.
        boolean success = false;
        final Object target = this.target;
        final int step = this.step;
        switch (kind) {
            case 0: {
                final Unit result = Unit.INSTANCE;
                final VideoActivity activity = (VideoActivity) target;
                // Any non-zero step hides the start icon, the back button when it exists, the
                // selection layout and the player's basic controls; step 0 stops playback instead.
                if (step != 0) {
                    activity.startIcon.setVisibility(View.GONE);
                    // backButton may be null on the base activity, so it is hidden only when
                    // present.
                    if (((BaseActivity) activity).backButton != null) {
                        ((BaseActivity) activity).backButton.setVisibility(View.GONE);
                    }
                    activity.selectLayout.setVisibility(View.GONE);
                    activity.videoView.setIsShowBasicControls(false);
                } else {
                    activity.videoView.stop();
                }
                return result;
            }
            case 1: {
                final Unit result = Unit.INSTANCE;
                final Camera1Control control = (Camera1Control) target;
                // A non-zero step is the success path, and o must be a SightCaptureResult.
                if (step != 0) {
                    final SightCaptureResult sightCaptureResult = (SightCaptureResult) o;
                    Log.i("MicroMsg.Kids.Camera1Control", "onRequestSuccess", null);
                    final ArrayList pictureObservers = control.pictureObservers;
                    // With no pending observer the result is only logged and dropped.
                    if (pictureObservers.isEmpty()) {
                        Log.i("MicroMsg.Kids.Camera1Control", "no observables", null);
                    } else {
                        // The oldest observer goes first: with pending [A, B], A gets this result
                        // and the list becomes [B], so the logged size is 1.
                        final PictureObserver pictureObserver = (PictureObserver) CollectionsKt.first(pictureObservers);
                        pictureObservers.remove(pictureObserver);
                        KeepAliveHelper.logWithCode(pictureObservers.size(), "pictureObservables size", "MicroMsg.Kids.Camera1Control");
                        final PictureErrorHandler pictureErrorHandler = (PictureErrorHandler) pictureObserver;
                        // A disposed observer is still removed from the queue but receives
                        // nothing, so no result is pushed to a subscriber that has gone away.
                        if (pictureErrorHandler.get() != DisposableHelper.DISPOSED) {
                            pictureErrorHandler.observer.onNext(sightCaptureResult);
                        }
                    }
                } else {
                    // Step 0 is the error path. o must be a Throwable, which is printed and then
                    // passed to the oldest pending observer's onError; an empty list leaves the
                    // error only logged.
                    final Throwable t = (Throwable) o;
                    Log.e("MicroMsg.Kids.Camera1Control", "onRequestError", null);
                    t.printStackTrace();
                    final ArrayList pictureObservers = control.pictureObservers;
                    if (!pictureObservers.isEmpty()) {
                        final PictureObserver pictureObserver = (PictureObserver) CollectionsKt.first(pictureObservers);
                        pictureObservers.remove(pictureObserver);
                        ((PictureErrorHandler) pictureObserver).onError(t);
                    }
                }
                return result;
            }
            case 2: {
                final Unit result = Unit.INSTANCE;
                final Camera2Control control = (Camera2Control) target;
                if (step != 0) {
                    final SightCaptureResult sightCaptureResult = (SightCaptureResult) o;
                    Log.i("MicroMsg.Kids.Camera2Control", "onRequestSuccess", null);
                    // Delivers in the same oldest-first order as the Camera1 case, but uses the
                    // control's pendingCallbacks list.
                    final ArrayList pendingCallbacks = control.pendingCallbacks;
                    if (!pendingCallbacks.isEmpty()) {
                        final PictureObserver pictureObserver = (PictureObserver) CollectionsKt.first(pendingCallbacks);
                        pendingCallbacks.remove(pictureObserver);
                        final PictureErrorHandler pictureErrorHandler = (PictureErrorHandler) pictureObserver;
                        if (pictureErrorHandler.get() != DisposableHelper.DISPOSED) {
                            pictureErrorHandler.observer.onNext(sightCaptureResult);
                        }
                        // The control's state is set to 1 only once the last pending callback has
                        // been served; while others still wait, the state is left unchanged.
                        if (pendingCallbacks.isEmpty()) {
                            control.state = 1;
                        }
                    }
                } else {
                    final Throwable t = (Throwable) o;
                    Log.e("MicroMsg.Kids.Camera2Control", "onRequestError", null);
                    t.printStackTrace();
                    // Unlike the Camera1 case, delivering the error to the pending list is left to
                    // the control itself.
                    control.failPendingCallback(t);
                }
                return result;
            }
            case 3: {
                final Unit result = Unit.INSTANCE;
                // Kind 3 targets an EncounterPresenter, and requestShake reads the step again to
                // choose what to do.
                requestShake();
                return result;
            }
            case 4: {
                final Unit result = Unit.INSTANCE;
                final SettingDeviceQrcodeActivity settingDeviceQrcodeActivity = (SettingDeviceQrcodeActivity) target;
                KidsQrcodeEvent qrcode;
                // Both steps cast o to KidsQrcodeEvent and pass it, with the activity, to the same
                // static handler.
                if (step != 0) {
                    qrcode = (KidsQrcodeEvent) o;
                } else {
                    qrcode = (KidsQrcodeEvent) o;
                }
                SettingDeviceQrcodeActivity.handleQrcodeResult(settingDeviceQrcodeActivity, qrcode);
                return result;
            }
            default: {
                final Unit result = Unit.INSTANCE;
                final ContactOpPresenter presenter = (ContactOpPresenter) target;
                // Contact-op steps work as follows: 0 carries an EmojiResult, 1 and 2 carry a
                // Boolean forwarded to applyFlag, and any other step carries a ChatItem to store
                // and display.
                if (step != 0) {
                    if (step != 1 && step != 2) {
                        final ChatItem contactOp = (ChatItem) o;
                        // The contact is stored on the presenter even when no view is attached,
                        // and the activity then reads it back through getPresenter().getContact().
                        presenter.contact = contactOp;
                        final OpView opView = presenter.getView();
                        if (opView != null) {
                            final ContactOpActivity contactOpActivity = (ContactOpActivity) opView;
                            // Converts 17 dp to pixels for the current density and later passes it
                            // to applyEmojiSpans with the formatted text.
                            final int dpToPx = DensityUtils.dpToPx(RxRuntime.getAppContext(), 17.0f);
                            final ChatItem contact = contactOpActivity.getPresenter().getContact();
                            if (contact != null) {
                                // The format string depends on the activity's mode. Modes 2 and 1
                                // each use their own string, and mode 3 picks one of two strings
                                // by whether the contact is a group chat. Any other mode returns
                                // without changing the name text.
                                final int mode = contactOpActivity.mode;
                                String s;
                                if (mode != 2) {
                                    if (mode != 3) {
                                        if (mode != 1) {
                                            return result;
                                        }
                                        final String string = contactOpActivity.getString(2131755109);
                                        // Every branch passes the display name through
                                        // BitmapUtil.ellipsize with 15 and true before formatting
                                        // it into the chosen string.
                                        s = String.format(string, new Object[] { BitmapUtil.ellipsize(contact.getDisplayName(), 15, true) });
                                    }
                                    else if (contact.isGroupChat()) {
                                        final String string2 = contactOpActivity.getString(2131755114);
                                        s = String.format(string2, new Object[] { BitmapUtil.ellipsize(contact.getDisplayName(), 15, true) });
                                    }
                                    else {
                                        final String string3 = contactOpActivity.getString(2131755110);
                                        s = String.format(string3, new Object[] { BitmapUtil.ellipsize(contact.getDisplayName(), 15, true) });
                                    }
                                }
                                else {
                                    final String string4 = contactOpActivity.getString(2131755093);
                                    s = String.format(string4, new Object[] { BitmapUtil.ellipsize(contact.getDisplayName(), 15, true) });
                                }
                                AppUtils.getInstance();
                                final SpannableString spannable = AppUtils.applyEmojiSpans(s, dpToPx);
                                contactOpActivity.tvName.setText(spannable);
                            }
                        }
                        return result;
                    }
                    // o must be a non-null Boolean, since a null payload would throw a
                    // NullPointerException when unboxed.
                    applyFlag((Boolean) o);
                    return result;
                }
                else {
                    final EmojiResult emojiResult = (EmojiResult) o;
                    final OpView opView2 = presenter.getView();
                    if (opView2 != null) {
                        // Only a result code of exactly 0 counts as success; any other code
                        // finishes with false.
                        if (emojiResult.code == 0) {
                            success = true;
                        }
                        ((ContactOpActivity) opView2).showResultAndFinish(success);
                    }
                    return result;
                }
            }
        }
    }

    /**
     * Handles kind 3 for the EncounterPresenter. Step 0 retries the shake request and step 1
     * issues it unconditionally. Every other step, 2 included, starts the search in the encounter
     * activity's search fragment.
     */
    public void requestShake() {
        final int step = this.step;
        final EncounterPresenter presenter = (EncounterPresenter) this.target;
        if (step != 0) {
            if (step == 1) {
                Log.i("MicroMsg.Kids.EncounterPresenter", "onShakeResult(): doShakeGet", null);
                presenter.shakeGet();
                return;
            }
            if (step == 2) {
                final EncounterView encounterView = presenter.getView();
                if (encounterView != null) {
                    // The view must be an EncounterActivity, and the search is skipped while its
                    // fragment is null.
                    final EncounterSearchFragment searchFragment = ((EncounterActivity) encounterView).searchFragment;
                    if (searchFragment != null) {
                        searchFragment.startSearch();
                    }
                }
                return;
            }
            final EncounterView encounterView2 = presenter.getView();
            if (encounterView2 != null) {
                final EncounterSearchFragment searchFragment2 = ((EncounterActivity) encounterView2).searchFragment;
                if (searchFragment2 != null) {
                    searchFragment2.startSearch();
                }
            }
            return;
        }
        else {
            Log.i("MicroMsg.Kids.EncounterPresenter", "redoShakeGet(): ", null);
            // The retry happens only while bleLogic is set or the presenter reports an active
            // state; otherwise nothing is requested.
            if (presenter.bleLogic != null || presenter.isActiveState()) {
                presenter.shakeGet();
            }
            return;
        }
    }

    /**
     * Handles steps 1 and 2 of the contact-op presenter. When a view is attached, the Boolean goes
     * to showResultAndFinish, and with no view the value is dropped; both step branches make that
     * same call.
     */
    public void applyFlag(final boolean value) {
        final int step = this.step;
        final ContactOpPresenter target = (ContactOpPresenter) this.target;
        if (step != 1) {
            final OpView opView = target.getView();
            if (opView != null) {
                ((ContactOpActivity) opView).showResultAndFinish(value);
                return;
            }
        }
        else {
            final OpView opView2 = target.getView();
            if (opView2 != null) {
                ((ContactOpActivity) opView2).showResultAndFinish(value);
                return;
            }
        }
    }
}
