package app.ui.compose

/**
 * Snapshot of the keep-alive settings shown on the keep-alive page, read by
 * app.core.AppUtils.readKeepAliveStatus(context).
 *
 * @param foregroundKeepAliveEnabled the foreground keep-alive option is on.
 * @param serviceRunning the option is on and KeepAliveService is running.
 * @param watchdogScheduled the keep-alive watchdog alarm is pending.
 * @param ignoringBatteryOptimizations the app is on the system's battery-optimization whitelist.
 * @param hideRecentsCard the app hides its card from the recents screen.
 */
data class BatterySettingsState(
    val foregroundKeepAliveEnabled: Boolean,
    val serviceRunning: Boolean,
    val watchdogScheduled: Boolean,
    val ignoringBatteryOptimizations: Boolean,
    val hideRecentsCard: Boolean,
)
