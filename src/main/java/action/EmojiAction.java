package action;

import android.app.Dialog;
import android.view.View;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;

import app.chat2.EmojiOrContactTask;
import app.notify.ThrowableLogger;
import io.reactivex.Single;
import kids.ui.BaseFragment;
import kotlin.Unit;
import result.EmojiResult;
import ui.BitmapUtil;

/**
 * The action button of the dialog a long press on one of the user's own emojis opens
 * (EmojiSaveFragment, kind 1): the dialog closes and the emoji is taken out of the custom emoji
 * panel; the panel's update event then refreshes the grid, and a failure is shown as a toast.
 */
public final class EmojiAction implements View.OnClickListener {
    public final AlitaEmojiEntity.CustomEmoji emoji;
    public final BaseFragment fragment;
    public final Dialog dialog;
    public final int kind;

    public EmojiAction(AlitaEmojiEntity.CustomEmoji emoji, BaseFragment fragment, Dialog dialog, int kind) {
        this.emoji = emoji;
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Single source = Single.create(new EmojiOrContactTask(AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal,
                AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeDel, new String[]{emoji.getMd5()}));
        BitmapUtil.subscribe(BitmapUtil.bindToFragment(source, fragment), ThrowableLogger.IGNORE_ERROR, result -> {
            EmojiResult emojiResult = (EmojiResult) result;
            if (emojiResult.code != 0) {
                fragment.showToast(-1, emojiResult.message);
            }
            return Unit.INSTANCE;
        });
    }
}
