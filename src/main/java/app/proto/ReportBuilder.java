/*
 * Builds Envelope messages that hold a Record header and a DeviceInfo body. Each nested message
 * lives either in a plain field (header_ or deviceInfo_) or, once one exists, in a
 * SingleFieldBuilderV3, and every reader and writer checks the field builder first. In bitField0_,
 * bit 1 marks the header and bit 2 the body. buildPartial copies only the marked fields into the
 * Envelope and gives it matching bits. Merging from a message or a stream ends in
 * mergeFromMessage, which combines each incoming nested message with the one already held instead
 * of replacing it.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

public final class ReportBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
    /**
     * Once created, this holds the header in place of header_, which is then null.
     */
    public SingleFieldBuilderV3 headerBuilder_;
    /**
     * Plain holder for the body while deviceInfoBuilder_ is null.
     */
    public DeviceInfo deviceInfo_;
    public SingleFieldBuilderV3 deviceInfoBuilder_;
    /**
     * Bit 1 marks a set header and bit 2 a set body.
     */
    public int bitField0_;
    public Record header_;

    public ReportBuilder() {
        // With no parent, changes are not reported to an enclosing builder.
        super(null);
        maybeForceBuilderInitialization();
    }

    public ReportBuilder(Object parent) {
        super(BuilderParents.of(parent));
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MatchProtos.reportDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable ae = MatchProtos.reportAccessorTable;
        ae.ensureFieldAccessorsInitialized(Envelope.class, (Class) ReportBuilder.class);
        return ae;
    }

    @Override
    public final ReportBuilder clone() {
        return (ReportBuilder) super.clone();
    }

    @Override
    public final Envelope build() {
        // buildPartial does the copying. build only adds the isInitialized check and throws
        // UninitializedMessageException, carrying the partial result, when that check fails.
        Envelope result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new com.google.protobuf.UninitializedMessageException(result);
    }

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object obj) {
        super.addRepeatedField(field, obj);
        return this;
    }

    public final void maybeForceBuilderInitialization() {
        // Field builders are created here only when Envelope.useFieldBuilders() is true; otherwise
        // the plain fields stay in use.
        if (Envelope.useFieldBuilders()) {
            SingleFieldBuilderV3 headerBuilder = this.headerBuilder_;
            if (headerBuilder == null) {
                Record header;
                if (headerBuilder == null) {
                    header = this.header_;
                    if (header == null) {
                        header = Record.DEFAULT_INSTANCE;
                    }
                } else {
                    header = (Record) headerBuilder.getMessage();
                }
                // The held header, or Record's default when none is held, seeds the field builder.
                // header_ is then cleared so the builder is the only holder of the value.
                this.headerBuilder_ = new SingleFieldBuilderV3(header, getParentForChildren(), isClean());
                this.header_ = null;
            }
            SingleFieldBuilderV3 deviceInfoBuilder = this.deviceInfoBuilder_;
            if (deviceInfoBuilder == null) {
                DeviceInfo deviceInfo;
                if (deviceInfoBuilder == null) {
                    deviceInfo = this.deviceInfo_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else {
                    deviceInfo = (DeviceInfo) deviceInfoBuilder.getMessage();
                }
                this.deviceInfoBuilder_ = new SingleFieldBuilderV3(deviceInfo, getParentForChildren(), isClean());
                this.deviceInfo_ = null;
            }
        }
    }

    public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream d, ExtensionRegistryLite re) {
        mergeFromStream(d, re);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder mergeFrom(Message message) {
        // Envelope messages are merged field by field through mergeFromMessage. Any other message
        // goes to the reflection-based merge in the base class.
        if (message instanceof Envelope) {
            mergeFromMessage((Envelope) message);
        } else {
            super.mergeFrom(message);
        }
        return this;
    }

    public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message message) {
        if (message instanceof Envelope) {
            mergeFromMessage((Envelope) message);
        } else {
            super.mergeFrom(message);
        }
        return this;
    }

    public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet h7Var) {
        super.setUnknownFields(h7Var);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet h7Var) {
        super.setUnknownFields(h7Var);
        return this;
    }

    public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet h7Var) {
        return (ReportBuilder) mergeUnknownFields(h7Var);
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object obj) {
        super.setField(field, obj);
        return this;
    }

    public final void mergeFromStream(com.google.protobuf.CodedInputStream d, ExtensionRegistryLite re) {
        try {
            Envelope env = null;
            Envelope parsed;
            try {
                try {
                    if (false) {
                        throw (InvalidProtocolBufferException) null;
                    }
                    // The whole Envelope is parsed first, and its fields are merged only after
                    // parsing succeeds.
                    parsed = (Envelope) Envelope.PARSER.parsePartialFrom(d, re);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error, the partly read Envelope is taken from the exception. It
                    // is merged so that fields read before the failure are kept, and then the
                    // underlying IOException is thrown on through rethrow.
                    env = (Envelope) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
            } catch (Throwable e) {
                if (env != null) {
                    mergeFromMessage(env);
                }
                throw e;
            }
            mergeFromMessage(parsed);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final Envelope buildPartial() {
        Envelope result = new Envelope(this);
        // Reset so the new Envelope computes isInitialized afresh.
        result.memoizedIsInitialized = -1;
        int bits = this.bitField0_;
        int to_bits;
        if ((bits & 1) != 0) {
            SingleFieldBuilderV3 headerBuilder = this.headerBuilder_;
            // The header is taken from the field builder when one exists, otherwise from the plain
            // field.
            result.header = headerBuilder == null ? this.header_ : (Record) headerBuilder.build();
            to_bits = 1;
        } else {
            to_bits = 0;
        }
        if ((bits & 2) != 0) {
            SingleFieldBuilderV3 deviceInfoBuilder = this.deviceInfoBuilder_;
            result.body = deviceInfoBuilder == null ? this.deviceInfo_ : (DeviceInfo) deviceInfoBuilder.build();
            to_bits |= 2;
        }
        // For example, bitField0_ = 3 gives the Envelope both header and body with bitField0 = 3,
        // while bitField0_ = 2 copies only the body and leaves the header unset.
        result.bitField0 = to_bits;
        onBuilt();
        return result;
    }

    public final Message getDefaultInstanceForType_2() {
        return Envelope.DEFAULT_INSTANCE;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return Envelope.DEFAULT_INSTANCE;
    }

    public final void mergeFromMessage(Envelope envelope) {
        // The default instance carries nothing to merge, so the method returns before touching any
        // state.
        if (envelope == Envelope.DEFAULT_INSTANCE) {
            return;
        }
        if ((envelope.bitField0 & 1) != 0) {
            Record header = envelope.getHeader();
            SingleFieldBuilderV3 headerBuilder = this.headerBuilder_;
            if (headerBuilder == null) {
                // When a non-default header is already held, the two are merged with the incoming
                // one applied last, so fields it sets override the held ones and the others
                // survive. Otherwise the incoming header replaces whatever is held.
                if ((this.bitField0_ & 1) != 0) {
                    Record current = this.header_;
                    if (current != null) {
                        Record defaultRecord = Record.DEFAULT_INSTANCE;
                        if (current != defaultRecord) {
                            RecordBuilder recordBuilder = defaultRecord.toBuilder();
                            recordBuilder.mergeFromMessage(current);
                            recordBuilder.mergeFromMessage(header);
                            header = recordBuilder.buildPartial();
                        }
                    }
                }
                this.header_ = header;
                onChanged();
            } else {
                headerBuilder.mergeFrom(header);
            }
            this.bitField0_ |= 1;
        }
        if (envelope.hasBody()) {
            DeviceInfo body = envelope.getBody();
            SingleFieldBuilderV3 deviceInfoBuilder = this.deviceInfoBuilder_;
            if (deviceInfoBuilder == null) {
                if ((this.bitField0_ & 2) != 0) {
                    DeviceInfo current = this.deviceInfo_;
                    // The body follows the same rule: a non-default held DeviceInfo is combined
                    // with the incoming one through DeviceInfo.newBuilder, and otherwise the
                    // incoming body is stored as is.
                    if (current != null && current != DeviceInfo.DEFAULT_INSTANCE) {
                        DeviceInfoMessageBuilder infoBuilder = DeviceInfo.newBuilder(current);
                        infoBuilder.mergeMessage(body);
                        body = infoBuilder.buildPartial();
                    }
                }
                this.deviceInfo_ = body;
                onChanged();
            } else {
                deviceInfoBuilder.mergeFrom(body);
            }
            this.bitField0_ |= 2;
        }
        // The incoming envelope's unknown fields are added to this builder's set.
        mergeUnknownFields(Envelope.unknownFieldsOf(envelope));
        onChanged();
    }

    // Throws the given throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Field 1 (bit 1). */
    public final void setHeader(Record value) {
        // getClass() throws NullPointerException for a null value before any state changes. The
        // value replaces any held header rather than merging with it.
        value.getClass();
        if (headerBuilder_ == null) {
            header_ = value;
            onChanged();
        } else {
            headerBuilder_.setMessage(value);
        }
        bitField0_ |= 1;
    }

    /** Field 2, the request header (bit 2). */
    public final void setBaseRequest(DeviceInfo value) {
        // Null is rejected the same way as in setHeader, and the value likewise replaces any held
        // body instead of merging.
        value.getClass();
        if (deviceInfoBuilder_ == null) {
            deviceInfo_ = value;
            onChanged();
        } else {
            deviceInfoBuilder_.setMessage(value);
        }
        bitField0_ |= 2;
    }
}
