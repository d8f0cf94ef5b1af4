/*
 * Records a spoken reply with MediaRecorder into an AMR file under the app cache, then lets the
 * user play it, send it as voice through ChatCallbacks, or have AlitaKernel transcribe it into
 * editable text that goes out through onConvert. VoiceReplyScreen keeps all reply state in
 * remembered MutableStates and hands them to the top-level functions startRecording,
 * startTranscription and deleteRecordingFile, which change them in place. VoiceAudio holds the
 * recorder, the open file, its start time and the recording flag, shared between startRecording
 * and the stop, cancel and back handlers. The VoiceRecordState value picks which stateless card is
 * drawn, and each card reports taps back through lambdas. The re-record actions delete a kept take
 * before calling startRecording, because startRecording clears recordedPath without removing the
 * file.
 */
package app.ui.screen

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.ui.ChatCallbacks
import app.kernel.AlitaKernel
import app.ui.components.Card
import app.ui.components.PageHeader
import app.ui.components.PrimaryButton
import app.ui.components.TextField
import app.ui.components.WechatWaveform
import app.ui.components.pressScaleClickable
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.ui.theme.TextSizes
import app.voice2.VoiceAudio
import java.io.File
import kotlinx.coroutines.delay

/** 语音回复界面 —— 录音 → 转文字 → 可编辑文字 → 发送 */
@Composable
fun VoiceReplyScreen(callbacks: ChatCallbacks, onBack: () -> Unit, modifier: Modifier = Modifier, onConvert: (String) -> Unit = {}) {
    val ctx = LocalContext.current

    // Picks which card the when block draws; it starts at Recording so the recording card is what
    // the screen opens on.
    val voiceRecordState = remember { mutableStateOf(VoiceRecordState.Recording) }
    // This screen's own copy of the recorder's running state: it keys the timer effect and
    // switches RecordingCard between its live and failure views, while the stop calls check
    // VoiceAudio.recording instead.
    val isRecording = remember { mutableStateOf(false) }
    // Drives only the on-screen counter; the duration that is checked and sent is measured
    // separately from VoiceAudio.recordTimestamp.
    val recordSeconds = remember { mutableIntStateOf(0) }
    val recordError = remember { mutableStateOf<String?>(null) }
    // Absolute path of the kept take, or the empty string when there is none; playback,
    // transcription and both voice send actions read it.
    val recordedPath = remember { mutableStateOf("") }
    // Milliseconds of the kept take, set together with recordedPath in onStop and reset to 0 by
    // startRecording and deleteRecordingFile.
    val autodetectedDurationMs = remember { mutableIntStateOf(0) }
    val isPlaying = remember { mutableStateOf(false) }
    // Filled by a successful transcription and then edited through TranscriptCard; startRecording
    // clears it.
    val replyText = remember { mutableStateOf("") }
    val transcribeError = remember { mutableStateOf<String?>(null) }
    val focusRequester = remember { FocusRequester() }

    // 自动开始录音
    LaunchedEffect(Unit) {
        // The Unit key makes this run once when the screen enters composition, so recording starts
        // without a tap and recompositions do not restart it.
        startRecording(ctx, isPlaying, recordError, transcribeError, replyText, recordedPath, autodetectedDurationMs, isRecording, voiceRecordState)
    }

    // 录音计时
    LaunchedEffect(isRecording.value) {
        // Keyed on isRecording.value, so each change cancels the running loop and restarts the
        // effect, and every new take counts from 0. The counter rises only after each full 1000 ms
        // delay, so 3.5 s after start it shows 3.
        if (isRecording.value) {
            recordSeconds.intValue = 0
            while (isRecording.value) {
                delay(1000)
                recordSeconds.intValue += 1
            }
        }
    }

    // 离开界面时停止播放和录音
    DisposableEffect(Unit) {
        // Disposal stops audio and deletes a take still being recorded. A stopped take's file is
        // deleted on back and on text send, while the voice send paths leave the file in place for
        // sendVoiceMessage to read.
        onDispose {
            VoiceAudio.stopPlayback()
            if (VoiceAudio.recording) VoiceAudio.stopRecording()
        }
    }

    // ─── 返回 ───
    BackHandler {
        // The system back gesture and the PageHeader back button run this same sequence, so a
        // change to one belongs in the other too.
        VoiceAudio.stopPlayback()
        clearPlaying(isPlaying)
        if (VoiceAudio.recording) VoiceAudio.stopRecording()
        isRecording.value = false
        // While a take is still being recorded, recordedPath is empty at this point and nothing is
        // deleted here; a kept take's file is removed.
        deleteRecordingFile(recordedPath, autodetectedDurationMs)
        onBack()
    }

    Box(modifier = Modifier.fillMaxSize().background(ColorPalette.black)) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PageHeader("语音回复", onBack = {
                VoiceAudio.stopPlayback()
                clearPlaying(isPlaying)
                if (VoiceAudio.recording) VoiceAudio.stopRecording()
                isRecording.value = false
                deleteRecordingFile(recordedPath, autodetectedDurationMs)
                onBack()
            })
            Spacer(modifier = Modifier.height(6.dp))

            // The five states map to four cards: Preview and TranscribeFailed share
            // TranscriptCard, which reads the state itself to choose its label.
            when (voiceRecordState.value) {
                VoiceRecordState.Recording -> {
                    // Live view while isRecording is true; after a cancel, a failed start or a
                    // rejected stop, isRecording is false and the same card shows its failure
                    // view, whose retry calls startRecording again.
                    RecordingCard(
                        isRecording = isRecording.value,
                        recordSeconds = recordSeconds.intValue,
                        errorMessage = recordError.value,
                        onCancel = {
                            if (VoiceAudio.recording) VoiceAudio.stopRecording()
                            isRecording.value = false
                            recordError.value = null
                        },
                        onStop = {
                            val file = VoiceAudio.recordFile
                            val durationMs = (System.currentTimeMillis() - VoiceAudio.recordTimestamp).toInt()
                            VoiceAudio.recordFile = null // the take is kept: stopRecording discards only a file it still holds
                            VoiceAudio.stopRecording()
                            isRecording.value = false
                            if (file != null && file.exists() && file.length() > 0L && durationMs >= 1000) {
                                // The path and duration are stored only for a take of 1 s or more.
                                // Until then recordedPath stays empty, and playback, sending and
                                // transcription all read it. durationMs is wall-clock time from
                                // recordTimestamp to the tap, e.g. 3450 when stopped 3.45 s after
                                // start.
                                recordedPath.value = file.absolutePath
                                // With path and duration set, switching to Recorded shows
                                // RecordedCard, whose play, transcribe and send actions all use
                                // this path.
                                autodetectedDurationMs.intValue = durationMs
                                voiceRecordState.value = VoiceRecordState.Recorded
                            } else {
                                // The state stays Recording with isRecording false, so this
                                // message shows under the failure header in RecordingCard as well
                                // as in the toast.
                                recordError.value = if (file != null && file.exists()) "录音太短了（至少 1 秒），请重新录制" else "录音失败"
                                // recordedPath was never set for this rejected take, so
                                // deleteRecordingFile would not find it later; it is removed here
                                // instead.
                                file?.delete()
                                Toast.makeText(ctx, recordError.value, Toast.LENGTH_SHORT).show()
                            }
                        },
                        onRetry = {
                            startRecording(ctx, isPlaying, recordError, transcribeError, replyText, recordedPath, autodetectedDurationMs, isRecording, voiceRecordState)
                        }
                    )
                }
                VoiceRecordState.Recorded -> {
                    // durationSec truncates, so 3450 ms shows as 3″. sendVoiceMessage still
                    // receives the full millisecond value.
                    RecordedCard(
                        durationSec = autodetectedDurationMs.intValue / 1000,
                        isPlaying = isPlaying.value,
                        onTogglePlay = {
                            if (isPlaying.value) {
                                // isPlaying is cleared here directly rather than waiting for the
                                // play callback.
                                VoiceAudio.stopPlayback()
                                clearPlaying(isPlaying)
                            } else {
                                // isPlaying is set to true after play is called; the lambda handed
                                // to play clears it again whenever VoiceAudio invokes it.
                                VoiceAudio.play(recordedPath.value, 0) { clearPlaying(isPlaying) }
                                isPlaying.value = true
                            }
                        },
                        onTranscribe = {
                            startTranscription(isPlaying, recordedPath, transcribeError, voiceRecordState, autodetectedDurationMs, replyText)
                        },
                        onSend = {
                            VoiceAudio.stopPlayback()
                            clearPlaying(isPlaying)
                            callbacks.invoke(recordedPath.value, autodetectedDurationMs.intValue)
                            onBack()
                        },
                        onRerecord = {
                            deleteRecordingFile(recordedPath, autodetectedDurationMs)
                            startRecording(ctx, isPlaying, recordError, transcribeError, replyText, recordedPath, autodetectedDurationMs, isRecording, voiceRecordState)
                        }
                    )
                }
                // Shown while AlitaKernel.transcribeVoiceFile is pending; re-recording here clears
                // recordedPath, so the pending result fails the path check in startTranscription
                // and is dropped.
                VoiceRecordState.Transcribing -> {
                    TranscribingCard(
                        durationSec = autodetectedDurationMs.intValue / 1000,
                        onRerecord = {
                            deleteRecordingFile(recordedPath, autodetectedDurationMs)
                            startRecording(ctx, isPlaying, recordError, transcribeError, replyText, recordedPath, autodetectedDurationMs, isRecording, voiceRecordState)
                        }
                    )
                }
                // After a successful transcription the field holds the recognised text; after a
                // failed retry it keeps the previous text, and the user can type a reply by hand.
                VoiceRecordState.Preview, VoiceRecordState.TranscribeFailed -> {
                    // onSendText hands the edited text to onConvert and deletes the take, while
                    // onSendVoice leaves the file for the voice send; both then call onBack.
                    TranscriptCard(
                        voiceRecordState = voiceRecordState.value,
                        replyText = replyText.value,
                        transcribeError = transcribeError.value,
                        durationSec = autodetectedDurationMs.intValue / 1000,
                        focusRequester = focusRequester,
                        onTextChange = { replyText.value = it },
                        onSendText = {
                            onConvert(replyText.value)
                            deleteRecordingFile(recordedPath, autodetectedDurationMs)
                            onBack()
                        },
                        onRetranscribe = {
                            startTranscription(isPlaying, recordedPath, transcribeError, voiceRecordState, autodetectedDurationMs, replyText)
                        },
                        onSendVoice = {
                            callbacks.invoke(recordedPath.value, autodetectedDurationMs.intValue)
                            onBack()
                        },
                        onRerecord = {
                            deleteRecordingFile(recordedPath, autodetectedDurationMs)
                            startRecording(ctx, isPlaying, recordError, transcribeError, replyText, recordedPath, autodetectedDurationMs, isRecording, voiceRecordState)
                        }
                    )
                }
                else -> {}
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

// ───── Sub-composables ─────

@Composable
fun RecordingCard(
    isRecording: Boolean,
    recordSeconds: Int,
    errorMessage: String?,
    onCancel: () -> Unit,
    onStop: () -> Unit,
    onRetry: () -> Unit
) {
    // The background turns errorDark whenever isRecording is false, covering a failed start, a
    // rejected stop and a cancel alike; a cancel sets errorMessage to null, so only the header and
    // retry appear.
    Card(
        modifier = Modifier.fillMaxWidth(0.94f),
        backgroundColor = if (isRecording) ColorPalette.surface else ColorPalette.errorDark,
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (isRecording) {
                Text("正在录音...", color = ColorPalette.gray, fontSize = TextSizes.footerSize)
                Spacer(modifier = Modifier.height(4.dp))
                WechatWaveform()
                Spacer(modifier = Modifier.height(4.dp))
                Text("${recordSeconds}″", color = ColorPalette.primary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(6.dp))
                // clickable comes before padding in the chain, so the padded area around the label
                // also accepts the stop tap.
                Text("点击结束录音", color = ColorPalette.gray, fontSize = TextSizes.captionSize, modifier = Modifier.clickable(onClick = onStop).padding(horizontal = 16.dp, vertical = 8.dp))
                Spacer(modifier = Modifier.height(4.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // SmallPill takes weight 1 in the row, so this lone pill spans the full row
                    // width.
                    SmallPill("✖ 取消", ColorPalette.gray, onCancel)
                }
            } else {
                Text("录音失败", color = ColorPalette.error, fontSize = TextSizes.bodySize)
                // 显示具体错误原因，帮助排查
                if (!errorMessage.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(errorMessage, color = ColorPalette.gray, fontSize = TextSizes.footerSize, textAlign = TextAlign.Center, maxLines = 2)
                }
                Spacer(modifier = Modifier.height(6.dp))
                // Retry calls startRecording, which resets all reply state and, when the recorder
                // starts, sets isRecording true so this card returns to its live view.
                Text("🔧 重试", color = ColorPalette.primary, fontSize = TextSizes.bodySize, modifier = Modifier.clickable(onClick = onRetry).padding(horizontal = 16.dp, vertical = 8.dp))
            }
        }
    }
}

/**
 * Stateless card for a finished take: isPlaying only changes the label on the round button, and
 * every action is passed up through the caller's lambdas.
 */
@Composable
fun RecordedCard(
    durationSec: Int,
    isPlaying: Boolean,
    onTogglePlay: () -> Unit,
    onTranscribe: () -> Unit,
    onSend: () -> Unit,
    onRerecord: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(0.94f),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("发送语音", color = ColorPalette.gray, fontSize = TextSizes.footerSize)
            Spacer(modifier = Modifier.height(6.dp))

            // 点击播放/暂停录音
            Box(
                modifier = Modifier.size(70.dp).clip(CircleShape).background(ColorPalette.primary).pressScaleClickable(onClick = onTogglePlay),
                contentAlignment = Alignment.Center
            ) {
                Text(if (isPlaying) "⏸ ${durationSec}″" else "▶ ${durationSec}″", color = ColorPalette.onPrimary, fontSize = TextSizes.emptySize)
            }

            Spacer(modifier = Modifier.height(6.dp))
            Text("点击发送 或 修改语音/转文字", color = ColorPalette.gray, fontSize = TextSizes.footerSize, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(4.dp))
            // Both pills get weight 1 from SmallPill, so they split the row evenly.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)) {
                SmallPill("🎤 录音", ColorPalette.gray, onRerecord)
                SmallPill("✏️ 转文字", ColorPalette.gray, onTranscribe)
            }
            Spacer(modifier = Modifier.height(4.dp))
            PrimaryButton("✅ 发送", onClick = onSend)
        }
    }
}

/**
 * Stateless progress card; it starts no work of its own and shows only the take's length in whole
 * seconds and a re-record pill.
 */
@Composable
fun TranscribingCard(
    durationSec: Int,
    onRerecord: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(0.94f),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 18.dp)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("自动识别中...", color = ColorPalette.gray, fontSize = TextSizes.footerSize)
            Spacer(modifier = Modifier.height(6.dp))
            Text("${durationSec}″", color = ColorPalette.primary, fontSize = TextSizes.emptySize)
            Spacer(modifier = Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)) {
                SmallPill("🎤 录音", ColorPalette.gray, onRerecord)
            }
        }
    }
}

/**
 * failed is derived from the passed state and changes only the field's label; the separate error
 * card appears only when transcribeError is non-null.
 */
@Composable
fun TranscriptCard(
    voiceRecordState: VoiceRecordState,
    replyText: String,
    transcribeError: String?,
    durationSec: Int,
    focusRequester: FocusRequester,
    onTextChange: (String) -> Unit,
    onSendText: () -> Unit,
    onRetranscribe: () -> Unit,
    onSendVoice: () -> Unit,
    onRerecord: () -> Unit
) {
    val failed = voiceRecordState == VoiceRecordState.TranscribeFailed
    Card(
        modifier = Modifier.fillMaxWidth(0.94f),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Text field
            Box(modifier = Modifier.fillMaxWidth().height(80.dp).padding(4.dp)) {
                // Every edit goes back through onTextChange into the replyText hoisted in
                // VoiceReplyScreen, so the text is replaced only by a successful transcription or
                // cleared by startRecording.
                TextField(
                    value = replyText,
                    onValueChange = onTextChange,
                    label = if (failed) {
                        "转换失败，请重试或手动输入"
                    } else {
                        "识别结果（可编辑）"
                    },
                    placeholder = "输入文字...",
                    modifier = Modifier.fillMaxWidth().height(76.dp),
                    maxLines = 3,
                    fontSize = TextSizes.listSmallSize,
                    focusRequester = focusRequester
                )
            }

            if (transcribeError != null) {
                Card(backgroundColor = ColorPalette.errorDark, modifier = Modifier.fillMaxWidth().padding(horizontal = 1.dp, vertical = 2.dp)) {
                    Text(transcribeError, color = ColorPalette.error, fontSize = TextSizes.captionSize, modifier = Modifier.padding(8.dp), maxLines = 2, textAlign = TextAlign.Center)
                }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                SmallPill("🎤 录音", ColorPalette.gray, onRerecord)
                SmallPill("🔄 转文字", ColorPalette.gray, onRetranscribe)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // This pill sends the recording, not the text; its label carries the length
                // truncated to whole seconds.
                SmallPill("▶ 语音 ${durationSec}″", ColorPalette.gray, onSendVoice)
            }
            // Sends the field's text as it stands, edited or not.
            PrimaryButton("✅ 发送", onClick = onSendText)
        }
    }
}

// ───── Row pill button ─────

@Composable
fun RowScope.SmallPill(text: String, color: Color, onClick: () -> Unit) {
    // weight(1f) is why SmallPill is a RowScope extension; clip comes before background so the
    // fill takes the pill shape, and padding comes after the press handler so the tap target
    // includes it.
    Box(
        modifier = Modifier.weight(1f).clip(CornerShapes.circleShape)
            .background(ColorPalette.onPrimary).pressScaleClickable(onClick = onClick).padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = color, fontSize = TextSizes.captionSize, maxLines = 1)
    }
}

/**
 * Touches only the screen's flag, not VoiceAudio, so most callers call VoiceAudio.stopPlayback
 * just before it.
 */
fun clearPlaying(isPlaying: MutableState<Boolean>) {
    isPlaying.value = false
}

/** 启动录音 */
fun startRecording(
    context: Context,
    isPlaying: MutableState<Boolean>,
    recordError: MutableState<String?>,
    transcribeError: MutableState<String?>,
    replyText: MutableState<String>,
    recordedPath: MutableState<String>,
    autodetectedDurationMs: MutableIntState,
    isRecording: MutableState<Boolean>,
    voiceRecordState: MutableState<VoiceRecordState>
) {
    // Every piece of reply state is reset first, so a new take never inherits text, errors or a
    // path from an earlier one; the old file itself is not deleted here.
    VoiceAudio.stopPlayback()
    clearPlaying(isPlaying)
    recordError.value = null
    transcribeError.value = null
    replyText.value = ""
    recordedPath.value = ""
    autodetectedDurationMs.intValue = 0

    try {
        VoiceAudio.stopPlayback()
        // A recorder still running from an earlier take is stopped before a new one is created.
        if (VoiceAudio.recording) VoiceAudio.stopRecording()

        val recordDir = File(context.cacheDir, "voices")
        if (!recordDir.exists()) recordDir.mkdirs()
        // The current time in milliseconds keys the file name to the moment the take starts.
        val file = File(recordDir, "voice_${System.currentTimeMillis()}.amr")
        // Set before the recorder starts; onStop reads it back and checks the file's size to
        // accept or reject the take.
        VoiceAudio.recordFile = file

        // MediaRecorder(Context) exists from API 31 (S); older releases need the no-argument
        // constructor.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
        recorder.apply {
            // MediaRecorder needs this order: audio source, output format, encoder and its
            // settings, output file, then prepare and start.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            // AMR-NB is a narrowband codec defined at 8 kHz sampling, and 12200 bit/s is its
            // highest bit-rate mode.
            setAudioSamplingRate(8000)
            setAudioEncodingBitRate(12200)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }

        // These are set only after start returns, so a failure above leaves VoiceAudio.recording
        // false.
        VoiceAudio.recorder = recorder
        // Taken after start returns, so onStop's durationMs excludes setup time; a stop 3450 ms
        // later yields 3450.
        VoiceAudio.recordTimestamp = System.currentTimeMillis()
        VoiceAudio.recording = true

        Log.i("VoiceRecorder", "🎙️ 开始录音: ${file.absolutePath}")
    } catch (e: Throwable) {
        // Any Throwable from the directory setup through start lands here; the state stays
        // Recording with isRecording false, so RecordingCard shows its failure view with this
        // message and a retry.
        Log.e("VoiceRecorder", "录音初始化失败: ${e.message}", e)
        VoiceAudio.recording = false
        VoiceAudio.recorder = null
        isRecording.value = false
        voiceRecordState.value = VoiceRecordState.Recording // 显示错误UI
        recordError.value = "无法启动录音麦克风"
        Toast.makeText(context, recordError.value, Toast.LENGTH_SHORT).show()
        // Returning skips the last two assignments, so isRecording stays false and the timer
        // effect does not start.
        return
    }
    // The change to true restarts the timer effect from 0, and the Recording state brings back
    // RecordingCard when this runs from a re-record in another state.
    isRecording.value = true
    voiceRecordState.value = VoiceRecordState.Recording
}

/** 开始转写 */
fun startTranscription(
    isPlaying: MutableState<Boolean>,
    recordedPath: MutableState<String>,
    transcribeError: MutableState<String?>,
    voiceRecordState: MutableState<VoiceRecordState>,
    autodetectedDurationMs: MutableIntState,
    replyText: MutableState<String>
) {
    // Playback is stopped and its flag cleared before the state can leave Recorded or
    // TranscriptCard.
    VoiceAudio.stopPlayback()
    clearPlaying(isPlaying)

    // Read once into a local so the callback below can tell whether the take it transcribed is
    // still the current one.
    val path = recordedPath.value
    // A blank path, as after deleteRecordingFile, or a file missing from disk takes the else
    // branch without calling the kernel.
    if (!path.isBlank() && File(path).exists()) {
        voiceRecordState.value = VoiceRecordState.Transcribing
        transcribeError.value = null
        // The kernel gets the stored millisecond duration with the file; its callback reports
        // either text or an error.
        AlitaKernel.transcribeVoiceFile(
            filePath = path,
            durationMs = autodetectedDurationMs.intValue
        ) { text: String?, error: String? ->
            // A result for a take that has since been discarded or replaced is ignored.
            if (recordedPath.value != path) return@transcribeVoiceFile
            // Any non-null text counts as success, including an empty string.
            if (text != null) {
                // A successful result overwrites replyText, so text typed before a retranscribe is
                // replaced.
                replyText.value = text
                voiceRecordState.value = VoiceRecordState.Preview
            } else {
                // error may be null here; TranscriptCard then shows the failure label without the
                // error card.
                transcribeError.value = error
                voiceRecordState.value = VoiceRecordState.TranscribeFailed
            }
        }
    } else {
        // The same failure state as a kernel error, so the user lands on TranscriptCard and can
        // type a reply or re-record.
        transcribeError.value = "录音文件不存在，请重新录制"
        voiceRecordState.value = VoiceRecordState.TranscribeFailed
    }
}

/** 删除临时录音文件 */
fun deleteRecordingFile(recordedPath: MutableState<String>, autodetectedDurationMs: MutableIntState) {
    // The path is read before it is cleared; a blank path skips the delete, and any Throwable from
    // File.delete is swallowed so the reset below always runs.
    val path = recordedPath.value
    if (!path.isBlank()) {
        try { File(path).delete() } catch (_: Throwable) {}
    }
    // Both values are reset even when nothing was deleted, so a later startTranscription takes its
    // missing-file branch.
    recordedPath.value = ""
    autodetectedDurationMs.intValue = 0
}

/**
 * Recording covers both the live recording and its failure view, told apart by isRecording;
 * Transcribing waits for the kernel, and Preview and TranscribeFailed both show the editable text.
 */
enum class VoiceRecordState {
    Recording, Recorded, Transcribing, TranscribeFailed, Preview
}
