/*
 * Immutable message with five string fields, numbered 1 to 5 on the wire, whose presence is
 * tracked in bitField. The parsing constructor reads tags from a CodedInputStream and stores raw
 * ByteStrings; the getters decode them to UTF-8 Strings on demand and cache the result. writeTo
 * and getSerializedSize emit only present fields plus unknown fields, and equals and hashCode
 * compare presence, decoded values and unknown fields. LoginRequestBuilder creates and copies
 * instances, and DEFAULT_INSTANCE stands for the empty message.
 */
package app.proto;

import app.util.HashHelper;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class LoginRequest extends GeneratedMessageV3 implements MessageOrBuilder {

  public LoginRequest(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    // this() sets every field to "" first, so fields absent from the input keep that value with
    // their bit clear.
    this();
    try {
      // Null check on the registry; the resulting NullPointerException is rethrown unchanged by
      // the outer catch.
      extensionRegistry.getClass();
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // Tag 0 means end of input, which stops the loop.
          if (tag == 0) {
            done = true;
          } else if (tag == 10) {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField |= 0x00000001;
            // Bytes are kept undecoded; getAccount converts them on first read.
            account = bs;
          } else if (tag == 18) {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField |= 0x00000002;
            password = bs;
          } else if (tag == 26) {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField |= 0x00000004;
            nickName = bs;
          } else if (tag == 34) {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField |= 0x00000008;
            deviceToken = bs;
          } else if (tag == 42) {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField |= 0x00000010;
            antispamTicket = bs;
          } else {
            // Other tags are kept in unknownFieldsBuilder so writeTo re-emits them; a false return
            // also ends parsing.
            if (!parseUnknownField(
                input, unknownFieldsBuilder, extensionRegistry, tag)) {
              done = true;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so a builder can merge what was read before the
        // failure.
        e.setUnfinishedMessage(this);
        throw e;
      } catch (IOException e) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
        wrapped.setUnfinishedMessage(this);
        throw wrapped;
      } finally {
        // Runs on success and failure alike, so even an unfinished message has its unknown fields
        // set.
        unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    } catch (java.lang.Throwable t) {
      throw sneakyRethrow(t);
    }
  }

  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public LoginRequest(GeneratedMessageV3.Builder builder) {
    super(builder);
  }

  // Throws a checked exception without declaring it.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyRethrow(java.lang.Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Presence mask: 0x1 account, 0x2 password, 0x4 nickName, 0x8 deviceToken, 0x10 antispamTicket.
   */
  public int bitField;

  /**
   * Holds either a String or a ByteString; volatile so that a String cached by a getter on one
   * thread is seen by others.
   */
  public volatile java.lang.Object account;
  public volatile java.lang.Object password;
  public volatile java.lang.Object nickName;
  public volatile java.lang.Object deviceToken;
  public volatile java.lang.Object antispamTicket;

  /**
   * -1 not yet computed, 0 false, 1 true.
   */
  public byte memoizedIsInitialized;

  @java.lang.Override
  public final LoginRequestBuilder toBuilder() {
    LoginRequestBuilder builder;
    // The default instance has no fields set, so a fresh builder is equivalent to merging it.
    if (this == DEFAULT_INSTANCE) {
      builder = new LoginRequestBuilder();
    } else {
      builder = new LoginRequestBuilder();
      builder.mergeFromMessage(this);
    }
    return builder;
  }

  @java.lang.Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = MatchProtos.matchIdAccessorTable;
    table.ensureFieldAccessorsInitialized(
        LoginRequest.class, (Class) LoginRequestBuilder.class);
    return table;
  }

  @java.lang.Override
  public final boolean isInitialized() {
    // No required fields are checked: the first call caches 1, and every call returns true unless
    // 0 was stored in the field.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
    // Only present fields are written, in field-number order; a present field holding "" is still
    // written.
    if ((bitField & 0x00000001) != 0) {
      GeneratedMessageV3.writeString(output, 1, account);
    }
    if ((bitField & 0x00000002) != 0) {
      GeneratedMessageV3.writeString(output, 2, password);
    }
    if ((bitField & 0x00000004) != 0) {
      GeneratedMessageV3.writeString(output, 3, nickName);
    }
    if ((bitField & 0x00000008) != 0) {
      GeneratedMessageV3.writeString(output, 4, deviceToken);
    }
    if ((bitField & 0x00000010) != 0) {
      GeneratedMessageV3.writeString(output, 5, antispamTicket);
    }
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public final int getSerializedSize() {
    // -1 means not yet computed; the size is cached on the first call.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((bitField & 0x00000001) != 0) {
      size += GeneratedMessageV3.computeStringSize(1, account);
    }
    if ((bitField & 0x00000002) != 0) {
      size += GeneratedMessageV3.computeStringSize(2, password);
    }
    if ((bitField & 0x00000004) != 0) {
      size += GeneratedMessageV3.computeStringSize(3, nickName);
    }
    if ((bitField & 0x00000008) != 0) {
      size += GeneratedMessageV3.computeStringSize(4, deviceToken);
    }
    if ((bitField & 0x00000010) != 0) {
      size += GeneratedMessageV3.computeStringSize(5, antispamTicket);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public final boolean equals(final java.lang.Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof LoginRequest)) {
      // Any other type is left to the base class comparison.
      return super.equals(obj);
    }
    LoginRequest other = ((LoginRequest) obj);

    // Presence must match: a field set to "" differs from an unset one, though both getters return
    // "".
    if (((bitField & 0x00000001) != 0) != ((other.bitField & 0x00000001) != 0)) {
      return false;
    }
    if ((bitField & 0x00000001) != 0) {
      // Comparison uses decoded Strings, so a value held as a ByteString equals one held as a
      // String with the same text.
      if (!getAccount()
          .equals(other.getAccount())) {
        return false;
      }
    }
    if (((bitField & 0x00000002) != 0) != ((other.bitField & 0x00000002) != 0)) {
      return false;
    }
    if ((bitField & 0x00000002) != 0) {
      if (!getPassword()
          .equals(other.getPassword())) {
        return false;
      }
    }
    if (((bitField & 0x00000004) != 0) != ((other.bitField & 0x00000004) != 0)) {
      return false;
    }
    if ((bitField & 0x00000004) != 0) {
      if (!getNickName()
          .equals(other.getNickName())) {
        return false;
      }
    }
    if (((bitField & 0x00000008) != 0) != ((other.bitField & 0x00000008) != 0)) {
      return false;
    }
    if ((bitField & 0x00000008) != 0) {
      if (!getDeviceToken()
          .equals(other.getDeviceToken())) {
        return false;
      }
    }
    if (((bitField & 0x00000010) != 0) != ((other.bitField & 0x00000010) != 0)) {
      return false;
    }
    if ((bitField & 0x00000010) != 0) {
      if (!getAntispamTicket()
          .equals(other.getAntispamTicket())) {
        return false;
      }
    }
    if (!unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  @java.lang.Override
  public final int hashCode() {
    // 0 marks an uncomputed hash, so a hash that works out to 0 is recomputed on every call.
    int memoizedHashCode = this.memoizedHashCode;
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }

    // The mix starts at 41, folds in the descriptor's hash, then passes each present field's
    // number and value hash through HashHelper.combine, and ends with the unknown fields' hash
    // times 29.
    int hash = 41;
    hash = (19 * hash) + MatchProtos.matchIdDescriptor.hashCode();
    if ((bitField & 0x00000001) != 0) {
      hash = HashHelper.combine(hash, 37, 1, 53) + getAccount().hashCode();
    }
    if ((bitField & 0x00000002) != 0) {
      hash = HashHelper.combine(hash, 37, 2, 53) + getPassword().hashCode();
    }
    if ((bitField & 0x00000004) != 0) {
      hash = HashHelper.combine(hash, 37, 3, 53) + getNickName().hashCode();
    }
    if ((bitField & 0x00000008) != 0) {
      hash = HashHelper.combine(hash, 37, 4, 53) + getDeviceToken().hashCode();
    }
    if ((bitField & 0x00000010) != 0) {
      hash = HashHelper.combine(hash, 37, 5, 53) + getAntispamTicket().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public final java.lang.String getAccount() {
    java.lang.Object ref = account;
    // A cached String is returned directly; a ByteString is decoded, and the String replaces it
    // only when the bytes are valid UTF-8, so invalid input is decoded again on each call.
    if (ref instanceof java.lang.String) {
      return ((java.lang.String) ref);
    } else {
      com.google.protobuf.ByteString bs =
          ((com.google.protobuf.ByteString) ref);
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        account = s;
      }
      return s;
    }
  }

  public final java.lang.String getPassword() {
    java.lang.Object ref = password;
    if (ref instanceof java.lang.String) {
      return ((java.lang.String) ref);
    } else {
      com.google.protobuf.ByteString bs =
          ((com.google.protobuf.ByteString) ref);
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        password = s;
      }
      return s;
    }
  }

  public final java.lang.String getNickName() {
    java.lang.Object ref = nickName;
    if (ref instanceof java.lang.String) {
      return ((java.lang.String) ref);
    } else {
      com.google.protobuf.ByteString bs =
          ((com.google.protobuf.ByteString) ref);
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        nickName = s;
      }
      return s;
    }
  }

  public final java.lang.String getDeviceToken() {
    java.lang.Object ref = deviceToken;
    if (ref instanceof java.lang.String) {
      return ((java.lang.String) ref);
    } else {
      com.google.protobuf.ByteString bs =
          ((com.google.protobuf.ByteString) ref);
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        deviceToken = s;
      }
      return s;
    }
  }

  public final java.lang.String getAntispamTicket() {
    java.lang.Object ref = antispamTicket;
    if (ref instanceof java.lang.String) {
      return ((java.lang.String) ref);
    } else {
      com.google.protobuf.ByteString bs =
          ((com.google.protobuf.ByteString) ref);
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        antispamTicket = s;
      }
      return s;
    }
  }

  @java.lang.Override
  public final GeneratedMessageV3.Builder newBuilderForType() {
    // toBuilder on the default instance yields an empty builder with all fields "".
    return DEFAULT_INSTANCE.toBuilder();
  }

  @java.lang.Override
  public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    // The parent constructor leaves the fields null, so they are set to "" here to match the
    // no-argument builder.
    LoginRequestBuilder builder = new LoginRequestBuilder((GeneratedMessageV3.BuilderParent) parent);
    builder.account = "";
    builder.password = "";
    builder.nickName = "";
    builder.deviceToken = "";
    builder.antispamTicket = "";
    return builder;
  }

  @java.lang.Override
  public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new LoginRequest();
  }

  /**
   * bitField stays 0, so every field reads "" but counts as absent.
   */
  public LoginRequest() {
    memoizedIsInitialized = -1;
    account = "";
    password = "";
    nickName = "";
    deviceToken = "";
    antispamTicket = "";
  }

  public static final MessageParserFactory PARSER =
      new MessageParserFactory(9);

  /**
   * Built after PARSER during class initialization; toBuilder and the builder's mergeFromMessage
   * compare against it by identity.
   */
  public static final LoginRequest DEFAULT_INSTANCE = new LoginRequest();

  @java.lang.Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  /**
   * Gives the builder, which is neither in the protobuf package nor a subclass of the message,
   * access to the inherited protected unknownFields.
   */
  public static UnknownFieldSet unknownFieldsOf(LoginRequest object) {
    return object.unknownFields;
  }

   @Override
   public final com.google.protobuf.Parser<LoginRequest> getParserForType() {
      return PARSER;
   }
}
