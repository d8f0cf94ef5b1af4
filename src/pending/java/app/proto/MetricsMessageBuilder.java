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

import java.io.IOException;

/**
 * Builder for GeoFix. Bits 0x01 to 0x20 of bitField0 mark which of the six fields were set, in the
 * order they are copied below.
 */
public final class MetricsMessageBuilder extends q3_2 implements z5_2 {

  public int bitField0;
  public float firstFloat;
  public float secondFloat;
  public int firstInt;
  public Object firstText;
  public Object secondText;
  public int secondInt;

public MetricsMessageBuilder() {
    super((r3_2) null);
            // Only this constructor starts the text fields as "". The parent constructor leaves
            // them null.
            this.firstText = "";
      this.secondText = "";
      // reading the parser forces GeoFix's static initialization
      MessageParser parser = GeoFix.PARSER;
  }

  public MetricsMessageBuilder(r3_2 parent) {
    super(parent);
  }

  @Override
  public final e2_2 getDescriptorForType() {
        return MatchProtos.matchDescriptor;
  }

  @Override
  public final e4_2 internalGetFieldAccessorTable() {
    e4_2 table = MatchProtos.matchAccessorTable;
    table.c(GeoFix.class, MetricsMessageBuilder.class);
    return table;
  }

  @Override
  public final t5_2 getDefaultInstanceForType_2() {
    return GeoFix.DEFAULT_INSTANCE;
  }

  @Override
  public final x5_2 getDefaultInstanceForType() {
    return GeoFix.DEFAULT_INSTANCE;
  }

@Override
  public final t5_2 build() {
        GeoFix res = buildPartial();
    // build rejects a message that fails isInitialized. buildPartial returns it unchecked.
    if (!res.isInitialized()) {
            throw com.google.protobuf.a_2.newUninitializedMessageException(res);
    }
      return res;
  }

@Override
  public final GeoFix buildPartial() {
        GeoFix res = new GeoFix(this);
    // Marks the initialization state as not computed, so the new message evaluates it itself.
    res.memoizedIsInitialized = -1;
    int partialFlags = this.bitField0;
    int builderFlags = 0;
                      if ((partialFlags & 0x01) != 0) {
              res.latitude = this.firstFloat;
            builderFlags |= 1;
      }
      if ((partialFlags & 0x02) != 0) {
              res.longitude = this.secondFloat;
                builderFlags |= 2;
                }
                  if ((partialFlags & 0x04) != 0) {
                      res.altitude = this.firstInt;
            builderFlags |= 4;
                }
          // label and detail are copied whether or not their bit is set. Only the bit says whether
          // they count as present.
          if ((partialFlags & 0x08) != 0) {
              builderFlags |= 8;
            }
                res.label = this.firstText;
              if ((partialFlags & 0x10) != 0) {
                      builderFlags |= 16;
            }
                  res.detail = this.secondText;
              if ((partialFlags & 0x20) != 0) {
                              res.count = this.secondInt;
                builderFlags |= 32;
      }
        res.bitField0_ = builderFlags;
          onBuilt();
              return res;
      }

  @Override
  public final s5_2 setField(m2_2 field, Object value) {
      super.setField_2(field, value);
          return this;
  }

  @Override
  public final s5_2 setUnknownFields(h7 fields) {
        super.setUnknownFields_2(fields);
        return this;
  }

  @Override
  public final q3_2 setUnknownFields_2(h7 fields) {
    super.setUnknownFields_2(fields);
    return this;
  }

@Override
  public final s5_2 addRepeatedField(m2_2 field, Object value) {
        super.addRepeatedField_2(field, value);
    return this;
  }

  @Override
  public final s5_2 mergeFrom(t5_2 other) {
        if (other instanceof GeoFix) {
          mergeMessage((GeoFix) other);
        } else {
          mergeFrom(other, other.getAllFields());
        }
        return this;
  }

  @Override
  public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
    if (other instanceof GeoFix) {
      mergeMessage((GeoFix) other);
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

public final void mergeMessage(GeoFix other) {
    // Merging the default instance would change nothing, so it returns before any onChanged call.
    if (other == GeoFix.DEFAULT_INSTANCE) {
            return;
    }
        // Only fields set in other overwrite this builder, and the value from other wins. Fields
        // unset in other keep their current values.
        if ((other.bitField0_ & 0x01) != 0) {
        float lat = other.latitude;
    bitField0 |= 1;
      this.firstFloat = lat;
      onChanged();
          }
    if ((other.bitField0_ & 0x02) != 0) {
            float lon = other.longitude;
      bitField0 |= 2;
              this.secondFloat = lon;
            onChanged();
    }
        if ((other.bitField0_ & 0x04) != 0) {
            int alt = other.altitude;
      bitField0 |= 4;
              this.firstInt = alt;
          onChanged();
    }
        if ((other.bitField0_ & 0x08) != 0) {
        bitField0 |= 8;
          this.firstText = other.label;
      onChanged();
              }
    if ((other.bitField0_ & 0x10) != 0) {
            bitField0 |= 16;
                this.secondText = other.detail;
          onChanged();
      }
              if ((other.bitField0_ & 0x20) != 0) {
                int cnt = other.count;
        bitField0 |= 32;
                this.secondInt = cnt;
            onChanged();
        }
                    // Unknown fields are merged into the existing ones, not replaced.
                    mergeUnknownFields(GeoFix.unknownFieldsOf(other));
                    onChanged();
  }

  @Override
  public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 fields) {
    return (MetricsMessageBuilder) mergeUnknownFields(fields);
  }

/**
 * If parsing fails, the partial message carried by the exception is merged in the finally block
 * before the converted exception escapes. Fields read before the error therefore stay in this
 * builder.
 */
public final void parseFromStream(com.google.protobuf.t_2 input, c3_2 extensionRegistry) throws IOException {
    GeoFix unfinished = null;
    GeoFix parsed;
    try {
      parsed = (GeoFix) GeoFix.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (t4_2 t) {
      unfinished = (GeoFix) t.a;
          throw t.i();
    } finally {
            if (unfinished != null) {
        mergeMessage(unfinished);
      }
              }
    // This is reached only when parsing succeeded, so parsed is assigned.
    mergeMessage(parsed);
  }

  @Override
  public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 extensionRegistry) throws IOException {
    parseFromStream(input, extensionRegistry);
    return this;
  }

  @Override
  public final com.google.protobuf.d_2 mergeFrom_5(com.google.protobuf.t_2 input, c3_2 extensionRegistry) throws IOException {
    parseFromStream(input, extensionRegistry);
    return this;
  }

  @Override
  public final Object clone() {
    return (MetricsMessageBuilder) clone_2();
  }

}
