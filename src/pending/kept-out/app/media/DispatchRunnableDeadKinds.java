// Cases cut out of app/media/DispatchRunnable.java's two switches (first commit), kept verbatim;
// nothing compiles this folder. Nothing in the tree constructs these: kind 8 (two-argument
// constructor) cases 1, 2, 4, 6, 7, 8, 9, 26 and kinds 0, 2, 5, 6, 7, 10 (three-argument
// constructor). Built are kind 8 cases 10, 11, 14, 17, 18, 21, 22, 23, 24, 25, 27 and the swipe
// default, and kinds 3, 4, 9 (app.media2.DispatchTask's posts of cases 7 and 8, for the media
// SDK's sight capture views that nothing starts, are cut from it as well). The cut code is library internals or
// code over classes that exist in no form: the compose runtime change list (case 2), androidx.core's
// ActivityRecreator (case 4, W4.*), the media SDKs under com.tencent.mm (mmsight recorder/progress/
// capture UI, thumbplayer video view, ad loading bar: cases 6-9, kind 5), androidx.core's font
// request callback (kind 0, D.l_2), the crash-report library's own internals (kinds 6, 7, 10:
// com.tencent.bugly.proguard.H_2/W_2/X_2, crashreport.biz.c_2, crash.anr.g), compat.ScheduledCallback
// (case 1), a voice recorder handle with listenerHolder/callback that no recorder has (kind 2;
// recorder.VoiceRecorder stops itself), and the record button's press start (case 26), which
// PressingRecordButton.startPressAnimation now does itself.

            case 1:
                ScheduledCallback.runPending((ScheduledCallback) value);
                return;

            case 2:
                MentionReplacer replacer = (MentionReplacer) value;
                Iterator iterator = replacer.pending.descendingIterator();
                if (iterator.hasNext()) {
                    androidx.compose.runtime.changelist.a_2.A(iterator.next());
                    throw null;
                }
                Runnable runnable = replacer.onComplete;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;

            case 4:
                Activity activity = (Activity) value;
                // A finishing activity is neither relaunched nor recreated.
                if (!activity.isFinishing()) {
                    // Only below API 28 is the reflective path tried. API 28 and later goes
                    // straight to the plain recreate() at the end of this case.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        Class threadClass = W4.c_2.a;
                    } else {
                        Class threadClass = W4.c_2.a;
                        // i stays 1 only on API 26 and 27. Those two versions need relaunchMethod
                        // to be present. Other versions below 28 may take the reflective path
                        // without it.
                        if (sdkInt != 26 && sdkInt != 27) {
                            i = 0;
                        }
                        Method relaunchMethod = W4.c_2.f;
                        // Needs at least one of W4.c_2.e and W4.c_2.d to be non-null. If this
                        // check fails, or a lookup returns null, or anything throws, control falls
                        // through to the plain recreate() below.
                        if ((i == 0 || relaunchMethod != null) && (W4.c_2.e != null || W4.c_2.d != null)) {
                            try {
                                Object token = W4.c_2.c.get(activity);
                                if (token != null) {
                                    Object activityThread = W4.c_2.b.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        W4.b_2 callbacks = new W4.b_2(activity);
                                        // The callbacks are registered and the first
                                        // DeferredAction is posted before relaunching. The second
                                        // one is posted in finally, so it is queued even if invoke
                                        // or recreate throws.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = W4.c_2.g;
                                        handler.post(new DeferredAction(callbacks, token, 2));
                                        try {
                                            if (sdkInt == 26 || sdkInt == 27) {
                                                // This argument list is the one this code passes on
                                                // API 26 and 27. Changing the arity or the types
                                                // makes invoke throw. That throw is swallowed by the
                                                // catch below, and the activity is then recreated
                                                // the plain way.
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new DeferredAction(application, callbacks, 3));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // Fallback for every path that did not return above. A finishing activity is
                    // never recreated.
                    activity.recreate();
                    return;
                }
                return;

            case 6:
                // Tracks are stopped first. The recorder is then stopped on its own named thread,
                // so this caller does not wait on it. Clearing recorderRef makes a second run of
                // this task a no-op.
                MuxRecorder muxRecorder = (MuxRecorder) value;
                muxRecorder.stopTracks();
                RecorderRef recorderRef = muxRecorder.recorderRef;
                if (recorderRef != null) {
                    VideoRecorder videoRecorder = recorderRef.recorder;
                    videoRecorder.getClass();
                    new Thread(new RecorderTask(videoRecorder, 0), "MMSightMediaCodecMP4MuxRecorder_stop").start();
                    muxRecorder.recorderRef = null;
                    return;
                }
                return;

            case 7:
                ProgressController progressController = ((MMSightCircularProgressBar) ((ValueHolder) value).value).progressController;
                if (progressController != null) {
                    progressController.update();
                    return;
                }
                return;

            case 8:
                TextureUpdateListener textureListener = (TextureUpdateListener) value;
                textureListener.getClass();
                Log2.info("MicroMsg.Kids.SightCaptureUI", "onTextureUpdate", null);
                SightCaptureUI sightCaptureUI = textureListener.captureUi;
                View view = sightCaptureUI.coverView;
                // Without a cover view the texture update changes nothing beyond the log line.
                if (view != null) {
                    view.setAlpha(1.0f);
                    sightCaptureUI.switchState(4);
                    sightCaptureUI.refreshPreview();
                    return;
                }
                return;

            case 9:
                final ThumbPlayerVideoView thumbPlayerVideoView = (ThumbPlayerVideoView) value;
                q0.d_2.v(thumbPlayerVideoView, "this$0");
                thumbPlayerVideoView.bufferingTask = null;
                VideoCallback videoCallback = (VideoCallback) thumbPlayerVideoView.stateHolder.callback;
                if (videoCallback != null) {
                    ((CommonVideoView) videoCallback).notifyInfo(701);
                    return;
                }
                return;

            case 26:
                PressingRecordButton pressingRecordButton = (PressingRecordButton) value;
                int buttonStability = PressingRecordButton.STABILITY;
                q0.d_2.v(pressingRecordButton, "this$0");
                int recordState = pressingRecordButton.recordState;
                // Proceeds only when recordState is 1 and cancelState is 0.
                if (recordState != 1 || recordState == 2 || pressingRecordButton.cancelState != 0) {
                    return;
                }
                // recordState is set to 2 before anything else. If this task is posted again, the
                // check above then returns early and the recording is not started twice.
                pressingRecordButton.recordState = 2;
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(pressingRecordButton.pressDuration);
                ofFloat.addListener(new AnimationEndAdapter());
                ofFloat.addUpdateListener(new DragAnimationUpdater(2, pressingRecordButton));
                RecordListener recordListener = pressingRecordButton.recordListener;
                if (recordListener != null) {
                    RecordPanel panel = (RecordPanel) recordListener;
                    SoundEffects.play(2131689496, false, 30);
                    n7.h_2 feedbackLazy = RecordFeedback.lazyInstance;
                    CameraPolicy.recordFeedback().getClass();
                    panel.overlayView.setVisibility(0);
                    panel.tipView.setVisibility(0);
                    panel.cancelView.setVisibility(0);
                    CountDownTextView countDownView = panel.countDownView;
                    ((View) countDownView).setVisibility(4);
                    countDownView.setCountDownListener(panel);
                    countDownView.timer = new Timer();
                    CountDownTask countDownTask = countDownView.timerTask = new CountDownTask(2, countDownView);
                    // 60-second countdown. The timer fires immediately and then every 1000 ms, so
                    // remainingSeconds is driven from 60 down by the CountDownTask.
                    countDownView.totalSeconds = 60;
                    countDownView.remainingSeconds = 60;
                    Timer timer = countDownView.timer;
                    if (timer != null) {
                        timer.schedule(countDownTask, 0L, 1000L);
                    }
                    pressingRecordButton.setRecordCancelCallback(null);
                    panel.recordButton = pressingRecordButton;
                    ContactSource startRecordTask = panel.startRecordTask;
                    q0.d_2.r(startRecordTask, "startRecordTask");
                    // Recording itself starts only after RecordTiming.delay, in RecordTiming.unit.
                    // The returned disposable is kept so the pending start can be dropped.
                    panel.startRecordDisposable = BitmapUtil.schedule(startRecordTask, RecordTiming.delay, RecordTiming.unit);
                }
                ofFloat.start();
                pressingRecordButton.pressAnimator = ofFloat;
                return;

                case 0:
                    D.l_2 fontCallback = (D.l_2) ((FontRequestHolder) this.target).callback;
                    if (fontCallback != null) {
                        // caseId is forwarded as the failure reason.
                        fontCallback.onFontRetrievalFailed(this.caseId);
                        return;
                    }
                    return;

                case 2:
                    int stopMode = this.caseId;
                    // A nonzero caseId is a plain stop followed by onStopped. caseId 0 is the
                    // max-duration path below.
                    if (stopMode != 0) {
                        MMAudioRecorder recorder = (MMAudioRecorder) ((RecorderHandle) this.target).recorder;
                        recorder.stop();
                        recorder.listenerHolder.onStopped();
                        return;
                    }
                    RecorderHandle handle = (RecorderHandle) this.target;
                    ((MMAudioRecorder) handle.recorder).stop();
                    ValueHolder holder = ((MMAudioRecorder) handle.recorder).listenerHolder;
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoiceRecorder", "onMaxDuration:" + ((VoiceRecorder) holder.value).duration, null);
                    // A failure while stopping the VoiceRecorder is only logged. onFinished is
                    // still called afterwards.
                    try {
                        ((VoiceRecorder) holder.value).stop();
                        ((VoiceRecorder) holder.value).duration = 0;
                    } catch (Exception ex) {
                        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.VoiceRecorder",
                                "setErrorListener File[" + ((VoiceRecorder) holder.value).filePath + "] ErrMsg["
                                + Arrays.toString(ex.getStackTrace()) + "]", null);
                    }
                    ((VoiceRecorder) holder.value).callback.onFinished();
                    return;

                case 5:
                    int layoutMode = this.caseId;
                    AdVideoPlayerLoadingBar loadingBar = (AdVideoPlayerLoadingBar) this.target;
                    // A nonzero caseId recenters the point. caseId 0 only updates progress.
                    if (layoutMode != 0) {
                        int barStability = AdVideoPlayerLoadingBar.STABILITY;
                        // The point's content width excludes its padding. The point is then placed
                        // so its content centre sits on the progress view's left edge. Example:
                        // bar point width 40 with padding 4 and 4 gives 32. A progress leftMargin
                        // of 100 then gives 100 − 4 − 16 = 80.
                        int barPointWidth = (loadingBar.getBarPointWidth() - loadingBar.pointView.getPaddingLeft()) - loadingBar.pointView.getPaddingRight();
                        int leftMargin = ((FrameLayout.LayoutParams) loadingBar.progressView.getLayoutParams()).leftMargin;
                        int paddingLeft = leftMargin - loadingBar.pointView.getPaddingLeft();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingBar.pointView.getLayoutParams();
                        layoutParams.leftMargin = paddingLeft - (barPointWidth / 2);
                        loadingBar.pointView.setLayoutParams(layoutParams);
                        return;
                    }
                    loadingBar.updateProgress();
                    return;

                case 6:
                    com.tencent.bugly.proguard.H_2 uploadState = (com.tencent.bugly.proguard.H_2) this.target;
                    int key = this.caseId;
                    // Flips the stored boolean under the key formed from caseId, "_" and H_2.a.
                    // Example: caseId 3 gives "3_" followed by that value. commit() writes
                    // synchronously on this thread.
                    boolean previous = com.tencent.bugly.proguard.H_2.b(uploadState, key);
                    com.tencent.bugly.proguard.H_2.c(uploadState).edit()
                            .putBoolean(key + "_" + com.tencent.bugly.proguard.H_2.a(uploadState), !previous).commit();
                    return;

                case 7:
                    int checkMode = this.caseId;
                    com.tencent.bugly.crashreport.biz.c_2 reporter = (com.tencent.bugly.crashreport.biz.c_2) this.target;
                    // A nonzero caseId is the deferred check. caseId 0 calls c_2.a and reports
                    // anything it throws through X_2.b.
                    if (checkMode != 0) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // While the current time is still earlier than the time c_2.b returns, the
                        // same check is re-posted 5000 ms after that time. Example: a target 10
                        // 000 ms ahead gives a delay of 15 000 ms. The re-posted runnable uses
                        // caseId 1 and kind 7, so it comes back to this branch.
                        if (currentTimeMillis < com.tencent.bugly.crashreport.biz.c_2.b(reporter)) {
                            W_2.c().a(new DispatchRunnable(reporter, 1, 7),
                                    com.tencent.bugly.crashreport.biz.c_2.b(reporter) - currentTimeMillis + 5000L);
                            return;
                        }
                        reporter.a(3, false, 0L);
                        reporter.a();
                        return;
                    }
                    try {
                        com.tencent.bugly.crashreport.biz.c_2.a(reporter);
                        return;
                    } catch (Throwable th) {
                        X_2.b(th);
                        return;
                    }

                case 10:
                    int anrMode = this.caseId;
                    ((com.tencent.bugly.crashreport.crash.anr.g) this.target).d();
                    return;
