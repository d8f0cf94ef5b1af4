/*
 * Mutable builder for Label. mergeFromLabel copies the string and its presence bit from another
 * Label, mergeFromStream parses a Label from input and merges it, and buildPartial or build turn
 * the current state into a new Label. value moves between builder and message as whatever object
 * it holds, String or ByteString, without being decoded.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageOrBuilder;

public final class LabelBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
   /**
    * Bit 1 marks the string as set; buildPartial copies this bit into the result.
    */
   public int bitField;
   /**
    * Holds either a String or a ByteString; it is the empty string until set.
    */
   public Object value;

   public LabelBuilder() {
      super(null);
      this.value = "";
      MessageParserFactory parser = Label.PARSER;
   }

   public final void mergeFromLabel(Label other) {
       // Merging the default instance changes nothing.
       if (other == Label.DEFAULT_INSTANCE) {
           return;
       }
       // A set string in other overwrites this builder's value outright; an unset one leaves the
       // current value alone.
       if ((other.bitField & 1) != 0) {
           this.bitField |= 1;
           this.value = other.value;
           this.onChanged();
       }

        this.mergeUnknownFields(Label.getUnknownFieldsOf(other));
       this.onChanged();
   }

   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
         Label parsed = null;
         try {
            Label message = (Label) Label.PARSER.parsePartialFrom(input, extensionRegistry);
            // A null result is skipped. On an error, the partial message is merged in the finally
            // block instead, before the unwrapped IOException propagates.
            if (message != null) {
               this.mergeFromLabel(message);
            }
         }catch (InvalidProtocolBufferException e) {
            parsed = (Label) e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if (parsed != null) {
               this.mergeFromLabel(parsed);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Label buildPartial() {
       Label result = new Label(this);
      result.memoizedIsInitialized = -1;
       int from_bitField = this.bitField;
      int to_bitField0_ = 0;
      // Presence is copied as a bit, but value is copied even when the bit is clear; with the bit
      // clear, the result reports no string whatever value holds.
      if ((from_bitField & 1) != 0) {
         to_bitField0_ |= 1;
      }
       result.value = this.value;
       result.bitField = to_bitField0_;
      this.onBuilt();
      return result;
   }

   @Override
   public final Label build() {
      Label result = this.buildPartial();
      // buildPartial resets the cache to -1 and Label has no required fields, so this check passes
      // and build does not throw here.
      if (result.isInitialized()) {
         return result;
      } else {
         throw new com.google.protobuf.UninitializedMessageException(result);
      }
   }

   @Override
   public final GeneratedMessageV3.Builder mergeFrom(Message message) {
      // A Label takes the typed merge; any other message goes through the base class's reflective
      // merge.
      if (message instanceof Label) {
          this.mergeFromLabel((Label)message);
      } else {
          super.mergeFrom(message);
      }
      return this;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = AuthDescriptors.stringMessageTable;
      table.ensureFieldAccessorsInitialized(Label.class, (Class) LabelBuilder.class);
      return table;
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return Label.DEFAULT_INSTANCE;
   }

   /**
    * Both stream overloads delegate to mergeFromStream and return this for chaining.
    */
   public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return AuthDescriptors.stringMessageDescriptor;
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
   public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknownFields) {
   super.setUnknownFields(unknownFields);
   return this;
}

   public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
      return (LabelBuilder) this.mergeUnknownFields(unknownFields);
   }

   public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message message) {
      if (message instanceof Label) {
         this.mergeFromLabel((Label) message);
      } else {
         super.mergeFrom(message);
      }
      return this;
   }

   @Override
   public final LabelBuilder clone() {
      return (LabelBuilder) super.clone();
   }

   public final Message getDefaultInstanceForType_2() {
      return Label.DEFAULT_INSTANCE;
   }

   /**
    * Wraps the parent with BuilderParents.of. This constructor leaves value unset, so
    * Label.newBuilderForType(parent) sets it to the empty string afterwards.
    */
   public LabelBuilder(Object parent) {
      super(BuilderParents.of(parent));
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
