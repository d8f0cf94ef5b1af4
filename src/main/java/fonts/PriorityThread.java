/*
 * Sets the stored OS-level priority on itself at the start of run(), then runs the wrapped task.
 * The one-argument constructor fixes priority 10 and a fixed name; the three-argument one takes
 * both from the caller.
 */
package fonts;

/** Thread that sets its process thread priority before running. */
public final class PriorityThread extends Thread {
  public final int kind;
  public final int priority;

  public PriorityThread(int priority, Runnable runnable, String name) {
    super(runnable, name);
    kind = 1;
    this.priority = priority;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        android.os.Process.setThreadPriority(priority);
        super.run();
        return;
      default:
        android.os.Process.setThreadPriority(priority);
        super.run();
        return;
    }
  }

  public PriorityThread(Runnable runnable) {
    super(runnable, "fonts-androidx");
    kind = 0;
    priority = 10; // THREAD_PRIORITY_BACKGROUND
  }
}
