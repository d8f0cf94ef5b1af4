/*
 * Shared card content that builds a full-width, horizontally centred column node and fills it with
 * a 48 dp logo image, a bold 15 sp title in the primary colour, a version label and a centred
 * credit line. The node is created on first composition and reused afterwards. Its policy,
 * composition locals and key hash are set through ComposeHelpers before any child is emitted.
 * Callers reuse the single companion instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.changelist.a_2
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.ComposeHelpers
import com.brinorex.wxkids.R
import kotlin.jvm.internal.Lambda

internal class SettingsLogoCardLambda(arity: Int) :
    Lambda<Unit>(arity), Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Skip test example: changed = 16 gives 16 and 0x51 = 16, so the group may be skipped
        // while the composer is skipping, whereas changed = 17 does not match and the card
        // composes.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    243226657, changed, -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$SettingsScreenKt.lambda-50.<anonymous> (SettingsScreen.kt:1347)",
                )
            }
            val modifier = Modifier.fillMaxWidth()
            val centerHorizontally = Alignment.CenterHorizontally
            // centered column node holding the logo and texts
            composer.startReplaceableGroup(-483455358)
            // The value returned by a_2.f becomes the policy that setPolicyAndLocals receives
            // below.
            val policy = a_2.f(Arrangement, centerHorizontally, composer, 48, -1323940314)
            val currentCompositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new node is built with ComposeUiNode.Constructor, and on
            // recomposition the existing node is reused. The update calls below run in both cases.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // the node updater works on this same composer
            val nodeComposer = composer
            val setCompositeKeyHash = ComposeHelpers.setPolicyAndLocals(
                ComposeUiNode, nodeComposer, policy, nodeComposer, currentCompositionLocalMap,
            )
            // The key hash is written on insertion, and later only when the remembered value
            // differs from the current hash, so a recomposition with an unchanged hash skips the
            // write.
            if (nodeComposer.inserting || nodeComposer.rememberedValue() != currentCompositeKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(
                    currentCompositeKeyHash, nodeComposer, currentCompositeKeyHash, setCompositeKeyHash,
                )
            }
            // The materializer built from fillMaxWidth is handed to ComposeHelpers.materializeNode
            // with a SkippableUpdater over the same composer, before any child is emitted.
            ComposeHelpers.materializeNode(
                0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer,
                2058660585,
            )
            // Children are emitted in this order: logo image, a_2.t(6f), title, a_2.t(3f), version
            // text, a_2.t(6f), credit text. Reordering these calls reorders the column's content.
            Image(
                painterResource(
                    R.drawable.wearwx_adaptive, composer,
                    6,
                ),
                "WearWX Logo",
                Modifier.size(48.dp),
                null,
                null,
                0f, null,
                composer, 440, 120,
            )
            a_2.t(6f, Modifier, composer, 6)
            Text(
                "WearWX", null, ColorPalette.primary,
                15.sp, null,
                FontWeight.Bold, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null,
                composer, 199686, 0, 131026,
            )
            a_2.t(3f, Modifier, composer, 6)
            // Read once and shared by the version label and the credit line, so both use the same
            // colour.
            val secondaryColor = ColorPalette.onSecondary
            Text(
                "v1.5.18", null, secondaryColor,
                FontSizes.labelSize, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131058,
            )
            a_2.t(6f, Modifier, composer, 6)
            // The credit line spans 94% of the column width and centres its text, so wrapped lines
            // stay centred under the logo.
            Text(
                "本项目基于 example-dev 于 GitHub 开源的 WeChatCE 2.1.0 版本再开发",
                Modifier.fillMaxWidth(0.94f),
                secondaryColor,
                FontSizes.captionSize, null, null,
                null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0,
                null, null,
                composer, 54, 0, 130544,
            )
            // the helper closes the column groups and reports whether a trace is in progress
            if (a_2.x(composer)) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * Arity 3 matches the column scope, composer and changed parameters of invoke.
         */
        val instance = SettingsLogoCardLambda(3)
    }
}
