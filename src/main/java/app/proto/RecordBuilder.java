/*
 * Accumulates values for a Record and produces it through build or buildPartial, mirroring
 * Record's name, info and items and its bits 1 and 2, plus a bit 4 that marks items as a private
 * mutable copy. info and items can each live either in a plain field or in a protobuf field
 * builder (infoBuilder, itemsBuilder); once a field builder exists the plain field is set to null
 * and later changes go through the field builder. Data enters through setName, setInfo and
 * addMessage, through mergeFromMessage from another Record, or through mergeFromInput, which
 * parses a Record and merges it.
 */
package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageOrBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
   /**
    * Bits 1 and 2 mark name and info as set, as in Record; bit 4 means items is this builder's own
    * ArrayList and may be changed in place.
    */
   public int bitField;
   public Object name = "";
   public GeoFix info;
   /**
    * When non-null it holds the info value and info is null.
    */
   public SingleFieldBuilderV3 infoBuilder;
   public List items = Collections.emptyList();
   /**
    * When non-null it holds the item list and items is null.
    */
   public RepeatedFieldBuilderV3 itemsBuilder;

   /**
    * A builder with no parent; it creates field builders at once if Record.useFieldBuilders is on.
    */
   public RecordBuilder() {
      super(null);
      this.maybeForceBuilderInitialization();
   }

   public RecordBuilder(Object parent) {
      super(BuilderParents.of(parent));
   }

   /**
    * Moves info and items into field builders only when the global alwaysUseFieldBuilders flag is
    * on. The info field builder starts from the current info or the default instance, after which
    * info is cleared so the two never both hold the value.
    */
   public final void maybeForceBuilderInitialization() {
      if(Record.useFieldBuilders()) {
         SingleFieldBuilderV3 fieldBuilder;
         GeoFix initial;
         if((fieldBuilder = this.infoBuilder) == null) {
            if(fieldBuilder == null) {
               if((initial = this.info) == null) {
                  initial = GeoFix.DEFAULT_INSTANCE;
               }
            } else {
               initial = (GeoFix)fieldBuilder.getMessage();
            }

            this.infoBuilder = new SingleFieldBuilderV3(initial, this.getParentForChildren(), this.isClean());
            this.info = null;
         }

         this.getItemsFieldBuilder();
      }

   }

   public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      super.addRepeatedField(field, value);
      return this;
   }

   /**
    * Same as buildPartial, but throws UninitializedMessageException when the result reports itself
    * uninitialized.
    */
   public final Record build() {
      Record result = this.buildPartial();
      if(result.isInitialized()) {
         return result;
      } else {
         throw new com.google.protobuf.UninitializedMessageException(result);
      }
   }

   /**
    * name is copied whatever bit 1 says, but only bits 1 and 2 reach the result, so bit 4 stays
    * builder-only. A privately owned item list is wrapped unmodifiable and bit 4 cleared, so
    * builder and message share one frozen list and the next addMessage copies it through
    * ensureItemsMutable instead of changing the built Record.
    */
   public final Record buildPartial() {
      Record result = new Record(this);
      result.memoizedIsInitialized = -1;
      int fromBits = this.bitField;
      int toBits;
      if((fromBits & 1) != 0) {
         toBits = 1;
      } else {
         toBits = 0;
      }

      result.name = this.name;
      if((fromBits & 2) != 0) {
         SingleFieldBuilderV3 fieldBuilder = this.infoBuilder;
         // A field builder, when present, holds the current value, so it is built here rather than
         // read from info.
         result.info = fieldBuilder == null ? this.info : (GeoFix)fieldBuilder.build();
         toBits |= 2;
      }

      List list;
      if(this.itemsBuilder == null) {
         if((this.bitField & 4) != 0) {
            this.items = Collections.unmodifiableList(this.items);
            // -5 is ~4, so this clears bit 4 alone.
            this.bitField &= -5;
         }

         list = this.items;
      } else {
         list = this.itemsBuilder.build();
      }

      result.items = list;
      result.bitField = toBits;
      this.onBuilt();
      return result;
   }

   public final RecordBuilder clone() {
      return (RecordBuilder)super.clone();
   }

   /**
    * Copy on write: with bit 4 clear the list may be the shared empty list or one shared with a
    * built or merged message, so it is copied before any in-place change. Example: after
    * buildPartial the list is frozen with bit 4 clear; the next add copies it and sets bit 4.
    */
   public final void ensureItemsMutable() {
      if((this.bitField & 4) == 0) {
         this.items = new ArrayList(this.items);
         this.bitField |= 4;
      }
   }

   /**
    * On the first call it wraps the current list in itemsBuilder, passing whether the list is
    * already owned (bit 4), then nulls items so later code goes through the builder.
    */
   public final RepeatedFieldBuilderV3 getItemsFieldBuilder() {
      if(this.itemsBuilder == null) {
         List current = this.items;
         boolean mutable;
         if((this.bitField & 4) != 0) {
            mutable = true;
         } else {
            mutable = false;
         }

         this.itemsBuilder = new RepeatedFieldBuilderV3(current, mutable, this.getParentForChildren(), this.isClean());
         this.items = null;
      }

      return this.itemsBuilder;
   }

   /**
    * Parses a Record and merges its set fields into this builder. If parsing fails, the partly
    * read message carried by the exception is merged first, then the underlying IOException, or
    * the parse exception itself, is thrown on through rethrow.
    */
   public final void mergeFromInput(CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         Record unfinished = null;
         Record parsed;
         try {
            try {
               if(false) {
                  throw (InvalidProtocolBufferException)null;
               }
               parsed = (Record)Record.PARSER.parsePartialFrom(input, registry);
            } catch (InvalidProtocolBufferException e) {
               unfinished = (Record)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            }
         } catch (Throwable e) {
            // Keep whatever was parsed before the failure.
            if(unfinished != null) {
               this.mergeFromMessage(unfinished);
            }
            throw e;
         }
         this.mergeFromMessage(parsed);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public final Message getDefaultInstanceForType_2() {
      return Record.DEFAULT_INSTANCE;
   }

   public final Descriptors.Descriptor getDescriptorForType() {
      return MatchProtos.devicePeerDescriptor;
   }

   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = MatchProtos.devicePeerAccessorTable;
      table.ensureFieldAccessorsInitialized(Record.class, (Class) RecordBuilder.class);
      return table;
   }

   /**
    * Record takes the typed merge path; any other message type goes through the inherited
    * reflective merge.
    */
   public final AbstractMessage.Builder mergeFrom_28(Message message) {
      if(message instanceof Record) {
         this.mergeFromMessage((Record)message);
      } else {
         super.mergeFrom(message);
      }

      return this;
   }

   public final AbstractMessage.Builder mergeUnknownFields_2(UnknownFieldSet unknownFields) {
      return (RecordBuilder)super.mergeUnknownFields(unknownFields);
   }

   public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor field, Object value) {
      super.setField(field, value);
      return this;
   }

   public final GeneratedMessageV3.Builder setUnknownFields_2(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

   public final Message getDefaultInstanceForType() {
      return Record.DEFAULT_INSTANCE;
   }

   /**
    * Both stream overloads delegate to mergeFromInput.
    */
   public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromInput(input, registry);
      return this;
   }

   public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

   public final AbstractMessageLite.Builder mergeFrom_5(CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromInput(input, registry);
      return this;
   }

   public final GeneratedMessageV3.Builder mergeFrom(Message message) {
      if(message instanceof Record) {
         this.mergeFromMessage((Record)message);
      } else {
         super.mergeFrom(message);
      }

      return this;
   }

   /**
    * A set name overwrites, a set info is merged into a set non-default info or else replaces it,
    * and items are appended; fields unset in other leave this builder's values alone, and the
    * default instance changes nothing.
    */
   public final void mergeFromMessage(Record other) {
      if(other == Record.DEFAULT_INSTANCE) {
         return;
      }

      if((other.bitField & 1) != 0) {
         this.bitField |= 1;
         this.name = other.name;
         this.onChanged();
      }

      if((other.bitField & 2) != 0) {
         GeoFix merged = other.getInfo();
         SingleFieldBuilderV3 fieldBuilder = this.infoBuilder;
         if(fieldBuilder == null) {
            if((this.bitField & 2) != 0) {
               GeoFix current = this.info;
               if(current != null) {
                  GeoFix defaultInfo = GeoFix.DEFAULT_INSTANCE;
                  // Merging into the default instance would give the incoming value unchanged, so
                  // only a distinct current value is merged.
                  if(current != defaultInfo) {
                     // Starts from an empty builder and merges the current value, then the
                     // incoming one, so fields set in the incoming value win.
                     MetricsMessageBuilder infoMerger = defaultInfo.toBuilder();
                     infoMerger.mergeMessage(current);
                     infoMerger.mergeMessage(merged);
                     merged = infoMerger.buildPartial();
                  }
               }
            }

            this.info = merged;
            this.onChanged();
         } else {
            fieldBuilder.mergeFrom(merged);
         }

         this.bitField |= 2;
      }

      if(this.itemsBuilder == null) {
         if(!other.items.isEmpty()) {
            // An empty local list is replaced by other's list without copying, and bit 4 is
            // cleared so the next change copies it; otherwise the list is made private and
            // extended.
            if(this.items.isEmpty()) {
               this.items = other.items;
               this.bitField &= -5;
            } else {
               this.ensureItemsMutable();
               this.items.addAll(other.items);
            }

            this.onChanged();
         }
      } else if(!other.items.isEmpty()) {
         // An empty field builder is dropped and other's list adopted directly; a new field
         // builder is built around it only when field builders are forced on.
         if(this.itemsBuilder.isEmpty()) {
            RepeatedFieldBuilderV3 dropped = this.itemsBuilder;
            dropped.dispose();
            this.itemsBuilder = null;
            this.items = other.items;
            this.bitField &= -5;
            RepeatedFieldBuilderV3 replacement = null;
            if(Record.shouldUseFieldBuilders()) {
               replacement = this.getItemsFieldBuilder();
            }

            this.itemsBuilder = replacement;
         } else {
            this.itemsBuilder.addAllMessages(other.items);
         }
      }

      // Unknown fields from other are merged into the existing ones rather than replacing them.
      this.mergeUnknownFields(Record.unknownFieldsOf(other));
      this.onChanged();
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   /** Field 1 (bit 1). */
   public final RecordBuilder setName(String value) {
      // A null value throws NullPointerException before any state changes.
      value.getClass();
      this.bitField |= 1;
      this.name = value;
      this.onChanged();
      return this;
   }

   /** Field 2 (bit 2). */
   public final RecordBuilder setInfo(GeoFix value) {
      value.getClass();
      if(this.infoBuilder == null) {
         this.info = value;
         this.onChanged();
      } else {
         this.infoBuilder.setMessage(value);
      }
      // Bit 2 is set on both paths, so buildPartial copies the value.
      this.bitField |= 2;
      return this;
   }

   /** Adds one element to the repeated field 3. */
   public final RecordBuilder addMessage(Notice value) {
      value.getClass();
      if(this.itemsBuilder == null) {
         this.ensureItemsMutable();
         this.items.add(value);
         this.onChanged();
      } else {
         this.itemsBuilder.addMessage(value);
      }
      return this;
   }

   public final RecordBuilder addMessage(NoticeBuilder value) {
      // Builds the given builder and adds the resulting message through the overload above.
      return this.addMessage((Notice) value.build());
   }
}
