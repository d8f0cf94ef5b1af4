/*
 * Sets the pay screen's name TextView on each global layout pass, writing the nickname followed by
 * the bound user's username in parentheses. It measures the text with a StaticLayout built for the
 * view's content width. When the text needs more than two lines, it keeps dropping one code point
 * from the end of the nickname and inserting "..." before the suffix until the layout fits. The
 * final text goes through the emoji-span helper at a 17dp size.
 */
package app.notify;

import android.text.StaticLayout;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.pay.PayActivity;

import app.chat2.AlitaInstance;
import app.network.DensityUtils;
import app.rx.RxRuntime;
import app.support.AppUtils;
import ui.BitmapUtil;

public final class PayNicknameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final PayActivity activity;
    public final String nickname;
    
    public PayNicknameLayoutListener(final PayActivity activity, final String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }
    
    @Override
    public final void onGlobalLayout() {
        final PayActivity activity = this.activity;
        final String nickname = this.nickname;
        // The 17dp value is converted to pixels and used only as the emoji span size, not as the
        // view's text size.
        final int textSize = DensityUtils.dpToPx(RxRuntime.getAppContext(), 17.0f);
        final TextView tvShowname = activity.tvShowname;
        final String wxId = AlitaInstance.get().getWxcodepayManager().getInfo().getBindInfo().getUserInfo().getUsername();
        // This subtracts compound padding, which includes padding and any compound drawables, so
        // the measurement matches the width the text really has.
        final int availableWidth = tvShowname.getWidth() - tvShowname.getCompoundPaddingLeft() - tvShowname.getCompoundPaddingRight();
        Log.f("MicroMsg.Kids.PayActivity", "tvShowname width " + tvShowname.getWidth(), null);
        String s = nickname;
        final String suffixText = "(" + wxId + ")";
        String newName = s + suffixText;
        StaticLayout newLayout = PayActivity.createStaticLayout(tvShowname, availableWidth, newName);
        if (newLayout.getLineCount() > 2) {
            // Drop code points from the end of the nickname until the text fits in two lines
            int pointCount = s.codePointCount(0, s.length());
            // The pre-decrement makes the first try already one code point shorter; with a 5-point
            // nickname the tries keep 4, 3, 2, 1 and then 0 points.
            while (--pointCount >= 0) {
                Log.f("MicroMsg.Kids.PayActivity", "pointCount " + pointCount + ", " + s, null);
                // The nickname shrinks cumulatively, so each pass removes exactly one more code
                // point from the end.
                s = BitmapUtil.truncateCodePoints(s, pointCount, false);
                newName = s + "..." + suffixText;
                newLayout = PayActivity.createStaticLayout(tvShowname, availableWidth, newName);
                Log.f("MicroMsg.Kids.PayActivity", "newname " + newName, null);
                Log.f("MicroMsg.Kids.PayActivity", "lineCount " + newLayout.getLineCount(), null);
                if (newLayout.getLineCount() <= 2) {
                    break;
                }
            }
            // This rebuilds the same string as the last newName; if no length fits, the zero-point
            // attempt is what gets shown.
            s = s + "..." + suffixText;
        }
        else {
            Log.f("MicroMsg.Kids.PayActivity", "no need to substr " + newLayout.getLineCount() + " " + newName, null);
            s = newName;
        }
        final TextView view = activity.tvShowname;
        AppUtils.getInstance();
        view.setText(AppUtils.applyEmojiSpans(s, textSize));
    }
}
