/*
 * Preferred bitmap pixel formats; ALL holds values() computed once at class load.
 */
package app.image;

public enum DecodeFormat {

    PREFER_ARGB_8888,

    PREFER_RGB_565;
    public static final DecodeFormat[] ALL = values();
}
