/*
 * Handles each EmojiDownloadResult from downloads started by EmojiSource.processPendingEmojis. It
 * finds the in-flight emoji by md5 in EmojiSource.downloadedEmojis. On error code 0 it posts an
 * EmojiEntry with the local path and thumb path, then it may start more pending downloads.
 */
package app.chat2;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;
import app.rx.RxRuntime;

import java.util.HashMap;

public final class EmojiDownloadCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final EmojiDownloadCallback instance = new EmojiDownloadCallback();

    public EmojiDownloadCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        EmojiDownloadResult emojiDownloadResult = (EmojiDownloadResult) obj;
        HashMap hashMap = EmojiSource.downloadedEmojis;
        // Results whose md5 is not in flight are ignored, so a second result for an md5 that was
        // already removed does nothing.
        AlitaEmojiEntity.CustomEmoji customEmoji = (AlitaEmojiEntity.CustomEmoji) hashMap.get(emojiDownloadResult.md5);
        if (customEmoji != null) {
            int i = emojiDownloadResult.errorCode;
            if (i == 0) {
                AlitaEmojiEntity.CustomEmoji build = AlitaEmojiEntity.CustomEmoji.newBuilder().mergeFrom(customEmoji).setPath(emojiDownloadResult.path).setThumbPath(emojiDownloadResult.thumbPath).build();
                Log.f("MicroMsg.Kids.EmojiSource", "e path " + build.getPath().length(), null);
                RxRuntime.postEvent(new EmojiEntry(i, build));
                // The size is checked while the finished entry is still counted. With four in
                // flight nothing new starts here, even though the removal below then drops the
                // count to three.
                if (hashMap.size() <= 3) {
                    EmojiSource.processPendingEmojis();
                }
            } else if (hashMap.size() <= 3) {
                EmojiSource.processPendingEmojis();
            }
            // The entry is removed on success and on failure alike. Both start more
            // pending downloads.
            hashMap.remove(emojiDownloadResult.md5);
        }
        return kotlin.Unit.INSTANCE;
    }
}
