package fonts;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.media3.CropTransformation;
import app.media3.ImageLoadCallback;
import app.media3.PathManager;
import kotlin.jvm.functions.Function1;

/**
 * The avatar crop of the "cutSquareImage" thread (SettingAvatarActivity.cropAvatar): the picked
 * image is cut to a square, saved as JPEG under the picture dir and the saved path is handed to
 * callback (null on failure). This is kind 1, step 1 of fonts/DispatchRunnable.java, whose other
 * kinds are androidx.core font-worker and Bugly upgrade-receiver internals and which stays out of
 * the build; the request runs on Glide 4.16 (submit() is the future target the copy set up by hand).
 */
public final class CutSquareImageTask implements Runnable {
    public final Function1 callback;
    public final Context context;
    public final String path;

    public CutSquareImageTask(Function1 callback, Context context, String path) {
        this.callback = callback;
        this.context = context;
        this.path = path;
    }

    @Override
    public void run() {
        if (callback == null || context == null || path == null) {
            throw new NullPointerException("callback, context and path must not be null");
        }
        String outcome = null;
        Throwable failure = null;
        try {
            String pictureDir = PathManager.getPictureDir();
            File dir = new File(pictureDir);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            // The output file is named by the current time in milliseconds, with no extension.
            String outputPath = pictureDir + "/" + System.currentTimeMillis();
            FileOutputStream stream = new FileOutputStream(outputPath);
            FutureTarget<Bitmap> target = Glide.with(context).asBitmap()
                    .load(new File(path)).transform(new CropTransformation())
                    .listener(new ImageLoadCallback(callback))
                    .submit();
            // The thread blocks for up to 10 seconds for the bitmap; a timeout or load error is a
            // failure.
            target.get(10L, TimeUnit.SECONDS).compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            outcome = outputPath;
        } catch (Throwable e) {
            failure = e;
        }
        if (failure != null) {
            com.tencent.mars.xlog.Log.g("MicroMsg.Kids.ImageUtil", failure, "cutSquareImage");
        }
        callback.invoke(failure == null ? outcome : null);
    }
}
