package app.ratelimit;

import connectivity.ConnectivityHolder;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/** 試行回数制限を超えるとアクセス権の開放待ちをするルール。 */
public final class BlockingRateLimit extends RateLimitRule {

    public final ReentrantLock lock;
    public final Condition notEmpty;

    /**
     * @param baseLimit 基準の試行回数
     * @param maxLimit 制限状態に入ったときに適用する試行回数制限
     */
    public BlockingRateLimit(int baseLimit, int maxLimit) {
        // Strategy 1 selects the Fibonacci-style wait in RateLimitRule.
        super(baseLimit, maxLimit, 1);
        this.lock = new ReentrantLock();
        this.notEmpty = lock.newCondition();
    }

    @Override
    public void prepare(ConnectivityHolder holder) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // The permit check is retried each time this thread is woken; one release wakes one
            // waiter. The check runs under the lock, so a release between it and await still
            // wakes this thread.
            while (!tryAcquire(holder)) {
                notEmpty.await();
            }
        } catch (InterruptedException die) {
            // Callers can't take the exception; the interrupt is kept for them.
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void release(ConnectivityHolder holder) {
        ReentrantLock lock = this.lock;
        // The permit is returned before signalling, so the woken thread can succeed on its retry.
        super.release(holder);
        try {
            lock.lock();
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }
}
