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
 * Builder for WrapperMessage, whose one field is a Response2 at bit 1 of bitField0. The builder
 * names it header; the message stores it as innerMessage.
 */
public final class HeaderEnvelopeBuilder extends q3_2 implements z5_2 {
   public int bitField0;
   public Response2 header;
   public p6 headerBuilder;

   @Override
   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = MatchProtos.ticketResponseAccessorTable;
      table.c(WrapperMessage.class, HeaderEnvelopeBuilder.class);
      return table;
   }

   public HeaderEnvelopeBuilder() {
      super(null);
      this.maybeForceBuilderInitialization();
   }

   public HeaderEnvelopeBuilder(r3_2 parent) {
      super(parent);
   }

   /**
    * Once field builders are forced on, the value lives only in headerBuilder and header is
    * nulled. Later code uses whichever of the two is non-null.
    */
   public final void maybeForceBuilderInitialization() {
      if (WrapperMessage.usesFieldBuilders() && this.headerBuilder == null) {
         Response2 current = this.header == null ? Response2.DEFAULT_INSTANCE : this.header;
         this.headerBuilder = new p6(current, this.getParentForChildren(), this.isClean());
         this.header = null;
      }
   }

   @Override
   public final e2_2 getDescriptorForType() {
      return MatchProtos.ticketResponseDescriptor;
   }

   @Override
   public final x5_2 getDefaultInstanceForType() {
      return WrapperMessage.DEFAULT_INSTANCE;
   }

   @Override
   public final t5_2 getDefaultInstanceForType_2() {
      return WrapperMessage.DEFAULT_INSTANCE;
   }

   @Override
   public final t5_2 build() {
      WrapperMessage result = this.buildPartial();
      if(!result.isInitialized()) {
         throw com.google.protobuf.a_2.newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public final WrapperMessage buildPartial() {
      WrapperMessage result = new WrapperMessage(this);
      // -1 makes isInitialized compute afresh for the new message.
      result.memoizedIsInitialized = -1;
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      // With bit 1 clear, innerMessage is left unset even if header holds a value.
      if((from_bitField0_ & 1) != 0) {
         if(this.headerBuilder == null) {
            result.innerMessage = this.header;
         } else {
            result.innerMessage = (Response2)this.headerBuilder.a();
         }

         to_bitField0_ |= 1;
      }

      result.bitField0 = to_bitField0_;
      this.onBuilt();
      return result;
   }

   @Override
   public final Object clone() {
      return (HeaderEnvelopeBuilder)this.clone_2();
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
   public final s5_2 mergeFrom(t5_2 other) {
      if (other instanceof WrapperMessage) {
         this.mergeFrom((WrapperMessage)other);
      } else {
         this.mergeFrom(other, other.getAllFields());
      }
      return this;
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
      if (other instanceof WrapperMessage) {
         this.mergeFrom((WrapperMessage)other);
      } else {
         this.mergeFrom(other, other.getAllFields());
      }
      return this;
   }

   public final void mergeFrom(WrapperMessage other) {
      // Merging the shared default instance changes nothing, so it returns at once.
      if(other == WrapperMessage.DEFAULT_INSTANCE) {
         return;
      }

      if(other.hasInner()) {
         Response2 value = other.getInner();
         if(this.headerBuilder == null) {
            // A set, non-default header is merged field by field with the incoming one. Otherwise
            // the incoming value replaces it.
            if((this.bitField0 & 1) != 0 && this.header != null && this.header != Response2.DEFAULT_INSTANCE) {
               ResponseBuilder2 merged = Response2.newBuilder(this.header);
               merged.mergeResponse(value);
               value = merged.buildPartial();
            }

            this.header = value;
            this.onChanged();
         } else {
            this.headerBuilder.f(value);
         }

         this.bitField0 |= 1;
      }

      // Unknown fields of other are merged even when it has no inner message.
      this.mergeUnknownFields(WrapperMessage.unknownFieldsOf(other));
      this.onChanged();
   }

   public final void mergeFromStream(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
      try {
         WrapperMessage parsedMessage = null;

         try {
            // Keeps the catch of t4_2 below valid for the compiler.
            if (false) {
               throw (t4_2) null;
            }
            // If parsing fails, the partial message carried by the exception is merged in the
            // finally block before the error propagates. Fields read before the failure survive.
            parsedMessage = (WrapperMessage)WrapperMessage.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (t4_2 e) {
            parsedMessage = (WrapperMessage)e.a;
            throw e.i();
         } finally {
            if(parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }

         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final com.google.protobuf.d_2 mergeFrom_5(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknownFields) {
      return (HeaderEnvelopeBuilder)this.mergeUnknownFields(unknownFields);
   }

   @Override
   public final q3_2 setUnknownFields_2(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

   @Override
   public final s5_2 setUnknownFields(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
