package pwd;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.wechatkids.ui.widget.view.keyboard.NumKeyBoardView;

/**
 * The number-password popup of the older version's tips screen: the password text, the number
 * keyboard that types into it and the window that holds both. The screen that builds it fills the
 * three parts in.
 */
public final class NumPwdView {
    /** What the screen built it with (TipsActivity passes 16). */
    public final int flags;
    public TextView pwdText;
    public NumKeyBoardView keyboard;
    public PopupWindow popup;

    public NumPwdView(int flags) {
        this.flags = flags;
    }
}
