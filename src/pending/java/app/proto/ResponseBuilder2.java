package app.proto;

import com.google.protobuf.a_2;
import com.google.protobuf.c3_2;
import com.google.protobuf.d_2;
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
import com.google.protobuf.t_2;
import com.google.protobuf.x5_2;
import com.google.protobuf.z5_2;

/**
 * Builder for Response2. Presence is tracked in bitField0: bit 1 for ret and bit 2 for errMsg.
 * buildPartial copies a value only when its bit is set.
 */
public final class ResponseBuilder2 extends q3_2 implements z5_2 {
    public Label errMsg;
    public p6 errMsgBuilder;
    public int bitField0;
    public int ret;

    /**
     * Has no parent. When field builders are in use, errMsgBuilder is created right away.
     */
    public ResponseBuilder2() {
        super((r3_2) null);
        this.maybeForceBuilderInitialization();
    }

    public final s5_2 addRepeatedField(m2_2 field, Object value) {
        super.addRepeatedField_2(field, value);
        return this;
    }

    /**
     * Throws when ret or errMsg is missing, because Response2.isInitialized requires both. Use
     * buildPartial to skip this check.
     */
    public final t5_2 build() {
        Response2 result = this.buildPartial();
        if (!result.isInitialized()) {
            throw a_2.newUninitializedMessageException(result);
        } else {
            return result;
        }
    }

    public final Object clone() {
        return (ResponseBuilder2) super.clone_2();
    }

    public final void mergeFromInternal(t_2 input, c3_2 extensionRegistry) {
        Response2 message = null;
        try {
            try {
                message = (Response2) Response2.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (t4_2 e) {
                // The parsing constructor stores the partly read message on the exception before
                // throwing it. It is picked up here so the finally block can merge the fields read
                // before the failure.
                message = (Response2) e.a;
                throw e.i();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        } finally {
            if (message != null) {
                this.mergeResponse(message);
            }
        }
    }

    public final t5_2 getDefaultInstanceForType_2() {
        return Response2.DEFAULT_INSTANCE;
    }

    public final e2_2 getDescriptorForType() {
        e2_2 descriptor = AuthDescriptors.responseDescriptor;
        return descriptor;
    }

    public final e4_2 internalGetFieldAccessorTable() {
        e4_2 table = AuthDescriptors.responseTable;
        table.c(Response2.class, ResponseBuilder2.class);
        return table;
    }

    public final Response2 buildPartial() {
        Response2 result = new Response2(this);
        // The Response2(q3_2) constructor leaves this byte at 0, which isInitialized would read as
        // a cached false. Setting -1 forces a fresh check.
        result.memoizedIsInitialized = -1;
        int bufBitField0 = this.bitField0;
        int to_bitField0_ = 0;
        if ((bufBitField0 & 1) != 0) {
            result.ret = this.ret;
            to_bitField0_ |= 1;
        }

        if ((bufBitField0 & 2) != 0) {
            p6 builder = this.errMsgBuilder;
            // Only one of errMsg and errMsgBuilder holds the value at any time. When the nested
            // builder exists, its result is the one used.
            result.errMsg = builder == null ? this.errMsg : (Label) builder.a();
            to_bitField0_ |= 2;
        }

        result.bitField0 = to_bitField0_;
        this.onBuilt();
        return result;
    }

    public final void mergeResponse(Response2 other) {
        // Merging the default instance changes nothing, so the unknown-field merge and onChanged
        // are skipped as well.
        if (other == Response2.DEFAULT_INSTANCE) {
            return;
        }

        if (other.hasRet()) {
            int value = other.ret;
            this.bitField0 |= 1;
            this.ret = value;
            this.onChanged();
        }

        if (other.hasErrMsg()) {
            Label value = other.getErrMsg();
            p6 builder = this.errMsgBuilder;
            if (builder == null) {
                // A non-default errMsg that is already set gets merged with the incoming value
                // instead of being replaced.
                if ((this.bitField0 & 2) != 0 && this.errMsg != null && this.errMsg != Label.DEFAULT_INSTANCE) {
                    LabelBuilder merged = Label.DEFAULT_INSTANCE.toBuilder();
                    merged.mergeFromLabel(this.errMsg);
                    merged.mergeFromLabel(value);
                    value = merged.buildPartial();
                }

                this.errMsg = value;
                this.onChanged();
            } else {
                builder.f(value);
            }

            // The presence bit is set even when the incoming errMsg is the default instance.
            this.bitField0 |= 2;
        }

        this.mergeUnknownFields(Response2.unknownFieldsOf(other));
        this.onChanged();
    }

    public final void maybeForceBuilderInitialization() {
        if (Response2.useFieldBuilders()) {
            p6 builder = this.errMsgBuilder;
            if (builder == null) {
                Label value;
                if (builder == null) {
                    value = this.errMsg;
                    if (value == null) {
                        value = Label.DEFAULT_INSTANCE;
                    }
                } else {
                    value = (Label) builder.d();
                }

                // From here on errMsgBuilder alone holds the value, so errMsg is nulled. A missing
                // errMsg starts the builder from Label.DEFAULT_INSTANCE.
                this.errMsgBuilder = new p6(value, this.getParentForChildren(), this.isClean());
                this.errMsg = null;
            }
        }
    }

    public final a_2 mergeFrom_28(t5_2 other) {
        // A Response2 takes the direct field merge. Any other message is merged through its map of
        // set fields.
        if (other instanceof Response2) {
            this.mergeResponse((Response2) other);
        } else {
            this.mergeFrom(other, other.getAllFields());
        }
        return this;
    }

    public final a_2 mergeUnknownFields_2(h7 unknownFields) {
        return (ResponseBuilder2) this.mergeUnknownFields(unknownFields);
    }

    public final s5_2 setField(m2_2 field, Object value) {
        super.setField_2(field, value);
        return this;
    }

    public final q3_2 setUnknownFields_2(h7 unknownFields) {
        super.setUnknownFields_2(unknownFields);
        return this;
    }

    public final x5_2 getDefaultInstanceForType() {
        return Response2.DEFAULT_INSTANCE;
    }

    public final a_2 mergeFrom(t_2 input, c3_2 extensionRegistry) {
        this.mergeFromInternal(input, extensionRegistry);
        return this;
    }

    public final s5_2 setUnknownFields(h7 unknownFields) {
        super.setUnknownFields_2(unknownFields);
        return this;
    }

    public final d_2 mergeFrom_5(t_2 input, c3_2 extensionRegistry) {
        this.mergeFromInternal(input, extensionRegistry);
        return this;
    }

    public final s5_2 mergeFrom(t5_2 other) {
        if (other instanceof Response2) {
            this.mergeResponse((Response2) other);
        } else {
            this.mergeFrom(other, other.getAllFields());
        }
        return this;
    }

    public ResponseBuilder2(r3_2 parent) {
        super(parent);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
