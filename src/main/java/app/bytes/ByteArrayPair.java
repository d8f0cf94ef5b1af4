/*
 * Holds two byte arrays together as final fields, stored exactly as they were passed in.
 */
package app.bytes;

public final class ByteArrayPair {
    public final byte[] first;
    public final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
