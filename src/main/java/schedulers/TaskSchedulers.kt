package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler the older layer's delayed retries run on. */
object TaskSchedulers {
    @JvmField
    val background: Scheduler = Schedulers.io()
}
