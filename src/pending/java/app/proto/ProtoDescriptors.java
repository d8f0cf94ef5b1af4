package app.proto;

import com.google.protobuf.e2_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.n2_2;

public abstract class ProtoDescriptors {

    public static final e2_2
            requestDescriptor;
    public static final e4_2
            requestFieldAccessorTable;


    public static final e2_2
            responseDescriptor;
    public static final e4_2
            responseFieldAccessorTable;


    static {
        var file = n2_2
                .i(
                        new String[] {
                                ""
                        },
                        new n2_2[] {
                                AuthDescriptors.DESCRIPTOR,
                        });
        requestDescriptor = (e2_2) file.g().get(0);
        requestFieldAccessorTable = new e4_2(requestDescriptor,
                new String[] { "BaseRequest", "", "ThirdToken", });
        responseDescriptor = (e2_2) file.g().get(1);
        responseFieldAccessorTable = new e4_2(responseDescriptor,
                new String[] { "BaseResponse", "QRCode", });
    }
}
