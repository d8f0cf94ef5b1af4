package app.proto;

import com.google.protobuf.c3_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.f4_2;
import com.google.protobuf.f7_2;
import com.google.protobuf.g4_2;
import com.google.protobuf.h7;
import com.google.protobuf.q3_2;
import com.google.protobuf.r3_2;
import com.google.protobuf.s5_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t5_2;
import com.google.protobuf.x3_2;
import com.google.protobuf.z5_2;
import app.keepalive.KeepAliveHelper;

import java.io.IOException;

public final class LocationReport extends g4_2 implements z5_2 {

   public static final LocationReport DEFAULT_INSTANCE;
   public static final AbstractParser1 PARSER = new AbstractParser1(1);
   public int bitFields;
   public byte memoizedIsInitialized;
   public Response2 location;


   public LocationReport() {
      this.memoizedIsInitialized = -1;
   }

   public static boolean isAlwaysUseFieldBuilders() {
      return alwaysUseFieldBuilders;
   }

   public static h7 getUnknownFieldsOf(LocationReport message) {
      return message.unknownFields;
   }

   public final SummaryBuilder toBuilder() {
      SummaryBuilder builder;
      if(this == DEFAULT_INSTANCE) {
         builder = new SummaryBuilder();
      } else {
         builder = new SummaryBuilder();
         builder.mergeFromMessage(this);
      }

      return builder;
   }

   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof LocationReport)) {
         return super.equals(other);
      } else {
         LocationReport that = (LocationReport)other;
         boolean has = this.hasLocation();
         boolean result;
         if(has != that.hasLocation()) {
            result = false;
         } else if(this.hasLocation() && !this.getLocation().equals(that.getLocation())) {
            result = false;
         } else {
            result = this.unknownFields.equals(that.unknownFields);
         }

         return result;
      }
   }

   public final t5_2 getDefaultInstanceForType_2() {
      return DEFAULT_INSTANCE;
   }

   public final int getSerializedSize() {
      int size = this.memoizedSize;
      int result;
      if(size != -1) {
         result = this.memoizedSize;
      } else {
         int fieldsSize;
         if((1 & this.bitFields) != 0) {
            fieldsSize = 0 + com.google.protobuf.x.E2(1, this.getLocation());
         } else {
            fieldsSize = 0;
         }

         this.memoizedSize = fieldsSize + this.unknownFields.getSerializedSize();
         result = this.memoizedSize;
      }

      return result;
   }

   public final h7 getUnknownFields() {
      return this.unknownFields;
   }

   public final int hashCode() {
      int hash = this.memoizedHashCode;
      int result;
      if(hash != 0) {
         result = this.memoizedHashCode;
      } else {
         int seed = 779 + LoginProtos.internal_static_LogoutResponse_descriptor.hashCode();
         if(this.hasLocation()) {
            seed = KeepAliveHelper.computeSize(seed, 37, 1, 53) + this.getLocation().hashCode();
         }

         this.memoizedHashCode = 29 * seed + this.unknownFields.hashCode();
         result = this.memoizedHashCode;
      }

      return result;
   }

   public final boolean hasLocation() {
      return (this.bitFields & 1) != 0;
   }

   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = LoginProtos.internal_static_LogoutResponse_fieldAccessorTable;
      table.c(LocationReport.class, SummaryBuilder.class);
      return table;
   }

   public final boolean isInitialized() {
    byte b = this.memoizedIsInitialized;

    if (b == 1)
        return true;

    if (b == 0)
        return false;

    if (!this.hasLocation())
        this.memoizedIsInitialized = (byte) 0;
    else if (!this.getLocation().isInitialized())
        this.memoizedIsInitialized = (byte) 0;
    else {
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    return false;
}

   public final s5_2 newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public final Object newInstance(f4_2 unused) {
      return new LocationReport();
   }

   public final void writeTo(com.google.protobuf.x output) {
      if((1 & this.bitFields) != 0) {
         output.a3(1, this.getLocation());
      }

      this.unknownFields.writeTo(output);
   }

   public final Response2 getLocation() {
      Response2 value = this.location;
      if(value == null) {
         value = Response2.DEFAULT_INSTANCE;
      }

      return value;
   }

   public LocationReport(com.google.protobuf.t_2 input, c3_2 extensionRegistry) {
      this();
      try {
         if(extensionRegistry == null) {
            throw new NullPointerException();
         }

         f7_2 unknownFieldsBuilder = h7.a();
         boolean done = false;
         while(!done) {
            try {
               try {
                  // keeps the checked catch clauses below valid
                  if(false) {
                     throw (t4_2)null;
                  }

                  int tag = input.F();
                  if(tag != 0) {
                     if(tag == 10) {
                        Response2Builder subBuilder;
                        if((this.bitFields & 1) != 0) {
                           subBuilder = this.location.toBuilder();
                        } else {
                           subBuilder = null;
                        }

                        Response2 value = this.location = (Response2)input.v(Response2.PARSER, extensionRegistry);
                        if(subBuilder != null) {
                           subBuilder.mergeFromMessage(value);
                           this.location = subBuilder.buildPartial();
                        }

                        this.bitFields |= 1;
                        continue;
                     }

                     if(this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (t4_2 e) {
                  e.a = this;
                  throw e;
               } catch (IOException e) {
                  t4_2 wrapped = new t4_2(e);
                  wrapped.a = this;
                  throw wrapped;
               }
            } catch (Throwable e) {
               this.unknownFields = unknownFieldsBuilder.build();
               this.makeExtensionsImmutable();
               throw e;
            }
         }

         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final s5_2 newBuilderForType(r3_2 parent) {
      SummaryBuilder builder = new SummaryBuilder((x3_2)parent);
      builder.maybeForceBuilderInitialization();
      return builder;
   }

   static {
      DEFAULT_INSTANCE = new LocationReport();
   }

   public LocationReport(q3_2 builder) {
      super(builder);
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
