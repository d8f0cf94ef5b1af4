/*
 * Shared Transform whose apply does one of three jobs, chosen by $initialized. With 0 it turns a
 * captured camera2 JPEG Image into a rotated, mirrored where needed, JPEG file and returns a
 * SightCaptureResult that carries its path. With 1 it passes a PermissionResult to handleResult
 * for a BaseActivity; with any other value it opens MessageActivity for a username, when one is
 * given, and finishes the encounter activity. handleResult serves a BaseFragment when $initialized
 * is not 1. Non-image jobs return Unit.INSTANCE, and checked exceptions leave apply unchecked
 * through sneakyThrow.
 */
package app.bridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;

import com.tencent.mars.xlog.Log;
import com.tencent.mm.plugin.mmsight.SightCaptureResult;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.encounter.EncounterActivity;
import com.tencent.wechatkids.ui.home.HomeActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.wechat.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import app.encounter.EncounterProfileFragment;
import app.media3.PathManager;
import camera2.CameraPolicy;
import collections.BaseCallback;
import functions.Transform;
import kids.ui.BaseFragment;
import permission.PermissionResult;
import kotlin.Unit;
public final class ImageProcessor extends BaseCallback implements Transform {
    /**
     * Chooses the branch and therefore the cast of target: Camera2Control for 0, BaseActivity for
     * 1, EncounterProfileFragment otherwise; a mismatched target fails with ClassCastException.
     */
    public final int $initialized;
    public final Object target;
    /**
     * For the encounter branch it holds the username String; the image branch closes it as an
     * Image when processing fails.
     */
    public final Object extra;

    public ImageProcessor(Object obj, int i, Object obj2) {
        this.$initialized = i;
        this.target = obj;
        this.extra = obj2;
    }

    public final void handleResult(PermissionResult result) {
        // Any value other than 1 handles the result for a fragment: success loads its content,
        // failure shows the request-failed string.
        if (this.$initialized != 1) {
            BaseFragment baseFragment = (BaseFragment) this.target;
            if (result.success) {
                baseFragment.initContent();
            } else {
                String string = baseFragment.getString(R.string.err_request_failed);
                baseFragment.showToast(-1, string);
            }
            return;
        }
        BaseActivity baseActivity = (BaseActivity) this.target;
        Log.f(baseActivity.getLogTag(), "request finish: remain " + result.remaining, null);
        // A grant calls onPermissionsGranted, then initViews; a denial reaches initViews only when
        // onPermissionsFailed returns true.
        if (result.success) {
            baseActivity.onPermissionsGranted();
        } else if (!baseActivity.onPermissionsFailed(result)) {
            return;
        }
        baseActivity.initViews();
    }

    @Override
    public final Object apply(Object obj) {
        try {
            // 0 processes an image, 1 handles a permission result, and any other value finishes
            // the encounter screen.
            if (this.$initialized != 0) {
                if (this.$initialized != 1) {
                    EncounterActivity encounterActivity = ((EncounterProfileFragment) this.target).activity;
                    if (encounterActivity != null) {
                        String str = (String) this.extra;
                        // Without a username no message screen opens, but the encounter activity
                        // is still finished.
                        if (str != null) {
                            // The static HomeActivity fields are set before MessageActivity
                            // starts, with the same username that goes into the intent extra.
                            HomeActivity.pendingUsername = str;
                            HomeActivity.pendingMessageOpen = true;
                            encounterActivity.startActivity(
                                    new Intent(encounterActivity, MessageActivity.class).putExtra("exr_username", str));
                        }
                        encounterActivity.finish();
                    }
                    return Unit.INSTANCE;
                }
                handleResult((PermissionResult) obj);
                return Unit.INSTANCE;
            }
            // Decode the captured JPEG, rotate/mirror it and save it to a file.
            Image image = (Image) obj;
            // For a JPEG Image the first plane holds the whole compressed picture.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            Matrix matrix = new Matrix();
            Camera2Control camera2Control = (Camera2Control) this.target;
            boolean front = camera2Control.paramPolicy.lensFacing == 1;
            SightCaptureResult result = new SightCaptureResult("", front);
            FileOutputStream stream = null;
            Bitmap bitmap = null;
            try {
                // Copies the bytes between the buffer's position and limit into an array, which
                // BitmapFactory needs.
                int remaining = buffer.remaining();
                byte[] bytes = new byte[remaining];
                buffer.get(bytes);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                // The Image is closed right after its bytes are copied, so the camera buffer is
                // released before the slower bitmap work.
                image.close();
                // The rotation angle comes from the camera holder for this lens.
                float rotation = CameraPolicy.cameraHolder().getAngle(camera2Control.paramPolicy.lensFacing, false);
                matrix.setRotate(rotation);
                Log.f("MicroMsg.Kids.Camera2Control", "rotate " + rotation, null);
                CameraPolicy.cameraHolder();
                String mirror;
                if (CameraAngleSensor.screenCoordinateTransform(camera2Control.paramPolicy.lensFacing, false)) {
                    // postScale applies the horizontal flip after the rotation, so the picture is
                    // mirrored in its rotated frame.
                    matrix.postScale(-1.0F, 1.0F);
                    mirror = "reverse";
                } else {
                    mirror = "not reverse";
                }
                Log.f("MicroMsg.Kids.Camera2Control", mirror, null);
                // The filter flag smooths the pixels while the matrix is applied.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The file name is the current time in milliseconds plus .jpeg, inside the picture
                // directory.
                File file = new File(PathManager.getPictureDir() + "/" + System.currentTimeMillis() + ".jpeg");
                stream = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Log.f("MicroMsg.Kids.Camera2Control",
                        "captured size = " + bitmap.getWidth() + " * " + bitmap.getHeight(), null);
                stream.flush();
                stream.close();
                // The path is recorded only after the stream is flushed and closed.
                result.picture_picturePath = file.getAbsolutePath();
                return result;
            } catch (Exception e) {
                ((Image) this.extra).close();
                // Cleanup before rethrowing: close a stream that is still open and recycle a
                // decoded bitmap.
                if (stream != null) {
                    stream.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                Log.c("MicroMsg.Kids.Camera2Control", "onProcessImage Exception:" + e.getMessage(), null);
                throw e;
            } catch (OutOfMemoryError e) {
                ((Image) this.extra).close();
                if (stream != null) {
                    stream.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                Log.c("MicroMsg.Kids.Camera2Control", "onProcessImage OOM:" + e.getMessage(), null);
                // An OutOfMemoryError is reported as a plain Exception with the message out of
                // memory, which the outer catch rethrows.
                throw new Exception("out of memory");
            }
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves apply through here.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so checked exceptions pass through without a throws
        // clause.
        throw (T) thrown;
    }
}
