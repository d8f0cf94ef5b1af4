/*
 * Accumulates one optional location field, a Response2 tracked by bit 1, and builds a
 * LocationReport from it. The value lives in info or, once maybeForceBuilderInitialization has run
 * with field builders forced on, in infoBuilder with info set to null. mergeFromMessage merges
 * another LocationReport's location into the current one, and mergeFromInput parses a
 * LocationReport from a stream and merges it the same way; the descriptor and accessor table come
 * from LoginProtos.
 */
package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageOrBuilder;

public final class SummaryBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
   /**
    * Only bit 1 is used; it marks the location as set.
    */
   public int bitField;
   /**
    * The location while no field builder exists; null when unset or once infoBuilder holds the
    * value.
    */
   public Response2 info;
   public SingleFieldBuilderV3 infoBuilder;

   public SummaryBuilder() {
      super(null);
      this.maybeForceBuilderInitialization();
   }

   public SummaryBuilder(Object parent) {
      super(BuilderParents.of(parent));
   }

   public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      super.addRepeatedField(field, value);
      return this;
   }

   /**
    * Throws UninitializedMessageException when the built report says it is not initialized.
    */
   public final LocationReport build() {
      LocationReport result = this.buildPartial();
      if(result.isInitialized()) {
         return result;
      } else {
         throw new com.google.protobuf.UninitializedMessageException(result);
      }
   }

   /**
    * Copies the location only when bit 1 is set, reading it from the field builder when one
    * exists, and sets the result's bitFields to 1 or 0 to match. An unset location leaves
    * result.location as the LocationReport constructor set it.
    */
   public final LocationReport buildPartial() {
      LocationReport result = new LocationReport(this);
      result.memoizedIsInitialized = -1;
      boolean hasLocation;
      if((this.bitField & 1) != 0) {
         SingleFieldBuilderV3 fieldBuilder = this.infoBuilder;
         if(fieldBuilder == null) {
            result.location = this.info;
         } else {
            result.location = (Response2)fieldBuilder.build();
         }

         hasLocation = true;
      } else {
         hasLocation = false;
      }

      result.bitFields = (hasLocation ? 1 : 0);
      this.onBuilt();
      return result;
   }

   public final SummaryBuilder clone() {
      return (SummaryBuilder)super.clone();
   }

   /**
    * Parses with LocationReport.PARSER and merges the result; on a parse failure the unfinished
    * report carried by the exception is merged before the error is rethrown, so fields read before
    * the failure stay in the builder.
    */
   public final void mergeFromInput(CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         LocationReport unfinished = null;
         LocationReport parsed;
         try {
            try {
               if(false) {
                  throw (InvalidProtocolBufferException)null;
               }
               parsed = (LocationReport)LocationReport.PARSER.parsePartialFrom(input, registry);
            } catch (InvalidProtocolBufferException e) {
               unfinished = (LocationReport)e.getUnfinishedMessage();
               throw e.unwrapIOException();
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

   public final Message getDefaultInstanceForType_2() {
      return LocationReport.DEFAULT_INSTANCE;
   }

   public final Descriptors.Descriptor getDescriptorForType() {
      return LoginProtos.logoutResponseDescriptor;
   }

   /**
    * Binds the shared LoginProtos table to LocationReport and this builder before reflective
    * access uses it.
    */
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = LoginProtos.logoutResponseAccessorTable;
      table.ensureFieldAccessorsInitialized(LocationReport.class, (Class) SummaryBuilder.class);
      return table;
   }

   /**
    * LocationReport takes the typed merge path; any other message goes through the inherited
    * reflective merge.
    */
   public final AbstractMessage.Builder mergeFrom_28(Message message) {
      if(message instanceof LocationReport) {
         this.mergeFromMessage((LocationReport)message);
      } else {
         super.mergeFrom(message);
      }

      return this;
   }

   public final AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
      return (SummaryBuilder)super.mergeUnknownFields(unknownFields);
   }

   public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
      super.setField(field, value);
      return this;
   }

   public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

   public final Message getDefaultInstanceForType() {
      return LocationReport.DEFAULT_INSTANCE;
   }

   /**
    * Both stream overloads delegate to mergeFromInput.
    */
   public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromInput(input, registry);
      return this;
   }

   public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

   public final AbstractMessageLite.Builder mergeFrom_5(CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromInput(input, registry);
      return this;
   }

   public final GeneratedMessageV3.Builder mergeFrom(Message message) {
      if(message instanceof LocationReport) {
         this.mergeFromMessage((LocationReport)message);
      } else {
         super.mergeFrom(message);
      }

      return this;
   }

   /**
    * Returns at once for the default instance. A set location is merged into the current one when
    * this builder already holds a set, non-default value, and otherwise replaces it; unknown
    * fields are merged in either case.
    */
   public final void mergeFromMessage(LocationReport other) {
      if(other == LocationReport.DEFAULT_INSTANCE) {
         return;
      }

      if(other.hasLocation()) {
         Response2 location = other.getLocation();
         SingleFieldBuilderV3 fieldBuilder = this.infoBuilder;
         Response2 current;
         if(fieldBuilder == null) {
            if((this.bitField & 1) != 0) {
               current = this.info;
               // Merging into the default value would give the incoming value unchanged, so only a
               // distinct current value is merged, with fields set in the incoming value
               // overwriting.
               if(current != null && current != Response2.DEFAULT_INSTANCE) {
                  ResponseBuilder2 locationMerger = Response2.newBuilder(current);
                  locationMerger.mergeResponse(location);
                  location = locationMerger.buildPartial();
               }
            }

            this.info = location;
            this.onChanged();
         } else {
            // With a field builder present, the field builder does the merge itself.
            fieldBuilder.mergeFrom(location);
         }

         // Bit 1 is set on both paths, so buildPartial copies the value.
         this.bitField |= 1;
      }

      this.mergeUnknownFields(LocationReport.getUnknownFieldsOf(other));
      this.onChanged();
   }

   /**
    * Runs only when LocationReport reports field builders as forced on; it then moves the
    * location, or the default instance when none is set, into a new field builder and clears info.
    */
   public final void maybeForceBuilderInitialization() {
      if(LocationReport.isAlwaysUseFieldBuilders()) {
         Response2 initial;
         SingleFieldBuilderV3 fieldBuilder;
         if((fieldBuilder = this.infoBuilder) == null) {
            if(fieldBuilder == null) {
               if((initial = this.info) == null) {
                  initial = Response2.DEFAULT_INSTANCE;
               }
            } else {
               initial = (Response2)fieldBuilder.getMessage();
            }

            this.infoBuilder = new SingleFieldBuilderV3(initial, this.getParentForChildren(), this.isClean());
            this.info = null;
         }
      }

   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
