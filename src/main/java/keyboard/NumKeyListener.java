/*
 * Click handling for NumKeyBoardView, chosen by $initialized: 0 inserts a key character into the
 * password of a NumPwdTextView at its cursor, and any other value deletes the character in front
 * of the cursor. Both read the keyboard's listener, cast it to NumPwdTextView, and change that
 * view's password string and cursor. The view always displays PasswordMask for the new length,
 * never the typed characters. Nothing happens when no listener is set.
 */
package keyboard;

import android.view.View;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.ui.widget.view.keyboard.NumKeyBoardView;
import com.tencent.wechatkids.ui.widget.view.keyboard.NumPwdTextView;

import app.keepalive.KeepAliveHelper;
import app.kids.handler.PasswordMask;

public final class NumKeyListener implements View.OnClickListener {
    public final int $initialized;
    public final NumKeyBoardView $num_keyboard;

    public NumKeyListener(NumKeyBoardView numKeyBoardView, int i) {
        this.$initialized = i;
        this.$num_keyboard = numKeyBoardView;
    }

    @Override
    public final void onClick(View view) {
        NumKeyBoardView keyboard = this.$num_keyboard;
        // Any value other than 0 makes this the delete key.
        if (this.$initialized != 0) {
            // Delete key: removes the character in front of the cursor.
            OnNumKeyListener listener = keyboard.listener;
            if (listener != null) {
                NumPwdTextView pwdView = (NumPwdTextView) listener;
                // The logged value is cursor minus 1, written before any check.
                KeepAliveHelper.logWithCode(pwdView.cursor - 1, "remove range ", "MicroMsg.Kids.NumPwdTextView");
                if (pwdView.password.length() != 0) {
                    int cursor = pwdView.cursor;
                    // An empty password or a cursor at 0 leaves everything unchanged.
                    if (cursor > 0) {
                        String password = pwdView.password;
                        int start = cursor - 1;
                        if (cursor < start) {
                            StringBuilder builder = app.text.StringBuilders.create("End index (", cursor,
                                    ") is less than start index (", start, ").");
                            throw new IndexOutOfBoundsException(builder.toString());
                        }
                        CharSequence sequence;
                        if (cursor == start) {
                            sequence = password.subSequence(0, password.length());
                        } else {
                            // Example: password "1234" with cursor 2 gives start 1, then "1" plus
                            // "34" makes "134", and the cursor drops to 1.
                            StringBuilder builder = new StringBuilder(password.length() - (cursor - start));
                            builder.append(password, 0, start);
                            builder.append(password, cursor, password.length());
                            sequence = builder;
                        }
                        pwdView.password = sequence.toString();
                        // The displayed text is replaced with the mask for the new length.
                        pwdView.setText(PasswordMask.forLength(pwdView.password.length()));
                        pwdView.cursor--;
                    }
                }
            }
            return;
        }
        Log.a("MicroMsg.Kids.NumKeyBoardView", "onclick", null);
        // The key index is stored as the view tag.
        Integer index = (Integer) (view != null ? view.getTag(2131362273) : null);
        // A null view or a view without an index tag is ignored.
        if (index != null) {
            int position = index;
            OnNumKeyListener listener = keyboard.listener;
            if (listener != null) {
                // The tag indexes the keyboard's keys list, whose entries are expected to be
                // Character values.
                Object key = keyboard.keys.get(position);
                NumPwdTextView pwdView = (NumPwdTextView) listener;
                char keyChar = (Character) key;
                Log.f("MicroMsg.Kids.NumPwdTextView", "add key", null);
                // Once the password reaches maxLength, further key presses are ignored.
                if (pwdView.password.length() < pwdView.maxLength) {
                    int cursor = pwdView.cursor;
                    // A cursor outside 0 to the password length fails with
                    // IndexOutOfBoundsException.
                    if (cursor < 0 || cursor > pwdView.password.length()) {
                        throw new IndexOutOfBoundsException(KeepAliveHelper.insertString("size: ",
                                pwdView.password.length(), pwdView.cursor, " cursor: "));
                    }
                    int newCursor;
                    // Example: "12" with cursor 2 appends 5 to make "125" with cursor 3; with
                    // cursor 1 the result is "1" plus "5" plus "2", which is "152", with cursor 2.
                    if (pwdView.cursor == pwdView.password.length()) {
                        pwdView.password = pwdView.password + keyChar;
                        newCursor = pwdView.password.length();
                    } else {
                        String head = pwdView.password.substring(0, pwdView.cursor);
                        String password = pwdView.password;
                        String tail = password.substring(pwdView.cursor, password.length());
                        pwdView.password = head + keyChar + tail;
                        newCursor = pwdView.cursor + 1;
                    }
                    pwdView.cursor = newCursor;
                    pwdView.setText(PasswordMask.forLength(pwdView.password.length()));
                }
            }
        }
    }
}
