// Code cut out of app/media2/DispatchTask.java (first commit), kept verbatim; nothing compiles this
// folder. It works only on the sight-capture screen of the media SDK under com.tencent.mm
// (com.tencent.mm.plugin.mmsight.ui.SightCaptureUI and its MMSightCircularProgressBar), which is
// not served and which nothing in the tree starts or creates (no manifest entry, no Intent): the
// texture-update deferral (DelayedAction.scheduleDelayed, posting app/media/DispatchRunnable kind 8
// case 8, itself cut to kept-out/app/media/DispatchRunnableDeadKinds.java), the progress animator's
// timer tick (TimerCallback.isEnabled case 2, posting DispatchRunnable case 7, cut as well) and the
// picture-frame callback onYuvFrame with its save task and record-button runnable
// (runnable.ChatLambdaO / runnable.ViewRunnable, which exist in no form).

// DispatchTask also implemented scheduling.DelayedAction:
	@Override
	public final void scheduleDelayed() {
		IdLambda l = (IdLambda) target;
		// Defers the lambda by 50 ms on the main handler instead of running it inline.
		DispatchRunnable task = new DispatchRunnable(8, l);
		BitmapUtil.getMainHandler().postDelayed(task, 50L);
	}

// isEnabled(), first case of the switch:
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
// The last method of the class:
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
