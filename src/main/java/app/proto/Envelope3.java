/*
 * Holds one protobuf message whose only declared field is a nested Response2 header at field
 * number 1, with any other fields kept as unknown fields. The stream constructor fills it tag by
 * tag, and the shared PARSER, built with type 29, routes parsing back to that constructor. Bit 1
 * of bitField0_ records whether the header is present. writeTo, getSerializedSize, equals and
 * hashCode all test that bit, so a header is written or compared only when one was read or built.
 * Serialized size, initialization state and hash are computed on first use and cached on the
 * instance.
 */
package app.proto;

import app.util.HashHelper;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class Envelope3 extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Shared empty message with no header bit set, so getHeader on it yields
     * Response2.DEFAULT_INSTANCE and toBuilder returns a fresh builder without merging.
     */
    public static final Envelope3 DEFAULT_INSTANCE = new Envelope3();
    public static final MessageParserFactory PARSER = new MessageParserFactory(29);
    /**
     * Presence bits: bit 1 is set once field 1 has been parsed or built, and hasHeader reads only
     * that bit, not whether header_ is null.
     */
    public int bitField0_;
    public Response2 header_;
    /**
     * Tri-state cache for isInitialized: -1 means not yet checked, 0 means false, 1 means true.
     */
    public byte memoizedIsInitialized;

    public Envelope3(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public Envelope3() {
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Reads tags until tag 0 marks the end of input or until parseUnknownField returns false; tag
     * 10 is field 1 with the length-delimited wire type, that is, the nested header message.
     */
    public Envelope3(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any byte is read.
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
                        ResponseBuilder2 subBuilder;
                        // When field 1 appears more than once, the later copy is merged into the
                        // earlier one instead of replacing it, so two header entries in one stream
                        // combine into a single header, with values from the second winning on
                        // singular fields.
                        if ((this.bitField0_ & 1) != 0) {
                            subBuilder = this.header_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        // header_ first takes the freshly read message; when an earlier header
                        // exists, it is then overwritten with the merged result.
                        Response2 header = this.header_ = (Response2) input.readMessage(Response2.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(header);
                            this.header_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 1;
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
            // The partly filled message travels with the exception, so callers can keep what was
            // read before the failure.
            e.setUnfinishedMessage(this);
            throw e;
        } catch (IOException e) {
            // Plain I/O failures are wrapped so that every failure leaves as an
            // InvalidProtocolBufferException carrying the partial message.
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
            wrapped.setUnfinishedMessage(this);
            throw wrapped;
        } finally {
            // Runs on success and failure alike, so the unfinished message attached above also
            // carries the unknown fields seen so far.
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public static boolean shouldForceBuilders() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static UnknownFieldSet getUnknownFieldsOf(Envelope3 message) {
        return message.unknownFields;
    }

    /**
     * A missing header makes the message uninitialized, and a present header must itself be
     * initialized; the answer is stored in memoizedIsInitialized so later calls return it without
     * rechecking.
     */
    public boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == (byte) 1) {
            return true;
        }
        if (b == (byte) 0) {
            return false;
        }
        if (!hasHeader()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (getHeader().isInitialized()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(1, getHeader());
        }
        // Unknown fields are written after the known field, so bytes kept from parsing are written
        // back out.
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // A memoizedSize of -1 means not yet computed; the first call adds the header's tagged
        // size, when present, to the unknown fields' size and stores the sum.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            size2 = 0 + com.google.protobuf.CodedOutputStream.computeMessageSize(1, getHeader());
        }
        int size3 = size2 + this.unknownFields.getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Envelope3)) {
            // Objects of any other type are handed to the superclass comparison.
            return super.equals(obj);
        }
        Envelope3 other = (Envelope3) obj;
        if (hasHeader() != other.hasHeader()) {
            return false;
        }
        // Headers are compared only when both sides have one, so two absent headers count as
        // equal; the unknown fields must match as well.
        if ((!hasHeader() || getHeader().equals(other.getHeader())) && this.unknownFields.equals(other.unknownFields)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A cached value of 0 is treated as not yet computed. The hash starts from a descriptor's
        // hash, folds in field number 1 and the header's hash only when the header is present, and
        // then adds the unknown fields.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hash = LoginProtos.loginResponseDescriptor.hashCode() + 779;
        if (hasHeader()) {
            hash = HashHelper.combine(hash, 37, 1, 53) + getHeader().hashCode();
        }
        int hash2 = (hash * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    public boolean hasHeader() {
        return (this.bitField0_ & 1) != 0;
    }

    public Response2 getHeader() {
        Response2 header = this.header_;
        return header == null ? Response2.DEFAULT_INSTANCE : header;
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = LoginProtos.loginResponseAccessorTable;
        // The shared table is bound to this message class and its builder class before it is
        // returned.
        table.ensureFieldAccessorsInitialized(Envelope3.class, (Class) EnvelopeBuilder2.class);
        return table;
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Envelope3();
    }

    public EnvelopeBuilder2 newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The default instance gets an empty builder; any other instance is merged into a new builder
     * through mergeFromMessage.
     */
    public EnvelopeBuilder2 toBuilder() {
        EnvelopeBuilder2 builder;
        if (this == DEFAULT_INSTANCE) {
            builder = new EnvelopeBuilder2();
        } else {
            builder = new EnvelopeBuilder2();
            builder.mergeFromMessage(this);
        }
        return builder;
    }

    public EnvelopeBuilder2 newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        EnvelopeBuilder2 builder = new EnvelopeBuilder2((GeneratedMessageV3.BuilderParent) parent);
        // Gives the new builder its field builders early when alwaysUseFieldBuilders is set.
        builder.maybeForceBuilderInitialization();
        return builder;
    }

    public Envelope3 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

   @Override
   public final com.google.protobuf.Parser<Envelope3> getParserForType() {
      return PARSER;
   }
}
