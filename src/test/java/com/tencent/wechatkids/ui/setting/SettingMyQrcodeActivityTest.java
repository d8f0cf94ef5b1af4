package com.tencent.wechatkids.ui.setting;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class SettingMyQrcodeActivityTest {

    /** The screen shows the QR card of the account logged in (the SDK answers its image file). */
    @Test
    public void showsTheQrCodeOfTheLoggedInAccount() throws Exception {
        LayerB.device();
        LayerB.startSdk();
        String me = LayerB.bindWatch();
        SettingMyQrcodeActivity a = Robolectric.buildActivity(SettingMyQrcodeActivity.class).setup().get();
        ImageView iv = (ImageView) a.qrcodeImageView.getValue();
        LayerB.until(() -> iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() > 100);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        assertEquals("alita://contact/" + me, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
