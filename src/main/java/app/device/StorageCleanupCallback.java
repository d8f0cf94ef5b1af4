/*
 * RxJava Single source that checks free space on the data partition and frees cache when asked or
 * when space runs low. It measures total and available space with StatFs in MiB and logs both.
 * When cleanAll is set or fewer than 100 MiB remain, it asks the Alita application to clean its
 * cache, if one is ready, and then clears Glide's disk cache. It emits TRUE when cleanup ran and
 * FALSE otherwise.
 */
package app.device;

import android.os.StatFs;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.Application;
import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechatkids.application.BaseApplication;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import app.chat2.AlitaInstance;
import com.bumptech.glide.Glide;
import app.rx.RxRuntime;
import app.thread.ThreadUtils;
import app.util2.AndroidUtils;

public final class StorageCleanupCallback implements SingleOnSubscribe<Object> {
    /**
     * True forces cleanup regardless of free space and removes the size cap on the Alita cache
     * clean.
     */
    public final boolean cleanAll;

    public StorageCleanupCallback(boolean z) {
        this.cleanAll = z;
    }

    @Override
    public final void subscribe(SingleEmitter<Object> continuation) {
        String str = DataPath.dataDir;
        AndroidUtils.requireNonNullNamed(str, "path");
        StatFs statFs = new StatFs(str);
        long blockCountLong = statFs.getBlockCountLong();
        long blockSizeLong = statFs.getBlockSizeLong();
        long availableBlocksLong = statFs.getAvailableBlocksLong();
        // Blocks times block size gives bytes, and dividing twice by 1024 gives MiB. For example,
        // 25600 available blocks of 4096 bytes gives 104857600 bytes, which is 100 MiB; that is
        // not below 100, so no cleanup runs without cleanAll.
        long j = ((blockCountLong * blockSizeLong) / 1024) / 1024;
        long j2 = ((availableBlocksLong * blockSizeLong) / 1024) / 1024;
        Log.a("MicroMsg.Kids.StorageStatus", str + ": " + j2 + " / " + j, null);
        Boolean bool = Boolean.FALSE;
        if (this.cleanAll || j2 < 100) {
            Log.j("MicroMsg.Kids.StorageStatus", "clear space cleanAll " + this.cleanAll + " dataSpaceLeft " + j2, null);
            Context context = AlitaInstance.getIfReady();
            if (context != null) {
                Application application = context.getApplication();
                if (application != null) {
                    // The second argument is Long.MAX_VALUE for a full clean, otherwise 209715200,
                    // which is 200 × 1024 × 1024.
                    application.cleanCache(0L, this.cleanAll ? Long.MAX_VALUE : 209715200L);
                }
            }
            BaseApplication baseApplication = BaseApplication.app;
            Glide glide = Glide.get(RxRuntime.getAppContext());
            // Glide's clearDiskCache must run off the main thread. The exception thrown here
            // escapes subscribe, and RxJava delivers it to the subscriber as an error instead of a
            // success.
            if (!ThreadUtils.isOnBackgroundThread()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.clearDiskCache();
            bool = Boolean.TRUE;
        }
        continuation.onSuccess(bool);
    }
}
