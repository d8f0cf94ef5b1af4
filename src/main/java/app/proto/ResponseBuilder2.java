/*
 * Mutable builder for Response2: it collects ret and errMsg with their own presence bits, merges
 * values from other messages or from a stream, and produces an immutable Response2 through
 * buildPartial or the checked build. errMsg is held in one of two places: the plain errMsg field,
 * or, once maybeForceBuilderInitialization has run with field builders enabled, errMsgBuilder,
 * which then owns the value while errMsg is null. buildPartial and mergeResponse both look at
 * errMsgBuilder first and use errMsg only when it is null. Changes call onChanged so an attached
 * parent builder is told about them.
 */
package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageOrBuilder;

public final class ResponseBuilder2 extends GeneratedMessageV3.Builder implements MessageOrBuilder {
    /**
     * Plain storage for errMsg, used only while errMsgBuilder is null.
     */
    public Label errMsg;
    public SingleFieldBuilderV3 errMsgBuilder;
    /**
     * Same bit layout as Response2: 1 for ret, 2 for errMsg.
     */
    public int bitField0;
    public int ret;

    public ResponseBuilder2() {
        // Standalone builder with no parent.
        super(null);
        this.maybeForceBuilderInitialization();
    }

    public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        super.addRepeatedField(field, value);
        return this;
    }

    /**
     * Throws UninitializedMessageException unless both ret and errMsg are set, following
     * Response2.isInitialized; buildPartial skips this check.
     */
    public final Response2 build() {
        Response2 result = this.buildPartial();
        if (!result.isInitialized()) {
            throw new com.google.protobuf.UninitializedMessageException(result);
        } else {
            return result;
        }
    }

    public final ResponseBuilder2 clone() {
        return (ResponseBuilder2) super.clone();
    }

    /**
     * Parses a whole Response2 and merges it in. If parsing fails part way, the finally block
     * still merges whatever was read before the IOException is rethrown, so the builder can end up
     * partly updated.
     */
    public final void mergeFromInternal(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        Response2 message = null;
        try {
            try {
                message = (Response2) Response2.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                message = (Response2) e.getUnfinishedMessage();
                // Rethrows the underlying IOException if the parse error wraps one, otherwise the
                // parse error itself.
                throw e.unwrapIOException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        } finally {
            if (message != null) {
                this.mergeResponse(message);
            }
        }
    }

    public final Message getDefaultInstanceForType_2() {
        return Response2.DEFAULT_INSTANCE;
    }

    public final Descriptors.Descriptor getDescriptorForType() {
        Descriptors.Descriptor descriptor = AuthDescriptors.responseDescriptor;
        return descriptor;
    }

    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = AuthDescriptors.responseTable;
        table.ensureFieldAccessorsInitialized(Response2.class, (Class) ResponseBuilder2.class);
        return table;
    }

    public final Response2 buildPartial() {
        Response2 result = new Response2(this);
        // The Response2(Builder) constructor leaves this byte at 0, which isInitialized would read as
        // a cached false. Setting -1 forces a fresh check.
        result.memoizedIsInitialized = -1;
        // Copies only fields whose bit is set here; an unset ret leaves the result's ret at 0 with
        // bit 1 clear.
        int bufBitField0 = this.bitField0;
        int to_bitField0_ = 0;
        if ((bufBitField0 & 1) != 0) {
            result.ret = this.ret;
            to_bitField0_ |= 1;
        }

        if ((bufBitField0 & 2) != 0) {
            SingleFieldBuilderV3 builder = this.errMsgBuilder;
            // When a field builder exists it holds the current value and errMsg is null, so the
            // value must be built from it.
            result.errMsg = builder == null ? this.errMsg : (Label) builder.build();
            to_bitField0_ |= 2;
        }

        result.bitField0 = to_bitField0_;
        this.onBuilt();
        return result;
    }

    public final void mergeResponse(Response2 other) {
        // The default instance has no fields or unknown fields, so there is nothing to merge.
        if (other == Response2.DEFAULT_INSTANCE) {
            return;
        }

        // Scalars are simply overwritten by the incoming value.
        if (other.hasRet()) {
            int value = other.ret;
            this.bitField0 |= 1;
            this.ret = value;
            this.onChanged();
        }

        if (other.hasErrMsg()) {
            Label value = other.getErrMsg();
            SingleFieldBuilderV3 builder = this.errMsgBuilder;
            if (builder == null) {
                // When a real errMsg is already held, the two Labels are merged field by field
                // with the incoming one applied second; with nothing or only the default held, the
                // incoming Label replaces it outright.
                if ((this.bitField0 & 2) != 0 && this.errMsg != null && this.errMsg != Label.DEFAULT_INSTANCE) {
                    LabelBuilder merged = Label.DEFAULT_INSTANCE.toBuilder();
                    merged.mergeFromLabel(this.errMsg);
                    merged.mergeFromLabel(value);
                    value = merged.buildPartial();
                }

                this.errMsg = value;
                this.onChanged();
            } else {
                // With a field builder present, merging is delegated to it and errMsg stays null.
                builder.mergeFrom(value);
            }

            this.bitField0 |= 2;
        }

        // Unknown fields from other are added to this builder's own.
        this.mergeUnknownFields(Response2.unknownFieldsOf(other));
        this.onChanged();
    }

    public final void maybeForceBuilderInitialization() {
        // Only acts when field builders are forced globally: the current errMsg, or the Label
        // default if none, moves into a new SingleFieldBuilderV3 and errMsg is cleared so that
        // builder is the sole owner. Once errMsgBuilder exists, later calls do nothing.
        if (Response2.useFieldBuilders()) {
            SingleFieldBuilderV3 builder = this.errMsgBuilder;
            if (builder == null) {
                Label value;
                if (builder == null) {
                    value = this.errMsg;
                    if (value == null) {
                        value = Label.DEFAULT_INSTANCE;
                    }
                } else {
                    value = (Label) builder.getMessage();
                }

                this.errMsgBuilder = new SingleFieldBuilderV3(value, this.getParentForChildren(), this.isClean());
                this.errMsg = null;
            }
        }
    }

    /**
     * Response2 instances take the typed merge; other messages go through the superclass's
     * descriptor-based merge.
     */
    public final AbstractMessage.Builder mergeFrom_28(Message other) {
        if (other instanceof Response2) {
            this.mergeResponse((Response2) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    public final AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
        return (ResponseBuilder2) this.mergeUnknownFields(unknownFields);
    }

    public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        super.setField(field, value);
        return this;
    }

    public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        return this;
    }

    public final Message getDefaultInstanceForType() {
        return Response2.DEFAULT_INSTANCE;
    }

    public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.mergeFromInternal(input, extensionRegistry);
        return this;
    }

    public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        return this;
    }

    public final AbstractMessageLite.Builder mergeFrom_5(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.mergeFromInternal(input, extensionRegistry);
        return this;
    }

    public final GeneratedMessageV3.Builder mergeFrom(Message other) {
        if (other instanceof Response2) {
            this.mergeResponse((Response2) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    /**
     * Builder attached to a parent; it does not force field builders itself, which
     * Response2.newBuilderForType(parent) does right after construction.
     */
    public ResponseBuilder2(Object parent) {
        super(BuilderParents.of(parent));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
