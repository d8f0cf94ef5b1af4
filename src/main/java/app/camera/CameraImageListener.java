/*
 * Turns frames from an ImageReader into output for one of two owners chosen by mode. In mode 0 the
 * newest frame is flattened into one byte array and sent, with its size, to the Camera2Manager's
 * listener. When DeviceInfo says a manual copy is needed, the array holds Y followed by
 * interleaved V/U pairs; otherwise a stride-aware plane copy fills a pooled buffer. In any other
 * mode the next frame enters an RxJava pipeline that processes it on the io scheduler and reports
 * the result or error to the Camera2Control on the main thread.
 */
package app.camera;

import app.bridge.Camera2Control;
import app.bridge.ImageProcessor;
import app.kids.handler.ActionHandler;
import buffers.YuvBufferPool;
import device.info.DeviceInfo;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import ui.BitmapUtil;
import app.util2.AndroidUtils;
import app.voip2.VoipCameraManager;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

public final class CameraImageListener implements ImageReader.OnImageAvailableListener
    {
        /**
         * 0 selects the Camera2Manager branch; every other value selects the Camera2Control
         * branch.
         */
        public final int mode;

        /**
         * Cast per mode on each frame, to Camera2Manager or Camera2Control.
         */
        public final Object owner;

        public CameraImageListener(int mode, final Object owner) {
            this.mode = mode;
            this.owner = owner;
        }

        @Override
        public final void onImageAvailable(ImageReader imageReader) {
            byte vdata[];
            switch (this.mode) {
                case 0: {
                    Camera2Manager manager = (Camera2Manager) owner;
                    AndroidUtils.requireNonNullNamed(manager, "this$0");
                    // acquireLatestImage drops older queued frames, so a slow consumer sees only
                    // the newest; a null result means no frame is ready and nothing is sent.
                    Image image = imageReader.acquireLatestImage();
                    if (image != null) {
                        // These sizes are read before either copy path runs and are what the
                        // listener receives.
                        int width = image.getWidth();
                        int height = image.getHeight();
                        if (DeviceInfo.needsManualYuvCopy()) {
                            // Copies the Y plane row by row, then appends the V and U samples interleaved.
                            try {
                                Image.Plane[] planes = image.getPlanes();
                                int imageWidth = image.getWidth();
                                int imageHeight = image.getHeight();
                                int pixelCount = imageWidth * imageHeight;
                                // YUV_420_888 has 12 bits per pixel, so the output holds 1.5 bytes
                                // per pixel: for 640x480, 307200 Y bytes plus 76800 V/U pairs fill
                                // all 460800 bytes.
                                byte[] baseBuffer = new byte[ImageFormat.getBitsPerPixel(35) * pixelCount / 8];
                                byte[] uBuffer = new byte[pixelCount / 4];
                                int chromaSize = pixelCount / 4;
                                byte[] vBuffer = new byte[chromaSize];
                                int baseIndex = 0;
                                int uIndex = 0;
                                int vIndex = 0;
                                for (int idx = 0; idx < planes.length; idx++) {
                                    int pixelStride = planes[idx].getPixelStride();
                                    int rowStride = planes[idx].getRowStride();
                                    ByteBuffer buffer = planes[idx].getBuffer();
                                    byte[] bytes = new byte[buffer.capacity()];
                                    buffer.get(bytes);
                                    int srcIndex = 0;
                                    if (idx == 0) {
                                        for (int row = 0; row < imageHeight; row++) {
                                            // Only imageWidth bytes per row are kept; srcIndex
                                            // then jumps by rowStride to skip any row padding.
                                            System.arraycopy(bytes, srcIndex, baseBuffer, baseIndex, imageWidth);
                                            srcIndex += rowStride;
                                            baseIndex += imageWidth;
                                        }
                                    } else if (idx == 1) {
                                        // Chroma is subsampled 2x2, so each chroma plane yields
                                        // (w/2)x(h/2) samples, taken every pixelStride bytes.
                                        for (int row = 0; row < imageHeight / 2; row++) {
                                            for (int col = 0; col < imageWidth / 2; col++) {
                                                uBuffer[uIndex++] = bytes[srcIndex];
                                                srcIndex += pixelStride;
                                            }
                                            // Moves srcIndex to the next row start. With
                                            // pixelStride 2 the loop already advanced imageWidth
                                            // bytes, and with 1 it advanced imageWidth/2, so the
                                            // rest of rowStride is added; other strides get no
                                            // correction.
                                            if (pixelStride == 2) {
                                                srcIndex += rowStride - imageWidth;
                                            } else if (pixelStride == 1) {
                                                srcIndex += rowStride - (imageWidth / 2);
                                            }
                                        }
                                    } else if (idx == 2) {
                                        for (int row = 0; row < imageHeight / 2; row++) {
                                            for (int col = 0; col < imageWidth / 2; col++) {
                                                vBuffer[vIndex++] = bytes[srcIndex];
                                                srcIndex += pixelStride;
                                            }
                                            if (pixelStride == 2) {
                                                srcIndex += rowStride - imageWidth;
                                            } else if (pixelStride == 1) {
                                                srcIndex += rowStride - (imageWidth / 2);
                                            }
                                        }
                                    }
                                }
                                // The frame is closed as soon as its planes are copied, because
                                // the interleaving below works only on the local arrays.
                                image.close();
                                for (int k = 0; k < chromaSize; k++) {
                                    // V goes before U in each pair, which gives the NV21 byte
                                    // order after the Y block.
                                    baseBuffer[baseIndex] = vBuffer[k];
                                    baseBuffer[baseIndex + 1] = uBuffer[k];
                                    baseIndex += 2;
                                }
                                vdata = baseBuffer;
                            } catch (Exception e3) {
                                e3.printStackTrace();
                                image.close();
                                String message = e3.toString();
                                // A failed copy logs the error and leaves vdata null.
                                vdata = null;
                                com.tencent.mars.xlog.Log.c("MicroMsg.Kids.BitmapUtil", message, null);
                            }
                            AndroidUtils.checkNotNullMessage(vdata, "{\n                      \u202621)\n                    }");
                        } else {
                            int format = image.getFormat();
                            int width2 = image.getWidth();
                            int height2 = image.getHeight();
                            Image.Plane[] planes2 = image.getPlanes();
                            // The output is sized from the frame's own format, and planes are
                            // written back to back in plane order (Y, then U, then V) with no
                            // interleaving.
                            byte[] data2 = YuvBufferPool.INSTANCE.acquire(width2 * height2 * ImageFormat.getBitsPerPixel(format) / 8);
                            int offset = 0;
                            for (int i3 = 0; i3 < planes2.length; i3++) {
                                ByteBuffer buffer3 = planes2[i3].getBuffer();
                                int rowStride2 = planes2[i3].getRowStride();
                                int pixelStride2 = planes2[i3].getPixelStride();
                                // Plane 0 is full size; the other planes are half width and half
                                // height.
                                int rw = i3 == 0 ? width2 : width2 / 2;
                                int rh = i3 == 0 ? height2 : height2 / 2;
                                byte[] row = YuvBufferPool.INSTANCE.acquire(rowStride2);
                                for (int row2 = 0; row2 < rh; row2++) {
                                    // Packed rows are read directly, skipping rowStride - rw bytes
                                    // of padding between rows but not after the last row, whose
                                    // padding the buffer may not contain.
                                    if (pixelStride2 == 1) {
                                        buffer3.get(data2, offset, rw);
                                        offset += rw;
                                        if (rh - row2 != 1) {
                                            buffer3.position((buffer3.position() + rowStride2) - rw);
                                        }
                                    } else {
                                        // Interleaved rows are read whole into a scratch array,
                                        // except the last one, which is read only up to its final
                                        // sample: for width 640 and pixelStride 2 that is 639
                                        // bytes, enough for index 319*2 = 638.
                                        if (rh - row2 == 1) {
                                            buffer3.get(row, 0, (width2 - pixelStride2) + 1);
                                        } else {
                                            buffer3.get(row, 0, rowStride2);
                                        }
                                        for (int col = 0; col < rw; col++) {
                                            // Keeps every pixelStride-th byte of the row, rw
                                            // samples in all.
                                            data2[offset] = row[col * pixelStride2];
                                            offset++;
                                        }
                                    }
                                }
                                // Only the scratch row goes back to the pool; data2 is passed to
                                // the listener and is not released here.
                                YuvBufferPool.INSTANCE.release(row);
                            }
                            vdata = data2;
                        }
                        VoipCameraManager voipCameraManager = manager.listener;
                        if (voipCameraManager != null) {
                            // Without a listener the frame data is dropped; the image is closed
                            // either way.
                            voipCameraManager.onCameraRecvVideoData(width, height, vdata);
                        }
                        image.close();
                    }
                    return;
                }
                default: {
                    Camera2Control control = (Camera2Control) owner;
                    AndroidUtils.requireNonNullNamed(control, "this$0");
                    Image image;
                    try {
                        // acquireNextImage takes frames in order rather than skipping to the
                        // newest. A failure is reported to the control's pending callback and
                        // logged, and this frame is skipped.
                        image = imageReader.acquireNextImage();
                    } catch (Exception e) {
                        control.failPendingCallback(e);
                        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.Camera2Control",
                                "acquireNextImage Exception:" + e.getMessage(), null);
                        return;
                    }
                    if (image == null) {
                        // A null image ends this frame with a NullPointerException instead of
                        // entering the pipeline.
                        throw new NullPointerException("The item is null");
                    }
                    // The image is turned into a capture result on the io scheduler and delivered
                    // on the main thread: ActionHandler kind 2 step 1 gets the result, step 0 the
                    // error.
                    ImageProcessor imageTask = new ImageProcessor(control, 0, image);
                    ActionHandler onError = new ActionHandler(control, 0, 2);
                    ActionHandler onNext = new ActionHandler(control, 1, 2);
                    // unsubscribeOn moves disposal to the io scheduler as well, keeping it off the
                    // main thread.
                    Observable.just(image)
                            .map(imageTask::apply)
                            .subscribeOn(Schedulers.io())
                            .observeOn(BitmapUtil.mainThread())
                            .unsubscribeOn(Schedulers.io())
                            .subscribe(onNext::invoke, onError::invoke);
                    return;
                }
            }

        }
    }
