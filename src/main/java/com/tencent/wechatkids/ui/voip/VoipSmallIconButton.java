/*
 * A smaller variant of the icon-plus-caption button that reads only the icon, pressed icon and tip
 * from the VoipButton attributes. It sets no background, and it does not fall back to the normal
 * icon when no pressed icon is set. It also keeps the caption visible when there is no tip
 * resource. Enabling and click listeners go to the inner views, as in the big button.
 */
package com.tencent.wechatkids.ui.voip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.R;

import touch.TouchListener;

public class VoipSmallIconButton extends FrameLayout {
    public final ImageView smallIconButton;
    public final TextView smallIconText;
    public final Drawable iconDrawable;
    public final Drawable pressedIconDrawable;

    public VoipSmallIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_voip_small_icon_button, this);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VoipButton, 0, 0);
        int stringResId;
        String tipString;
        try {
            iconDrawable = a.getDrawable(R.styleable.VoipButton_iconRes);
            // No fallback is applied, so this stays null when iconResPressed is unset.
            pressedIconDrawable = a.getDrawable(R.styleable.VoipButton_iconResPressed);
            // getString accepts either a literal or a resource reference, so a plain-text tip
            // still becomes the content description.
            tipString = a.getString(R.styleable.VoipButton_iconTip);
            // This is -1 when the tip is missing or not a resource reference; the caption then
            // keeps the layout's own text and stays visible.
            stringResId = a.getResourceId(R.styleable.VoipButton_iconTip, -1);
        } finally {
            a.recycle();
        }
        smallIconButton = findViewById(R.id.small_icon_button);
        smallIconButton.setImageDrawable(iconDrawable);
        smallIconButton.setOnTouchListener(new TouchListener(3, this));
        smallIconButton.setContentDescription(tipString);
        smallIconText = findViewById(R.id.small_icon_text);
        if (stringResId != -1) {
            smallIconText.setText(getContext().getString(stringResId));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        smallIconButton.setEnabled(enabled);
        smallIconText.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        smallIconButton.setOnClickListener(onClickListener);
    }
}
