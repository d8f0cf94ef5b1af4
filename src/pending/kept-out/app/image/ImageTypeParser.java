/*
 * Contract for detecting an image's type from a stream or a byte buffer, and for reading its
 * orientation from a stream with an ArrayPool.
 */
package app.image;

import format.ImageType;
import pool.ArrayPool;

import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
    ImageType getTypeFromStream(InputStream is);

    ImageType getTypeFromBuffer(ByteBuffer data);
    int getOrientation(InputStream inputStream, ArrayPool byteArrayPool);
}
