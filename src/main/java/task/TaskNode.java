package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One step of a task chain. It holds a result and wakes threads blocked in await.
 */
public final class TaskNode {
    public final Object lock;
    // 任务工厂
    public volatile TaskFactory factory;
    // 任务启动标识
    public final AtomicBoolean started;
    // 是否有线程正在等待结果
    public volatile boolean notified;
    // 任务执行结果
    public volatile Object value;
    // 子节点
    public volatile TaskNode next;

    static {
        new Handler(Looper.getMainLooper());
    }

    public TaskNode(Object value) {
        lock = new Object();
        started = new AtomicBoolean(false);
        notified = false;
        this.value = value;
    }

    public TaskNode() {
        this.lock = new Object();
        this.started = new AtomicBoolean(false);
        this.notified = false;
    }

    public final void notifyWaiters() {
        // notified is true only while a thread is in await's locked block, so the lock is skipped
        // when nobody waits. It is checked again under the lock.
        if (notified) {
            synchronized (this.lock) {
                if (notified) {
                    this.lock.notifyAll();
                }
            }
        }
    }

    public final TaskNode then(TaskFactory factory) {
        TaskNode newNode = new TaskNode();
        next = newNode;
        this.factory = factory;
        // The result is ignored; started only records that then was called.
        started.compareAndSet(false, true);
        TaskRunnable taskRunnable = new TaskRunnable(this, factory);
        // Runs synchronously on the calling thread when a value is already present.
        if (value != null) {
            taskRunnable.run();
        }
        return newNode;
    }

    public final Object await() {
        try {
            if (value == null) {
                synchronized (lock) {
                    // Set before the value is checked, so a producer that stores the value after
                    // this check sees the flag and notifies.
                    notified = true;
                    if (value == null) {
                        // Waits once with no loop, so a spurious wakeup or an interrupt returns
                        // the current value, which may still be null.
                        lock.wait();
                    }
                    notified = false;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return value;
    }
}
