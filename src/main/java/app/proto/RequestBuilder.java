/*
 * Mutable builder for Request2. Setters and the merge methods fill name_, label_ and the detail
 * and set presence bits 1, 2 and 4 in bitField_, and buildPartial copies the values and those bits
 * into a new Request2. The detail lives either directly in detail_ or, once a SingleFieldBuilderV3
 * exists, inside detailBuilder_, and each step that touches the detail checks which one is active.
 * Stream input is parsed through Request2.PARSER and then merged, so stream input and message
 * input follow the same merge path.
 */
package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class RequestBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
    /**
     * Same bit layout as Request2.bitField0_: 1 is name, 2 is label and 4 is detail.
     */
    public int bitField_;
    public Object name_ = "";
    public Object label_ = "";
    public DeviceInfo detail_;
    /**
     * When non-null, it owns the detail value and detail_ is left null.
     */
    public SingleFieldBuilderV3 detailBuilder_;

    public RequestBuilder() {
        // Builder with no parent.
        super(null);
        maybeForceBuilderInitialization();
    }

    public RequestBuilder(Object parent) {
        super(BuilderParents.of(parent));
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = MatchProtos.matchRequestAccessorTable;
        table.ensureFieldAccessorsInitialized(Request2.class, (Class) RequestBuilder.class);
        return table;
    }

    public void maybeForceBuilderInitialization() {
        // The detail moves into a field builder only when alwaysUseFieldBuilders is set, starting
        // from the current detail or the default instance. detail_ is then cleared so the field
        // builder is its sole holder.
        if (Request2.shouldForceBuilders()) {
            if (this.detailBuilder_ == null) {
                DeviceInfo detail;
                if (this.detailBuilder_ == null) {
                    detail = this.detail_;
                    if (detail == null) {
                        detail = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else {
                    detail = (DeviceInfo) this.detailBuilder_.getMessage();
                }
                this.detailBuilder_ = new SingleFieldBuilderV3(detail, getParentForChildren(), isClean());
                this.detail_ = null;
            }
        }
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return MatchProtos.matchRequestDescriptor;
    }

    public Request2 getDefaultInstanceForType() {
        return Request2.DEFAULT_INSTANCE;
    }

    public Request2 build() {
        Request2 result = buildPartial();
        // Rejects a result whose set detail is not initialized by throwing
        // UninitializedMessageException; buildPartial skips this check.
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.UninitializedMessageException(result);
    }

    public Request2 buildPartial() {
        Request2 result = new Request2(this);
        // Resets the cache so the new message works out its own initialization state.
        result.memoizedIsInitialized = -1;
        int to_bitField_ = 0;
        int from_bitField_ = this.bitField_;
        if ((from_bitField_ & 1) != 0) {
            to_bitField_ = 0 | 1;
        }
        // The string is copied whether or not its bit is set, and only the copied bit decides
        // presence. With bitField_ 5 (bits 1 and 4), the result has name and detail present and
        // label unset, even if label_ holds text.
        result.name_ = this.name_;
        if ((from_bitField_ & 2) != 0) {
            to_bitField_ |= 2;
        }
        result.label_ = this.label_;
        if ((from_bitField_ & 4) != 0) {
            if (this.detailBuilder_ == null) {
                result.detail_ = this.detail_;
            } else {
                // An active field builder supplies the detail through its build method.
                result.detail_ = (DeviceInfo) this.detailBuilder_.build();
            }
            to_bitField_ |= 4;
        }
        result.bitField0_ = to_bitField_;
        onBuilt();
        return result;
    }

    public RequestBuilder clone() {
        return (RequestBuilder) super.clone();
    }

    public RequestBuilder setField(Descriptors.FieldDescriptor field, Object value) {
        super.setField(field, value);
        return this;
    }

    public RequestBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        super.addRepeatedField(field, value);
        return this;
    }

    public RequestBuilder mergeFrom(Message other) {
        // Messages of this exact type take the field-by-field merge; anything else goes through
        // the superclass's generic merge.
        if (other instanceof Request2) {
            mergeFrom((Request2) other);
            return this;
        }
        super.mergeFrom(other);
        return this;
    }

    public void mergeFrom(Request2 other) {
        // Merging the default instance changes nothing.
        if (other == Request2.DEFAULT_INSTANCE) {
            return;
        }
        if ((other.bitField0_ & 1) != 0) {
            // Strings that are set in other overwrite this builder's values, and unset ones leave
            // them as they are.
            this.bitField_ |= 1;
            this.name_ = other.name_;
            onChanged();
        }
        if ((other.bitField0_ & 2) != 0) {
            this.bitField_ |= 2;
            this.label_ = other.label_;
            onChanged();
        }
        if (other.hasDetail()) {
            DeviceInfo value = other.getDetail();
            if (this.detailBuilder_ == null) {
                // A detail already present here and not the default is merged with the incoming
                // one, with incoming values winning on singular fields; otherwise the incoming
                // detail simply replaces it.
                if ((this.bitField_ & 4) != 0) {
                    DeviceInfo current = this.detail_;
                    if (current != null && current != DeviceInfo.DEFAULT_INSTANCE) {
                        DeviceInfoMessageBuilder merged = DeviceInfo.newBuilder(current);
                        merged.mergeFrom(value);
                        value = merged.buildPartial();
                    }
                }
                this.detail_ = value;
                onChanged();
            } else {
                // With an active field builder, the merge happens inside it.
                this.detailBuilder_.mergeFrom(value);
            }
            this.bitField_ |= 4;
        }
        // The unknown fields of other are added to this builder's set.
        mergeUnknownFields(Request2.getUnknownFieldsOf(other));
        onChanged();
    }

    public void mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Request2 parsedMessage = null;
        Request2 result;
        try {
            try {
                // The whole message is parsed first and merged only on success.
                result = (Request2) Request2.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, the partly read message is taken from the exception, and
                // unwrapIOException rethrows the underlying IOException when there is one.
                parsedMessage = (Request2) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            }
        } catch (Throwable th) {
            // keep whatever was read before the failure
            if (parsedMessage != null) {
                // parsedMessage is only set when the parser failed with an
                // InvalidProtocolBufferException; for any other failure nothing is merged before
                // the rethrow.
                mergeFrom(parsedMessage);
            }
            throw th;
        }
        mergeFrom(result);
    }

    public RequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        mergeFromInput(input, extensionRegistry);
        return this;
    }

    public RequestBuilder setUnknownFields(UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        return this;
    }

    public RequestBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return (RequestBuilder) super.mergeUnknownFields(unknownFields);
    }

    /** Field 1 (bit 1). */
    public final RequestBuilder setName(String value) {
        // Throws NullPointerException for null before any bit or value changes, so a failed call
        // leaves the builder as it was.
        value.getClass();
        bitField_ |= 1;
        name_ = value;
        onChanged();
        return this;
    }

    /** Field 2 (bit 2). */
    public final RequestBuilder setLabel(String value) {
        // Rejects null in the same way as setName, before any state changes.
        value.getClass();
        bitField_ |= 2;
        label_ = value;
        onChanged();
        return this;
    }

    /** Field 3 (bit 4). */
    public final RequestBuilder setDetail(DeviceInfo value) {
        value.getClass();
        // Replaces rather than merges: either the direct value or the field builder's message is
        // swapped for value, and bit 4 is set in both cases.
        if (detailBuilder_ == null) {
            detail_ = value;
            onChanged();
        } else {
            detailBuilder_.setMessage(value);
        }
        bitField_ |= 4;
        return this;
    }
}
