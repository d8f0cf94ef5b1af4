/*
 * Holds a protobuf message with two string fields, name at 1 and label at 2, plus an optional
 * nested DeviceInfo detail at 3 and any unknown fields. The stream constructor stores the strings
 * as raw ByteString values, and getName and getLabel decode them on first use, so name_ and label_
 * may hold either type. Bits 1, 2 and 4 of bitField0_ record which fields are present, and
 * serialization, size, equality and hash check those bits rather than the stored values.
 * RequestBuilder creates instances through the builder constructor, and the shared PARSER, built
 * with type 11, parses through the stream constructor.
 */
package app.proto;

import app.util.HashHelper;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class Request2 extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Empty shared instance: toBuilder on it returns a fresh builder without merging, and
     * RequestBuilder.mergeFrom treats it as a no-op.
     */
    public static final Request2 DEFAULT_INSTANCE = new Request2();
    public static final MessageParserFactory PARSER = new MessageParserFactory(11);
    /**
     * Bit 1 is name, bit 2 is label and bit 4 is detail; a field counts as set only when its bit
     * is on.
     */
    public int bitField0_;
    /**
     * Holds either a String or an undecoded ByteString; being volatile, a decoded String written
     * here by one thread's getter is visible to other threads.
     */
    public volatile Object name_;
    public volatile Object label_;
    public DeviceInfo detail_;
    public byte memoizedIsInitialized;

    public Request2(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public Request2() {
        // Starts with no cached initialization result and empty strings, so the getters never meet
        // null for an unset string field.
        this.memoizedIsInitialized = (byte) -1;
        this.name_ = "";
        this.label_ = "";
    }

    /**
     * Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type; tag 0 ends the
     * loop, and every other tag goes to parseUnknownField.
     */
    public Request2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // end of input
                        done = true;
                        break;
                    case 10: {
                        // The bytes are kept undecoded here, with conversion and the UTF-8 check
                        // left to getName; a repeated field 1 simply replaces the earlier value.
                        ByteString bytes = input.readBytes();
                        this.bitField0_ = 1 | this.bitField0_;
                        this.name_ = bytes;
                        break;
                    }
                    case 18: {
                        ByteString bytes = input.readBytes();
                        this.bitField0_ |= 2;
                        this.label_ = bytes;
                        break;
                    }
                    case 26: {
                        DeviceInfoMessageBuilder subBuilder;
                        // A second occurrence of field 3 is merged into the first through a
                        // builder, so a detail sent in two parts ends up as one combined
                        // DeviceInfo.
                        if ((this.bitField0_ & 4) != 0) {
                            subBuilder = this.detail_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        DeviceInfo detail = this.detail_ = (DeviceInfo) input.readMessage(DeviceInfo.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(detail);
                            this.detail_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 4;
                        break;
                    }
                    default:
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.setUnfinishedMessage(this);
            throw e;
        } catch (IOException e) {
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
            wrapped.setUnfinishedMessage(this);
            throw wrapped;
        } finally {
            // Runs even when parsing fails, so the partial message attached to the exception keeps
            // the unknown fields read so far.
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public static boolean shouldForceBuilders() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static UnknownFieldSet getUnknownFieldsOf(Request2 message) {
        return message.unknownFields;
    }

    public boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == (byte) 1) {
            return true;
        }
        if (b == (byte) 0) {
            return false;
        }
        // The detail is the only field with its own initialization rule: an absent detail passes
        // and a present one must be initialized. The result is cached in memoizedIsInitialized.
        if (!hasDetail() || getDetail().isInitialized()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
        this.memoizedIsInitialized = (byte) 0;
        return false;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            // writeString accepts either the String or the ByteString form of the stored value.
            GeneratedMessageV3.writeString(output, 1, this.name_);
        }
        if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(output, 2, this.label_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeMessage(3, getDetail());
        }
        // Unknown fields go last, after fields 1 to 3 in number order.
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // A value of -1 marks an uncomputed size. For a message with only name "ab" set, the total
        // is 1 tag byte, 1 length byte and 2 data bytes, so 4 plus the size of any unknown fields.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int i = 0;
        if ((this.bitField0_ & 1) != 0) {
            i = 0 + GeneratedMessageV3.computeStringSize(1, this.name_);
        }
        if ((this.bitField0_ & 2) != 0) {
            i += GeneratedMessageV3.computeStringSize(2, this.label_);
        }
        if ((this.bitField0_ & 4) != 0) {
            i += com.google.protobuf.CodedOutputStream.computeMessageSize(3, getDetail());
        }
        int size2 = i + this.unknownFields.getSerializedSize();
        this.memoizedSize = size2;
        return size2;
    }

    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Request2)) {
            return super.equals(obj);
        }
        Request2 that = (Request2) obj;
        // Presence must match before values are compared, so a message whose name is set to the
        // empty string differs from one with no name.
        boolean hasName = (this.bitField0_ & 1) != 0;
        if (hasName != ((that.bitField0_ & 1) != 0)) {
            return false;
        }
        // getName may replace a stored ByteString with its decoded String as a side effect, so the
        // comparison is on decoded text whichever form each side holds.
        if (hasName && !getName().equals(that.getName())) {
            return false;
        }
        boolean hasLabel = (this.bitField0_ & 2) != 0;
        if (hasLabel != ((that.bitField0_ & 2) != 0)) {
            return false;
        }
        if (hasLabel && !getLabel().equals(that.getLabel())) {
            return false;
        }
        if (hasDetail() != that.hasDetail()) {
            return false;
        }
        if (hasDetail() && !getDetail().equals(that.getDetail())) {
            return false;
        }
        // Once all three fields match, the result depends only on the unknown fields.
        return this.unknownFields.equals(that.unknownFields);
    }

    public int hashCode() {
        // A cached value of 0 counts as not yet computed. Each present field combines the running
        // hash with its field number through HashHelper.combine and then adds the value's hash,
        // while absent fields leave the hash unchanged.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int baseHash = 779 + MatchProtos.matchRequestDescriptor.hashCode();
        if ((this.bitField0_ & 1) != 0) {
            baseHash = HashHelper.combine(baseHash, 37, 1, 53) + getName().hashCode();
        }
        if ((this.bitField0_ & 2) != 0) {
            baseHash = HashHelper.combine(baseHash, 37, 2, 53) + getLabel().hashCode();
        }
        if (hasDetail()) {
            baseHash = HashHelper.combine(baseHash, 37, 3, 53) + getDetail().hashCode();
        }
        int baseHash2 = (baseHash * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = baseHash2;
        return baseHash2;
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = MatchProtos.matchRequestAccessorTable;
        // Binds the shared accessor table to this class and RequestBuilder before returning it.
        table.ensureFieldAccessorsInitialized(Request2.class, (Class) RequestBuilder.class);
        return table;
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Request2();
    }

    public RequestBuilder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * A non-default instance is merged into a new builder through RequestBuilder.mergeFrom, which
     * copies the present fields together with their bits.
     */
    public RequestBuilder toBuilder() {
        RequestBuilder builder;
        if (this == DEFAULT_INSTANCE) {
            builder = new RequestBuilder();
        } else {
            builder = new RequestBuilder();
            builder.mergeFrom(this);
        }
        return builder;
    }

    public RequestBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        RequestBuilder builder = new RequestBuilder((GeneratedMessageV3.BuilderParent) parent);
        // The builder's string fields start empty before the optional early field-builder setup.
        builder.name_ = "";
        builder.label_ = "";
        builder.maybeForceBuilderInitialization();
        return builder;
    }

    public Request2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The stored bytes are decoded here. The resulting String replaces them only when bytes.isValidUtf8() is
     * true; otherwise every call decodes again.
     */
    public String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        }
        com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString) ref;
        String s = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            this.name_ = s;
        }
        return s;
    }

    public String getLabel() {
        Object ref = this.label_;
        if (ref instanceof String) {
            return (String) ref;
        }
        com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString) ref;
        String s = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            this.label_ = s;
        }
        return s;
    }

    public boolean hasDetail() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * Never returns null: an unset detail reads as the DeviceInfo default instance, even though
     * hasDetail still reports it as absent.
     */
    public DeviceInfo getDetail() {
        return this.detail_ == null ? DeviceInfo.DEFAULT_INSTANCE : this.detail_;
    }

   /**
    * Returns an empty builder, just as toBuilder on the default instance does.
    */
   public static RequestBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final com.google.protobuf.Parser<Request2> getParserForType() {
      return PARSER;
   }
}
