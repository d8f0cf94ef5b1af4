/*
 * Looks up message descriptors by position in the schema file descriptor returned by
 * AuthSchema.getDescriptor() and pairs three of them with reflection accessor tables, all once,
 * when the class is initialized. Callers read the public static fields. The positions and the name
 * arrays must stay in step with the schema's message order and field order.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public abstract class AuthDescriptors {

    /**
     * Declared before the static block, so it is assigned first and the block can index into it.
     */
    public static final Descriptors.FileDescriptor DESCRIPTOR =
            app.proto.schema.AuthSchema.getDescriptor();
    public static final Descriptors.Descriptor stringMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable stringMessageTable;
    public static final Descriptors.Descriptor requestDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable requestTable;
    public static final Descriptors.Descriptor responseDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable responseTable;

    static {
        Descriptors.Descriptor firstMessageDescriptor = (Descriptors.Descriptor) DESCRIPTOR.getMessageTypes().get(0);
        Descriptors.FieldDescriptor[] firstMessageFields = new Descriptors.FieldDescriptor[firstMessageDescriptor.getFields().size()];
        Descriptors.OneofDescriptor[] firstMessageAccessors = new Descriptors.OneofDescriptor[firstMessageDescriptor.getOneofs().size()];
        stringMessageDescriptor = (Descriptors.Descriptor) DESCRIPTOR.getMessageTypes().get(1);
        // One name per field, in the descriptor's field order; the accessor table binds accessors
        // by this position.
        String[] stringMessageFieldNames = {"String"};
        stringMessageTable = new GeneratedMessageV3.FieldAccessorTable(
                stringMessageDescriptor, stringMessageFieldNames);
        Descriptors.Descriptor thirdMessageDescriptor = (Descriptors.Descriptor) DESCRIPTOR.getMessageTypes().get(2);
        Descriptors.FieldDescriptor[] thirdMessageFields = new Descriptors.FieldDescriptor[thirdMessageDescriptor.getFields().size()];
        Descriptors.OneofDescriptor[] thirdMessageAccessors = new Descriptors.OneofDescriptor[thirdMessageDescriptor.getOneofs().size()];
        // Message types are addressed by index, so reordering messages in the schema shifts which
        // message each descriptor here refers to.
        requestDescriptor = (Descriptors.Descriptor) DESCRIPTOR.getMessageTypes().get(3);
        String[] requestFieldNames = {"SessionKey", "", "DeviceID", "ClientVersion", "DeviceType", "Scene"};
        requestTable = new GeneratedMessageV3.FieldAccessorTable(
                requestDescriptor, requestFieldNames);
        responseDescriptor = (Descriptors.Descriptor) DESCRIPTOR.getMessageTypes().get(4);
        String[] responseFieldNames = {"", "ErrMsg"};
        responseTable = new GeneratedMessageV3.FieldAccessorTable(
                responseDescriptor, responseFieldNames);
    }


}
