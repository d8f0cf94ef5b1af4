/*
 * Builds the settings area of a watch app with Compose, where one page switcher swaps sub-screens
 * and a re-login dialog floats above them. SettingsScreen keeps the current SettingsPage and the
 * dialog flag in remembered state, passes both holders down to SettingsPageContent, and uses two
 * back handlers so that system back first closes the dialog and then returns to the main page.
 * Each sub-screen builds a scaling lazy list state and hands it to ProgressRow together with an
 * item builder. Small row composables draw changelog entries, keep-alive status and storage
 * shares. The storage screens compute their data once when they enter composition, and log export
 * goes through a busy flag.
 */
package app.ui.compose

import android.content.Context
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import app.chat.ui.MainActivityAction
import app.core.AppUtils
import app.data.repo.ChatSettingsState
import app.data.repo.formatBytes
import app.ui.components.ListSpacing
import app.ui.components.MD3eDialogHost
import app.ui.components.ProgressRow
import app.ui.theme.AppColors
import app.ui.theme.AppTextSizes
import com.brinorex.wxkids.R
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChangelogEntry
import com.brinorex.wxkids.data.model.FullSyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SettingsScreen(
    action: MainActivityAction,
    onReLogin: () -> Unit,
    onBack: () -> Unit,
    status: FullSyncStatus,
    modifier: Modifier = Modifier
) {
    // Both holders use plain remember, so the page and the dialog flag return to MAIN and closed
    // whenever SettingsScreen leaves composition and comes back.
    val currentPage = remember { mutableStateOf(SettingsPage.MAIN) }
    val showDialog = remember { mutableStateOf(false) }
    // This handler is active only off the main page, so back on MAIN falls through to whatever
    // handles back outside this screen.
    BackHandler(enabled = currentPage.value != SettingsPage.MAIN) {
        currentPage.value = SettingsPage.MAIN
    }
    // This handler is registered after the page handler. With the dispatcher's last-added-first
    // rule, back closes an open dialog before it changes the page.
    BackHandler(enabled = showDialog.value) {
        showDialog.value = false
    }
    Box(modifier = modifier.fillMaxSize().background(AppColors.background)) {
        // Each change of currentPage crossfades from the old page to the new one. The label only
        // names the transition for tooling.
        AnimatedContent(
            targetState = currentPage.value,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "settings_nav"
        ) { page ->
            SettingsPageContent(page, onBack, action, status, currentPage, showDialog)
        }
        // The host shows its content only while the item is non-null
        MD3eDialogHost(if (showDialog.value) Unit else null, null, null, null) {
            // The dialog content gets the re-login callback and the same flag that makes the host
            // show it.
            ReLoginDialogContent(onReLogin, showDialog)
        }
    }
}

@Composable
fun GeneralDisplaySubScreen(onBack: () -> Unit) {
    // Sub-screens follow a common pattern: a fresh scaling list state, ProgressRow with the shared
    // ListSpacing, and an extension builder that adds the rows and receives onBack.
    val listState = rememberScalingLazyListState()
    ProgressRow(listState, itemSpacing = ListSpacing) {
        generalDisplayItems(onBack)
    }
}

@Composable
fun AboutAuthorRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is cropped to fill a 32dp circle whatever the source image's aspect ratio.
        Image(
            painter = painterResource(R.drawable.author_avatar),
            contentDescription = "Nemo.",
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = "Nemo.",
            color = Color.White,
            fontSize = AppTextSizes.title,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
fun AboutSubScreen(onBack: () -> Unit) {
    val listState = rememberScalingLazyListState()
    ProgressRow(listState, itemSpacing = ListSpacing) {
        aboutItems(onBack)
    }
}

@Composable
fun ChangelogVersionBlock(entry: ChangelogEntry, isCurrent: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Version pill whose colours swap for the current entry: accent fill with
            // accent-coloured text on a current entry, muted fill with accent text otherwise.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(if (isCurrent) AppColors.accent else AppColors.muted)
                    .padding(horizontal = 7.dp)
            ) {
                Text(
                    text = "v${entry.version}",
                    color = if (isCurrent) AppColors.accentText else AppColors.accent,
                    fontSize = AppTextSizes.caption,
                    fontWeight = FontWeight.Bold
                )
            }
            // Only the current entry gets the extra label next to its version pill.
            if (isCurrent) {
                Spacer(modifier = Modifier.width(6.dp))
                Text(text = "当前版本", color = AppColors.textPrimary, fontSize = AppTextSizes.caption)
            }
        }
        // Each section is drawn only when its list has items. An entry with updates but no fixes
        // shows one titled section.
        if (entry.updates.isNotEmpty()) {
            Spacer(modifier = Modifier.height(5.dp))
            AboutSectionTitle("更新内容", AppColors.accent)
            entry.updates.forEach { AboutBulletLine(it) }
        }
        if (entry.fixes.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            AboutSectionTitle("修复内容", AppColors.fixAccent)
            entry.fixes.forEach { AboutBulletLine(it) }
        }
        // The placeholder appears only for the current entry when both lists are empty. A past
        // entry with empty lists shows just its version pill.
        if (isCurrent && entry.updates.isEmpty() && entry.fixes.isEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = "更新说明待补充", color = AppColors.textPrimary, fontSize = AppTextSizes.caption)
        }
    }
}

@Composable
fun AboutSectionTitle(text: String, color: Color) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 2.dp, bottom = 3.dp),
        color = color,
        fontSize = AppTextSizes.body,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun AboutBulletLine(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.5.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The bullet is top-aligned, so it stays beside the first line when the text wraps.
        Text(text = "•", color = AppColors.textPrimary, fontSize = AppTextSizes.body, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = text,
            color = AppColors.textSecondary,
            fontSize = AppTextSizes.body,
            lineHeight = AppTextSizes.bodyLineHeight
        )
    }
}

@Composable
fun ChatSettingsSubScreen(onBack: () -> Unit) {
    val listState = rememberScalingLazyListState()
    ProgressRow(listState, itemSpacing = ListSpacing) {
        chatSettingsItems(onBack)
    }
}

@Composable
fun CommonSettingsSubScreen(onBack: () -> Unit) {
    val listState = rememberScalingLazyListState()
    // The settings are read during composition and passed to the builder as values rather than
    // read inside the list.
    val keepScreenOn = AppSettings.keepScreenOn
    val blockSwipeBack = AppSettings.blockSwipeBack
    ProgressRow(listState, itemSpacing = ListSpacing) {
        commonSettingsItems(onBack, keepScreenOn, blockSwipeBack)
    }
}

@Composable
fun KeepAliveStateRow(label: String, value: String, color: Color) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(7.dp)
                .clip(CircleShape)
                .background(color)
        )
        Spacer(modifier = Modifier.width(7.dp))
        // The label takes the remaining width and is cut to one line with an ellipsis, so a long
        // label cannot push the coloured value off the row.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = AppColors.textSecondary,
            fontSize = AppTextSizes.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = value,
            color = color,
            fontSize = AppTextSizes.body,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
    }
}

@Composable
fun KeepAliveSubScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val listState = rememberScalingLazyListState()
    val foregroundKeepAliveEnabled = AppSettings.isForegroundKeepAliveEnabled
    // The keep-alive state is read once when first composed. After that, only the resume observer
    // below refreshes it.
    val keepAliveNotificationEnabled = remember {
        mutableStateOf(AppUtils.getKeepAliveState(context))
    }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Refresh the keep-alive state whenever the screen comes back to the foreground
    DisposableEffect(lifecycleOwner) {
        // The observer reacts only to ON_RESUME, so changes made while the app was paused show up
        // when it returns.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                keepAliveNotificationEnabled.value = AppUtils.getKeepAliveState(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed when the effect leaves or when lifecycleOwner changes, so it is
        // never left on an old lifecycle.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    ProgressRow(listState, itemSpacing = ListSpacing) {
        keepAliveItems(onBack, keepAliveNotificationEnabled, foregroundKeepAliveEnabled, context, scope)
    }
}

@Composable
fun NotificationSettingsSubScreen(onBack: () -> Unit) {
    val listState = rememberScalingLazyListState()
    val context = LocalContext.current
    val notificationEnabled = AppSettings.isNotificationEnabled
    // The flag is stored as "show content", and the builder takes its inverse.
    val hideContent = !AppSettings.showNotificationContent
    val callRingtoneEnabled = AppSettings.isCallRingtoneEnabled
    ProgressRow(listState, itemSpacing = ListSpacing) {
        notificationSettingsItems(notificationEnabled, onBack, callRingtoneEnabled, hideContent)
    }
}

@Composable
fun SettingsMainScreen(
    onBack: () -> Unit,
    onNavigate: (SettingsPage) -> Unit,
    onShowReLogin: () -> Unit,
    onFullSync: () -> Unit,
    status: FullSyncStatus
) {
    val listState = rememberScalingLazyListState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val logExporting = remember { mutableStateOf(false) }
    val logExportStatus = remember { mutableStateOf("") }
    // The callback runs once the permission request returns and does not read the granted result.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        startLogExport(logExporting, scope, context, logExportStatus)
    }
    ProgressRow(listState, itemSpacing = ListSpacing) {
        settingsMainItems(
            onBack, onNavigate, status, onFullSync, context, logExporting, logExportStatus,
            exportLauncher, scope, onShowReLogin
        )
    }
}

/**
 * Starts a log export unless one is already marked busy. It marks the busy flag, sets the summary
 * text, shows a toast, and then launches exportLogs in the given scope with the same busy and
 * summary holders.
 */
fun startLogExport(busy: MutableState<Boolean>, scope: CoroutineScope, context: Context, summaryState: MutableState<String>) {
    // Ignore repeated requests while an export is still running
    if (busy.value) {
        return
    }
    // Busy is set before the coroutine launches, so a second request arriving right after the
    // first returns at the guard above.
    busy.value = true
    summaryState.value = "准备中"
    // A duration of 0 is Toast.LENGTH_SHORT.
    Toast.makeText(context, "正在生成日志文件...", 0).show()
    // The coroutine runs in the caller's remembered scope, so it is cancelled if
    // SettingsMainScreen leaves composition.
    scope.launch {
        exportLogs(context, scope, summaryState, busy)
    }
}

@Composable
fun StorageBreakdownSubScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState()
    val scope = rememberCoroutineScope()
    val storageState = remember { mutableStateOf(ChatSettingsState()) }
    // stateReady starts true and becomes false once the storage state has been computed. The true
    // value therefore covers the loading period, during which storageState holds a default
    // ChatSettingsState.
    val stateReady = remember { mutableStateOf(true) }
    val syncStateKey = remember { mutableStateOf("") }
    // Keyed on Unit, the effect runs once per entry into composition and measures the app's files
    // and cache directories.
    LaunchedEffect(Unit) {
        storageState.value = ChatSettingsState.storageState(context.filesDir, context.cacheDir)
        stateReady.value = false
    }

    ProgressRow(listState, itemSpacing = ListSpacing) {
        storageBreakdownItems(onBack, stateReady, storageState, context, scope, syncStateKey)
    }
}

@Composable
fun StorageLegendRow(label: String, bytes: Long, totalBytes: Long, color: Color) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(7.dp)
                .clip(CircleShape)
                .background(color)
        )
        Spacer(modifier = Modifier.width(7.dp))
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = AppColors.textSecondary,
            fontSize = AppTextSizes.body
        )
        Text(
            text = formatBytes(bytes),
            color = Color.White,
            fontSize = AppTextSizes.body,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.width(5.dp))
        // Share of the total, clamped to 0..100
        val percent = if (totalBytes <= 0) 0 else (bytes.toDouble() / totalBytes * 100.0).toInt().coerceIn(0, 100)
        Text(
            text = "$percent%",
            color = AppColors.textPrimary,
            fontSize = AppTextSizes.caption
        )
    }
}

@Composable
fun StorageSyncSubScreen(onBack: () -> Unit, onSync: () -> Unit) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState()
    val scope = rememberCoroutineScope()
    val storageState = remember { mutableStateOf(ChatSettingsState()) }
    val stateReady = remember { mutableStateOf(true) }
    val syncStateKey = remember { mutableStateOf(false) }
    // The same one-time load as the breakdown screen: a default state first, then storageState
    // from filesDir and cacheDir, and stateReady then set to false.
    LaunchedEffect(Unit) {
        storageState.value = ChatSettingsState.storageState(context.filesDir, context.cacheDir)
        stateReady.value = false
    }

    ProgressRow(listState, itemSpacing = ListSpacing) {
        storageSyncItems(onSync, stateReady, storageState, onBack, syncStateKey, scope, context)
    }
}
