/*
 * Immutable message with four optional fields: a nested DeviceInfo in info (field 1), a string
 * token (field 2) and two unsigned 32-bit values, index (field 3) and count (field 4). Bits 1, 2,
 * 4 and 8 of bitField0 record whether fields 1 to 4 are present, and equals, hashCode,
 * getSerializedSize and writeTo all check them. isInitialized reports false unless info is present
 * and itself initialized. The stream constructor fills fields by tag, merges repeated occurrences
 * of field 1 and keeps unrecognised fields as unknown. toBuilder and newBuilderForType hand out
 * BaseResponseBuilder instances.
 */
package app.proto;

import app.util.HashHelper;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class Session extends GeneratedMessageV3 implements MessageOrBuilder {
   public static final MessageParserFactory PARSER = new MessageParserFactory(28);
   public static final Session DEFAULT_INSTANCE = new Session();
   public int bitField0;
   public int count;
   public int index;
   /**
    * Null until field 1 is read; getInfo substitutes DeviceInfo's default, so callers never see
    * null.
    */
   public DeviceInfo info;
   public byte memoizedIsInitialized;
   /**
    * Holds a String or the raw ByteString from parsing; volatile, so a String cached by getToken
    * is visible to other threads.
    */
   public volatile Object token;

   public Session(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      BaseResponseBuilder builder = new BaseResponseBuilder((GeneratedMessageV3.BuilderParent)parent);
      // The parent-taking builder constructor leaves errMsg unset, so it is set to empty before
      // any nested builders are forced.
      builder.errMsg = "";
      builder.maybeForceBuilderInitialization();
      return builder;
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final BaseResponseBuilder toBuilder() {
      BaseResponseBuilder builder;
      // The default instance has nothing to copy; any other instance is merged into a fresh
      // builder.
      if (this == DEFAULT_INSTANCE) {
         builder = new BaseResponseBuilder();
      } else {
         builder = new BaseResponseBuilder();
         builder.mergeFromMessage(this);
      }

      return builder;
   }

   /**
    * Exposes the library-wide alwaysUseFieldBuilders flag as a static query.
    */
   public static boolean shouldAlwaysUseFieldBuilders() {
      return GeneratedMessageV3.alwaysUseFieldBuilders;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Session)) {
         return super.equals(obj);
      } else {
         Session other = (Session)obj;
         // Each field is compared for presence first and for value only when present, in order
         // from field 1 to field 4; the first difference returns false, and the unknown fields
         // decide the rest.
         if (this.hasInfo() != other.hasInfo()) {
            return false;
         } else if (this.hasInfo() && !this.getInfo().equals(other.getInfo())) {
            return false;
         } else if ((this.bitField0 & 2) != 0 != ((other.bitField0 & 2) != 0)) {
            return false;
         } else if ((this.bitField0 & 2) != 0 && !this.getToken().equals(other.getToken())) {
            return false;
         } else if ((this.bitField0 & 4) != 0 != ((other.bitField0 & 4) != 0)) {
            return false;
         } else if ((this.bitField0 & 4) != 0 && this.index != other.index) {
            return false;
         } else if ((this.bitField0 & 8) != 0 != ((other.bitField0 & 8) != 0)) {
            return false;
         } else {
            // Example: both with bit 8 set and counts 5 and 6 gives false; if both have bit 8
            // clear, count is not compared at all.
            return (this.bitField0 & 8) != 0 && this.count != other.count ? false : this.unknownFields.equals(other.unknownFields);
         }
      }
   }

   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0 & 1) != 0) {
            // A nested message's size counts the tag, the length prefix and the DeviceInfo's own
            // serialized size.
            size = 0 + com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.getInfo());
         }

         if ((this.bitField0 & 2) != 0) {
            size += GeneratedMessageV3.computeStringSize(2, this.token);
         }

         if ((this.bitField0 & 4) != 0) {
            // uint32 values are varints: index 300 takes 1 tag byte plus 2 value bytes, 3 in all,
            // while index 5 takes 2.
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(3, this.index);
         }

         if ((this.bitField0 & 8) != 0) {
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(4, this.count);
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   public final String getToken() {
      Object value = this.token;
      if (value instanceof String) {
         return (String)value;
      } else {
         com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString)value;
         String decoded = bytes.toStringUtf8();
         // The decoded token is cached only for valid UTF-8, so invalid bytes are written back
         // unchanged by writeTo and decoded again on each call.
         if (bytes.isValidUtf8()) {
            this.token = decoded;
         }

         return decoded;
      }
   }

   @Override
   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   @Override
   public final int hashCode() {
      int hash = this.memoizedHashCode;
      if (hash != 0) {
         return hash;
      } else {
         // The seed comes from the descriptor. Each present field is then mixed in, in field
         // order, with its field number 1 to 4 passed to HashHelper.combine, and unknown fields
         // come last.
         hash = LoginProtos.loginRequestDescriptor.hashCode() + 779;
         if (this.hasInfo()) {
            hash = HashHelper.combine(hash, 37, 1, 53) + this.getInfo().hashCode();
         }

         if ((this.bitField0 & 2) != 0) {
            hash = HashHelper.combine(hash, 37, 2, 53) + this.getToken().hashCode();
         }

         if ((this.bitField0 & 4) != 0) {
            // index and count are added as their raw int values.
            hash = HashHelper.combine(hash, 37, 3, 53) + this.index;
         }

         if ((this.bitField0 & 8) != 0) {
            hash = HashHelper.combine(hash, 37, 4, 53) + this.count;
         }

         hash = hash * 29 + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public final boolean hasInfo() {
      return (this.bitField0 & 1) != 0;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = LoginProtos.loginRequestAccessorTable;
      table.ensureFieldAccessorsInitialized(Session.class, (Class) BaseResponseBuilder.class);
      return table;
   }

   @Override
   public final boolean isInitialized() {
      byte state = this.memoizedIsInitialized;
      if (state == 1) {
         return true;
      } else if (state == 0) {
         return false;
      } else if (!this.hasInfo()) {
         this.memoizedIsInitialized = (byte)0;
         return false;
      } else if (!this.getInfo().isInitialized()) {
         this.memoizedIsInitialized = (byte)0;
         return false;
      } else {
         this.memoizedIsInitialized = (byte)1;
         return true;
      }
   }

   @Override
   public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter param) {
      return new Session();
   }

   @Override
   public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      if ((this.bitField0 & 1) != 0) {
         // Fields are written in field-number order, each only when its presence bit is set,
         // followed by unknown fields.
         output.writeMessage(1, this.getInfo());
      }

      if ((this.bitField0 & 2) != 0) {
         GeneratedMessageV3.writeString(output, 2, this.token);
      }

      if ((this.bitField0 & 4) != 0) {
         // The int's bits are written as an unsigned varint, so a negative int, read as an
         // unsigned value above 2^31 - 1, takes 5 bytes.
         output.writeUInt32(3, this.index);
      }

      if ((this.bitField0 & 8) != 0) {
         output.writeUInt32(4, this.count);
      }

      this.unknownFields.writeTo(output);
   }

   public final DeviceInfo getInfo() {
      DeviceInfo value = this.info;
      if (value == null) {
         value = DeviceInfo.DEFAULT_INSTANCE;
      }

      return value;
   }

   public static UnknownFieldSet unknownFieldsOf(Session message) {
      return message.unknownFields;
   }

   public Session() {
      // -1 leaves initialization uncomputed; token starts as an empty string.
      this.memoizedIsInitialized = -1;
      this.token = "";
   }

   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public Session(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite registry) {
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
                  if (tag != 0) {
                     switch(tag) {
                     // 10 is field 1 with wire type 2 (1 << 3 | 2).
                     case 10:
                        DeviceInfoMessageBuilder infoBuilder;
                        // A second occurrence of field 1 is merged into the first: the earlier
                        // value becomes a builder and the newly read DeviceInfo is merged over it.
                        if ((this.bitField0 & 1) != 0) {
                           infoBuilder = this.info.toBuilder();
                        } else {
                           infoBuilder = null;
                        }

                        DeviceInfo parsedInfo = (DeviceInfo)input.readMessage(DeviceInfo.PARSER, registry);
                        this.info = parsedInfo;
                        if (infoBuilder != null) {
                           infoBuilder.mergeMessage(parsedInfo);
                           this.info = infoBuilder.buildPartial();
                        }

                        this.bitField0 |= 1;
                        continue;
                     // 18 is field 2 with wire type 2; the raw bytes are kept for getToken to
                     // decode lazily.
                     case 18:
                        com.google.protobuf.ByteString bytes = input.readBytes();
                        this.bitField0 |= 2;
                        this.token = bytes;
                        continue;
                     // 24 and 32 are fields 3 and 4 with varint wire type 0; a later occurrence
                     // overwrites an earlier one.
                     case 24:
                        this.bitField0 |= 4;
                        this.index = input.readUInt32();
                        continue;
                     case 32:
                        this.bitField0 |= 8;
                        this.count = input.readUInt32();
                        continue;
                     default:
                        // Any other tag is kept in the unknown-field set; a false return, for an
                        // end-group tag, ends parsing.
                        if (this.parseUnknownField(input, unknownFieldsBuilder, registry, tag)) {
                           continue;
                        }
                     }
                  }

                  // Also reached on tag 0, the end of input.
                  done = true;
               } catch (InvalidProtocolBufferException invalid) {
                  // The partly filled message travels with the exception so a builder can merge
                  // what was read.
                  invalid.setUnfinishedMessage(this);
                  throw invalid;
               } catch (IOException ioError) {
                  InvalidProtocolBufferException invalid = new InvalidProtocolBufferException(ioError);
                  invalid.setUnfinishedMessage(this);
                  throw invalid;
               }
            } catch (Throwable error) {
               // Unknown fields collected so far are attached before the error propagates.
               this.unknownFields = unknownFieldsBuilder.build();
               this.makeExtensionsImmutable();
               throw error;
            }
         }

         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      } catch (Throwable thrown) {
         // Rethrown unchanged through the unchecked cast in rethrowUnchecked.
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final com.google.protobuf.Parser<Session> getParserForType() {
      return PARSER;
   }
}
