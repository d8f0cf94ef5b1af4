/*
 * Contract for decoding a source into a sized Resource and for asking whether a source is
 * supported under given Options.
 */
package app.image;

import resource.Resource;

public interface ResourceDecoder {

    Resource decode(Object source, int width, int height, Options options);

    boolean handles(Object source, Options options);
}
