package app.chat

import app.auth.LongDelayRefresh
import app.auth.ShortDelayRefresh
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/*
 * The refresh launched in the chat view model's scope after a message was handed to the SDK: one
 * poll of the open chat a moment later, so the sent message shows with its server state. The bodies
 * are app.auth.ShortDelayRefresh (300 ms) and LongDelayRefresh (400 ms). The second constructor
 * argument is the compiled lambdas' completion slot; callers pass null.
 */

/** After an image was sent (app.ui.MediaMessageSender mode 0). */
class AfterImageSentTask(private val viewModel: ChatViewModel, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LongDelayRefresh(viewModel).run()
}

/** After a video was sent (app.ui.MediaMessageSender, other modes). */
class AfterVideoSentTask(private val viewModel: ChatViewModel, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LongDelayRefresh(viewModel).run()
}

/** After a voice message was sent (app.ui.ChatCallbacks). */
class ThirdRefreshCoroutine(private val viewModel: ChatViewModel, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LongDelayRefresh(viewModel).run()
}

/** After a custom emoji was sent (app.ui.ChatSendHandler). */
class QuickRefreshCoroutine(private val viewModel: ChatViewModel, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ShortDelayRefresh(viewModel).run()
}
