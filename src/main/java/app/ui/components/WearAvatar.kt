package app.ui.components

import android.graphics.Bitmap
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.voice2.AvatarCache

/**
 * Circular contact avatar. Uses the in-memory cached bitmap when there is one,
 * otherwise loads it in a [LaunchedEffect] keyed on the lookup key (the
 * username, or [httpUrl] when the username is blank). Until a bitmap is
 * available the first character of the display name (or of the username) is
 * shown instead; group chats show "群".
 *
 * **Animation**: the bitmap image fades in with a small scale-up spring. The
 * initial-letter Text fades out at the same time, so the two crossfade rather
 * than overlap. When the avatar is already cached at composition time the
 * state is seeded synchronously and the avatar appears immediately with no
 * animation.
 *
 * [size] is the diameter.
 */
@Composable
fun WearAvatar(
    username: String,
    httpUrl: String = "",
    displayName: String,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // Not remembered across keys, so the fetch and the initial letter always follow the current
    // key.
    val context = LocalContext.current
    // Falls back to the avatar URL when the username is blank, so rows without
    // a username still get a key of their own.
    val key = if (username.isBlank()) httpUrl else username
    val bitmap: Bitmap? = remember(key) {
        // Synchronous memory-only lookup: gives an instant initial value for
        // the cache-hit case so the fade-in animation is skipped. Misses become
        // `null` here and are loaded by the LaunchedEffect below.
        if (key.isBlank()) null else AvatarCache.memoryCache.get(key)
    }
    // Keyed on `key` so a new key resets the state to that key's cached bitmap (or null) instead
    // of keeping the previous contact's image.
    val state = remember(key) { mutableStateOf(bitmap) }
    // A blank key never fetches. Once a bitmap arrives the condition turns false and the effect
    // leaves composition. If the fetch yields null it is not retried while this key stays
    // composed.
    if (state.value == null && !key.isBlank()) {
        // The fetch receives both `username` and `httpUrl`, not just `key`.
        LaunchedEffect(key) {
            AvatarCache.load(context, username, httpUrl, { bitmap -> state.value = bitmap }, 0)
        }
    }
    // Display name wins, even for group chats. The "群" fallback applies only when it is blank.
    // Both blank gives an empty Text.
    val initial = remember(displayName, username) {
        when {
            !displayName.isBlank() ->
                displayName.take(1)
            username.endsWith("@chatroom") -> "群"
            !username.isBlank() ->
                username.take(1).uppercase()
            else -> ""
        }
    }
    // A recycled bitmap counts as not loaded, so the initial letter stays visible instead.
    val loadedBitmap = state.value?.takeIf { !it.isRecycled }

    // Reveal the image with a quick fade + small scale-up spring. `tween` for
    // alpha keeps the fade short (220 ms); `spring` for scale gives the image
    // a slight overshoot.
    val imageAlpha = animateFloatAsState(
        targetValue = if (loadedBitmap != null) 1f else 0f,
        animationSpec = tween(durationMillis = 220),
        label = "avatar_image_alpha"
    )
    // An unloaded image sits at 86% size, so on load it springs up to full size.
    val imageScale = animateFloatAsState(
        targetValue = if (loadedBitmap != null) 1f else 0.86f,
        animationSpec = spring(dampingRatio = 0.7f),
        label = "avatar_image_scale"
    )
    // Crossfade the initial-letter Text in lockstep with the image (fade out
    // as the image fades in).
    val initialAlpha = animateFloatAsState(
        targetValue = if (loadedBitmap != null) 0f else 1f,
        animationSpec = tween(durationMillis = 160),
        label = "avatar_initial_alpha"
    )

    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(ColorPalette.primaryContainer),
        contentAlignment = Alignment.Center
    ) {
        // Always composed beneath the image so the crossfade has something to fade. Font is 45% of
        // the diameter, e.g. 40 dp gives 18 sp.
        Text(
            text = initial,
            color = ColorPalette.primaryAccent,
            fontSize = (size.value * 0.45f).sp,
            modifier = Modifier.graphicsLayer { alpha = initialAlpha.value }
        )
        // The image enters composition only once a bitmap exists, and its alpha starts from the
        // current animated value.
        if (loadedBitmap != null) {
            Image(
                bitmap = loadedBitmap.asImageBitmap(),
                contentDescription = "Avatar",
                modifier = Modifier
                    .size(size)
                    .clip(CircleShape)
                    .graphicsLayer {
                        // Read inside graphicsLayer so animation frames update the layer without
                        // recomposing.
                        alpha = imageAlpha.value
                        scaleX = imageScale.value
                        scaleY = imageScale.value
                    },
                contentScale = ContentScale.Crop
            )
        }
    }
}
