/*
 * Accumulates the fields of a DeviceInfo message in public builder fields, with a bitmask
 * recording which fields were set, and turns them into a DeviceInfo through buildPartial or build.
 * Values arrive through the setters, through mergeMessage from another DeviceInfo, or through
 * parseFromStream, which parses a message from a CodedInputStream and merges it in. The bits of
 * bitField0 pair with fields as follows: 1 firstBytes, 2 uin, 4 secondBytes, 8 clientVersion, 16
 * thirdBytes, 32 lastInt. buildPartial carries the mask into the message, so the message's
 * has-checks match what was set here.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class DeviceInfoMessageBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

  public com.google.protobuf.ByteString firstBytes;
  public com.google.protobuf.ByteString secondBytes;
  public com.google.protobuf.ByteString thirdBytes;
  public int uin;
  public int clientVersion;
  public int lastInt;
  /**
   * Set-field mask. Bits are only ever ORed in, never cleared, so a field marked once stays marked
   * through later merges and setter calls.
   */
  public int bitField0;

@Override
  public final DeviceInfo build() {
          DeviceInfo result = buildPartial();
    // This check is the only difference between build and buildPartial: a message that reports
    // itself uninitialized raises UninitializedMessageException instead of being returned.
    if (!result.isInitialized()) {
      throw new com.google.protobuf.UninitializedMessageException(result);
          }
    return result;
  }

  @Override
  public final DeviceInfo buildPartial() {
    DeviceInfo result = new DeviceInfo(this);
    // -1 leaves the message's initialization status uncomputed, so its isInitialized works it out
    // on the first call.
    result.memoizedIsInitialized = -1;
    int partialFlags = this.bitField0;
    int builderFlags;
    // The three ByteString fields are copied whatever the mask says, but the int fields are copied
    // only when their bit is set. Either way, every set bit is carried into builderFlags. Example:
    // bitField0 = 0x0A copies uin and clientVersion and gives a result mask of 0x0A, and the bytes
    // fields are still copied as they stand.
    if ((partialFlags & 0x01) != 0) {
      builderFlags = 1;
    } else {
      builderFlags = 0;
    }
    result.appId_ = this.firstBytes;
    if ((partialFlags & 0x02) != 0) {
      result.uin_ = this.uin;
      builderFlags |= 2;
    }
    if ((partialFlags & 0x04) != 0) {
      builderFlags |= 4;
    }
    result.token_ = this.secondBytes;
    if ((partialFlags & 0x08) != 0) {
      result.clientVersion_ = this.clientVersion;
      builderFlags |= 8;
    }
    if ((partialFlags & 0x10) != 0) {
      builderFlags |= 16;
    }
    result.platform_ = this.thirdBytes;
    if ((partialFlags & 0x20) != 0) {
      result.timestamp_ = this.lastInt;
      builderFlags |= 32;
    }
    result.bitField0_ = builderFlags;
    onBuilt();
    return result;
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
        return AuthDescriptors.requestDescriptor;
  }

@Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = AuthDescriptors.requestTable;
        // Binds the reflective accessors to DeviceInfo and this builder class before the table is
        // handed out.
        table.ensureFieldAccessorsInitialized(DeviceInfo.class, (Class) DeviceInfoMessageBuilder.class);
        return table;
  }

  public final Message getDefaultInstanceForType_2() {
    return DeviceInfo.DEFAULT_INSTANCE;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return DeviceInfo.DEFAULT_INSTANCE;
  }

public final void mergeMessage(DeviceInfo other) {
    // Merging the shared default instance returns at once, since it has no set fields.
    if (other == DeviceInfo.DEFAULT_INSTANCE) {
            return;
    }
          if ((other.bitField0_ & 0x01) != 0) {
      // getClass() throws NullPointerException on null bytes before any builder state changes.
      other.appId_.getClass();
              firstBytes = other.appId_;
        bitField0 |= 1;
                onChanged();
              }
    // uin and clientVersion go through their setters, which set the bit and call onChanged just as
    // the inline branches do.
    if (other.hasUin()) {
                setUin(other.uin_);
      }
    if ((other.bitField0_ & 0x04) != 0) {
        other.token_.getClass();
            secondBytes = other.token_;
      bitField0 |= 4;
      onChanged();
            }
    if (other.hasClientVersion()) {
              setClientVersion(other.clientVersion_);
    }
                    if ((other.bitField0_ & 0x10) != 0) {
      other.platform_.getClass();
              thirdBytes = other.platform_;
            bitField0 |= 16;
        onChanged();
          }
    if ((other.bitField0_ & 0x20) != 0) {
        int ts = other.timestamp_;
                bitField0 |= 32;
                            lastInt = ts;
        onChanged();
              }
              // Unknown fields from the other message are merged last, after every known field has
              // been copied.
              mergeUnknownFields(DeviceInfo.unknownFieldsOf(other));
              onChanged();
    }

  public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet fields) {
    return (DeviceInfoMessageBuilder) mergeUnknownFields(fields);
  }

  @Override
  public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
          super.addRepeatedField(field, value);
      return this;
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
  public final DeviceInfoMessageBuilder clone() {
        return (DeviceInfoMessageBuilder) super.clone();
    }

  @Override
  public final GeneratedMessageV3.Builder mergeFrom(Message other) {
    if (other instanceof DeviceInfo) {
      mergeMessage((DeviceInfo) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
      }

  public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
    if (other instanceof DeviceInfo) {
      mergeMessage((DeviceInfo) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

public final void parseFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    DeviceInfo unfinished = null;
    DeviceInfo parsed;
        try {
      parsed = (DeviceInfo) DeviceInfo.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException t) {
      // On a parse error the partly read message is kept, so the finally block merges what was
      // read before the error propagates as the unwrapped IOException.
      unfinished = (DeviceInfo) t.getUnfinishedMessage();
          throw t.unwrapIOException();
    } finally {
            if (unfinished != null) {
        mergeMessage(unfinished);
      }
              }
      // This line is reached only when parsePartialFrom returned normally, so the complete parsed
      // message is merged here.
      if (parsed != null) {
        mergeMessage(parsed);
      }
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

public DeviceInfoMessageBuilder() {
    super(null);
        // Only this constructor starts the three bytes fields as ByteString.EMPTY. The parent
        // constructor leaves them null.
        this.firstBytes = com.google.protobuf.ByteString.EMPTY;
    this.secondBytes = com.google.protobuf.ByteString.EMPTY;
        this.thirdBytes = com.google.protobuf.ByteString.EMPTY;
        // reading the parser forces DeviceInfo's static initialization
        MessageParserFactory parser = DeviceInfo.PARSER;
                }

  public DeviceInfoMessageBuilder(Object parent) {
    // Unlike the no-argument constructor, this one leaves the bytes fields untouched and does not
    // read DeviceInfo.PARSER.
    super(BuilderParents.of(parent));
  }

/**
 * Marks bit 2 so that buildPartial copies this value into uin_.
 */
public final DeviceInfoMessageBuilder setUin(int value) {
      this.bitField0 |= 2;
    this.uin = value;
          onChanged();
    return this;
  }

/**
 * Marks bit 8 so that buildPartial copies this value into clientVersion_.
 */
public final DeviceInfoMessageBuilder setClientVersion(int value) {
          this.bitField0 |= 8;
    this.clientVersion = value;
        onChanged();
    return this;
  }

}
