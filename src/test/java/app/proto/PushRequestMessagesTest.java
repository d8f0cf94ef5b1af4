package app.proto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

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
    public void baseRequestWithoutItsRequiredFieldsIsRefused() {
        ItemDetailMessageBuilder builder = TokenMessage.DEFAULT_INSTANCE.toBuilder();
        builder.setToken("push-token");
        builder.setBaseRequest(baseRequest(false));
        assertFalse(builder.buildPartial().isInitialized());
        assertThrows(com.google.protobuf.UninitializedMessageException.class, builder::build);
    }
}
