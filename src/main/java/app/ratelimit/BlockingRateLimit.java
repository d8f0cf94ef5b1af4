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
        try {
            // The permit check is retried each time this thread is woken; one release wakes one
            // waiter.
            while (!tryAcquire(holder)) {
                try {
                    lock.lock();
                    notEmpty.await();
                } finally {
                    lock.unlock();
                }
            }
        } catch (InterruptedException die) {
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
