/*
 * One parser class serves many message types: the int fixed at construction selects which
 * message's stream-reading constructor parsePartialFrom calls. Each message class holds an
 * instance built with its own number, such as 11 for Request2 and 29 for Envelope3. The selected
 * constructor does all the tag-by-tag reading, and the parse methods inherited from AbstractParser
 * build on the possibly partial result returned here.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedInputStream;

public final class MessageParserFactory extends com.google.protobuf.AbstractParser {
    /**
     * Fixed for the life of the instance, so one parser always yields the same message class.
     */
    public final int messageType;

    public MessageParserFactory(int messageType) {
        this.messageType = messageType;
    }

    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Any number without its own case, such as 13 or -1, falls through to Record.
        switch (messageType) {
            case 0:
                return new TokenMessage(input, extensionRegistry);
            case 1:
                return new LocationReport(input, extensionRegistry);
            case 2:
                return new Request(input, extensionRegistry);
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
            case 25:
                return new DeviceInfo(input, extensionRegistry);
            case 26:
                return new Response2(input, extensionRegistry);
            case 27:
                return new Label(input, extensionRegistry);
            case 28:
                return new Session(input, extensionRegistry);
            case 29:
                return new Envelope3(input, extensionRegistry);
            default:
                return new Record(input, extensionRegistry);
        }
    }
}
