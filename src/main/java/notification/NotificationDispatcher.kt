package notification

/**
 * The ids of the notifications the older version has shown, so that opening the home screen can
 * take them all away again.
 */
class NotificationDispatcher {
    val notificationIds: MutableSet<Long> = java.util.Collections.synchronizedSet(LinkedHashSet())

    companion object {
        @JvmField
        val instanceLazy: Lazy<NotificationDispatcher> = lazy { NotificationDispatcher() }
    }
}
