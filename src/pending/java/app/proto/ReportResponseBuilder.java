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

public final class ReportResponseBuilder extends q3_2 implements z5_2 {

   public int bitFields;
   public DeviceInfo baseResponse;
   public p6 locationBuilder;
   public Object textValue;
   public Object otherText;


   public ReportResponseBuilder() {
      super(null);
      this.textValue = "";
      this.otherText = "";
      this.maybeForceBuilderInitialization();
   }

   public ReportResponseBuilder(r3_2 parent) {
      super(parent);
   }

   public final s5_2 addRepeatedField(m2_2 field, Object value) {
      this.addRepeatedField_2(field, value);
      return this;
   }

   public final t5_2 build() {
      Request result = this.buildPartial();
      if(!result.isInitialized()) {
         throw com.google.protobuf.a_2.newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   public final Object clone() {
      return (ReportResponseBuilder)super.clone_2();
   }

   public final void mergeFromStream(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
      try {
         Request unfinished = null;
         Request parsed;
         try {
            try {
               // keeps the checked catch clause below valid
               if(false) {
                  throw (t4_2)null;
               }

               parsed = (Request)Request.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (t4_2 e) {
               unfinished = (Request)e.a;
               throw e.i();
            }
         } catch (Throwable e) {
            if(unfinished != null) {
               this.mergeMessage(unfinished);
            }

            throw e;
         }

         this.mergeMessage(parsed);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final t5_2 getDefaultInstanceForType_2() {
      return Request.DEFAULT_INSTANCE;
   }

   public final e2_2 getDescriptorForType() {
      return ProtoDescriptors.internal_static_Request_descriptor;
   }

   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = ProtoDescriptors.internal_static_Request_fieldAccessorTable;
      table.c(Request.class, ReportResponseBuilder.class);
      return table;
   }

   public final Request buildPartial() {
      Request result = new Request(this);
      result.memoizedIsInitialized = -1;
      int from = this.bitFields;
      int to;
      if((from & 1) != 0) {
         p6 builder = this.locationBuilder;
         result.baseRequest = builder == null ? this.baseResponse : (DeviceInfo)builder.a();
         to = 1;
      } else {
         to = 0;
      }

      if((from & 2) != 0) {
         to |= 2;
      }

      result.secondToken = this.textValue;
      int bits = (from & 4) != 0 ? to | 4 : to;
      result.thirdToken = this.otherText;
      result.bitField = bits;
      this.onBuilt();
      return result;
   }

   public final void mergeMessage(Request other) {
      if(other != Request.DEFAULT_INSTANCE) {
         if(other.hasBaseRequest()) {
            DeviceInfo value = other.getBaseRequest();
            p6 builder = this.locationBuilder;
            if(builder == null) {
               if((1 & this.bitFields) != 0) {
                  DeviceInfo current = this.baseResponse;
                  if(current != null && current != DeviceInfo.DEFAULT_INSTANCE) {
                     DeviceInfoBuilder merged = DeviceInfo.newBuilderFrom(current);
                     merged.mergeMessage(value);
                     value = merged.buildPartial();
                  }
               }

               this.baseResponse = value;
               this.onChanged();
            } else {
               builder.f(value);
            }

            this.bitFields |= 1;
         }

         if((other.bitField & 2) != 0) {
            this.bitFields |= 2;
            this.textValue = other.secondToken;
            this.onChanged();
         }

         if((other.bitField & 4) != 0) {
            this.bitFields |= 4;
            this.otherText = other.thirdToken;
            this.onChanged();
         }

         this.mergeUnknownFields(Request.getUnknownFieldsOf(other));
         this.onChanged();
      }
   }

   public final void maybeForceBuilderInitialization() {
      if(Request.isAlwaysUseFieldBuilders()) {
         p6 builder = this.locationBuilder;
         if(builder == null) {
            DeviceInfo value;
            if(builder == null) {
               value = this.baseResponse;
               if(value == null) {
                  value = DeviceInfo.DEFAULT_INSTANCE;
               }
            } else {
               value = (DeviceInfo)builder.d();
            }

            this.locationBuilder = new p6(value, this.getParentForChildren(), this.isClean());
            this.baseResponse = null;
         }
      }

   }

   public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
      if(other instanceof Request) {
         this.mergeMessage((Request)other);
      } else {
         this.mergeFrom(other, other.getAllFields());
      }

      return this;
   }

   public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknownFields) {
      return (ReportResponseBuilder)this.mergeUnknownFields(unknownFields);
   }

   public final s5_2 setField(m2_2 field, Object value) {
      this.setField_2(field, value);
      return this;
   }

   public final q3_2 setUnknownFields_2(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

   public final x5_2 getDefaultInstanceForType() {
      return Request.DEFAULT_INSTANCE;
   }

   public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   public final s5_2 setUnknownFields(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

   public final com.google.protobuf.d_2 mergeFrom_5(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   public final s5_2 mergeFrom(t5_2 other) {
      if(other instanceof Request) {
         this.mergeMessage((Request)other);
      } else {
         this.mergeFrom(other, other.getAllFields());
      }

      return this;
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
