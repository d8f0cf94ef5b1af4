package app.proto;

import app.support.FieldAccessor;
import com.google.protobuf.e2_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.n2_2;
import com.google.protobuf.u3_2;

public abstract class AuthDescriptors {

    public static final n2_2 DESCRIPTOR = n2_2.i(new String[]{""},
            new n2_2[0]);
    public static final e2_2 stringMessageDescriptor;
    public static final e4_2 stringMessageTable;
    public static final e2_2 requestDescriptor;
    public static final e4_2 requestTable;
    public static final e2_2 responseDescriptor;
    public static final e4_2 responseTable;

    static {
        e2_2 firstMessageDescriptor = (e2_2) DESCRIPTOR.g().get(0);
        u3_2[] firstMessageFields = new u3_2[firstMessageDescriptor.h().size()];
        FieldAccessor[] firstMessageAccessors = new FieldAccessor[firstMessageDescriptor.j().size()];
        stringMessageDescriptor = (e2_2) DESCRIPTOR.g().get(1);
        String[] stringMessageFieldNames = {"String"};
        stringMessageTable = new e4_2(
                stringMessageDescriptor, stringMessageFieldNames);
        e2_2 thirdMessageDescriptor = (e2_2) DESCRIPTOR.g().get(2);
        u3_2[] thirdMessageFields = new u3_2[thirdMessageDescriptor.h().size()];
        FieldAccessor[] thirdMessageAccessors = new FieldAccessor[thirdMessageDescriptor.j().size()];
        requestDescriptor = (e2_2) DESCRIPTOR.g().get(3);
        String[] requestFieldNames = {"SessionKey", "", "DeviceID", "ClientVersion", "DeviceType", "Scene"};
        requestTable = new e4_2(
                requestDescriptor, requestFieldNames);
        responseDescriptor = (e2_2) DESCRIPTOR.g().get(4);
        String[] responseFieldNames = {"", "ErrMsg"};
        responseTable = new e4_2(
                responseDescriptor, responseFieldNames);
    }


}
