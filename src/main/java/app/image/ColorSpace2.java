/*
 * Colour space choices; ALL caches values() so callers skip the array copy made on each call.
 */
package app.image;

public enum ColorSpace2 {

    SRGB,

    DISPLAY_P3;

    public static final ColorSpace2[] ALL = values();
}
