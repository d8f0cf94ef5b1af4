/*
 * Immutable protobuf message with two optional submessage fields: a Response2 header as field 1
 * and a LoginRequest payload as field 2, whose presence is tracked in bits 1 and 2 of bitField.
 * Instances come from EnvelopeBuilder.buildPartial, from the stream-parsing constructor, or as the
 * shared DEFAULT_INSTANCE. After construction they are only read, which is what lets
 * isInitialized, getSerializedSize and hashCode cache their results. Serialization, sizing,
 * equality and hashing all check the same two presence bits in field order, then the unknown
 * fields. The message counts as initialized only when a header is present and itself initialized,
 * and EnvelopeBuilder.build depends on that check.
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

import app.util.HashHelper;

import java.io.IOException;

public final class Envelope2 extends GeneratedMessageV3 implements MessageOrBuilder {
  /**
   * Presence bits: 1 means header was set and 2 means payload was set. When a bit is clear the
   * matching field object is left null and its getter falls back to the default instance.
   */
  public int bitField;
  public static final MessageParserFactory PARSER;
  public static final Envelope2 DEFAULT_INSTANCE;
  /**
   * Used by EnvelopeBuilder.buildPartial, which fills in header, payload and bitField after this
   * constructor returns.
   */
  public Envelope2(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   /**
    * Static accessor so EnvelopeBuilder can read the protected unknownFields of another instance
    * while merging.
    */
   public static UnknownFieldSet getUnknownFieldsOf(Envelope2 message) {
      return message.unknownFields;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      // Shares one accessor table with EnvelopeBuilder; ensureFieldAccessorsInitialized binds it
      // to both classes so reflective field access works on either side.
      GeneratedMessageV3.FieldAccessorTable table = MatchProtos.matchInfoAccessorTable;
      table.ensureFieldAccessorsInitialized(Envelope2.class, (Class) EnvelopeBuilder.class);
      return table;
   }

   public static boolean isAlwaysUseFieldBuilders() {
      return GeneratedMessageV3.alwaysUseFieldBuilders;
   }

   public Response2 header;
   public LoginRequest payload;
   /**
    * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
    */
   public byte memoizedIsInitialized;

   public final boolean hasHeader() {
      return (this.bitField & 1) != 0;
   }

   public Envelope2() {
      // Starts with the check uncomputed, bitField at 0 and both fields null, so getHeader and
      // getPayload return the defaults.
      this.memoizedIsInitialized = -1;
   }
   @Override
   public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Envelope2();
   }

   @Override
   public final boolean isInitialized() {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else if (!this.hasHeader()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if (!this.getHeader().isInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      // Fields are written in field-number order, each only when its presence bit is set, followed
      // by any unknown fields kept from parsing.
      if ((bitField & 1) != 0) {
         output.writeMessage(1, this.getHeader());
      }

      if ((bitField & 2) != 0) {
         output.writeMessage(2, this.getPayload());
      }

      this.unknownFields.writeTo(output);
   }

   @Override
   public final int getSerializedSize() {
      int memoized = this.memoizedSize;
      // -1 means the size is not yet computed. Since the message does not change after
      // construction, the cached size stays valid.
      if (memoized != -1) {
         return memoized;
      } else {
         int size = 0;
         if ((bitField & 1) != 0) {
             // computeMessageSize counts the tag, the length prefix and the submessage body, so
             // the total matches what writeTo emits.
             size = 0 + CodedOutputStream.computeMessageSize(1, this.getHeader());
         }

         if ((bitField & 2) != 0) {
             size += CodedOutputStream.computeMessageSize(2, this.getPayload());
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Envelope2)) {
         // Objects of other message types fall back to the GeneratedMessageV3 comparison.
         return super.equals(obj);
      } else {
         Envelope2 other = (Envelope2)obj;
         boolean hasHeader = this.hasHeader();
         // Presence must match first, so a message with no header is not equal to one whose header
         // is set to Response2's default.
         if (hasHeader != other.hasHeader()) {
            return false;
         } else if (this.hasHeader() && !this.getHeader().equals(other.getHeader())) {
            return false;
         } else {
            boolean hasPayload = (this.bitField & 2) != 0;
            if (hasPayload != ((other.bitField & 2) != 0)) {
               return false;
            } else {
               // Payloads are compared only when both sides carry one; after that, the unknown
               // fields decide the result.
               return hasPayload && !this.getPayload().equals(other.getPayload()) ? false : this.unknownFields.equals(other.unknownFields);
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.memoizedHashCode;
      // 0 doubles as "not computed", so a hash that happens to come out as 0 is recomputed on
      // every call.
      if (hash != 0) {
         return hash;
      } else {
         // Seeded from the message descriptor. Each present field then mixes in its field number
         // through HashHelper.combine before adding its value's hash.
         hash = MatchProtos.matchInfoDescriptor.hashCode() + 779;
         if (this.hasHeader()) {
            hash = HashHelper.combine(hash, 37, 1, 53) + this.getHeader().hashCode();
         }

         if ((this.bitField & 2) != 0) {
            hash = HashHelper.combine(hash, 37, 2, 53) + this.getPayload().hashCode();
         }

         hash = hash * 29 + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public final Response2 getHeader() {
      // An unset header reads as Response2.DEFAULT_INSTANCE and never as null; use hasHeader to
      // tell an absent header from a default one.
      Response2 current = this.header;
      if (current == null) {
         current = Response2.DEFAULT_INSTANCE;
      }

      return current;
   }

   public final LoginRequest getPayload() {
      LoginRequest current = this.payload;
      if (current == null) {
         current = LoginRequest.DEFAULT_INSTANCE;
      }

      return current;
   }

   @Override
   public final EnvelopeBuilder toBuilder() {
      EnvelopeBuilder builder;
      // The default instance has nothing to copy, so a fresh builder is returned without a merge.
      if (this == DEFAULT_INSTANCE) {
         builder = new EnvelopeBuilder();
      } else {
         builder = new EnvelopeBuilder();
         builder.mergeFromEnvelope(this);
      }
      return builder;
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      // A builder created with a parent reports changes to it, and maybeForceBuilderInitialization
      // may move the fields into nested field builders.
      EnvelopeBuilder builder = new EnvelopeBuilder((GeneratedMessageV3.BuilderParent) parent);
      builder.maybeForceBuilderInitialization();
      return builder;
   }

   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Parses straight from the wire. It reads tags until readTag returns 0 at end of input, or
    * until parseUnknownField declines a tag, such as an end-group tag.
    */
   public Envelope2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this();
      try {
         // Throws NullPointerException for a null registry before any input is read.
         extensionRegistry.getClass();
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while (!done) {
               try {
                  int tag = input.readTag();
                  if (tag != 0) {
                     LoginRequestBuilder payloadMerger = null;
                     ResponseBuilder2 headerMerger = null;
                     // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), the length-delimited
                     // header; tag 18 is field 2 the same way (2 << 3 | 2 = 18).
                     if (tag == 10) {
                        // If a header already appeared earlier in the stream, the new occurrence
                        // is merged into it instead of replacing it, as protobuf does for a
                        // submessage field seen more than once.
                        if ((this.bitField & 1) != 0) {
                           headerMerger = this.header.toBuilder();
                        }

                        Response2 parsedHeader = this.header = (Response2) input.readMessage(Response2.PARSER, extensionRegistry);
                        if (headerMerger != null) {
                           headerMerger.mergeResponse(parsedHeader);
                           this.header = headerMerger.buildPartial();
                        }

                        this.bitField |= 1;
                        continue;
                     }

                     if (tag == 18) {
                        if ((this.bitField & 2) != 0) {
                           payloadMerger = this.payload.toBuilder();
                        }

                        LoginRequest parsedPayload = this.payload = (LoginRequest) input.readMessage(LoginRequest.PARSER, extensionRegistry);
                        if (payloadMerger != null) {
                           payloadMerger.mergeFromMessage(parsedPayload);
                           this.payload = payloadMerger.buildPartial();
                        }

                        this.bitField |= 2;
                        continue;
                     }

                     // Unrecognised fields are kept in unknownFieldsBuilder so that writeTo emits
                     // them again.
                     if (this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (InvalidProtocolBufferException e) {
                  // The partly parsed message is attached so callers such as
                  // EnvelopeBuilder.mergeFromStream can recover the fields read before the error.
                  e.setUnfinishedMessage(this);
                  throw e;
               } catch (IOException e) {
                  InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                  wrapped.setUnfinishedMessage(this);
                  throw wrapped;
               }
            }
         } finally {
            // Runs on both success and failure, so even an unfinished message carries the unknown
            // fields read so far.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }
      } catch (Throwable thrown) {
         // sneakyThrow rethrows the InvalidProtocolBufferException unchanged, even though the
         // constructor declares no checked exceptions.
         throw sneakyThrow(thrown);
      }

   }

   static {
      // PARSER is created before DEFAULT_INSTANCE, and both are shared by every Envelope2 and by
      // EnvelopeBuilder.
      MessageParserFactory parser = new MessageParserFactory(8);
      PARSER = parser;
      DEFAULT_INSTANCE = new Envelope2();
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final com.google.protobuf.Parser<Envelope2> getParserForType() {
      return PARSER;
   }
}
