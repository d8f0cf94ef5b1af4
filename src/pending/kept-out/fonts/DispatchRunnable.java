/*
 * Carries up to three arguments and performs one action chosen by kind and step, moving work
 * between threads. In kind 0, step 2 runs a Callable on the current thread and posts a new kind 0,
 * step 1 runnable to a Handler. That runnable hands the result to a FontCallbackDispatcher on the
 * Handler's thread. Other kind 0 steps deliver a loaded typeface or react to a broadcast Intent.
 * Any other kind either crops an image into a JPEG file and reports its path, or reports a failure
 * and shuts an executor down.
 */
package fonts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.beta.download.BetaReceiver;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.ui.k_2;
import com.tencent.bugly.beta.ui.l_2;
import com.tencent.bugly.proguard.X_2;
import com.tencent.bugly.proguard.ca;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.dialog.TypefaceCompat;
import app.executor.CallbackExecutor;
import app.function.ResultCallback;
import app.image.ImageRequest;
import app.glide.RegistryHost;
import app.media3.CropTransformation;
import app.media3.ImageLoadCallback;
import app.media3.PathManager;
import app.result.FailureResult;
import app.result.ResultUtils;
import app.target.SizeTarget;
import app.task.Task;
import app.text.ContextHolder;
import app.util2.AndroidUtils;
import ui.BitmapUtil;

/** Runs one of several queued actions, selected by kind and step. */
public final class DispatchRunnable implements Runnable {
    /**
     * kind picks the branch of run() (0 or anything else) and step picks the action inside it.
     * first, second and third hold that action's arguments, which each step casts to its own
     * types.
     */
    public final int kind;
    public final int step;
    public final Object third;
    public final Object first;
    public final Object second;

    /**
     * Kind 1 stores target, argument and extra as first, second and third. Every other kind
     * rotates them. For example, new DispatchRunnable(this, dispatcher, result, 1, 0) gives first
     * = dispatcher, second = result and third = this, which is what step 1 reads.
     */
    public DispatchRunnable(Object target, Object argument, Object extra, int step, int kind) {
        this.kind = kind;

        switch (kind) {
            default:
                this.step = step;
                this.third = target;
                this.first = argument;
                this.second = extra;
                return;
            case 1:
                this.step = step;
                this.first = target;
                this.second = argument;
                this.third = extra;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Stays null unless step 2's call returns normally.
                    Object callResult = null;
                    int step = this.step;
                    Object second = this.second;
                    Object first = this.first;
                    // Steps 0 to 4 have their own actions. Any other step value, negative ones
                    // included, treats first as an Intent and second as a Context.
                    if (step != 0) {
                        if (step != 1) {
                            Object third = this.third;
                            if (step != 2) {
                                if (step != 3) {
                                    if (step == 4) {
                                        androidx.compose.runtime.changelist.a_2.A(first);
                                        throw null;
                                    }
                                    try {
                                        Intent intent = (Intent) first;
                                        // getAction() is not null-checked, so a null action raises
                                        // a NullPointerException that the catch below absorbs.
                                        if (intent.getAction().equals(BetaReceiver.CONNECTIVITY_CHANGE)) {
                                            // The old status is kept so that each registered
                                            // listener receives both the previous and the new
                                            // value.
                                            int previousStatus = BetaReceiver.netStatus;
                                            BetaReceiver.netStatus = com.tencent.bugly.beta.global.a_2.a((Context) second);
                                            for (com.tencent.bugly.beta.download.d_2 listener : BetaReceiver.netListeners.values()) {
                                                listener.a(previousStatus, BetaReceiver.netStatus);
                                            }
                                        } else if (intent.getAction().equals(com.tencent.bugly.beta.ui.f_2.a.f)) {
                                            // A missing extra yields -1, which, like any value
                                            // other than 1 or 2, only logs.
                                            int request = intent.getIntExtra("request", -1);
                                            if (request != 1) {
                                                if (request != 2) {
                                                    Log.v("", "do nothing");
                                                } else {
                                                    k_2.a(com.tencent.bugly.beta.ui.f_2.a.k, true, true, 0L);
                                                }
                                            } else {
                                                DownloadTask task = com.tencent.bugly.beta.ui.f_2.a.e;
                                                // A null task skips both the status handling and the
                                                // final hand-off.
                                                if (task != null) {
                                                    int status = task.getStatus();
                                                    // Status 1 uses the saved file, 2 stops the task; 0 and 3 to 5
                                                    // reuse a matching local apk or download again.
                                                    handleStatus: {
                                                        if (status != 0) {
                                                            if (status == 1) {
                                                                com.tencent.bugly.beta.global.a_2.a(com.tencent.bugly.beta.global.e_2.b.v,
                                                                        task.getSaveFile(), task.getMD5());
                                                                break handleStatus;
                                                            }
                                                            if (status == 2) {
                                                                BetaReceiver.netListeners.remove(task.getDownloadUrl());
                                                                task.stop();
                                                                break handleStatus;
                                                            }
                                                            if (status != 3 && status != 4 && status != 5) {
                                                                break handleStatus;
                                                            }
                                                        }
                                                        // The local file is reused only when it exists, ends
                                                        // in .apk and the value computed for it equals the
                                                        // expected MD5 upper-cased. An empty expected MD5 or
                                                        // a missing file therefore always leads to addTask
                                                        // and a fresh download.
                                                        File saveFile = task.getSaveFile();
                                                        if (saveFile != null && saveFile.exists()
                                                                && saveFile.getName().endsWith(".apk")) {
                                                            String localMd5 = ca.a(saveFile, "MD5");
                                                            if (!TextUtils.isEmpty(task.getMD5())
                                                                    && TextUtils.equals(task.getMD5().toUpperCase(), localMd5)) {
                                                                com.tencent.bugly.beta.global.a_2.a(com.tencent.bugly.beta.global.e_2.b.v,
                                                                        task.getSaveFile(), task.getMD5());
                                                            } else {
                                                                BetaReceiver.addTask(task);
                                                                task.download();
                                                            }
                                                        } else {
                                                            BetaReceiver.addTask(task);
                                                            task.download();
                                                        }
                                                    }
                                                    // Every non-null task reaches this hand-off whatever
                                                    // its status, including statuses the block above
                                                    // ignores.
                                                    if (com.tencent.bugly.beta.upgrade.c_2.a.e == null) {
                                                        l_2 dialog = l_2.n;
                                                        if (dialog != null) {
                                                            dialog.a(task);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any exception in this branch is swallowed; its stack
                                        // trace is printed only when this check returns false.
                                        if (!X_2.a(e)) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    List list = (List) first;
                                    androidx.compose.runtime.changelist.a_2.A(second);
                                    if (list.contains(null)) {
                                        list.remove(null);
                                        androidx.compose.runtime.changelist.a_2.A(third);
                                        throw null;
                                    }
                                }
                            } else {
                                // The Callable runs synchronously on whatever thread runs this
                                // runnable, so a slow load blocks that thread.
                                try {
                                    callResult = ((Callable) first).call();
                                } catch (Exception e) {
                                    // A failed call posts a null result.
                                }
                                // The posted runnable is kind 0, step 1 with first = dispatcher
                                // and second = callResult, so onResult runs on the Handler's
                                // thread with the result or null.
                                FontCallbackDispatcher dispatcher = (FontCallbackDispatcher) second;
                                ((Handler) third).post(new DispatchRunnable(this, dispatcher, callResult, 1, 0));
                            }
                        } else {
                            ((FontCallbackDispatcher) first).onResult(second);
                        }
                    } else {
                        // first is the TypefaceCompat whose data field holds the receiver of the
                        // loaded Typeface. A null holder makes this step do nothing.
                        TypefaceCompat typefaceCompat = (TypefaceCompat) first;
                        Typeface typeface = (Typeface) second;
                        ContextHolder holder = (ContextHolder) typefaceCompat.data;
                        if (holder != null) {
                            holder.onTypefaceLoaded(typeface);
                            throw null;
                        }
                    }
                    return;
                }
            default:
                {
                    int step = this.step;
                    Serializable noResult = null;
                    Object third = this.third;
                    Object second = this.second;
                    Object first = this.first;
                    // Step 0 reports a failure for a task. Any other step crops the image at path
                    // and reports the result to the callback.
                    if (step != 0) {
                        ResultCallback callback = (ResultCallback) first;
                        Context context = (Context) second;
                        String path = (String) third;
                        AndroidUtils.requireNonNullNamed(callback, "$callback");
                        AndroidUtils.requireNonNullNamed(context, "$context");
                        AndroidUtils.requireNonNullNamed(path, "$path");
                        // Holds the output path, or a FailureResult if cropping failed.
                        Serializable outcome;
                        try {
                            // The directory is created on demand. The file name is the current
                            // time in milliseconds, so two crops in the same millisecond write to
                            // the same file.
                            String pictureDir = PathManager.getPictureDir();
                            File dir = new File(pictureDir);
                            if (!dir.isDirectory()) {
                                dir.mkdirs();
                            }
                            String outputPath = pictureDir + "/" + System.currentTimeMillis();
                            // outcome holds the path before anything can fail, so finishing the
                            // try means success. Any Throwable, including a timeout from get,
                            // replaces it with a FailureResult.
                            outcome = outputPath;
                            FileOutputStream stream = new FileOutputStream(outputPath);
                            ImageRequest request = ((ImageRequest) RegistryHost.with(context).requestManager(context).asBitmap()
                                    .load(new File(path)).transform(new CropTransformation()))
                                    .listener(new ImageLoadCallback(callback));
                            SizeTarget target = new SizeTarget(Integer.MIN_VALUE, Integer.MIN_VALUE);
                            // get blocks the calling thread for up to 10 seconds waiting for the
                            // cropped bitmap, which is then written as a JPEG at quality 100.
                            request.into(target, target, request, CallbackExecutor.MAIN_THREAD_EXECUTOR);
                            ((Bitmap) target.get(10L, TimeUnit.SECONDS)).compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.flush();
                            stream.close();
                        } catch (Throwable e) {
                            outcome = new FailureResult(e);
                        }
                        Throwable failure = ResultUtils.exceptionOrNull(outcome);
                        if (failure != null) {
                            com.tencent.mars.xlog.Log.g("MicroMsg.Kids.ImageUtil", failure, "cutSquareImage");
                        }
                        // The callback runs exactly once, with the output path on success or null
                        // on failure.
                        callback.invoke(!(outcome instanceof FailureResult) ? outcome : noResult);
                    } else {
                        Task task = (Task) first;
                        BitmapUtil helper = (BitmapUtil) second;
                        ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                        // getClass() only forces a NullPointerException when task is null.
                        task.getClass();
                        try {
                            throw null;
                        } catch (Throwable e) {
                            helper.reportError(e);
                            // After shutdown the executor rejects new submissions, while tasks
                            // already queued still run.
                            executor.shutdown();
                        }
                    }
                    return;
                }
        }
    }
}
