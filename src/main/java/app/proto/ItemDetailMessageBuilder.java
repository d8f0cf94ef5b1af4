/*
 * Builds and merges TokenMessage values that carry three optional fields: a DeviceInfo held in
 * style or styleBuilder, a token held in text, and an int held in count. bitField records which of
 * them are present, and buildPartial copies those bits into the message while mergeFromMessage
 * sets them. Stream input is parsed in parseAndMerge and then merged through mergeFromMessage.
 * Merging from a Message uses mergeFromMessage for a TokenMessage and the reflective base merge
 * for anything else. When maybeForceBuilderInitialization creates styleBuilder it clears style,
 * and from then on reads and writes go through the builder.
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

public final class ItemDetailMessageBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
  /**
   * Presence bits: 1 for the details message, 2 for the token and 4 for the count. buildPartial
   * and mergeFromMessage both test these masks.
   */
  public int bitField;
  public int count;
  public Object text;
  /**
   * Plain details value, used only while styleBuilder is null.
   */
  public DeviceInfo style;
  public SingleFieldBuilderV3 styleBuilder;

  public ItemDetailMessageBuilder() {
    super(null);
    // Only this constructor starts the token as the empty string; the parent constructor leaves
    // text null.
    this.text = "";
    maybeForceBuilderInitialization();
  }

  public ItemDetailMessageBuilder(Object parent) {
    super(BuilderParents.of(parent));
  }

  @Override
  public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
    super.addRepeatedField(field, value);
    return this;
  }

  @Override
  public final TokenMessage build() {
    // The message is built in full first, then rejected with UninitializedMessageException if
    // isInitialized reports missing required parts.
    TokenMessage result = buildPartial();
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final ItemDetailMessageBuilder clone() {
    return (ItemDetailMessageBuilder) super.clone();
  }

  public final void parseAndMerge(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
    try {
      TokenMessage partialMessage = null;
      TokenMessage parsedMessage;
      try {
        try {
          // lets the catch below name the parse exception
          if (false) {
            throw (InvalidProtocolBufferException) null;
          }
          parsedMessage = (TokenMessage) TokenMessage.PARSER.parsePartialFrom(input, registry);
        } catch (InvalidProtocolBufferException parseError) {
          // The partly read message is kept so the outer catch can merge it. unwrapIOException
          // hands back the underlying IOException when the parse error wraps one.
          partialMessage = (TokenMessage) parseError.getUnfinishedMessage();
          throw parseError.unwrapIOException();
        }
      } catch (Throwable error) {
        // Fields read before the failure still land in this builder, even though the call ends by
        // throwing.
        if (partialMessage != null) {
          mergeFromMessage(partialMessage);
        }
        throw error;
      }
      mergeFromMessage(parsedMessage);
    } catch (Throwable thrown) {
      // sneakyThrow lets a checked IOException escape this method, which declares no exceptions.
      throw sneakyThrow(thrown);
    }
  }

  public final Message getDefaultInstanceForType_2() {
    return TokenMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return LoginProtos.logoutRequestDescriptor;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = LoginProtos.logoutRequestAccessorTable;
    // Accessors are bound to TokenMessage and this builder class before the table is handed out
    // for reflective field access.
    table.ensureFieldAccessorsInitialized(TokenMessage.class, (Class) ItemDetailMessageBuilder.class);
    return table;
  }

  @Override
  public final TokenMessage buildPartial() {
    TokenMessage result = new TokenMessage(this);
    // A value of -1 means the initialization check has not been computed yet, so build's
    // isInitialized works it out afresh.
    result.memoizedIsInitialized = -1;
    int from_bitField = this.bitField;
    int to_bitField = 0;
    // The details value comes from styleBuilder when one exists, otherwise from the plain style
    // field.
    if ((from_bitField & 1) != 0) {
      SingleFieldBuilderV3 builder = this.styleBuilder;
      if (builder == null) {
        result.details_ = this.style;
      } else {
        result.details_ = (DeviceInfo) builder.build();
      }
      to_bitField = 0 | 1;
    }
    if ((from_bitField & 2) != 0) {
      to_bitField |= 2;
    }
    TokenMessage tokenMessage = result;
    // The token is copied even when bit 2 is clear; only its presence bit follows bitField. For
    // example, bitField 5 gives result bits 1 and 4, with details and version copied and token_
    // copied but not marked present.
    tokenMessage.token_ = this.text;
    if ((from_bitField & 4) != 0) {
      tokenMessage.version_ = this.count;
      to_bitField |= 4;
    }
    tokenMessage.bitField = to_bitField;
    onBuilt();
    return tokenMessage;
  }

  public final void mergeFromMessage(TokenMessage other) {
    // Merging the default instance changes nothing, so the method returns before onChanged.
    if (other == TokenMessage.DEFAULT_INSTANCE) {
      return;
    }
    if (other.hasDetails()) {
      DeviceInfo deviceInfo = other.getDetails();
      SingleFieldBuilderV3 builder = this.styleBuilder;
      if (builder == null) {
        // If this builder already holds a non-default details value, the incoming one is merged
        // into it field by field instead of replacing it.
        if ((this.bitField & 1) != 0) {
          DeviceInfo current = this.style;
          if (current != null && current != DeviceInfo.DEFAULT_INSTANCE) {
            DeviceInfoMessageBuilder merged = DeviceInfo.newBuilder(current);
            merged.mergeMessage(deviceInfo);
            deviceInfo = merged.buildPartial();
          }
        }
        this.style = deviceInfo;
        onChanged();
      } else {
        builder.mergeFrom(deviceInfo);
      }
      this.bitField |= 1;
    }
    // Token and count overwrite this builder's values only when the other message marks them
    // present.
    if ((other.bitField & 2) != 0) {
      this.bitField |= 2;
      this.text = other.token_;
      onChanged();
    }
    if ((other.bitField & 4) != 0) {
      int value = other.version_;
      this.bitField |= 4;
      this.count = value;
      onChanged();
    }
    mergeUnknownFields(TokenMessage.unknownFieldsOf(other));
    onChanged();
  }

  public final void maybeForceBuilderInitialization() {
    // Only when TokenMessage.access$400() returns true is the details value moved into a
    // SingleFieldBuilderV3, starting from style or, if that is null, the default instance.
    if (TokenMessage.access$400()) {
      DeviceInfo deviceInfo;
      if (this.styleBuilder == null) {
        SingleFieldBuilderV3 builder = this.styleBuilder;
        if (builder == null) {
          deviceInfo = this.style;
          if (deviceInfo == null) {
            deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
          }
        } else {
          deviceInfo = (DeviceInfo) builder.getMessage();
        }
        this.styleBuilder = new SingleFieldBuilderV3(deviceInfo, getParentForChildren(), isClean());
        // Clearing style leaves styleBuilder as the only holder; buildPartial and mergeFromMessage
        // check the builder first.
        this.style = null;
      }
    }
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
    // A TokenMessage takes the typed merge; any other Message falls back to the base class's
    // descriptor-driven merge.
    if (other instanceof TokenMessage) {
      mergeFromMessage((TokenMessage) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
    return (ItemDetailMessageBuilder) mergeUnknownFields(unknownFields);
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
    return TokenMessage.DEFAULT_INSTANCE;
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
    if (other instanceof TokenMessage) {
      mergeFromMessage((TokenMessage) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /** Field 1, the request header (bit 1). */
  public final void setBaseRequest(DeviceInfo value) {
    // getClass throws NullPointerException on null, so a null value is rejected before any state
    // changes.
    value.getClass();
    if (styleBuilder == null) {
      style = value;
      onChanged();
    } else {
      styleBuilder.setMessage(value);
    }
    bitField |= 1;
  }

  /** Field 2 (bit 2). */
  public final void setToken(String value) {
    // A null token is rejected the same way before bit 2 is set.
    value.getClass();
    bitField |= 2;
    text = value;
    onChanged();
  }

  /** Field 3 (bit 4). */
  public final void setStatus(int value) {
    bitField |= 4;
    count = value;
    onChanged();
  }
}
