/*
 * Plain mutable holder of an int count and a long timestamp.
 */
package app.log;

public final class LogStats
{
    public int count;
    public long timestamp;
}
