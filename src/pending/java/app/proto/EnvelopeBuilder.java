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
import com.google.protobuf.t_2;
import com.google.protobuf.x5_2;
import com.google.protobuf.z5_2;

/**
 * Each field lives either in its plain field or in its nested builder. Once a nested builder
 * exists, the plain field is null and buildPartial reads from the builder.
 */
public final class EnvelopeBuilder extends q3_2 implements z5_2 {
  public int bitField;
  public Response2 header;
  public p6 headerBuilder;
  public LoginRequest payload;
  public p6 payloadBuilder;

  public EnvelopeBuilder() {
      super((r3_2)null);
      // Creates nested builders at once when the shared flag asks for it. The parent-taking
      // constructor does not, so newBuilderForType calls this separately.
      this.maybeForceBuilderInitialization();
   }

   @Override
   public final t5_2 getDefaultInstanceForType_2() {
      return Envelope2.DEFAULT_INSTANCE;
   }

   public final void mergeFromEnvelope(Envelope2 other) {
      if (other == Envelope2.DEFAULT_INSTANCE) {
         return;
      }
      if (other.hasHeader()) {
         Response2 value = other.getHeader();
         p6 builder = headerBuilder;

         if (builder == null) {
            if ((bitField & 1) != 0) {
               Response2 current = this.header;
               // An unset or default header has nothing to keep, so value replaces it directly.
               if (current != null && current != Response2.DEFAULT_INSTANCE) {
                  ResponseBuilder2 merger = Response2.newBuilderFrom(current);
                  merger.mergeResponse(value);
                  value = merger.buildPartial();
               }
            }

            this.header = value;
            this.onChanged();
         } else {
            // With a nested builder present, the value goes to that builder and this.header stays
            // null.
            builder.f(value);
         }

         // The bit is set on both paths, so a header copied from other counts as present even when
         // its contents are empty.
         this.bitField |= 1;
      }

      if ((other.bitField & 2) != 0) {
         LoginRequest value = other.getPayload();
         p6 builder = payloadBuilder;

         if (builder == null) {
            if ((bitField & 2) != 0) {
               LoginRequest current = payload;
               if (current != null) {
                  LoginRequest defaultPayload = LoginRequest.DEFAULT_INSTANCE;
                  if (current != defaultPayload) {
                     // The merge starts from a default builder and applies current, then value, in
                     // that order.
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
            builder.f(value);
         }

         this.bitField |= 2;
      }

      // Unknown fields of other are merged even when neither known field is present.
      this.mergeUnknownFields(Envelope2.getUnknownFieldsOf(other));
      this.onChanged();
   }

   public final void mergeFromStream(t_2 input, c3_2 extensionRegistry) {
      try {
         Envelope2 parsed = null;
         try {
            Envelope2 message = (Envelope2) Envelope2.PARSER.parsePartialFrom(input, extensionRegistry);
            this.mergeFromEnvelope(message);
         } catch (t4_2 e) {
            // On a parse failure, the partial message from the exception is merged in the finally
            // block before the error propagates.
            parsed = (Envelope2) e.a;
            throw e.i();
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
      result.memoizedIsInitialized = -1;
      int from_bitField = bitField;
      int to_bitField0_ = 0;


      // Each field is copied only when its bit is set. A nested builder, if present, supplies the
      // value in place of the plain field.
      if ((from_bitField & 1) != 0) {
          to_bitField0_ |= 1;
          p6 b = headerBuilder;
          result.header = b == null ? this.header : (Response2) b.a();
      }

      if ((from_bitField & 2) != (0)) {
          to_bitField0_ |= 2;
          p6 b = payloadBuilder;
          result.payload = b == null ? payload : (LoginRequest) b.a();
      }

      result.bitField = to_bitField0_;
      this.onBuilt();
      return result;
   }

   @Override
   public final t5_2 build() {
      Envelope2 result = this.buildPartial();
      if (result.isInitialized()) {
         return result;
      } else {
         throw com.google.protobuf.a_2.newUninitializedMessageException(result);
      }
   }

    public final void maybeForceBuilderInitialization() {
        // Does nothing unless alwaysUseFieldBuilders is set.
        if (Envelope2.isAlwaysUseFieldBuilders()) {
            p6 hb = headerBuilder;
            if (hb == null) {
                Response2 current;
                if (hb == null) {
                    current = header;
                    if (current == null) {
                        current = Response2.DEFAULT_INSTANCE;
                    }
                } else {
                    current = (Response2) hb.d();
                }

                // The nested builder is seeded from the current header, or from the default
                // instance when none is set.
                headerBuilder = new p6(current, this.getParentForChildren(), this.isClean());
                // The plain field is cleared so the value lives only in the nested builder.
                header = null;
            }

            p6 pb = payloadBuilder;
            if (pb == null) {
                LoginRequest current;
                if (pb == null) {
                    current = payload;
                    if (current == null) {
                        current = LoginRequest.DEFAULT_INSTANCE;
                    }
                } else {
                    current = (LoginRequest) pb.d();
                }

                payloadBuilder = new p6(current, this.getParentForChildren(), this.isClean());
                // As with the header, the payload now lives only in its nested builder.
                payload = null;
            }
        }

    }

   @Override
   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = MatchProtos.matchInfoAccessorTable;
      table.c(Envelope2.class, EnvelopeBuilder.class);
      return table;
   }

   @Override
   public final x5_2 getDefaultInstanceForType() {
      return Envelope2.DEFAULT_INSTANCE;
   }

   @Override
   public final com.google.protobuf.d_2 mergeFrom_5(t_2 input, c3_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom(t_2 input, c3_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final e2_2 getDescriptorForType() {
      return MatchProtos.matchInfoDescriptor;
   }

   @Override
   public final s5_2 setField(m2_2 field, Object value) {
      this.setField_2(field, value);
      return this;
   }

   @Override
   public final s5_2 addRepeatedField(m2_2 field, Object value) {
      this.addRepeatedField_2(field, value);
      return this;
   }

   @Override
   public final s5_2 setUnknownFields(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

   @Override
   public final q3_2 setUnknownFields_2(h7 unknownFields) {
       super.setUnknownFields_2(unknownFields);
       return this;
   }

   @Override
   public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknownFields) {
      return (EnvelopeBuilder) this.mergeUnknownFields(unknownFields);
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom_28(t5_2 message) {
      if (message instanceof Envelope2) {
         this.mergeFromEnvelope((Envelope2) message);
      } else {
         this.mergeFrom(message, message.getAllFields());
      }
      return this;
   }

   @Override
   public final s5_2 mergeFrom(t5_2 message) {
      if (message instanceof Envelope2) {
         this.mergeFromEnvelope((Envelope2) message);
      } else {
         this.mergeFrom(message, message.getAllFields());
      }
      return this;
   }

   @Override
   public final Object clone() {
      return (EnvelopeBuilder) this.clone_2();
   }

   public EnvelopeBuilder(r3_2 parent) {
      super(parent);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
