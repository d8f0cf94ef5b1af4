/*
 * Holds a protobuf message of two floats, two int32 values and two text fields, and converts it to
 * and from the wire format. The parsing constructor sets one bit of bitField0_ for each field read
 * and stores text as raw ByteString. getLabel and getDetail decode that text on demand and keep
 * the String when the bytes are valid UTF-8. writeTo, getSerializedSize, equals and hashCode act
 * only on fields whose bits are set. equals and hashCode read text through the getters, so calling
 * them can replace stored bytes with Strings. Builders are MetricsMessageBuilder instances made by
 * toBuilder, and isInitialized checks no field.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

import app.util.HashHelper;

import java.io.IOException;
import java.util.Objects;

public final class GeoFix extends GeneratedMessageV3 implements MessageOrBuilder {
    public static final MessageParserFactory PARSER = new MessageParserFactory(6);
    public static final GeoFix DEFAULT_INSTANCE = new GeoFix();
    public int altitude_;
    /**
     * Presence bits: 1 latitude_, 2 longitude_, 4 altitude_, 8 label_, 16 detail_, 32 count_.
     */
    public int bitField0_;
    public int count_;
    /**
     * Holds either a String or a ByteString. The parsing constructor stores the raw bytes,
     * and getDetail may swap in the decoded String later.
     */
    public volatile Object detail_;
    /**
     * Same String-or-ByteString rule as detail_, decoded by getLabel.
     */
    public volatile Object label_;
    /**
     * Floats travel as fixed32 (wire type 5), so each set coordinate costs 1 tag byte plus 4 value
     * bytes, whatever its value.
     */
    public float latitude_;
    public float longitude_;
    public byte memoizedIsInitialized;

    /**
     * Skips the no-argument constructor. label_ and detail_ stay null and memoizedIsInitialized
     * stays 0 until the caller assigns them.
     */
    public GeoFix(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public GeoFix() {
        this.memoizedIsInitialized = (byte) -1;
        // Empty strings make an unset label or detail read as "" through the getters.
        this.label_ = "";
        this.detail_ = "";
    }

    // Throws the given throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static UnknownFieldSet unknownFieldsOf(GeoFix geoFix) {
        return geoFix.unknownFields;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable reportAccessorTable = MatchProtos.matchAccessorTable;
        reportAccessorTable.ensureFieldAccessorsInitialized(GeoFix.class, (Class) MetricsMessageBuilder.class);
        return reportAccessorTable;
    }

    /**
     * The decoded String replaces the stored bytes only when bs.isValidUtf8() holds; otherwise every call
     * decodes again. The field is volatile, so a replacement written by one thread is seen by
     * others.
     */
    public final String getLabel() {
        Object ref = this.label_;
        if (ref instanceof String) {
            return (String) ref;
        }
        // The parsing constructor stores a ByteString here, which is why anything that is not a
        // String is cast to ByteString.
        com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.label_ = s;
        }
        return s;
    }

    public final String getDetail() {
        Object obj = this.detail_;
        if (obj instanceof String) {
            return (String) obj;
        }
        com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) obj;
        String s = bs.toStringUtf8();
        // Invalid UTF-8 is decoded with replacement characters on each call, while the original
        // bytes stay stored. writeTo therefore still emits the bytes exactly as they were parsed.
        if (bs.isValidUtf8()) {
            this.detail_ = s;
        }
        return s;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
        if ((this.bitField0_ & 1) != 0) {
            float f = this.latitude_;
            // floatToRawIntBits keeps the exact bit pattern, NaN payloads included, so the output
            // matches the stored float bit for bit.
            output.writeFixed32(1, Float.floatToRawIntBits(f));
        }
        if ((this.bitField0_ & 2) != 0) {
            float f2 = this.longitude_;
            output.writeFixed32(2, Float.floatToRawIntBits(f2));
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.altitude_);
        }
        if ((this.bitField0_ & 8) != 0) {
            // writeString accepts either form of label_: a ByteString is written as is, and a
            // String is UTF-8 encoded first.
            GeneratedMessageV3.writeString(output, 4, this.label_);
        }
        if ((this.bitField0_ & 16) != 0) {
            GeneratedMessageV3.writeString(output, 5, this.detail_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.count_);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSize;
        // -1 means the size has not been computed yet.
        if (i != -1) {
            return i;
        }
        // For example, with only latitude and altitude = 1000 set, the size is 5 (1 tag byte plus
        // 4 fixed bytes) plus 3 (1 tag byte plus 2 varint bytes), 8 in all, plus any unknown
        // fields.
        int computeFloatSize = (this.bitField0_ & 1) != 0 ? com.google.protobuf.CodedOutputStream.computeFloatSize(1, this.latitude_) : 0;
        if ((this.bitField0_ & 2) != 0) {
            computeFloatSize += com.google.protobuf.CodedOutputStream.computeFloatSize(2, this.longitude_);
        }
        if ((this.bitField0_ & 4) != 0) {
            computeFloatSize += com.google.protobuf.CodedOutputStream.computeInt32Size(3, this.altitude_);
        }
        if ((this.bitField0_ & 8) != 0) {
            // computeStringSize measures the same form that writeString sends, so the cached size
            // matches the output whether label_ holds a String or a ByteString.
            computeFloatSize += GeneratedMessageV3.computeStringSize(4, this.label_);
        }
        if ((this.bitField0_ & 16) != 0) {
            computeFloatSize += GeneratedMessageV3.computeStringSize(5, this.detail_);
        }
        if ((this.bitField0_ & 32) != 0) {
            computeFloatSize += com.google.protobuf.CodedOutputStream.computeInt32Size(6, this.count_);
        }
        int size = computeFloatSize + this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // No field is checked, so once this point is reached, 1 is cached and later calls return
        // through the first branch.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final GeneratedMessageV3.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new GeoFix();
    }

    @Override
    public final MetricsMessageBuilder toBuilder() {
        // The default instance has no set fields, so a fresh builder is returned without a merge.
        if (this == DEFAULT_INSTANCE) {
            return new MetricsMessageBuilder();
        }
        MetricsMessageBuilder result = new MetricsMessageBuilder();
        result.mergeMessage(this);
        return result;
    }

    @Override
    public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        MetricsMessageBuilder builder = new MetricsMessageBuilder((GeneratedMessageV3.BuilderParent) parent);
        // Both text fields of the new builder start as empty strings.
        builder.firstText = "";
        builder.secondText = "";
        return builder;
    }

    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int hashCode() {
        int hash;
        int i = this.memoizedHashCode;
        // 0 marks an uncomputed hash, so a real hash of 0 is recomputed on each call.
        if (i != 0) {
            return i;
        }
        // Seeded from the descriptor's hash. Each present field adds its value to
        // HashHelper.combine of the running hash, in the same order equals checks the fields.
        int hash2 = MatchProtos.matchDescriptor.hashCode() + 779;
        if ((this.bitField0_ & 1) != 0) {
            // floatToIntBits maps every NaN to one pattern, so NaNs with different payloads hash
            // alike. It keeps 0.0f and -0.0f apart (bits 0 and 0x80000000). equals uses the same
            // conversion, so the two stay consistent.
            hash2 = Float.floatToIntBits(this.latitude_) + HashHelper.combine(hash2, 37, 1, 53);
        }
        if ((this.bitField0_ & 2) != 0) {
            hash2 = Float.floatToIntBits(this.longitude_) + HashHelper.combine(hash2, 37, 2, 53);
        }
        if ((this.bitField0_ & 4) != 0) {
            hash2 = this.altitude_ + HashHelper.combine(hash2, 37, 3, 53);
        }
        if ((this.bitField0_ & 8) != 0) {
            // getLabel may swap a stored ByteString for its decoded String while the hash is
            // computed.
            hash2 = getLabel().hashCode() + HashHelper.combine(hash2, 37, 4, 53);
        }
        if ((this.bitField0_ & 16) != 0) {
            hash2 = getDetail().hashCode() + HashHelper.combine(hash2, 37, 5, 53);
        }
        if ((this.bitField0_ & 32) != 0) {
            hash = this.count_ + HashHelper.combine(hash2, 37, 6, 53);
        } else {
            hash = hash2;
        }
        int hash3 = (hash * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash3;
        return hash3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GeoFix)) {
            return super.equals(obj);
        }
        GeoFix other = (GeoFix) obj;
        boolean hasLatitude = (this.bitField0_ & 1) != 0;
        if (hasLatitude != ((other.bitField0_ & 1) != 0)) {
            return false;
        }
        // Comparing bit patterns rather than using == makes NaN equal to itself and 0.0f unequal
        // to -0.0f.
        if (hasLatitude && Float.floatToIntBits(this.latitude_) != Float.floatToIntBits(other.latitude_)) {
            return false;
        }
        boolean hasLongitude = (this.bitField0_ & 2) != 0;
        if (hasLongitude != ((other.bitField0_ & 2) != 0)) {
            return false;
        }
        if (hasLongitude && Float.floatToIntBits(this.longitude_) != Float.floatToIntBits(other.longitude_)) {
            return false;
        }
        boolean hasAltitude = (this.bitField0_ & 4) != 0;
        if (hasAltitude != ((other.bitField0_ & 4) != 0)) {
            return false;
        }
        if (hasAltitude && this.altitude_ != other.altitude_) {
            return false;
        }
        boolean hasLabel = (this.bitField0_ & 8) != 0;
        if (hasLabel != ((other.bitField0_ & 8) != 0)) {
            return false;
        }
        // Text is compared after decoding, so a String label and a ByteString label with the same
        // UTF-8 content are equal.
        if (hasLabel && !getLabel().equals(other.getLabel())) {
            return false;
        }
        boolean hasDetail = (this.bitField0_ & 16) != 0;
        if (hasDetail != ((other.bitField0_ & 16) != 0)) {
            return false;
        }
        if (hasDetail && !getDetail().equals(other.getDetail())) {
            return false;
        }
        boolean hasCount = (this.bitField0_ & 32) != 0;
        if (hasCount != ((other.bitField0_ & 32) != 0)) {
            return false;
        }
        if (hasCount && this.count_ != other.count_) {
            return false;
        }
        return this.unknownFields.equals(other.unknownFields);
    }

    public GeoFix(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        // this() supplies the empty-string defaults for text fields absent from the input.
        this();
        try {
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        // readTag returns 0 at end of input. Tags combine field number and wire
                        // type: 13 and 21 are fields 1 and 2 as fixed32, 24 and 48 are fields 3
                        // and 6 as varints, and 34 and 42 are fields 4 and 5 as length-delimited.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 13) {
                                this.bitField0_ |= 1;
                                this.latitude_ = input.readFloat();
                                continue;
                            }
                            if (tag == 21) {
                                this.bitField0_ |= 2;
                                this.longitude_ = input.readFloat();
                                continue;
                            }
                            if (tag == 24) {
                                this.bitField0_ |= 4;
                                this.altitude_ = input.readInt32();
                                continue;
                            }
                            if (tag == 34) {
                                // Raw bytes are stored without any UTF-8 check, so malformed text
                                // does not fail parsing. Decoding waits for getLabel.
                                com.google.protobuf.ByteString bs = input.readBytes();
                                this.bitField0_ |= 8;
                                this.label_ = bs;
                                continue;
                            }
                            if (tag == 42) {
                                com.google.protobuf.ByteString bs = input.readBytes();
                                this.bitField0_ |= 16;
                                this.detail_ = bs;
                                continue;
                            }
                            if (tag == 48) {
                                this.bitField0_ |= 32;
                                this.count_ = input.readInt32();
                                continue;
                            }
                            // Unrecognized tags are kept in the unknown-field set. A false return,
                            // as for an end-group tag, stops parsing.
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message travels with the exception, so callers can
                        // keep what was read before the failure.
                        e.setUnfinishedMessage(this);
                        throw e;
                    } catch (IOException e) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                        wrapped.setUnfinishedMessage(this);
                        throw wrapped;
                    }
                } catch (Throwable e) {
                    // Unknown fields are attached even on failure, so the unfinished message
                    // includes those read so far.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        } catch (Throwable undeclared) {
            // Checked exceptions leave the constructor through rethrow, with no throws clause.
            throw rethrow(undeclared);
        }
    }

   public static MetricsMessageBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final com.google.protobuf.Parser<GeoFix> getParserForType() {
      return PARSER;
   }
}
