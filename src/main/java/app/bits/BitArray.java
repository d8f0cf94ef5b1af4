/*
 * Stores a growable sequence of bits packed 32 per int word, where bit n lives in word n/32 at
 * position n%32, lowest position first. Each append calls ensureCapacity before writing and then
 * moves size forward, and the other methods read the same words.
 */
package app.bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {

  /**
   * Only words covering indices below size carry meaning, and bits past size stay zero because
   * appends only ever set bits.
   */
  public int[] bits;
  public int size;

  public BitArray() {
      this.size = 0;
      this.bits = EMPTY_BITS;
  }
  
  public static final int[] EMPTY_BITS = new int[0];

  public final void appendBit(boolean b) {
	      int num = this.size;
	      ensureCapacity(num + 1);

	      if (b) {
	          int i = num / 32;
	          int[] words = this.bits;
	          int word = words[i];
	          // For num=37 the bit goes into word 1 with mask 1<<5.
	          int appliedVal = 1 << (num & 0x1F);
	          words[i] = (word) | appliedVal;
	      }
	      this.size = num + 1;
  }

  public final void appendBits(int i, int num) {
	      if (num < 0 || num > 32) {
	          throw new IllegalArgumentException("Num bits must be between 0 and 32");
	      }
	      int n = this.size;
	      ensureCapacity(n + num);
	      // Bits go in from the most significant of the low num bits down, so appendBits(5, 3)
	      // appends 1, 0, 1.
	      for (int i2 = num - 1; i2 >= 0; i2--) {
	          if (((1 << i2) & i) != 0) {
	              int n1 = n / 32;
	              this.bits[n1] = (1 << (n & 0x1F)) | this.bits[n1];
	          }
	          n++;
	      }
	      this.size = n;
	  }

  public final void ensureCapacity(int num) {
      int[] oldBits = this.bits;
	      if (num > (oldBits.length * 32)) {
	          // The array grows to about 4/3 of the requested bit count, rounded up to whole
	          // words: num=40 gives ceil(53.33)=54, and (54+31)/32 is 2 words.
	          int[] newBits = new int[((((int) Math.ceil(((float) num) / 0.75f)) + 31) / 32)];
	          System.arraycopy(oldBits, 0, newBits, 0, oldBits.length);
	          this.bits = newBits;
	      }
  }

  @Override
  public final Object clone() {
      int[] bitsCopy = (int[]) this.bits.clone();
	      int i = this.size;
	      BitArray bitArray = new BitArray(0);
	      bitArray.bits = bitsCopy;
	      bitArray.size = i;
	      return bitArray;
  }

  
  public final boolean get(int i) {
      return (this.bits[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  public final int getSizeInBytes() {
	      return (this.size + 7) / 8;
	  }

  @Override
  public final boolean equals(Object obj) {
	      if (!(obj instanceof BitArray)) {
	          return false;
	      }
	      BitArray bitArray = (BitArray) obj;
	      // The whole backing arrays are compared, so equal bits held in arrays of different
	      // length count as unequal.
	      return this.size == bitArray.size && Arrays.equals(this.bits, bitArray.bits);
  }

  
  @Override
  public final int hashCode() {
	      return (31 * this.size) + Arrays.hashCode(this.bits);
  }

  @Override
  public final String toString() {
	      StringBuilder sb = new StringBuilder(this.size + 1 + (this.size / 8));
	      for (int i = 0; i < this.size; i++) {
	          // A space comes before every group of 8 bits, the first included, so 10 clear bits
	          // print as " ........ ..".
	          if ((i & 7) == 0) {
	              sb.append(' ');
	          }
	          sb.append(get(i) ? 'X' : '.');
	      }
	      return sb.toString();
  }

  /** Leaves both fields unset for the caller to fill in. */
  public BitArray(int ignored) {
  }
}
