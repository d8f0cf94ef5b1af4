/*
 * Stores a growing sequence of bits, packed 32 to an int with the lowest bit first in each word;
 * size counts the bits written. Bits can be added one at a time or as the low bits of an int,
 * highest bit first. The array grows as needed, and getBit reads bits back by index.
 */
package util.bits;

import java.util.Arrays;

/**
 * A vector of bits.
 */
public final class BitVector implements Cloneable {

  public int[] bits;
  public int size;

  public BitVector() {
    bits = new int[1];
  }

  public boolean getBit(int i) {
    // Bit i sits in word i/32 at position i mod 32, so bit 35 is bit 3 of bits[1].
    return (bits[i / 32] & 1 << (i & 0x1F)) != 0;
  
  }

 

  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    
    size ++;
  }
   public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    ensureCapacity(size + numBits);
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      // Bits are taken from high to low, so appendBits(5, 3) appends 1, 0, 1.
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  public void ensureCapacity(int size) {
    if (size > bits.length * 32) {
      // Grows to exactly the number of words needed (33 bits gives 2 words) and copies the
      // existing words over.
      int[] newBits = new int[(size + 31) / 32]; // Round up
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      bits = newBits;
    }
  }

  @Override
  public Object clone() {
    int[] bits = this.bits.clone();
    int size = this.size;
    BitVector copy = new BitVector(0);
    copy.bits = bits;
    copy.size = size;
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitVector)) {
      return false;
    }
    BitVector other = (BitVector) o;
    return size == other.size && Arrays.equals(bits, other.bits);
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(1 + size + size / 8);
    for (int i = 0; i < size; i++) {
      // A space comes before each group of eight bits, the first group included.
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }

  // Leaves the storage unset; the caller fills in the fields.
  public BitVector(int unused) {}
}
