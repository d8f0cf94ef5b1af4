/*
 * Base for the app's activities: onCreate builds each screen and decides when subclass code may
 * run. It checks login, fills DeviceInfo once and wraps the layout from getLayoutId in a
 * SwipeDismissFrameLayout. Off the small screen it centres that layout in a black wrapper, then
 * adds the watermark and an optional back button. Only then does it call onContentReady and
 * initViews, the latter at once or after the permissions from getRequiredPermissions are granted.
 * onReady follows the enter animation. The activity also listens on the event bus for watermark
 * and exit events, renews a wake lock on each touch, adapts density in getResources and toggles
 * translucency by reflection.
 */
package com.tencent.wechatkids.ui.component

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.chat2.AlitaInstance
import app.autosize.AutoSizeCompat
import com.tencent.mars.xlog.Log
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout
import com.tencent.wechatkids.wechat.base.R
import events.ExitAppEvent
import common.CheckResult
import common.LocalDefaultsHolder
import user.UserManager2
import camera2.AlitaHolder
import device.info.DeviceInfo
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.internal.functions.Functions
import ilink.IlinkManager
import kids.ui.BaseFragment
import kids.ui.SwipeDismissHandler
import permission.PermissionResult
import app.device.WakeLockController
import io.reactivex.Single
import request.PermissionTask
import app.rx.RxRuntime
import widgets.SwipeProgressListener
import app.network.DensityUtils
import watermark.WatermarkDrawable
import app.media3.ToastUtil
import java.lang.reflect.Method
import kotlin.math.min

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {
    // android-all (the build's android.jar) declares ContextThemeWrapper.getThemeResId(): the getter
    // gets another JVM name and the override below returns it, as the plain getter did.
    @get:JvmName("getThemeResIdValue")
    var themeResId: Int = -1
        /**
         * Only setTheme writes it.
         */
        private set
    override fun getThemeResId(): Int = themeResId
    /*
       默认操作
        各种状态的设置
     */
    open fun isKeepAwakeEnabled(): Boolean = true

    /**
     * Passed unchanged to acquireWakeLock; returning -1 turns off the wake lock, just as
     * isKeepAwakeEnabled returning false does.
     */
    open fun getKeepAwakeTimeout(): Long = 60000L

    /**
     * When false, no SwipeDismissFrameLayout is created and the layout is inflated without one.
     */
    open fun isSwipeDismissEnabled() = true

    /**
     * Stored even before the layout exists; onResume applies it, because onCreate creates the
     * layout non-swipeable.
     */
    var swipeable = true
        set(value) {
            field = value
            swipeLayout?.setSwipeable(value)
        }

    /**
     * Read once, when the activity is constructed.
     */
    private val forceWatermark = LocalDefaultsHolder.watermarkForced

    /**
     * True makes onCreate finish after the login check, before any content is built.
     */
    open fun shouldSkipCreate(): Boolean {
        return false
    }

    open fun finishSlideOut() {
        finish()
        overridePendingTransition(0, R.anim.slide_right_out)
    }

    //权限相关
    open fun getRequiredPermissions(): MutableList<String>? {
        return null
    }


    /**
     * When true, onCreate logs out and finishes unless a fitting login state exists.
     */
    open fun isLoginCheckEnabled() = true

    //UI 相关
    open fun getLayoutId(): Int {
        return -1
    }

    /**
     * -1 means no back button is added.
     */
    open fun getBackIconResId(): Int {
        return -1
    }

    /**
     * Controls both registration in onCreate and unregistration in onDestroy.
     */
    open fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Posted after the enter animation completes.
     */
    open fun onReady() {

    }

    /**
     * Called after the content view, watermark and back button are set, and before initViews; it
     * is skipped when getLayoutId is -1.
     */
    open fun onContentReady() {

    }

    open fun onPermissionsGranted() {
        Log.f(logTag, "handle permissions success", null)
    }

    /**
     * onCreate ignores the return value; the default finishes the activity.
     */
    open fun onPermissionsFailed(refusedList: PermissionResult): Boolean {
        Log.f(logTag, "handle permissions failed ${refusedList.remaining}", null)
        finish()
        return false
    }

    /*
        滑动部分
     */
    var swipeProgressListener: SwipeProgressListener? = null
    open fun canSwipeDismiss(view: SwipeDismissFrameLayout): Boolean {
        return true
    }

    open fun onSwipeBegin(view: SwipeDismissFrameLayout) {

    }

    open fun onSwipeReleased(swipeDismissLayout: SwipeDismissFrameLayout) {

    }


    open fun onSwipeCancelled(view: SwipeDismissFrameLayout) {

    }

    /**
     * Hides the layout, then finishes. If finish did not take effect, the layout is shown again
     * and reset when it is still dragged to the right.
     */
    open fun onSwipeDismissed(view: SwipeDismissFrameLayout) {
        view.visibility = View.INVISIBLE
        finish()
        Log.f(logTag, "finish result $isFinishing", null)
        if (!isFinishing) {
            view.visibility = View.VISIBLE
            if (view.translationX > 0) {
                Log.c(logTag, "need reset swipe state", null)
                view.resetView()
            }
        }
    }

    /*
        其他UI
     */
    @JvmField var backButton: ImageView? = null
    @JvmField
    var swipeLayout: SwipeDismissFrameLayout? = null
    /**
     * null when the content was set from the layout id instead.
     */
    private var rootView: ViewGroup? = null


    /*
       日志标签
     */
    val logTag = "MicroMsg.Kids.${javaClass.simpleName}"

    var permissionDisposable: Disposable? = null
    /**
     * Registered as the swipe layout's dismiss callback in onCreate.
     */
    private val swipeCallback = SwipeDismissHandler(this)
    /**
     * null means the state is unknown, so the first call to either method always runs.
     */
    private var translucentState: Boolean? = null

    /**
     * The view is looked up on first access, which must come after setContentView; findView throws
     * if the id is missing.
     */
    fun lazyLoad(loadId: Int): Lazy<View> = lazy { findView(loadId) }

    fun ensureFragmentAdded(
        containerId: Int,
        fragment: BaseFragment?,
        replacing: Boolean = false,
        secure: Boolean? = null,
        animated: Boolean = false,
    ) {
        // Only a fragment not yet added is added, in place of the container's fragment when
        // replacing. commitAllowingStateLoss lets this run after state was saved, but the add can
        // then be lost on restore.
        if (fragment != null && !fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .apply { if (replacing) replace(containerId, fragment) else add(containerId, fragment) }
                .commitAllowingStateLoss()
        }
    }

    /**
     * Adds without the isAdded check and commits synchronously; commitNow throws if called after
     * the state has been saved.
     */
    fun attachFragment(fragment: BaseFragment?, containerId: Int) {
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .add(containerId, fragment)
                .commitNow()
        }
    }

    fun replaceFragment(fragment: BaseFragment?, containerId: Int) {
        // Shows fragment in place of whatever the container holds, like ensureFragmentAdded.
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Throws a NullPointerException when no view has this id.
     */
    open fun findView(resId: Int): View {
        return findViewById<View>(resId)!!
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.f(logTag, "activity onCreate", null)
        if (isLoginCheckEnabled()){
            // A missing context or manager gives a null state and fails the check, like any state
            // after kLoginStateLoggingOut.
            val alitaContext = AlitaInstance.getIfReady()
            val loginState = alitaContext?.loginManager?.loginState
            if (loginState == null || loginState > AlitaDefineEntity.LoginState.kLoginStateLoggingOut){
                Log.f(logTag, "login check failed", null)
                (AlitaHolder.instance as UserManager2).logout(this)
                finish()
                return
            }
        }
        if (shouldSkipCreate()) {
            finish()
            return
        }
        // The first activity to get here fills DeviceInfo from Build and its own screen; later
        // ones skip this while initialized stays true.
        if (!DeviceInfo.initialized) {
            DeviceInfo.model = Build.MODEL
            DeviceInfo.brand = Build.BRAND
            DeviceInfo.manufacturer = Build.MANUFACTURER
            DeviceInfo.user = Build.USER
            val screenInfo = DeviceInfo.screenInfo
            screenInfo.updateFromActivity(this)
            DeviceInfo.initialized = true
            Log.f(
                "MicroMsg.Kids.DeviceInfo",
                "init model ${DeviceInfo.model} brand ${DeviceInfo.brand} manufacturer ${DeviceInfo.manufacturer} screenInfo $screenInfo",
                null
            )
        }
        if (getLayoutId() != -1) {
            // A small screen gets a full-size content area; any other screen gets a fixed box
            // 160dp wide and 180dp high.
            val isWatchScreen = RxRuntime.app().isSmallScreen()

            val containerHeight = if (isWatchScreen) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                DensityUtils.dpToPxInt(this, 180f)
            }
            val containerWidth = if (isWatchScreen) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                DensityUtils.dpToPxInt(this, 160f)
            }
            if (isSwipeDismissEnabled()) {
                swipeLayout = SwipeDismissFrameLayout(this).apply {
                    layoutParams = if (isWatchScreen) {
                        LinearLayout.LayoutParams(
                            containerWidth, containerHeight, 0F
                        )
                    } else {
                        FrameLayout.LayoutParams(
                            containerWidth, containerHeight
                        )
                    }
                    // Starts non-swipeable; onResume enables swiping from the swipeable property.
                    setSwipeable(false)
                    addDismissCallback(swipeCallback)
                    LayoutInflater.from(this@BaseActivity)
                        .inflate(getLayoutId(), this, true)
                }.apply {
                    setOnSwipeProgressListener(swipeProgressListener)
                }

            }
            // On a small screen the swipe layout is the root, and it is null if swipe is off.
            // Elsewhere a black RelativeLayout wraps the content.
            rootView = if (isWatchScreen) {
                swipeLayout
            } else {
                Log.f(logTag, "not watch screen, create wrapper", null)
                val contentWrapper = RelativeLayout(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 0F
                    )
                    setBackgroundColor(Color.BLACK)
                    if (isSwipeDismissEnabled()) {
                        addView(swipeLayout)
                    } else {
                        LayoutInflater.from(this@BaseActivity)
                            .inflate(getLayoutId(), this, true)
                    }
                }
                // The wrapper is empty only if nothing was added or inflated into it.
                if (contentWrapper.childCount == 0) {
                    Log.f(logTag, "count 0", null)
                } else {
                    val layout = contentWrapper.getChildAt(0)
                    // The child was added to a RelativeLayout, which gives it
                    // RelativeLayout.LayoutParams, so the cast holds in both branches.
                    val lp = (layout.layoutParams as RelativeLayout.LayoutParams).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                        height = containerHeight
                        width = containerWidth
                    }
                    layout.layoutParams = lp
                    // A white hint at the bottom of the wrapper asks the user to run the app on a
                    // children's watch.
                    contentWrapper.addView(TextView(this).apply {
                        setTextColor(-1)
                        text = "请在儿童手表上运行本程序"
                        setPadding(0, 0, 0, 15)
                        layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            addRule(RelativeLayout.CENTER_HORIZONTAL)
                        }
                    })
                }
                contentWrapper
            }
            // With no root view, the layout is inflated by id without a swipe layout.
            rootView?.let {
                setContentView(it)
            } ?: setContentView(getLayoutId())
            // Same condition as onWaterMarkChangeEvent: a watermark when it is forced or the
            // screen is not small.
            if (forceWatermark || !RxRuntime.app().isSmallScreen()) {
                findViewById<FrameLayout>(android.R.id.content)!!.foreground =
                    WatermarkDrawable(getWatermarkText())
            }
            // The button goes into the swipe layout, so it moves with a swipe, or into the content
            // frame when swiping is off.
            if (getBackIconResId() != -1) {
                val toolbarButton = AppCompatImageView(this).apply {
                    // Padding is 8dp start, 4dp top and 12dp end and bottom, inside a 40dp by 36dp
                    // button.
                    val ph = DensityUtils.dpToPxInt(this@BaseActivity, 8f)
                    val pv = DensityUtils.dpToPxInt(this@BaseActivity, 4f)
                    val pe = DensityUtils.dpToPxInt(this@BaseActivity, 12f)
                    setImageResource(getBackIconResId())
                    this.setPadding(ph, pv, pe, pe)
                    scaleType = ImageView.ScaleType.FIT_XY
                    layoutParams = ViewGroup.MarginLayoutParams(
                        DensityUtils.dpToPxInt(
                            this@BaseActivity, 40f
                        ), DensityUtils.dpToPxInt(this@BaseActivity, 36f)
                    )
                    setOnClickListener {
                        finish()
                    }
                    DensityUtils.applyDefaultStyle(this)
                }
                if (!isSwipeDismissEnabled()) {
                    findViewById<FrameLayout>(android.R.id.content)!!
                } else {
                    swipeLayout!!

                }.addView(toolbarButton)
                backButton = toolbarButton
            }
            onContentReady()
        }
        Log.f(logTag, "start request permission ${javaClass.simpleName}", null)
        val requiredPermissions: MutableList<String>? = getRequiredPermissions()
        // With no permissions, initViews runs at once; otherwise it runs only after a grant. A
        // refusal goes to onPermissionsFailed, which by default finishes.
        if (requiredPermissions == null) {
            initViews()
            Log.f(logTag, "no permission need", null)
        } else
            permissionDisposable = Single.create(PermissionTask(this, 3, requiredPermissions))
                .subscribe(
                    { result: PermissionResult ->
                        if (result.success) {
                            onPermissionsGranted()
                            initViews()
                        } else {
                            onPermissionsFailed(result)
                        }
                    },
                    Functions.ON_ERROR_MISSING
                )
        // Registers only after initViews has run or been scheduled, so bus events do not arrive
        // before content exists.
        if (isEventBusEnabled()) {
            RxRuntime.registerBus(this)
        }
    }

    abstract fun initViews()


    final override fun onRestart() {
        super.onRestart()
        Log.f(logTag, "activity onRestart", null)
    }

    override fun onStart() {
        super.onStart()
        Log.f(logTag, "activity onStart", null)
    }

    override fun onResume() {
        super.onResume()
        Log.f(logTag, "activity onResume", null)
        swipeLayout?.setSwipeable(swipeable)
    }

    override fun onPause() {
        super.onPause()
        Log.f(logTag, "activity onPause", null)
    }

    override fun onStop() {
        super.onStop()
        Log.f(logTag, "activity onStop", null)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each finger-down renews the wake lock with the current timeout.
        if ((ev?.action == MotionEvent.ACTION_DOWN) && getKeepAwakeTimeout() != -1L && isKeepAwakeEnabled()) {
            WakeLockController.acquireWakeLock(
                getKeepAwakeTimeout()
            )
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.f(logTag, "activity onDestroy", null)
        // Disposing drops a pending permission result, so initViews never runs on a destroyed
        // activity.
        permissionDisposable?.dispose()
        if (isEventBusEnabled() && RxRuntime.isRegistered(this)) {
            RxRuntime.unregisterBus(this)
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // Posting lets onReady run after the current main-thread work has finished.
        window?.decorView?.post {
            onReady()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the activity stays open while the device
        // disables back.
        if (keyCode == KeyEvent.KEYCODE_BACK && DeviceInfo.isBackKeyDisabled()) {
            //禁止返回按钮
            Log.f(logTag, "onKeyDown", null)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaterMarkChangeEvent(event: CheckResult) {
        // Uses the same condition as onCreate, and the new drawable takes the current watermark
        // text.
        if (!forceWatermark && RxRuntime.app().isSmallScreen()) {
            return
        }
        findViewById<FrameLayout>(android.R.id.content)!!.foreground =
            WatermarkDrawable(getWatermarkText())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitActivityEvent(event: ExitAppEvent) {
        val targets = event.targets
        // targets lists classes that stay open. A null list finishes every registered activity,
        // while a list naming this class spares it.
        if (targets == null || !targets.contains(this::class.java.name)) {
            Log.f(
                logTag,
                "${this::class.java.simpleName} receive exit_event from ${event.sender}",
                null
            )
            finish()
        }
    }

    @CallSuper
    final override fun setTheme(resid: Int) {
        super.setTheme(resid)
        themeResId = resid
    }

    // Off the watch screen the density is adapted to the screen width, only on the main thread
    final override fun getResources(): Resources {
        if (!RxRuntime.app().isSmallScreen()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Runs on every main-thread call, using the width from getSizeInDp.
                AutoSizeCompat.applyDensity(super.getResources(), getSizeInDp())
            } else {
                Log.f(logTag, "getResources not in main", null)
            }
        }
        return super.getResources()

    }

    /**
     * 160 on the small screen; otherwise width over density, for example 1080 / 2.625 = about
     * 411.4.
     */
    fun getSizeInDp(): Float {
        return if (RxRuntime.app().isSmallScreen()) {
            160f
        } else {
            val screenInfo = DeviceInfo.screenInfo
            screenInfo.width / screenInfo.density
        }
    }

    fun isBaseOnWidth(): Boolean {
        return true
    }


    fun showToast(@DrawableRes iconRes: Int, content: String) {
        // -1 shows the toast without an icon; both kinds are centred on screen.
        val toast = if (iconRes != -1) {
            ToastUtil.create(
                this,
                content.toString(),
                getDrawable(iconRes)
            )
        } else {
            ToastUtil.create(this, content.toString(), null)
        }
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun convertFromTranslucent() {
        // Skipped only when already known to be opaque; a failed call is printed, but the state
        // still becomes false.
        if (translucentState == false) return
        try {
            super.convertFromTranslucent()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        translucentState = false
    }

    fun makeTranslucent() {
        if (translucentState == true) return
        try {
            // The listener type is hidden, so it is looked up among Activity's nested classes
            val classes = Activity::class.java.declaredClasses
            var translucentConversionListenerClazz: Class<*>? = null
            for (clazz in classes) {
                // The last class whose name contains the text wins; if none matches, the method
                // lookup fails and the catch below handles it.
                if (clazz.simpleName.indexOf("TranslucentConversionListener") >= 0) {
                    translucentConversionListenerClazz = clazz
                }
            }
            val m: Method = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent", translucentConversionListenerClazz, ActivityOptions::class.java
            )
            m.isAccessible = true
            // Both the listener and the options are passed as null.
            m.invoke(this, null, null)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Runs even when the reflective call failed, and the state still becomes true.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        translucentState = true
    }

    companion object {
        private const val NO_FLAGS = 0

        /**
         * Up to the first four characters of the user name, then "_" and the product id, for
         * example "abcdefg" gives "abcd_" plus the id. min keeps substring in range for names
         * shorter than four characters.
         */
        fun getWatermarkText(): String {
            val userName = LocalDefaultsHolder.selfUserName
            return "${userName.substring(0, min(4, userName.length))}_${IlinkManager.productId}"
        }

    }
}
