/*
 * Inclusive integer progression from start to end with a step of 1. iterator() hands all three
 * values to IntProgressionIterator, which yields each int from start up to end as a boxed Integer.
 */
package app.range;

import java.util.Iterator;

public abstract class IntProgression implements Iterable {
    public final int end;
    public final int start;
    public final int step;

    public IntProgression(int i, int i2) {
        this.start = i;
        if (i < i2) {
            // Align the last element to the step, which is always 1 here
            int endRem = i2 % 1;
            int endMod = endRem < 0 ? endRem + 1 : endRem;
            int startRem = i % 1;
            int diff = (endMod - (startRem < 0 ? startRem + 1 : startRem)) % 1;
            // With modulus 1 every remainder is 0, so diff is 0 and end keeps the value passed in;
            // IntProgression(3, 7) keeps end 7.
            i2 -= diff < 0 ? diff + 1 : diff;
        }
        this.end = i2;
        this.step = 1;
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(this.start, this.end, this.step);
    }
}
