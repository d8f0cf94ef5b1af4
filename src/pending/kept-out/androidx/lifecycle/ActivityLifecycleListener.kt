/*
 * On each activity creation, reads Q_2.b, then passes the activity to W_2.k.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class w : j() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Q_2.b
        W_2.k(activity)
    }
}
