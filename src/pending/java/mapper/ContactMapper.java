package mapper;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import androidx.activity.ComponentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.util.AppHelpers;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import request.PermissionTask;

/**
 * One-shot jobs of the older screens run as a Single (`Single.create(new ContactMapper(target,
 * kind, arg))`); kind picks the job:
 * 3 asks the activity `target` for the runtime permissions in `arg` (a PermissionResult),
 * 8 draws the wallet pay code `arg` as a QR code and a bar code (Bitmap[]{qr, bar}) for the pay
 * screen `target`.
 */
public final class ContactMapper implements SingleOnSubscribe<Object> {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ContactMapper(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribe(SingleEmitter<Object> emitter) throws Exception {
        switch (kind) {
            case 3:
                new PermissionTask((ComponentActivity) target, 3, (List<String>) arg)
                        .subscribe((SingleEmitter) emitter);
                return;
            case 8: {
                String code = ((AlitaWxcodepayEntity.WxcodepayPayCode) arg).getPayCode();
                DisplayMetrics metrics = ((ComponentActivity) target).getResources().getDisplayMetrics();
                int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 7 / 10;
                Bitmap qr = draw(code, BarcodeFormat.QR_CODE, side, side);
                Bitmap bar = draw(code, BarcodeFormat.CODE_128, metrics.widthPixels * 9 / 10, side / 3);
                emitter.onSuccess(new Bitmap[]{qr, bar});
                return;
            }
            default:
                // The other kinds' jobs are not known here (see the part's report); they fail
                // instead of pretending to succeed.
                emitter.onError(new UnsupportedOperationException("ContactMapper kind " + kind));
        }
    }

    private static Bitmap draw(String content, BarcodeFormat format, int width, int height) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = AppHelpers.encodeQrCode(content, format, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
