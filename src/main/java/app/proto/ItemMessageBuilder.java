/*
 * Builds and merges ContainerMessage values that carry one optional Response2, held in info or in
 * infoBuilder. Bit 1 of bitField records that the Response2 is present; buildPartial copies it to
 * the message and mergeFromMessage sets it. Stream input is parsed in parseAndMerge and merged
 * through mergeFromMessage. Merging from a Message uses mergeFromMessage for a ContainerMessage
 * and the reflective base merge otherwise. maybeForceBuilderInitialization can move the value into
 * infoBuilder and clear info.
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

public final class ItemMessageBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
  /**
   * Only bit 1 is used, marking the Response2 as present.
   */
  public int bitField;
  /**
   * Plain Response2 value, used only while infoBuilder is null.
   */
  public Response2 info;
  public SingleFieldBuilderV3 infoBuilder;

  public ItemMessageBuilder() {
    super(null);
    // Only the no-argument constructor may create infoBuilder up front; the parent-taking
    // constructor does not call this.
    maybeForceBuilderInitialization();
  }

  public ItemMessageBuilder(Object parent) {
    super(BuilderParents.of(parent));
  }

  @Override
  public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
    super.addRepeatedField(field, value);
    return this;
  }

  @Override
  public final ContainerMessage build() {
    // Rejects a built message that fails isInitialized by throwing UninitializedMessageException.
    ContainerMessage result = buildPartial();
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final ItemMessageBuilder clone() {
    return (ItemMessageBuilder) super.clone();
  }

  public final void parseAndMerge(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
    try {
      ContainerMessage partialMessage = null;
      ContainerMessage parsedMessage;
      try {
        try {
          // lets the catch below name the parse exception
          if (false) {
            throw (InvalidProtocolBufferException) null;
          }
          parsedMessage = (ContainerMessage) ContainerMessage.PARSER.parsePartialFrom(input, registry);
        } catch (InvalidProtocolBufferException parseError) {
          // The unfinished message is kept for the outer catch, and any wrapped IOException is
          // unwrapped before being rethrown.
          partialMessage = (ContainerMessage) parseError.getUnfinishedMessage();
          throw parseError.unwrapIOException();
        }
      } catch (Throwable error) {
        // Whatever was parsed before the error is merged into this builder before the error
        // propagates.
        if (partialMessage != null) {
          mergeFromMessage(partialMessage);
        }
        throw error;
      }
      mergeFromMessage(parsedMessage);
    } catch (Throwable thrown) {
      // Lets checked exceptions pass through a method that declares none.
      throw sneakyThrow(thrown);
    }
  }

  public final Message getDefaultInstanceForType_2() {
    return ContainerMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return MatchProtos.matchResponseDescriptor;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = MatchProtos.matchResponseAccessorTable;
    // Binds the accessor table to ContainerMessage and this builder class before reflective access
    // uses it.
    table.ensureFieldAccessorsInitialized(ContainerMessage.class, (Class) ItemMessageBuilder.class);
    return table;
  }

  @Override
  public final ContainerMessage buildPartial() {
    ContainerMessage result = new ContainerMessage(this);
    // Resets the cached initialization result so isInitialized computes it fresh.
    result.memoizedIsInitialized = -1;
    int from_bitField = this.bitField;
    int to_bitField = 0;
    if ((from_bitField & 1) != 0) {
      SingleFieldBuilderV3 builder = this.infoBuilder;
      if (builder == null) {
        result.inner_ = this.info;
      } else {
        result.inner_ = (Response2) builder.build();
      }
      to_bitField = 0 | 1;
    }
    // The result's bitField is only ever 0 or 1. A fresh builder with bitField 0 yields a message
    // with inner_ unset and bitField 0.
    result.bitField = to_bitField;
    onBuilt();
    return result;
  }

  public final void mergeFromMessage(ContainerMessage other) {
    // Merging the default instance is a no-op and skips onChanged.
    if (other == ContainerMessage.DEFAULT_INSTANCE) {
      return;
    }
    if (other.hasInner()) {
      Response2 response2 = other.getInner();
      SingleFieldBuilderV3 builder = this.infoBuilder;
      if (builder == null) {
        // An existing non-default Response2 is combined with the incoming one through a Response2
        // builder rather than being overwritten.
        if ((this.bitField & 1) != 0) {
          Response2 current = this.info;
          if (current != null && current != Response2.DEFAULT_INSTANCE) {
            ResponseBuilder2 merged = Response2.newBuilder(current);
            merged.mergeResponse(response2);
            response2 = merged.buildPartial();
          }
        }
        this.info = response2;
        onChanged();
      } else {
        // Once infoBuilder exists, the merge is delegated to it so it stays the one holder of the
        // value.
        builder.mergeFrom(response2);
      }
      this.bitField |= 1;
    }
    // Unknown fields from the other message are added to this builder's own.
    mergeUnknownFields(ContainerMessage.unknownFieldsOf(other));
    onChanged();
  }

  public final void maybeForceBuilderInitialization() {
    // The move into a SingleFieldBuilderV3 happens only when ContainerMessage.access$1500()
    // returns true and no builder exists yet.
    if (ContainerMessage.access$1500()) {
      Response2 response2;
      if (this.infoBuilder == null) {
        SingleFieldBuilderV3 builder = this.infoBuilder;
        if (builder == null) {
          response2 = this.info;
          if (response2 == null) {
            response2 = Response2.DEFAULT_INSTANCE;
          }
        } else {
          response2 = (Response2) builder.getMessage();
        }
        this.infoBuilder = new SingleFieldBuilderV3(response2, getParentForChildren(), isClean());
        // From here on buildPartial and mergeFromMessage read the value through infoBuilder.
        this.info = null;
      }
    }
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
    // A ContainerMessage takes the typed merge; other Message types use the base reflective merge.
    if (other instanceof ContainerMessage) {
      mergeFromMessage((ContainerMessage) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
    // The cast to this builder type is safe because mergeUnknownFields returns this builder.
    return (ItemMessageBuilder) mergeUnknownFields(unknownFields);
  }

  @Override
  public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
    super.setField(field, value);
    return this;
  }

  public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    return this;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return ContainerMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
    parseAndMerge(input, registry);
    return this;
  }

  @Override
  public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
    super.setUnknownFields(unknownFields);
    return this;
  }

  public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
    parseAndMerge(input, registry);
    return this;
  }

  @Override
  public final GeneratedMessageV3.Builder mergeFrom(Message other) {
    if (other instanceof ContainerMessage) {
      mergeFromMessage((ContainerMessage) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets the compiler accept a checked Throwable being thrown undeclared.
    throw (T) thrown;
  }
}
