/*
 * Holds the generated protobuf Java bindings for the VideoDataFormat enum and the file descriptor
 * it belongs to. The outer class builds that descriptor once in its static block, and the enum's
 * reflective accessors resolve their EnumDescriptor through it. forNumber and the value map work
 * purely from a switch over the wire numbers. The numbers mix small format codes (0 to 20), the
 * values 31 and 63, and single powers of two from 32 to 2048. Every lookup matches one exact
 * number only.
 */
package com.tencent.wechat.alita.proto.entity;

public final class AlitaVoipEntity {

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
   * Nothing is registered because the file declares no extensions. The ExtensionRegistry overload
   * upcasts and delegates to this empty method.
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
   * The class only has static members, and this private constructor blocks instantiation.
   */
  private AlitaVoipEntity() {
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  /**
   * Protobuf enum {@code VideoDataFormat}
   */
  public enum VideoDataFormat
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>VFMT_UNKNOWN = 0;</code>
     */
    VFMT_UNKNOWN(0),
    /**
     * <code>VFMT_YUV420 = 1;</code>
     */
    VFMT_YUV420(1),
    /**
     * <code>VFMT_RGB24 = 3;</code>
     */
    VFMT_RGB24(3),
    /**
     * <code>VFMT_RGB32 = 4;</code>
     */
    VFMT_RGB32(4),
    /**
     * <code>VFMT_YUY2 = 5;</code>
     */
    VFMT_YUY2(5),
    /**
     * <code>VFMT_420SP = 7;</code>
     */
    VFMT_420SP(7),
    /**
     * <code>VFMT_D530 = 9;</code>
     */
    VFMT_D530(9),
    /**
     * <code>VFMT_NV12 = 10;</code>
     */
    VFMT_NV12(10),
    /**
     * <code>VFMT_BGRA = 11;</code>
     */
    VFMT_BGRA(11),
    /**
     * <code>VFMT_i264 = 18;</code>
     */
    VFMT_i264(18),
    /**
     * <code>VFMT_Vcodec2_HW = 19;</code>
     */
    VFMT_Vcodec2_HW(19),
    /**
     * <code>VFMT_YUV420P10 = 20;</code>
     */
    VFMT_YUV420P10(20),
    /**
     * <code>VFMT_MASK1 = 31;</code>
     */
    VFMT_MASK1(31),
    /**
     * <code>VFMT_ROTATE = 32;</code>
     */
    VFMT_ROTATE(32),
    /**
     * <code>VFMT_MASK2 = 63;</code>
     */
    VFMT_MASK2(63),
    /**
     * <code>VFMT_MIRROR = 64;</code>
     */
    VFMT_MIRROR(64),
    /**
     * <code>VFMT_SCREEN = 128;</code>
     */
    VFMT_SCREEN(128),
    /**
     * These three constants have no generated doc comment. Their numbers continue the power-of-two
     * run between VFMT_SCREEN (128) and VFMT_END (2048): 256, 512 and 1024.
     */
    VFMT_NO_ANGLE(256),
    VFMT_ROT90(512),
    VFMT_ROT180(1024),
    /**
     * <code>VFMT_END = 2048;</code>
     */
    VFMT_END(2048),
    ;

    /**
     * <code>VFMT_UNKNOWN = 0;</code>
     */
    public static final int VFMT_UNKNOWN_VALUE = 0;
    /**
     * <code>VFMT_YUV420 = 1;</code>
     */
    public static final int VFMT_YUV420_VALUE = 1;
    /**
     * <code>VFMT_RGB24 = 3;</code>
     */
    public static final int VFMT_RGB24_VALUE = 3;
    /**
     * <code>VFMT_RGB32 = 4;</code>
     */
    public static final int VFMT_RGB32_VALUE = 4;
    /**
     * <code>VFMT_YUY2 = 5;</code>
     */
    public static final int VFMT_YUY2_VALUE = 5;
    /**
     * <code>VFMT_420SP = 7;</code>
     */
    public static final int VFMT_420SP_VALUE = 7;
    /**
     * <code>VFMT_D530 = 9;</code>
     */
    public static final int VFMT_D530_VALUE = 9;
    /**
     * <code>VFMT_NV12 = 10;</code>
     */
    public static final int VFMT_NV12_VALUE = 10;
    /**
     * <code>VFMT_BGRA = 11;</code>
     */
    public static final int VFMT_BGRA_VALUE = 11;
    /**
     * <code>VFMT_i264 = 18;</code>
     */
    public static final int VFMT_i264_VALUE = 18;
    /**
     * <code>VFMT_Vcodec2_HW = 19;</code>
     */
    public static final int VFMT_Vcodec2_HW_VALUE = 19;
    /**
     * <code>VFMT_YUV420P10 = 20;</code>
     */
    public static final int VFMT_YUV420P10_VALUE = 20;
    /**
     * <code>VFMT_MASK1 = 31;</code>
     */
    public static final int VFMT_MASK1_VALUE = 31;
    /**
     * <code>VFMT_ROTATE = 32;</code>
     */
    public static final int VFMT_ROTATE_VALUE = 32;
    /**
     * <code>VFMT_MASK2 = 63;</code>
     */
    public static final int VFMT_MASK2_VALUE = 63;
    /**
     * <code>VFMT_MIRROR = 64;</code>
     */
    public static final int VFMT_MIRROR_VALUE = 64;
    /**
     * <code>VFMT_SCREEN = 128;</code>
     */
    public static final int VFMT_SCREEN_VALUE = 128;
    /**
     * Plain int copies of the three undocumented constants above. Being compile-time constants,
     * they can be used as switch case labels.
     */
    public static final int VFMT_NO_ANGLE_VALUE = 256;
    public static final int VFMT_ROT90_VALUE = 512;
    public static final int VFMT_ROT180_VALUE = 1024;
    /**
     * <code>VFMT_END = 2048;</code>
     */
    public static final int VFMT_END_VALUE = 2048;


    /**
     * Returns the declared wire number, not the ordinal. For example, VFMT_RGB24 has number 3 but
     * ordinal 2, because no constant is declared for 2.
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
    public static VideoDataFormat valueOf(int value) {
      // Delegates straight to forNumber, so an undeclared number also gives null here.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static VideoDataFormat forNumber(int value) {
      // Only exact declared numbers match. 31 is binary 11111 and 63 is binary 111111, so their
      // bits overlap the format codes and 32. A combined value such as VFMT_YUV420 | VFMT_ROTATE =
      // 1 | 32 = 33 is no case here and returns null, while 33 & 31 = 1 does match VFMT_YUV420.
      // Undeclared numbers such as 2, 6 or 4096 also return null.
      switch (value) {
        case 0: return VFMT_UNKNOWN;
        case 1: return VFMT_YUV420;
        case 3: return VFMT_RGB24;
        case 4: return VFMT_RGB32;
        case 5: return VFMT_YUY2;
        case 7: return VFMT_420SP;
        case 9: return VFMT_D530;
        case 10: return VFMT_NV12;
        case 11: return VFMT_BGRA;
        case 18: return VFMT_i264;
        case 19: return VFMT_Vcodec2_HW;
        case 20: return VFMT_YUV420P10;
        case 31: return VFMT_MASK1;
        case 32: return VFMT_ROTATE;
        case 63: return VFMT_MASK2;
        case 64: return VFMT_MIRROR;
        case 128: return VFMT_SCREEN;
        case 256: return VFMT_NO_ANGLE;
        case 512: return VFMT_ROT90;
        case 1024: return VFMT_ROT180;
        case 2048: return VFMT_END;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<VideoDataFormat>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * The shared map object returned by internalGetValueMap. It forwards to forNumber and has the
     * same null result for unknown numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        VideoDataFormat> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<VideoDataFormat>() {
            public VideoDataFormat findValueByNumber(int number) {
              return VideoDataFormat.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Looks the value up by ordinal(). VFMT_END is the 21st constant (ordinal 20), so the
      // descriptor must list the values in the same declaration order.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // The EnumDescriptor is enum type index 0 of the file descriptor built by the outer class.
      return com.tencent.wechat.alita.proto.entity.AlitaVoipEntity.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached result of values(), so valueOf(EnumValueDescriptor) doesn't copy the array on every
     * call.
     */
    private static final VideoDataFormat[] VALUES = values();

    public static VideoDataFormat valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Descriptors are compared by identity, so a value descriptor from another enum type is
      // rejected with IllegalArgumentException.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // The descriptor's index selects the constant with that ordinal. An index outside 0 to 20
      // would throw ArrayIndexOutOfBoundsException.
      return VALUES[desc.getIndex()];
    }

    /**
     * Holds the wire number returned by getNumber, which is independent of the ordinal.
     */
    private final int value;

    private VideoDataFormat(int value) {
      this.value = value;
    }
  }
}
