/*
 * Steps through an int array on a TextView using a Ticker. start stops any earlier run, resets
 * index to 0, keeps the view and array, then schedules the ticker at 500. stop cancels the
 * ticker's pending message, marks it cancelled and drops the view.
 */
package app.voip;

import android.widget.TextView;

import app.media2.DispatchTask;
import app.support2.Ticker;

public final class DynamicTextWrap {
    public int index;
    public int[] indices;
    public Ticker ticker = new Ticker(new DispatchTask(13, this), true);
    public TextView textView;

    public final void start(TextView textView, int[] iArr) {
        if (textView != null) {
            stop();
            this.index = 0;
            this.indices = iArr;
            this.textView = textView;
            Ticker ticker = this.ticker;
            // The ticker is null once VoipBaseFragment.releaseTextWrap has run, so start then only
            // stores its arguments.
            if (ticker != null) {
                ticker.schedule(500);
                return;
            }
            return;
        }
        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.DynamicTextWrap", "textList or tv is null", null);
    }

    public final void stop() {
        Ticker ticker = this.ticker;
        if (ticker != null) {
            ticker.cancel(ticker.messageWhat);
            ticker.cancelled = true;
        }
        this.textView = null;
    }
}
