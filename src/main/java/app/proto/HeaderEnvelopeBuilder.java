/*
 * Builds WrapperMessage values that carry one optional nested Response2 in innerMessage, with its
 * presence kept in bit 1 of bitField0. The nested value lives either in the plain header field or,
 * once maybeForceBuilderInitialization has run with field builders enabled, in headerBuilder.
 * Every read or write checks headerBuilder first to pick the active holder. Merging from another
 * WrapperMessage, from a generic Message or from a coded stream all end in
 * mergeFrom(WrapperMessage). buildPartial copies the present field into a new WrapperMessage, and
 * build then rejects the result if it reports it is not initialized.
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

public final class HeaderEnvelopeBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
   /**
    * Presence bits; only bit 1 is read or set, and it marks that a nested Response2 has been given
    * or merged in.
    */
   public int bitField0;
   /**
    * Holds the nested value only while headerBuilder is null; it is set to null when the value
    * moves into headerBuilder.
    */
   public Response2 header;
   public SingleFieldBuilderV3 headerBuilder;

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      // The accessor table is shared; ensureFieldAccessorsInitialized binds it to the message and
      // builder classes before reflective calls such as setField use it.
      GeneratedMessageV3.FieldAccessorTable table = MatchProtos.ticketResponseAccessorTable;
      table.ensureFieldAccessorsInitialized(WrapperMessage.class, (Class) HeaderEnvelopeBuilder.class);
      return table;
   }

   public HeaderEnvelopeBuilder() {
      super(null);
      this.maybeForceBuilderInitialization();
   }

   public HeaderEnvelopeBuilder(Object parent) {
      // Unlike the no-argument constructor, this one does not call
      // maybeForceBuilderInitialization, so the nested value starts out in the plain header field.
      super(BuilderParents.of(parent));
   }

   public final void maybeForceBuilderInitialization() {
      if (WrapperMessage.usesFieldBuilders() && this.headerBuilder == null) {
         // An unset header seeds the new field builder with the Response2 default, so
         // headerBuilder never starts from null.
         Response2 current = this.header == null ? Response2.DEFAULT_INSTANCE : this.header;
         this.headerBuilder = new SingleFieldBuilderV3(current, this.getParentForChildren(), this.isClean());
         this.header = null;
      }
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return MatchProtos.ticketResponseDescriptor;
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return WrapperMessage.DEFAULT_INSTANCE;
   }

   public final Message getDefaultInstanceForType_2() {
      return WrapperMessage.DEFAULT_INSTANCE;
   }

   @Override
   public final WrapperMessage build() {
      WrapperMessage result = this.buildPartial();
      if(!result.isInitialized()) {
         throw new com.google.protobuf.UninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public final WrapperMessage buildPartial() {
      WrapperMessage result = new WrapperMessage(this);
      result.memoizedIsInitialized = -1;
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      // The result's presence bits are rebuilt from the builder's: with bitField0 of 1 the nested
      // value is copied and the result gets bit 1; with 0 innerMessage stays unset and the
      // result's bits are 0.
      if((from_bitField0_ & 1) != 0) {
         if(this.headerBuilder == null) {
            result.innerMessage = this.header;
         } else {
            result.innerMessage = (Response2)this.headerBuilder.build();
         }

         to_bitField0_ |= 1;
      }

      result.bitField0 = to_bitField0_;
      this.onBuilt();
      return result;
   }

   @Override
   public final HeaderEnvelopeBuilder clone() {
      return (HeaderEnvelopeBuilder)super.clone();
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
      if (other instanceof WrapperMessage) {
         // A WrapperMessage takes the typed merge below; any other message type falls back to the
         // library's reflective merge by descriptor.
         this.mergeFrom((WrapperMessage)other);
      } else {
         super.mergeFrom(other);
      }
      return this;
   }

   public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
      if (other instanceof WrapperMessage) {
         this.mergeFrom((WrapperMessage)other);
      } else {
         super.mergeFrom(other);
      }
      return this;
   }

   public final void mergeFrom(WrapperMessage other) {
      // Merging the shared default instance changes nothing, so it returns before touching
      // presence bits or unknown fields.
      if(other == WrapperMessage.DEFAULT_INSTANCE) {
         return;
      }

      if(other.hasInner()) {
         Response2 value = other.getInner();
         if(this.headerBuilder == null) {
            // When a non-default header is already present, the incoming value is merged into it
            // field by field; an unset or default header is simply replaced by the incoming one.
            if((this.bitField0 & 1) != 0 && this.header != null && this.header != Response2.DEFAULT_INSTANCE) {
               ResponseBuilder2 merged = Response2.newBuilder(this.header);
               merged.mergeResponse(value);
               value = merged.buildPartial();
            }

            this.header = value;
            this.onChanged();
         } else {
            // With a nested builder active, the merge is handed to it instead of the plain field.
            this.headerBuilder.mergeFrom(value);
         }

         this.bitField0 |= 1;
      }

      // Unknown fields of the other message are merged too, so fields this type does not declare
      // survive the merge.
      this.mergeUnknownFields(WrapperMessage.unknownFieldsOf(other));
      this.onChanged();
   }

   public final void mergeFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
         WrapperMessage parsedMessage = null;

         try {
            // Keeps the catch of InvalidProtocolBufferException below valid for the compiler.
            if (false) {
               throw (InvalidProtocolBufferException) null;
            }
            parsedMessage = (WrapperMessage)WrapperMessage.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // On a parse failure the partly read message is kept, so the finally block still
            // merges what was read, and the underlying IOException is rethrown when one caused the
            // failure.
            parsedMessage = (WrapperMessage)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if(parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }

         }
      } catch (Throwable undeclared) {
         // The caught exception leaves unchanged, checked IOExceptions included, though this
         // method declares none.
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
      return (HeaderEnvelopeBuilder)this.mergeUnknownFields(unknownFields);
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
}
