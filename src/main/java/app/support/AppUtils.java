/*
 * Holds static helpers for four jobs: keeping a wake lock with an optional timed release, sending
 * KV stats, turning emoji code points and '/' or '[' markers in text into image spans, and reading
 * whether the platform is MediaTek. Its instances also implement Glide and EventBus interfaces
 * with minimal behavior. As a disk cache it stores nothing and misses every lookup. As a bitmap
 * pool it recycles what it is given and allocates a new bitmap on each request, and as a
 * transcoder it returns its input. The wake-lock helper keeps its state in the WakeLockController
 * singleton, and the emoji helper uses the EmojiHelper and EmojiFormatter singletons.
 */
package app.support;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import app.chat2.AlitaInstance;
import config.AppConfig;
import com.bumptech.glide.RequestManager;
import app.device.WakeLockController;
import app.emoji.view.EmojiFormatter;
import app.emoji.view.EmojiHelper;
import app.emoji.view.EmojiItemHolder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.Glide;
import app.image.CacheKeyUpdater;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import org.greenrobot.eventbus.Logger;
import app.log.LogHelper;
import app.login2.AppHelper;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.rx.RxRuntime;
import app.system.SystemPropertiesAccess;
import task.ActionRunnable;
import app.util.AppHelpers;
import app.util2.AndroidUtils;

import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechat.alita.interfaces.ReportManager;
import com.tencent.wechat.alita.proto.entity.EmojiHelperEntity;
import com.tencent.wechatkids.application.BaseApplication;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.SparseArray;

import java.io.File;
import java.security.MessageDigest;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.logging.Level;

public class AppUtils implements RequestManagerFactory, Logger, DiskCache,
        CacheKeyUpdater, ResourceTranscoder, BitmapPool, ModelLoaderFactory {
    /**
     * The static block builds primary and secondary once, getInstance fills instance on first use,
     * and nothing in this class assigns sharedInstance.
     */
    public static final AppUtils primary;
    public static final AppUtils secondary;
    public static AppUtils sharedInstance;
    public static AppUtils instance;

    static {
        primary = new AppUtils();
        secondary = new AppUtils();
    }

    /**
     * A timeoutMillis of -1 asks for a hold with no scheduled release. Any other value is a delay
     * in milliseconds after which the controller's releaseTask runs on its handler. The
     * controller's lockTime keeps the absolute elapsedRealtime deadline, or -1, and the branches
     * below compare it with the new request.
     */
    public static void acquireWakeLock(long timeoutMillis) {
        WakeLockController wakeLockController = (WakeLockController) WakeLockController.lazyInstance.getValue();
        BaseApplication application = BaseApplication.app;
        int checkPermission = AppHelpers.checkPermission(RxRuntime.getAppContext(), "android.permission.WAKE_LOCK");

        // The method goes on only when the permission check returns 0. Any other result leaves the
        // lock and lockTime untouched.
        if (checkPermission == 0) {
            long timeoutMs;
            if (timeoutMillis == -1) {
                timeoutMs = -1;
            } else {
                // For example, timeoutMillis 5000 at elapsedRealtime 120000 gives a deadline of
                // 125000. The handler is still posted with the relative 5000.
                timeoutMs = SystemClock.elapsedRealtime() + timeoutMillis;
            }

            // This is skipped only when both the stored lockTime and the new request are -1, so a
            // repeated untimed request changes nothing.
            if (wakeLockController.lockTime != -1 || timeoutMs != -1) {
                PowerManager.WakeLock wakeLock = wakeLockController.wakeLock;
                Handler handler = wakeLockController.handler;
                ActionRunnable wakeLockHandler = wakeLockController.releaseTask;
                if (!wakeLock.isHeld()) {
                    // This second check runs only when the lock must actually be acquired.
                    // Returning here also leaves lockTime at its old value.
                    if (!wakeLockController.hasWakeLockPermission()) {
                        return;
                    }

                    com.tencent.mars.xlog.Log.a("MicroMsg.Kids.WakeLockStatus", "lockInternal", null);

                    wakeLock.acquire();

                    if (timeoutMs != -1) {
                        handler.postDelayed(wakeLockHandler, timeoutMillis);
                    }
                } else if (wakeLockController.lockTime != -1) {
                    // A held timed lock's pending release is cancelled, and rescheduled for a
                    // new timeout.
                    handler.removeCallbacks(wakeLockHandler);
                    // When the new request is -1, the old release stays cancelled and the lock is
                    // held with no scheduled release.
                    if (timeoutMs != -1) {
                        handler.postDelayed(wakeLockHandler, timeoutMillis);
                    }
                } else if (timeoutMs != -1) {
                    handler.postDelayed(wakeLockHandler, timeoutMillis);
                }

                // This is reached on every path past the outer check except the
                // hasWakeLockPermission return, so the next call compares against this request's
                // deadline.
                wakeLockController.lockTime = timeoutMs;
            }

        }
    }

    /**
     * data must be non-null, and that check runs before the enable flag is read. When
     * AppConfig.enabled is false, nothing is reported or logged. The KV report goes out only when
     * both the Alita context and its report manager are available. The log line depends only on
     * extra being non-null, so it is written even when no report was sent.
     */
    public static void reportStat(int statId, String data, String extra) {
        AndroidUtils.requireNonNullNamed(data, "data");

        if (!AppConfig.enabled) {
            return;
        }

        Context context = AlitaInstance.getIfReady();
        if (context != null) {
            ReportManager reportManager = context.getReportManager();
            if (reportManager != null) {
                reportManager.reportKvData(statId, data, true, false);
            }
        }

        if (extra != null) {
            String str = AppHelper.buildLogMessage(statId, "kvReport ", extra, " id:", " value:[")
                    .append(data).append("]").toString();

            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.StatManager", str, null);
        }
    }

    public static void reportEnterApp() {
        // The non-null extra makes this call write a log line as well as the KV report.
        reportStat(21280, "2,2", "enterApp");
    }

    /**
     * The first call creates the object, and later calls return that same object.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }

        return instance;
    }

    /**
     * A null or empty input yields a new empty SpannableString. A SpannableString argument gets
     * the spans added to it and is returned itself, while any other sequence is copied first. The
     * code-point pass runs first and the formatter pass second.
     */
    public static SpannableString applyEmojiSpans(CharSequence toParse, int textSize) {
        if (toParse != null && !RxRuntime.isNullOrEmpty(toParse.toString())) {
            SpannableString spannableString = RxRuntime.isNullOrEmpty(toParse.toString())
                    ? new SpannableString("")
                    : (toParse instanceof SpannableString ? (SpannableString)toParse
                            : new SpannableString(toParse));
            // The two passes share this budget. The formatter may make at most 300 matches minus
            // the emojis found; for example, 12 emojis leave 288.
            int emojiLimit = 300;
            EmojiHelper emojiHelper = EmojiHelper.getInstance();
            int length = spannableString.length();
            if (length != 0) {
                String text = spannableString.toString();

                LinkedList<EmojiItemHolder> foundEmojis = new LinkedList<>();
                int textLength = text.length();

                int offset = 0;
                while (offset < textLength) {
                    int codePoint = text.codePointAt(offset);
                    // nextIndex steps over both chars of a supplementary code point. The lookahead
                    // is 0 when the current code point ends the text.
                    int nextIndex = offset + Character.charCount(codePoint);
                    EmojiHelperEntity.EmojiItem item = null;

                    int codepointAhead;
                    if (nextIndex < textLength) {
                        codepointAhead = text.codePointAt(nextIndex);
                    } else {
                        codepointAhead = 0;
                    }

                    EmojiHelper newEmojiHelper = EmojiHelper.getInstance();

                    // Private-use code points map directly to emoji items
                    if (codePoint >= 57345 && codePoint <= 58679) {
                        item = (EmojiHelperEntity.EmojiItem) newEmojiHelper.privateUseEmojis.get(codePoint);
                    }

                    if (item != null) {
                        // An end of offset + 1 fits because every code point in this private range
                        // is below 0x10000, so each takes a single char.
                        foundEmojis.add(new EmojiItemHolder(item, offset, offset + 1));
                    } else {
                        EmojiHelperEntity.EmojiItem emojiItem;
                        EmojiHelper emojiHelper2 = EmojiHelper.getInstance();
                        AbstractCollection ranges = emojiHelper2.ranges;
                        // The range list is rebuilt from emojiConfig when it is missing, empty or
                        // marked dirty. The dirty flag is then cleared so the next code point
                        // reuses the list.
                        if (ranges == null || ranges.isEmpty() || emojiHelper2.rangesDirty) {
                            emojiHelper2.ranges = new LinkedList(emojiHelper2.emojiConfig.getEmojiRangesList());
                            emojiHelper2.rangesDirty = false;
                        }

                        if (emojiHelper2.ranges.isEmpty()) {
                            emojiItem = null;
                        } else {
                            Iterator iterator = emojiHelper2.ranges.iterator();

                            boolean inRange = false;
                            while (iterator.hasNext()) {
                                EmojiHelperEntity.EmojiRange range = (EmojiHelperEntity.EmojiRange) iterator.next();
                                if (codePoint >= range.getMin() && codePoint <= range.getMax()) {
                                    inRange = true;
                                    break;
                                }
                            }

                            // The table is read only for code points inside a configured range.
                            // Each entry is a SparseArray keyed by the code point that follows.
                            SparseArray array = inRange ? (SparseArray) emojiHelper2.emojiTable.get(codePoint) : null;
                            if (array == null) {
                                emojiItem = null;
                            } else if (array.size() == 1 && array.get(0) != null) {
                                emojiItem = (EmojiHelperEntity.EmojiItem)array.get(0);
                            } else {
                                emojiItem = (EmojiHelperEntity.EmojiItem)array.get(codepointAhead);
                            }
                        }

                        if (emojiItem != null) {
                            // Two-code-point emoji and skin tone modifiers take the following code point too
                            if (emojiItem.getCodePoint2() != 0 || (127995 <= codepointAhead && codepointAhead <= 127999)) {
                                // Here the span covers both code points, and the scan resumes
                                // after the second one.
                                nextIndex += Character.charCount(codepointAhead);
                            }

                            foundEmojis.add(new EmojiItemHolder(emojiItem, offset, nextIndex));
                        }
                    }

                    offset = nextIndex;
                    // Scanning stops at 300 matches, and the rest of the text gets no code-point
                    // spans.
                    if (foundEmojis.size() >= 300) {
                        break;
                    }
                }

                if (foundEmojis.size() != 0) {
                    Iterator it = foundEmojis.iterator();
                    while (it.hasNext()) {
                        EmojiItemHolder itemHolder = (EmojiItemHolder)it.next();
                        int start = itemHolder.index;
                        int end = itemHolder.position;
                        emojiHelper.setEmojiSpan(spannableString,
                                EmojiHelper.getInstance().getDrawable(itemHolder.emojiItem, true), start, end, textSize);
                    }

                    emojiLimit -= foundEmojis.size();
                }
            }

            // The shared formatter is created lazily, with a second null check under the class
            // lock.
            if (EmojiFormatter.instance == null) {
                synchronized (EmojiFormatter.class) {
                    if (EmojiFormatter.instance == null) {
                        EmojiFormatter.instance = new EmojiFormatter(AndroidUtils.baseContext);
                    }
                }
            }

            EmojiFormatter formatter = EmojiFormatter.instance;
            formatter.getClass();
            if (spannableString.length() != 0) {
                String text = spannableString.toString();
                int index = -1;
                int numOfFoundFormats = 0;

                // indexOf(47) finds each '/'. A '/' in the last position is skipped because
                // nothing follows it. The count rises only when format reports a match and stays
                // below the remaining budget.
                while ((index = text.indexOf(47, index + 1)) != -1) {
                    if (index < text.length() - 1 && numOfFoundFormats < emojiLimit && formatter.format(index, textSize, spannableString)) {
                        ++numOfFoundFormats;
                    }
                }

                // The first loop ends with index at -1, so this '[' pass also starts from the
                // beginning. Both passes share numOfFoundFormats and the same limit.
                while ((index = text.indexOf(91, index + 1)) != -1) {
                    if (index < text.length() - 1 && numOfFoundFormats < emojiLimit && formatter.format(index, textSize, spannableString)) {
                        ++numOfFoundFormats;
                    }
                }
            }

            return spannableString;
        }
        return new SpannableString("");
    }

    /**
     * This returns 1 when ro.mediatek.platform starts with "mt" or "MT"; for example, "MT6765"
     * gives 1. It returns 2 otherwise, including when the reflective read throws and the property
     * stays null.
     */
    public static int isMediatekPlatform() {
        String property = null;

        try {
            property = (String) SystemPropertiesAccess.getter.invoke(null, "ro.mediatek.platform");
        } catch (Exception e) {
            com.tencent.mars.xlog.Log.g("MicroMsg.Kids.SystemProperties", e, "");
        }

        LogHelper.logConcat("isMediatekPlatform check mtk ", property, "MicroMsg.Kids.CameraInterface");
        return property != null && (property.startsWith("mt") || property.startsWith("MT")) ? 1 : 2;
    }

    @Override
    public final void teardown() {
    }

    @Override
    public final void updateDiskCacheKey(byte[] digestBytes, Object dataToKeyObject, MessageDigest digester) {
    }

    /**
     * The bitmap is recycled rather than kept, so it must not be used after put and is never
     * handed out again.
     */
    @Override
    public void put(Bitmap bm) {
        bm.recycle();
    }

    @Override
    public final void clear() {
    }

    /**
     * This returns the unit loader for every source and never consults the factory.
     */
    @Override
    public final ModelLoader build(MultiModelLoaderFactory source) {
        return UnitModelLoader.getInstance();
    }

    @Override
    public final void log(Level level, String message) {
        System.out.println("[" + level + "] " + message);
    }

    /**
     * Every request allocates a new bitmap, and nothing is reused.
     */
    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // This works like get, so the "dirty" variant also returns a newly created bitmap.
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * The writer is never invoked, so nothing reaches disk.
     */
    @Override
    public final void put(Key key, DiskCache.Writer value) {
    }

    @Override
    public final void trimMemory(int trimMemoryLevel) {
    }

    // A pool that keeps nothing has no size to report or scale, and nothing to clear.
    @Override
    public final long getMaxSize() {
        return 0;
    }

    @Override
    public final void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public final void clearMemory() {
    }

    @Override
    public final void delete(Key key) {
    }

    /**
     * This throws NameNotFoundException when the package is not installed. Otherwise it returns
     * the signatures from the package info requested with GET_SIGNATURES.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        android.content.pm.PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return info.signatures;
    }

    @Override
    public final void log(Level level, String message, Throwable ex) {
        // The stack trace goes to the same stream as the message, and ex must be non-null.
        System.out.println("[" + level + "] " + message);
        ex.printStackTrace(System.out);
    }

    @Override
    public final RequestManager build(Glide registryHost, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, android.content.Context context) {
        // Each call builds a new RequestManager from the given arguments.
        return new RequestManager(registryHost, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public final File get(Key key) {
        return null;
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        return resource;
    }
}
