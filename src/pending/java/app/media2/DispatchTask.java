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
import contact.ContactEvent;
import license.LicenseChecker;
import app.media.DispatchRunnable;
import messaging.DelayedMessage;
import messaging.Message2;
import network.ProgressCallback;
import permission.PermissionResult;
import runnable.CallTimeoutTask;
import runnable.ChatLambdaO;
import runnable.IdLambda;
import runnable.ViewRunnable;
import scheduling.DelayedAction;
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

import com.tencent.mm.plugin.mmsight.ui.MMSightCircularProgressBar;
import com.tencent.mm.plugin.mmsight.ui.SightCaptureUI;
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
public final class DispatchTask implements MessageMatcher, DelayedAction, TimerCallback, SingleOnSubscribe<Object> {

	/**
	 * Selects the branch in every callback below; target is cast to the class that branch expects,
	 * so a mismatched pair fails with ClassCastException.
	 */
	public final int type;
	public final Object target;

	public DispatchTask(int type, Object target) {
		this.type = type;
		this.target = target;
	}
	
	@Override
	public final boolean removeMatchingMessage(Message2 o) {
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
	
	@Override
	public final void scheduleDelayed() {
		IdLambda l = (IdLambda) target;
		// Defers the lambda by 50 ms on the main handler instead of running it inline.
		DispatchRunnable task = new DispatchRunnable(8, l);
		BitmapUtil.getMainHandler().postDelayed(task, 50L);
	}
	
	@Override
	public final boolean isEnabled() {
		TextView tv;
		int t = type;
		Object target = this.target;
		boolean res = true;
		switch (t) {
		case 2: {
			CallTimeoutTask c = (CallTimeoutTask) target;
			long d = c.startTime;
			// Progress in percent plus the starting offset, e.g. startValue 20, duration 4000 ms,
			// 1000 ms elapsed gives 25 + 20 = 45.
			float x = (float) (SystemClock.elapsedRealtime() - d) / c.duration * 100.0f + c.startValue;
			c.currentValue = x;
			ProgressCallback cb = c.callback;
			// Values above 100 still update currentValue but are never pushed to the bar.
			if (cb != null && !(x > 100.0f)) {
				MMSightCircularProgressBar o = (MMSightCircularProgressBar) cb.target;
				o.currentProgress = x;
				if (o.progressListener != null) {
					// The listener gets the saved points plus the live value, so the list is
					// rebuilt on every tick rather than appended to.
					o.progressPoints.clear();
					MMSightCircularProgressBar v1 = (MMSightCircularProgressBar) cb.target;
					v1.progressPoints.addAll(v1.savedPoints);
					v1 = (MMSightCircularProgressBar) cb.target;
					v1.progressPoints.add(Float.valueOf(v1.currentProgress));
					v1 = (MMSightCircularProgressBar) cb.target;
					v1.progressListener.onProgressChanged(v1.progressPoints);
				}
				((MMSightCircularProgressBar) cb.target).invalidate();
			}
			boolean isStart = c.isStart;
			if (isStart) {
				float currentValue = c.currentValue;
				float end = c.endValue;
				// Returning true keeps the timer running until currentValue reaches endValue.
				if (currentValue < end) {
					return res;
				}
				// Cleared before the end callback is posted, so later ticks take the "isStart is
				// false" path and stop.
				c.isStart = false;
				Object[] params = new Object[3];
				params[0] = Float.valueOf(currentValue);
				params[1] = Float.valueOf(end);
				params[2] = c.callback;
				Log2.info("MicroMsg.ProgressHandlerAnimator", "reach end, currentValue: %s, end: %s, callback: %s", params);
				ProgressCallback cb1 = c.callback;
				if (cb1 != null) {
					boolean po = ((MMSightCircularProgressBar) cb1.target).finished;
					Object[] params1 = new Object[1];
					params1[0] = Boolean.valueOf(po);
					Log2.info("MicroMsg.MMSightCircularProgressBar", "onAnimationEnd %b", params1);
					BitmapUtil.runOnMain(new DispatchRunnable(7, cb1));
				}
			} else {
				Log2.info("MicroMsg.ProgressHandlerAnimator", "isStart is false now", null);
			}
			return false;
		}
		case 4: {
			AbstractVideoView d1 = (AbstractVideoView) target;
			// Keeps polling only while errors were seen and playback has not resumed; once
			// playing, the count is cleared and polling stops.
			if (d1.errorCount > 0) {
				if (!d1.isPlaying()) {
					return res;
				}
				com.tencent.mars.xlog.c_2.f("MicroMsg.AbstractVideoView", "%s reset error count ", d1.getLogPrefix());
				d1.errorCount = 0;
			}
			return false;
		}
		default: {
			DynamicTextWrap d2 = (DynamicTextWrap) target;
			// Cycles through textIds; an empty array makes the modulo throw ArithmeticException,
			// and -1 entries clear the text.
			int x = d2.indices[d2.index % d2.indices.length];
			if (d2.textView != null) {
				if (-1 == x) {
					tv = d2.textView;
					CharSequence cs = null;
					tv.setText(cs);
				} else {
					tv = d2.textView;
					tv.setText(x);
				}
			}
			d2.index++;
			// Always true, so the rotation repeats until the timer is stopped elsewhere.
			return true;
		}
		}
	}
	
	@Override
	public final void subscribe(SingleEmitter<Object> callback) {
		switch (this.type) {
		case 5: {
			List permissions = (List) this.target;
			callback.onSuccess(new PermissionResult(false, permissions));
			return;
		}
		case 6: {
			ContactEvent event = (ContactEvent) this.target;
			ConversationManager ctx = AlitaInstance.get().getConversationManager();
			ctx.markConversationRead(event.conversationName, true);
			return;
		}
		case 8: {
			MessagePresenter presenter = (MessagePresenter) this.target;
			com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.MessagePresenter", "mark conversation read", null);
			ConversationManager ctx = AlitaInstance.get().getConversationManager();
			String conversationName = presenter.conversationName;
			if (conversationName == null) {
				// Same failure a Kotlin lateinit read would raise when conversationName was never
				// set.
				throw new UninitializedPropertyAccessException("lateinit property conversationName has not been initialized");
			}
			ctx.markConversationRead(conversationName, false);
			return;
		}
		case 9: {
			VoicePopWidget widget = (VoicePopWidget) this.target;
			com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.VoicePopWidget", "start record", null);
			VoiceManager manager = VoiceManager.getInstance();
			boolean startFlag = widget.autoStop;
			boolean started = false;
			com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.VoiceManager", "startRecord(): ", null);
			// State 1 means a recording is already running; a second start is only logged.
			if (1 == manager.recorder.state) {
				com.tencent.mars.xlog.c_2.j("MicroMsg.Kids.VoiceManager", "m_recorder.isRecording()", null);
			} else {
				// The file is named by the current time in milliseconds, so two starts within one
				// millisecond share a path.
				manager.recordFilePath = PathManager.getVoiceDir() + "/" + System.currentTimeMillis();
				VoiceManager.ensureDir(PathManager.getVoiceDir());
				String path = manager.recordFilePath;
				File file = new File(path);
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// A failed create is only logged; recording setup still proceeds with that path.
				if (!file.exists()) {
					com.tencent.mars.xlog.c_2.c("MicroMsg.Kids.VoiceManager", "fail to create file =" + path, null);
				}
				com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.VoiceManager", "file: " + manager.recordFilePath, null);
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
					// Mode 2 drives a MediaRecorder; other modes only record settings and walk the
					// recorder's own state values.
					if (audioRecorder.mode == 2) {
						MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
						if (mediaRecorder != null) {
							audioRecorder.errorListener = errorListener;
							mediaRecorder.setOnErrorListener(new RecorderErrorListener(audioRecorder));
						}
					} else if (audioRecorder.state == 1) {
						audioRecorder.errorListener = errorListener;
					} else {
						com.tencent.mars.xlog.c_2.c("MicroMsg.Kids.MMAudioRecorder",
								"setOnErrorListener on wrong state", null);
					}
					audioRecorder = recorder.audioRecorder;
					if (audioRecorder.mode == 2) {
						MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
						if (mediaRecorder != null) {
							// MediaRecorder needs source, then output format, then encoder, then
							// output file, then prepare; reordering these calls throws
							// IllegalStateException. The values 1, 3, 1 are MIC, AMR_NB format and
							// AMR_NB encoder.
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
						com.tencent.mars.xlog.c_2.c("MicroMsg.Kids.MMAudioRecorder",
								"set output path on wrong state", null);
						audioRecorder.state = 4;
					} else {
						audioRecorder.outputPath = outputPath;
					}
					audioRecorder = recorder.audioRecorder;
					if (audioRecorder.mode == 2) {
						MediaRecorder mediaRecorder = audioRecorder.mediaRecorder;
						if (mediaRecorder != null) {
							// Caps a recording at 60000 ms, i.e. 60 s.
							mediaRecorder.setMaxDuration(60000);
						}
					} else {
						audioRecorder.maxDuration = 60000;
					}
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
						// Runs in every branch above, including after a release on wrong state.
						recorder.audioRecorder.start(startFlag);
						if (recorder.manager != null) {
							com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.VoiceManager", "onRecorderStart()", null);
							MainThread.post(new RecordEvent(1));
						}
						recorder.lastTime = recorder.startTime = System.currentTimeMillis();
						com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.VoiceRecorder", "StartRecord File[" + recorder.filePath,
								null);
						started = true;
					} else {
						VoiceManager owner = recorder.manager;
						if (owner != null) {
							owner.onRecordFailed();
						}
					}
				} catch (Exception e) {
					com.tencent.mars.xlog.c_2.c("MicroMsg.Kids.VoiceRecorder",
							"StartRecord File[" + recorder.filePath + "] ErrMsg[" + e.getMessage() + "]", null);
					// Any setup failure marks the recorder -1 and leaves started false.
					recorder.state = -1;
				}
				com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.VoiceManager", "start recorder " + started, null);
			}
			return;
		}
		case 10: {
			Context activity = (PayShortcutActivity) this.target;
			if (!LicenseChecker.hasLicense() && !LicenseChecker.loadLicense()) {
				com.tencent.mars.xlog.c_2.a("MicroMsg.Kids.WarnUI", "gotoWarnIlinkView", null);
				Intent intent = new Intent(activity, WarnIlinkActivity.class);
				// FLAG_ACTIVITY_NEW_TASK, so the warning screen can be started from this context.
				intent.addFlags(268435456);
				activity.startActivity(intent);
				// The waiting caller receives the SecurityException instead of a result.
				callback.onError(new SecurityException("no license"));
			} else {
				((StartManager) StartManager.startLazy.getValue()).setEnabled(false);
				callback.onSuccess(Boolean.TRUE);
			}
			return;
		}
		case 11: {
			Context activity = (SplashActivity) this.target;
			if (!LicenseChecker.hasLicense() && !LicenseChecker.loadLicense()) {
				com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.SplashActivity", "check and load licence fail", null);
				com.tencent.mars.xlog.c_2.a("MicroMsg.Kids.WarnUI", "gotoWarnIlinkView", null);
				Intent intent = new Intent(activity, WarnIlinkActivity.class);
				intent.addFlags(268435456);
				activity.startActivity(intent);
				callback.onError(new SecurityException("no license"));
			} else {
				((StartManager) StartManager.startLazy.getValue()).setEnabled(false);
				callback.onSuccess(Boolean.TRUE);
			}
			return;
		}
		default: {
			SttActivity activity = (SttActivity) this.target;
			// Cancelling is skipped silently when no instance or extension manager exists.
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
	
	public final void onYuvFrame(byte data[], int width, int height, int rotation, int deviceOrientation) {
		int i;
        byte[] out = data;
        int h;
		int oe = deviceOrientation;
		SightCaptureUI state = (SightCaptureUI) target;

		// Negative sizes or rotation route to the error branch below.
		if(data != null && width >= 0 && height >= 0 && rotation >= 0) {
			Object[] params0 = new Object[4];
			params0[0] = Integer.valueOf(width);
			params0[1] = Integer.valueOf(height);
			params0[2] = Integer.valueOf(rotation);
			params0[3] = Integer.valueOf(oe);
			Log2.info("MicroMsg.Kids.SightCaptureUI", "data frameWidth %s frameHeight %s rotate %s deviceDegree %s",
					params0);
			Log2.info("MicroMsg.Kids.SightCaptureUI", "setRevertAndSendBtnPos", null);
			state.resultLayout.setVisibility(0);
			state.recordButton.setEnabled(false);
			state.switchCameraButton.setEnabled(false);
			state.resetButtons();
			state.frameWidth = width;
			state.frameHeight = height;
			state.frameRotation = rotation;
			state.deviceDegree = oe;
			byte[] dataInState = state.yuvData;
			// The previous frame goes back to the pool before a new buffer is taken, so at most
			// one copy is held in yuvData.
			if(dataInState != null) {
				YuvBufferPool.pool.recycle(dataInState);
				state.yuvData = null;
			}
			byte[] len = YuvBufferPool.pool.obtain(data.length);
			state.yuvData = len;
			// The save task works on this copy, independent of the rotation below.
			System.arraycopy(data, 0, len, 0, data.length);
			state.saveTask = Scheduler.instance.schedule(new ChatLambdaO(0, state));
			int angle;
			if(state.frontCamera) {
				// Front camera turns 180 only when rotation equals the device orientation,
				// otherwise 0.
				if(Math.abs(rotation - oe) == 0) {
					angle = 180;
				}else{
					angle = 0;
				}

				int turn = angle % 360;

				// Rotates the NV21 frame (Y plane followed by interleaved UV plane) into a pooled buffer.
				if(turn != 0) {

					out = YuvBufferPool.pool.obtain(data.length);
					int uvStart = width * height ;

					// For 180, swapAxes is false while flipX and flipY are true, mirroring both
					// axes.
					boolean swapAxes = turn % 180 != 0;

					boolean flipX = turn % 270 != 0;

					boolean flipY = turn >= 180;

					for(h = 0; h < height; ++h) {

						for(i = 0; i < width; ++i) {

							// Each 2x2 pixel block shares one VU pair at this offset, e.g. width
							// 4, height 2, pixel (h 1, i 3) reads index 8 + 0 + 2 = 10.
							int srcUv = (h >> 1) * width + uvStart + (i & -2);

                            int nW;
                            if(swapAxes) {
								nW = height;
							} else {
								nW = width;
							}

							int nH;
							if(swapAxes) {
								nH = width;
							} else {
								nH = height;
							}

							int dstX = swapAxes ? h : i;
							int dstY = swapAxes ? i : h;
							if(flipX) {
								dstX = nW - dstX - 1;
							}

							if(flipY) {
								dstY = nH - dstY - 1;
							}

							// Each chroma pair is written once per covered pixel, four times per
							// block, with the same value.
							int dstUv = (dstY >> 1) * nW + uvStart + (dstX & -2);
							out[dstY * nW + dstX] = (byte)(data[h * width + i] & 255);
							out[dstUv] = (byte)(data[srcUv] & 255);
							out[dstUv + 1] = (byte)(data[srcUv + 1] & 255);
						}
					}

					// The input buffer is handed to the pool, so data must not be read after this
					// point.
					YuvBufferPool.pool.recycle(data);
				}
				state.previewView.showPicture(out, 0, true);
			} else {
				if(deviceOrientation == 180) {
					rotation += deviceOrientation;
				}

				// Back camera frames are not rotated here; the angle goes to the preview, e.g. 270
				// with device at 180 gives 450, stored as 90.
				angle = rotation > 360 ? rotation - 360 : rotation;

				state.previewView.showPicture(data, angle, false);
			}

			// With no front-camera turn, out still refers to the caller's data.
			state.pictureData = out;
			state.pictureRotation = angle;
			state.setState(3);
			state.recordButton.post(new ViewRunnable(state, 3));
		} else {
			Object[] params1 = new Object[1];
			params1[0] = state.currentState;
			Log2.error("MicroMsg.Kids.SightCaptureUI", "onPictureYuvTaken, data is null!! current state: %d", params1);
            state.takingPicture = false;
			int currentState = state.currentState;
			// Only a state of 7 is reset, and it is reset to this task's type value.
			if(currentState == 7) {
				state.setState(type);
			}
		}
	}
}
