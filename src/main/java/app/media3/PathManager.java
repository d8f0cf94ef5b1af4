/*
 * Computes the app's storage paths once, in the static initializer that runs on first use of this
 * class, and exposes them through constants and small getters. The initializer reads
 * AndroidUtils.baseContext, so that context must be set before anything touches PathManager;
 * otherwise getFilesDir throws NullPointerException and class initialization fails. Internal paths
 * derive from the private files directory, while log and picture paths use external storage;
 * externalFilesPath falls back to the internal files directory when there is no external one. Only
 * getImageDir and getThumbnailDir create their directories.
 */
package app.media3;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import app.rx.RxRuntime;

import app.support2.Log2;

import app.util2.AndroidUtils;

import com.tencent.wechatkids.application.BaseApplication;

import java.io.File;

/**
 * 路径管理.
 */
public abstract class PathManager
extends Object {

    // 应用外部文件目录, 不可用时为内部文件目录
    public static final String externalFilesPath;
    // 外部存储根目录
    public static final String externalStoragePath;

    // 应用内部文件存储路径
    public static final String privateFilesPath;

    // 应用数据目录
    public static final String wechatPath;
    public static final String tempPath;

    static {
        // 程序内部存储路径
        String privateFilePath = null;
        Context context = AndroidUtils.baseContext;

        // 应用文件目录
        final File filesDir = context.getFilesDir();
        privateFilePath = filesDir.getAbsolutePath();
        privateFilesPath = privateFilePath;

        // 应用缓存存储路径
        File cacheDir = context.getCacheDir();
        String privateCachePath = null;
        privateCachePath = cacheDir.getAbsolutePath();

        // 外部存储根目录
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // 应用外部文件目录
        File externalFilesDir = context.getExternalFilesDir(null);
        String extFilePath = null;

        String filesAbsolutePath;
        // getExternalFilesDir returns null when shared storage is unavailable, which leaves
        // extFilePath null so the line below picks the private path.
        if (externalFilesDir != null) {
            filesAbsolutePath = externalFilesDir.getAbsolutePath();
            extFilePath = filesAbsolutePath;
        }

        externalFilesPath = extFilePath != null ? extFilePath : privateFilePath;
        // 应用外部缓存目录, 不可用时为内部缓存目录
        File cacheFilesDir = context.getExternalCacheDir();
        String extCachePath = null;
        String cacheAbsolutePath;
        if (cacheFilesDir != null) {
            cacheAbsolutePath = cacheFilesDir.getAbsolutePath();
            extCachePath = cacheAbsolutePath;
        }
        if (extCachePath == null) {
            extCachePath = privateCachePath;
        }

        Log2.info("MicroMsg.Kids.PathManager",
                  "init: privateFilePath " + privateFilePath +
                  "\nprivateCachePath " + privateCachePath +
                  "\nextFilePath " + externalFilesPath +
                  "\nextCachePath " + extCachePath,
                  null);

        // Example: with privateFilesPath F, wechatPath is F/wechat and tempPath is F/wechat/temp,
        // so getPictureDir and getRecordDir return F/wechat/temp/picture and F/wechat/temp/record.
        wechatPath = privateFilesPath + "/wechat";
        tempPath = wechatPath + "/temp";
    }

    /**
     *
     * @return 外部存储中的 WeiXin 图片目录.
     */
    public static final String getPicturesDir() {
        // Unlike the other getters, this path ends with a slash, so callers can append a file name
        // directly.
        return externalStoragePath + "/Pictures/WeiXin/";
    }

    /**
     *
     * @return 日志目录.
     */
    public static final String getLogDir() {
        return externalFilesPath + "/log";
    }

    /**
     *
     * @return 临时图片目录.
     */
    public static final String getPictureDir() {
        // Returns the path string only; the directory is not created here.
        return tempPath + "/picture";
    }

    /**
     *
     * @return 临时 record 目录.
     */
    public static final String getRecordDir() {
        return tempPath + "/record";
    }

    /** The folder voice messages are recorded into: the record directory. */
    public static final String getVoiceDir() {
        return getRecordDir();
    }

    /**
     * 获取图片缓存目录, 不存在时创建.
     * @return 图片缓存目录的路径 {@link String}?, 创建失败时为 null
     */
    public static final String getImageDir() {
        final String dirPath = privateFilesPath + "/image";
        AndroidUtils.requireNonNullNamed(dirPath, "dir");

        final File file = new File(dirPath);
        // The mkdirs result is not used; existence is checked again instead. The path is returned
        // whenever the directory exists afterwards, and null is returned with a log line when it
        // still does not, which callers must handle.
        if (!file.exists()) {
            file.mkdirs();
        }

        String dirPath2 = null;

        if (file.exists()) {
            dirPath2 = dirPath;
        } else {
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.PathUtil",
                                     "createDir(): fail to create dir=" + dirPath,
                                     null);
        }

        return dirPath2;
    }

    /**
     * 获取资源文件的 uri.
     * @param resId 文件资源 id
     * @return 资源文件 {@link Uri} 路径
     */
    public static final Uri getResourceUri(final int resId) {
        final BaseApplication baseApp = BaseApplication.app;
        return Uri.parse("android.resource://" + RxRuntime.getAppContext().getPackageName() + "/" + resId);
    }

    /**
     * 获取缩略图目录, 不存在时创建.
     * @return 缩略图目录的路径 {@link String}?, 创建失败时为 null
     */
    public static final String getThumbnailDir() {
        // Same create-then-recheck flow as getImageDir, for the thumbnails folder.
        final String dirPath = privateFilesPath + "/thumbnails";
        AndroidUtils.requireNonNullNamed(dirPath, "dir");

        final File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        String dirPath2 = null;

        if (file.exists()) {
            dirPath2 = dirPath;
        } else {
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.PathUtil",
                                     "createDir(): fail to create dir=" + dirPath,
                                     null);
        }

        return dirPath2;
    }
}
