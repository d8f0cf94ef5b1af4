package app.proto;

import com.google.protobuf.e2_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.n2_2;

public abstract class MatchProtos {

   public static final e2_2 internal_static_Match_descriptor;
   public static final e4_2 internal_static_Match_fieldAccessorTable;
   public static final e2_2 internal_static_DevicePeer_descriptor;
   public static final e4_2 internal_static_DevicePeer_fieldAccessorTable;
   public static final e2_2 internal_static_MatchInfo_descriptor;
   public static final e4_2 internal_static_MatchInfo_fieldAccessorTable;
   public static final e2_2 internal_static_MatchRequest_descriptor;
   public static final e4_2 internal_static_MatchRequest_fieldAccessorTable;
   public static final e2_2 internal_static_MatchResponse_descriptor;
   public static final e4_2 internal_static_MatchResponse_fieldAccessorTable;
   public static final e2_2 internal_static_PeerId_descriptor;
   public static final e4_2 internal_static_PeerId_fieldAccessorTable;
   public static final e2_2 internal_static_Report_descriptor;
   public static final e4_2 internal_static_Report_fieldAccessorTable;
   public static final e2_2 internal_static_ReportResponse_descriptor;
   public static final e4_2 internal_static_ReportResponse_fieldAccessorTable;
   public static final e2_2 internal_static_TicketRequest_descriptor;
   public static final e4_2 internal_static_TicketRequest_fieldAccessorTable;
   public static final e2_2 internal_static_TicketResponse_descriptor;
   public static final e4_2 internal_static_TicketResponse_fieldAccessorTable;


   static {
      n2_2[] dependencies = new n2_2[]{BaseProtos.descriptor};
      n2_2 descriptor = n2_2.i(new String[]{""}, dependencies);
      internal_static_Match_descriptor = (e2_2)descriptor.g().get(0);
      internal_static_Match_fieldAccessorTable = new e4_2(internal_static_Match_descriptor, new String[]{"Longitude", "Latitude", "Precision", "MacAddr", "CellId", "GPSSource"});
      internal_static_PeerId_descriptor = (e2_2)descriptor.g().get(1);
      internal_static_PeerId_fieldAccessorTable = new e4_2(internal_static_PeerId_descriptor, new String[]{"PeerId"});
      internal_static_DevicePeer_descriptor = (e2_2)descriptor.g().get(2);
      internal_static_DevicePeer_fieldAccessorTable = new e4_2(internal_static_DevicePeer_descriptor, new String[]{"", "Device", "Peer"});
      internal_static_Report_descriptor = (e2_2)descriptor.g().get(3);
      internal_static_Report_fieldAccessorTable = new e4_2(internal_static_Report_descriptor, new String[]{"Report", "BaseRequest"});
      internal_static_MatchInfo_descriptor = (e2_2)descriptor.g().get(4);
      internal_static_MatchInfo_fieldAccessorTable = new e4_2(internal_static_MatchInfo_descriptor, new String[]{"MatchId", "UserName", "NickName", "HeadImgUrl", "AntispamTicket"});
      internal_static_ReportResponse_descriptor = (e2_2)descriptor.g().get(5);
      internal_static_ReportResponse_fieldAccessorTable = new e4_2(internal_static_ReportResponse_descriptor, new String[]{"BaseResponse", "MatchInfo"});
      internal_static_MatchRequest_descriptor = (e2_2)descriptor.g().get(6);
      internal_static_MatchRequest_fieldAccessorTable = new e4_2(internal_static_MatchRequest_descriptor, new String[]{"", "MatchId", "BaseRequest"});
      internal_static_MatchResponse_descriptor = (e2_2)descriptor.g().get(7);
      internal_static_MatchResponse_fieldAccessorTable = new e4_2(internal_static_MatchResponse_descriptor, new String[]{"BaseResponse"});
      internal_static_TicketRequest_descriptor = (e2_2)descriptor.g().get(8);
      internal_static_TicketRequest_fieldAccessorTable = new e4_2(internal_static_TicketRequest_descriptor, new String[]{"BaseRequest", "MatchId", "UserName", "AntispamTicket"});
      internal_static_TicketResponse_descriptor = (e2_2)descriptor.g().get(9);
      internal_static_TicketResponse_fieldAccessorTable = new e4_2(internal_static_TicketResponse_descriptor, new String[]{"BaseResponse"});
   }
}
