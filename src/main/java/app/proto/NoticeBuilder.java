/*
 * Mutable builder for Notice. It holds field 1 in text, either a String or a ByteString taken from
 * a parsed message, and records its presence in bit 1 of bits. Values arrive through setText,
 * setField, mergeFromMessage or mergeFromStream; mergeFromStream parses a Notice with
 * Notice.PARSER and merges it. buildPartial hands text and the presence bit to a new Notice, and
 * build also requires isInitialized. A present text in a merged Notice replaces the builder's own
 * text rather than being combined with it.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

public final class NoticeBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
   /**
    * Bit 1 set means field 1 is present; buildPartial turns it into the message's bitField0.
    */
   public int bits;
   /**
    * The parent-taking constructor does not set this; Notice.newBuilderForType fills it with an
    * empty string after construction.
    */
   public Object text;

   public NoticeBuilder() {
      super(null);
      this.text = "";
      MessageParserFactory parser = Notice.PARSER;
   }

   public NoticeBuilder(Object parent) {
      super(BuilderParents.of(parent));
   }

   @Override
   public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      super.addRepeatedField(field, value);
      return this;
   }

   @Override
   public final Notice build() {
      Notice result = this.buildPartial();
      if (result.isInitialized()) {
         return result;
      } else {
         throw new com.google.protobuf.UninitializedMessageException(result);
      }
   }

   @Override
   public final Notice buildPartial() {
      Notice result = new Notice(this);
      // -1 makes the new message compute isInitialized on its first call.
      result.memoizedIsInitialized = (byte)-1;
      int resultBits = 0;
      if ((this.bits & 1) != 0) {
         resultBits = 1;
      }

      // text is copied whether or not bit 1 is set; with the bit clear, the Notice still reports
      // the field as absent to writeTo, equals and hashCode.
      result.text = this.text;
      result.bitField0 = resultBits;
      // Marks this state as built, so a later onChanged can notify the parent builder again.
      this.onBuilt();
      return result;
   }

   public final void mergeFromMessage(Notice other) {
      if (other == Notice.DEFAULT_INSTANCE) {
         return;
      } else {
         // Only a present text overwrites; merging a Notice with bit 1 clear keeps this builder's
         // text and bits.
         if ((other.bitField0 & 1) != 0) {
            this.bits |= 1;
            // The raw value is copied, so a ByteString from parsing stays a ByteString until the
            // built Notice decodes it.
            this.text = other.text;
            this.onChanged();
         }

         // Unknown fields are added to the builder's own, never replaced.
         this.mergeUnknownFields(Notice.unknownFieldsOf(other));
         this.onChanged();
      }
   }

   @Override
   public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknown) {
      super.setUnknownFields(unknown);
      return this;
   }

   @Override
   public final GeneratedMessageV3.Builder mergeFrom(Message other) {
      if (other instanceof Notice) {
         this.mergeFromMessage((Notice)other);
      } else {
         super.mergeFrom(other);
      }
      return this;
   }

   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
      super.setField(field, value);
      return this;
   }

   public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknown) {
      return (NoticeBuilder)this.mergeUnknownFields(unknown);
   }

   public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknown) {
      super.setUnknownFields(unknown);
      return this;
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return Notice.DEFAULT_INSTANCE;
   }

   /**
    * Only an InvalidProtocolBufferException hands back a partly read Notice. Any other failure merges nothing before it
    * propagates.
    */
   public final void mergeFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         Notice partial = null;
         Notice parsed;
         try {
            try {
               parsed = (Notice)Notice.PARSER.parsePartialFrom(input, registry);
            } catch (InvalidProtocolBufferException invalid) {
               partial = (Notice)invalid.getUnfinishedMessage();
               // Throws the wrapped IOException when there is one, and the
               // InvalidProtocolBufferException itself otherwise; partial has already been saved
               // for the merge below.
               throw invalid.unwrapIOException();
            }
         } catch (Throwable error) {
            // keep whatever was read before the failure
            if (partial != null) {
               this.mergeFromMessage(partial);
            }
            throw error;
         }
         // Reached only when parsing finished; on failure, the catch above has already merged any
         // partial message and rethrown.
         this.mergeFromMessage(parsed);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final NoticeBuilder clone() {
      return (NoticeBuilder)super.clone();
   }

   public final Message getDefaultInstanceForType_2() {
      return Notice.DEFAULT_INSTANCE;
   }

   /**
    * Non-Notice messages go to the generic reflective merge in the base class; a Notice takes the
    * direct field copy.
    */
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
      if (!(other instanceof Notice)) {
         super.mergeFrom(other);
      } else {
         this.mergeFromMessage((Notice)other);
      }
      return this;
   }

   public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      // The descriptor and the accessor table below both come from MatchProtos, the same source
      // Notice uses.
      return MatchProtos.peerIdDescriptor;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = MatchProtos.peerIdAccessorTable;
      table.ensureFieldAccessorsInitialized(Notice.class, (Class) NoticeBuilder.class);
      return table;
   }

   /** Field 1 (bit 1). */
   public final NoticeBuilder setText(String value) {
      // Null is rejected with a NullPointerException before any state changes, so a failed call
      // leaves bits and text untouched.
      value.getClass();
      bits |= 1;
      text = value;
      // Lets a parent builder, if there is one, learn of the edit.
      onChanged();
      return this;
   }
}
