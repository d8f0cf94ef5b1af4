/*
 * A function object that builds a SemaphoreSegment from an id and the previous segment, always
 * passing 0.
 */
package semaphore

internal object SegmentFactory : (Long, SemaphoreSegment?) -> SemaphoreSegment {
	override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment =
		SemaphoreSegment(id, prev, 0)
}
