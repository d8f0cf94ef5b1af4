package app.proto;

import com.google.protobuf.c3_2;
import com.google.protobuf.e2_2;
import com.google.protobuf.e4_2;
import com.google.protobuf.h7;
import com.google.protobuf.m2_2;
import com.google.protobuf.q3_2;
import com.google.protobuf.r3_2;
import com.google.protobuf.s5_2;
import com.google.protobuf.t4_2;
import com.google.protobuf.t5_2;
import com.google.protobuf.x5_2;
import com.google.protobuf.z5_2;

/**
 * Builder for Notice. Bit 1 of bits records that text was set, and buildPartial copies that bit
 * into the message's bitField0, so presence survives the build.
 */
public final class NoticeBuilder extends q3_2 implements z5_2 {
   public int bits;
   public Object text;

   public NoticeBuilder() {
      super(null);
      this.text = "";
      MessageParserFactory parser = Notice.PARSER;
   }

   public NoticeBuilder(r3_2 parent) {
      super(parent);
   }

   @Override
   public final s5_2 addRepeatedField(m2_2 field, Object value) {
      this.addRepeatedField_2(field, value);
      return this;
   }

   @Override
   public final Notice build() {
      // This adds only the isInitialized check on top of buildPartial. An incomplete result is
      // thrown as an exception rather than returned.
      Notice result = this.buildPartial();
      if (result.isInitialized()) {
         return result;
      } else {
         throw com.google.protobuf.a_2.newUninitializedMessageException(result);
      }
   }

   @Override
   public final Notice buildPartial() {
      Notice result = new Notice(this);
      // The constructor that takes a builder leaves this byte at 0, and isInitialized reads 0 as a
      // cached "false". Setting -1 forces a fresh check.
      result.memoizedIsInitialized = (byte)-1;
      int resultBits = 0;
      if ((this.bits & 1) != 0) {
         resultBits = 1;
      }

      result.text = this.text;
      result.bitField0 = resultBits;
      this.onBuilt();
      return result;
   }

   public final void mergeFromMessage(Notice other) {
      // The shared default instance has nothing set, so merging it changes nothing.
      if (other == Notice.DEFAULT_INSTANCE) {
         return;
      } else {
         // A present text replaces the current one, and an absent one leaves it alone. Unknown
         // fields are merged in both cases.
         if ((other.bitField0 & 1) != 0) {
            this.bits |= 1;
            this.text = other.text;
            this.onChanged();
         }

         this.mergeUnknownFields(Notice.unknownFieldsOf(other));
         this.onChanged();
      }
   }

   @Override
   public final s5_2 setUnknownFields(h7 unknown) {
      super.setUnknownFields_2(unknown);
      return this;
   }

   @Override
   public final s5_2 mergeFrom(t5_2 other) {
      // Notice instances take the direct field path. Any other message type is merged through its
      // generic field map.
      if (other instanceof Notice) {
         this.mergeFromMessage((Notice)other);
      } else {
         super.mergeFrom(other, other.getAllFields());
      }
      return this;
   }

   /**
    * Throws any Throwable, checked or not, without declaring it. The return type exists only so
    * callers can write "throw"; the method never returns.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final s5_2 setField(m2_2 field, Object value) {
      this.setField_2(field, value);
      return this;
   }

   @Override
   public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknown) {
      return (NoticeBuilder)this.mergeUnknownFields(unknown);
   }

   @Override
   public final q3_2 setUnknownFields_2(h7 unknown) {
      super.setUnknownFields_2(unknown);
      return this;
   }

   @Override
   public final x5_2 getDefaultInstanceForType() {
      return Notice.DEFAULT_INSTANCE;
   }

   /**
    * Only a t4_2 error hands back a partly read Notice. Any other failure merges nothing before it
    * propagates.
    */
   public final void mergeFromStream(com.google.protobuf.t_2 input, c3_2 registry) {
      try {
         Notice partial = null;
         Notice parsed;
         try {
            try {
               parsed = (Notice)Notice.PARSER.parsePartialFrom(input, registry);
            } catch (t4_2 invalid) {
               partial = (Notice)invalid.a;
               throw invalid.i();
            }
         } catch (Throwable error) {
            // keep whatever was read before the failure
            if (partial != null) {
               this.mergeFromMessage(partial);
            }
            throw error;
         }
         this.mergeFromMessage(parsed);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom(com.google.protobuf.t_2 input, c3_2 registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final Object clone() {
      return (NoticeBuilder)super.clone_2();
   }

   @Override
   public final t5_2 getDefaultInstanceForType_2() {
      return Notice.DEFAULT_INSTANCE;
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom_28(t5_2 other) {
      if (!(other instanceof Notice)) {
         super.mergeFrom(other, other.getAllFields());
      } else {
         this.mergeFromMessage((Notice)other);
      }
      return this;
   }

   @Override
   public final com.google.protobuf.d_2 mergeFrom_5(com.google.protobuf.t_2 input, c3_2 registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   @Override
   public final e2_2 getDescriptorForType() {
      return MatchProtos.peerIdDescriptor;
   }

   @Override
   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = MatchProtos.peerIdAccessorTable;
      table.c(Notice.class, NoticeBuilder.class);
      return table;
   }
}
