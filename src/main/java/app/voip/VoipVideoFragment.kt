/*
 * Runs the video-call screen. onCreateView looks up the views, gives each call button a
 * ButtonClickListener with its own action code, creates the two GlRenderer pipelines and, when
 * allowed, replays the current state through setState. setState maps each VoIPState through
 * VoipStateIndex.indices to one of five button and panel arrangements, and does nothing until the
 * layout exists. While the call is started and the shared VoipSource state is Talking,
 * onVideoFrame tags each camera frame with format, rotation and mirror bits and sends it to the
 * voip manager, and encodeFrame pulls incoming video data. Lifecycle callbacks check the
 * pipelines, cancel a held timer and restore a saved ringer mode.
 */
package app.voip

import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.camera.Camera2Manager
import app.camera.ServiceLocator
import com.bumptech.glide.Glide
import app.chat2.AlitaInstance
import app.chat2.VoipSource
import app.gl.GlSurfaceBase
import app.keepalive.KeepAliveHelper
import app.network.DensityUtils
import app.render.GlRenderer
import app.rx.RxRuntime
import camera2.CameraPolicy
import com.tencent.mars.xlog.Log
import com.tencent.mm.R
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaVoipEntity
import com.tencent.wechatkids.ui.voip.VoipActivity
import com.tencent.wechatkids.ui.voip.VoipBigIconButton
import com.tencent.wxmm.v2render
import device.info.DeviceInfo
import java.nio.ByteBuffer
import java.util.Timer
import ui.BitmapUtil

/**
 * The view fields stay null until onCreateView fills them, so the many !! uses in setState and the
 * lifecycle methods need that call to have run first.
 */
class VoipVideoFragment : VoipBaseFragment() {

    var glSurface: GlSurfaceBase? = null
    var bigVideoCover: ImageView? = null
    var remoteGlSurface: GlSurfaceBase? = null
    var videoPipeline: GlRenderer? = null
    var remoteVideoPipeline: GlRenderer? = null
    var remoteTalkerContainer: RelativeLayout? = null
    var remoteTalkerAvatar: ImageView? = null
    var remoteTalkerName: TextView? = null
    var callingStatus: TextView? = null
    @JvmField var callingStatusDot: TextView? = null
    @JvmField var videoTime: TextView? = null
    var cancelVideoInvite: View? = null
    var rejectVideoInvite: View? = null
    var acceptVideoInvite: View? = null
    @JvmField var hangupVideoTalking: View? = null
    @JvmField var hangupVideoTalkingShowSwitch: View? = null
    @JvmField var switchCameraButton: VoipBigIconButton? = null
    /**
     * Set from Camera2Manager.canSwitch in onCreateView; it decides whether the switch button is
     * shown and whether the switch-variant hangup button gets a click listener.
     */
    @JvmField var canSwitchCamera: Boolean = false
    var remoteTalkerInfoConnecting: RelativeLayout? = null
    var remoteTalkerAvatarConnecting: ImageView? = null
    var remoteTalkerNameConnecting: TextView? = null
    /**
     * Incremented on every scheduleDismissBar call, each of which posts dismissBarTask again.
     */
    @JvmField var dismissBarCounter: Int = 0
    /**
     * Cleared in onDestroy.
     */
    var isActive: Boolean = false
    var dismissTimer: Timer? = null
    var netStatusHint: TextView? = null
    var audioManager: AudioManager? = null
    /**
     * -1 means there is no ringer mode to restore; onDestroy calls setRingerMode only for other
     * values.
     */
    var savedRingerMode: Int = -1
    /**
     * Last camera id seen by onVideoFrame, kept only so the camera details are logged when the id
     * changes.
     */
    var cameraId: String? = null
    /**
     * elapsedRealtime of the last encodeFrame call that passed the 96 ms throttle. Starting at 0
     * lets the first call through.
     */
    var lastVideoFrameTime: Long = 0
    val renderer: v2render = v2render()

    /**
     * All five buttons share one listener class and differ only by the integer code: 0 accept, 1
     * hangup, 2 reject, 3 cancel, 4 switch camera. Code 5 is created in setState for taps on the
     * whole layout while talking.
     */
    private val acceptListener = ButtonClickListener(this, 0)
    private val hangupListener = ButtonClickListener(this, 1)
    private val rejectListener = ButtonClickListener(this, 2)
    private val cancelListener = ButtonClickListener(this, 3)
    private val switchCameraListener = ButtonClickListener(this, 4)
    /**
     * Posted by scheduleDismissBar with a 10 second delay.
     */
    private val dismissBarTask = VoipRunnable(this, 1)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the fragment machinery adds the view. The root must be a
        // RelativeLayout, or the cast below throws.
        val view = inflater.inflate(R.layout.voip_video_fragment, container, false)
        layout = view as RelativeLayout
        avatarView = view.findViewById(R.id.voip_blur_avatar)

        val view2 = layout!!.findViewById<View?>(R.id.big_video)
        // A cast to a non-null type, so a missing or differently typed big_video view makes
        // onCreateView throw here instead of later.
        this.glSurface = view2 as GlSurfaceBase

        val imageView = layout!!.findViewById<ImageView?>(R.id.big_video_cover)
        this.bigVideoCover = imageView

        val view3 = layout!!.findViewById<View?>(R.id.small_video)
        this.remoteGlSurface = view3 as GlSurfaceBase

        val switchCameraButton = layout!!.findViewById<VoipBigIconButton?>(R.id.voip_switch_camera)
        this.switchCameraButton = switchCameraButton
        BitmapUtil.setClickListener(switchCameraButton, switchCameraListener)
        val camera2Manager = ServiceLocator.getService()
        val requireContext = requireContext()
        // Asks the camera service whether this device can switch cameras. A false result hides the
        // button with GONE, so it takes no layout space.
        val isShowable = (camera2Manager as Camera2Manager).canSwitch(requireContext)
        this.canSwitchCamera = isShowable
        val visibility = if (isShowable) View.VISIBLE else View.GONE
        switchCameraButton!!.setVisibility(visibility)

        val view5 = layout!!.findViewById<View?>(R.id.voip_cancel_video_invite)
        this.cancelVideoInvite = view5
        BitmapUtil.setClickListener(view5, cancelListener)
        hangupVideoTalking = layout!!.findViewById<View?>(R.id.voip_hangup_video_talking)
        hangupVideoTalkingShowSwitch =
            layout!!.findViewById<View?>(R.id.voip_hangup_video_talking_show_switch)

        // The plain hangup button starts visible and the switch variant hidden, the same pair that
        // setState's connecting case sets.
        this.hangupVideoTalking?.setVisibility(View.VISIBLE)
        this.hangupVideoTalkingShowSwitch?.setVisibility(View.GONE)

        this.hangupVideoTalking?.let {
            BitmapUtil.setClickListener(
                it,
                this.hangupListener
            )
        }
        // The switch-variant hangup button is wired only when switching is possible; otherwise
        // clicks on it do nothing.
        if (this.canSwitchCamera) {
            this.hangupVideoTalkingShowSwitch?.let {
                BitmapUtil.setClickListener(
                    it,
                    this.hangupListener
                )
            }
        }

        val view6 = layout!!.findViewById<View?>(R.id.voip_accept_video_invite)
        this.acceptVideoInvite = view6
        BitmapUtil.setClickListener(view6, this.acceptListener)

        val view7 = layout!!.findViewById<View?>(R.id.voip_reject_video_invite)
        this.rejectVideoInvite = view7
        BitmapUtil.setClickListener(view7, this.rejectListener)

        val videoTime2 = layout!!.findViewById<View?>(R.id.voip_video_time) as TextView
        this.videoTime = videoTime2
        val view8 = layout!!.findViewById<RelativeLayout?>(R.id.voip_video_remote_talker_container)
        this.remoteTalkerContainer = view8
        val linearLayout = layout!!.findViewById<LinearLayout?>(R.id.voip_video_remote_talker_info)
        this.remoteTalkerInfoConnecting =
            layout!!.findViewById<RelativeLayout?>(R.id.voip_video_remote_talker_info_connecting)
        val imageView2 = layout!!.findViewById<ImageView?>(R.id.voip_video_remote_talker_avatar)
        this.remoteTalkerAvatar = imageView2
        val videoRemoteTalkerAvatarConnecting =
            layout!!.findViewById<ImageView?>(R.id.voip_video_remote_talker_avatar_connecting)
        this.remoteTalkerAvatarConnecting = videoRemoteTalkerAvatarConnecting
        val screenInfo = DeviceInfo.screenInfo

        // The drop-height adjustment runs only when the screen reports one and the fragment is
        // still attached to an activity.
        if (screenInfo.hasDropHeight() && this.getActivity() != null) {
            DensityUtils.applyDropHeight(
                this.layout?.findViewById<View?>(R.id.voip_video_main),
                screenInfo.toSize(),
                screenInfo.dropHeight
            )
        }

        // Rounded screens without a drop height move the call timer 6 dp right. This happens only
        // when its layout params carry margins; other params leave it where it is.
        if (screenInfo.roundedScreen && !screenInfo.hasDropHeight()) {
            val layoutParams = this.videoTime!!.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                marginParams.leftMargin += DensityUtils.dpToPx(
                    requireContext(),
                    6.0f
                )
            }
        }

        // The talking avatar and the connecting avatar both load the same avatarUrl and show
        // avatar_not_load until it arrives.
        Glide.with(this).load(this.avatarUrl).placeholder(R.drawable.avatar_not_load).into(this.remoteTalkerAvatar!!)
        Glide.with(this).load(this.avatarUrl).placeholder(R.drawable.avatar_not_load).into(this.remoteTalkerAvatarConnecting!!)

        val view9 = layout!!.findViewById<TextView?>(R.id.voip_video_remote_talker_name)
        this.remoteTalkerName = view9
        val videoRemoteTalkerNameConnecting =
            layout!!.findViewById<TextView?>(R.id.voip_video_remote_talker_name_connecting)
        this.remoteTalkerNameConnecting = videoRemoteTalkerNameConnecting
        // A null showName leaves both name views with null text, so they show nothing. Otherwise
        // both views get the same spannable.
        val name = if (showName != null) BitmapUtil.buildSpannable(showName, 7, 17.0f, true) else null
        view9!!.text = name
        videoRemoteTalkerNameConnecting!!.text = name

        val view10 = layout!!.findViewById<TextView?>(R.id.voip_video_calling_status)
        this.callingStatus = view10
        val dotTextView = layout!!.findViewById<TextView?>(R.id.voip_video_calling_status_dot)
        this.callingStatusDot = dotTextView
        val dotString = this.resources.getString(R.string.voip_three_dot)
        val TAG = "MicroMsg.Kids.VoipBaseFragment"
        // The dot view is measured with AT_MOST specs (Int.MIN_VALUE is that mode's bit) bounded
        // by the screen size, and its width is then pinned to what the full three-dot string
        // needs. A missing view or empty string is only logged.
        if (dotTextView != null && !RxRuntime.isNullOrEmpty(dotString)) {
            dotTextView.setText(dotString)
            val displayMetrics = this.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, Int.MIN_VALUE)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, Int.MIN_VALUE)
            dotTextView.measure(widthMeasureSpec, heightMeasureSpec)
            dotTextView.width = dotTextView.measuredWidth
        } else {
            Log.c(TAG, "TextView is null or text is null", null as String?)
        }

        this.netStatusHint = layout!!.findViewById<TextView?>(R.id.voip_net_status_hint)
        this.glSurface!!
        // Only the local pipeline gets applyGlParams; the remote one is created plain.
        val videoPipeline = GlRenderer()
        this.videoPipeline = videoPipeline
        videoPipeline.applyGlParams()
        this.remoteGlSurface!!
        this.remoteVideoPipeline = GlRenderer()
        // As the voice fragment: an outgoing call still in Inited or Unknown waits for its Dialing
        // state; any other state, e.g. an incoming call's, is rendered now.
        if (!this.outCall || (this.state != AlitaDefineEntity.VoIPState.kVoIPStateInited && this.state != AlitaDefineEntity.VoIPState.kVoIPStateUnknown)) {
            this.setState(this.state)
        }

        return this.layout!!
    }

    /**
     * Reads camera id, rotation, front and mirror flags from Camera2Manager on every frame.
     * mirrorDiff is 1 when the mirror flag differs from the front flag, e.g. a front camera that
     * is not mirrored.
     */
    override fun onVideoFrame(width: Int, height: Int, data: ByteArray) {
        val cameraId = (ServiceLocator.getService() as Camera2Manager).cameraId
        val rotation = (ServiceLocator.getService() as Camera2Manager).rotation()
        val isFront = (ServiceLocator.getService() as Camera2Manager).isFront
        val isMirror = (ServiceLocator.getService() as Camera2Manager).isMirror()
        val isSemiPlanar = DeviceInfo.isSemiPlanar()
        val pixelFormat = if (isSemiPlanar) 3 else 0
        val mirrorDiff = if (isMirror != isFront) 1 else 0
        // Logs the camera details whenever the reported id differs from the last one seen,
        // including the first non-null id.
        if (cameraId != this.cameraId) {
            this.cameraId = cameraId
            Log.a(
                "MicroMsg.Kids.VoipVideoFragment",
                "camera info:id " + cameraId + " isFront " + isFront + " isMirror " + isMirror + " rotation " + rotation,
                null as String?
            )
        }
        // Frames before start are dropped, and so are frames after start while the shared state is
        // not Talking (see below).
        if (started) {
            val format =
                if (pixelFormat == 3) AlitaVoipEntity.VideoDataFormat.VFMT_420SP else AlitaVoipEntity.VideoDataFormat.VFMT_YUV420
            val intPointsFormat = format.getNumber()
            // rotation and mirror flags for the frame, depending on the camera orientation
            var rotIntFormat = 0
            var mirrorFormat = 0
            // Worked cases: rotation 0 with mirrorDiff 0 gives ROT90|ROT180|MIRROR; rotation 90
            // with mirrorDiff 0 adds nothing; rotation 270 with mirrorDiff 1 adds only MIRROR. Any
            // rotation not listed sends the pixel format alone.
            when (rotation) {
                0 -> {
                    rotIntFormat =
                        AlitaVoipEntity.VideoDataFormat.VFMT_ROT90.getNumber() or AlitaVoipEntity.VideoDataFormat.VFMT_ROT180.getNumber()
                    if (mirrorDiff == 0) {
                        mirrorFormat = AlitaVoipEntity.VideoDataFormat.VFMT_MIRROR.getNumber()
                    }
                }
                90 -> {
                    if (mirrorDiff != 0) {
                        rotIntFormat = AlitaVoipEntity.VideoDataFormat.VFMT_ROT180.getNumber()
                        mirrorFormat = AlitaVoipEntity.VideoDataFormat.VFMT_MIRROR.getNumber()
                    }
                }
                180 -> {
                    rotIntFormat = AlitaVoipEntity.VideoDataFormat.VFMT_ROT90.getNumber()
                    if (mirrorDiff == 0) {
                        mirrorFormat = AlitaVoipEntity.VideoDataFormat.VFMT_MIRROR.getNumber()
                    }
                }
                270 -> {
                    if (mirrorDiff == 0) {
                        rotIntFormat = AlitaVoipEntity.VideoDataFormat.VFMT_ROT180.getNumber()
                    } else {
                        mirrorFormat = AlitaVoipEntity.VideoDataFormat.VFMT_MIRROR.getNumber()
                    }
                }
                else -> {}
            }
            // The format, rotation and mirror numbers are combined with bitwise or, so the
            // receiver gets them as one flag word.
            val intPointsFlag = intPointsFormat or rotIntFormat or mirrorFormat
            val length = data.size
            val state = VoipSource.currentVoipState
            val talking = AlitaDefineEntity.VoIPState.kVoIPStateTalking
            if (state == talking) {
                AlitaInstance.get().voipManager.sendVideoData(data, length, width, height, intPointsFlag)
            }
        }
    }

    /**
     * getVideoData is called on every call while Talking, whatever the throttle; outside Talking
     * the length is -1. The result is 0 on throttled calls or when data arrived, and -1 when a due
     * call got no data.
     */
    override fun encodeFrame(buffer: ByteBuffer?, buffer2: ByteBuffer?, buffer3: ByteBuffer?, buffer4: ByteBuffer?): Int {
        val state = VoipSource.currentVoipState
        val talking = AlitaDefineEntity.VoIPState.kVoIPStateTalking
        val length = if (state == talking) {
            AlitaInstance.get().voipManager.getVideoData(buffer, buffer2, buffer3, buffer4)
        } else {
            -1
        }
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val romVideoFrameTime = lastVideoFrameTime
        // Throttle: with the last pass at 1000 ms, a call at 1050 (50 ≤ 96) returns 0, and a call
        // at 1100 (100 > 96) goes on and resets the timestamp.
        if (elapsedRealtime - romVideoFrameTime > 96L) {
            lastVideoFrameTime = SystemClock.elapsedRealtime()
            val result = when {
                // When data arrived, buffer, buffer3 and buffer4 must be non-null and buffer must
                // be array-backed, or these lines throw.
                length > 0 -> {
                    this.videoPipeline!!
                    buffer!!.array()
                    buffer3!!.getInt(0)
                    buffer4!!.getInt(0)
                    0
                }
                else -> {
                    Log.i("MicroMsg.Kids.VoipVideoFragment", "not get video $length", null as String?)
                    -1
                }
            }
            return result
        } else {
            return 0
        }
    }

    override fun onStart2() {}

    /**
     * The state is stored before the layout check, so an early call is kept and onCreateView can
     * replay it.
     */
    override fun setState(newState: AlitaDefineEntity.VoIPState) {
        this.state = newState
        Log.f("MicroMsg.Kids.VoipVideoFragment", "newState: $newState", null as String?)
        if (this.layout == null) {
            Log.f(
                "MicroMsg.Kids.VoipVideoFragment",
                "fragment no create, return first, onCreateView will call it again",
                null as String?
            )
            return
        }

        val stateIndex = VoipStateIndex.indices
        val textWrap = this.textWrap
        val dotResIds = DOT_RES_IDS
        // States not mapped to 1–5 by VoipStateIndex leave the views unchanged.
        when (stateIndex[newState.ordinal]) {
            1 -> {
                this.showCallingInvite()
                this.acceptVideoInvite!!.visibility = View.GONE
                this.rejectVideoInvite!!.visibility = View.GONE
                this.hangupVideoTalking!!.visibility = View.GONE
            }
            // Logged as the called-inviting view: it hides the local surface along with the cancel
            // and hangup buttons.
            2 -> {
                Log.f("MicroMsg.Kids.VoipVideoFragment", "showCalledInviting", null as String?)
                this.glSurface!!.setVisibility(View.GONE)
                this.cancelVideoInvite!!.visibility = View.GONE
                this.hangupVideoTalking!!.visibility = View.GONE
            }
            // The talking view makes the whole layout clickable with code 5, stops the ring
            // player, hides the remote talker panel and shows the local surface.
            3 -> {
                val clickListener = ButtonClickListener(this, 5)
                layout!!.setOnClickListener(clickListener)
                CameraPolicy.ringPlayer().stop()
                Log.f("MicroMsg.Kids.VoipVideoFragment", "showVideoTalking", null as String?)
                this.remoteTalkerContainer!!.visibility = View.GONE
                this.glSurface!!.setVisibility(View.VISIBLE)
            }
            // Finishing stops the dot animation and disables all six call buttons so no action can
            // fire twice. It then asks the host to finish; the callback must be a VoipActivity, or
            // the cast throws.
            4 -> {
                Log.f("MicroMsg.Kids.VoipVideoFragment", "showFinish", null as String?)
                textWrap.stop()
                this.cancelVideoInvite!!.isEnabled = false
                this.hangupVideoTalking!!.isEnabled = false
                this.hangupVideoTalkingShowSwitch!!.isEnabled = false
                this.acceptVideoInvite!!.isEnabled = false
                this.rejectVideoInvite!!.isEnabled = false
                this.switchCameraButton!!.isEnabled = false
                if (this.callback != null) {
                    (this.callback as VoipActivity).requestFinish()
                }
            }
            // Connecting hides the status text, animates the dots with DOT_RES_IDS and shows the
            // connecting panel. The plain hangup button is the only action left visible.
            5 -> {
                Log.f("MicroMsg.Kids.VoipVideoFragment", "showConnecting", null as String?)
                this.callingStatus!!.visibility = View.GONE
                textWrap.start(this.callingStatusDot, dotResIds)
                this.remoteTalkerInfoConnecting!!.visibility = View.VISIBLE
                this.remoteTalkerContainer!!.visibility = View.GONE
                this.rejectVideoInvite!!.visibility = View.GONE
                this.acceptVideoInvite!!.visibility = View.GONE
                this.rejectVideoInvite!!.visibility = View.GONE
                this.cancelVideoInvite!!.visibility = View.GONE
                this.hangupVideoTalking!!.visibility = View.VISIBLE
                this.hangupVideoTalkingShowSwitch!!.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Used by setState's case 1: it shows the dot view and hides the local video surface.
     */
    fun showCallingInvite() {
        Log.f("MicroMsg.Kids.VoipVideoFragment", "showCallingInviting", null as String?)
        this.callingStatusDot!!.visibility = View.VISIBLE
        this.glSurface!!.setVisibility(View.GONE)
    }

    /**
     * Plays the ring only when the ring player does not already hold audio focus, so a repeat call
     * does not restart it. outCall is passed along with the resource.
     */
    fun startRingtone() {
        Log.f("MicroMsg.Kids.VoipVideoFragment", "startRing", null as String?)
        if (!CameraPolicy.ringPlayer().state.audioFocusHeld) {
            val resId = R.raw.phonering
            CameraPolicy.ringPlayer().play(resId, this.outCall)
        }
    }

    /**
     * Each call posts another dismissBarTask without removing earlier ones, so several can be
     * pending at once. handler must be set, or the !! throws.
     */
    fun scheduleDismissBar() {
        Log.f("MicroMsg.Kids.VoipVideoFragment", "triggerDismissBar", null as String?)
        this.dismissBarCounter++
        handler!!.postDelayed(dismissBarTask, 10000L)
    }

    fun refreshViews() {}

    /**
     * Hides the network hint and stops any running animation on it; onConnected below does the
     * reverse and shows it.
     */
    override fun onHangUp() {
        if (this.netStatusHint != null) {
            this.netStatusHint!!.clearAnimation()
            this.netStatusHint!!.visibility = View.GONE
        }
    }

    override fun onConnected() {
        if (this.netStatusHint != null) {
            this.netStatusHint!!.clearAnimation()
            this.netStatusHint!!.visibility = View.VISIBLE
        }
    }

    /**
     * The !! checks make onStart and onStop throw if onCreateView has not created both pipelines.
     */
    override fun onStart() {
        this.remoteVideoPipeline!!
        this.videoPipeline!!
        super.onStart()
    }

    override fun onStop() {
        this.remoteVideoPipeline!!
        this.videoPipeline!!
        super.onStop()
    }

    /**
     * Cancels and drops a held timer before detaching; clearing the field keeps a later pass from
     * cancelling it again.
     */
    override fun onDetach() {
        Log.f("MicroMsg.Kids.VoipVideoFragment", "onDetach", null as String?)
        if (this.dismissTimer != null) {
            this.dismissTimer!!.cancel()
            this.dismissTimer = null
        }
        super.onDetach()
    }

    /**
     * The ringer mode is restored only when one was saved and an AudioManager was obtained. Any
     * exception from setRingerMode is logged rather than thrown out of onDestroy.
     */
    override fun onDestroy() {
        this.isActive = false
        super.onDestroy()
        val savedRingerMode = this.savedRingerMode
        val TAG = "MicroMsg.Kids.VoipVideoFragment"
        KeepAliveHelper.logWithCode(savedRingerMode, "onDestroy ringMode ", TAG)

        try {
            if (this.savedRingerMode != -1 && this.audioManager != null) {
                this.audioManager!!.setRingerMode(this.savedRingerMode)
            }
        } catch (e: Exception) {
            Log.f(TAG, "onDestroy reset ringMode $e", null as String?)
        }
    }

    /**
     * Without an activity this returns early and leaves audioManager null, a case onDestroy checks
     * for. The volume reads discard their results.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) {
            return
        }
        val systemService = activity?.getSystemService("audio")
        this.audioManager = systemService as AudioManager
        this.audioManager!!.getStreamVolume(3)
        this.audioManager!!.getStreamMaxVolume(3)
    }

    companion object {
        @JvmField
        val defaultFlags: Int = 0
    }
}
