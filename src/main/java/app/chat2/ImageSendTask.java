/*
 * Makes a JPEG thumbnail for an image when none was supplied, then passes the thumbnail and the
 * original path to the message manager as an image send. The Single's emitter is not completed
 * here. subscribe stores it in the request registry under a new id, and that id goes along with
 * the send so the later result can be matched back to this emitter.
 */
package app.chat2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import app.media3.PathManager;
import task.scheduler.AbstractObservable;
import request.PendingRequest;
import request.RequestRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

public final class ImageSendTask implements SingleOnSubscribe {
    public final String path;
    public final String username;
    public final boolean autoResize;
    public final String thumbPath;
    public final boolean isOriginal;

    public ImageSendTask(String thumbPath, String path, String username, boolean autoResize) {
        this.thumbPath = thumbPath;
        this.path = path;
        this.autoResize = autoResize;
        this.username = username;
        this.isOriginal = false;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public void subscribe(SingleEmitter continuation) throws IOException, IllegalAccessException, InvocationTargetException {

        String thumb;
        boolean isOriginal = this.isOriginal;
        String path = this.path;
        String username = this.username;
        String thumbPath = this.thumbPath;
        if (thumbPath == null || thumbPath.length() == 0) {
            // This pass reads only the bounds. It gets the image size without allocating pixels,
            // so the sample size can be picked before the real decode.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            // The sample size is the shorter side divided by 240, and never below 1. A 1080x1920
            // image gives 1080/240 = 4 and decodes near 270x480. Any image whose short side is
            // under 480 decodes at full size.
            options.inSampleSize = Math.max(1, outHeight > outWidth ? outWidth / 240 : outHeight / 240);
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // If the file cannot be decoded, thumb stays null, and the send below turns that into
            // an empty string.
            if (bitmap == null) {
                thumb = null;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(PathManager.getThumbnailDir());
                sb.append('/');
                // The file name comes from the path's hash, so sending the same path again
                // overwrites the same thumbnail file.
                sb.append(path.hashCode());
                sb.append(".jpeg");
                File file = new File(sb.toString());
                OutputStream outputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        AbstractObservable.closeFinally(outputStream, error);
                    }
                }
                // This is the normal path, so the stream is closed with no pending error. On
                // failure the catch above rethrows and this line is never reached.
                AbstractObservable.closeFinally(outputStream, null);
                thumb = file.getAbsolutePath();
            }
        } else {
            thumb = thumbPath;
        }
        // The registry keeps the emitter, so a response that arrives later under this id can look
        // it up, as KidsSource does with RequestRegistry.find.
        PendingRequest taskContext = RequestRegistry.create(continuation);
        taskContext.extras.putString("extr_thumb_path", thumb);
        // With autoResize set, the media path extra points to the thumbnail instead of the
        // original file.
        if (this.autoResize) {
            taskContext.extras.putString("extr_media_path", thumb);
        }
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageSource", "send image taskId " + taskContext.id, null);
        // isOriginal is always false here, because the only constructor sets it that way.
        AlitaInstance.get().getMessageManager().sendImageMessage(taskContext.id, username, thumb == null ? "" : thumb, path, isOriginal);
    }
}
