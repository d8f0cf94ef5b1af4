// Stand-in for the media SDK's recording countdown (part of its sight capture screen), which is not
// available here: countdownText shows the whole seconds left of totalMs; tickRunnable draws the
// current value and, while time is left, ticks again a second later. Only what the app's click
// dispatcher uses.
package com.tencent.mm.plugin.mmsight.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.plugin.mmsight.model.SightTicker;

public class SightCountdownView extends RelativeLayout {
    public long elapsed;
    public long totalMs;
    public View hintView;
    public TextView countdownText;
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0L, totalMs - elapsed);
            if (countdownText != null) {
                countdownText.setText(String.valueOf((left + 999L) / 1000L));
            }
            if (left > 0L) {
                elapsed += 1000L;
                ticker.postTick(1000L);
            }
        }
    };
    public final SightTicker ticker = new SightTicker(tickRunnable);

    public SightCountdownView(Context context) {
        this(context, null);
    }

    public SightCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintView = new View(context);
        countdownText = new TextView(context);
        addView(hintView);
        addView(countdownText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
