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

/**
 * Builder for ContainerMessage, which has one message field. Bit 1 of bitField records that info
 * has been set, whether the value sits in info or in infoBuilder.
 */
public final class ItemMessageBuilder extends q3_2 implements z5_2 {
  public int bitField;
  public Response2 info;
  public p6 infoBuilder;

  public ItemMessageBuilder() {
    super(null);
    maybeForceBuilderInitialization();
  }

  public ItemMessageBuilder(r3_2 parent) {
    super(parent);
  }

  @Override
  public final s5_2 addRepeatedField(m2_2 field, Object value) {
    addRepeatedField_2(field, value);
    return this;
  }

  @Override
  public final t5_2 build() {
    ContainerMessage result = buildPartial();
    // buildPartial does no required-field check, so build throws rather than return a message that
    // is missing required fields.
    if (!result.isInitialized()) {
      throw com.google.protobuf.a_2.newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final Object clone() {
    return (ItemMessageBuilder) clone_2();
  }

  /**
   * Parses a ContainerMessage from input and merges it into this builder. Any exception escapes
   * unchecked.
   */
  public final void parseAndMerge(com.google.protobuf.t_2 input, c3_2 registry) {
    try {
      ContainerMessage partialMessage = null;
      ContainerMessage parsedMessage;
      try {
        try {
          // lets the catch below name the parse exception
          if (false) {
            throw (t4_2) null;
          }
          parsedMessage = (ContainerMessage) ContainerMessage.DEFAULT_BUFFER.parsePartialFrom(input, registry);
        } catch (t4_2 parseError) {
          partialMessage = (ContainerMessage) parseError.a;
          throw parseError.i();
        }
      } catch (Throwable error) {
        // On a parse failure, the fields read before the error are still merged, so the builder
        // keeps partial data when the exception propagates.
        if (partialMessage != null) {
          mergeFromMessage(partialMessage);
        }
        throw error;
      }
      mergeFromMessage(parsedMessage);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final t5_2 getDefaultInstanceForType_2() {
    return ContainerMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final e2_2 getDescriptorForType() {
    return MatchProtos.matchResponseDescriptor;
  }

  @Override
  public final e4_2 internalGetFieldAccessorTable() {
    e4_2 table = MatchProtos.matchResponseAccessorTable;
    table.c(ContainerMessage.class, ItemMessageBuilder.class);
    return table;
  }

  @Override
  public final ContainerMessage buildPartial() {
    ContainerMessage result = new ContainerMessage(this);
    // -1 leaves the initialization check uncomputed, so isInitialized works it out on first call.
    result.memoizedIsInitialized = -1;
    int from_bitField = this.bitField;
    int to_bitField = 0;
    // When bit 1 is clear, inner is left unset and the result's bit 1 stays clear.
    if ((from_bitField & 1) != 0) {
      p6 builder = this.infoBuilder;
      if (builder == null) {
        result.inner = this.info;
      } else {
        result.inner = (Response2) builder.a();
      }
      to_bitField = 0 | 1;
    }
    result.bitField = to_bitField;
    onBuilt();
    return result;
  }

  public final void mergeFromMessage(ContainerMessage other) {
    // The default instance has no fields set, so merging it would change nothing.
    if (other == ContainerMessage.DEFAULT_INSTANCE) {
      return;
    }
    if (other.hasInner()) {
      Response2 response2 = other.getInner();
      p6 builder = this.infoBuilder;
      if (builder == null) {
        // An existing non-default info is merged field by field with the incoming one. Otherwise
        // the incoming message replaces it.
        if ((this.bitField & 1) != 0) {
          Response2 current = this.info;
          if (current != null && current != Response2.DEFAULT_INSTANCE) {
            ResponseBuilder2 merged = Response2.newBuilderFrom(current);
            merged.mergeFrom2(response2);
            response2 = merged.buildPartial();
          }
        }
        this.info = response2;
        onChanged();
      } else {
        builder.f(response2);
      }
      this.bitField |= 1;
    }
    mergeUnknownFields(ContainerMessage.unknownFieldsOf(other));
    onChanged();
  }

  public final void maybeForceBuilderInitialization() {
    // With forced field builders, info moves into a new infoBuilder seeded with the current value
    // or the default. info is then nulled so only infoBuilder holds it.
    if (ContainerMessage.alwaysUseFieldBuilders()) {
      Response2 response2;
      if (this.infoBuilder == null) {
        p6 builder = this.infoBuilder;
        if (builder == null) {
          response2 = this.info;
          if (response2 == null) {
            response2 = Response2.DEFAULT_INSTANCE;
          }
        } else {
          response2 = (Response2) builder.d();
        }
        this.infoBuilder = new p6(response2, getParentForChildren(), isClean());
        this.info = null;
      }
    }
  }

  @Override
  public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
    // Other message types fall back to a merge over their set fields through getAllFields.
    if (other instanceof ContainerMessage) {
      mergeFromMessage((ContainerMessage) other);
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

  @Override
  public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknownFields) {
    return (ItemMessageBuilder) mergeUnknownFields(unknownFields);
  }

  @Override
  public final s5_2 setField(m2_2 field, Object value) {
    setField_2(field, value);
    return this;
  }

  @Override
  public final q3_2 setUnknownFields_2(h7 unknownFields) {
    super.setUnknownFields_2(unknownFields);
    return this;
  }

  @Override
  public final x5_2 getDefaultInstanceForType() {
    return ContainerMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 registry) {
    parseAndMerge(input, registry);
    return this;
  }

  @Override
  public final s5_2 setUnknownFields(h7 unknownFields) {
    super.setUnknownFields_2(unknownFields);
    return this;
  }

  @Override
  public final com.google.protobuf.d_2 mergeFrom_5(com.google.protobuf.t_2 input, c3_2 registry) {
    parseAndMerge(input, registry);
    return this;
  }

  @Override
  public final s5_2 mergeFrom(t5_2 other) {
    if (other instanceof ContainerMessage) {
      mergeFromMessage((ContainerMessage) other);
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
