/*
 * Holds a two-field protobuf message: an embedded Response2 and a raw byte field qrCode_, with
 * bitField recording which are present. The stream constructor fills them from tags, and
 * ResponseBuilder assembles instances through buildPartial. writeTo, getSerializedSize, equals and
 * hashCode each skip fields whose bit is clear. Size, hash and initialization results are memoized
 * after their first computation.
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

public final class Response extends GeneratedMessageV3 implements MessageOrBuilder {

  public Response(GeneratedMessageV3.Builder builder) {
    super(builder);
  }


  /**
   * qrCode_ starts as ByteString.EMPTY so it is never null, even when field 2 is absent.
   */
  public Response() {
    memoizedIsInitialized = -1;
    qrCode_ = com.google.protobuf.ByteString.EMPTY;
  }

  /**
   * Reads tags until tag 0 or until parseUnknownField returns false, storing fields this switch
   * does not handle in unknownFields.
   */
  public Response(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
          // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10. A second occurrence is
          // merged into the first through ResponseBuilder2 rather than replacing it.
          case 10: {
            ResponseBuilder2 subBuilder = null;
            if ((bitField & 0x00000001) != 0) {
              subBuilder = baseResponse.toBuilder();
            }
            baseResponse = (Response2) input.readMessage(Response2.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeResponse(baseResponse);
              baseResponse = subBuilder.buildPartial();
            }
            bitField |= 0x00000001;
            break;
          }
          // Tag 18 is field 2, since (2 << 3) | 2 = 18. The bytes are stored as they are, with no
          // UTF-8 check, and a later occurrence overwrites an earlier one.
          case 18:
            bitField |= 0x00000002;
            qrCode_ = input.readBytes();
            break;
          default:
            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Partial results travel with the exception, so callers can still read what was decoded
      // through getUnfinishedMessage, as ResponseBuilder.mergeFromStream does.
      e.setUnfinishedMessage(this);
      throw e;
    } catch (IOException e) {
      InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
      wrapped.setUnfinishedMessage(this);
      throw wrapped;
    } finally {
      // Executes even when parsing fails, so the unfinished message keeps the unknown fields
      // gathered so far.
      unknownFields = unknownFieldsBuilder.build();
      makeExtensionsImmutable();
    }
  }

  public static boolean useFieldBuilders() {
    return GeneratedMessageV3.alwaysUseFieldBuilders;
  }

  public static UnknownFieldSet unknownFieldsOf(Response message) {
    return message.unknownFields;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.responseFieldAccessorTable;
    table.ensureFieldAccessorsInitialized(Response.class, (Class) ResponseBuilder.class);
    return table;
  }

  /**
   * Presence bits: 0x1 is baseResponse and 0x2 is qrCode_.
   */
  public int bitField;

  public Response2 baseResponse;

  public final boolean hasBaseResponse() {
    return ((bitField & 0x00000001) != 0);
  }

  public final Response2 getBaseResponse() {
    // An unset field reads as Response2.DEFAULT_INSTANCE and never as null; use hasBaseResponse to
    // tell the two cases apart.
    return baseResponse == null ? Response2.DEFAULT_INSTANCE : baseResponse;
  }

  /**
   * Holds a value even when bit 0x2 is clear, because buildPartial always copies the builder's
   * value. The bit, not the content, decides whether it is serialized.
   */
  public com.google.protobuf.ByteString qrCode_;

  /**
   * -1 means unknown, 0 means false and 1 means true; it is written by isInitialized.
   */
  public byte memoizedIsInitialized;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Only a present baseResponse can fail this check, and qrCode_ has no requirement.
    // ResponseBuilder.build throws when this returns false.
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
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    if ((bitField & 0x00000001) != 0) {
      output.writeMessage(1, getBaseResponse());
    }
    if ((bitField & 0x00000002) != 0) {
      // A present but empty qrCode_ is still written, as field 2 with length 0.
      output.writeBytes(2, qrCode_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    // -1 marks a size not yet computed. The first call totals the present fields plus the unknown
    // fields and caches the result.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField & 0x00000001) != 0) {
      size += CodedOutputStream.computeMessageSize(1, getBaseResponse());
    }
    if ((bitField & 0x00000002) != 0) {
      size += CodedOutputStream.computeBytesSize(2, qrCode_);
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
    if (!(obj instanceof Response)) {
      return super.equals(obj);
    }
    Response other = (Response) obj;

    if (hasBaseResponse() != other.hasBaseResponse()) return false;
    if (hasBaseResponse()) {
      if (!getBaseResponse()
          .equals(other.getBaseResponse())) return false;
    }
    // Presence bits must agree first, so a set-but-empty qrCode_ differs from an unset one even
    // though both hold EMPTY.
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
    // 0 is the not-computed marker, so a hash that is really zero is recomputed on each call.
    if (hash != 0) return hash;

    hash = ProtoDescriptors.responseDescriptor.hashCode() + 779;
    if (hasBaseResponse()) {
      hash = HashHelper.combine(hash, 37, 1, 53) + getBaseResponse().hashCode();
    }
    if ((bitField & 0x00000002) != 0) {
      hash = HashHelper.combine(hash, 37, 2, 53) + qrCode_.hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public final GeneratedMessageV3.Builder newBuilderForType() { return DEFAULT_INSTANCE.toBuilder(); }

  @Override
  public final ResponseBuilder toBuilder() {
    // The default instance gets a fresh builder with no merge step.
    if (this == DEFAULT_INSTANCE) {
      return new ResponseBuilder();
    }
    ResponseBuilder builder = new ResponseBuilder();
    builder.mergeFromResponse(this);
    return builder;
  }

  @Override
  public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    var builder = new ResponseBuilder((GeneratedMessageV3.BuilderParent) parent);
    // The ResponseBuilder constructor that takes a parent leaves qrCode null, so it is set to
    // EMPTY here before the builder is returned.
    builder.qrCode = com.google.protobuf.ByteString.EMPTY;
    builder.maybeForceBuilderInitialization();
    return builder;
  }

  @Override
  public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new Response();
  }

  public final Message getDefaultInstanceForType() {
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

   @Override
   public final com.google.protobuf.Parser<Response> getParserForType() {
      return PARSER;
   }
}
