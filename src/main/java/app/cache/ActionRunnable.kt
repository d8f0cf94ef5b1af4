/*
 * Runs one of several deferred actions chosen by kind, casting payload to the type that kind
 * expects. The actions are saving the user profile to the cache directory, reconciling local
 * message times with the kernel's record, applying audio routing for a VoIP state, forwarding a
 * connectivity change, and showing the soft keyboard for a view. Kinds not listed do nothing.
 * State is shared through the LocalCache and AlitaKernel singletons, and follow-up work is handed
 * to AlitaKernel.mainHandler.
 */
package app.cache

import app.ipc.FriendTimeoutRunnable
import app.kernel.AlitaKernel
import app.kernel.VoipStateMap
import app.text.StringUtils
import app.voice2.VoipAudioEngine
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.brinorex.wxkids.data.model.UserInfo
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import java.io.File
import org.json.JSONObject

/**
 * payload must match kind: UserInfo for 0, a List for 2, a nullable VoIPState for 3,
 * ConnectivityManager for 4 and View for 7; any other type throws ClassCastException at the cast.
 */
class ActionRunnable(val payload: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val user = payload as UserInfo
                try {
                    // With no cache directory the save is skipped silently; JSON and write errors
                    // are only logged.
                    val dir = LocalCache.cacheDir ?: return
                    val file = File(dir, "user_info.json")
                    val json = JSONObject().apply {
                        put("username", user.username)
                        put("nickname", user.nickname)
                        put("avatarUrl", user.avatarUrl)
                        put("isLoggedIn", user.isLoggedIn)
                        put("alias", user.alias)
                    }
                    LocalCache.writeFileAtomically(file, json.toString())
                } catch (e: Throwable) {
                    Log.w("LocalCache", "Save user info failed: ${e.message}")
                }
            }
            2 -> {
                val names = payload as List<String>
                // Set when at least one name is marked pending, so the follow-up post happens once
                // per batch rather than once per name.
                var changed = false
                try {
                    for (userName in names) {
                        if (StringUtils.isEmptyString(userName)) continue
                        var lastLocalTime = 0L
                        try {
                            val localMessages = LocalCache.loadMessages(userName)
                            // Scans from the end to find the newest message that is not pending
                            // and has a positive timestamp; if loading fails, lastLocalTime stays
                            // 0.
                            for (i in localMessages.indices.reversed()) {
                                val lm = localMessages[i]
                                if (!lm.isPending && lm.timestamp > 0) {
                                    lastLocalTime = lm.timestamp
                                    break
                                }
                            }
                        } catch (e: Throwable) {}

                        val lastKnown = AlitaKernel.lastMessageTimes[userName] ?: 0L
                        // Only names whose local copy is newer get marked: local 1500 against
                        // known 1200 marks the name, while a name with local 0 and no known entry
                        // compares 0 > 0 and is skipped.
                        if (lastLocalTime > lastKnown) {
                            val normalized = AlitaKernel.normalizeTimestamp(lastLocalTime)
                            AlitaKernel.markPending(normalized, userName)
                            changed = true
                        }
                    }
                } catch (e: Throwable) {}

                if (changed) {
                    AlitaKernel.mainHandler.post(FriendTimeoutRunnable(27))
                }
            }
            3 -> {
                val status = payload as AlitaDefineEntity.VoIPState?
                val index = if (status == null) -1
                    else VoipStateMap.`$SwitchMap$com$tencent$wechat$alita$proto$entity$AlitaDefineEntity$VoIPState`[status.ordinal]
                when (index) {
                    1 -> {
                        VoipAudioEngine.configureAudioRoute()
                        VoipAudioEngine.setCaptureMuted(false)
                        VoipAudioEngine.setSpeakerphoneOn(false)
                    }
                    2 -> {
                    }
                    3 -> {
                        VoipAudioEngine.setSpeakerphoneOn(false)
                        VoipAudioEngine.setCaptureMuted(false)
                    }
                    4 -> {
                        VoipAudioEngine.configureAudioRoute()
                        VoipAudioEngine.setCaptureMuted(false)
                        VoipAudioEngine.setSpeakerphoneOn(false)
                        AlitaKernel.onCallActive()
                    }
                    // Same as index 4 except that the speakerphone is turned on.
                    5 -> {
                        VoipAudioEngine.configureAudioRoute()
                        VoipAudioEngine.setCaptureMuted(false)
                        VoipAudioEngine.setSpeakerphoneOn(true)
                        AlitaKernel.onCallActive()
                    }
                    else -> {
                        VoipAudioEngine.setSpeakerphoneOn(false)
                        VoipAudioEngine.setCaptureMuted(false)
                        VoipAudioEngine.stop()
                        // For a null status the reason reads state_null.
                        val reason = "state_" + status?.name
                        AlitaKernel.endCallLocally(reason, false)
                    }
                }
            }
            4 -> {
                val cm = payload as ConnectivityManager
                AlitaKernel.onNetworkChanged(AlitaKernel.isNetworkAvailable(cm))
            }
            7 -> {
                val view = payload as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }
        }
    }
}
