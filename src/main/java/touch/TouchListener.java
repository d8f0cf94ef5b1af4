package touch;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.wechatkids.ui.voip.VoipBigIconButton;
import com.tencent.wechatkids.ui.voip.VoipSmallIconButton;

/**
 * Shows a call button's pressed look while a finger is down on its icon and its normal look
 * again on release or cancel; kind 2 is a VoipBigIconButton (icon and background), kind 3 a
 * VoipSmallIconButton (icon only). It never consumes the touch, so the icon's click still fires.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object button;

    public TouchListener(int kind, Object button) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        boolean pressed;
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = false;
        } else {
            return false;
        }
        if (kind == 2) {
            VoipBigIconButton big = (VoipBigIconButton) button;
            big.bigIconButton.setImageDrawable(pressed ? big.pressedIconDrawable : big.iconDrawable);
            big.bigIconButton.setBackgroundDrawable(pressed ? big.pressedIconBackground : big.iconBackground);
        } else {
            VoipSmallIconButton small = (VoipSmallIconButton) button;
            if (small.pressedIconDrawable != null) {
                small.smallIconButton.setImageDrawable(pressed ? small.pressedIconDrawable : small.iconDrawable);
            }
        }
        return false;
    }
}
