/*
 * Drives the popup shown while a voice message is recorded with a pressing record button.
 * setupRecordButton stores the button and, when audio permission is missing, disables it and runs
 * a permission request tied to the activity's lifecycle. startRecord shows the popup views and
 * subscribes to a Single that was built once at construction. stopRecord2 resets the countdown,
 * hides the views, then cancels or stops the recorder and stops playback. release disposes the
 * latest subscription and returns a busy button to idle.
 */
package app.message2

import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.r0_2
import app.network.DensityUtils
import app.util.AppHelpers
import app.rx.ResultCallbackWrapper
import app.media2.DispatchTask
import app.widget.CountDownListener
import com.tencent.mars.xlog.Log
import com.tencent.wechatkids.ui.message.MessageActivity
import com.tencent.wechatkids.ui.widget.view.CountDownTextView
import com.tencent.wechatkids.ui.widget.view.VoicePlayView
import com.tencent.wechatkids.ui.widget.view.button.PressingRecordButton
import mapper.ContactMapper
import recordbutton.RecordButtonCallback
import release.Releasable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ui.BitmapUtil
import voice.VoiceManager

class VoicePopWidget(private val context: Context, voice_pop: ViewGroup) : RecordButtonCallback,
    Releasable, CountDownListener {

    @JvmField val countDownView: CountDownTextView
    /**
     * Holds the subscription made by the most recent startRecord, which release disposes.
     */
    var recordTask: Disposable? = null
    @JvmField var recordButton: PressingRecordButton? = null
    @JvmField var autoStop = false
    private val voicePlayView: VoicePlayView
    private val backgroundView: View
    private val headView: View
    /**
     * Pixel sizes worked out once from the base context and returned by getSmallSize and
     * getLargeSize.
     */
    private val size16Dp: Float
    private val size48Dp: Float
    private val listener: Single<*>
    private val TAG = "MicroMsg.Kids.VoicePopWidget"

    init {
        // Each view is looked up by numeric id in voice_pop, and !! throws at construction if the
        // layout lacks one.
        voicePlayView = voice_pop.findViewById<VoicePlayView>(2131362196)!!
        backgroundView = voice_pop.findViewById<View>(2131362292)!!
        headView = voice_pop.findViewById<View>(2131362195)!!
        countDownView = voice_pop.findViewById<CountDownTextView>(2131362293)!!
        countDownView.setCountDownListener(this)
        size16Dp = DensityUtils.dpToPxFloat(AppHelpers.getBaseContext(), 16.0f)
        size48Dp = DensityUtils.dpToPxFloat(AppHelpers.getBaseContext(), 48.0f)
        // Single.create is cold, so each startRecord subscription runs the DispatchTask's
        // subscribe logic again.
        listener = Single.create<Any>(DispatchTask(9, this))
    }

    override fun setupRecordButton(
        recordButton: PressingRecordButton,
        audioPermissionGranted: Boolean,
        autoStop: Boolean
    ) {
        // The button stays disabled while the RECORD_AUDIO request runs, and the result goes to
        // the ResultCallbackWrapper built around listener.
        if (!audioPermissionGranted) {
            recordButton.setEnabled(false)
            val permissions = AppHelpers.singletonListOf(Manifest.permission.RECORD_AUDIO)
            val listener = r0_2(10, recordButton)
            
            // Build request parameters
            val params = Single.create<Any>(
                ContactMapper(context as MessageActivity, 3, permissions)
            )
            
            // Binding to the activity ties the request's lifetime to that activity.
            BitmapUtil.bindLifecycle(params, context as MessageActivity)
                .subscribe(ResultCallbackWrapper(listener, 9))
        }
        
        // Runs whether or not permission was granted, clearing the button's cancel callback and
        // storing the button for release().
        recordButton.recordCancelCallback = null
        this.recordButton = recordButton
        this.autoStop = autoStop
    }

    override fun startRecord(recordButton: PressingRecordButton) {
        backgroundView.visibility = View.VISIBLE
        headView.visibility = View.VISIBLE
        countDownView.visibility = View.VISIBLE
        // Success is ignored and errors are only logged, so a failed start leaves the popup views
        // visible.
        recordTask = (listener as Single<Any>).subscribe({ }, { Log.c(TAG, "start record: ${it.message}", null) })
    }

    override fun getVoicePlayView(): VoicePlayView = voicePlayView

    override fun getHeadView(): View = headView

    override fun getLargeSize(): Float = size48Dp

    override fun getSmallSize(): Float = size16Dp

    override fun stopRecord2(recordButton: PressingRecordButton, isPressedAway: Boolean) {
        // Resetting the text to totalSeconds makes the next popup start from the full count.
        countDownView.setText(countDownView.totalSeconds.toString())
        
        // Stop countdown
        val countDownTextView = countDownView
        val timer = countDownTextView.timer
        if (timer != null) {
            timer.cancel()
        }
        val countDownTask = countDownTextView.countDownTask
        if (countDownTask != null) {
            countDownTask.cancel()
        }
        
        // Update UI
        voicePlayView.setVisibility(View.INVISIBLE)
        backgroundView.setVisibility(View.INVISIBLE)
        headView.setVisibility(View.INVISIBLE)
        countDownTextView.setVisibility(View.INVISIBLE)
        
        // Stop recording
        val voiceManager = VoiceManager.getInstance()
        // When pressed away the recording is cancelled and discarded; otherwise the recorder is
        // stopped so its output is kept.
        if (isPressedAway) {
            voiceManager.cancelRecord()
        } else {
            Log.f("MicroMsg.Kids.VoiceManager", "stopRecord()", null)
            voiceManager.recorder.stop()
        }
        
        // Stop play
        voicePlayView.stopPlaying()
        // Restores the head view to full opacity before it is next shown.
        headView.setAlpha(1.0f)
    }

    override fun release() {
        recordTask?.let {
            it.dispose()
        }
        recordButton?.let {
            Log.f(TAG, "stop state ${it.state}", null)
            // Only states 1 and 2 are reset; any other state is left as it is.
            if (it.state == 2 || it.state == 1) {
                it.resetToIdle()
            }
        }
    }
}
