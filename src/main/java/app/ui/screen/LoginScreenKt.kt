/*
 * Draws the watch login screen and its certificate-settings sub-screen. LoginScreen either shows
 * IlinkConfigSubScreen, when the openConfig flag is set, or fades in the QR content after a short
 * delay. The flags it works out from the QR state (loading, failed, a usable cached image,
 * config-only) are passed to LoginAnimatedContent, together with a setter for openConfig.
 * QrCodeFrame turns similar flags into the QR image plus an optional tinted overlay.
 * QrCenterAction, SpinningRefreshIcon and QrPlaceholderText fill that overlay or stand in for the
 * image.
 */
package app.ui.screen

import android.graphics.BitmapFactory
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Text

import app.theme.ColorPalette
import app.ui.ChatActionHandler
import app.ui.ILinkCertApplier
import com.brinorex.wxkids.R
import app.ui.components.VectorIcons
import app.ui.components.WatchScalingColumn
import app.keepalive.KeepAliveHelper

import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.QrStatus

import kotlinx.coroutines.delay

import java.io.File

@Composable
fun IlinkConfigSubScreen(action: () -> Unit, callback: (String, String, () -> Unit, (String?) -> Unit) -> Unit) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState()
    // Both field values live only in this composition, so they start empty each time the
    // sub-screen opens.
    var ckSid by remember { mutableStateOf("") }
    var ckSak by remember { mutableStateOf("") }
    // Sends the trimmed field values to callback. On success it shows a toast, starts QR login and
    // then runs forwardAction; on error it shows the error text, or a default message when the
    // text is null.
    fun applyCert(forwardAction: () -> Unit) {
        callback(
            ckSid.trim(),
            ckSak.trim(),
            {
                context.toast(context.getString(R.string.settings_cfg_saved_start))
                context.startQrLoginAfterSettingsSaved()
                forwardAction()
            },
            { errorMsg ->
                context.toast(errorMsg ?: context.getString(R.string.config_error_msg_empty))
            }
        )
    }

    BackHandler(onBack = action)
    WatchScalingColumn(
        state = listState,
        contentPadding = PaddingValues(start = 10.dp, top = 12.dp, end = 10.dp, bottom = 0.dp),
        itemSpacing = 4.dp
    ) {
        // The first card applies the values with a no-op forward action. In LoginScreen's wiring,
        // a successful apply also clears openConfig, so either card leaves this sub-screen once
        // the apply succeeds.
        paddingItem()
        settingsCard(
            titleRes = R.string.settings_cfg_cert_title,
            textRes = R.string.settings_cfg_cert_desc,
            enabled = true,
            onClick = {
                applyCert {}
            }
        )
        paddingItem()
        listStartCenterEdit(
            value = ckSid,
            onValueChange = { ckSid = it },
            labelRes = R.string.settings_cfg_skey_label,
            placeholderRes = R.string.settings_config_field_cfg_skey_label_hint
        )
        paddingItem()
        listStartCenterEdit(
            value = ckSak,
            onValueChange = { ckSak = it },
            labelRes = R.string.settings_cfg_sid_label,
            placeholderRes = R.string.settings_config_field_cfg_sid_label_hint
        )

        paddingItem()
        // The same apply as the first card, but on success it also runs action, which is the back
        // callback.
        settingsCard(
            titleRes = R.string.settings_cfg_save_and_start_title,
            textRes = R.string.settings_cfg_log_debug_desc,
            enabled = true,
            onClick = {
                applyCert(action)
            }
        )
        centerCardsListEnd()
    }
}
@Composable
fun LoginScreen(
    qrCodeState: QrCodeState,
    loginMode: LoginMode,
    hasCachedQr: Boolean,
    actionHandler: ChatActionHandler,
    certApplier: ILinkCertApplier,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState()
    // When openConfig is true, the screen shows only the config sub-screen and returns early.
    var openConfig by remember { mutableStateOf(false) }
    var loginLogoVisible by remember { mutableStateOf(false) }
    var qrUpdated by remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once per entry into the composition: the logo and content appear
    // 700 ms after first composition.
    LaunchedEffect(Unit) {
        delay(700)
        loginLogoVisible = true
    }
    // Sets qrUpdated to true on first composition and whenever the QR path or status changes. The
    // next effect turns it back off, so it acts as a 300 ms pulse.
    LaunchedEffect(qrCodeState.qrPath, qrCodeState.status) {
        qrUpdated = true
    }
    // A change that lands during the 300 ms wait leaves qrUpdated true, so this effect does not
    // restart. The pulse therefore still ends 300 ms after it began.
    LaunchedEffect(qrUpdated) {
        if (qrUpdated) {
            delay(300)
            qrUpdated = false
        }
    }
    if (openConfig) {
        // The sub-screen gets remembered lambdas, so the same instances are kept across
        // recompositions. onApplyCert is rebuilt only when certApplier changes.
        val onBack= remember { { openConfig = false } }
        val onApplyCert = remember(certApplier) { { skey: String, sid: String, onSuccess: () -> Unit, onError: (String?) -> Unit ->
            certApplier.applyCert(ILinkCert(skey = skey, sid = sid)) { success, errorMsg ->
                if (success) {
                    onSuccess()
                    // The success path runs the sub-screen's onSuccess steps first and then closes
                    // the config view.
                    openConfig = false
                } else {
                    onError(errorMsg)
                }
            }
        }}
        IlinkConfigSubScreen(onBack,onApplyCert)
        return
    }
    val loading = qrCodeState.status == QrStatus.FETCHING
    val failed = qrCodeState.status == QrStatus.EXPIRED || qrCodeState.status == QrStatus.ERROR
    // A QR is usable only when the cached flag is set, the path is not blank and the file exists
    // on disk. The file check runs on every recomposition.
    val hasStableQr = hasCachedQr && !qrCodeState.qrPath.isBlank() && File(qrCodeState.qrPath).exists()
    // configOnly is true when there is no usable QR and no fetch is running; for example, an
    // EXPIRED status with no cached file gives configOnly = true.
    val configOnly = !hasStableQr && !loading

    // The content fades in over 350 ms and springs up from 88% scale. The callback passed last
    // lets the inner content open or close the config sub-screen.
    AnimatedVisibility(
        visible = loginLogoVisible,
        enter = fadeIn(animationSpec = tween(350)) +
                scaleIn(animationSpec = spring(dampingRatio = 0.8f), initialScale = 0.88f)
    ) {LoginAnimatedContent(listState,modifier,qrCodeState,hasCachedQr,loading,failed,hasStableQr,configOnly,qrUpdated,context,actionHandler,loginMode){t->openConfig=t}(this) }
}

@Composable
fun QrCenterAction(
    title:String,
    subtitle: String?,
    loading:Boolean,
    actionRequired:Boolean,
) {
    // When actionRequired is true, the circle, icon and title all switch to the error palette.
    // Otherwise they use the primary colours and a dark title.
    val titleColor = if(actionRequired) ColorPalette.errorDark else ColorPalette.primary
    val iconColor = if(actionRequired) ColorPalette.error else ColorPalette.primaryVariant
    val textColor = if(actionRequired) ColorPalette.error else Color(0xFF1A1C22)
    val subtitleColor = Color(0xFF5A6274)
    Column(
        modifier = Modifier.padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(titleColor),
            contentAlignment = Alignment.Center
        ) {
            // Icon priority: a spinner while loading, then a shield when action is required,
            // otherwise a static refresh icon.
            if (loading) {
                SpinningRefreshIcon(iconColor, Modifier.size(17.dp))
            } else if (actionRequired) {
                VectorIcons.shieldVectorIcon(iconColor, Modifier.size(17.dp))
            } else {
                VectorIcons.refreshVectorIcon(iconColor, Modifier.size(17.dp))
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = title,
            color = textColor,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
        // The second line is drawn only when a subtitle is given, so a null subtitle leaves just
        // the circle and the title.
        subtitle?.let {
            Text(
                text = it,
                color = subtitleColor,
                fontSize = 8.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun QrPlaceholderText() {
    // Shown in place of the QR when the image file exists but cannot be decoded; the message asks
    // the user to tap to refresh.
    Text(
        text = "二维码加载失败\n点击刷新重试",
        color = Color(0xFF4A5164),
        fontSize = 9.5.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 13.sp,
    )
}
@Composable
fun SpinningRefreshIcon(iconColorCvt:Color, modifier: Modifier) {
    // The angle runs from 0 to 360 degrees linearly every 900 ms and repeats without end. Each new
    // frame's angle is applied through rotate on the caller's modifier.
    val spinTransition = rememberInfiniteTransition(label = "qr_refresh_spin")
    val angle = spinTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900, easing = LinearEasing)
        ),
        label = "qr_refresh_angle"
    ).value
    VectorIcons.refreshVectorIcon(iconColorCvt, modifier.rotate(angle))
}

@Composable
internal fun QrCodeFrame(
    qrCodeState: QrCodeState,
    configOnly: Boolean,
    loading: Boolean,
    failed: Boolean,
    hasStableQr: Boolean,
    refreshOnly: Boolean,
    showCachedWhileRefreshing: Boolean,
    onClick: () -> Unit
) {
    // When configOnly is false, the title is always the first branch. Otherwise the first true
    // flag wins, in the order loading, failed, refreshOnly, showCachedWhileRefreshing. For
    // example, configOnly = true, loading = false and failed = true gives the third title; all
    // flags false gives an empty title.
    val title=when{
        !configOnly-> "配置证书"
        loading-> "获取中"
        failed-> "重新获取"
        refreshOnly-> "点击刷新"
        showCachedWhileRefreshing-> "刷新二维码"
        else-> ""
    }
    // A subtitle appears only when configOnly is false.
    val subtitle=if(!configOnly) "点击配置" else null
    // The overlay is hidden only when configOnly is true and all four other flags are false. In
    // every other case it covers the QR image.
    val showOverlay=!(configOnly && loading==false && failed==false && refreshOnly==false && showCachedWhileRefreshing==false)
    Box(
        modifier = Modifier.size(116.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(if(KeepAliveHelper.compactLayout) 24.dp else 16.dp),
                    ambientColor = Color.White.copy(alpha = 0.26f),
                    spotColor = ColorPalette.primary.copy(alpha = 0.34f)
                )
                .clip(RoundedCornerShape(if(!KeepAliveHelper.compactLayout) 16.dp else 24.dp))
                .background(Color.White)
                .padding(6.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            if (hasStableQr) {
                // Decoding is cached per path, so the file is read again only when qrPath changes.
                // If decodeFile returns null, the placeholder text is shown instead.
                val bitmap = remember(qrCodeState.qrPath) {
                    BitmapFactory.decodeFile(qrCodeState.qrPath)
                }
                if (bitmap != null) {
                    androidx.compose.foundation.Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "QR Code",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(5.dp)
                    )
                } else {
                    QrPlaceholderText()
                }
            }
            if (showOverlay) {
                // The overlay is semi-transparent white, given as ARGB literals. With configOnly
                // set and no failure it is 0xE6 alpha while loading and 0xCC otherwise; in all
                // other cases it is 0xF2, the most opaque.
                val qrAreaBg = when {
                    configOnly && !failed -> if (loading) 0xE6FFFFFF else 0xCCFFFFFF
                    else -> 0xF2FFFFFF
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(qrAreaBg)),
                    contentAlignment = Alignment.Center
                ) {
                    // actionRequired is !configOnly || failed, so a failure or a missing config
                    // switches the centre action to error colours and the shield icon.
                    QrCenterAction(
                        title,subtitle,loading,!configOnly||failed,
                    )
                }
            }
        }
    }
}
