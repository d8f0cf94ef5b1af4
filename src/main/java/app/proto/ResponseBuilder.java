/*
 * Accumulates fields for a Response and produces it through buildPartial or build. The embedded
 * Response2 is held either as a plain value or, once field builders are in use, inside a
 * SingleFieldBuilderV3, and the merge and build code checks which holder is active. Stream input
 * is parsed into a Response and merged in through mergeFromResponse, the same path used when
 * copying from another message. bitField tracks which fields have been set.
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

import java.io.IOException;

public final class ResponseBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return ProtoDescriptors.responseDescriptor;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.responseFieldAccessorTable;
    table.ensureFieldAccessorsInitialized(Response.class, (Class) ResponseBuilder.class);
    return table;
  }
  /**
   * Presence bits use the same layout as Response.bitField: 0x1 is the base response and 0x2 is
   * qrCode. buildPartial copies them into the result.
   */
  public int bitField;
  public ResponseBuilder() {
    super(null);
    qrCode = com.google.protobuf.ByteString.EMPTY;
    maybeForceBuilderInitialization();
  }
  /**
   * Unlike the no-argument constructor, this leaves qrCode null and skips forced initialization;
   * Response.newBuilderForType(parent) does both afterwards.
   */
  public ResponseBuilder(
      Object parent) {
    super(BuilderParents.of(parent));
  }
  /**
   * When field builders are enabled, moves the current plain value, or the default instance, into
   * a new SingleFieldBuilderV3 and clears the plain value, so only one holder is live afterwards.
   * It does nothing once a field builder exists.
   */
  public final void maybeForceBuilderInitialization() {
    if (Response.useFieldBuilders()) {
      if (baseResponseFieldBuilder == null) {
        Response2 value;
        if (baseResponseFieldBuilder == null) {
          value = baseResponseBuilderValue == null ? Response2.DEFAULT_INSTANCE : baseResponseBuilderValue;
        } else {
          value = (Response2) baseResponseFieldBuilder.getMessage();
        }
        baseResponseFieldBuilder = new SingleFieldBuilderV3(value, getParentForChildren(), isClean());
        baseResponseBuilderValue = null;
      }
    }
  }
  public SingleFieldBuilderV3 baseResponseFieldBuilder;

  /**
   * Plain holder for the base response, used only while baseResponseFieldBuilder is null.
   */
  public Response2 baseResponseBuilderValue;

  public com.google.protobuf.ByteString qrCode;

  public final void mergeFromStream(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Response parsedMessage = null;
    try {
      parsedMessage = (Response)Response.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // On a parse error the partly decoded message is taken from the exception. The finally block
      // merges it before the IOException is rethrown, so fields read before the failure are kept.
      parsedMessage = (Response) e.getUnfinishedMessage();
      throw e.unwrapIOException();
    } finally {
      if (parsedMessage != null) {
        mergeFromResponse(parsedMessage);
      }
    }
  }
  @Override
  public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
    super.setField(field, value);
    return this;
  }

  @Override
  public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
    super.addRepeatedField(field, value);
    return this;
  }
  @Override
  public final GeneratedMessageV3.Builder mergeFrom(Message other) {
    // Response instances take the typed merge, and any other message goes through the reflective
    // merge in the base class.
    if (other instanceof Response) {
      mergeFromResponse((Response)other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
    if (other instanceof Response) {
      mergeFromResponse((Response)other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  public final void mergeFromResponse(Response other) {
    // Merging the default instance changes nothing, so the method returns early without calling
    // onChanged.
    if (other == Response.DEFAULT_INSTANCE) return;
    if (other.hasBaseResponse()) {
      Response2 value = other.getBaseResponse();
      if (baseResponseFieldBuilder == null) {
        // An existing value that is set and not the default is combined field by field with the
        // incoming one; otherwise the incoming value replaces it. With nothing set yet, for
        // example, the value is stored as it is.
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
        // With a field builder active, merging goes through it instead of the plain holder.
        baseResponseFieldBuilder.mergeFrom(value);
      }
      bitField |= 0x00000001;
    }
    if (((other.bitField & 0x00000002) != 0)) {
      com.google.protobuf.ByteString value = other.qrCode_;
      // Throws NullPointerException if the source's qrCode_ is null. A set qrCode replaces any
      // earlier value instead of merging with it.
      value.getClass();
      bitField |= 0x00000002;
      qrCode = value;
      onChanged();
    }
    mergeUnknownFields(Response.unknownFieldsOf(other));
    onChanged();
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(
      UnknownFieldSet unknownFields) {
    return (ResponseBuilder) mergeUnknownFields(unknownFields);
  }

  public final Message getDefaultInstanceForType_2() {
    return Response.DEFAULT_INSTANCE;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return Response.DEFAULT_INSTANCE;
  }

  @Override
  public final Response buildPartial() {
    Response result = new Response(this);
    result.memoizedIsInitialized = -1;
    int from_bitField = bitField;
    int to_bitField = 0;
    if ((from_bitField & 0x00000001) != 0) {
      // Takes the value from whichever holder is active, building the nested message when a field
      // builder exists.
      result.baseResponse = baseResponseFieldBuilder == null ? baseResponseBuilderValue : (Response2) baseResponseFieldBuilder.build();
      to_bitField |= 0x00000001;
    }
    if ((from_bitField & 0x00000002) != 0) {
      to_bitField |= 0x00000002;
    }
    // qrCode is copied whether or not bit 0x2 is set; Response serializes it only when the bit is
    // set.
    result.qrCode_ = qrCode;
    result.bitField = to_bitField;
    onBuilt();
    return result;
  }

  @Override
  public final Response build() {
    Response result = buildPartial();
    // Response.isInitialized can only fail for an uninitialized base response, so that is the sole
    // case that throws here.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }
  @Override
  public final ResponseBuilder clone() {
    return (ResponseBuilder) super.clone();
  }

  public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    return this;
  }

  @Override
  public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    return this;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

}
