/*
 * Permit rule that compares the holder's counter with a limit stored under LIMIT in its
 * RateLimitState attributes, starting from baseLimit. When a request is refused while the limit is
 * at or above baseLimit, the limit switches to maxLimit, and release sets it back to baseLimit.
 * waitFor picks a delay by strategy and keeps its progress in the holder's data HashMap.
 * tryAcquire and release synchronize on the rule, so holders that share one rule run these calls
 * one at a time.
 */
package app.ratelimit;

import connectivity.ConnectivityHolder;

import app.permit.AbstractPermitHolder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 許可をもとめたときに、一定の試行回数までしか返さない実装。設定された時間を待機するアルゴリズムを利用します。
 *
 */
public class RateLimitRule extends AbstractPermitHolder {

    private static final int BASE = 0;
    private static final int FIBONACCI = 1;

    /**
     * 0 waits one second each time, 1 grows the wait like a Fibonacci sequence, and any other
     * value grows it by 500ms a step.
     */
    public final int strategy;
    public final int baseLimit;

    /** 制限状態に入ったときに適用する試行回数制限。 */
    public final int maxLimit;

    /**
     * @param baseLimit 基準の試行回数
     * @param maxLimit 制限状態に入ったときに適用する試行回数制限
     * @param strategy 待機時間の算出方法
     */
    public RateLimitRule(int baseLimit, int maxLimit, int strategy) {
        this.strategy = strategy;
        this.baseLimit = baseLimit;
        this.maxLimit = maxLimit;
    }

    @Override
    public boolean tryAcquire(ConnectivityHolder holder) {
        synchronized (this) {
            final int count = ((RateLimitState) holder.state).counter.get();
            int currentLimit = baseLimit;
            final Object storedLimit = ((RateLimitState) holder.state).attributes.get(LIMIT);
            if (storedLimit != null) {
                currentLimit = (Integer) storedLimit;
            }
            // For example, with baseLimit 5, maxLimit 2 and a count of 5, the check 5 > 5 fails
            // and LIMIT becomes 2, so later requests need a count below 2 until release.
            final boolean isAcceptable = currentLimit > count;
            // アクセスが許可されている状態からアクセス制限状態へ遷移した場合はlimitの値をmaxLimitへ設定します
            if (!isAcceptable && currentLimit >= baseLimit) {
                ((RateLimitState) holder.state).attributes.put(LIMIT, maxLimit);
            }
            return isAcceptable;
        }
    }

    @Override
    public long waitFor(ConnectivityHolder holder, TimeUnit unit) {
        switch (strategy) {
            case FIBONACCI:
                {
                    // With nothing stored, the first increment is 1 and the last is 0, so
                    // successive waits are 1, 2, 3, 5, 8 ms.
                    final Object increment = ((HashMap) holder.data).get(INCREMENT);
                    // TimeUnit.convert truncates toward a coarser unit; for example, 1500ms
                    // converted to SECONDS gives 1.
                    return unit.convert(
                            getFibonacci(
                                    increment == null ? 1L : (Long) increment,
                                    holder), TimeUnit.MILLISECONDS);
                }

            case BASE:
                {
                    // メモ:
                    // 毎回1秒待機するように設定しています
                    return unit.convert(1000L, TimeUnit.MILLISECONDS);
                }

            default:
                {
                    final Object storedCount = ((HashMap) holder.data).get(INCREMENT_COUNT);
                    final int count = storedCount == null ? 1 : (Integer) storedCount;
                    // The count starts at 1 and rises after each call, giving 1500, 2000, 2500 ms
                    // and so on.
                    final long delay = (long) (count * 500.0F + 1000L);
                    ((HashMap) holder.data).put(INCREMENT_COUNT, count + 1);
                    return unit.convert(delay, TimeUnit.MILLISECONDS);
                }
        }
    }

    @Override
    public void release(ConnectivityHolder holder) {
        synchronized (this) {
            super.release(holder);
            // メモ:
            // limitがmaxLimit以下の場合はlimitを基準値に戻します。
            final Object storedLimit = ((RateLimitState) holder.state).attributes.get(LIMIT);
            // A missing LIMIT reads as 0, so with a maxLimit of 0 or more it is reset to
            // baseLimit. A stored limit above maxLimit is left unchanged.
            final int currentLimit = storedLimit == null ? 0 : (Integer) storedLimit;
            if (currentLimit <= maxLimit) {
                ((RateLimitState) holder.state).attributes.put(LIMIT, baseLimit);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private long getFibonacci(long increment, ConnectivityHolder holder) {
        // Returns increment plus the previous increment, then shifts the pair forward: the current
        // increment becomes the last one, and the sum becomes the next increment.
        final Object lastIncrement = ((HashMap) holder.data).get(LAST_INCREMENT);
        final long last = lastIncrement == null ? 0L : (Long) lastIncrement;
        final long result = increment + last;
        ((HashMap) holder.data).put(LAST_INCREMENT, increment);
        ((HashMap) holder.data).put(INCREMENT, result);
        return result;
    }

    /** 現在の試行回数制限 */
    private static final String LIMIT = "LIMIT";

    /** 最後にインクリメントした値 */
    private static final String LAST_INCREMENT = "LAST_INCREMENT";

    /** 現在の待機時間の増分 */
    private static final String INCREMENT = "INCREMENT";

    /** 増加カウンター */
    private static final String INCREMENT_COUNT = "incrementCount";
}
