/*
 * Holds three public mutable int counters named only by their position.
 */
package app.cache2;

public final class SizeCounts {
    public int first;
    public int second;
    public int third;
}
