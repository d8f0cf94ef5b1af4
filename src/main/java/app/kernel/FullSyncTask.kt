package app.kernel

import com.brinorex.wxkids.data.model.FullSyncResult

/**
 * The body of the "FullSync" thread started from the settings: kind 0 runs
 * [AlitaKernel.fullSync] and hands its result to [onComplete] on the main thread.
 */
class FullSyncTask(
    private val onComplete: (FullSyncResult) -> Unit,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 0) AlitaKernel.fullSync(onComplete)
    }
}
