package app.ui.screen

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults
import app.chat.HomeViewModel
import app.core.AppUtils
import app.data.repo.NotificationHelper
import app.storage.StorageUsage
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.Card
import app.ui.components.PageHeader
import app.ui.components.PillButton
import app.ui.components.PrimaryButton
import app.ui.components.StatusPill
import app.ui.components.TinySpacing
import app.ui.components.VectorIcons
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.FullSyncStatus
import androidx.activity.compose.LocalActivity
import app.ui.ChatActions
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.AppInfoKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The page [page] of the settings screen: the main list, whose entries open the sub-pages through
 * [onNavigate] and whose back is [onSettingsAction] (it closes the settings), or one sub-page, whose
 * back returns to the main list. The full sync of the main list is the activity's (ChatActions 3).
 */
@Composable
fun AnimatedContentScope.SettingsPageContent(
    page: SettingsPage,
    data: HomeViewModel,
    fullSyncStatus: FullSyncStatus,
    onSettingsAction: () -> Unit,
    onNavigate: (SettingsPage) -> Unit,
    onLogoutClick: () -> Unit,
) {
    val toMain = { onNavigate(SettingsPage.MAIN) }
    val activity = LocalActivity.current as MainActivity
    when (page) {
        // Back from the main list leaves the settings: the screen's own back handler is off there.
        SettingsPage.MAIN -> SettingsMainScreen(
            onBack = onSettingsAction,
            onNavigate = onNavigate,
            onLogoutClick = onLogoutClick,
            onFullSyncClick = { ChatActions(activity, 3) },
            fullSyncStatus = fullSyncStatus,
        )
        SettingsPage.KEEPALIVE -> KeepAliveSubScreen(toMain)
        SettingsPage.NOTIFY -> NotificationSettingsSubScreen(toMain)
        SettingsPage.GENERAL -> GeneralDisplaySubScreen(toMain)
        SettingsPage.COMMON -> CommonSettingsSubScreen(toMain)
        SettingsPage.CHAT -> ChatSettingsSubScreen(toMain)
        // The Shizuku page's items are not rebuilt yet and no entry of the main list opens it;
        // should the page be reached, the keep-alive page it belongs to shows instead.
        SettingsPage.SHIZUKU -> KeepAliveSubScreen(toMain)
        SettingsPage.STORAGE -> StorageSyncSubScreen(toMain) { onNavigate(SettingsPage.STORAGE_BREAKDOWN) }
        // Back from the breakdown returns to the storage page it was opened from.
        SettingsPage.STORAGE_BREAKDOWN -> StorageBreakdownSubScreen { onNavigate(SettingsPage.STORAGE) }
        SettingsPage.ABOUT -> AboutSubScreen(toMain)
    }
}

/** Asks before logging out; confirming runs [onConfirm]. */
@Composable
fun LogoutConfirmContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("退出登录？", color = ColorPalette.white, fontSize = FontSizes.body, fontWeight = FontWeight.Bold)
        Text(
            "退出后需要重新扫码登录",
            color = ColorPalette.textSecondary,
            fontSize = FontSizes.small,
            textAlign = TextAlign.Center,
        )
        CallbackConfirmButton("退出登录", ColorPalette.error, Color.White, Modifier.fillMaxWidth(), onConfirm)
        CallbackConfirmButton("取消", Color(0x1FFFFFFF), Color.White, Modifier.fillMaxWidth(), onDismiss)
    }
}

/** A settings switch bound to one flag; [onChange] stores the new value. */
private fun ScalingLazyListScope.toggleItem(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    item {
        ToggleChip(
            checked = checked,
            onCheckedChange = onChange,
            label = { Text(label, maxLines = 2) },
            toggleControl = { Switch(checked = checked, onCheckedChange = null) },
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            colors = ToggleChipDefaults.toggleChipColors(
                checkedStartBackgroundColor = ColorPalette.checkedChipBackground,
                checkedEndBackgroundColor = ColorPalette.checkedChipBackground,
                uncheckedStartBackgroundColor = ColorPalette.chipBackground,
                uncheckedEndBackgroundColor = ColorPalette.chipBackground,
            ),
        )
    }
}

/** An entry of the main list that opens [page]. */
private fun ScalingLazyListScope.pageItem(text: String, page: SettingsPage, onNavigate: (SettingsPage) -> Unit) {
    item {
        PillButton(
            text = text,
            onClick = { onNavigate(page) },
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            trailingIcon = { VectorIcons.chevronRightVectorIcon(ColorPalette.secondary) },
        )
    }
}

private fun ScalingLazyListScope.headerItem(title: String, onBack: () -> Unit) {
    item { PageHeader(title, onBack, Modifier.fillMaxWidth(0.94f)) }
}

private fun ScalingLazyListScope.tipItem(text: String) {
    item {
        Text(
            text,
            modifier = Modifier.fillMaxWidth(0.9f).padding(vertical = 4.dp),
            color = ColorPalette.textSecondary,
            fontSize = FontSizes.tiny,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The main settings list: the sub-pages, the full sync, the log export (which asks for the storage
 * permission first on Android 9 and older, and runs whatever the answer) and the logout.
 */
fun ScalingLazyListScope.settingsMainItems(
    onBack: () -> Unit,
    onNavigate: (SettingsPage) -> Unit,
    fullSyncStatus: FullSyncStatus,
    onFullSyncClick: () -> Unit,
    context: Context,
    isExporting: MutableState<Boolean>,
    exportStatus: MutableState<String>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    coroutineScope: CoroutineScope,
    onLogoutClick: () -> Unit,
    onExportLogs: () -> Unit,
) {
    headerItem("设置", onBack)
    pageItem("后台保活", SettingsPage.KEEPALIVE, onNavigate)
    pageItem("通知设置", SettingsPage.NOTIFY, onNavigate)
    pageItem("聊天设置", SettingsPage.CHAT, onNavigate)
    pageItem("通用设置", SettingsPage.COMMON, onNavigate)
    pageItem("显示大小", SettingsPage.GENERAL, onNavigate)
    pageItem("数据与存储", SettingsPage.STORAGE, onNavigate)
    item {
        // A running sync ignores taps; the last result is shown under the title.
        val result = fullSyncStatus.lastResult
        PillButton(
            text = if (fullSyncStatus.running) "正在全量同步…" else "全量同步",
            onClick = { if (!fullSyncStatus.running) onFullSyncClick() },
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            subtitle = if (fullSyncStatus.running || result == null) null else result.message.ifBlank { null },
            leadingIcon = { VectorIcons.refreshVectorIcon(ColorPalette.primary) },
        )
    }
    item {
        PillButton(
            text = if (isExporting.value) "正在导出日志" else "导出日志",
            onClick = {
                val needsPermission = Build.VERSION.SDK_INT <= 28 &&
                    AppUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                if (needsPermission) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    onExportLogs()
                }
            },
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            subtitle = if (isExporting.value && exportStatus.value.isNotBlank()) exportStatus.value else null,
            leadingIcon = { VectorIcons.fileVectorIcon(ColorPalette.primary) },
        )
    }
    pageItem("关于", SettingsPage.ABOUT, onNavigate)
    item {
        PillButton(
            text = "退出登录",
            onClick = onLogoutClick,
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            leadingIcon = { VectorIcons.powerVectorIcon(ColorPalette.error) },
            containerColor = ColorPalette.errorDark,
        )
    }
}

/** Display size: the scale of the whole app, in 5% steps, and its reset. */
fun ScalingLazyListScope.generalDisplayItems(onBack: () -> Unit) {
    headerItem("显示大小", onBack)
    item {
        val scale = AppSettings.displayScale
        Card(modifier = Modifier.fillMaxWidth(0.94f)) {
            Text(
                "${Math.round(scale * 100)}%",
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.white,
                fontSize = FontSizes.body,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                PrimaryButton("缩小", DisplayScaleLambda(scale - 0.05f), Modifier.weight(1f), enabled = scale > 0.7f)
                PrimaryButton("放大", DisplayScaleLambda(scale + 0.05f), Modifier.weight(1f), enabled = scale < 1.4f)
            }
        }
    }
    item {
        PillButton(
            text = "恢复默认",
            onClick = DisplayScaleLambda(1.0f),
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
        )
    }
}

/** Screen and gesture settings. */
fun ScalingLazyListScope.commonSettingsItems(onBack: () -> Unit, keepScreenOn: Boolean, blockSwipeBack: Boolean) {
    headerItem("通用设置", onBack)
    toggleItem("保持屏幕常亮", keepScreenOn) { AppSettings.updateKeepScreenOn(it) }
    toggleItem("禁用右滑返回", blockSwipeBack) { AppSettings.updateBlockSwipeBack(it) }
}

/** Notification settings; [hideNotificationContent] is the inverted "show content" flag. */
fun ScalingLazyListScope.notificationSettingsItems(
    notificationEnabled: Boolean,
    onBack: () -> Unit,
    callRingtoneEnabled: Boolean,
    hideNotificationContent: Boolean,
    context: Context,
) {
    headerItem("通知设置", onBack)
    toggleItem("新消息通知", notificationEnabled) { AppSettings.updateNotificationEnabled(it) }
    toggleItem("隐藏通知内容", hideNotificationContent) { AppSettings.updateShowNotificationContent(!it) }
    toggleItem("来电铃声", callRingtoneEnabled) { AppSettings.updateCallRingtoneEnabled(it) }
    toggleItem("云端通知", AppSettings.oppoCloudNotification) { enabled ->
        // The result of the vendor call is shown as it comes back.
        val result = AppSettings.updateOppoCloudNotification(enabled, context)
        Toast.makeText(context, result.toString(), Toast.LENGTH_SHORT).show()
    }
}

/** Chat behaviour: the four switches of SettingsSwitchLambdas. */
fun ScalingLazyListScope.chatSettingsItems(onBack: () -> Unit) {
    headerItem("聊天设置", onBack)
    toggleItem("发送后自动返回", AppSettings.autoBackAfterSend) { AppSettings.updateAutoBackAfterSend(it) }
    toggleItem("自动弹出输入法", AppSettings.autoFocusInput) { AppSettings.updateAutoFocusInput(it) }
    toggleItem("语音自动转文字", AppSettings.autoVoiceTranscribe) { AppSettings.updateAutoVoiceTranscribe(it) }
    toggleItem("视频手动下载", AppSettings.manualVideoDownload) { AppSettings.updateManualVideoDownload(it) }
}

/** Storage: the total the app uses, the way to the breakdown and the cache cleaning. */
fun ScalingLazyListScope.storageSyncItems(
    onOpenStorageBreakdown: () -> Unit,
    isLoading: MutableState<Boolean>,
    storageUsage: MutableState<StorageUsage>,
    onBack: () -> Unit,
    isClearing: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    context: Context,
) {
    headerItem("数据与存储", onBack)
    item {
        val usage = storageUsage.value
        PillButton(
            text = "存储占用",
            onClick = onOpenStorageBreakdown,
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            subtitle = if (isLoading.value) "正在统计…" else NotificationHelper.formatSize(usage.totalSize) + " · " + usage.fileCount + " 个文件",
            leadingIcon = { VectorIcons.storageVectorIcon(ColorPalette.primary) },
            trailingIcon = { VectorIcons.chevronRightVectorIcon(ColorPalette.secondary) },
        )
    }
    item {
        PillButton(
            text = if (isClearing.value) "正在清理…" else "清理缓存",
            onClick = {
                // A running clean ignores taps; the usage is counted again afterwards.
                if (!isClearing.value) {
                    isClearing.value = true
                    coroutineScope.launch {
                        val freed = withContext(Dispatchers.IO) { NotificationHelper.clearAppCache(context) }
                        isClearing.value = false
                        Toast.makeText(context, "已清理 " + NotificationHelper.formatSize(freed), Toast.LENGTH_SHORT).show()
                        loadStorageInfo(context, isLoading, storageUsage)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            leadingIcon = { VectorIcons.trashVectorIcon(ColorPalette.primary) },
        )
    }
}

/** Storage by category, with the volume's free space, and a recount. */
fun ScalingLazyListScope.storageBreakdownItems(
    onBack: () -> Unit,
    isLoading: MutableState<Boolean>,
    storageUsage: MutableState<StorageUsage>,
    context: Context,
    coroutineScope: CoroutineScope,
    clearStatus: MutableState<String>,
) {
    headerItem("存储占用", onBack)
    item {
        Card(modifier = Modifier.fillMaxWidth(0.94f)) {
            StorageSyncCardContent(isLoading, storageUsage)
        }
    }
    item {
        PillButton(
            text = "重新统计",
            onClick = {
                if (!isLoading.value) {
                    clearStatus.value = ""
                    coroutineScope.launch { loadStorageInfo(context, isLoading, storageUsage) }
                }
            },
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            subtitle = clearStatus.value.ifBlank { null },
            leadingIcon = { VectorIcons.refreshVectorIcon(ColorPalette.primary) },
        )
    }
}

/** About: the version, the author and the change log, newest first. */
fun ScalingLazyListScope.aboutItems(onBack: () -> Unit, onVersionClick: () -> Unit) {
    headerItem("关于", onBack)
    item {
        Card(modifier = Modifier.fillMaxWidth(0.94f)) {
            AboutAuthorRow()
            Spacer(Modifier.height(4.dp))
            // The version row checks for an update.
            Text("版本 v" + AppInfoKt.getCURRENT_CHANGELOG().version, color = ColorPalette.textSecondary, fontSize = FontSizes.small,
                modifier = Modifier.clickable(onClick = onVersionClick))
        }
    }
    item { SettingsChevronItem(this) }
}

/**
 * Keep-alive: the state read from the system ([keepAliveState], read again on resume), the
 * foreground keep-alive switch and the battery optimisation whitelist.
 */
fun ScalingLazyListScope.keepAliveItems(
    onBack: () -> Unit,
    keepAliveState: MutableState<KeepAliveSnapshot>,
    foregroundKeepAliveEnabled: Boolean,
    context: Context,
    coroutineScope: CoroutineScope,
) {
    headerItem("后台保活", onBack)
    item {
        val state = keepAliveState.value
        Card(modifier = Modifier.fillMaxWidth(0.94f)) {
            KeepAliveStateRow("保活服务", if (state.serviceRunning) "运行中" else "未运行", if (state.serviceRunning) ColorPalette.primary else ColorPalette.error)
            KeepAliveStateRow("守护任务", if (state.watchdogActive) "已启动" else "未启动", if (state.watchdogActive) ColorPalette.primary else ColorPalette.error)
            KeepAliveStateRow("电池优化白名单", if (state.batteryWhitelisted) "已加入" else "未加入", if (state.batteryWhitelisted) ColorPalette.primary else ColorPalette.error)
        }
    }
    toggleItem("前台保活服务", foregroundKeepAliveEnabled) { enabled ->
        AppSettings.updateForegroundKeepAlive(context, enabled)
        // The service state changes shortly after the switch; it is read again once it settled.
        coroutineScope.launch {
            kotlinx.coroutines.delay(600)
            keepAliveState.value = AppUtils.readKeepAliveStatus(context)
        }
    }
    item {
        val whitelisted = keepAliveState.value.batteryWhitelisted
        PillButton(
            text = "电池优化白名单",
            onClick = { app.chat.ui.MultiActionLambda(context, keepAliveState, 11).invoke() },
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            subtitle = if (whitelisted) "已加入，不受省电限制" else "未加入，点击申请",
            leadingIcon = { VectorIcons.batteryVectorIcon(ColorPalette.primary) },
            containerColor = if (whitelisted) ColorPalette.primaryMuted else ColorPalette.errorLight,
        )
    }
    tipItem("保活状态会在返回本页时刷新")
}
