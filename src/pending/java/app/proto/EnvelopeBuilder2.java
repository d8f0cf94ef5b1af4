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
 * Builder for Envelope3 with one message field. The header lives in info, or in infoBuilder once
 * that exists: maybeForceBuilderInitialization moves it there and clears info. Bit 1 of bits marks
 * it present.
 */
public final class EnvelopeBuilder2 extends q3_2 implements z5_2 {
   public int bits;
   public Response2 info;
   public p6 infoBuilder;

   public EnvelopeBuilder2() {
      super(null);
      this.maybeForceBuilderInitialization();
   }

   public EnvelopeBuilder2(r3_2 parent) {
      super(parent);
   }

   @Override
   public final s5_2 addRepeatedField(m2_2 field, Object value) {
      this.addRepeatedField_2(field, value);
      return this;
   }

   @Override
   public final t5_2 build() {
      // build rejects an incomplete result, whereas buildPartial returns it regardless.
      Envelope3 result = this.buildPartial();
      if (result.isInitialized()) {
         return result;
      } else {
         throw com.google.protobuf.a_2.newUninitializedMessageException(result);
      }
   }

   @Override
   public final Envelope3 buildPartial() {
      Envelope3 result = new Envelope3(this);
      // The message constructor leaves this byte at 0, a cached "false". -1 forces a real check.
      result.memoizedIsInitialized = (byte)-1;
      int resultBits = 0;
      if ((this.bits & 1) != 0) {
         p6 builder = this.infoBuilder;
         // Reads the header from whichever holder is in use.
         if (builder == null) {
            result.header = this.info;
         } else {
            result.header = (Response2)builder.a();
         }

         resultBits = 1;
      }

      result.bitField = resultBits;
      this.onBuilt();
      return result;
   }

   public final void mergeFromMessage(Envelope3 other) {
      // The default instance has nothing set, so merging it is a no-op.
      if (other == Envelope3.DEFAULT_INSTANCE) {
         return;
      } else {
         if (other.hasHeader()) {
            Response2 header = other.getHeader();
            p6 builder = this.infoBuilder;
            if (builder == null) {
               // A current header that is set and not the default is merged field by field with
               // the incoming one. Otherwise the incoming header replaces it outright.
               if ((this.bits & 1) != 0) {
                  Response2 current = this.info;
                  if (current != null && current != Response2.DEFAULT_INSTANCE) {
                     Response2Builder merged = Response2.newBuilderFrom(current);
                     merged.mergeResponse(header);
                     header = merged.buildPartial();
                  }
               }

               this.info = header;
               this.onChanged();
            } else {
               // While infoBuilder is active, the incoming header goes to it and info stays
               // untouched.
               builder.f(header);
            }

            this.bits |= 1;
         }

         this.mergeUnknownFields(Envelope3.getUnknownFieldsOf(other));
         this.onChanged();
      }
   }

   @Override
   public final s5_2 setUnknownFields(h7 unknown) {
      super.setUnknownFields_2(unknown);
      return this;
   }

   @Override
   public final s5_2 mergeFrom(t5_2 other) {
      if (other instanceof Envelope3) {
         this.mergeFromMessage((Envelope3)other);
      } else {
         super.mergeFrom(other, other.getAllFields());
      }
      return this;
   }

   public final void maybeForceBuilderInitialization() {
      // Runs only when Envelope3 asks for forced builders and no builder exists yet. The builder
      // starts from the current header, or from the default instance when none is set.
      if (Envelope3.shouldForceBuilders() && this.infoBuilder == null) {
         p6 builder = this.infoBuilder;
         Response2 current;
         if (builder == null) {
            current = this.info;
            if (current == null) {
               current = Response2.DEFAULT_INSTANCE;
            }
         } else {
            current = (Response2)builder.d();
         }

         this.infoBuilder = new p6(current, this.getParentForChildren(), this.isClean());
         // After this, infoBuilder is the only holder of the header.
         this.info = null;
      }

   }

   /**
    * Throws any Throwable without declaring it and never returns.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final s5_2 setField(m2_2 field, Object value) {
      this.setField_2(field, value);
      return this;
   }

   @Override
   public final q3_2 setUnknownFields_2(h7 unknown) {
      super.setUnknownFields_2(unknown);
      return this;
   }

   @Override
   public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknown) {
      return (EnvelopeBuilder2)this.mergeUnknownFields(unknown);
   }

   @Override
   public final x5_2 getDefaultInstanceForType() {
      return Envelope3.DEFAULT_INSTANCE;
   }

   /**
    * Only a t4_2 error yields a partial Envelope3 to merge. Other failures propagate with the
    * builder unchanged.
    */
   public final void mergeFromStream(com.google.protobuf.t_2 input, c3_2 registry) {
      try {
         Envelope3 partial = null;
         Envelope3 parsed;
         try {
            try {
               parsed = (Envelope3)Envelope3.PARSER.parsePartialFrom(input, registry);
            } catch (t4_2 invalid) {
               partial = (Envelope3)invalid.a;
               throw invalid.i();
            }
         } catch (Throwable error) {
            // keep whatever was read before the failure
            if (partial != null) {
               this.mergeFromMessage(partial);
            }
            throw error;
         }
         if (parsed != null) {
            this.mergeFromMessage(parsed);
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final Object clone() {
      return (EnvelopeBuilder2)super.clone_2();
   }

   @Override
   public final t5_2 getDefaultInstanceForType_2() {
      return Envelope3.DEFAULT_INSTANCE;
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
      if (!(other instanceof Envelope3)) {
         super.mergeFrom(other, other.getAllFields());
      } else {
         this.mergeFromMessage((Envelope3)other);
      }
      return this;
   }

   @Override
   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = LoginProtos.loginResponseAccessorTable;
      table.c(Envelope3.class, EnvelopeBuilder2.class);
      return table;
   }

   @Override
   public final com.google.protobuf.d_2 mergeFrom_5(com.google.protobuf.t_2 input, c3_2 registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final e2_2 getDescriptorForType() {
      return LoginProtos.loginResponseDescriptor;
   }
}
