/*
 * Shared state for the rate-limit rules: an attempt counter supplied by the caller, and a
 * concurrent map in which RateLimitRule stores its current LIMIT.
 */
package app.ratelimit;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** 状態管理に利用する状態を保持するクラスです。 */
public final class RateLimitState {

    /** 回数カウンタ */
    public final AtomicInteger counter;

    /** データ格納用map */
    public final ConcurrentHashMap attributes = new ConcurrentHashMap();

    public RateLimitState(AtomicInteger counter) {
        this.counter = counter;
    }
}
