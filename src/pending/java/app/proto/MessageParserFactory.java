package app.proto;

import com.google.protobuf.c3_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t_2;

/**
 * One parser class serves many message types, and messageType chooses which constructor runs.
 * Request2.PARSER passes 11.
 */
public final class MessageParserFactory extends com.google.protobuf.f_2 {
    public final int messageType;

    public MessageParserFactory(int messageType) {
        this.messageType = messageType;
    }

    public Object parsePartialFrom(t_2 input, c3_2 extensionRegistry) throws t4_2 {
        switch (messageType) {
            case 0:
                return new TokenMessage(input, extensionRegistry);
            case 1:
                return new Request(input, extensionRegistry);
            case 2:
                return new RequestMessage(input, extensionRegistry);
            case 3:
                return new Response(input, extensionRegistry);
            case 4:
                return new SubmitRequest(input, extensionRegistry);
            case 5:
                return new WrapperMessage(input, extensionRegistry);
            case 6:
                return new GeoFix(input, extensionRegistry);
            case 7:
                return new Envelope(input, extensionRegistry);
            case 8:
                return new Envelope2(input, extensionRegistry);
            case 9:
                return new LoginRequest(input, extensionRegistry);
            case 10:
                return new Notice(input, extensionRegistry);
            case 11:
                return new Request2(input, extensionRegistry);
            case 12:
                return new ContainerMessage(input, extensionRegistry);
            // Any value not listed, including negatives, builds a Record. An unmatched number
            // therefore parses into that type without an error from this switch.
            default:
                return new Record(input, extensionRegistry);
        }
    }
}
