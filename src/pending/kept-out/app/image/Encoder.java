/*
 * Contract for writing a data object to a file under given Options, returning a boolean outcome.
 */
package app.image;

import java.io.File;

public interface Encoder {
    boolean encode(Object data, File file, Options options);
}
