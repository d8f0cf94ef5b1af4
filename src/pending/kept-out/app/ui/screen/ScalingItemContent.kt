/*
 * Defines fixed Chinese-language contents for list rows and one card. Four StatusPill lambdas show
 * the searching state and three empty states, each with the surfaceVariant container and secondary
 * content colours. A ColumnScope lambda shows a long login-setup explanation as a single Text. Two
 * ScalingLazyListItemScope extension functions pass the chat-record loading and empty messages to
 * RecordStatusPill. Nothing here holds state, so callers only need to use each piece inside the
 * scope its receiver type names.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.StatusPill

/**
 * ScalingLazyList item contents for AddFriendHubScreen, CloudEmojiPickerScreen,
 * ImagePickerScreen and SharedChatRecordScreen, plus the login-config instruction card.
 */
internal val searchingItem: @Composable ScalingLazyListItemScope.() -> Unit = {
    StatusPill(
        text = "正在搜索...",
        containerColor = ColorPalette.surfaceVariant,
        contentColor = ColorPalette.secondary
    )
}

/**
 * The text means there are no new friends yet, using the same colours as the searching pill.
 */
internal val noFriendsItem: @Composable ScalingLazyListItemScope.() -> Unit = {
    StatusPill(
        text = "暂无新的朋友",
        containerColor = ColorPalette.surfaceVariant,
        contentColor = ColorPalette.secondary
    )
}

/**
 * The text says the official emoji resources have not been loaded.
 */
internal val emojiNotLoadedItem: @Composable ScalingLazyListItemScope.() -> Unit = {
    StatusPill(
        text = "官方表情资源未加载",
        containerColor = ColorPalette.surfaceVariant,
        contentColor = ColorPalette.secondary
    )
}

/**
 * The text says the watch album has no pictures or videos yet.
 */
internal val noImagesItem: @Composable ScalingLazyListItemScope.() -> Unit = {
    StatusPill(
        text = "手表相册里还没有图片或视频",
        containerColor = ColorPalette.surfaceVariant,
        contentColor = ColorPalette.secondary
    )
}

/**
 * Its receiver is ColumnScope rather than the list-item scope, so it only works inside a column.
 * The text lists five adb global-settings commands and asks for the quoted id and signature values
 * in two input fields.
 */
internal val loginNoticeCard: @Composable ColumnScope.() -> Unit = {
    // Login configuration instructions shown inside the Md3eCard
    Text(
        text = "本软件基于微信手表版内核构建，" +
                "为了登录和使用，您需要一个 iLink 证书（又名 license）\n\n" +
                "通常包含 ilink_device_id（设备ID）和 ilink_device_signature（设备签名）等关键信息。\n\n" +
                "格式通常如下：\n" +
                "adb shell settings put global ilink_device_id \"一串string\"\n" +
                "adb shell settings put global ilink_device_signature \"一串string\"\n" +
                "adb shell settings put global ilink_key_version \"1\"\n" +
                "adb shell settings put global ilink_product_id \"数字\"\n" +
                "adb shell settings put global ilink_support \"1\"\n\n" +
                "您可以在闲鱼或其他地方搜索 license 获取购买渠道。\n\n" +
                "然后把上面命令引号内的 device_id 与 device_signature " +
                "分别填入两个输入框，保存并生效即可开始使用。\n\n" +
                "如果你拥有任何曾经可以登录微信儿童版的手表" +
                "（例如华为儿童手表、内置微信儿童版的华强北手表、米兔儿童手表），" +
                "也可以直接用 adb 提取后填入。",
        color = ColorPalette.onSecondary,
        fontSize = FontSizes.labelSize,
        lineHeight = FontSizes.labelLineHeight
    )
}

/**
 * This is a function rather than a lambda, and it passes its loading message on to
 * RecordStatusPill.
 */
@Composable
internal fun ScalingLazyListItemScope.chatRecordLoadingItem() {
    RecordStatusPill(text = "正在读取聊天记录…")
}

@Composable
internal fun ScalingLazyListItemScope.emptyRecordItem() {
    RecordStatusPill(text = "这条聊天记录没有可查看的内容")
}
