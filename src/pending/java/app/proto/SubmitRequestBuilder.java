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
 * Builder for SubmitRequest. bitField0 tracks which fields are present: 1 header, 2 title, 4 body,
 * 8 antispamTicket. A string field keeps its value even while its bit is clear.
 */
public final class SubmitRequestBuilder extends q3_2 implements z5_2 {
   public int bitField0;
   public DeviceInfo header;
   public p6 headerBuilder;
   public Object title;
   public Object body;
   public Object antispamTicket;

   @Override
   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = MatchProtos.ticketRequestAccessorTable;
      table.c(SubmitRequest.class, SubmitRequestBuilder.class);
      return table;
   }

   /**
    * Strings start as "" so buildPartial never copies null into the message.
    */
   public SubmitRequestBuilder() {
      super(null);
      this.title = "";
      this.body = "";
      this.antispamTicket = "";
      this.maybeForceBuilderInitialization();
   }

   /**
    * This constructor leaves the strings null. newBuilderForType in SubmitRequest sets them to ""
    * right after calling it.
    */
   public SubmitRequestBuilder(r3_2 parent) {
      super(parent);
   }

   /**
    * Once field builders are forced on, the header lives only in headerBuilder and header is
    * nulled. Later code uses whichever of the two is non-null.
    */
   public final void maybeForceBuilderInitialization() {
      if (SubmitRequest.usesFieldBuilders() && this.headerBuilder == null) {
         DeviceInfo current = this.header == null ? DeviceInfo.DEFAULT_INSTANCE : this.header;
         this.headerBuilder = new p6(current, this.getParentForChildren(), this.isClean());
         this.header = null;
      }
   }

   @Override
   public final e2_2 getDescriptorForType() {
      return MatchProtos.ticketRequestDescriptor;
   }

   @Override
   public final x5_2 getDefaultInstanceForType() {
      return SubmitRequest.DEFAULT_INSTANCE;
   }

   @Override
   public final t5_2 getDefaultInstanceForType_2() {
      return SubmitRequest.DEFAULT_INSTANCE;
   }

   @Override
   public final t5_2 build() {
      SubmitRequest result = this.buildPartial();
      if(!result.isInitialized()) {
         throw com.google.protobuf.a_2.newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public final SubmitRequest buildPartial() {
      SubmitRequest result = new SubmitRequest(this);
      // -1 means not yet checked, so isInitialized recomputes for the new message.
      result.memoizedIsInitialized = -1;
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      if((from_bitField0_ & 1) != 0) {
         if(this.headerBuilder == null) {
            result.header = this.header;
         } else {
            result.header = (DeviceInfo)this.headerBuilder.a();
         }

         to_bitField0_ |= 1;
      }

      // Strings are copied whatever their bit, but only set bits carry over. writeTo skips any
      // field whose bit is clear.
      if((from_bitField0_ & 2) != 0) {
         to_bitField0_ |= 2;
      }

      result.title = this.title;
      if((from_bitField0_ & 4) != 0) {
         to_bitField0_ |= 4;
      }

      result.body = this.body;
      if((from_bitField0_ & 8) != 0) {
         to_bitField0_ |= 8;
      }

      result.antispamTicket = this.antispamTicket;
      result.bitField0 = to_bitField0_;
      this.onBuilt();
      return result;
   }

   @Override
   public final Object clone() {
      return (SubmitRequestBuilder)this.clone_2();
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
      if (other instanceof SubmitRequest) {
         this.mergeFrom((SubmitRequest)other);
      } else {
         this.mergeFrom(other, other.getAllFields());
      }
      return this;
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
      if (other instanceof SubmitRequest) {
         this.mergeFrom((SubmitRequest)other);
      } else {
         this.mergeFrom(other, other.getAllFields());
      }
      return this;
   }

   public final void mergeFrom(SubmitRequest other) {
      // Merging the shared default instance changes nothing, so it returns at once.
      if(other == SubmitRequest.DEFAULT_INSTANCE) {
         return;
      }

      if(other.hasHeader()) {
         DeviceInfo value = other.getHeader();
         if(this.headerBuilder == null) {
            // A header already set here and not the default is merged field by field with the
            // incoming one. Otherwise the incoming header replaces it.
            if((this.bitField0 & 1) != 0 && this.header != null && this.header != DeviceInfo.DEFAULT_INSTANCE) {
               DeviceInfoMessageBuilder merged = DeviceInfo.newBuilder(this.header);
               merged.mergeMessage(value);
               value = merged.buildPartial();
            }

            this.header = value;
            this.onChanged();
         } else {
            this.headerBuilder.f(value);
         }

         this.bitField0 |= 1;
      }

      // Each string is taken only when it is set in other, so unset fields there never clear
      // values here.
      if((other.bitField0 & 2) != 0) {
         this.bitField0 |= 2;
         this.title = other.title;
         this.onChanged();
      }

      if((other.bitField0 & 4) != 0) {
         this.bitField0 |= 4;
         this.body = other.body;
         this.onChanged();
      }

      if((other.bitField0 & 8) != 0) {
         this.bitField0 |= 8;
         this.antispamTicket = other.antispamTicket;
         this.onChanged();
      }

      this.mergeUnknownFields(SubmitRequest.unknownFieldsOf(other));
      this.onChanged();
   }

   public final void mergeFromStream(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
      try {
         SubmitRequest parsedMessage = null;

         try {
            // Keeps the catch of t4_2 below valid for the compiler.
            if (false) {
               throw (t4_2) null;
            }
            // If parsing fails, the partly read message carried by the exception is still merged
            // in the finally block before the error leaves. Fields read before the failure are
            // kept.
            parsedMessage = (SubmitRequest)SubmitRequest.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (t4_2 e) {
            parsedMessage = (SubmitRequest)e.a;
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
      return (SubmitRequestBuilder)this.mergeUnknownFields(unknownFields);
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
