/*
 * Message wrapping one optional nested Response2 as field 1, with bit 1 of bitField0 recording
 * whether it is present. The stream constructor reads it by looping over tags: repeated
 * occurrences of field 1 are merged, and all other tags are kept as unknown fields. Serialization,
 * equality and hashing all depend on that presence bit and the unknown-field set. Size, hash code
 * and initialization status are memoized after they are first computed. isInitialized treats a
 * missing inner message as uninitialized.
 */
package app.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

import java.io.IOException;

public final class WrapperMessage extends GeneratedMessageV3 implements MessageOrBuilder {

  public int bitField0;
  public Response2 innerMessage;
  /**
   * Cached initialization status: -1 not yet computed, 0 known false, 1 known true.
   */
  public byte memoizedIsInitialized;

  @Override
  public final HeaderEnvelopeBuilder toBuilder() {
    HeaderEnvelopeBuilder builder;
    // The default instance yields an empty builder. Any other instance is copied into a fresh
    // builder through mergeFrom.
    if (this == DEFAULT_INSTANCE) {
      builder = new HeaderEnvelopeBuilder();
    } else {
      builder = new HeaderEnvelopeBuilder();
      builder.mergeFrom(this);
    }
    return builder;
  }

public WrapperMessage() {
    this.memoizedIsInitialized = (byte) -1;
  }

  public WrapperMessage(GeneratedMessageV3.Builder builder) {
    super(builder);
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // Objects of other types fall back to the superclass comparison rather than returning false
    // directly.
    if (!(object instanceof WrapperMessage)) {
      return super.equals(object);
    }
    WrapperMessage other = (WrapperMessage) object;
    // Two messages are equal when both lack the inner message or both hold equal ones, and their
    // unknown fields also match.
    return hasInner() == other.hasInner()
        && (!hasInner() || getInner().equals(other.getInner()))
        && getUnknownFields().equals(other.getUnknownFields());
  }

  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = MatchProtos.ticketResponseAccessorTable;
    table.ensureFieldAccessorsInitialized(WrapperMessage.class, (Class) HeaderEnvelopeBuilder.class);
    return table;
  }

@Override
  public final boolean isInitialized() {
                      byte b = this.memoizedIsInitialized;
                // Once cached, 1 returns true and 0 returns false at once. Any other value leads
                // to the check below, whose result is cached.
                if (b != (byte) 1) {
            if (b == (byte) 0) {
              return false;
            }
                      // Field 1 behaves as required: an absent inner message, or one that is not
                      // initialized, makes this message uninitialized too.
                      if (!hasInner()) {
              this.memoizedIsInitialized = (byte) 0;
              return false;
            } else if (!getInner().isInitialized()) {
              this.memoizedIsInitialized = (byte) 0;
              return false;
            } else {
              this.memoizedIsInitialized = (byte) 1;
              return true;
            }
          } else {
            return true;
          }
  }

  @Override
  public final Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new WrapperMessage();
  }

  @Override
  public final GeneratedMessageV3.Builder newBuilderForType() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  public final GeneratedMessageV3.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    HeaderEnvelopeBuilder builder = new HeaderEnvelopeBuilder((GeneratedMessageV3.BuilderParent) parent);
            builder.maybeForceBuilderInitialization();
      return builder;
  }

  @Override
  public final int getSerializedSize() {
                      int size = this.memoizedSize;
                // -1 marks an uncomputed size. The computed size is field 1's tag, length prefix
                // and body when bit 1 is set, plus the serialized unknown fields.
                if (size == -1) {
            size = 0;
                      if ((bitField0 & 0x01) != 0) {
              size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, getInner());
          }
            size += getUnknownFields().getSerializedSize();
                    this.memoizedSize = size;
          }
            return size;
  }

@Override
  public final void writeTo(com.google.protobuf.CodedOutputStream codedOutput) throws java.io.IOException {
                      // Writes the same pieces that getSerializedSize counts, in the same order:
                      // field 1 first, then the unknown fields.
                      if ((bitField0 & 0x01) != 0) {
            codedOutput.writeMessage(1, getInner());
        }
              getUnknownFields().writeTo(codedOutput);
          }

@Override
  public final int hashCode() {
        int hash = memoizedHashCode;
    // 0 means not yet computed, so a hash that happens to be 0 is recomputed on every call.
    if (hash != 0) {
            return hash;
        }
          // Example with no inner message: hash = 29 * (779 + descriptor hash) + unknown-fields
          // hash. When present, field number 1 and the inner hash are folded in with multipliers
          // 37 and 53 before the unknown fields.
          hash = 779;
            hash += MatchProtos.ticketResponseDescriptor.hashCode();
                    if (hasInner()) {
              hash = (37 * hash) + 1;
              hash = (53 * hash) + getInner().hashCode();
      }
      hash = (29 * hash) + getUnknownFields().hashCode();
                              memoizedHashCode = hash;
      return hash;
    }

  public final boolean hasInner() {
            return (bitField0 & 0x01) != 0;
  }

    public final Response2 getInner() {
            Response2 result = innerMessage;
      // An absent inner message reads as Response2's default instance rather than null.
      return (result == null) ? Response2.DEFAULT_INSTANCE : result;
  }

  public static final MessageParserFactory PARSER = new MessageParserFactory(5);
  public static final WrapperMessage DEFAULT_INSTANCE = new WrapperMessage();

  public WrapperMessage(com.google.protobuf.CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                  this();
          // A null registry is rejected before any input is read.
          if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
          boolean done = false;
          try {
            while (!done) {
                          // Tag 0 means end of input. Tag 10 is field 1 with the length-delimited
                          // wire type ((1 << 3) | 2), and any other tag goes to the unknown-field
                          // set. The loop also ends when parseUnknownField returns false.
                          int tag = inputStream.readTag();
              if (tag != 0) {
                if (tag != 10) {
                  if (!parseUnknownField(inputStream, unknownFieldsBuilder, extensionRegistry, tag)) {
                                              done = true;
                                       }
                      } else {
                  ResponseBuilder2 subBuilder;
                // When field 1 appears again, the new occurrence is merged into the earlier one
                // through its builder rather than replacing it.
                if ((bitField0 & 0x01) != 0) {
                  subBuilder = innerMessage.toBuilder();
                } else {
                  subBuilder = null;
                }
                Response2 newInner = (Response2) inputStream.readMessage(Response2.PARSER, extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeResponse(newInner);
                  newInner = subBuilder.buildPartial();
                }
                innerMessage = newInner;
                bitField0 |= 0x01;
              }
            } else {
                                      done = true;
                   }
            }
              } catch (InvalidProtocolBufferException e) {
                    // Errors carry this partly filled message, so callers can recover what was
                    // read before the failure.
                    e.setUnfinishedMessage(this);
                    throw e;
                } catch (IOException e) {
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
                  } finally {
                    // Runs on success and failure alike, so even an unfinished message has its
                    // unknown fields set.
                    this.unknownFields = unknownFieldsBuilder.build();
                  this.makeExtensionsImmutable();
              }
  }

  public static boolean usesFieldBuilders() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
  }

public static UnknownFieldSet unknownFieldsOf(WrapperMessage msg) {
    return msg.unknownFields;
  }

   @Override
   public final com.google.protobuf.Parser<WrapperMessage> getParserForType() {
      return PARSER;
   }
}
