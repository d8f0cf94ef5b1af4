/*
 * Runnable that runs one of two polling loops picked by mode, rereading its owner's fields on
 * every pass. Mode 0 treats the owner as an AlitaAudioPlayer and plays far-end call audio. While
 * playing is true, the track is in the playing state and the call is talking, it fetches 640-byte
 * chunks from the VoIP manager, boosts them on some devices and writes them to the track. Any
 * other mode treats the owner as a VoipCameraManager and asks the call fragment to fill a frame
 * buffer about every 16 ms while state is 1.
 */
package app.voip2;

import android.media.AudioTrack;
import android.os.SystemClock;

import app.chat2.AlitaInstance;
import app.chat2.VoipSource;

import app.voip.VoipBaseFragment;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.ui.voip.VoipActivity;

import device.info.DeviceInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VoipMediaWorker implements Runnable {
    /**
     * 0 selects audio playback; every other value selects the video loop.
     */
    public final int mode;
    /**
     * Cast to AlitaAudioPlayer or VoipCameraManager according to mode; a mismatch throws
     * ClassCastException on the first pass.
     */
    public final Object owner;

    public VoipMediaWorker(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            // Video loop: pulls camera frames into direct buffers while the camera manager is active.
            ByteBuffer frameBuffer = ByteBuffer.allocateDirect(1228800);
            // Little-endian 4-byte buffers pass width, height and size to encodeFrame as ints.
            ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
            ByteBuffer widthBuffer = ByteBuffer.allocateDirect(4).order(byteOrder);
            ByteBuffer heightBuffer = ByteBuffer.allocateDirect(4).order(byteOrder);
            ByteBuffer sizeBuffer = ByteBuffer.allocateDirect(4).order(byteOrder);
            while (true) {
                VoipCameraManager voipCameraManager = (VoipCameraManager) this.owner;
                // The manager is reread on each pass, so any state other than 1 ends the thread
                // once the current sleep finishes.
                if (voipCameraManager.state == 1) {
                    // The absolute put at index 0 resets the size to the full capacity before
                    // every call without moving the buffer's position.
                    sizeBuffer.putInt(0, 1228800);
                    try {
                        CameraListener cameraListener = voipCameraManager.cameraListener;
                        if (cameraListener != null) {
                            VoipActivity voipActivity = (VoipActivity) cameraListener;
                            if (frameBuffer != null) {
                                VoipBaseFragment callFragment = voipActivity.callFragment;
                                if (callFragment != null) {
                                    callFragment.encodeFrame(frameBuffer, sizeBuffer, widthBuffer, heightBuffer);
                                }
                            }
                        }
                        // About 60 passes per second; the sleep also runs when there is no
                        // listener or fragment.
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
            }
        } else {
            // -16 is THREAD_PRIORITY_URGENT_AUDIO, which raises this playback thread's scheduling
            // priority.
            android.os.Process.setThreadPriority(-16);
            while (true) {
                AlitaAudioPlayer alitaAudioPlayer = (AlitaAudioPlayer) this.owner;
                // Clearing the volatile playing flag from another thread ends the loop at the top
                // of the next pass.
                if (alitaAudioPlayer.playing) {
                    // 3 is AudioTrack.PLAYSTATE_PLAYING; for any other play state the pass ends
                    // here and the loop goes straight to the next one.
                    if (alitaAudioPlayer.audioTrack.getPlayState() == 3) {
                        alitaAudioPlayer = (AlitaAudioPlayer) this.owner;
                        VoipCallbackPair voipCallbackPair2 = alitaAudioPlayer.callbacks;
                        ByteBuffer byteBuffer = alitaAudioPlayer.buffer;
                        // When the manager's state is not 1, the pass skips fetching and writing
                        // and goes to the 10 ms sleep.
                        if (voipCallbackPair2.manager.state == 1) {
                            VoipActivity voipActivity = (VoipActivity) voipCallbackPair2.target;
                            if (byteBuffer != null) {
                                if (VoipSource.currentVoipState == AlitaDefineEntity.VoIPState.kVoIPStateTalking) {
                                    // Fills the 640-byte buffer with the next chunk; the length
                                    // passed matches the buffer capacity.
                                    AlitaInstance.get().getVoipManager().getAudioData(byteBuffer, 640);
                                }
                                // Writing happens only while talking and after more than 2 whole
                                // seconds past callStartTime, compared in elapsedRealtime seconds;
                                // other chunks fall through to the sleep.
                                if (VoipSource.currentVoipState == AlitaDefineEntity.VoIPState.kVoIPStateTalking
                                        && (SystemClock.elapsedRealtime() / 1000) - voipActivity.getCallStartTime() > 2) {
                                    // The fields are rechecked because playing may have been
                                    // cleared meanwhile, and a failed check falls through to the
                                    // sleep. Example of the time check: elapsedRealtime 125400 ms
                                    // gives 125 s, and a start of 122 gives 3 > 2, so the chunk is
                                    // written. A start of 123 gives 2 and is skipped.
                                    alitaAudioPlayer = (AlitaAudioPlayer) this.owner;
                                    if (!(alitaAudioPlayer.buffer == null || alitaAudioPlayer.audioTrack == null || !alitaAudioPlayer.playing)) {
                                        // The gain below applies only where DeviceInfo.isOppo() is
                                        // true; other devices get the samples unchanged.
                                        if (DeviceInfo.isOppo()) {
                                            // Boost the 16-bit little-endian PCM samples by 1.4x, clamped to the short range.
                                            ByteBuffer samples = ((AlitaAudioPlayer) this.owner).buffer;
                                            int arrayOffset = samples.arrayOffset();
                                            byte[] array = samples.array();
                                            while (true) {
                                                // i indexes the high byte of the current sample. The
                                                // loop stops when i reaches offset + 640, so the
                                                // last sample handled is the pair at offset + 638
                                                // and 639, 320 samples in all.
                                                int i = arrayOffset + 1;
                                                if (i >= samples.arrayOffset() + 640) {
                                                    break;
                                                }
                                                // The low byte is masked to 0..255 and the high byte
                                                // keeps its sign through the shift; bytes 0x10 and
                                                // 0xFF give -256 | 16 = -240.
                                                float f = (float) (short) ((array[arrayOffset] & 255) | (array[i] << 8));
                                                f *= 1.4f;
                                                // The value is clamped before narrowing, so 30000 *
                                                // 1.4 = 42000 becomes 32767 instead of wrapping to a
                                                // negative short.
                                                f = f >= 32767.0f ? 32767.0f : f < -32768.0f ? -32768.0f : f;
                                                short s = (short) ((int) f);
                                                // The sample is stored back little-endian in place,
                                                // so the write below sends the boosted data.
                                                array[arrayOffset] = (byte) (s & 255);
                                                array[i] = (byte) ((s >> 8) & 255);
                                                arrayOffset += 2;
                                            }
                                        }
                                        AudioTrack audioTrack = alitaAudioPlayer.audioTrack;
                                        if (audioTrack != null) {
                                            byte[] array2 = ((AlitaAudioPlayer) this.owner).buffer.array();
                                            // In stream mode this byte-array write blocks until
                                            // the data is queued, which paces the loop in place of
                                            // a sleep.
                                            audioTrack.write(array2, ((AlitaAudioPlayer) this.owner).buffer.arrayOffset(), 640);
                                        }
                                        // Skips the 10 ms sleep so the next chunk is fetched right
                                        // after a write.
                                        continue;
                                    }
                                }
                            }
                        }
                        try {
                            // Back-off for passes that wrote nothing: manager state not 1, call
                            // not talking, within the first 2 s, or a failed recheck.
                            Thread.sleep(10);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // Reached only when playing is false at the top of a pass.
                    Log.f("MicroMsg.Kids.AlitaPlayer", "playThread exit", null);
                    return;
                }
            }
        }
    }
}
