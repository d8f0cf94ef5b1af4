package app.proto;

import com.google.protobuf.a_2;
import com.google.protobuf.c3_2;
import com.google.protobuf.d_2;
import com.google.protobuf.e2_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.h7;
import com.google.protobuf.m2_2;
import com.google.protobuf.m6;
import com.google.protobuf.p6;
import com.google.protobuf.q3_2;
import com.google.protobuf.r3_2;
import com.google.protobuf.s5_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t5_2;
import com.google.protobuf.t_2;
import com.google.protobuf.x5_2;
import com.google.protobuf.z5_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Record. Bit 1 of bitField marks name as set and bit 2 marks info as set. Bit 4 means
 * items is a private ArrayList owned by this builder; while it is clear, the list may be shared
 * and must be copied before any write.
 */
public final class RecordBuilder extends q3_2 implements z5_2 {
   public int bitField;
   public Object name = "";
   public GeoFix info;
   public p6 infoBuilder;
   public List items = Collections.emptyList();
   public m6 itemsBuilder;

   public RecordBuilder() {
      super(null);
      this.maybeForceBuilderInitialization();
   }

   public RecordBuilder(r3_2 parent) {
      super(parent);
   }

   /**
    * Runs only when Record.useFieldBuilders() is on. The info value moves into infoBuilder and
    * this.info becomes null, so afterwards only infoBuilder holds it. The items builder is also
    * created up front.
    */
   public final void maybeForceBuilderInitialization() {
      if(Record.useFieldBuilders()) {
         p6 fieldBuilder;
         GeoFix initial;
         if((fieldBuilder = this.infoBuilder) == null) {
            if(fieldBuilder == null) {
               if((initial = this.info) == null) {
                  initial = GeoFix.DEFAULT_INSTANCE;
               }
            } else {
               initial = (GeoFix)fieldBuilder.d();
            }

            this.infoBuilder = new p6(initial, this.getParentForChildren(), this.isClean());
            this.info = null;
         }

         this.getItemsFieldBuilder();
      }

   }

   public final s5_2 addRepeatedField(m2_2 field, Object value) {
      super.addRepeatedField_2(field, value);
      return this;
   }

   public final t5_2 build() {
      Record result = this.buildPartial();
      if(result.isInitialized()) {
         return result;
      } else {
         throw a_2.newUninitializedMessageException(result);
      }
   }

   public final Record buildPartial() {
      // name is copied whether or not bit 1 is set. The result's bitField carries only bits 1 and
      // 2, because items has no presence bit.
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
         p6 fieldBuilder = this.infoBuilder;
         result.info = fieldBuilder == null ? this.info : (GeoFix)fieldBuilder.a();
         toBits |= 2;
      }

      List list;
      if(this.itemsBuilder == null) {
         // The list is wrapped read-only and bit 4 is cleared because it is now shared with the
         // built message. The next edit goes through ensureItemsMutable and copies it, so the
         // built Record is never changed.
         if((this.bitField & 4) != 0) {
            this.items = Collections.unmodifiableList(this.items);
            // -5 is ...11111011, so this clears only bit 4.
            this.bitField &= -5;
         }

         list = this.items;
      } else {
         list = this.itemsBuilder.f();
      }

      result.items = list;
      result.bitField = toBits;
      this.onBuilt();
      return result;
   }

   public final Object clone() {
      return (RecordBuilder)this.clone_2();
   }

   /**
    * Copy-on-write. The copy is made only while bit 4 is clear, so a list shared with another
    * message is never mutated in place.
    */
   public final void ensureItemsMutable() {
      if((this.bitField & 4) == 0) {
         this.items = new ArrayList(this.items);
         this.bitField |= 4;
      }
   }

   /**
    * Hands the current list to m6, passing whether this builder already owns it. items is set to
    * null, so from here on every access must go through itemsBuilder.
    */
   public final m6 getItemsFieldBuilder() {
      if(this.itemsBuilder == null) {
         List current = this.items;
         boolean mutable;
         if((this.bitField & 4) != 0) {
            mutable = true;
         } else {
            mutable = false;
         }

         this.itemsBuilder = new m6(current, mutable, this.getParentForChildren(), this.isClean());
         this.items = null;
      }

      return this.itemsBuilder;
   }

   /**
    * If parsing fails, the partly filled Record attached to the exception is merged in first and
    * the failure is then rethrown. Fields read before the error stay in this builder.
    */
   public final void mergeFromInput(t_2 input, c3_2 registry) {
      try {
         Record unfinished = null;
         Record parsed;
         try {
            try {
               if(false) {
                  throw (t4_2)null;
               }
               parsed = (Record)Record.PARSER.parsePartialFrom(input, registry);
            } catch (t4_2 e) {
               unfinished = (Record)e.a;
               throw e.i();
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
         // The original exception reaches the caller unchanged, even a checked one, without being
         // wrapped.
         throw rethrow(undeclared);
      }
   }

   public final t5_2 getDefaultInstanceForType_2() {
      return Record.DEFAULT_INSTANCE;
   }

   public final e2_2 getDescriptorForType() {
      return MatchProtos.devicePeerDescriptor;
   }

   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = MatchProtos.devicePeerAccessorTable;
      table.c(Record.class, RecordBuilder.class);
      return table;
   }

   public final a_2 mergeFrom_28(t5_2 message) {
      if(message instanceof Record) {
         this.mergeFromMessage((Record)message);
      } else {
         this.mergeFrom(message, message.getAllFields());
      }

      return this;
   }

   public final a_2 mergeUnknownFields_2(h7 unknownFields) {
      return (RecordBuilder)super.mergeUnknownFields(unknownFields);
   }

   public final s5_2 setField(m2_2 field, Object value) {
      super.setField_2(field, value);
      return this;
   }

   public final q3_2 setUnknownFields_2(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

   public final x5_2 getDefaultInstanceForType() {
      return Record.DEFAULT_INSTANCE;
   }

   public final a_2 mergeFrom(t_2 input, c3_2 registry) {
      this.mergeFromInput(input, registry);
      return this;
   }

   public final s5_2 setUnknownFields(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

   public final d_2 mergeFrom_5(t_2 input, c3_2 registry) {
      this.mergeFromInput(input, registry);
      return this;
   }

   public final s5_2 mergeFrom(t5_2 message) {
      if(message instanceof Record) {
         this.mergeFromMessage((Record)message);
      } else {
         this.mergeFrom(message, message.getAllFields());
      }

      return this;
   }

   /**
    * Merge rules: a set name overwrites this one, and info is merged field by field when both
    * sides have it. Repeated items are appended. Merging the default instance changes nothing and
    * fires no onChanged.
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
         p6 fieldBuilder = this.infoBuilder;
         if(fieldBuilder == null) {
            // Merges field by field only when this builder already holds a non-default info.
            // Otherwise other's value simply replaces it.
            if((this.bitField & 2) != 0) {
               GeoFix current = this.info;
               if(current != null) {
                  GeoFix defaultInfo = GeoFix.DEFAULT_INSTANCE;
                  if(current != defaultInfo) {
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
            fieldBuilder.f(merged);
         }

         this.bitField |= 2;
      }

      if(this.itemsBuilder == null) {
         if(!other.items.isEmpty()) {
            // When this list is empty, other's list is adopted without copying. Bit 4 is cleared,
            // so a later add copies it first instead of writing into other's list.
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
         // In this case the items builder is discarded and other's list is adopted as shared, as
         // in the plain-list path. A new builder is created only if field builders are forced.
         if(this.itemsBuilder.s()) {
            m6 dropped = this.itemsBuilder;
            dropped.a = null;
            this.itemsBuilder = null;
            this.items = other.items;
            this.bitField &= -5;
            m6 replacement = null;
            if(Record.shouldUseFieldBuilders()) {
               replacement = this.getItemsFieldBuilder();
            }

            this.itemsBuilder = replacement;
         } else {
            this.itemsBuilder.a(other.items);
         }
      }

      this.mergeUnknownFields(Record.unknownFieldsOf(other));
      this.onChanged();
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
