/*
 * Handler on a given looper that times each message dispatch and hands plain messages to a
 * Handler.Callback target. dispatchMessage measures wall-clock time around the normal dispatch and
 * logs a warning through Log2 when it runs too long.
 */
package app.support2;


import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TimedHandler
  extends Handler
{
  public final long threadId;
  public final Handler.Callback target;
  
  public TimedHandler(Handler.Callback target, Looper looper, long threadId)
  {
    super(looper, null);
    this.target = target;
    this.threadId = threadId;
  }

  @Override
  public final void dispatchMessage(Message paramMessage)
  {
    long l1 = System.currentTimeMillis(), l2;
    
    super.dispatchMessage(paramMessage);
    // Example: 400ms on the thread whose id equals threadId is logged, while the same 400ms on
    // another thread is not.
    l2 = System.currentTimeMillis() - l1;
    // Slow threshold is 300ms on the owning thread, 5000ms elsewhere.
    if (Thread.currentThread().getId() == threadId ? l2 < 300L : l2 < 5000L)
      return;
    
    // The warning appears only if Log2's installed logger has a level of 3 or lower.
    Log2.warning("MicroMsg.Kids.MMHandler", "This msg handle so slow[%sms]! runnable=%s callback=%s thread=%s", new Object[] { Long.valueOf(l2), paramMessage.getCallback(), null, Thread.currentThread().getName() });
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    target.handleMessage(msg);
  }
}
