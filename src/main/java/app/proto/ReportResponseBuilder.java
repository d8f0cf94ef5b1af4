/*
 * Builds Request messages from three values, each tracked by its own bit in bitFields: a
 * DeviceInfo sub-message (bit 1) and two text values (bits 2 and 4). The sub-message lives either
 * directly in baseResponse or inside locationBuilder once maybeForceBuilderInitialization has
 * created that builder. buildPartial copies the state into a new Request, and build adds an
 * isInitialized check on top of it. mergeMessage copies only the fields that are set in the
 * source. The stream merges parse a complete Request and merge it in, and they keep the partly
 * parsed fields when parsing fails.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

public final class ReportResponseBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

   /**
    * Bit 1 marks the DeviceInfo sub-message as set, bit 2 the first text value and bit 4 the
    * second.
    */
   public int bitFields;
   /**
    * Holds the sub-message only while locationBuilder is null; once the field builder exists this
    * is set to null and the builder holds the value.
    */
   public DeviceInfo baseResponse;
   public SingleFieldBuilderV3 locationBuilder;
   /**
    * Starts as an empty string in the no-argument constructor and is copied into
    * Request.secondToken_ by buildPartial.
    */
   public Object textValue;
   /**
    * Starts as an empty string in the no-argument constructor and is copied into
    * Request.thirdToken_ by buildPartial.
    */
   public Object otherText;


   public ReportResponseBuilder() {
      super(null);
      this.textValue = "";
      this.otherText = "";
      this.maybeForceBuilderInitialization();
   }

   public ReportResponseBuilder(Object parent) {
      super(BuilderParents.of(parent));
   }

   public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      super.addRepeatedField(field, value);
      return this;
   }

   /**
    * Throws UninitializedMessageException when the built message fails isInitialized; buildPartial
    * skips this check.
    */
   public final Request build() {
      Request result = this.buildPartial();
      if(!result.isInitialized()) {
         throw new com.google.protobuf.UninitializedMessageException(result);
      } else {
         return result;
      }
   }

   public final ReportResponseBuilder clone() {
      return (ReportResponseBuilder)super.clone();
   }

   /**
    * Parses a whole Request and then merges it. If an InvalidProtocolBufferException occurs, the
    * partial message attached to it is merged first, so the fields read before the error are kept,
    * and then unwrapIOException rethrows the underlying IOException when there is one.
    */
   public final void mergeFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
         Request unfinished = null;
         Request parsed;
         try {
            try {
               // keeps the checked catch clause below valid
               if(false) {
                  throw (InvalidProtocolBufferException)null;
               }

               parsed = (Request)Request.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               unfinished = (Request)e.getUnfinishedMessage();
               throw e.unwrapIOException();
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

   public final Message getDefaultInstanceForType_2() {
      return Request.DEFAULT_INSTANCE;
   }

   public final Descriptors.Descriptor getDescriptorForType() {
      return ProtoDescriptors.requestDescriptor;
   }

   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = ProtoDescriptors.requestFieldAccessorTable;
      table.ensureFieldAccessorsInitialized(Request.class, (Class) ReportResponseBuilder.class);
      return table;
   }

   /**
    * Turns builder bits into message bits. Example: bitFields = 5 (bits 1 and 4) gives to = 1, and
    * then bits = 1 | 4 = 5. Both text values are copied whether or not their bits are set.
    */
   public final Request buildPartial() {
      Request result = new Request(this);
      result.memoizedIsInitialized = -1;
      int from = this.bitFields;
      int to;
      if((from & 1) != 0) {
         SingleFieldBuilderV3 builder = this.locationBuilder;
         // When the field builder exists, its build() result is used; otherwise the direct value
         // is used.
         result.baseRequest = builder == null ? this.baseResponse : (DeviceInfo)builder.build();
         to = 1;
      } else {
         to = 0;
      }

      if((from & 2) != 0) {
         to |= 2;
      }

      result.secondToken_ = this.textValue;
      int bits = (from & 4) != 0 ? to | 4 : to;
      result.thirdToken_ = this.otherText;
      result.bitField = bits;
      this.onBuilt();
      return result;
   }

   /**
    * Merging the default instance changes nothing and fires no onChanged, so it is skipped
    * entirely.
    */
   public final void mergeMessage(Request other) {
      if(other != Request.DEFAULT_INSTANCE) {
         if(other.hasBaseRequest()) {
            DeviceInfo value = other.getBaseRequest();
            SingleFieldBuilderV3 builder = this.locationBuilder;
            if(builder == null) {
               if((1 & this.bitFields) != 0) {
                  DeviceInfo current = this.baseResponse;
                  // A null or default current value is replaced outright, because merging into it
                  // would give the same result as value.
                  if(current != null && current != DeviceInfo.DEFAULT_INSTANCE) {
                     DeviceInfoMessageBuilder merged = DeviceInfo.newBuilder(current);
                     merged.mergeMessage(value);
                     value = merged.buildPartial();
                  }
               }

               this.baseResponse = value;
               this.onChanged();
            } else {
               builder.mergeFrom(value);
            }

            this.bitFields |= 1;
         }

         // Text values from the source replace the current ones instead of being merged.
         if((other.bitField & 2) != 0) {
            this.bitFields |= 2;
            this.textValue = other.secondToken_;
            this.onChanged();
         }

         if((other.bitField & 4) != 0) {
            this.bitFields |= 4;
            this.otherText = other.thirdToken_;
            this.onChanged();
         }

         this.mergeUnknownFields(Request.unknownFieldsOf(other));
         this.onChanged();
      }
   }

   /**
    * Runs only when Request.useFieldBuilders() is true. It moves the direct sub-message, or
    * DeviceInfo's default when that is null, into a new SingleFieldBuilderV3 and clears
    * baseResponse so that only the builder holds the value.
    */
   public final void maybeForceBuilderInitialization() {
      if(Request.useFieldBuilders()) {
         SingleFieldBuilderV3 builder = this.locationBuilder;
         if(builder == null) {
            DeviceInfo value;
            if(builder == null) {
               value = this.baseResponse;
               if(value == null) {
                  value = DeviceInfo.DEFAULT_INSTANCE;
               }
            } else {
               value = (DeviceInfo)builder.getMessage();
            }

            this.locationBuilder = new SingleFieldBuilderV3(value, this.getParentForChildren(), this.isClean());
            this.baseResponse = null;
         }
      }

   }

   /**
    * Request sources go through mergeMessage; any other message type uses the reflective
    * superclass merge.
    */
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
      if(other instanceof Request) {
         this.mergeMessage((Request)other);
      } else {
         super.mergeFrom(other);
      }

      return this;
   }

   public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
      return (ReportResponseBuilder)this.mergeUnknownFields(unknownFields);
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
      return Request.DEFAULT_INSTANCE;
   }

   /**
    * Both stream overloads delegate to mergeFromStream, so partial-parse recovery behaves the same
    * through either one.
    */
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

   public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   public final GeneratedMessageV3.Builder mergeFrom(Message other) {
      if(other instanceof Request) {
         this.mergeMessage((Request)other);
      } else {
         super.mergeFrom(other);
      }

      return this;
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
