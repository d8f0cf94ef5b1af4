/*
 * Reacts to AlitaKernel events by updating shared Compose call state and managing a floating
 * incoming-call window. onCallStarted resets every call toggle and records a ringing state. If
 * overlays are not suppressed and permission exists, it then builds the window in code and stores
 * it in AppHelpers.incomingCallView. onCallStatusChanged and onCallFinished clear or update that
 * state and remove the window through dismissIncomingCallOverlay, which reads and clears the same
 * shared reference. Two other callbacks only show toasts based on their flags.
 */
package app.ui

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import app.kernel.AppEventListener
import app.math.MathUtils
import app.util.AppHelpers
import app.voice.UiActionLambda
import app.voice2.AvatarCache
import app.voice2.DiagnosticsHelper
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.VoipCallState
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType
import ui.overlay.OverlayActionTask
import ui.overlay.OverlayDismissAction
import ui.overlay.OverlayDismissListener

/**
 * Every MutableState parameter belongs to the caller. This listener writes them all but reads only
 * callState.
 */
class IncomingCallHandler(
    private val activity: MainActivity,
    private val pendingCall: MutableState<IncomingCallRequest?>,
    private val micMuted: MutableState<Boolean>,
    private val cameraOn: MutableState<Boolean>,
    private val speakerOn: MutableState<Boolean>,
    private val videoOn: MutableState<Boolean>,
    private val handsFree: MutableState<Boolean>,
    private val selectedPeer: MutableState<CallContactOption?>,
    private val overlayVisible: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val lastStatus: MutableState<String?>,
    private val callState: MutableState<VoipCallState?>,
    private val callActive: MutableState<Boolean>
) : AppEventListener() {

    override fun onSendFailed(
        username: String?,
        status: Int,
        errorMsg: String,
        isEnter: Boolean
    ) {
        // A true isEnter gives the success text. Otherwise the failure text joins a fixed prefix,
        // MathUtils.describeError of status and errorMsg, and a retry hint.
        val tip = if (isEnter) "已退出群聊"
            else CheckResult.concat("退出群聊失败", MathUtils.describeError(status, errorMsg), "，请确认网络后重试")
        android.widget.Toast.makeText(activity, tip, android.widget.Toast.LENGTH_LONG).show()
    }

    override fun onRecvFailed(
        username: String?,
        status: Int,
        errorMsg: String,
        isRemove: Boolean
    ) {
        // Same pattern as above, keyed on isRemove and worded for deleting a contact.
        val tip = if (isRemove) "已删除联系人"
            else CheckResult.concat("删除联系人失败", MathUtils.describeError(status, errorMsg), "，请确认网络后重试")
        android.widget.Toast.makeText(activity, tip, android.widget.Toast.LENGTH_LONG).show()
    }

    override fun onCallFinished(reason: String) {
        callState.value = null
        callActive.value = false
        dismissIncomingCallOverlay()
        MainActivity.getStateModel(activity).startSync()
    }

    override fun onCallStarted(fromUser: String, callType: VoipCallType) {
        // Every per-call toggle and message is reset so nothing from a previous call carries into
        // the new one.
        pendingCall.value = null
        micMuted.value = false; cameraOn.value = false; speakerOn.value = false; videoOn.value = false; handsFree.value = false
        selectedPeer.value = null; overlayVisible.value = false; errorMessage.value = null; lastStatus.value = null
        // A blank conversation title falls back to fromUser. For fromUser "abc" with no stored
        // title, display becomes "abc".
        val display = AlitaKernel.getConversationTitle(fromUser).ifBlank { fromUser }
        callState.value = VoipCallState(true, fromUser, display, callType, VoipCallStatus.RINGING_IN)
        // When overlays are suppressed the call state is still set, but neither the window nor the
        // toast appears.
        if (!DiagnosticsHelper.overlaySuppressed) {
            val isVideo = callType == VoipCallType.VIDEO
            val applicationContext = activity.applicationContext!!
            // Without overlay permission the build is skipped and control falls through to the
            // toast below.
            if (!Settings.canDrawOverlays(applicationContext)) {
                Log.w("IncomingCallOverlay", "没有悬浮窗权限，跳过来电悬浮窗")
            } else {
                // Any window left from an earlier call is removed first, which frees the shared
                // reference for the new one.
                dismissIncomingCallOverlay()
                // 来电悬浮窗：头像、通话类型、名字、拒绝/接听按钮和「忽略通话」
                try {
                    val manager = applicationContext.getSystemService("window") as WindowManager
                    val density = applicationContext.resources.displayMetrics.density
                    val title = if (display.isBlank()) "微信来电" else display
                    val layout = LinearLayout(applicationContext)
                    layout.orientation = 1
                    layout.setGravity(1)
                    // Sizes are dp values scaled by density and truncated. At density 2.0 the
                    // padding becomes 32 by 28 px and the avatar 112 px square.
                    val horizontalPadding = (16 * density).toInt()
                    val verticalPadding = (14 * density).toInt()
                    layout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                    val background = GradientDrawable()
                    background.setCornerRadius((26 * density).toInt().toFloat())
                    background.setColor(-266855646)
                    background.setStroke((1 * density).toInt(), 867224569)
                    layout.background = background
                    val avatarSize = (56 * density).toInt()
                    val avatarFrame = FrameLayout(applicationContext)
                    val avatarParams = LinearLayout.LayoutParams(avatarSize, avatarSize)
                    avatarParams.gravity = 1
                    val spacing = (8 * density).toInt()
                    avatarParams.bottomMargin = spacing
                    avatarFrame.layoutParams = avatarParams
                    val initialView = TextView(applicationContext)
                    // The initial is the first character of title. 微 is used when that character
                    // is blank.
                    val initial = title.take(1)
                    initialView.text = if (initial.isBlank()) "微" else initial
                    initialView.setTextColor(-1)
                    initialView.textSize = 22.0f
                    initialView.gravity = 17
                    val circle = GradientDrawable()
                    circle.setShape(1)
                    circle.setColor(-14405569)
                    initialView.background = circle
                    avatarFrame.addView(initialView, FrameLayout.LayoutParams(-1, -1))
                    // The image view is added after the initial inside the same frame, so it sits
                    // above it. UiActionLambda receives this view for the loaded avatar.
                    val avatarView = ImageView(applicationContext)
                    avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
                    avatarView.visibility = 8
                    avatarFrame.addView(avatarView, FrameLayout.LayoutParams(-1, -1))
                    if (!fromUser.isBlank()) {
                        try {
                            // Avatar loading is tried only for a non-blank fromUser, and a failure
                            // is logged without stopping the window build.
                            AvatarCache.loadAvatar(applicationContext, fromUser, "", UiActionLambda(applicationContext, avatarView, 1), 0)
                        } catch (e: Throwable) {
                            Log.w("IncomingCallOverlay", "加载来电头像失败: " + e.message)
                        }
                    }
                    layout.addView(avatarFrame)
                    val typeView = TextView(applicationContext)
                    typeView.text = if (isVideo) "视频通话" else "语音通话"
                    typeView.setTextColor(-5190663)
                    typeView.textSize = 11.0f
                    typeView.gravity = 17
                    val smallGap = (2 * density).toInt()
                    typeView.setPadding(0, 0, 0, smallGap)
                    val nameView = TextView(applicationContext)
                    nameView.text = title
                    nameView.setTextColor(-1)
                    nameView.textSize = 15.0f
                    nameView.gravity = 17
                    nameView.maxLines = 1
                    nameView.ellipsize = TextUtils.TruncateAt.END
                    val nameGap = (10 * density).toInt()
                    nameView.setPadding(0, 0, 0, nameGap)
                    val buttonRow = LinearLayout(applicationContext)
                    buttonRow.orientation = 0
                    buttonRow.setGravity(17)
                    // Reject uses OverlayDismissAction and ignore uses OverlayDismissListener.
                    // Accept passes fromUser, title and isVideo to OverlayActionTask.
                    val rejectButton = AppHelpers.createActionButton(
                        applicationContext, density, "拒绝", 738147120, -30339, OverlayDismissAction
                    )
                    val acceptButton = AppHelpers.createActionButton(
                        applicationContext, density, "接听", -5190663, -15723492,
                        OverlayActionTask(applicationContext, fromUser, title, isVideo)
                    )
                    // Width 0 with weight 1.0 makes the two buttons split the row equally. The
                    // reject button's end margin keeps spacing between them.
                    val rejectParams = LinearLayout.LayoutParams(0, -2, 1.0f)
                    rejectParams.marginEnd = spacing
                    val acceptParams = LinearLayout.LayoutParams(0, -2, 1.0f)
                    buttonRow.addView(rejectButton, rejectParams)
                    buttonRow.addView(acceptButton, acceptParams)
                    layout.addView(typeView)
                    layout.addView(nameView)
                    layout.addView(buttonRow)
                    val ignoreView = TextView(applicationContext)
                    ignoreView.text = "忽略通话"
                    ignoreView.setTextColor(-1711276033)
                    ignoreView.textSize = 11.0f
                    ignoreView.gravity = 17
                    ignoreView.setPadding(0, nameGap, 0, smallGap)
                    ignoreView.isClickable = true
                    ignoreView.setOnClickListener(OverlayDismissListener())
                    layout.addView(ignoreView, LinearLayout.LayoutParams(-1, -2))
                    // The window spans 86 percent of the screen width, truncated. A 1080 px wide
                    // screen gives 928 px.
                    val width = (applicationContext.resources.displayMetrics.widthPixels * 0.86f).toInt()
                    val params = WindowManager.LayoutParams(
                        width, -2, if (Build.VERSION.SDK_INT >= 26) 2038 else 2002, 424, -3
                    )
                    params.gravity = 17
                    manager.addView(layout, params)
                    // The reference is stored only after addView succeeds, so
                    // dismissIncomingCallOverlay never tries to remove a view that was not
                    // attached.
                    AppHelpers.incomingCallView = layout
                    Log.i("IncomingCallOverlay", "来电悬浮窗已显示: " + title + " video=" + isVideo)
                    // Returning here skips the permission toast. Only a missing permission or a
                    // failed build reaches it.
                    return
                } catch (e: Throwable) {
                    CheckResult.logFailure("显示来电悬浮窗失败: ", e.message, "IncomingCallOverlay")
                    // Clearing the shared reference leaves dismissIncomingCallOverlay nothing
                    // stale to remove.
                    AppHelpers.incomingCallView = null
                }
            }
            Toast.makeText(
                activity,
                "来电悬浮窗未开启：请在设置里授予「显示在其他应用上层」权限",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onCallStatusChanged(status: VoipCallStatus) {
        // Status events are ignored when no call state exists or the state is marked inactive.
        val cur = callState.value ?: return
        if (!cur.isActive) return
        when (status) {
            // ENDED and IDLE clear the call the same way onCallFinished does, but without starting
            // a sync.
            VoipCallStatus.ENDED, VoipCallStatus.IDLE -> {
                callState.value = null
                callActive.value = false
                dismissIncomingCallOverlay()
            }
            else -> {
                // Other statuses are copied into the state. The overlay stays only while the
                // status is RINGING_IN, and any other status removes it.
                callState.value = cur.copy(status = status)
                if (status != VoipCallStatus.RINGING_IN) dismissIncomingCallOverlay()
            }
        }
    }

    // 移除当前显示的来电悬浮窗，移除失败时忽略
    private fun dismissIncomingCallOverlay() {
        // The shared reference is cleared before removeView, so a failed removal still leaves no
        // stale view behind. The WindowManager comes from the view's own context.
        val view = AppHelpers.incomingCallView
        if (view != null) {
            AppHelpers.incomingCallView = null
            try {
                (view.context.getSystemService("window") as WindowManager).removeView(view)
            } catch (e: Throwable) {
            }
        }
    }
}
