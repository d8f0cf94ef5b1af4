/*
 * Runs the voice reply flow: record a clip into an AMR file, then play it, send it as voice, or
 * transcribe it into text that can be edited and sent. The screen is a small state machine driven
 * by RecordState: Recording, then Recorded after a valid stop, then Transcribing, then Preview or
 * TranscribeFailed. The composable owns remembered state holders and passes them into the
 * top-level helpers mic, doStopSilent, clearRecording and transcribeRecording, which change them
 * directly. Recorder handle, start time, current file and the isRecording flag live in the shared
 * VoiceManager object, so those helpers must keep both sides in step.
 */
package app.ui.compose

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.wear.compose.material.Text
import app.chat.ChatViewModel
import app.data.repo.VoiceManager
import app.kernel.AppKernel
import app.ui.components.Header
import app.ui.components.SettingsCard
import app.ui.components.noRippleClickable
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.AppTextSizes
import kotlinx.coroutines.delay
import java.io.File

// ── 录音中卡片 ──
@Composable
private fun RecordingCard(recording: Boolean, elapsedMs: Int, error: String?,
                          onDismissError: () -> Unit, onStop: () -> Unit, onRestart: () -> Unit) {
    // The container turns red only while a take is live and gray otherwise, so a failed start or a
    // missing permission shows a gray card with the error.
    SettingsCard(
        modifier = Modifier.fillMaxWidth(0.94f),
        containerColor = if (recording) AppColors.red else AppColors.gray,
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp),
    ) {
        RecordingCardContent(recording, elapsedMs, error, onDismissError, onStop, onRestart)
    }
}

// ── 已录制卡片 ──
@Composable
private fun RecordedCard(seconds: Int, playing: Boolean,
                         onPlay: () -> Unit, onTranscribe: () -> Unit, onSendVoice: () -> Unit, onRerecord: () -> Unit) {
    SettingsCard(
        modifier = Modifier.fillMaxWidth(0.94f),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp),
    ) {
        RecordedCardContent(seconds, playing, onPlay, onTranscribe, onSendVoice, onRerecord)
    }
}

// ── 转写中卡片 ──
@Composable
private fun TranscribingCard(seconds: Int, onCancel: () -> Unit) {
    SettingsCard(
        modifier = Modifier.fillMaxWidth(0.94f),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 18.dp),
    ) {
        TranscribingCardContent(seconds, onCancel)
    }
}

// ── 转写结果预览卡片 ──
@Composable
private fun TranscriptCard(
    currentState: RecordState, text: String, error: String?, seconds: Int,
    focusRequester: FocusRequester,
    onTextChange: (String) -> Unit,
    onSendText: () -> Unit, onRetry: () -> Unit, onSendVoice: () -> Unit, onRerecord: () -> Unit,
) {
    // Preview and TranscribeFailed share one card; this flag picks between the editable transcript
    // and the failure layout.
    val isFailed = currentState == RecordState.TranscribeFailed
    SettingsCard(
        modifier = Modifier.fillMaxWidth(0.94f),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp),
    ) {
        TranscriptCardContent(isFailed, error, onSendText, seconds, text, focusRequester, onTextChange, onRetry, onSendVoice, onRerecord)
    }
}

// ── 页面入口 ──
@Composable
fun VoiceReplyScreen(viewModel: ChatViewModel, onBack: () -> Unit, modifier: Modifier = Modifier,
                     onSend: (String) -> Unit) {
    val ctx = LocalContext.current
    // Starts in Recording so the recording card shows before mic has run or while permission is
    // pending.
    val state = remember { mutableStateOf(RecordState.Recording) }
    val recording = remember { mutableStateOf(false) }
    val elapsed = remember { mutableIntStateOf(0) }
    val recordError = remember { mutableStateOf<String?>(null) }
    // An empty path means no file is held; clearRecording and transcribeRecording test for a blank
    // value.
    val audioPath = remember { mutableStateOf("") }
    // Duration is kept in milliseconds; cards get whole seconds by integer division, so 2500 ms
    // shows as 2.
    val duration = remember { mutableIntStateOf(0) }
    val playing = remember { mutableStateOf(false) }
    val transcribedText = remember { mutableStateOf("") }
    val transcribeError = remember { mutableStateOf<String?>(null) }
    val focusRequester = remember { FocusRequester() }
    val permissionHasAudio = remember { mutableStateOf(false) }

    // Only the permission result writes this flag. When it was already granted it stays false, so
    // the retry effect below never starts a second take.
    val launch = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { permissionHasAudio.value = it }
    val stopPending = remember { mutableStateOf(false) }

    // Starts recording on first composition. If permission is missing, mic shows an error, asks
    // for it and returns.
    LaunchedEffect(Unit) {
        mic(ctx, launch, recording, state, recordError, playing, transcribeError, transcribedText, audioPath, duration)
    }
    // 权限回调后自动触发录音
    LaunchedEffect(permissionHasAudio.value) {
        // Runs when the permission result turns the flag true, which starts the take that the
        // first attempt could not.
        if (permissionHasAudio.value) {
            mic(ctx, launch, recording, state, recordError, playing, transcribeError, transcribedText, audioPath, duration)
        }
    }
    // 录音中计时器
    LaunchedEffect(recording.value) {
        // Each time recording turns true, the counter restarts at zero. It polls
        // VoiceManager.isRecording rather than the UI flag and moves in 500 ms steps, so a 3.2 s
        // take shows 3000 ms.
        if (recording.value) {
            elapsed.intValue = 0
            while (VoiceManager.isRecording) {
                delay(500)
                elapsed.intValue += 500
            }
            // The loop ended while the UI still thinks it is recording, so the recorder stopped on
            // its own. A user stop never gets here, because doStopSilent clears
            // VoiceManager.isRecording and recording.value in the same main-thread call.
            if (recording.value) {
                stopPending.value = true
            }
        }
    }
    // 页面销毁时停止录音
    DisposableEffect(Unit) {
        // Leaving the screen mid-take releases the recorder without stopping it, so that take is
        // never validated or kept.
        onDispose {
            if (VoiceManager.isRecording) {
                VoiceManager.release()
            }
        }
    }
    // 录音被动结束时统一停止录音
    LaunchedEffect(stopPending.value) {
        if (stopPending.value) {
            // The flag is reset first because the effect is keyed on its value; it must go back to
            // false before a later passive end can fire it again.
            stopPending.value = false
            // Handles the passive end the same way as the stop button: the file is validated, then
            // the screen moves to Recorded or shows an error.
            doStopSilent(ctx, duration, recording, recordError, audioPath, state)
        }
    }

    BackHandler {
        // Back stops playback, drops any live take and deletes the saved file, so a reply left
        // unsent leaves no file behind.
        VoiceManager.reset()
        playing.value = false
        if (recording.value) {
            VoiceManager.release()
            recording.value = false
        }
        clearRecording(audioPath, duration)
        onBack()
    }

    Box(Modifier.fillMaxSize().background(AppColors.background)) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header back action repeats the BackHandler cleanup step for step; a change to
            // one needs the same change in the other.
            Header("语音回复", {
                VoiceManager.reset()
                playing.value = false
                if (recording.value) {
                    VoiceManager.release()
                    recording.value = false
                }
                clearRecording(audioPath, duration)
                onBack()
            })
            Spacer(Modifier.height(6.dp))

            when (state.value) {
                RecordState.Recording -> RecordingCard(
                    recording = recording.value, elapsedMs = elapsed.intValue, error = recordError.value,
                    onDismissError = {
                        if (!recording.value) {
                            // An error is cleared only when no take is running, so the error card
                            // stays in place until the user restarts.
                            recordError.value = null
                        }
                    },
                    onStop = {
                        doStopSilent(ctx, duration, recording, recordError, audioPath, state)
                    },
                    onRestart = {
                        mic(ctx, launch, recording, state, recordError, playing, transcribeError,
                            transcribedText, audioPath, duration)
                    },
                )
                RecordState.Recorded -> RecordedCard(
                    seconds = duration.intValue / 1000, playing = playing.value,
                    onPlay = {
                        if (playing.value) {
                            // Tapping while audio plays stops it; otherwise playing follows the
                            // Boolean returned by play, so a failed start leaves the button idle.
                            VoiceManager.reset()
                            playing.value = false
                        } else {
                            playing.value = VoiceManager.play(audioPath.value)
                        }
                    },
                    onTranscribe = {
                        transcribeRecording(playing, audioPath, transcribeError, state, duration, transcribedText)
                    },
                    onSendVoice = {
                        VoiceManager.reset()
                        playing.value = false
                        viewModel.sendVoice(audioPath.value, duration.intValue)
                        onBack()
                    },
                    onRerecord = {
                        clearRecording(audioPath, duration)
                        mic(ctx, launch, recording, state, recordError, playing, transcribeError,
                            transcribedText, audioPath, duration)
                    },
                )
                // Cancel simply starts a new take. mic clears the path and the text, and the
                // transcription guard then drops the late result.
                RecordState.Transcribing -> TranscribingCard(
                    duration.intValue / 1000,
                    onCancel = {
                        mic(ctx, launch, recording, state, recordError, playing, transcribeError,
                            transcribedText, audioPath, duration)
                    },
                )
                // Both transcript states share one card, which gets the current state to pick its
                // layout.
                RecordState.Preview, RecordState.TranscribeFailed -> {
                    TranscriptCard(
                        state.value, transcribedText.value, transcribeError.value, duration.intValue / 1000,
                        focusRequester,
                        onTextChange = { transcribedText.value = it },
                        onSendText = {
                            val content = transcribedText.value.trim()
                            if (content.isNotBlank()) {
                                // Only trimmed, non-blank text is sent. The audio file is deleted
                                // afterwards because the voice clip itself is not sent.
                                onSend(content)
                                clearRecording(audioPath, duration)
                                onBack()
                            }
                        },
                        onRetry = {
                            transcribeRecording(playing, audioPath, transcribeError, state, duration, transcribedText)
                        },
                        onSendVoice = {
                            VoiceManager.reset()
                            playing.value = false
                            viewModel.sendVoice(audioPath.value, duration.intValue)
                            onBack()
                        },
                        onRerecord = {
                            clearRecording(audioPath, duration)
                            mic(ctx, launch, recording, state, recordError, playing, transcribeError,
                                transcribedText, audioPath, duration)
                        },
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}

/**
 * Checks the microphone permission, resets every per-take field, builds a MediaRecorder for a new
 * timestamped AMR file and starts it. The shared VoiceManager fields are set only after start
 * succeeds. Any failure sets the UI to an idle Recording state with an error and a toast.
 */
private fun mic(ctx: Context, launch: ActivityResultLauncher<String>,
                recording: MutableState<Boolean>, state: MutableState<RecordState>,
                recordError: MutableState<String?>, playing: MutableState<Boolean>,
                transcribeError: MutableState<String?>, transcribedText: MutableState<String>,
                audioPath: MutableState<String>, duration: MutableIntState) {
    val hasAudio = try {
        ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    } catch (ignored: Throwable) { true }
    if (!hasAudio) {
        recording.value = false; state.value = RecordState.Recording; recordError.value = "需要麦克风权限才能录语音"
        // The result of this request comes back through the launcher into permissionHasAudio,
        // which restarts mic.
        try { launch.launch(Manifest.permission.RECORD_AUDIO) } catch (ignored: Throwable) {}
        return
    }
    VoiceManager.reset()
    playing.value = false; recordError.value = null; transcribeError.value = null
    transcribedText.value = ""; audioPath.value = ""; duration.intValue = 0
    try {
        VoiceManager.reset()
        // A take still marked as live is released before a new recorder is made.
        if (VoiceManager.isRecording) {
            VoiceManager.release()
        }
        // Recordings go under the app's private files directory in a voices folder, which is
        // created on first use.
        val dir = File(ctx.filesDir, "voices").also { if (!it.exists()) it.mkdirs() }
        VoiceManager.prepareDir(dir)
        // The file name uses the current time in milliseconds, so each take gets its own file.
        val file = File(dir, "voice_${System.currentTimeMillis()}.amr")
        VoiceManager.currentFile = file
        // API 31 and up use the constructor that takes a Context.
        val rec = if (Build.VERSION.SDK_INT >= 31) android.media.MediaRecorder(ctx) else android.media.MediaRecorder()
        try {
            VoiceManager.configure(rec, file, isAmr = true)
        } catch (e: Throwable) {
            android.util.Log.w("VoiceRecorder", "AMR 参数不被支持，改用默认参数重试: ${e.message}")
            // The first configure may have applied some settings before it threw, so the recorder
            // is reset to idle before the default settings are tried.
            try { rec.reset() } catch (ignored: Throwable) {}
            VoiceManager.configure(rec, file, isAmr = false)
        }
        rec.setOnErrorListener(VoiceManager.ErrorListener())
        // MediaRecorder needs prepare before start; either one throwing goes to the catch below,
        // before VoiceManager is marked as recording.
        rec.prepare(); rec.start()
        VoiceManager.recorder = rec
        VoiceManager.startTime = System.currentTimeMillis()
        VoiceManager.isRecording = true
        VoiceManager.lastError = null
        android.util.Log.i("VoiceRecorder", "🎙️ 开始录音: ${file.absolutePath}")
    } catch (t: Throwable) {
        android.util.Log.e("VoiceRecorder", "录音初始化失败: ${t.message}", t)
        VoiceManager.isRecording = false; VoiceManager.recorder = null
        VoiceManager.lastError = "无法启动录音麦克风"
        recording.value = false; state.value = RecordState.Recording
        recordError.value = VoiceManager.lastError ?: "无法启动录音麦克风"
        Toast.makeText(ctx, recordError.value, Toast.LENGTH_SHORT).show()
        return
    }
    // Only the success path reaches here. Setting recording true starts the elapsed timer effect.
    recording.value = true; state.value = RecordState.Recording
}

/**
 * Stops and releases the recorder, then measures duration from VoiceManager.startTime. A take is
 * kept only if the file exists and is not empty, lasts at least 1000 ms and passes
 * VoiceManager.isValid. A kept take is clamped to 1000–60000 ms, so 75000 becomes 60000, and the
 * screen moves to Recorded. Otherwise it stays on the Recording card with an error.
 */
private fun doStopSilent(ctx: Context, duration: MutableIntState,
                         recording: MutableState<Boolean>, recordError: MutableState<String?>,
                         audioPath: MutableState<String>, state: MutableState<RecordState>) {
    // With no live recorder, the result is null, so a second stop call just shows the error.
    val result = if (VoiceManager.isRecording && VoiceManager.recorder != null) {
        try {
            val d = (System.currentTimeMillis() - VoiceManager.startTime).toInt()
            VoiceManager.recorder?.stop(); VoiceManager.recorder?.release()
            VoiceManager.recorder = null; VoiceManager.isRecording = false
            val file = VoiceManager.currentFile
            if (file == null || !file.exists() || file.length() == 0L) {
                android.util.Log.w("VoiceRecorder", "录音文件无效 (duration=${d}ms)"); null
            } else if (d < 1000) {
                android.util.Log.w("VoiceRecorder", "录音过短 (duration=${d}ms < 1000ms)"); null
            } else if (!VoiceManager.isValid(file)) {
                android.util.Log.w("VoiceRecorder", "录音文件不可用: ${file.absolutePath}"); null
            } else {
                val safeElapsed = d.coerceIn(1000, 60000)
                android.util.Log.i("VoiceRecorder", "🎙️ 录音完成: ${file.absolutePath} (${safeElapsed}ms, ${file.length()} bytes)")
                Pair(file.absolutePath, safeElapsed)
            }
        } catch (t: Throwable) {
            android.util.Log.e("VoiceRecorder", "停止录音异常: ${t.message}", t)
            VoiceManager.recorder?.release()
            VoiceManager.isRecording = false; VoiceManager.recorder = null
            null
        }
    } else null
    recording.value = false
    if (result == null) {
        // When VoiceManager.lastError is null, every failed take shows the too-short message,
        // including an empty file or one that fails isValid.
        recordError.value = VoiceManager.lastError ?: "录音太短了（至少 1 秒），请重新录制"
        Toast.makeText(ctx, recordError.value, Toast.LENGTH_SHORT).show()
    } else {
        audioPath.value = result.first
        duration.intValue = result.second
        state.value = RecordState.Recorded
    }
}

/** 静默清理录音文件 */
private fun clearRecording(path: MutableState<String>, dur: MutableIntState) {
    // A blank path skips the delete, and delete failures are ignored; path and duration are reset
    // either way.
    val p = path.value
    if (!p.isBlank()) {
        try { File(p).delete() } catch (ignored: Throwable) {}
    }
    path.value = ""
    dur.intValue = 0
}

/** 语音转写 — 统一调用入口 */
private fun transcribeRecording(
    playing: MutableState<Boolean>, path: MutableState<String>,
    error: MutableState<String?>, state: MutableState<RecordState>,
    duration: MutableIntState, text: MutableState<String>,
) {
    // Stops playback, then checks the file is still there before moving to Transcribing. A missing
    // file goes straight to TranscribeFailed.
    VoiceManager.reset()
    playing.value = false
    val p = path.value
    if (p.isBlank() || !File(p).exists()) {
        error.value = "录音文件不存在，请重新录制"
        state.value = RecordState.TranscribeFailed
        return
    }
    state.value = RecordState.Transcribing
    error.value = null

    AppKernel.transcribeVoice(p, duration.intValue) { result ->
        if (state.value == RecordState.Transcribing && path.value == p) {
            text.value = result.text
            error.value = result.error
            // The next state comes from the transcription result, so the kernel decides between
            // Preview and TranscribeFailed.
            state.value = result.nextState
        }
    }
}

/** 小药丸按钮 */
@Composable
private fun RowScope.SmallPill(text: String, color: Color, click: () -> Unit) {
    // A weight of 1f splits the row's width equally among the pills in it, and the label is kept
    // to one line.
    Box(modifier = Modifier.weight(1f).clip(AppShapes.pill).background(AppColors.pill)
        .noRippleClickable(onClick = click).padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        Text(text, color = color, fontSize = AppTextSizes.small, maxLines = 1)
    }
}
