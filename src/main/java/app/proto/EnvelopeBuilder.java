/*
 * Mutable builder for Envelope2 that collects a header and a payload and then produces a message
 * through buildPartial or build. Each field is held either as a plain message in header or
 * payload, or, after maybeForceBuilderInitialization runs with field builders forced on, inside a
 * SingleFieldBuilderV3 with the plain field set to null. Every read and merge checks the field
 * builder first. Merging from another Envelope2, from a stream or from a generic Message all ends
 * in mergeFromEnvelope, which sets the presence bits that buildPartial copies into the result.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageOrBuilder;

public final class EnvelopeBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
  /**
   * Presence bits that mirror Envelope2: 1 for header, 2 for payload.
   */
  public int bitField;
  public Response2 header;
  /**
   * Non-null only after field builders are forced; from then on this builder, not header, holds
   * the current value.
   */
  public SingleFieldBuilderV3 headerBuilder;
  public LoginRequest payload;
  public SingleFieldBuilderV3 payloadBuilder;

  public EnvelopeBuilder() {
      // Has no parent builder, so there is nothing above this builder to notify of changes.
      super(null);
      this.maybeForceBuilderInitialization();
   }

   public final Message getDefaultInstanceForType_2() {
      return Envelope2.DEFAULT_INSTANCE;
   }

   public final void mergeFromEnvelope(Envelope2 other) {
      // Merging the default instance does nothing, not even to unknown fields.
      if (other == Envelope2.DEFAULT_INSTANCE) {
         return;
      }
      if (other.hasHeader()) {
         Response2 value = other.getHeader();
         SingleFieldBuilderV3 builder = headerBuilder;

         if (builder == null) {
            if ((bitField & 1) != 0) {
               Response2 current = this.header;
               // Only a real earlier header is merged into; an unset header or the default one is
               // simply replaced by the incoming value.
               if (current != null && current != Response2.DEFAULT_INSTANCE) {
                  ResponseBuilder2 merger = Response2.newBuilder(current);
                  merger.mergeResponse(value);
                  value = merger.buildPartial();
               }
            }

            this.header = value;
            this.onChanged();
         } else {
            // When a field builder is in use, the merge is handed to it instead of the plain
            // field.
            builder.mergeFrom(value);
         }

         this.bitField |= 1;
      }

      if ((other.bitField & 2) != 0) {
         LoginRequest value = other.getPayload();
         SingleFieldBuilderV3 builder = payloadBuilder;

         if (builder == null) {
            // For an existing payload, the current value and then the incoming one are merged into
            // a fresh builder from the default instance. Fields set in value override those in
            // current: if current sets A and value sets B, the result has both; if both set A,
            // value's A wins.
            if ((bitField & 2) != 0) {
               LoginRequest current = payload;
               if (current != null) {
                  LoginRequest defaultPayload = LoginRequest.DEFAULT_INSTANCE;
                  if (current != defaultPayload) {
                     LoginRequestBuilder merger = defaultPayload.toBuilder();
                     merger.mergeFromMessage(current);
                     merger.mergeFromMessage(value);
                     value = merger.buildPartial();
                  }
               }
            }

            payload = value;
            this.onChanged();
         } else {
            builder.mergeFrom(value);
         }

         this.bitField |= 2;
      }

      // Unknown fields from other are added to this builder's own rather than replacing them.
      this.mergeUnknownFields(Envelope2.getUnknownFieldsOf(other));
      this.onChanged();
   }

   /**
    * Parses a whole Envelope2 and merges it in. On a parse error the unfinished message is still
    * merged in the finally block before the underlying IOException is rethrown, so fields read
    * before the error are kept.
    */
   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
         Envelope2 parsed = null;
         try {
            Envelope2 message = (Envelope2) Envelope2.PARSER.parsePartialFrom(input, extensionRegistry);
            this.mergeFromEnvelope(message);
         } catch (InvalidProtocolBufferException e) {
            parsed = (Envelope2) e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if (parsed != null) {
               this.mergeFromEnvelope(parsed);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Envelope2 buildPartial() {
      Envelope2 result = new Envelope2(this);
      // Reset so the new message runs its own isInitialized check on first use.
      result.memoizedIsInitialized = -1;
      int from_bitField = bitField;
      int to_bitField0_ = 0;


      if ((from_bitField & 1) != 0) {
          to_bitField0_ |= 1;
          SingleFieldBuilderV3 b = headerBuilder;
          // When a field builder is in use, its build() supplies the value; otherwise the plain
          // field is copied directly. An absent field stays null in the result and reads as its
          // default.
          result.header = b == null ? this.header : (Response2) b.build();
      }

      if ((from_bitField & 2) != (0)) {
          to_bitField0_ |= 2;
          SingleFieldBuilderV3 b = payloadBuilder;
          result.payload = b == null ? payload : (LoginRequest) b.build();
      }

      result.bitField = to_bitField0_;
      this.onBuilt();
      return result;
   }

   @Override
   public final Envelope2 build() {
      Envelope2 result = this.buildPartial();
      // Rejects a result without an initialized header by throwing UninitializedMessageException;
      // buildPartial accepts such a result.
      if (result.isInitialized()) {
         return result;
      } else {
         throw new com.google.protobuf.UninitializedMessageException(result);
      }
   }

    public final void maybeForceBuilderInitialization() {
        // The fields are moved into SingleFieldBuilderV3 instances only when
        // GeneratedMessageV3.alwaysUseFieldBuilders is set; otherwise the builder keeps plain
        // values.
        if (Envelope2.isAlwaysUseFieldBuilders()) {
            SingleFieldBuilderV3 hb = headerBuilder;
            if (hb == null) {
                Response2 current;
                if (hb == null) {
                    current = header;
                    if (current == null) {
                        current = Response2.DEFAULT_INSTANCE;
                    }
                } else {
                    current = (Response2) hb.getMessage();
                }

                // The field builder starts from the current header, or the default if there is
                // none, and uses this builder's parent-for-children so nested edits report back
                // here. header is then cleared so only one holder is live.
                headerBuilder = new SingleFieldBuilderV3(current, this.getParentForChildren(), this.isClean());
                header = null;
            }

            SingleFieldBuilderV3 pb = payloadBuilder;
            if (pb == null) {
                LoginRequest current;
                if (pb == null) {
                    current = payload;
                    if (current == null) {
                        current = LoginRequest.DEFAULT_INSTANCE;
                    }
                } else {
                    current = (LoginRequest) pb.getMessage();
                }

                payloadBuilder = new SingleFieldBuilderV3(current, this.getParentForChildren(), this.isClean());
                payload = null;
            }
        }

    }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = MatchProtos.matchInfoAccessorTable;
      table.ensureFieldAccessorsInitialized(Envelope2.class, (Class) EnvelopeBuilder.class);
      return table;
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return Envelope2.DEFAULT_INSTANCE;
   }

   /**
    * mergeFrom_5 and the mergeFrom override below both delegate to mergeFromStream and return this
    * for chaining.
    */
   public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return MatchProtos.matchInfoDescriptor;
   }

   @Override
   public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
      super.setField(field, value);
      return this;
   }

   @Override
   public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      super.addRepeatedField(field, value);
      return this;
   }

   @Override
   public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

   public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknownFields) {
       super.setUnknownFields(unknownFields);
       return this;
   }

   public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
      return (EnvelopeBuilder) this.mergeUnknownFields(unknownFields);
   }

   /**
    * An Envelope2 takes the typed merge path; any other message goes through the base class's
    * reflective merge.
    */
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message message) {
      if (message instanceof Envelope2) {
         this.mergeFromEnvelope((Envelope2) message);
      } else {
         super.mergeFrom(message);
      }
      return this;
   }

   @Override
   public final GeneratedMessageV3.Builder mergeFrom(Message message) {
      if (message instanceof Envelope2) {
         this.mergeFromEnvelope((Envelope2) message);
      } else {
         super.mergeFrom(message);
      }
      return this;
   }

   @Override
   public final EnvelopeBuilder clone() {
      return (EnvelopeBuilder) super.clone();
   }

   /**
    * Wraps the given parent with BuilderParents.of before passing it up.
    * Envelope2.newBuilderForType(parent) reaches this constructor.
    */
   public EnvelopeBuilder(Object parent) {
      super(BuilderParents.of(parent));
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
