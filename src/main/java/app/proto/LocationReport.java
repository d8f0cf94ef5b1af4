/*
 * Holds one optional Response2 sub-message at field number 1 and tracks whether it is present with
 * bit 1 of bitFields. The stream constructor reads tags until parsing ends, merges repeated
 * occurrences of field 1 into one value and keeps every other tag as an unknown field. writeTo and
 * getSerializedSize emit that same field followed by the unknown fields. Size, hash code and the
 * isInitialized answer are each cached in a field after the first computation, so later calls
 * return the stored value. Builders are SummaryBuilder instances obtained through toBuilder or
 * newBuilderForType.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import app.util.HashHelper;

import java.io.IOException;

public final class LocationReport extends GeneratedMessageV3 implements MessageOrBuilder {

   /**
    * Shared empty instance created in the static block with no location set;
    * getDefaultInstanceForType returns it.
    */
   public static final LocationReport DEFAULT_INSTANCE;
   public static final MessageParserFactory PARSER = new MessageParserFactory(1);
   /**
    * Presence bits: value 1 means location was read, even when the stored value equals Response2's
    * default.
    */
   public int bitFields;
   /**
    * Cached isInitialized result: -1 means not computed yet, 0 means false, 1 means true.
    */
   public byte memoizedIsInitialized;
   /**
    * May be null; getLocation substitutes Response2.DEFAULT_INSTANCE in that case.
    */
   public Response2 location;


   public LocationReport() {
      this.memoizedIsInitialized = -1;
   }

   public static boolean isAlwaysUseFieldBuilders() {
      return alwaysUseFieldBuilders;
   }

   public static UnknownFieldSet getUnknownFieldsOf(LocationReport message) {
      return message.unknownFields;
   }

   /**
    * The default instance has nothing to copy, so it gets a fresh empty builder; any other
    * instance is merged into the new builder.
    */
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

   /**
    * Equal when both messages have or both lack location, their locations are equal where present,
    * and their unknown fields match; objects of other types fall back to the superclass
    * comparison.
    */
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

   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * memoizedSize of -1 means the size is not computed yet; the size is field 1's tag, length
    * prefix and body when bit 1 is set, plus the unknown fields. Example: a 5-byte location gives
    * 1 tag byte + 1 length byte + 5 = 7.
    */
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      int result;
      if(size != -1) {
         result = this.memoizedSize;
      } else {
         int fieldsSize;
         if((1 & this.bitFields) != 0) {
            fieldsSize = 0 + com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.getLocation());
         } else {
            fieldsSize = 0;
         }

         this.memoizedSize = fieldsSize + this.unknownFields.getSerializedSize();
         result = this.memoizedSize;
      }

      return result;
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * A cached value of 0 means the hash is not computed, so a hash that really is 0 is recomputed
    * on every call.
    */
   public final int hashCode() {
      int hash = this.memoizedHashCode;
      int result;
      if(hash != 0) {
         result = this.memoizedHashCode;
      } else {
         // The descriptor's hash seeds the result, so the message type contributes to it alongside
         // the field values.
         int seed = 779 + LoginProtos.logoutResponseDescriptor.hashCode();
         if(this.hasLocation()) {
            seed = HashHelper.combine(seed, 37, 1, 53) + this.getLocation().hashCode();
         }

         this.memoizedHashCode = 29 * seed + this.unknownFields.hashCode();
         result = this.memoizedHashCode;
      }

      return result;
   }

   public final boolean hasLocation() {
      return (this.bitFields & 1) != 0;
   }

   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = LoginProtos.logoutResponseAccessorTable;
      table.ensureFieldAccessorsInitialized(LocationReport.class, (Class) SummaryBuilder.class);
      return table;
   }

   /**
    * Location is treated as required: a missing or uninitialized location caches 0 and returns
    * false.
    */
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

   public final GeneratedMessageV3.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new LocationReport();
   }

   /**
    * Writes the same bytes that getSerializedSize counts, in the same order: field 1 when bit 1 is
    * set, then the unknown fields.
    */
   public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      if((1 & this.bitFields) != 0) {
         output.writeMessage(1, this.getLocation());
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

   public LocationReport(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this();
      try {
         // A null registry is rejected before any input is read.
         if(extensionRegistry == null) {
            throw new NullPointerException();
         }

         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;
         while(!done) {
            try {
               try {
                  // keeps the checked catch clauses below valid
                  if(false) {
                     throw (InvalidProtocolBufferException)null;
                  }

                  // readTag returns 0 at end of input; tag 10 is field 1 with the length-delimited
                  // wire type, since (1 << 3) | 2 = 10.
                  int tag = input.readTag();
                  if(tag != 0) {
                     if(tag == 10) {
                        ResponseBuilder2 subBuilder;
                        // A second occurrence of field 1 is merged into the earlier value instead
                        // of replacing it, which is protobuf's rule for embedded messages that
                        // appear more than once.
                        if((this.bitFields & 1) != 0) {
                           subBuilder = this.location.toBuilder();
                        } else {
                           subBuilder = null;
                        }

                        Response2 value = this.location = (Response2)input.readMessage(Response2.PARSER, extensionRegistry);
                        if(subBuilder != null) {
                           subBuilder.mergeResponse(value);
                           this.location = subBuilder.buildPartial();
                        }

                        this.bitFields |= 1;
                        continue;
                     }

                     // parseUnknownField returns false on a tag that ends the message, such as an
                     // end-group tag, and that sets done.
                     if(this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (InvalidProtocolBufferException e) {
                  // Attaching the partly filled message lets a caller keep the fields that were
                  // read before the error.
                  e.setUnfinishedMessage(this);
                  throw e;
               } catch (IOException e) {
                  InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                  wrapped.setUnfinishedMessage(this);
                  throw wrapped;
               }
            } catch (Throwable e) {
               // Unknown fields are frozen even on failure, so the unfinished message attached to
               // the exception is complete enough to merge.
               this.unknownFields = unknownFieldsBuilder.build();
               this.makeExtensionsImmutable();
               throw e;
            }
         }

         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      } catch (Throwable thrown) {
         // Passes checked exceptions through unchanged even though the constructor declares none.
         throw rethrow(thrown);
      }
   }

   public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      SummaryBuilder builder = new SummaryBuilder((GeneratedMessageV3.BuilderParent)parent);
      builder.maybeForceBuilderInitialization();
      return builder;
   }

   static {
      DEFAULT_INSTANCE = new LocationReport();
   }

   public LocationReport(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   @Override
   public final com.google.protobuf.Parser<LocationReport> getParserForType() {
      return PARSER;
   }
}
