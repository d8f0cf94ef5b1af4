/*
 * Looks up the message descriptors and reflection accessor tables for four message types in
 * LoginSchema's file descriptor, once, during static initialization. Each descriptor is chosen by
 * its position in getMessageTypes, so index 0 to 3 must follow the order in which the schema
 * declares those messages. Each string array lists one message's field names in the camel-case
 * form that the accessor table uses to find the generated accessor methods by reflection.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public abstract class LoginProtos {

   public static final Descriptors.Descriptor loginRequestDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable loginRequestAccessorTable;
   public static final Descriptors.Descriptor loginResponseDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable loginResponseAccessorTable;
   public static final Descriptors.Descriptor logoutRequestDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable logoutRequestAccessorTable;
   public static final Descriptors.Descriptor logoutResponseDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable logoutResponseAccessorTable;


   static {
      // Every descriptor below is resolved from this one file descriptor, and the results are
      // assigned to final static fields that cannot change afterwards.
      Descriptors.FileDescriptor descriptor = app.proto.schema.LoginSchema.getDescriptor();
      loginRequestDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(0);
      // Four names here, so the first message type is expected to have four fields, listed in
      // field order.
      loginRequestAccessorTable = new GeneratedMessageV3.FieldAccessorTable(loginRequestDescriptor, new String[]{"BaseRequest", "Token", "AppType", "BrandType"});
      loginResponseDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(1);
      loginResponseAccessorTable = new GeneratedMessageV3.FieldAccessorTable(loginResponseDescriptor, new String[]{"BaseResponse"});
      logoutRequestDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(2);
      logoutRequestAccessorTable = new GeneratedMessageV3.FieldAccessorTable(logoutRequestDescriptor, new String[]{"BaseRequest", "Token", "BrandType"});
      logoutResponseDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(3);
      logoutResponseAccessorTable = new GeneratedMessageV3.FieldAccessorTable(logoutResponseDescriptor, new String[]{"BaseResponse"});
   }

}
