package com.brinorex.wxkids

import android.os.Build
import android.os.Bundle
import android.content.Context
import android.content.Intent
import android.view.InputDevice
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.ViewConfigurationCompat
import app.chat.ChatViewModel
import app.chat.HomeViewModel
import app.chat.ui.MainActivityActionLambda
import app.core.AppUtils
import app.cache.LocalCache
import app.kernel.AlitaKernel
import app.ui.components.EffectRegistration
import app.ui.components.EffectRegistry
import app.ui.components.MotionAxes
import app.data.repo.NotificationHelper
import app.keepalive.KeepAliveHelper
import app.util.AppHelper
import com.brinorex.wxkids.service.KeepAliveService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.abs

/**
 * Hosts the Compose UI built by MainActivityActionLambda and holds two activity-scoped view
 * models, exposed under several aliases. Screen shape and size go into KeepAliveHelper before
 * super.onCreate. The launch intent and each new intent are published through deepLinkHandler.
 * Generic scroll events, such as crown or wheel input, become a signed scroll delta for a
 * registered effect or RotaryInterceptor. onPause and onResume switch the foreground flags, the
 * keep-alive service mode and the overlay window.
 */
class MainActivity : ComponentActivity() {

    /**
     * viewModels() creates the model lazily on first access and keeps it across configuration
     * changes for this activity.
     */
    val mainViewModel: HomeViewModel by viewModels()

    val settingsViewModel: ChatViewModel by viewModels()

    /** The names the screens use for the two view models. */
    val stateModel: HomeViewModel get() = mainViewModel

    /**
     * Both aliases return the same instances as the backing properties, so state changed through
     * either name is shared.
     */
    val actionModel: ChatViewModel get() = settingsViewModel

    /**
     * Holds only the most recent intent. It stays null until onCreate assigns the launch intent,
     * and onNewIntent replaces it.
     */
    val deepLinkHandler = MutableStateFlow<Intent?>(null)

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // A round screen selects the compact layout. If the query throws, the layout defaults to
        // compact.
        KeepAliveHelper.compactLayout =
            try { resources.configuration.isScreenRound } catch (t: Throwable) { true }
        try {
            val configuration = resources.configuration
            KeepAliveHelper.screenWidth = configuration.screenWidthDp
            KeepAliveHelper.screenHeight = configuration.screenHeightDp
        } catch (t: Throwable) {
            // Without a configuration, a 240 x 240 dp screen is assumed.
            KeepAliveHelper.screenWidth = 240
            KeepAliveHelper.screenHeight = 240
        }

        super.onCreate(
            savedInstanceState
        )
        // The intent is assigned before setContent, so the first composition already sees the
        // launch intent.
        deepLinkHandler.value =
            intent
        AlitaKernel.startKernel(
            applicationContext
        )
        setContent {
            MainActivityActionLambda(
                this,
                4
            ).invoke()
        }
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val pending = EffectRegistry.pending
        // Touchscreen-class events are only used when they are scroll actions.
        if ((event.actionMasked != MotionEvent.ACTION_SCROLL &&
             (event.source and InputDevice.SOURCE_TOUCHSCREEN) != 0)
        ) {
            return super.onGenericMotionEvent(event)
        }
        // First non-zero, finite value among the watched axes.
        var selectedAxisValue: Float? = null
        // The order of MotionAxes.axes sets the priority; only the first usable axis counts.
        for (axis in MotionAxes.axes) {
            val axisValue = event.getAxisValue(axis)
            if (axisValue != 0f && axisValue.isFinite()) {
                selectedAxisValue = axisValue
                break
            }
        }
        // Null here means every watched axis read zero or non-finite, so the event goes to the
        // default handling.
        if (selectedAxisValue == null || !selectedAxisValue.isFinite() || selectedAxisValue == 0f) {
            return super.onGenericMotionEvent(event)
        }

        // Values above 1.5 are scaled down by 15 before the scroll factor is applied.
        val rawWheelDelta = if (abs(selectedAxisValue) <= 1.5f) selectedAxisValue else (selectedAxisValue / 15f)
        // A positive axis value always yields a negative delta. For example, 30 becomes 2 after
        // the division, then -2 times the scroll factor.
        val sign = -1f
        val wheelDelta = sign * rawWheelDelta * ViewConfiguration.get(this).let {
            // scaledVerticalScrollFactor exists only from API 26. Older devices get the factor
            // through the compat helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.scaledVerticalScrollFactor
            } else {
                ViewConfigurationCompat.getScaledVerticalScrollFactor(it, this)
            }
        }
        // Only a zero scroll factor can make the delta zero at this point.
        if (wheelDelta == 0f) return super.onGenericMotionEvent(event)
        // The screens tie the crown to RotaryInterceptor; nothing registers in EffectRegistry.
        (pending.firstOrNull() as EffectRegistration?)?.block?.invoke(wheelDelta)
            ?: app.ui.components.RotaryInterceptor.dispatch(wheelDelta)

        // The event is consumed once a non-zero delta has been dispatched, whichever receiver took
        // it.
        return true
    }

    override fun onNewIntent(
        intent: Intent
    ) {
        super.onNewIntent(
            intent
        )
        // setIntent makes later getIntent calls return the new intent and not the launch one.
        setIntent(
            intent
        )
        deepLinkHandler.value =
            intent
    }

    override fun onPause() {
        super.onPause()
        // Clears the foreground flags first, so notification and kernel code treat the app as
        // backgrounded before the service is told.
        NotificationHelper.foregroundState = false
        AlitaKernel.setAppForeground(false)
        if (KeepAliveService.isRunning) {
            try {
                val intent = Intent(this, KeepAliveService::class.java).apply {
                    action = "com.brinorex.wxkids.ACTION_KEEPALIVE_BACKGROUND"
                }
                // Sent only when the service already runs. Any exception from startService is
                // ignored.
                startService(intent)
            } catch (t: Throwable) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        NotificationHelper.foregroundState = true
        // If connectivityManager is null, return@runCatching skips the network update; runCatching
        // also swallows errors from the calls.
        runCatching {
            AlitaKernel.onNetworkChanged(
                AlitaKernel.isNetworkAvailable(
                    AlitaKernel.connectivityManager ?: return@runCatching
                )
            )
        }
        // 回到前台时移除浮窗。
        AppUtils.overlayLayout?.let { v ->
            AppUtils.overlayLayout = null
            // The reference is cleared before removeView, so a throwing removal still leaves no
            // stale overlay behind.
            try {
                (v.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .removeView(v)
            } catch (t: Throwable) {
            }
        }
        // When prefs is null, the comparison with true is false and the card stays in recents.
        KeepAliveHelper.setExcludeFromRecents(
            this,
            LocalCache.prefs?.getBoolean(
                "pref_hide_recents_card",
                false
            ) == true
        )
        // The kernel is told about the foreground before keep-alive handling, the reverse of the
        // order in onPause.
        AlitaKernel.setAppForeground(true)
        if (!LocalCache.isForegroundKeepAlive()) {
            KeepAliveHelper.cancelWatchdog(this)
        } else {
            AppHelper.startKeepAliveService(this)
            KeepAliveHelper.scheduleWatchdog(this)
        }
        if (KeepAliveService.isRunning) {
            try {
                val intent = Intent(this, KeepAliveService::class.java).apply {
                    action = "com.brinorex.wxkids.ACTION_KEEPALIVE_FOREGROUND"
                }
                startService(intent)
            } catch (t: Throwable) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun getSettingsViewModel(activity: MainActivity): ChatViewModel = activity.settingsViewModel

        @JvmStatic
        fun getMainViewModel(activity: MainActivity): HomeViewModel = activity.mainViewModel

        @JvmStatic
        fun getStateModel(activity: MainActivity): HomeViewModel = activity.mainViewModel

        @JvmStatic
        fun getActionModel(activity: MainActivity): ChatViewModel = activity.settingsViewModel

        @JvmStatic
        fun getChatViewModel(activity: MainActivity): ChatViewModel = activity.settingsViewModel
    }

}
