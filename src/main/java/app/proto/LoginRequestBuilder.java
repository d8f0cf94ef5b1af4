/*
 * Mutable counterpart of LoginRequest, holding the same five string fields and presence mask.
 * Values arrive through mergeFromMessage, which copies each present field of another LoginRequest,
 * or through mergeFromStream, which parses with LoginRequest.PARSER and then merges. buildPartial
 * hands the current values and presence bits to a new LoginRequest, and build adds the
 * initialization check.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

public final class LoginRequestBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

  @java.lang.Override
  public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
    return ((LoginRequestBuilder) mergeUnknownFields(unknownFields));
  }

  public LoginRequestBuilder() {
    super(null);
    account = "";
    password = "";
    nickName = "";
    deviceToken = "";
    antispamTicket = "";
    // Reading the parser makes sure the message class is initialized.
    MessageParserFactory parser = LoginRequest.PARSER;
  }

  /**
   * Leaves all five fields null; LoginRequest.newBuilderForType(parent) sets them to "" after
   * calling this.
   */
  public LoginRequestBuilder(Object parent) {
    super(BuilderParents.of(parent));
  }

  // Throws a checked exception without declaring it.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyRethrow(java.lang.Throwable thrown) throws T {
    throw (T) thrown;
  }

  @java.lang.Override
  public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, java.lang.Object value) {
    super.setField(field, value);
    return this;
  }

  @java.lang.Override
  public final LoginRequest buildPartial() {
    // The LoginRequest(Builder) constructor passes this builder to the base class, which takes its
    // unknown fields from it.
    LoginRequest result = new LoginRequest(this);
    result.memoizedIsInitialized = ((byte) -1);
    // Presence bits are copied field by field while values are copied unconditionally, so an
    // absent field still carries its current value but is skipped by writeTo and equals.
    int from_bitField0_ = bitField;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) != 0) {
      to_bitField0_ |= 0x00000001;
    }
    result.account = account;
    if ((from_bitField0_ & 0x00000002) != 0) {
      to_bitField0_ |= 0x00000002;
    }
    result.password = password;
    if ((from_bitField0_ & 0x00000004) != 0) {
      to_bitField0_ |= 0x00000004;
    }
    result.nickName = nickName;
    if ((from_bitField0_ & 0x00000008) != 0) {
      to_bitField0_ |= 0x00000008;
    }
    result.deviceToken = deviceToken;
    if ((from_bitField0_ & 0x00000010) != 0) {
      to_bitField0_ |= 0x00000010;
    }
    result.antispamTicket = antispamTicket;
    result.bitField = to_bitField0_;
    onBuilt();
    return result;
  }

  public final void mergeFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    try {
      LoginRequest unfinishedMessage = null;
      LoginRequest parsedMessage;
      try {
        try {
          parsedMessage = (LoginRequest) LoginRequest.PARSER.parsePartialFrom(input,
              extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On failure the partly parsed message, if any, is merged below before the exception is
          // rethrown; unwrapIOException surfaces an underlying IOException when there is one.
          unfinishedMessage = (LoginRequest) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        }
      } catch (java.lang.Throwable e) {
        if (unfinishedMessage != null) {
          mergeFromMessage(unfinishedMessage);
        }
        throw e;
      }
      // Reached only after a clean parse.
      mergeFromMessage(parsedMessage);
    } catch (java.lang.Throwable t) {
      throw sneakyRethrow(t);
    }
  }

  /**
   * Same bit layout as LoginRequest.bitField.
   */
  public int bitField;

  /**
   * Each holds a String or a ByteString and is shared with built messages as is, without decoding.
   */
  public java.lang.Object account;
  public java.lang.Object password;
  public java.lang.Object nickName;
  public java.lang.Object deviceToken;
  public java.lang.Object antispamTicket;

  public final Message getDefaultInstanceForType_2() {
    return LoginRequest.DEFAULT_INSTANCE;
  }

  @java.lang.Override
  public final Message getDefaultInstanceForType() {
    return LoginRequest.DEFAULT_INSTANCE;
  }

  @java.lang.Override
  public final Descriptors.Descriptor getDescriptorForType() {
    // Paired with the MatchProtos accessor table used below.
    return MatchProtos.matchIdDescriptor;
  }

  @java.lang.Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = MatchProtos.matchIdAccessorTable;
    table.ensureFieldAccessorsInitialized(
        LoginRequest.class, (Class) LoginRequestBuilder.class);
    return table;
  }

  @java.lang.Override
  public final LoginRequestBuilder clone() {
    return ((LoginRequestBuilder) super.clone());
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
    if (other instanceof LoginRequest) {
      this.mergeFromMessage(((LoginRequest) other));
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  @java.lang.Override
  public final GeneratedMessageV3.Builder mergeFrom(Message other) {
    // A LoginRequest is merged field by field; other message types go through the base class's
    // reflective merge.
    if (other instanceof LoginRequest) {
      this.mergeFromMessage(((LoginRequest) other));
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  public final void mergeFromMessage(LoginRequest other) {
    // Identity check: the default instance has nothing set.
    if (other == LoginRequest.DEFAULT_INSTANCE) {
      return;
    }

    // Present fields overwrite and absent ones leave the builder alone. Example: the builder has
    // account "a" (bit 0x1) and other has only password "p" (bit 0x2); afterwards account is "a",
    // password is "p" and bitField is 0x3.
    if ((other.bitField & 0x00000001) != 0) {
      bitField |= 0x00000001;
      account = other.account;
      onChanged();
    }
    if ((other.bitField & 0x00000002) != 0) {
      bitField |= 0x00000002;
      password = other.password;
      onChanged();
    }
    if ((other.bitField & 0x00000004) != 0) {
      bitField |= 0x00000004;
      nickName = other.nickName;
      onChanged();
    }
    if ((other.bitField & 0x00000008) != 0) {
      bitField |= 0x00000008;
      deviceToken = other.deviceToken;
      onChanged();
    }
    if ((other.bitField & 0x00000010) != 0) {
      bitField |= 0x00000010;
      antispamTicket = other.antispamTicket;
      onChanged();
    }
    // Unknown fields are merged into the builder's set, not swapped in.
    this.mergeUnknownFields(LoginRequest.unknownFieldsOf(other));
    onChanged();
  }

  @java.lang.Override
  public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, java.lang.Object value) {
    super.addRepeatedField(field, value);
    return this;
  }

  @java.lang.Override
  public final LoginRequest build() {
    LoginRequest result = buildPartial();
    // LoginRequest.isInitialized checks no fields and returns true for a freshly built message, so
    // this never throws here.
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

}
