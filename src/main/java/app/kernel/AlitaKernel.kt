package app.kernel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import app.cache.LocalCache
import app.ipc.FriendTimeoutRunnable
import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.CustomEmojiItem
import com.brinorex.wxkids.data.model.FriendRequestItem
import com.brinorex.wxkids.data.model.FullSyncResult
import com.brinorex.wxkids.data.model.GroupInfo
import com.brinorex.wxkids.data.model.LogEntry
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.QrStatus
import com.brinorex.wxkids.data.model.SearchContactResult
import com.brinorex.wxkids.data.model.UserInfo
import com.brinorex.wxkids.data.model.digestText
import com.brinorex.wxkids.service.VoipCallService
import com.tencent.wechat.alita.interfaces.Application
import com.tencent.wechat.alita.interfaces.AvatarManager
import com.tencent.wechat.alita.interfaces.ChatRoomManager
import com.tencent.wechat.alita.interfaces.CommonUtil
import com.tencent.wechat.alita.interfaces.ContactManager
import com.tencent.wechat.alita.interfaces.Context
import com.tencent.wechat.alita.interfaces.ConversationManager
import com.tencent.wechat.alita.interfaces.EmojiManager
import com.tencent.wechat.alita.interfaces.ExtensionManager
import com.tencent.wechat.alita.interfaces.LoginManager
import com.tencent.wechat.alita.interfaces.MessageManager
import com.tencent.wechat.alita.interfaces.TaskManager
import com.tencent.wechat.alita.interfaces.UserManager
import com.tencent.wechat.alita.interfaces.VoipManager
import com.tencent.wechat.alita.interfaces.WxcodepayManager
import com.tencent.wechat.alita.interfaces.WxpayManager
import com.tencent.wechat.alita.proto.entity.AlitaCommonUtilEntity
import com.tencent.wechat.alita.proto.entity.AlitaConfigEntity
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The program's hub over the native SDK. It creates the SDK context, holds its managers, registers
 * the callbacks of this package, keeps the session state the screens read and offers the actions
 * they call. Callbacks arrive on native threads; listener events are posted to [mainHandler].
 */
object AlitaKernel {

    private const val TAG = "AlitaKernel"

    /** The object itself, for callers that read it as a field. */
    @JvmField val instance: AlitaKernel = this

    // ---------------------------------------------------------------- SDK context and managers

    @JvmField var alitaContext: Context? = null
    @JvmField var appContext: android.content.Context? = null
    @JvmField var connectivityManager: ConnectivityManager? = null

    @JvmField var loginManager: LoginManager? = null
    @JvmField var userManager: UserManager? = null
    @JvmField var messageManager: MessageManager? = null
    @JvmField var conversationManager: ConversationManager? = null
    @JvmField var contactManager: ContactManager? = null
    @JvmField var chatRoomManager: ChatRoomManager? = null
    @JvmField var emojiManager: EmojiManager? = null
    @JvmField var voipManager: VoipManager? = null
    @JvmField var commonUtil: CommonUtil? = null
    @JvmField var extensionManager: ExtensionManager? = null
    @JvmField var wxcodepayManager: WxcodepayManager? = null
    @JvmField var wxpayManager: WxpayManager? = null
    @JvmField var taskManager: TaskManager? = null
    @JvmField var application: Application? = null
    @JvmField var avatarManager: AvatarManager? = null

    /** The Android context, under the name the media senders use. */
    val context: android.content.Context? get() = appContext
    val payManager: WxcodepayManager? get() = wxcodepayManager
    val tmanager: TaskManager? get() = taskManager

    @JvmStatic fun getTaskManager(): TaskManager? = taskManager
    @JvmStatic fun getContactManager(): ContactManager? = contactManager
    @JvmStatic fun getChatRoomManager(): ChatRoomManager? = chatRoomManager
    @JvmStatic fun getUserManager(): UserManager? = userManager

    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** One worker thread for the kernel's background jobs, so they run in order. */
    @JvmField val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "AlitaKernel").also { it.isDaemon = true }
    }

    @JvmField val listeners = CopyOnWriteArrayList<VoipCallListener>()

    // ---------------------------------------------------------------- logs

    private const val MAX_LOGS = 400
    @JvmField val kernelLogs: MutableList<LogEntry> = Collections.synchronizedList(ArrayList())
    val listeners2: MutableList<LogEntry> get() = kernelLogs

    @JvmStatic
    fun addLog(tag: String, message: String, isError: Boolean) {
        if (isError) Log.w(tag, message) else Log.i(tag, message)
        val entry = LogEntry(SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date()), tag, message, isError)
        synchronized(kernelLogs) {
            kernelLogs.add(entry)
            while (kernelLogs.size > MAX_LOGS) kernelLogs.removeAt(0)
        }
        if (listeners.isNotEmpty()) mainHandler.post { for (l in listeners) l.onLogReceived(entry) }
    }

    @JvmStatic
    fun log(tag: String, message: String, isError: Boolean) = addLog(tag, message, isError)

    // ---------------------------------------------------------------- listeners

    @JvmStatic
    fun addListener(listener: VoipCallListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: VoipCallListener) {
        listeners.remove(listener)
    }

    /** Listeners registered at start-up, before any screen exists. */
    @JvmStatic
    fun registerListener(listener: VoipCallListener) = addListener(listener)

    // ---------------------------------------------------------------- start

    @JvmField var initialized = false
    @JvmField var initialized2 = false
    @JvmField var initCompleted = false
    @JvmField var foregroundActive = false
    @JvmField var paused2 = false
    private val starting = AtomicBoolean(false)

    /** Started by MainActivity; creates the SDK context once and logs in. */
    @JvmStatic
    fun startKernel(ctx: android.content.Context) {
        initKernel(ctx)
    }

    /** Also called by the keep-alive service, so the kernel runs without a screen. */
    @JvmStatic
    fun initKernel(ctx: android.content.Context) {
        if (appContext == null) appContext = ctx.applicationContext ?: ctx
        if (connectivityManager == null) {
            connectivityManager = appContext?.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        }
        if (initialized || !starting.compareAndSet(false, true)) return
        executor.execute {
            try {
                createContext()
                initialized = true
                initCompleted = true
                addLog(TAG, "✅ 内核初始化完成", false)
                if (!tryAutoLogin()) {
                    addLog(TAG, "⚠️ 本地没有可用登录凭据，切换为扫码登录...", false)
                    requestLoginQrCode(loginMode)
                }
            } catch (t: Throwable) {
                addLog(TAG, "❌ 内核初始化失败: ${t.message}", true)
            } finally {
                starting.set(false)
            }
        }
    }

    private fun createContext() {
        val ctx = appContext ?: throw IllegalStateException("no context")
        val alita = Context("1")
        alitaContext = alita
        application = alita.application
        loginManager = alita.loginManager
        userManager = alita.userManager
        messageManager = alita.messageManager
        conversationManager = alita.conversationManager
        contactManager = alita.contactManager
        chatRoomManager = alita.chatRoomManager
        emojiManager = alita.emojiManager
        voipManager = alita.voipManager
        commonUtil = alita.commonUtil
        extensionManager = alita.extensionManager
        wxcodepayManager = alita.wxcodepayManager
        wxpayManager = alita.wxpayManager
        taskManager = alita.taskManager
        avatarManager = alita.avatarManager

        loginManager?.setCallback(QrLoginCallback)
        userManager?.setCallback(UserEventListener())
        messageManager?.setCallback(MessageCallback())
        contactManager?.setCallback(ContactCallbackHandler())
        voipManager?.setCallback(VoipEventListener())
        commonUtil?.setCallback(VoiceTranscribeCallback())
        wxcodepayManager?.setCallback(WxcodepayEventListener())
        wxpayManager?.setCallback(WxpayEventListener())

        val ret = alita.init(buildStartConfig(ctx))
        addLog(TAG, "🔧 内核 init 返回 $ret", ret != 0)
    }

    private fun buildStartConfig(ctx: android.content.Context): AlitaConfigEntity.StartConfig {
        val locale = ctx.resources.configuration.locales.get(0) ?: Locale.getDefault()
        val sdkDir = File(ctx.filesDir, "wechat").also { it.mkdirs() }
        val builder = AlitaConfigEntity.StartConfig.newBuilder()
            .setDeviceId(deviceId(ctx))
            .setDeviceName(Build.BRAND + " " + Build.MODEL)
            .setSdkPath(sdkDir.absolutePath)
            .setContactConfig(
                AlitaConfigEntity.ContactConfig.newBuilder()
                    .setIsBlocSystemContact(true)
                    .setIsBlocBizContact(true)
                    .build()
            )
            .setEmojiConfig(
                AlitaConfigEntity.EmojiConfig.newBuilder()
                    .setIsAutoDownloadCustomEmoji(true)
                    .build()
            )
            .setEnvironmentConfig(
                AlitaConfigEntity.EnvironmentConfig.newBuilder()
                    .setDeviceModel(Build.MODEL)
                    .setDeviceBrand(Build.BRAND)
                    .setOsName("Android")
                    .setLanguage(locale.language)
                    .setLocale(locale.country)
                    .setOsVersion(Build.VERSION.SDK_INT.toString())
            )
            .setClientVersion(3506505477L)
        // The iLink certificate saved from the login screen (LocalCache's custom iLink config).
        val cert = LocalCache.loadIlinkConfig()
        if (cert != null) {
            builder.setIlinkConfig(
                AlitaConfigEntity.ILinkConfig.newBuilder()
                    .setDeviceSignature(com.google.protobuf.ByteString.copyFromUtf8(cert.signature))
                    .setDeviceSn(cert.deviceId)
                    .setIlinkProductId(cert.productId)
                    .setPublicKeyVersion(cert.keyVersion)
                    .build()
            )
        }
        return builder.build()
    }

    /**
     * Saves the iLink certificate from the login screen; it is handed to the kernel now and used
     * from the next login on. False when a field is blank or saving it throws.
     */
    @JvmStatic
    fun applyIlinkCert(ctx: android.content.Context, skey: String, sid: String): Boolean {
        val k = skey.trim()
        val i = sid.trim()
        if (k.isEmpty() || i.isEmpty()) return false
        return try {
            // skey is the iLink device id and sid its signature (product 2591, key version 1).
            LocalCache.saveIlinkConfig(k, 2591, 1, i)
            alitaContext?.updateConfig(buildStartConfig(ctx.applicationContext ?: ctx))
            addLog(TAG, "🔐 已保存 iLink 证书，下次登录生效", false)
            true
        } catch (t: Throwable) {
            addLog(TAG, "应用 iLink 证书失败: ${t.message}", true)
            false
        }
    }

    /** A stable id of "A" plus 15 hex characters, made once from the device and kept in prefs. */
    private fun deviceId(ctx: android.content.Context): String {
        val prefs = ctx.getSharedPreferences("user", 0)
        val stored = prefs.getString("device_id_key", null)
        if (!stored.isNullOrEmpty()) return stored
        val androidId = try {
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (t: Throwable) {
            ""
        }
        val seed = androidId + Build.MANUFACTURER + Build.MODEL + System.nanoTime()
        val digest = MessageDigest.getInstance("MD5").digest(seed.toByteArray())
        val hex = digest.joinToString("") { "%02x".format(it) }
        val id = "A" + hex.substring(0, 15)
        prefs.edit().putString("device_id_key", id).apply()
        return id
    }

    // ---------------------------------------------------------------- login state

    @JvmField var loginMode: LoginMode = LoginMode.WATCH_BIND
    @JvmField var qrCodeState: QrCodeState = QrCodeState()
    @JvmField var currentUser: UserInfo = UserInfo()
    @JvmField var currentUsername: String = ""
    /** Set while a QR poll is scheduled. */
    @JvmField var loggedIn = false
    /** When the shown QR code was fetched. */
    @JvmField var lastSyncTime2 = 0L
    @JvmField var autoLoginEnabled = true
    @JvmField var autoLoginRetryCount = 0
    @JvmField var loginRetryCount = 0
    /** Set while a logout the user asked for is running. */
    @JvmField var active = false
    @JvmField var sessionActive = false
    @JvmField var isReconnecting = false
    /** Set once the kernel is connected and the contact list is usable. */
    @JvmField var contactsLoaded2 = false
    @JvmField var aliasQueryCount = 0
    @JvmField var lastAliasQueryTime = 0L
    @JvmField var cachedAlias = ""

    @get:JvmName("currentUserAlias")
    @set:JvmName("currentUserAlias")
    var currentUser2: UserInfo
        get() = currentUser
        set(value) { currentUser = value }

    @JvmStatic fun getCurrentUser(): UserInfo = currentUser
    @JvmStatic fun getCurrentUser2(): UserInfo = currentUser

    /**
     * Whether the login screen may show its QR code (HomeViewModel.pendingSyncs, LoginScreen's
     * hasCachedQr): a logged-in or stored account.
     */
    @JvmStatic
    fun hasValidAccount(): Boolean {
        if (currentUser.isLoggedIn) return true
        return try {
            val list = userManager?.userList
            list != null && list.userCount > 0 && !list.getUser(0)?.username.isNullOrEmpty()
        } catch (t: Throwable) {
            false
        }
    }

    /** The stored account the kernel knows, or null when there is none. */
    @JvmStatic
    fun getLatestUser(): UserInfo? {
        return try {
            val list = userManager?.userList ?: return null
            if (list.userCount <= 0) return null
            val user = list.userList.maxByOrNull { it.updateTime } ?: return null
            if (user.username.isNullOrEmpty()) return null
            UserInfo(username = user.username, nickname = user.nickname ?: "", avatarUrl = user.avatarUrl ?: "", isLoggedIn = true, alias = currentUser.alias)
        } catch (t: Throwable) {
            null
        }
    }

    @JvmStatic
    fun updateQrCodeState(state: QrCodeState) {
        qrCodeState = state
        if (listeners.isNotEmpty()) mainHandler.post { for (l in listeners) l.onQrStateChanged(state) }
    }

    /** Fetches a new login or watch-bind QR code; the result arrives at QrLoginCallback. */
    @JvmStatic
    fun requestLoginQrCode(mode: LoginMode) {
        loginMode = mode
        val lm = loginManager
        val tm = taskManager
        if (lm == null || tm == null) {
            updateQrCodeState(qrCodeState.copy(status = QrStatus.ERROR, message = "内核未就绪，请稍后重试"))
            return
        }
        updateQrCodeState(qrCodeState.copy(status = QrStatus.FETCHING, message = "正在获取二维码..."))
        try {
            if (mode == LoginMode.WATCH_BIND) {
                lm.getBindQrCode(tm.createTask(), "", "", 7)
            } else {
                lm.getLoginQrCode(tm.createTask())
            }
            addLog(TAG, "📱 请求${mode.title}二维码", false)
        } catch (t: Throwable) {
            addLog(TAG, "获取二维码失败: ${t.message}", true)
            updateQrCodeState(qrCodeState.copy(status = QrStatus.ERROR, message = "获取二维码失败，请点击刷新"))
        }
    }

    @JvmStatic
    fun startQrLogin(mode: LoginMode, force: Boolean) {
        val status = qrCodeState.status
        if (!force && (status == QrStatus.WAITING_SCAN || status == QrStatus.SCANNED || status == QrStatus.FETCHING)) return
        requestLoginQrCode(mode)
    }

    /** Asks the kernel for the state of the shown code every 2 s while it can still be scanned. */
    @JvmStatic
    fun pollQrCodeState() {
        val status = qrCodeState.status
        if (status != QrStatus.WAITING_SCAN && status != QrStatus.SCANNED) {
            loggedIn = false
            return
        }
        val lm = loginManager
        val tm = taskManager
        if (lm != null && tm != null) {
            try {
                if (loginMode == LoginMode.WATCH_BIND) lm.checkBindQrCodeState(tm.createTask())
                else lm.checkLoginQrCodeState(tm.createTask())
            } catch (t: Throwable) {
                addLog(TAG, "查询二维码状态失败: ${t.message}", true)
            }
        }
        mainHandler.postDelayed({ pollQrCodeState() }, 2000L)
    }

    @JvmStatic
    fun onConfirmed() {
        if (qrCodeState.status == QrStatus.CONFIRMED && !loggedIn) {
            loggedIn = true
            mainHandler.postDelayed({ pollQrCodeState() }, 1000L)
        }
    }

    /** Logs in with the stored account. False when there is none to log in with. */
    @JvmStatic
    fun tryAutoLogin(): Boolean {
        val lm = loginManager ?: return false
        val tm = taskManager ?: return false
        val latest = getLatestUser() ?: return false
        if (!autoLoginEnabled && autoLoginRetryCount > 3) return false
        return try {
            addLog(TAG, "🔐 发起自动登录: ${latest.username}", false)
            lm.autoLogin(tm.createTask(), "")
            true
        } catch (t: Throwable) {
            addLog(TAG, "自动登录异常: ${t.message}", true)
            false
        }
    }

    /** Retries auto login with a growing delay (5, 10, 20 ... s, at most 60 s). */
    @JvmStatic
    fun scheduleAutoLoginRetry(reason: String) {
        autoLoginRetryCount++
        val delay = minOf(60_000L, 5_000L shl minOf(autoLoginRetryCount - 1, 4))
        addLog(TAG, "🔁 $reason: ${delay}ms 后第 $autoLoginRetryCount 次自动登录", false)
        mainHandler.postDelayed({ executor.execute(FriendTimeoutRunnable(23)) }, delay)
    }

    @JvmStatic
    fun scheduleLoginRetry(reason: String) {
        loginRetryCount++
        if (loginRetryCount > 5) {
            addLog(TAG, "⚠️ $reason: 自动登录多次失败，等待用户扫码", true)
            requestLoginQrCode(loginMode)
            return
        }
        scheduleAutoLoginRetry(reason)
    }

    /** Runs after the logged-in event: the session becomes usable and everything is synced. */
    @JvmStatic
    fun loginStateComplete() {
        contactsLoaded2 = true
        sessionActive = true
        isReconnecting = false
        loginRetryCount = 0
        currentUsername = currentUser.username
        executor.execute(FriendTimeoutRunnable(20))
        executor.execute(KernelTask(9))
    }

    /** Work held back while the kernel was offline runs once it is connected again. */
    @JvmStatic
    fun schedulePendingPost() {
        mainHandler.postDelayed({ executor.execute(FriendTimeoutRunnable(24)) }, 1500L)
    }

    /** Tells the listeners about the logged-in user. */
    @JvmStatic
    fun playPendingItem() {
        val user = currentUser
        for (l in listeners) l.onUserInfoLoaded(user)
    }

    @JvmStatic
    fun onLoginExpired(reason: String) = handleLoginExpired(reason)

    /** The session ended (kicked out, logged out, expired): back to the QR login. */
    @JvmStatic
    fun handleLoginExpired(reason: String) {
        addLog(TAG, "🔴 登录态失效: $reason", true)
        contactsLoaded2 = false
        sessionActive = false
        loggedIn = false
        currentUser = UserInfo()
        currentUsername = ""
        callRoomId = ""
        friendRequestCache.clear()
        if (listeners.isNotEmpty()) mainHandler.post(CallbackDispatcher(reason, 5))
        requestLoginQrCode(loginMode)
    }

    /** Reads the alias (account id) of the logged-in user; at most once a minute unless forced. */
    @JvmStatic
    fun refreshLoggedInAlias(force: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (!force && now - lastAliasQueryTime < 60_000L && lastAliasQueryTime != 0L) return
        lastAliasQueryTime = now
        aliasQueryCount++
        executor.execute(KernelTask(9))
        if (cachedAlias.isNotBlank() && cachedAlias != currentUser.alias) executor.execute(KernelTask(10))
    }

    /** Copies the alias from the last profile event into the current user. */
    @JvmStatic
    fun refreshCurrentAlias(notify: Boolean) {
        val alias = cachedAlias
        if (alias.isBlank() || alias == currentUser.alias) return
        currentUser = currentUser.copy(alias = alias)
        if (notify && listeners.isNotEmpty()) {
            val user = currentUser
            mainHandler.post { for (l in listeners) l.onUserInfoLoaded(user) }
        }
    }

    // ---------------------------------------------------------------- network and foreground

    @JvmStatic
    fun isNetworkAvailable(cm: ConnectivityManager): Boolean {
        return try {
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (t: Throwable) {
            false
        }
    }

    private var lastNetworkAvailable: Boolean? = null

    /** A change to "available" tells the kernel and resyncs; the same value twice does nothing. */
    @JvmStatic
    fun onNetworkChanged(available: Boolean) {
        val previous = lastNetworkAvailable
        lastNetworkAvailable = available
        if (previous == available) return
        addLog(TAG, if (available) "🌐 网络已连接" else "🌐 网络已断开", !available)
        if (available) refreshNetwork()
        if (listeners.isNotEmpty()) mainHandler.post { for (l in listeners) l.onStateChanged(available) }
    }

    @JvmStatic
    fun refreshNetwork() {
        try {
            application?.networkChange()
        } catch (t: Throwable) {
            addLog(TAG, "networkChange 异常: ${t.message}", true)
        }
        if (contactsLoaded2) {
            syncConversations(true)
        } else if (initialized && !isReconnecting) {
            executor.execute(FriendTimeoutRunnable(23))
        }
    }

    @JvmStatic
    fun setAppForeground(foreground: Boolean) {
        foregroundActive = foreground
        try {
            application?.setForeground(foreground || backgroundMode)
        } catch (t: Throwable) {
            addLog(TAG, "setForeground 异常: ${t.message}", true)
        }
        if (foreground) onForeground()
    }

    @JvmStatic
    fun onForeground() {
        if (!initialized) {
            appContext?.let { initKernel(it) }
            return
        }
        if (contactsLoaded2) {
            try {
                application?.triggerHeartbeat()
            } catch (t: Throwable) {
            }
            onSessionReady()
        }
    }

    @JvmStatic
    fun onResume() {
        onForeground()
        syncConversationTimes()
    }

    /** Cancels the outgoing call before the screen's own action runs. */
    @JvmStatic
    fun beforeAction() = cancelVoipCall()

    // ---------------------------------------------------------------- sync

    @JvmField val initRequested = AtomicBoolean(false)
    @JvmField val cacheRefreshing = AtomicBoolean(false)
    @JvmField val initStarted = AtomicBoolean(false)
    @JvmField val friendRequestsDirty = AtomicBoolean(false)
    @JvmField val isImageBusy = AtomicBoolean(false)
    @JvmField var forceRefresh = false
    @JvmField var forceContactSync = false
    @JvmField var isFullSyncRunning = false
    @JvmField var lastContactCount = -1
    @JvmField var lastRequestCount = -1
    @JvmField var friendListLoaded = false
    @JvmField var lastMessageSyncTime = 0L
    @JvmField var lastRecordNotifyTime = 0L
    /** Conversation times waiting to be written to the cache. */
    @JvmField val chatRoomMap = ConcurrentHashMap<String, Long>()
    @JvmField val cleanupScheduled = AtomicBoolean(false)
    @JvmField val cleanupRunnable: Runnable = Runnable { executor.execute(FriendTimeoutRunnable(7)) }
    private val sessionRefresh = Runnable { requestConversationRefresh() }

    /** Reloads the conversation list; a reload asked for while one runs follows it once. */
    @JvmStatic
    fun requestConversationRefresh() {
        initRequested.set(true)
        if (cacheRefreshing.compareAndSet(false, true)) executor.execute(FriendTimeoutRunnable(5))
    }

    @JvmStatic
    fun syncConversations(update: Boolean) {
        if (update) {
            try {
                application?.triggerSync(1)
            } catch (t: Throwable) {
            }
        }
        requestConversationRefresh()
    }

    @JvmStatic
    fun refreshConversations(force: Boolean) = syncConversations(force)

    @JvmStatic
    fun refreshSessions(force: Boolean) = syncConversations(force)

    /** Coalesces the many message events into one list reload 300 ms after the last. */
    @JvmStatic
    fun onSessionReady() {
        mainHandler.removeCallbacks(sessionRefresh)
        mainHandler.postDelayed(sessionRefresh, 300L)
    }

    @JvmStatic
    fun initIfReady() = onSessionReady()

    @JvmStatic fun notifyChanged() = onSessionReady()
    @JvmStatic fun notifyConversationsChanged() = onSessionReady()
    @JvmStatic fun updateUnread() = onSessionReady()

    @JvmStatic
    fun notifyMessagesChanged(force: Boolean) {
        if (force || listeners.isNotEmpty()) mainHandler.post(CallbackDispatcher("", 16))
    }

    @JvmStatic
    fun notifyRecordChanged() {
        if (listeners.isNotEmpty()) mainHandler.post(CallbackDispatcher(currentTalker, 8))
    }

    @JvmStatic
    fun scheduleSync2() {
        executor.execute(FriendTimeoutRunnable(22))
    }

    @JvmStatic
    fun syncContacts() {
        val cm = contactManager ?: return
        val tm = taskManager ?: return
        try {
            if (forceContactSync || cm.initState == 0) {
                forceContactSync = false
                cm.initContacts(tm.createTask())
                addLog(TAG, "👤 开始同步联系人", false)
            }
        } catch (t: Throwable) {
            addLog(TAG, "同步联系人失败: ${t.message}", true)
        }
        startInit()
    }

    /** Reloads the contact list for the screens; one reload at a time. */
    @JvmStatic
    fun startInit() {
        if (initStarted.compareAndSet(false, true)) executor.execute(FriendTimeoutRunnable(13))
    }

    /** Makes sure the contacts are initialised and the account is current. */
    @JvmStatic
    fun tryInitProbe() {
        if (!currentUser.isLoggedIn) return
        try {
            val cm = contactManager
            val tm = taskManager
            if (cm != null && tm != null && cm.initState == 0) cm.initContacts(tm.createTask())
        } catch (t: Throwable) {
            addLog(TAG, "联系人初始化探测失败: ${t.message}", true)
        }
        executor.execute(KernelTask(5))
    }

    @JvmStatic
    fun startRealtimeServices() {
        try {
            application?.setForeground(foregroundActive || backgroundMode)
            application?.triggerHeartbeat()
        } catch (t: Throwable) {
        }
        obtainWxpayManager()
        syncWxcodepayStatus()
        syncMuteStates()
    }

    @JvmStatic
    fun requestRefresh(immediate: Boolean) = syncFriendRequests(immediate)

    @JvmStatic
    fun triggerSync(force: Boolean) {
        try {
            if (force) application?.triggerSync(2)
        } catch (t: Throwable) {
        }
        syncFriendRequests(force)
    }

    @JvmStatic
    fun syncFriendRequests(force: Boolean) {
        if (force) forceRefresh = true
        friendRequestsDirty.set(true)
        if (isImageBusy.compareAndSet(false, true)) executor.execute(FriendTimeoutRunnable(10))
    }

    /** Sends the friend request list to the listeners when it changed, or always when forced. */
    @JvmStatic
    fun notifyNewFriendRequests(force: Boolean) {
        val list = getFriendRequests()
        friendListLoaded = true
        if (!force && list.size == lastRequestCount) return
        lastRequestCount = list.size
        if (listeners.isNotEmpty()) mainHandler.post { for (l in listeners) l.onBatchLoaded(list) }
    }

    @JvmStatic
    fun syncMuteStates() {
        executor.execute(KernelTask(3))
    }

    /** Full resync on the calling thread; the result goes to [callback]. */
    @JvmStatic
    fun fullSync(callback: (FullSyncResult) -> Unit) {
        if (isFullSyncRunning) {
            mainHandler.post { callback(FullSyncResult(ok = false, message = "正在同步，请稍候")) }
            return
        }
        isFullSyncRunning = true
        val start = SystemClock.elapsedRealtime()
        val result = try {
            try {
                application?.triggerSync(1)
            } catch (t: Throwable) {
            }
            forceContactSync = true
            syncContacts()
            val conversations = loadConversations()
            val contacts = loadContacts()
            val requests = getFriendRequests()
            refreshConversationTimes()
            FullSyncResult(conversations.size, contacts.size, requests.size, SystemClock.elapsedRealtime() - start, true, "")
        } catch (t: Throwable) {
            FullSyncResult(0, 0, 0, SystemClock.elapsedRealtime() - start, false, t.message ?: "")
        } finally {
            isFullSyncRunning = false
        }
        requestConversationRefresh()
        startInit()
        syncFriendRequests(true)
        mainHandler.post { callback(result) }
    }

    // ---------------------------------------------------------------- conversations and contacts

    /** The conversation open on screen. */
    @JvmField var currentTalker: String = ""
    /** The last call record text per conversation. */
    @JvmField val cache = ConcurrentHashMap<String, String>()
    /** The preview line of the last message per conversation. */
    @JvmField val displayTextCache = ConcurrentHashMap<String, String>()
    @JvmField val lastMessageTimes = ConcurrentHashMap<String, Long>()
    /** Unread messages counted here per conversation; cleared when the chat is opened. */
    @JvmField val chatDrafts = ConcurrentHashMap<String, Int>()
    @JvmField val countedUnreadMsgIds = LinkedHashSet<Long>()
    /** Conversations with an unread message that mentions the user; cleared when opened. */
    @JvmField val mentionedConversations: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Conversations deleted on this device, with the time. */
    @JvmField val deletedTimes = ConcurrentHashMap<String, Long>()
    /** Contacts deleted or friend requests handled, with the time. */
    @JvmField val deletedContacts = ConcurrentHashMap<String, Long>()
    @JvmField val blockedUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Usernames pinned to the top (contact flag 0x800). */
    @JvmField val activeKeys2: MutableSet<String> = ConcurrentHashMap.newKeySet()
    @JvmField val groupMap = ConcurrentHashMap<String, GroupInfo>()
    /** Per-conversation caches dropped when its history is cleared or it is deleted. */
    @JvmField val avatarCache = ConcurrentHashMap<String, Any>()
    @JvmField val emojiCache = ConcurrentHashMap<String, Any>()
    @JvmField val isWinMini = ConcurrentHashMap<String, Boolean>()
    private val avatarPaths = ConcurrentHashMap<String, String>()
    @JvmField val pendingReloads = ConcurrentHashMap<Long, PendingReload>()
    @JvmField val lock2 = Any()
    @JvmField var lastCheckTime2 = 0L

    val deletedConversations: ConcurrentHashMap<String, Long> get() = deletedTimes
    val unreadCounts: ConcurrentHashMap<String, Int> get() = chatDrafts
    val unreadByConversation: ConcurrentHashMap<String, Int> get() = chatDrafts
    val activeKeys4: MutableSet<String> get() = mentionedConversations
    val pendingByConversation: MutableSet<String> get() = mentionedConversations
    val lastMessagePreviews: ConcurrentHashMap<String, String> get() = displayTextCache
    val messageCache: ConcurrentHashMap<String, String> get() = cache
    val conversationCache: ConcurrentHashMap<String, Any> get() = avatarCache
    val conversationDetailCache: ConcurrentHashMap<String, Any> get() = emojiCache
    var currentConversation: String
        get() = currentTalker
        set(value) { currentTalker = value }

    private fun conversationTitle(c: com.tencent.wechat.alita.proto.entity.AlitaConversationEntity.Conversation): String =
        listOf(c.remark, c.nickname, c.defaultname).firstOrNull { !it.isNullOrBlank() } ?: ""

    private fun contactTitle(c: AlitaContactEntity.Contact): String =
        listOf(c.remark, c.nickname, c.defaultName).firstOrNull { !it.isNullOrBlank() } ?: ""

    /**
     * When each preview line was taken, so only conversations with newer messages are re-read; a
     * message's arrival drops its conversation's entry (its time may be the same second).
     */
    val previewTimes = ConcurrentHashMap<String, Long>()

    private fun refreshPreview(name: String) {
        val time = lastMessageTimes[name] ?: 0L
        if (previewTimes.containsKey(name) && time <= (previewTimes[name] ?: 0L)) return
        val mm = messageManager ?: return
        try {
            val msg = mm.getMessageList(name, 0L, 1, 0L, AlitaDefineEntity.OrderType.kOrderTypeDesc)?.msgList?.firstOrNull()
            if (msg != null) {
                displayTextCache[name] = previewOf(toChatMessage(msg, currentUser.username))
                updateConversationTime(normalizeTimestamp(msg.createTime), name)
            }
            previewTimes[name] = lastMessageTimes[name] ?: time
        } catch (t: Throwable) {
        }
    }

    /** The conversation list for the screens, pinned first and then newest first. */
    @JvmStatic
    fun loadConversations(): List<ConversationItem> {
        val cm = conversationManager ?: return emptyList()
        val list = cm.conversationList ?: return emptyList()
        val muted = try { LocalCache.getStringSet("pref_muted_conversations") } catch (t: Throwable) { emptySet<String>() }
        val hidden = try { LocalCache.getStringSet("pref_hidden_conversations") } catch (t: Throwable) { emptySet<String>() }
        val items = ArrayList<ConversationItem>(list.conversationCount)
        for (c in list.conversationList) {
            val name = c.conversationName ?: continue
            if (name.isBlank() || deletedTimes.containsKey(name) || name in hidden) continue
            val unread = if (name == currentTalker) 0 else maxOf(c.unreadCount, unreadCounts[name] ?: 0)
            refreshPreview(name)
            items.add(
                ConversationItem(
                    username = name,
                    displayName = conversationTitle(c).ifBlank { getContactDisplayName(name) },
                    unreadCount = unread,
                    lastMsgDigest = displayTextCache[name] ?: "",
                    updateTime = lastMessageTimes[name] ?: 0L,
                    avatarPath = getAvatarPath(name),
                    isTop = name in activeKeys2,
                    isMute = name in muted,
                    mentionsMe = name in mentionedConversations
                )
            )
        }
        return items.sortedWith(compareByDescending<ConversationItem> { it.isTop }.thenByDescending { it.updateTime })
    }

    /** The contact list for the screens. */
    @JvmStatic
    fun loadContacts(): List<ContactItem> {
        val cm = contactManager ?: return emptyList()
        val list = cm.contactList ?: return emptyList()
        val muted = try { LocalCache.getStringSet("pref_muted_conversations") } catch (t: Throwable) { emptySet<String>() }
        val items = ArrayList<ContactItem>(list.contactCount)
        for (c in list.contactList) {
            val name = c.username ?: continue
            if (name.isBlank() || deletedContacts.containsKey(name)) continue
            items.add(
                ContactItem(
                    username = name,
                    nickname = c.nickname ?: "",
                    alias = c.alias ?: "",
                    remark = c.remark ?: "",
                    avatarUrl = c.avatarUrl ?: "",
                    avatarPath = getAvatarPath(name),
                    isTop = c.flag and 0x800 != 0,
                    isMute = name in muted
                )
            )
        }
        return items.sortedBy { it.displayTitle.lowercase(Locale.getDefault()) }
    }

    /** Re-reads the newest message time of every conversation; returns how many moved forward. */
    @JvmStatic
    fun refreshConversationTimes(): Int {
        val cm = conversationManager ?: return 0
        val mm = messageManager ?: return 0
        var changed = 0
        val list = cm.conversationList ?: return 0
        for (c in list.conversationList) {
            val name = c.conversationName ?: continue
            if (name.isBlank()) continue
            try {
                val msg = mm.getMessageList(name, 0L, 1, 0L, AlitaDefineEntity.OrderType.kOrderTypeDesc)
                    ?.msgList?.firstOrNull() ?: continue
                val time = normalizeTimestamp(msg.createTime)
                if (time > (lastMessageTimes[name] ?: 0L)) {
                    updateConversationTime(time, name)
                    if (lastMessagePreviews[name].isNullOrBlank()) {
                        lastMessagePreviews[name] = previewOf(toChatMessage(msg, currentUser.username))
                    }
                    changed++
                }
            } catch (t: Throwable) {
            }
        }
        return changed
    }

    @JvmStatic
    fun syncConversationTimes() {
        executor.execute {
            try {
                if (refreshConversationTimes() > 0) requestConversationRefresh()
            } catch (t: Throwable) {
                addLog(TAG, "会话时间同步失败: ${t.message}", true)
            }
        }
    }

    /** Milliseconds from a time in seconds or milliseconds. */
    @JvmStatic
    fun normalizeTimestamp(time: Long): Long = if (time in 1 until 10_000_000_000L) time * 1000L else time

    @JvmStatic
    fun timestampKey(time: Long): Long = normalizeTimestamp(time)

    @JvmStatic
    fun recordLatestTimestamp(time: Long, username: String): Boolean = updateConversationTime(time, username)

    @JvmStatic
    fun markPending(time: Long, username: String) {
        updateConversationTime(time, username)
    }

    /**
     * Keeps the newest time per conversation and writes it to the cache 500 ms later. True when
     * the conversation's latest time moved.
     */
    @JvmStatic
    fun updateConversationTime(time: Long, talker: String): Boolean {
        if (talker.isBlank() || time <= 0L) return false
        val old = lastMessageTimes[talker] ?: 0L
        if (time <= old) return false
        lastMessageTimes[talker] = time
        chatRoomMap[talker] = time
        if (cleanupScheduled.compareAndSet(false, true)) mainHandler.postDelayed(cleanupRunnable, 500L)
        return true
    }

    /** Counts one unread message of [peer], once per message id, unless that chat is open. */
    @JvmStatic
    fun countUnreadMessage(peer: String, message: ChatMessage, op: AlitaDefineEntity.CommonOperation?, msgId: Long) {
        if (peer.isBlank() || peer == currentTalker || message.isOutgoing) return
        if (op != AlitaDefineEntity.CommonOperation.kCommonOperationAdd) return
        val isNew = synchronized(countedUnreadMsgIds) { countedUnreadMsgIds.add(msgId) }
        if (isNew) unreadCounts[peer] = (unreadCounts[peer] ?: 0) + 1
        onSessionReady()
    }

    @JvmStatic
    fun getConversationTitle(username: String): String {
        if (username.isBlank()) return ""
        try {
            val c = conversationManager?.getConversation(username)
            if (c != null) {
                val title = conversationTitle(c)
                if (title.isNotBlank()) return title
            }
        } catch (t: Throwable) {
        }
        return getContactDisplayName(username)
    }

    @JvmStatic
    fun getContactDisplayName(username: String): String {
        if (username.isBlank()) return ""
        return try {
            val c = contactManager?.getContact(username)
            if (c != null) contactTitle(c) else ""
        } catch (t: Throwable) {
            ""
        }
    }

    @JvmStatic
    fun nicknameOf(username: String): String = getContactDisplayName(username).ifBlank { username }

    @JvmStatic
    fun resolveDisplayName(username: String): String = getConversationTitle(username).ifBlank { username }

    /** A member's name in a group: the group nickname first, then the contact's name. */
    @JvmStatic
    fun getGroupNickname(roomId: String, username: String): String {
        if (username.isBlank()) return ""
        try {
            val m = chatRoomManager?.getChatRoomMember(roomId, username)
            if (m != null) {
                val name = listOf(m.displayName, m.nickname).firstOrNull { !it.isNullOrBlank() }
                if (name != null) return name
            }
        } catch (t: Throwable) {
        }
        return getContactDisplayName(username).ifBlank { username }
    }

    /** Replaces an "@wxid" mention with "@" and the member's name; empty if there is none. */
    @JvmStatic
    fun applyNameOverrides(roomId: String, match: String): String {
        val id = match.removePrefix("@").trim()
        if (id.isBlank()) return ""
        val name = getGroupNickname(roomId, id)
        return if (name.isBlank() || name == id) "" else "@$name"
    }

    private val avatarRequested: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The local path of a user's small avatar; asks for a download once when it is missing. */
    @JvmStatic
    fun getAvatarPath(username: String): String {
        if (username.isBlank()) return ""
        avatarPaths[username]?.let { if (File(it).exists()) return it }
        val am = avatarManager ?: return ""
        return try {
            val path = am.getAvatarPath(username, AlitaDefineEntity.AvatarImageType.kAvatarImageTypeSmall) ?: ""
            if (path.isNotBlank() && File(path).exists()) {
                avatarPaths[username] = path
                path
            } else {
                val tm = taskManager
                if (tm != null && avatarRequested.add(username)) {
                    am.downloadAvatar(tm.createTask(), username, AlitaDefineEntity.AvatarImageType.kAvatarImageTypeSmall)
                }
                ""
            }
        } catch (t: Throwable) {
            ""
        }
    }

    // ---------------------------------------------------------------- groups

    @JvmStatic
    fun fetchGroupMembers(roomId: String): List<ChatMemberItem> {
        val crm = chatRoomManager ?: return emptyList()
        val owner = try { crm.getChatRoomDetail(roomId)?.ownerUsername ?: "" } catch (t: Throwable) { "" }
        val list = try { crm.getChatRoomMemberList(roomId) } catch (t: Throwable) { null }
        if (list == null || list.memberListCount == 0) {
            loadRoomMembers(roomId)
            return emptyList()
        }
        return list.memberListList.mapNotNull { m ->
            val name = m.username ?: return@mapNotNull null
            ChatMemberItem(
                username = name,
                nickname = m.nickname ?: "",
                displayName = m.displayName ?: "",
                avatarUrl = m.avatarUrl ?: "",
                avatarPath = getAvatarPath(name),
                isOwner = name == owner
            )
        }
    }

    @JvmStatic
    fun getMembers(roomId: String): List<ChatMemberItem> = fetchGroupMembers(roomId)

    /** Asks the kernel to update a room's detail and members; results come as update events. */
    @JvmStatic
    fun loadRoomMembers(roomId: String) {
        val crm = chatRoomManager ?: return
        val tm = taskManager ?: return
        if (!roomId.endsWith("@chatroom")) return
        crm.updateChatRoomDetail(tm.createTask(), roomId)
        crm.updateChatRoomMember(tm.createTask(), roomId)
    }

    @JvmStatic
    fun getGroupInfo(roomId: String): GroupInfo? {
        val crm = chatRoomManager ?: return null
        val detail = try { crm.getChatRoomDetail(roomId) } catch (t: Throwable) { null }
        if (detail == null) {
            loadRoomMembers(roomId)
            return groupMap[roomId]
        }
        val members = fetchGroupMembers(roomId)
        val self = currentUser.username
        val info = GroupInfo(
            roomId = roomId,
            name = getConversationTitle(roomId),
            owner = detail.ownerUsername ?: "",
            ownerName = getGroupNickname(roomId, detail.ownerUsername ?: ""),
            announcement = detail.announcement ?: "",
            memberCount = if (detail.memberCount > 0) detail.memberCount else members.size,
            maxCount = detail.maxMemberCount,
            myNickName = members.firstOrNull { it.username == self }?.displayName ?: "",
            members = members
        )
        groupMap[roomId] = info
        return info
    }

    @JvmStatic
    fun getChatRoomMemberCount(roomId: String): Int {
        val crm = chatRoomManager ?: return 0
        return try {
            val detail = crm.getChatRoomDetail(roomId)
            if (detail != null && detail.memberCount > 0) detail.memberCount
            else crm.getChatRoomMemberList(roomId)?.memberListCount ?: 0
        } catch (t: Throwable) {
            0
        }
    }

    @JvmStatic
    fun getChatroomMemberCount(roomId: String): Int = getChatRoomMemberCount(roomId)

    // ---------------------------------------------------------------- deletion bookkeeping

    @JvmStatic
    fun isRecentlyDeleted(username: String): Boolean {
        val t = deletedContacts[username] ?: return false
        return System.currentTimeMillis() - t < 10 * 60_000L
    }

    @JvmStatic
    fun isRecentlyHandled(username: String): Boolean = isRecentlyDeleted(username)

    private fun forgetConversation(username: String) {
        val now = System.currentTimeMillis()
        deletedTimes[username] = now
        activeKeys2.remove(username)
        unreadCounts.remove(username)
        mentionedConversations.remove(username)
        lastMessagePreviews.remove(username)
        displayTextCache.remove(username)
        groupMap.remove(username)
        try {
            conversationManager?.deleteConversation(username, false)
        } catch (t: Throwable) {
        }
        requestConversationRefresh()
    }

    @JvmStatic
    fun onContactDeleted(username: String, source: String) {
        addLog(TAG, "👤 联系人已删除($source): $username", false)
        deletedContacts[username] = System.currentTimeMillis()
        forgetConversation(username)
        startInit()
        if (listeners.isNotEmpty()) mainHandler.post(CallbackDispatcher(username, 7))
    }

    @JvmStatic
    fun onQuitChatRoom(roomId: String, source: String) {
        addLog(TAG, "👥 已退出群聊($source): $roomId", false)
        blockedUsers.add(roomId)
        forgetConversation(roomId)
        if (listeners.isNotEmpty()) mainHandler.post(CallbackDispatcher(roomId, 6))
    }

    @JvmStatic
    fun onGroupChatExited(roomId: String, source: String) = onQuitChatRoom(roomId, source)

    // ---------------------------------------------------------------- pending requests

    /** Friend requests being sent, by task id. */
    @JvmField val pendingFriendRequests = ConcurrentHashMap<Long, PendingAddContact>()
    /** Friend requests being accepted: task id to username. */
    @JvmField val pendingVerifyTasks = ConcurrentHashMap<Long, String>()
    /** Remarks being set: task id to username and result callback. */
    @JvmField val pendingRemarkTasks = ConcurrentHashMap<Long, Pair<String, (Boolean, String) -> Unit>>()
    /** Group mutes being set: task id to room and mute flag. */
    @JvmField val pendingRoomMuteTasks = ConcurrentHashMap<Long, Pair<String, Boolean>>()
    /** Pins being set: task id to username and pin flag. */
    @JvmField val fileSizes = ConcurrentHashMap<Long, Pair<String, Boolean>>()
    /** Rooms being quit: task id to room. */
    @JvmField val draftCache = ConcurrentHashMap<Long, String>()
    /** Contacts being deleted: task id to username. */
    @JvmField val contactMap = ConcurrentHashMap<Long, String>()
    /** Profile updates: request id to result callback. */
    @JvmField val profileCallbacks = ConcurrentHashMap<Long, Any>()
    /** Avatar updates: request id to result callback. */
    @JvmField val cacheMap = ConcurrentHashMap<Long, Any>()
    @JvmField val muteUpdateTimes = ConcurrentHashMap<String, Long>()
    @JvmField val muteRequestFlags = ConcurrentHashMap<String, Long>()
    @JvmField val muteRequestWaits = ConcurrentHashMap<String, Long>()
    @JvmField val pendingMuteKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    @JvmField val requestCounter = AtomicInteger(0)
    /** The receive-money QR code of the logged-in user, once fetched. */
    @JvmField var callRoomId: String = ""
    /** The callback waiting for [callRoomId]. */
    @JvmField var callbackHolder: Any? = null
    /** The search waiting for its result, and its task id. */
    @JvmField var pendingCallback: ((SearchContactResult) -> Unit)? = null
    @JvmField var lastHeartbeat = 0L

    val mentionCache: ConcurrentHashMap<Long, Pair<String, Boolean>> get() = pendingRoomMuteTasks
    val muteMap: ConcurrentHashMap<Long, String> get() = draftCache
    val pendingUploads: ConcurrentHashMap<Long, String> get() = contactMap
    val avatarCallbacks: ConcurrentHashMap<Long, Any> get() = cacheMap
    val lastNotifyTimes: ConcurrentHashMap<Long, Pair<String, (Boolean, String) -> Unit>> get() = pendingRemarkTasks

    @JvmStatic fun getDraftCache(): ConcurrentHashMap<Long, String> = draftCache
    @JvmStatic fun getContactMap(): ConcurrentHashMap<Long, String> = contactMap

    // ---------------------------------------------------------------- friend requests

    @JvmField val friendRepository = FriendRepository()
    @JvmField val friendRequestCache = ConcurrentHashMap<String, FriendRequestItem>()
    /** Friend requests not yet seen. */
    @JvmField val mutedUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Friend requests from the kernel and from message events, newest first. */
    @JvmStatic
    fun getFriendRequests(): List<FriendRequestItem> {
        val byUser = LinkedHashMap<String, FriendRequestItem>()
        try {
            val list = contactManager?.getVerifyContactList(0)
            if (list != null) {
                for (v in list.verifyContactList) {
                    val name = v.username ?: continue
                    if (name.isBlank()) continue
                    val cached = friendRequestCache[name]
                    byUser[name] = FriendRequestItem(
                        username = name,
                        nickname = (v.nickname ?: "").ifBlank { cached?.nickname ?: "" },
                        verifyContent = cached?.verifyContent ?: "",
                        avatarUrl = (v.avatarUrl ?: "").ifBlank { cached?.avatarUrl ?: "" },
                        avatarPath = getAvatarPath(name),
                        isHandled = v.state == 1 || deletedContacts.containsKey(name),
                        createTime = cached?.createTime ?: 0L
                    )
                }
            }
        } catch (t: Throwable) {
            addLog(TAG, "读取好友申请失败: ${t.message}", true)
        }
        for ((name, item) in friendRequestCache) {
            if (!byUser.containsKey(name)) byUser[name] = item.copy(isHandled = item.isHandled || deletedContacts.containsKey(name))
        }
        return byUser.values.sortedByDescending { it.createTime }
    }

    /** Searches an account id or phone number; the result goes to [callback] on the main thread. */
    @JvmStatic
    fun searchContact(keyword: String, callback: (SearchContactResult) -> Unit, scene: Int) {
        val cm = contactManager
        val tm = taskManager
        if (cm == null || tm == null) {
            callback(SearchContactResult(errorMessage = "内核未就绪，请稍后重试"))
            return
        }
        val task = tm.createTask()
        pendingCallback = callback
        lastHeartbeat = task
        addLog(TAG, "🔍 搜索联系人: $keyword (TaskId=$task, scene=$scene)", false)
        try {
            cm.searchContact(
                task, keyword,
                AlitaContactEntity.SearchContactFromScene.kSearchContactFromSceneNormal,
                AlitaContactEntity.SearchContactScene.kSearchContactSceneAddFriend
            )
        } catch (t: Throwable) {
            pendingCallback = null
            lastHeartbeat = 0L
            callback(SearchContactResult(errorMessage = t.message ?: "搜索失败"))
            return
        }
        mainHandler.postDelayed({
            if (lastHeartbeat == task) {
                val cb = pendingCallback
                pendingCallback = null
                lastHeartbeat = 0L
                cb?.invoke(SearchContactResult(errorMessage = "搜索超时，请检查网络后重试"))
            }
        }, 20_000L)
    }

    @JvmStatic
    fun sendFriendRequest(username: String, verifyMsg: String, scene: AlitaDefineEntity.ContactAddScene, isRetry: Boolean) {
        val cm = contactManager
        val tm = taskManager
        if (cm == null || tm == null) {
            if (listeners.isNotEmpty()) mainHandler.post(CallbackDispatcher(username, 0))
            return
        }
        val task = tm.createTask()
        pendingFriendRequests[task] = PendingAddContact(username, verifyMsg, scene, isRetry)
        addLog(TAG, "👤 发送好友申请: $username scene=$scene retry=$isRetry (TaskId=$task)", false)
        try {
            cm.sendAddContactRequest(task, username, scene, verifyMsg)
            mainHandler.postDelayed(PendingRequestCleanup(task, 0), 30_000L)
        } catch (t: Throwable) {
            pendingFriendRequests.remove(task)
            if (listeners.isNotEmpty()) mainHandler.post(ErrorNotifier(1, username, t))
        }
    }

    // ---------------------------------------------------------------- pins

    @JvmStatic
    fun setContactOnTop(username: String, top: Boolean) {
        val cm = contactManager ?: return
        val tm = taskManager ?: return
        val task = tm.createTask()
        fileSizes[task] = Pair(username, top)
        if (top) activeKeys2.add(username) else activeKeys2.remove(username)
        LocalCache.setConversationOnTop(username, top)
        addLog(TAG, "📌 设置置顶: $username -> $top (TaskId=$task)", false)
        try {
            cm.setContactOnTop(task, username, top)
        } catch (t: Throwable) {
            fileSizes.remove(task)
            addLog(TAG, "置顶失败: ${t.message}", true)
        }
        onSessionReady()
    }

    @JvmStatic
    fun setContactTop(username: String, top: Boolean) = setContactOnTop(username, top)

    private val topRetries = ConcurrentHashMap<String, Int>()

    /** Sends a failed pin again after 1.5 s, at most twice per username. */
    @JvmStatic
    fun setContactTopWithRetry(username: String, top: Boolean) {
        val n = (topRetries[username] ?: 0) + 1
        if (n > 2) {
            topRetries.remove(username)
            addLog(TAG, "📌 置顶重试已达上限: $username", true)
            return
        }
        topRetries[username] = n
        mainHandler.postDelayed({ executor.execute { setContactOnTop(username, top) } }, 1500L)
    }

    // ---------------------------------------------------------------- messages

    @JvmStatic
    fun toChatMessage(m: AlitaMessageEntity.Message, selfUsername: String): ChatMessage {
        val conv = m.conversationName ?: ""
        val isGroup = conv.endsWith("@chatroom")
        val from = if (isGroup && !m.chatroomMemberUsername.isNullOrEmpty()) m.chatroomMemberUsername else (m.fromUsername ?: "")
        var content = m.content ?: ""
        // Group messages from others carry "sender:\n" before the text.
        if (isGroup && content.startsWith("$from:\n")) content = content.substring(from.length + 2)
        val outgoing = selfUsername.isNotBlank() && (m.fromUsername == selfUsername)
        val type = m.msgType
        var voipState = 0
        var voipDuration = 0
        var voipError = 0
        if (type == 50) {
            try {
                val voip = AlitaMessageEntity.VoipMessageContent.parseFrom(m.byteContent)
                voipState = voip.state
                voipDuration = voip.time
                voipError = voip.errorCode
            } catch (t: Throwable) {
            }
        }
        val selfName = currentUser.nickname
        // A mention names the user in the text, or in the members its sender picked (<atuserlist>).
        val atUsers = getAttributeValue(m.msgSource ?: "", "atuserlist").split(',')
        val mentions = isGroup && !outgoing && (selfName.isNotBlank() && content.contains("@$selfName") || selfUsername.isNotBlank() && selfUsername in atUsers)
        // An app message (49) names its kind in <type>: 2001 is a red packet, 2000 a transfer.
        val appType = if (type == 49) getAttributeValue(content, "type").toIntOrNull() ?: 0 else 0
        val payType = when (appType) { 2001 -> 1; 2000 -> 2; else -> 0 }
        // An app message's title; a quote (57) holds its reply there and the quoted message in <refermsg>.
        val appTitle = if (type == 49) getAttributeValue(content, "title") else ""
        val refer = if (appType == 57) getAttributeValue(content, "refermsg") else ""
        // Any other app message reads as its kind's label and title ("[聊天记录] title"), not its XML.
        return ChatMessage(
            msgId = m.msgid,
            conversationName = conv,
            fromUser = from ?: "",
            toUser = m.toUsername ?: "",
            senderDisplayName = if (isGroup && !outgoing) getGroupNickname(conv, from ?: "") else "",
            msgType = type,
            content = if (appType == 57) appTitle else content,
            imagePath = if (type == 43) (m.thumbPath ?: "") else ((m.mediaPath ?: "").ifBlank { m.thumbPath ?: "" }),
            videoPath = if (type == 43) (m.mediaPath ?: "") else "",
            voiceDurationSec = if (type == 34) (m.mediaLen + 999) / 1000 else 0,
            videoDurationSec = if (type == 43) m.mediaLen else 0,
            timestamp = normalizeTimestamp(m.createTime),
            isOutgoing = outgoing,
            sendStatus = m.status,
            avatarPath = getAvatarPath(if (outgoing) selfUsername else (from ?: "")),
            voipState = voipState,
            voipDurationSec = voipDuration,
            voipErrorCode = voipError,
            serverId = m.msgSvrid,
            emojiMd5 = if (type == 47) getAttributeValue(content, "md5") else "",
            mentionsMe = mentions,
            appType = appType,
            payType = payType,
            payTitle = if (payType != 0) appTitle else "",
            appTitle = appTitle,
            quotedSender = getAttributeValue(refer, "displayname"),
            quotedContent = getAttributeValue(refer, "content")
        ).let { if (type == 49 && appType != 57) it.copy(content = it.digestText()) else it }
    }

    private fun previewOf(msg: ChatMessage): String = when (msg.msgType) {
        1 -> msg.content
        3 -> "[图片]"
        34 -> "[语音]"
        43 -> "[视频]"
        47 -> "[表情]"
        49 -> msg.digestText()
        50 -> "[通话]"
        else -> if (msg.msgType >= 10000) cleanMessagePreview(msg.content) else "[消息]"
    }

    @JvmStatic
    fun queryMessages(limit: Int, username: String): List<ChatMessage> {
        val mm = messageManager ?: return emptyList()
        if (username.isBlank()) return emptyList()
        val list = try {
            mm.getMessageList(username, 0L, limit, 0L, AlitaDefineEntity.OrderType.kOrderTypeDesc)
        } catch (t: Throwable) {
            addLog(TAG, "读取消息失败: ${t.message}", true)
            null
        } ?: return emptyList()
        val self = currentUser.username
        return list.msgList.map { toChatMessage(it, self) }.sortedBy { it.timestamp }
    }

    @JvmStatic
    fun getHistoryMessages(limit: Int, username: String): List<ChatMessage> = queryMessages(limit, username)

    @JvmStatic
    fun deleteLocalMessage(msgId: Long): Boolean {
        val mm = messageManager ?: return false
        return try {
            mm.deleteMessage1(msgId) == 0
        } catch (t: Throwable) {
            addLog(TAG, "删除本地消息失败: ${t.message}", true)
            false
        }
    }

    @JvmStatic
    fun downloadVoice(msgId: Long) = download(msgId, AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeVoiceMessage)

    /** The middle size of an image message, the one its bubble and preview show. */
    @JvmStatic
    fun downloadImage(msgId: Long) = download(msgId, AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeImageMessageMiddle)

    private fun download(msgId: Long, type: AlitaDefineEntity.MessageDownloadType) {
        val mm = messageManager ?: return
        val tm = taskManager ?: return
        try {
            val task = tm.createTask()
            mm.downloadMessageContent(task, msgId, type)
            addLog(TAG, "📥 下载: msgId=$msgId type=$type (TaskId=$task)", false)
        } catch (t: Throwable) {
            addLog(TAG, "下载失败: ${t.message}", true)
        }
    }

    @JvmStatic
    fun downloadVoiceMessage(msgId: Long) = downloadVoice(msgId)

    @JvmStatic
    fun onMessageReloaded(msgId: Long) {
        for (l in listeners) l.onDurationChanged(msgId)
    }

    @JvmStatic
    fun exitConversation(name: String) {
        val talker = if (name.isBlank()) currentTalker else name
        if (talker.isNotBlank()) {
            try {
                conversationManager?.markConversationRead(talker, true)
            } catch (t: Throwable) {
            }
            unreadCounts.remove(talker)
        }
        if (name.isBlank() || name == currentTalker) currentTalker = ""
        onSessionReady()
    }

    private fun afterSend(conv: String, preview: String) {
        displayTextCache[conv] = preview
        lastMessagePreviews[conv] = preview
        updateConversationTime(System.currentTimeMillis(), conv)
        deletedTimes.remove(conv)
        onSessionReady()
    }

    /**
     * Creates a task, hands it to [send] and shows [preview] for the chat. Returns the task id, 0 if
     * not sent; a failure is logged as the sending of [what].
     */
    private inline fun sendWithTask(conversation: String, preview: String, what: String, send: (MessageManager, Long) -> Unit): Long {
        val mm = messageManager ?: return 0L
        val tm = taskManager ?: return 0L
        return try {
            val task = tm.createTask()
            send(mm, task)
            afterSend(conversation, preview)
            task
        } catch (t: Throwable) {
            addLog(TAG, "发送${what}失败: ${t.message}", true)
            0L
        }
    }

    /** Sends text, with @ pushes when [mentions] is not empty. Returns the task id, 0 if not sent. */
    @JvmStatic
    fun sendTextMessage(conversation: String, content: String, mentions: List<String>): Long =
        sendWithTask(conversation, content, "文本") { mm, task ->
            if (mentions.isEmpty()) mm.sendTextMessage(task, conversation, content)
            else mm.sendTextMessageExten(task, conversation, content, mentions.toTypedArray())
        }

    private fun cacheFile(prefix: String): File {
        val dir = appContext?.cacheDir ?: File(System.getProperty("java.io.tmpdir") ?: "/tmp")
        return File(dir, prefix + System.currentTimeMillis() + ".jpg")
    }

    private fun writeJpeg(bitmap: Bitmap, file: File): Boolean = try {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        true
    } catch (t: Throwable) {
        false
    }

    /** A thumbnail of at most about 240 px, written next to the cache. */
    private fun imageThumb(path: String): String {
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 240) sample *= 2
            val bmp = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return path
            val file = cacheFile("thumb_")
            if (writeJpeg(bmp, file)) file.absolutePath else path
        } catch (t: Throwable) {
            path
        }
    }

    @JvmStatic
    fun sendImage(conversation: String, path: String): Long {
        if (path.isBlank() || !File(path).exists()) return 0L
        return sendWithTask(conversation, "[图片]", "图片") { mm, task ->
            mm.sendImageMessage(task, conversation, path, imageThumb(path), false)
        }
    }

    @JvmStatic
    fun sendVideo(conversation: String, path: String): Long {
        val mm = messageManager ?: return 0L
        val tm = taskManager ?: return 0L
        if (path.isBlank() || !File(path).exists()) return 0L
        return try {
            val retriever = MediaMetadataRetriever()
            var durationMs = 0L
            var thumbPath = ""
            var w = 0
            var h = 0
            try {
                retriever.setDataSource(path)
                durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                val frame = retriever.getFrameAtTime(0)
                if (frame != null) {
                    w = frame.width
                    h = frame.height
                    val file = cacheFile("vthumb_")
                    if (writeJpeg(frame, file)) thumbPath = file.absolutePath
                }
            } finally {
                retriever.release()
            }
            val info = AlitaMessageEntity.VideoInfo.newBuilder()
                .setVideoFilePath(path)
                .setVideoThumbFilePath(thumbPath)
                .setThumbWidth(w)
                .setThumbHeight(h)
                .setPlayLength(((durationMs + 999) / 1000).toInt())
                .setVideoLength(File(path).length().toInt())
                .build()
            val task = tm.createTask()
            mm.sendVideoMessage(task, conversation, info, false)
            afterSend(conversation, "[视频]")
            task
        } catch (t: Throwable) {
            addLog(TAG, "发送视频失败: ${t.message}", true)
            0L
        }
    }

    /** Sends an AMR voice file of [durationMs] milliseconds. */
    @JvmStatic
    fun sendVoice(durationMs: Int, conversation: String, path: String): Long {
        if (path.isBlank() || !File(path).exists()) return 0L
        return sendWithTask(conversation, "[语音]", "语音") { mm, task ->
            mm.sendVoiceMessage(task, conversation, path, AlitaDefineEntity.VoiceMessageMediaFormat.kVoiceMessageMediaFormatAmr, durationMs)
        }
    }

    @JvmStatic
    fun sendEmoji(conversation: String, md5: String): Long {
        if (md5.isBlank()) return 0L
        return sendWithTask(conversation, "[表情]", "表情") { mm, task -> mm.sendEmojiMessage(task, conversation, md5) }
    }

    @JvmStatic
    fun sendCustomEmoji(conversation: String, md5: String): Long = sendEmoji(conversation, md5)

    private fun xmlEscape(s: String): String = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&apos;")

    /** Sends [reply] quoting a message (app message type 57). Returns the task id, 0 if not sent. */
    @JvmStatic
    fun sendQuote(
        conversation: String,
        reply: String,
        quotedContent: String,
        quotedSenderName: String,
        quotedFromUser: String,
        quotedMsgType: Int,
        quotedServerId: Long
    ): Long {
        val xml = buildString {
            append("<msg><appmsg appid=\"\" sdkver=\"0\"><title>").append(xmlEscape(reply)).append("</title>")
            append("<type>57</type><refermsg>")
            append("<type>").append(quotedMsgType).append("</type>")
            append("<svrid>").append(quotedServerId).append("</svrid>")
            append("<fromusr>").append(xmlEscape(quotedFromUser)).append("</fromusr>")
            append("<chatusr>").append(xmlEscape(quotedFromUser)).append("</chatusr>")
            append("<displayname>").append(xmlEscape(quotedSenderName)).append("</displayname>")
            append("<content>").append(xmlEscape(quotedContent)).append("</content>")
            append("</refermsg></appmsg><fromusername>").append(xmlEscape(currentUser.username)).append("</fromusername></msg>")
        }
        return sendWithTask(conversation, reply, "引用") { mm, task ->
            mm.sendAppMessage(task, conversation, AlitaDefineEntity.AppMessageType.kAppMessageTypeMsgQuote, xml.toByteArray())
        }
    }

    @JvmStatic
    fun sendQuoteMessage(
        conversation: String,
        reply: String,
        quotedContent: String,
        quotedSenderName: String,
        quotedFromUser: String,
        quotedMsgType: Int,
        quotedServerId: Long
    ): Long = sendQuote(conversation, reply, quotedContent, quotedSenderName, quotedFromUser, quotedMsgType, quotedServerId)

    /** Pats [pattedUsername] in [toUser]'s chat (app message type 62). */
    @JvmStatic
    fun sendPat(variant: Int, toUser: String, pattedUsername: String, suffix: String): Long {
        val mm = messageManager ?: return 0L
        val tm = taskManager ?: return 0L
        val self = currentUser.username
        val xml = "<msg><appmsg appid=\"\" sdkver=\"0\"><title>" + xmlEscape(suffix) + "</title><type>62</type>" +
            "<patinfo><fromusername>" + xmlEscape(self) + "</fromusername><chatusername>" + xmlEscape(toUser) +
            "</chatusername><pattedusername>" + xmlEscape(pattedUsername) + "</pattedusername><patsuffix>" +
            xmlEscape(suffix) + "</patsuffix><patsuffixversion>" + variant + "</patsuffixversion></patinfo></appmsg></msg>"
        return try {
            val task = tm.createTask()
            mm.sendAppMessage(task, toUser, AlitaDefineEntity.AppMessageType.kAppMessageTypePat, xml.toByteArray())
            addLog(TAG, "👋 拍一拍: $pattedUsername @ $toUser (TaskId=$task)", false)
            onSessionReady()
            task
        } catch (t: Throwable) {
            addLog(TAG, "拍一拍失败: ${t.message}", true)
            0L
        }
    }

    // ---------------------------------------------------------------- xml helpers

    private fun unescapeXml(s: String): String = s.replace("&lt;", "<").replace("&gt;", ">")
        .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&")

    /** The value of `name="..."` in [xml], or null. */
    @JvmStatic
    fun parseAttributeQuoted(xml: String, name: String): String? {
        val m = Regex("(?:^|[\\s<])" + Regex.escape(name) + "\\s*=\\s*\"([^\"]*)\"").find(xml) ?: return null
        return unescapeXml(m.groupValues[1])
    }

    /** The value of an attribute or element [name] in [xml], CDATA unwrapped; "" when absent. */
    @JvmStatic
    fun getAttributeValue(xml: String, name: String): String {
        if (xml.isBlank()) return ""
        parseAttributeQuoted(xml, name)?.let { return it }
        val m = Regex("<" + Regex.escape(name) + "(?:\\s[^>]*)?>([\\s\\S]*?)</" + Regex.escape(name) + ">").find(xml) ?: return ""
        var v = m.groupValues[1].trim()
        if (v.startsWith("<![CDATA[") && v.endsWith("]]>")) v = v.substring(9, v.length - 3)
        return unescapeXml(v).trim()
    }

    @JvmStatic
    fun extractXmlAttr(xml: String, name: String): String = getAttributeValue(xml, name)

    /** Readable text of a message body that may be XML. */
    @JvmStatic
    fun cleanMessagePreview(xml: String): String {
        if (!xml.contains('<')) return xml.trim()
        val title = getAttributeValue(xml, "title")
        if (title.isNotBlank()) return title
        return unescapeXml(xml.replace(Regex("<[^>]*>"), " ")).replace(Regex("\\s+"), " ").trim().take(60)
    }

    // ---------------------------------------------------------------- emoji

    @JvmField val emojiPathCache = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun getEmojiList(): List<CustomEmojiItem> {
        val em = emojiManager ?: return emptyList()
        return try {
            val list = em.customEmojiList ?: return emptyList()
            list.customEmojiList.mapNotNull { e ->
                val md5 = e.md5 ?: return@mapNotNull null
                if (md5.isBlank()) return@mapNotNull null
                val path = e.path ?: ""
                if (path.isNotBlank()) emojiPathCache[md5] = path
                CustomEmojiItem(md5, e.thumbPath ?: "", path)
            }
        } catch (t: Throwable) {
            addLog(TAG, "读取自定义表情失败: ${t.message}", true)
            emptyList()
        }
    }

    @JvmStatic
    fun listCustomEmojis(): List<CustomEmojiItem> = getEmojiList()

    @JvmStatic
    fun getCustomEmojiPath(md5: String): String {
        if (md5.isBlank()) return ""
        emojiPathCache[md5]?.let { if (File(it).exists()) return it }
        return getEmojiList().firstOrNull { it.md5 == md5 }?.path ?: ""
    }

    /** The file to show for an emoji message: its own file, else the saved emoji of that md5. */
    @JvmStatic
    fun resolveEmojiPath(msgId: Long, imagePath: String, content: String, md5: String): String {
        if (imagePath.isNotBlank() && File(imagePath).exists()) return imagePath
        val key = md5.ifBlank { getAttributeValue(content, "md5") }
        if (key.isNotBlank()) {
            val path = getCustomEmojiPath(key)
            if (path.isNotBlank()) return path
        }
        if (msgId != 0L) {
            try {
                val m = messageManager?.getMessage(msgId)
                val media = m?.mediaPath ?: ""
                if (media.isNotBlank() && File(media).exists()) return media
            } catch (t: Throwable) {
            }
        }
        return imagePath
    }

    /** After an emoji change the lists are reloaded once the kernel has stored it. */
    @JvmStatic
    fun scheduleDelayedTask() {
        mainHandler.postDelayed({ for (l in listeners) l.onReady() }, 600L)
    }

    // ---------------------------------------------------------------- voice to text

    /** Voice transcriptions waiting for their result: task id to callback. */
    @JvmField val nameCache = ConcurrentHashMap<Long, (VoiceTranscribeResult) -> Unit>()
    /** Task ids of voice transcriptions not yet answered. */
    @JvmField val activeKeys3: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Sends an AMR file to the kernel's speech recognition; [callback] gets the result. */
    @JvmStatic
    fun transcribeVoice(file: Any, length: Number, callback: (VoiceTranscribeResult) -> Unit) {
        val cu = commonUtil
        val tm = taskManager
        val path = file.toString()
        if (cu == null || tm == null) {
            callback(VoiceTranscribeResult(false, "", -1, "内核未就绪"))
            return
        }
        if (path.isBlank() || !File(path).exists()) {
            callback(VoiceTranscribeResult(false, "", -1, "语音文件不存在"))
            return
        }
        val task = tm.createTask()
        nameCache[task] = callback
        activeKeys3.add(task)
        addLog(TAG, "🎤 [语音转文字] 提交 task=$task 时长=${length}ms", false)
        try {
            cu.voiceTrance(task, path, AlitaCommonUtilEntity.VoiceTransEncodeType.kVoiceTransEncodeTypeAmr)
            mainHandler.postDelayed(PendingRequestCleanup(task, 1), 60_000L)
        } catch (t: Throwable) {
            nameCache.remove(task)
            activeKeys3.remove(task)
            callback(VoiceTranscribeResult(false, "", -1, t.message ?: "识别失败"))
        }
    }

    /** Same, with the text or the error handed to [callback] on the main thread. */
    @JvmStatic
    fun transcribeVoiceFile(filePath: String, durationMs: Int, callback: (String?, String?) -> Unit) {
        transcribeVoice(filePath, durationMs) { r ->
            mainHandler.post {
                if (r.ok) callback(r.text, null) else callback(null, r.error.ifBlank { "识别失败" })
            }
        }
    }

    // ---------------------------------------------------------------- VoIP

    /** The 60 s no-answer timeout of the current call. */
    @JvmField var kernelConfig: Runnable? = null
    /** A call is under way, ringing in or out. */
    @JvmField var backgroundMode = false
    /** The local side answered the incoming call. */
    @JvmField val initFlag = AtomicBoolean(false)
    @JvmField val callActive = AtomicBoolean(false)
    /** An incoming call is ringing. */
    @JvmField val avatarSyncRunning = AtomicBoolean(false)
    /** Guards against answering twice. */
    @JvmField val acceptGuard = AtomicBoolean(false)
    @JvmField val hangupInProgress = AtomicBoolean(false)
    @JvmField var callIsVideo = false
    @JvmField var currentCallId: String = ""
    @JvmField var callInviteTime = 0L
    /** An outgoing call is under way. */
    @JvmField var inCall = false
    /** The callee answered the outgoing call. */
    @JvmField var callAnswered = false
    @JvmField var callStartTime2 = 0L
    /** When the outgoing call was cancelled. */
    @JvmField var lastHeartbeatTime2 = 0L
    @JvmField var callDialing = false
    /** A cancel waits for the kernel to reach Dialing. */
    @JvmField var cancelPending = false

    val accepted: Boolean get() = backgroundMode
    val isAccepted: Boolean get() = backgroundMode
    val callPeer: String get() = currentCallId

    @JvmStatic
    fun cancelAutoLoginCheck() {
        kernelConfig?.let { mainHandler.removeCallbacks(it) }
        kernelConfig = null
    }

    @JvmStatic
    fun startVoipService() {
        val ctx = appContext ?: return
        try {
            val intent = Intent(ctx, VoipCallService::class.java)
            if (Build.VERSION.SDK_INT >= 26) ctx.startForegroundService(intent) else ctx.startService(intent)
        } catch (t: Throwable) {
            addLog(TAG, "启动通话前台服务失败: ${t.message}", true)
        }
    }

    private fun stopVoipService() {
        val ctx = appContext ?: return
        try {
            ctx.stopService(Intent(ctx, VoipCallService::class.java))
        } catch (t: Throwable) {
        }
    }

    /** Calls [username]; voip type 0 is video and 1 is voice. */
    @JvmStatic
    fun startVoipCall(username: String, videoCall: Boolean) {
        val vm = voipManager
        if (vm == null || username.isBlank()) {
            if (listeners.isNotEmpty()) mainHandler.post(CallbackDispatcher("内核未就绪，无法发起通话", 4))
            return
        }
        if (backgroundMode) {
            addLog(TAG, "📞 已有通话进行中，忽略新的呼叫", true)
            return
        }
        backgroundMode = true
        inCall = true
        callAnswered = false
        callDialing = false
        cancelPending = false
        callIsVideo = videoCall
        currentCallId = username
        callStartTime2 = System.currentTimeMillis()
        lastHeartbeatTime2 = 0L
        initFlag.set(false)
        avatarSyncRunning.set(false)
        hangupInProgress.set(false)
        acceptGuard.set(false)
        addLog(TAG, "📞 发起${if (videoCall) "视频" else "语音"}通话: $username", false)
        try {
            application?.setForeground(true)
            startVoipService()
            vm.call(username, "", if (videoCall) 0 else 1)
        } catch (t: Throwable) {
            addLog(TAG, "发起通话失败: ${t.message}", true)
            endCallLocally("call_failed", true)
            return
        }
        cancelAutoLoginCheck()
        val timeout = VoipTimeoutTask(false, 0)
        kernelConfig = timeout
        mainHandler.postDelayed(timeout, 60_000L)
    }

    @JvmStatic
    fun acceptCall() {
        val vm = voipManager ?: return
        if (!backgroundMode) return
        if (!acceptGuard.compareAndSet(false, true)) return
        avatarSyncRunning.set(false)
        cancelAutoLoginCheck()
        executor.execute(VoipActionTask(vm, 0))
    }

    @JvmStatic
    fun rejectVoipCall() {
        val vm = voipManager
        hangupInProgress.set(true)
        cancelAutoLoginCheck()
        try {
            if (avatarSyncRunning.get() && !initFlag.get()) vm?.reject() else vm?.hangup()
            addLog(TAG, "📞 已挂断/拒绝通话", false)
        } catch (t: Throwable) {
            addLog(TAG, "挂断失败: ${t.message}", true)
        }
        endCallLocally("local_hangup", true)
    }

    /** Cancels an outgoing call; before Dialing the cancel waits for it (see VoipActionTask). */
    @JvmStatic
    fun cancelVoipCall() {
        val vm = voipManager
        hangupInProgress.set(true)
        lastHeartbeatTime2 = System.currentTimeMillis()
        cancelAutoLoginCheck()
        if (!inCall || callAnswered) {
            rejectVoipCall()
            return
        }
        if (callDialing) {
            try {
                vm?.cancelCall()
                addLog(TAG, "📞 已取消呼叫", false)
            } catch (t: Throwable) {
                addLog(TAG, "取消呼叫失败: ${t.message}", true)
            }
            endCallLocally("local_cancel", true)
        } else {
            cancelPending = true
            executor.execute(VoipActionTask(vm, 1))
        }
    }

    @JvmStatic
    fun stopVoipSession() {
        if (backgroundMode) endCallLocally("local_cancel", true)
    }

    /** The call is connected: the audio engine starts. */
    @JvmStatic
    fun onCallActive() {
        callActive.set(true)
        callAnswered = true
        cancelAutoLoginCheck()
        try {
            app.voice2.VoipAudioEngine.INSTANCE.start()
        } catch (t: Throwable) {
            addLog(TAG, "启动通话音频失败: ${t.message}", true)
        }
    }

    /**
     * Ends the call on this side: flags cleared, audio and service stopped, and a local call record
     * written if the kernel sends none. [emitCallback] tells the listeners.
     */
    @JvmStatic
    fun endCallLocally(reason: String, emitCallback: Boolean) {
        if (!backgroundMode && !callActive.get() && currentCallId.isBlank()) return
        val peer = currentCallId
        val video = callIsVideo
        val outgoing = inCall
        val start = if (callStartTime2 > 0L) callStartTime2 else callInviteTime
        addLog(TAG, "📞 本地结束通话: $reason", false)
        backgroundMode = false
        inCall = false
        callAnswered = false
        callDialing = false
        cancelPending = false
        callActive.set(false)
        initFlag.set(false)
        avatarSyncRunning.set(false)
        acceptGuard.set(false)
        cancelAutoLoginCheck()
        val localHangup = hangupInProgress.getAndSet(false)
        executor.execute(VoipTimeoutTask(!localHangup, 1))
        stopVoipService()
        try {
            application?.setForeground(foregroundActive)
        } catch (t: Throwable) {
        }
        currentCallId = ""
        if (peer.isNotBlank()) {
            mainHandler.postDelayed({ executor.execute(CallRecordBackfillTask(peer, video, outgoing, localHangup, start, reason)) }, 3000L)
        }
        if (emitCallback && listeners.isNotEmpty()) mainHandler.post(CallbackDispatcher(reason, 3))
    }

    /** The text of a call record: its length when it was talked, else how it ended. */
    @JvmStatic
    fun buildCallStatusText(isOutgoing: Boolean, callType: Int, endType: Int, durationSec: Int): String {
        if (durationSec > 0) return "通话时长 %02d:%02d".format(durationSec / 60, durationSec % 60)
        // End types: 1 hung up here, 2 hung up by the other side, 3 rejected, 4 no answer.
        return when (endType) {
            1 -> if (isOutgoing) "已取消" else "已挂断"
            2 -> if (isOutgoing) "对方已挂断" else "对方已取消"
            3 -> if (isOutgoing) "对方已拒绝" else "已拒绝"
            4 -> if (isOutgoing) "对方无应答" else "未接听"
            else -> if (callType == 2) "视频通话已结束" else "语音通话已结束"
        }
    }

    // ---------------------------------------------------------------- wallet and pay code

    @JvmField var bindState = 0
    /** Binding with the parent's phone is under way (states 1 to 3). */
    @JvmField var bindingPending = false
    /** The available balance. */
    @JvmField var lastSyncStartTime = 0L
    @JvmField var payCode: String = ""
    @JvmField var payCodeExpTime = 0

    var running: Boolean
        get() = bindingPending
        set(value) { bindingPending = value }
    var lastSyncTime: Long
        get() = lastSyncStartTime
        set(value) { lastSyncStartTime = value }

    private fun applyBindState(state: Int) {
        bindState = state
        if (state in 1..3) bindingPending = true
        if (state == 4 || state == 5) bindingPending = false
    }

    @JvmStatic
    fun syncWxcodepayStatus() {
        val wm = wxcodepayManager ?: return
        try {
            applyBindState(wm.bindState?.number ?: 0)
        } catch (t: Throwable) {
            addLog(TAG, "读取绑定状态失败: ${t.message}", true)
        }
    }

    @JvmStatic fun syncWxpayState() = syncWxcodepayStatus()

    @JvmStatic
    fun refreshBindState() {
        syncWxcodepayStatus()
        if (bindingPending && listeners.isNotEmpty()) {
            val code = try { wxcodepayManager?.bindingCode ?: "" } catch (t: Throwable) { "" }
            if (code.isNotBlank()) mainHandler.post { for (l in listeners) l.onCodeReceived(code) }
        }
    }

    /** Reads the bind state and hands "bound" to [callback] on the main thread. */
    @JvmStatic
    fun checkBindState(callback: (Boolean) -> Unit) {
        executor.execute {
            syncWxcodepayStatus()
            val bound = bindState == 5
            mainHandler.post { callback(bound) }
        }
    }

    /** Shows the pay code; "" when there is none (not bound or not ready). */
    @JvmStatic
    fun showPayCode(): String {
        val wm = wxcodepayManager ?: return ""
        return try {
            val code = wm.showPayCode()
            if (code != null && code.errCode == 0) {
                payCode = code.payCode ?: ""
                payCodeExpTime = code.expTime
            }
            payCode
        } catch (t: Throwable) {
            addLog(TAG, "获取付款码失败: ${t.message}", true)
            ""
        }
    }

    @JvmStatic fun fetchPayCode(): String = showPayCode()

    @JvmStatic fun currentPayCode(): String = payCode.ifBlank { showPayCode() }

    @JvmStatic
    fun refreshBalance() {
        val wm = wxcodepayManager ?: return
        val tm = taskManager ?: return
        try {
            wm.refreshBalance(tm.createTask())
            wm.balanceInfo?.let { lastSyncStartTime = it.availBalance }
        } catch (t: Throwable) {
            addLog(TAG, "刷新余额失败: ${t.message}", true)
        }
    }

    @JvmStatic fun refreshPayBalance() = refreshBalance()

    // ---------------------------------------------------------------- red packets

    private val redPacketCallbacks = LinkedHashMap<Long, (Any?, Any?) -> Unit>()

    @JvmStatic
    fun obtainWxpayManager(): WxpayManager? {
        if (wxpayManager == null) {
            try {
                wxpayManager = alitaContext?.wxpayManager?.also { it.setCallback(WxpayEventListener()) }
            } catch (t: Throwable) {
                addLog(TAG, "获取红包服务失败: ${t.message}", true)
            }
        }
        return wxpayManager
    }

    /** Non-null when red packets can be opened on this device. */
    @JvmStatic
    fun getWxpayState(): WxpayManager? = obtainWxpayManager()

    /** Opens or receives the red packet of message [msgId]; [callback] gets (ok, message). */
    @JvmStatic
    fun handleRedPacket(action: RedPacketAction, msgId: Long, callback: (Any?, Any?) -> Unit) {
        val wp = obtainWxpayManager()
        val tm = taskManager
        if (wp == null || tm == null) {
            callback(false, "当前内核未开放红包领取，请在手机上领取")
            return
        }
        val task = tm.createTask()
        synchronized(redPacketCallbacks) { redPacketCallbacks[task] = callback }
        try {
            when (action) {
                RedPacketAction.OPEN -> wp.openRedPacket(task, msgId)
                RedPacketAction.RECEIVE -> wp.receiveRedPacket(task, msgId)
                RedPacketAction.QUERY -> wp.queryRedPacket(task, msgId)
            }
            addLog(TAG, "🧧 红包操作 $action msgId=$msgId (TaskId=$task)", false)
        } catch (t: Throwable) {
            synchronized(redPacketCallbacks) { redPacketCallbacks.remove(task) }
            callback(false, t.message ?: "红包操作失败")
            return
        }
        mainHandler.postDelayed({
            val cb = synchronized(redPacketCallbacks) { redPacketCallbacks.remove(task) }
            cb?.invoke(false, "操作超时，请检查网络后重试")
        }, 20_000L)
    }

    /** Completes the red packet request of [taskId], or the oldest one when that id is unknown. */
    @JvmStatic
    fun completeTopRequest(code: Int, message: String?, taskId: Long) {
        val cb = synchronized(redPacketCallbacks) {
            redPacketCallbacks.remove(taskId) ?: redPacketCallbacks.keys.firstOrNull()?.let { redPacketCallbacks.remove(it) }
        } ?: return
        mainHandler.post { cb(code == 0, message ?: "") }
    }
}
