package com.tencent.wechatkids.ui.album;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import stubs.alita.AlitaServer;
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

    /** A received animated picture not yet on the watch is drawn once its download is done. */
    @Test
    public void showsAnimatedPictureOnceDownloaded() throws Exception {
        LayerB.device();
        LayerB.startSdk();
        String me = LayerB.bindWatch();
        java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", gif);
        AlitaServer.get().sendImage("wxid_dad", me, gif.toByteArray());
        LayerB.idle();
        long id = AlitaServer.get().messagesOf(me, "wxid_dad").get(0).getMsgid();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class).putExtra("exr_chosen", "").putExtra("exr_msg_id", id);
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, in).setup().get();
        // the animated view is the one the stub inflates, the picture with no id of its own
        LayerB.until(() -> big.findViewById(com.tencent.wechatkids.R.id.view_photo_gif_view) == null);
        LayerB.idle();
        ViewGroup frame = (ViewGroup) big.findViewById(com.tencent.wechatkids.R.id.view_loading_loading).getParent();
        ImageView gifView = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getId() == View.NO_ID) gifView = (ImageView) frame.getChildAt(i);
        }
        assertNotNull(gifView.getDrawable());
    }

    /** A shown picture stays when another message's animated picture is downloaded meanwhile. */
    @Test
    public void keepsPictureWhenAnotherMessageUpdates() throws Exception {
        LayerB.device();
        LayerB.startSdk();
        String me = LayerB.bindWatch();
        File pic = File.createTempFile("big", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
        java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", gif);
        AlitaServer.get().sendImage("wxid_dad", me, java.nio.file.Files.readAllBytes(pic.toPath()));
        AlitaServer.get().sendImage("wxid_dad", me, gif.toByteArray());
        LayerB.idle();
        java.util.List<com.tencent.wechat.alita.proto.entity.AlitaMessageEntity.Message> got = AlitaServer.get().messagesOf(me, "wxid_dad");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class).putExtra("exr_chosen", pic.getPath()).putExtra("exr_msg_id", got.get(0).getMsgid());
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, in).setup().get();
        // the other picture downloads in a second big image screen
        Intent in2 = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class).putExtra("exr_chosen", "").putExtra("exr_msg_id", got.get(1).getMsgid());
        BigImageActivity second = Robolectric.buildActivity(BigImageActivity.class, in2).setup().get();
        LayerB.until(() -> second.findViewById(com.tencent.wechatkids.R.id.view_photo_gif_view) == null);
        LayerB.idle();
        assertNotNull(big.findViewById(com.tencent.wechatkids.R.id.view_photo_gif_view));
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
