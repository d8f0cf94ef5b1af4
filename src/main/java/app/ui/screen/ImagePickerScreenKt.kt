/*
 * Shows a watch-sized grid of recent device photos and videos and passes the one the user confirms
 * to onSendImage or onSendVideo. ImagePickerScreen holds all the screen state: permission, the
 * loaded list, a pending delete, the item being sent and the item awaiting confirmation. A
 * LaunchedEffect keyed on loadMediaTrigger and hasMediaPermission reloads the list through
 * MediaStoreHelper when permission is granted and after a system delete dialog returns. Tiles draw
 * thumbnails through MediaThumb, which reads thumbCache first and otherwise loads in the
 * background and stores the result there. Tapping a tile or picking in the system picker only
 * stages the item; sending starts from SendConfirmDialog.
 */
package app.ui.screen

import android.Manifest
import android.net.Uri
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.PillButton
import app.ui.components.VectorIcons
import app.ui.components.WatchScalingColumn
import app.ui.components.defaultPadding
import app.ui.components.Md3eDialogHost
import app.ui.components.pressScaleClickable
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import app.util2.AndroidUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Top-level, so cached thumbnails outlive the screen and are reused when it is opened again;
 * MediaStoreHelper.loadThumbnail writes to it and MediaThumb reads it, both keyed by
 * uri.toString().
 */
internal val thumbCache = BitmapSizeCache(8 * 1024 * 1024, 0)

/**
 * Both send callbacks receive the chosen content URI, and onBack serves both the system back
 * gesture and the bottom button.
 */
@Composable
fun ImagePickerScreen(
    onSendImage: (Uri) -> Unit,
    onSendVideo: (Uri) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberScalingLazyListState()
    BackHandler(onBack = onBack)
    // From Android 13 (TIRAMISU) on, reading images and reading videos are separate permissions,
    // so both are requested; older releases use the single external-storage permission.
    val mediaPermissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    // Seeded from the current grant state, so a user who already granted access sees the list
    // without a prompt; every permission in the array must be granted.
    var hasMediaPermission by remember { mutableStateOf(mediaPermissions.all { p -> AndroidUtils.checkPermissionGranted(context, p) == android.content.pm.PackageManager.PERMISSION_GRANTED }) }
    var mediaList by remember { mutableStateOf<List<DeviceMedia>>(emptyList()) }
    var isLoadingMedia by remember { mutableStateOf(true) }
    // Bumped to make the LaunchedEffect below reload; only the change matters, not the value.
    var loadMediaTrigger by remember { mutableIntStateOf(0) }
    // deleteCandidate is the tile showing its delete overlay, sendingMedia is the tile showing a
    // spinner, and videoToSend holds any staged item, image or video, for the confirm dialog;
    // tiles compare against these by equality.
    var deleteCandidate by remember { mutableStateOf<DeviceMedia?>(null) }
    var sendingMedia by remember { mutableStateOf<DeviceMedia?>(null) }
    var videoToSend by remember { mutableStateOf<DeviceMedia?>(null) }

    // Re-checks each requested permission through AndroidUtils rather than reading the map's
    // values; a partial grant leaves hasMediaPermission false, so no reload happens.
    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
        hasMediaPermission = perms.keys.all { p -> AndroidUtils.checkPermissionGranted(context, p) == android.content.pm.PackageManager.PERMISSION_GRANTED }
        if (hasMediaPermission) loadMediaTrigger += 1
    }

    // System-picker results carry no MediaStore details, so a DeviceMedia is built by hand: the id
    // is the URI hash, and size, duration and date are zero. An unknown MIME type counts as an
    // image, and a cancelled pick (null uri) does nothing.
    val sysPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            val mimeType = context.contentResolver.getType(uri) ?: ""
            videoToSend = DeviceMedia(id = uri.hashCode().toLong(), uri = uri, name = uri.lastPathSegment ?: "", sizeBytes = 0L, isVideo = mimeType.startsWith("video/"), durationSec = 0, dateAdded = 0L)
        }
    }

    // After the system delete confirmation, reload the media list
    val deleteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { loadMediaTrigger += 1 }

    // Runs again when either key changes. Without permission it only clears the loading flag, so
    // the status text does not stay on loading. A restart during a load cancels the earlier
    // coroutine before the new load begins.
    androidx.compose.runtime.LaunchedEffect(loadMediaTrigger, hasMediaPermission) {
        if (!hasMediaPermission) {
            isLoadingMedia = false
            return@LaunchedEffect
        }
        isLoadingMedia = true
        mediaList = MediaStoreHelper.loadRecentMedia(context)
        isLoadingMedia = false
    }

    // Index 0 is the system picker tile; media indices are shifted by one
    val mediaRows = remember(mediaList) { (0 until mediaList.size + 1).chunked(3) }
    // Counted once per list change; the image count on the next line is the remainder, so any item
    // not flagged as video counts as an image.
    val videoCount = remember(mediaList) { mediaList.count { it.isVideo } }
    val mediaCount = mediaList.size - videoCount

    // Order of items: the title, then either the permission button or the status line and tile
    // rows, then the back button.
    WatchScalingColumn(
        state = listState, modifier = modifier,
        contentPadding = defaultPadding()
    ) {
        item { Text("选择发送", color = ColorPalette.onSecondary, fontSize = FontSizes.captionSize, modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), textAlign = androidx.compose.ui.text.style.TextAlign.Center) }

        // Tapping launches the system permission dialog; permLauncher's callback then updates
        // hasMediaPermission.
        if (!hasMediaPermission) {
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp)
                        .clip(CornerShapes.cornerShapeSmall)
                        .background(ColorPalette.surface)
                        .pressScaleClickable(onClick = { permLauncher.launch(mediaPermissions) })
                        .padding(8.dp)
                ) { Text("授予媒体权限", color = ColorPalette.textPrimary, fontSize = FontSizes.captionSize) }
            }
        }

        if (hasMediaPermission) {
            item {
                // Shows the loading text while a load runs, then the image and video counts.
                Text(
                    if (isLoadingMedia) "读取中..." else "最近 $mediaCount 图 $videoCount 视频",
                    color = ColorPalette.textFaint,
                    fontSize = 9.sp,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
            }
            // Each chunk of up to three indices becomes one list item; for example 7 media give
            // indices 0..7, chunked as [0,1,2], [3,4,5], [6,7].
            mediaRows.forEach { row ->
                item {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        for (idx in row) {
                            // Index 0 opens the system photo picker for images and videos; every
                            // other index maps to mediaList[idx - 1].
                            if (idx == 0) {
                                SystemPickerTile({ sysPickerLauncher.launch(androidx.activity.result.PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)) }, Modifier.weight(1f))
                            } else {
                                val media = mediaList[idx - 1]
                                // A tap stages the item for confirmation, and a long press shows
                                // the delete overlay on this tile only. Confirming the delete
                                // clears the overlay and launches the system delete request.
                                MediaTile(
                                    media,
                                    sendingMedia == media,
                                    deleteCandidate == media,
                                    { videoToSend = media },
                                    { deleteCandidate = media },
                                    {
                                        // Cleared before the launch so the overlay is gone when
                                        // the dialog returns; the reload comes from
                                        // deleteLauncher's callback, whichever choice the user
                                        // made.
                                        deleteCandidate = null
                                        deleteLauncher.launch(MediaStoreHelper.createDeleteRequest(context, media))
                                    },
                                    { deleteCandidate = null },
                                    Modifier.weight(1f)
                                )
                            }
                        }
                        // Pads a short last row with empty weighted slots, so its tiles keep the
                        // width of tiles in full rows; a row of 2 gets 1 spacer.
                        repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
            }
            item { Spacer(Modifier.height(4.dp)) }
        }

        item { PillButton("返回", onBack) }
    }

    // Shown while videoToSend is non-null; the early return covers a frame where it has already
    // been cleared.
    Md3eDialogHost(videoToSend, content = {
        val media = videoToSend ?: return@Md3eDialogHost
        SendConfirmDialog(media, { videoToSend = null }) {
            // The dialog closes first and the tile spinner turns on; sendingMedia goes back to
            // null once the matching callback returns inside the coroutine.
            videoToSend = null
            sendingMedia = media
            coroutineScope.launch {
                if (media.isVideo) onSendVideo(media.uri) else onSendImage(media.uri)
                sendingMedia = null
            }
        }
    })
}

/**
 * Pill used for the dialog's cancel and send choices; the caller's modifier (a weight) comes
 * first, so the clip and background fill the weighted width.
 */
@Composable
private fun ConfirmActionButton(text: String, background: Color, textColor: Color, modifier: Modifier, onClick: () -> Unit) {
    Box(modifier.clip(CornerShapes.circleShape).background(background).clickable { onClick() }.padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        Text(text, color = textColor, fontSize = FontSizes.captionSize, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Small pill for a video's length, drawn on translucent black so white text stays readable over
 * any thumbnail.
 */
@Composable
private fun DurationBadge(text: String, modifier: Modifier) {
    Box(modifier.clip(CornerShapes.circleShape).background(Color(0xB3000000)).padding(horizontal = 4.dp, vertical = 1.dp)) {
        Text(text, color = Color.White, fontSize = 8.sp, maxLines = 1)
    }
}

/**
 * Square tile layered bottom to top: thumbnail, the video play mark and duration, the sending
 * spinner, then the delete overlay, so the overlay covers everything else when shown.
 */
@Composable
private fun MediaTile(
    media: DeviceMedia,
    isLoadingSend: Boolean,
    showDelete: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onDelete: () -> Unit,
    onDismissDelete: () -> Unit,
    modifier: Modifier
) {
    Box(modifier = modifier.aspectRatio(1f).clip(CornerShapes.cornerShapeSmall).background(ColorPalette.surface).pressScaleClickable(onLongClick = onLongClick, onClick = onClick), contentAlignment = Alignment.Center) {
        MediaThumb(media, Modifier.fillMaxSize())
        if (media.isVideo) {
            Box(Modifier.matchParentSize().background(Color.Black.copy(alpha = 0.2f)), contentAlignment = Alignment.Center) {
                Box(Modifier.size(22.dp).clip(CornerShapes.circleShape).background(Color.Black.copy(alpha = 0.6f)), contentAlignment = Alignment.Center) { Text("▶", color = Color.White, fontSize = 10.sp) }
            }
            // A blank formatDuration result hides the badge; the value is computed again for the
            // badge text.
            if (!media.formatDuration().isBlank()) {
                DurationBadge(media.formatDuration(), Modifier.align(Alignment.BottomEnd).padding(4.dp))
            }
        }
        if (isLoadingSend) {
            Box(modifier = Modifier.matchParentSize().background(Color(0xB3000000)), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), indicatorColor = ColorPalette.primary, strokeWidth = 2.dp)
            }
        }
        if (showDelete) {
            // Exists only while the overlay shows; tapping the dark area around the delete button
            // calls onDismissDelete with no ripple, while the button handles its own tap.
            val dismissSource = remember { MutableInteractionSource() }
            Box(modifier = Modifier.matchParentSize().background(Color(0xD9000000)).clickable(interactionSource = dismissSource, indication = null) { onDismissDelete() }, contentAlignment = Alignment.Center) {
                Box(Modifier.clip(CornerShapes.circleShape).background(ColorPalette.error).pressScaleClickable(onClick = onDelete).padding(horizontal = 12.dp, vertical = 6.dp)) {
                    Text("删除", color = ColorPalette.onError, fontSize = FontSizes.labelSize, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * remember is keyed on the URI, so a tile slot reused for another item starts from that item's
 * cache entry and not from the previous bitmap.
 */
@Composable
private fun MediaThumb(media: DeviceMedia, modifier: Modifier) {
    val ctx = LocalContext.current
    var loaded by remember(media.uri) { mutableStateOf(thumbCache[media.uri.toString()]) }
    // Loads only on a cache miss. A null result keeps the placeholder, and the helper's put fills
    // thumbCache for later tiles showing the same URI.
    LaunchedEffect(media.uri) { if (loaded == null) MediaStoreHelper.loadThumbnail(ctx, media)?.let { loaded = it } }
    val bitmap = loaded
    // A recycled bitmap falls back to the placeholder instead of being drawn.
    if (bitmap != null && !bitmap.isRecycled) {
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        Box(modifier = modifier, contentAlignment = Alignment.Center) { Text("…", color = ColorPalette.textMuted, fontSize = 10.sp) }
    }
}

/**
 * Full-screen scrim with an empty click handler and no ripple, so taps never reach the list
 * behind; only the two buttons close it.
 */
@Composable
private fun SendConfirmDialog(media: DeviceMedia, onCancel: () -> Unit, onSend: () -> Unit) {
    val tc = remember { MutableInteractionSource() }; val d: Dp = 12.dp
    Box(Modifier.fillMaxSize().background(ColorPalette.scrim).clickable(interactionSource = tc, indication = null) { }, contentAlignment = Alignment.Center) {
        Column(Modifier.fillMaxWidth(0.88f).clip(CornerShapes.cornerShapeMedium).background(ColorPalette.surface).padding(horizontal = d, vertical = d), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.size(84.dp).clip(CornerShapes.cornerShapeSmall).background(Color(0xFF1B1F27))) {
                MediaThumb(media, Modifier.fillMaxSize())
                if (media.isVideo && !media.formatDuration().isBlank()) DurationBadge(media.formatDuration(), Modifier.align(Alignment.BottomEnd).padding(4.dp))
            }
            Spacer(Modifier.height(8.dp)); Text(if (media.isVideo) "发送视频？" else "发送图片？", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // The name is cut to 24 characters, and a video's duration is appended after a middle
            // dot; the line is still ellipsized if it overflows one line.
            Spacer(Modifier.height(2.dp)); Text(media.name.take(24) + if (media.isVideo) " · ${media.formatDuration()}" else "", color = ColorPalette.textTertiary, fontSize = FontSizes.captionSize, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(d))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ConfirmActionButton("取消", ColorPalette.onPrimary, ColorPalette.textTertiary, Modifier.weight(1f), onCancel)
                ConfirmActionButton("发送", ColorPalette.primary, ColorPalette.primaryVariant, Modifier.weight(1f), onSend)
            }
        }
    }
}

/**
 * First tile of the grid, square like MediaTile so rows line up.
 */
@Composable
private fun SystemPickerTile(onClick: () -> Unit, modifier: Modifier) {
    Box(modifier = modifier.aspectRatio(1f).clip(CornerShapes.cornerShapeSmall).background(ColorPalette.surface).pressScaleClickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            VectorIcons.galleryVectorIcon(ColorPalette.primary, Modifier.size(22.dp))
            Spacer(Modifier.height(4.dp)); Text("系统选择", color = ColorPalette.textTertiary, fontSize = FontSizes.captionSize, maxLines = 1)
        }
    }
}

/**
 * MediaStore access for the picker: the recent media list, the system delete request and the
 * tile thumbnails, which are kept in [thumbCache] under the media URI.
 */
private object MediaStoreHelper {
    /**
     * Passes the application context and runs the load on the IO dispatcher, away from the main
     * thread.
     */
    suspend fun loadRecentMedia(context: Context): List<DeviceMedia> =
        withContext(Dispatchers.IO) { LoadMediaItemsCoroutine(context.applicationContext).load() }

    /** The system confirmation that deletes [media] (Android 11 and later ask the user). */
    fun createDeleteRequest(context: Context, media: DeviceMedia): IntentSenderRequest =
        IntentSenderRequest.Builder(MediaStore.createDeleteRequest(context.contentResolver, listOf(media.uri)).intentSender).build()

    /**
     * Runs ThumbnailLoader as the block on the IO dispatcher and caches any non-null bitmap under
     * the URI string, the same key MediaThumb reads.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadThumbnail(context: Context, media: DeviceMedia): Bitmap? =
        withContext(Dispatchers.IO, ThumbnailLoader(null, media, context) as suspend CoroutineScope.() -> Bitmap?)
            ?.also { thumbCache.put(media.uri.toString(), it) }
}
