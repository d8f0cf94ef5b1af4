/*
 * Card content for the keep-alive status, all read from one MutableState<KeepAliveSnapshot>. It
 * draws a header row (shield icon, title and status chip), a description, and three status rows
 * for the foreground service, battery whitelist and card visibility. Texts and colors come mainly
 * from enabled and serviceRunning. When enabled is false, serviceRunning is ignored and the
 * disabled text and color apply. Because status.value is read during composition, a new snapshot
 * recomposes the card. The header row node is built by hand and must be closed explicitly before
 * the spacer below it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.changelist.a_2
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.TextKt
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.ComposeUtils
import app.ui.components.Md3eComponentsKt
import app.ui.components.VectorIcons
import kotlin.jvm.internal.Lambda

class VideoCallScreenLambda293(
	val status: MutableState<KeepAliveSnapshot>,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
	override operator fun invoke(
		scope: ColumnScope, composer: Composer, changed: Int
	) {
		// Skips the whole card body when the changed flags show no new inputs and skipping is
		// allowed.
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(471815110, changed, -1, "com.brinorex.wxkids.ui.screen.KeepAliveSubScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:1659)")
			}
			// Header row: icon, title and status chip
			val modifier = Modifier.fillMaxWidth()
			val centerVertically = Alignment.CenterVertically
			composer.startReplaceableGroup(693286680)
			// Row measure policy with children centered vertically.
			val policy = a_2.g(Arrangement, centerVertically, composer, 48, -1323940314)
			val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
			val currentCompositionLocalMap = composer.currentCompositionLocalMap
			val constructor = ComposeUiNode.Constructor
			val materializer = modifierMaterializerOf(modifier)
			if (composer.applier !is Applier<*>) {
				invalidApplier()
			}
			composer.startReusableNode()
			if (composer.inserting) {
				composer.createNode(constructor)
			} else {
				composer.useNode()
			}
			val nodeComposer = Updater.constructor_impl(composer)
			val setCompositeKeyHash = ComposeUtils.setMeasurePolicyAndLocals(ComposeUiNode.Companion, nodeComposer, policy, nodeComposer, currentCompositionLocalMap)
			if (nodeComposer.inserting || nodeComposer.rememberedValue() != currentCompositeKeyHash) {
				ComposeUtils.applyCompositeKeyHash(currentCompositeKeyHash, nodeComposer, currentCompositeKeyHash, setCompositeKeyHash)
			}
			ComposeUtils.updateNode(0, materializer, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
			// Gives access to the row-only weight modifier used on the title.
			val instance = RowScopeInstance
			Modifier.size(14.dp).let { modifier ->
				VectorIcons.shieldVectorIcon(6, if (status.value.serviceRunning) ColorPalette.primaryMuted else ColorPalette.primary, composer, modifier)
			}
			val spacing = 6f
			// A 6-unit gap between the icon and the title. The same value is reused as the spacer
			// height below the row.
			a_2.z(spacing, Modifier, composer, 0b0110)
			Color.White.let { composeColor ->
				FontSizes.tinySize.let { textSize ->
					FontWeight.Bold.let { textWeight ->
						TextKt.Text("保活状态", with(instance) { Modifier.weight(1.0f) }, composeColor, textSize, null, textWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131024)
					}
				}
			}
			// Three outcomes: enabled and running, enabled but not running, or disabled.
			val stateText = when (status.value.enabled) {
				true -> {
					if (status.value.serviceRunning) "运行中" else "待拉起"
				}
				else -> {
					"已关闭"
				}
			}
			// Chip text color, mapped from the same three outcomes.
			val stateColor = when (status.value.enabled) {
				true -> {
					if (status.value.serviceRunning) ColorPalette.onSurfaceMuted else ColorPalette.outline
				}
				else -> {
					ColorPalette.onPrimary
				}
			}
			// Chip background is muted when running, light error when pending, and secondary when
			// disabled.
			Md3eComponentsKt.StatusChip(stateText, null, stateColor, when (status.value.enabled) {
				true -> {
					if (status.value.serviceRunning) ColorPalette.primaryMuted else ColorPalette.errorLight
				}
				else -> {
					ColorPalette.secondary
				}
			}, 0, composer, 0, 0b010010)
			// The closing calls mirror the group, node and group starts above, in reverse. Leaving
			// one out would leave the composition groups unbalanced for the content that follows.
			composer.endReplaceableGroup()
			composer.endNode()
			composer.endReplaceableGroup()
			composer.endReplaceableGroup()
			SpacerKt.Spacer(Modifier.height(spacing.dp), composer, 0b0110)
			val description = when (status.value.enabled) {
				true -> {
					if (status.value.serviceRunning) "前台服务、唤醒锁都在生效，熄屏后仍持续收消息" else "服务暂未运行，稍后会自动拉起"
				}
				else -> {
					"后台常驻已关闭，应用只在前台收消息"
				}
			}
			// Kept in a local because it serves both as the description color and as the disabled
			// service row color.
			val secondary = ColorPalette.secondary
			TextKt.Text(description, null, secondary, FontSizes.captionSize, null, null, null, 0L, null, null, FontSizes.captionLineHeight, 0, false, 0, 0, null, null, composer, 0, 0, 130034)
			SpacerKt.Spacer(Modifier.height(8.dp), composer, 0b0110)
			// Same mapping as the chip text, so the row and the chip always agree.
			val serviceText = when (status.value.enabled) {
				true -> {
					if (status.value.serviceRunning) "运行中" else "待拉起"
				}
				else -> {
					"已关闭"
				}
			}
			SettingsRowsKt.StatusRow("前台常驻服务", serviceText, when (status.value.enabled) {
				true -> {
					if (status.value.serviceRunning) ColorPalette.primaryMuted else ColorPalette.errorLight
				}
				else -> {
					secondary
				}
			}, composer, 0b0110)
			// The battery whitelist row depends only on batteryWhitelisted, not on enabled.
			SettingsRowsKt.StatusRow("电池优化白名单",
				if (status.value.batteryWhitelisted) "已加入" else "未加入",
				if (status.value.batteryWhitelisted) ColorPalette.primaryMuted else ColorPalette.errorLight, composer, 0b0110)
			// A hidden card is shown in the muted color. Normal display uses onSurface.
			SettingsRowsKt.StatusRow("后台卡片",
				if (status.value.cardHidden) "已隐藏" else "正常显示",
				if (status.value.cardHidden) ColorPalette.primaryMuted else ColorPalette.onSurface, composer, 0b0110)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
