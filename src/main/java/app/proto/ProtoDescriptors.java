/*
 * Loads the QrCodeSchema file descriptor once, at class load, and builds from its first two
 * message types the descriptors and reflective accessor tables that Request, Response and
 * ResponseBuilder read.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public abstract class ProtoDescriptors {

    public static final Descriptors.Descriptor
            requestDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable
            requestFieldAccessorTable;


    public static final Descriptors.Descriptor
            responseDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable
            responseFieldAccessorTable;


    static {
        var file = app.proto.schema.QrCodeSchema.getDescriptor();
        // Messages are picked by position: index 0 becomes the request type and index 1 the
        // response type.
        requestDescriptor = (Descriptors.Descriptor) file.getMessageTypes().get(0);
        requestFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(requestDescriptor,
                new String[] { "BaseRequest", "", "ThirdToken", });
        responseDescriptor = (Descriptors.Descriptor) file.getMessageTypes().get(1);
        responseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(responseDescriptor,
                new String[] { "BaseResponse", "QRCode", });
    }
}
