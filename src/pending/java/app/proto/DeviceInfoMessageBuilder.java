package app.proto;

import com.google.protobuf.a0_2;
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
 * Builder for DeviceInfo. The bitField0 bits are 0x01 appId, 0x02 uin, 0x04 token, 0x08
 * clientVersion, 0x10 platform and 0x20 timestamp.
 */
public final class DeviceInfoMessageBuilder extends q3_2 implements z5_2 {

  public com.google.protobuf.p_2 firstBytes;
  public com.google.protobuf.p_2 secondBytes;
  public com.google.protobuf.p_2 thirdBytes;
  public int uin;
  public int clientVersion;
  public int lastInt;
  public int bitField0;

@Override
  public final DeviceInfo build() {
          DeviceInfo result = buildPartial();
    // build throws for a message that fails isInitialized. buildPartial skips the check.
    if (!result.isInitialized()) {
      throw com.google.protobuf.a_2.newUninitializedMessageException(result);
          }
    return result;
  }

  @Override
  public final DeviceInfo buildPartial() {
    DeviceInfo result = new DeviceInfo(this);
    result.memoizedIsInitialized = -1;
    int partialFlags = this.bitField0;
    int builderFlags;
    // The three bytes fields are copied regardless of their bit. Integer fields are copied only
    // when their bit is set, so an unset one keeps the message's own initial value.
    if ((partialFlags & 0x01) != 0) {
      builderFlags = 1;
    } else {
      builderFlags = 0;
    }
    result.appId = this.firstBytes;
    if ((partialFlags & 0x02) != 0) {
      result.uin = this.uin;
      builderFlags |= 2;
    }
    if ((partialFlags & 0x04) != 0) {
      builderFlags |= 4;
    }
    result.token = this.secondBytes;
    if ((partialFlags & 0x08) != 0) {
      result.clientVersion = this.clientVersion;
      builderFlags |= 8;
    }
    if ((partialFlags & 0x10) != 0) {
      builderFlags |= 16;
    }
    result.platform = this.thirdBytes;
    if ((partialFlags & 0x20) != 0) {
      result.timestamp = this.lastInt;
      builderFlags |= 32;
    }
    result.bitField0_ = builderFlags;
    onBuilt();
    return result;
  }

  @Override
  public final e2_2 getDescriptorForType() {
        return AuthDescriptors.requestDescriptor;
  }

@Override
  public final e4_2 internalGetFieldAccessorTable() {
        e4_2 table = AuthDescriptors.requestTable;
        table.c(DeviceInfo.class, DeviceInfoMessageBuilder.class);
        return table;
  }

  @Override
  public final t5_2 getDefaultInstanceForType_2() {
    return DeviceInfo.DEFAULT_INSTANCE;
  }

  @Override
  public final x5_2 getDefaultInstanceForType() {
    return DeviceInfo.DEFAULT_INSTANCE;
  }

public final void mergeMessage(DeviceInfo other) {
    // The default instance carries nothing, so the merge returns early and onChanged is not
    // called.
    if (other == DeviceInfo.DEFAULT_INSTANCE) {
            return;
    }
          if ((other.bitField0_ & 0x01) != 0) {
      // getClass on a null value throws NullPointerException, so a null bytes field fails here
      // before anything is stored.
      other.appId.getClass();
              firstBytes = other.appId;
        bitField0 |= 1;
                onChanged();
              }
    // uin and clientVersion go through their setters, which set the same bits and call onChanged
    // like the inline branches.
    if (other.hasUin()) {
                setUin(other.uin);
      }
    if ((other.bitField0_ & 0x04) != 0) {
        other.token.getClass();
            secondBytes = other.token;
      bitField0 |= 4;
      onChanged();
            }
    if (other.hasClientVersion()) {
              setClientVersion(other.clientVersion);
    }
                    if ((other.bitField0_ & 0x10) != 0) {
      other.platform.getClass();
              thirdBytes = other.platform;
            bitField0 |= 16;
        onChanged();
          }
    if ((other.bitField0_ & 0x20) != 0) {
        int ts = other.timestamp;
                bitField0 |= 32;
                            lastInt = ts;
        onChanged();
              }
              // Unknown fields from other are merged after all known fields.
              mergeUnknownFields(DeviceInfo.unknownFieldsOf(other));
              onChanged();
    }

  @Override
  public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 fields) {
    return (DeviceInfoMessageBuilder) mergeUnknownFields(fields);
  }

  @Override
  public final s5_2 addRepeatedField(m2_2 field, Object value) {
          super.addRepeatedField_2(field, value);
      return this;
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
  public final Object clone() {
        return (DeviceInfoMessageBuilder) super.clone_2();
    }

  @Override
  public final s5_2 mergeFrom(t5_2 other) {
    if (other instanceof DeviceInfo) {
      mergeMessage((DeviceInfo) other);
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
      }

  @Override
  public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
    if (other instanceof DeviceInfo) {
      mergeMessage((DeviceInfo) other);
    } else {
      mergeFrom(other, other.getAllFields());
    }
    return this;
  }

public final void parseFromStream(com.google.protobuf.t_2 input, c3_2 extensionRegistry) throws IOException {
    DeviceInfo unfinished = null;
    DeviceInfo parsed;
        try {
      parsed = (DeviceInfo) DeviceInfo.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (t4_2 t) {
      // The partial message taken from the exception is merged in finally, so fields read before
      // the error are kept.
      unfinished = (DeviceInfo) t.a;
          throw t.i();
    } finally {
            if (unfinished != null) {
        mergeMessage(unfinished);
      }
              }
      if (parsed != null) {
        mergeMessage(parsed);
      }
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

public DeviceInfoMessageBuilder() {
    super((r3_2) null);
        // Only this constructor starts the three bytes fields as p_2.b. The parent constructor
        // leaves them null.
        this.firstBytes = com.google.protobuf.p_2.b;
    this.secondBytes = com.google.protobuf.p_2.b;
        this.thirdBytes = com.google.protobuf.p_2.b;
        // reading the parser forces DeviceInfo's static initialization
        a0_2 parser = DeviceInfo.PARSER;
                }

  public DeviceInfoMessageBuilder(r3_2 parent) {
    super(parent);
  }

/**
 * Setting bit 0x02 makes buildPartial copy uin into the message and mark it present.
 */
public final void setUin(int value) {
      this.bitField0 |= 2;
    this.uin = value;
          onChanged();
  }

/**
 * Setting bit 0x08 makes buildPartial copy clientVersion into the message and mark it present.
 */
public final void setClientVersion(int value) {
          this.bitField0 |= 8;
    this.clientVersion = value;
        onChanged();
  }

}
