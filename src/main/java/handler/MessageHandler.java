/*
 * Contract for a Handler-like message loop. It can send and post work, with or without a time, and
 * remove or check pending work. It can obtain messages and dispatch events with an optional
 * Integer. It also exposes its Looper, its liveness and a ThreadUtil queue.
 */
package handler;

import android.os.Looper;
import android.os.Message;

import events.Event;
import threading.ThreadUtil;

public interface MessageHandler {
    boolean sendMessageAtTime(Message message, long j);

    void dispatchEvent(Event event, Integer num);

    boolean isAlive();

    boolean sendEmptyMessageAtTime(int i, long j);

    ThreadUtil getQueue();

    void post(Runnable runnable);

    boolean hasCallbacks(Runnable runnable);

    void clearMessages();

    boolean postAtTime(Runnable runnable, long j);

    boolean sendMessage(Message message);

    void removeMessages(int i);

    Message obtainMessage(int i, Object obj);

    Looper getLooper();
}
