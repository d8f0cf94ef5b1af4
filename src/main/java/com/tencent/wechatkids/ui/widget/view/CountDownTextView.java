package com.tencent.wechatkids.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

import app.widget.CountDownHandler;
import app.widget.CountDownListener;

/**
 * Shows the seconds left of a recording. A timer task counts remainingSeconds down from
 * totalSeconds through handler (message 2 each second, message 3 when it ends), and the listener
 * hears of it.
 */
public class CountDownTextView extends AppCompatTextView {
    public int totalSeconds;
    public int remainingSeconds;
    public Timer timer;
    public TimerTask countDownTask;
    public CountDownListener countDownListener;
    public final CountDownHandler handler = new CountDownHandler(this);

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountDownListener getCountDownListener() {
        return countDownListener;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.countDownListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A countdown does not outlive its view.
        if (timer != null) {
            timer.cancel();
        }
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
