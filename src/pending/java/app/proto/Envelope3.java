package app.proto;

import app.keepalive.KeepAliveHelper;
import com.google.protobuf.a0_2;
import com.google.protobuf.c3_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.f4_2;
import com.google.protobuf.f7_2;
import com.google.protobuf.g4_2;
import com.google.protobuf.h7;
import com.google.protobuf.q3_2;
import com.google.protobuf.r3_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t_2;
import com.google.protobuf.x3_2;
import com.google.protobuf.z5_2;

import java.io.IOException;

/**
 * Message with one field, header, numbered 1. The header is required: isInitialized returns false
 * without it.
 */
public final class Envelope3 extends g4_2 implements z5_2 {
    public static final Envelope3 DEFAULT_INSTANCE = new Envelope3();
    public static final a0_2 PARSER = new a0_2(29);
    public int bitField0_;
    public Response2 header_;
    public byte memoizedIsInitialized;

    public Envelope3(q3_2 builder) {
        super(builder);
    }

    public Envelope3() {
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Reads tags until tag 0, or until parseUnknownField returns false. Unrecognized tags are kept
     * as unknown fields, so they are written back out unchanged.
     */
    public Envelope3(t_2 input, c3_2 extensionRegistry) throws t4_2 {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        f7_2 unknownFieldsBuilder = h7.a();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.F();
                switch (tag) {
                    case 0:
                        // end of input
                        done = true;
                        break;
                    // 10 = (1 << 3) | 2, which is field 1, length-delimited.
                    case 10: {
                        Response2Builder subBuilder;
                        // A header that appears again on the wire is merged into the one already
                        // read rather than replacing it.
                        if ((this.bitField0_ & 1) != 0) {
                            subBuilder = this.header_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        Response2 header = this.header_ = (Response2) input.v(Response2.PARSER, extensionRegistry);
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
        } catch (t4_2 e) {
            e.a = this;
            throw e;
        } catch (IOException e) {
            t4_2 wrapped = new t4_2(e);
            wrapped.a = this;
            throw wrapped;
        } finally {
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public static boolean shouldForceBuilders() {
        return g4_2.alwaysUseFieldBuilders;
    }

    public static h7 getUnknownFieldsOf(Envelope3 message) {
        return message.unknownFields;
    }

    /**
     * memoizedIsInitialized is -1 when not yet checked, 0 for false and 1 for true.
     */
    public boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == (byte) 1) {
            return true;
        }
        if (b == (byte) 0) {
            return false;
        }
        // This also requires the header itself to be initialized.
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

    public void writeTo(com.google.protobuf.x output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            // Field 1 is written first, then the unknown fields. getSerializedSize counts exactly
            // these parts.
            output.a3(1, getHeader());
        }
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // -1 means the size has not been computed yet.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) != 0) {
            size2 = 0 + com.google.protobuf.x.E2(1, getHeader());
        }
        int size3 = size2 + this.unknownFields.getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    public h7 getUnknownFields() {
        return this.unknownFields;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Envelope3)) {
            return super.equals(obj);
        }
        Envelope3 other = (Envelope3) obj;
        if (hasHeader() != other.hasHeader()) {
            return false;
        }
        if ((!hasHeader() || getHeader().equals(other.getHeader())) && this.unknownFields.equals(other.unknownFields)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // 0 means the hash is not computed yet, so a hash that comes out as 0 is recomputed on
        // every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // The hash is seeded from a descriptor hash, so the message type takes part in it. The
        // header contributes only when present, matching equals.
        int hash = LoginProtos.loginResponseDescriptor.hashCode() + 779;
        if (hasHeader()) {
            hash = KeepAliveHelper.computeSize(hash, 37, 1, 53) + getHeader().hashCode();
        }
        int hash2 = (hash * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    public boolean hasHeader() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * This never returns null. An unset header reads as the default instance.
     */
    public Response2 getHeader() {
        Response2 header = this.header_;
        return header == null ? Response2.DEFAULT_INSTANCE : header;
    }

    public e4_2 internalGetFieldAccessorTable() {
        e4_2 table = LoginProtos.loginResponseAccessorTable;
        table.c(Envelope3.class, EnvelopeBuilder2.class);
        return table;
    }

    public Object newInstance(f4_2 unused) {
        return new Envelope3();
    }

    public EnvelopeBuilder2 newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public EnvelopeBuilder2 toBuilder() {
        EnvelopeBuilder2 builder;
        // The default instance yields an empty builder without a merge.
        if (this == DEFAULT_INSTANCE) {
            builder = new EnvelopeBuilder2();
        } else {
            builder = new EnvelopeBuilder2();
            builder.mergeFromMessage(this);
        }
        return builder;
    }

    public EnvelopeBuilder2 newBuilderForType(r3_2 parent) {
        EnvelopeBuilder2 builder = new EnvelopeBuilder2((x3_2) parent);
        builder.maybeForceBuilderInitialization();
        return builder;
    }

    public Envelope3 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
