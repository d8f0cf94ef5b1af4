/*
 * Finds OPPO-family cloud notification relay packages and tries to turn this app's per-package
 * cloud notification switch on or off in global settings. setCloudNotifyEnabled writes the switch
 * keys directly, uses Shizuku shell commands only when no direct write succeeded, then broadcasts
 * a registration intent to relay packages that have a matching receiver. It reads the keys back
 * and returns the first success message that applies, or a failure hint chosen by whether relay
 * packages exist and Shizuku is granted. Most system calls are caught, so their failures end in a
 * false CheckResult instead of an exception.
 */
package app.voice2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import java.util.Locale

/**
 * OPPO/OnePlus/Realme 系统云通知开关工具类。
 * 系统级接口调用均以 try-catch 容错，异常直接被吞掉。
 */
object CloudNotifyHelper {

    /** 判断当前设备是否为 OPPO/分支（Realme/OnePlus）设备。 */
    val isOppoDevice: Boolean by lazy {
        // Evaluated once, on first access; brand is matched against four keywords, manufacturer
        // only against oppo and oplus.
        val brand = Build.BRAND.lowercase(Locale.ROOT)
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        brand.contains("oppo") ||
            brand.contains("realme") ||
            brand.contains("oneplus") ||
            brand.contains("oplus") ||
            manufacturer.contains("oppo") ||
            manufacturer.contains("oplus")
    }

    // 品牌关键词
    val BRAND_KEYWORDS = listOf("oppo", "realme", "oneplus", "oplus")

    // 云通知/通知通道组件包名关键词
    val CHANNEL_KEYWORDS = listOf(
        "notification", "notify", "communicate", "systemui", "bridge"
    )

    /** 已知的 OPPO Wear 云通知中转包名。 */
    val WEARABLE_COMMUNICATE_PACKAGES = listOf(
        "com.heytap.wearable.systemui",
        "com.heytap.wearable.communicate",
        "com.oppo.wearable.communicate",
        "com.coloros.wearable.communicate",
        "com.oplus.wearable.communicate"
    )

    val CLOUD_NOTIFICATION_ACTIONS = listOf(
        "com.heytap.wearable.action.CLOUD_NOTIFICATION",
        "com.oppo.wearable.action.CLOUD_NOTIFICATION",
        "com.coloros.wearable.action.CLOUD_NOTIFICATION",
        "com.oplus.wearable.action.CLOUD_NOTIFICATION"
    )

    val CLOUD_SETTING_KEYS = listOf(
        "cloud_notification_enabled",
        "wearable_cloud_notification_enabled"
    )

    /** 查找本机已安装的云通知中转组件包名。 */
    fun findCloudNotifyPackages(context: Context): List<String> {
        // LinkedHashSet keeps scan order and drops a package that is found both by the scan and in
        // the known list.
        val found = LinkedHashSet<String>()

        // 1) 通过已安装应用的包名做关键词匹配找中转组件
        try {
            val packages = context.packageManager.getInstalledPackages(0)
            for (pkg in packages) {
                val name = pkg.packageName ?: continue
                val lower = name.lowercase(Locale.ROOT)
                if (lower == context.packageName.lowercase(Locale.ROOT)) continue
                // A package needs both a brand and a channel keyword, e.g. com.oplus.notification
                // matches oplus and notification, while com.heytap.wearable.systemui has no brand
                // keyword and is added only in step 2.
                if (!BRAND_KEYWORDS.any { lower.contains(it) }) continue
                if (CHANNEL_KEYWORDS.any { lower.contains(it) }) {
                    found.add(name)
                }
            }
        } catch (e: Throwable) {
            Log.w("OppoCloud", "扫描云通知组件失败: ${e.message}")
        }

        // 2) 加上已知的 Wear 中转包名（若已安装）
        for (pkg in WEARABLE_COMMUNICATE_PACKAGES) {
            try {
                // getPackageInfo throws for a package that is not installed, so the add is reached
                // only for installed ones.
                context.packageManager.getPackageInfo(pkg, 0)
                found.add(pkg)
            } catch (_: Throwable) {
                // 忽略
            }
        }

        return found.toList()
    }

    /** 尝试写入系统云通知开关，并广播通知云通知服务登记本应用。 */
    fun setCloudNotifyEnabled(context: Context, enabled: Boolean): CheckResult {
        if (!isOppoDevice) {
            return CheckResult(
                "当前设备不是 OPPO 系手表，系统没有云通知通道",
                false
            )
        }

        // 1) 开关 key 按包名拼接，形如 `cloud_notification_enabled_包名`，逐个尝试写入
        val keys = CLOUD_SETTING_KEYS.map { base -> "${base}_${context.packageName}" }

        // Set when any putInt returns without throwing; writing global settings normally needs
        // WRITE_SECURE_SETTINGS, so a SecurityException is expected for ordinary apps.
        var anyWrite = false
        for (key in keys) {
            try {
                Settings.Global.putInt(context.contentResolver, key, if (enabled) 1 else 0)
                anyWrite = true
            } catch (_: Throwable) {
                // 写入失败，忽略
            }
        }

        // 1.5) 直接写入失败时，通过 Shizuku 执行 settings 命令再试一次
        var shizukuWrote = false
        // Shizuku runs only when no direct write succeeded; shizukuWrote becomes true if the
        // command for any one key reports success.
        if (!anyWrite && ShizukuShell.isShizukuGranted) {
            for (key in keys) {
                val (ok, msg) = ShizukuShell.runShellCommand(
                    "settings put global $key ${if (enabled) 1 else 0}"
                )
                if (ok) {
                    shizukuWrote = true
                } else {
                    Log.w("OppoCloud", "Shizuku 写入 $key 失败: $msg")
                }
            }
        }

        // 2) 向云通知组件发送登记广播（仅发给有接收者的 action）
        var listening = false
        try {
            val pm = context.packageManager
            // This rescans installed packages; if the scan finds nothing, no broadcast is sent and
            // listening stays false.
            for (pkg in findCloudNotifyPackages(context)) {
                for (action in CLOUD_NOTIFICATION_ACTIONS) {
                    try {
                        val intent = Intent(action).apply {
                            `package` = pkg
                            putExtra("package_name", context.packageName)
                            putExtra("enabled", enabled)
                        }
                        // An intent is sent only when it has at least one matching receiver, so
                        // listening means a broadcast actually went out.
                        val receivers = pm.queryBroadcastReceivers(intent, 0)
                        if (receivers.isNotEmpty()) {
                            context.sendBroadcast(intent)
                            listening = true
                        }
                    } catch (_: Throwable) {
                        // 忽略
                    }
                }
            }
        } catch (_: Throwable) {
            // 忽略
        }

        val verified = keys.any { key ->
            try {
                // The default of -1 matches neither 1 nor 0, so a missing key never counts as
                // verified.
                Settings.Global.getInt(context.contentResolver, key, -1) == if (enabled) 1 else 0
            } catch (_: Throwable) {
                false
            }
        }

        // Order matters: the Shizuku message wins when both apply, and an unverified direct write
        // or a sent broadcast still counts as success.
        return when {
            verified && shizukuWrote -> CheckResult("已通过 Shizuku 写入系统云通知开关", true)
            verified -> CheckResult("已写入系统云通知开关", true)
            anyWrite -> CheckResult("已写入系统云通知开关", true)
            listening -> CheckResult("已通知系统云通知服务登记本应用", true)
            else -> {
                val status = when {
                    !isOppoDevice -> OppoStatus.NOT_OPPO
                    // The package scan runs again here to choose between the no-channel hint and
                    // the two Shizuku hints.
                    findCloudNotifyPackages(context).isEmpty() -> OppoStatus.NO_CHANNEL
                    else -> OppoStatus.READY
                }
                when (status) {
                    OppoStatus.NO_CHANNEL -> CheckResult(
                        "本机系统没有内置云通知服务，请在手机端「欢太健康/OPPO 健康 → 设备 → 通知同步」里允许本应用",
                        false
                    )
                    else -> if (!ShizukuShell.isShizukuGranted) CheckResult(
                        "系统设置写不进去：请在「设置 → Shizuku 专区」授权后重试（需要它来写系统云通知开关）",
                        false
                    ) else CheckResult(
                        "系统云通知服务没有接受登记，请稍后重试或到手机端通知同步里手动允许",
                        false
                    )
                }
            }
        }
    }
}
