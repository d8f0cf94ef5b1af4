/*
 * Collects the six fields of a GeoFix message (two floats, an int, two text values and a second
 * int) in public builder fields, with a bitmask of which ones were set, and produces a GeoFix
 * through buildPartial or build. Data enters through the setters, through mergeMessage from
 * another GeoFix, or through parseFromStream, which parses from a CodedInputStream and merges the
 * result. The bits map firstFloat to latitude_ (1), secondFloat to longitude_ (2), firstInt to
 * altitude_ (4), firstText to label_ (8), secondText to detail_ (16) and secondInt to count_ (32).
 * Every setter and merge branch ORs its bit in and then calls onChanged.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class MetricsMessageBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

  /**
   * Set-field mask. Bits are only added and never cleared.
   */
  public int bitField0;
  public float firstFloat;
  public float secondFloat;
  public int firstInt;
  /**
   * Declared as Object, so a merged value is kept as whatever the message holds. The setters only
   * ever store a String here.
   */
  public Object firstText;
  public Object secondText;
  public int secondInt;

public MetricsMessageBuilder() {
    super(null);
            // The text fields start as empty strings, so a fresh builder hands empty strings
            // rather than null to label_ and detail_ in buildPartial.
            this.firstText = "";
      this.secondText = "";
      // reading the parser forces GeoFix's static initialization
      MessageParserFactory parser = GeoFix.PARSER;
  }

  public MetricsMessageBuilder(Object parent) {
    // Here firstText and secondText keep Java's default null, since only the no-argument
    // constructor assigns them.
    super(BuilderParents.of(parent));
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
        return MatchProtos.matchDescriptor;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = MatchProtos.matchAccessorTable;
    // Binds the reflective accessors to GeoFix and this builder class before the table is
    // returned.
    table.ensureFieldAccessorsInitialized(GeoFix.class, (Class) MetricsMessageBuilder.class);
    return table;
  }

  public final Message getDefaultInstanceForType_2() {
    return GeoFix.DEFAULT_INSTANCE;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return GeoFix.DEFAULT_INSTANCE;
  }

@Override
  public final GeoFix build() {
        GeoFix res = buildPartial();
    // Only build performs this check. A message that reports itself uninitialized raises
    // UninitializedMessageException.
    if (!res.isInitialized()) {
            throw new com.google.protobuf.UninitializedMessageException(res);
    }
      return res;
  }

@Override
  public final GeoFix buildPartial() {
        GeoFix res = new GeoFix(this);
    // -1 marks the new message's initialization status as not yet computed.
    res.memoizedIsInitialized = -1;
    int partialFlags = this.bitField0;
    int builderFlags = 0;
                      // The numeric fields are copied only when their bit is set, while the two
                      // text fields are copied whatever the mask says. Example: bitField0 = 0x09
                      // copies latitude_ and gives builderFlags 9, and label_ and detail_ still
                      // receive the builder's current text values.
                      if ((partialFlags & 0x01) != 0) {
              res.latitude_ = this.firstFloat;
            builderFlags |= 1;
      }
      if ((partialFlags & 0x02) != 0) {
              res.longitude_ = this.secondFloat;
                builderFlags |= 2;
                }
                  if ((partialFlags & 0x04) != 0) {
                      res.altitude_ = this.firstInt;
            builderFlags |= 4;
                }
          if ((partialFlags & 0x08) != 0) {
              builderFlags |= 8;
            }
                res.label_ = this.firstText;
              if ((partialFlags & 0x10) != 0) {
                      builderFlags |= 16;
            }
                  res.detail_ = this.secondText;
              if ((partialFlags & 0x20) != 0) {
                              res.count_ = this.secondInt;
                builderFlags |= 32;
      }
        // The message's has-checks read this mask, so it must hold exactly the bits set in the
        // builder.
        res.bitField0_ = builderFlags;
          onBuilt();
              return res;
      }

  @Override
  public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
      super.setField(field, value);
          return this;
  }

  @Override
  public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet fields) {
        super.setUnknownFields(fields);
        return this;
  }

  public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet fields) {
    super.setUnknownFields(fields);
    return this;
  }

@Override
  public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        super.addRepeatedField(field, value);
    return this;
  }

  @Override
  public final GeneratedMessageV3.Builder mergeFrom(Message other) {
        if (other instanceof GeoFix) {
          mergeMessage((GeoFix) other);
        } else {
          super.mergeFrom(other);
        }
        return this;
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
    if (other instanceof GeoFix) {
      mergeMessage((GeoFix) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

public final void mergeMessage(GeoFix other) {
    // The default instance carries no set fields, so merging it returns at once.
    if (other == GeoFix.DEFAULT_INSTANCE) {
            return;
    }
        // Merging overwrites field by field. Only the fields set in other replace this builder's
        // values, and the rest stay as they were.
        if ((other.bitField0_ & 0x01) != 0) {
        float lat = other.latitude_;
    bitField0 |= 1;
      this.firstFloat = lat;
      onChanged();
          }
    if ((other.bitField0_ & 0x02) != 0) {
            float lon = other.longitude_;
      bitField0 |= 2;
              this.secondFloat = lon;
            onChanged();
    }
        if ((other.bitField0_ & 0x04) != 0) {
            int alt = other.altitude_;
      bitField0 |= 4;
              this.firstInt = alt;
          onChanged();
    }
        if ((other.bitField0_ & 0x08) != 0) {
        bitField0 |= 8;
          // The label is taken as the message stores it, whatever its type, and replaces
          // firstText.
          this.firstText = other.label_;
      onChanged();
              }
    if ((other.bitField0_ & 0x10) != 0) {
            bitField0 |= 16;
                this.secondText = other.detail_;
          onChanged();
      }
              if ((other.bitField0_ & 0x20) != 0) {
                int cnt = other.count_;
        bitField0 |= 32;
                this.secondInt = cnt;
            onChanged();
        }
                    // Unknown fields from other are merged after all known fields.
                    mergeUnknownFields(GeoFix.unknownFieldsOf(other));
                    onChanged();
  }

  public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet fields) {
    return (MetricsMessageBuilder) mergeUnknownFields(fields);
  }

public final void parseFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    GeoFix unfinished = null;
    GeoFix parsed;
    try {
      parsed = (GeoFix) GeoFix.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException t) {
      // On a parse error the partly read message is merged in the finally block before the
      // unwrapped IOException propagates.
      unfinished = (GeoFix) t.getUnfinishedMessage();
          throw t.unwrapIOException();
    } finally {
            if (unfinished != null) {
        mergeMessage(unfinished);
      }
              }
    // Reached only when parsePartialFrom returned normally, so the fully parsed message is merged
    // here.
    mergeMessage(parsed);
  }

  @Override
  public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    parseFromStream(input, extensionRegistry);
    return this;
  }

  public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    parseFromStream(input, extensionRegistry);
    return this;
  }

  @Override
  public final MetricsMessageBuilder clone() {
    return (MetricsMessageBuilder) super.clone();
  }

  /** Field 1 (bit 1). */
  public final MetricsMessageBuilder setFirstFloat(float value) {
    bitField0 |= 1;
    firstFloat = value;
    onChanged();
    return this;
  }

  /** Field 2 (bit 2). */
  public final MetricsMessageBuilder setSecondFloat(float value) {
    bitField0 |= 2;
    secondFloat = value;
    onChanged();
    return this;
  }

  /** Field 3 (bit 4). */
  public final MetricsMessageBuilder setFirstInt(int value) {
    bitField0 |= 4;
    firstInt = value;
    onChanged();
    return this;
  }

  /** Field 4 (bit 8). */
  public final MetricsMessageBuilder setFirstText(String value) {
    // Rejects null with a NullPointerException before the mask is touched, so a failed call leaves
    // the builder unchanged.
    value.getClass();
    bitField0 |= 8;
    firstText = value;
    onChanged();
    return this;
  }

  /** Field 5 (bit 16). */
  public final MetricsMessageBuilder setSecondText(String value) {
    // Uses the same null rejection as setFirstText. The value reaches detail_ on the next build.
    value.getClass();
    bitField0 |= 16;
    secondText = value;
    onChanged();
    return this;
  }

  /** Field 6 (bit 32). */
  public final MetricsMessageBuilder setSecondInt(int value) {
    // Marks bit 32 so that buildPartial copies this value into count_.
    bitField0 |= 32;
    secondInt = value;
    onChanged();
    return this;
  }
}
