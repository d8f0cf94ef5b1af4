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
 * Builder for TokenMessage. In bitField, bit 1 marks style (built into details), bit 2 marks text
 * (token) and bit 4 marks count (version).
 */
public final class ItemDetailMessageBuilder extends q3_2 implements z5_2 {
  public int bitField;
  public int count;
  public Object text;
  public DeviceInfo style;
  public p6 styleBuilder;

  public ItemDetailMessageBuilder() {
    super(null);
    this.text = "";
    maybeForceBuilderInitialization();
  }

  public ItemDetailMessageBuilder(r3_2 parent) {
    super(parent);
  }

  @Override
  public final s5_2 addRepeatedField(m2_2 field, Object value) {
    addRepeatedField_2(field, value);
    return this;
  }

  @Override
  public final t5_2 build() {
    TokenMessage result = buildPartial();
    // buildPartial skips the required-field check, so build throws if that check fails.
    if (!result.isInitialized()) {
      throw com.google.protobuf.a_2.newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final Object clone() {
    return (ItemDetailMessageBuilder) clone_2();
  }

  public final void parseAndMerge(com.google.protobuf.t_2 input, c3_2 registry) {
    try {
      TokenMessage partialMessage = null;
      TokenMessage parsedMessage;
      try {
        try {
          // lets the catch below name the parse exception
          if (false) {
            throw (t4_2) null;
          }
          parsedMessage = (TokenMessage) TokenMessage.DEFAULT_BUFFER.parsePartialFrom(input, registry);
        } catch (t4_2 parseError) {
          partialMessage = (TokenMessage) parseError.a;
          throw parseError.i();
        }
      } catch (Throwable error) {
        // Fields parsed before a failure are merged before the exception propagates.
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
    return TokenMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final e2_2 getDescriptorForType() {
    return LoginProtos.logoutRequestDescriptor;
  }

  @Override
  public final e4_2 internalGetFieldAccessorTable() {
    e4_2 table = LoginProtos.logoutRequestAccessorTable;
    table.c(TokenMessage.class, ItemDetailMessageBuilder.class);
    return table;
  }

  @Override
  public final TokenMessage buildPartial() {
    TokenMessage result = new TokenMessage(this);
    result.memoizedIsInitialized = -1;
    int from_bitField = this.bitField;
    int to_bitField = 0;
    if ((from_bitField & 1) != 0) {
      p6 builder = this.styleBuilder;
      if (builder == null) {
        result.details = this.style;
      } else {
        result.details = (DeviceInfo) builder.a();
      }
      to_bitField = 0 | 1;
    }
    // Bit 2 only carries presence. The token value itself is copied below whether or not the bit
    // is set.
    if ((from_bitField & 2) != 0) {
      to_bitField |= 2;
    }
    TokenMessage tokenMessage = result;
    tokenMessage.token = this.text;
    // version is written only when bit 4 is set.
    if ((from_bitField & 4) != 0) {
      tokenMessage.version = this.count;
      to_bitField |= 4;
    }
    tokenMessage.bitField = to_bitField;
    onBuilt();
    return tokenMessage;
  }

  public final void mergeFromMessage(TokenMessage other) {
    // Merging the default instance is a no-op.
    if (other == TokenMessage.DEFAULT_INSTANCE) {
      return;
    }
    if (other.hasDetails()) {
      DeviceInfo deviceInfo = other.getDetails();
      p6 builder = this.styleBuilder;
      if (builder == null) {
        // An existing non-default style is merged field by field with the incoming details.
        // Otherwise the incoming value replaces it.
        if ((this.bitField & 1) != 0) {
          DeviceInfo current = this.style;
          if (current != null && current != DeviceInfo.DEFAULT_INSTANCE) {
            DeviceInfoMessageBuilder merged = DeviceInfo.newBuilderFrom(current);
            merged.mergeFrom2(deviceInfo);
            deviceInfo = merged.buildPartial();
          }
        }
        this.style = deviceInfo;
        onChanged();
      } else {
        builder.f(deviceInfo);
      }
      this.bitField |= 1;
    }
    // Scalar fields are replaced, not merged. A set text or version in other overwrites this
    // builder's value and sets its bit.
    if ((other.bitField & 2) != 0) {
      this.bitField |= 2;
      this.text = other.token;
      onChanged();
    }
    if ((other.bitField & 4) != 0) {
      int value = other.version;
      this.bitField |= 4;
      this.count = value;
      onChanged();
    }
    mergeUnknownFields(TokenMessage.unknownFieldsOf(other));
    onChanged();
  }

  public final void maybeForceBuilderInitialization() {
    // With forced field builders, style moves into a new styleBuilder seeded with the current
    // value or the default, and style is nulled.
    if (TokenMessage.alwaysUseFieldBuilders()) {
      DeviceInfo deviceInfo;
      if (this.styleBuilder == null) {
        p6 builder = this.styleBuilder;
        if (builder == null) {
          deviceInfo = this.style;
          if (deviceInfo == null) {
            deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
          }
        } else {
          deviceInfo = (DeviceInfo) builder.d();
        }
        this.styleBuilder = new p6(deviceInfo, getParentForChildren(), isClean());
        this.style = null;
      }
    }
  }

  @Override
  public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
    // Inputs that are not TokenMessage are merged through their set fields.
    if (other instanceof TokenMessage) {
      mergeFromMessage((TokenMessage) other);
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

  @Override
  public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknownFields) {
    return (ItemDetailMessageBuilder) mergeUnknownFields(unknownFields);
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
    return TokenMessage.DEFAULT_INSTANCE;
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
    if (other instanceof TokenMessage) {
      mergeFromMessage((TokenMessage) other);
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
