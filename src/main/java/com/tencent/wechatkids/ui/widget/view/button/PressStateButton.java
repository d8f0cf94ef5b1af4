package com.tencent.wechatkids.ui.widget.view.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button that dims while it is pressed or disabled. */
public class PressStateButton extends AppCompatButton {
    public PressStateButton(Context context) {
        super(context);
    }

    public PressStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() || !isEnabled() ? 0.6f : 1.0f);
    }
}
