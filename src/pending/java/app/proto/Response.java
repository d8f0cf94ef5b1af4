package app.proto;

import com.google.protobuf.c3_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.f4_2;
import com.google.protobuf.f7_2;
import com.google.protobuf.g4_2;
import com.google.protobuf.h7;
import com.google.protobuf.q3_2;
import com.google.protobuf.r3_2;
import com.google.protobuf.s5_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t5_2;
import com.google.protobuf.x;
import com.google.protobuf.x3_2;
import com.google.protobuf.z5_2;

import util.HashUtil;

import java.io.IOException;

public final class Response extends g4_2 implements z5_2 {

  public Response(q3_2 builder) {
    super(builder);
  }


  public Response() {
    memoizedIsInitialized = -1;
    qrCode_ = com.google.protobuf.p_2.b;
  }

  public Response(com.google.protobuf.t_2 input, c3_2 extensionRegistry) throws t4_2 {
    this();
    // Rejects a null registry.
    extensionRegistry.getClass();
    f7_2 unknownFieldsBuilder = h7.a();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.F();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            ResponseBuilder2 subBuilder = null;
            if ((bitField & 0x00000001) != 0) {
              subBuilder = baseResponse.toBuilder();
            }
            baseResponse = (Response2) input.v(Response2.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeResponse(baseResponse);
              baseResponse = subBuilder.buildPartial();
            }
            bitField |= 0x00000001;
            break;
          }
          case 18:
            bitField |= 0x00000002;
            qrCode_ = input.m();
            break;
          default:
            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (t4_2 e) {
      e.a = this;
      throw e;
    } catch (IOException e) {
      t4_2 wrapped = new t4_2(e);
      wrapped.a = this;
      throw wrapped;
    } finally {
      unknownFields = unknownFieldsBuilder.build();
      makeExtensionsImmutable();
    }
  }

  public static boolean useFieldBuilders() {
    return g4_2.alwaysUseFieldBuilders;
  }

  public static h7 unknownFieldsOf(Response message) {
    return message.unknownFields;
  }

  @Override
  public final e4_2 internalGetFieldAccessorTable() {
    e4_2 table = ProtoDescriptors.responseFieldAccessorTable;
    table.c(Response.class, ResponseBuilder.class);
    return table;
  }

  public int bitField;

  public Response2 baseResponse;

  public final boolean hasBaseResponse() {
    return ((bitField & 0x00000001) != 0);
  }

  public final Response2 getBaseResponse() {
    return baseResponse == null ? Response2.DEFAULT_INSTANCE : baseResponse;
  }

  public com.google.protobuf.p_2 qrCode_;

  public byte memoizedIsInitialized;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    if (hasBaseResponse()) {
      if (!getBaseResponse().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(x output)
                      throws IOException {
    if ((bitField & 0x00000001) != 0) {
      output.a3(1, getBaseResponse());
    }
    if ((bitField & 0x00000002) != 0) {
      output.R2(2, qrCode_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField & 0x00000001) != 0) {
      size += x.E2(1, getBaseResponse());
    }
    if ((bitField & 0x00000002) != 0) {
      size += x.t2(2, qrCode_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public final h7 getUnknownFields() {
    return unknownFields;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Response)) {
      return super.equals(obj);
    }
    Response other = (Response) obj;

    if (hasBaseResponse() != other.hasBaseResponse()) return false;
    if (hasBaseResponse()) {
      if (!getBaseResponse()
          .equals(other.getBaseResponse())) return false;
    }
    if ((((bitField & 0x00000002) != 0) ? 1 : 0) != (((other.bitField & 0x00000002) != 0) ? 1 : 0)) return false;
    if ((bitField & 0x00000002) != 0) {
      if (!qrCode_
          .equals(other.qrCode_)) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int hash = memoizedHashCode;
    if (hash != 0) return hash;

    hash = ProtoDescriptors.responseDescriptor.hashCode() + 779;
    if (hasBaseResponse()) {
      hash = HashUtil.mix(hash, 37, 1, 53) + getBaseResponse().hashCode();
    }
    if ((bitField & 0x00000002) != 0) {
      hash = HashUtil.mix(hash, 37, 2, 53) + qrCode_.hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public final s5_2 newBuilderForType() { return DEFAULT_INSTANCE.toBuilder(); }

  @Override
  public final ResponseBuilder toBuilder() {
    if (this == DEFAULT_INSTANCE) {
      return new ResponseBuilder();
    }
    ResponseBuilder builder = new ResponseBuilder();
    builder.mergeFromResponse(this);
    return builder;
  }

  @Override
  public final s5_2 newBuilderForType(r3_2 parent) {
    var builder = new ResponseBuilder((x3_2) parent);
    builder.qrCode = com.google.protobuf.p_2.b;
    builder.maybeForceBuilderInitialization();
    return builder;
  }

  @Override
  public final Object newInstance(f4_2 unused) {
    return new Response();
  }

  @Override
  public final t5_2 getDefaultInstanceForType_2() {
    return DEFAULT_INSTANCE;
  }

  public static final MessageParserFactory
      PARSER;


  static {
    PARSER = new MessageParserFactory(3);
  }

  public static final Response DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Response();
  }

}
