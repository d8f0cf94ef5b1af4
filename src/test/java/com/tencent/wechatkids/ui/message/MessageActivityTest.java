package com.tencent.wechatkids.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import voice.RecordEvent;

// The chat screen's class loads the voice codec library; in an instrumented package that load is a no-op.
@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH, instrumentedPackages = "com.tencent.wechatkids.ui.message")
public class MessageActivityTest {

    private static MessageActivity open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("exr_username", "wxid_dad");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, in).setup().get();
        LayerB.until(() -> !a.rvAdapter.items.isEmpty());
        return a;
    }

    /** The chat opens on the conversation and lists its messages; the voice pop waits for a recording. */
    @Test
    public void chatOpensWithItsMessages() {
        LayerB.device();
        LayerB.startSdk();
        String watch = LayerB.bindWatch();
        AlitaServer.get().sendText("wxid_dad", watch, "hello");
        MessageActivity a = open();
        LayerB.idle();
        assertFalse(a.isFinishing());
        assertEquals("hello", a.rvAdapter.items.get(a.rvAdapter.items.size() - 1).getContent());
        assertTrue(a.rvMessage.getChildCount() > 1);
        assertEquals(View.INVISIBLE, a.voicePopWidget.countDownView.getVisibility());
    }

    /** A finished recording is sent to the conversation as a voice message. */
    @Test
    public void recordingIsSent() throws Exception {
        LayerB.device();
        LayerB.startSdk();
        String watch = LayerB.bindWatch();
        AlitaServer.get().sendText("wxid_dad", watch, "hello");
        MessageActivity a = open();
        File voice = File.createTempFile("voice", ".amr");
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0});
        a.onRecordSend(new RecordEvent(2, 4, 1500, voice.getPath()));
        LayerB.until(() -> AlitaServer.get().messagesOf("wxid_dad", watch).size() > 1);
        assertEquals(AlitaServer.TYPE_VOICE, AlitaServer.get().messagesOf("wxid_dad", watch).get(1).getMsgType());
    }
}
