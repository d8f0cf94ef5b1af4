/*
 * Holds a three-field protobuf message: an embedded DeviceInfo and two string tokens, with bits in
 * bitField recording which fields are present. The stream constructor decodes tags into those
 * fields. writeTo, getSerializedSize, equals and hashCode then consult the same presence bits, so
 * a field only counts when its bit is set. Size, hash code and initialization results are memoized
 * after their first computation. The string fields hold either a String or a ByteString, and their
 * getters convert lazily.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageOrBuilder;

import app.util.HashHelper;

import java.io.IOException;

public final class Request extends GeneratedMessageV3 implements MessageOrBuilder {

  public Request(GeneratedMessageV3.Builder builder) {
    super(builder);
  }


  /**
   * Defaults both tokens to empty strings so the getters never see null, and marks initialization
   * as not yet computed (-1).
   */
  public Request() {
    memoizedIsInitialized = -1;
    secondToken_ = "";
    thirdToken_ = "";
  }

  /**
   * Reads tags until tag 0 (end of input) or until parseUnknownField returns false; fields this
   * switch does not handle are collected into unknownFields.
   */
  public Request(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    this();
    // Rejects a null registry.
    extensionRegistry.getClass();
    UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10: a length-delimited
          // embedded message. If field 1 appears again, the new DeviceInfo is merged into the
          // earlier one instead of replacing it.
          case 10: {
            DeviceInfoMessageBuilder subBuilder = null;
            if ((bitField & 0x00000001) != 0) {
              subBuilder = baseRequest.toBuilder();
            }
            baseRequest = (DeviceInfo) input.readMessage(DeviceInfo.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeMessage(baseRequest);
              baseRequest = subBuilder.buildPartial();
            }
            bitField |= 0x00000001;
            break;
          }
          // Tag 18 is field 2, since (2 << 3) | 2 = 18. The raw bytes are kept and are only
          // decoded to a String by getSecondToken; a later occurrence simply overwrites an earlier
          // one.
          case 18: {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField |= 0x00000002;
            secondToken_ = bs;
            break;
          }
          // Tag 26 is field 3, since (3 << 3) | 2 = 26; it gets the same lazy-bytes handling as
          // field 2.
          case 26: {
            com.google.protobuf.ByteString bs = input.readBytes();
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
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception, so callers can recover what was
      // decoded before the failure.
      e.setUnfinishedMessage(this);
      throw e;
    } catch (IOException e) {
      // Plain I/O errors are wrapped, so callers only ever see InvalidProtocolBufferException.
      InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
      wrapped.setUnfinishedMessage(this);
      throw wrapped;
    } finally {
      // Runs on success and on failure alike, so even an unfinished message carries the unknown
      // fields read so far.
      unknownFields = unknownFieldsBuilder.build();
      makeExtensionsImmutable();
    }
  }

  public static boolean useFieldBuilders() {
    return GeneratedMessageV3.alwaysUseFieldBuilders;
  }

  public static UnknownFieldSet unknownFieldsOf(Request message) {
    return message.unknownFields;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.requestFieldAccessorTable;
    table.ensureFieldAccessorsInitialized(Request.class, (Class) ReportResponseBuilder.class);
    return table;
  }

  /**
   * Presence bits: 0x1 is baseRequest, 0x2 is secondToken_ and 0x4 is thirdToken_. A field whose
   * bit is clear is not written, sized, compared or hashed.
   */
  public int bitField;

  public DeviceInfo baseRequest;

  public final boolean hasBaseRequest() {
    return ((bitField & 0x00000001) != 0);
  }

  public final DeviceInfo getBaseRequest() {
    // Never returns null: an unset field reads as DeviceInfo.DEFAULT_INSTANCE, so use
    // hasBaseRequest to tell unset from default.
    return baseRequest == null ? DeviceInfo.DEFAULT_INSTANCE : baseRequest;
  }

  /**
   * Holds either a String or a ByteString from parsing. It is volatile so that the String cached
   * by the getter is visible to other threads.
   */
  public volatile Object secondToken_;

  public final String getSecondToken() {
    var ref = secondToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      var bs = (com.google.protobuf.ByteString) ref;
      String s;
      s = bs.toStringUtf8();
      // The decoded String replaces the bytes only when they are valid UTF-8. Otherwise the bytes
      // are kept and decoded again on every call, and writeTo still emits the original bytes.
      if (bs.isValidUtf8()) {
        secondToken_ = s;
      }
      return s;
    }
  }

  public volatile Object thirdToken_;

  /**
   * Uses the same lazy decoding and caching as getSecondToken, applied to thirdToken_.
   */
  public final String getThirdToken() {
    var ref = thirdToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      var bs = (com.google.protobuf.ByteString) ref;
      String s;
      s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        thirdToken_ = s;
      }
      return s;
    }
  }

  /**
   * -1 means not yet computed, 0 means false and 1 means true; isInitialized fills it on its first
   * call.
   */
  public byte memoizedIsInitialized;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Only a present baseRequest can make this message uninitialized; the two string fields impose
    // no requirement.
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
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order, followed by any unknown fields kept from parsing.
    if ((bitField & 0x00000001) != 0) {
      output.writeMessage(1, getBaseRequest());
    }
    if ((bitField & 0x00000002) != 0) {
      GeneratedMessageV3.writeString(output, 2, secondToken_);
    }
    if ((bitField & 0x00000004) != 0) {
      GeneratedMessageV3.writeString(output, 3, thirdToken_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    // -1 means not computed yet; after the first call the cached total is returned unchanged.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField & 0x00000001) != 0) {
      size += CodedOutputStream.computeMessageSize(1, getBaseRequest());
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
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Request)) {
      // A non-Request object falls back to the base class comparison instead of returning false
      // outright.
      return super.equals(obj);
    }
    Request other = (Request) obj;

    if (hasBaseRequest() != other.hasBaseRequest()) return false;
    if (hasBaseRequest()) {
      if (!getBaseRequest()
          .equals(other.getBaseRequest())) return false;
    }
    // Presence must match before values are compared, so an unset token never equals a token
    // explicitly set to the empty string.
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
    // 0 doubles as the not-computed marker, so a hash that really comes out as 0 is recomputed on
    // every call.
    if (hash != 0) return hash;

    // Each present field mixes in its field number through HashHelper.combine and then adds the
    // hash of its value; unknown fields are folded in last.
    hash = ProtoDescriptors.requestDescriptor.hashCode() + 779;
    if (hasBaseRequest()) {
      hash = HashHelper.combine(hash, 37, 1, 53) + getBaseRequest().hashCode();
    }
    if ((bitField & 0x00000002) != 0) {
      hash = HashHelper.combine(hash, 37, 2, 53) + getSecondToken().hashCode();
    }
    if ((bitField & 0x00000004) != 0) {
      hash = HashHelper.combine(hash, 37, 3, 53) + getThirdToken().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public final GeneratedMessageV3.Builder newBuilderForType() { return DEFAULT_INSTANCE.toBuilder(); }

  @Override
  public final ReportResponseBuilder toBuilder() {
    // The default instance has nothing to copy, so it gets an empty builder with no merge step.
    if (this == DEFAULT_INSTANCE) {
      return new ReportResponseBuilder();
    }
    ReportResponseBuilder builder = new ReportResponseBuilder();
    builder.mergeMessage(this);
    return builder;
  }

  @Override
  public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    var builder = new ReportResponseBuilder((GeneratedMessageV3.BuilderParent) parent);
    builder.textValue = "";
    builder.otherText = "";
    builder.maybeForceBuilderInitialization();
    return builder;
  }

  @Override
  public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new Request();
  }

  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static final MessageParserFactory
      PARSER;


  static {
    PARSER = new MessageParserFactory(2);
  }

  /**
   * Shared empty instance, returned by getDefaultInstanceForType and checked by toBuilder to skip
   * merging.
   */
  public static final Request DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Request();
  }

   @Override
   public final com.google.protobuf.Parser<Request> getParserForType() {
      return PARSER;
   }
}
