/*
 * A FrameLayout compound view that inflates an icon-plus-caption layout and configures it from the
 * VoipButton styled attributes: background, icon, a pressed variant of each, and a tip. The
 * constructor reads every attribute inside try/finally, so the TypedArray is recycled even if a
 * read throws. Only after that does it wire the inner ImageView and TextView. Enabling and click
 * listeners are passed down to the inner views instead of being kept by the frame.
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

public class VoipBigIconButton extends FrameLayout {
    public final ImageView bigIconButton;
    public final TextView bigIconText;
    public final Drawable iconDrawable;
    public final Drawable iconBackground;
    public final Drawable pressedIconDrawable;
    public final Drawable pressedIconBackground;

    public VoipBigIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children now, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_voip_big_icon_button, this);
        // With both defaults set to 0, values come only from attrs and the theme, so an unset
        // drawable reads back as null.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VoipButton, 0, 0);
        Drawable pressedBackground;
        Drawable pressedIcon;
        int resId;
        String tipString;
        try {
            iconBackground = a.getDrawable(R.styleable.VoipButton_iconBackground);
            pressedBackground = a.getDrawable(R.styleable.VoipButton_iconBackgroundPressed);
            iconDrawable = a.getDrawable(R.styleable.VoipButton_iconRes);
            pressedIcon = a.getDrawable(R.styleable.VoipButton_iconResPressed);
            // -1 marks "no tip resource" for the caption choice at the end; the next line reads
            // the same attribute with 0 as its absent value for the content description.
            resId = a.getResourceId(R.styleable.VoipButton_iconTip, -1);
            int tipResId = a.getResourceId(R.styleable.VoipButton_iconTip, 0);
            tipString = tipResId != 0 ? getContext().getString(tipResId) : null;
        } finally {
            a.recycle();
        }
        // 未设置按下状态时沿用普通状态的图片
        pressedIconBackground = pressedBackground == null ? iconBackground : pressedBackground;
        pressedIconDrawable = pressedIcon == null ? iconDrawable : pressedIcon;
        bigIconButton = findViewById(R.id.big_icon_button);
        bigIconButton.setBackgroundDrawable(iconBackground);
        bigIconButton.setImageDrawable(iconDrawable);
        bigIconButton.setOnTouchListener(new TouchListener(2, this));
        bigIconButton.setContentDescription(tipString);
        bigIconText = findViewById(R.id.big_icon_text);
        // With no tip resource the caption is set to GONE, so it takes no layout space.
        if (resId != -1) {
            bigIconText.setText(getContext().getString(resId));
        } else {
            bigIconText.setVisibility(GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        bigIconButton.setEnabled(enabled);
        bigIconText.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        bigIconButton.setOnClickListener(onClickListener);
    }
}
