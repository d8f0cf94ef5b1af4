/*
 * Holds the generated protobuf Java bindings for a single enum, VoiceTransEncodeType, along with
 * the file descriptor that describes it. The static block builds that descriptor once, at class
 * load, from the embedded descriptor data, with no dependency files. The enum's reflective methods
 * reach their descriptor through getDescriptor() on this outer class. The number-based lookups
 * (forNumber and the value map) only use a switch and never touch the descriptor.
 */
package com.tencent.wechat.alita.proto.entity;

public final class AlitaCommonUtilEntity {

  private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
  static {
    java.lang.String[] descriptorData = {""};
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new com.google.protobuf.Descriptors.FileDescriptor[] {
            });
  }
  /**
   * The file declares no extensions, so this lite overload registers nothing. The full
   * ExtensionRegistry overload below just upcasts and delegates here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * All members are static, and the private constructor keeps the class from being instantiated.
   */
  private AlitaCommonUtilEntity() {
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  /**
   * Protobuf enum {@code VoiceTransEncodeType}
   */
  public enum VoiceTransEncodeType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>kVoiceTransEncodeTypeSpeex = 0;</code>
     */
    kVoiceTransEncodeTypeSpeex(0),
    /**
     * <code>kVoiceTransEncodeTypeAmr = 1;</code>
     */
    kVoiceTransEncodeTypeAmr(1),
    /**
     * <code>kVoiceTransEncodeTypeSilk = 2;</code>
     */
    kVoiceTransEncodeTypeSilk(2),
    /**
     * <code>kVoiceTransEncodeTypePcm = 10;</code>
     */
    kVoiceTransEncodeTypePcm(10),
    ;

    /**
     * <code>kVoiceTransEncodeTypeSpeex = 0;</code>
     */
    public static final int kVoiceTransEncodeTypeSpeex_VALUE = 0;
    /**
     * <code>kVoiceTransEncodeTypeAmr = 1;</code>
     */
    public static final int kVoiceTransEncodeTypeAmr_VALUE = 1;
    /**
     * <code>kVoiceTransEncodeTypeSilk = 2;</code>
     */
    public static final int kVoiceTransEncodeTypeSilk_VALUE = 2;
    /**
     * <code>kVoiceTransEncodeTypePcm = 10;</code>
     */
    public static final int kVoiceTransEncodeTypePcm_VALUE = 10;


    /**
     * Returns the wire number given to the constructor, not ordinal(). For example,
     * kVoiceTransEncodeTypePcm has number 10 but ordinal 3.
     */
    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static VoiceTransEncodeType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static VoiceTransEncodeType forNumber(int value) {
      // Any number other than 0, 1, 2 or 10 returns null instead of throwing, including the gap
      // from 3 to 9. Callers decoding wire data must therefore handle null.
      switch (value) {
        case 0: return kVoiceTransEncodeTypeSpeex;
        case 1: return kVoiceTransEncodeTypeAmr;
        case 2: return kVoiceTransEncodeTypeSilk;
        case 10: return kVoiceTransEncodeTypePcm;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<VoiceTransEncodeType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * internalGetValueMap hands out this single shared map. It forwards to forNumber, so it also
     * returns null for unknown numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        VoiceTransEncodeType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<VoiceTransEncodeType>() {
            public VoiceTransEncodeType findValueByNumber(int number) {
              return VoiceTransEncodeType.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Indexes the descriptor's value list by ordinal(), so the constants must be declared in the
      // same order as the values in the descriptor.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // The enum's descriptor is the first enum type (index 0) of the file descriptor built in the
      // outer class's static block.
      return com.tencent.wechat.alita.proto.entity.AlitaCommonUtilEntity.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * A cached copy of values(), so descriptor lookups don't allocate a new array on each call.
     */
    private static final VoiceTransEncodeType[] VALUES = values();

    public static VoiceTransEncodeType valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // This is an identity comparison, so a value descriptor that belongs to any other enum type
      // is rejected with IllegalArgumentException.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // desc.getIndex() is the value's position in the descriptor list, which matches ordinal
      // order in VALUES.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private VoiceTransEncodeType(int value) {
      this.value = value;
    }
  }
}
