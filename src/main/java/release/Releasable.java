package release;

/** Something holding resources (timers, a recorder) that its owner frees when it goes away. */
public interface Releasable {
    void release();
}
