package app.proto;

import com.google.protobuf.a0_2;
import com.google.protobuf.c3_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.f4_2;
import com.google.protobuf.f7_2;
import com.google.protobuf.g4_2;
import com.google.protobuf.h7;
import com.google.protobuf.q3_2;
import com.google.protobuf.r3_2;
import com.google.protobuf.s5_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t5_2;
import com.google.protobuf.t_2;
import com.google.protobuf.x;
import com.google.protobuf.x3_2;
import com.google.protobuf.z5_2;

import java.io.IOException;

/**
 * Response with ret (field 1, int, bit 1) and errMsg (field 2, Label, bit 2). isInitialized treats
 * both fields as required.
 */
public final class Response2 extends g4_2 implements z5_2 {
    public static final a0_2 PARSER = new a0_2(26);
    public int bitField0;
    public int ret;
    public Label errMsg;
    /**
     * Cached isInitialized result: -1 means unknown, 0 false, 1 true. The builder constructor
     * leaves it at 0, so buildPartial resets it.
     */
    public byte memoizedIsInitialized;
    public static final Response2 DEFAULT_INSTANCE = new Response2();

    public Response2(q3_2 builder) {
        super(builder);
    }

    public Response2() {
        this.memoizedIsInitialized = -1;
    }

    /**
     * Returns a new builder filled from prototype.
     */
    public static ResponseBuilder2 newBuilder(Response2 prototype) {
        ResponseBuilder2 builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeResponse(prototype);
        return builder;
    }

    public static h7 unknownFieldsOf(Response2 message) {
        return message.unknownFields;
    }

    public final boolean hasRet() {
        return (this.bitField0 & 1) != 0;
    }

    public final t5_2 getDefaultInstanceForType_2() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Only the presence bits are tested, so a ret explicitly set to 0 counts as present. The
     * result is cached as 0 or 1 after the first call.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else if (!this.hasRet()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasErrMsg()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public final ResponseBuilder2 toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new ResponseBuilder2();
        } else {
            ResponseBuilder2 builder = new ResponseBuilder2();
            builder.mergeResponse(this);
            return builder;
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Response2)) {
            return super.equals(obj);
        } else {
            Response2 other = (Response2) obj;
            if (this.hasRet() != other.hasRet()) {
                return false;
            } else {
                // The ret values are compared only when both sides have the field set.
                if (this.hasRet() && this.ret != other.ret) {
                    return false;
                }

                if (this.hasErrMsg() != other.hasErrMsg()) {
                    return false;
                }

                if (this.hasErrMsg() && !this.getErrMsg().equals(other.getErrMsg())) {
                    return false;
                }

                return this.unknownFields.equals(other.unknownFields);
            }
        }
    }

    public final void writeTo(x output) {
        if ((this.bitField0 & 1) != 0) {
            output.Y2(1, this.ret);
        }

        if ((this.bitField0 & 2) != 0) {
            output.a3(2, this.getErrMsg());
        }

        this.unknownFields.writeTo(output);
    }

    /**
     * Never returns null. An unset errMsg reads as Label.DEFAULT_INSTANCE.
     */
    public final Label getErrMsg() {
        return this.errMsg == null ? Label.DEFAULT_INSTANCE : this.errMsg;
    }

    public final boolean hasErrMsg() {
        return (this.bitField0 & 2) != 0;
    }

    public final int getSerializedSize() {
        // Cached after the first call. Changing the public fields afterwards leaves the cached
        // size stale.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            int total = 0;
            if ((this.bitField0 & 1) != 0) {
                total += x.B2(1, this.ret);
            }

            if ((this.bitField0 & 2) != 0) {
                total += x.E2(2, this.getErrMsg());
            }

            total += this.unknownFields.getSerializedSize();
            this.memoizedSize = total;
            return this.memoizedSize;
        }
    }

    public final h7 getUnknownFields() {
        return this.unknownFields;
    }

    public final int hashCode() {
        int memoizedHashCode = this.memoizedHashCode;
        // 0 means not yet computed. ret is added directly as its int value after the field number;
        // for example, ret 5 adds 53 times the running hash, then 5.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        } else {
            int codedOutputSize = 779 + AuthDescriptors.responseDescriptor.hashCode();
            if (this.hasRet()) {
                codedOutputSize = codedOutputSize * 37 + 1;
                codedOutputSize = codedOutputSize * 53 + this.ret;
            }

            if (this.hasErrMsg()) {
                codedOutputSize = codedOutputSize * 37 + 2;
                codedOutputSize = codedOutputSize * 53 + this.getErrMsg().hashCode();
            }

            codedOutputSize = codedOutputSize * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = codedOutputSize;
            return codedOutputSize;
        }
    }

    public static boolean useFieldBuilders() {
        return g4_2.alwaysUseFieldBuilders;
    }

    public final e4_2 internalGetFieldAccessorTable() {
        e4_2 table = AuthDescriptors.responseTable;
        table.c(Response2.class, ResponseBuilder2.class);
        return table;
    }

    public final s5_2 newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public final Object newInstance(f4_2 unused) {
        return new Response2();
    }

    public final s5_2 newBuilderForType(r3_2 parent) {
        ResponseBuilder2 builder = new ResponseBuilder2((x3_2) parent);
        builder.maybeForceBuilderInitialization();
        return builder;
    }

    public Response2(t_2 input, c3_2 extensionRegistry) {
        this();
        try {
            // A null registry fails before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            f7_2 unknownFieldsBuilder = h7.a();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.F();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0 = 8. A later ret
                        // overwrites an earlier one.
                        case 8:
                            this.bitField0 |= 1;
                            this.ret = input.t();
                            break;
                        // Tag 18 is field 2 with wire type 2: 2 << 3 | 2 = 18. A second errMsg is
                        // merged into the first instead of replacing it.
                        case 18: {
                            LabelBuilder input_bld = null;
                            if ((this.bitField0 & 2) != 0) {
                                input_bld = this.errMsg.toBuilder();
                            }

                            this.errMsg = (Label) input.v(Label.PARSER, extensionRegistry);
                            if (input_bld != null) {
                                input_bld.mergeFromLabel(this.errMsg);
                                this.errMsg = input_bld.buildPartial();
                            }

                            this.bitField0 |= 2;
                            break;
                        }
                        default:
                            if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (t4_2 e) {
                // The partly parsed message goes with the exception, and
                // ResponseBuilder2.mergeFromInternal reads it back from there.
                e.a = this;
                throw e;
            } catch (IOException e) {
                t4_2 input_e = new t4_2(e);
                input_e.a = this;
                throw input_e;
            } finally {
                // This also runs on failure, so a partial message keeps the unknown fields read so
                // far.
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
}
