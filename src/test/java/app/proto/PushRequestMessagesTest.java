package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.Test;

/** The push (un)registration body that the older layer sends through ExtensionManager.sendRequest. */
public class PushRequestMessagesTest {

    private static DeviceInfo baseRequest(boolean complete) {
        DeviceInfoMessageBuilder builder = DeviceInfo.DEFAULT_INSTANCE.toBuilder();
        builder.setUin(7);
        if (complete) {
            builder.setClientVersion(0x27001234);
        }
        return builder.buildPartial();
    }

    @Test
    public void unregisterBodyParsesBackToTheSameMessage() throws InvalidProtocolBufferException {
        ItemDetailMessageBuilder builder = TokenMessage.DEFAULT_INSTANCE.toBuilder();
        builder.setToken("push-token");
        builder.setStatus(0);
        builder.setBaseRequest(baseRequest(true));
        TokenMessage sent = builder.build();

        TokenMessage received = (TokenMessage) TokenMessage.PARSER.parseFrom(sent.toByteArray());

        assertEquals(sent, received);
        assertEquals("push-token", received.getToken());
        assertEquals(7, received.getDetails().uin_);
        assertEquals(0x27001234, received.getDetails().clientVersion_);
    }

    @Test
    public void baseRequestWithoutItsRequiredFieldsIsRefused() {
        ItemDetailMessageBuilder builder = TokenMessage.DEFAULT_INSTANCE.toBuilder();
        builder.setToken("push-token");
        builder.setBaseRequest(baseRequest(false));
        assertFalse(builder.buildPartial().isInitialized());
        try {
            builder.build();
            throw new AssertionError("build() must refuse a base request without its client version");
        } catch (com.google.protobuf.UninitializedMessageException expected) {
            assertTrue(true);
        }
    }
}
