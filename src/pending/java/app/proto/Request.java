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

public final class Request extends g4_2 implements z5_2 {

  public Request(q3_2 builder) {
    super(builder);
  }


  public Request() {
    memoizedIsInitialized = -1;
    secondToken_ = "";
    thirdToken_ = "";
  }

  public Request(com.google.protobuf.t_2 input, c3_2 extensionRegistry) throws t4_2 {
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
            DeviceInfoBuilder subBuilder = null;
            if ((bitField & 0x00000001) != 0) {
              subBuilder = baseRequest.toBuilder();
            }
            baseRequest = (DeviceInfo) input.v(DeviceInfo.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeMessage(baseRequest);
              baseRequest = subBuilder.buildPartial();
            }
            bitField |= 0x00000001;
            break;
          }
          case 18: {
            com.google.protobuf.o_2 bs = input.m();
            bitField |= 0x00000002;
            secondToken_ = bs;
            break;
          }
          case 26: {
            com.google.protobuf.o_2 bs = input.m();
            bitField |= 0x00000004;
            thirdToken_ = bs;
            break;
          }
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

  public static h7 unknownFieldsOf(Request message) {
    return message.unknownFields;
  }

  @Override
  public final e4_2 internalGetFieldAccessorTable() {
    e4_2 table = ProtoDescriptors.requestFieldAccessorTable;
    table.c(Request.class, ReportResponseBuilder.class);
    return table;
  }

  public int bitField;

  public DeviceInfo baseRequest;

  public final boolean hasBaseRequest() {
    return ((bitField & 0x00000001) != 0);
  }

  public final DeviceInfo getBaseRequest() {
    return baseRequest == null ? DeviceInfo.DEFAULT_INSTANCE : baseRequest;
  }

  public volatile Object secondToken_;

  public final String getSecondToken() {
    var ref = secondToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      var bs = (com.google.protobuf.p_2) ref;
      String s;
      s = bs.r();
      if (bs.m()) {
        secondToken_ = s;
      }
      return s;
    }
  }

  public volatile Object thirdToken_;

  public final String getThirdToken() {
    var ref = thirdToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      var bs = (com.google.protobuf.p_2) ref;
      String s;
      s = bs.r();
      if (bs.m()) {
        thirdToken_ = s;
      }
      return s;
    }
  }

  public byte memoizedIsInitialized;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    if (hasBaseRequest()) {
      if (!getBaseRequest().isInitialized()) {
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
      output.a3(1, getBaseRequest());
    }
    if ((bitField & 0x00000002) != 0) {
      g4_2.writeString(output, 2, secondToken_);
    }
    if ((bitField & 0x00000004) != 0) {
      g4_2.writeString(output, 3, thirdToken_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField & 0x00000001) != 0) {
      size += x.E2(1, getBaseRequest());
    }
    if ((bitField & 0x00000002) != 0) {
      size += computeStringSize(2, secondToken_);
    }
    if ((bitField & 0x00000004) != 0) {
      size += computeStringSize(3, thirdToken_);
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
    if (!(obj instanceof Request)) {
      return super.equals(obj);
    }
    Request other = (Request) obj;

    if (hasBaseRequest() != other.hasBaseRequest()) return false;
    if (hasBaseRequest()) {
      if (!getBaseRequest()
          .equals(other.getBaseRequest())) return false;
    }
    if ((((bitField & 0x00000002) != 0) ? 1 : 0) != (((other.bitField & 0x00000002) != 0) ? 1 : 0)) return false;
    if ((bitField & 0x00000002) != 0) {
      if (!getSecondToken()
          .equals(other.getSecondToken())) return false;
    }
    if ((((bitField & 0x00000004) != 0) ? 1 : 0) != (((other.bitField & 0x00000004) != 0) ? 1 : 0)) return false;
    if ((bitField & 0x00000004) != 0) {
      if (!getThirdToken()
          .equals(other.getThirdToken())) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int hash = memoizedHashCode;
    if (hash != 0) return hash;

    hash = ProtoDescriptors.requestDescriptor.hashCode() + 779;
    if (hasBaseRequest()) {
      hash = HashUtil.mix(hash, 37, 1, 53) + getBaseRequest().hashCode();
    }
    if ((bitField & 0x00000002) != 0) {
      hash = HashUtil.mix(hash, 37, 2, 53) + getSecondToken().hashCode();
    }
    if ((bitField & 0x00000004) != 0) {
      hash = HashUtil.mix(hash, 37, 3, 53) + getThirdToken().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public final s5_2 newBuilderForType() { return DEFAULT_INSTANCE.toBuilder(); }

  @Override
  public final ReportResponseBuilder toBuilder() {
    if (this == DEFAULT_INSTANCE) {
      return new ReportResponseBuilder();
    }
    ReportResponseBuilder builder = new ReportResponseBuilder();
    builder.mergeMessage(this);
    return builder;
  }

  @Override
  public final s5_2 newBuilderForType(r3_2 parent) {
    var builder = new ReportResponseBuilder((x3_2) parent);
    builder.secondToken = "";
    builder.thirdToken = "";
    builder.maybeForceBuilderInitialization();
    return builder;
  }

  @Override
  public final Object newInstance(f4_2 unused) {
    return new Request();
  }

  @Override
  public final t5_2 getDefaultInstanceForType_2() {
    return DEFAULT_INSTANCE;
  }

  public static final MessageParserFactory
      PARSER;


  static {
    PARSER = new MessageParserFactory(2);
  }

  public static final Request DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Request();
  }

}
