/*
 * Turns kernel VoIP callbacks into shared Compose state and, while the app is not in the
 * foreground, into a system-window overlay for an incoming call. An incoming call resets each
 * per-call state, resolves a display name and publishes a RINGING_IN VoipCallState. Later status
 * changes copy that state forward, while ENDED, IDLE or onFinish clear it. The overlay view is
 * tracked in AppUtils.overlayLayout, and every path clears that field before calling removeView,
 * ignoring any throw, so at most one overlay is tracked at a time. The error and retry callbacks
 * only show toasts.
 */
package app.chat.ui

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.core.AppUtils
import app.voice2.AvatarCache
import app.data.repo.NotificationHelper
import app.kernel.AlitaKernel
import app.kernel.VoipCallListener
import app.util.AppHelper
import app.util.StringUtils
import app.util.TextUtils2
import app.voip.AcceptCallListener
import app.voip.IgnoreCallListener
import app.voip.RejectCallListener
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.VoipCallState
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType

/**
 * Its MutableState fields are the very objects held by the composable that created it, so each
 * assignment here is visible to the UI.
 */
class IncomingCallController(
    val activity: MainActivity,
    val pendingInvite: MutableState<VoipCallState?>,
    val muteState: MutableState<Boolean>,
    val speakerState: MutableState<Boolean>,
    val cameraState: MutableState<Boolean>,
    val hangupState: MutableState<Boolean>,
    val holdState: MutableState<Boolean>,
    val answerState: MutableState<Any?>,
    val dismissedFlag: MutableState<Boolean>,
    val endCallState: MutableState<Any?>,
    val reconnectState: MutableState<Any?>,
    val callState: MutableState<VoipCallState?>,
    val overlayShowing: MutableState<Boolean>
) : VoipCallListener() {

    /**
     * Clears the call and overlay flags, removes any tracked system overlay, then restarts sync on
     * the main view model. The reason argument is not read.
     */
    override fun onFinish(reason: String) {
        callState.value = null
        overlayShowing.value = false
        // The field is nulled before removeView, so a removal that throws still leaves no stale
        // reference, and the empty catch ignores a view that is already detached.
        val overlay = AppUtils.overlayLayout
        if (overlay != null) {
            AppUtils.overlayLayout = null
            try {
                (overlay.context.getSystemService("window") as WindowManager).removeView(overlay)
            } catch (th: Throwable) {
            }
        }
        // Sync restarts whether or not an overlay existed.
        activity.mainViewModel.startSync()
    }

    /**
     * Resets per-call state, publishes the ringing call, and only when
     * NotificationHelper.foregroundState is false tries to show the system overlay or the toast.
     */
    override fun onIncomingCall(fromUser: String, callType: VoipCallType) {
        var callName = fromUser
        // Each control state goes back to its default, so flags left from a previous call cannot
        // carry over into this one.
        pendingInvite.value = null
        muteState.value = false
        speakerState.value = false
        cameraState.value = false
        hangupState.value = false
        holdState.value = false
        answerState.value = null
        dismissedFlag.value = false
        endCallState.value = null
        reconnectState.value = null
        // The resolved name replaces the raw id only when it is not blank; a blank result leaves
        // callName equal to fromUser.
        val displayName = AlitaKernel.resolveDisplayName(fromUser)
        if (!StringUtils.isBlankText(displayName)) {
            callName = displayName
        }
        // Published before any overlay work, so the in-app UI shows the ringing call even if the
        // overlay fails.
        callState.value = VoipCallState(true, fromUser, callName, callType, VoipCallStatus.RINGING_IN)
        // In the foreground the method ends here; the overlay and toast are only for the
        // background case.
        if (!NotificationHelper.foregroundState) {
            val video = callType == VoipCallType.VIDEO
            val appCtx = activity.applicationContext
            // Without overlay permission it logs and falls through to the toast below.
            if (!Settings.canDrawOverlays(appCtx)) {
                Log.w("IncomingCallOverlay", "没有悬浮窗权限，跳过来电悬浮窗")
            } else {
                // An overlay left from an earlier call is removed first, so only the new one stays
                // tracked.
                val previous = AppUtils.overlayLayout
                if (previous != null) {
                    AppUtils.overlayLayout = null
                    try {
                        (previous.context.getSystemService("window") as WindowManager).removeView(previous)
                    } catch (th: Throwable) {
                    }
                }
                try {
                    val windowManager = appCtx.getSystemService("window") as WindowManager
                    // Sizes below are dp values times density, truncated to ints; at density 2.75,
                    // 16 dp padding becomes 44 px and the 56 dp avatar 154 px.
                    val scale = appCtx.resources.displayMetrics.density
                    // A blank name falls back to a fixed label, which is used both for the name
                    // text and for the accept listener.
                    val callName2 = if (StringUtils.isBlankText(callName)) "微信来电" else callName
                    val container = LinearLayout(appCtx)
                    container.setOrientation(1)
                    container.setGravity(1)
                    val px = (16 * scale).toInt()
                    val py = (14 * scale).toInt()
                    container.setPadding(px, py, px, py)
                    val bg = GradientDrawable()
                    bg.setCornerRadius((26 * scale).toInt().toFloat())
                    bg.setColor(-266855646)
                    bg.setStroke((1 * scale).toInt(), 867224569)
                    container.setBackground(bg)
                    val avatarSize = (56 * scale).toInt()
                    val avatarContainer = FrameLayout(appCtx)
                    val avatarLp = LinearLayout.LayoutParams(avatarSize, avatarSize)
                    avatarLp.gravity = 1
                    avatarLp.bottomMargin = (8 * scale).toInt()
                    avatarContainer.setLayoutParams(avatarLp)
                    val avatarFallback = TextView(appCtx)
                    // The fallback avatar shows the first character of the name, or a fixed
                    // character if that comes back blank.
                    val initial = TextUtils2.firstChars(1, callName2)
                    avatarFallback.setText(if (!StringUtils.isBlankText(initial)) initial else "微")
                    avatarFallback.setTextColor(-1)
                    avatarFallback.setTextSize(22.0f)
                    avatarFallback.setGravity(17)
                    val avBg = GradientDrawable()
                    avBg.setShape(1)
                    avBg.setColor(-14405569)
                    avatarFallback.setBackground(avBg)
                    avatarContainer.addView(avatarFallback, FrameLayout.LayoutParams(-1, -1))
                    // Hidden until the avatar has been loaded
                    val avatarImg = ImageView(appCtx)
                    avatarImg.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    avatarImg.setVisibility(View.GONE)
                    avatarContainer.addView(avatarImg, FrameLayout.LayoutParams(-1, -1))
                    // Loading is skipped for a blank id, and a throw from AvatarCache is only
                    // logged, so the overlay still appears with the text avatar.
                    if (!StringUtils.isBlankText(fromUser)) {
                        try {
                            AvatarCache.load(appCtx, fromUser, "", AvatarViewCallback(avatarImg), 0)
                        } catch (th4: Throwable) {
                            Log.w("IncomingCallOverlay", "加载来电头像失败: " + th4.message)
                        }
                    }
                    container.addView(avatarContainer)
                    val typeLabel = TextView(appCtx)
                    typeLabel.setText(if (video) "视频通话" else "语音通话")
                    typeLabel.setTextColor(-5190663)
                    typeLabel.setTextSize(11.0f)
                    typeLabel.setGravity(17)
                    typeLabel.setPadding(0, 0, 0, (2 * scale).toInt())
                    val nameLabel = TextView(appCtx)
                    nameLabel.setText(callName2)
                    nameLabel.setTextColor(-1)
                    nameLabel.setTextSize(15.0f)
                    nameLabel.setGravity(17)
                    nameLabel.setMaxLines(1)
                    nameLabel.setEllipsize(TextUtils.TruncateAt.END)
                    nameLabel.setPadding(0, 0, 0, (10 * scale).toInt())
                    val buttonRow = LinearLayout(appCtx)
                    buttonRow.setOrientation(0)
                    buttonRow.setGravity(17)
                    // Reject takes no call data, while accept passes the context, id, display name
                    // and video flag to AcceptCallListener.
                    val rejectBtn = AppUtils.createPillButton(appCtx, scale, "拒绝", 738147120, -30339) { RejectCallListener.onClick(null) }
                    val acceptBtn = AppUtils.createPillButton(appCtx, scale, "接听", -5190663, -15723492) { AcceptCallListener(appCtx, fromUser, callName2, video).onClick(null) }
                    // Both buttons have zero width and weight 1, so they split the row equally,
                    // with an 8 dp gap after reject.
                    val rejectLp = LinearLayout.LayoutParams(0, -2, 1.0f)
                    rejectLp.setMarginEnd((8 * scale).toInt())
                    val acceptLp = LinearLayout.LayoutParams(0, -2, 1.0f)
                    buttonRow.addView(rejectBtn, rejectLp)
                    buttonRow.addView(acceptBtn, acceptLp)
                    container.addView(typeLabel)
                    container.addView(nameLabel)
                    container.addView(buttonRow)
                    val ignoreLink = TextView(appCtx)
                    ignoreLink.setText("忽略通话")
                    ignoreLink.setTextColor(-1711276033)
                    ignoreLink.setTextSize(11.0f)
                    ignoreLink.setGravity(17)
                    ignoreLink.setPadding(0, (10 * scale).toInt(), 0, (2 * scale).toInt())
                    ignoreLink.setClickable(true)
                    ignoreLink.setOnClickListener(IgnoreCallListener())
                    container.addView(ignoreLink, LinearLayout.LayoutParams(-1, -2))
                    // The window is 86% of the screen width; a 1080 px screen gives 928.8,
                    // truncated to 928 px.
                    val width = (appCtx.resources.displayMetrics.widthPixels * 0.86f).toInt()
                    // The window type depends on the API level, with 26 as the boundary.
                    val winMode = if (Build.VERSION.SDK_INT >= 26) 2038 else 2002
                    val wlp = WindowManager.LayoutParams(width, -2, winMode, 424, -3)
                    wlp.gravity = 17
                    // The view is stored in AppUtils.overlayLayout only after addView succeeds,
                    // and the return that follows skips the toast.
                    windowManager.addView(container, wlp)
                    AppUtils.overlayLayout = container
                    Log.i("IncomingCallOverlay", "来电悬浮窗已显示: " + callName2 + " video=" + video)
                    return
                } catch (th5: Throwable) {
                    // Any failure while building or adding the window is reported and the tracked
                    // field cleared, then control falls through to the toast.
                    LogReporter.report("显示来电悬浮窗失败: ", th5.message, "IncomingCallOverlay", true)
                    AppUtils.overlayLayout = null
                }
            }
            // Reached when the permission is missing or the overlay could not be shown
            Toast.makeText(activity, "来电悬浮窗未开启：请在设置里授予「显示在其他应用上层」权限", 1).show()
        }
    }

    /**
     * Acts only while a call is active; a null or inactive state ignores all status changes.
     */
    override fun onCallStatusChanged(status: VoipCallStatus) {
        val state = callState.value
        if (state != null && state.isActive) {
            // ENDED or IDLE clears the call, the mute flag and the overlay flag, then removes the
            // window. Any other status keeps the call and records the new status.
            if (status == VoipCallStatus.ENDED || status == VoipCallStatus.IDLE) {
                callState.value = null
                muteState.value = false
                overlayShowing.value = false
                val overlay = AppUtils.overlayLayout
                if (overlay != null) {
                    AppUtils.overlayLayout = null
                    try {
                        (overlay.context.getSystemService("window") as WindowManager).removeView(overlay)
                    } catch (th: Throwable) {
                    }
                }
            } else {
                callState.value = state.copy(status = status)
                // Any status other than RINGING_IN removes the ringing overlay, while callState
                // stays set.
                if (status != VoipCallStatus.RINGING_IN) {
                    val overlay = AppUtils.overlayLayout
                    if (overlay != null) {
                        AppUtils.overlayLayout = null
                        try {
                            (overlay.context.getSystemService("window") as WindowManager).removeView(overlay)
                        } catch (th2: Throwable) {
                        }
                    }
                }
            }
        }
    }

    override fun onCallError(action: String?, code: Int, errorMsg: String, success: Boolean) {
        // On success the toast shows the short message; on failure it joins the prefix, the detail
        // from AppHelper.formatErrorDetail and a retry hint.
        Toast.makeText(activity, if (success) "已退出群聊" else "退出群聊失败" + AppHelper.formatErrorDetail(code, errorMsg) + "，请确认网络后重试", 1).show()
    }

    override fun onCallRetry(action: String?, code: Int, errorMsg: String, success: Boolean) {
        // Follows the same success or failure message pattern as onCallError, with its own texts.
        Toast.makeText(activity, if (success) "已删除联系人" else "删除联系人失败" + AppHelper.formatErrorDetail(code, errorMsg) + "，请确认网络后重试", 1).show()
    }
}
