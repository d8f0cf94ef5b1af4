/*
 * Maps u_2 states to t_2 events. downFrom gives the event leaving a state downward, upFrom the one
 * leaving it upward, and upTo the one arriving; e.g. downFrom(STARTED) is ON_STOP, and states
 * without such an event give null.
 */
package androidx.lifecycle

object p_2 {
    @JvmStatic
    fun downFrom(state: u_2): t_2? = when (state) {
        u_2.RESUMED -> t_2.ON_PAUSE
        u_2.STARTED -> t_2.ON_STOP
        u_2.CREATED -> t_2.ON_DESTROY
        else -> null
    }

    @JvmStatic
    fun upFrom(state: u_2): t_2? = when (state) {
        u_2.INITIALIZED -> t_2.ON_CREATE
        u_2.CREATED -> t_2.ON_START
        u_2.STARTED -> t_2.ON_RESUME
        else -> null
    }

    @JvmStatic
    fun upTo(state: u_2): t_2? = when (state) {
        u_2.CREATED -> t_2.ON_CREATE
        u_2.STARTED -> t_2.ON_START
        u_2.RESUMED -> t_2.ON_RESUME
        else -> null
    }
}
