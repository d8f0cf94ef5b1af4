/*
 * Builds SubmitRequest messages through typed setters, through merging another SubmitRequest or a
 * coded stream, or through reflective setField. Each setter sets a presence bit in bitField0 (1
 * header, 2 title, 4 body, 8 antispamTicket). buildPartial copies those bits and values into a new
 * SubmitRequest, and build also refuses a result whose isInitialized is false, which happens when
 * no initialized header was set. The header lives in the plain field or, when field builders are
 * forced, in headerBuilder, and each access chooses by whether headerBuilder is null.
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

public final class SubmitRequestBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
   public int bitField0;
   public DeviceInfo header;
   public SingleFieldBuilderV3 headerBuilder;
   /**
    * Title, body and antispamTicket hold a String or a ByteString, whichever form was set or
    * merged in.
    */
   public Object title;
   public Object body;
   public Object antispamTicket;

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = MatchProtos.ticketRequestAccessorTable;
      table.ensureFieldAccessorsInitialized(SubmitRequest.class, (Class) SubmitRequestBuilder.class);
      return table;
   }

   public SubmitRequestBuilder() {
      super(null);
      // Strings start empty, so buildPartial never copies null into the message.
      this.title = "";
      this.body = "";
      this.antispamTicket = "";
      this.maybeForceBuilderInitialization();
   }

   public SubmitRequestBuilder(Object parent) {
      // Leaves the strings null and the nested builder unforced; SubmitRequest.newBuilderForType
      // fills in both.
      super(BuilderParents.of(parent));
   }

   public final void maybeForceBuilderInitialization() {
      if (SubmitRequest.usesFieldBuilders() && this.headerBuilder == null) {
         // An unset header seeds the field builder with the DeviceInfo default, and the plain
         // field is then cleared so only headerBuilder holds the value.
         DeviceInfo current = this.header == null ? DeviceInfo.DEFAULT_INSTANCE : this.header;
         this.headerBuilder = new SingleFieldBuilderV3(current, this.getParentForChildren(), this.isClean());
         this.header = null;
      }
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return MatchProtos.ticketRequestDescriptor;
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return SubmitRequest.DEFAULT_INSTANCE;
   }

   public final Message getDefaultInstanceForType_2() {
      return SubmitRequest.DEFAULT_INSTANCE;
   }

   @Override
   public final SubmitRequest build() {
      SubmitRequest result = this.buildPartial();
      // Fails with UninitializedMessageException when the header is missing or not itself
      // initialized, as SubmitRequest.isInitialized decides.
      if(!result.isInitialized()) {
         throw new com.google.protobuf.UninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public final SubmitRequest buildPartial() {
      SubmitRequest result = new SubmitRequest(this);
      result.memoizedIsInitialized = -1;
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      if((from_bitField0_ & 1) != 0) {
         // Header bit set: copy from whichever holder is active.
         if(this.headerBuilder == null) {
            result.header = this.header;
         } else {
            result.header = (DeviceInfo)this.headerBuilder.build();
         }

         to_bitField0_ |= 1;
      }

      if((from_bitField0_ & 2) != 0) {
         to_bitField0_ |= 2;
      }

      // Strings are copied whether or not their bit is set; an unset field carries "" and only the
      // missing bit marks it absent. For example, bitField0 of 6 gives a result with title and
      // body but no header or ticket, which build would reject for the missing header.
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
   public final SubmitRequestBuilder clone() {
      return (SubmitRequestBuilder)super.clone();
   }

   @Override
   public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
      super.setField(field, value);
      return this;
   }

   @Override
   public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      super.addRepeatedField(field, value);
      return this;
   }

   @Override
   public final GeneratedMessageV3.Builder mergeFrom(Message other) {
      if (other instanceof SubmitRequest) {
         this.mergeFrom((SubmitRequest)other);
      } else {
         super.mergeFrom(other);
      }
      return this;
   }

   public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
      if (other instanceof SubmitRequest) {
         this.mergeFrom((SubmitRequest)other);
      } else {
         super.mergeFrom(other);
      }
      return this;
   }

   public final void mergeFrom(SubmitRequest other) {
      // Merging the default changes nothing, so it returns early.
      if(other == SubmitRequest.DEFAULT_INSTANCE) {
         return;
      }

      if(other.hasHeader()) {
         DeviceInfo value = other.getHeader();
         if(this.headerBuilder == null) {
            // An existing non-default header is merged with the incoming one field by field;
            // otherwise the incoming header replaces it.
            if((this.bitField0 & 1) != 0 && this.header != null && this.header != DeviceInfo.DEFAULT_INSTANCE) {
               DeviceInfoMessageBuilder merged = DeviceInfo.newBuilder(this.header);
               merged.mergeMessage(value);
               value = merged.buildPartial();
            }

            this.header = value;
            this.onChanged();
         } else {
            this.headerBuilder.mergeFrom(value);
         }

         this.bitField0 |= 1;
      }

      if((other.bitField0 & 2) != 0) {
         this.bitField0 |= 2;
         // Strings are copied in their stored form, String or ByteString, without decoding; a
         // field set in other overwrites this one, and unset ones leave it alone.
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

      // Unknown fields of the other message are merged as well.
      this.mergeUnknownFields(SubmitRequest.unknownFieldsOf(other));
      this.onChanged();
   }

   public final void mergeFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
         SubmitRequest parsedMessage = null;

         try {
            // Keeps the catch of InvalidProtocolBufferException below valid for the compiler.
            if (false) {
               throw (InvalidProtocolBufferException) null;
            }
            parsedMessage = (SubmitRequest)SubmitRequest.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // Whatever was parsed before the failure is still merged in the finally block, and the
            // I/O cause is then rethrown if there was one.
            parsedMessage = (SubmitRequest)e.getUnfinishedMessage();
            throw e.unwrapIOException();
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
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
      return (SubmitRequestBuilder)this.mergeUnknownFields(unknownFields);
   }

   public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

   @Override
   public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /** Field 1, the request header (bit 1). */
   public final SubmitRequestBuilder setHeader(DeviceInfo value) {
      // getClass() throws NullPointerException on null before any state changes.
      value.getClass();
      if(this.headerBuilder == null) {
         this.header = value;
         this.onChanged();
      } else {
         // With a nested builder active, the value goes into it instead of the plain field.
         this.headerBuilder.setMessage(value);
      }
      this.bitField0 |= 1;
      return this;
   }

   /** Field 2 (bit 2). */
   public final SubmitRequestBuilder setTitle(String value) {
      value.getClass();
      this.bitField0 |= 2;
      this.title = value;
      this.onChanged();
      return this;
   }

   /** Field 3 (bit 4). */
   public final SubmitRequestBuilder setBody(String value) {
      value.getClass();
      this.bitField0 |= 4;
      this.body = value;
      this.onChanged();
      return this;
   }

   /** Field 4 (bit 8). */
   public final SubmitRequestBuilder setAntispamTicket(com.google.protobuf.ByteString value) {
      value.getClass();
      this.bitField0 |= 8;
      // Stored as bytes; SubmitRequest.getAntispamTicket decodes them on first read.
      this.antispamTicket = value;
      this.onChanged();
      return this;
   }
}
