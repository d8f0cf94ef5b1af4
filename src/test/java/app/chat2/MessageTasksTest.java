package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.OrderType;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity.Message;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;

import io.reactivex.Single;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.alita.AlitaServer;

/** The tasks behind the chat screen: message list, text, emoji and voice sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class MessageTasksTest {
    private String watch;
    private final AlitaServer server = AlitaServer.get();

    @Before
    public void setUp() {
        LayerB.device();
        LayerB.startSdk();
        watch = LayerB.bindWatch();
    }

    @Test
    public void listsAndSendsMessages() {
        server.sendText("wxid_dad", watch, "hello watch");
        LayerB.idle();
        List<?> list = (List<?>) Single.create(new MessageListTask("wxid_dad", 0, 20, OrderType.kOrderTypeAsc)).blockingGet();
        assertEquals("hello watch", ((Message) list.get(list.size() - 1)).getContent());

        Single.create(new MessageSendTask(1, "wxid_dad", "hi dad")).blockingGet();
        Single.create(new MessageSendTask(0, "wxid_dad", "md5-of-smile")).blockingGet();
        LayerB.idle();
        List<Message> dad = server.messagesOf("wxid_dad", watch);
        assertEquals(AlitaServer.TYPE_TEXT, dad.get(dad.size() - 2).getMsgType());
        assertEquals("hi dad", dad.get(dad.size() - 2).getContent());
        assertEquals(AlitaServer.TYPE_EMOJI, dad.get(dad.size() - 1).getMsgType());
    }

    @Test
    public void sendsVoiceFileAndRefusesMissingOne() throws Exception {
        File voice = File.createTempFile("voice", ".silk");
        Files.write(voice.toPath(), new byte[]{2, 35, 33, 83, 73, 76, 75, 95, 86, 51, 1, 2, 3});
        AtomicReference<Object> done = new AtomicReference<>();
        Single.create(new VoiceSendTask(voice.getPath(), 2, 2000, "wxid_dad")).subscribe(done::set, done::set);
        LayerB.idle();
        List<Message> dad = server.messagesOf("wxid_dad", watch);
        assertEquals(AlitaServer.TYPE_VOICE, dad.get(dad.size() - 1).getMsgType());
        assertEquals(Boolean.FALSE,
                Single.create(new VoiceSendTask(voice.getPath() + ".gone", 2, 2000, "wxid_dad")).blockingGet());
        assertNotNull(done.get());
        assertFalse(done.get() instanceof Throwable);
    }
}
