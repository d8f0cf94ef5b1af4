/*
 * Runs one background job chosen by the integer taskId. The jobs are contact, mute, conversation
 * and payment-manager syncs, realigning the pinned-contact set, refreshing the logged-in account,
 * and the two halves of a call's audio path. Account and pinned state live in AlitaKernel's shared
 * fields: currentUser, listeners and activeKeys2. Listener callbacks are posted to
 * AlitaKernel.mainHandler rather than called on this worker thread. Both audio loops run until
 * CallHelper.running turns false. They exchange data with the VoIP manager only while
 * AlitaKernel.callActive is set and voipManager is non-null, and otherwise idle with short sleeps.
 */
package app.kernel

import android.media.AudioRecord
import android.media.AudioTrack
import android.os.Process
import android.util.Log
import app.cache.ActionRunnable
import app.cache.LocalCache
import app.ui.ComposeUtils
import app.voice2.AvatarCache
import app.voice2.VoipAudioEngine as CallHelper
import app.text.StringUtils
import app.text.TextUtils2
import com.tencent.wechat.alita.interfaces.VoipManager
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class KernelTask(val taskId: Int) : Runnable {
    override fun run() {
        // Ids 0 and 1 run the same job, and so do 6 and 7. Any id not listed, including negative
        // ones, falls to the else branch and starts downlink playback.
        when (taskId) {
            0 -> AlitaKernel.syncContacts()

            1 -> AlitaKernel.syncContacts()

            2 -> AlitaKernel.syncMuteStates()

            3 -> {
                // 校正置顶(0x800)内存集合：遍历通讯录 contactList
                val cm = AlitaKernel.contactManager ?: return
                try {
                    val list = cm.contactList ?: return
                    val cc = list.contactCount
                    for (i in 0 until cc) {
                        val c = list.getContact(i) ?: continue
                        val u = c.username
                        if (u == null || StringUtils.isBlank(u)) continue
                        // The set mirrors the flag bit for every contact in the list. Usernames
                        // that are no longer in the list are never removed here.
                        if (c.flag and 0x800 != 0) AlitaKernel.activeKeys2.add(u)
                        else AlitaKernel.activeKeys2.remove(u)
                    }
                } catch (e: Throwable) {
                    ComposeUtils.reportLog("对齐置顶状态失败: ", e.message, "AlitaKernel", true)
                }
            }

            4 -> {
                AlitaKernel.startInit()
                // Init always runs; a conversation refresh is requested only if someone is
                // listening.
                if (AlitaKernel.listeners.isNotEmpty()) {
                    AlitaKernel.requestConversationRefresh()
                }
            }

            5 -> {
                // 用最新账号信息校正当前账号
                if (AlitaKernel.currentUser.isLoggedIn) {
                    val latest = AlitaKernel.getLatestUser()
                    // A null or blank latest username leaves currentUser untouched.
                    if (latest != null && !StringUtils.isBlank(latest.username ?: "")) {
                        val changed = latest.username != AlitaKernel.currentUser.username
                        // Username is always overwritten. Nickname and avatar fall back to the old
                        // values when the latest ones are null or blank. For example, latest (bob,
                        // "", url2) over current (ann, Ann, url1) gives (bob, Ann, url2).
                        AlitaKernel.currentUser = AlitaKernel.currentUser.copy(
                            username = latest.username ?: "",
                            nickname = latest.nickname?.takeIf { !StringUtils.isBlank(it) }
                                ?: AlitaKernel.currentUser.nickname,
                            avatarUrl = latest.avatarUrl?.takeIf { !StringUtils.isBlank(it) }
                                ?: AlitaKernel.currentUser.avatarUrl
                        )
                        // Listeners hear of the new username only when it actually changed.
                        if (changed) {
                            AlitaKernel.log("AlitaKernel", "👤 校正当前账号: " + AlitaKernel.currentUser.username + " / " + AlitaKernel.currentUser.nickname, false)
                            if (AlitaKernel.listeners.isNotEmpty()) {
                                AlitaKernel.mainHandler.post(CallbackDispatcher(AlitaKernel.currentUser.username, 10))
                            }
                        }
                    }
                }
            }

            6 -> AlitaKernel.obtainWxpayManager()

            7 -> AlitaKernel.obtainWxpayManager()

            8 -> {
                AlitaKernel.syncContacts()
                AlitaKernel.syncConversations(true)
                AlitaKernel.requestRefresh(false)
            }

            9 -> {
                // 刷新登录者资料：昵称、头像、微信号为空时保留原值
                if (!AlitaKernel.currentUser.isLoggedIn) return
                try {
                    val loggedInUserProfile = AlitaKernel.userManager?.loggedInUserProfile
                    if (loggedInUserProfile == null) return

                    // Each field is read inside its own try, so a failing field becomes "" and
                    // then keeps its old value. The other fields can still update.
                    val nick = try { loggedInUserProfile.userInfo?.nickName?.string?.let { TextUtils2.trim(it).toString() } ?: "" } catch (t: Throwable) { "" }
                    // The small head image is preferred; the big one is used only when the small
                    // URL is null.
                    val avatar = try {
                        loggedInUserProfile.userInfoExt?.smallHeadImgUrl?.let { TextUtils2.trim(it).toString() }
                            ?: loggedInUserProfile.userInfoExt?.bigHeadImgUrl?.let { TextUtils2.trim(it).toString() }
                            ?: ""
                    } catch (t: Throwable) { "" }
                    val alias = try { loggedInUserProfile.userInfo?.alias?.let { TextUtils2.trim(it).toString() } ?: "" } catch (t: Throwable) { "" }

                    val updatedUser = AlitaKernel.currentUser.copy(
                        nickname = if (StringUtils.isBlank(nick)) AlitaKernel.currentUser.nickname else nick,
                        avatarUrl = if (StringUtils.isBlank(avatar)) AlitaKernel.currentUser.avatarUrl else avatar,
                        alias = if (StringUtils.isBlank(alias)) AlitaKernel.currentUser.alias else alias
                    )
                    // The data-class equality check skips the cache write, the callback and the
                    // log when nothing changed.
                    if (updatedUser != AlitaKernel.currentUser) {
                        AlitaKernel.currentUser = updatedUser
                        // The refreshed user is handed to LocalCache's scheduler so the cache
                        // write happens off this thread.
                        LocalCache.scheduler.execute(ActionRunnable(updatedUser, 0))
                        if (AlitaKernel.listeners.isNotEmpty()) {
                            // The snapshot updatedUser is captured instead of re-reading
                            // currentUser, so listeners get this refresh's values even if
                            // currentUser changes before the post runs.
                            AlitaKernel.mainHandler.post { for (l in AlitaKernel.listeners) l.onUserInfoLoaded(updatedUser) }
                        }
                        AlitaKernel.log("AlitaKernel", "👤 [资料已刷新] nick=" + updatedUser.nickname + " avatar=" + TextUtils2.truncate(60, updatedUser.avatarUrl), false)
                    }
                } catch (e: Throwable) {
                    ComposeUtils.logWarning("回读登录账号资料失败: ", e.message, "AlitaKernel")
                }
            }

            10 -> AlitaKernel.refreshCurrentAlias(true)

            11 -> {
                // The avatar cache is cleared before listeners hear the username, then init is
                // retried.
                AvatarCache.clear()
                AlitaKernel.currentUser?.username?.let { u ->
                    for (listener: VoipCallListener in AlitaKernel.listeners)
                        listener.onUsernameChanged(u)
                }
                AlitaKernel.initIfReady()
                AlitaKernel.startInit()
            }

            12 -> {
                // 上行：采集麦克风音频并发送
                Process.setThreadPriority(-19)
                var record: AudioRecord? = null
                try {
                    // The buffer size is at least four frames. For example, a minimum of 1280 with
                    // frameBytes 960 gives max(1280, 3840) = 3840. A non-positive minimum, which
                    // signals an error, falls back to the four-frame size.
                    val minBufferSize = AudioRecord.getMinBufferSize(CallHelper.sampleRate, 16, 2)
                    record = CallHelper.createAudioRecord(
                        if (minBufferSize > 0) maxOf(minBufferSize, CallHelper.frameBytes * 4) else CallHelper.frameBytes * 4
                    )
                    // State 1 is AudioRecord.STATE_INITIALIZED; any other state skips capture and
                    // only logs.
                    if (record != null && record.state == 1) {
                        CallHelper.enableEffects(record)
                        record.startRecording()
                        val frame = ByteArray(CallHelper.frameBytes)
                        // A single reused frame array is filled on each pass. A read exception is
                        // turned into -1 so the loop keeps going.
                        while (CallHelper.running.get()) {
                            val read = try {
                                record.read(frame, 0, CallHelper.frameBytes)
                            } catch (e: Throwable) {
                                Log.w("VoipAudioEngine", "AudioRecord.read 异常: " + e.message)
                                -1
                            }
                            if (read > 0) {
                                // While muted, frames are still read and thrown away, which keeps
                                // the recorder drained. Nothing is sent then, nor when no call is
                                // active.
                                if (!CallHelper.captureMuted.get()) {
                                    val voipManager: VoipManager? =
                                        if (AlitaKernel.callActive.get()) AlitaKernel.voipManager else null
                                    if (voipManager != null) {
                                        try {
                                            voipManager.sendAudioData(frame, read)
                                        } catch (e: Throwable) {
                                            Log.w("VoipAudioEngine", "sendAudioData 异常: " + e.message)
                                        }
                                    }
                                }
                                // After a successful read the loop goes straight to the next read,
                                // because the blocking read paces it.
                                continue
                            }
                            // A zero or negative read, such as the -1 from a failed read, waits 10
                            // ms so the loop does not spin.
                            Thread.sleep(10L)
                        }
                    } else {
                        Log.e("VoipAudioEngine", "AudioRecord 初始化失败! rate=" + CallHelper.sampleRate)
                        CallHelper.logDebug("❌ AudioRecord 初始化失败 rate=" + CallHelper.sampleRate)
                    }
                } catch (e: Throwable) {
                    Log.e("VoipAudioEngine", "VoIP 录音异常: " + e.message, e)
                } finally {
                    // Effects are released before the recorder is stopped. Stop and release errors
                    // are swallowed so the finally block always completes.
                    CallHelper.releaseEffects()
                    try {
                        record?.stop()
                        record?.release()
                    } catch (e: Throwable) {
                    }
                }
            }

            else -> {
                // 下行：取回音频数据并播放
                Process.setThreadPriority(-19)
                // The playback buffer gets the same four-frame floor as capture.
                var minBufferSize = AudioTrack.getMinBufferSize(CallHelper.sampleRate, 4, 2)
                val minFrameBuffer = CallHelper.frameBytes * 4
                if (minBufferSize < minFrameBuffer) {
                    minBufferSize = minFrameBuffer
                }
                var track: AudioTrack? = null
                try {
                    track = CallHelper.createAudioTrack(minBufferSize)
                    if (track != null && track.state == 1) {
                        track.setVolume(1.0f)
                        track.play()
                        // A direct little-endian buffer of exactly one frame is reused on every
                        // pass. It is what getAudioData fills.
                        val buffer = ByteBuffer.allocateDirect(CallHelper.frameBytes).order(ByteOrder.LITTLE_ENDIAN)
                        val frame = ByteArray(CallHelper.frameBytes)
                        val silence = ByteArray(CallHelper.frameBytes)
                        var loggedFrames = 0
                        while (CallHelper.running.get()) {
                            val voipManager: VoipManager? =
                                if (AlitaKernel.callActive.get()) AlitaKernel.voipManager else null
                            if (voipManager != null) {
                                (buffer as Buffer).clear()
                                // The buffer is pre-filled with zeros and then rewound. If
                                // getAudioData writes fewer bytes than a frame, the rest plays as
                                // silence instead of stale audio.
                                buffer.put(silence)
                                (buffer as Buffer).clear()
                                var failed = false
                                // The returned count is only logged. A full frame is always
                                // written to the track whatever that count is.
                                val audioData = try {
                                    voipManager.getAudioData(buffer, CallHelper.frameBytes)
                                } catch (e: Throwable) {
                                    Log.w("VoipAudioEngine", "getAudioData 异常: " + e.message)
                                    failed = true
                                    0
                                }
                                // Limit and position are reset before reading, so the whole frame
                                // is copied out even if getAudioData moved the buffer's position.
                                if (!failed) {
                                    (buffer as Buffer).limit(CallHelper.frameBytes)
                                    (buffer as Buffer).position(0)
                                    buffer.get(frame, 0, CallHelper.frameBytes)
                                    try {
                                        // Only the first five frames are logged, to show that
                                        // downlink audio is flowing without flooding the log.
                                        val write = track.write(frame, 0, CallHelper.frameBytes)
                                        if (loggedFrames < 5) {
                                            loggedFrames++
                                            Log.i("VoipAudioEngine", "下行音频帧: getAudioData=" + audioData + ", write=" + write)
                                            CallHelper.logDebug("🔊 下行帧 get=" + audioData + " write=" + write)
                                        }
                                    } catch (e: Throwable) {
                                        Log.w("VoipAudioEngine", "AudioTrack.write 异常: " + e.message)
                                    }
                                    continue
                                }
                                // A failed fetch waits 10 ms. With no active call the loop waits
                                // 20 ms before checking again.
                                Thread.sleep(10L)
                                continue
                            }
                            Thread.sleep(20L)
                        }
                    } else {
                        Log.e("VoipAudioEngine", "AudioTrack 初始化失败!")
                        CallHelper.logDebug("❌ AudioTrack 初始化失败")
                    }
                } catch (e: Throwable) {
                    Log.e("VoipAudioEngine", "VoIP 播放异常: " + e.message, e)
                } finally {
                    // The track is stopped and released whether or not playback started; errors
                    // here are ignored.
                    try {
                        track?.stop()
                        track?.release()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
