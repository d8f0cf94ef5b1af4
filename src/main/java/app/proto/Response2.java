/*
 * Protobuf response message with an int32 ret as field 1 and a Label errMsg as field 2, both of
 * which must be present for isInitialized to return true. Presence is tracked in bitField0, bit 1
 * for ret and bit 2 for errMsg, and writeTo, getSerializedSize, equals and hashCode all consult
 * those bits. Instances come from the stream constructor or from ResponseBuilder2.buildPartial,
 * while newBuilder and toBuilder copy an instance back into a ResponseBuilder2 for editing. Size,
 * hash code and the initialization result are cached on first use.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class Response2 extends GeneratedMessageV3 implements MessageOrBuilder {
    public static final MessageParserFactory PARSER = new MessageParserFactory(26);
    /**
     * Presence bits: 1 for ret, 2 for errMsg.
     */
    public int bitField0;
    /**
     * Meaningful only when bit 1 is set; otherwise it stays at 0.
     */
    public int ret;
    public Label errMsg;
    public byte memoizedIsInitialized;
    public static final Response2 DEFAULT_INSTANCE = new Response2();

    public Response2(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public Response2() {
        this.memoizedIsInitialized = -1;
    }

    /**
     * Starts from an empty builder and merges every present field of prototype, yielding an
     * editable copy.
     */
    public static ResponseBuilder2 newBuilder(Response2 prototype) {
        ResponseBuilder2 builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeResponse(prototype);
        return builder;
    }

    public static UnknownFieldSet unknownFieldsOf(Response2 message) {
        return message.unknownFields;
    }

    public final boolean hasRet() {
        return (this.bitField0 & 1) != 0;
    }

    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Both fields count as required: a missing ret or a missing errMsg caches 0 and returns false.
     * errMsg's own initialization is not checked.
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
        // The default instance has nothing set, so a fresh builder is returned without merging.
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
                // ret is compared only when present, so two unset rets are equal whatever value is
                // stored.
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

    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        if ((this.bitField0 & 1) != 0) {
            // Written as a varint under field 1; a negative ret takes ten bytes.
            output.writeInt32(1, this.ret);
        }

        if ((this.bitField0 & 2) != 0) {
            output.writeMessage(2, this.getErrMsg());
        }

        this.unknownFields.writeTo(output);
    }

    public final Label getErrMsg() {
        // An unset errMsg reads as the Label default instance, never null.
        return this.errMsg == null ? Label.DEFAULT_INSTANCE : this.errMsg;
    }

    public final boolean hasErrMsg() {
        return (this.bitField0 & 2) != 0;
    }

    public final int getSerializedSize() {
        // -1 means not computed yet; the computed total is stored in memoizedSize and reused.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            int total = 0;
            if ((this.bitField0 & 1) != 0) {
                // Tag byte plus varint: ret = 5 costs 2 bytes, ret = 300 costs 3.
                total += CodedOutputStream.computeInt32Size(1, this.ret);
            }

            if ((this.bitField0 & 2) != 0) {
                total += CodedOutputStream.computeMessageSize(2, this.getErrMsg());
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
        // Zero doubles as not computed, so a hash that works out to 0 is recomputed each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        } else {
            // With only ret = 3 present, the result is ((seed*37+1)*53+3)*29+unknownHash, where
            // seed is 779 plus the descriptor hash.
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
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = AuthDescriptors.responseTable;
        table.ensureFieldAccessorsInitialized(Response2.class, (Class) ResponseBuilder2.class);
        return table;
    }

    public final GeneratedMessageV3.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Response2();
    }

    public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        ResponseBuilder2 builder = new ResponseBuilder2((GeneratedMessageV3.BuilderParent) parent);
        builder.maybeForceBuilderInitialization();
        return builder;
    }

    /**
     * Parses from a stream; a null registry fails at once, and all errors escape unchecked through
     * sneakyThrow.
     */
    public Response2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this();
        try {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // Tag 8 is field 1 as a varint, tag 18 is field 2 length-delimited, and 0
                    // marks end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            // The presence bit is set before the value is read, so if readInt32
                            // fails the unfinished message attached to the exception already
                            // reports ret as present.
                            this.bitField0 |= 1;
                            this.ret = input.readInt32();
                            break;
                        case 18: {
                            LabelBuilder input_bld = null;
                            // A repeated errMsg is merged into a builder of the earlier one rather
                            // than replacing it.
                            if ((this.bitField0 & 2) != 0) {
                                input_bld = this.errMsg.toBuilder();
                            }

                            this.errMsg = (Label) input.readMessage(Label.PARSER, extensionRegistry);
                            if (input_bld != null) {
                                input_bld.mergeFromLabel(this.errMsg);
                                this.errMsg = input_bld.buildPartial();
                            }

                            this.bitField0 |= 2;
                            break;
                        }
                        default:
                            // Unrecognized tags go to unknownFieldsBuilder; a false return ends
                            // parsing.
                            if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.setUnfinishedMessage(this);
                throw e;
            } catch (IOException e) {
                InvalidProtocolBufferException input_e = new InvalidProtocolBufferException(e);
                input_e.setUnfinishedMessage(this);
                throw input_e;
            } finally {
                // Runs on both success and failure, so a partial message still gets its unknown
                // fields.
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
   public final com.google.protobuf.Parser<Response2> getParserForType() {
      return PARSER;
   }
}
