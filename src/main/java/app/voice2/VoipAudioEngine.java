/*
 * Full-duplex PCM voice engine for calls. start() sets running, clears both mute flags and runs
 * configureAudioRoute, which saves mode and speaker state, switches to communication mode,
 * requests focus and takes a wake lock. It then launches a record thread and a play thread, each
 * running a VoipAudioWorker. stop() undoes this in reverse order: it interrupts and briefly joins
 * the threads, releases the effects, abandons focus, restores speaker and mode, and releases the
 * wake lock. The remaining public helpers open the devices and their effects.
 */
package app.voice2;

import app.kernel.AlitaKernel;
import app.kernel.VoipAudioWorker;
import app.ui.ComposeUtils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * VoIP PCM 双工音频引擎。
 * <p>
 * 优先使用 VOICE_COMMUNICATION 录音源，并启用 AcousticEchoCanceler 与
 * NoiseSuppressor。
 */
public final class VoipAudioEngine {

    /**
     * All state is static. start() is the only instance method and locks on INSTANCE; stop() locks
     * on INSTANCE as well.
     */
    public static final VoipAudioEngine INSTANCE = new VoipAudioEngine();
    private static final String TAG = "VoipAudioEngine";

    // 录音源按顺序尝试：VOICE_COMMUNICATION，失败再用 MIC。
    public static final int[] SOURCES = {MediaRecorder.AudioSource.VOICE_COMMUNICATION, MediaRecorder.AudioSource.MIC};

    /**
     * sampleRate, frameMs and frameBytes must agree for 16-bit mono: 16000 * 2 * 20 / 1000 = 640.
     * Nothing in this class recomputes frameBytes when the other two change.
     */
    public static volatile int sampleRate = 16000;

    public static volatile int frameMs = 20;

    public static volatile int frameBytes = 640; // 16000 * 16bit * mono * 20ms / 8
    public static final AtomicBoolean running = new AtomicBoolean(false);

    // 静音开关（独立于 running）
    public static final AtomicBoolean captureMuted = new AtomicBoolean(false);
    public static final AtomicBoolean playbackMuted = new AtomicBoolean(false);
    public static final AtomicBoolean remoteMuted = new AtomicBoolean(false);
    public static Thread recordThread;
    public static Thread playThread;
    public static AudioManager audioManager;
    /**
     * Holds the AudioFocusRequest built on API 26+ so that stop() can abandon that same request;
     * it stays null on older releases.
     */
    public static Object focusRequest;
    public static PowerManager.WakeLock wakeLock;

    /**
     * Snapshot taken by configureAudioRoute before it changes anything. stop() writes the speaker
     * state back whenever an AudioManager was stored, and writes the mode back only when
     * modeChanged is true.
     */
    public static int savedAudioMode;
    public static boolean savedSpeakerphoneOn;
    public static boolean modeChanged;

    // 通话时是否打开扬声器，默认打开。
    public static final AtomicBoolean speakerphoneDefault = new AtomicBoolean(true);

    // AEC / NS 实例，创建失败时为 null
    public static volatile AcousticEchoCanceler echoCanceler;

    public static volatile NoiseSuppressor noiseSuppressor;
    /**
     * True only while the canceler reports both control and enabled; releaseEffects clears it.
     */
    public static volatile boolean aecEnabled;

    /**
     * Only flips the flag; start() and stop() both reset capture and playback mute to false, so a
     * mute never carries into the next call.
     */
    public static void setCaptureMuted(boolean muted) {
        captureMuted.set(muted);
    }

    public static void setPlaybackMuted(boolean muted) {
        playbackMuted.set(muted);
    }

    /**
     * Speaker button of the call screen: the flag is stored before the AudioManager call, so it
     * holds the request even when that call throws or no manager exists yet (configureAudioRoute
     * applies it then).
     */
    public static void setSpeakerphoneOn(boolean on) {
        speakerphoneDefault.set(on);
        try {
            final AudioManager am = audioManager;
            if (am != null) {
                am.setSpeakerphoneOn(on);
            }
            Log.i(TAG, "扬声器: " + on);
        } catch (Throwable t) {
            ComposeUtils.logWarning("切换扬声器失败: ", t.getMessage(), TAG);
        }
    }

    /**
     * 停止引擎，释放音效、音频焦点与 WakeLock，并恢复音频模式与扬声器状态。
     */
    public static void stop() {
        synchronized (INSTANCE) {
        // getAndSet lets the teardown run once per start(); extra calls return here.
        if (!running.getAndSet(false)) {
            return;
        }
        // 清除静音状态
        playbackMuted.set(false);
        captureMuted.set(false);

        Log.i(TAG, "\u23f9\ufe0f 停止 VoIP 双工音频引擎");

        // 0. 取出线程引用并清空字段
        final Thread recordThreadSnapshot = recordThread;
        final Thread playThreadSnapshot = playThread;
        // Clearing the fields inside the lock means a later start() installs fresh threads and
        // never sees these old ones.
        recordThread = null;
        playThread = null;

        // 1. 中断录音/播放线程
        if (recordThreadSnapshot != null) {
            try {
                recordThreadSnapshot.interrupt();
            } catch (Throwable ignored) {
            }
        }
        if (playThreadSnapshot != null) {
            try {
                playThreadSnapshot.interrupt();
            } catch (Throwable ignored) {
            }
        }

        // 2. 最多等待 500ms 让线程退出（跳过当前线程）
        if (recordThreadSnapshot != null && recordThreadSnapshot != Thread.currentThread()) {
            // A worker that calls stop() itself would otherwise wait out the whole timeout joining
            // its own thread. With two joins the lock can be held for about a second, and start()
            // blocks on the same monitor meanwhile.
            try {
                recordThreadSnapshot.join(500L);
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag that the join consumed, so the caller can still see
                // it.
                Thread.currentThread().interrupt();
            }
        }
        if (playThreadSnapshot != null && playThreadSnapshot != Thread.currentThread()) {
            try {
                playThreadSnapshot.join(500L);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }

        // 3. 释放 native AEC / NS
        releaseEffects();

        // 4. 恢复音频焦点 + 模式；无论成败都清理引用并释放 WakeLock。
        try {
            final AudioManager amLocal = audioManager;
            if (amLocal != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final Object rl = focusRequest;
                    final AudioFocusRequest focusReq = (rl instanceof AudioFocusRequest) ? (AudioFocusRequest) rl : null;
                    if (focusReq != null) {
                        ApiCompat.abandonFocus(amLocal, focusReq);
                    }
                } else {
                    // Before API 26 focus was requested with a null listener, so abandoning with
                    // null matches that request.
                    amLocal.abandonAudioFocus(null);
                }
                amLocal.setSpeakerphoneOn(savedSpeakerphoneOn);
                if (modeChanged) {
                    amLocal.setMode(savedAudioMode);
                }
            }
        } catch (Throwable t) {
            try {
                Log.w(TAG, "恢复音频路由失败: " + t.getMessage());
            } catch (Throwable ignored1) {
            }
        } finally {
            // The finally block runs even when restoring the route throws, so the next start()
            // begins with no manager, request or wake lock left over.
            focusRequest = null;
            audioManager = null;
            modeChanged = false;
            try {
                final PowerManager.WakeLock wlLocal = wakeLock;
                if (wlLocal != null) {
                    // The lock isn't reference-counted, so this one release frees it.
                    wlLocal.release();
                }
            } catch (Throwable ignored) {
            }
            wakeLock = null;
        }
        }
    }

    public static AudioRecord createAudioRecord(int minBuf) {
        // Tries each source in SOURCES order and returns the first record that reaches
        // STATE_INITIALIZED; minBuf is the buffer size in bytes.
        for (int source : SOURCES) {
            AudioRecord record = null;
            try {
                record = new AudioRecord(source, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuf);
            } catch (Throwable t) {
                Log.w(TAG, "AudioRecord 创建异常 source=" + source + ": " + t.getMessage());
            }
            if (record != null && record.getState() == AudioRecord.STATE_INITIALIZED) {
                final String label = sourceName(source);
                Log.i(TAG, "AudioRecord source=" + label + ", rate=" + sampleRate);
                logDebug("\ud83c\udfa4 录音源=" + label + " rate=" + sampleRate);
                return record;
            }
            // A constructed but uninitialized record is released before the next source is tried,
            // so its native resources don't linger.
            if (record != null) {
                try {
                    record.release();
                } catch (Throwable ignored) {
                }
            }
            Log.w(TAG, "录音源 " + sourceName(source) + " 初始化失败，尝试下一个");
        }
        // Null when every source failed; callers must handle it.
        return null;
    }

    public static AudioTrack createAudioTrack(int minBuf) {
        try {
            AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
            AudioFormat format = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build();
            // Voice-communication usage and speech content, 16-bit mono at sampleRate in streaming
            // mode, with minBuf bytes of buffer.
            return new AudioTrack.Builder().setAudioAttributes(attrs).setAudioFormat(format).setTransferMode(AudioTrack.MODE_STREAM).setBufferSizeInBytes(minBuf).build();
        } catch (Throwable t) {
            Log.w(TAG, "AudioTrack.Builder 失败，回退旧构造: " + t.getMessage());
            // The fallback uses STREAM_VOICE_CALL with the same format and has no guard, so its
            // exceptions reach the caller.
            return new AudioTrack(android.media.AudioManager.STREAM_VOICE_CALL, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuf, AudioTrack.MODE_STREAM);
        }
    }

    public static void enableEffects(AudioRecord record) {
        // Both effects attach to this record's session id. Each is created in its own try, so a
        // failing canceler doesn't stop the suppressor. The fields are overwritten without
        // releasing earlier instances, so releaseEffects has to run between two calls.
        final int sid = record.getAudioSessionId();

        // AEC
        AcousticEchoCanceler canceler = null;
        try {
            if (AcousticEchoCanceler.isAvailable()) {
                canceler = AcousticEchoCanceler.create(sid);
                if (canceler != null) {
                    try {
                        canceler.setEnabled(true);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable t) {
            ComposeUtils.logWarning("创建 AcousticEchoCanceler 失败: ", t.getMessage(), TAG);
        }
        echoCanceler = canceler;

        // NS
        NoiseSuppressor ns = null;
        try {
            if (NoiseSuppressor.isAvailable()) {
                ns = NoiseSuppressor.create(sid);
                if (ns != null) {
                    try {
                        ns.setEnabled(true);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable t) {
            ComposeUtils.logWarning("创建 NoiseSuppressor 失败: ", t.getMessage(), TAG);
        }
        noiseSuppressor = ns;

        boolean aecOn = false;
        try {
            // Counts as on only if the canceler exists, has control and reports itself enabled; if
            // another app holds control, it is false.
            aecOn = canceler != null && canceler.hasControl() && canceler.getEnabled();
        } catch (Throwable ignored) {
        }
        aecEnabled = aecOn;
        boolean nsOn = false;
        try {
            // nsOn feeds only the log lines below; unlike aecEnabled it isn't stored.
            nsOn = ns != null && ns.hasControl() && ns.getEnabled();
        } catch (Throwable ignored) {
        }
        boolean agcOn = false;
        try {
            agcOn = AutomaticGainControl.isAvailable();
        } catch (Throwable ignored) {
        }

        Log.i(TAG, "\ud83c\udfa7 AEC=" + (aecOn ? "已开启" : "不可用") + " NS=" + (nsOn ? "已开启" : "不可用") + " AGC可用=" + agcOn);
        logDebug("\ud83c\udfa7 回声消除=" + (aecOn ? "开" : "关") + " 降噪=" + (nsOn ? "开" : "关"));
        // 这里只统计 AGC 可用性，不主动开启。
    }

    public static void releaseEffects() {
        // Cleared first, so the flag never claims an active canceler once release has begun.
        aecEnabled = false;
        try {
            final AcousticEchoCanceler ecLocal = echoCanceler;
            if (ecLocal != null) {
                ecLocal.release();
            }
        } catch (Throwable ignored) {
        }
        // Each release has its own try, so a failure on the canceler still lets the suppressor be
        // released; the fields are nulled afterwards either way.
        try {
            final NoiseSuppressor nsLocal = noiseSuppressor;
            if (nsLocal != null) {
                nsLocal.release();
            }
        } catch (Throwable ignored) {
        }
        echoCanceler = null;
        noiseSuppressor = null;
    }

    // ===== VoIP 路由 / 音频焦点 =============================================

    /**
     * 配置通话音频路由、请求音频焦点并持有 WakeLock。
     */
    public static void configureAudioRoute() {
        try {
            final Context ctx = AlitaKernel.appContext;
            // Without an app context or AudioManager this returns before storing a manager or
            // changing any audio setting.
            if (ctx == null) {
                return;
            }

            final Object amService = ctx.getSystemService(Context.AUDIO_SERVICE);
            final AudioManager am = (amService instanceof AudioManager) ? (AudioManager) amService : null;
            if (am == null) {
                return;
            }

            // 1. 保存现场
            audioManager = am;
            // Captured before setMode so stop() can put back the mode and speaker state found
            // here.
            savedAudioMode = am.getMode();
            savedSpeakerphoneOn = am.isSpeakerphoneOn();

            // 2. 通信路由：MODE_IN_COMMUNICATION + 关蓝牙 SCO + 取消静音
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // Set only after setMode returned; if setMode threw, the catch below skips the rest
            // and stop() won't reset the mode.
            modeChanged = true;

            try {
                am.setBluetoothScoOn(false);
            } catch (Throwable ignored) {
            }
            try {
                am.setMicrophoneMute(false);
            } catch (Throwable ignored) {
            }

            // 3. 按 speakerphoneDefault 设置扬声器
            am.setSpeakerphoneOn(speakerphoneDefault.get());

            // 4. 如果通话音量为 0，临时抬到半值
            try {
                final int curVol = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                // Example: with a maximum of 7 the volume becomes 3 (integer halving); a maximum
                // of 1 gives 0 and leaves the stream silent.
                if (curVol == 0) {
                    final int maxVol = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    final int boostVol = maxVol / 2;
                    am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, boostVol, 0);
                    Log.i(TAG, "通话音量为 0，已临时调整到 " + boostVol);
                }
            } catch (Throwable ignored) {
            }

            // 5. 请求音频焦点
            requestAudioFocus(am);

            // 6. 持有 PARTIAL WakeLock
            if (wakeLock == null) {
                final Object pmService = ctx.getSystemService(Context.POWER_SERVICE);
                final PowerManager pm = (pmService instanceof PowerManager) ? (PowerManager) pmService : null;
                PowerManager.WakeLock wlTmp = null;
                if (pm != null) {
                    wlTmp = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WearWX:VoipCall");
                    if (wlTmp != null) {
                        wlTmp.setReferenceCounted(false);
                        // 60 * 60 * 1000 = 3,600,000 ms; because it isn't reference-counted, the
                        // single release in stop() frees it.
                        wlTmp.acquire(60 * 60 * 1000L); // 最长 60 分钟，stop 时释放
                    }
                }
                wakeLock = wlTmp;
            }
        } catch (Throwable t) {
            // A failure is only logged; whatever was changed before it stays in place for stop()
            // to undo.
            ComposeUtils.logWarning("配置通话音频路由失败: ", t.getMessage(), TAG);
        }
    }

    /**
     * Stores the API 26+ request in focusRequest before requesting, so stop() can abandon it even
     * if the request call throws. The grant result is ignored and failures are only logged, so
     * start() carries on without focus.
     */
    public static void requestAudioFocus(AudioManager am) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                ApiCompat.ensureInitialized();
                // Transient exclusive gain with voice-communication attributes and no delayed
                // gain; the listener ignores all focus changes.
                final AudioFocusRequest req = ApiCompat.disallowDelayedFocusGain(ApiCompat.newAudioFocusRequestBuilder().setAudioAttributes(attrs)).setOnAudioFocusChangeListener(new AudioFocusListener()).build();
                focusRequest = req;
                ApiCompat.requestFocus(am, req);
            } else {
                am.requestAudioFocus(null, android.media.AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
            }
        } catch (Throwable t) {
            ComposeUtils.logWarning("请求音频焦点失败: ", t.getMessage(), TAG);
        }
    }

    /**
     * 启动引擎：配置音频路由并启动录音、播放线程。
     */
    public final synchronized void start() {
        // A second start() while running returns here until stop() clears the flag.
        if (running.getAndSet(true)) {
            return;
        }

        Log.i(TAG, "\ud83c\udf99\ufe0f 启动 VoIP 双工音频引擎 (" + sampleRate + "Hz/" + frameBytes + "B PCM)...");
        logDebug("\ud83c\udf99\ufe0f 启动双工音频引擎 " + sampleRate + "Hz/" + frameMs + "ms/frame=" + frameBytes);

        captureMuted.set(false);
        playbackMuted.set(false);

        // Routing, focus and the wake lock are set up before the threads exist, so the workers
        // start in communication mode.
        configureAudioRoute();

        final Thread recordT = new Thread(new VoipAudioWorker(2), "VoipRecordThread");
        recordT.start();
        // The field writes come after Thread.start() but stay inside this monitor, and stop()
        // takes the same monitor, so it never sees the fields half set.
        recordThread = recordT;

        final Thread playT = new Thread(new VoipAudioWorker(3), "VoipPlayThread");
        playT.start();
        playThread = playT;
    }

    /**
     * Log label for a source; VOICE_RECOGNITION has a label though it isn't in SOURCES, and
     * unknown values print as e.g. "SOURCE_99".
     */
    public static String sourceName(int src) {
        switch (src) {
            case MediaRecorder.AudioSource.VOICE_COMMUNICATION:
                return "VOICE_COMMUNICATION";
            case MediaRecorder.AudioSource.VOICE_RECOGNITION:
                return "VOICE_RECOGNITION";
            case MediaRecorder.AudioSource.MIC:
                return "MIC";
            default:
                return "SOURCE_" + src;
        }
    }

    /**
     * Forwards to the kernel log under "VoipAudio" with false as the third argument; any throwable
     * is swallowed, so logging can't break the audio path.
     */
    public static void logDebug(String message) {
        try {
            AlitaKernel.addLog("VoipAudio", message, false);
        } catch (Throwable ignored) {
        }
    }
}
