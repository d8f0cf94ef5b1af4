/*
 * Home screen: it hosts the conversation list fragment, a network warning view and network
 * monitoring, and reacts to why it was started. EXTRA_START_REASON selects the extra work. A value
 * of 1 opens the pay screen or the pay binding screen, depending on the binding state. A value of
 * 2 posts a dispatch for the username in exr_username. The extra is then reset to 0, so later
 * reads of the same intent see no reason. onNewIntent handles new intents through a delayed
 * runnable. The companion fields let other code request a scroll to a conversation on the next
 * onResume, and the screen finishes when login expires, a login code is shown, or the client
 * instance is not ready.
 */
package com.tencent.wechatkids.ui.home

import android.content.Intent
import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.chat2.AlitaInstance
import callbacks.DelayedNavigationRunnable
import app.conversation.ConversationFragment
import app.media.DispatchRunnable
import app.emoji.view.SmileyManager
import app.keepalive.KeepAliveHelper
import app.login.ActivityUtils
import app.login.LoginStateEvent
import com.tencent.wechatkids.common.perf.NetworkStatus
import notification.NotificationDispatcher
import app.sound.SoundEffects
import app.support.AppUtils
import app.rx.RxRuntime
import util.UIUtils
import com.tencent.mars.xlog.Log
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity
import com.tencent.wechatkids.R
import com.tencent.wechatkids.ui.component.BaseActivity
import com.tencent.wechatkids.ui.pay.PayBindActivity
import com.tencent.wechatkids.ui.widget.view.NetworkWarningView
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout
import event.model.LoginCodeShowEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : BaseActivity() {
    override fun isEventBusEnabled() = false

    private lateinit var contactListFragment: ConversationFragment
    private var networkWarningView: NetworkWarningView? = null
    override fun getLayoutId(): Int = R.layout.activity_home
    override fun getRequiredPermissions(): MutableList<String>? {
        return null
    }

    override fun initViews() {

        SmileyManager.init()
        Log.f("MicroMsg.Kids.HomeActivity", "init", null)
        // With reason 1, a binding state of kBindingStateOk opens the pay activity directly, and
        // any other state opens PayBindActivity first.
        if (intent.getIntExtra("EXTRA_START_REASON", 0) == 1) {
            if (AlitaInstance.get().wxcodepayManager.bindState == AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateOk) {
                KeepAliveHelper.startPayActivity(this, null)
            } else {
                startActivity(Intent(this, PayBindActivity::class.java))
            }
            AppUtils.reportStat(23483, "1,,26", null)
        }
        contactListFragment = ConversationFragment()
        attachFragment(contactListFragment, R.id.contact_list_container)

        // Registered here and unregistered in onDestroy, together with the warning view.
        RxRuntime.registerBus(this)
        networkWarningView = (findView(R.id.network_warning_view) as NetworkWarningView).apply {
            setup()
        }
        (NetworkStatus.statusType.value as NetworkStatus).startMonitoring()
(NetworkStatus.statusType.value as NetworkStatus).showNetAlarmIfNeeded(true)
        UIUtils.onPageCreated("MicroMsg.Kids.HomeActivity")
        if (intent.getIntExtra("EXTRA_START_REASON", 0) == 2) {

Log.a("MicroMsg.Kids.HomeActivity", "start for msg", null)
        val commonData = intent.getStringExtra("exr_username")

        if (commonData != null) {
            // Posting on the warning view runs the dispatch in a later main-thread message, after
            // initViews has returned.
            networkWarningView?.post(app.dialog.DispatchRunnable(this, 10, commonData))
        }
}
// Resets the reason so the same intent is not handled twice.
intent.putExtra("EXTRA_START_REASON", 0)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the home window show over the lock screen and turn the screen on.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityUtils.applyHomeStyle(this)
        }
        // If the client instance is not ready, the activity shows a toast and finishes right after
        // creation.
        if (!AlitaInstance.ready) {
            showToast(-1, "ilink 初始化失败")
            finish()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        networkWarningView?.let { RxRuntime.unregisterBus(it) }
        RxRuntime.unregisterBus(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginCodeShowEvent(event: LoginCodeShowEvent) {
        finish()
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityUtils.applyHomeStyle(this)
        }
        Log.f("MicroMsg.Kids.HomeActivity", "onNewIntent", null)
// Reads the incoming intent, not the activity's stored one, which this method does not replace.
val startReason = intent?.getIntExtra("EXTRA_START_REASON", 0) ?: 0
// Navigation for the new intent runs 200 ms later, posted on the content view.
findViewById<View>(android.R.id.content)!!.postDelayed(DelayedNavigationRunnable(
    intent,
    startReason,
    this
), 200)

intent?.putExtra("EXTRA_START_REASON", 0)
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onResume() {
Log.f("MicroMsg.Kids.HomeActivity", "onResume: cancel: false", null)
    swipeLayout?.visibility = View.VISIBLE
    // A pending request is consumed once: the conversation scroll runs, then both fields are reset
    // so the next resume does nothing.
    if (pendingMessageOpen) {
        contactListFragment.scrollToConversation(pendingUsername, false)
        pendingMessageOpen = false
        pendingUsername = ""
    }
    super.onResume()

    val dispatcher = NotificationDispatcher.instanceLazy.value
    val manager = RxRuntime.getAppContext().getSystemService("notification") as NotificationManager
    // Each notification id tracked by the dispatcher is cancelled when the home screen resumes;
    // ids are narrowed to Int for NotificationManager.cancel.
    for (id in dispatcher.notificationIds) {
        manager.cancel(id.toInt())
    }
    makeTranslucent()
    swipeable = true
    (NetworkStatus.statusType.value as NetworkStatus).showNetAlarmIfNeeded(true)
}
    @Subscribe(threadMode = ThreadMode.MAIN)
fun onStartStatusEvent(event: LoginStateEvent) {
    // Login states ordered at or after kLoginStateExpired count as logged out and close the
    // screen.
    if (UIUtils.getStartState().loginState >= AlitaDefineEntity.LoginState.kLoginStateExpired) {
        Log.f("MicroMsg.Kids.HomeActivity", "account logout, home activity exit", null)
        finish()
    }
}
    override fun onStop() {
        super.onStop()
    Log.f("MicroMsg.Kids.HomeActivity", "onStop", null)
    }
    override fun onSwipeDismissed(layout: SwipeDismissFrameLayout) {
    // The swiped layout is hidden before the dispatch; onResume makes it visible again.
    layout.visibility = View.INVISIBLE
    runOnUiThread(DispatchRunnable(18, this))
}
    companion object {
        @JvmField var pendingMessageOpen = false
        @JvmField var pendingUsername: String = ""
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // firstStart is cleared after the first focus change of either kind, so the launcher
            // sound can play only when that first change is a focus gain and EXTRA_START_SOUND is
            // true.
            if (firstStart) {
                if (intent?.getBooleanExtra("EXTRA_START_SOUND", false) == true) {
                    SoundEffects.playEffect(R.raw.se_element_launcher_kids, false, 30)
                }
            }
        }
        firstStart = false
    }

    private var firstStart = true
}
