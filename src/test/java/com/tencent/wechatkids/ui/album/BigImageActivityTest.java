package com.tencent.wechatkids.ui.album;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import zoom.ScaleImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class BigImageActivityTest {

    /** A still picture opened in the big image screen is drawn in its zoomable view. */
    @Test
    public void showsStillPicture() throws Exception {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
        File pic = File.createTempFile("big", ".png");
        Bitmap bm = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(pic)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class).putExtra("exr_chosen", pic.getPath());
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, in).setup().get();
        assertNotNull(find(big.getWindow().getDecorView()).getDrawable());
    }

    private static ScaleImageView find(View v) {
        if (v instanceof ScaleImageView) return (ScaleImageView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ScaleImageView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
