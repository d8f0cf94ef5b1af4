/*
 * Drives the screen of a voice-only VoIP call. onCreateView inflates and binds the views, then
 * either shows the outgoing-ringing layout directly or replays the stored state through setState.
 * setState maps each VoIPState through VoipStateMapping.caseIndex to one of five arrangements of
 * buttons, invite tips and the call time. It may run before any view exists, in which case it only
 * stores the state. A Timer created in onCreateView drives the per-second time task and is
 * cancelled in releaseTextWrap, while onViewCreated and onDestroy read and restore AudioManager
 * settings.
 */
package app.voip

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.keepalive.KeepAliveHelper
import app.network.DensityUtils
import app.sound.RingPlayer
import com.tencent.mars.xlog.Log
import com.tencent.mm.R
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.VoIPState
import com.tencent.wechatkids.ui.voip.VoipBigIconButton
import device.info.DeviceInfo
import callui.VoipStateMapping
import camera2.CameraPolicy
import com.bumptech.glide.Glide
import ui.BitmapUtil
import ui.MainClickListener
import java.nio.ByteBuffer
import java.util.Timer

class VoipVoiceFragment : VoipBaseFragment() {
    private var avatarAndStatusContainer: View? = null
    private var remoteAvatarView: ImageView? = null
    private var remoteNameView: TextView? = null
    /**
     * Public field without accessors, so Java callers and the scheduled time task can write the
     * elapsed call time into it directly.
     */
    @JvmField
    var timeView: TextView? = null
    private var inviteTipsView: TextView? = null
    private var inviteTipsDot: TextView? = null
    private var inviteTipsContainer: View? = null
    private var acceptInviteButton: View? = null
    private var rejectInviteButton: View? = null
    private var hangupButton: View? = null
    private var cancelInvitingButton: VoipBigIconButton? = null
    /**
     * Set when the per-second task is scheduled, so repeated calls of setState in case 3 do not
     * schedule a second tick. Reset in onDestroy.
     */
    private var timerStarted = false
    /**
     * Created anew in each onCreateView. It is nulled after cancel because a cancelled Timer
     * cannot accept new tasks, and case 3 checks for null before scheduling.
     */
    private var callTimer: Timer? = null
    private var netStatusHint: TextView? = null

    private var audioManager: AudioManager? = null
    private var oldVolume = 0
    /**
     * -1 means no ringer mode was captured, and onDestroy then leaves the ringer mode untouched.
     */
    private var oldRingerMode = -1

    // The layout is the base fragment's.
    private var mLayout: RelativeLayout?
        get() = layout
        set(value) { layout = value }

    override fun onStart2() {
    }
    
    /**
     * One listener per button, told apart only by its integer code. They are built once per
     * fragment instance, so every onCreateView reattaches the same objects.
     */
    val acceptClickListener = ButtonClickListener(this,0)
    val rejectClickListener = ButtonClickListener(this,2)
    val hangupClickListener = ButtonClickListener(this,1)
    val cancelClickListener = ButtonClickListener(this,3)
    /**
     * Posted with a 10-second delay from case 3 of setState.
     */
    val dismissBarTask = FragmentRunnable(this, 1)

    /**
     * The voice layout encodes no frames and reports 0 for any input buffers.
     */
    override fun encodeFrame(
        vDecodeData: ByteBuffer,
        vDecodeIn: ByteBuffer?,
        vEncodeData: ByteBuffer?,
        vEncodeOut: ByteBuffer?
    ): Int {
        return 0
    }

    public override fun setState(newValue: VoIPState) {
        // The state is stored before the layout check, so the value is kept even when the view
        // does not exist yet. onCreateView later reads it back.
        this.state = newValue
        Log.f(TAG, "newState: $newValue", null as Throwable?)
        if (this.mLayout == null) {
            Log.f(
                TAG,
                "fragment no create, return first, onCreateView will call it again",
                null as Throwable?
            )
            return
        } else {

            // caseIndex turns the enum ordinal into a layout case from 1 to 5. The !! throws if
            // the mapping has no entry for this state, and an index the when does not list changes
            // nothing on screen.
            when (
                VoipStateMapping.caseIndex[
                    newValue.ordinal
                ]!!
            ) {
                1 -> {
                    this.avatarAndStatusContainer!!.visibility = View.VISIBLE
                    this.timeView!!.visibility = View.GONE
                    this.inviteTipsContainer!!.visibility = View.VISIBLE
                    this.inviteTipsView!!.visibility = View.GONE
                    this.inviteTipsDot!!.visibility = View.VISIBLE
                    // Starts the animated dots in the tips area, cycling through DOT_RES_IDS.
                    // Cases 3 and 4 stop this animation again.
                    this.textWrap!!.start(
                        this.inviteTipsDot!!,
                        DOT_RES_IDS
                    )
                    this.inviteTipsContainer!!.visibility = View.VISIBLE
                    this.acceptInviteButton!!.visibility =
                        View.GONE
                    this.rejectInviteButton!!.visibility =
                        View.GONE
                    this.hangupButton!!.visibility = View.GONE
                    this.cancelInvitingButton!!.visibility =
                        View.VISIBLE
                }

                2 -> {
                    this.avatarAndStatusContainer!!.visibility = View.VISIBLE

                    this.inviteTipsContainer!!.visibility = View.VISIBLE
                    this.inviteTipsContainer!!.visibility = View.VISIBLE
                    this.inviteTipsView!!.visibility = View.VISIBLE
                    this.inviteTipsDot!!.visibility = View.GONE
                    // Only case 2 shows both accept and reject, and it replaces the dots with this
                    // fixed tip text.
                    this.inviteTipsView!!.setText(R.string.voip_invited_audio_tip)

                    this.acceptInviteButton!!.visibility = View.VISIBLE
                    this.rejectInviteButton!!.visibility = View.VISIBLE
                    this.hangupButton!!.visibility = View.GONE
                    this.cancelInvitingButton!!.visibility = View.GONE
                    this.timeView!!.visibility = View.GONE
                }

                3 -> {
                    // From case 3 on, taps on the whole layout go to a MainClickListener with code
                    // 1.
                    this.mLayout!!.setOnClickListener(
                        MainClickListener(
                            1
                        )
                    )
                    // Stops the ring that startRing started, once the state reaches case 3.
                    CameraPolicy.ringPlayer().stop()

                    // Safe calls are used here, unlike the other cases, so a view that is missing
                    // from the layout is skipped instead of throwing.
                    this.cancelInvitingButton?.visibility = View.GONE
                    this.acceptInviteButton?.visibility = View.GONE
                    this.rejectInviteButton?.visibility = View.GONE
                    this.remoteNameView?.visibility = View.VISIBLE
                    this.textWrap!!.stop()
                    this.hangupButton?.visibility = View.VISIBLE
                    this.timeView?.visibility = View.VISIBLE
                    this.inviteTipsContainer?.visibility = View.GONE

                    this.avatarAndStatusContainer?.visibility = View.VISIBLE
                    // The task is scheduled only if a timer exists and none is running yet.
                    // callTimer is null after releaseTextWrap, which blocks scheduling at that
                    // point.
                    if (callTimer != null && !timerStarted) {
                        // -1 marks an unset start time. An existing value is kept, so a replay of
                        // case 3 on a recreated view does not restart the count. It is stored in
                        // seconds: an elapsedRealtime of 125,400 ms gives 125.
                        if (startTime == -1L) {
                            this.startTime = SystemClock.elapsedRealtime() / 1000
                        }
                        timerStarted = true
                        // First tick after 1 s, then every 1 s. Each tick runs a DialogWrapper
                        // with code 1 that is bound to this fragment.
                        callTimer!!.schedule(
                            DialogWrapper(
                                1,
                                this
                            ),
                            1000,
                            1000
                        )
                    }
                    Log.f(
                        TAG,
                        "trigger dismiss bar",
                        null as Throwable?
                    )
                    this.handler!!.postDelayed(
                        dismissBarTask,
                        10000
                    )
                }

                4 -> {
                    // Case 4 leaves visibility as it is and only disables every action button, so
                    // no further clicks can reach the listeners.
                    this.textWrap!!.stop()

                    this.hangupButton!!.isEnabled = false
                    this.cancelInvitingButton!!.setEnabled(
                        false
                    )
                    this.acceptInviteButton!!.setEnabled(
                        false
                    )
                    this.rejectInviteButton!!.setEnabled(
                        false
                    )
                }

                5 -> {
                    // Case 5 splits on call direction. Outgoing calls show the dots and then fall
                    // through to the shared lines below, which show only the cancel button.
                    // Incoming calls show a hangup button and return early.
                    if (this.outCall) {
                        Log.f(
                            TAG,
                            "showCallingConnecting",
                            null as Throwable?
                        )
                        this.inviteTipsContainer!!.visibility = View.VISIBLE
                        this.timeView!!.visibility = View.GONE
                        this.inviteTipsDot!!.visibility = View.VISIBLE
                        this.textWrap!!.start(
                            this.inviteTipsDot!!,
                            DOT_RES_IDS
                        )
                    } else {
                        this.avatarAndStatusContainer!!.visibility = View.VISIBLE
                        this.inviteTipsContainer!!.visibility = View.VISIBLE
                        this.inviteTipsView!!.visibility = View.GONE
                        this.inviteTipsDot!!.visibility = View.VISIBLE
                        this.textWrap!!.start(
                            this.inviteTipsDot!!,
                            DOT_RES_IDS
                        )
                        this.timeView!!.visibility = View.GONE

                        this.acceptInviteButton!!.visibility =
                            View.GONE
                        this.rejectInviteButton!!.visibility =
                            View.GONE
                        this.hangupButton!!.visibility = View.VISIBLE
                        this.cancelInvitingButton!!.visibility =
                            View.GONE
                        // Returning here skips the outgoing button setup that follows.
                        return
                    }

                    this.acceptInviteButton!!.visibility = View.GONE
                    this.rejectInviteButton!!.visibility = View.GONE
                    this.hangupButton!!.visibility = View.GONE
                    this.cancelInvitingButton!!.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun releaseTextWrap() {
        // The Timer is cancelled before the base release so no time task keeps running once the
        // text animation is released.
        if (this.callTimer != null) {
            this.callTimer!!.cancel()
            this.callTimer = null
        }
        super.releaseTextWrap()
    }

    fun startRing() {
        // Playback starts only when the ring player's state does not report audioFocusHeld. This
        // keeps the calls from onCreateView and onResume from stacking a second ring.
        if (!CameraPolicy.ringPlayer().state.audioFocusHeld) {
            Log.f(TAG, "start ring", null as Throwable?)
            // The outCall flag is passed on to the ring player along with the phonering sound
            // resource.
            CameraPolicy.ringPlayer().play(R.raw.phonering, this.outCall)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.f(TAG, "onCreateView start", null as Throwable?)
        val inflate = inflater.inflate(
            R.layout.voip_voice_fragment,
            container,
            false
        )
        // Assigning mLayout is what lets later setState calls get past their null check.
        mLayout = inflate as RelativeLayout
        this.avatarAndStatusContainer = mLayout!!.findViewById(R.id.voip_voice_avatar_and_status_ctn)
        remoteAvatarView = mLayout!!.findViewById(R.id.voip_voice_remote_talker_avatar)
        val deviceInfo = DeviceInfo.screenInfo
        // Sizes the avatar from the current screen info before Glide loads into it. The
        // placeholder shows until the image from avatarUrl arrives.
        DensityUtils.setViewSize(
            remoteAvatarView,
            deviceInfo.toSize(),
            deviceInfo.dropHeight
        )
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.avatar_not_load).into(remoteAvatarView!!)
        val name: String? = showName

        this.remoteNameView = mLayout!!.findViewById(R.id.voip_voice_remote_talker_name)
        // A null showName leaves the name view with null text instead of a built spannable.
        remoteNameView!!.text = if (name != null) BitmapUtil.buildSpannable(
            name,
            7,
            17.0f,
            true
        ) else null
        this.timeView = mLayout!!.findViewById(R.id.voip_voice_time)
        this.inviteTipsView = mLayout!!.findViewById(R.id.voip_voice_invite_tips)
        this.inviteTipsDot = mLayout!!.findViewById(R.id.voip_voice_invite_tips_dot)
        this.inviteTipsContainer = mLayout!!.findViewById(R.id.voip_voice_invite_tips_ctn)
        this.netStatusHint = mLayout!!.findViewById(R.id.voip_net_status_hint)
        this.acceptInviteButton = mLayout!!.findViewById(R.id.voip_voice_accept_invite)
        BitmapUtil.setClickListener(acceptInviteButton!!, acceptClickListener)
        this.rejectInviteButton = mLayout!!.findViewById(R.id.voip_voice_reject_invite)
        BitmapUtil.setClickListener(rejectInviteButton!!, rejectClickListener)
        this.hangupButton = mLayout!!.findViewById(R.id.voip_voice_hangup_talking)
        BitmapUtil.setClickListener(hangupButton!!, hangupClickListener)
        this.cancelInvitingButton = mLayout!!.findViewById(R.id.voip_voice_cancel_inviting)
        BitmapUtil.setClickListener(cancelInvitingButton!!, cancelClickListener)
        // A new Timer on each view creation replaces any one cancelled by releaseTextWrap.
        this.callTimer = Timer()

        // An outgoing call that has not progressed past Inited or Unknown gets the ringing layout
        // and the ring directly. Every other case replays the stored state. The !! on state then
        // throws if no state was ever set.
        if (this.outCall && (this.state == VoIPState.kVoIPStateInited || this.state == VoIPState.kVoIPStateUnknown)) {

            this.startRing()
            this.avatarAndStatusContainer!!.visibility = View.VISIBLE
            this.timeView!!.visibility = View.GONE
            this.inviteTipsContainer!!.visibility = View.VISIBLE

            if (this.outCall) {
                this.inviteTipsView!!.visibility = View.GONE
            }

            this.inviteTipsDot!!.visibility = View.VISIBLE
            this.textWrap!!.start(
                this.inviteTipsDot!!,
                DOT_RES_IDS
            )

            this.inviteTipsContainer!!.visibility = View.VISIBLE
            this.acceptInviteButton!!.visibility = View.GONE
            this.rejectInviteButton!!.visibility = View.GONE
            this.hangupButton!!.visibility = View.GONE
            this.cancelInvitingButton!!.visibility = View.VISIBLE

        } else {
            // This is the deferred call that setState refers to when it returns early because no
            // layout exists.
            this.setState(this.state!!)
        }

        return this.mLayout!!
    }

    override fun onConnected() {
        // Any running animation on the hint is cleared before its visibility changes, so the new
        // visibility is not overridden by an animation in progress.
        if (this.netStatusHint != null) {
            this.netStatusHint!!.clearAnimation()
            this.netStatusHint!!.visibility = View.VISIBLE
        }
    }

    override fun onHangUp() {
        if (this.netStatusHint != null) {
            this.netStatusHint!!.clearAnimation()
            this.netStatusHint!!.visibility = View.GONE
        }
    }

    override fun onVideoFrame(width: Int, height: Int, data: ByteArray) {}
    override fun onDestroy() {
        // Cleared before super.onDestroy so that a later instance state does not skip scheduling
        // the time task.
        this.timerStarted = false
        super.onDestroy()
        KeepAliveHelper.logWithCode(
            this.oldRingerMode,
            "ringMode ",
            "MicroMsg.Kids.VoipVoiceFragment"
        )
        try {
            // The ringer mode is restored only when a mode was captured and the AudioManager was
            // obtained. Any exception from the setter is logged rather than propagated.
            if (this.oldRingerMode != -1 && this.audioManager != null) {
                @Suppress("deprecation")
                this.audioManager!!.ringerMode = this.oldRingerMode
            }
        } catch (e: Exception) {
            Log.f(TAG, "reset ringMode $e", null as Throwable?)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the ring when the fragment returns to the foreground during an incoming call.
        // startRing's check prevents a second playback.
        if (this.state == VoIPState.kVoIPStateIncoming) {
            this.startRing()
        }
    }

    companion object {
        const val ZERO_VALUE = 0
        private const val TAG = "MicroMsg.Kids.VoipVoiceFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取系统音量
        if (this.activity == null) {
            // Without an attached activity there is no context from which to get the AudioManager,
            // so no audio values are read.
            return
        }
        val applicationContext: Context? = this.activity
        this.audioManager = applicationContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The music-stream volume is kept in oldVolume. The maximum, the ringer mode and the audio
        // mode are read only for the log line below.
        this.oldVolume = this.audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = this.audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val oldVol = this.oldVolume
        val ringerMode = this.audioManager!!.getRingerMode()
        val mode = this.audioManager!!.getMode()
        Log.i(
            TAG,
            "maxVolume is:" + maxVolume + ",oldVolume is:" + oldVol + ",ring mode:" + ringerMode + ",mode:" + mode,
            null as Throwable?
        )
    }
}
