/*
 * Routes clicks from many screens through one View.OnClickListener. The activity constructor
 * stores an activity, a screen selector and a control index. The ClickAction constructor fixes the
 * selector to 15 so the click runs that action. onClick switches on mode, casts target to the
 * activity type for that branch, then switches on index and runs the handler inline. Mode 12 goes
 * to handleSightClick for the capture screen. Handlers change fields of the cast activity and
 * app-wide values such as ApplicationCallbacks.uploadStatus and UserSource.mobileNetEnabled, so
 * target must match the type its mode expects or the cast throws ClassCastException.
 */
package app.notify

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.p0_2
import androidx.lifecycle.r0_2
import app.ui3.TypedAnimatorListener as AnimatorEndListener
import app.animcallback.AnimationCallback
import app.media3.VoipInterruptor
import app.callback.ProgressCallbackBridge
import app.bridge.CameraFragment
import app.capture.PictureCallback
import app.chat2.AlitaInstance
import app.chat2.ApplicationCallbacks
import app.rx.RxRuntime
import app.chat2.MessageSendTask
import app.chat2.UserSource
import push.PushManager
import app.concurrent.TaskSupplier as ClickAction
import app.common.CallbackConsumer
import device.info.DeviceInfo
import device.info.NotchType
import io.reactivex.Single
import app.helper.DateAdapter
import app.helper.Helpers
import app.mmsight.AacDataCallback
import buffers.YuvBufferPool
import app.mmsight.RecorderHandler
import app.mmsight.RecorderStatus
import app.media.DispatchRunnable
import app.progress.ProgressHandlerAnimator
import app.progress.RecordProgressCallback
import app.support.AppUtils.reportStat
import app.core.AppUtils
import io.reactivex.internal.functions.Functions
import app.rxlifecycle.LifecycleScopeFactory
import io.reactivex.functions.Consumer
import ui.BitmapUtil
import app.sight.CameraState
import app.sightutil.MMSightUtil
import app.sound.SoundEffects
import events.ExitAppEvent
import config.FeatureFlags
import app.media3.PathManager
import app.media3.ToastUtil
import app.support2.Log2
import app.thread.HandlerThreads
import com.tencent.mars.xlog.Log
import com.tencent.mm.plugin.mmsight.SightCaptureResult
import com.tencent.mm.plugin.mmsight.ui.SightCaptureUI
import com.tencent.wechat.alita.proto.entity.AlitaApplicationEntity
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity
import com.tencent.wechatkids.ui.addcontact.AddContactMainActivity
import com.tencent.wechatkids.ui.addcontact.SearchContactActivity
import com.tencent.wechatkids.ui.camera.CameraActivity
import com.tencent.wechatkids.ui.component.BaseActivity
import com.tencent.wechatkids.ui.contact.ContactVerifyActivity
import com.tencent.wechatkids.ui.contact.op.ContactOpActivity
import com.tencent.wechatkids.ui.encounter.EncounterActivity
import com.tencent.wechatkids.ui.input.InputActivity
import com.tencent.wechatkids.ui.login.LoginActivity
import com.tencent.wechatkids.ui.pay.PayActivity
import com.tencent.wechatkids.ui.pay.PayBindActivity
import com.tencent.wechatkids.ui.pay.PayResultActivity
import com.tencent.wechatkids.ui.setting.SettingAvatarActivity
import com.tencent.wechatkids.ui.setting.SettingAvatarSelectActivity
import com.tencent.wechatkids.ui.setting.SettingFeedBackActivity
import com.tencent.wechatkids.ui.setting.SettingFeedBackUploadActivity
import com.tencent.wechatkids.ui.setting.SettingLogoutActivity
import com.tencent.wechatkids.ui.setting.SettingMainActivity
import com.tencent.wechatkids.ui.stt.SttActivity
import com.tencent.wechatkids.ui.update.UpgradeActivity
import com.tencent.wechatkids.ui.warn.WarnNetworkActivity
import java.io.File
import java.util.regex.Pattern

/**
 * Shared click listener: [mode] selects the screen the listener belongs to,
 * [index] selects the clicked control on that screen.
 */
class ViewClickDispatcher : View.OnClickListener {
    /**
     * Values 0 to 16 pick explicit branches in onClick. Any other value falls through to the
     * ContactOpActivity branch.
     */
    val mode: Int
    val index: Int
    /**
     * Holds either an activity or a ClickAction. Its runtime type must be the one the mode's
     * branch casts to.
     */
    val target: Any

    /**
     * With mode fixed at 15, onClick passes index as the first argument to SoundEffects.playEffect
     * and then calls execute on the action, so here index does not select a control.
     */
    constructor(index: Int, target: ClickAction) {
        this.mode = 15
        this.index = index
        this.target = target
    }

    /**
     * The parameter order is activity, index, mode, which differs from the order the fields are
     * declared in.
     */
    constructor(activity: BaseActivity, index: Int, mode: Int) {
        this.mode = mode
        this.index = index
        this.target = activity
    }

    /**
     * Capture-screen handler for mode 12. Index 0 toggles photo and video mode, 1 ends a
     * long-press recording, 2 starts a recording or takes a picture, 3 switches camera, 4 returns
     * the result, 5 discards it, 6 closes in some states, and any higher index hides the guide
     * overlay. Every branch casts target to SightCaptureUI.
     */
    private fun handleSightClick(view: View) {
        when (index) {
            0 -> {
                val c = target as SightCaptureUI
                Log2.debug("MicroMsg.Kids.SightCaptureUI", "click switch mode", null)
                // The flag decides what index 2 does on the next capture tap: record video when
                // true, take a single picture when false.
                c.isVideoMode = !c.isVideoMode
                val label: String
                if (c.isVideoMode) {
                    // The switch button, the capture icon and the mode label all change together,
                    // so the three views match isVideoMode after each tap.
                    c.switchButton.setImageResource(2131230871)
                    c.captureIcon.setImageResource(2131230877)
                    label = "\u62cd\u89c6\u9891"
                } else {
                    c.switchButton.setImageResource(2131230880)
                    c.captureIcon.setImageResource(2131230828)
                    label = "\u62cd\u7167"
                }
                c.modeText.text = label
            }
            1 -> {
                val c = target as SightCaptureUI
                // Ends a long-press recording. Whether the recording is kept depends only on the
                // recorder's elapsed time, checked below.
                val recorder = c.mediaRecorder
                Log2.info(
                    "MicroMsg.Kids.SightCaptureUI",
                    "onLongPressFinish, MODE_SIGHT, recorder=%s, recordTime=%d",
                    if (recorder == null) "null" else "s",
                    if (recorder == null) -1L else recorder.recordTimer?.elapsed() ?: 0L
                )
                val recorder1 = c.mediaRecorder
                // Only recordings longer than 1000 ms are finished. For example, 1200 ms calls
                // finishRecord, while 800 ms or a null recorder shows a toast and resets the UI.
                if (recorder1 != null && (recorder1.recordTimer?.elapsed() ?: 0L) > 1000L) {
                    c.finishRecord()
                } else {
                    Log2.info("MicroMsg.Kids.SightCaptureUI", "video record too short", null)
                    ToastUtil.makeText(c, 2131755154, 1).show()
                    c.resetUi()
                }
                // Whichever path was taken, the record button is hidden and its progress bar is
                // reset and hidden.
                c.recordButton.visibility = View.GONE
                val button = c.recordButton
                button.setClipChildren(false)
                button.progressBar.reset()
                button.progressBar.visibility = View.GONE
                button.progressBar.reset()
            }
            2 -> {
                val c = target as SightCaptureUI
                // In video mode, a tap does something only when currentState is not 0 and the
                // camera exists and is previewing. Otherwise the click is ignored.
                if (c.isVideoMode) {
                    if (c.currentState != 0) {
                        val camera = c.sightCamera
                        if (camera != null && camera.isPreviewing) {
                            c.captureIcon.visibility = View.GONE
                            c.switchButton.visibility = View.GONE
                            c.topControls.visibility = View.GONE
                            c.sideControls.visibility = View.GONE
                            // modeText is read into a nullable local. It is faded over 100 ms only
                            // when showModeText is set, and AnimatorEndListener is attached to the
                            // fade.
                            val modeView: View? = c.modeText
                            if (modeView != null && c.showModeText) {
                                modeView.animate().alpha(0.0f).setDuration(100L)
                                    .setListener(AnimatorEndListener(2, c)).start()
                            }
                            Log2.info("MicroMsg.Kids.SightCaptureUI", "take video", null)
                            val recorder = c.mediaRecorder
                            if (recorder != null) {
                                Log2.debug(
                                    "MicroMsg.Kids.SightCaptureUI",
                                    "startRecord, mediaRecorder.status: %s",
                                    recorder.getStatus()
                                )
                                // State 6 is set before the start attempt. Below it is replaced by
                                // 8 on failure or by 2 on success.
                                c.updateState(6)
                                // The recorder is started only from Stop status. From any other
                                // status, startRecordRet keeps its earlier value, and that value
                                // still decides success or failure below.
                                if (c.mediaRecorder.getStatus() == RecorderStatus.Stop) {
                                    Log2.info("MicroMsg.Kids.SightCaptureUI", "startRecordImpl", null)
                                    val recorder1 = c.mediaRecorder
                                    val cameraOrientation = c.sightCamera.getCameraOrientation()
                                    val isLandscape = c.orientationListener.isLandscape()
                                    val degree = c.orientationListener.degree
                                    Log2.info(
                                        "MicroMsg.MMSightMediaCodecMP4MuxRecorder",
                                        "start, cameraOrientation: %s, isLandscape: %s, degree: %s",
                                        cameraOrientation, isLandscape, degree
                                    )
                                    // Timers, duration and the stopping flag are cleared so a
                                    // reused recorder counts from zero. The orientation values
                                    // come from the listener at tap time.
                                    recorder1.frameTimer.reset()
                                    recorder1.durationMs = 0
                                    recorder1.writeTimer.reset()
                                    recorder1.isStopping = false
                                    recorder1.isLandscape = isLandscape
                                    recorder1.degree = degree
                                    val statusHolder = recorder1.statusHolder
                                    // Status goes to WaitStart first, then to Error or Initialized
                                    // once the audio start result is known. With no record path it
                                    // stays WaitStart.
                                    statusHolder.setStatus(RecorderStatus.WaitStart)
                                    val ret: Int
                                    // A null or empty record path fails the start with -1 before
                                    // any thread, encoder or audio work.
                                    if (RxRuntime.isNullOrEmpty(recorder1.currentRecordPath)) {
                                        Log2.error(
                                            "MicroMsg.MMSightMediaCodecMP4MuxRecorder",
                                            "start error, mCurRecordPath is null!!",
                                            null
                                        )
                                        ret = -1
                                    } else {
                                        try {
                                            // A failure here is only logged. Recording continues,
                                            // and tempRotateFilePath keeps whatever value it held
                                            // before.
                                            recorder1.fileName = Helpers.getFileName(recorder1.currentRecordPath)
                                            val parent = File(recorder1.currentRecordPath).absoluteFile.parent
                                            // The temp file sits next to the record file:
                                            // /a/b/v.mp4 gives /a/b/tempRotate.mp4. A slash is
                                            // added only when the parent does not already end with
                                            // one.
                                            recorder1.tempRotateFilePath =
                                                (if (!parent.endsWith("/")) parent + "/" else parent) + "tempRotate.mp4"
                                        } catch (e: Exception) {
                                            Log2.error(
                                                "MicroMsg.MMSightMediaCodecMP4MuxRecorder",
                                                "retrieve file name error: %s",
                                                e.message
                                            )
                                        }
                                        Log2.info(
                                            "MicroMsg.MMSightMediaCodecMP4MuxRecorder",
                                            "mCurRecordPath: %s, tempRotateFilePath: %s",
                                            recorder1.currentRecordPath, recorder1.tempRotateFilePath
                                        )
                                        recorder1.cameraOrientation = cameraOrientation
                                        // Each start creates a new writer thread named with the
                                        // recorder's hash code. The thread is started before its
                                        // looper is read to build writeYuvHandler.
                                        val writeThread = HandlerThreads.create(
                                            -1,
                                            "BigSightMediaCodecMP4MuxRecorder_writeYuvData_" + recorder1.hashCode()
                                        )
                                        recorder1.writeYuvThread = writeThread
                                        writeThread.start()
                                        recorder1.writeYuvHandler =
                                            RecorderHandler(recorder1, recorder1.writeYuvThread.looper, 2)
                                        // The encoder is initialised once per recorder.
                                        // encoderInitialized prevents a second init on later
                                        // starts.
                                        if (!recorder1.encoderInitialized) {
                                            recorder1.initEncoder(cameraOrientation)
                                            recorder1.encoderInitialized = true
                                        }
                                        // The audio recorder's return code becomes ret. 0 sets
                                        // Initialized and any other value sets Error. ret also
                                        // becomes startRecordRet.
                                        ret = recorder1.aacRecorder.start(AacDataCallback(recorder1))
                                        Log2.info(
                                            "MicroMsg.MMSightMediaCodecMP4MuxRecorder",
                                            "start aacRecorder ret: %s",
                                            ret
                                        )
                                        recorder1.hasAudioError = false
                                        statusHolder.setStatus(
                                            if (ret != 0) RecorderStatus.Error else RecorderStatus.Initialized
                                        )
                                    }
                                    Log2.info("MicroMsg.Kids.SightCaptureUI", "startRecordImpl ret: %d", ret)
                                    // Any non-negative ret marks the camera as Recording. A
                                    // negative ret leaves the camera status as it was.
                                    if (ret >= 0) {
                                        c.sightCamera.status = CameraState.Recording
                                    }
                                    c.startRecordRet = ret
                                }
                                // On a negative result the failure flag is set, the state moves to
                                // 8, and the recorder is cancelled and cleared. If cancel throws,
                                // mediaRecorder stays set and the error is only logged.
                                if (c.startRecordRet < 0) {
                                    c.recordFailed = true
                                    c.updateState(8)
                                    val failedRecorder = c.mediaRecorder
                                    if (failedRecorder != null) {
                                        try {
                                            failedRecorder.cancel()
                                            c.mediaRecorder = null
                                        } catch (e: Exception) {
                                            Log2.errorWithThrowable("MicroMsg.Kids.SightCaptureUI", e, "")
                                        }
                                    }
                                } else {
                                    // On success the state moves to 2, and the camera is moved to
                                    // continuous-video focus while it is previewing.
                                    c.updateState(2)
                                    val sightCamera = c.sightCamera
                                    if (sightCamera != null) {
                                        Log2.info("MicroMsg.Kids.MMSightCamera", "switchToVideoFocusMode", null)
                                        val proxy = sightCamera.camera
                                        if (proxy != null && sightCamera.isPreviewing) {
                                            try {
                                                val parameters = proxy.getParameters()
                                                val supportedFocusModes = parameters.supportedFocusModes
                                                // The focus mode changes only when the camera lists
                                                // continuous-video support. setParameters still runs
                                                // with the unchanged parameters otherwise, and any
                                                // exception is only logged.
                                                if (supportedFocusModes != null
                                                    && supportedFocusModes.contains("continuous-video")
                                                ) {
                                                    Log2.info(
                                                        "MicroMsg.Kids.MMSightCamera",
                                                        "support continuous video",
                                                        null
                                                    )
                                                    parameters.focusMode = "continuous-video"
                                                }
                                                sightCamera.camera.setParameters(parameters)
                                            } catch (e: Exception) {
                                                Log2.info(
                                                    "MicroMsg.Kids.MMSightCamera",
                                                    "switchToVideoFocusMode error: %s",
                                                    e.message
                                                )
                                            }
                                        }
                                    }
                                    // The countdown total comes from captureParams.duration in
                                    // seconds, so 10 gives 10000 ms. A pending tick is removed
                                    // before tickRunnable is run directly, so an earlier tick does
                                    // not fire alongside the new one.
                                    if (c.config.showCountdown) {
                                        val countdown = c.countdownView
                                        val seconds = c.captureParams.duration.toLong()
                                        countdown.visibility = View.VISIBLE
                                        countdown.elapsed = 0L
                                        countdown.totalMs = seconds * 1000L
                                        countdown.ticker.remove(countdown.tickRunnable)
                                        countdown.hintView.visibility = View.GONE
                                        val countdownText = countdown.countdownText
                                        val layoutParams = countdownText.layoutParams as RelativeLayout.LayoutParams
                                        // In RelativeLayout, rule 2 is ABOVE and rule 13 is
                                        // CENTER_IN_PARENT. The countdown text is therefore
                                        // centred instead of placed above another view.
                                        layoutParams.removeRule(2)
                                        layoutParams.addRule(13)
                                        countdown.requestLayout()
                                        countdown.invalidate()
                                        countdown.tickRunnable.run()
                                        // 6 is View.TEXT_ALIGNMENT_VIEW_END, applied only on
                                        // WaterDrop notch screens.
                                        if (DeviceInfo.screenInfo.specialType === NotchType.WaterDrop) {
                                            countdownText.textAlignment = 6
                                        }
                                    }
                                }
                            }
                            // This runs for every video tap that passed the previewing check,
                            // whatever the start result above.
                            c.recordButton.visibility = View.VISIBLE
                            val button = c.recordButton
                            // The progress duration ends 500 ms before the capture limit: a 10 s
                            // limit gives 9500 ms of progress.
                            val duration = c.captureParams.duration * 1000 - 500
                            val color = c.getColor(2131099736)
                            val progressCallback = RecordProgressCallback(c)
                            Log2.verbose(
                                "MicroMsg.MMSightRecordButton",
                                "startProgress, initProgress: %s, maxProgress: %s, duration: %s, callback: %s",
                                0, 100, duration, progressCallback
                            )
                            // The ring runs from 0 to 100 over the computed duration. Its callback
                            // is wrapped in ProgressCallbackBridge together with the button.
                            button.progressBar.setInitProgress(0)
                            button.progressBar.setMaxProgress(100)
                            button.progressBar.setDuration(duration)
                            button.progressBar.visibility = View.VISIBLE
                            button.progressBar.setCircularColor(color)
                            button.progressBar.setProgressCallback(ProgressCallbackBridge(button, progressCallback, 25))
                            val bar = button.progressBar
                            Log2.info(
                                "MicroMsg.MMSightCircularProgressBar",
                                "start, initProgress: %s, maxProgress: %s, duration: %s currentProgress:%s",
                                bar.initProgress, bar.maxProgress, bar.durationMs, bar.currentProgress
                            )
                            bar.isStarted = true
                            // Any previous animator is marked not running, its start time is
                            // cleared and it is dropped, so two animators never drive the bar.
                            val oldAnimator = bar.animator
                            if (oldAnimator != null) {
                                oldAnimator.isRunning = false
                                oldAnimator.startTime = 0L
                                bar.animator = null
                            }
                            // The new animator runs from bar.currentProgress, not initProgress, up
                            // to maxProgress over durationMs.
                            val animator = ProgressHandlerAnimator(bar.currentProgress, bar.maxProgress, bar.durationMs)
                            bar.animator = animator
                            val animationCallback = AnimationCallback(15, bar)
                            Log2.info("MicroMsg.ProgressHandlerAnimator", "setAnimationCallback: %s", animationCallback)
                            animator.animationCallback = animationCallback
                            val started = bar.animator
                            Log2.info("MicroMsg.ProgressHandlerAnimator", "Start", null)
                            // The running flag and start time are set before the first tick is
                            // posted 20 ms later, so the first tick sees a running animator.
                            started.isRunning = true
                            started.startTime = SystemClock.elapsedRealtime()
                            started.ticker.postTick(20L)
                        }
                    }
                } else {
                    // Photo mode: any recorder is cancelled, a timing mark is stored, and a
                    // picture is built from the latest preview frame rather than a separate camera
                    // shot.
                    Log2.warning("MicroMsg.Kids.SightCaptureUI", "onSimpleTap", null)
                    val recorder = c.mediaRecorder
                    if (recorder != null) {
                        Log2.info(
                            "MicroMsg.Kids.SightCaptureUI",
                            "onSimpleTap, mediaRecorder.status: %s",
                            recorder.getStatus()
                        )
                        c.mediaRecorder.cancel()
                    }
                    Log2.info("MicroMsg.Kids.MMSightUtil", "setTime key %s", "TIME_RECODER_2_PLAY")
                    // The mark is stored under TIME_RECODER_2_PLAY as wall-clock milliseconds.
                    MMSightUtil.timeMap.put("TIME_RECODER_2_PLAY", System.currentTimeMillis())
                    val sightCamera = c.sightCamera
                    // A picture needs a previewing camera and an orientation listener, and no
                    // picture may already be in progress.
                    if (sightCamera != null && sightCamera.isPreviewing && c.orientationListener != null && !c.isTakingPicture) {
                        // A negative lastTakePictureTime means no earlier picture, so the first
                        // tap always passes. For example, a picture stamped at 5000 ms blocks a
                        // tap at 5200 ms but allows one at 5300 ms.
                        val lastTime = c.lastTakePictureTime
                        // ignore taps that come within 300 ms of the previous picture
                        if (lastTime < 0L || SystemClock.elapsedRealtime() - lastTime >= 300L) {
                            // While this flag is set, the guard above rejects further taps until
                            // the flag is cleared again.
                            c.isTakingPicture = true
                            val modeView: View? = c.modeText
                            if (modeView != null && c.showModeText) {
                                modeView.visibility = View.GONE
                            }
                            // The state before 7 is kept and handed to PictureCallback.
                            val state = c.currentState
                            c.updateState(7)
                            c.isLandscapeCapture = c.orientationListener.isLandscape()
                            val isLandscape = c.isLandscapeCapture
                            // The previous image and rotation are cleared, with -1 meaning no
                            // rotation yet, so stale results are not reused.
                            c.capturedImage = null
                            c.capturedRotation = -1
                            val camera = c.sightCamera
                            val pictureCallback = PictureCallback(state, c)
                            val degree = c.orientationListener.degree
                            Log2.info(
                                "MicroMsg.Kids.MMSightCamera",
                                "takePicture, callback: %s, currentFrameData: %s, isLandscape: %s, degree: %s",
                                pictureCallback, camera.currentFrameData, isLandscape, degree
                            )
                            // With no preview frame, the callback gets null data, a zero size and
                            // rotation -1, the same values used on error.
                            if (camera.currentFrameData != null) {
                                try {
                                    camera.isCapturing = true
                                    val point = Point()
                                    // Size preference: pictureSize first, then cropSize when a
                                    // crop rect exists and cropping is enabled, otherwise the
                                    // preview size.
                                    val pictureSize = camera.pictureSize
                                    if (pictureSize != null) {
                                        point.x = pictureSize.x
                                        point.y = pictureSize.y
                                    } else if (camera.cropRect != null && camera.isCropEnabled) {
                                        val cropSize = camera.cropSize
                                        point.x = cropSize.x
                                        point.y = cropSize.y
                                    } else {
                                        val previewSize = camera.previewSize
                                        point.x = previewSize.width
                                        point.y = previewSize.height
                                    }
                                    // The frame is copied into a pooled buffer requested at the
                                    // frame's length, so the callback receives a copy instead of
                                    // currentFrameData itself.
                                    val data = YuvBufferPool.pool.acquire(camera.currentFrameData.size)
                                    System.arraycopy(camera.currentFrameData, 0, data, 0, camera.currentFrameData.size)
                                    val rotation = camera.frameInfo.rotation
                                    // Rotation comes from the camera's frame info, and degree
                                    // comes from the orientation listener read before capture.
                                    pictureCallback.onPictureTaken(data, point.x, point.y, rotation, degree)
                                } catch (e: Exception) {
                                    Log2.error("MicroMsg.Kids.MMSightCamera", "takePicture error: %s", e.message)
                                    camera.isCapturing = false
                                    pictureCallback.onPictureTaken(null, 0, 0, -1, 0)
                                } finally {
                                    // isCapturing is cleared whether the callback succeeded or
                                    // threw.
                                    camera.isCapturing = false
                                }
                            } else {
                                pictureCallback.onPictureTaken(null, 0, 0, -1, 0)
                            }
                            // The stamp is taken after the callback returns, so the 300 ms gap
                            // counts from the end of the capture.
                            c.lastTakePictureTime = SystemClock.elapsedRealtime()
                        }
                    }
                }
            }
            3 -> {
                val c = target as SightCaptureUI
                // The camera is switched only when one exists. Otherwise the tap does nothing.
                if (c.sightCamera != null) {
                    c.switchCamera()
                }
            }
            4 -> {
                val c = target as SightCaptureUI
                // Confirm: state 4 returns a video result, state 3 returns a picture result, and
                // any other state returns without finishing.
                val state = c.currentState
                val intent: Intent
                if (state == 4) {
                    intent = Intent()
                    val path = c.mediaRecorder.currentRecordPath
                    // The thumbnail path is the record path plus .thumb: /x/v.mp4 gives
                    // /x/v.mp4.thumb, and a null path gives just .thumb.
                    val thumbPath = (path ?: "") + ".thumb"
                    if (c.config.saveToAlbum) {
                        c.saveToGallery(path, false)
                    }
                    // Duration is rounded to whole seconds: 2600 ms gives 3 and 2400 ms gives 2.
                    val seconds = Math.round(c.mediaRecorder.durationMs / 1000.0f)
                    intent.putExtra(
                        "key_req_result",
                        SightCaptureResult(
                            c.sightCamera.isFrontCamera, path, thumbPath,
                            c.mediaRecorder.fileName, c.captureExtra, seconds
                        )
                    )
                } else {
                    if (state != 3) {
                        return
                    }
                    val saveFuture = c.saveImageFuture
                    // An unfinished image save is awaited before picturePath is used. This blocks
                    // the click callback, and a failed wait is only logged.
                    if (saveFuture != null && !saveFuture.isDone) {
                        try {
                            c.saveImageFuture.get()
                        } catch (e: Exception) {
                            Log2.errorWithThrowable(
                                "MicroMsg.Kids.SightCaptureUI", e,
                                "wait saveCaptureImageThread error: %s", e.message
                            )
                        }
                    }
                    intent = Intent()
                    if (c.config.saveToAlbum) {
                        Log2.info("MicroMsg.Kids.SightCaptureUI", "is not Photo editted!", null)
                        c.saveToGallery(c.mediaRecorder.picturePath, true)
                    }
                    val isFront = c.sightCamera.isFrontCamera
                    intent.putExtra("key_req_result", SightCaptureResult(c.mediaRecorder.picturePath, isFront))
                }
                // -1 is Activity.RESULT_OK. The result intent carries the SightCaptureResult under
                // key_req_result.
                c.setResult(-1, intent)
                c.finish()
            }
            5 -> {
                val c = target as SightCaptureUI
                val state = c.currentState
                // Discard: state 4 deletes the whole parent directory of the record file, and
                // state 3 deletes only the picture file. Other states delete nothing.
                if (state == 4) {
                    val path = c.mediaRecorder.currentRecordPath
                    Helpers.deleteFile(File(path).parent)
                    Log2.info("MicroMsg.Kids.SightCaptureUI", "delete " + path, null)
                } else if (state == 3) {
                    val path = c.mediaRecorder.picturePath
                    Helpers.deleteFile(path)
                    Log2.info("MicroMsg.Kids.SightCaptureUI", "delete " + path, null)
                }
                // Playback stops only if a player exists. The UI is then reset and the camera
                // preview is shown again.
                c.videoPlayer?.stop()
                c.resetUi()
                c.cameraPreview.visibility = View.VISIBLE
            }
            6 -> {
                val c = target as SightCaptureUI
                Log2.debug("MicroMsg.Kids.SightCaptureUI", "aa closeCameraBtn", null)
                val state = c.currentState
                // Close works only in states 4, 3, 1, 8 or 9. In any other state the tap is
                // ignored.
                if (state == 4 || state == 3 || state == 1 || state == 8 || state == 9) {
                    c.finish()
                }
            }
            else -> {
                // Any index above 6 hides both the guide view and its mask.
                val c = target as SightCaptureUI
                c.guideView.hide()
                c.guideMask.visibility = View.GONE
            }
        }
    }

    /**
     * Each branch casts target to one activity type and then branches on index. Mode 12 is handed
     * to handleSightClick, mode 15 runs the action, and any mode outside 0 to 16 is handled as
     * ContactOpActivity.
     */
    override fun onClick(view: View) {
        when (mode) {
            // Pay screen. Index 0 opens the unbind confirmation, 1 confirms the unbind, 2 closes
            // the confirmation, and any other index switches the code shown. Only indices 0 and 1
            // reach reportStat.
            0 -> {
                val b1 = index
                val c = target as PayActivity
                val reportKey: String
                if (b1 != 0) {
                    if (b1 != 1) {
                        if (b1 != 2) {
                            // Index 3 logs click qr and every other index logs click bar. Both
                            // call switchCode and return without reporting.
                            Log.f("MicroMsg.Kids.PayActivity", if (b1 != 3) "click bar" else "click qr", null)
                            c.switchCode()
                            return
                        }
                        Log.f("MicroMsg.Kids.PayActivity", "close click", null)
                        // Closing the confirmation restores the back button and makes all unbind
                        // controls clickable again.
                        c.rlConfirm.visibility = View.GONE
                        c.backButton!!.visibility = View.VISIBLE
                        c.btnUnbind.isClickable = true
                        c.btnUnbindConfirm.isClickable = true
                        c.btnUnbindClose.isClickable = true
                        c.backButton!!.isClickable = true
                        return
                    }
                    Log.f("MicroMsg.Kids.PayActivity", "confirm click", null)
                    // Confirm and close become unclickable before the unbind request is sent, and
                    // the loading image is shown while it runs.
                    c.btnUnbindConfirm.isClickable = false
                    c.btnUnbindClose.isClickable = false
                    val unbindTaskId = AlitaInstance.get().taskManager.createTask()
                    AlitaInstance.get().wxcodepayManager.unbind(unbindTaskId)
                    c.loadingView?.visibility = View.VISIBLE
                    BitmapUtil.loadImage(c, 2131230832, null, c.ivLoadingAnim, -1, 36)
                    reportKey = "202,,26 "
                } else {
                    Log.f("MicroMsg.Kids.PayActivity", "unbind click", null)
                    // Showing the confirmation hides and disables back and the unbind button, and
                    // enables only confirm and close.
                    c.rlConfirm.visibility = View.VISIBLE
                    c.backButton!!.visibility = View.INVISIBLE
                    c.backButton!!.isClickable = false
                    c.btnUnbind.isClickable = false
                    c.btnUnbindConfirm.isClickable = true
                    c.btnUnbindClose.isClickable = true
                    reportKey = "201,,26 "
                }
                // Both reaching paths report under 23483 with the key picked above.
                reportStat(23483, reportKey, "unbind")
            }
            1 -> {
                val b1 = index
                val c = target as PayBindActivity
                // Bind screen. Indices 0 and 2 hide rlStart and report comf click, and index 0
                // also reports enter click. Index 1 and any index above 2 finish the activity.
                if (b1 != 0) {
                    if (b1 != 1) {
                        if (b1 == 2) {
                            c.rlStart.visibility = View.GONE
                            reportStat(23483, "103,,26 ", "comf click")
                            return
                        }
                    } else {
                        // The binding is stopped first. PayActivity opens only if the binding
                        // state has already reached kBindingStateOk.
                        c.stopBind()
                        if (AlitaInstance.get().wxcodepayManager.bindState
                            == AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateOk
                        ) {
                            AppUtils.openPayActivity(c, null)
                        }
                    }
                    c.finish()
                } else {
                    c.rlStart.visibility = View.GONE
                    reportStat(23483, "103,,26 ", "comf click")
                    reportStat(23483, "104,,26 ", "enter click")
                }
            }
            2 -> {
                val c = target as PayResultActivity
                // The result screen has one action: any index finishes it.
                c.finish()
            }
            3 -> {
                val b1 = index
                val c = target as CameraActivity
                val controller: CameraFragment
                val nextMode: Int
                // Camera screen. Index 0 cycles through previewSizes and 1 through pictureSizes to
                // choose the next flash mode, 2 switches camera, and any other index takes a
                // picture.
                if (b1 != 0) {
                    if (b1 != 1) {
                        if (b1 != 2) {
                            val current = c.presenter
                            // A picture is taken only when the presenter's state is 1. Any other
                            // state only logs.
                            if (current != null && current.state == 1) {
                                val capturing = c.presenter
                                if (capturing != null) {
                                    val pictures = capturing.frames
                                    if (pictures != null) {
                                        // subscription is disposed when the activity is destroyed
                                        val scope = LifecycleScopeFactory.from(c.lifecycle, Lifecycle.Event.ON_DESTROY)
                                        val onError: (Any?) -> Any? = { e -> Log.j("MicroMsg.Kids.CameraActivity", "takePicture error " + e, null) }
                                        // A lambda identical to p0_2.B (or p0_2.A for errors) is
                                        // replaced by RxJava's emptyConsumer (or
                                        // ON_ERROR_MISSING). Otherwise it is wrapped in a
                                        // CallbackConsumer.
                                        val onNext: (Any?) -> Any? = r0_2(3, c)
                                        val nextConsumer =
                                            if (onNext === p0_2.B) Functions.emptyConsumer<Any>() else CallbackConsumer(onNext, 0)
                                        val errorConsumer: Consumer<in Throwable> =
                                            if (onError === p0_2.A) Functions.ON_ERROR_MISSING else CallbackConsumer(onError, 1)
                                        pictures.takeUntil(scope.toObservable<Any>())
                                            .subscribe(nextConsumer, errorConsumer, Functions.EMPTY_ACTION)
                                        return
                                    }
                                }
                                return
                            }
                            Log.j("MicroMsg.Kids.CameraActivity", "tak not preview", null)
                            return
                        }
                        // The presenter switches camera when present, but isFrontCamera flips and
                        // the UI updates even when the presenter is null.
                        c.presenter?.switchCamera()
                        c.isFrontCamera = !c.isFrontCamera
                        c.updateCameraUi()
                        return
                    }
                    controller = c.presenter ?: return
                    val modes = c.pictureSizes ?: return
                    // The next entry follows the current flash mode, wrapping around: with [a,b,c]
                    // and mode c, (2+1)%3 gives a. A mode not in the list gives indexOf -1, so the
                    // first entry is chosen. An empty list makes % 0 throw ArithmeticException.
                    val currentIndex = modes.indexOf(controller.flashMode)
                    val length = c.pictureSizes!!.size
                    nextMode = c.pictureSizes!![(currentIndex + 1) % length]
                } else {
                    controller = c.presenter ?: return
                    val modes = c.previewSizes ?: return
                    val currentIndex = modes.indexOf(controller.flashMode)
                    val length = c.previewSizes!!.size
                    nextMode = c.previewSizes!![(currentIndex + 1) % length]
                }
                controller.setFlashMode(nextMode)
            }
            4 -> {
                val b1 = index
                val c = target as WarnNetworkActivity
                if (b1 != 0) {
                    // Network warning, any non-zero index: mobile data is turned off in memory and
                    // in preferences, VoipInterruptor is interrupted, and an ExitAppEvent listing
                    // WarnNetworkActivity is posted.
                    UserSource.mobileNetEnabled = false
                    // Mode 0 is Context.MODE_PRIVATE. apply writes the preferences asynchronously.
                    val editor = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit()
                    editor.putBoolean("mobile_net_key", false)
                    editor.apply()
                    VoipInterruptor.interrupt(4)
                    RxRuntime.postEvent(
                        ExitAppEvent("WarnNetworkActivity", listOf(WarnNetworkActivity::class.java.name))
                    )
                    // The alarm flag is set and the UI changes to the tip text with both buttons
                    // hidden.
                    c.isAlarmActive = true
                    view.isEnabled = false
                    c.tipsView.setText(2131755277)
                    c.quitButton.visibility = View.GONE
                    c.confirmButton.visibility = View.GONE
                    // DispatchRunnable runs 500 ms after the click, posted on the clicked view.
                    view.postDelayed(DispatchRunnable(25, c), 500L)
                } else {
                    // Index 0 enables mobile data and stores both the flag and the confirmation
                    // time in milliseconds before finishing.
                    UserSource.mobileNetEnabled = true
                    val editor = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit()
                    editor.putBoolean("mobile_net_key", true)
                    editor.putLong("confirm_net_key", System.currentTimeMillis())
                    editor.apply()
                    // The clicked view is disabled on both paths, so a quick second tap cannot
                    // repeat the action.
                    view.isEnabled = false
                    c.finish()
                }
            }
            5 -> {
                val b1 = index
                val c = target as ContactVerifyActivity
                // Index 0 reports a positive verification and any other index a negative one.
                if (b1 == 0) {
                    c.handleVerifyResult(true)
                } else {
                    c.handleVerifyResult(false)
                }
            }
            6 -> {
                val b1 = index
                val c = target as SettingAvatarSelectActivity
                // Avatar source. Index 0 opens SettingAvatarActivity with reveal extras from the
                // album button, and any other index starts a reveal from the camera button. The
                // button tapped is made unclickable first.
                if (b1 != 0) {
                    (c.`btnFromCamera$delegate`.value as View).isClickable = false
                    Helpers.startRevealFrom(c, c.`btnFromCamera$delegate`.value as View)
                } else {
                    (c.`btnFromAlbum$delegate`.value as View).isClickable = false
                    val value: View? = c.`btnFromAlbum$delegate`.value as View
                    if (value != null) {
                        // The reveal centre is the button's centre in window coordinates. A
                        // 200x120 button at (40, 300) gives reveal_x 140 and reveal_y 360, and
                        // radius 200/2-15 = 85.
                        val location = IntArray(2)
                        value.getLocationInWindow(location)
                        val intent = Intent(c, SettingAvatarActivity::class.java)
                            .putExtra("reveal_x", value.width / 2 + location[0])
                            .putExtra("reveal_y", value.height / 2 + location[1])
                            .putExtra("reveal_color", 2131099729)
                            .putExtra(
                                "reveal_transparent_radius",
                                (if (value.width < value.height) value.height else value.width) / 2 - 15
                            )
                        // Request code 0 identifies this result in the activity's
                        // onActivityResult.
                        c.startActivityForResult(intent, 0)
                    }
                }
            }
            7 -> {
                val b1 = index
                val c = target as SettingFeedBackActivity
                // Any non-zero index works in two steps. While the upload button is visible, the
                // first tap swaps it for the hint and QR views, and a later tap finishes the
                // activity.
                if (b1 != 0) {
                    if (c.btnUpload.visibility == View.VISIBLE) {
                        c.btnUpload.visibility = View.GONE
                        c.tvHint.visibility = View.VISIBLE
                        c.flQr.visibility = View.VISIBLE
                    } else {
                        c.finish()
                    }
                } else {
                    // Index 0 opens the upload screen with FLAG_ACTIVITY_NEW_TASK.
                    val intent = Intent(c, SettingFeedBackUploadActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    c.startActivity(intent)
                }
            }
            // Log upload screen. Index 0 builds the log file path for the chosen day and starts an
            // upload when none is pending.
            8 -> {
                // A non-zero index resets ApplicationCallbacks.uploadStatus to 0 before leaving, which allows
                // a later upload.
                if (index != 0) {
                    val c = target as SettingFeedBackUploadActivity
                    ApplicationCallbacks.uploadStatus = 0
                    c.finishSlideOut()
                } else {
                    val c = target as SettingFeedBackUploadActivity
                    // The log is flushed before the file check, so today's file can exist on disk.
                    AlitaInstance.log?.flush()
                    Log2.info(
                        "MicroMsg.Kids.SettingFeedBackUploadUI",
                        "upload time " + (2 - c.dateView.currentItem),
                        null
                    )
                    val adapter = c.dateView.adapter as DateAdapter
                    val currentItem = c.dateView.currentItem
                    // Only items 0 to 2 are read from the adapter's dates.
                    val dateText = (if (currentItem >= 0 && currentItem < 3) adapter.dates[currentItem] else null) as String
                    // The date text is split on '-'. Parts Y, 3 and 7 build
                    // logDir/alita_Y0307.xlog, with single-digit month and day zero-padded. Fewer
                    // than three parts does nothing.
                    val parts = dateText.split("-")
                    if (parts.size >= 3) {
                        val builder = StringBuilder(PathManager.getLogDir())
                        val month = parts[1].trim()
                        val day = parts[2].trim()
                        builder.append("/alita_")
                        builder.append(parts[0].trim())
                        if (month.length < 2) {
                            builder.append(0)
                        }
                        builder.append(month)
                        if (day.length < 2) {
                            builder.append(0)
                        }
                        builder.append(day)
                        builder.append(".xlog")
                        Log2.info("MicroMsg.Kids.SettingFeedBackUploadUI", "path " + builder, null)
                        // A missing file shows a toast and keeps the screen open.
                        if (!File(builder.toString()).exists()) {
                            c.showToast(2131230860, "\u6682\u65e0\u65e5\u5fd7")
                        } else {
                            // The timespan counts back from the last item: item 0 gives 2, item 2
                            // gives 0.
                            val info = AlitaApplicationEntity.UploadLogInfo.newBuilder()
                                .addTimespan(2 - c.dateView.currentItem)
                                .build()
                            // uploadStatus is set to 1 before uploading, so repeat taps do not
                            // start a second upload until it returns to 0.
                            if (ApplicationCallbacks.uploadStatus == 0) {
                                ApplicationCallbacks.uploadStatus = 1
                                AlitaInstance.get().application.uploadLog(0L, info)
                            }
                            // The screen closes after any found file, whether or not an upload was
                            // started.
                            c.finishSlideOut()
                        }
                    }
                }
            }
            9 -> {
                val b1 = index
                val c = target as SettingLogoutActivity
                // Logout screen. Index 0 closes with an exit animation, index 2 runs the logout
                // flow, and every other index opens LoginActivity and finishes.
                if (b1 != 0) {
                    if (b1 != 2) {
                        val intent: Intent
                        if (b1 != 3) {
                            if (b1 != 4) {
                                if (b1 != 5) {
                                    Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null)
                                    intent = Intent(c, LoginActivity::class.java)
                                } else {
                                    Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null)
                                    intent = Intent(c, LoginActivity::class.java)
                                }
                            } else {
                                // Index 4 also disables actionButton before the login screen
                                // opens.
                                c.actionButton?.isEnabled = false
                                Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null)
                                intent = Intent(c, LoginActivity::class.java)
                            }
                        } else {
                            Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null)
                            intent = Intent(c, LoginActivity::class.java)
                        }
                        // NEW_TASK together with CLEAR_TOP brings the login screen forward,
                        // clearing any activities above it in its task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        c.startActivity(intent)
                        c.finish()
                    } else {
                        // Swipe, the back button and the tapped view are all disabled, so the flow
                        // cannot be interrupted or started twice.
                        c.swipeable = false
                        val leftButton = c.backButton
                        if (leftButton != null) {
                            leftButton.isEnabled = false
                            leftButton.isClickable = false
                        }
                        view.isEnabled = false
                        // With an expired login the screen goes straight to login without
                        // finishing. Otherwise auto-login stops and a loading view shows.
                        if (BitmapUtil.getLoginInfo().loginState == AlitaDefineEntity.LoginState.kLoginStateExpired) {
                            Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null)
                            val intent = Intent(c, LoginActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            c.startActivity(intent)
                        } else {
                            BitmapUtil.getLoginInfo().autoLogin.stop()
                            c.logoutView?.visibility = View.VISIBLE
                            BitmapUtil.loadImage(c, 2131230832, null, c.logoView, -1, 36)
                            // When FeatureFlags.enabled is set, a task id is stored in
                            // pendingUnRegId before push unregistration is attempted.
                            if (FeatureFlags.enabled) {
                                c.pendingUnRegId = AlitaInstance.get().taskManager.createTask()
                                val taskId = c.pendingUnRegId
                                // If unRegisterPush returns true, the click returns here without
                                // calling logout.
                                if (PushManager.unRegisterPush(taskId, true)) {
                                    return
                                }
                                c.pendingUnRegId = 0L
                            }
                            // This is reached when the flag is off or unregistration returned
                            // false. In the second case pendingUnRegId is reset to 0 first.
                            AlitaInstance.get().loginManager.logout(0L)
                        }
                    }
                } else {
                    c.finish()
                    // An enter animation of 0 means none. Only the exit animation resource is
                    // applied.
                    c.overridePendingTransition(0, 2130772002)
                }
            }
            10 -> {
                val b1 = index
                val c: Context = target as SettingMainActivity
                val intent: Intent
                // Settings menu: index 0 opens UpgradeActivity, 1 opens SettingLogoutActivity with
                // NEW_TASK, and any other index opens feedback.
                if (b1 != 0) {
                    if (b1 != 1) {
                        Log.f("MicroMsg.Kids.SettingMainActivity", "gotoFeedBackView", null)
                        intent = Intent(c, SettingFeedBackActivity::class.java)
                    } else {
                        Log.f("MicroMsg.Kids.SettingMainActivity", "gotoLogoutView", null)
                        Log.f("MicroMsg.Kids.SettingUI", "gotoLogoutView", null)
                        intent = Intent(c, SettingLogoutActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                } else {
                    Log.f("MicroMsg.Kids.SettingMainActivity", "gotoAppVersionView", null)
                    intent = Intent(c, UpgradeActivity::class.java)
                }
                c.startActivity(intent)
            }
            11 -> {
                val b1 = index
                val c = target as LoginActivity
                // Login screen. Any non-zero index plays a sound, shows the QR container and hides
                // the video and loading views, stopping video playback.
                if (b1 != 0) {
                    SoundEffects.playEffect(2131689489, false, 30)
                    (c.qrBackgroundView.value as View).setBackgroundResource(2131230886)
                    c.getQrContainer().visibility = View.VISIBLE
                    val videoContainer = c.videoContainer.value as View
                    val guideView = c.getLoadingView()
                    for (hidden in arrayOf<View>(videoContainer, guideView)) {
                        hidden.visibility = View.GONE
                    }
                    c.getVideoView().stopPlayback()
                } else {
                    // Index 0 sets state 3 and asks the QR fragment, if one exists, to fetch a new
                    // code.
                    c.setState(3)
                    val fragment = c.qrCodeFragment
                    if (fragment != null) {
                        Log.f("MicroMsg.Kids.QRCodeFragment", "reset qrcode", null)
                        Log.f("MicroMsg.Kids.QRCodeFragment", "stop task", null)
                        fragment.fetchQrCode()
                    }
                }
            }
            12 -> {
                handleSightClick(view)
            }
            13 -> {
                val b1 = index
                val c: Context = target as AddContactMainActivity
                val intent: Intent
                // Add-contact menu: index 0 opens contact search, and any other index opens
                // EncounterActivity with a reveal colour.
                if (b1 != 0) {
                    Log2.info("MicroMsg.Kids.EncounterUI", "gotoEncounter context true clickedView false", null)
                    intent = Intent(c, EncounterActivity::class.java)
                    intent.putExtra("reveal_color", 2131099724)
                } else {
                    intent = Intent(c, SearchContactActivity::class.java)
                }
                c.startActivity(intent)
            }
            14 -> {
                val b1 = index
                val c = target as SearchContactActivity
                val initInput: String
                val intent: Intent
                // Search screen. A non-zero index validates the input and searches, and index 0
                // opens InputActivity seeded with the current text.
                if (b1 != 0) {
                    val input = c.etText.text.toString()
                    // Valid input is 5 to 20 letters, digits, '-' or '_'. abc_12 passes, while
                    // abcd and a@b12 fail with a toast.
                    if (!Pattern.compile("^[-_a-zA-Z0-9]{5,20}+$").matcher(input).matches()) {
                        Log.f("MicroMsg.Kids.SearchContactActivity", "input error", null)
                        ToastUtil.makeText(c, 2131755133, 0).show()
                        return
                    }
                    val text = c.etText.text
                    if (text.length > 0) {
                        // A non-zero lastSearchTime makes the tap do nothing.
                        if (c.lastSearchTime != 0L) {
                            return
                        }
                        // The new task id is stored in lastSearchTime, which blocks further
                        // searches until it is reset to 0.
                        c.lastSearchTime = AlitaInstance.get().taskManager.createTask()
                        val pattern = Pattern.compile("[0-9]+")
                        // digits only means a phone number, anything else a WeChat id
                        val scene: AlitaDefineEntity.ContactAddScene? = if (pattern.matcher(input).matches()) {
                            AlitaDefineEntity.ContactAddScene.kContactAddSceneSearchPhone
                        } else {
                            AlitaDefineEntity.ContactAddScene.kContactAddSceneSearchWeixin
                        }
                        // For example, 1234567 selects kContactAddSceneSearchPhone and kid_01
                        // selects kContactAddSceneSearchWeixin.
                        c.addScene = scene
                        Log.f("MicroMsg.Kids.SearchContactActivity", "addScene " + scene?.number, null)
                        AlitaInstance.get().contactManager.searchContact(
                            c.lastSearchTime, input,
                            AlitaContactEntity.SearchContactFromScene.kSearchContactFromSceneScanQrcodeNormal,
                            AlitaContactEntity.SearchContactScene.kSearchContactSceneAddFriend
                        )
                        return
                    }
                    initInput = c.etText.text.toString()
                    intent = Intent(c, InputActivity::class.java)
                } else {
                    initInput = c.etText.text.toString()
                    intent = Intent(c, InputActivity::class.java)
                }
                intent.putExtra("input_init", initInput)
                // Request code 8194 marks the result returned from InputActivity.
                c.startActivityForResult(intent, 8194)
            }
            15 -> {
                // Mode 15: the sound is played before the wrapped action runs.
                SoundEffects.playEffect(index, false, 28)
                (target as ClickAction).execute()
            }
            16 -> {
                val b1 = index
                val c = target as SttActivity
                // Speech-to-text screen. Index 0 cancels the extension task and finishes, and any
                // other index sends the recognised text as a message.
                if (b1 != 0) {
                    val result = c.lastResult
                    // Sending needs a result with errorCode 0, action 1, a non-empty username and
                    // non-empty text. A failed check returns before finish, so the screen stays
                    // open.
                    if (result == null || result.errorCode != 0 || c.action != 1) {
                        return
                    }
                    Log.f("MicroMsg.Kids.SttActivity", "ac send", null)
                    if (c.username.length <= 0) {
                        return
                    }
                    if (c.lastResult!!.errorCode != 0) {
                        return
                    }
                    if (c.lastResult!!.result.length <= 0) {
                        return
                    }
                    Log.f(
                        "MicroMsg.Kids.SttActivity",
                        "username " + c.username + " result " + c.lastResult!!.result,
                        null
                    )
                    val username = c.username
                    val content = c.lastResult!!.result
                    // The message is sent through a Single over MessageSendTask, subscribed with
                    // the p0_2 handlers, and the send is then reported.
                    val task = Single.create(MessageSendTask(1, username, content))
                    BitmapUtil.subscribe(BitmapUtil.wrap(task), p0_2.A, p0_2.B)
                    reportStat(21280, "16,0", null)
                } else {
                    AlitaInstance.context?.extensionManager?.cancelTask(c.taskId)
                }
                // Reached after a send or a cancel, so both close the screen.
                c.finish()
            }
            else -> {
                val b1 = index
                val c = target as ContactOpActivity
                // Contact action screen: index 0 asks for confirmation, 1 finishes, and any other
                // index runs the action chosen by opType.
                if (b1 != 0) {
                    if (b1 != 1) {
                        // Back and confirm are disabled first. opType 1 removes, 2 blocks and 3
                        // unblocks the contact, and any other value only leaves the buttons
                        // disabled.
                        c.setBackEnabled(false)
                        c.btnConfirm.isEnabled = false
                        val opType = c.opType
                        if (opType != 1) {
                            if (opType != 2) {
                                if (opType == 3) {
                                    c.viewModel.unblockContact()
                                }
                            } else {
                                c.viewModel.blockContact()
                            }
                        } else {
                            c.viewModel.removeContact()
                        }
                    } else {
                        c.finish()
                    }
                } else {
                    // Without a current contact a toast is shown instead of the confirmation.
                    if (c.viewModel.currentContact() == null) {
                        val text = c.getString(2131755102)
                        c.showToast(-1, text)
                    } else {
                        c.showConfirm()
                    }
                }
            }
        }
    }
}
