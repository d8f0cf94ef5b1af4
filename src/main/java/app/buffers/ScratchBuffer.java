package app.buffers;

/**
 * The per-thread object of app.kernel.ThreadLocalFactory kind 2. No caller reads a member of it;
 * it only has to be made once per thread.
 */
public final class ScratchBuffer {
}
