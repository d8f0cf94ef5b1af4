package com.tencent.wechatkids.ui.widget.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import com.tencent.wechatkids.R;
import keyboard.NumKeyListener;
import keyboard.OnNumKeyListener;

/**
 * A number pad of three columns: the digits 1 to 9, then 0 and a delete key. Each digit key keeps
 * its index into keys as a tag (R.id.num_key_index); the keys go to listener.
 */
public class NumKeyBoardView extends GridLayout {
    public final List<Character> keys = Arrays.asList('1', '2', '3', '4', '5', '6', '7', '8', '9', '0');
    public OnNumKeyListener listener;

    public NumKeyBoardView(Context context) {
        this(context, null);
    }

    public NumKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColumnCount(3);
        for (int i = 0; i < keys.size(); i++) {
            if (i == 9) {
                // 0 sits in the middle of the last row.
                addView(key(""), cell());
            }
            TextView digit = key(String.valueOf(keys.get(i)));
            digit.setTag(R.id.num_key_index, i);
            digit.setOnClickListener(new NumKeyListener(this, 0));
            addView(digit, cell());
        }
        TextView delete = key("\u232B");
        delete.setOnClickListener(new NumKeyListener(this, 1));
        addView(delete, cell());
    }

    private TextView key(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20f);
        view.setTextColor(0xFFFFFFFF);
        view.setImportantForAccessibility(text.isEmpty() ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        return view;
    }

    private static LayoutParams cell() {
        LayoutParams params = new LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        params.height = 0;
        return params;
    }
}
