/*
 * Callback with two behaviours selected by kind. Kind 0 takes an array of bitmaps and shows the
 * first in the QR view and the second in the bar-code view. Any other kind takes a pay code, and
 * only when its code string differs from the activity's stored one does it store the new code and
 * ask the activity to load its bitmap. Both paths return Unit.INSTANCE.
 */
package app.notify;

import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;
import com.tencent.wechatkids.ui.pay.PayActivity;

import app.util2.AndroidUtils;
import collections.BaseCallback;
import kotlin.Unit;
public final class PayResultHandler extends BaseCallback implements Function1
{
    public final int kind;
    public final PayActivity payActivity;
    
    public PayResultHandler(final PayActivity payActivity, final int kind) {
        super();
        this.kind = kind;
        this.payActivity = payActivity;
    }
    
    @Override
    public final Object invoke(final Object o) {
        // Kind values other than 0, whatever they are, take the pay-code path.
        switch (this.kind) {
            default: {
                return this.updatePayCode(o);
            }
            case 0: {
                return this.showCodeBitmaps(o);
            }
        }
    }
    
    private Object updatePayCode(final Object o) {
        final AlitaWxcodepayEntity.WxcodepayPayCode payCode = (AlitaWxcodepayEntity.WxcodepayPayCode)o;
        final PayActivity payActivity = this.payActivity;
        final AlitaWxcodepayEntity.WxcodepayPayCode current = payActivity.currentPayCode;
        // When no code is stored yet, null is compared with the new code string.
        if (AndroidUtils.objectsEqual(current != null ? current.getPayCode() : null, payCode.getPayCode())) {
            Log.f("MicroMsg.Kids.PayActivity", "code not change " + payCode, null);
        }
        else {
            // The new code is stored before loadCodeBitmap runs, so a repeat of the same code
            // during loading is treated as unchanged.
            payActivity.currentPayCode = payCode;
            payActivity.loadCodeBitmap(payCode);
        }
        return Unit.INSTANCE;
    }
    
    private Object showCodeBitmaps(final Object o) {
        // The array must have at least two elements, because index 1 is read even when index 0 is
        // null. A null entry leaves that view's current image in place.
        final Bitmap[] bitmaps = (Bitmap[])o;
        if (bitmaps[0] != null) {
            final Bitmap cur = bitmaps[0];
            final PayActivity payActivity = this.payActivity;
            final ImageView ivQR = payActivity.ivQR;
            if (ivQR != null) {
                ivQR.setImageBitmap(cur);
            }
            else {
                // When the view field was never set, the field name goes to throwNotInitialized
                // and the bitmap is not shown.
                AndroidUtils.throwNotInitialized("ivQR");
            }
        }
        if (bitmaps[1] != null) {
            final Bitmap cur3 = bitmaps[1];
            final PayActivity payActivity3 = this.payActivity;
            final ImageView ivBar = payActivity3.ivBar;
            if (ivBar != null) {
                ivBar.setImageBitmap(cur3);
            }
            else {
                AndroidUtils.throwNotInitialized("ivBar");
            }
        }
        return Unit.INSTANCE;
    }
}
