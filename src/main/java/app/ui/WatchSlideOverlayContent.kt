/*
 * Shows the chat screen for the conversation in activeChatState, falling back to
 * fallbackChatState; when both are null it draws nothing. invoke collects messages, loading state
 * and display names from the activity's action model as Compose state. It restarts
 * EnterConversationJob on each username change. Each screen callback is wired to one of the
 * MutableStates passed in, mostly through remembered small callback objects that each take an
 * action number.
 */
package app.ui

import app.ui.screen.ChatScreen
import app.chat.ui.VoipCallStarter
import screens.ChatScreenHandler

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat

class WatchSlideOverlayContent(
    val activity: MainActivity,
    val activeChatState: MutableState<ActiveChat?>,
    val fallbackChatState: MutableState<ActiveChat?>,
    val nicknameState: MutableState<*>,
    val recordingState: MutableState<*>,
    val playbackState: MutableState<*>,
    val visibilityState: MutableState<*>,
    val sendingState: MutableState<*>,
    val selectedItemState: MutableState<*>,
    val previewState: MutableState<*>,
    val dialogState: MutableState<*>,
    val draftState: MutableState<*>,
    val pendingState: MutableState<*>,
    val loadingState: MutableState<*>,
    val settingsState: MutableState<*>,
    val recordState: MutableState<*>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The early return comes before any state is collected or any effect is started.
        val chat = activeChatState.value ?: fallbackChatState.value ?: return
        val activity = activity
        val messages = MainActivity.getActionModel(activity).messages.collectAsState()
        val loadingMessages = MainActivity.getActionModel(activity).loadingState.collectAsState()
        val messageMedia = MainActivity.getActionModel(activity).displayNamesFlow.collectAsState()
        // Keyed on the username, so the job restarts only when a different conversation is shown,
        // not on every recomposition.
        LaunchedEffect(chat.username) { EnterConversationJob(activity, chat) }

        // Group chats get no callback for this slot.
        val nicknameAction = if (chat.username.endsWith("@chatroom")) {
            null
        } else {
            remember { StateCallback(nicknameState, 12) }
        }

        ChatScreen(
            chat.username,
            chat.displayName,
            messages.value,
            loadingMessages.value,
            { ChatActions(activity, 1) },
            remember { TwoStateCallback(recordingState, playbackState, 1) },
            remember { StateCallback(visibilityState, 13) },
            remember { StateCallback(sendingState, 14) },
            nicknameAction,
            remember { StateCallback(selectedItemState, 15) },
            remember { StateConsumer(previewState, 2) },
            remember { StateConsumer(dialogState, 3) },
            remember(chat) { VoipCallStarter(chat, draftState as MutableState<Any?>, 0) },
            null,
            { message -> ChatActionHandler(activity, 1)(message) },
            remember { TwoStateHandler(recordingState, playbackState) },
            remember { StateConsumer(pendingState, 0) },
            remember { StateConsumer(loadingState, 1) },
            messageMedia.value,
            ChatScreenHandler(activity, activeChatState, selectedItemState, nicknameState, playbackState, recordingState, sendingState, visibilityState, settingsState),
            onOpenRecord = remember { StateConsumer(recordState, 4) },
        )
    }
}
