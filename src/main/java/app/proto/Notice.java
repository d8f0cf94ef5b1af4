/*
 * Immutable message with one optional string, field 1, held in text either as a String or as the
 * raw ByteString read off the wire. Bit 1 of bitField0 records whether field 1 is present, and
 * equals, hashCode, getSerializedSize and writeTo all check it, so an unset field and a set empty
 * string differ. The stream constructor reads tags until the end of input, stores field 1 as bytes
 * and keeps every other field as unknown. NoticeBuilder copies fields in and out through
 * mergeFromMessage and buildPartial. Serialized size and hash code are memoized on first use.
 */
package app.proto;

import app.util.HashHelper;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class Notice extends GeneratedMessageV3 implements MessageOrBuilder {
   public static final MessageParserFactory PARSER = new MessageParserFactory(10);
   /**
    * Shared empty instance; builders treat it as having nothing to merge, and toBuilder skips
    * copying from it.
    */
   public static final Notice DEFAULT_INSTANCE = new Notice();
   public int bitField0;
   public byte memoizedIsInitialized;
   /**
    * Holds either a String or a ByteString; volatile, so a decoded String cached by getText is
    * visible to other threads.
    */
   public volatile Object text;

   public Notice(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   @Override
   public final NoticeBuilder toBuilder() {
      NoticeBuilder builder;
      // The default instance has nothing to copy, so a fresh builder is returned; otherwise every
      // present field and all unknown fields are merged in.
      if (this == DEFAULT_INSTANCE) {
         builder = new NoticeBuilder();
      } else {
         builder = new NoticeBuilder();
         builder.mergeFromMessage(this);
      }

      return builder;
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      NoticeBuilder builder = new NoticeBuilder((GeneratedMessageV3.BuilderParent)parent);
      // The parent-taking constructor does not set text, so it is set to empty here to match the
      // no-argument constructor.
      builder.text = "";
      return builder;
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Notice)) {
         return super.equals(obj);
      } else {
         Notice other = (Notice)obj;
         // Presence must match first: if exactly one side has field 1, the messages differ even
         // when the other side's text is empty.
         if ((this.bitField0 & 1) != 0 != ((other.bitField0 & 1) != 0)) {
            return false;
         } else {
            // Text is compared only when present; both unset, or equal text, falls through to
            // comparing unknown fields.
            return (this.bitField0 & 1) != 0 && !this.getText().equals(other.getText()) ? false : this.unknownFields.equals(other.unknownFields);
         }
      }
   }

   public final String getText() {
      Object value = this.text;
      if (value instanceof String) {
         return (String)value;
      } else {
         com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)value;
         String decoded = bytes.toStringUtf8();
         // The decoded String replaces the bytes only when they are valid UTF-8; invalid bytes
         // stay as bytes, so writeTo still emits the original bytes and each call decodes them
         // again.
         if (bytes.isValidUtf8()) {
            this.text = decoded;
         }

         return decoded;
      }
   }

   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      // -1 marks a size not yet computed; the message is immutable, so the first result stays
      // valid.
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0 & 1) != 0) {
            // Example: text "hi" costs 1 tag byte, 1 length byte and 2 data bytes, a size of 4
            // before unknown fields are added.
            size = 0 + GeneratedMessageV3.computeStringSize(1, this.text);
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   @Override
   public final int hashCode() {
      int hash = this.memoizedHashCode;
      // 0 means not yet computed; a hash that really comes out as 0 is recomputed on every call
      // but is still correct.
      if (hash != 0) {
         return hash;
      } else {
         // The seed depends on the descriptor. Field 1 is mixed in only when present, with field
         // number 1 passed to HashHelper.combine, and unknown fields come last.
         hash = MatchProtos.peerIdDescriptor.hashCode() + 779;
         if ((this.bitField0 & 1) != 0) {
            hash = HashHelper.combine(hash, 37, 1, 53) + this.getText().hashCode();
         }

         hash = hash * 29 + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = MatchProtos.peerIdAccessorTable;
      table.ensureFieldAccessorsInitialized(Notice.class, (Class) NoticeBuilder.class);
      return table;
   }

   @Override
   public final boolean isInitialized() {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
         return true;
      } else if (state == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = (byte)1;
         return true;
      }
   }

   @Override
   public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter param) {
      return new Notice();
   }

   @Override
   public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      // Only a present field is written, as tag 10 (field 1, length-delimited) followed by its
      // bytes; unknown fields follow, so they survive a round trip.
      if ((this.bitField0 & 1) != 0) {
         GeneratedMessageV3.writeString(output, 1, this.text);
      }

      this.unknownFields.writeTo(output);
   }

   public static UnknownFieldSet unknownFieldsOf(Notice message) {
      return message.unknownFields;
   }

   public Notice() {
      // -1 leaves initialization unchecked; text starts as an empty string, so getText never sees
      // null on a default message.
      this.memoizedIsInitialized = -1;
      this.text = "";
   }

   /**
    * Rethrows any Throwable unchanged; the unchecked cast lets the stream constructor pass checked
    * exceptions through without declaring them.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public Notice(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
      this();

      try {
         // Throws a NullPointerException before reading anything if registry is null.
         registry.getClass();
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;

         while(!done) {
            try {
               try {
                  int tag = input.readTag();
                  // Tag 0 means end of input, and parseUnknownField returns false for an end-group
                  // tag; both cases end the loop through done.
                  if (tag != 0) {
                     // 10 is field 1 with wire type 2 (1 << 3 | 2). The raw bytes are stored and
                     // decoded lazily by getText, and a later occurrence overwrites an earlier
                     // one.
                     if (tag == 10) {
                        com.google.protobuf.ByteString bytes = input.readBytes();
                        this.bitField0 |= 1;
                        this.text = bytes;
                        continue;
                     }

                     if (this.parseUnknownField(input, unknownFieldsBuilder, registry, tag)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (InvalidProtocolBufferException invalid) {
                  // The exception carries this partly filled message so
                  // NoticeBuilder.mergeFromStream can keep what was read.
                  invalid.setUnfinishedMessage(this);
                  throw invalid;
               } catch (IOException ioError) {
                  // Plain I/O failures are wrapped the same way, so callers always receive the
                  // partial message.
                  InvalidProtocolBufferException invalid = new InvalidProtocolBufferException(ioError);
                  invalid.setUnfinishedMessage(this);
                  throw invalid;
               }
            } catch (Throwable error) {
               // Unknown fields read so far are attached even on failure, so the unfinished
               // message holds everything up to the error.
               this.unknownFields = unknownFieldsBuilder.build();
               this.makeExtensionsImmutable();
               throw error;
            }
         }

         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public static NoticeBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final com.google.protobuf.Parser<Notice> getParserForType() {
      return PARSER;
   }
}
