/*
 * Runs several small callbacks through one class whose int type picks the behaviour and how target
 * is cast. removeMatchingMessage implements MessageMatcher, and run hands this object to
 * Scheduler.removeMatching. isEnabled either checks a video view's error count or steps a TextView
 * through a list of strings. subscribe handles the Single work: permission results, marking
 * conversations read, starting a voice recording, license checks before start-up, and cancelling a
 * speech-to-text task.
 */
package app.media2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.widget.TextView;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import audio.MMAudioRecorder;
import audio.RecorderErrorListener;
import buffers.YuvBufferPool;
import camera2.Scheduler;
import app.chat2.AlitaInstance;
import event.model.UnifyErrorEvent;
import license.LicenseChecker;
import app.media.DispatchRunnable;
import messaging.DelayedMessage;
import messaging.Message2;
import network.ProgressCallback;
import permission.PermissionResult;
import app.media3.PathManager;
import app.support2.Log2;
import support.MessageMatcher;
import app.support2.SerialHandler;
import threads.MainThread;
import timer.TimerCallback;
import ui.BitmapUtil;
import app.login.StartManager;
import voice.RecordEvent;
import voice.VoiceManager;
import recorder.VoiceRecorder;
import app.message2.VoicePopWidget;
import app.voip.DynamicTextWrap;

import com.tencent.mm.pluginsdk.ui.AbstractVideoView;
import com.tencent.wechat.alita.interfaces.ConversationManager;
import com.tencent.wechat.alita.interfaces.ExtensionManager;
import com.tencent.wechatkids.ui.message.MessagePresenter;
import com.tencent.wechatkids.ui.start.PayShortcutActivity;
import com.tencent.wechatkids.ui.start.SplashActivity;
import com.tencent.wechatkids.ui.stt.SttActivity;
import com.tencent.wechatkids.ui.warn.WarnIlinkActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;

// One class backs several callbacks; type selects which target and behaviour is used.
public final class DispatchTask implements MessageMatcher, TimerCallback, SingleOnSubscribe<Object>, Runnable {

	/**
	 * Type is reused for each role: the message what code in removeMatchingMessage, 4 or any other
	 * value in isEnabled, and 5, 6, 8, 9, 10, 11 or any other value in subscribe.
	 */
	public final int type;
	/**
	 * Each branch casts this to the class it expects, so a type paired with a target of another
	 * class throws ClassCastException at that cast.
	 */
	public final Object target;

	public DispatchTask(int type, Object target) {
		this.type = type;
		this.target = target;
	}
	
	/**
	 * Returns true only for a DelayedMessage bound to this same handler instance (identity
	 * compare) whose what equals type, and cancels it before returning. For type 3 and handler H,
	 * an H message with what 3 is cancelled; what 4 or another handler leaves it untouched.
	 */
	@Override
	public final boolean removeMatchingMessage(Message2 o) {
		// The cast runs before any test, so target must be a SerialHandler even for messages that
		// end up not matching.
		SerialHandler s = (SerialHandler)target;
		Runnable r = o.runnable;
		boolean res;
		res = r instanceof DelayedMessage;
		if (res) {
			DelayedMessage h = (DelayedMessage) r;
			res = h.handler == s && h.message.what == type;
			if (res) {
				h.cancel();
			}
		}
		return res;
	}
	
	/**
	 * SerialHandler.removeMessages(type): the messages of that handler (target) with this what still
	 * waiting in the Scheduler are cancelled and taken out.
	 */
	@Override
	public final void run() {
		Scheduler.instance.removeMatching(this);
	}
	
	/**
	 * For type 4 this returns true only while errors are counted and the view is not playing. A
	 * playing view has its count reset and returns false, and a zero count also returns false.
	 * Every other type returns true.
	 */
	@Override
	public final boolean isEnabled() {
		TextView tv;
		int t = type;
		Object target = this.target;
		boolean res = true;
		switch (t) {
		case 4: {
			AbstractVideoView d1 = (AbstractVideoView) target;
			if (d1.errorCount > 0) {
				if (!d1.isPlaying()) {
					return res;
				}
				com.tencent.mars.xlog.Log.f("MicroMsg.AbstractVideoView", "%s reset error count ", d1.getLogPrefix());
				d1.errorCount = 0;
			}
			return false;
		}
		default: {
			DynamicTextWrap d2 = (DynamicTextWrap) target;
			// The modulo wraps the position, so with three indices an index of 4 reads slot 1.
			// Indices must be non-empty, since the modulo divides by its length.
			int x = d2.indices[d2.index % d2.indices.length];
			if (d2.textView != null) {
				// A value of -1 clears the text; any other value goes to setText(int) as a string
				// resource id.
				if (-1 == x) {
					tv = d2.textView;
					CharSequence cs = null;
					tv.setText(cs);
				} else {
					tv = d2.textView;
					tv.setText(x);
				}
			}
			// The index advances even when textView is null, so the sequence keeps its place.
			d2.index++;
			return true;
		}
		}
	}
	
	/**
	 * Cases 6, 8, 9 and the default return without calling the emitter, so those Singles neither
	 * succeed nor fail unless an exception escapes.
	 */
	@Override
	public final void subscribe(SingleEmitter<Object> callback) {
		switch (this.type) {
		case 5: {
			List permissions = (List) this.target;
			callback.onSuccess(new PermissionResult(false, permissions));
			return;
		}
		case 6: {
			UnifyErrorEvent event = (UnifyErrorEvent) this.target;
			// The event's errMsg is used as the conversation name, with true as the second
			// argument; case 8 passes false.
			ConversationManager ctx = AlitaInstance.get().getConversationManager();
			ctx.markConversationRead(event.errMsg, true);
			return;
		}
		case 8: {
			MessagePresenter presenter = (MessagePresenter) this.target;
			com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessagePresenter", "mark conversation read", null);
			ConversationManager ctx = AlitaInstance.get().getConversationManager();
			String conversationName = presenter.conversationName;
			// A null name throws Kotlin's uninitialized-property error, which Single.create
			// delivers to the subscriber as onError.
			if (conversationName == null) {
				throw new UninitializedPropertyAccessException("lateinit property conversationName has not been initialized");
			}
			ctx.markConversationRead(conversationName, false);
			return;
		}
		case 9: {
			VoicePopWidget widget = (VoicePopWidget) this.target;
			com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoicePopWidget", "start record", null);
			VoiceManager manager = VoiceManager.getInstance();
			boolean startFlag = widget.autoStop;
			boolean started = false;
			com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoiceManager", "startRecord(): ", null);
			// A recorder in state 1 is treated as already recording, so no new file or start
			// happens.
			if (1 == manager.recorder.state) {
				com.tencent.mars.xlog.Log.j("MicroMsg.Kids.VoiceManager", "m_recorder.isRecording()", null);
			} else {
				// The file name is the current time in milliseconds under the voice directory, so
				// two starts in the same millisecond share a path.
				manager.recordFilePath = PathManager.getVoiceDir() + "/" + System.currentTimeMillis();
				VoiceManager.ensureDir(PathManager.getVoiceDir());
				String path = manager.recordFilePath;
				File file = new File(path);
				// A failed createNewFile is only logged, and setup continues with that path.
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (!file.exists()) {
					com.tencent.mars.xlog.Log.c("MicroMsg.Kids.VoiceManager", "fail to create file =" + path, null);
				}
				com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoiceManager", "file: " + manager.recordFilePath, null);
				VoiceRecorder recorder = manager.recorder;
				String recordPath = manager.recordFilePath;
				recorder.state = 1;
				recorder.manager = manager;
				recorder.startTime = 0L;
				recorder.lastTime = 0L;
				recorder.filePath = recordPath;
				recorder.audioRecorder.init();
				try {
					MMAudioRecorder audioRecorder = recorder.audioRecorder;
					ProgressCallback errorListener = new ProgressCallback(20, recorder);
					// Mode 2 drives the platform MediaRecorder; other modes store the same
					// settings on MMAudioRecorder fields, gated on its state 1. Each step below
					// re-reads recorder.audioRecorder and repeats this mode check.
					if (audioRecorder.mode == 2) {
						MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
						if (mediaRecorder != null) {
							audioRecorder.errorListener = errorListener;
							mediaRecorder.setOnErrorListener(new RecorderErrorListener(audioRecorder));
						}
					} else if (audioRecorder.state == 1) {
						audioRecorder.errorListener = errorListener;
					} else {
						com.tencent.mars.xlog.Log.c("MicroMsg.Kids.MMAudioRecorder",
								"setOnErrorListener on wrong state", null);
					}
					audioRecorder = recorder.audioRecorder;
					if (audioRecorder.mode == 2) {
						MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
						if (mediaRecorder != null) {
							// MediaRecorder requires this order: source, then output format, then
							// encoder and output file, then prepare. The constants are MIC, AMR_NB
							// format and AMR_NB encoder.
							mediaRecorder.setAudioSource(1);
						}
					}
					audioRecorder = recorder.audioRecorder;
					if (audioRecorder.mode == 2) {
						MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
						if (mediaRecorder != null) {
							mediaRecorder.setOutputFormat(3);
						}
					}
					audioRecorder = recorder.audioRecorder;
					if (audioRecorder.mode == 2) {
						MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
						if (mediaRecorder != null) {
							mediaRecorder.setAudioEncoder(1);
						}
					}
					audioRecorder = recorder.audioRecorder;
					String outputPath = recorder.filePath;
					if (audioRecorder.mode == 2) {
						MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
						if (mediaRecorder != null) {
							mediaRecorder.setOutputFile(outputPath);
							audioRecorder.outputPath = outputPath;
						}
					} else if (audioRecorder.state != 1) {
						com.tencent.mars.xlog.Log.c("MicroMsg.Kids.MMAudioRecorder",
								"set output path on wrong state", null);
						// Setting a path outside state 1 marks the recorder with state 4.
						audioRecorder.state = 4;
					} else {
						audioRecorder.outputPath = outputPath;
					}
					audioRecorder = recorder.audioRecorder;
					if (audioRecorder.mode == 2) {
						MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
						if (mediaRecorder != null) {
							// 60000 ms caps a recording at 60 seconds in both modes.
							mediaRecorder.setMaxDuration(60000);
						}
					} else {
						audioRecorder.maxDuration = 60000;
					}
					// State was set to 1 above, so the start branch runs unless a call in between
					// reset it to 0. In that case the manager is told the recording failed.
					if (recorder.state != 0) {
						recorder.focusHelper.acquire();
						audioRecorder = recorder.audioRecorder;
						if (audioRecorder.mode == 2) {
							MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
							if (mediaRecorder != null) {
								mediaRecorder.prepare();
							}
						} else if (audioRecorder.state == 1 && audioRecorder.outputPath != null) {
							audioRecorder.state = 2;
						} else {
							audioRecorder.state = 4;
							audioRecorder.release();
						}
						recorder.audioRecorder.start(startFlag);
						if (recorder.manager != null) {
							com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoiceManager", "onRecorderStart()", null);
							MainThread.post(new RecordEvent(1));
						}
						// Both timestamps take the same instant, taken right after start.
						recorder.lastTime = recorder.startTime = System.currentTimeMillis();
						com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoiceRecorder", "StartRecord File[" + recorder.filePath,
								null);
						started = true;
					} else {
						VoiceManager owner = recorder.manager;
						if (owner != null) {
							owner.onRecordFailed();
						}
					}
				} catch (Exception e) {
					com.tencent.mars.xlog.Log.c("MicroMsg.Kids.VoiceRecorder",
							"StartRecord File[" + recorder.filePath + "] ErrMsg[" + e.getMessage() + "]", null);
					// Any exception in setup sets the recorder state to -1, and started stays
					// false in the log below.
					recorder.state = -1;
				}
				com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoiceManager", "start recorder " + started, null);
			}
			return;
		}
		case 10: {
			Context activity = (PayShortcutActivity) this.target;
			// loadLicense runs only when hasLicense is false. Failing both opens the warning
			// activity and emits a SecurityException; otherwise start-up runs and the Single emits
			// TRUE.
			if (!LicenseChecker.hasLicense() && !LicenseChecker.loadLicense()) {
				com.tencent.mars.xlog.Log.a("MicroMsg.Kids.WarnUI", "gotoWarnIlinkView", null);
				Intent intent = new Intent(activity, WarnIlinkActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				callback.onError(new SecurityException("no license"));
			} else {
				((StartManager) StartManager.startLazy.getValue()).startAlita2(false);
				callback.onSuccess(Boolean.TRUE);
			}
			return;
		}
		case 11: {
			Context activity = (SplashActivity) this.target;
			// Same flow as case 10, with one extra log line for the splash screen.
			if (!LicenseChecker.hasLicense() && !LicenseChecker.loadLicense()) {
				com.tencent.mars.xlog.Log.f("MicroMsg.Kids.SplashActivity", "check and load licence fail", null);
				com.tencent.mars.xlog.Log.a("MicroMsg.Kids.WarnUI", "gotoWarnIlinkView", null);
				Intent intent = new Intent(activity, WarnIlinkActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				callback.onError(new SecurityException("no license"));
			} else {
				((StartManager) StartManager.startLazy.getValue()).startAlita2(false);
				callback.onSuccess(Boolean.TRUE);
			}
			return;
		}
		default: {
			SttActivity activity = (SttActivity) this.target;
			// getIfReady may return null, and then nothing is cancelled.
			com.tencent.wechat.alita.interfaces.Context context = AlitaInstance.getIfReady();
			if (context != null) {
				ExtensionManager extensionManager = context.getExtensionManager();
				if (extensionManager != null) {
					extensionManager.cancelTask(activity.taskId);
				}
			}
			return;
		}
		}
	}
}
