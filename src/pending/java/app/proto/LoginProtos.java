package app.proto;

import com.google.protobuf.e2_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.n2_2;

public abstract class LoginProtos {

   public static final e2_2 internal_static_LoginRequest_descriptor;
   public static final e4_2 internal_static_LoginRequest_fieldAccessorTable;
   public static final e2_2 internal_static_LoginResponse_descriptor;
   public static final e4_2 internal_static_LoginResponse_fieldAccessorTable;
   public static final e2_2 internal_static_LogoutRequest_descriptor;
   public static final e4_2 internal_static_LogoutRequest_fieldAccessorTable;
   public static final e2_2 internal_static_LogoutResponse_descriptor;
   public static final e4_2 internal_static_LogoutResponse_fieldAccessorTable;


   static {
      n2_2[] dependencies = new n2_2[]{BaseProtos.descriptor};
      n2_2 descriptor = n2_2.i(new String[]{""}, dependencies);
      internal_static_LoginRequest_descriptor = (e2_2)descriptor.g().get(0);
      internal_static_LoginRequest_fieldAccessorTable = new e4_2(internal_static_LoginRequest_descriptor, new String[]{"BaseRequest", "Token", "AppType", "BrandType"});
      internal_static_LoginResponse_descriptor = (e2_2)descriptor.g().get(1);
      internal_static_LoginResponse_fieldAccessorTable = new e4_2(internal_static_LoginResponse_descriptor, new String[]{"BaseResponse"});
      internal_static_LogoutRequest_descriptor = (e2_2)descriptor.g().get(2);
      internal_static_LogoutRequest_fieldAccessorTable = new e4_2(internal_static_LogoutRequest_descriptor, new String[]{"BaseRequest", "Token", "BrandType"});
      internal_static_LogoutResponse_descriptor = (e2_2)descriptor.g().get(3);
      internal_static_LogoutResponse_fieldAccessorTable = new e4_2(internal_static_LogoutResponse_descriptor, new String[]{"BaseResponse"});
   }

}
