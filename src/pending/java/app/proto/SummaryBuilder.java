package app.proto;

import com.google.protobuf.a_2;
import com.google.protobuf.c3_2;
import com.google.protobuf.d_2;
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
 * Builder for LocationReport, which has a single message field, location, kept here in info or
 * infoBuilder. Bit 1 of bitField marks location as set.
 */
public final class SummaryBuilder extends q3_2 implements z5_2 {
   public int bitField;
   public Response2 info;
   public p6 infoBuilder;

   public SummaryBuilder() {
      super(null);
      this.maybeForceBuilderInitialization();
   }

   public SummaryBuilder(r3_2 parent) {
      super(parent);
   }

   public final s5_2 addRepeatedField(m2_2 field, Object value) {
      super.addRepeatedField_2(field, value);
      return this;
   }

   public final t5_2 build() {
      LocationReport result = this.buildPartial();
      if(result.isInitialized()) {
         return result;
      } else {
         throw a_2.newUninitializedMessageException(result);
      }
   }

   /**
    * The result's bit 1 mirrors this builder's bit 1. The value comes from infoBuilder when one
    * exists, otherwise from info.
    */
   public final LocationReport buildPartial() {
      LocationReport result = new LocationReport(this);
      result.memoizedIsInitialized = -1;
      boolean hasLocation;
      if((this.bitField & 1) != 0) {
         p6 fieldBuilder = this.infoBuilder;
         if(fieldBuilder == null) {
            result.location = this.info;
         } else {
            result.location = (Response2)fieldBuilder.a();
         }

         hasLocation = true;
      } else {
         hasLocation = false;
      }

      result.bitField = (hasLocation ? 1 : 0);
      this.onBuilt();
      return result;
   }

   public final Object clone() {
      return (SummaryBuilder)this.clone_2();
   }

   /**
    * On a parse failure, whatever LocationReport was filled before the error is merged first. The
    * exception is then rethrown without being wrapped.
    */
   public final void mergeFromInput(t_2 input, c3_2 registry) {
      try {
         LocationReport unfinished = null;
         LocationReport parsed;
         try {
            try {
               if(false) {
                  throw (t4_2)null;
               }
               parsed = (LocationReport)LocationReport.PARSER.parsePartialFrom(input, registry);
            } catch (t4_2 e) {
               unfinished = (LocationReport)e.a;
               throw e.i();
            }
         } catch (Throwable e) {
            // Keep whatever was parsed before the failure.
            if(unfinished != null) {
               this.mergeFromMessage(unfinished);
            }
            throw e;
         }
         this.mergeFromMessage(parsed);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public final t5_2 getDefaultInstanceForType_2() {
      return LocationReport.DEFAULT_INSTANCE;
   }

   public final e2_2 getDescriptorForType() {
      return LoginProtos.logoutResponseDescriptor;
   }

   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = LoginProtos.logoutResponseAccessorTable;
      table.c(LocationReport.class, SummaryBuilder.class);
      return table;
   }

   public final a_2 mergeFrom_28(t5_2 message) {
      if(message instanceof LocationReport) {
         this.mergeFromMessage((LocationReport)message);
      } else {
         this.mergeFrom(message, message.getAllFields());
      }

      return this;
   }

   public final a_2 mergeUnknownFields_2(h7 unknownFields) {
      return (SummaryBuilder)super.mergeUnknownFields(unknownFields);
   }

   public final s5_2 setField(m2_2 field, Object value) {
      super.setField_2(field, value);
      return this;
   }

   public final q3_2 setUnknownFields_2(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

   public final x5_2 getDefaultInstanceForType() {
      return LocationReport.DEFAULT_INSTANCE;
   }

   public final a_2 mergeFrom(t_2 input, c3_2 registry) {
      this.mergeFromInput(input, registry);
      return this;
   }

   public final s5_2 setUnknownFields(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

   public final d_2 mergeFrom_5(t_2 input, c3_2 registry) {
      this.mergeFromInput(input, registry);
      return this;
   }

   public final s5_2 mergeFrom(t5_2 message) {
      if(message instanceof LocationReport) {
         this.mergeFromMessage((LocationReport)message);
      } else {
         this.mergeFrom(message, message.getAllFields());
      }

      return this;
   }

   /**
    * Merging the default instance is a no-op. When both sides have a location and ours is
    * non-default, the two are merged field by field; otherwise other's location replaces ours.
    */
   public final void mergeFromMessage(LocationReport other) {
      if(other == LocationReport.DEFAULT_INSTANCE) {
         return;
      }

      if(other.hasLocation()) {
         Response2 location = other.getLocation();
         p6 fieldBuilder = this.infoBuilder;
         Response2 current;
         // With infoBuilder present the merge is delegated to it, and info is not touched.
         if(fieldBuilder == null) {
            if((this.bitField & 1) != 0) {
               current = this.info;
               if(current != null && current != Response2.DEFAULT_INSTANCE) {
                  ResponseBuilder2 locationMerger = Response2.newBuilderFrom(current);
                  locationMerger.mergeResponse(location);
                  location = locationMerger.buildPartial();
               }
            }

            this.info = location;
            this.onChanged();
         } else {
            fieldBuilder.f(location);
         }

         this.bitField |= 1;
      }

      this.mergeUnknownFields(LocationReport.unknownFieldsOf(other));
      this.onChanged();
   }

   /**
    * Runs only when field builders are forced. The location moves into infoBuilder and info
    * becomes null, so afterwards only infoBuilder holds it.
    */
   public final void maybeForceBuilderInitialization() {
      if(LocationReport.shouldAlwaysUseFieldBuilders()) {
         Response2 initial;
         p6 fieldBuilder;
         if((fieldBuilder = this.infoBuilder) == null) {
            if(fieldBuilder == null) {
               if((initial = this.info) == null) {
                  initial = Response2.DEFAULT_INSTANCE;
               }
            } else {
               initial = (Response2)fieldBuilder.d();
            }

            this.infoBuilder = new p6(initial, this.getParentForChildren(), this.isClean());
            this.info = null;
         }
      }

   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
