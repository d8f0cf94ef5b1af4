/*
 * Declares two option keys for GIF loading. One controls disabling animation and defaults to
 * false; the other sets the decode format and defaults to PREFER_ARGB_8888.
 */
package app.gif;

import app.image.DecodeFormat;
import app.image.Option;

public abstract class GifOptions {
    public static final Option DISABLE_ANIMATION = Option.of(Boolean.FALSE,
            "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");

    public static final Option DECODE_FORMAT = Option.of(DecodeFormat.PREFER_ARGB_8888,
            "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
}
