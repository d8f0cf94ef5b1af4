/*
 * Carries out one menu choice for a single message shown in a dismissible dialog. Index 1 saves a
 * message of type 3 or 43 (43 is downloaded as video, 3 as a medium image) or adds a type 47
 * message to the custom emoji panel. Every other index deletes the message through the activity's
 * presenter. Asynchronous jobs started here are bound to the presenter's view and report to a
 * MessagePresenterCallback, whose type (2 for the emoji add, 3 for a download) decides how the
 * outcome is shown. The activity's presenter must already be initialized, or the click throws.
 */
package app.message2;

import app.chat2.EmojiOrContactAction;
import app.chat2.EmojiSource;
import config.AppConfig;
import app.dialog.DismissibleDialog;
import app.notify.ThrowableLogger;
import app.support.AppUtils;
import io.reactivex.Single;
import app.util2.AndroidUtils;

import android.view.View;

import androidx.lifecycle.p0_2;

import camera2.MessageDownloadRequest;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.ui.message.MessagePresenter;

import java.io.File;

import app.dialog.LoadingDialogs;
import ui.BitmapUtil;

public final class MessageMenuListener implements View.OnClickListener {
    public final AlitaMessageEntity.Message message;
    public final MessageActivity activity;
    public final DismissibleDialog dialog;
    public final int index;

    /**
     * Fixes index to 1, so a listener built this way always takes the save-or-add branch.
     */
    public MessageMenuListener(AlitaMessageEntity.Message message, MessageActivity activity, DismissibleDialog dialog) {
        this.index = 1;
        this.message = message;
        this.activity = activity;
        this.dialog = dialog;
    }

    public MessageMenuListener(MessageActivity activity, AlitaMessageEntity.Message message, DismissibleDialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int index = this.index;
        DismissibleDialog dialog = this.dialog;
        AlitaMessageEntity.Message message = this.message;
        MessageActivity activity = this.activity;
        MessagePresenter presenter;
        if (index != 0) {
            if (index == 1) {
                int mode = MessageActivity.defaultMode;
                AndroidUtils.requireNonNullNamed(message, "$message");
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                AndroidUtils.requireNonNullNamed(dialog, "$dialog");
                // Only types 3 and 43 are saved and only 47 is added. Any other type skips both
                // and just closes the dialog.
                if (message.getMsgType() != 3 && message.getMsgType() != 43) {
                    if (message.getMsgType() == 47) {
                        String mediaPath = message.getMediaPath();
                        AndroidUtils.checkNotNullMessage(mediaPath, "message.mediaPath");
                        // An empty path skips the existence check and proceeds. A non-empty path
                        // whose file is gone shows an error toast and returns with the dialog
                        // still open.
                        if (mediaPath.length() > 0 && !new File(message.getMediaPath()).exists()) {
                            String text = activity.getString(R.string.clear_failed);
                            AndroidUtils.checkNotNullMessage(text, "getString(R.string.clear_failed)");
                            activity.showToast(-1, text);
                            return;
                        }
                        activity.loadingDialog = LoadingDialogs.show(activity, "添加中");
                        MessagePresenter messagePresenter = activity.messagePresenter;
                        if (messagePresenter == null) {
                            AndroidUtils.throwNotInitialized("presenter");
                            throw null;
                        }
                        EmojiSource instance = EmojiSource.instance;
                        AlitaDefineEntity.EmojiPanelType emojiPanelType = AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal;
                        AlitaEmojiEntity.EmojiOperationCode opCode = AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeAddToTop;
                        long id = message.getMsgid();
                        AndroidUtils.requireNonNullNamed(emojiPanelType, "panelType");
                        AndroidUtils.requireNonNullNamed(opCode, "opCode");
                        // Requests that the message be added at the top of the custom emoji panel.
                        // The Single is tied to the presenter's view, errors are ignored, and the
                        // emitted result goes to callback type 2, which maps the returned code to
                        // a message.
                        BitmapUtil.subscribe(
                                BitmapUtil.bindTo(
                                        Single.create(
                                                new EmojiOrContactAction(
                                                        id, opCode, emojiPanelType, 1)),
                                        messagePresenter.getView()),
                                ThrowableLogger.IGNORE_ERROR,
                                new MessagePresenterCallback(messagePresenter, 2));
                    }
                } else {
                    String thumbPath = message.getThumbPath();
                    AndroidUtils.checkNotNullMessage(thumbPath, "message.thumbPath");
                    // This is the same check as for emoji messages, but applied to the thumbnail
                    // path.
                    if (thumbPath.length() > 0 && !new File(message.getThumbPath()).exists()) {
                        String text = activity.getString(R.string.clear_failed);
                        AndroidUtils.checkNotNullMessage(text, "getString(R.string.clear_failed)");
                        activity.showToast(-1, text);
                        return;
                    }
                    activity.loadingDialog = LoadingDialogs.show(activity, "保存中");
                    MessagePresenter messagePresenter = activity.messagePresenter;
                    if (messagePresenter == null) {
                        AndroidUtils.throwNotInitialized("presenter");
                        throw null;
                    }
                    // Already downloaded media is saved directly
                    if (message.getStatus() == 4 || new File(message.getMediaPath()).exists()) {
                        String mediaPath = message.getMediaPath();
                        AndroidUtils.checkNotNullMessage(mediaPath, "message.mediaPath");
                        // Status 4 alone is not enough: when the message has no media path, the
                        // code falls through and starts a download even though the status is 4.
                        if (mediaPath.length() != 0) {
                            messagePresenter.saveMedia(message);
                            // The dialog is dismissed here because this early return skips the
                            // shared dismiss below.
                            dialog.dismiss();
                            return;
                        }
                    }
                    AlitaDefineEntity.MessageDownloadType downloadType;
                    String statValue;
                    // Type 43 downloads the video and reports stat value 20,0. Type 3 downloads
                    // the medium image and reports 19,0. Both are reported under stat id 21280.
                    if (message.getMsgType() == 43) {
                        downloadType = AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeVideoMessageVideo;
                        boolean statEnabled = AppConfig.statEnabled;
                        statValue = "20,0";
                    } else {
                        downloadType = AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeImageMessageMiddle;
                        boolean statEnabled = AppConfig.statEnabled;
                        statValue = "19,0";
                    }
                    AppUtils.reportStat(21280, statValue, null);
                    // Records which message is being fetched; callback type 3 resets this to 0
                    // when its result code is non-zero.
                    messagePresenter.targetMsgId = message.getMsgid();
                    long msgId = message.getMsgid();
                    AndroidUtils.requireNonNullNamed(downloadType, "downloadType");
                    Single source = BitmapUtil.bindTo(
                            Single.create(
                                    new MessageDownloadRequest(3, msgId, downloadType)),
                            messagePresenter.getView());
                    MessagePresenterCallback callback = new MessagePresenterCallback(messagePresenter, 3);
                    // Type 3 is not a named case in MessagePresenterCallback, so this result is
                    // handled by its default branch.
                    BitmapUtil.subscribe(source, p0_2.A, callback);
                }

                // Reached after either async job is started, and also for message types other than
                // 3, 43 and 47, which do nothing else.
                dialog.dismiss();
                return;
            }
            // Every index other than 0 and 1 arrives here and deletes the message, exactly as
            // index 0 does.
            int mode = MessageActivity.defaultMode;
            AndroidUtils.requireNonNullNamed(activity, "this$0");
            AndroidUtils.requireNonNullNamed(message, "$message");
            AndroidUtils.requireNonNullNamed(dialog, "$dialog");
            presenter = activity.messagePresenter;
            if (presenter == null) {
                AndroidUtils.throwNotInitialized("presenter");
                throw null;
            }
        } else {
            int mode = MessageActivity.defaultMode;
            AndroidUtils.requireNonNullNamed(activity, "this$0");
            AndroidUtils.requireNonNullNamed(message, "$message");
            AndroidUtils.requireNonNullNamed(dialog, "$dialog");
            presenter = activity.messagePresenter;
            if (presenter == null) {
                AndroidUtils.throwNotInitialized("presenter");
                throw null;
            }
        }
        // Deletion and dismissal are shared by both delete paths once a presenter has been
        // confirmed.
        presenter.deleteMessage(message);
        dialog.dismiss();
    }
}
