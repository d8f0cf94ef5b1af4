/*
 * Holds an immutable protobuf message with an optional string in field 1, an optional GeoFix in
 * field 2 and a repeated list of Notice messages in field 3, with presence of the two singular
 * fields kept in bits 1 and 2 of bitField. The stream constructor fills the fields from wire data,
 * and writeTo and getSerializedSize encode them back in field order followed by unknown fields.
 * equals and hashCode look at the same fields and presence bits. Instances are filled only by the
 * stream constructor or by RecordBuilder, reached through newBuilder or toBuilder, whose
 * buildPartial copies its fields into a new Record. Size, hash code and the initialized flag are
 * cached after their first computation.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageOrBuilder;

import app.util.HashHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Record extends GeneratedMessageV3 implements MessageOrBuilder {
   /**
    * Parser returned by getParserForType; RecordBuilder.mergeFromInput parses through it.
    */
   public static final MessageParserFactory PARSER = new MessageParserFactory(13);
   /**
    * Shared empty message; toBuilder and RecordBuilder.mergeFromMessage compare against it by
    * identity to skip copying.
    */
   public static final Record DEFAULT_INSTANCE = new Record();
   /**
    * Bit 1 marks name as set and bit 2 marks info as set; the list has no presence bit and is
    * judged by its size.
    */
   public int bitField;
   /**
    * Holds either a String or, right after parsing, the raw ByteString; getName converts it on
    * read.
    */
   public volatile Object name = "";
   /**
    * Null means unset; getInfo then returns GeoFix.DEFAULT_INSTANCE.
    */
   public GeoFix info;
   /**
    * Not changed after construction: the parser wraps its own ArrayList in an unmodifiable view,
    * and buildPartial hands over a frozen list or one from a field builder.
    */
   public List items = Collections.emptyList();
   /**
    * -1 means not yet checked and 1 means initialized; isInitialized fills it on the first call.
    */
   public byte memoizedIsInitialized = -1;

   public Record() {
   }

   public static boolean useFieldBuilders() {
      return GeneratedMessageV3.alwaysUseFieldBuilders;
   }

   public static boolean shouldUseFieldBuilders() {
      return GeneratedMessageV3.alwaysUseFieldBuilders;
   }

   /**
    * Static access to the inherited unknownFields, so RecordBuilder.mergeFromMessage can merge
    * them.
    */
   public static UnknownFieldSet unknownFieldsOf(Record record) {
      return record.unknownFields;
   }

   public Record(GeneratedMessageV3.Builder builder) {
      super(builder);
   }

   /**
    * Creates a builder tied to a parent builder, resets name and items to empty, then lets
    * maybeForceBuilderInitialization move fields into field builders when those are forced on.
    */
   public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      RecordBuilder builder = new RecordBuilder((GeneratedMessageV3.BuilderParent)parent);
      builder.name = "";
      builder.items = Collections.emptyList();
      builder.maybeForceBuilderInitialization();
      return builder;
   }

   /**
    * Two Records are equal only when they agree on which of name and info are set, the set values
    * match, the item lists are equal element by element and the unknown fields match; an unset
    * name therefore differs from a name set to an empty string.
    */
   public final boolean equals(Object other) {
      boolean otherHasInfo = true;
      if(other == this) {
         return true;
      } else if(!(other instanceof Record)) {
         // Any other message type falls back to the inherited comparison.
         return super.equals(other);
      } else {
         Record that = (Record)other;
         boolean hasField;
         if((this.bitField & 1) != 0) {
            hasField = true;
         } else {
            hasField = false;
         }

         boolean otherHasName;
         if((that.bitField & 1) != 0) {
            otherHasName = true;
         } else {
            otherHasName = false;
         }

         if(hasField != otherHasName) {
            return false;
         } else if(hasField && !this.getName().equals(that.getName())) {
            return false;
         } else {
            if((this.bitField & 2) != 0) {
               hasField = true;
            } else {
               hasField = false;
            }

            if((that.bitField & 2) == 0) {
               otherHasInfo = false;
            }

            if(hasField != otherHasInfo) {
               return false;
            } else if(hasField && !this.getInfo().equals(that.getInfo())) {
               return false;
            } else if(!this.items.equals(that.items)) {
               return false;
            } else {
               return this.unknownFields.equals(that.unknownFields);
            }
         }
      }
   }

   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Cached in memoizedSize, where -1 means not computed; the fields do not change after
    * construction, so the cached value stays correct.
    */
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
         return size;
      } else {
         boolean hasName;
         if((this.bitField & 1) != 0) {
            hasName = true;
         } else {
            hasName = false;
         }

         if(hasName) {
            // For a name of "ab" this is one tag byte, one length byte and two content bytes, so
            // 4.
            size = GeneratedMessageV3.computeStringSize(1, this.name);
         } else {
            size = 0;
         }

         if((this.bitField & 2) != 0) {
            size += CodedOutputStream.computeMessageSize(2, this.getInfo());
         }

         // Each item adds its own tag, length prefix and encoded size.
         for(int index = 0; index < this.items.size(); ++index) {
            size += CodedOutputStream.computeMessageSize(3, (Message)this.items.get(index));
         }

         // Unknown fields kept from parsing are counted, so the size matches what writeTo emits.
         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * Cached in memoizedHashCode with 0 meaning not computed, so a hash that works out to 0 is
    * recomputed on each call. Each present field first mixes its field number (1, 2 or 3) into the
    * running value through HashHelper.combine, then adds its value's hash; absent fields and an
    * empty list leave the value unchanged.
    */
   public final int hashCode() {
      int hash = this.memoizedHashCode;
      if(hash != 0) {
         return hash;
      } else {
         int partial = 779 + MatchProtos.devicePeerDescriptor.hashCode();
         hash = partial;
         if((this.bitField & 1) != 0) {
            hash = partial = HashHelper.combine(partial, 37, 1, 53);
            hash = partial + this.getName().hashCode();
         }

         partial = hash;
         if((this.bitField & 2) != 0) {
            partial = HashHelper.combine(hash, 37, 2, 53);
            partial += this.getInfo().hashCode();
         }

         hash = partial;
         if(this.items.size() > 0) {
            hash = HashHelper.combine(partial, 37, 3, 53);
            hash += this.items.hashCode();
         }

         hash = hash * 29 + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public final String getName() {
      Object value = this.name;
      if(value instanceof String) {
         return (String)value;
      } else {
         ByteString bytes = (ByteString)value;
         String text = bytes.toStringUtf8();
         // The decoded String replaces the stored bytes only when bytes.isValidUtf8() holds. Otherwise it is
         // decoded again on each call.
         if(bytes.isValidUtf8()) {
            this.name = text;
         }

         return text;
      }
   }

   /**
    * Never returns null: an unset info reads as the default instance, so callers must test bit 2
    * rather than the returned value to learn whether info is present.
    */
   public final GeoFix getInfo() {
      GeoFix current = this.info;
      return current == null?GeoFix.DEFAULT_INSTANCE:current;
   }

   /**
    * Binds the shared MatchProtos accessor table to Record and RecordBuilder before reflective
    * field access uses it.
    */
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = MatchProtos.devicePeerAccessorTable;
      table.ensureFieldAccessorsInitialized(Record.class, (Class) RecordBuilder.class);
      return table;
   }

   /**
    * Nothing in this class stores 0, so the first call stores 1 and every call returns true.
    */
   public final boolean isInitialized() {
      byte state = this.memoizedIsInitialized;
      if(state == 1) {
         return true;
      } else if(state == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Returns a fresh builder through toBuilder on the default instance, which skips merging.
    */
   public final GeneratedMessageV3.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Record();
   }

   /**
    * For the default instance a merge would copy nothing, so it is skipped; otherwise the new
    * builder receives this message's set fields, items and unknown fields through
    * mergeFromMessage.
    */
   public final RecordBuilder toBuilder() {
      RecordBuilder builder;
      if(this == DEFAULT_INSTANCE) {
         builder = new RecordBuilder();
      } else {
         builder = new RecordBuilder();
         builder.mergeFromMessage(this);
      }

      return builder;
   }

   /**
    * Writes only the set singular fields, then each item, then unknown fields, in ascending field
    * order; the byte count equals getSerializedSize.
    */
   public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      if((this.bitField & 1) != 0) {
         // writeString accepts name as either a String or a ByteString.
         GeneratedMessageV3.writeString(output, 1, this.name);
      }

      if((this.bitField & 2) != 0) {
         output.writeMessage(2, this.getInfo());
      }

      for(int index = 0; index < this.items.size(); ++index) {
         output.writeMessage(3, (Message)this.items.get(index));
      }

      this.unknownFields.writeTo(output);
   }

   /**
    * Protobuf tags are the field number shifted left three bits plus wire type 2 for
    * length-delimited data, so 10, 18 and 26 are fields 1, 2 and 3. A repeated field 1 keeps the
    * last value, a repeated field 2 is merged into the earlier one, and each field 3 appends an
    * item. A tag of 0 ends the input; any other tag goes to parseUnknownField, and a false result
    * from it also ends the loop.
    */
   public Record(CodedInputStream input, ExtensionRegistryLite registry) {
      this();
      try {
         // Null check on the registry.
         registry.getClass();
         UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
         int done = 0;
         // Bit 4 records that items has been replaced by a private ArrayList, so the shared empty
         // list is swapped out only once.
         int mutableBits = 0;
         while(done == 0) {
            try {
               try {
                  if(false) {
                     throw (InvalidProtocolBufferException)null;
                  }
                  int tag = input.readTag();
                  if(tag != 0) {
                     if(tag == 10) {
                        ByteString bytes = input.readBytes();
                        this.bitField = 1 | this.bitField;
                        // Bytes are kept undecoded; getName turns them into a String when read.
                        this.name = bytes;
                        continue;
                     }

                     if(tag == 18) {
                        MetricsMessageBuilder infoMerger;
                        if((this.bitField & 2) != 0) {
                           // When field 2 appeared earlier, a builder of the earlier value is kept
                           // so the new value is merged into it instead of replacing it.
                           infoMerger = this.info.toBuilder();
                        } else {
                           infoMerger = null;
                        }

                        GeoFix parsed = this.info = (GeoFix)input.readMessage(GeoFix.PARSER, registry);
                        if(infoMerger != null) {
                           infoMerger.mergeMessage(parsed);
                           this.info = infoMerger.buildPartial();
                        }

                        this.bitField |= 2;
                        continue;
                     }

                     if(tag == 26) {
                        if((mutableBits & 4) == 0) {
                           this.items = new ArrayList();
                           mutableBits = 4;
                        }

                        this.items.add((Notice)input.readMessage(Notice.PARSER, registry));
                        continue;
                     }

                     if(this.parseUnknownField(input, unknown, registry, tag)) {
                        continue;
                     }
                  }

                  done = 1;
               } catch (InvalidProtocolBufferException e) {
                  // The partly filled message travels on the exception, so callers such as
                  // RecordBuilder.mergeFromInput can keep what was read.
                  e.setUnfinishedMessage(this);
                  throw e;
               } catch (IOException e) {
                  // Other I/O failures are wrapped so callers see one exception type carrying the
                  // unfinished message.
                  InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                  wrapped.setUnfinishedMessage(this);
                  throw wrapped;
               }
            } catch (Throwable e) {
               // Items and unknown fields are frozen even on failure, because the unfinished
               // message attached above is this same object and callers may read it.
               if((mutableBits & 4) != 0) {
                  this.items = Collections.unmodifiableList(this.items);
               }

               this.unknownFields = unknown.build();
               this.makeExtensionsImmutable();
               throw e;
            }
         }

         if((mutableBits & 4) != 0) {
            this.items = Collections.unmodifiableList(this.items);
         }

         this.unknownFields = unknown.build();
         this.makeExtensionsImmutable();
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   public static RecordBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public final com.google.protobuf.Parser<Record> getParserForType() {
      return PARSER;
   }
}
