/*
 * Builds the home screen's state: the shown account, conversations, contacts, login mode and sync
 * flags, each a private MutableStateFlow exposed through a read-only StateFlow. Construction
 * registers a kernel listener, seeds the account and both lists from the local cache, then calls
 * startSync when the resolved account is logged in. startSync and loadAccountInfo re-read the
 * account from the kernel on the IO dispatcher and queue it for caching. The listener is removed
 * again in onCleared.
 */
package app.chat

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.LoggedOutInfo
import app.cache.LocalCache
import app.cache.ActionRunnable
import app.ui.screen.UserInfoListener
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.FullSyncResult
import com.brinorex.wxkids.data.model.FullSyncStatus
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.UserInfo
import java.io.File
import app.kernel.AlitaKernel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class HomeViewModel : ViewModel() {
    var hasLoadedCache = false

    /** hasLoadedCache under the name the settings page's logout sets (a logout report may now replace the shown user). */
    var initialized: Boolean
        get() = hasLoadedCache
        set(value) { hasLoadedCache = value }

    /**
     * Taken from the monotonic elapsed-realtime clock at construction, so wall-clock changes do
     * not shift it.
     */
    val createdAt = SystemClock.elapsedRealtime()
    /**
     * Starts from the kernel's account, but init replaces it right away with the cached account
     * when that one is logged in.
     */
    val currentUser = MutableStateFlow(AlitaKernel.currentUser)
    val currentUserFlow: StateFlow<UserInfo> = currentUser.asStateFlow()

    internal val userSettings = MutableStateFlow(AlitaKernel.qrCodeState)
    val userSettingsFlow = userSettings.asStateFlow()

    val conversations = MutableStateFlow<Collection<ConversationItem>>(emptyList())
    val conversationsFlow: StateFlow<Collection<ConversationItem>> = conversations.asStateFlow()

    val contacts = MutableStateFlow<Collection<ContactItem>>(emptyList())
    val contactsFlow: StateFlow<Collection<ContactItem>> = contacts.asStateFlow()

    internal val loginMode = MutableStateFlow(LoginMode.WATCH_BIND)
    val loginModeFlow: StateFlow<LoginMode> = loginMode.asStateFlow()

    /**
     * Read from the kernel once, at construction; nothing in this class updates it later.
     */
    private val pendingSyncs = MutableStateFlow(AlitaKernel.hasValidAccount())
    val pendingSyncsFlow: StateFlow<Boolean> = pendingSyncs.asStateFlow()

    /**
     * Holds this view model; it is registered first in init and must be removed in onCleared so
     * the kernel does not keep the view model reachable.
     */
    private val syncListener = UserInfoListener(this)

    val isSyncing = MutableStateFlow(false)
    val isSyncingFlow: StateFlow<Boolean> = isSyncing.asStateFlow()

    internal val fullSyncStatus = MutableStateFlow(FullSyncStatus())
    val fullSyncStatusFlow: StateFlow<FullSyncStatus> = fullSyncStatus.asStateFlow()

    /** The last logout (account and reason), null while logged in or once shown. */
    val loginFlow = MutableStateFlow<LoggedOutInfo?>(null)

    /** True while loadAccountInfo runs; the caller sets it before launching. */
    val loadingFlow = MutableStateFlow(false)

    init {
        AlitaKernel.addListener(syncListener)

        // 立即加载缓存的账号信息
        val cachedUser = LocalCache.loadUserInfo()
        // A cached account is used only if it is marked logged in; otherwise the kernel's current
        // account stays.
        if (cachedUser != null && cachedUser.isLoggedIn) {
            currentUser.value = cachedUser
        } else {
            currentUser.value = AlitaKernel.currentUser
        }

        // A missing cache dir or file gives an empty list; malformed JSON or a read error is
        // logged and also gives an empty list. Missing fields fall back to "", 0 or 0L.
        val cachedConvs = runCatching {
            val dir = LocalCache.cacheDir
            if (dir != null) {
                val file = File(dir, "conversations.json")
                if (file.exists()) {
                    val json = JSONArray(file.readText())
                    (0 until json.length()).map {
                        val obj = json.getJSONObject(it)
                        ConversationItem(
                            username = obj.optString("username", ""),
                            displayName = obj.optString("displayName", ""),
                            unreadCount = obj.optInt("unreadCount", 0),
                            lastMsgDigest = obj.optString("lastMsgDigest", ""),
                            updateTime = obj.optLong("updateTime", 0),
                            avatarPath = obj.optString("avatarPath", "")
                        )
                    }
                } else emptyList()
            } else emptyList()
        }.getOrElse { e ->
            Log.w("LocalCache", "Load conversations failed: ${e.message}")
            emptyList()
        }
        // An empty result leaves the flow's initial empty list in place.
        if (cachedConvs.isNotEmpty()) conversations.value = cachedConvs

        // Same rules as the conversation cache: a missing dir or file, or any parse failure, gives
        // an empty list.
        val cachedContacts = runCatching {
            val dir = LocalCache.cacheDir
            if (dir != null) {
                val file = File(dir, "contacts.json")
                if (file.exists()) {
                    val json = JSONArray(file.readText())
                    (0 until json.length()).map {
                        val obj = json.getJSONObject(it)
                        ContactItem(
                            username = obj.optString("username", ""),
                            nickname = obj.optString("nickname", ""),
                            remark = obj.optString("remark", ""),
                            avatarUrl = obj.optString("avatarUrl", ""),
                            avatarPath = obj.optString("avatarPath", "")
                        )
                    }
                } else emptyList()
            } else emptyList()
        }.getOrElse { e ->
            Log.w("LocalCache", "Load contacts failed: ${e.message}")
            emptyList()
        }
        if (cachedContacts.isNotEmpty()) contacts.value = cachedContacts

        // 已登录时启动同步
        if (currentUser.value.isLoggedIn) {
            // The check reads the account resolved above, so a logged-in cached account starts a
            // sync even before the kernel reports a login.
            startSync()
        }
    }

    override fun onCleared() {
        // Balances the addListener call in init.
        AlitaKernel.removeListener(syncListener)
    }

    /**
     * 刷新当前账号信息并触发后续同步。
     */
    fun startSync() {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                AlitaKernel.refreshLoggedInAlias(force = false)
                val currentUser = AlitaKernel.currentUser
                if (currentUser.isLoggedIn) {
                    // Keeps the shown alias when the kernel returns the same username with a blank
                    // alias; for example, shown "u1" with alias "abc" and kernel "u1" with alias
                    // "" gives "u1" with "abc".
                    val userToUse = if (currentUser.alias.isBlank() &&
                        currentUser.username == this@HomeViewModel.currentUser.value.username) {
                        // 已有本地缓存数据且新数据别名为空，保留已有别名
                        currentUser.copy(alias = this@HomeViewModel.currentUser.value.alias)
                    } else {
                        currentUser
                    }
                    this@HomeViewModel.currentUser.value = userToUse
                    // 缓存账号信息
                    LocalCache.scheduler.execute(ActionRunnable(userToUse, 0))
                } else if (!this@HomeViewModel.currentUser.value.isLoggedIn) {
                    this@HomeViewModel.currentUser.value = currentUser
                }
                // These two calls run whatever the login outcome was.
                AlitaKernel.onSessionReady()
                AlitaKernel.scheduleSync2()
            }
        }
    }


    /**
     * Reloads the signed-in account from the kernel, alias included, caches it, then clears
     * loadingFlow.
     */
    suspend fun loadAccountInfo() {
        // Unlike startSync, the alias refresh is forced, a blank alias is not patched, and a
        // logged-out kernel leaves the shown account unchanged.
        try {
            withContext(Dispatchers.IO) {
                AlitaKernel.refreshLoggedInAlias(force = true)
                val user = AlitaKernel.currentUser
                if (user.isLoggedIn) {
                    currentUser.value = user
                    LocalCache.scheduler.execute(ActionRunnable(user, 0))
                }
            }
        } finally {
            // Runs on success, on exception and on cancellation, so the loading flag never stays
            // set.
            loadingFlow.value = false
        }
    }

    /** Called from the full-sync thread: ends the running state and keeps the result. */
    fun handleFullSyncComplete(result: FullSyncResult) {
        // The whole status is replaced, so running and lastResult change together.
        fullSyncStatus.value = FullSyncStatus(running = false, lastResult = result)
    }
}
