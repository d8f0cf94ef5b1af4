package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The icon set and the press-scale click under the name the screens call them by
 * (VectorIcons.xxxVectorIcon). Each member passes straight on to the top-level declaration in
 * IconComposables.kt.
 */
object VectorIcons {
    @Composable
    fun gearVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.gearVectorIcon(tint, modifier)

    @Composable
    fun faceVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.faceVectorIcon(tint, modifier)

    @Composable
    fun redPacketVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.redPacketVectorIcon(tint, modifier)

    @Composable
    fun mapPinVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.mapPinVectorIcon(tint, modifier)

    @Composable
    fun transferVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.transferVectorIcon(tint, modifier)

    @Composable
    fun miniProgramVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.miniProgramVectorIcon(tint, modifier)

    @Composable
    fun chatVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.chatVectorIcon(tint, modifier)

    @Composable
    fun keyboardVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.keyboardVectorIcon(tint, modifier)

    @Composable
    fun muteVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.muteVectorIcon(tint, modifier)

    @Composable
    fun refreshVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.refreshVectorIcon(tint, modifier)

    @Composable
    fun shizukuVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.shizukuVectorIcon(tint, modifier)

    @Composable
    fun usersVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.usersVectorIcon(tint, modifier)

    @Composable
    fun infoVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.infoVectorIcon(tint, modifier)

    @Composable
    fun videoCameraVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.videoCameraVectorIcon(tint, modifier)

    @Composable
    fun pinVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.pinVectorIcon(tint, modifier)

    @Composable
    fun linkVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.linkVectorIcon(tint, modifier)

    @Composable
    fun qrVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.qrVectorIcon(tint, modifier)

    @Composable
    fun storageVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.storageVectorIcon(tint, modifier)

    @Composable
    fun cameraVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.cameraVectorIcon(tint, modifier)

    @Composable
    fun downloadVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.downloadVectorIcon(tint, modifier)

    @Composable
    fun tuneVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.tuneVectorIcon(tint, modifier)

    @Composable
    fun shieldVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.shieldVectorIcon(tint, modifier)

    @Composable
    fun playVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.playVectorIcon(tint, modifier)

    @Composable
    fun musicVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.musicVectorIcon(tint, modifier)

    @Composable
    fun phoneVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.phoneVectorIcon(tint, modifier)

    @Composable
    fun batteryVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.batteryVectorIcon(tint, modifier)

    @Composable
    fun searchVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.searchVectorIcon(tint, modifier)

    @Composable
    fun micVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.micVectorIcon(tint, modifier)

    @Composable
    fun powerVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.powerVectorIcon(tint, modifier)

    @Composable
    fun bellVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.bellVectorIcon(tint, modifier)

    @Composable
    fun trashVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.trashVectorIcon(tint, modifier)

    @Composable
    fun userPlusVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.userPlusVectorIcon(tint, modifier)

    @Composable
    fun copyVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.copyVectorIcon(tint, modifier)

    @Composable
    fun arrowBackVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.arrowBackVectorIcon(tint, modifier)

    @Composable
    fun penVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.penVectorIcon(tint, modifier)

    @Composable
    fun chevronRightVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.chevronRightVectorIcon(tint, modifier)

    @Composable
    fun fileVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.fileVectorIcon(tint, modifier)

    @Composable
    fun galleryVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.galleryVectorIcon(tint, modifier)

    @Composable
    fun displayVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.displayVectorIcon(tint, modifier)

    @Composable
    fun warningVectorIcon(tint: Color, modifier: Modifier = Modifier) = app.ui.components.warningVectorIcon(tint, modifier)

    @Composable
    fun voiceWavesVectorIcon(animating: Boolean, mirrored: Boolean, modifier: Modifier, tint: Color) =
        app.ui.components.voiceWavesVectorIcon(animating, mirrored, modifier, tint)

    /** Press-scale click on [modifier]; the three names are one modifier. */
    fun pressScaleClickable(modifier: Modifier, onLongClick: (() -> Unit)? = null, onClick: () -> Unit): Modifier =
        app.ui.components.pressScaleClickable(modifier, onLongClick, onClick)

    fun noRippleClickable(modifier: Modifier, onLongClick: (() -> Unit)? = null, onClick: () -> Unit): Modifier =
        app.ui.components.pressScaleClickable(modifier, onLongClick, onClick)

    fun clickableNoRipple(modifier: Modifier, onLongClick: (() -> Unit)? = null, onClick: () -> Unit): Modifier =
        app.ui.components.pressScaleClickable(modifier, onLongClick, onClick)
}
