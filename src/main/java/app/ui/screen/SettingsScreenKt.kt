/*
 * Settings UI for a watch app, built with Compose: SettingsScreen keeps the current SettingsPage
 * and fades between pages through SettingsPageContent, with a logout confirmation dialog drawn
 * above them. Each screen function creates a scaling list state centred on item 0 and gives its
 * remembered MutableState holders, coroutine scope and context to an item-builder function inside
 * WatchScalingColumn. The builders and the background work read and write those same holders.
 * Background work includes the log export, storage loading, the update check and download, and the
 * keep-alive status refresh on resume. The small row and block composables at the end draw the
 * storage legend, changelog, author and keep-alive rows.
 */
package app.ui.screen

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Text
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChangelogEntry
import com.brinorex.wxkids.data.model.FullSyncStatus
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.Md3eDialogHost
import app.ui.components.SmallSpacing
import app.ui.components.UpdateDialog
import app.ui.components.WatchScalingColumn
import app.core.AppUtils
import app.storage.StorageUsage
import app.data.repo.NotificationHelper
import app.chat.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.UpdateInstaller
import app.voice.UpdateInfo
import com.brinorex.wxkids.data.model.AppInfoKt

/**
 * Settings screen that switches between the main list and its sub-pages.
 */
@Composable
fun SettingsScreen(
    data: HomeViewModel,
    onReLogin: () -> Unit,
    onSettingsAction: () -> Unit,
    fullSyncStatus: FullSyncStatus,
    modifier: Modifier = Modifier
) {
    // Starts on MAIN and changes only through onNavigate or the back handler; it uses remember,
    // not rememberSaveable, so it returns to MAIN when the activity is recreated.
    var page by remember { mutableStateOf(SettingsPage.MAIN) }
    var showConfirmLogout by remember { mutableStateOf(false) }
    // Compose gives back presses to the enabled BackHandler composed last, so while the dialog is
    // open, back closes the dialog first and leaves the page as it is.
    BackHandler(enabled = page != SettingsPage.MAIN, onBack = { page = SettingsPage.MAIN })
    BackHandler(enabled = showConfirmLogout, onBack = { showConfirmLogout = false })

    // The Box stacks the dialog host above the animated pages, so the dialog overlays whatever
    // page is showing.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.background)
    ) {
        // The content lambda must use target rather than page, so the outgoing page keeps drawing
        // its old content while it fades out.
        AnimatedContent(
            targetState = page,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "settings_nav"
        ) { target ->
            SettingsPageContent(
                page = target,
                data = data,
                fullSyncStatus = fullSyncStatus,
                onSettingsAction = onSettingsAction,
                onNavigate = { page = it },
                onLogoutClick = { showConfirmLogout = true }
            )
        }

        // Shown only while the logout confirmation is requested.
        Md3eDialogHost(if (showConfirmLogout) Unit else null) {
            // Confirming calls onReLogin directly and does not reset showConfirmLogout, so the
            // dialog stays up until it is dismissed or this composable leaves composition.
            LogoutConfirmContent(onConfirm = onReLogin, onDismiss = { showConfirmLogout = false })
        }
    }
}

/**
 * Main settings list; it owns the log-export state, so the state resets each time this screen is
 * composed again.
 */
@Composable
fun SettingsMainScreen(
    onBack: () -> Unit,
    onNavigate: (SettingsPage) -> Unit,
    onLogoutClick: () -> Unit,
    onFullSyncClick: () -> Unit,
    fullSyncStatus: FullSyncStatus
) {
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // These holders are passed as objects rather than values, so the list items and
    // ResultToastTask read and change the same flag and status text.
    val isExporting = remember { mutableStateOf(false) }
    val exportStatus = remember { mutableStateOf("") }

    // Starts a log export unless one is already running.
    fun startLogExport() {
        if (!isExporting.value) {
            isExporting.value = true
            exportStatus.value = "准备中"
            Toast.makeText(context, "正在生成日志文件...", Toast.LENGTH_SHORT).show()
            // The job runs in the composition-bound scope, so leaving the screen cancels an
            // unfinished export.
            coroutineScope.launch {
                ResultToastTask(context, coroutineScope, exportStatus, isExporting)
            }
        }
    }

    // The callback ignores the granted/denied result, so the export starts after the permission
    // prompt whatever the user chose.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        startLogExport()
    }

    WatchScalingColumn(state = listState, itemSpacing = SmallSpacing) {
        // The arguments are positional and must follow settingsMainItems' parameter order;
        // onExportLogs reuses the same guarded start as the permission callback.
        settingsMainItems(
            onBack,
            onNavigate,
            fullSyncStatus,
            onFullSyncClick,
            context,
            isExporting,
            exportStatus,
            permissionLauncher,
            coroutineScope,
            onLogoutClick,
            onExportLogs = { startLogExport() }
        )
    }
}

@Composable
fun GeneralDisplaySubScreen(onBack: () -> Unit) {
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    WatchScalingColumn(state = listState, itemSpacing = SmallSpacing) {
        generalDisplayItems(onBack)
    }
}

@Composable
fun CommonSettingsSubScreen(onBack: () -> Unit) {
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    // Both settings are read during composition and passed to the builder as they are at that
    // moment.
    val keepScreenOn = AppSettings.keepScreenOn
    val blockSwipeBack = AppSettings.blockSwipeBack
    WatchScalingColumn(state = listState, itemSpacing = SmallSpacing) {
        commonSettingsItems(onBack, keepScreenOn, blockSwipeBack)
    }
}

@Composable
fun NotificationSettingsSubScreen(onBack: () -> Unit) {
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val context = LocalContext.current
    val notificationEnabled = AppSettings.isNotificationEnabled
    // Inverted here, so the builder gets true when notification content should be hidden.
    val hideNotificationContent = !AppSettings.showNotificationContent
    val callRingtoneEnabled = AppSettings.isCallRingtoneEnabled
    WatchScalingColumn(state = listState, itemSpacing = SmallSpacing) {
        // Argument order differs from the declarations above and must follow
        // notificationSettingsItems' parameters.
        notificationSettingsItems(notificationEnabled, onBack, callRingtoneEnabled, hideNotificationContent, context)
    }
}

@Composable
fun ChatSettingsSubScreen(onBack: () -> Unit) {
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    WatchScalingColumn(state = listState, itemSpacing = SmallSpacing) {
        chatSettingsItems(onBack)
    }
}

@Composable
fun StorageSyncSubScreen(onBack: () -> Unit, onOpenStorageBreakdown: () -> Unit) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val coroutineScope = rememberCoroutineScope()
    // Starts with an empty StorageUsage and isLoading true, which loadStorageInfo is given to
    // update; the effect keyed on Unit runs once each time the screen enters composition.
    val storageUsage = remember { mutableStateOf(StorageUsage()) }
    val isLoading = remember { mutableStateOf(true) }
    // Shared with the list items, which use it to track a running clear.
    val isClearing = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        loadStorageInfo(context, isLoading, storageUsage)
    }
    WatchScalingColumn(state = listState, itemSpacing = SmallSpacing) {
        storageSyncItems(onOpenStorageBreakdown, isLoading, storageUsage, onBack, isClearing, coroutineScope, context)
    }
}

/**
 * One legend line: a coloured dot, a label that takes the spare width, the formatted size and the
 * share of the total.
 */
@Composable
fun StorageLegendRow(label: String, bytes: Long, totalBytes: Long, color: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 1.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val dotSize = 7.dp
        Box(
            modifier = Modifier
                .size(dotSize)
                .clip(CircleShape)
                .background(color)
        )
        // Gap the same width as the dot.
        Spacer(modifier = Modifier.width(dotSize))
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = ColorPalette.textPrimary,
            fontSize = FontSizes.small
        )
        Text(
            text = NotificationHelper.formatSize(bytes),
            color = Color.White,
            fontSize = FontSizes.small,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.width(5.dp))
        // Truncates, not rounds: 1,536 of 10,000 bytes gives 15.36, shown as 15%. A total of zero
        // or less shows 0, and bytes above the total clamp to 100.
        val percent = if (totalBytes <= 0L) 0 else ((bytes.toDouble() / totalBytes * 100.0).toInt()).coerceIn(0, 100)
        Text(
            text = "$percent%",
            color = ColorPalette.textSecondary,
            fontSize = FontSizes.tiny
        )
    }
}

@Composable
fun StorageBreakdownSubScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val coroutineScope = rememberCoroutineScope()
    val storageUsage = remember { mutableStateOf(StorageUsage()) }
    val isLoading = remember { mutableStateOf(true) }
    // Status text shared with the breakdown items for clear actions.
    val clearStatus = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        loadStorageInfo(context, isLoading, storageUsage)
    }
    WatchScalingColumn(state = listState, itemSpacing = SmallSpacing) {
        storageBreakdownItems(onBack, isLoading, storageUsage, context, coroutineScope, clearStatus)
    }
}

@Composable
fun AboutSubScreen(onBack: () -> Unit) {
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The newer version the version row's check found, its download's progress and whether the
    // download runs (UpdateInstaller sets it false when it fails).
    val update = remember { mutableStateOf<UpdateInfo?>(null) }
    // Stays -1 until UpdateInstaller reports progress.
    val progress = remember { mutableIntStateOf(-1) }
    // Nullable, but the dialog only checks for true, so null and false both show the idle state.
    val downloading = remember { mutableStateOf<Boolean?>(false) }
    WatchScalingColumn(state = listState, itemSpacing = SmallSpacing) {
        aboutItems(onBack) {
            coroutineScope.launch {
                val found = try {
                    // Runs on the IO dispatcher and compares against the current changelog
                    // version; a null result means no newer version.
                    withContext(Dispatchers.IO) { UpdateInfo.check(AppInfoKt.getCURRENT_CHANGELOG().version) }
                } catch (t: Throwable) {
                    Toast.makeText(context, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                if (found == null) Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show()
                // Storing null keeps the dialog hidden; a non-null value opens it below.
                update.value = found
            }
        }
    }
    // The dialog stays composed while update is set; its dismiss callback clears update and so
    // removes it.
    update.value?.let { info ->
        UpdateDialog(info.version, info.announcement, progress.intValue, downloading.value == true, {
            // Set before the launch so the dialog switches to the downloading state at once; the
            // installer then updates progress and downloading itself.
            downloading.value = true
            coroutineScope.launch { UpdateInstaller(context, info, progress, downloading).install() }
        }, { update.value = null })
    }
}

/**
 * One changelog entry: a version pill that is filled for the current version, then update and fix
 * sections that appear only when their lists are non-empty.
 */
@Composable
fun ChangelogVersionBlock(entry: ChangelogEntry, isCurrent: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(if (isCurrent) ColorPalette.primary else ColorPalette.surface)
                    .padding(horizontal = 7.dp, vertical = 2.dp)
            ) {
                Text(
                    text = "v${entry.version}",
                    color = if (isCurrent) ColorPalette.onPrimary else ColorPalette.primary,
                    fontSize = FontSizes.tiny,
                    fontWeight = FontWeight.Bold
                )
            }
            if (isCurrent) {
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = "当前版本",
                    color = ColorPalette.textSecondary,
                    fontSize = FontSizes.tiny
                )
            }
        }
        if (entry.updates.isNotEmpty()) {
            Spacer(modifier = Modifier.height(5.dp))
            AboutSectionTitle("更新内容", ColorPalette.primary)
            for (line in entry.updates) {
                AboutBulletLine(line)
            }
        }
        if (entry.fixes.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            AboutSectionTitle("修复内容", ColorPalette.secondary)
            for (line in entry.fixes) {
                AboutBulletLine(line)
            }
        }
        // The placeholder note appears only for the current entry; an older entry with both lists
        // empty shows just its pill.
        if (isCurrent && entry.updates.isEmpty() && entry.fixes.isEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "更新说明待补充",
                color = ColorPalette.textSecondary,
                fontSize = FontSizes.tiny
            )
        }
    }
}

/**
 * Bold section heading with tight vertical padding, used above each changelog list.
 */
@Composable
fun AboutSectionTitle(text: String, color: Color) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 2.dp, bottom = 3.dp),
        color = color,
        fontSize = FontSizes.small,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Top alignment keeps the bullet beside the first line when the text wraps.
 */
@Composable
fun AboutBulletLine(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 1.5.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "•",
            color = ColorPalette.textSecondary,
            fontSize = FontSizes.small,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = text,
            color = ColorPalette.textPrimary,
            fontSize = FontSizes.small,
            lineHeight = FontSizes.smallLineHeight
        )
    }
}

/**
 * Round, cropped 32 dp avatar next to a name label.
 */
@Composable
fun AboutAuthorRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Author avatar drawable
        Image(
            painter = painterResource(id = 2130968576),
            contentDescription = "Robin.",
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        // Gap between the avatar and the name.
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = "Robin.",
            color = Color.White,
            fontSize = FontSizes.body,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Keep-alive screen; its status holder is refreshed on resume so changes made in system settings
 * show when the user returns.
 */
@Composable
fun KeepAliveSubScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    // Read once per composition and passed to the builder as a value.
    val foregroundKeepAliveEnabled = AppSettings.isForegroundKeepAliveEnabled
    // The first read happens on the composition thread when the screen is first built.
    val keepAliveState = remember { mutableStateOf(AppUtils.readKeepAliveStatus(context)) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-reads the keep-alive state whenever the screen comes back to the foreground.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                keepAliveState.value = AppUtils.readKeepAliveStatus(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops updates after the screen leaves; keying on
        // lifecycleOwner registers again if the owner changes.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    WatchScalingColumn(state = listState, itemSpacing = SmallSpacing) {
        keepAliveItems(onBack, keepAliveState, foregroundKeepAliveEnabled, context, coroutineScope)
    }
}

/**
 * Like StorageLegendRow, but the value takes the status colour and the label is cut to one line
 * with an ellipsis, so a long label cannot push the value onto a new line.
 */
@Composable
fun KeepAliveStateRow(label: String, value: String, color: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 1.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val dotSize = 7.dp
        Box(
            modifier = Modifier
                .size(dotSize)
                .clip(CircleShape)
                .background(color)
        )
        Spacer(modifier = Modifier.width(dotSize))
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = ColorPalette.textPrimary,
            fontSize = FontSizes.small,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = value,
            color = color,
            fontSize = FontSizes.small,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
    }
}
