/*
 * Chooses how a suspend block is started against a completion continuation, branching on the enum
 * constant inside each invoke overload. DEFAULT hands the work to
 * ContinuationSupport.resumeCancellable or MathUtils.startCancellable. ATOMIC resumes the
 * intercepted coroutine directly, and UNDISPATCHED runs the block on the calling thread until its
 * first suspension. LAZY starts nothing.
 */
package coroutines

import dispatch.ContinuationSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import util.MathUtils

public enum class ChatMessageTask {
    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED;


    /**
     * Starts [block] with [completion] according to this mode; [LAZY] does not start it.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> invoke(block: suspend () -> T, completion: Continuation<T>) {
        when (this) {
            // A failure while starting is reported to completion and also rethrown to the caller.
            DEFAULT -> try {
                ContinuationSupport.resumeCancellable(block.createCoroutineUnintercepted(completion).intercepted(), Result.success(Unit), null)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }

            // Resumes with Unit through the interceptor and skips the resumeCancellable path that
            // DEFAULT uses.
            ATOMIC -> block.createCoroutineUnintercepted(completion).intercepted().resumeWith(Result.success(Unit))
            UNDISPATCHED -> {
                // Runs the block right here with the completion's context installed
                val value = try {
                    val context = completion.context
                    // The context of the completion is installed for the call and restored in the
                    // finally block, even if the block throws.
                    val oldState = ContinuationSupport.updateThreadContext(context, null)
                    try {
                        (block as (Continuation<T>) -> Any?).invoke(completion)
                    } finally {
                        ContinuationSupport.restoreThreadContext(context, oldState)
                    }
                } catch (e: Throwable) {
                    // A synchronous throw becomes a failed result for completion and, unlike in
                    // DEFAULT, is not rethrown.
                    completion.resumeWith(Result.failure(e))
                    return
                }
                // A suspended block resumes the completion itself
                if (value !== COROUTINE_SUSPENDED) {
                    // A value returned directly completes the completion at once, on this thread.
                    completion.resumeWith(Result.success(value as T))
                }
            }

            LAZY -> {}
        }
    }

    /**
     * True only for LAZY, whose invoke branches do nothing.
     */
    fun isLazy(): Boolean = this == LAZY

    /**
     * Starts [block] on [receiver] with [completion] according to this mode; [LAZY] does not start it.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <R, T> invoke(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        when (this) {
            // This overload follows the same rules for each mode and passes receiver as the first
            // argument of the block.
            DEFAULT -> MathUtils.startCancellable(
                block,
                receiver,
                completion
            )

            ATOMIC -> block.createCoroutineUnintercepted(
                receiver, completion
            ).intercepted().resumeWith(Result.success(Unit))
            UNDISPATCHED -> {
                // Runs the block right here with the completion's context installed
                val value = try {
                    val context = completion.context
                    val oldState = ContinuationSupport.updateThreadContext(context, null)
                    try {
                        (block as (R, Continuation<T>) -> Any?).invoke(receiver, completion)
                    } finally {
                        ContinuationSupport.restoreThreadContext(context, oldState)
                    }
                } catch (e: Throwable) {
                    completion.resumeWith(Result.failure(e))
                    return
                }
                // A suspended block resumes the completion itself
                if (value !== COROUTINE_SUSPENDED) {
                    completion.resumeWith(Result.success(value as T))
                }
            }

            LAZY -> {}
        }
    }
}
