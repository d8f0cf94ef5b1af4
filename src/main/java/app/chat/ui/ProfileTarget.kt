package app.chat.ui

/**
 * 查看资料的目标：用户名与显示名
 */
data class ProfileTarget(
    val username: String,
    val displayName: String,
)
