/*
 * The cause argument is ignored. Mode 0 resumes the segment with the waiter's value. Any other
 * mode first stores that value through Resumable.stateUpdater and then resumes.
 */
package semaphore

import kotlin.jvm.internal.Lambda

internal class CompletionHandler(
	private val segment: Resumable,
	private val waiter: WaiterCell,
	mode: Int
) : ValueCallback, Lambda<Any?>(1) {
	private val mode = mode
	override fun invoke(cause: Any?): Any? = when (mode) {
		0 -> {
			segment.resume(waiter.value)
			Unit
		}
		else -> {
			Resumable.stateUpdater.set(segment, waiter.value)
			segment.resume(waiter.value)
			Unit
		}
	}
}
