/*
 * Routes many unrelated UI callbacks through one class: the selector d picks the handler, and e
 * holds the object that handler casts and acts on. Each d must therefore be paired with an e of
 * the matching type, or the cast throws ClassCastException. Callers reach it as a (Any?) -> Any?
 * function, as a ViewModelCreator or through updateUi. invoke dispatches by d, either inline or to
 * the helpers c, d, e, f and g, which branch on d again. Apart from d and e the class keeps no
 * state: each change lands on the target object or on shared singletons such as VoipState.
 */
package androidx.lifecycle

import pay.PayCodeFetcher as ActionDispatcher
import app.chat2.AlitaInstance
import alita.VoipState
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.encounter.EncounterSearchFragment as TimeoutFragment
import callback.ViewModelCreator
import checks.NullChecks
import app.notify.ViewClickDispatcher
import collections.BaseCallback
import com.tencent.mars.xlog.Log
import com.tencent.mm.plugin.mmsight.SightCaptureResult
import com.tencent.wechatkids.ui.camera.CameraActivity
import com.tencent.wechatkids.ui.component.BaseActivity
import com.tencent.wechatkids.ui.encounter.EncounterActivity
import com.tencent.wechatkids.ui.login.LoginActivity
import com.tencent.wechatkids.ui.login.LoginPresenter
import com.tencent.wechatkids.ui.message.MessagePresenter
import com.tencent.wechatkids.ui.pay.PayActivity
import com.tencent.wechatkids.ui.setting.SettingAvatarActivity
import com.tencent.wechatkids.ui.setting.SettingLogoutActivity
import com.tencent.wechatkids.ui.start.PayShortcutActivity
import com.tencent.wechatkids.ui.start.SplashActivity
import com.tencent.wechatkids.ui.warn.WarnIlinkActivity
import com.tencent.wechatkids.ui.widget.view.LoadingSpinView
import com.tencent.wechatkids.ui.widget.view.RecycleScrollBar
import com.tencent.wechatkids.ui.widget.view.ScrollViewBar
import com.tencent.wechatkids.ui.widget.view.button.PressingRecordButton
import com.tencent.wechatkids.ui.widget.view.layout.MessageLayout
import kids.ui.BaseFragment as EmojiBigFragment
import ilink.IlinkManager
import app.login2.LoginLoadingFragment as LoadingFragment
import app.login2.LoginUiContract
import messageview.MessageView
import outcome.OperationResult
import permission.PermissionResult
import app.media.DispatchRunnable
import app.common.ShakeDetector as SensorManagerHelper
import sms.SmsVerifyCodeObserver
import strings.StringHelpers
import app.voip.VoipBaseFragment
import app.voip.VoipVideoFragment
import app.voip.VoipVoiceFragment

/**
 * Callbacks selected by [d]; [e] is the object the selected callback works on.
 */
class r0_2(@JvmField val d: Int, @JvmField val e: Any?) : BaseCallback(), ViewModelCreator, (Any?) -> Any? {

    /**
     * Any nonzero selector returns the Paint built by c(). Selectors 1 to 3 pick a spinner or
     * scroll bar, and every other nonzero value takes the MessageLayout branch.
     */
    override fun createViewModel(): Any? {
        if (d != 0) {
            return c()
        }
        // The receiver check fails on null, so the provider lookup that followed it in the
        // lifecycle library's saved-state support never ran.
        NullChecks.checkParameter(null, "<this>")
        throw NullPointerException()
    }

    /** Builds the paint used by the view held in [e]. */
    fun c(): Paint {
        val target = this.e
        return when (d) {
            1 -> {
                val view = target as LoadingSpinView
                val paint = Paint()
                paint.isAntiAlias = true
                // Assigning flags replaces every flag set before. It leaves only
                // Paint.ANTI_ALIAS_FLAG, whose value is 1, so antialiasing stays on.
                paint.flags = 1
                paint.shader = view.shader
                paint.maskFilter = view.maskFilter
                paint.strokeCap = Paint.Cap.ROUND
                // The stroke is one unit wider than the view's own, e.g. a strokeWidth of 4f gives
                // 5f.
                paint.strokeWidth = view.strokeWidth + 1
                paint.style = Paint.Style.STROKE
                paint
            }
            2 -> {
                val bar = target as RecycleScrollBar
                val paint = Paint()
                paint.strokeCap = Paint.Cap.ROUND
                val width: Float = bar.barWidth
                // With a round cap, each end of a drawn line extends by half this width past its
                // endpoint.
                paint.strokeWidth = width
                paint
            }
            3 -> {
                val bar = target as ScrollViewBar
                val paint = Paint()
                paint.strokeCap = Paint.Cap.ROUND
                val width: Float = bar.barWidth
                paint.strokeWidth = width
                paint
            }
            else -> {
                val layout = target as MessageLayout
                val paint = Paint()
                paint.isAntiAlias = true
                // The color depends only on whether the layout's direction equals its right
                // direction. Both choices are color resources resolved through the layout's
                // context.
                val colorRes = if (layout.direction == layout.directionRight) 2131099758 else 2131099757
                paint.color = layout.context.getColor(colorRes)
                paint
            }
        }
    }

    /**
     * Selector 12 treats a1 as the path of a cropped avatar image, and every other selector treats
     * it as a matched SMS code. invoke reaches this method through its else branch.
     */
    fun d(a1: String?) {
        val target = this.e
        if (d != 12) {
            Log.f("MicroMsg.Kids.SmsVerifyCodeObserver", "match result $a1", null)
            // On the SMS path a1 must not be null, or the !! throws, and an empty match is
            // ignored.
            if (a1!!.isNotEmpty()) {
                val observer = target as SmsVerifyCodeObserver
                // Only a code that differs from the stored one is saved and passed on, so the same
                // code matched twice notifies the listener once.
                if (observer.smsCode != a1) {
                    observer.smsCode = a1
                    observer.listener?.onSmsCode(a1)
                }
            }
            return
        }
        StringHelpers.logJoined("cut image path ", a1, "MicroMsg.Kids.SettingAvatarActivity")
        val activity = target as SettingAvatarActivity
        // A null path posts DispatchRunnable(21, activity) to the UI thread and leaves
        // tempFilePath alone. A non-null path is stored first and then sent to the user manager.
        if (a1 == null) {
            activity.runOnUiThread(DispatchRunnable(21, activity))
        } else {
            activity.tempFilePath = a1
            AlitaInstance.get().userManager.updateLoggedInUserAvatar(0L, a1)
        }
    }

    /**
     * Reached from invoke for selectors 14 and 15. After printing the trace, selector 14 finishes
     * its PayShortcutActivity and any other selector finishes its SplashActivity.
     */
    fun e(error: Throwable) {
        val target = this.e
        error.printStackTrace()
        (if (d != 14) target as SplashActivity else target as PayShortcutActivity).finish()
    }

    /**
     * Selector 5 handles Bluetooth for EncounterActivity, 10 handles the record button and 17 a
     * video invite. Any other selector, such as 18 from invoke, handles a voice invite, and both
     * invite branches act only on a grant.
     */
    fun f(result: PermissionResult) {
        val target = this.e
        if (d != 5) {
            if (d != 10) {
                val granted = result.isGranted
                if (d != 17) {
                    if (granted) {
                        target as VoipVoiceFragment
                        Log.f("MicroMsg.Kids.VoipVoiceFragment", "accept voice invite", null)
                        VoipState.inviteAccepted = true
                        // The accepted flag is set in VoipState before ActionDispatcher(14) is
                        // scheduled on the computation scheduler, and subscribe() gets no
                        // callbacks.
                        io.reactivex.Single.create(ActionDispatcher(14)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe()
                    }
                    return
                }
                if (granted) {
                    val fragment = target as VoipVideoFragment
                    Log.f("MicroMsg.Kids.VoipVideoFragment", "acceptInvite", null)
                    VoipState.inviteAccepted = true
                    io.reactivex.Single.create(ActionDispatcher(14)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe()
                    // rejectVideoInvite may be null, but acceptVideoInvite must be set or the !!
                    // throws.
                    fragment.rejectVideoInvite?.visibility = View.GONE
                    fragment.acceptVideoInvite!!.visibility = View.GONE
                }
                return
            }
            (target as PressingRecordButton).isEnabled = true
            // The button above is enabled again whatever the result; only this log records whether
            // permission was granted.
            Log.f("MicroMsg.Kids.VoicePopWidget", "request recorder ${result.isGranted}", null)
            return
        }
        if (!result.isGranted) {
            val denied = result.remaining
            // Denial closes the encounter screen only when a Bluetooth permission is still
            // ungranted; other denials leave it open.
            if (denied.contains("android.permission.BLUETOOTH") || denied.contains("android.permission.BLUETOOTH_ADMIN")) {
                (target as EncounterActivity).finish()
            }
        }
    }

    fun updateUi() {
        g()
    }

    /**
     * Selector 1 reports a shake timeout, 13 resets the logout screen and 6 finishes the
     * fragment's activity. Any other selector, such as 19 from invoke, runs one ilink readiness
     * check.
     */
    fun g() {
        val target = this.e
        when (d) {
            1 -> {
                val helper = target as SensorManagerHelper
                // onTimeout fires only if the helper has seen no sensor event by the time this
                // runs.
                if (!helper.hasReceivedEvent) {
                    Log.f("MicroMsg.Kids.SensorManagerHelper", "timeout shake", null)
                    helper.listener?.onTimeout()
                }
            }
            13 -> {
                val activity = target as SettingLogoutActivity
                // Shows the footer and the action button with new text and a click handler, and
                // hides the logout and logo views.
                activity.footerView!!.visibility = View.VISIBLE
                activity.actionButton!!.isEnabled = true
                activity.actionButton!!.setText(2131755176)
                activity.logoutView!!.visibility = View.GONE
                activity.logoView!!.visibility = View.GONE
                activity.actionButton!!.visibility = View.VISIBLE
                activity.actionButton!!.setOnClickListener(ViewClickDispatcher(activity, 6, 9))
            }
            6 -> {
                (target as TimeoutFragment).activity?.finish()
            }
            7 -> {
                // The type this selector worked on was removed from the build; it only throws.
                throw NullPointerException()
            }
            else -> {
                // initIlink runs on every pass of this branch. True opens SplashActivity in a new
                // task, then disposes and clears the activity's stored disposable.
                val ready = IlinkManager.initIlink()
                val activity = target as WarnIlinkActivity
                if (ready) {
                    activity.tvTips.text = activity.getString(2131755131)
                    Log.a("MicroMsg.Kids.StartUI", "gotoSplashView", null)
                    val intent = Intent(activity, SplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    activity.ilinkDisposable?.dispose()
                    activity.ilinkDisposable = null
                } else {
                    // pendingCount counts failed checks. A failure at count 10 raises it to 11,
                    // and the next failure sees 11 > 10 and shows the tips and quit button if
                    // supportsIlink is true; otherwise the count keeps rising.
                    val count = activity.pendingCount
                    if (count > 10 && activity.supportsIlink) {
                        activity.tvTips.text = activity.getString(2131755130)
                        activity.flTips.visibility = View.VISIBLE
                        activity.btnQuit.visibility = View.VISIBLE
                        activity.tvInit.visibility = View.GONE
                    } else {
                        activity.pendingCount = count + 1
                    }
                }
            }
        }
    }

    /**
     * o is cast to whatever the selected handler expects, and every branch that returns yields
     * Unit.
     */
    override fun invoke(o: Any?): Any? {
        val target = this.e
        when (d) {
            0 -> {
                StringHelpers.consume(o)
                NullChecks.checkParameter(null, "\$this\$report")
                throw NullPointerException()
            }
            1, 6, 7, 13, 19 -> g()
            2 -> {
                target as LoadingFragment
                NullChecks.throwUninitialized("loadingView")
                throw NullPointerException()
            }
            3 -> {
                val result = o as SightCaptureResult
                val activity = target as CameraActivity
                activity.captureResult = result
                val confirmView = activity.previewButton!!
                val retakeView = activity.backButton2!!
                val missingView: View? = activity.reviewButton
                // All three !! reads run before the loop, so a null button throws before any view
                // changes; the capture result is already stored by then.
                for (view in arrayOf(confirmView, retakeView, missingView!!)) {
                    view.visibility = View.VISIBLE
                }
                val shutterView = activity.shutterButton!!
                val switchCameraView = activity.switchCameraButton!!
                for (view in arrayOf(shutterView, switchCameraView)) {
                    view.visibility = View.GONE
                }
            }
            4 -> {
                val result = o as OperationResult
                val code = result.code
                val fragment = target as EmojiBigFragment
                val iconRes: Int
                val text: String
                // Code 0 picks the success icon and text, and any other code picks the failure
                // pair. The log line below includes the code and detail in both cases.
                if (code == 0) {
                    iconRes = 2131230865
                    text = "\u5df2\u5220\u9664"
                } else {
                    iconRes = 2131230860
                    text = "\u65e0\u6cd5\u5220\u9664\uff0c\u8bf7\u91cd\u8bd5"
                }
                fragment.showToast(iconRes, text)
                Log.f(
                    "MicroMsg.Kids.EmojiBigFragment",
                    StringHelpers.builderOf(code, "emoji onSuccess", " ").append(result.detail).toString(),
                    null
                )
            }
            5, 10, 17, 18 -> f(o as PermissionResult)
            8 -> {
                // A null view makes this a no-op, and a non-null one is cast to LoginActivity.
                val view = (target as LoginPresenter).getView() as LoginUiContract?
                if (view != null) {
                    val activity = view as LoginActivity
                    Log.f("MicroMsg.Kids.LoginActivity", "onAlitaPrepared", null)
                    // Because of short-circuiting, initIlink runs only when the licence is not
                    // ready, and the warn screen opens only if that call fails too.
                    if (!IlinkManager.isLicenceReady() && !IlinkManager.initIlink()) {
                        Log.a("MicroMsg.Kids.WarnUI", "gotoWarnIlinkView", null)
                        val intent = Intent(activity, WarnIlinkActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        activity.qrCodeFragment?.fetchQrCode()
                    }
                }
            }
            9 -> {
                // Only false shows the toast, and o must be a non-null Boolean.
                if (!(o as Boolean)) {
                    val presenter = target as MessagePresenter
                    val view = presenter.getView() as MessageView?
                    if (view != null) {
                        val string = presenter.context.getString(2131755243)
                        (view as BaseActivity).showToast(-1, string)
                    }
                }
            }
            11 -> (target as PayActivity).finish()
            14, 15 -> e(o as Throwable)
            16 -> {
                // The Bitmap becomes the avatar view's background; nothing is set when avatarView
                // is null.
                val bitmap = o as Bitmap
                Log.f("MicroMsg.Kids.VoipBaseFragment", "blur success", null)
                (target as VoipBaseFragment).avatarView?.setBackgroundDrawable(BitmapDrawable(bitmap))
            }
            else -> d(o as String?)
        }
        return Unit
    }
}
