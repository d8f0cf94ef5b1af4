/*
 * Holds a protobuf message with three optional fields: field 1 is a DeviceInfo submessage, field 2
 * is a token string and field 3 is an unsigned 32-bit version. Their presence bits in bitField are
 * 1, 2 and 4. The stream constructor fills these fields from the wire, keeping the token as raw
 * bytes, and getToken decodes it later on demand. Serialization, equality and hashing all check
 * the presence bits before they touch a value. isInitialized, getSerializedSize and hashCode cache
 * their results, so the message must not change once built.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import app.util.HashHelper;

import java.io.IOException;

public final class TokenMessage extends GeneratedMessageV3
      implements MessageOrBuilder {
    public static final TokenMessage DEFAULT_INSTANCE;
    public static final MessageParserFactory PARSER;
    /**
     * Bit 1 marks details as set, bit 2 marks token and bit 4 marks version, and writeTo, equals
     * and hashCode all test these same bits.
     */
    public int bitField;
      public DeviceInfo details_;
      public byte memoizedIsInitialized;
      /**
       * The value holds either a String or a ByteString straight from parsing. It is volatile so
       * that the String cached by getToken is seen by other threads.
       */
      public volatile Object token_;
      public int version_;

    static {
        PARSER = new MessageParserFactory(0);
        DEFAULT_INSTANCE = new TokenMessage();
    }

    public TokenMessage() {
        this.memoizedIsInitialized = (byte) -1;
        // The token starts as an empty string, so getToken on a new or default message returns ""
        // rather than null.
        this.token_ = "";
    }

    public TokenMessage(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public static boolean access$400() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static UnknownFieldSet unknownFieldsOf(TokenMessage message) {
        return message.unknownFields;
    }

    public final DeviceInfo getDetails() {
        return this.details_ == null ? DeviceInfo.DEFAULT_INSTANCE : this.details_;
    }

    public final String getToken() {
        Object ref = this.token_;
        if (ref instanceof String) {
            return (String) ref;
        }
        // The bytes are decoded on every call, but the String is cached only when they are valid
        // UTF-8. Otherwise the raw bytes are kept so serialization writes them back unchanged.
        String s = ((ByteString) ref).toStringUtf8();
        if (((ByteString) ref).isValidUtf8()) {
            this.token_ = s;
        }
        return s;
    }

    public final boolean hasDetails() {
        return (this.bitField & 1) != 0;
    }

    /** Reads the message field by field until the end tag or an unhandled tag. */
    public TokenMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            // The variable lives outside the loop but is reset on every tag-10 branch, so no
            // builder carries over from one occurrence to the next.
            DeviceInfoMessageBuilder subBuilder = null;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            ByteString bs;
                            if (tag == 10) {
                                // A repeated field 1 is merged into the earlier DeviceInfo instead
                                // of replacing it.
                                if ((this.bitField & 1) != 0) {
                                    subBuilder = this.details_.toBuilder();
                                } else {
                                    subBuilder = null;
                                }
                                this.details_ = (DeviceInfo) input.readMessage(DeviceInfo.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeMessage(this.details_);
                                    this.details_ = subBuilder.buildPartial();
                                }
                                this.bitField |= 1;
                                continue;
                            } else if (tag == 18) {
                                // The raw bytes are stored without UTF-8 checking, and decoding is
                                // left to getToken.
                                bs = input.readBytes();
                                this.bitField |= 2;
                                this.token_ = bs;
                                continue;
                            } else if (tag == 24) {
                                this.bitField |= 4;
                                // The value is held in a signed int, so wire values above
                                // 2147483647 read back as negative numbers.
                                this.version_ = input.readUInt32();
                                continue;
                            } else if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached so callers can see what was read
                        // before the failure.
                        e.setUnfinishedMessage(this);
                        throw e;
                    } catch (IOException e2) {
                        InvalidProtocolBufferException e3 = new InvalidProtocolBufferException(e2);
                        e3.setUnfinishedMessage(this);
                        throw e3;
                    }
                } catch (Throwable th) {
                    // Unknown fields are finalised on the failure path too, so the attached
                    // partial message is complete up to the error.
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

      @Override
      public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = LoginProtos.logoutRequestAccessorTable;
        // The reflection accessors for this class and ItemDetailMessageBuilder are set up on first
        // use, and later calls reuse them.
        table.ensureFieldAccessorsInitialized(TokenMessage.class, (Class) ItemDetailMessageBuilder.class);
        return table;
    }

      @Override
      public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // Only field 1 decides initialization, and token and version may be absent.
        if (!hasDetails()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (getDetails().isInitialized()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        if ((this.bitField & 1) != 0) {
            output.writeMessage(1, getDetails());
        }
        if ((this.bitField & 2) != 0) {
            // writeString accepts the field whether it currently holds a String or a ByteString.
            GeneratedMessageV3.writeString(output, 2, this.token_);
        }
        if ((this.bitField & 4) != 0) {
            output.writeUInt32(3, this.version_);
        }
        // Unknown fields come last so that unrecognised data survives a round trip.
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        // -1 means the size has not yet been computed.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) != 0) {
            size = 0 + CodedOutputStream.computeMessageSize(1, getDetails());
        }
        if ((this.bitField & 2) != 0) {
            // computeStringSize handles both forms of the token, like writeString.
            size += GeneratedMessageV3.computeStringSize(2, this.token_);
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputStream.computeUInt32Size(3, this.version_);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TokenMessage)) {
            return super.equals(obj);
        }
        TokenMessage other = (TokenMessage) obj;
        boolean result = hasDetails() == other.hasDetails();
        if (hasDetails()) {
            result = result && getDetails().equals(other.getDetails());
        }
        int i = this.bitField;
        // A difference in token presence returns false at once, ahead of the accumulated result.
        if (((i & 2) != 0 ? 1 : 0) != ((other.bitField & 2) != 0 ? 1 : 0)) {
            return false;
        }
        if ((i & 2) != 0) {
            // Comparison uses the decoded strings, so two different invalid byte sequences that
            // decode to the same text compare equal.
            result = result && getToken().equals(other.getToken());
        }
        if (((i & 4) != 0 ? 1 : 0) != ((other.bitField & 4) != 0 ? 1 : 0)) {
            return false;
        }
        if ((i & 4) != 0) {
            result = result && this.version_ == other.version_;
        }
        return result && this.unknownFields.equals(other.unknownFields);
    }

   @Override
   public final int hashCode() {
        int hash = this.memoizedHashCode;
        // 0 means not yet computed, so a hash of exactly 0 is recomputed on every call.
        if (hash != 0) {
            return hash;
        }
        int computeSize = LoginProtos.logoutRequestDescriptor.hashCode() + 779;
        if (hasDetails()) {
            computeSize = (HashHelper.combine(computeSize, 37, 1, 53)) + getDetails().hashCode();
        }
        if ((this.bitField & 2) != 0) {
            // The hash uses the decoded token, matching the String comparison in equals.
            computeSize = (HashHelper.combine(computeSize, 37, 2, 53)) + getToken().hashCode();
        }
        if ((this.bitField & 4) != 0) {
            // The version is added as its signed int value.
            computeSize = (HashHelper.combine(computeSize, 37, 3, 53)) + this.version_;
        }
        computeSize = (computeSize * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = computeSize;
        return computeSize;
    }

    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final GeneratedMessageV3.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        ItemDetailMessageBuilder builder = new ItemDetailMessageBuilder((GeneratedMessageV3.BuilderParent) parent);
        // The new builder's text starts as an empty string, the same as the token default in the
        // no-argument constructor.
        builder.text = "";
        builder.maybeForceBuilderInitialization();
        return builder;
    }

    @Override
    public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new TokenMessage();
    }

      @Override
      public final ItemDetailMessageBuilder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            // The default instance has nothing to copy, so a fresh builder is returned without a
            // merge.
            return new ItemDetailMessageBuilder();
        }
        ItemDetailMessageBuilder builder = new ItemDetailMessageBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    /** Throws any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged, and the
        // method never returns normally.
        throw (T) thrown;
    }

   @Override
   public final com.google.protobuf.Parser<TokenMessage> getParserForType() {
      return PARSER;
   }
}
