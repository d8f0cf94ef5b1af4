/*
 * Handles taps on the message screen's action items, with the index fixed at construction choosing
 * which screen opens. Indexes 2, 4 and 5 start the text input, album and camera screens and expect
 * a result under the activity's REQUEST_TEXT, REQUEST_IMAGE_OR_VIDEO or REQUEST_SIGHT code. Index
 * 3 opens the emoji panel with the conversation name and expects no result. The remaining indexes
 * open ContactOpActivity under REQUEST_SETTINGS, using extra_mode 2 for index 0 and extra_mode 3
 * for the rest.
 */
package app.message2;

import android.content.Intent;
import android.view.View;

import app.chat2.ChatItem;
import app.util2.AndroidUtils;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.album.AlbumActivity;
import com.tencent.wechatkids.ui.camera.CameraActivity;
import com.tencent.wechatkids.ui.contact.op.ContactOpActivity;
import com.tencent.wechatkids.ui.emoji.EmojiPanelActivity;
import com.tencent.wechatkids.ui.input.InputActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;

/**
 * index 0 clears the conversation, and any other index deletes the contact. Both paths open
 * ContactOpActivity with the chat name as exr_username. Indexes 2 to 5 open the chat page's
 * entries instead.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    public final ChatItem contactConversation;
    public final int index;

    public MessageClickListener(MessageActivity activity, ChatItem contactConversation, int index) {
        this.index = index;
        this.activity = activity;
        this.contactConversation = contactConversation;
    }

    @Override
    public void onClick(View view) {
        int index = this.index;
        MessageActivity activity = this.activity;
        ChatItem contactConversation = this.contactConversation;
        if (index == 2) {
            // The input screen starts with empty text, and its result comes back under
            // REQUEST_TEXT.
            activity.startActivityForResult(new Intent(activity, InputActivity.class).putExtra("input_init", ""), activity.REQUEST_TEXT);
        } else if (index == 3) {
            activity.startActivity(new Intent(activity, EmojiPanelActivity.class).putExtra("exr_username", activity.conversationName));
        } else if (index == 4) {
            activity.startActivityForResult(new Intent(activity, AlbumActivity.class), activity.REQUEST_IMAGE_OR_VIDEO);
        } else if (index == 5) {
            activity.startActivityForResult(new Intent(activity, CameraActivity.class), activity.REQUEST_SIGHT);
        } else if (index != 0) {
            int mode = MessageActivity.defaultMode;
            AndroidUtils.requireNonNullNamed(activity, "this$0");
            AndroidUtils.requireNonNullNamed(contactConversation, "$contactConversation");
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "quit click", null);
            String chatName = contactConversation.getChatName();
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ContactUI", "gotoDeleteContactView", null);
            Intent intent = new Intent(activity, ContactOpActivity.class);
            intent.putExtra("extra_mode", 3);
            intent.putExtra("exr_username", chatName);
            activity.startActivityForResult(intent, activity.REQUEST_SETTINGS);
        } else {
            int mode = MessageActivity.defaultMode;
            AndroidUtils.requireNonNullNamed(activity, "this$0");
            AndroidUtils.requireNonNullNamed(contactConversation, "$contactConversation");
            ListItemBinder rvAdapter = activity.rvAdapter;
            // rvAdapter is assigned after the activity is created, so a click before it exists
            // throws instead of continuing without a list.
            if (rvAdapter == null) {
                AndroidUtils.throwNotInitialized("rvAdapter");
                throw null;
            }

            // With no messages loaded there is nothing to clear, so a success toast is shown at
            // once and ContactOpActivity is not opened. For example, an already empty chat never
            // reaches mode 2.
            if (rvAdapter.items.isEmpty()) {
                String text = activity.getString(R.string.clear_finish);
                AndroidUtils.checkNotNullMessage(text, "getString(R.string.clear_finish)");
                activity.showToast(R.drawable.icon_success, text);
            } else {
                String chatName = contactConversation.getChatName();
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ContactUI", "gotoClearContactView", null);
                Intent intent = new Intent(activity, ContactOpActivity.class);
                intent.putExtra("extra_mode", 2);
                intent.putExtra("exr_username", chatName);
                activity.startActivityForResult(intent, activity.REQUEST_SETTINGS);
            }
        }
    }
}
