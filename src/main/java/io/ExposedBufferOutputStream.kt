package io

import java.io.ByteArrayOutputStream

/** A ByteArrayOutputStream whose internal buffer can be read without copying. */
class ExposedBufferOutputStream(size: Int) : ByteArrayOutputStream(size) {
    /** The backing array; only the first size() bytes are valid. */
    fun buffer(): ByteArray = buf
}
