/*
 * Immutable protobuf message with one optional string field, number 1, whose presence is bit 1 of
 * bitField. The string is held in value as either a String or the raw ByteString read off the
 * wire. getString decodes it on demand and caches the String only when the bytes are valid UTF-8.
 * Instances come from the parsing constructor, LabelBuilder.buildPartial or DEFAULT_INSTANCE.
 * writeTo, getSerializedSize, equals and hashCode all check the presence bit first and then the
 * unknown fields.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageOrBuilder;

import app.util.HashHelper;

import java.io.IOException;

public final class Label extends GeneratedMessageV3 implements MessageOrBuilder {
  public int bitField;
  public static final MessageParserFactory PARSER;
  public static final Label DEFAULT_INSTANCE;
  public Label(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   public static UnknownFieldSet getUnknownFieldsOf(Label message) {
      return message.unknownFields;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = AuthDescriptors.stringMessageTable;
      table.ensureFieldAccessorsInitialized(Label.class, (Class) LabelBuilder.class);
      return table;
   }

   /**
    * volatile so that a String cached by getString on one thread is seen in full by others; it
    * starts as the empty string.
    */
   public volatile Object value;
   public byte memoizedIsInitialized;

   public Label() {
      this.memoizedIsInitialized = -1;
      this.value = "";
   }
   @Override
   public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Label();
   }

   /**
    * Label has no required fields, so the first check caches 1 and later calls return true.
    */
   @Override
   public final boolean isInitialized() {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      // writeString accepts either form held in value, String or ByteString, so no decoding is
      // needed to serialize.
      if ((bitField & 1) != 0)
          GeneratedMessageV3.writeString(output, 1, this.value);
       this.unknownFields.writeTo(output);
   }

   @Override
   public final int getSerializedSize() {
      // -1 means the size has not been computed yet; the message does not change afterwards, so
      // the cache stays valid.
      int memoized = this.memoizedSize;
      if (memoized != -1) {
         return memoized;
      } else {
         int size = 0;
         if ((bitField & 1) != 0)
             size = 0 + GeneratedMessageV3.computeStringSize(1, this.value);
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
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Label)) {
         return super.equals(obj);
      } else {
         Label other = (Label)obj;
         // Strings are compared only when both sides have the field set, so an unset field and one
         // set to the empty string are not equal.
         boolean hasValue = (this.bitField & 1) != 0;
         if (hasValue != ((other.bitField & 1) != 0)) {
            return false;
         } else {
            // getString decodes both sides, so a String and a ByteString holding the same UTF-8
            // text compare equal.
            return hasValue && !this.getString().equals(other.getString()) ? false : this.unknownFields.equals(other.unknownFields);
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.memoizedHashCode;
      if (hash != 0) {
         return hash;
      } else {
         // Same scheme as Envelope2: a descriptor seed, field number 1 mixed in through
         // HashHelper.combine, then the hash of the decoded text.
         hash = AuthDescriptors.stringMessageDescriptor.hashCode() + 779;
         if ((this.bitField & 1) != 0) {
            hash = HashHelper.combine(hash, 37, 1, 53) + this.getString().hashCode();
         }

         hash = hash * 29 + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public final String getString() {
      Object current = this.value;
      if (current instanceof String) {
         return (String)current;
      } else {
         // Any value that is not a String is taken to be a ByteString, which is the form the
         // parser stores.
         ByteString bytes = (ByteString)current;
         String text = bytes.toStringUtf8();
         // Invalid UTF-8 is decoded with replacement characters on each call and never cached, so
         // the original bytes stay in value for serialization.
         if (bytes.isValidUtf8()) {
            this.value = text;
         }

         return text;
      }
   }

   @Override
   public final LabelBuilder toBuilder() {
      LabelBuilder builder;
      if (this == DEFAULT_INSTANCE) {
         builder = new LabelBuilder();
      } else {
         builder = new LabelBuilder();
         builder.mergeFromLabel(this);
      }
      return builder;
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      LabelBuilder builder = new LabelBuilder((GeneratedMessageV3.BuilderParent) parent);
      // A builder created with a parent starts with the empty string, just like one made with no
      // arguments.
      builder.value = "";
      return builder;
   }

public final Message getDefaultInstanceForType() {
   return DEFAULT_INSTANCE;
}

   public Label(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this();
      try {
         extensionRegistry.getClass();
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while (!done) {
               try {
                  int tag = input.readTag();
                  if (tag != 0) {
                     // Tag 10 is field 1, length-delimited (1 << 3 | 2). The bytes are stored raw
                     // and decoded only when getString is called, and a later occurrence replaces
                     // an earlier one.
                     if (tag == 10) {
                        ByteString bytes = input.readBytes();
                        this.bitField |= 1;
                        this.value = bytes;
                        continue;
                     }

                     if (this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (final InvalidProtocolBufferException e) {
                  // The partly read message is attached so LabelBuilder.mergeFromStream can keep
                  // what was parsed before the error.
                  e.setUnfinishedMessage(this);
                  throw e;
               }

               catch (final IOException e) {
                  final InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                  wrapped.setUnfinishedMessage(this);
                  throw wrapped;
               }
            }
         } finally {
            // Always built, even on failure, so an unfinished message still carries its unknown
            // fields.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   static {
      // The parser and default instance are shared by every Label and by LabelBuilder.
      MessageParserFactory parser = new MessageParserFactory(27);
      PARSER = parser;
      DEFAULT_INSTANCE = new Label();
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final com.google.protobuf.Parser<Label> getParserForType() {
      return PARSER;
   }
}
