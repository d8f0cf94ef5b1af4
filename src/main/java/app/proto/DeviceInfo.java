/*
 * Holds a protobuf message of six fields and converts it to and from the wire format. The parsing
 * constructor reads tagged fields from a CodedInputStream, sets one bit in bitField0_ for each
 * field it sees, and keeps unrecognized tags in unknownFields. writeTo, getSerializedSize, equals
 * and hashCode all check those same bits, so only fields marked present are written, sized,
 * compared or hashed. toBuilder copies the message into a DeviceInfoMessageBuilder. isInitialized
 * stays false until both the uin and clientVersion bits are set. Size, hash code and the
 * initialization result are cached after they are first computed.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

import app.util.HashHelper;

import java.io.IOException;
import java.util.Objects;

public final class DeviceInfo extends GeneratedMessageV3 implements MessageOrBuilder {
    public static final MessageParserFactory PARSER = new MessageParserFactory(25);
    /**
     * Empty message with no presence bits set. toBuilder here and mergeFromMessage in
     * ReportBuilder compare against this exact instance to skip copying.
     */
    public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
    public com.google.protobuf.ByteString appId_;
    /**
     * Presence bits, one per field: 1 appId_, 2 uin_, 4 token_, 8 clientVersion_, 16 platform_, 32
     * timestamp_. When a bit is clear, its value field is ignored.
     */
    public int bitField0_;
    public int clientVersion_;
    /**
     * Cached isInitialized result: -1 means not computed yet, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized;
    public com.google.protobuf.ByteString platform_;
    public com.google.protobuf.ByteString token_;
    public int uin_;
    public int timestamp_;

    /**
     * Skips the no-argument constructor. memoizedIsInitialized stays 0, which isInitialized reads
     * as a cached false, and the ByteString fields stay null until the caller assigns them.
     */
    public DeviceInfo(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public DeviceInfo() {
        this.memoizedIsInitialized = -1;
        // All three fields start as the same shared ByteString.EMPTY instance.
        com.google.protobuf.ByteString str_app_id = com.google.protobuf.ByteString.EMPTY;
        this.appId_ = str_app_id;
        this.token_ = str_app_id;
        this.platform_ = str_app_id;
    }

    // Throws the given throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler infer T as an unchecked type at the call site, so
        // checked exceptions such as InvalidProtocolBufferException pass through unchanged.
        throw (T) thrown;
    }

    /**
     * Starts from an empty builder and merges deviceInfo into it. ReportBuilder uses this to
     * combine a body it already holds with an incoming one.
     */
    public static DeviceInfoMessageBuilder newBuilder(DeviceInfo deviceInfo) {
        DeviceInfoMessageBuilder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeMessage(deviceInfo);
        return builder;
    }

    public static UnknownFieldSet unknownFieldsOf(DeviceInfo deviceInfo) {
        return deviceInfo.unknownFields;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable ae = AuthDescriptors.requestTable;
        // Binds the shared table to this class and its builder class for reflective field access.
        // Protobuf performs the binding once, and later calls return right away.
        ae.ensureFieldAccessorsInitialized(DeviceInfo.class, (Class) DeviceInfoMessageBuilder.class);
        return ae;
    }

    @Override
    public final GeneratedMessageV3.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter z) {
        return new DeviceInfo();
    }

    public static DeviceInfoMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final DeviceInfoMessageBuilder toBuilder() {
        // The default instance has nothing to copy, so a fresh builder is returned without a
        // merge.
        if (this == DEFAULT_INSTANCE) {
            return new DeviceInfoMessageBuilder();
        }
        DeviceInfoMessageBuilder builder = new DeviceInfoMessageBuilder();
        builder.mergeMessage(this);
        return builder;
    }

    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final boolean hasUin() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasClientVersion() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // Both uin and clientVersion must be present. The first missing one caches 0, so later
        // calls return false without rechecking. For example, bitField0_ = 2 (only uin) fails at
        // the clientVersion check.
        if (!hasUin()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasClientVersion()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
        // Fields are written in field-number order, each only when its bit is set, followed by the
        // preserved unknown fields. getSerializedSize must count exactly the same fields, or
        // length prefixes computed from it will not match the bytes written.
        if ((this.bitField0_ & 1) != 0) {
            output.writeBytes(1, this.appId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // uin_ is written as unsigned 32-bit, so -1 takes 5 value bytes. clientVersion_ on
            // field 4 uses int32 encoding, where -1 is sign-extended to 10 bytes.
            output.writeUInt32(2, this.uin_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeBytes(3, this.token_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.clientVersion_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeBytes(5, this.platform_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeUInt32(6, this.timestamp_);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int i = this.memoizedSize;
        // -1 means the size has not been computed yet; any other value is reused as is.
        if (i != -1) {
            return i;
        }
        if ((this.bitField0_ & 1) != 0) {
            size = 0 + com.google.protobuf.CodedOutputStream.computeBytesSize(1, this.appId_);
        } else {
            size = 0;
        }
        if ((this.bitField0_ & 2) != 0) {
            // For example, uin_ = 300 adds 1 tag byte plus 2 varint bytes, 3 in all.
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(2, this.uin_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += com.google.protobuf.CodedOutputStream.computeBytesSize(3, this.token_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(4, this.clientVersion_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size += com.google.protobuf.CodedOutputStream.computeBytesSize(5, this.platform_);
        }
        if ((this.bitField0_ & 32) != 0) {
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(6, this.timestamp_);
        }
        // Unknown fields are counted because writeTo also emits them.
        int size2 = size + this.unknownFields.getSerializedSize();
        this.memoizedSize = size2;
        return size2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return super.equals(obj);
        }
        DeviceInfo other = (DeviceInfo) obj;

        // Each field is checked in two steps: the presence bits must agree, and the values are
        // compared only when both messages have the field. A stale value behind a clear bit
        // therefore never affects equality.
        boolean hasAppId = (this.bitField0_ & 1) != 0;
        if (hasAppId != ((other.bitField0_ & 1) != 0)) {
            return false;
        }
        if (hasAppId && !this.appId_.equals(other.appId_)) {
            return false;
        }
        if (hasUin() != other.hasUin()) {
            return false;
        }
        if (hasUin() && this.uin_ != other.uin_) {
            return false;
        }
        boolean hasToken = (this.bitField0_ & 4) != 0;
        if (hasToken != ((other.bitField0_ & 4) != 0)) {
            return false;
        }
        if (hasToken && !this.token_.equals(other.token_)) {
            return false;
        }
        if (hasClientVersion() != other.hasClientVersion()) {
            return false;
        }
        if (hasClientVersion() && this.clientVersion_ != other.clientVersion_) {
            return false;
        }
        boolean hasPlatform = (this.bitField0_ & 16) != 0;
        if (hasPlatform != ((other.bitField0_ & 16) != 0)) {
            return false;
        }
        if (hasPlatform && !this.platform_.equals(other.platform_)) {
            return false;
        }
        boolean hasTimestamp = (this.bitField0_ & 32) != 0;
        if (hasTimestamp != ((other.bitField0_ & 32) != 0)) {
            return false;
        }
        if (hasTimestamp && this.timestamp_ != other.timestamp_) {
            return false;
        }
        return this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        int i = this.memoizedHashCode;
        // 0 marks an uncomputed hash, so a hash that really is 0 is recomputed on each call.
        if (i != 0) {
            return i;
        }
        // Seeded from the descriptor's hash. Each present field then adds its value to
        // HashHelper.combine of the running hash, in the same field order equals uses, so equal
        // messages hash alike.
        int hash = AuthDescriptors.requestDescriptor.hashCode() + 779;
        if ((this.bitField0_ & 1) != 0) {
            hash = HashHelper.combine(hash, 37, 1, 53) + this.appId_.hashCode();
        }
        if (hasUin()) {
            hash = HashHelper.combine(hash, 37, 2, 53) + this.uin_;
        }
        if ((this.bitField0_ & 4) != 0) {
            hash = HashHelper.combine(hash, 37, 3, 53) + this.token_.hashCode();
        }
        if (hasClientVersion()) {
            hash = HashHelper.combine(hash, 37, 4, 53) + this.clientVersion_;
        }
        if ((this.bitField0_ & 16) != 0) {
            hash = HashHelper.combine(hash, 37, 5, 53) + this.platform_.hashCode();
        }
        if ((this.bitField0_ & 32) != 0) {
            hash = HashHelper.combine(hash, 37, 6, 53) + this.timestamp_;
        }
        int hash2 = (hash * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    public DeviceInfo(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        // this() first gives appId_, token_ and platform_ their empty defaults, so fields absent
        // from the input read as empty rather than null.
        this();
        try {
            // A null registry fails here with NullPointerException before any input is read.
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        // readTag returns 0 at end of input, which ends the loop. A tag is (field
                        // number << 3) | wire type. For example, 10 is field 1 with wire type 2
                        // (length-delimited) and 16 is field 2 with wire type 0 (varint).
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                this.bitField0_ |= 1;
                                // When a field repeats in the input, the last value read wins.
                                this.appId_ = input.readBytes();
                                continue;
                            }
                            if (tag == 16) {
                                this.bitField0_ |= 2;
                                this.uin_ = input.readUInt32();
                                continue;
                            }
                            if (tag == 26) {
                                this.bitField0_ |= 4;
                                this.token_ = input.readBytes();
                                continue;
                            }
                            if (tag == 32) {
                                this.bitField0_ |= 8;
                                this.clientVersion_ = input.readInt32();
                                continue;
                            }
                            if (tag == 42) {
                                this.bitField0_ |= 16;
                                this.platform_ = input.readBytes();
                                continue;
                            }
                            if (tag == 48) {
                                this.bitField0_ |= 32;
                                this.timestamp_ = input.readUInt32();
                                continue;
                            }
                            // Unrecognized tags go into the unknown-field set. A false return, as
                            // for an end-group tag, stops parsing just like tag 0.
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception, so
                        // ReportBuilder.mergeFromStream can merge what was read before the
                        // failure.
                        e.setUnfinishedMessage(this);
                        throw e;
                    } catch (IOException e) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                        wrapped.setUnfinishedMessage(this);
                        throw wrapped;
                    }
                } catch (Throwable e) {
                    // The unknown fields are built even on failure, so the unfinished message
                    // attached to the exception includes those read so far.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        DeviceInfoMessageBuilder builder = new DeviceInfoMessageBuilder((GeneratedMessageV3.BuilderParent) parent);
        // All three ByteString fields of the new builder start as the shared empty instance.
        com.google.protobuf.ByteString empty = com.google.protobuf.ByteString.EMPTY;
        builder.firstBytes = empty;
        builder.secondBytes = empty;
        builder.thirdBytes = empty;
        return builder;
    }

   @Override
   public final com.google.protobuf.Parser<DeviceInfo> getParserForType() {
      return PARSER;
   }
}
