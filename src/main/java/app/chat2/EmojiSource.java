/*
 * Bridges EmojiManager callbacks into Rx. Completion callbacks complete the SingleEmitter that
 * RequestRegistry holds for the task id, and panel update events are posted on RxRuntime. It also
 * limits emoji downloads. Entries wait in pendingEmojis, and processPendingEmojis moves them into
 * downloadedEmojis and starts a ContactActionTask for each one on the io scheduler.
 * EmojiDownloadCallback removes each finished entry and calls processPendingEmojis again. Both
 * maps are static and shared with that callback.
 */
package app.chat2;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.EmojiManager;
import com.tencent.wechat.alita.proto.entity.AlitaConfigEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;
import event.model.EmojiPanelEvent;
import app.rx.RxRuntime;
import emoji.MessageResultHandler;
import ui.BitmapUtil;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;
import result.EmojiResult;
import request.RequestRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class EmojiSource implements EmojiManager.Callback {

    public static final EmojiSource instance = new EmojiSource();
    /**
     * Emojis in flight, keyed by the key they had in pendingEmojis. The callback looks results up
     * by md5, so an entry is found only when that key equals the emoji's md5.
     */
    public static final HashMap<String, AlitaEmojiEntity.CustomEmoji> downloadedEmojis = new HashMap<>();
    /**
     * Emojis waiting for a download slot. They are drained in key iteration order, which HashMap
     * leaves unspecified.
     */
    public static final HashMap<String, AlitaEmojiEntity.CustomEmoji> pendingEmojis = new HashMap<>();
    /**
     * Built at most once, on first access, from DefaultEmojiList. The value is the raw list that
     * DefaultEmojiList returns.
     */
    public static final kotlin.Lazy defaultEmojis = kotlin.LazyKt.lazy(DefaultEmojiList.instance);

    public static final AlitaConfigEntity.BuiltinEmojiConfig buildBuiltinEmojiConfig(String url, String thumbUrl, String md5) {
        AlitaConfigEntity.BuiltinEmojiConfig build = AlitaConfigEntity.BuiltinEmojiConfig.newBuilder().setUrl(url).setThumbUrl(thumbUrl).setMd5(md5).build();
        return build;
    }

    public static void processPendingEmojis() {
        HashMap<String, AlitaEmojiEntity.CustomEmoji> hashMap = downloadedEmojis;
        // The limit allows four in flight. With sizes 0, 1, 2 or 3 the check passes and the loop
        // below adds one more, so at size 3 it adds a fourth, and only at 4 does this return.
        if (hashMap.size() > 3) {
            Log.f("MicroMsg.Kids.EmojiSource", "check downloading full", (Throwable) null);
            return;
        }
        HashMap<String, AlitaEmojiEntity.CustomEmoji> hashMap2 = pendingEmojis;
        if (!hashMap2.isEmpty()) {
            // Move pending emojis into the downloading set while at most three are in flight.
            while (!hashMap2.isEmpty() && hashMap.size() <= 3) {
                Iterable<String> keys = hashMap2.keySet();
                Object first;
                // A HashMap key set is not a List, so the iterator branch is the one taken. An
                // empty set never reaches it because the loop tests isEmpty first.
                if (keys instanceof List) {
                    first = kotlin.collections.CollectionsKt.first((List) keys);
                } else {
                    Iterator<String> iterator = keys.iterator();
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection is empty.");
                    }
                    first = iterator.next();
                }
                String strFirst = (String) first;
                // Removing before the put moves the emoji exactly once. A key mapped to null is
                // still removed, but no download starts for it, so the loop keeps moving.
                AlitaEmojiEntity.CustomEmoji customEmojiRemove = hashMap2.remove(strFirst);
                if (customEmojiRemove != null) {
                    hashMap.put(strFirst, customEmojiRemove);
                    // Single.create runs the task only when subscribed, and the subscription
                    // happens on the io scheduler.
                    Single contactSource = Single.create(new ContactActionTask(customEmojiRemove.getMd5(), 3));
                    // EmojiDownloadCallback.instance is passed here as the handler for this
                    // Single's result.
                    BitmapUtil.collect(contactSource.subscribeOn(Schedulers.io()), MessageResultHandler.handlerId27, EmojiDownloadCallback.instance);
                }
            }
            return;
        }
        Log.f("MicroMsg.Kids.EmojiSource", "check pending empty", (Throwable) null);
    }

    @Override
    public final void onEmojiOperationComplete(long taskId, int errCode, String errMsg) {
        Log.f("MicroMsg.Kids.EmojiSource", "onEmojiOperationComplete taskId " + taskId + " errCode " + errCode + " errMsg " + errMsg, (Throwable) null);
        // Unknown task ids produce only the log line above.
        SingleEmitter task = RequestRegistry.find(taskId);
        if (task != null) {
            task.onSuccess(new EmojiResult(errCode, errMsg));
        }
    }

    @Override
    public final void onEmojiUpdateEvent(AlitaDefineEntity.CommonOperation opCode, AlitaDefineEntity.EmojiPanelType type) {
        Log.f("MicroMsg.Kids.EmojiSource", "onEmojiUpdateEvent opCode " + opCode.name() + " type " + type.name(), (Throwable) null);
        // Opcode and panel type are forwarded unchanged to subscribers through RxRuntime.
        RxRuntime.postEvent(new EmojiPanelEvent(opCode, type));
    }

    @Override
    public final void onInitEmojiComplete(long taskId, int errCode, String errMsg, String emojiMd5, String thumbPath, String path) {
        // Unlike onEmojiOperationComplete, a missing task is logged here before returning.
        SingleEmitter downloadTask = RequestRegistry.find(taskId);
        if (downloadTask == null) {
            Log.f("MicroMsg.Kids.EmojiSource", "task not found", (Throwable) null);
            return;
        }
        Log.f("MicroMsg.Kids.EmojiSource", "download end " + emojiMd5 + " " + path, (Throwable) null);
        // Failures also go through onSuccess, with the error code inside EmojiDownloadResult for
        // the callback to branch on. This callback receives thumbPath before path, but the result
        // takes path before thumbPath.
        downloadTask.onSuccess(new EmojiDownloadResult(errCode, errMsg, emojiMd5, path, thumbPath));
    }

    @Override
    public final void onInitEmojiProgress(long taskId, long totalBytes, long currentBytes, String emojiMd5) {
        // Download progress is not tracked.
    }
}
