/*
 * Holds a protobuf message with one optional submessage, field 1 of type Response2, whose presence
 * is tracked in bit 1 of bitField. The stream constructor fills the field and collects
 * unrecognised fields. writeTo and getSerializedSize emit the field and then the unknown fields.
 * isInitialized, getSerializedSize and hashCode each cache their result in a memo field on first
 * call, so they depend on the message not changing after it is built.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import app.util.HashHelper;

import java.io.IOException;

public final class ContainerMessage extends GeneratedMessageV3
      implements MessageOrBuilder {
    public static final ContainerMessage DEFAULT_INSTANCE;
    public static final MessageParserFactory PARSER;
    public int bitField;
    public Response2 inner_;
    /**
     * -1 means not yet computed, 0 means not initialized and 1 means initialized.
     */
    public byte memoizedIsInitialized;

    static {
        PARSER = new MessageParserFactory(12);
        DEFAULT_INSTANCE = new ContainerMessage();
    }

    public ContainerMessage() {
        this.memoizedIsInitialized = (byte) -1;
    }

    public ContainerMessage(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public static boolean access$1500() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static UnknownFieldSet unknownFieldsOf(ContainerMessage message) {
        return message.unknownFields;
    }

    public final Response2 getInner() {
        // When the field is unset this returns the shared default rather than null, so callers can
        // chain getters without a presence check.
        return this.inner_ == null ? Response2.DEFAULT_INSTANCE : this.inner_;
    }

    public final boolean hasInner() {
        return (this.bitField & 1) != 0;
    }

    /** Reads the message field by field until the end tag or an unhandled tag. */
    public ContainerMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        // Chaining to this() sets the initialization memo to -1 before any field is read.
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        // A tag of 0 marks the end of input. Reaching done also happens when
                        // parseUnknownField returns false, for example on an end-group tag.
                        if (tag != 0) {
                            ResponseBuilder2 subBuilder;
                            // Tag 10 is field 1 with wire type 2, length-delimited: (1<<3)|2.
                            if (tag == 10) {
                                // A second occurrence of field 1 is merged into the value already
                                // read instead of replacing it, as protobuf requires for a
                                // singular message field.
                                if ((this.bitField & 1) != 0) {
                                    subBuilder = this.inner_.toBuilder();
                                } else {
                                    subBuilder = null;
                                }
                                this.inner_ = (Response2) input.readMessage(Response2.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeResponse(this.inner_);
                                    this.inner_ = subBuilder.buildPartial();
                                }
                                this.bitField |= 1;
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
                    // Unknown fields are built on the failure path too, so the partial message
                    // attached to the exception is complete up to the error.
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        } catch (Throwable thrown) {
            // rethrowUnchecked lets a checked exception leave this constructor, which declares
            // none, without wrapping it.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = MatchProtos.matchResponseAccessorTable;
        // The reflection accessors for this class and ItemMessageBuilder are set up the first
        // time, and later calls reuse them.
        table.ensureFieldAccessorsInitialized(ContainerMessage.class, (Class) ItemMessageBuilder.class);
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
        // Field 1 is required: a missing inner message makes the whole message uninitialized, and
        // a present one must itself be initialized.
        if (!hasInner()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (getInner().isInitialized()) {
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
            output.writeMessage(1, getInner());
        }
        // Unknown fields are written after the known field, so fields this version did not
        // recognise survive a parse-and-write round trip.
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
            size = 0 + CodedOutputStream.computeMessageSize(1, getInner());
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
        if (!(obj instanceof ContainerMessage)) {
            return super.equals(obj);
        }
        ContainerMessage other = (ContainerMessage) obj;
        // Both messages must agree on whether field 1 is present before its values are compared.
        boolean result = hasInner() == other.hasInner();
        if (hasInner()) {
            result = result && getInner().equals(other.getInner());
        }
        return result && this.unknownFields.equals(other.unknownFields);
    }

   @Override
   public final int hashCode() {
        int hash = this.memoizedHashCode;
        // 0 means not yet computed, so a hash that actually works out to 0 is recomputed on every
        // call.
        if (hash != 0) {
            return hash;
        }
        // The seed comes from the message descriptor's hash, so two message types with equal
        // fields still tend to hash differently.
        int computeSize = MatchProtos.matchResponseDescriptor.hashCode() + 779;
        if (hasInner()) {
            computeSize = (HashHelper.combine(computeSize, 37, 1, 53)) + getInner().hashCode();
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
        ItemMessageBuilder builder = new ItemMessageBuilder((GeneratedMessageV3.BuilderParent) parent);
        builder.maybeForceBuilderInitialization();
        return builder;
    }

    @Override
    public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ContainerMessage();
    }

    @Override
    public final ItemMessageBuilder toBuilder() {
        // The default instance has nothing to copy, so a fresh builder is returned without a
        // merge.
        if (this == DEFAULT_INSTANCE) {
            return new ItemMessageBuilder();
        }
        ItemMessageBuilder builder = new ItemMessageBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    /** Throws any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged,
        // and the method never returns normally.
        throw (T) thrown;
    }

   @Override
   public final com.google.protobuf.Parser<ContainerMessage> getParserForType() {
      return PARSER;
   }
}
