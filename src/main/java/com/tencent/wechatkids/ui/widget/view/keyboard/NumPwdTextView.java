package com.tencent.wechatkids.ui.widget.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import keyboard.OnNumKeyListener;

/**
 * Shows a typed number password masked; the number keyboard (NumKeyBoardView) edits password at
 * cursor, up to maxLength digits.
 */
public class NumPwdTextView extends AppCompatTextView implements OnNumKeyListener {
    public String password = "";
    public int cursor;
    public int maxLength = 6;

    public NumPwdTextView(Context context) {
        super(context);
    }

    public NumPwdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumPwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
