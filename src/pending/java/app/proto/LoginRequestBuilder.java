package app.proto;

import com.google.protobuf.c3_2;
import com.google.protobuf.e2_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.h7;
import com.google.protobuf.m2_2;
import com.google.protobuf.q3_2;
import com.google.protobuf.r3_2;
import com.google.protobuf.s5_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t5_2;
import com.google.protobuf.x5_2;
import com.google.protobuf.z5_2;

public final class LoginRequestBuilder extends q3_2 implements z5_2 {

  @java.lang.Override
  public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  @java.lang.Override
  public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknownFields) {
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

  public LoginRequestBuilder(r3_2 parent) {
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
  public final LoginRequest buildPartial() {
    LoginRequest result = new LoginRequest(this);
    result.memoizedIsInitialized = ((byte) -1);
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

  public final void mergeFromStream(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
    try {
      LoginRequest unfinishedMessage = null;
      LoginRequest parsedMessage;
      try {
        try {
          parsedMessage = (LoginRequest) LoginRequest.PARSER.parsePartialFrom(input,
              extensionRegistry);
        } catch (t4_2 e) {
          unfinishedMessage = (LoginRequest) e.a;
          throw e.i();
        }
      } catch (java.lang.Throwable e) {
        if (unfinishedMessage != null) {
          mergeFromMessage(unfinishedMessage);
        }
        throw e;
      }
      mergeFromMessage(parsedMessage);
    } catch (java.lang.Throwable t) {
      throw sneakyRethrow(t);
    }
  }

  public int bitField;

  public java.lang.Object account;
  public java.lang.Object password;
  public java.lang.Object nickName;
  public java.lang.Object deviceToken;
  public java.lang.Object antispamTicket;

  @java.lang.Override
  public final t5_2 getDefaultInstanceForType_2() {
    return LoginRequest.DEFAULT_INSTANCE;
  }

  @java.lang.Override
  public final x5_2 getDefaultInstanceForType() {
    return LoginRequest.DEFAULT_INSTANCE;
  }

  @java.lang.Override
  public final e2_2 getDescriptorForType() {
    return MatchProtos.matchIdDescriptor;
  }

  @java.lang.Override
  public final e4_2 internalGetFieldAccessorTable() {
    e4_2 table = MatchProtos.matchIdAccessorTable;
    table.c(
        LoginRequest.class, LoginRequestBuilder.class);
    return table;
  }

  @java.lang.Override
  public final java.lang.Object clone() {
    return ((LoginRequestBuilder) clone_2());
  }

  @java.lang.Override
  public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
    if (other instanceof LoginRequest) {
      this.mergeFromMessage(((LoginRequest) other));
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

  @java.lang.Override
  public final s5_2 mergeFrom(t5_2 other) {
    if (other instanceof LoginRequest) {
      this.mergeFromMessage(((LoginRequest) other));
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

  public final void mergeFromMessage(LoginRequest other) {
    if (other == LoginRequest.DEFAULT_INSTANCE) {
      return;
    }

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
    this.mergeUnknownFields(LoginRequest.unknownFieldsOf(other));
    onChanged();
  }

  @java.lang.Override
  public final s5_2 addRepeatedField(m2_2 field, java.lang.Object value) {
    addRepeatedField_2(field, value);
    return this;
  }

  @java.lang.Override
  public final t5_2 build() {
    LoginRequest result = buildPartial();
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
