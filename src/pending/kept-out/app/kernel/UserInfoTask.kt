/*
 * Runnable whose mode picks the work. Modes 0 and 1 pass received or sent message events to every
 * listener. Any other mode fills a UserInfoBean field, logs, and passes the bean to c_2.a, guarded
 * by a catch-all.
 */
package app.kernel

import com.tencent.bugly.crashreport.biz.UserInfoBean
import com.tencent.bugly.crashreport.biz.c_2
import com.tencent.bugly.proguard.X_2

internal class UserInfoTask(private val second: Any?, private val mode: Int, private val first: Any?, private val flag: Boolean) : Runnable {
    /**
     * The secondary constructor fixes mode 2, so it always takes the user-info branch.
     */
    constructor(first: c_2, second: UserInfoBean?, flag: Boolean) : this(second as Any?, 2, first as Any?, flag)

    override fun run() {
        when (mode) {
            0 -> {
                AlitaKernel.listeners.forEach { it.onMessageReceived(second as String, (first as String?).orEmpty(), flag) }
            }
            1 -> AlitaKernel.listeners.forEach { it.onMessageSent(second as String, first as String, flag) }
            else -> {
                val handler = first as c_2
                val userInfo = second as UserInfoBean?
                try {
                    if (userInfo != null) {
                        val info = com.tencent.bugly.crashreport.common.info.a_2.m()
                        if (info != null) userInfo.j = info.u()
                        X_2.a("[UserInfo] Record user info.")
                        c_2.a(handler, userInfo, false)
                    }
                    // handler.b() runs whenever flag is set, even if userInfo is null. Any
                    // Throwable is caught and printed only when X_2.b returns false.
                    if (flag) handler.b()
                } catch (e: Throwable) {
                    if (!X_2.b(e)) e.printStackTrace()
                }
            }
        }
    }
}
