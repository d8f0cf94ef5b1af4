package com.tencent.wechatkids.ui.setting;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.media3.PathManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class SettingMyQrcodeActivityTest {

    /** The screen shows the QR card of the account logged in: the image file the SDK names for it. */
    @Test
    public void showsTheQrCodeOfTheLoggedInAccount() {
        LayerB.device();
        LayerB.startSdk();
        String me = LayerB.bindWatch();
        SettingMyQrcodeActivity a = Robolectric.buildActivity(SettingMyQrcodeActivity.class).setup().get();
        ImageView iv = (ImageView) a.qrcodeImageView.getValue();
        // Nothing shows until the SDK answers with the card's file, then the placeholder until the file is loaded.
        String png = new File(PathManager.wechatPath, "qrcode/" + me + ".png").getPath();
        LayerB.until(() -> BitmapFactory.decodeFile(png) != null);
        String file = qr(BitmapFactory.decodeFile(png));
        LayerB.until(() -> iv.getDrawable() instanceof BitmapDrawable && file.equals(qr(((BitmapDrawable) iv.getDrawable()).getBitmap())));
        assertEquals(file, qr(((BitmapDrawable) iv.getDrawable()).getBitmap()));
    }

    /** The content of the QR code in the picture, or null. */
    private static String qr(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
