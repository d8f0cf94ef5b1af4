/*
 * Builds Session messages from a DeviceInfo sub-message plus one string field and two int fields,
 * recording which are present in the bitField mask. Values enter through the setters, through
 * mergeFromMessage from another Session, or through mergeFromStream, which parses with
 * Session.PARSER and merges the result. buildPartial copies the values and presence bits into
 * Session's info, token, index and count fields, and build adds the initialization check. The
 * sub-message lives either in baseInfo or, once created, in baseInfoBuilder, which then holds it.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

public final class BaseResponseBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

  @java.lang.Override
  public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
    return ((BaseResponseBuilder) mergeUnknownFields(unknownFields));
  }

  public BaseResponseBuilder() {
    super(null);
    errMsg = "";
    maybeForceBuilderInitialization();
  }

  public BaseResponseBuilder(Object parent) {
    // Unlike the no-argument constructor, this leaves errMsg null and does not call
    // maybeForceBuilderInitialization.
    super(BuilderParents.of(parent));
  }

  // Throws a checked exception without declaring it.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyRethrow(java.lang.Throwable thrown) throws T {
    // Returning RuntimeException lets callers write throw sneakyRethrow(t), so the compiler treats
    // that path as ending.
    throw (T) thrown;
  }

  @java.lang.Override
  public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, java.lang.Object value) {
    super.setField(field, value);
    return this;
  }

  @java.lang.Override
  public final Session buildPartial() {
    Session result = new Session(this);
    // -1 marks the new message's initialization check as not yet computed.
    result.memoizedIsInitialized = ((byte) -1);
    int from_bitField0_ = bitField;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) != 0) {
      SingleFieldBuilderV3 builder = baseInfoBuilder;
      // A nested builder, when present, holds the live value, so its build() result wins over
      // baseInfo.
      result.info = builder == null ? baseInfo : (DeviceInfo) builder.build();
      to_bitField0_ |= 0x00000001;
    }
    // Only the bit is carried here; errMsg itself is copied unconditionally below, so token gets
    // the builder's current value ("" after the no-argument constructor) even when absent.
    if ((from_bitField0_ & 0x00000002) != 0) {
      to_bitField0_ |= 0x00000002;
    }
    result.token = errMsg;
    // index and count are copied only when present; otherwise the new Session keeps whatever its
    // constructor set.
    if ((from_bitField0_ & 0x00000004) != 0) {
      result.index = errorCode;
      to_bitField0_ |= 0x00000004;
    }
    if ((from_bitField0_ & 0x00000008) != 0) {
      result.count = serverTime;
      to_bitField0_ |= 0x00000008;
    }
    result.bitField0 = to_bitField0_;
    onBuilt();
    return result;
  }

  public final void mergeFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    try {
      Session parsedMessage = null;
      try {
        parsedMessage = (Session) Session.PARSER.parsePartialFrom(input,
            extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error the partly read message is kept, so the finally block merges what was
        // read before the exception propagates.
        parsedMessage = (Session) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFromMessage(parsedMessage);
        }
      }
    } catch (java.lang.Throwable t) {
      throw sneakyRethrow(t);
    }
  }

  /**
   * Presence mask: 0x1 baseInfo, 0x2 errMsg, 0x4 errorCode, 0x8 serverTime.
   */
  public int bitField;

  public DeviceInfo baseInfo;
  /**
   * When non-null, this builder holds the sub-message and baseInfo is cleared, so reads and merges
   * go through it.
   */
  public SingleFieldBuilderV3 baseInfoBuilder;
  public java.lang.Object errMsg;
  public int errorCode;
  public int serverTime;

  public final Message getDefaultInstanceForType_2() {
    return Session.DEFAULT_INSTANCE;
  }

  @java.lang.Override
  public final Message getDefaultInstanceForType() {
    return Session.DEFAULT_INSTANCE;
  }

  @java.lang.Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return LoginProtos.loginRequestDescriptor;
  }

  @java.lang.Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = LoginProtos.loginRequestAccessorTable;
    // Binds the reflective accessors for Session and this builder class on first use; later calls
    // find them already bound.
    table.ensureFieldAccessorsInitialized(
        Session.class, (Class) BaseResponseBuilder.class);
    return table;
  }

  @java.lang.Override
  public final BaseResponseBuilder clone() {
    return ((BaseResponseBuilder) super.clone());
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
    if (other instanceof Session) {
      this.mergeFromMessage(((Session) other));
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  @java.lang.Override
  public final GeneratedMessageV3.Builder mergeFrom(Message other) {
    if (other instanceof Session) {
      this.mergeFromMessage(((Session) other));
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  public final void mergeFromMessage(Session other) {
    // Identity check: the default instance has no fields set, so there is nothing to merge.
    if (other == Session.DEFAULT_INSTANCE) {
      return;
    }

    if (other.hasInfo()) {
      DeviceInfo value = other.getInfo();
      SingleFieldBuilderV3 builder =
          baseInfoBuilder;
      if (builder == null) {
        // If a non-default sub-message is already present, the two are merged field by field into
        // a new copy; otherwise the incoming value replaces it. Example: current has field A set,
        // other has field B set, the result has both.
        if ((bitField & 0x00000001) != 0) {
          DeviceInfo current = baseInfo;
          if (current != null &&
              current != DeviceInfo.DEFAULT_INSTANCE) {
            DeviceInfoMessageBuilder mergedBuilder = DeviceInfo.newBuilder(current);
            mergedBuilder.mergeMessage(value);
            value = mergedBuilder.buildPartial();
          }
        }
        baseInfo = value;
        onChanged();
      } else {
        builder.mergeFrom(value);
      }
      bitField |= 0x00000001;
    }
    if ((other.bitField0 & 0x00000002) != 0) {
      bitField |= 0x00000002;
      errMsg = other.token;
      onChanged();
    }
    // Scalars overwrite: if this builder holds errorCode 3 and other has errorCode 7 present, the
    // result is 7; fields absent in other leave ours unchanged.
    if ((other.bitField0 & 0x00000004) != 0) {
      int value = other.index;
      bitField |= 0x00000004;
      errorCode = value;
      onChanged();
    }
    if ((other.bitField0 & 0x00000008) != 0) {
      int value = other.count;
      bitField |= 0x00000008;
      serverTime = value;
      onChanged();
    }
    // Unknown fields of other are merged into this builder's set rather than replacing it.
    this.mergeUnknownFields(Session.unknownFieldsOf(other));
    onChanged();
  }

  public final void maybeForceBuilderInitialization() {
    // When field builders are forced, the sub-message is wrapped in a SingleFieldBuilderV3 up
    // front, starting from baseInfo or the default instance, and baseInfo is nulled so the builder
    // is its only holder.
    if (Session.shouldAlwaysUseFieldBuilders()) {
      SingleFieldBuilderV3 builder = baseInfoBuilder;
      if (builder == null) {
        DeviceInfo info;
        if (builder == null) {
          info = baseInfo;
          if (info == null) {
            info = DeviceInfo.DEFAULT_INSTANCE;
          }
        } else {
          info = (DeviceInfo) builder.getMessage();
        }
        baseInfoBuilder =
            new SingleFieldBuilderV3(info, getParentForChildren(), isClean());
        baseInfo = null;
      }
    }
  }

  @java.lang.Override
  public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, java.lang.Object value) {
    super.addRepeatedField(field, value);
    return this;
  }

  @java.lang.Override
  public final Session build() {
    Session result = buildPartial();
    // Throws UninitializedMessageException when the Session reports itself uninitialized;
    // buildPartial skips this check.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }

  public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    return this;
  }

  @java.lang.Override
  public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    return this;
  }

  /** Field 1, the request header (bit 1). */
  public final void setBaseRequest(DeviceInfo value) {
    // Null check: throws NullPointerException before any state changes.
    value.getClass();
    if (baseInfoBuilder == null) {
      baseInfo = value;
      onChanged();
    } else {
      baseInfoBuilder.setMessage(value);
    }
    bitField |= 0x00000001;
  }

  /** Field 2 (bit 2). */
  public final void setToken(java.lang.String value) {
    // The null check comes before the bit is set, so a null value leaves the builder untouched.
    value.getClass();
    bitField |= 0x00000002;
    errMsg = value;
    onChanged();
  }

  /** Field 3 (bit 4). */
  public final void setBrandType(int value) {
    // Any int is accepted; 0 still marks the field present, unlike an unset field.
    bitField |= 0x00000004;
    errorCode = value;
    onChanged();
  }

  /** Field 4 (bit 8). */
  public final void setRegType(int value) {
    bitField |= 0x00000008;
    serverTime = value;
    onChanged();
  }
}
