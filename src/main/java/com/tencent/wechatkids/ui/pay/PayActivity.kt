/*
 * Shows a bound pay code as a QR code and a bar code on a swipeable pager, along with an unbind
 * confirmation panel and a loading animation. initViews closes the screen unless binding is OK,
 * then wires up the pager, the dots, the nickname and the click dispatchers. EventBus handlers run
 * on the main thread and react in three ways: a code change regenerates the bitmap and reports a
 * stat once per code type, a binding result restores the unbind controls or finishes, and a pay
 * message opens PayResultActivity. onResume starts message polling and cancels the stop timer that
 * onStop schedules after it stops polling.
 */
package com.tencent.wechatkids.ui.pay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import adapter.PayPagerAdapter
import app.chat2.AlitaInstance
import android.content.Intent
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.r0_2
import androidx.viewpager.widget.ViewPager
import app.bridge.AppCallbackHub
import androidx.lifecycle.p0_2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ui.BitmapUtil
import com.tencent.mars.xlog.Log
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity
import com.tencent.wechatkids.R
import com.tencent.wechatkids.application.BaseApplication
import com.tencent.wechatkids.ui.component.BaseRevealActivity
import com.tencent.wechatkids.ui.widget.view.layout.DotsLayout
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout
import mapper.ContactMapper
import app.network.DensityUtils
import device.info.DeviceInfo
import device.info.NotchType
import app.media3.ToastUtil
import event.model.WxcodepayBindingEvent
import event.model.WxcodepayPayCodeEvent
import event.model.WxcodepayPayMessageEvent
import com.bumptech.glide.load.resource.gif.GifDrawable
import app.notify.CallbackDispatchTask
import app.notify.PayNicknameLayoutListener
import app.notify.PayResultHandler
import app.notify.ThrowableLogger
import app.notify.ViewClickDispatcher
import pay.PayCodeFetcher
import app.rx.RxRuntime
import app.support.AppUtils
import java.util.concurrent.TimeUnit

/**
 * The pager page index doubles as the code type passed to reportCodeShown, so page order matters
 * both for the stats and for switchCode.
 */
class PayActivity : BaseRevealActivity() {

    lateinit var vpPage: ViewPager
    lateinit var vpAdapter: PayPagerAdapter
    lateinit var llDots: DotsLayout

    lateinit var layouts: List<Int>

    lateinit var ivQR: ImageView
    lateinit var ivBar: ImageView
    lateinit var tvShowname: TextView

    lateinit var btnUnbind: Button
    lateinit var rlConfirm: View
    lateinit var btnUnbindConfirm: View
    lateinit var btnUnbindClose: View

    @JvmField
    var loadingView: View? = null
    @JvmField
    var ivLoadingAnim: ImageView? = null

    // 进入解绑状态的开始时间，方便统计
    @JvmField
    var unbindStartTime: Long = 0

    @JvmField
    var stopSubscription: io.reactivex.disposables.Disposable? = null
    /**
     * Thirty thousand milliseconds, returned as the keep-awake timeout.
     */
    @JvmField
    val timeoutMillis = 30 * 1000L

    /**
     * Report-once flags for each code type; reportCodeShown sets them, and a code event carrying
     * an error clears both.
     */
    @JvmField
    var barCodeShown = false
    @JvmField
    var qrCodeShown = false
    @JvmField
    var pending = false

    override fun getKeepAwakeTimeout(): Long {
        return timeoutMillis
    }

    public override fun getLayoutId(): Int {
        return 2131558445
    }

    override fun getOpeningSoundResId(): Int? {
        return 2131689484
    }

    override fun getBackIconResId(): Int {
        return 2131230830
    }

    public override fun initViews() {
        // layouts of the pager pages
        layouts = listOf(2131558506, 2131558505, 2131558504)
        vpAdapter = PayPagerAdapter(this, layouts)
        vpPage = findViewById(R.id.page_vp_container)!!
        vpPage.setAdapter(vpAdapter)
        // FLAG_SECURE keeps the pay code out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val wlp = window.attributes
        wlp.screenBrightness = 0.7f
        // A not-ready instance or a null manager gives a null state, which also differs from
        // kBindingStateOk and so closes the screen.
        val state = AlitaInstance.getIfReady()?.wxcodepayManager?.bindState
        if (state != AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateOk) {
            finish()
        }

        llDots = findViewById(R.id.page_ll_dots)!!
        // One dot per pager page, which is three here.
        llDots.setDotCount(layouts.size)
        val pp = llDots.layoutParams as FrameLayout.LayoutParams
        val screeninfo = DeviceInfo.screenInfo
        pp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        // With a water-drop notch, the dots move from top center to top end and get 10dp more
        // right margin.
        if (screeninfo.specialType === NotchType.WaterDrop) {
            pp.rightMargin = pp.rightMargin + DensityUtils.dpToPx(this, 10f)
            pp.gravity = Gravity.END or Gravity.TOP
        }
        // Both gravity choices above include TOP, so the 4dp top padding is applied in either
        // case.
        if (pp.gravity and Gravity.TOP != 0) {
            llDots.setPadding(
                llDots.paddingLeft,
                DensityUtils.dpToPx(BaseApplication.appContext, 4f),
                llDots.paddingRight,
                llDots.paddingBottom
            )
        }
        llDots.layoutParams = pp

        vpPage.addOnPageChangeListener(AppCallbackHub())

        // These views sit inside the pager pages, so they are looked up through the adapter; the
        // !! throws if no page contains the id.
        ivQR = vpAdapter.findView(2131362259)!! as ImageView
        ivBar = vpAdapter.findView(2131362258)!! as ImageView
        tvShowname = vpAdapter.findView(2131362260)!! as TextView

        val h = findViewById<View>(2131362262)

        DensityUtils.fitScreen(h, screeninfo.toSize(), screeninfo.dropHeight)

        val info = AlitaInstance.get()
            .wxcodepayManager.info.bindInfo.userInfo
        // The nickname is cut to 11 before the layout listener receives it.
        val truncatedName = RxRuntime.truncate(info.nickname, 11, true)
        // 确保view宽度正确后再计算
        tvShowname.viewTreeObserver.addOnGlobalLayoutListener(
            PayNicknameLayoutListener(
                this,
                truncatedName
            )
        )
        btnUnbind = vpAdapter.findView(2131362247)!! as Button
        btnUnbindConfirm = findViewById<View>(2131362264)!!
        btnUnbindClose = findViewById<View>(2131362263)!!
        rlConfirm = findViewById(R.id.pay_rl_unbind)!!
        loadingView = findViewById(2131362248)
        ivLoadingAnim = findViewById(2131362249)
        // All five clickable views share one dispatcher type; the second argument gives each view
        // its own index, from 0 to 4.
        btnUnbind.setOnClickListener(ViewClickDispatcher(this, 0, 0))
        btnUnbindConfirm.setOnClickListener(
            ViewClickDispatcher(
                this,
                1,
                0
            )
        )
        btnUnbindClose.setOnClickListener(ViewClickDispatcher(this, 2, 0))
        ivQR.setOnClickListener(ViewClickDispatcher(this, 3, 0))
        ivBar.setOnClickListener(ViewClickDispatcher(this, 4, 0))
    }

    // A tap on one pay code shows the other: pager page 0 is the QR code, page 1 the bar code.
    fun switchCode() {
        vpPage.currentItem = if (vpPage.currentItem == 0) 1 else 0
    }

    override fun canSwipeDismiss(layout: SwipeDismissFrameLayout): Boolean {
        // On page 0 a swipe always dismisses; on other pages it dismisses only while the unbind
        // confirm panel is visible.
        return if (vpPage.currentItem != 0) {
            rlConfirm.visibility == View.VISIBLE
        } else {
            true
        }
    }

    // 当前展示的付款码数据
    @JvmField
    var currentPayCode: AlitaWxcodepayEntity.WxcodepayPayCode? = null

    // 生成二维码图片
    // 生成二维码忙，不能同时运行
    @JvmField
    var codeSubscription: io.reactivex.disposables.Disposable? = null

    fun loadCodeBitmap(code: AlitaWxcodepayEntity.WxcodepayPayCode) {
        Log.f(TAG, "loadCodeBitmap", null)
        // Disposing first keeps a single bitmap job running, so a stale code cannot finish after a
        // newer one. The new job is tied to the activity lifecycle, errors print a trace, and
        // results go to PayResultHandler with index 0.
        codeSubscription?.dispose()
        codeSubscription = BitmapUtil.subscribe(
            BitmapUtil.bindLifecycle(Single.create(ContactMapper(this, 8, code)), this),
            ThrowableLogger.PRINT_TRACE,
            PayResultHandler(this, 0)
        )
    }

    fun reportCodeShown(code: AlitaWxcodepayEntity.WxcodepayPayCode, type: Int) {
        // An errCode of 0 becomes an empty field, so a QR report reads "2,,26", while errCode 5
        // gives "2,5,26".
        val errCode = if (code.errCode == 0) "" else code.errCode.toString()
        var value: String
        var fn: String?
        when (type) {
            0 -> if (qrCodeShown) return else {
                qrCodeShown = true
                value = "2," + errCode + ",26"
                fn = "showQRCode"
            }
            1 -> if (barCodeShown) return else {
                barCodeShown = true
                value = "3," + errCode + ",26"
                fn = "showBarCode"
            }
            else -> return
        }
        AppUtils.reportStat(
            23483,
            value,
            fn
        )
    }

    fun showPayCode() {
        Log.f(TAG, "showPayCode", null)
        // The fetch result goes to PayResultHandler with index 1; the returned subscription is not
        // stored in any field.
        BitmapUtil.subscribe(
            BitmapUtil.wrap(Single.create(PayCodeFetcher(18))),
            p0_2.A,
            PayResultHandler(this, 1)
        )
    }

    fun clearBarCodeImage() {
        // Tolerates views that were not found, since both are nullable and accessed with ?.
        loadingView?.visibility = View.INVISIBLE
        val anim = ivLoadingAnim?.drawable
        if (anim != null) {
            if (anim is GifDrawable) {
                // Stops a running GIF before its drawable is dropped.
                if (anim.isRunning) anim.stop()
            }
            ivLoadingAnim?.setImageDrawable(null)
        }
    }

    public override fun onRevealFinished() {
        super.onRevealFinished()
        // The background color is applied only after super.onRevealFinished has run.
        super.revealView
            ?.setBackgroundColor(resources.getColor(2131099766))
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Stops the loading animation, then asks the manager to hide the pay code; the hide step
        // is skipped when Alita is not ready.
        clearBarCodeImage()
        val app = AlitaInstance.getIfReady()
        app?.getWxcodepayManager()?.hidePayCode()
    }

    public override fun onResume() {
        super.onResume()
        Log.f(TAG, "resume", null)
        AlitaInstance.getIfReady()?.wxcodepayManager?.startPollingMessage()
        // Cancels the stop timer scheduled by an earlier onStop, so returning within 30 seconds
        // prevents its action.
        stopSubscription?.dispose()
        stopSubscription = null
        // Posting to ivQR defers the task until the view's message queue runs it, after the
        // current resume pass.
        ivQR.post(CallbackDispatchTask(this, 0))
    }

    public override fun onStop() {
        super.onStop()
        // Polling runs only between onResume and onStop.
        AlitaInstance.getIfReady()?.wxcodepayManager?.stopPollingMessage()
        stopSubscription?.dispose()
        stopSubscription = null
        // At most one stop subscription is held; any earlier one is disposed before a
        // new one is made. The 30-second value equals timeoutMillis.
        stopSubscription =
            BitmapUtil.subscribe(
                BitmapUtil.observeOnMain(Single.timer(30L, TimeUnit.SECONDS, Schedulers.computation())),
                p0_2.A,
                r0_2(11, this)
            )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayBindState(event: WxcodepayBindingEvent) {
        val code = event.errorCode
        val msg = event.errMsg
        val type = event.status
        val state = event.bindingState
        Log.f(
            TAG,
            "onPayBindState code $code msg $msg type $type state $state",
            null
        )

        // Status 3 with a nonzero code means unbinding failed. The handler shows the message,
        // hides the confirm panel and makes the back, unbind, confirm and close controls clickable
        // again. Status 3 with code 0 only resets unbindStartTime.
        if (type == 3) {
            if (code != 0) {
                ToastUtil.makeToast(this, msg, 0).show()
                rlConfirm.visibility = View.GONE
                btnUnbindConfirm.isClickable = true
                btnUnbindClose.isClickable = true
                backButton!!.visibility = View.VISIBLE
                backButton!!.isClickable = true
                btnUnbind.isClickable = true
                clearBarCodeImage()
            } else {
                unbindStartTime = 0
            }
        } else if (type == 1 &&
            state == AlitaWxcodepayEntity.WxcodepayBindingState.kWxcodepayBindingStateNone
        ) {
            ToastUtil.makeToast(this, getString(R.string.pay_unbind_success), 0).show()
            // 204 is reported only when unbindStartTime is 0, for example after a status-3 success
            // cleared it; 203 is reported on every unbind completion.
            if (unbindStartTime == 0L) {
                AppUtils.reportStat(23483, "204,,26", "unbind")
            }
            AppUtils.reportStat(23483, "203,,26", "unbind")
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayCodeEvent(event: WxcodepayPayCodeEvent) {
        val data = event.payCode
        Log.f(TAG, "code change $data", null)
        // Compares pay code strings. The first event always loads because currentPayCode starts
        // null, and a repeated identical code skips regenerating the bitmap.
        if (currentPayCode?.payCode != data.payCode) {
            currentPayCode = data
            loadCodeBitmap(data)
        }

        // Clearing both flags before reporting means every error event is reported, even if the
        // code was already reported. A later good code on the same page is then not reported,
        // because reporting the error set the flag again.
        if (data.errCode != 0) {
            qrCodeShown = false
            barCodeShown = false
        }

        reportCodeShown(data, vpPage.currentItem)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayMessage(event: WxcodepayPayMessageEvent) {
        val msg = event.message
        Log.f(TAG, "onPayMessage " + msg.state, null)
        // Every state except unbind opens the result screen, passing the state number, message and
        // fee as extras.
        if (msg.state != AlitaWxcodepayEntity.WxcodepayPayState.kWxcodepayPayStateUnbind) {
            val intent = Intent(this, PayResultActivity::class.java)
            intent.putExtra(
                "extra_pay_state", msg.state.number
            )
            intent.putExtra("extra_pay_msg", msg.retMsg)
            intent.putExtra("extra_pay_fee", msg.totalFee)
            startActivity(intent)
        }
    }

    companion object {
        private const val TAG = "MicroMsg.Kids.PayActivity"
        const val STATE_NONE = 0

        @JvmStatic
        fun createStaticLayout(
            textView: TextView,
            layoutwidth: Int,
            layoutryt: String
        ): StaticLayout {
            // Copies the TextView's paint, spacing, padding, break strategy and hyphenation, so
            // the measured lines match what the view would draw at the given width.
            val builder = StaticLayout.Builder.obtain(layoutryt, 0, layoutryt.length, textView.paint, layoutwidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
                .setIncludePad(textView.includeFontPadding).setBreakStrategy(textView.breakStrategy)
                .setHyphenationFrequency(textView.hyphenationFrequency).setMaxLines(
                    if (textView.maxLines == -1) Int.MAX_VALUE else textView.maxLines
                )
            // setJustificationMode exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setJustificationMode(textView.justificationMode)
            }
            // Ellipsizing is copied only for non-editable text, meaning text with no key listener,
            // and it uses the full layout width.
            if (textView.ellipsize != null && textView.keyListener == null) {
                builder.setEllipsize(textView.ellipsize).setEllipsizedWidth(layoutwidth)
            }
            return builder.build()
        }
    }
}
