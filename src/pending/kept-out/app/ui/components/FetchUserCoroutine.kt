// SuspendLambda is only visible to compiler-generated code
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui.ChatStateSetter
import app.voice2.AvatarCache
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ExecutorService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Coroutine body that asks AvatarCache to load data for a user and report it through the given state. */
class FetchUserCoroutine(
    @JvmField val appContext: Context,
    @JvmField val username: String,
    @JvmField val httpUrl: String,
    @JvmField val state: MutableState<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {

    /**
     * Builds a fresh copy bound to the new completion, carrying the same context, username, URL
     * and state; value is ignored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return FetchUserCoroutine(appContext, username, httpUrl, state, completion as Continuation<Any?>)
    }

    /**
     * Runs the copy's body once directly, and returns Unit whatever that body returns.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as FetchUserCoroutine).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result passed in is rethrown here, before any loading starts.
        result.getOrThrow()
        val executor: ExecutorService = AvatarCache.IO_EXECUTOR
        // Nothing from load is returned from this body; state reaches load only inside the
        // ChatStateSetter built around it.
        AvatarCache.load(
            appContext,
            username,
            httpUrl,
            ChatStateSetter(state, 6),
            0,
        )
        return Unit
    }
}
