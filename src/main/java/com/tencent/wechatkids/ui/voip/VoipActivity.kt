/*
 * Runs the call screen for a VoIP call. It reads the peer and the call type from the launching
 * intent, places an outgoing call when none is underway, and hosts either a video or a voice
 * fragment. VoIP state changes arrive on the main thread through EventBus and are mapped to
 * branches that do one of four things: apply per-device audio or service workarounds, stamp the
 * call start time, start the player, recorder and camera on the shared VoipCameraManager, or tear
 * everything down and finish. shouldSkipCreate runs before initViews and fills the fields that
 * initViews and the event handlers later read.
 */
package com.tencent.wechatkids.ui.voip

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.AudioRecord
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager
import android.os.SystemClock
import android.os.Vibrator
import android.view.KeyEvent
import android.view.WindowManager
import device.info.DeviceInfo
import app.voip.VoipBaseFragment
import callui.VoipFragmentCallback
import callui.VoipStateMapping
import app.voip.VoipVideoFragment
import app.voip.VoipVoiceFragment
import app.camera.Camera2Manager
import app.camera.ServiceLocator
import com.tencent.mars.xlog.Log
import com.tencent.mm.R
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechatkids.ui.component.BaseActivity
import app.voip2.AlitaAudioPlayer
import app.voip2.AudioCaptureState
import app.voip2.CameraListener
import app.voip2.VoipCallbackPair
import app.voip2.VoipCameraManager
import app.media.DispatchRunnable
import event.model.EmptyEvent
import event.model.VoIPStateEvent
import app.media3.ToastUtil
import app.media3.VoipInterruptor
import app.keepalive.KeepAliveHelper
import push.PushState
import app.login.ActivityUtils
import camera2.AlitaHolder
import camera2.CameraPolicy
import app.sound.SoundEffects
import app.device.IntBox
import support.ConnectivityHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.TypedHolder
import app.chat2.VoipSource

open class VoipActivity : BaseActivity(), CameraListener, VoipFragmentCallback {
    var username: String? = null
    var showName: String? = null
    var avatarUrl: String? = null
    var outgoing = false
    var taskScheduler: ConnectivityHolder? = null
    /**
     * Call start in whole seconds of elapsedRealtime. It stays -1 until branch 3 sets it, and it
     * is handed to each fragment so the call timer survives a switch from video to voice.
     */
    var callStartTime: Long = -1
    /**
     * finishRequested lets requestFinish act only once. finished records that finish() already
     * ran, so onDestroy does not call it a second time.
     */
    var finishRequested = false
    var finished = false
    var videoCall = false
    /**
     * The fragment currently shown. finish() sets it to null, which is why every handler checks it
     * before use.
     */
    @JvmField var callFragment: VoipBaseFragment? = null
    var voipState = AlitaDefineEntity.VoIPState.kVoIPStateInited
    @JvmField var statusText = ""

    override fun onResume() {
        val voipManager = getSystemService(NotificationManager::class.java)
        // Clears the notification posted under the hash of the username. A null username hashes to
        // 0 through Kotlin's nullable hashCode.
        voipManager?.cancel(username.hashCode())
        Log.f(TAG, "onResume, status: %s", voipState)

        super.onResume()

        SystemClock.elapsedRealtime()
        // In the isOppo branch, the system UI provider is asked to hide its window while the call
        // is in front, and onPause makes the matching show call. A failure here is logged and
        // never thrown.
        if (DeviceInfo.isOppo()) {
            val systemUIUri = Uri.parse("content://com.heytap.wearable.systemui.hide.window")
            try {
                contentResolver.call(systemUIUri, "method_id_hide", null, null)
            } catch (e: Exception) {
                Log.j(
                    "MicroMsg.Kids.ViewUtil",
                    "hideSystemUI: " + e.message,
                    null
                )
            }
        }

        // fails fast if the instance has not been initialized yet
        AlitaHolder.instance

        // Releases the push wake lock once the call screen is showing, but only while it is still
        // held.
        val wakerLock = PushState.wakerLock
        if (wakerLock != null && wakerLock.isLocking) {
            wakerLock.unLock()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoipStateChangeEvent(event: VoIPStateEvent) {
        // The state is stored before any branch runs, so finish() and the lifecycle logs report
        // the latest state.
        voipState = event.state
        Log.f(
            TAG,
            "onVoipStateChang:$voipState",
            null
        )

        if (callFragment != null) {
            callFragment!!.setState(event.state);
        }

        // maps each VoIP state to its handling branch
        when (VoipStateMapping.caseIndex[event.state.ordinal]) {
            1, 2 -> {
                // The foreground service is started through startForegroundService from Android
                // 8.0, which requires the service to call startForeground soon after.
                // EmptyForegroundService does this in onStartCommand.
                if (DeviceInfo.isOppo()) {
                    val intent = Intent(
                        this@VoipActivity,
                        EmptyForegroundService::class.java
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent)
                    } else {
                        startService(intent)
                    }
                } else if (DeviceInfo.isBrand("HUAWEI")) {
                    val audioManager =
                        getSystemService(Context.AUDIO_SERVICE) as AudioManager //根据服务名来选择。这里是音频服务
                    // Switches audio to communication mode. A Bluetooth SCO link is opened only
                    // when A2DP output is on and SCO can be used outside a phone call; branch 4
                    // undoes both steps.
                    audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                    if (audioManager.isBluetoothA2dpOn() &&
                        audioManager.isBluetoothScoAvailableOffCall()
                    ) {
                        Log.f(
                            TAG,
                            "huawei request sco, start",
                            null
                        )
                        audioManager.startBluetoothSco()
                    }
                }
            }
            3 -> {
                CameraPolicy.batteryStatus()
                // Example: elapsedRealtime of 5,432,100 ms gives 5432 s. A voice fragment created
                // later receives the same value in onVoipCameraCloseEvent.
                callStartTime = SystemClock.elapsedRealtime() / 1000
                if (callFragment != null) {
                    callFragment!!.startTime = callStartTime
                }
            }
            5 -> {
                val netStatus =
                    CameraPolicy.networkStatus().lastRawType;
                if (netStatus == 7) {
                    ToastUtil.makeText(
                        this,
                        R.string.voip_net_status_bluetooth,
                        0
                    ).show()
                }
                // The fragment's started flag keeps repeated state-5 events from starting a second
                // player, recorder and camera. Branch 4 clears the flag, and the switch to voice
                // carries it over.
                if (callFragment == null || !callFragment!!.started) {
                    if (callFragment != null)
                        callFragment!!.started = true
                    val instance = VoipCameraManager.getInstance()
                    val mode = VoipSource.callMode
                    Log.i("MicroMsg.Kids.DeviceCore", "startDev", null)
                    // Registering this activity as the listener is what lets stopDevices recognise
                    // these devices as its own.
                    instance.cameraListener = this
                    val player = AlitaAudioPlayer()
                    instance.audioPlayer = player
                    player.init(VoipCallbackPair(instance, this))
                    // An AudioTrack state of 0 means it was never initialised. In that case
                    // playback and its thread are skipped, but the recorder below still starts.
                    if (player.audioTrack.state == 0) {
                        Log.c("MicroMsg.Kids.AlitaPlayer", "startPlay not init", null)
                    } else {
                        player.audioTrack.play()
                        player.playing = true
                        player.playThread.start()
                    }
                    val recorder = AudioCaptureState()
                    instance.audioRecorder = recorder
                    recorder.callbacks = VoipCallbackPair(instance, this)
                    // The same 16000 Hz rate and format arguments are used both to size the buffer
                    // and to open the AudioRecord, so the buffer matches the minimum the recorder
                    // reports.
                    val minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2)
                    recorder.buffer = ByteArray(minBufferSize)
                    Log.f("AlitaRecorder", "init minBufferSize = $minBufferSize", null)
                    // HUAWEI and honor devices record from VOICE_COMMUNICATION, others from MIC
                    val audioSource =
                        if (!DeviceInfo.isBrand("HUAWEI") && !DeviceInfo.isBrand("honor")) 1 else 7
                    val audioRecord = AudioRecord(audioSource, 16000, 16, 2, minBufferSize)
                    recorder.audioRecord = audioRecord
                    val recordThread = HandlerThread("AlitaRecorder")
                    recorder.handlerThread = recordThread
                    recordThread.start()
                    val recordHandler = Handler(recordThread.looper)
                    recorder.handler = recordHandler
                    recorder.recording = true
                    Log.f("AlitaRecorder", "startRecord", null)
                    recorder.recording = true
                    // Recording starts first, and then the recorder's DispatchRunnable is queued
                    // on its own HandlerThread, off the main thread.
                    audioRecord.startRecording()
                    recordHandler.post(DispatchRunnable(11, recorder))
                    // Camera capture and the video receiver thread start only when
                    // VoipSource.callMode is 0; for any other mode only audio runs.
                    if (mode == 0) {
                        (ServiceLocator.getService() as Camera2Manager).start(this, instance)
                        val videoThread = Thread(instance.videoWorker, "voip_video_receiver")
                        instance.captureThread = videoThread
                        videoThread.start()
                    }
                    // Set once all devices are running; stopDevices sets it back to 0.
                    instance.state = 1
                    Log.f("MicroMsg.Kids.DeviceCore", "start Dev over", null)
                }
                if (outgoing) {
                    val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                    if (vibrator.hasVibrator()) {
                        val now = SystemClock.elapsedRealtime()
                        // noValueMarker holds the time of the last vibration check, or -1 when
                        // there was none. It is updated on every check, whether or not the device
                        // vibrates. Example: last 10,000 and now 10,300 give 300, which is not
                        // over 500, so there is no vibration.
                        val last = TypedHolder.noValueMarker
                        TypedHolder.noValueMarker = now
                        if (last == -1L || now - last > 500) {
                            // The pattern is no delay, 400 ms on, 200 ms off, then 400 ms on. A
                            // repeat index of -1 plays it once.
                            val pattern = longArrayOf(0, 400, 200, 400)
                            vibrator.vibrate(pattern, -1)
                        }
                    } else {
                        Log.a(
                            "MicroMsg.Kids.VibrationUtil",
                            "Device does not support vibration",
                            null
                        )
                    }
                }
            }
            4 -> {
                if (callFragment != null)
                    // Clearing the flag allows a later state 5 to start the devices again.
                    callFragment!!.started = false
                Log.f(
                    TAG,
                    "deal finish last state " + VoipSource.lastVoipState,
                    null
                )
                // Devices stop before the screen finishes. Because stopDevices clears the
                // listener, the second call from onDestroy does nothing.
                stopDevices()
                requestFinish()
                if (DeviceInfo.isOppo()) {
                    val intent = Intent(
                        this@VoipActivity,
                        EmptyForegroundService::class.java
                    )
                    // Stops the foreground service that branches 1 and 2 started in the isOppo
                    // branch.
                    stopService(intent)
                } else if (DeviceInfo.isBrand("HUAWEI")) {
                    val audioManager =
                        getSystemService(Context.AUDIO_SERVICE) as AudioManager//根据服务名来选择。这里是音频服务
                    // Returns audio to normal mode, and closes the SCO link only if it is
                    // currently on.
                    audioManager.mode = AudioManager.MODE_NORMAL
                    if (audioManager.isBluetoothScoOn) {
                        Log.f(
                            TAG,
                            "huawei request sco, stop",
                            null
                        )
                        audioManager.stopBluetoothSco()
                    }
                }
            }
        }


    }

    override fun isSwipeDismissEnabled(): Boolean {
        return false
    }

    override fun isKeepAwakeEnabled(): Boolean {
        return false
    }

    override fun shouldSkipCreate(): Boolean {
        // Runs before initViews and fills the call fields from the intent. Missing booleans
        // default to true, so an intent without extras is treated as an outgoing video call.
        voipState = VoipSource.currentVoipState
        username = intent.getStringExtra("exr_username")
        showName = intent.getStringExtra("exr_showname")
        avatarUrl = intent.getStringExtra("exr_avatar_url")
        videoCall = intent.getBooleanExtra("exr_videoCall", true)
        outgoing = intent.getBooleanExtra("exr_outcall", true)
        // Creation is skipped for an incoming screen when no call exists, meaning the state is
        // still Inited and exr_outcall is false.
        val finish = voipState === AlitaDefineEntity.VoIPState.kVoIPStateInited && !outgoing;
        return finish;
    }

    override fun getLayoutId(): Int {
        return R.layout.voip_main
    }

    override fun initViews() {
        CameraPolicy.batteryStatus()
        CameraPolicy.networkStatus().showNetAlarmIfNeeded(false);
        val bundle = Bundle()
        Log.f(
            TAG,
            "VoipActivity onCreate",
            null
        )
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Log.f(TAG, "turn screen on", null)
            ActivityUtils.applyVoipStyle(this)
        }
        // These flags are added on every Android version, in addition to applyVoipStyle on 8.1 and
        // later.
        window.addFlags(
            ((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        val param = window.attributes
        // Brightness is fixed at 0.55 of the maximum, for this window only.
        param.screenBrightness = 0.55f
        window.attributes = param

        // The scheduler is created before the username check, so onStop and onDestroy still find
        // it when the screen closes right away.
        taskScheduler = ConnectivityHolder(27)
        if (username == null) {
            Log.f(
                TAG,
                "username == null",
                null
            )
            finish()
            return
        }
        // An outgoing call is placed when its screen opens (media type 0 video, 1 voice).
        if (outgoing && voipState == AlitaDefineEntity.VoIPState.kVoIPStateInited) VoipSource.startCall(username!!, "", if (videoCall) 0 else 1)
        // A call is placed only in the Inited state, so recreating an outgoing screen during a
        // call does not dial again. The fragment arguments copy the intent extras plus the state
        // number at this moment, and onVoipCameraCloseEvent builds the same set.
        bundle.putString("exr_username", username)
        bundle.putString("exr_showname", showName)
        bundle.putString("exr_avatar_url", avatarUrl)
        bundle.putBoolean("exr_outcall", outgoing)
        bundle.putInt("exr_status", voipState.getNumber())
        if (videoCall) {
            callFragment = VoipVideoFragment()
        } else {
            callFragment = VoipVoiceFragment()
        }
        callFragment!!.callback = this
        callFragment!!.setArguments(bundle)
        // commitAllowingStateLoss lets the transaction go through even after the instance state
        // has been saved. The cost is that the change is not restored if the activity is
        // recreated.
        supportFragmentManager.beginTransaction().replace(R.id.voip_fragment_container, callFragment!!).commitAllowingStateLoss()
    }

    /** Stops what state 5 started for this screen: the player, the recorder and the camera. */
    fun stopDevices() {
        val instance = VoipCameraManager.getInstance()
        // Returns at once unless this activity registered itself as the listener in branch 5. A
        // repeated call, or a call from a screen that never started devices, therefore leaves the
        // shared manager alone.
        if (instance.cameraListener !== this) return
        Log.f("MicroMsg.Kids.DeviceCore", "stopDev", null)
        instance.state = 0
        instance.cameraListener = null
        // The player and the recorder are released only if they exist. The camera close below runs
        // whenever the guard passes.
        instance.audioPlayer?.let { it.playing = false; it.audioTrack.release() }
        instance.audioRecorder?.let { it.recording = false; it.audioRecord.release(); it.handlerThread.quitSafely() }
        (ServiceLocator.getService() as Camera2Manager).close()
    }

    fun requestFinish() {
        Log.f(TAG, "requestFinish: delay true", null)
        // Only the first request stops the ring player, plays the end sound and finishes; later
        // requests only log.
        if (finishRequested)
            return
        finishRequested = true

        CameraPolicy.ringPlayer().stop()
        SoundEffects.playEffect(R.raw.playend, true, 28)
        finish()
    }

    override fun finish() {
        Log.f(TAG, "finish status:$voipState", null)
        // Releases the fragment's text resources and drops the reference, so later event handlers
        // see null and skip their fragment calls.
        if (callFragment != null) {
            callFragment!!.releaseTextWrap()
            callFragment = null
        }
        finished = true
        super.finish()
    }

    override fun onDestroy() {
        Log.f(TAG, "onDestroy, status:$voipState", null)
        // Handles destruction without a prior finish(), for example by the system, so the fragment
        // is still released.
        if (!finished) {
            finish()
        }
        // Repeated here for calls that never reached branch 4.
        stopDevices()
        CameraPolicy.voipInterruptor()
        VoipInterruptor.interrupt(4)

        // Releases the ring player's audio focus and quits the scheduler thread. taskScheduler is
        // null only if initViews never ran.
        CameraPolicy.ringPlayer().state.releaseAudioFocus();
        if (taskScheduler != null) {
            taskScheduler!!.quit();
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, and so is a null event; every other key gets the default
        // handling.
        return if (event != null && event.keyCode != KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event)
        } else true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWorkChangeEvent(event: IntBox) {
        Log.f(
            TAG,
            "onNetWorkChangeEvent",
            null
        )
        if (callFragment != null) {
            // A value of 2 tells the fragment the call is connected, and any other value makes it
            // hang up.
            if (event.value == 2)
                callFragment!!.onConnected()
            else
                callFragment!!.onHangUp()
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CameraPolicy.networkStatus().showNetAlarmIfNeeded(false);
    }

    override fun onPause() {
        super.onPause()
        Log.f(
            TAG,
            "onPause, status: %s, screenOn: %b",
            voipState,
            (getSystemService(Context.POWER_SERVICE) as PowerManager).isScreenOn
        )
        Log.f("MicroMsg.Kids.ViewUtil", "showSystemUI", null)
        // Undoes the hide call made in onResume; a failure is only logged.
        if (DeviceInfo.isOppo()) {
            val systemUIUri = Uri.parse("content://com.heytap.wearable.systemui.hide.window")
            try {
                contentResolver.call(systemUIUri, "method_id_show", null, null)
            } catch (e: Exception) {
                KeepAliveHelper.logWithPrefix("showSystemUI: ", e.message.toString(), "MicroMsg.Kids.ViewUtil")
            }
        }

    }

    override fun onStart() {
        super.onStart()
        if (!finished)
            Log.f(TAG, "onStart", null)
    }


    override fun onStop() {
        super.onStop()
        Log.f(
            TAG,
            "onStop, status: %s",
            voipState
        )
        // On devices flagged for a delayed stop, a DispatchRunnable for this activity is queued on
        // taskScheduler 1000 ms later. Otherwise, when do-not-disturb is on, the interruptor is
        // called with 3 at once.
        if (DeviceInfo.isDelayedStopDevice()) {
            taskScheduler!!.postDelayed(DispatchRunnable(24, this), 1000)
        } else if (CameraPolicy.isNoDisturbOn(applicationContext)) {
            CameraPolicy.voipInterruptor()
            VoipInterruptor.interrupt(3)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoipCameraCloseEvent(event: EmptyEvent) {
        // A voice fragment is already showing, so there is nothing to switch.
        if (callFragment is VoipVoiceFragment)
            return
        if (callFragment != null) {
            callFragment!!.releaseTextWrap()
            supportFragmentManager.beginTransaction().remove(callFragment!!).commitAllowingStateLoss()
        }
        Log.f(TAG, "switch to voice fragment", null)
        val args = Bundle()
        args.putString("exr_username", username)
        args.putString("exr_showname", showName)
        args.putString("exr_avatar_url", avatarUrl)
        args.putBoolean("exr_outcall", outgoing)
        args.putInt("exr_status", voipState.getNumber())
        // The started flag and the start time carry over to the new fragment. This way the running
        // devices are not started again at the next state 5, and the timer keeps counting from the
        // same start.
        val devicesStarted = callFragment?.started ?: false
        callFragment = VoipVoiceFragment()
        callFragment!!.started = devicesStarted
        callFragment!!.callback = this
        callFragment!!.setArguments(args)
        callFragment!!.startTime = callStartTime
        supportFragmentManager.beginTransaction().replace(R.id.voip_fragment_container, callFragment!!).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "MicroMsg.Kids.VoipActivity"
    }

}
