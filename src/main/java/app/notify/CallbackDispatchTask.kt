/*
 * Runs one of several jobs on target, chosen by taskType. target is cast to the type that branch
 * expects, so a mismatched pair throws ClassCastException. Branches 1 to 4 forward a value to
 * every AlitaKernel listener. Branch 5 is a blocking recording loop that reads audio until the
 * reader's status leaves 2. It checks the data and then puts it in a ring buffer or passes it to a
 * callback. Branch 7 reposts itself every second, and any other value rescans a file cache
 * directory.
 */
package app.notify

import android.os.Handler
import android.text.TextUtils
import androidx.activity.ComponentActivity as BaseActivity2
import app.cache.FileCache
import app.kernel.AlitaKernel
import app.kernel.PendingAddContact
import app.keepalive.KeepAliveHelper
import app.log.LogHelper
import app.playback.PlayerHandle
import app.player.PlayerInfoUpdater
import app.record.MMPcmRecorder
import app.record.RecordModeAsyncRead
import com.brinorex.wxkids.data.model.LogEntry
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.tencent.mars.xlog.Log
import com.tencent.wechatkids.ui.pay.PayActivity

class CallbackDispatchTask(val target: Any, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> (target as PayActivity).showPayCode()
            1 -> {
                // Each listener is told that sending to this contact's username failed, with fixed
                // timeout text.
                for (l in AlitaKernel.listeners) l.onMessageSent((target as PendingAddContact).username, "发送超时，请检查网络后重试", false)
            }
            2 -> {
                for (l in AlitaKernel.listeners) l.onLogReceived(target as LogEntry)
            }
            3 -> {
                for (l in AlitaKernel.listeners) l.onCallStatusChanged(target as VoipCallStatus)
            }
            4 -> {
                for (l in AlitaKernel.listeners) l.onQrStateChanged(target as QrCodeState)
            }
            5 -> {
                // The status must be 1 to start. The move from 1 to 2 happens under statusLock, so
                // only one thread can enter the loop for a reader.
                val reader = target as RecordModeAsyncRead
                synchronized(reader.statusLock) {
                    if (1 != reader.status) {
                        Log.c("MicroMsg.Kids.RecordModeAsyncRead", "status is not inited, now status: " + reader.status, null)
                        return
                    }
                    reader.status = 2
                }
                var buffer = ByteArray(reader.bufferSize)
                while (reader.status == 2) {
                    // waits for any current holder of the read lock
                    synchronized(reader.readLock) {}
                    val audioRecord = reader.audioRecord
                    // With no AudioRecord the status becomes 3 and the loop ends.
                    if (audioRecord == null) {
                        Log.f("MicroMsg.Kids.RecordModeAsyncRead", "mAudioRecord is null, so stop record.", null)
                        synchronized(reader.statusLock) { reader.status = 3 }
                        break
                    }
                    // A fresh array for each read keeps the next read from overwriting data
                    // already handed to callback.onData.
                    if (reader.newBufferPerRead) {
                        buffer = ByteArray(reader.bufferSize)
                    }
                    var read = audioRecord.read(buffer, 0, reader.bufferSize)
                    // The status is checked again after the blocking read. A stop during the read
                    // throws that data away and leaves the loop.
                    if (2 == reader.status) {
                        var writeResult = -1
                        val holder = reader.recorderHolder
                        if (holder != null) {
                            val recorder = holder.recorder as MMPcmRecorder
                            // Only within the first 1000 ms after startTime, forceStop is set if
                            // the reads run more than 10 ahead of elapsed / frameIntervalMs. For
                            // example, with a 20 ms interval, 21 reads by 200 ms triggers it.
                            recorder.readCount++
                            if (System.currentTimeMillis() - recorder.startTime <= 1000L
                                && recorder.readCount - 10 > (System.currentTimeMillis() - recorder.startTime) / recorder.frameIntervalMs
                            ) {
                                Log.c(
                                    "MicroMsg.Kids.MMPcmRecorder", "return too many data, force stop, %d, %d", recorder.readCount,
                                    (System.currentTimeMillis() - recorder.startTime) / recorder.frameIntervalMs
                                )
                                recorder.forceStop = true
                            }
                            // Count frames made only of zero bytes; too many in a row is reported as an error
                            if (read > 0 && (!recorder.hasNonZeroData || -2 != recorder.zeroFrameCount)) {
                                val frames = read / recorder.frameSize
                                // Only every fifth frame is checked, and frameOffset carries the
                                // position across reads. For example, with a frame size of 320, 7
                                // frames and an offset of 0, only frame 5 is checked and the
                                // offset becomes 2. The next read then checks its frame 3 (start
                                // 640), which is frame 10 overall.
                                var frameIndex = 5
                                while (true) {
                                    val offset = recorder.frameOffset
                                    if (frameIndex > frames + offset) {
                                        break
                                    }
                                    val frameSize = recorder.frameSize
                                    var start = (frameIndex - offset - 1) * frameSize
                                    val end = frameSize + start
                                    // Scanning stops if the computed frame lies outside the bytes
                                    // actually read.
                                    if (start < 0 || end > read) {
                                        Log.c("MicroMsg.Kids.MMPcmRecorder", "error start: %d, end: %d", start, end)
                                        break
                                    }
                                    while (start < end) {
                                        if (buffer[start].toInt() != 0) {
                                            // -1 becomes 0 after the increment below. So a frame
                                            // with any nonzero byte resets the run, and an
                                            // all-zero frame adds one.
                                            recorder.zeroFrameCount = -1
                                            recorder.hasNonZeroData = true
                                            break
                                        }
                                        start++
                                    }
                                    recorder.zeroFrameCount++
                                    frameIndex += 5
                                }
                                recorder.frameOffset = (recorder.frameOffset + frames) % 5
                                // Twenty checked all-zero frames in a row report errorCode 6 once.
                                // The value -2 stops later scans if nonzero data was seen.
                                // Otherwise counting resumes from -2.
                                if (recorder.zeroFrameCount == 20) {
                                    recorder.errorCode = 6
                                    Log.c("MicroMsg.Kids.MMPcmRecorder", "[error] RECORDER_DATAZERO_ERROR", null)
                                    recorder.zeroFrameCount = -2
                                    val errorCallback = recorder.callback
                                    if (errorCallback != null) {
                                        errorCallback.onError(recorder.source, recorder.errorCode)
                                    }
                                }
                            }
                        }
                        if (reader.bufferSize != read) KeepAliveHelper.logWithCode(read, "read len ", "MicroMsg.Kids.RecordModeAsyncRead")
                        // A short read sleeps 10 ms, and an interrupt during that sleep is
                        // ignored.
                        if (read < reader.bufferSize) {
                            Log.f("MicroMsg.Kids.RecordModeAsyncRead", "read too fast? sleep 10 ms", null)
                            try {
                                Thread.sleep(10L)
                            } catch (e: InterruptedException) {
                            }
                        }
                        val callback = reader.callback
                        if (callback != null && read > 0) {
                            if (read > buffer.size) {
                                read = buffer.size
                            }
                            // A callback is required even here. With an audioBuffer the data goes
                            // into the ring buffer, and without one it goes to onData.
                            val audioBuffer = reader.audioBuffer
                            if (audioBuffer != null) {
                                if (read > 0) {
                                    val readPos = audioBuffer.readPos
                                    val writePos = audioBuffer.writePos
                                    var free = audioBuffer.capacity
                                    // Equal positions mean the buffer is empty. writePos + 1
                                    // landing on readPos means it is full. For example, with
                                    // capacity 100, readPos 30 and writePos 10, used is 80 and
                                    // free is 20.
                                    if (readPos != writePos) {
                                        if ((writePos + 1) % free == readPos) {
                                            free = 0
                                        } else {
                                            audioBuffer.used = if (readPos < writePos) writePos - readPos else writePos + free - readPos
                                            free -= audioBuffer.used
                                        }
                                    }
                                    if (read <= free) {
                                        val capacity = audioBuffer.capacity
                                        // A write that would make writePos equal readPos is
                                        // refused, because that would read as empty. With the
                                        // numbers above, 20 bytes ending at 30 are refused, so at
                                        // most free - 1 bytes fit.
                                        if ((writePos + read) % capacity != readPos) {
                                            if (readPos <= writePos) {
                                                val tail = capacity - writePos
                                                val data = audioBuffer.data as ByteArray
                                                // The data wraps here. For example, with capacity
                                                // 100, writePos 90 and read 25, 10 bytes go to
                                                // 90..99, 15 go to 0..14, and writePos becomes 15.
                                                if (read > tail) {
                                                    System.arraycopy(buffer, 0, data, writePos, tail)
                                                    val copied = audioBuffer.capacity - audioBuffer.writePos
                                                    System.arraycopy(buffer, copied, audioBuffer.data as ByteArray, 0, read - copied)
                                                    val size = audioBuffer.capacity
                                                    audioBuffer.writePos = read - (size - audioBuffer.writePos)
                                                    audioBuffer.writePos = audioBuffer.writePos % size
                                                } else {
                                                    System.arraycopy(buffer, 0, data, writePos, read)
                                                    audioBuffer.writePos = (audioBuffer.writePos + read) % audioBuffer.capacity
                                                }
                                            } else {
                                                // When readPos is ahead of writePos, the free space
                                                // between them is contiguous, so there is no wrap.
                                                System.arraycopy(buffer, 0, audioBuffer.data as ByteArray, writePos, read)
                                                audioBuffer.writePos = (audioBuffer.writePos + read) % audioBuffer.capacity
                                            }
                                            writeResult = 0
                                        }
                                    }
                                }
                                // writeResult stays -1 when there is no room, and this chunk is
                                // dropped.
                                if (writeResult != 0) Log.c("MicroMsg.Kids.RecordModeAsyncRead", "WriteToBuffer Failed, ret:%d AudioBuffer length: %d", writeResult, reader.audioBuffer.length())
                            } else {
                                callback.onData(read, buffer)
                            }
                        }
                    } else {
                        break
                    }
                }
                Log.f("MicroMsg.Kids.RecordModeAsyncRead", "RecordThread exited.", null)
            }
            6 -> {
                // Only two known exceptions are swallowed: the one thrown after
                // onSaveInstanceState and a null fragment host. Any other exception is rethrown.
                try {
                    (target as BaseActivity2).onBackPressed()
                } catch (e: IllegalStateException) {
                    if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) throw e
                } catch (e: NullPointerException) {
                    if (!TextUtils.equals(e.message, "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) throw e
                }
            }
            7 -> {
                val updater = target as PlayerInfoUpdater
                // Only the map reference is taken under PlayerInfoUpdater.lock. The loop below
                // runs outside it.
                val players = synchronized(PlayerInfoUpdater.lock) {
                    updater.players as HashMap<*, *>
                }
                try {
                    for (entry in players.entries) {
                        val key = entry.key as Int
                        val player = entry.value as PlayerHandle
                        // Each position and duration is divided by 1000 and truncated to Int
                        // before it is sent for that player key.
                        KeepAliveHelper.downloadProxy.updatePlayerPlayMsg(key, (player.getCurrentPosition() / 1000).toInt(), (player.getDuration() / 1000).toInt(), (player.getBufferedPosition() / 1000).toInt())
                    }
                } catch (e: Throwable) {
                    // A failure here stops the rest of this pass. The finally block still reposts
                    // updateTask 1000 ms later, so updates keep repeating.
                    LogHelper.log("TPListenerManager", "updatePlayerInfo failed, error:" + e.toString())
                } finally {
                    (updater.handler as Handler).postDelayed(updater.updateTask as CallbackDispatchTask, 1000L)
                }
            }
            else -> {
                // Any other taskType lands here. If listFiles returns null, the counters are left
                // as they were.
                val cache = target as FileCache
                val files = cache.directory.listFiles()
                if (files != null) {
                    var totalSize = 0
                    var count = 0
                    for (file in files) {
                        // The running total is converted to Int on every step, and each file's
                        // lastModified is recorded in modifiedTimes.
                        totalSize = ((file?.length() ?: 0L) + totalSize).toInt()
                        count++
                        cache.modifiedTimes.put(file, file.lastModified())
                    }
                    cache.totalSize.set(totalSize)
                    cache.fileCount.set(count)
                }
            }
        }
    }
}
