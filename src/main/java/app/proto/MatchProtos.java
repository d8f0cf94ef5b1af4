/*
 * Resolves ten message descriptors from MatchSchema's file descriptor during static initialization
 * and pairs each one with a reflection accessor table. The position passed to getMessageTypes
 * decides which schema message a field receives, while the order of the field declarations above
 * has no effect. Each string array gives one message's field names in field order, in the
 * camel-case form used to find the generated accessors by reflection. Message classes that read
 * these fields get fully built tables the first time MatchProtos is loaded, because everything
 * runs in the single static block.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public abstract class MatchProtos {

   public static final Descriptors.Descriptor matchDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable matchAccessorTable;
   public static final Descriptors.Descriptor devicePeerDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable devicePeerAccessorTable;
   public static final Descriptors.Descriptor matchIdDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable matchIdAccessorTable;
   public static final Descriptors.Descriptor matchRequestDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable matchRequestAccessorTable;
   public static final Descriptors.Descriptor matchResponseDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable matchResponseAccessorTable;
   public static final Descriptors.Descriptor peerIdDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable peerIdAccessorTable;
   public static final Descriptors.Descriptor reportDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable reportAccessorTable;
   public static final Descriptors.Descriptor matchInfoDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable matchInfoAccessorTable;
   public static final Descriptors.Descriptor ticketRequestDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable ticketRequestAccessorTable;
   public static final Descriptors.Descriptor ticketResponseDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable ticketResponseAccessorTable;


   static {
      // All descriptors come from this one file descriptor, and each of indices 0 to 9 is used
      // exactly once below.
      Descriptors.FileDescriptor descriptor = app.proto.schema.MatchSchema.getDescriptor();
      matchDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(0);
      // Six names, one for each field of the first message type, in the order the fields are
      // declared.
      matchAccessorTable = new GeneratedMessageV3.FieldAccessorTable(matchDescriptor, new String[]{"Longitude", "Latitude", "Precision", "MacAddr", "CellId", "GPSSource"});
      // Index 1 feeds peerIdDescriptor even though devicePeerDescriptor is declared before it;
      // only the index matters.
      peerIdDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(1);
      peerIdAccessorTable = new GeneratedMessageV3.FieldAccessorTable(peerIdDescriptor, new String[]{"PeerId"});
      devicePeerDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(2);
      devicePeerAccessorTable = new GeneratedMessageV3.FieldAccessorTable(devicePeerDescriptor, new String[]{"", "Device", "Peer"});
      reportDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(3);
      reportAccessorTable = new GeneratedMessageV3.FieldAccessorTable(reportDescriptor, new String[]{"Report", "BaseRequest"});
      matchIdDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(4);
      matchIdAccessorTable = new GeneratedMessageV3.FieldAccessorTable(matchIdDescriptor, new String[]{"MatchId", "UserName", "NickName", "HeadImgUrl", "AntispamTicket"});
      matchInfoDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(5);
      matchInfoAccessorTable = new GeneratedMessageV3.FieldAccessorTable(matchInfoDescriptor, new String[]{"BaseResponse", "MatchInfo"});
      matchRequestDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(6);
      matchRequestAccessorTable = new GeneratedMessageV3.FieldAccessorTable(matchRequestDescriptor, new String[]{"", "MatchId", "BaseRequest"});
      matchResponseDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(7);
      matchResponseAccessorTable = new GeneratedMessageV3.FieldAccessorTable(matchResponseDescriptor, new String[]{"BaseResponse"});
      ticketRequestDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(8);
      ticketRequestAccessorTable = new GeneratedMessageV3.FieldAccessorTable(ticketRequestDescriptor, new String[]{"BaseRequest", "MatchId", "UserName", "AntispamTicket"});
      ticketResponseDescriptor = (Descriptors.Descriptor)descriptor.getMessageTypes().get(9);
      ticketResponseAccessorTable = new GeneratedMessageV3.FieldAccessorTable(ticketResponseDescriptor, new String[]{"BaseResponse"});
   }
}
