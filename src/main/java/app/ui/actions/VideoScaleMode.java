/*
 * Names four display scaling modes, and VALUES holds them in declaration order.
 */
package app.ui.actions;

/**
 * Video display scaling mode.
 */
public enum VideoScaleMode {
    DEFAULT,
    FILL,
    CONTAIN,
    COVER;

    public static final VideoScaleMode[] VALUES = {DEFAULT, FILL, CONTAIN, COVER};
}
