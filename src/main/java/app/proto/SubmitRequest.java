/*
 * Holds a message with a nested DeviceInfo header (field 1) and three string fields title, body
 * and antispamTicket (fields 2 to 4), whose presence is kept in bitField0 bits 1, 2, 4 and 8. The
 * stream constructor reads tags one at a time and stores strings as raw ByteString values, which
 * the getters decode to String on first use. writeTo, getSerializedSize, equals and hashCode all
 * walk the same four presence bits in field order and then the unknown fields, and size and hash
 * are memoized after the first call. toBuilder and newBuilderForType hand out SubmitRequestBuilder
 * instances.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class SubmitRequest extends GeneratedMessageV3 implements MessageOrBuilder {
   /**
    * Presence bits: 1 header, 2 title, 4 body, 8 antispamTicket.
    */
   public int bitField0;
   public DeviceInfo header;
   /**
    * Each string field holds either a String or the ByteString read from the wire; volatile makes
    * the getter's cached String visible to other threads.
    */
   public volatile Object title;
   public volatile Object body;
   public volatile Object antispamTicket;
   /**
    * -1 means not yet checked, 0 known uninitialized, 1 known initialized.
    */
   public byte memoizedIsInitialized;
   public static final MessageParserFactory PARSER = new MessageParserFactory(4);
   /**
    * Shared default; toBuilder and the builder's mergeFrom compare against it by identity.
    */
   public static final SubmitRequest DEFAULT_INSTANCE = new SubmitRequest();

   public SubmitRequest(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   public SubmitRequest() {
      this.memoizedIsInitialized = -1;
      // Strings default to empty, so getters never meet null on an unset field.
      this.title = "";
      this.body = "";
      this.antispamTicket = "";
   }

   public static boolean usesFieldBuilders() {
      // Reads the library-wide flag that makes builders create nested field builders eagerly.
      return GeneratedMessageV3.alwaysUseFieldBuilders;
   }

   /**
    * Gives builders access to the protected unknownFields of another instance.
    */
   public static UnknownFieldSet unknownFieldsOf(SubmitRequest message) {
      return message.unknownFields;
   }

   @Override
   public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new SubmitRequest();
   }

   @Override
   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = MatchProtos.ticketRequestAccessorTable;
      table.ensureFieldAccessorsInitialized(SubmitRequest.class, (Class) SubmitRequestBuilder.class);
      return table;
   }

   public final boolean hasHeader() {
      return (this.bitField0 & 1) != 0;
   }

   public final DeviceInfo getHeader() {
      // An absent header reads as the DeviceInfo default, never null.
      return this.header == null?DeviceInfo.DEFAULT_INSTANCE:this.header;
   }

   public final String getTitle() {
      // Valid UTF-8 is cached back as a String so later calls skip decoding; invalid bytes keep
      // the ByteString, so each call decodes again with replacement characters while serialization
      // still writes the original bytes.
      Object ref = this.title;
      if(!(ref instanceof String)) {
         com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString)ref;
         String s = bs.toStringUtf8();
         if(bs.isValidUtf8()) {
            this.title = s;
         }

         return s;
      } else {
         return (String)ref;
      }
   }

   public final String getBody() {
      // Same lazy decode and caching as getTitle.
      Object ref = this.body;
      if(!(ref instanceof String)) {
         com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString)ref;
         String s = bs.toStringUtf8();
         if(bs.isValidUtf8()) {
            this.body = s;
         }

         return s;
      } else {
         return (String)ref;
      }
   }

   public final String getAntispamTicket() {
      Object ref = this.antispamTicket;
      if(!(ref instanceof String)) {
         com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString)ref;
         String s = bs.toStringUtf8();
         if(bs.isValidUtf8()) {
            this.antispamTicket = s;
         }

         return s;
      } else {
         return (String)ref;
      }
   }

   @Override
   public final boolean isInitialized() {
      // Only a present header whose own isInitialized is true makes this message initialized, and
      // the outcome is stored; for example, with no header set the first call stores 0 and every
      // later call returns false at once.
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
         return true;
      } else if(isInitialized == 0) {
         return false;
      } else if(!this.hasHeader()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else if(!this.getHeader().isInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      // Fields are written in field-number order and only when their presence bit is set, so a
      // title explicitly set to "" is still written while an unset title is not.
      if((this.bitField0 & 1) != 0) {
         output.writeMessage(1, this.getHeader());
      }

      if((this.bitField0 & 2) != 0) {
         // writeString accepts either stored form of the field, String or ByteString.
         writeString(output, 2, this.title);
      }

      if((this.bitField0 & 4) != 0) {
         writeString(output, 3, this.body);
      }

      if((this.bitField0 & 8) != 0) {
         writeString(output, 4, this.antispamTicket);
      }

      // Unknown fields gathered at parse time are written back after the known ones.
      this.unknownFields.writeTo(output);
   }

   @Override
   public final int getSerializedSize() {
      // memoizedSize starts at -1 in the library, which means not yet computed.
      int size = this.memoizedSize;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if((this.bitField0 & 1) != 0) {
            // Each term counts the tag, the length prefix and the payload, matching what writeTo
            // emits.
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.getHeader());
         }

         if((this.bitField0 & 2) != 0) {
            size += computeStringSize(2, this.title);
         }

         if((this.bitField0 & 4) != 0) {
            size += computeStringSize(3, this.body);
         }

         if((this.bitField0 & 8) != 0) {
            size += computeStringSize(4, this.antispamTicket);
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public final boolean equals(Object obj) {
      if(obj == this) {
         return true;
      } else if(!(obj instanceof SubmitRequest)) {
         // Other message types go to the library's descriptor-based comparison.
         return super.equals(obj);
      } else {
         SubmitRequest other = (SubmitRequest)obj;
         // Presence must agree before values are compared: a title set to "" and an unset title
         // differ, even though both read as "".
         if(this.hasHeader() != other.hasHeader()) {
            return false;
         } else if(this.hasHeader() && !this.getHeader().equals(other.getHeader())) {
            return false;
         } else if((this.bitField0 & 2) != 0 == (((other.bitField0 & 2) != 0))) {
            if((this.bitField0 & 2) != 0 && !this.getTitle().equals(other.getTitle())) {
               return false;
            } else if((this.bitField0 & 4) != 0 == (((other.bitField0 & 4) != 0))) {
               if((this.bitField0 & 4) != 0 && !this.getBody().equals(other.getBody())) {
                  return false;
               } else if((this.bitField0 & 8) != 0 == (((other.bitField0 & 8) != 0))) {
                  if((this.bitField0 & 8) != 0 && !this.getAntispamTicket().equals(other.getAntispamTicket())) {
                     return false;
                  } else {
                     // When all four fields match, the unknown fields decide the result.
                     return this.unknownFields.equals(other.unknownFields);
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      // 0 means not computed, so a hash that works out to exactly 0 is recomputed on every call.
      if(this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         // Seeded from the descriptor's hash; each present field mixes in its number after a
         // multiply by 37 and then its value after a multiply by 53, so one value in different
         // fields gives different hashes.
         int hash = 779 + MatchProtos.ticketRequestDescriptor.hashCode();
         if(this.hasHeader()) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getHeader().hashCode();
         }

         if((this.bitField0 & 2) != 0) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getTitle().hashCode();
         }

         if((this.bitField0 & 4) != 0) {
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getBody().hashCode();
         }

         if((this.bitField0 & 8) != 0) {
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getAntispamTicket().hashCode();
         }

         // Unknown fields are mixed in last.
         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final SubmitRequestBuilder toBuilder() {
      // The default has nothing to copy, so it gets a fresh builder without a merge.
      if(this == DEFAULT_INSTANCE) {
         return new SubmitRequestBuilder();
      }

      SubmitRequestBuilder builder = new SubmitRequestBuilder();
      builder.mergeFrom(this);
      return builder;
   }

   @Override
   public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      // The parent-taking constructor leaves the three strings null and skips
      // maybeForceBuilderInitialization, so both are done here before the builder is returned.
      SubmitRequestBuilder builder = new SubmitRequestBuilder((GeneratedMessageV3.BuilderParent)parent);
      builder.title = "";
      builder.body = "";
      builder.antispamTicket = "";
      builder.maybeForceBuilderInitialization();
      return builder;
   }

   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public SubmitRequest(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this();
      try {
         // A null registry is refused up front with NullPointerException.
         if(extensionRegistry == null) {
            throw new NullPointerException();
         }

         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while(!done) {
               // Keeps the catch of InvalidProtocolBufferException below valid for the compiler.
               if(false) {
                  throw (InvalidProtocolBufferException) null;
               }

               // Tags pack field number and wire type as (number << 3) | type, and wire type 2 is
               // length-delimited, so field 1 gives 10, field 2 gives 18, field 3 gives 26 and
               // field 4 gives 34; tag 0 marks the end of input.
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10: {
                  DeviceInfoMessageBuilder subBuilder = null;
                  // A header seen a second time is merged into the earlier one instead of
                  // replacing it.
                  if((this.bitField0 & 1) != 0) {
                     subBuilder = this.header.toBuilder();
                  }

                  this.header = (DeviceInfo)input.readMessage(DeviceInfo.PARSER, extensionRegistry);
                  if(subBuilder != null) {
                     subBuilder.mergeMessage(this.header);
                     this.header = subBuilder.buildPartial();
                  }

                  this.bitField0 |= 1;
                  break;
               }
               case 18: {
                  // Raw bytes are stored; decoding to String waits for the getter.
                  com.google.protobuf.ByteString bytes = input.readBytes();
                  this.bitField0 |= 2;
                  this.title = bytes;
                  break;
               }
               case 26: {
                  com.google.protobuf.ByteString bytes = input.readBytes();
                  this.bitField0 |= 4;
                  this.body = bytes;
                  break;
               }
               case 34: {
                  com.google.protobuf.ByteString bytes = input.readBytes();
                  this.bitField0 |= 8;
                  this.antispamTicket = bytes;
                  break;
               }
               default:
                  // Unrecognised tags go into the unknown-field set; parseUnknownField returns
                  // false on an end-group tag, which also stops the loop.
                  if(!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
                  break;
               }
            }
         } catch(InvalidProtocolBufferException e) {
            // The partly filled message travels on the exception, so a builder's mergeFromStream
            // can still merge what was read.
            e.setUnfinishedMessage(this);
            throw e;
         } catch(IOException e) {
            // Plain I/O failures are wrapped the same way, so every failure carries the partial
            // message.
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
            wrapped.setUnfinishedMessage(this);
            throw wrapped;
         } finally {
            // Runs on success and failure alike, so the partial message also keeps the unknown
            // fields gathered so far.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }
      } catch(Throwable undeclared) {
         // Lets the checked InvalidProtocolBufferException leave a constructor that declares no
         // exceptions.
         throw rethrow(undeclared);
      }
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final com.google.protobuf.Parser<SubmitRequest> getParserForType() {
      return PARSER;
   }
}
