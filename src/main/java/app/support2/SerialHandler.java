/*
 * Implements MessageHandler by splitting work two ways: queue-changing requests (post,
 * clearMessages, removeMessages, dispatchEvent) are wrapped in task objects and run on the
 * executor held by the ThreadUtil config, while message creation and sending are forwarded to a
 * MultiModeHandler bound to the main looper. The static enqueue adds messages to a MessageBuffer
 * while holding that buffer's lock. The config supplies both the executor and the name shown by
 * toString.
 */
package app.support2;

import app.audio.MessageBuffer;
import app.dialog.MultiModeHandler;
import app.media2.DispatchTask;

import android.os.Handler;
import events.Event;
import handler.MessageHandler;
import tasks.EventTask;
import threading.ContactMapper;
import threading.ThreadUtil;
import ui.BitmapUtil;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SerialHandler
  implements MessageHandler
{
  public final AtomicBoolean quitting;
  public final Handler.Callback dispatcher;
  /**
   * Buffer filled by enqueue; each add is done while synchronized on this object.
   */
  public final MessageBuffer queue;
  public final MultiModeHandler handler;
  public final long timeout;
  public final ThreadUtil config;
  public final String name;
  public final boolean active;
  
  /**
   * Fields are assigned before the null check, so a null config throws only after they are set.
   */
  public SerialHandler(Handler.Callback dispatcher, ThreadUtil config, long timeout)
  {
    this.dispatcher = dispatcher;
    this.timeout = timeout;
    quitting = new AtomicBoolean();
    queue = new MessageBuffer();
    active = true;
    // The handler receives this instance and runs on the main thread's looper, whatever thread
    // builds the SerialHandler.
    handler = new MultiModeHandler(this, Looper.getMainLooper(), 4);
    if (config == null){
      throw new NullPointerException();
    }
    this.config = config;
    name = config.name;
  }
  
  /**
   * Static, with the target passed in; a null message is ignored, and any exception while adding
   * is rethrown as a RuntimeException wrapping the cause.
   */
  public static void enqueue(SerialHandler serialHandler, Message paramMessage)
  {
    try {
      if (paramMessage != null) {
        MessageBuffer queue = serialHandler.queue;
        synchronized (queue) {
          queue.add(paramMessage);
        }
      }
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }
  
  @Override
  public final ThreadUtil getQueue()
  {
    return config;
  }
  
  @Override
  public final boolean isAlive()
  {
    return handler.sendEmptyMessage(0);
  }
  
  @Override
  public final void clearMessages()
  {
    // ContactMapper gets mode 1 and no runnable here, while post passes mode 0 with its runnable;
    // the task runs later on the config's executor, so this call returns before the work is done.
    config.executor.execute(new ContactMapper(this, 1, null));
  }
  
  @Override
  public final void dispatchEvent(Event event, Integer paramInteger)
  {
	  // The event and its Integer argument travel inside an EventTask built with the constant 5
	  // and are handled on the executor, not on the caller's thread.
	  config.executor.execute(new EventTask(this, event, paramInteger, 5));
  }
  
  @Override
  public final void post(Runnable runnable)
  {
    config.executor.execute(new ContactMapper(this, 0, runnable));
  }
  
  @Override
  public final void removeMessages(int paramInt)
  {
    // Removal is asynchronous as well: DispatchTask carries the message id and runs on the
    // executor.
    config.executor.execute(new DispatchTask(paramInt, this));
  }
  
  @Override
  public final String toString()
  {
    return describe();
  }
  
  @Override
  public final Looper getLooper()
  {
    return null;
  }
  
  /**
   * Example: a config named "net" gives "SerialHandler(net) app.support2.SerialHandler".
   */
  public final String describe()
  {
    String className = SerialHandler.class.getName();
    return "SerialHandler(" + name + ") " + className;
  }
  
  @Override
  public final boolean hasCallbacks(Runnable runnable)
  {
    return handler.post(runnable);
  }
  
  @Override
  public final Message obtainMessage(int parm1, Object parm2)
  {
    return handler.obtainMessage(parm1, parm2);
  }
  
  @Override
  public final boolean postAtTime(Runnable parm1, long paramLong)
  {
    // The time value is handed to postDelayed unchanged, so it is counted as milliseconds from
    // now; the two AtTime send methods below forward their time the same way.
    return handler.postDelayed(parm1, paramLong);
  }
  
  @Override
  public final boolean sendEmptyMessageAtTime(int parm1, long paramLong)
  {
    return handler.sendEmptyMessageDelayed(parm1, paramLong);
  }
  
  @Override
  public final boolean sendMessage(Message value)
  {
    return handler.sendMessage(value);
  }
  
  @Override
  public final boolean sendMessageAtTime(Message value, long paramLong)
  {
    return handler.sendMessageDelayed(value, paramLong);
  }
}
