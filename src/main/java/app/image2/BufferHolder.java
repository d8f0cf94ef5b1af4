/*
 * Mutable holder that exposes one ByteBuffer through a public field.
 */
package app.image2;

import java.nio.ByteBuffer;

public final class BufferHolder {
    public ByteBuffer buffer;
}
