package app.ui

import android.net.Uri
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chat.ui.ActionLambda
import app.chat.ui.CallOverlayEffectLambda
import app.chat.ui.ChatRecordLoader
import app.chat.ui.CallRingtoneController
import app.chat.ui.IncomingIntentEffect
import app.chat.ui.LogoutAction
import app.chat.ui.RingtoneEffect
import app.chat.ui.StateResetLambda
import app.chat.ui.VoipIncomingEffect
import app.chat.ui.ProfileTarget
import app.chat.ui.RedPacketStateUpdater
import app.chat.ui.VoipCallStarter
import app.kernel.AlitaKernel
import app.ui.chat.ClearChatHandler
import app.ui.chat.GroupFeatureHandler
import app.ui.components.DangerConfirmDialog
import app.ui.components.GroupAnnouncementDialog
import app.ui.components.Md3eDialogHost
import app.ui.components.RedPacketOpenDialog
import app.ui.compose.AccountDetailScreen
import app.ui.compose.ChatDetailScreen
import app.ui.compose.FriendProfileScreen
import app.ui.compose.LoggedOutScreen
import com.brinorex.wxkids.data.model.GroupInfo
import screens.ChatScreenHandler
import app.theme.ColorPalette
import app.ui.components.WatchVideoComponents
import app.ui.screen.ChatActionsScreen
import app.ui.screen.DeviceMedia
import app.ui.screen.ImagePickerScreen
import app.ui.screen.ImagePreviewScreen
import app.ui.screen.LoginScreen
import app.ui.screen.MainContainerScreen
import app.ui.screen.PaymentMode
import app.ui.screen.SharedChatRecordScreen
import app.ui.screen.TextInputScreen
import app.ui.screen.VoiceReplyScreen
import app.ui.screen.VoipCallScreen
import app.ui.screen.WelcomeScreen
import app.ui.screen.readFileResultHandler
import app.util.AppHelper
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.MessageKind
import com.brinorex.wxkids.data.model.SharedChatRecord
import com.brinorex.wxkids.data.model.VoipCallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The activity's content, handed to the app theme by ChatCallbacks: the welcome page or the login
 * screen until the account is logged in, then the main container with the chat overlay and the
 * media, voice-reply and call overlays above it.
 */
fun MainActivityContent(activity: MainActivity): @Composable () -> Unit = { MainActivityScreen(activity) }

/** Setters for the root's UI flags, used by callbacks built outside the root. */
object MainActivityContent {
    fun setLoading(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun setError(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun setToggle(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun setVisible(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun MainActivityScreen(activity: MainActivity) {
    val mainViewModel = MainActivity.getMainViewModel(activity)
    val userState = mainViewModel.currentUserFlow.collectAsState()
    val qrCodeState = mainViewModel.userSettingsFlow.collectAsState()
    val loginMode = mainViewModel.loginModeFlow.collectAsState()
    val hasCachedQr = mainViewModel.pendingSyncsFlow.collectAsState()
    val conversations = mainViewModel.conversationsFlow.collectAsState()
    val contacts = mainViewModel.contactsFlow.collectAsState()
    val syncStatus = mainViewModel.fullSyncStatusFlow.collectAsState()
    val isSyncing = mainViewModel.isSyncingFlow.collectAsState()
    val intentState = activity.deepLinkHandler.collectAsState()
    // Why the last session ended (account and reason), until the user goes back to the login.
    val loggedOut = mainViewModel.loginFlow.collectAsState()

    val activeChat = remember { mutableStateOf<ActiveChat?>(null) }
    // The welcome page shows until its button is pressed; then the login screen takes its place.
    val loginSheetVisible = rememberSaveable { mutableStateOf(false) }
    val loginPanelExpanded = remember { mutableStateOf(false) }
    val openAddFriend = remember { mutableStateOf(false) }
    // (peer username, peer name, is video) of an accepted call from the launch intent.
    val incomingCall = remember { mutableStateOf<Triple<String, String, Boolean>?>(null) }
    // Set by an answer from outside the app (the overlay's 接听): the call screen accepts while it is set.
    val callAccepted = remember { mutableStateOf(false) }
    val callState = remember { mutableStateOf<VoipCallState?>(null) }
    val showMediaPicker = remember { mutableStateOf(false) }
    val showVoiceReply = remember { mutableStateOf(false) }
    val showTextInput = remember { mutableStateOf(false) }
    // (quoted message, its sender's name) while replying to a message.
    val quoteState = remember { mutableStateOf<Pair<ChatMessage, String>?>(null) }
    // Set while a logout runs (LogoutAction).
    val loggingOut = remember { mutableStateOf<Any?>(false) }
    val paymentMode = remember { mutableStateOf<Any?>(null) }
    val myQrCodeVisible = remember { mutableStateOf<Any?>(false) }
    // The other states the chat overlay reads and writes (see WatchSlideOverlayContent): the
    // quote, the text input and the voice reply above are opened from the chat through them.
    val lastChat = remember { mutableStateOf<ActiveChat?>(null) }
    val nicknameState = remember { mutableStateOf<Any?>(null) }
    val visibilityState = remember { mutableStateOf<Any?>(null) }
    val selectedItemState = remember { mutableStateOf<Any?>(null) }
    val previewState = remember { mutableStateOf<Any?>(null) }
    val dialogState = remember { mutableStateOf<Any?>(null) }
    val pendingState = remember { mutableStateOf<Any?>(null) }
    val loadingState = remember { mutableStateOf<Any?>(null) }
    val settingsState = remember { mutableStateOf<Any?>(null) }
    // A chat record tapped in the chat, and what ChatRecordLoader read of it.
    val recordMessage = remember { mutableStateOf<ChatMessage?>(null) }
    val sharedRecord = remember { mutableStateOf<SharedChatRecord?>(null) }
    val recordLoading = remember { mutableStateOf(false) }
    val recordError = remember { mutableStateOf("") }
    LaunchedEffect(recordMessage.value) { ChatRecordLoader(recordMessage, recordLoading, sharedRecord, recordError) }
    // Opened from the chat details: a profile (profile card, a member), the remark editor of a
    // friend's profile, and the group announcement.
    val profileTarget = remember { mutableStateOf<ProfileTarget?>(null) }
    val remarkTarget = remember { mutableStateOf<ProfileTarget?>(null) }
    val groupAnnouncement = remember { mutableStateOf<GroupInfo?>(null) }
    // The red packet tapped in the chat (RedPacketStateUpdater 0 selects it), whether it was
    // received, the busy flag and the line its card shows.
    val redPacket = remember { mutableStateOf<Any?>(null) }
    val redPacketDone = remember { mutableStateOf<Any?>(false) }
    val redPacketBusy = remember { mutableStateOf<Any?>(false) }
    val redPacketHint = remember { mutableStateOf<Any?>(null) }
    // The group (room id) whose own nickname is being edited, from the group's details.
    val groupNickname = remember { mutableStateOf<Any?>(null) }

    // A login closes the login sheet and its panel.
    LaunchedEffect(
        userState.value.isLoggedIn,
        block = LoginStateReset(userState, loginSheetVisible, loginPanelExpanded, null) as suspend CoroutineScope.() -> Unit
    )
    // Every new launch intent is turned into UI state once (add friend, open chat, accepted call).
    LaunchedEffect(
        intentState.value,
        block = IncomingIntentEffect(activity, intentState, openAddFriend, activeChat, incomingCall, callAccepted, null) as suspend CoroutineScope.() -> Unit
    )
    LaunchedEffect(
        incomingCall.value,
        block = VoipIncomingEffect(incomingCall, callState, null) as suspend CoroutineScope.() -> Unit
    )
    // Kernel call events (incoming call, status, end) drive callState, and put up the system
    // overlay while the app is in the background, for as long as the root is composed. An incoming
    // call clears the controller's per-call states.
    val pendingInvite = remember { mutableStateOf<VoipCallState?>(null) }
    val callSpeaker = remember { mutableStateOf(false) }
    val callCamera = remember { mutableStateOf(false) }
    val callHangup = remember { mutableStateOf(false) }
    val callHold = remember { mutableStateOf(false) }
    val callAnswer = remember { mutableStateOf<Any?>(null) }
    val callDismissed = remember { mutableStateOf(false) }
    val callEnd = remember { mutableStateOf<Any?>(null) }
    val callReconnect = remember { mutableStateOf<Any?>(null) }
    val callOverlayShowing = remember { mutableStateOf(false) }
    DisposableEffect(
        Unit,
        effect = CallOverlayEffectLambda(
            activity, pendingInvite, callAccepted, callSpeaker, callCamera, callHangup, callHold,
            callAnswer, callDismissed, callEnd, callReconnect, callState, callOverlayShowing,
        )
    )
    // The window keeps the screen on while the setting (保持屏幕常亮) is on or a call is up; a call
    // also shows over the lock screen and turns the screen on.
    val inCall = callState.value?.isActive == true
    LaunchedEffect(
        inCall, AppSettings.keepScreenOn,
        block = KeepScreenOnContinuation(inCall, activity, null) as suspend CoroutineScope.() -> Unit
    )
    // Every change of the call state starts or stops the incoming-call ringtone.
    DisposableEffect(callState.value) {
        CallRingtoneController(activity, callState)
        RingtoneEffect(1)
    }
    // The last opened chat stays drawn while the overlay slides out.
    DisposableEffect(activeChat.value) {
        activeChat.value?.let { lastChat.value = it }
        onDispose { }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.black)
    ) {
        val user = userState.value
        val loggedOutInfo = loggedOut.value
        if (!user.isLoggedIn && loggedOutInfo != null) {
            // 重新登录 clears the notice and goes back to the welcome page.
            LoggedOutScreen(loggedOutInfo.user, loggedOutInfo.reason, StateResetLambda(activity, loginSheetVisible, loginPanelExpanded, loggingOut, 1))
        } else if (!user.isLoggedIn) {
            Crossfade(targetState = loginSheetVisible.value, label = "login") { visible ->
                if (!visible) {
                    WelcomeScreen({ loginSheetVisible.value = true })
                } else {
                    LoginScreen(
                        qrCodeState.value,
                        loginMode.value,
                        hasCachedQr.value,
                        ChatActionHandler(activity, 0),
                        LoginActivityLambda(activity),
                        Modifier,
                    )
                }
            }
        } else {
            MainContainerScreen(
                user,
                conversations.value.toList(),
                contacts.value.toList(),
                { username, displayName -> activeChat.value = ActiveChat(username, displayName) },
                LogoutAction(1, loggingOut, activity),
                syncStatus.value,
                { ChatActions(activity, 3) },
                { item -> ChatActionHandler(activity, 4).invoke(item) },
                { item -> ChatActionHandler(activity, 5).invoke(item) },
                { ChatActions(activity, 4) },
                // Either payment method shows the pay code.
                { paymentMode.value = PaymentMode.PAY },
                { myQrCodeVisible.value = true },
                isSyncing.value,
                { ChatActions(activity, 0) },
                openAddFriend.value,
                { openAddFriend.value = false },
                !conversations.value.isEmpty(),
                Modifier,
            )

            // Pay code and own QR code, above the main container.
            AppHelper.WatchSlideOverlay(paymentMode.value != null, false) {
                OverlayStateContent(paymentMode, 0)(this)
            }
            AppHelper.WatchSlideOverlay(myQrCodeVisible.value == true, false) {
                OverlayStateContent(myQrCodeVisible, 1)(this)
            }

            // The chat slides in above the main container while a chat is open.
            AppHelper.WatchSlideOverlay(activeChat.value != null, true) {
                WatchSlideOverlayContent(
                    activity, activeChat, lastChat, nicknameState, quoteState, showTextInput,
                    visibilityState, showVoiceReply, selectedItemState, previewState, dialogState,
                    callState, pendingState, loadingState, settingsState, recordMessage,
                )(this)
            }

            // The direct chat's title action (nicknameState): calls and the album; its left swipe
            // goes on to the chat's details.
            AppHelper.WatchSlideOverlay(nicknameState.value == true && activeChat.value != null, false) {
                val chat = activeChat.value
                if (chat != null) {
                    ChatActionsScreen(
                        chat.username,
                        { isVideo ->
                            nicknameState.value = false
                            VoipCallStarter(chat, callState as MutableState<Any?>, 0).invoke(isVideo)
                        },
                        { showMediaPicker.value = true },
                        { selectedItemState.value = true },
                        { nicknameState.value = false },
                    )
                }
            }

            // The chat record tapped in the chat; leaving it clears recordMessage.
            AppHelper.WatchSlideOverlay(recordMessage.value != null, false) {
                SharedChatRecordScreen(sharedRecord.value, recordLoading.value, recordError.value, { recordMessage.value = null })
            }

            // The chat's details (ChatScreen's onOpenDetail sets selectedItemState): clearing the
            // history is the root's ChatActions 2; after leaving the group or deleting the contact
            // the chat closes with all its overlays.
            AppHelper.WatchSlideOverlay(selectedItemState.value == true && activeChat.value != null, false) {
                val chat = activeChat.value
                if (chat != null) {
                    ChatDetailScreen(
                        chat.username,
                        chat.displayName,
                        ClearChatHandler { ChatActions(activity, 2) as Boolean },
                        GroupFeatureHandler {
                            ChatScreenHandler(
                                activity, activeChat, selectedItemState, nicknameState, showTextInput,
                                quoteState, showVoiceReply, visibilityState, settingsState,
                            ).invoke()
                        },
                        { selectedItemState.value = false },
                        { roomId -> groupAnnouncement.value = AlitaKernel.getGroupInfo(roomId) },
                        { profileTarget.value = ProfileTarget(chat.username, chat.displayName) },
                        { username ->
                            val name = AlitaKernel.getGroupNickname(chat.username, username)
                            profileTarget.value = ProfileTarget(username, name.ifBlank { username })
                        },
                        { roomId -> groupNickname.value = roomId },
                    )
                }
            }

            // A profile, from the chat details: the own account page for the logged-in user, else
            // the friend's page.
            val profile = profileTarget.value
            AppHelper.WatchSlideOverlay(profile != null, false) {
                if (profile != null) {
                    val closeProfile = {
                        profileTarget.value = null
                    }
                    if (profile.username == AlitaKernel.currentUser.username) {
                        AccountDetailScreen(userState.value, closeProfile, null)
                    } else {
                        FriendProfileScreen(
                            profile.username,
                            profile.displayName,
                            closeProfile,
                            { username, displayName ->
                                closeProfile()
                                selectedItemState.value = false
                                activeChat.value = ActiveChat(username, displayName)
                            },
                            { username, displayName ->
                                VoipCallStarter(ActiveChat(username, displayName), callState as MutableState<Any?>, 0).invoke(false)
                            },
                            { username, displayName ->
                                VoipCallStarter(ActiveChat(username, displayName), callState as MutableState<Any?>, 0).invoke(true)
                            },
                            { username, displayName -> remarkTarget.value = ProfileTarget(username, displayName) },
                            // The add-friend hub belongs to the main container, under the chat:
                            // the chat closes so that the hub shows.
                            { _, _ ->
                                closeProfile()
                                ChatScreenHandler(
                                    activity, activeChat, selectedItemState, nicknameState, showTextInput,
                                    quoteState, showVoiceReply, visibilityState, settingsState,
                                ).invoke()
                                openAddFriend.value = true
                            },
                        )
                    }
                }
            }

            // The friend's new remark; saving closes the editor.
            AppHelper.WatchSlideOverlay(remarkTarget.value != null, false) {
                val target = remarkTarget.value
                if (target != null) {
                    TextInputScreen(
                        onSend = { text ->
                            RemarkSubmitAction(activity, target.username).invoke(text)
                            remarkTarget.value = null
                        },
                        onBack = { remarkTarget.value = null },
                        title = "修改备注",
                        hint = "输入新的备注",
                        showEmoji = false,
                        sendLabel = "保存",
                    )
                }
            }

            // The own nickname in a group: saving sends it (ChatActionLambda 1), which closes the
            // editor.
            AppHelper.WatchSlideOverlay(groupNickname.value != null, false) {
                SlideOverlayContent(1, groupNickname, activity)(this)
            }

            // The group announcement from the chat details' announcement card.
            AppHelper.WatchSlideOverlay(groupAnnouncement.value != null, false) {
                val info = groupAnnouncement.value
                if (info != null) {
                    GroupAnnouncementDialog(
                        info.announcement,
                        { groupAnnouncement.value = null },
                        publisher = info.announcementEditor,
                        publishTime = info.announcementTime,
                    )
                }
            }

            // The message the chat's "删除" stored in pendingState: deleted locally after a
            // confirmation (ChatActionHandler 2); either answer closes the dialog.
            AppHelper.WatchSlideOverlay(pendingState.value != null, false) {
                val message = pendingState.value as ChatMessage?
                if (message != null) {
                    DangerConfirmDialog(
                        "删除消息",
                        "删除后无法恢复",
                        "删除",
                        {
                            pendingState.value = null
                            ChatActionHandler(activity, 2).invoke(message)
                        },
                        { pendingState.value = null },
                    )
                }
            }

            // A tapped image or video of the open chat (ChatScreen's onImageClick / onVideoClick
            // store the message); leaving the preview or the player clears it.
            AppHelper.WatchSlideOverlay(previewState.value != null, false) {
                (previewState.value as ChatMessage?)?.let { ImagePreviewScreen(it.imagePath, { previewState.value = null }) }
            }
            AppHelper.WatchSlideOverlay(dialogState.value != null, false) {
                (dialogState.value as ChatMessage?)?.let { WatchVideoComponents.WatchVideoPlayer(it.videoPath, { dialogState.value = null }) }
            }

            // A tapped message opens its text for copying; a tapped red packet opens its card.
            val tapped = loadingState.value as ChatMessage?
            LaunchedEffect(tapped) {
                if (tapped?.kind == MessageKind.RED_PACKET) {
                    loadingState.value = null
                    RedPacketStateUpdater(redPacket, redPacketDone, redPacketBusy, redPacketHint, 0).invoke(tapped)
                }
            }
            AppHelper.WatchSlideOverlay(tapped != null && tapped.kind != MessageKind.RED_PACKET, false) {
                OverlayStateContent(loadingState, 2)(this)
            }
            // The card's primary button opens the red packet (ActionLambda 1), or closes the card
            // once it was received.
            Md3eDialogHost(redPacket.value as ChatMessage?) { packet ->
                Box(Modifier.fillMaxSize().background(ColorPalette.black), contentAlignment = Alignment.Center) {
                    RedPacketOpenDialog(
                        packet.payTitle,
                        packet.senderDisplayName.ifBlank { AlitaKernel.getContactDisplayName(packet.fromUser) },
                        redPacketBusy.value == true,
                        redPacketDone.value == true,
                        redPacketHint.value as String?,
                        ActionLambda(packet, redPacketDone, redPacket, redPacketBusy, redPacketHint, 1),
                        { redPacket.value = null },
                    )
                }
            }

            // Text reply to the open chat, with the quoted message when one was picked; leaving it
            // drops the quote.
            AppHelper.WatchSlideOverlay(showTextInput.value && activeChat.value != null, false) {
                val quote = quoteState.value
                // A group's members can be mentioned in a reply that quotes nothing.
                val members = MainActivity.getActionModel(activity).membersFlow.collectAsState()
                val mentions = quote == null && activeChat.value?.username?.endsWith("@chatroom") == true
                TextInputScreen(
                    onSend = { text ->
                        ChatSendHandler(activity, quoteState as MutableState<Any?>, 2).invoke(text)
                        showTextInput.value = false
                        quoteState.value = null
                    },
                    onBack = {
                        showTextInput.value = false
                        quoteState.value = null
                    },
                    quotedMessage = quote?.first,
                    quotedAuthorName = quote?.second ?: "",
                    onPickImage = { showMediaPicker.value = true },
                    contacts = if (mentions) members.value else emptyList(),
                    onMention = { text, mentioned ->
                        ChatCallbacks(activity, 0).invoke(text, mentioned)
                        showTextInput.value = false
                    },
                )
            }

            // Image or video picked for the open chat, above the text reply that opens it: the
            // picked item is copied into the cache first and the copy is sent; either pick closes
            // the picker.
            AppHelper.WatchSlideOverlay(showMediaPicker.value, false) {
                val pickScope = rememberCoroutineScope()
                val sendPicked = { uri: Uri, video: Boolean ->
                    pickScope.launch {
                        readFileResultHandler(
                            activity, DeviceMedia(uri.hashCode().toLong(), uri, uri.lastPathSegment ?: "", 0L, video, 0, 0L),
                            { path -> MediaMessageSender(activity, showMediaPicker, showTextInput, 1).invoke(path) },
                            { path -> MediaMessageSender(activity, showMediaPicker, showTextInput, 0).invoke(path) },
                            mutableStateOf(null),
                        )
                    }
                    Unit
                }
                ImagePickerScreen({ uri: Uri -> sendPicked(uri, false) }, { uri: Uri -> sendPicked(uri, true) }, { showMediaPicker.value = false })
            }

            // The chat's emoji button (visibilityState): the emoji picker; a send closes it.
            AppHelper.WatchSlideOverlay(visibilityState.value == true && activeChat.value != null, false) {
                SlideOverlayContent(0, visibilityState, activity)(this)
            }

            // The voice reply shows only while a chat is open.
            AppHelper.WatchSlideOverlay(showVoiceReply.value && activeChat.value != null, false) {
                VoiceReplyScreen(
                    ChatCallbacks(activity, 1),
                    { showVoiceReply.value = false },
                    Modifier,
                    { text -> ChatActionHandler(activity, 3).invoke(text) },
                )
            }
        }

        // A call shows above everything, logged in or not; hanging up clears the call and its accept.
        val call = callState.value
        if (call != null && call.isActive) {
            VoipCallScreen(
                call.peerUsername,
                call.peerDisplayName,
                call.callType,
                call.status,
                {
                    callState.value = null
                    callAccepted.value = false
                },
                callAccepted.value,
            )
        }
    }
}
