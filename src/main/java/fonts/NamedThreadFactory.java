/*
 * Builds threads whose setup depends on the kind fixed at construction: kind 0 gives a
 * PriorityThread, kind 1 a named thread that lowers its own OS priority first, and any other kind
 * a named thread at Thread.MIN_PRIORITY.
 */
package fonts;

import java.util.concurrent.ThreadFactory;


public final class NamedThreadFactory implements ThreadFactory {
  public final int factoryKind;

  public NamedThreadFactory(int factoryKind) {
    this.factoryKind = factoryKind;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // The kind is read on every call, so one factory always produces the same flavour of thread.
    switch (factoryKind) {
      case 0:
        return new PriorityThread(runnable);
      case 1:
        // The thread lowers its own priority to 10 (THREAD_PRIORITY_BACKGROUND) before it runs the
        // task.
        return new Thread(() -> {
          android.os.Process.setThreadPriority(10);
          runnable.run();
        }, "glide-active-resources");
      default:
        {
          Thread result;
          synchronized (this) {
            result = new Thread(runnable, "glide-disk-lru-cache-thread");
            result.setPriority(Thread.MIN_PRIORITY);
          }
          return result;
        }
    }
  }
}
