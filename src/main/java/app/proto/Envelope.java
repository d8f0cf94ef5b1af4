/*
 * Holds a protobuf message with two optional sub-message fields, header as field 1 (a Record) and
 * body as field 2 (a DeviceInfo), plus any unknown fields carried through from the wire. Presence
 * is tracked in bitField0, bit 1 for header and bit 2 for body, and serialization, size, equality
 * and hashing all test those bits rather than testing for null. The stream constructor reads tags
 * until end of input and merges a repeated sub-message into the copy read earlier. ReportBuilder
 * produces edited copies through toBuilder. Serialized size, hash code and the initialization
 * result are each cached on first use and never invalidated here, so fields must not change after
 * those are read.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class Envelope extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Presence bits: 1 means header was read or set, 2 means body was; no other bit is set by the
     * shown code.
     */
    public int bitField0;
    public Record header;
    public DeviceInfo body;
    /**
     * Cached isInitialized result: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized;
    public static final MessageParserFactory PARSER = new MessageParserFactory(7);
    /**
     * Empty shared instance; toBuilder recognizes it by identity and skips copying.
     */
    public static final Envelope DEFAULT_INSTANCE = new Envelope();

    public Envelope(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    /**
     * Marks the initialization cache as unknown so the first isInitialized call does the real
     * check; the builder-taking constructor above leaves the byte at 0.
     */
    public Envelope() {
        this.memoizedIsInitialized = -1;
    }

    public static UnknownFieldSet unknownFieldsOf(Envelope message) {
        return message.unknownFields;
    }

    public final Record getHeader() {
        // An unset header reads as the Record default instance, never null, so callers must test
        // bit 1 of bitField0 to tell unset from empty.
        return this.header == null ? Record.DEFAULT_INSTANCE : this.header;
    }

    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            // Only body is examined: an envelope with no body, or with a body that reports itself
            // initialized, caches 1; header does not affect the result.
            if (this.hasBody() && !this.getBody().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }
    }

    public final ReportBuilder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new ReportBuilder();
        } else {
            ReportBuilder builder = new ReportBuilder();
            builder.mergeFromMessage(this);
            return builder;
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Envelope)) {
            // Other message types fall back to the superclass's descriptor-based comparison.
            return super.equals(obj);
        } else {
            Envelope other = (Envelope) obj;
            // Presence must match before values are compared, so a set header equal to the Record
            // default still differs from an unset one.
            boolean hasHeader = (this.bitField0 & 1) != 0;
            if (hasHeader != ((other.bitField0 & 1) != 0)) {
                return false;
            } else {
                if (hasHeader && !this.getHeader().equals(other.getHeader())) {
                    return false;
                }

                if (this.hasBody() != other.hasBody()) {
                    return false;
                }

                if (this.hasBody() && !this.getBody().equals(other.getBody())) {
                    return false;
                }

                // Unknown fields take part, so two envelopes differ if only one carried
                // unrecognized wire data.
                return this.unknownFields.equals(other.unknownFields);
            }
        }
    }

    /**
     * Writes header then body, each as a length-delimited message with its field number, then
     * re-emits unknown fields as received; getSerializedSize must count exactly these same parts.
     */
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeMessage(1, this.getHeader());
        }

        if ((this.bitField0 & 2) != 0) {
            output.writeMessage(2, this.getBody());
        }

        this.unknownFields.writeTo(output);
    }

    public final DeviceInfo getBody() {
        return this.body == null ? DeviceInfo.DEFAULT_INSTANCE : this.body;
    }

    public final int getSerializedSize() {
        // memoizedSize of -1 means not computed yet; once stored, later calls return it without
        // walking the fields.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            int total = 0;
            if ((this.bitField0 & 1) != 0) {
                // computeMessageSize counts the tag, the length prefix and the nested message
                // bytes.
                total += CodedOutputStream.computeMessageSize(1, this.getHeader());
            }

            if ((this.bitField0 & 2) != 0) {
                total += CodedOutputStream.computeMessageSize(2, this.getBody());
            }

            total += this.unknownFields.getSerializedSize();
            this.memoizedSize = total;
            return this.memoizedSize;
        }
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final int hashCode() {
        int memoizedHashCode = this.memoizedHashCode;
        // Zero also means not computed, so a message whose hash works out to 0 is recomputed on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        } else {
            // Seeds with 779 plus the descriptor's hash, then folds each present field as number
            // times 37 and value times 53; with only body set the result is
            // ((seed*37+2)*53+bodyHash)*29+unknownHash, with int overflow wrapping silently.
            int codedOutputSize = 779 + MatchProtos.reportDescriptor.hashCode();
            if ((this.bitField0 & 1) != 0) {
                codedOutputSize = codedOutputSize * 37 + 1;
                codedOutputSize = codedOutputSize * 53 + this.getHeader().hashCode();
            }

            if (this.hasBody()) {
                codedOutputSize = codedOutputSize * 37 + 2;
                codedOutputSize = codedOutputSize * 53 + this.getBody().hashCode();
            }

            codedOutputSize = codedOutputSize * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = codedOutputSize;
            return codedOutputSize;
        }
    }

    public static boolean useFieldBuilders() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = MatchProtos.reportAccessorTable;
        // Builds the reflective field accessors on first use before the table is handed out.
        table.ensureFieldAccessorsInitialized(Envelope.class, (Class) ReportBuilder.class);
        return table;
    }

    public final boolean hasBody() {
        return (this.bitField0 & 2) != 0;
    }

    public final GeneratedMessageV3.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Envelope();
    }

    public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        ReportBuilder builder = new ReportBuilder((GeneratedMessageV3.BuilderParent) parent);
        builder.maybeForceBuilderInitialization();
        return builder;
    }

    /**
     * Parses from a stream; a null registry throws at once, and every failure, checked or not,
     * leaves the constructor unchecked through sneakyThrow.
     */
    public Envelope(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this();
        try {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at end of input. A tag is the field number shifted left by
                    // three plus the wire type, so 10 is field 1 and 18 is field 2, both
                    // length-delimited.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            RecordBuilder headerBuilder = null;
                            // If header already appeared earlier in the stream, the new occurrence
                            // is merged into a builder of the old one instead of replacing it.
                            if ((this.bitField0 & 1) != 0) {
                                headerBuilder = this.header.toBuilder();
                            }

                            this.header = (Record) input.readMessage(Record.PARSER, extensionRegistry);
                            if (headerBuilder != null) {
                                headerBuilder.mergeFromMessage(this.header);
                                this.header = headerBuilder.buildPartial();
                            }

                            this.bitField0 |= 1;
                            break;
                        }
                        case 18: {
                            DeviceInfoMessageBuilder bodyBuilder = null;
                            if ((this.bitField0 & 2) != 0) {
                                bodyBuilder = this.body.toBuilder();
                            }

                            this.body = (DeviceInfo) input.readMessage(DeviceInfo.PARSER, extensionRegistry);
                            if (bodyBuilder != null) {
                                bodyBuilder.mergeMessage(this.body);
                                this.body = bodyBuilder.buildPartial();
                            }

                            this.bitField0 |= 2;
                            break;
                        }
                        default:
                            // Unrecognized tags are stored in unknownFieldsBuilder; a false
                            // return, as for an end-group tag, stops the loop.
                            if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled envelope so callers can see what was read before the
                // error.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (IOException e) {
                // Plain I/O failures are wrapped in InvalidProtocolBufferException, so callers see one exception type that
                // carries the partial message.
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                // Runs on success and failure alike, so even a partial message has its unknown
                // fields installed.
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

   @Override
   public final com.google.protobuf.Parser<Envelope> getParserForType() {
      return PARSER;
   }
}
