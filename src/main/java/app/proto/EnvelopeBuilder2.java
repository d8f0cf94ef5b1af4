/*
 * Builds Envelope3 messages whose only field, field 1, holds a Response2 header. Bit 1 of bits
 * records whether that field is present. buildPartial copies the header into the message, taking
 * it from infoBuilder once maybeForceBuilderInitialization has moved it there, and from info
 * otherwise. Merges from another Envelope3 combine an existing header with the incoming one
 * instead of replacing it, then add the other message's unknown fields; a merge can come directly,
 * through mergeFrom(Message), or after parsing a stream in mergeFromStream. The overridden setters
 * return this so calls can be chained.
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

public final class EnvelopeBuilder2 extends GeneratedMessageV3.Builder implements MessageOrBuilder {
   /**
    * Presence bits: bit 1 (value 1) set means field 1 has been set or merged, and buildPartial
    * copies it into bitField0_.
    */
   public int bits;
   /**
    * Plain holder for field 1, used only while infoBuilder is null;
    * maybeForceBuilderInitialization nulls it after handing its value to infoBuilder.
    */
   public Response2 info;
   /**
    * Nested builder for field 1; once it is non-null it holds the current value, and buildPartial
    * and mergeFromMessage ignore info.
    */
   public SingleFieldBuilderV3 infoBuilder;

   public EnvelopeBuilder2() {
      super(null);
      // Only the no-argument constructor may switch field 1 to a nested builder; the parent-taking
      // constructor below does not make this call.
      this.maybeForceBuilderInitialization();
   }

   public EnvelopeBuilder2(Object parent) {
      super(BuilderParents.of(parent));
   }

   @Override
   public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      super.addRepeatedField(field, value);
      return this;
   }

   @Override
   public final Envelope3 build() {
      Envelope3 result = this.buildPartial();
      if (result.isInitialized()) {
         return result;
      } else {
         throw new com.google.protobuf.UninitializedMessageException(result);
      }
   }

   @Override
   public final Envelope3 buildPartial() {
      Envelope3 result = new Envelope3(this);
      // -1 means the result has not been checked yet, so the isInitialized call in build computes
      // the answer and caches it.
      result.memoizedIsInitialized = (byte)-1;
      int resultBits = 0;
      // The header is copied only when bit 1 is set; otherwise header_ keeps its default and
      // resultBits stays 0, so bits 0 gives bitField0_ 0.
      if ((this.bits & 1) != 0) {
         SingleFieldBuilderV3 builder = this.infoBuilder;
         if (builder == null) {
            result.header_ = this.info;
         } else {
            // Building through the nested builder includes any edits made through it.
            result.header_ = (Response2)builder.build();
         }

         resultBits = 1;
      }

      result.bitField0_ = resultBits;
      // Tells the base builder that a message was built from this state, so a later onChanged can
      // notify the parent builder again.
      this.onBuilt();
      return result;
   }

   public final void mergeFromMessage(Envelope3 other) {
      // Merging the shared default instance adds nothing, so the method returns before any
      // onChanged call.
      if (other == Envelope3.DEFAULT_INSTANCE) {
         return;
      } else {
         if (other.hasHeader()) {
            Response2 header = other.getHeader();
            SingleFieldBuilderV3 builder = this.infoBuilder;
            if (builder == null) {
               // An already set, non-default header is combined with the incoming one through
               // mergeResponse on a builder made from current; an unset or default current is
               // simply replaced by header.
               if ((this.bits & 1) != 0) {
                  Response2 current = this.info;
                  if (current != null && current != Response2.DEFAULT_INSTANCE) {
                     ResponseBuilder2 merged = Response2.newBuilder(current);
                     merged.mergeResponse(header);
                     header = merged.buildPartial();
                  }
               }

               this.info = header;
               this.onChanged();
            } else {
               // While a nested builder is active, SingleFieldBuilderV3.mergeFrom does the merge,
               // and the nested builder stays the owner of the value.
               builder.mergeFrom(header);
            }

            // Set after either path so buildPartial treats the header as present.
            this.bits |= 1;
         }

         // Unknown fields from other are added to this builder's own, so a merge keeps fields this
         // schema does not know.
         this.mergeUnknownFields(Envelope3.getUnknownFieldsOf(other));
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
      if (other instanceof Envelope3) {
         this.mergeFromMessage((Envelope3)other);
      } else {
         super.mergeFrom(other);
      }
      return this;
   }

   public final void maybeForceBuilderInitialization() {
      // Runs only when Envelope3 asks for forced builders and none exists yet; the starting value
      // is info, or Response2's default when info was never set.
      if (Envelope3.shouldForceBuilders() && this.infoBuilder == null) {
         SingleFieldBuilderV3 builder = this.infoBuilder;
         Response2 current;
         if (builder == null) {
            current = this.info;
            if (current == null) {
               current = Response2.DEFAULT_INSTANCE;
            }
         } else {
            current = (Response2)builder.getMessage();
         }

         this.infoBuilder = new SingleFieldBuilderV3(current, this.getParentForChildren(), this.isClean());
         // Clearing info leaves infoBuilder as the only holder of the value, which matches the
         // null checks in buildPartial and mergeFromMessage.
         this.info = null;
      }

   }

   /**
    * The cast to T is erased at run time, so any Throwable, checked or not, is rethrown unchanged
    * without a throws clause; the RuntimeException return type only lets callers write throw
    * rethrowUnchecked(...).
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
      super.setField(field, value);
      return this;
   }

   public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknown) {
      super.setUnknownFields(unknown);
      return this;
   }

   public final com.google.protobuf.AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknown) {
      return (EnvelopeBuilder2)this.mergeUnknownFields(unknown);
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return Envelope3.DEFAULT_INSTANCE;
   }

   /**
    * Only an InvalidProtocolBufferException yields a partial Envelope3 to merge. Other failures propagate with the
    * builder unchanged.
    */
   public final void mergeFromStream(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         Envelope3 partial = null;
         Envelope3 parsed;
         try {
            try {
               parsed = (Envelope3)Envelope3.PARSER.parsePartialFrom(input, registry);
            } catch (InvalidProtocolBufferException invalid) {
               partial = (Envelope3)invalid.getUnfinishedMessage();
               // Throws the underlying IOException when the parse failure wraps one, and the
               // InvalidProtocolBufferException itself otherwise; partial is captured first so the
               // catch below can still merge it.
               throw invalid.unwrapIOException();
            }
         } catch (Throwable error) {
            // keep whatever was read before the failure
            if (partial != null) {
               this.mergeFromMessage(partial);
            }
            throw error;
         }
         // Only a non-null parse result is merged.
         if (parsed != null) {
            this.mergeFromMessage(parsed);
         }
      } catch (Throwable thrown) {
         // Callers of mergeFrom therefore see the original exception type, including a checked
         // IOException.
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final EnvelopeBuilder2 clone() {
      return (EnvelopeBuilder2)super.clone();
   }

   public final Message getDefaultInstanceForType_2() {
      return Envelope3.DEFAULT_INSTANCE;
   }

   /**
    * Same dispatch as mergeFrom(Message) with the test inverted: anything that is not an Envelope3
    * goes to the generic reflective merge in the base class.
    */
   public final com.google.protobuf.AbstractMessage.Builder mergeFrom_28(Message other) {
      if (!(other instanceof Envelope3)) {
         super.mergeFrom(other);
      } else {
         this.mergeFromMessage((Envelope3)other);
      }
      return this;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = LoginProtos.loginResponseAccessorTable;
      // Sets up the shared table's field accessors for the Envelope3 and builder pair on first
      // use, then returns the table for reflective field access.
      table.ensureFieldAccessorsInitialized(Envelope3.class, (Class) EnvelopeBuilder2.class);
      return table;
   }

   /**
    * Delegates to mergeFromStream, so input that fails partway behaves exactly as it does in
    * mergeFrom(CodedInputStream, ExtensionRegistryLite).
    */
   public final com.google.protobuf.AbstractMessageLite.Builder mergeFrom_5(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return LoginProtos.loginResponseDescriptor;
   }
}
