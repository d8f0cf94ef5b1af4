package app.proto;

import com.google.protobuf.c3_2;
import com.google.protobuf.e2_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.h7;
import com.google.protobuf.m2_2;
import com.google.protobuf.p6;
import com.google.protobuf.q3_2;
import com.google.protobuf.r3_2;
import com.google.protobuf.s5_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t5_2;
import com.google.protobuf.x5_2;
import com.google.protobuf.z5_2;

/**
 * Builder for Envelope with two message fields: header (bit 1) and a DeviceInfo body (bit 2). Each
 * value lives either in its plain field or in its p6 builder; once a p6 exists, it takes
 * precedence.
 */
public final class ReportBuilder extends q3_2 implements z5_2 {
    public p6 headerBuilder_;
    public DeviceInfo deviceInfo_;
    public p6 deviceInfoBuilder_;
    public int bitField0_;
    public Record header_;

    public ReportBuilder() {
        super(null);
        maybeForceBuilderInitialization();
    }

    public ReportBuilder(r3_2 parent) {
        super(parent);
    }

    @Override
    public final e2_2 getDescriptorForType() {
        return MatchProtos.reportDescriptor;
    }

    @Override
    public final e4_2 internalGetFieldAccessorTable() {
        e4_2 ae = MatchProtos.reportAccessorTable;
        ae.c(Envelope.class, ReportBuilder.class);
        return ae;
    }

    @Override
    public final Object clone() {
        return (ReportBuilder) clone_2();
    }

    @Override
    public final t5_2 build() {
        Envelope result = buildPartial();
        // Throws rather than return an Envelope that fails isInitialized; buildPartial skips this
        // check.
        if (result.isInitialized()) {
            return result;
        }
        throw com.google.protobuf.a_2.newUninitializedMessageException(result);
    }

    @Override
    public final s5_2 addRepeatedField(m2_2 m2_2, Object obj) {
        addRepeatedField_2(m2_2, obj);
        return this;
    }

    /**
     * When field builders are forced, each plain value moves into a new p6, or the default
     * instance does if none is held. The plain field is then cleared, so only the p6 holds the
     * value.
     */
    public final void maybeForceBuilderInitialization() {
        if (Envelope.alwaysUseFieldBuilders()) {
            p6 headerBuilder = this.headerBuilder_;
            if (headerBuilder == null) {
                Record header;
                if (headerBuilder == null) {
                    header = this.header_;
                    if (header == null) {
                        header = Record.DEFAULT_INSTANCE;
                    }
                } else {
                    header = (Record) headerBuilder.d();
                }
                this.headerBuilder_ = new p6(header, getParentForChildren(), isClean());
                this.header_ = null;
            }
            p6 deviceInfoBuilder = this.deviceInfoBuilder_;
            if (deviceInfoBuilder == null) {
                DeviceInfo deviceInfo;
                if (deviceInfoBuilder == null) {
                    deviceInfo = this.deviceInfo_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else {
                    deviceInfo = (DeviceInfo) deviceInfoBuilder.d();
                }
                this.deviceInfoBuilder_ = new p6(deviceInfo, getParentForChildren(), isClean());
                this.deviceInfo_ = null;
            }
        }
    }

    @Override
    public final com.google.protobuf.d_2 mergeFrom_5(com.google.protobuf.t_2 d, c3_2 re) {
        mergeFromStream(d, re);
        return this;
    }

    @Override
    public final s5_2 mergeFrom(t5_2 message) {
        // An Envelope takes the typed path; any other message is merged through its field map.
        if (message instanceof Envelope) {
            mergeFromMessage((Envelope) message);
        } else {
            mergeFrom(message, message.getAllFields());
        }
        return this;
    }

    @Override
    public final com.google.protobuf.a_2 mergeFrom_28(t5_2 message) {
        if (message instanceof Envelope) {
            mergeFromMessage((Envelope) message);
        } else {
            mergeFrom(message, message.getAllFields());
        }
        return this;
    }

    @Override
    public final q3_2 setUnknownFields_2(h7 h7Var) {
        super.setUnknownFields_2(h7Var);
        return this;
    }

    @Override
    public final s5_2 setUnknownFields(h7 h7Var) {
        super.setUnknownFields_2(h7Var);
        return this;
    }

    @Override
    public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 h7Var) {
        return (ReportBuilder) mergeUnknownFields(h7Var);
    }

    @Override
    public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
        mergeFromStream(input, extensionRegistry);
        return this;
    }

    @Override
    public final s5_2 setField(m2_2 m2_2, Object obj) {
        setField_2(m2_2, obj);
        return this;
    }

    /**
     * On a parse error, the partial Envelope carried by the exception is merged first, so fields
     * read before the error stay in this builder. The error is then rethrown.
     */
    public final void mergeFromStream(com.google.protobuf.t_2 d, c3_2 re) {
        try {
            Envelope env = null;
            Envelope parsed;
            try {
                try {
                    if (false) {
                        throw (t4_2) null;
                    }
                    parsed = (Envelope) Envelope.PARSER.parsePartialFrom(d, re);
                } catch (t4_2 e) {
                    env = (Envelope) e.a;
                    throw e.i();
                }
            } catch (Throwable e) {
                if (env != null) {
                    mergeFromMessage(env);
                }
                throw e;
            }
            mergeFromMessage(parsed);
        } catch (Throwable undeclared) {
            // Rethrows checked exceptions unchanged without declaring them.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final Envelope buildPartial() {
        // Presence bits come from this builder. A field whose bit is clear stays unset on the
        // result, even if a value is held.
        Envelope result = new Envelope(this);
        result.memoizedIsInitialized = -1;
        int bits = this.bitField0_;
        int to_bits;
        if ((bits & 1) != 0) {
            p6 headerBuilder = this.headerBuilder_;
            // A p6 builder, when present, supplies the value instead of header_.
            result.header = headerBuilder == null ? this.header_ : (Record) headerBuilder.a();
            to_bits = 1;
        } else {
            to_bits = 0;
        }
        if ((bits & 2) != 0) {
            p6 deviceInfoBuilder = this.deviceInfoBuilder_;
            result.body = deviceInfoBuilder == null ? this.deviceInfo_ : (DeviceInfo) deviceInfoBuilder.a();
            to_bits |= 2;
        }
        result.bitField0 = to_bits;
        onBuilt();
        return result;
    }

    @Override
    public final t5_2 getDefaultInstanceForType_2() {
        return Envelope.DEFAULT_INSTANCE;
    }

    @Override
    public final x5_2 getDefaultInstanceForType() {
        return Envelope.DEFAULT_INSTANCE;
    }

    public final void mergeFromMessage(Envelope envelope) {
        // Merging the default instance changes nothing.
        if (envelope == Envelope.DEFAULT_INSTANCE) {
            return;
        }
        if ((envelope.bitField0 & 1) != 0) {
            Record header = envelope.getHeader();
            p6 headerBuilder = this.headerBuilder_;
            if (headerBuilder == null) {
                // If a non-default header is already set, the two are merged field by field, with
                // the incoming values applied last. Otherwise the incoming header replaces the one
                // held.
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
                headerBuilder.f(header);
            }
            this.bitField0_ |= 1;
        }
        if (envelope.hasBody()) {
            DeviceInfo body = envelope.getBody();
            p6 deviceInfoBuilder = this.deviceInfoBuilder_;
            if (deviceInfoBuilder == null) {
                if ((this.bitField0_ & 2) != 0) {
                    DeviceInfo current = this.deviceInfo_;
                    // The body follows the same rule: an existing non-default DeviceInfo is merged
                    // with the new one, otherwise it is replaced.
                    if (current != null && current != DeviceInfo.DEFAULT_INSTANCE) {
                        DeviceInfoMessageBuilder infoBuilder = DeviceInfo.newBuilder(current);
                        infoBuilder.mergeMessage(body);
                        body = infoBuilder.buildPartial();
                    }
                }
                this.deviceInfo_ = body;
                onChanged();
            } else {
                deviceInfoBuilder.f(body);
            }
            this.bitField0_ |= 2;
        }
        // Unknown fields from the source are merged in too, so they survive into the built
        // Envelope.
        mergeUnknownFields(Envelope.unknownFieldsOf(envelope));
        onChanged();
    }

    // Throws the given throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
