package emoji

import java.nio.ByteBuffer

/**
 * Root table of the emoji metadata flatbuffer found in a font's 'meta' table: the buffer, the
 * table's position in it and the start and size of its vtable.
 */
class MetadataTable {
    @JvmField var buffer: ByteBuffer? = null
    @JvmField var position: Int = 0
    @JvmField var vtableStart: Int = 0
    @JvmField var vtableSize: Int = 0
}
