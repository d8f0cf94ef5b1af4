package app.voice2;

/** A value with the time it was taken (ms); ModifiedTimeComparator's last kind sorts these newest first. */
public final class TimedEntry<T> {
    public final T value;
    public final long time;

    public TimedEntry(T value, long time) {
        this.value = value;
        this.time = time;
    }
}
