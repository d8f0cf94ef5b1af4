/*
 * Lifecycle states in declaration order, so isAtLeast compares ordinals: RESUMED is at least
 * STARTED.
 */
package androidx.lifecycle

enum class u_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    fun isAtLeast(state: u_2): Boolean = compareTo(state) >= 0
}
