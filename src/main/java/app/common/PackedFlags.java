/*
 * Plain mutable holder of four bytes, three ints and one short, with no behavior.
 */
package app.common;

public final class PackedFlags {
    public byte firstByte;
    public byte secondByte;
    public byte thirdByte;
    public byte fourthByte;
    public int firstInt;
    public int secondInt;
    public int thirdInt;
    public short shortValue;
}
