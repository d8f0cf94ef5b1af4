/*
 * Builds the pre-login welcome page. WelcomeScreen remembers a transition state that starts
 * hidden, paints a black full-size box and gives AnimatedVisibility a 300 ms fade-in. The visible
 * content comes from WelcomeVisibilityContent, which holds only the login callback and lays out
 * the icon, title, subtitle and button in a centred column. The button's leading icon is the
 * shared ScanCircleIcon lambda, and a tap goes straight to the caller's callback.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.PrimaryButton
import app.ui.components.qrVectorIcon
import com.brinorex.wxkids.R

/**
 * Holds the click callback so the content can be written as an extension on the animation scope
 * and called from inside AnimatedVisibility.
 */
private class WelcomeVisibilityContent(
    private val onLoginClick: () -> Unit
) {
    /** Welcome content with the app icon, the title and the scan-to-login button. */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Fills the page, centres children both ways and leaves 18 dp of padding at each side.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clip and border use the same 22 dp rounded shape, so the 1 dp outline at 38% of the
            // primary colour's alpha follows the clipped corners of the 64 dp icon.
            Image(
                painter = painterResource(R.mipmap.ic_launcher),
                contentDescription = "WearWX",
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .border(
                        width = 1.dp,
                        color = ColorPalette.primary.copy(alpha = 0.38f),
                        shape = RoundedCornerShape(22.dp)
                    )
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Limited to 92% of the width and two lines, so a long title wraps centred instead of
            // running to the edges.
            Text(
                text = "欢迎使用 WearWX",
                modifier = Modifier.fillMaxWidth(0.92f),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "微信手表版 · 轻量登录",
                color = ColorPalette.onSecondary,
                fontSize = FontSizes.labelSize,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            // At 86% width the button is narrower than the 92% title, and its onClick is the
            // caller's callback with nothing wrapped around it.
            PrimaryButton(
                text = "去扫码登录",
                onClick = onLoginClick,
                modifier = Modifier.fillMaxWidth(0.86f),
                icon = ScanCircleIcon
            )
        }
    }
}

/**
 * First page before login: fades the welcome content in once, over a black background. The button
 * calls [onLoginClick], which brings up the login screen.
 */
@Composable
fun WelcomeScreen(onLoginClick: () -> Unit, modifier: Modifier = Modifier) {
    // Starts hidden and targets visible, so the content fades in on first composition only.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    // The caller's modifier comes first, and the full size and black background are chained after
    // it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.black),
        contentAlignment = Alignment.Center
    ) {
        // Only an enter transition is given, and nothing in this screen sets the target back to
        // false.
        AnimatedVisibility(visibleState = visibleState, enter = fadeIn(tween(300))) {
            // with supplies a new content object as the dispatch receiver while AnimatedVisibility
            // supplies its scope as the extension receiver, and the extension invoke needs both.
            with(WelcomeVisibilityContent(onLoginClick)) { invoke() }
        }
    }
}

/** Leading icon of the welcome page's login button: the QR mark in the button's content colour. */
private val ScanCircleIcon: @Composable () -> Unit = {
    qrVectorIcon(ColorPalette.primaryVariant, Modifier.size(14.dp))
}
