package com.tencent.wechatkids.ui.stt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class SttActivityTest {

    /** Speech the server can't recognise comes back as a failed result: OK sends nothing, cancel closes the screen. */
    @Test
    public void unrecognisedSpeechIsNotSent() throws Exception {
        LayerB.device();
        LayerB.startSdk();
        String watch = LayerB.bindWatch();
        File pcm = File.createTempFile("stt", ".pcm");
        Files.write(pcm.toPath(), new byte[3200]);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SttActivity.class)
                .putExtra("exr_action", 1).putExtra("extr_media_path", pcm.getPath()).putExtra("exr_username", "wxid_dad");
        SttActivity a = Robolectric.buildActivity(SttActivity.class, in).setup().get();
        LayerB.idle();
        assertEquals(a.taskId, a.lastResult.taskId);
        assertTrue(a.lastResult.errorCode != 0);
        LayerB.tap(a, a.findViewById(com.tencent.wechatkids.R.id.stt_btn_ok));
        LayerB.idle();
        assertFalse(a.isFinishing());
        assertEquals(0, AlitaServer.get().messagesOf("wxid_dad", watch).size());
        LayerB.tap(a, a.findViewById(com.tencent.wechatkids.R.id.stt_btn_cancel));
        assertTrue(a.isFinishing());
    }

    /** Without a recording the screen closes at once. */
    @Test
    public void noRecordingCloses() {
        LayerB.device();
        SttActivity a = Robolectric.buildActivity(SttActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }
}
