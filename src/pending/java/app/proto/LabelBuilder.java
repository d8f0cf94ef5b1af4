package app.proto;

import com.google.protobuf.a0_2;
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
import com.google.protobuf.t_2;
import com.google.protobuf.x5_2;
import com.google.protobuf.z5_2;

/**
 * Builder for Label. Its bitField bit 1 and value mirror the message's own fields.
 */
public final class LabelBuilder extends q3_2 implements z5_2 {
   public int bitField;
   public Object value;

   public LabelBuilder() {
      super((r3_2)null);
      // value starts as "", so a builder with bit 1 clear still builds a message whose getString
      // returns "".
      this.value = "";
      a0_2 parser = Label.PARSER;
   }

   public final void mergeFromLabel(Label other) {
       // Merging the default instance changes nothing, so the method returns before any onChanged
       // call.
       if (other == Label.DEFAULT_INSTANCE) {
           return;
       }
       if ((other.bitField & 1) != 0) {
           this.bitField |= 1;
           // Copies the stored object as is, String or bytes, without decoding it.
           this.value = other.value;
           this.onChanged();
       }

        this.mergeUnknownFields(Label.getUnknownFieldsOf(other));
       this.onChanged();
   }

   public final void mergeFromStream(t_2 input, c3_2 extensionRegistry) {
      try {
         Label parsed = null;
         try {
            Label message = (Label) Label.PARSER.parsePartialFrom(input, extensionRegistry);
            // A null result from the parser leaves the builder unchanged.
            if (message != null) {
               this.mergeFromLabel(message);
            }
         }catch (t4_2 e) {
            // On a parse failure, the partly parsed message is taken from the exception. The
            // finally block merges it before the error propagates, so fields read before the
            // failure are kept.
            parsed = (Label) e.a;
            throw e.i();
         } finally {
            if (parsed != null) {
               this.mergeFromLabel(parsed);
            }
         }
      } catch (Throwable thrown) {
         // Rethrows the parse exception with its type unchanged, even though this method declares
         // none.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Label buildPartial() {
       Label result = new Label(this);
      result.memoizedIsInitialized = -1;
       int from_bitField = this.bitField;
      int to_bitField0_ = 0;
      if ((from_bitField & 1) != 0) {
         to_bitField0_ |= 1;
      }
       // value is copied even when bit 1 is clear. Presence in the built message comes from
       // bitField alone.
       result.value = this.value;
       result.bitField = to_bitField0_;
      this.onBuilt();
      return result;
   }

   @Override
   public final t5_2 build() {
      Label result = this.buildPartial();
      if (result.isInitialized()) {
         return result;
      } else {
         throw com.google.protobuf.a_2.newUninitializedMessageException(result);
      }
   }

   @Override
   public final s5_2 mergeFrom(t5_2 message) {
      if (message instanceof Label) {
          this.mergeFromLabel((Label)message);
      } else {
          this.mergeFrom(message, message.getAllFields());
      }
      return this;
   }

   @Override
   public final e4_2 internalGetFieldAccessorTable() {
      e4_2 table = AuthDescriptors.stringMessageTable;
      table.c(Label.class, LabelBuilder.class);
      return table;
   }

   @Override
   public final x5_2 getDefaultInstanceForType() {
      return Label.DEFAULT_INSTANCE;
   }

   @Override
   public final com.google.protobuf.d_2 mergeFrom_5(t_2 input, c3_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom(t_2 input, c3_2 extensionRegistry) {
      this.mergeFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final e2_2 getDescriptorForType() {
      return AuthDescriptors.stringMessageDescriptor;
   }

   @Override
   public final s5_2 setField(m2_2 field, Object value) {
      this.setField_2(field, value);
      return this;
   }

   @Override
   public final s5_2 addRepeatedField(m2_2 field, Object value) {
      this.addRepeatedField_2(field, value);
      return this;
   }

   @Override
   public final s5_2 setUnknownFields(h7 unknownFields) {
      super.setUnknownFields_2(unknownFields);
      return this;
   }

@Override
public final q3_2 setUnknownFields_2(h7 unknownFields) {
   super.setUnknownFields_2(unknownFields);
   return this;
}

   @Override
   public final com.google.protobuf.a_2 mergeUnknownFields_2(h7 unknownFields) {
      return (LabelBuilder) this.mergeUnknownFields(unknownFields);
   }

   @Override
   public final com.google.protobuf.a_2 mergeFrom_28(t5_2 message) {
      if (message instanceof Label) {
         this.mergeFromLabel((Label) message);
      } else {
         this.mergeFrom(message, message.getAllFields());
      }
      return this;
   }

   @Override
   public final Object clone() {
      return (LabelBuilder) this.clone_2();
   }

   @Override
   public final t5_2 getDefaultInstanceForType_2() {
      return Label.DEFAULT_INSTANCE;
   }

   public LabelBuilder(r3_2 parent) {
      super(parent);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
