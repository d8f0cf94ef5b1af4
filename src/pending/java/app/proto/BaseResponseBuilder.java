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

public final class BaseResponseBuilder extends q3_2 implements z5_2 {

  @java.lang.Override
  public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  @java.lang.Override
  public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknownFields) {
    return ((BaseResponseBuilder) mergeUnknownFields(unknownFields));
  }

  public BaseResponseBuilder() {
    super(null);
    errMsg = "";
    maybeForceBuilderInitialization();
  }

  public BaseResponseBuilder(r3_2 parent) {
    super(parent);
  }

  // Throws a checked exception without declaring it.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyRethrow(java.lang.Throwable thrown) throws T {
    throw (T) thrown;
  }

  @java.lang.Override
  public final s5_2 setField(m2_2 field, java.lang.Object value) {
    setField_2(field, value);
    return this;
  }

  @java.lang.Override
  public final Session buildPartial() {
    Session result = new Session(this);
    result.memoizedIsInitialized = ((byte) -1);
    int from_bitField0_ = bitField;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) != 0) {
      p6 builder = baseInfoBuilder;
      result.info = builder == null ? baseInfo : (DeviceInfo) builder.a();
      to_bitField0_ |= 0x00000001;
    }
    if ((from_bitField0_ & 0x00000002) != 0) {
      to_bitField0_ |= 0x00000002;
    }
    result.token = errMsg;
    if ((from_bitField0_ & 0x00000004) != 0) {
      result.index_ = errorCode;
      to_bitField0_ |= 0x00000004;
    }
    if ((from_bitField0_ & 0x00000008) != 0) {
      result.count_ = serverTime;
      to_bitField0_ |= 0x00000008;
    }
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public final void mergeFromStream(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
    try {
      Session parsedMessage = null;
      try {
        parsedMessage = (Session) Session.PARSER.parsePartialFrom(input,
            extensionRegistry);
      } catch (t4_2 e) {
        parsedMessage = (Session) e.a;
        throw e.i();
      } finally {
        if (parsedMessage != null) {
          mergeFromMessage(parsedMessage);
        }
      }
    } catch (java.lang.Throwable t) {
      throw sneakyRethrow(t);
    }
  }

  public int bitField;

  public DeviceInfo baseInfo;
  public p6 baseInfoBuilder;
  public java.lang.Object errMsg;
  public int errorCode;
  public int serverTime;

  @java.lang.Override
  public final t5_2 getDefaultInstanceForType_2() {
    return Session.DEFAULT_INSTANCE;
  }

  @java.lang.Override
  public final x5_2 getDefaultInstanceForType() {
    return Session.DEFAULT_INSTANCE;
  }

  @java.lang.Override
  public final e2_2 getDescriptorForType() {
    return LoginProtos.loginRequestDescriptor;
  }

  @java.lang.Override
  public final e4_2 internalGetFieldAccessorTable() {
    e4_2 table = LoginProtos.loginRequestAccessorTable;
    table.c(
        Session.class, BaseResponseBuilder.class);
    return table;
  }

  @java.lang.Override
  public final java.lang.Object clone() {
    return ((BaseResponseBuilder) clone_2());
  }

  @java.lang.Override
  public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
    if (other instanceof Session) {
      this.mergeFromMessage(((Session) other));
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

  @java.lang.Override
  public final s5_2 mergeFrom(t5_2 other) {
    if (other instanceof Session) {
      this.mergeFromMessage(((Session) other));
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

  @java.lang.Override
  public final com.google.protobuf.d_2 mergeFrom_5(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  public final void mergeFromMessage(Session other) {
    if (other == Session.DEFAULT_INSTANCE) {
      return;
    }

    if (other.hasInfo()) {
      DeviceInfo value = other.getInfo();
      p6 builder =
          baseInfoBuilder;
      if (builder == null) {
        if ((bitField & 0x00000001) != 0) {
          DeviceInfo current = baseInfo;
          if (current != null &&
              current != DeviceInfo.DEFAULT_INSTANCE) {
            DeviceInfoBuilder mergedBuilder = DeviceInfo.newBuilderFrom(current);
            mergedBuilder.mergeMessage(value);
            value = mergedBuilder.buildPartial();
          }
        }
        baseInfo = value;
        onChanged();
      } else {
        builder.f(value);
      }
      bitField |= 0x00000001;
    }
    if ((other.bitField0_ & 0x00000002) != 0) {
      bitField |= 0x00000002;
      errMsg = other.token;
      onChanged();
    }
    if ((other.bitField0_ & 0x00000004) != 0) {
      int value = other.index_;
      bitField |= 0x00000004;
      errorCode = value;
      onChanged();
    }
    if ((other.bitField0_ & 0x00000008) != 0) {
      int value = other.count_;
      bitField |= 0x00000008;
      serverTime = value;
      onChanged();
    }
    this.mergeUnknownFields(Session.unknownFieldsOf(other));
    onChanged();
  }

  public final void maybeForceBuilderInitialization() {
    if (Session.alwaysUseFieldBuilders()) {
      p6 builder = baseInfoBuilder;
      if (builder == null) {
        DeviceInfo info;
        if (builder == null) {
          info = baseInfo;
          if (info == null) {
            info = DeviceInfo.DEFAULT_INSTANCE;
          }
        } else {
          info = (DeviceInfo) builder.d();
        }
        baseInfoBuilder =
            new p6(info, getParentForChildren(), isClean());
        baseInfo = null;
      }
    }
  }

  @java.lang.Override
  public final s5_2 addRepeatedField(m2_2 field, java.lang.Object value) {
    addRepeatedField_2(field, value);
    return this;
  }

  @java.lang.Override
  public final t5_2 build() {
    Session result = buildPartial();
    if (!result.isInitialized()) {
      throw com.google.protobuf.a_2.newUninitializedMessageException(result);
    }
    return result;
  }

  @java.lang.Override
  public final q3_2 setUnknownFields_2(h7 unknownFields) {
    super.setUnknownFields_2(unknownFields);
    return this;
  }

  @java.lang.Override
  public final s5_2 setUnknownFields(h7 unknownFields) {
    super.setUnknownFields_2(unknownFields);
    return this;
  }

}
