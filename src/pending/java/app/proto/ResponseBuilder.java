package app.proto;

import com.google.protobuf.c3_2;
import com.google.protobuf.e2_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.h7;
import com.google.protobuf.m2_2;
import com.google.protobuf.p6;
import com.google.protobuf.q3_2;
import com.google.protobuf.r3_2;
import com.google.protobuf.s5_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t5_2;
import com.google.protobuf.x5_2;
import com.google.protobuf.z5_2;

import java.io.IOException;

public final class ResponseBuilder extends q3_2 implements z5_2 {
  @Override
  public final e2_2 getDescriptorForType() {
    return ProtoDescriptors.responseDescriptor;
  }

  @Override
  public final e4_2 internalGetFieldAccessorTable() {
    e4_2 table = ProtoDescriptors.responseFieldAccessorTable;
    table.c(Response.class, ResponseBuilder.class);
    return table;
  }
  public int bitField;
  public ResponseBuilder() {
    super(null);
    qrCode = com.google.protobuf.p_2.b;
    maybeForceBuilderInitialization();
  }
  public ResponseBuilder(
      r3_2 parent) {
    super(parent);
  }
  public final void maybeForceBuilderInitialization() {
    if (Response.useFieldBuilders()) {
      if (baseResponseFieldBuilder == null) {
        Response2 value;
        if (baseResponseFieldBuilder == null) {
          value = baseResponseBuilderValue == null ? Response2.DEFAULT_INSTANCE : baseResponseBuilderValue;
        } else {
          value = (Response2) baseResponseFieldBuilder.d();
        }
        baseResponseFieldBuilder = new p6(value, getParentForChildren(), isClean());
        baseResponseBuilderValue = null;
      }
    }
  }
  public p6 baseResponseFieldBuilder;

  public Response2 baseResponseBuilderValue;

  public com.google.protobuf.p_2 qrCode;

  public final void mergeFromStream(
      com.google.protobuf.t_2 input,
      c3_2 extensionRegistry)
      throws IOException {
    Response parsedMessage = null;
    try {
      parsedMessage = (Response)Response.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (t4_2 e) {
      parsedMessage = (Response) e.a;
      throw e.i();
    } finally {
      if (parsedMessage != null) {
        mergeFromResponse(parsedMessage);
      }
    }
  }
  @Override
  public final s5_2 setField(m2_2 field, Object value) {
    setField_2(field, value);
    return this;
  }

  @Override
  public final s5_2 addRepeatedField(m2_2 field, Object value) {
    addRepeatedField_2(field, value);
    return this;
  }
  @Override
  public final s5_2 mergeFrom(t5_2 other) {
    if (other instanceof Response) {
      mergeFromResponse((Response)other);
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

  @Override
  public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
    if (other instanceof Response) {
      mergeFromResponse((Response)other);
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

  public final void mergeFromResponse(Response other) {
    if (other == Response.DEFAULT_INSTANCE) return;
    if (other.hasBaseResponse()) {
      Response2 value = other.getBaseResponse();
      if (baseResponseFieldBuilder == null) {
        if ((bitField & 0x00000001) != 0 &&
            baseResponseBuilderValue != null &&
            baseResponseBuilderValue != Response2.DEFAULT_INSTANCE) {
          ResponseBuilder2 merged = Response2.newBuilder(baseResponseBuilderValue);
          merged.mergeResponse(value);
          value = merged.buildPartial();
        }
        baseResponseBuilderValue = value;
        onChanged();
      } else {
        baseResponseFieldBuilder.f(value);
      }
      bitField |= 0x00000001;
    }
    if (((other.bitField & 0x00000002) != 0)) {
      com.google.protobuf.p_2 value = other.qrCode_;
      value.getClass();
      bitField |= 0x00000002;
      qrCode = value;
      onChanged();
    }
    mergeUnknownFields(Response.unknownFieldsOf(other));
    onChanged();
  }

  @Override
  public final com.google.protobuf.a_2 mergeUnknownFields_2(
      h7 unknownFields) {
    return (ResponseBuilder) mergeUnknownFields(unknownFields);
  }

  @Override
  public final t5_2 getDefaultInstanceForType_2() {
    return Response.DEFAULT_INSTANCE;
  }

  @Override
  public final x5_2 getDefaultInstanceForType() {
    return Response.DEFAULT_INSTANCE;
  }

  @Override
  public final Response buildPartial() {
    Response result = new Response(this);
    result.memoizedIsInitialized = -1;
    int from_bitField = bitField;
    int to_bitField = 0;
    if ((from_bitField & 0x00000001) != 0) {
      result.baseResponse = baseResponseFieldBuilder == null ? baseResponseBuilderValue : (Response2) baseResponseFieldBuilder.a();
      to_bitField |= 0x00000001;
    }
    if ((from_bitField & 0x00000002) != 0) {
      to_bitField |= 0x00000002;
    }
    result.qrCode_ = qrCode;
    result.bitField = to_bitField;
    onBuilt();
    return result;
  }

  @Override
  public final t5_2 build() {
    Response result = buildPartial();
    if (!result.isInitialized()) {
      throw com.google.protobuf.a_2.newUninitializedMessageException(result);
    }
    return result;
  }
  @Override
  public final Object clone() {
    return (ResponseBuilder) clone_2();
  }

  @Override
  public final q3_2 setUnknownFields_2(h7 unknownFields) {
    super.setUnknownFields_2(unknownFields);
    return this;
  }

  @Override
  public final s5_2 setUnknownFields(h7 unknownFields) {
    super.setUnknownFields_2(unknownFields);
    return this;
  }

  @Override
  public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 extensionRegistry)
      throws IOException {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  @Override
  public final com.google.protobuf.d_2 mergeFrom_5(com.google.protobuf.t_2 input, c3_2 extensionRegistry)
      throws IOException {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

}
