/*
 * Runs the encounter screen: on creation it ends itself with a toast if no Bluetooth adapter is
 * available; otherwise initViews puts a search fragment into a container view, asks for Bluetooth
 * and location permissions, and points currentFragment at the search fragment. Network events from
 * the event bus go to whichever of the search or profile fragment is current, and swipe callbacks
 * hide or restore the container. One lazily made MediaPlayer plays a looping app resource:
 * stopSound resets it, onPause stops it and onDestroy releases it. initViews must run before any
 * callback that reads currentFragment, or those callbacks throw.
 */
package com.tencent.wechatkids.ui.encounter;

import avatar.AvatarImageView;
import org.greenrobot.eventbus.Subscribe;
import config.AppConfig;
import mapper.ContactMapper;
import kotlin.Lazy;
import kotlin.Unit;
import app.device.IntBox;
import app.encounter.EncounterProfileFragment;
import app.encounter.EncounterSearchFragment;
import app.encounter.EncounterView;
import app.encounter.PlayerResetListener;
import kids.ui.BaseFragment;
import camera2.CameraPolicy;
import app.rx.ResultCallbackWrapper;
import app.rx.RxRuntime;
import app.sound.RingErrorListener;
import io.reactivex.Single;
import app.support.AppUtils;
import org.greenrobot.eventbus.ThreadMode;
import ui.BitmapUtil;
import app.util.AppHelpers;
import app.util2.AndroidUtils;

import android.animation.AnimatorSet;
import android.bluetooth.BluetoothManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.r0_2;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.common.perf.NetworkStatus;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.component.BaseRevealActivity;
import com.tencent.wechatkids.ui.widget.view.NetworkWarningView;
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

public final class EncounterActivity extends BaseRevealActivity implements EncounterView {

    public static final int DEFAULT_SOUND_RES;

    public EncounterSearchFragment searchFragment;
    public EncounterProfileFragment foundFragment;
    /**
     * Fragment now on show; swipe and network callbacks compare it with searchFragment and
     * foundFragment to pick their action, and it stays null until initViews sets it to the search
     * fragment.
     */
    public BaseFragment currentFragment;
    /**
     * Created by the first playSound, returned to idle by stopSound's reset, and released and set
     * to null in onDestroy, after which playSound would build a new one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * When true, onDestroy skips presenter.releaseShake() and stopSound(); the player itself is
     * released either way.
     */
    public boolean keepSoundOnDestroy;
    public boolean matched;
    public final int backIconResId = 2131230829;
    public final EncounterPresenter presenter = new EncounterPresenter(this, this);
    /**
     * The view is resolved only on the first getValue(); initViews sets it up and onPause
     * unregisters it from the bus.
     */
    public final Lazy networkWarningViewLazy = lazyLoad(2131362041);
    public final int openingSoundResId = 2131689480;
    public final long requestId = -1L;

    static {
        DEFAULT_SOUND_RES = 0;
    }

    /**
     * Hides the container holding the search fragment when a swipe is released over it; with any
     * other fragment current, nothing changes. The throw null after throwNotInitialized guarantees
     * the method ends with an exception even if that helper returned.
     */
    @Override
    public final void onSwipeReleased(SwipeDismissFrameLayout swipeDismissFrameLayout) {
        AndroidUtils.requireNonNullNamed(swipeDismissFrameLayout, "layout");
        BaseFragment baseFragment = this.currentFragment;
        if (baseFragment == null) {
            AndroidUtils.throwNotInitialized("currentPresentFragment");
            throw null;
        }
        if (baseFragment.equals(this.searchFragment)) {
            findView(2131361957).setVisibility(View.INVISIBLE);
        }
    }

    public final void playSound(int resId) {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            Log.f("MicroMsg.Kids.EncounterActivity", "play sound", null);
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("android.resource://");
                sb.append(getPackageName());
                sb.append("/");
                sb.append(resId);
                mediaPlayer.setDataSource(this, Uri.parse(sb.toString()));
                // Both listeners are set on every call, replacing whatever an earlier call
                // attached.
                mediaPlayer.setOnCompletionListener(new PlayerResetListener());
                mediaPlayer.setOnErrorListener(new RingErrorListener(2));
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                AudioAttributes build = builder.setUsage(13).build();
                mediaPlayer.setAudioAttributes(build);
                mediaPlayer.prepare();
                // Looping is set after the synchronous prepare and before start, so the sound
                // repeats until stopSound stops and resets the player.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (Throwable th) {
                Log.j("MicroMsg.Kids.EncounterActivity", "playSound Failed Throwable t = ", th);
            }
        }
    }

    /**
     * Returns the final requestId field, so the result is always -1.
     */
    @Override
    public final long getKeepAwakeTimeout() {
        return this.requestId;
    }

    /**
     * Order matters here: the search fragment gets the presenter before it is added to the
     * container, and currentFragment is set only after the add. The permission request is built as
     * a Single and its outcome goes to the wrapped callback; no search is started from this
     * method.
     */
    @Override
    public final void initViews() {
        Lazy lazyHolder = this.networkWarningViewLazy;
        ((NetworkWarningView) lazyHolder.getValue()).setup();
        EncounterPresenter encounterPresenter = this.presenter;
        AndroidUtils.requireNonNullNamed(encounterPresenter, "listener");
        EncounterSearchFragment encounterSearchFragment = new EncounterSearchFragment();
        encounterSearchFragment.presenter = encounterPresenter;
        this.searchFragment = encounterSearchFragment;
        ensureFragmentAdded(2131361957, encounterSearchFragment, false, null, false);
        EncounterSearchFragment encounterSearchFragment2 = this.searchFragment;
        AndroidUtils.checkNotNull(encounterSearchFragment2);
        this.currentFragment = encounterSearchFragment2;
        BitmapUtil.requestPermissions(Single.create(new ContactMapper(this, 3,
                RxRuntime.listOf(new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
                        "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}))), this)
                .subscribe(new ResultCallbackWrapper(new r0_2(5, this), 4));
    }

    /**
     * Restores the container whatever fragment is current, and unlike onSwipeReleased it does not
     * need currentFragment to be set.
     */
    @Override
    public final void onSwipeCancelled(SwipeDismissFrameLayout swipeDismissFrameLayout) {
        AndroidUtils.requireNonNullNamed(swipeDismissFrameLayout, "layout");
        super.onSwipeCancelled(swipeDismissFrameLayout);
        // This undoes the hiding done in onSwipeReleased.
        findView(2131361957).setVisibility(View.VISIBLE);
    }

    /**
     * Boxes the int field, so this override never returns null.
     */
    @Override
    public final Integer getOpeningSoundResId() {
        return this.openingSoundResId;
    }

    /**
     * True only when CameraPolicy.networkStatus() reports isReconnected() and the activity is at
     * least RESUMED; a paused activity gets false whatever the network state.
     */
    public final boolean isSearchAllowed() {
        Lazy companion = NetworkStatus.statusType;
        return CameraPolicy.networkStatus().isReconnected()
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /**
     * Acts only when the player exists and is playing or set to loop, so a player that was never
     * started or was already reset is left alone. The reset returns it to the idle state that
     * playSound's setDataSource needs. Errors from stop or reset are printed and logged, not
     * rethrown.
     */
    public final void stopSound() {
        try {
            if ((mediaPlayer != null && mediaPlayer.isPlaying()) || (mediaPlayer != null && mediaPlayer.isLooping())) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append("stop error :");
            sb.append(Unit.INSTANCE);
            Log.f("MicroMsg.Kids.EncounterActivity", sb.toString(), null);
            e.printStackTrace();
        }
    }

    /**
     * After the base setup it logs and reports entry to this screen. A missing BluetoothManager
     * and a device without an adapter take the same path: a toast with the not-supported string,
     * then finish().
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean enabled = AppConfig.enabled;
        Log.f("MicroMsg.Kids.StatManager", "trackEnterEncounter()", null);
        AppUtils.reportStat(21280, "4,0", "enterEncounter");
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService("bluetooth");
        if ((bluetoothManager != null ? bluetoothManager.getAdapter() : null) == null) {
            Log.f("MicroMsg.Kids.EncounterActivity", "onCreate not support bluetooth", null);
            String string = getString(2131755123);
            AndroidUtils.checkNotNullMessage(string, "getString(R.string.home_\u2026ct_encounter_not_support)");
            showToast(-1, string);
            finish();
        }
    }

    /**
     * The player is released and cleared first, and a failure there is logged without stopping the
     * rest. Unless keepSoundOnDestroy is set, presenter.releaseShake() and stopSound() follow.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            this.mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append("stop error :");
            sb.append(Unit.INSTANCE);
            Log.f("MicroMsg.Kids.EncounterActivity", sb.toString(), null);
            e.printStackTrace();
        }
        if (!this.keepSoundOnDestroy) {
            this.presenter.releaseShake();
            stopSound();
        }
    }

    /**
     * EventBus delivers this on the main thread, so fragment views are touched directly. For the
     * search fragment, a stopped animation restarts the search whatever the value; otherwise 1
     * starts or spins the animation and 3 stops the search and clears the failure icon. For the
     * profile fragment, 1 restores the button, title and avatar and 3 stops the sound and cancels
     * the animation. Any other value, such as 2, does nothing unless the search animation had
     * stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNetworkChangeEvent(IntBox intBox) {
        AndroidUtils.requireNonNullNamed(intBox, "event");
        BaseFragment baseFragment = this.currentFragment;
        if (baseFragment == null) {
            AndroidUtils.throwNotInitialized("currentPresentFragment");
            throw null;
        }
        boolean isSearchShown = AndroidUtils.objectsEqual(baseFragment, this.searchFragment);
        int value = intBox.value;
        if (isSearchShown) {
            EncounterSearchFragment encounterSearchFragment = this.searchFragment;
            if (encounterSearchFragment != null) {
                if (encounterSearchFragment.animationStopped) {
                    encounterSearchFragment.startSearch();
                } else if (value == 1) {
                    // Spinning starts only after the search has begun and while the fragment is
                    // resumed; before that, value 1 runs the first animation instead.
                    if (encounterSearchFragment.searchStarted) {
                        if (encounterSearchFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            encounterSearchFragment.startSpinAnimation();
                        }
                    } else {
                        encounterSearchFragment.startAnimation();
                    }
                } else if (value == 3) {
                    encounterSearchFragment.stopSearch();
                    ImageView imageView = encounterSearchFragment.searchFailedView;
                    if (imageView == null) {
                        AndroidUtils.throwNotInitialized("ivSearchFailed");
                        throw null;
                    }
                    // The failure icon is hidden and its drawable dropped.
                    imageView.setVisibility(View.GONE);
                    ImageView imageView2 = encounterSearchFragment.searchFailedView;
                    if (imageView2 == null) {
                        AndroidUtils.throwNotInitialized("ivSearchFailed");
                        throw null;
                    }
                    imageView2.setImageDrawable(null);
                }
            }
        } else {
            BaseFragment baseFragment2 = this.currentFragment;
            if (baseFragment2 == null) {
                AndroidUtils.throwNotInitialized("currentPresentFragment");
                throw null;
            }
            // A current fragment that is neither the search nor the profile fragment falls through
            // with no action.
            if (AndroidUtils.objectsEqual(baseFragment2, this.foundFragment)) {
                EncounterProfileFragment encounterProfileFragment = this.foundFragment;
                if (encounterProfileFragment != null) {
                    if (value != 1) {
                        if (value == 3) {
                            // The sound belongs to the host activity, reached through
                            // getActivity(); the call is skipped when that returns null.
                            EncounterActivity encounterActivity = (EncounterActivity) encounterProfileFragment.getActivity();
                            if (encounterActivity != null) {
                                encounterActivity.stopSound();
                            }
                            if (encounterProfileFragment.avatarView == null) {
                                AndroidUtils.throwNotInitialized("avatarIv");
                                throw null;
                            }
                            AnimatorSet animatorSet = encounterProfileFragment.animatorSet;
                            if (animatorSet != null) {
                                animatorSet.cancel();
                            }
                            AnimatorSet animatorSet2 = encounterProfileFragment.animatorSet;
                            if (animatorSet2 != null) {
                                animatorSet2.cancel();
                            }
                        }
                    } else {
                        // Value 1 makes the button and title visible, recolors the avatar from the
                        // color resource and resets the button's scale to 1 on both axes, whatever
                        // scale it had before.
                        View view = encounterProfileFragment.actionButton;
                        if (view == null) {
                            AndroidUtils.throwNotInitialized("addConfirmBt");
                            throw null;
                        }
                        view.setVisibility(View.VISIBLE);
                        View nicknameView = encounterProfileFragment.titleView;
                        if (nicknameView == null) {
                            AndroidUtils.throwNotInitialized("nicknameTv");
                            throw null;
                        }
                        nicknameView.setVisibility(View.VISIBLE);
                        AvatarImageView avatarImageView = encounterProfileFragment.avatarView;
                        if (avatarImageView == null) {
                            AndroidUtils.throwNotInitialized("avatarIv");
                            throw null;
                        }
                        avatarImageView.setColor(AppHelpers.getColorCompat(encounterProfileFragment.requireContext(), 2131099806));
                        View view2 = encounterProfileFragment.actionButton;
                        if (view2 == null) {
                            AndroidUtils.throwNotInitialized("addConfirmBt");
                            throw null;
                        }
                        view2.setScaleX(1.0f);
                        View view3 = encounterProfileFragment.actionButton;
                        if (view3 == null) {
                            AndroidUtils.throwNotInitialized("addConfirmBt");
                            throw null;
                        }
                        view3.setScaleY(1.0f);
                    }
                }
            }
        }
    }

    /**
     * Unregistering the warning view and calling stopSound here means a looping sound does not
     * keep playing once the activity is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Log.f("MicroMsg.Kids.EncounterActivity", "onPause", null);
        Lazy lazyHolder = this.networkWarningViewLazy;
        NetworkWarningView networkWarningView = (NetworkWarningView) lazyHolder.getValue();
        RxRuntime.unregisterBus(networkWarningView);
        stopSound();
    }

    @Override
    public final int getBackIconResId() {
        return this.backIconResId;
    }

    @Override
    public final int getLayoutId() {
        return 2131558439;
    }
}
