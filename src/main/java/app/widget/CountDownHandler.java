/*
 * Main-thread Handler that drives a recording CountDownTextView from messages. what 2 counts one
 * second down and updates the text and the VoicePopWidget's countdown view; what 3 ends the count
 * by showing the total, cancelling the view's timer and task, and resetting the record button. The
 * view is held weakly, so pending messages do not keep it alive, and each step re-reads the
 * reference and skips its work once the view is gone. The view's countdown listener is assumed to
 * be a VoicePopWidget; any other type makes the casts throw ClassCastException.
 */
package app.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.message2.VoicePopWidget;

import app.util2.AndroidUtils;

import com.tencent.wechatkids.ui.widget.view.CountDownTextView;
import com.tencent.wechatkids.ui.widget.view.button.PressingRecordButton;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音过程时间计数
 */
public final class CountDownHandler
extends Handler {
    public final WeakReference viewRef;

    /**
     *
     * @param countDownTextView 计时器视图
     */
    public CountDownHandler(final CountDownTextView countDownTextView) {
        // Bound to the main looper, so messages sent from any thread are handled on the UI thread,
        // where the views may be touched.
        super(Looper.getMainLooper());
        AndroidUtils.requireNonNullNamed(countDownTextView, "countDownTextView");
        this.viewRef = new WeakReference(countDownTextView);
    }

    /**
     * 消息接收和处理.
     * @param msg 消息.
     */
    @Override
    public final void handleMessage(final Message msg) {
        AndroidUtils.requireNonNullNamed(msg, "msg");
        super.handleMessage(msg);

        switch (msg.what) {
            // 计时完成
            case 3:
                final CountDownTextView tv = (CountDownTextView) viewRef.get();
                if (tv != null) {
                    ((TextView)tv).setText(String.valueOf(tv.totalSeconds));
                    if (tv.timer != null) {
                        // 取消定时器
                        final Timer timer = tv.timer;
                        timer.cancel();
                    }
                    if (tv.countDownTask != null) {
                        // 取消定时任务
                        final TimerTask task = tv.countDownTask;
                        task.cancel();
                    }
                }

                // 计时结束, 通知录音按钮
                final CountDownTextView tv_2 = (CountDownTextView) viewRef.get();
                if (tv_2 != null) {
                    CountDownListener listener = tv_2.getCountDownListener();
                    if (listener != null) {
                        // 回调通知
                        VoicePopWidget popWidget = (VoicePopWidget) listener;
                        PressingRecordButton recordButton = popWidget.recordButton;
                        if (recordButton != null) {
                            recordButton.resetToIdle();
                        }
                    }
                }
                break;
            // 刷新计时数字
            case 2:
                final CountDownTextView tv_3 = (CountDownTextView) viewRef.get();
                if (tv_3 != null) {
                    // The count drops on every tick even while the view is hidden, so it keeps
                    // advancing out of sight.
                    tv_3.remainingSeconds--;
                    // 可见时, 或有监听且剩余不超过 10s 时, 显示新值
                    if (((View)tv_3).getVisibility() == View.VISIBLE || tv_3.remainingSeconds <=
                        (tv_3.countDownListener != null ? 10 : 0)) {
                        // Example: with a listener, a hidden view at 8 seconds is updated because
                        // 8 <= 10, while one at 25 is not; without a listener, a hidden view
                        // updates only at 0 or below.
                        final TextView textView = (TextView) tv_3;
                        textView.setText(String.valueOf(tv_3.remainingSeconds));
                    }
                    // 回调计时更新
                    CountDownListener listener_2 = tv_3.countDownListener;
                    if (listener_2 != null) {
                        final int mRemainingSeconds = tv_3.remainingSeconds;
                        VoicePopWidget voicePopWidget = (VoicePopWidget) listener_2;
                        if (mRemainingSeconds <= 10) {
                            // 剩余 10s 内显示倒计时视图, 文字不同才更新
                            final CountDownTextView countDownView = voicePopWidget.countDownView;
                            // This block runs only while the widget's countdown view is hidden, so
                            // it seeds the number and reveals the view the first time the
                            // remaining time reaches 10 seconds or less; later ticks skip it.
                            if (((View)countDownView).getVisibility() != View.VISIBLE) {
                                final int mRemainingSeconds_2 = tv_3.remainingSeconds;
                                if (!AndroidUtils.objectsEqual(((AppCompatTextView)countDownView).getText(),
                                                  String.valueOf(mRemainingSeconds_2))) {
                                    ((TextView)countDownView).setText(String.valueOf(mRemainingSeconds_2));
                                }
                                ((View)countDownView).setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
                break;
            // Other message codes are ignored.
            default: break;
        }
    }
}
