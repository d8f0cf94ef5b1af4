package app.cache

import androidx.tracing.Trace as TraceState
import app.data.repo.CallHelper
import app.emoji.EmojiMetadata
import app.font.TypefaceBuilder
import app.ipc.FriendTimeoutRunnable
import app.kernel.AlitaKernel
import app.kernel.VoipStateMap
import app.mmap.MappedFonts
import app.tasks.FriendRequest
import app.text.StringUtils
import app.ui.DeferredAction
import app.ui.FrameTaskHolder
import app.ui.MenuHostActivity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.lifecycle.I_2
import androidx.lifecycle.t_2
import com.brinorex.wxkids.data.model.UserInfo
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import java.io.File
import java.nio.MappedByteBuffer
import org.json.JSONObject

/**
 * payload is cast according to kind. A payload of the wrong type throws ClassCastException.
 */
class ActionRunnable(val payload: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val user = payload as UserInfo
                try {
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
            1 -> {
                val req = payload as FriendRequest

                // Without a callback there is nobody to deliver to, so the fetch is skipped.
                synchronized(req.lock) {
                    if (req.callback == null) {
                        return
                    }
                }

                try {
                    val result = req.fetchRequest()
                    if (result.resultCode == 2) {
                        // Acquires and releases the lock, waiting for any current holder. The
                        // non-zero check below still throws.
                        synchronized(req.lock) {}
                    }
                    if (result.resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (${result.resultCode})")
                    }

                    val metadataRepo: EmojiMetadata
                    // Each catch closes the section it is inside and rethrows, so begin and end
                    // stay paired on every path. Success ends two sections; a failure ends only
                    // those already opened.
                    try {
                        TraceState.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceBuilder.impl.build(req.context, arrayOf(result))

                        val buffer: MappedByteBuffer? = MappedFonts.map(req.context, result.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        try {
                            TraceState.beginSection("EmojiCompat.MetadataRepo.create")
                            metadataRepo = EmojiMetadata(typeface, MappedFonts.readMetadata(buffer))
                        } catch (e1: Throwable) {
                            TraceState.endSection()
                            throw e1
                        }
                        TraceState.endSection()
                    } catch (e1: Throwable) {
                        TraceState.endSection()
                        throw e1
                    }
                    TraceState.endSection()

                    // The callback is re-read under the lock. If it was cleared meanwhile, the
                    // result is dropped. finish runs on both paths.
                    synchronized(req.lock) {
                        val resolver = req.callback
                        if (resolver != null) {
                            resolver.onRequest(metadataRepo)
                        }
                    }

                    req.finish()
                } catch (e: Throwable) {
                    synchronized(req.lock) {
                        val resolver = req.callback
                        if (resolver != null) {
                            resolver.onFailure(e)
                        }
                    }
                    req.finish()
                }
            }
            2 -> {
                val names = payload as List<String>
                var changed = false
                try {
                    for (userName in names) {
                        if (StringUtils.isEmptyString(userName)) continue
                        var lastLocalTime = 0L
                        try {
                            val localMessages = LocalCache.loadMessages(userName)
                            // Walks from the end of the list and stops at the first non-pending
                            // message with a positive timestamp.
                            for (i in localMessages.indices.reversed()) {
                                val lm = localMessages[i]
                                if (!lm.isPending && lm.timestamp > 0) {
                                    lastLocalTime = lm.timestamp
                                    break
                                }
                            }
                        } catch (e: Throwable) {}

                        val lastKnown = AlitaKernel.lastMessageTimes[userName] ?: 0L
                        // Only a local time newer than the kernel's marks the conversation. A
                        // failed read leaves 0, so nothing is marked.
                        if (lastLocalTime > lastKnown) {
                            val normalized = AlitaKernel.normalizeTimestamp(lastLocalTime)
                            AlitaKernel.markPending(normalized, userName)
                            changed = true
                        }
                    }
                } catch (e: Throwable) {}

                if (changed) {
                    // Posted once after all names, not once per name.
                    AlitaKernel.mainHandler.post(FriendTimeoutRunnable(27))
                }
            }
            3 -> {
                val status = payload as AlitaDefineEntity.VoIPState?
                val index = if (status == null) -1
                    else VoipStateMap.`$SwitchMap$com$tencent$wechat$alita$proto$entity$AlitaDefineEntity$VoIPState`[status.ordinal]
                when (index) {
                    1 -> {
                        CallHelper.prepareAudio()
                        CallHelper.setMicMuted(false)
                        CallHelper.setSpeakerOn(false)
                    }
                    // Index 2 leaves mic and speaker unchanged.
                    2 -> {
                    }
                    3 -> {
                        CallHelper.setSpeakerOn(false)
                        CallHelper.setMicMuted(false)
                    }
                    4 -> {
                        CallHelper.prepareAudio()
                        CallHelper.setMicMuted(true)
                        CallHelper.setSpeakerOn(false)
                        AlitaKernel.onCallActive()
                    }
                    5 -> {
                        CallHelper.prepareAudio()
                        CallHelper.setMicMuted(true)
                        CallHelper.setSpeakerOn(true)
                        AlitaKernel.onCallActive()
                    }
                    else -> {
                        CallHelper.setSpeakerOn(false)
                        CallHelper.setMicMuted(false)
                        CallHelper.resetCallUi()
                        val reason = "state_" + status?.name
                        AlitaKernel.endCallLocally(reason, false)
                    }
                }
            }
            4 -> {
                val cm = payload as ConnectivityManager
                AlitaKernel.onNetworkChanged(AlitaKernel.isNetworkAvailable(cm))
            }
            5 -> {
                RippleHostView.a(payload as RippleHostView)
            }
            6 -> {
                TextInputServiceAndroid.a(payload as TextInputServiceAndroid)
            }
            7 -> {
                val view = payload as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            8 -> {
                val owner = payload as I_2
                val registry = owner.f
                // Pause is dispatched when b is 0. Stop also needs a at 0 and c set, and the pause
                // step sets c.
                if (owner.b == 0) {
                    owner.c = true
                    registry.e(t_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(t_2.ON_STOP)
                    owner.d = true
                }
            }
            9 -> {
                val activity = payload as MenuHostActivity
                activity.invalidateOptionsMenu()
            }
            10 -> {
                val pendingTask = (payload as FrameTaskHolder).pendingTask
                if (pendingTask != null) {
                    // The task runs once and is then cleared. If run throws, it stays set.
                    pendingTask.run()
                    payload.pendingTask = null
                }
            }
            else -> {
                DeferredAction.execute(payload as DeferredAction)
            }
        }
    }
}
